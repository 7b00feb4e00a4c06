/*
 * Subclass of RestuarantItemActivity that binds the layout views to the parent's fields, attaches
 * the click handlers and offers an intent builder for starting the screen. onCreate registers this
 * instance with its own OnViewChangedNotifier, runs the parent's onCreate and then sets the
 * content view. Every setContentView overload notifies the listener, so onViewChanged looks up
 * each view, wires clicks to add, min, sendReq and backIcon, and finally calls afterViews.
 * IntentBuilder_ starts the activity from either a Context or a support Fragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestuarantItemActivity_ extends RestuarantItemActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; setContentView fires it so that onViewChanged runs once the layout
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier so that init_ registers this activity
        // with onViewChangedNotifier_. The previous notifier is restored right after, so later
        // registrations go to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflated after super.onCreate, so objectId, quamelinParameters and user are already set
        // when afterViews runs.
        setContentView(R.layout.activity_restuarant_item);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after inflation, so calling setContentView again rebinds the
        // views and reruns afterViews, which fetches the item again.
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

    public static RestuarantItemActivity_ .IntentBuilder_ intent(Context context) {
        return new RestuarantItemActivity_ .IntentBuilder_(context);
    }

    public static RestuarantItemActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new RestuarantItemActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null; the click wiring below skips null views.
        recApp = ((RecyclerView) hasViews.internalFindViewById(R.id.recApp));
        recTypes = ((RecyclerView) hasViews.internalFindViewById(R.id.recTypes));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        finalPrice = ((TextView) hasViews.internalFindViewById(R.id.finalPrice));
        Price = ((TextView) hasViews.internalFindViewById(R.id.Price));
        priceLin = ((LinearLayout) hasViews.internalFindViewById(R.id.priceLin));
        spe1 = ((ImageView) hasViews.internalFindViewById(R.id.spe1));
        min = ((ImageView) hasViews.internalFindViewById(R.id.min));
        add = ((ImageView) hasViews.internalFindViewById(R.id.add));
        select = ((TextView) hasViews.internalFindViewById(R.id.select));
        des = ((TextView) hasViews.internalFindViewById(R.id.des));
        totalPriceee = ((TextView) hasViews.internalFindViewById(R.id.totalPriceee));
        con = ((TextView) hasViews.internalFindViewById(R.id.con));
        addNote = ((EditText) hasViews.internalFindViewById(R.id.addNote));
        pre = ((TextView) hasViews.internalFindViewById(R.id.pre));
        mytext = ((TextView) hasViews.internalFindViewById(R.id.mytext));
        // sendReq has no field, so its view is looked up only to attach the listener.
        View view_sendReq = hasViews.internalFindViewById(R.id.sendReq);
        if (add!= null) {
            add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RestuarantItemActivity_.this.add();
                }

            }
            );
        }
        if (min!= null) {
            min.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RestuarantItemActivity_.this.min();
                }

            }
            );
        }
        if (view_sendReq!= null) {
            view_sendReq.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RestuarantItemActivity_.this.sendReq();
                }

            }
            );
        }
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RestuarantItemActivity_.this.backIcon();
                }

            }
            );
        }
        // Runs last, so afterViews sees every bound field and every attached listener.
        afterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of a different type fails with ClassCastException at the
        // assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RestuarantItemActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RestuarantItemActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity serves as the context. The fragment is kept so that a result
            // goes to the fragment's onActivityResult.
            super(fragment.getActivity(), RestuarantItemActivity_.class);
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
                    // A non-Activity context cannot receive a result, so the activity starts
                    // normally and requestCode is ignored.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
