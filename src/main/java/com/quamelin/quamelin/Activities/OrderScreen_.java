/*
 * Ties OrderScreen's view fields and clicks to its layout. onCreate makes this instance's notifier
 * current, registers the activity on it through init_, runs OrderScreen.onCreate, restores the
 * previous notifier and then sets activity_order_screen. Each setContentView overload notifies,
 * which reaches onViewChanged. onViewChanged looks up every id through internalFindViewById, hooks
 * six views to the OrderScreen methods of the same name and ends by calling AfterViews.
 * IntentBuilder_ builds Intents that target this class, from a Context or a support Fragment.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds OrderScreen's views and wires its clicks each time content is set, then calls
 * AfterViews. Start this class, not OrderScreen.
 */
public final class OrderScreen_ extends OrderScreen
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity; its only listener is this activity, added in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ registers the listener and
        // super.onCreate runs; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to whichever notifier is current, so init_ must run after the swap
        // above.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so registrations made later elsewhere do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set after super.onCreate, so the view fields are still null while
        // OrderScreen.onCreate runs.
        setContentView(R.layout.activity_order_screen);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the field being assigned decides the type, so a layout view of another
        // class throws ClassCastException at that assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to the notifier current at the time of the call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the fields are rebound whenever the content
        // view is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Notifies like the layout-id overload.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for starting this screen, for example OrderScreen_.intent(this).start().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * From a fragment, a result requested with startForResult returns to that fragment.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and its click is then not wired.
        linDelivieryBoy = ((LinearLayout) hasViews.internalFindViewById(R.id.linDelivieryBoy));
        // Lookups run in field order, so a view of the wrong class throws at its cast and leaves
        // the later fields unset.
        linOrderCounter = ((LinearLayout) hasViews.internalFindViewById(R.id.linOrderCounter));
        linOrderDetails = ((LinearLayout) hasViews.internalFindViewById(R.id.linOrderDetails));
        imStatusOrder = ((ImageView) hasViews.internalFindViewById(R.id.imStatusOrder));
        imAd = ((ImageView) hasViews.internalFindViewById(R.id.imAd));
        recViewOrderStatus = ((RecyclerView) hasViews.internalFindViewById(R.id.recViewOrderStatus));
        txtDelivieryboy = ((TextView) hasViews.internalFindViewById(R.id.txtDelivieryboy));
        txtOrderTimeCounter = ((TextView) hasViews.internalFindViewById(R.id.txtOrderTimeCounter));
        txtWaiting = ((TextView) hasViews.internalFindViewById(R.id.txtWaiting));
        txtCanelOrder = ((TextView) hasViews.internalFindViewById(R.id.txtCanelOrder));
        rlProgress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProgress));
        receiveBtn = ((Button) hasViews.internalFindViewById(R.id.receiveBtn));
        imServiceProvider = ((RoundedImageView) hasViews.internalFindViewById(R.id.imServiceProvider));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        // Each non-null view here gets a listener calling the OrderScreen method of the same name;
        // the other views are only assigned.
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderScreen_.this.backIcon();
                }
            });
        }
        if (txtCanelOrder != null) {
            txtCanelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This class adds no checks before cancelling or receiving; the calls go
                    // straight to OrderScreen.
                    OrderScreen_.this.txtCanelOrder();
                }
            });
        }
        if (receiveBtn != null) {
            receiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderScreen_.this.receiveBtn();
                }
            });
        }
        if (linOrderDetails != null) {
            linOrderDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderScreen_.this.linOrderDetails();
                }
            });
        }
        if (imAd != null) {
            imAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderScreen_.this.imAd();
                }
            });
        }
        if (txtOrderTimeCounter != null) {
            txtOrderTimeCounter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderScreen_.this.txtOrderTimeCounter();
                }
            });
        }
        // Runs last, so every field and click handler is in place.
        AfterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Null when built from a Context; startForResult uses it to choose whose result callback
         * receives the answer.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // super takes the class to start, so every Intent built here names OrderScreen_.
            super(context, OrderScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached here.
            super(fragment.getActivity(), OrderScreen_.class);
            // Stored so startForResult can route the request through the fragment.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // Goes through the fragment, so the result reaches its onActivityResult.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // Passes the options bundle set on the builder, if any, along with the request
                    // code.
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped.
                    context.startActivity(intent);
                }
            }
            // Returned so the caller can chain a transition animation on the same context.
            return new PostActivityStarter(context);
        }

    }

}
