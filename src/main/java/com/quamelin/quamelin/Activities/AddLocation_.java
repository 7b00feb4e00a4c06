/*
 * Subclasses AddLocation to bind its layout views into the inherited fields and route clicks to
 * the parent's handler methods. In onCreate it makes its own OnViewChangedNotifier the current one
 * and registers itself on it. It then runs the parent onCreate, restores the previous notifier and
 * sets the activity_add_location layout. Each setContentView override fires the notifier, which
 * calls onViewChanged. That method looks up every view, attaches the click listeners and ends by
 * calling afterViews. The static intent methods return an IntentBuilder_ that targets this
 * subclass, so the binding runs whenever the screen is started through it.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddLocation_ extends AddLocation
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; only listeners registered while it was the current notifier (this
     * activity, via init_) are told when a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The order matters: registration in init_ must happen while this activity's notifier is
     * current. The previous notifier is put back before setContentView so later registrations go
     * elsewhere. The parent onCreate runs before the layout is set, so its fields are ready when
     * afterViews is reached inside setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_add_location);
    }

    /**
     * Lets onViewChanged look views up through the HasViews interface; it simply uses the
     * activity's own findViewById, so the result is null for ids missing from the current layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView overloads notify after the parent call, so views are bound
     * whichever overload is used, including a later call that replaces the layout.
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
     * Builders for launching this screen from a Context or a support Fragment; both target
     * AddLocation_ so the view binding above takes place.
     */
    public static AddLocation_.IntentBuilder_ intent(Context context) {
        return new AddLocation_.IntentBuilder_(context);
    }

    public static AddLocation_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddLocation_.IntentBuilder_(supportFragment);
    }

    /**
     * Casts each looked-up view to the type of its field, so a layout whose id maps to a different
     * widget type throws ClassCastException here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        otherTxt = ((TextView) hasViews.internalFindViewById(R.id.otherTxt));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        address = ((EditText) hasViews.internalFindViewById(R.id.address));
        nearestMark = ((EditText) hasViews.internalFindViewById(R.id.nearestMark));
        buildingNum = ((EditText) hasViews.internalFindViewById(R.id.buildingNum));
        floorNum = ((EditText) hasViews.internalFindViewById(R.id.floorNum));
        flatNum = ((EditText) hasViews.internalFindViewById(R.id.flatNum));
        icLocation = ((ImageView) hasViews.internalFindViewById(R.id.icLocation));
        txtSelectLocation = ((TextView) hasViews.internalFindViewById(R.id.txtSelectLocation));
        linSelectLocation = ((RelativeLayout) hasViews.internalFindViewById(R.id.linSelectLocation));
        checkDefultLoction = ((ImageView) hasViews.internalFindViewById(R.id.checkDefultLoction));
        homeCh = ((ImageView) hasViews.internalFindViewById(R.id.homeCh));
        workCh = ((ImageView) hasViews.internalFindViewById(R.id.workCh));
        otherCH = ((ImageView) hasViews.internalFindViewById(R.id.otherCH));
        txtCheckDefultLocation = ((TextView) hasViews.internalFindViewById(R.id.txtCheckDefultLocation));
        saveBtn = ((Button) hasViews.internalFindViewById(R.id.saveBtn));
        town = ((Spinner) hasViews.internalFindViewById(R.id.town));
        areaa = ((Spinner) hasViews.internalFindViewById(R.id.areaa));
        subArea = ((Spinner) hasViews.internalFindViewById(R.id.subArea));
        // These three views are not kept in fields; they are only fetched to attach the home, work
        // and other click handlers.
        View view_home = hasViews.internalFindViewById(R.id.home);
        View view_work = hasViews.internalFindViewById(R.id.work);
        View view_other = hasViews.internalFindViewById(R.id.other);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids simply has no handler for it and causes no crash.
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backIcon();
                }

            });
        }
        if (linSelectLocation!= null) {
            linSelectLocation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    linSelectLocation();
                }

            });
        }
        if (saveBtn!= null) {
            saveBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    saveBtn();
                }

            });
        }
        if (checkDefultLoction!= null) {
            checkDefultLoction.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    checkDefultLoction();
                }

            });
        }
        if (view_home!= null) {
            view_home.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    home();
                }

            });
        }
        if (view_work!= null) {
            view_work.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    work();
                }

            });
        }
        if (view_other!= null) {
            view_other.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    other();
                }

            });
        }
        // Runs last, after every field is assigned and every listener attached, so afterViews can
        // rely on the bound views.
        afterViews();
    }

    /**
     * Builds the launch intent for AddLocation_ and chooses how to start it depending on whether
     * it was created from a fragment or a context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddLocation_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddLocation_.class);
        }

        /**
         * Uses fragment.getActivity() as the context, so the fragment must already be attached
         * when the builder is created.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddLocation_.class);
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
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
