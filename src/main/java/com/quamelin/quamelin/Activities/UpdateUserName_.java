/*
 * Wires the annotated UpdateUserName screen to its views and provides builders for starting it.
 * During onCreate it installs its own view-change notifier, registers itself, and then sets the
 * layout. That triggers onViewChanged, which looks up first, last and update and then calls
 * AfterViews. The nested builder starts the screen from either a Context or a support Fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateUserName_
extends UpdateUserName
implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in only while init_ and super.onCreate run, so the
        // registration lands on it; afterwards the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the progress dialog already exists when the
        // views are bound and the click listener is attached.
        setContentView(R.layout.activity_update_user_name);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload sends the notification, so the fields are looked up again
        // whenever the layout is replaced.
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

    public static UpdateUserName_.IntentBuilder_ intent(Context context) {
        return new UpdateUserName_.IntentBuilder_(context);
    }

    public static UpdateUserName_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UpdateUserName_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        first = ((EditText) hasViews.internalFindViewById(R.id.first));
        last = ((EditText) hasViews.internalFindViewById(R.id.last));
        update = ((Button) hasViews.internalFindViewById(R.id.update));
        // AfterViews dereferences update, so the layout must contain a view with that id.
        AfterViews();
    }

    public static class IntentBuilder_
    extends ActivityIntentBuilder<UpdateUserName_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateUserName_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragmentSupport.getActivity(), UpdateUserName_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment path lets the result reach that fragment; an Activity context gets a
            // result through ActivityCompat with any stored options; any other context falls back
            // to startActivity, and no result comes back.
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
