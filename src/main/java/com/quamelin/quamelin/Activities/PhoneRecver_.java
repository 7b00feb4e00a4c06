/*
 * Generated companion of PhoneRecver that binds its view fields, wires its click handlers, calls
 * AfterViews whenever content is set, and offers an intent builder for starting it. onCreate
 * installs its own notifier, registers itself as listener, runs the parent onCreate, and restores
 * the previous notifier before setting the layout. Because of that order, binding happens only
 * after the parent has read its settings. Each setContentView overload fires the notifier, which
 * calls onViewChanged.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneRecver_
    extends PhoneRecver
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; notifyViewChanged on it triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current. This one must be
        // swapped in first and the previous one restored afterwards, or the listener would land on
        // another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and with it AfterViews, runs after
        // PhoneRecver.onCreate has prepared parameters, language and the font setup.
        setContentView(R.layout.activity_phone_recver);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so setting content again rebinds the fields and runs AfterViews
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

    public static PhoneRecver_.IntentBuilder_ intent(Context context) {
        return new PhoneRecver_.IntentBuilder_(context);
    }

    public static PhoneRecver_.IntentBuilder_ intent(Fragment fragment) {
        return new PhoneRecver_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the current content.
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
        pass = ((EditText) hasViews.internalFindViewById(R.id.pass));
        cpass = ((EditText) hasViews.internalFindViewById(R.id.cpass));
        recover = ((LinearLayout) hasViews.internalFindViewById(R.id.recover));
        fiLin = ((LinearLayout) hasViews.internalFindViewById(R.id.fiLin));
        // save is not a field, so it is looked up only to attach its click listener.
        View view_save = hasViews.internalFindViewById(R.id.save);
        // Listeners attach only to views that were found, so a missing view simply gets no
        // handler.
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhoneRecver_.this.backIcon(view);
                }

            }
            );

        }
        if (linret!= null) {
            linret.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhoneRecver_.this.linret(view);
                }

            }
            );

        }
        if (verify!= null) {
            verify.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhoneRecver_.this.verify();
                }

            }
            );

        }
        if (view_save!= null) {
            view_save.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PhoneRecver_.this.save(view);
                }

            }
            );

        }
        // Runs last, after all fields and listeners are set, so AfterViews can use any bound view.
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhoneRecver_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the started activity's result goes
         * back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhoneRecver_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the context, so the fragment must be attached when the builder
            // is created.
            super(fragment.getActivity(), PhoneRecver_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // A non-activity context cannot receive a result, so it starts the activity
                // plainly and requestCode is ignored. Otherwise ActivityCompat passes along any
                // options held in lastOptions.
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
