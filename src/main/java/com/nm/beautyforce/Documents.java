package com.nm.beautyforce;

/* A document item of the library; sorted by its creation date. */
class Documents {
    String _created_at;
}
