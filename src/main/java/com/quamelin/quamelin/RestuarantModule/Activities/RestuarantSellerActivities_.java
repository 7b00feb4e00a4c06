/*
 * Subclass that binds this screen's views, wires the back icon and then runs afterViews, and also
 * builds intents for launching the screen. On onCreate it registers itself with its own
 * view-change notifier, runs the base onCreate and then sets the layout. Each setContentView call
 * notifies the listener, so onViewChanged looks up the views and calls afterViews.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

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

public final class RestuarantSellerActivities_
    extends RestuarantSellerActivities
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ attaches to it, and
        // restores the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate, so afterViews can use quamelinParameters,
        // user and the installed fonts.
        setContentView(R.layout.activity_restuarant_seller_activities);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type only fails with ClassCastException
        // where the caller assigns it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so each call re-binds the views and runs
        // afterViews again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sprecycle = ((RecyclerView) hasViews.internalFindViewById(R.id.sprecycle));
        categoryRec = ((RecyclerView) hasViews.internalFindViewById(R.id.categoryRec));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        iv_spit = ((ImageView) hasViews.internalFindViewById(R.id.iv_spit));
        loupe = ((ImageView) hasViews.internalFindViewById(R.id.loupe));
        empty = ((RelativeLayout) hasViews.internalFindViewById(R.id.empty));
        search = ((EditText) hasViews.internalFindViewById(R.id.search));
        // A layout without backIcon skips the click wiring instead of failing.
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RestuarantSellerActivities_.this.backIcon();
                }
            });
        }
        // Called last so afterViews sees every view field already bound.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, RestuarantSellerActivities_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, and the fragment is kept so results
            // go back to it.
            super(fragment.getActivity(), RestuarantSellerActivities_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When launched from a plain context that is not an Activity, startActivity is used
            // and the request code is dropped, so no result is delivered.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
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
