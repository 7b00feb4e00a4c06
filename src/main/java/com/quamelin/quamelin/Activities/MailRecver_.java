/*
 * Extends MailRecver to set activity_mail_recver as content, bind its five annotated view fields
 * and route clicks on recover, rec and backIcon to the matching methods, each given the clicked
 * view. The instance notifier is current while init_ registers this listener and super.onCreate
 * runs; the old one is then restored. setContentView fires the notifier, whose callback binds
 * views and calls the parent's AfterViews. Its IntentBuilder_ targets this class, not MailRecver,
 * since the binding lives here.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MailRecver_ extends MailRecver
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; only this activity registers on it, so its callbacks bind this screen
     * alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping first makes init_'s registration attach to this activity's notifier; restoring
        // afterwards keeps other activities' registrations off it.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The parent's onCreate has already set up locale and fonts by now, so they apply to this
        // inflation.
        setContentView(R.layout.activity_mail_recver);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids absent from the current content; the caller's cast fails on a view
        // of another type.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload re-fires the callback, so replacing the content rebinds fields, sets new
        // listeners and runs AfterViews again.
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


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // result is bound but gets no listener; only recover, rec and backIcon react to clicks.
        recover = ((Button) hasViews.internalFindViewById(R.id.recover));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        result = ((TextView) hasViews.internalFindViewById(R.id.result));
        rec = ((Button) hasViews.internalFindViewById(R.id.rec));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        if (recover != null) {
            recover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MailRecver_.this.recover(view);
                }
            });
        }
        if (rec != null) {
            rec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MailRecver_.this.rec(view);
                }
            });
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MailRecver_.this.backIcon(view);
                }
            });
        }
        // Called once all fields are assigned; backIcon must be in the layout, since the parent's
        // AfterViews uses it without a null check.
        AfterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Non-null only when built from a fragment, which then receives any result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MailRecver_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Takes the fragment's activity as context, so the fragment should be attached.
            super(fragment.getActivity(), MailRecver_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result itself; an Activity context gets it through
            // ActivityCompat with the builder's last options; other contexts start plainly and
            // ignore requestCode.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
