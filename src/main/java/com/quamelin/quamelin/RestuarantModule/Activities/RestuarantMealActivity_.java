/*
 * Wraps RestuarantMealActivity so its view fields are filled in and afterViews runs once the
 * activity_restuarant_meal layout is inflated. During the parent's onCreate it swaps in its own
 * notifier so that init_ registers this activity as a view listener. Each setContentView override
 * fires that notifier, which calls onViewChanged to look up recApp, recTypes and backIcon. The
 * static intent factories return a builder that targets this subclass, so the bindings happen only
 * when this class is the one started.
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
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestuarantMealActivity_
    extends RestuarantMealActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The outer notifier is saved here and put back after super.onCreate, so the listener
        // registered by init_ goes to this instance's notifier and nothing leaks into any outer
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens only after the notifier is restored; the override below then notifies
        // listeners, so the view fields stay null until this line has run.
        setContentView(R.layout.activity_restuarant_meal);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listeners find views through Activity.findViewById; onViewChanged
        // depends on it.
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

    public static RestuarantMealActivity_.IntentBuilder_ intent(Context context) {
        return new RestuarantMealActivity_.IntentBuilder_(context);
    }

    public static RestuarantMealActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RestuarantMealActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the widget type the parent declares, so an id that points at a
        // different widget type throws ClassCastException. afterViews runs only after all three
        // fields are set.
        recApp = ((RecyclerView) hasViews.internalFindViewById(R.id.recApp));
        recTypes = ((RecyclerView) hasViews.internalFindViewById(R.id.recTypes));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RestuarantMealActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RestuarantMealActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the launch context, so the fragment must be attached
            // when this builder is made.
            super(fragment.getActivity(), RestuarantMealActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch comes first so the result reaches the fragment. Otherwise an
            // Activity context starts for a result with any options set on the builder. A plain
            // Context cannot receive a result, so it falls back to startActivity and requestCode
            // is dropped.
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
