/*
 * Binds the sign-up screen's widgets to the fields inherited from signup and opens that screen
 * through an intent builder. onCreate swaps in this instance's view-change notifier, so the
 * registration made in init_ goes to it, then sets the layout. Each setContentView overload then
 * calls onViewChanged, which looks up the widgets by id, wires the sign-up button to signUp() and
 * finally runs afterViews(). IntentBuilder_ starts the activity from a Context or from a support
 * Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quamelin.quamelin.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class signup_ extends signup
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance, so a layout change rebinds this activity's fields and no other's.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only for the length of init_ and super.onCreate, then put
        // back, so listeners registered elsewhere are not lost.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so onViewChanged and afterViews() run only once the parent's
        // onCreate has finished.
        setContentView(R.layout.activity_signup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the static notifier, which at this point is onViewChangedNotifier_
        // because onCreate swapped it in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the parent has installed the layout, so the lookups in onViewChanged find
        // the new views.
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

    public static signup_.IntentBuilder_ intent(Context context) {
        return new signup_.IntentBuilder_(context);
    }

    public static signup_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new signup_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the current layout leaves its field null.
        edFirstName = ((EditText) hasViews.internalFindViewById(R.id.edFirstName));
        edSecondName = ((EditText) hasViews.internalFindViewById(R.id.edSecondName));
        edEmail = ((EditText) hasViews.internalFindViewById(R.id.edEmail));
        edPassword = ((EditText) hasViews.internalFindViewById(R.id.edPassword));
        edPhone = ((EditText) hasViews.internalFindViewById(R.id.edPhone));
        signUp = ((Button) hasViews.internalFindViewById(R.id.signUp));
        edRefer = ((EditText) hasViews.internalFindViewById(R.id.edRefer));
        imUser = ((RoundedImageView) hasViews.internalFindViewById(R.id.imUser));
        rlPassword = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlPassword));
        crlPassword = ((RelativeLayout) hasViews.internalFindViewById(R.id.crlPassword));
        // Only the button gets a listener, and only if the layout holds it.
        if (signUp != null) {
            signUp.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    signup_ .this.signUp();
                }

            }
            );
        }
        // Runs last, so afterViews() can rely on every field above being assigned.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<signup_.IntentBuilder_>
    {

        /**
         * When set, the result of startForResult goes to this fragment rather than to the host
         * activity.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, signup_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), signup_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so the request
                    // code is dropped and the activity is just started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
