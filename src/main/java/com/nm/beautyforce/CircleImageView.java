/*
 * Clips the ImageView's normal drawing to a circle. init sets CENTER_CROP so the drawable fills
 * the view box. Each onDraw then rebuilds one reused Path as the largest circle inside the
 * padding, clips the canvas to it and lets ImageView draw.
 */
package com.nm.beautyforce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

// ImageView that shows its image cropped to a circle (round profile pictures).
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 200×120 view with 10 padding on every side leaves 180×100, so the radius is
        // 50 and the centre is (100, 60). save and restore keep the clip to this draw only.
        float radius = Math.min(width, height) / 2f;

        clipPath.reset();
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, Path.Direction.CW);

        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
