/*
 * Subclass that gives DetailsOrder its bound views and click handling. onCreate routes listener
 * registration to this activity's own notifier while the parent onCreate runs, then calls
 * setContentView. Each setContentView override notifies that notifier, which calls onViewChanged.
 * onViewChanged looks up every annotated view by id, attaches the back-icon listener and runs
 * afterViews. IntentBuilder_ builds an intent that targets this subclass from a Context or a
 * support Fragment, and starts it for a result.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailsOrder_ extends DetailsOrder implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and the parent onCreate so that
        // registerOnViewChangedListener attaches this activity to its own notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate because the view callback runs afterViews, which
        // reads the preferences created in the parent onCreate.
        setContentView(R.layout.activity_details_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; callers cast the result to the view type they expect.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, so views are re-bound and afterViews runs
        // again.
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

    /**
     * Fields are null when an id is missing from the current layout; only backIcon is null-checked
     * before use.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        txtTitleListOfRequests = ((TextView) hasViews.internalFindViewById(R.id.txtTitleListOfRequests));
        txtTitleListOfAttachment = ((TextView) hasViews.internalFindViewById(R.id.txtTitleListOfAttachment));
        txtTitleListOfComments = ((TextView) hasViews.internalFindViewById(R.id.txtTitleListOfComments));
        txtcomment = ((TextView) hasViews.internalFindViewById(R.id.txtcomment));
        linBodyOfAttchment = ((LinearLayout) hasViews.internalFindViewById(R.id.linBodyOfAttchment));
        linBodyOfRequests = ((LinearLayout) hasViews.internalFindViewById(R.id.linBodyOfRequests));
        recyclerRoshta = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerRoshta));
        txtTime = ((TextView) hasViews.internalFindViewById(R.id.txtTime));
        txtDate = ((TextView) hasViews.internalFindViewById(R.id.txtDate));
        requestList = ((RecyclerView) hasViews.internalFindViewById(R.id.requestList));
        rlDetailsRequest = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlDetailsRequest));
        rlProgress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProgress));
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DetailsOrder_.this.backIcon();
                }
            });
        }
        // afterViews runs last, so every field it touches has already been looked up.
        afterViews();
    }

    /**
     * Carries an optional support Fragment so the result is delivered to the fragment rather than
     * to its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, DetailsOrder_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DetailsOrder_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the fragment starts the activity and receives the result. An
            // Activity context uses ActivityCompat with any stored options. Any other context can
            // only start the activity, so the request code is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
