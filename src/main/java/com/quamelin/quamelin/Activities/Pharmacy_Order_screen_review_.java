/*
 * Subclass of Pharmacy_Order_screen_review that binds the parent's view fields by id, attaches
 * click listeners that call the parent's handlers, and then runs AfterViews. onCreate registers
 * this instance with its own OnViewChangedNotifier, lets the parent read the extras, and only then
 * sets the layout. Each setContentView overload fires onViewChanged, which does the binding.
 * IntentBuilder_ builds intents aimed at this subclass from a Context or a support Fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Pharmacy_Order_screen_review_
        extends Pharmacy_Order_screen_review
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance: the listener registered in init_ is stored here and is
     * fired by every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one so that init_ registers on it, and
        // the previous notifier is restored after the parent's onCreate. setContentView comes
        // last, so the parent has already parsed items and attachmentSrc by the time onViewChanged
        // triggers AfterViews.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_pharmacy__order_screen_review);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to decides T, so a view of the wrong type
        // shows up as a ClassCastException at that assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after inflation, so that every view id can be found.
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
     * Entry points that return an intent builder aimed at this subclass.
     */
    public static Pharmacy_Order_screen_review_.IntentBuilder_ intent(Context context) {
        return new Pharmacy_Order_screen_review_.IntentBuilder_(context);
    }

    public static Pharmacy_Order_screen_review_.IntentBuilder_ intent(Fragment supportFragment) {
        return new Pharmacy_Order_screen_review_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned from the current layout; an id missing from the layout leaves its
        // field null.
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        itemRec = ((RecyclerView) hasViews.internalFindViewById(R.id.itemRec));
        txtStartRequest = ((TextView) hasViews.internalFindViewById(R.id.txtStartRequest));
        imageView1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView1));
        imageView2 = ((ImageView) hasViews.internalFindViewById(R.id.imageView2));
        imageView3 = ((ImageView) hasViews.internalFindViewById(R.id.imageView3));
        imageView4 = ((ImageView) hasViews.internalFindViewById(R.id.imageView4));
        imageView5 = ((ImageView) hasViews.internalFindViewById(R.id.imageView5));
        textViewwww = ((TextView) hasViews.internalFindViewById(R.id.textViewwww));
        rel1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel1));
        rel2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel2));
        rel3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel3));
        rel4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel4));
        rel5 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel5));
        del1 = ((ImageView) hasViews.internalFindViewById(R.id.del1));
        del2 = ((ImageView) hasViews.internalFindViewById(R.id.del2));
        del3 = ((ImageView) hasViews.internalFindViewById(R.id.del3));
        del4 = ((ImageView) hasViews.internalFindViewById(R.id.del4));
        del5 = ((ImageView) hasViews.internalFindViewById(R.id.del5));
        attachLin1 = ((LinearLayout) hasViews.internalFindViewById(R.id.attachLin1));
        attachLin2 = ((LinearLayout) hasViews.internalFindViewById(R.id.attachLin2));
        // A click listener is attached only when its view exists, and each one forwards to the
        // parent method of the same name.
        View view_backIcon = hasViews.internalFindViewById(R.id.backIcon);
        if (view_backIcon!= null) {
            view_backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Pharmacy_Order_screen_review_.this.backIcon(view);
                }

            });
        }
        View view_txtStartRequest = hasViews.internalFindViewById(R.id.txtStartRequest);
        if (view_txtStartRequest!= null) {
            view_txtStartRequest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Pharmacy_Order_screen_review_.this.txtStartRequest(view);
                }

            });
        }
        View view_del1 = hasViews.internalFindViewById(R.id.del1);
        if (view_del1!= null) {
            view_del1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Pharmacy_Order_screen_review_.this.del1(view);
                }

            });
        }
        View view_del2 = hasViews.internalFindViewById(R.id.del2);
        if (view_del2!= null) {
            view_del2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Pharmacy_Order_screen_review_.this.del2(view);
                }

            });
        }
        View view_del3 = hasViews.internalFindViewById(R.id.del3);
        if (view_del3!= null) {
            view_del3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Pharmacy_Order_screen_review_.this.del3(view);
                }

            });
        }
        View view_del4 = hasViews.internalFindViewById(R.id.del4);
        if (view_del4!= null) {
            view_del4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Pharmacy_Order_screen_review_.this.del4(view);
                }

            });
        }
        View view_del5 = hasViews.internalFindViewById(R.id.del5);
        if (view_del5!= null) {
            view_del5.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Pharmacy_Order_screen_review_.this.del5(view);
                }

            });
        }
        // Runs last so that every field above is assigned before setItem and setAttachment use
        // them.
        AfterViews();
    }

    /**
     * Builds an intent for this activity and starts it from either a support fragment or a
     * context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<Pharmacy_Order_screen_review_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Pharmacy_Order_screen_review_.class);
        }

        /**
         * Keeps the fragment so that startForResult sends the result to the fragment's
         * onActivityResult rather than to its activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), Pharmacy_Order_screen_review_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first, then an Activity context together with any options set
            // on the builder. A plain Context can only call startActivity, so requestCode is
            // dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned so the caller can chain calls that run after the start on the same context.
            return new PostActivityStarter(context);
        }

    }

}
