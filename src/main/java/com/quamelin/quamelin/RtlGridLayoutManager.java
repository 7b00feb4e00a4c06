package com.quamelin.quamelin;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical GridLayoutManager whose spans run right to left when rtl is true, whatever the
 * layout direction of the RecyclerView.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    private final boolean rtl;

    public RtlGridLayoutManager(Context context, int spanCount, boolean rtl) {
        super(context, spanCount);
        this.rtl = rtl;
    }

    @Override
    protected boolean isLayoutRTL() {
        return rtl;
    }
}
