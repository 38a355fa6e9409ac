package com.nm.beautyforce;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

// Span that draws its text with the given Typeface (used for the app fonts in dialogs and toasts).
public class CustomTFSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTFSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
