package com.nm.beautyforce;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/* The full-screen Cast controller named in CastOptionsProvider and opened by SeminarPlayer once media is cast. */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
