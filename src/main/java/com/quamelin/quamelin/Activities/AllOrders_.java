/*
 * Subclass that carries out the view binding and click wiring declared by AllOrders' annotations,
 * and offers an intent builder for launching the screen. onCreate routes view-change notifications
 * to this instance, runs AllOrders.onCreate, then sets the layout. Every setContentView overload
 * fires onViewChanged, which looks up each view by id, attaches the click handlers and calls
 * afterViews last. The font and locale set in AllOrders.onCreate are therefore in place before
 * inflation, and the fields are bound before afterViews reads them.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

public final class AllOrders_
    extends AllOrders
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the listener registered in init_ is attached to it, so only this
     * activity's setContentView reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ current while init_ registers this
        // listener, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate so the font interceptor and locale configured there apply to
        // the inflated layout.
        setContentView(R.layout.activity_all_orders);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view in the layout, or the
        // cast in onViewChanged throws ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so replacing the content view rebinds
        // the fields and runs afterViews again.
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

    public static com.quamelin.quamelin.Activities.AllOrders_.IntentBuilder_ intent(Context context) {
        return new com.quamelin.quamelin.Activities.AllOrders_.IntentBuilder_(context);
    }

    public static com.quamelin.quamelin.Activities.AllOrders_.IntentBuilder_ intent(Fragment supportFragment) {
        return new com.quamelin.quamelin.Activities.AllOrders_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout binds to null; the checks below then skip its click
        // listener.
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        closedOrder = ((LinearLayout) hasViews.internalFindViewById(R.id.closedOrder));
        OpenedOrder = ((LinearLayout) hasViews.internalFindViewById(R.id.OpenedOrder));
        OpenedOrderImage = ((ImageView) hasViews.internalFindViewById(R.id.OpenedOrderImage));
        OpenedOrderText = ((TextView) hasViews.internalFindViewById(R.id.OpenedOrderText));
        closedOrderImage = ((ImageView) hasViews.internalFindViewById(R.id.closedOrderImage));
        closedOrderText = ((TextView) hasViews.internalFindViewById(R.id.closedOrderText));
        closedLay = ((RelativeLayout) hasViews.internalFindViewById(R.id.closedLay));
        opendLay = ((RelativeLayout) hasViews.internalFindViewById(R.id.opendLay));
        openData = ((RecyclerView) hasViews.internalFindViewById(R.id.openData));
        closedData = ((RecyclerView) hasViews.internalFindViewById(R.id.closedData));
        emptyOpen = ((RelativeLayout) hasViews.internalFindViewById(R.id.emptyOpen));
        emptyClosed = ((RelativeLayout) hasViews.internalFindViewById(R.id.emptyClosed));
        if (backIcon!= null) {
            backIcon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backIcon();
                }

            }
            );
        }
        if (closedOrder!= null) {
            closedOrder.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    closedOrder();
                }

            }
            );
        }
        if (OpenedOrder!= null) {
            OpenedOrder.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    OpenedOrder();
                }

            }
            );
        }
        // Runs only after every field is bound and every click handler attached.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AllOrders_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AllOrders_.class);
        }

        public IntentBuilder_(Fragment supportFragment) {
            // The fragment's activity provides the context, and the fragment is kept so
            // startForResult delivers the result to the fragment.
            super(supportFragment.getActivity(), AllOrders_.class);
            fragmentSupport_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
