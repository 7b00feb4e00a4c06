/*
 * Subclass that performs the view binding and click wiring declared by annotations on
 * VerificationActivity, and is the class to launch. onCreate makes this activity's notifier
 * current, registers itself on it, runs the base onCreate, restores the previous notifier and then
 * inflates the layout. Every setContentView overload then notifies the listener, so onViewChanged
 * looks up each field by id, attaches click handlers and finally calls afterViews. The nested
 * IntentBuilder_ starts the activity from a Context or a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerificationActivity_
    extends VerificationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so swapping in this
        // instance's notifier first makes the registration land here; the previous notifier is put
        // back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflates only after the base onCreate has loaded the user, language and font settings,
        // which afterViews and the inflated views depend on.
        setContentView(R.layout.activity_verification);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatch shows up as a
        // ClassCastException where the result is cast or assigned.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Triggers onViewChanged, so any later call to this overload rebinds the fields and reruns
        // afterViews.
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
     * Returns a builder bound to a Context; launching this screen goes through that builder.
     */
    public static VerificationActivity_ .IntentBuilder_ intent(Context context) {
        return new VerificationActivity_ .IntentBuilder_(context);
    }

    /**
     * Returns a builder bound to a support Fragment, so startForResult delivers the result to that
     * fragment.
     */
    public static VerificationActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new VerificationActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field lookups are not null-checked, so an id absent from the layout leaves its field
        // null.
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        willSend = ((TextView) hasViews.internalFindViewById(R.id.willSend));
        phone = ((TextView) hasViews.internalFindViewById(R.id.phone));
        sendSms = ((TextView) hasViews.internalFindViewById(R.id.sendSms));
        edit = ((LinearLayout) hasViews.internalFindViewById(R.id.edit));
        edit2 = ((TextView) hasViews.internalFindViewById(R.id.edit2));
        send2 = ((TextView) hasViews.internalFindViewById(R.id.send2));
        verificationCode = ((TextView) hasViews.internalFindViewById(R.id.verificationCode));
        m1 = ((EditText) hasViews.internalFindViewById(R.id.m1));
        m2 = ((EditText) hasViews.internalFindViewById(R.id.m2));
        m3 = ((EditText) hasViews.internalFindViewById(R.id.m3));
        m4 = ((EditText) hasViews.internalFindViewById(R.id.m4));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        verify = ((TextView) hasViews.internalFindViewById(R.id.verify));
        resend = ((TextView) hasViews.internalFindViewById(R.id.resend));
        linOk = ((LinearLayout) hasViews.internalFindViewById(R.id.linOk));
        linSms = ((LinearLayout) hasViews.internalFindViewById(R.id.linSms));
        linPro = ((LinearLayout) hasViews.internalFindViewById(R.id.linPro));
        linret = ((LinearLayout) hasViews.internalFindViewById(R.id.linret));
        pb = ((ProgressBar) hasViews.internalFindViewById(R.id.pb));
        {
            // Click handlers are attached only when the view exists; each one forwards to the
            // base-class method of the same name.
            View view = hasViews.internalFindViewById(R.id.sendSms);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VerificationActivity_.this.sendSms();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.edit);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VerificationActivity_.this.edit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.linOk);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VerificationActivity_.this.linOk();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.verify);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VerificationActivity_.this.verify();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.linret);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VerificationActivity_.this.linret();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.backIcon);
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        VerificationActivity_.this.backIcon();
                    }

                }
                );
            }
        }
        // Runs last so afterViews sees every field assigned and every click handler in place.
        afterViews();
    }

    /**
     * Builds the launch intent for this activity and remembers the support Fragment when one is
     * the origin.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VerificationActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VerificationActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), VerificationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment origin takes precedence; next, an Activity context starts for a result
            // with any stored options. Any other Context starts plainly, so requestCode then has
            // no effect and no result comes back.
            if (fragmentSupport_!= (null)) {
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
