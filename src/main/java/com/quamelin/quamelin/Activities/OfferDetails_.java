/*
 * Subclass of OfferDetails that binds the views and runs afterViews at the right moment, and
 * offers an intent builder for starting it. onCreate makes this object's notifier the current one,
 * registers itself as a listener, runs the parent onCreate and then restores the previous
 * notifier. Only after that does it set the layout. Each setContentView overload fires the
 * notifier, and onViewChanged then looks up every view by id, wires the back click and calls
 * afterViews. Because of this order, the intent extras are read before any view code runs.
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
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.quamelin.quamelin.R;
import com.rd.PageIndicatorView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferDetails_
    extends OfferDetails
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView overload fires it so that onViewChanged runs
     * after the content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the registration in init_ land on it; restoring the
        // previous one afterwards keeps it from catching registrations made elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means the photos and extras are already parsed
        // when onViewChanged calls afterViews.
        setContentView(R.layout.activity_offer_details);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is the lookup that onViewChanged uses for each view id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static OfferDetails_.IntentBuilder_ intent(Context context) {
        return new OfferDetails_.IntentBuilder_(context);
    }

    public static OfferDetails_.IntentBuilder_ intent(Fragment fragment) {
        return new OfferDetails_.IntentBuilder_(fragment);
    }

    /**
     * Every annotated field is assigned, and an id not found leaves its field null. The click
     * listener is attached only when backIcon exists. afterViews comes last, so it sees every
     * field bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        viewpager = ((LoopingViewPager) hasViews.internalFindViewById(R.id.viewpager));
        pageIndicatorView = ((PageIndicatorView) hasViews.internalFindViewById(R.id.pageIndicatorView));
        des = ((TextView) hasViews.internalFindViewById(R.id.des));
        durrr = ((TextView) hasViews.internalFindViewById(R.id.durrr));
        txt1 = ((TextView) hasViews.internalFindViewById(R.id.txt1));
        txt2 = ((TextView) hasViews.internalFindViewById(R.id.txt2));
        spType = ((ImageView) hasViews.internalFindViewById(R.id.spType));
        spLogo = ((ImageView) hasViews.internalFindViewById(R.id.spLogo));
        spTitle = ((TextView) hasViews.internalFindViewById(R.id.spTitle));
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OfferDetails_.this.backIcon();
                }

            });
        }
        afterViews();
    }

    /**
     * Builds the intent for this activity and starts it from either a Context or a support
     * Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OfferDetails_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OfferDetails_.class);
        }

        /**
         * The fragment's activity supplies the context, and the fragment is kept so that results
         * are delivered back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OfferDetails_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through the fragment when there is one, otherwise through the activity with any
         * stored options. A non-activity context cannot receive results, so it falls back to a
         * plain startActivity and the request code is ignored.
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
