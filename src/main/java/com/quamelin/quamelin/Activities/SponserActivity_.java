/*
 * Subclass of SponserActivity that binds cardView and txt_Nav after the layout is set and launches
 * the activity through IntentBuilder_. onCreate makes its own notifier current while the parent's
 * onCreate runs, restores the previous one, then sets activity_sponser. Each setContentView
 * overload then calls onViewChanged. It routes clicks on the two views to the parent's handlers of
 * the same names and then calls AfterViews().
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SponserActivity_
    extends SponserActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored right after super.onCreate, so only registrations made during it go to
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers the binding and click wiring below.
        setContentView(R.layout.activity_sponser);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds both fields and rewires their clicks.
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

    public static SponserActivity_.IntentBuilder_ intent(Context context) {
        return new SponserActivity_.IntentBuilder_(context);
    }

    public static SponserActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SponserActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout has no such id; the null checks below then skip that
        // listener.
        cardView = ((CardView) hasViews.internalFindViewById(R.id.cardView));
        txt_Nav = ((TextView) hasViews.internalFindViewById(R.id.txt_Nav));
        // Each click handler passes the clicked view to the parent method named after the view.
        if (txt_Nav!= null) {
            txt_Nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SponserActivity_.this.txt_Nav(view);
                }
            });
        }
        if (cardView!= null) {
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SponserActivity_.this.cardView(view);
                }
            });
        }
        // Runs after both listeners are attached, so AfterViews() sees a fully wired screen.
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SponserActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SponserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SponserActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Through a fragment the result returns to it; otherwise an Activity context launches
            // with lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // For a non-Activity context a plain startActivity is used, so requestCode and
                    // lastOptions are ignored and no result is delivered.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
