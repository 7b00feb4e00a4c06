// Stand-in for com.asksira.loopingviewpager.LoopingViewPager (com.asksira.android:loopingviewpager): not served at a version that fits this pre-AndroidX code.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that loops over a LoopingPagerAdapter's items: it starts on the first real page,
 * and when a swipe settles on one of the adapter's two extra end pages it jumps, without
 * animation, to the real page showing the same item. An IndicatorPageChangeListener hears item
 * indexes (not pager pages).
 */
public class LoopingViewPager extends ViewPager {

    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    private IndicatorPageChangeListener indicatorPageChangeListener;
    private int currentPosition;

    /**
     * This stub passes attrs only to ViewPager and never scrolls by itself. The library's
     * LoopingViewPager also reads its own XML attributes from attrs, such as isInfinite,
     * autoScroll and scrollInterval.
     */
    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener == null || positionOffset == 0) {
                    return;
                }
                if (position == currentPosition) {
                    indicatorPageChangeListener.onIndicatorProgress(getIndicatorPosition(position + 1), positionOffset);
                } else {
                    indicatorPageChangeListener.onIndicatorProgress(getIndicatorPosition(position), 1 - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (indicatorPageChangeListener != null) {
                    indicatorPageChangeListener.onIndicatorPageChange(getIndicatorPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromEndPage();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        currentPosition = 0;
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isLooping()) {
            setCurrentItem(1, false);
        }
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorPageChangeListener = listener;
    }

    private int getIndicatorPosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) adapter).getListPosition(position);
        }
        return position;
    }

    private void jumpFromEndPage() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof LoopingPagerAdapter) || !((LoopingPagerAdapter<?>) adapter).isLooping()) {
            return;
        }
        int last = adapter.getCount() - 1;
        int position = getCurrentItem();
        if (position == 0) {
            setCurrentItem(last - 1, false);
        } else if (position == last) {
            setCurrentItem(1, false);
        }
    }
}
