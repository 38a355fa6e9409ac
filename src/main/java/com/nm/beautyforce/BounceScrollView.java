/*
 * ScrollView that lets its content be dragged past either end by up to a third of the screen
 * width. Once the finger lifts, that allowance shrinks to zero over the platform's medium
 * animation time, so the content springs back. Scrolling can be switched off; touches then fall
 * through to children and the parent.
 */
package com.nm.beautyforce;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

    private static final int WIDTH_DEVIDER_OVERSCROLL_DISTANCE = 3;

    private int mMaxOverscrollDistance;

    private long mStartTime;
    private int mAnimTime;
    private TimeInterpolator mInterpolator;

    private boolean mScrollable = true;

    public BounceScrollView(Context context) {
        super(context);
        init();
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // For example, a display 1080 px wide gives a 360 px overscroll limit.
        mMaxOverscrollDistance = getContext().getResources()
                .getDisplayMetrics().widthPixels / WIDTH_DEVIDER_OVERSCROLL_DISTANCE;
        mAnimTime = getContext().getResources()
                .getInteger(android.R.integer.config_mediumAnimTime);
        mInterpolator = new DecelerateInterpolator();
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When scrolling is disabled, returning false on ACTION_DOWN means this view does
                // not claim the gesture; later actions still go to the superclass.
                if (mScrollable) {
                    return super.onTouchEvent(ev);
                } else {
                    return mScrollable;
                }
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When disabled, touches are never intercepted, so child views receive them.
        if (!mScrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int newMaxOverscrollDistance = mMaxOverscrollDistance;
        if (isTouchEvent) {
            // While dragging, the full distance is allowed and the release clock restarts.
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
        } else {
            // mStartTime stays 0 until the first overscroll during a touch, so a fling before that
            // gets a huge delta, clamps to 1 and has no overscroll.
            long deltaTime = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
            float interpolation = mInterpolator.getInterpolation((float) deltaTime / mAnimTime);
            if (interpolation > 1f) {
                interpolation = 1f;
            }
            // Example: with a 400 ms animation time, 200 ms after release the decelerate curve
            // gives 1-(1-0.5)^2 = 0.75, so a 360 px limit drops to 360 - 270 = 90 px.
            newMaxOverscrollDistance -= newMaxOverscrollDistance * interpolation;
            if (newMaxOverscrollDistance < 0) {
                newMaxOverscrollDistance = 0;
            }
        }
        // Only the vertical limit is replaced; maxOverScrollX is passed through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, newMaxOverscrollDistance, isTouchEvent);
    }
}
