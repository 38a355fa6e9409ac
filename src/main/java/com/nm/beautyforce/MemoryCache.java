package com.nm.beautyforce;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// In-memory bitmap cache shared by every ImageLoader (keyed by image URL).
// The map is static so that "new MemoryCache().remove(url)" from any screen drops the image the loaders keep.
public class MemoryCache {

    private static final String TAG = "MemoryCache";
    // last argument true for LRU ordering
    private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    // current allocated size
    private static long size = 0;
    // max memory in bytes: a quarter of the available heap
    private static final long limit = Runtime.getRuntime().maxMemory() / 4;

    public Bitmap get(String id) {
        return cache.get(id);
    }

    public void put(String id, Bitmap bitmap) {
        synchronized (cache) {
            if (cache.containsKey(id)) {
                size -= getSizeInBytes(cache.get(id));
            }
            cache.put(id, bitmap);
            size += getSizeInBytes(bitmap);
            checkSize();
        }
    }

    public void remove(String id) {
        synchronized (cache) {
            if (cache.containsKey(id)) {
                size -= getSizeInBytes(cache.remove(id));
            }
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
            size = 0;
        }
    }

    private void checkSize() {
        Log.d(TAG, "cache size=" + size + " length=" + cache.size());
        if (size > limit) {
            // least recently accessed item will be the first one iterated
            Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                size -= getSizeInBytes(entry.getValue());
                iter.remove();
                if (size <= limit)
                    break;
            }
            Log.d(TAG, "Clean cache. New size " + cache.size());
        }
    }

    private long getSizeInBytes(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
