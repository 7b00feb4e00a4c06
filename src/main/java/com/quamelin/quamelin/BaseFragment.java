package com.quamelin.quamelin;

import android.support.v4.app.Fragment;

import com.scrollablelayout.ScrollableHelper;

/**
 * A page of the item screens' pager. The screen hands the current page to its ScrollableLayout as
 * the scrollable container and forwards a pull-to-refresh to it.
 */
public abstract class BaseFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

    public abstract void pullToRefresh();

    public abstract void refreshComplete();
}
