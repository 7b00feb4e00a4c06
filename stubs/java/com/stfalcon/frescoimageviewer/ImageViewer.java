// Stand-in for com.stfalcon.frescoimageviewer.ImageViewer (com.github.stfalcon:frescoimageviewer): not served at a version that fits this pre-AndroidX code.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A full-screen dialog paging through images, one per item of the list; each item's toString()
 * is the image address (a URL, a file path or a file: URI), loaded with Glide. The swipe-to-dismiss
 * and zooming choices are kept but not acted on; back closes the viewer.
 */
public class ImageViewer<T> {

    private final Builder<T> builder;
    private final Dialog dialog;

    private ImageViewer(Builder<T> builder) {
        this.builder = builder;
        ViewPager pager = new ViewPager(builder.context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImagesAdapter());
        if (!builder.images.isEmpty()) {
            pager.setCurrentItem(Math.max(0, Math.min(builder.startPosition, builder.images.size() - 1)), false);
        }
        dialog = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private int startPosition;
        private boolean swipeToDismiss = true;
        private boolean zooming = true;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> setStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean value) {
            swipeToDismiss = value;
            return this;
        }

        public Builder<T> allowZooming(boolean value) {
            zooming = value;
            return this;
        }

        public ImageViewer<T> show() {
            ImageViewer<T> viewer = new ImageViewer<>(this);
            viewer.dialog.show();
            return viewer;
        }
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return builder.images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a plain ImageView scaled to fit, so it cannot be pinch-zoomed whatever
            // allowZooming says, unlike the library, whose pages are zoomable Fresco views.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(container.getContext()).load(String.valueOf(builder.images.get(position))).into(image);
            return image;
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
}
