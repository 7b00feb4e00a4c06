/*
 * Binds ResturantMainActivity's view fields from whatever content view is set, and offers builders
 * that start this subclass. onCreate installs its own OnViewChangedNotifier around init_ and
 * super.onCreate so that this activity registers as a listener, then sets the layout. Every
 * setContentView overload asks that notifier to call onViewChanged, which looks up each id,
 * attaches handlers to four views and ends in afterViews. IntentBuilder_ starts the activity from
 * a Context or a support Fragment, and starts it for a result when it can.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quamelin.quamelin.R;
import com.scrollablelayout.ScrollableLayout;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds ResturantMainActivity's views, including the pull-to-refresh, scrolling and pager
 * containers, and wires head, cart, cam and backIcon each time content is set, then calls
 * afterViews. Start this class, not ResturantMainActivity.
 */
public final class ResturantMainActivity_ extends ResturantMainActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance, it holds the listener registered in init_ and is the notifier that
     * every setContentView overload calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ registers the listener and
        // super.onCreate runs; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set after super.onCreate, so the view fields are still null while
        // ResturantMainActivity.onCreate runs.
        setContentView(R.layout.activity_main_item_screen);
    }

    /**
     * Lets the notifier's callback look up views through this activity. The cast here is
     * unchecked, so a field whose type does not match its view fails with ClassCastException at
     * the explicit cast in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Registration goes to whichever notifier replaceNotifier last installed, so this call must
     * run while onViewChangedNotifier_ is current.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the fields are rebound whenever the content
        // view is replaced.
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
     * Both intent overloads return a new builder aimed at ResturantMainActivity_, so the launched
     * activity is the one that binds views.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and its click is then not wired.
        pfl_root = ((PtrClassicFrameLayout) hasViews.internalFindViewById(R.id.pfl_root));
        sl_root = ((ScrollableLayout) hasViews.internalFindViewById(R.id.sl_root));
        vp_scroll = ((ViewPager) hasViews.internalFindViewById(R.id.vp_scroll));
        headd = ((RelativeLayout) hasViews.internalFindViewById(R.id.headd));
        add = ((TextView) hasViews.internalFindViewById(R.id.add));
        dis = ((TextView) hasViews.internalFindViewById(R.id.dis));
        min = ((TextView) hasViews.internalFindViewById(R.id.min));
        esTime = ((TextView) hasViews.internalFindViewById(R.id.esTime));
        deletefee = ((TextView) hasViews.internalFindViewById(R.id.deletefee));
        count = ((TextView) hasViews.internalFindViewById(R.id.count));
        MainCat = ((TextView) hasViews.internalFindViewById(R.id.MainCat));
        rateText = ((TextView) hasViews.internalFindViewById(R.id.rateText));
        close = ((TextView) hasViews.internalFindViewById(R.id.close));
        spName = ((TextView) hasViews.internalFindViewById(R.id.spName));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        search = ((TextView) hasViews.internalFindViewById(R.id.search));
        love = ((ImageView) hasViews.internalFindViewById(R.id.love));
        cart = ((RelativeLayout) hasViews.internalFindViewById(R.id.cart));
        head = ((LinearLayout) hasViews.internalFindViewById(R.id.head));
        cam = ((ImageView) hasViews.internalFindViewById(R.id.cam));
        iv_spit = ((ImageView) hasViews.internalFindViewById(R.id.iv_spit));
        star1 = ((ImageView) hasViews.internalFindViewById(R.id.star1));
        star2 = ((ImageView) hasViews.internalFindViewById(R.id.star2));
        star3 = ((ImageView) hasViews.internalFindViewById(R.id.star3));
        star4 = ((ImageView) hasViews.internalFindViewById(R.id.star4));
        star5 = ((ImageView) hasViews.internalFindViewById(R.id.star5));
        info = ((ImageView) hasViews.internalFindViewById(R.id.info));
        spLogo = ((RoundedImageView) hasViews.internalFindViewById(R.id.spLogo));
        // Each handler calls through ResturantMainActivity_.this, so the head, cart, cam and
        // backIcon methods defined for ResturantMainActivity are the ones that run.
        if (head != null) {
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResturantMainActivity_.this.head();
                }
            });
        }
        if (cart != null) {
            cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResturantMainActivity_.this.cart();
                }
            });
        }
        if (cam != null) {
            cam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResturantMainActivity_.this.cam();
                }
            });
        }
        // Only backIcon passes the tapped view on to its handler; head, cart and cam call methods
        // that take no arguments.
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResturantMainActivity_.this.backIcon(view);
                }
            });
        }
        // Runs last, so every field and click handler is in place.
        afterViews();
    }

    /**
     * A fluent builder whose intent targets ResturantMainActivity_; startForResult picks the
     * launcher from what the builder was made with.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; when it is present, the result goes back to the
         * fragment rather than to its activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ResturantMainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached here.
            super(fragment.getActivity(), ResturantMainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Example: built from a fragment with requestCode 7, the fragment's onActivityResult gets
         * code 7; built from an Activity, that Activity gets it; built from an application
         * context, the activity just starts.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // lastOptions carries any launch options already set on the builder.
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
