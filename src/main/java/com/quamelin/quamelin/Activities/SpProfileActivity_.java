/*
 * Subclass of SpProfileActivity that binds its layout views to the parent's fields and launches it
 * through IntentBuilder_. onCreate makes this activity's own OnViewChangedNotifier current while
 * init_ and the parent's onCreate run, so this activity's listener registration lands on it. It
 * then restores the previous notifier and sets the layout. Each setContentView overload then fires
 * onViewChanged, which looks up every view by id, wires the back icon click and finally calls
 * afterViewes.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpProfileActivity_
    extends SpProfileActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be put back once
        // super.onCreate has finished and registrations stop going to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the setContentView override below, which notifies
        // onViewChanged and so binds all the fields.
        setContentView(R.layout.activity_sp_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The notifier looks views up through this method; the explicit casts in onViewChanged
        // throw ClassCastException if an id belongs to a view of another type.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds this activity to whichever notifier is current, which
        // during onCreate is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify runs after every content change, so setting a new layout binds the fields
        // again and reruns afterViewes.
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
     * Starting point for launching this activity from any Context; the returned builder holds the
     * intent until it is started.
     */
    public static SpProfileActivity_.IntentBuilder_ intent(Context context) {
        return new SpProfileActivity_.IntentBuilder_(context);
    }

    /**
     * The Fragment variant lets startForResult deliver the result to that fragment instead of its
     * host activity.
     */
    public static SpProfileActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SpProfileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the current layout has no view with that id; only backIcon is
        // null-checked before it is used.
        deliveryBoys = ((RecyclerView) hasViews.internalFindViewById(R.id.deliveryBoys));
        evarRecycle = ((RecyclerView) hasViews.internalFindViewById(R.id.evarRecycle));
        branchesRec = ((RecyclerView) hasViews.internalFindViewById(R.id.branchesRec));
        scrollViewParent = ((ScrollView) hasViews.internalFindViewById(R.id.scrollViewParent));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        brunchNum = ((TextView) hasViews.internalFindViewById(R.id.brunchNum));
        deliveryBoyNum = ((TextView) hasViews.internalFindViewById(R.id.deliveryBoyNum));
        day1 = ((TextView) hasViews.internalFindViewById(R.id.day1));
        day2 = ((TextView) hasViews.internalFindViewById(R.id.day2));
        day3 = ((TextView) hasViews.internalFindViewById(R.id.day3));
        day4 = ((TextView) hasViews.internalFindViewById(R.id.day4));
        day5 = ((TextView) hasViews.internalFindViewById(R.id.day5));
        day6 = ((TextView) hasViews.internalFindViewById(R.id.day6));
        day7 = ((TextView) hasViews.internalFindViewById(R.id.day7));
        type = ((TextView) hasViews.internalFindViewById(R.id.type));
        address = ((TextView) hasViews.internalFindViewById(R.id.address));
        spName = ((TextView) hasViews.internalFindViewById(R.id.spName));
        evalNum = ((TextView) hasViews.internalFindViewById(R.id.evalNum));
        ratNum = ((TextView) hasViews.internalFindViewById(R.id.ratNum));
        dFee = ((TextView) hasViews.internalFindViewById(R.id.dFee));
        dTime = ((TextView) hasViews.internalFindViewById(R.id.dTime));
        distance = ((TextView) hasViews.internalFindViewById(R.id.distance));
        minimum = ((TextView) hasViews.internalFindViewById(R.id.minimum));
        close = ((TextView) hasViews.internalFindViewById(R.id.close));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        cover = ((ImageView) hasViews.internalFindViewById(R.id.cover));
        star5 = ((ImageView) hasViews.internalFindViewById(R.id.star5));
        star4 = ((ImageView) hasViews.internalFindViewById(R.id.star4));
        star3 = ((ImageView) hasViews.internalFindViewById(R.id.star3));
        star2 = ((ImageView) hasViews.internalFindViewById(R.id.star2));
        star1 = ((ImageView) hasViews.internalFindViewById(R.id.star1));
        branches = ((LinearLayout) hasViews.internalFindViewById(R.id.branches));
        // A click on backIcon is forwarded to the parent's backIcon() method.
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpProfileActivity_.this.backIcon();
                }
            });
        }
        // Runs last, so afterViewes can use every field bound above.
        afterViewes();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SpProfileActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; whether it is null decides how startForResult
         * launches.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SpProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity, so the fragment has to be attached when
            // the builder is made.
            super(fragment.getActivity(), SpProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Three paths: through the fragment (result goes to it), through an Activity context
            // with lastOptions, or a plain startActivity for other contexts, where requestCode and
            // lastOptions are dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
