/*
 * Adds view binding, click wiring and an intent builder to the seller screen activity. A private
 * notifier is made current during onCreate so this activity registers as its listener. Each
 * setContentView call then notifies it, and onViewChanged looks up the layout's views into the
 * inherited fields, attaches the back-icon click handler and runs afterViews. The static intent
 * methods return an IntentBuilder_ that launches this activity from a Context or a support
 * Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellerActivities_ extends com.quamelin.quamelin.Activities.SellerActivities
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the listener registered in init_ receives each notifyViewChanged
     * fired by the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SellerActivities_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in so registerOnViewChangedListener in init_
        // attaches this activity to its own notifier. The previous notifier is restored after
        // super.onCreate so other activities are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the listener is registered, so the notification reaches
        // onViewChanged and the view fields are filled before afterViews runs.
        setContentView(com.quamelin.quamelin.R.layout.activity_restuarant_seller_activities);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content view rebinds the fields and listeners
        // to the new views.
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SellerActivities_.IntentBuilder_ intent(Context context) {
        return new SellerActivities_.IntentBuilder_(context);
    }

    public static SellerActivities_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SellerActivities_.IntentBuilder_(supportFragment);
    }

    /**
     * The cast is unchecked: the caller's target type decides T, and a mismatch surfaces as a
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field becomes null if the current layout has no view with that id; only the click
        // wiring below checks for null.
        sprecycle = ((RecyclerView) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.sprecycle));
        categoryRec = ((RecyclerView) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.categoryRec));
        backIcon = ((TextView) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.backIcon));
        iv_spit = ((ImageView) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.iv_spit));
        loupe = ((ImageView) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.loupe));
        empty = ((RelativeLayout) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.empty));
        search = ((EditText) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.search));
        {
            View view = hasViews.internalFindViewById(com.quamelin.quamelin.R.id.backIcon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SellerActivities_.this.backIcon();
                    }

                }
                );
            }
        }
        // Called last, so it sees every field bound and the back-icon listener attached.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SellerActivities_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when non-null, results go to the fragment rather
         * than the context.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SellerActivities_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SellerActivities_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three paths: a fragment starts the activity itself and receives the result; an
            // Activity context starts for result with any stored options; any other context starts
            // plainly, so the request code is dropped and no result returns.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
