/*
 * Extends MainItemScreenActivity to set activity_main_item_screen as content and bind thirty of
 * the parent's view fields, among them a ScrollableLayout, a ViewPager, a RecyclerView and a
 * pull-to-refresh frame. Only head, cart, cam and backIcon get click listeners; the rest are left
 * for the parent to use from afterViews on. onCreate makes the instance notifier current while
 * registering this listener and running the parent's onCreate, restores the old one, then sets the
 * content, which fires the notifier and triggers the binding.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scrollablelayout.ScrollableLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainItemScreenActivity_ extends MainItemScreenActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each instance has its own notifier, so callbacks from this screen's setContentView reach
     * only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, which is why the swap happens first;
        // restoring the previous one right after super.onCreate keeps the window narrow.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Content is set after registration, so onViewChanged and the parent's afterViews both run
        // before onCreate returns.
        setContentView(R.layout.activity_main_item_screen);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic lookup; the explicit casts in onViewChanged decide the type, and an id
        // missing from the layout gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Any later content change through these overloads repeats the whole binding, including
        // another afterViews call.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }


    /**
     * Entry points for other screens: build from a context or a support fragment, then start
     * through the builder.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view's type in the layout, including ScrollableLayout,
        // RoundedImageView and PtrClassicFrameLayout, or a ClassCastException stops the binding.
        spName = ((TextView) hasViews.internalFindViewById(R.id.spName));
        info = ((ImageView) hasViews.internalFindViewById(R.id.info));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        sl_root = ((ScrollableLayout) hasViews.internalFindViewById(R.id.sl_root));
        vp_scroll = ((ViewPager) hasViews.internalFindViewById(R.id.vp_scroll));
        MainCat = ((TextView) hasViews.internalFindViewById(R.id.MainCat));
        iv_spit = ((ImageView) hasViews.internalFindViewById(R.id.iv_spit));
        headd = ((RelativeLayout) hasViews.internalFindViewById(R.id.headd));
        categoryRec = ((RecyclerView) hasViews.internalFindViewById(R.id.categoryRec));
        spLogo = ((RoundedImageView) hasViews.internalFindViewById(R.id.spLogo));
        pfl_root = ((PtrClassicFrameLayout) hasViews.internalFindViewById(R.id.pfl_root));
        cam = ((ImageView) hasViews.internalFindViewById(R.id.cam));
        star1 = ((ImageView) hasViews.internalFindViewById(R.id.star1));
        star2 = ((ImageView) hasViews.internalFindViewById(R.id.star2));
        star3 = ((ImageView) hasViews.internalFindViewById(R.id.star3));
        star4 = ((ImageView) hasViews.internalFindViewById(R.id.star4));
        star5 = ((ImageView) hasViews.internalFindViewById(R.id.star5));
        love = ((ImageView) hasViews.internalFindViewById(R.id.love));
        cart = ((RelativeLayout) hasViews.internalFindViewById(R.id.cart));
        close = ((TextView) hasViews.internalFindViewById(R.id.close));
        add = ((TextView) hasViews.internalFindViewById(R.id.add));
        dis = ((TextView) hasViews.internalFindViewById(R.id.dis));
        min = ((TextView) hasViews.internalFindViewById(R.id.min));
        search = ((TextView) hasViews.internalFindViewById(R.id.search));
        esTime = ((TextView) hasViews.internalFindViewById(R.id.esTime));
        deletefee = ((TextView) hasViews.internalFindViewById(R.id.deletefee));
        rateText = ((TextView) hasViews.internalFindViewById(R.id.rateText));
        count = ((TextView) hasViews.internalFindViewById(R.id.count));
        camLay = ((LinearLayout) hasViews.internalFindViewById(R.id.camLay));
        head = ((LinearLayout) hasViews.internalFindViewById(R.id.head));
        // Listeners are attached only after all thirty lookups, so head is bound last yet wired
        // first; a missing view just skips its listener.
        if (head != null) {
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The head, cart and cam handlers take no argument; only backIcon receives the
                    // clicked view.
                    MainItemScreenActivity_.this.head();
                }
            });
        }
        if (cart != null) {
            cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainItemScreenActivity_.this.cart();
                }
            });
        }
        if (cam != null) {
            cam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainItemScreenActivity_.this.cam();
                }
            });
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainItemScreenActivity_.this.backIcon(view);
                }
            });
        }
        // Runs after every field is assigned and every listener set, so the parent may rely on the
        // bound views here.
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Non-null only when built from a fragment; it then takes precedence in startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainItemScreenActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's activity as context, so build it from an attached fragment.
            super(fragment.getActivity(), MainItemScreenActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the fragment when one was given, otherwise to an Activity context
            // through ActivityCompat with the last options; a non-Activity context only starts the
            // screen and drops the request code.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Wraps the same context so the caller can chain a follow-up call after the start.
            return new PostActivityStarter(context);
        }

    }

}
