// Stand-in for com.stfalcon.frescoimageviewer.ImageViewer (com.github.stfalcon:frescoimageviewer): not served at a version that fits this pre-AndroidX code.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A full-screen dialog paging through images, one per item of the list; each item's toString()
 * is the image address (a URL, a file path or a file: URI), loaded with Glide. Pinching zooms an
 * image (and a zoomed image pans with one finger) when zooming is allowed; a vertical drag of an
 * unzoomed image past a quarter of its height closes the viewer when swipe-to-dismiss is allowed.
 */
public class ImageViewer<T> {

    private static final float MAX_SCALE = 4f;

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
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnTouchListener(new ImageGestures(image));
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

    private class ImageGestures extends GestureDetector.SimpleOnGestureListener
            implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
        private final ImageView image;
        private final GestureDetector gestures;
        private final ScaleGestureDetector scaleGestures;
        private float scale = 1f;

        ImageGestures(ImageView image) {
            this.image = image;
            gestures = new GestureDetector(image.getContext(), this);
            scaleGestures = new ScaleGestureDetector(image.getContext(), this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scale > 1f) {
                // A zoomed image keeps its drags for panning instead of paging.
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (builder.zooming) {
                scaleGestures.onTouchEvent(event);
            }
            gestures.onTouchEvent(event);
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scale == 1f) {
                if (builder.swipeToDismiss && action == MotionEvent.ACTION_UP
                        && Math.abs(image.getTranslationY()) > image.getHeight() / 4f) {
                    dialog.dismiss();
                } else {
                    image.animate().translationY(0).start();
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scale > 1f) {
                image.setTranslationX(clamp(image.getTranslationX() - distanceX, image.getWidth()));
                image.setTranslationY(clamp(image.getTranslationY() - distanceY, image.getHeight()));
            } else if (builder.swipeToDismiss && e1 != null && !scaleGestures.isInProgress()
                    && Math.abs(e2.getY() - e1.getY()) > Math.abs(e2.getX() - e1.getX())) {
                image.setTranslationY(image.getTranslationY() - distanceY);
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
            image.setScaleX(scale);
            image.setScaleY(scale);
            image.setTranslationX(clamp(image.getTranslationX(), image.getWidth()));
            image.setTranslationY(clamp(image.getTranslationY(), image.getHeight()));
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            image.animate().cancel();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        /** Keeps a zoomed image's edge from moving inside the screen. */
        private float clamp(float translation, int size) {
            float limit = size * (scale - 1) / 2;
            return Math.max(-limit, Math.min(translation, limit));
        }
    }
}
