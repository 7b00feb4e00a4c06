/*
 * Extends Mainscreen so its view fields get filled and it can be started through an intent
 * builder. onCreate makes onViewChangedNotifier_ the current notifier while init_ registers this
 * activity on it and super.onCreate runs. It then restores the previous notifier and sets
 * activity_main_screen. Each setContentView override fires the notifier, which calls onViewChanged
 * to look up the five views by id and then AfterViews. IntentBuilder_ launches the activity from a
 * Context or a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Mainscreen_
    extends Mainscreen
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, so this swap
        // must come before init_ or this activity would never receive onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; the listener is still reached because the
        // setContentView overrides notify onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_main_screen);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass call means the inflated views already exist when
        // onViewChanged looks them up.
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

    public static Mainscreen_.IntentBuilder_ intent(Context context) {
        return new Mainscreen_.IntentBuilder_(context);
    }

    public static Mainscreen_.IntentBuilder_ intent(Fragment supportFragment) {
        return new Mainscreen_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and a view of another type throws
        // ClassCastException at the cast.
        imAd = ((ImageView) hasViews.internalFindViewById(R.id.imAd));
        rlAds = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlAds));
        town = ((TextView) hasViews.internalFindViewById(R.id.town));
        country = ((TextView) hasViews.internalFindViewById(R.id.country));
        kiwiPoint = ((TextView) hasViews.internalFindViewById(R.id.kiwiPoint));
        // Called last, so AfterViews sees all five fields already assigned.
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<Mainscreen_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Mainscreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the launch context, and the fragment is kept so
            // startForResult can route through it.
            super(fragment.getActivity(), Mainscreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launches without lastOptions; an Activity context goes through
            // ActivityCompat with the options; any other context uses startActivity, which drops
            // requestCode, so no result comes back.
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
