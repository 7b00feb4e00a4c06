/*
 * Completes the complaint activity by binding its layout views and click handlers and by providing
 * an intent builder for launching it. During onCreate a private notifier is made current so this
 * activity registers as its listener, then the complaint layout is set. Each setContentView call
 * notifies that listener, and onViewChanged fills the two text fields and the back icon, attaches
 * click handlers for the back icon, the send button and the call button, then runs afterViews.
 * IntentBuilder_ launches the activity from a Context or a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendComplain_ extends com.quamelin.quamelin.Activities.SendComplain
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that onViewChanged listens on; fired by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SendComplain_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets init_ register the activity on it; restoring the
        // previous one afterwards keeps the swap local to this onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the superclass onCreate, whose font setup then applies to this inflation; the
        // notification binds views and calls afterViews.
        setContentView(com.quamelin.quamelin.R.layout.activity_send_complain);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying on each overload rebinds fields and handlers whenever the content view
        // changes.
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

    public static SendComplain_.IntentBuilder_ intent(Context context) {
        return new SendComplain_.IntentBuilder_(context);
    }

    public static SendComplain_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SendComplain_.IntentBuilder_(supportFragment);
    }

    /**
     * The caller picks T through an unchecked cast; a wrong type fails at assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        complainTitle = ((EditText) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.complainTitle));
        complainContent = ((EditText) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.complainContent));
        backIcon = ((TextView) hasViews.internalFindViewById(com.quamelin.quamelin.R.id.backIcon));
        // The buttons are looked up only to attach handlers; no field keeps them.
        View view_sendComplainBtn = hasViews.internalFindViewById(com.quamelin.quamelin.R.id.sendComplainBtn);
        View view_callUs = hasViews.internalFindViewById(com.quamelin.quamelin.R.id.callUs);
        {
            View view = hasViews.internalFindViewById(com.quamelin.quamelin.R.id.backIcon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SendComplain_.this.backIcon();
                    }

                }
                );
            }
        }
        // A missing id leaves that button without a handler instead of throwing.
        if (view_sendComplainBtn!= null) {
            view_sendComplainBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SendComplain_.this.sendComplainBtn();
                }

            }
            );
        }
        if (view_callUs!= null) {
            view_callUs.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SendComplain_.this.callUs();
                }

            }
            );
        }
        // Runs after all fields and handlers are set, so afterViews can read the intent and set
        // the back-icon font.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SendComplain_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SendComplain_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SendComplain_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives its own result; an Activity context starts for result with any
            // stored options; another context starts plainly and no result is delivered.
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
