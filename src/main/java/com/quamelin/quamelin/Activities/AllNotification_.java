/*
 * Binds the notifications screen to its layout. onCreate sets this instance's notifier as current
 * while the parent onCreate runs, so the listener from init_ registers on it. Afterwards it
 * restores the previous notifier and sets activity_all_notification. Any setContentView call then
 * fires onViewChanged: this looks up the six views by id, attaches the back-icon click handler and
 * calls afterViews, which starts the fetch. IntentBuilder_ starts the activity from a Context or a
 * support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllNotification_
    extends AllNotification
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeping the previous notifier and restoring it afterwards scopes the swap to this
        // onCreate only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // After this the view fields are filled, so code in the parent onCreate must not touch
        // them.
        setContentView(R.layout.activity_all_notification);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier find views in this activity's window.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the parent sets the view, so replacing the layout binds the
     * fields again.
     */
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
     * Callers use this builder so that they launch this class, not the parent one.
     */
    public static AllNotification_ .IntentBuilder_ intent(Context context) {
        return new AllNotification_ .IntentBuilder_(context);
    }

    public static AllNotification_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AllNotification_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        this.empty = ((RelativeLayout) hasViews.internalFindViewById(R.id.empty));
        this.backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        this.rlProgress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProgress));
        this.recViewNotification = ((RecyclerView) hasViews.internalFindViewById(R.id.recViewNotification));
        this.txtNotificationNotExist = ((TextView) hasViews.internalFindViewById(R.id.txtNotificationNotExist));
        // The listener is attached only if the layout has a backIcon view; the click runs
        // backIcon(), which does a back press.
        View view_backIcon = hasViews.internalFindViewById(R.id.backIcon);
        if (view_backIcon!= null) {
            view_backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AllNotification_.this.backIcon();
                }

            });
        }
        // Runs last, so changeFonts and getAllNotification see every field assigned.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AllNotification_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AllNotification_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, because its activity is used as the builder's
            // context.
            super(fragment.getActivity(), AllNotification_.class);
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
