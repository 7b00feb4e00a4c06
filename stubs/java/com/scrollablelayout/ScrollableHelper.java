// Stand-in for com.scrollablelayout.ScrollableHelper (cpoopc's ScrollableLayout library): not served at a version that fits this pre-AndroidX code.
package com.scrollablelayout;

import android.view.View;

/**
 * Knows which scrollable view currently sits below a ScrollableLayout's header, so the layout
 * can tell whether that view is scrolled to its top.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    /** True when there is no current scrollable view or it cannot scroll further up. */
    boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
