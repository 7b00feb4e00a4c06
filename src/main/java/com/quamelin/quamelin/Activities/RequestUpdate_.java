/*
 * Subclass of RequestUpdate that sets the update layout, fills the update and cancel fields and
 * then calls the base afterViews. onCreate makes this activity's own OnViewChangedNotifier current
 * while the base onCreate runs, so the registration in init_ lands on it, then restores the
 * previous notifier and sets activity_request_update. Each setContentView overload fires the
 * notifier, which calls onViewChanged. Since the base onCreate has already read the language
 * index, firstTime and set up ViewPump, afterViews can choose the cancel label from them. The
 * static intent factories return an IntentBuilder_ that launches this activity from a Context or a
 * support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class RequestUpdate_
    extends RequestUpdate
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it reaches only the listeners registered while it was current.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saving and restoring the previous notifier limits the swap to the base onCreate; init_
        // must run inside it.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens here, after the base onCreate has set up ViewPump, so the default font
        // is applied.
        setContentView(R.layout.activity_request_update);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type fails with ClassCastException at the assignment, and
        // an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means onViewChanged finds views in the new tree;
        // the other two overloads follow the same order.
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

    public static RequestUpdate_.IntentBuilder_ intent(Context context) {
        return new RequestUpdate_.IntentBuilder_(context);
    }

    public static RequestUpdate_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RequestUpdate_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the fields are assigned here; no click listeners are set on update or cancel.
        update = ((TextView) hasViews.internalFindViewById(R.id.update));
        cancel = ((TextView) hasViews.internalFindViewById(R.id.cancel));
        // Runs after both fields are set, since afterViews may write the skip label into cancel.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RequestUpdate_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RequestUpdate_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RequestUpdate_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first, so the result returns to it; else an Activity context starts for
            // result with any lastOptions; else a plain Context can only startActivity and
            // requestCode is dropped.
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
