// Stand-in for com.asksira.loopingviewpager.LoopingPagerAdapter (com.asksira.android:loopingviewpager): not served at a version that fits this pre-AndroidX code.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of items. When infinite and there is more than one page, the pager
 * holds two extra pages: page 0 shows the last item and the last page shows the first, so that
 * LoopingViewPager can jump from either end to the real page without a visible change. Views
 * removed from the pager are kept per view type and handed back to bindView for reuse.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected List<T> itemList;
    protected boolean isInfinite;
    private final SparseArray<ArrayList<View>> viewCache = new SparseArray<>();

    public LoopingPagerAdapter(Context context, List<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    protected int getItemViewType(int listPosition) {
        return 0;
    }

    @Override
    public int getCount() {
        int size = itemList == null ? 0 : itemList.size();
        return size > 1 && isInfinite ? size + 2 : size;
    }

    /** True when the pager holds the two extra end pages. */
    boolean isLooping() {
        return isInfinite && getCount() > 3;
    }

    /** The item index shown on a pager page. */
    int getListPosition(int position) {
        if (!isLooping()) {
            return position;
        }
        int listCount = getCount() - 2;
        if (position == 0) {
            return listCount - 1;
        }
        if (position > listCount) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        ArrayList<View> cached = viewCache.get(viewType);
        View view = cached != null && !cached.isEmpty()
                ? cached.remove(cached.size() - 1)
                : inflateView(viewType, container, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(getListPosition(position));
        ArrayList<View> cached = viewCache.get(viewType);
        if (cached == null) {
            cached = new ArrayList<>();
            viewCache.put(viewType, cached);
        }
        cached.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
