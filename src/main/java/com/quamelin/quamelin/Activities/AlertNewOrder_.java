/*
 * Runs the new-order alert screen: it opens the activity_alert_new_order layout and fills the
 * inherited view fields before afterviews() runs. onCreate makes this activity's notifier the
 * current one while init_ and the parent onCreate run, so the listener registered in init_ lands
 * on it. Each setContentView overload then fires that notifier, which calls onViewChanged to look
 * up btn, sp_logo, num, sp_name and sp_add by id. The nested IntentBuilder_ launches the screen
 * from a Context or a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlertNewOrder_
    extends AlertNewOrder
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is undone right after super.onCreate, so notifiers of other screens are not
        // affected by this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set only after the parent onCreate has returned, so the view fields
        // are still null while it runs.
        setContentView(R.layout.activity_alert_new_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for callers: returns a builder that targets AlertNewOrder_, so the view binding
     * above takes place.
     */
    public static AlertNewOrder_ .IntentBuilder_ intent(Context context) {
        return new AlertNewOrder_ .IntentBuilder_(context);
    }

    public static AlertNewOrder_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AlertNewOrder_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.btn = ((TextView) hasViews.internalFindViewById(R.id.btn));
        this.sp_logo = ((ImageView) hasViews.internalFindViewById(R.id.sp_logo));
        this.num = ((TextView) hasViews.internalFindViewById(R.id.num));
        this.sp_name = ((TextView) hasViews.internalFindViewById(R.id.sp_name));
        this.sp_add = ((TextView) hasViews.internalFindViewById(R.id.sp_add));
        // Called last, so every field above is already looked up; a missing id leaves its field
        // null instead of throwing.
        afterviews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AlertNewOrder_ .IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor, and it decides where startForResult sends the
         * launch.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AlertNewOrder_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment must already be attached, because its host activity becomes the
            // builder's context.
            super(fragment.getActivity(), AlertNewOrder_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
