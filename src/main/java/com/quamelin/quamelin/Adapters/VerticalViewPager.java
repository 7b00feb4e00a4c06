/*
 * Makes the support ViewPager page vertically. A page transformer cancels each page's horizontal
 * slide and moves the page up or down instead. Touch handling swaps the X and Y coordinates of
 * each event before the base class sees it. A vertical drag therefore reaches the parent as a
 * horizontal swipe, and the transformer draws the result as vertical movement.
 */
package com.quamelin.quamelin.Adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so the transformer is in place whether the view is built in
     * code or inflated from XML.
     */
    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {

            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);
                // Cancels the built-in horizontal offset; at position 0.5 on a 1000px-wide page
                // the shift is -500.
                view.setTranslationX(view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * Scales instead of only swapping, so on a 400x800 view a touch at x=200 maps to
     * y=200/400*800=400.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        float newX = (float) (ev.getY() / height * width);
        float newY = (ev.getX() / width * height);

        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back so the same event object goes on with its original coordinates after
        // interception is decided.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
