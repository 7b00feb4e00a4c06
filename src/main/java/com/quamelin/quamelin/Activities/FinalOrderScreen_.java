/*
 * Binds the views and click handlers of FinalOrderScreen, using the AndroidAnnotations notifier
 * mechanism. onCreate makes this activity's own OnViewChangedNotifier current and registers the
 * activity on it through init_. It then runs the parent's onCreate, restores the previous notifier
 * and sets the activity_final_order_screen layout. Every setContentView overload then fires
 * onViewChanged, which looks up views by id, stores them in the parent's fields, attaches click
 * forwarding and calls AfterViews. The static intent methods return an IntentBuilder_ that starts
 * this activity from a Context or a support Fragment.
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

public final class FinalOrderScreen_
    extends FinalOrderScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listeners registered while it is the current
     * notifier. notifyViewChanged on it is what drives onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the target of the static
        // registerOnViewChangedListener and returns the old one. init_ must run after this swap,
        // or the activity would register on another notifier and onViewChanged would never fire
        // for its own layout.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later registrations elsewhere from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate, so view fields and click listeners
        // are bound once that setup has run.
        setContentView(R.layout.activity_final_order_screen);
    }

    /**
     * Lookup used by onViewChanged. The cast is unchecked, so a wrong view type shows up as a
     * ClassCastException where the result is assigned. A missing id yields null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload calls super first so that the new views exist before listeners are told. Every
     * call rebinds all fields and listeners and runs AfterViews again.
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

    public static FinalOrderScreen_.IntentBuilder_ intent(Context context) {
        return new FinalOrderScreen_.IntentBuilder_(context);
    }

    public static FinalOrderScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new FinalOrderScreen_.IntentBuilder_(fragment);
    }

    /**
     * Assigns each looked-up view to the parent field of the same name. A view absent from the
     * layout leaves its field null, and the null checks below then skip its listener.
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
        // imageView3, imageView4 and imageView5 are kept only in locals because they are needed
        // just to attach click handlers.
        View view = hasViews.internalFindViewById(R.id.imageView3);
        View view2 = hasViews.internalFindViewById(R.id.imageView4);
        View view3 = hasViews.internalFindViewById(R.id.imageView5);
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Forwards the clicked view to the parent's backIcon(View) handler. The txt1,
                    // txt2 and txtStartRequest handlers below also receive the view.
                    FinalOrderScreen_.this.backIcon(view);
                }

            }
            );
        }
        if (txt1 != null) {
            txt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinalOrderScreen_.this.txt1(view);
                }

            }
            );
        }
        if (txt2 != null) {
            txt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinalOrderScreen_.this.txt2(view);
                }

            }
            );
        }
        if (txtStartRequest != null) {
            txtStartRequest.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinalOrderScreen_.this.txtStartRequest(view);
                }

            }
            );
        }
        if (imageView1!= null) {
            imageView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The imageView handlers take no argument, so the clicked view is dropped.
                    FinalOrderScreen_.this.imageView1();
                }

            }
            );
        }
        if (imageView2!= null) {
            imageView2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinalOrderScreen_.this.imageView2();
                }

            }
            );
        }
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinalOrderScreen_.this.imageView3();
                }

            }
            );
        }
        if (view2 != null) {
            view2 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinalOrderScreen_.this.imageView4();
                }

            }
            );
        }
        if (view3 != null) {
            view3 .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinalOrderScreen_.this.imageView5();
                }

            }
            );
        }
        // Runs last, after every field and listener is in place, so AfterViews can use any bound
        // view that exists in the layout.
        AfterViews();
    }

    /**
     * Builds the Intent for this activity. It remembers a support Fragment when one was given, so
     * that results go back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FinalOrderScreen_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FinalOrderScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for the intent.
            super(fragment.getActivity(), FinalOrderScreen_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses how to launch. A fragment gets the result itself. An Activity context launches
         * through ActivityCompat with any stored options. Any other Context uses plain
         * startActivity, so the requestCode is ignored and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }  else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                }
                else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
