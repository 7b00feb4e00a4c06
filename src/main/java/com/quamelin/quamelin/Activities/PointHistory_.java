/*
 * Subclass of PointHistory that sets its layout, looks up its views and routes clicks before the
 * base class's afterViews runs. onCreate makes this activity's own OnViewChangedNotifier current
 * while the base onCreate runs, registers the activity with it, then restores the previous
 * notifier and sets the activity_point_history layout. Each setContentView overload then fires the
 * notifier, which calls onViewChanged to assign backIcon, dataRec and emptyAvi, bind the back
 * icon's click to backIcon() and call afterViews(). The static intent factories return an
 * IntentBuilder_ that starts this activity from a Context or a support Fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class PointHistory_
    extends PointHistory
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is the current notifier receive the
     * notifyViewChanged calls made by the setContentView overloads.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be put back afterwards;
        // init_ must run inside this window so its registration lands on onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, but the overridden setContentView still
        // fires onViewChangedNotifier_ directly, so onViewChanged is reached.
        setContentView(R.layout.activity_point_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView means onViewChanged looks up views in the new
        // tree; the other two overloads follow the same order.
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

    public static PointHistory_.IntentBuilder_ intent(Context context) {
        return new PointHistory_.IntentBuilder_(context);
    }

    public static PointHistory_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PointHistory_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        dataRec = ((RecyclerView) hasViews.internalFindViewById(R.id.dataRec));
        emptyAvi = ((RelativeLayout) hasViews.internalFindViewById(R.id.emptyAvi));
        {
            View view = hasViews.internalFindViewById(R.id.backIcon);
            // A layout without backIcon skips the click binding instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PointHistory_.this.backIcon();
                    }

                }
                );
            }
        }
        // Runs last, so every view field above is assigned before afterViews starts.
        afterViews();
    }

    /**
     * Holds the Intent for PointHistory_ and picks how to launch it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PointHistory_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PointHistory_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the Context, and the fragment is kept so it can
            // start the activity itself.
            super(fragment.getActivity(), PointHistory_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first, so its onActivityResult gets the result; otherwise an Activity
            // context starts for result with any lastOptions; a plain Context, such as an
            // application context, can only startActivity, and requestCode is dropped.
            if (fragmentSupport_ != null) {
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
