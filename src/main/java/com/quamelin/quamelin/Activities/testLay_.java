/*
 * Binds the order-status layout's widgets to the fields inherited from testLay and opens that
 * screen through an intent builder. onCreate installs this instance's notifier so that init_ can
 * register for layout changes, runs the parent's setup, restores the previous notifier and then
 * sets the layout. Each setContentView overload calls onViewChanged, which assigns every view
 * field by id, attaches click listeners for the back icon, the cancel text and the six buttons,
 * and finally calls AfterViews(). IntentBuilder_ chooses whether a result is delivered to a
 * fragment, to an activity or nowhere.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamelin.quamelin.R;
import com.wang.avi.AVLoadingIndicatorView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class testLay_ extends testLay
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; it fires onViewChanged whenever the content view is
     * replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ must happen while this notifier is installed, or onViewChanged
        // would never be called for this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // testLay.onCreate reads the extras and sets up fonts first, so both are ready when the
        // layout is inflated and AfterViews() runs.
        setContentView(R.layout.activity_test_lay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's assignment performs the cast; an id bound to another widget type throws
        // ClassCastException there.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as the listener on whichever notifier is current, which onCreate has
        // set to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is installed means a second setContentView would rebind every
        // field and attach new listeners.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points that return a builder with this class as the target; the builder needs a start
     * call to launch anything.
     */
    public static testLay_.IntentBuilder_ intent(Context context) {
        return new testLay_.IntentBuilder_(context);
    }

    public static testLay_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new testLay_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // Fields whose ids are missing from the layout stay null; only the clickable views below
        // are null-checked.
        txtCanelOrder = ((TextView) hasViews.internalFindViewById(R.id.txtCanelOrder));
        avi1 = ((AVLoadingIndicatorView) hasViews.internalFindViewById(R.id.avi1));
        avi2 = ((AVLoadingIndicatorView) hasViews.internalFindViewById(R.id.avi2));
        avi3 = ((AVLoadingIndicatorView) hasViews.internalFindViewById(R.id.avi3));
        avi4 = ((AVLoadingIndicatorView) hasViews.internalFindViewById(R.id.avi4));
        prog1 = ((ProgressBar) hasViews.internalFindViewById(R.id.prog1));
        prog2 = ((ProgressBar) hasViews.internalFindViewById(R.id.prog2));
        prog3 = ((ProgressBar) hasViews.internalFindViewById(R.id.prog3));
        prog4 = ((ProgressBar) hasViews.internalFindViewById(R.id.prog4));
        row1 = ((TextView) hasViews.internalFindViewById(R.id.row1));
        row2 = ((TextView) hasViews.internalFindViewById(R.id.row2));
        row3 = ((TextView) hasViews.internalFindViewById(R.id.row3));
        row4 = ((TextView) hasViews.internalFindViewById(R.id.row4));
        textView1 = ((TextView) hasViews.internalFindViewById(R.id.textView1));
        textView2 = ((TextView) hasViews.internalFindViewById(R.id.textView2));
        textView3 = ((TextView) hasViews.internalFindViewById(R.id.textView3));
        textView4 = ((TextView) hasViews.internalFindViewById(R.id.textView4));
        textView5 = ((TextView) hasViews.internalFindViewById(R.id.textView5));
        textView1a = ((TextView) hasViews.internalFindViewById(R.id.textView1a));
        textView2a = ((TextView) hasViews.internalFindViewById(R.id.textView2a));
        textView3a = ((TextView) hasViews.internalFindViewById(R.id.textView3a));
        textView4a = ((TextView) hasViews.internalFindViewById(R.id.textView4a));
        textView5a = ((TextView) hasViews.internalFindViewById(R.id.textView5a));
        imageView1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView1));
        imageView2 = ((ImageView) hasViews.internalFindViewById(R.id.imageView2));
        imageView3 = ((ImageView) hasViews.internalFindViewById(R.id.imageView3));
        imageView4 = ((ImageView) hasViews.internalFindViewById(R.id.imageView4));
        imageView5 = ((ImageView) hasViews.internalFindViewById(R.id.imageView5));
        imageView6 = ((ImageView) hasViews.internalFindViewById(R.id.imageView6));
        btn1 = ((Button) hasViews.internalFindViewById(R.id.btn1));
        btn2 = ((Button) hasViews.internalFindViewById(R.id.btn2));
        btn3 = ((Button) hasViews.internalFindViewById(R.id.btn3));
        btn4 = ((Button) hasViews.internalFindViewById(R.id.btn4));
        btn5 = ((Button) hasViews.internalFindViewById(R.id.btn5));
        btn6 = ((Button) hasViews.internalFindViewById(R.id.btn6));
        // Held only as a local because the parent declares no field for it; it is needed just to
        // attach the click handler.
        View view_backIcon = hasViews.internalFindViewById(R.id.backIcon);
        if (view_backIcon!= null) {
            view_backIcon.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    testLay_ .this.backIcon();
                }

            }
            );
        }
        // Each listener calls back into the parent's handler method of the same name.
        if (txtCanelOrder != null) {
            txtCanelOrder.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    testLay_ .this.txtCanelOrder();
                }

            }
            );
        }
        // Each button's click view is passed through to the handler, which ignores it.
        if (btn1 != null) {
            btn1.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    testLay_.this.btn1(view);
                }

            }
            );
        }
        if (btn2 != null) {
            btn2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    testLay_.this.btn2(view);
                }

            }
            );
        }
        if (btn3!= null) {
            btn3.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    testLay_.this.btn3(view);
                }

            }
            );
        }
        if (btn4 != null) {
            btn4.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    testLay_.this.btn4(view);
                }

            }
            );
        }
        if (btn5 != null) {
            btn5.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    testLay_.this.btn5(view);
                }

            }
            );
        }
        if (btn6 != null) {
            btn6.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    testLay_ .this.btn6(view);
                }

            }
            );
        }
        // Called after all fields and listeners are set, so the image and animation setup in
        // AfterViews() sees bound views.
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<testLay_.IntentBuilder_>
    {

        /**
         * Non-null only for the Fragment constructor, and then it takes priority in
         * startForResult.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, testLay_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), testLay_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment receives the result in its own callback, instead of the host activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // No result can come back here, so requestCode is unused on this path.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
