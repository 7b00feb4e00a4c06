/*
 * Binds the views and click handlers declared on Resturant_Order_screen_review and provides an
 * intent builder for launching it. onCreate registers this object on its own notifier while the
 * base onCreate runs, then calls setContentView. Every setContentView variant fires the notifier,
 * which calls onViewChanged. onViewChanged assigns each view field, attaches click listeners and
 * finally calls AfterViews.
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

public final class Resturant_Order_screen_review_
        extends Resturant_Order_screen_review
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that init_ registers on it. The previous
        // notifier is restored after the base onCreate, keeping the registration scoped to this
        // activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView comes after the base onCreate, so the intent extras are already read when
        // AfterViews runs.
        setContentView(R.layout.resturant_activity_order_screen_review);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a caller asking for the wrong view type fails only when it
        // uses the result.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so calling any of them again rebinds all fields
        // and runs AfterViews again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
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
        // A view missing from the layout stays null and gets no listener instead of throwing.
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Resturant_Order_screen_review_.this.backIcon(view);
                }
            });
        }
        if (txtStartRequest != null) {
            txtStartRequest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Resturant_Order_screen_review_.this.txtStartRequest(view);
                }
            });
        }
        // Called last so every field it touches is already assigned.
        AfterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Resturant_Order_screen_review_.class);
        }

        /**
         * Uses the fragment's activity as context but keeps the fragment so results are delivered
         * to it rather than to the activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), Resturant_Order_screen_review_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing follows the source. A fragment receives its own result, and an Activity
            // context starts for result with any stored options. Any other context starts plainly,
            // so requestCode is ignored and no result comes back.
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
