/*
 * Supplies a ViewPager with tutorial pages built from a list of drawable resource ids. Each page
 * view is created when the pager asks for it, added to the container, and removed again when the
 * pager drops it. The ImageView itself serves as the page key, which is why isViewFromObject
 * compares by identity.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Tutorial pages: one full-size ImageView per drawable id, in list order.
 */
public class TutorialAdapter extends PagerAdapter {

    /**
     * Kept by reference, so edits to the caller's list change getCount.
     */
    private ArrayList<Integer> drawables;
    private Activity activity;

    public TutorialAdapter(Activity activity, ArrayList<Integer> drawables) {
        this.activity = activity;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(drawables.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
