/*
 * Subclass that binds ViewImage's annotated views and back-icon click, and is the class to launch.
 * Its onCreate registers it on its own notifier while the base onCreate runs, then inflates
 * activity_view_image. Each setContentView overload notifies it, and onViewChanged assigns the
 * three fields, wires the click and calls afterView. IntentBuilder_ starts the activity from a
 * Context or a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewImage_
    extends ViewImage
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets the current notifier, so this instance's notifier is
        // swapped in first and the previous one is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here leads through onViewChanged to afterView, which reads the intent extras,
        // so they must already be on the launching intent.
        setContentView(R.layout.activity_view_image);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a wrong view type fails where the result
        // is used.
        return ((T)findViewById(id));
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

    public static ViewImage_ .IntentBuilder_ intent(Context context) {
        return new ViewImage_ .IntentBuilder_(context);
    }

    public static ViewImage_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ViewImage_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups are not null-checked, so a missing id leaves its field null.
        imViewImage = ((ImageView) hasViews.internalFindViewById(R.id.imViewImage));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        rlProgress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProgress));
        {
            View view = hasViews.internalFindViewById(R.id.backIcon);
            // The click handler is attached only if the layout contains the back icon.
            if (view!= (null)) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ViewImage_.this.backIcon();
                    }

                }
                );
            }
        }
        // Runs after all fields and the click handler are set, since afterView uses imViewImage,
        // rlProgress and backIcon.
        afterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ViewImage_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ViewImage_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // at this point.
            super(fragment.getActivity(), ViewImage_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment origin first, then an Activity context with stored options; a non-Activity
            // context starts without a result and ignores requestCode.
            if (fragmentSupport_!= (null)) {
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
