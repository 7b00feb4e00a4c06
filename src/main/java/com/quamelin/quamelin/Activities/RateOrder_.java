/*
 * Subclass of RateOrder that sets the rating layout, fills the base class's view fields and
 * connects each clickable view to its handler. onCreate makes this activity's own
 * OnViewChangedNotifier current while the base onCreate runs, registering the activity on it, then
 * restores the previous notifier and sets activity_rate_order. Each setContentView overload fires
 * the notifier, and onViewChanged assigns the nine view fields, binds the five stars and the send
 * image to the base methods of the same name, then calls afterViews(). Because the base onCreate
 * has already decoded the star bitmaps and loaded the user by then, star clicks and sends can use
 * them. The static intent factories return an IntentBuilder_ that launches this activity from a
 * Context or a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class RateOrder_
    extends RateOrder
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is current hear its
     * notifyViewChanged calls.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored after the base onCreate; init_ must
        // run between the swap and the restore so registration lands on onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base onCreate, so p, user and both star bitmaps already exist when
        // onViewChanged and afterViews run.
        setContentView(R.layout.activity_rate_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type fails with ClassCastException at the assignment, and
        // an id missing from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing the notifier after super.setContentView lets onViewChanged find views in the new
        // tree; the other overloads keep the same order.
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

    public static RateOrder_.IntentBuilder_ intent(Context context) {
        return new RateOrder_.IntentBuilder_(context);
    }

    public static RateOrder_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RateOrder_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // imRating is only looked up; no click handler is bound to it.
        imRating = ((ImageView) hasViews.internalFindViewById(R.id.imRating));
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        star1 = ((ImageView) hasViews.internalFindViewById(R.id.star1));
        star2 = ((ImageView) hasViews.internalFindViewById(R.id.star2));
        star3 = ((ImageView) hasViews.internalFindViewById(R.id.star3));
        star4 = ((ImageView) hasViews.internalFindViewById(R.id.star4));
        star5 = ((ImageView) hasViews.internalFindViewById(R.id.star5));
        editReview = ((EditText) hasViews.internalFindViewById(R.id.editReview));
        // The send image is both stored in the field and, below, bound to imSendReview(), which
        // posts the rating.
        imSendReview = ((ImageView) hasViews.internalFindViewById(R.id.imSendReview));
        {
            View view = hasViews.internalFindViewById(R.id.star1);
            // Each block binds one view only if it exists, so a layout lacking that id leaves the
            // click unhandled rather than throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Delegates to the base handler, which sets rating to 1 and repaints the
                        // stars.
                        RateOrder_.this.star1();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.star2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RateOrder_.this.star2();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.star3);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RateOrder_.this.star3();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.star4);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RateOrder_.this.star4();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.star5);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RateOrder_.this.star5();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imSendReview);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Sends the rating and review as they stand at the moment of the tap.
                        RateOrder_.this.imSendReview();
                    }

                }
                );
            }
        }
        // Runs after every field and click binding, so afterViews can set fonts on
        // txtActivityTitle and editReview.
        afterViews();
    }

    /**
     * Holds the Intent for RateOrder_; callers add the requestId extra on it before starting.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RateOrder_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RateOrder_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the Context, and the fragment is kept so it can
            // launch the activity itself.
            super(fragment.getActivity(), RateOrder_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment first, so the result returns to it; else an Activity context starts for
            // result with any lastOptions; else a plain Context can only startActivity and
            // requestCode is dropped.
            if (fragmentSupport_ != null) {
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
