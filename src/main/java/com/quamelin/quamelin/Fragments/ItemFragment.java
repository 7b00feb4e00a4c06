/*
 * Fragment that shows the item layout and hands its list view to the base fragment for scrolling;
 * its two refresh hooks take no action.
 */
package com.quamelin.quamelin.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamelin.quamelin.BaseFragment;
import com.quamelin.quamelin.R;

public class ItemFragment extends BaseFragment {

    public ItemFragment() {
    }
    private View view;
    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.item_layout,null);
        return view;
    }

    @Override
    public View getScrollableView() {
        // Searches the view kept by onCreateView for itm_rec, so it works only after onCreateView
        // has run; before that the field is still null.
        return view.findViewById(R.id.itm_rec);
    }


}
