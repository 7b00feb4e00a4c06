/*
 * Subclass of the order screen that binds its view fields by id and wires their click handlers.
 * onCreate registers this instance as the view-change listener around the parent's onCreate, then
 * sets the layout. Every setContentView overload notifies that listener, and onViewChanged looks
 * up the fields, attaches the clicks and finally calls AfterViews, so the parent's view logic runs
 * only after the intent extras have been read. IntentBuilder_ starts this screen from a Context or
 * a support Fragment, with or without a result code.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResturantFinalOrderScreen_
    extends ResturantFinalOrderScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Carries this activity's registered listener, so setContentView can notify onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ must happen while this instance's notifier is current, and the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate has read the extras, because setting it
        // triggers onViewChanged and AfterViews, which need shippingFee and the items.
        setContentView(R.layout.activity_final_order_screen);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the view is set, so replacing the content again rebinds the
     * fields, re-adds the listeners and runs AfterViews again.
     */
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

    public static ResturantFinalOrderScreen_.IntentBuilder_ intent(Context context) {
        return new ResturantFinalOrderScreen_.IntentBuilder_(context);
    }

    public static ResturantFinalOrderScreen_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ResturantFinalOrderScreen_.IntentBuilder_(supportFragment);
    }

    /**
     * Fills every view field from the current content view; an id absent from the layout leaves
     * that field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        itemRec = ((RecyclerView) hasViews.internalFindViewById(R.id.itemRec));
        txt1 = ((ImageView) hasViews.internalFindViewById(R.id.txt1));
        promocodVal = ((ImageView) hasViews.internalFindViewById(R.id.promocodVal));
        txt2 = ((TextView) hasViews.internalFindViewById(R.id.txt2));
        discount = ((TextView) hasViews.internalFindViewById(R.id.discount));
        totalPrice = ((TextView) hasViews.internalFindViewById(R.id.totalPrice));
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        promo = ((EditText) hasViews.internalFindViewById(R.id.promo));
        txtStartRequest = ((TextView) hasViews.internalFindViewById(R.id.txtStartRequest));
        ship = ((TextView) hasViews.internalFindViewById(R.id.ship));
        messageee = ((EditText) hasViews.internalFindViewById(R.id.messageee));
        rel1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel1));
        rel2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel2));
        rel3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel3));
        rel4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel4));
        rel5 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel5));
        imageView1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView1));
        imageView2 = ((ImageView) hasViews.internalFindViewById(R.id.imageView2));
        del1 = ((ImageView) hasViews.internalFindViewById(R.id.del1));
        del2 = ((ImageView) hasViews.internalFindViewById(R.id.del2));
        del3 = ((ImageView) hasViews.internalFindViewById(R.id.del3));
        del4 = ((ImageView) hasViews.internalFindViewById(R.id.del4));
        del5 = ((ImageView) hasViews.internalFindViewById(R.id.del5));
        sep1 = ((ImageView) hasViews.internalFindViewById(R.id.sep1));
        num = ((TextView) hasViews.internalFindViewById(R.id.num));
        textViewwww = ((TextView) hasViews.internalFindViewById(R.id.textViewwww));
        // A click listener is attached only when its view was found, so a layout missing one of
        // these ids just leaves that action unwired.
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResturantFinalOrderScreen_.this.backIcon(view);
                }

            }
            );
        }
        if (txt1 != null) {
            txt1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResturantFinalOrderScreen_.this.txt1(view);
                }

            }
            );
        }
        if (txt2 != null) {
            txt2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResturantFinalOrderScreen_.this.txt2(view);
                }

            }
            );
        }
        if (txtStartRequest != null) {
            txtStartRequest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResturantFinalOrderScreen_.this.txtStartRequest(view);
                }

            }
            );
        }
        // Runs last, once every field is assigned and the clicks are wired.
        AfterViews();
    }

    /**
     * Builds the intent that opens this screen; the fragment constructor takes its Context from
     * the fragment's activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ResturantFinalOrderScreen_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ResturantFinalOrderScreen_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ResturantFinalOrderScreen_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * A fragment receives the result itself. An Activity context starts the screen through
         * ActivityCompat with the stored options, and any other context can only start it without
         * a result.
         */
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
