/*
 * Binds the views and click handlers of FinishOrder through the AndroidAnnotations notifier
 * mechanism. onCreate makes this activity's OnViewChangedNotifier current while init_ registers
 * the activity. It then runs FinishOrder.onCreate, restores the previous notifier and sets the
 * activity_finish_order layout. Each setContentView overload notifies the listener, and
 * onViewChanged fills the parent's fields, routes star and send clicks to the parent's handlers
 * and calls AfterViews. IntentBuilder_ starts this activity from a Context or a support Fragment.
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
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinishOrder_
    extends FinishOrder
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. Only listeners registered while it is current are notified
     * on setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before init_, otherwise the activity registers on some other
        // notifier and its views are never bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // FinishOrder.onCreate sets up preferences, locale, the font interceptor and the user
        // before the layout is inflated, so the interceptor already applies to this layout.
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back keeps this activity's notifier from collecting
        // unrelated registrations.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so the star, message and send views are
        // bound and AfterViews reads the requestId extra.
        setContentView(R.layout.activity_finish_order);
    }

    /**
     * Unchecked cast to the caller's view type. An id that is not in the layout gives null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * super runs first so that the views exist. Each call then rebinds every field and listener
     * and reruns AfterViews.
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

    public static FinishOrder_.IntentBuilder_ intent(Context context) {
        return new FinishOrder_.IntentBuilder_(context);
    }

    public static FinishOrder_.IntentBuilder_ intent(Fragment fragment) {
        return new FinishOrder_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and the guards below skip
        // attaching a listener to it.
        sendOrder = ((TextView) hasViews.internalFindViewById(R.id.sendOrder));
        s1 = ((ImageView) hasViews.internalFindViewById(R.id.s1));
        s2 = ((ImageView) hasViews.internalFindViewById(R.id.s2));
        s3 = ((ImageView) hasViews.internalFindViewById(R.id.s3));
        s4 = ((ImageView) hasViews.internalFindViewById(R.id.s4));
        s5 = ((ImageView) hasViews.internalFindViewById(R.id.s5));
        messageee = ((EditText) hasViews.internalFindViewById(R.id.messageee));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        // Each star forwards its click to the parent handler of the same name, which sets rat and
        // redraws the stars.
        if (s1 != null) {
            s1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinishOrder_.this.s1(view);
                }

            }
            );
        }
        if (s2 != null) {
            s2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinishOrder_.this.s2(view);
                }

            }
            );
        }
        if (s3 != null) {
            s3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinishOrder_.this.s3(view);
                }

            }
            );
        }
        if (s4 != null) {
            s4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinishOrder_.this.s4(view);
                }

            }
            );
        }
        if (s5 != null) {
            s5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinishOrder_.this.s5(view);
                }

            }
            );
        }
        // The send view's click calls the parent's sendOrder, which starts finishOrder.
        if (sendOrder != null) {
            sendOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FinishOrder_.this.sendOrder(view);
                }

            }
            );
        }
        // Called only after every field and listener is set.
        AfterViews();
    }

    /**
     * Builds the Intent for FinishOrder_. A Fragment given to the constructor is kept so that the
     * result is delivered to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FinishOrder_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FinishOrder_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FinishOrder_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment receives the result itself. An Activity context uses ActivityCompat with any
         * stored options. Any other Context falls back to startActivity, which ignores requestCode
         * and returns no result.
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
