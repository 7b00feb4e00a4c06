/*
 * Binds the view fields and click handlers of NewOrderScreen to the activity_new_order_screen
 * layout and then runs its AfterViews step. onCreate makes this instance's notifier current while
 * super.onCreate runs, so that init_ registers the instance as its listener. It then restores the
 * previous notifier and sets the layout. Each setContentView overload fires the notifier, which
 * calls onViewChanged. That method assigns the fields by id, attaches listeners that forward
 * clicks to the superclass's handler methods, and calls AfterViews last. IntentBuilder_ starts
 * this screen from a Context or from a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamelin.quamelin.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewOrderScreen_
    extends NewOrderScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance, holding just this activity as its listener, so notifyViewChanged
     * rebinds only this screen.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. registerOnViewChangedListener in
        // init_ adds to whichever notifier is current, so the swap must come before init_ and be
        // undone after super.onCreate; otherwise this listener would land on another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so whatever the superclass prepares
        // there is ready before onViewChanged and AfterViews run.
        setContentView(R.layout.activity_new_order_screen);
    }

    @Override
    public  <T extends View> T internalFindViewById(int id) {
        // Unchecked cast of findViewById's result; a type mismatch surfaces as ClassCastException
        // at the cast in onViewChanged, for example if the view with id comment were not an
        // EditText.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to the current notifier, which onCreate has just set to
        // onViewChangedNotifier_.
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

    /**
     * The builder targets NewOrderScreen_, the class that performs the binding, not
     * NewOrderScreen.
     */
    public static NewOrderScreen_ .IntentBuilder_ intent(Context context) {
        return new NewOrderScreen_ .IntentBuilder_(context);
    }

    /**
     * Support-fragment variant; a result requested through it goes back to that fragment.
     */
    public static NewOrderScreen_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new NewOrderScreen_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is not in the current content view; such a field
        // stays null, and any listener for it below is skipped by its null check.
        Approximately = ((TextView) hasViews.internalFindViewById(R.id.Approximately));
        cancelImage = ((ImageView) hasViews.internalFindViewById(R.id.cancelImage));
        TotalInvoice = ((TextView) hasViews.internalFindViewById(R.id.TotalInvoice));
        Discount = ((TextView) hasViews.internalFindViewById(R.id.Discount));
        Delivery_Fees = ((TextView) hasViews.internalFindViewById(R.id.Delivery_Fees));
        TotalPrice = ((TextView) hasViews.internalFindViewById(R.id.TotalPrice));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        orderNum2 = ((TextView) hasViews.internalFindViewById(R.id.orderNum2));
        orderNum1 = ((TextView) hasViews.internalFindViewById(R.id.orderNum1));
        timeFL = ((TextView) hasViews.internalFindViewById(R.id.timeFL));
        timeTL = ((TextView) hasViews.internalFindViewById(R.id.timeTL));
        timeSL = ((TextView) hasViews.internalFindViewById(R.id.timeSL));
        timeFfL = ((TextView) hasViews.internalFindViewById(R.id.timeFfL));
        // detailsLayout, footer and header are RelativeLayouts; header and footer get click
        // listeners below, detailsLayout does not.
        detailsLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.detailsLayout));
        footer = ((RelativeLayout) hasViews.internalFindViewById(R.id.footer));
        header = ((RelativeLayout) hasViews.internalFindViewById(R.id.header));
        txtCanelOrder = ((TextView) hasViews.internalFindViewById(R.id.txtCanelOrder));
        // itemsRec is only looked up here; this method sets no layout manager or adapter on it.
        itemsRec = ((RecyclerView) hasViews.internalFindViewById(R.id.itemsRec));
        noattText = ((TextView) hasViews.internalFindViewById(R.id.noattText));
        attachments = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.attachments));
        flat = ((TextView) hasViews.internalFindViewById(R.id.flat));
        build = ((TextView) hasViews.internalFindViewById(R.id.build));
        landMark = ((TextView) hasViews.internalFindViewById(R.id.landMark));
        floor = ((TextView) hasViews.internalFindViewById(R.id.floor));
        Note = ((TextView) hasViews.internalFindViewById(R.id.Note));
        city = ((TextView) hasViews.internalFindViewById(R.id.city));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        governat = ((TextView) hasViews.internalFindViewById(R.id.governat));
        addresshint = ((TextView) hasViews.internalFindViewById(R.id.addresshint));
        revComment = ((TextView) hasViews.internalFindViewById(R.id.revComment));
        cantFL = ((TextView) hasViews.internalFindViewById(R.id.cantFL));
        // rel1 to rel5 and rateLay are bound without listeners.
        rel1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel1));
        rel2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel2));
        rel3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel3));
        rel4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel4));
        rel5 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel5));
        rateLay = ((RelativeLayout) hasViews.internalFindViewById(R.id.rateLay));
        // attach1 to attach5 are RoundedImageView instances; each gets its own listener below that
        // calls the method of the same name.
        attach1 = ((RoundedImageView) hasViews.internalFindViewById(R.id.attach1));
        attach2 = ((RoundedImageView) hasViews.internalFindViewById(R.id.attach2));
        attach3 = ((RoundedImageView) hasViews.internalFindViewById(R.id.attach3));
        attach4 = ((RoundedImageView) hasViews.internalFindViewById(R.id.attach4));
        attach5 = ((RoundedImageView) hasViews.internalFindViewById(R.id.attach5));
        // str1 to str5 receive listeners below, while st1 to st5 that follow are bound without
        // any.
        order_clock = ((ImageView) hasViews.internalFindViewById(R.id.order_clock));
        str1 = ((ImageView) hasViews.internalFindViewById(R.id.str1));
        str2 = ((ImageView) hasViews.internalFindViewById(R.id.str2));
        str3 = ((ImageView) hasViews.internalFindViewById(R.id.str3));
        str4 = ((ImageView) hasViews.internalFindViewById(R.id.str4));
        str5 = ((ImageView) hasViews.internalFindViewById(R.id.str5));
        st1 = ((ImageView) hasViews.internalFindViewById(R.id.st1));
        st2 = ((ImageView) hasViews.internalFindViewById(R.id.st2));
        st3 = ((ImageView) hasViews.internalFindViewById(R.id.st3));
        st4 = ((ImageView) hasViews.internalFindViewById(R.id.st4));
        st5 = ((ImageView) hasViews.internalFindViewById(R.id.st5));
        // Of these seven CardViews, only sendComplain gets a click listener here.
        createLog = ((CardView) hasViews.internalFindViewById(R.id.createLog));
        preparLog = ((CardView) hasViews.internalFindViewById(R.id.preparLog));
        acceptLog = ((CardView) hasViews.internalFindViewById(R.id.acceptLog));
        deliverLog = ((CardView) hasViews.internalFindViewById(R.id.deliverLog));
        sendComplain = ((CardView) hasViews.internalFindViewById(R.id.sendComplain));
        ifdeliverLog = ((CardView) hasViews.internalFindViewById(R.id.ifdeliverLog));
        cancelLog = ((CardView) hasViews.internalFindViewById(R.id.cancelLog));
        ratedon = ((RelativeLayout) hasViews.internalFindViewById(R.id.ratedon));
        // comment is the only EditText bound here, so the view with that id must be an EditText or
        // the cast fails.
        comment = ((EditText) hasViews.internalFindViewById(R.id.comment));
        logLay = ((ScrollView) hasViews.internalFindViewById(R.id.logLay));
        // yOrder, NOrder and ratOkay are kept only in locals; they serve just to attach listeners,
        // and this method assigns no field for them.
        View _view_yOrder = hasViews.internalFindViewById(R.id.yOrder);
        View _view_NOrder = hasViews.internalFindViewById(R.id.NOrder);
        View _view_ratOkay = hasViews.internalFindViewById(R.id.ratOkay);
        // Each listener block checks for null, so a layout lacking that id leaves the handler
        // unattached instead of throwing NullPointerException.
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // backIcon also names the TextView field; the parentheses select the
                    // superclass's no-argument handler method.
                    NewOrderScreen_.this.backIcon();
                }

            }
            );
        }
        if (txtCanelOrder!= null) {
            txtCanelOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.txtCanelOrder();
                }

            }
            );
        }
        // The header and footer handlers receive the clicked view; every other handler here takes
        // no argument.
        if (header!= null) {
            header.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.header(view);
                }

            }
            );
        }
        if (footer!= null) {
            footer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.footer(view);
                }

            }
            );
        }
        if (sendComplain!= null) {
            sendComplain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.sendComplain();
                }

            }
            );
        }
        // Five separate listeners, one per attachment view, each forwarding to its own method
        // rather than to a shared one with an index.
        if (attach1!= null) {
            attach1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.attach1();
                }

            }
            );
        }
        if (attach2!= null) {
            attach2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.attach2();
                }

            }
            );
        }
        if (attach3!= null) {
            attach3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.attach3();
                }

            }
            );
        }
        if (attach4!= null) {
            attach4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.attach4();
                }

            }
            );
        }
        if (attach5!= null) {
            attach5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.attach5();
                }

            }
            );
        }
        // The listener is set on the local view, and the click reaches the superclass's yOrder
        // method.
        if (_view_yOrder!= null) {
            _view_yOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.yOrder();
                }

            }
            );
        }
        if (_view_NOrder!= null) {
            _view_NOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.NOrder();
                }

            }
            );
        }
        // ratOkay likewise exists only as a local and forwards to the method of the same name.
        if (_view_ratOkay!= null) {
            _view_ratOkay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.ratOkay();
                }

            }
            );
        }
        // str1 to str5 each forward to the method of the same name.
        if (str1!= null) {
            str1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.str1();
                }

            }
            );
        }
        if (str2!= null) {
            str2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.str2();
                }

            }
            );
        }
        if (str3!= null) {
            str3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.str3();
                }

            }
            );
        }
        if (str4!= null) {
            str4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.str4();
                }

            }
            );
        }
        if (str5!= null) {
            str5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NewOrderScreen_.this.str5();
                }

            }
            );
        }
        // AfterViews runs after every field and listener is set; each later setContentView call
        // fires the notifier again, which repeats the whole binding and AfterViews.
        AfterViews();
    }

    /**
     * Holds an optional support fragment; the intent and context it uses come from the
     * ActivityIntentBuilder constructor.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewOrderScreen_.IntentBuilder_>
    {

        /**
         * Non-null only when built from a fragment; startForResult checks it before the context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewOrderScreen_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // fragment.getActivity() becomes the context, so the fragment must be attached to an
            // activity when this runs.
            super(fragment.getActivity(), NewOrderScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing through the fragment sends the result to the fragment's onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat passes the request code along with lastOptions as the options
                    // Bundle.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so the request code and
                    // options are dropped and a plain start is used.
                    context.startActivity(intent);
                }
            }
            // Every branch returns a PostActivityStarter that wraps the same context.
            return new PostActivityStarter(context);
        }

    }

}
