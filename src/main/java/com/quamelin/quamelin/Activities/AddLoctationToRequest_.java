/*
 * Subclasses AddLoctationToRequest to bind its views and clicks. onCreate makes this instance's
 * OnViewChangedNotifier current and registers the activity on it. It then runs the parent
 * onCreate, restores the previous notifier and sets activity_add_location_to_request. Each
 * setContentView call notifies, which runs onViewChanged to fill the fields, attach click
 * listeners and call AfterViews. IntentBuilder_ launches this subclass so that binding always
 * happens.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

public final class AddLoctationToRequest_ extends AddLoctationToRequest
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the registration lands on this activity's
        // notifier, and is restored before setContentView. The parent's onCreate runs first, so
        // its intent extras and layout manager exist when AfterViews runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_add_location_to_request);
    }

    /**
     * Backs the HasViews lookups in onViewChanged with the activity's own findViewById; an id
     * missing from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies after the parent call, so the fields are re-bound
     * even if the layout is replaced later.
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

    public static AddLoctationToRequest_.IntentBuilder_ intent(Context context) {
        return new AddLoctationToRequest_.IntentBuilder_(context);
    }

    public static AddLoctationToRequest_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddLoctationToRequest_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the widget types in the layout, otherwise ClassCastException is
        // thrown here.
        empty = ((RelativeLayout) hasViews.internalFindViewById(R.id.empty));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        addNewAddress = ((RelativeLayout) hasViews.internalFindViewById(R.id.addNewAddress));
        rlProgress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProgress));
        recViewMyPlaces = ((RecyclerView) hasViews.internalFindViewById(R.id.recViewMyPlaces));
        txtStartRequest = ((TextView) hasViews.internalFindViewById(R.id.txtStartRequest));
        // Listeners are only attached to views that exist, forwarding to addNewAddress, backIcon
        // and txtStartRequest in the parent.
        if (addNewAddress!= null) {
            addNewAddress.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addNewAddress();
                }

            });
        }
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backIcon();
                }

            });
        }
        if (txtStartRequest!= null) {
            txtStartRequest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    txtStartRequest();
                }

            });
        }
        // Runs after all fields and listeners are set, which AfterViews needs because it uses
        // recViewMyPlaces and the title views.
        AfterViews();
    }

    /**
     * A fragment-built instance uses fragment.getActivity() as its context, so the fragment must
     * be attached.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddLoctationToRequest_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddLoctationToRequest_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddLoctationToRequest_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment receives the result itself. An Activity context starts through ActivityCompat
         * with the last options. Any other context uses a plain startActivity, where requestCode
         * is ignored and no result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
