/*
 * Wraps RestuarantOrder_screen_review so that its view fields, click handlers and AfterViews are
 * connected to the activity_order_screen_review layout. The parent's onCreate runs while this
 * instance's notifier is in place. After that, setContentView inflates the layout and fires the
 * notifier. onViewChanged then finds every declared view and attaches click listeners for back,
 * backIcon and txtStartRequest. Only after that does it call AfterViews, which reads the extras
 * and builds the adapter. The static intent factories return a builder for this subclass, so
 * callers must start this class and not the parent.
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

public final class RestuarantOrder_screen_review_
    extends RestuarantOrder_screen_review
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so this activity's listener
        // registration stays tied to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation comes after the parent's onCreate has set up the locale, the fonts and Fresco.
        // The override below then notifies listeners, which triggers the view binding.
        setContentView(R.layout.activity_order_screen_review);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The notifier's listeners look up views through this.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static RestuarantOrder_screen_review_.IntentBuilder_ intent(Context context) {
        return new RestuarantOrder_screen_review_.IntentBuilder_(context);
    }

    public static RestuarantOrder_screen_review_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RestuarantOrder_screen_review_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is cast to the parent's field type, so a layout widget of another type throws
        // ClassCastException. Ids missing from the layout leave the field null.
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        itemRec = ((RecyclerView) hasViews.internalFindViewById(R.id.itemRec));
        txtStartRequest = ((TextView) hasViews.internalFindViewById(R.id.txtStartRequest));
        imageView1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView1));
        imageView2 = ((ImageView) hasViews.internalFindViewById(R.id.imageView2));
        imageView3 = ((ImageView) hasViews.internalFindViewById(R.id.imageView3));
        imageView4 = ((ImageView) hasViews.internalFindViewById(R.id.imageView4));
        imageView5 = ((ImageView) hasViews.internalFindViewById(R.id.imageView5));
        textViewwww = ((TextView) hasViews.internalFindViewById(R.id.textViewwww));
        note = ((TextView) hasViews.internalFindViewById(R.id.note));
        back = ((TextView) hasViews.internalFindViewById(R.id.back));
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
        // A listener is attached only when the view exists in the layout. This is unlike
        // AfterViews, which uses backIcon, textViewwww and rel1–rel5 without null checks, so those
        // ids must be present.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Sends the current items back to the caller with result code 30 and closes
                    // the screen.
                    RestuarantOrder_screen_review_.this.back();
                }

            }
            );
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RestuarantOrder_screen_review_.this.backIcon(view);
                }

            }
            );
        }
        if (txtStartRequest != null) {
            txtStartRequest.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Goes to the parent's handler, which either continues to the location screen
                    // or shows the minimum-charge dialog.
                    RestuarantOrder_screen_review_.this.txtStartRequest(view);
                }

            }
            );
        }
        // Called last, so every field and listener is in place before the extras are read and the
        // adapter is built. Until then a tap on back would find no adapter.
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RestuarantOrder_screen_review_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RestuarantOrder_screen_review_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the launch context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), RestuarantOrder_screen_review_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment launches come first so the result reaches the fragment. An Activity context
            // uses ActivityCompat with any stored options. Any other Context cannot receive a
            // result, so it starts normally and requestCode is lost.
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
