/*
 * Subclasses LoginActivity to set activity_login as content, look up the parent's view fields by
 * id, route clicks to the parent's handler methods and provide a builder for starting the screen.
 * onCreate makes this instance's notifier current while it registers itself and the parent's
 * onCreate runs, then restores the previous notifier and sets the content. Every setContentView
 * overload fires that notifier, whose callback is onViewChanged, so view lookup, click wiring and
 * the parent's afterViews follow each content change.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each activity owns its notifier; only listeners registered while it is current receive the
     * callback that setContentView fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so that the registration lands on this activity's
        // notifier; super.onCreate also runs inside this window.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations elsewhere do not attach here.
        // Content is set only after this, once the listener is registered, so binding happens
        // within onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return is unchecked: a view of another type fails only at the explicit cast
        // in onViewChanged, and an id absent from the layout gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Calling any setContentView overload again repeats the lookups, attaches new listeners
        // and runs afterViews once more.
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
        imAd = ((ImageView) hasViews.internalFindViewById(R.id.imAd));
        txtEmail = ((EditText) hasViews.internalFindViewById(R.id.txtEmail));
        txtPassword = ((EditText) hasViews.internalFindViewById(R.id.txtPassword));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.btnLogin));
        loginFace = ((Button) hasViews.internalFindViewById(R.id.loginFace));
        btnRegistration = ((LinearLayout) hasViews.internalFindViewById(R.id.btnRegistration));
        rlAds = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlAds));
        forgetPassword = ((TextView) hasViews.internalFindViewById(R.id.forgetPassword));
        txtLogo = ((TextView) hasViews.internalFindViewById(R.id.txtLogo));
        txtLogo2 = ((TextView) hasViews.internalFindViewById(R.id.txtLogo2));
        text1 = ((TextView) hasViews.internalFindViewById(R.id.text1));
        text2 = ((TextView) hasViews.internalFindViewById(R.id.text2));
        hide = ((ImageView) hasViews.internalFindViewById(R.id.hide));
        textView2 = ((TextView) hasViews.internalFindViewById(R.id.textView2));
        if (hide != null) {
            hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.hide();
                }
            });
        }
        if (forgetPassword != null) {
            forgetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.forgetPassword(view);
                }
            });
        }
        if (btnLogin != null) {
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.btnLogin();
                }
            });
        }
        if (btnRegistration != null) {
            btnRegistration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.btnRegistration();
                }
            });
        }
        if (loginFace != null) {
            loginFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.loginFace();
                }
            });
        }
        if (imAd != null) {
            imAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.imAd();
                }
            });
        }
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the fragment constructor; when present, startForResult sends the result to
         * the fragment instead of an activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The context is the fragment's activity, so the builder should be made from an
            // attached fragment.
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starts the activity itself and receives the result; an Activity context
            // goes through ActivityCompat with the builder's last options; any other context can
            // only start it plainly, so requestCode is ignored.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Wraps the same context so the caller can chain a follow-up call.
            return new PostActivityStarter(context);
        }

    }

}
