/*
 * Binds the view fields and click handlers of Myplaces to its layout and then runs its AfterViews
 * step. onCreate makes this instance's notifier current while super.onCreate runs, so init_
 * registers the instance with it. It then restores the previous notifier and sets the layout.
 * Every setContentView overload fires the notifier, whose onViewChanged looks up the views,
 * attaches the listeners and calls AfterViews. IntentBuilder_ starts this screen from a Context or
 * from a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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

public final class Myplaces_
    extends Myplaces
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whichever notifier was current; restoring it after
        // super.onCreate keeps this listener from being registered with any other screen's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means the ViewPump setup, p and layoutManager
        // already exist when AfterViews runs.
        setContentView(R.layout.activity_add_location_to_request);
    }

    @Override
    public  <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view whose class differs from the field it is assigned to fails with
        // ClassCastException in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the lookups see the new content view; the two overloads
        // below do the same.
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

    public static Myplaces_ .IntentBuilder_ intent(Context context) {
        return new Myplaces_ .IntentBuilder_(context);
    }

    public static Myplaces_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new Myplaces_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the content view; such a field stays
        // null and its listener below is skipped.
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        linAddNewLocation = ((ImageView) hasViews.internalFindViewById(R.id.linAddNewLocation));
        empty = ((RelativeLayout) hasViews.internalFindViewById(R.id.empty));
        rlProgress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProgress));
        recViewMyPlaces = ((RecyclerView) hasViews.internalFindViewById(R.id.recViewMyPlaces));
        if (linAddNewLocation!= null) {
            linAddNewLocation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Myplaces_.this.linAddNewLocation();
                }

            }
            );
        }
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // backIcon names both a field and a @Click method; the call with parentheses
                    // goes to the method, which calls onBackPressed.
                    Myplaces_.this.backIcon();
                }

            }
            );
        }
        // Called last so that every field and listener is already in place; it runs again on each
        // later setContentView call.
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<Myplaces_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Myplaces_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), Myplaces_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Starting through the fragment delivers the result to the fragment's
                // onActivityResult rather than the activity's.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so the request code and the
                    // options are dropped and a plain start is used.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
