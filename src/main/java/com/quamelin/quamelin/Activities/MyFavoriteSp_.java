/*
 * Extends MyFavoriteSp so its three view fields are filled once content is set, and adds an intent
 * builder to start it. onCreate swaps onViewChangedNotifier_ in as the current notifier and
 * registers this activity through init_. It then runs MyFavoriteSp.onCreate for locale and font
 * setup, restores the previous notifier and sets activity_my_favorite_sp. Every setContentView
 * override notifies the listener, whose onViewChanged looks up the views and calls aftreViews.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFavoriteSp_
    extends MyFavoriteSp
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must precede init_, since registration goes to the current notifier; restoring
        // it afterwards leaves the previous notifier in place for others.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens after super.onCreate, so the ViewPump set up there is already
        // initialised.
        setContentView(R.layout.activity_my_favorite_sp);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged for each lookup; it returns null for an id absent from the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the superclass call ensures the views exist when onViewChanged
        // searches for them.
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

    public static MyFavoriteSp_.IntentBuilder_ intent(Context context) {
        return new MyFavoriteSp_.IntentBuilder_(context);
    }

    public static MyFavoriteSp_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MyFavoriteSp_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        itemRec = ((RecyclerView) hasViews.internalFindViewById(R.id.itemRec));
        empty = ((RelativeLayout) hasViews.internalFindViewById(R.id.empty));
        // aftreViews dereferences backIcon and itemRec, so a layout lacking either id fails there
        // with a NullPointerException.
        aftreViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyFavoriteSp_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyFavoriteSp_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the launch context, and the fragment is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), MyFavoriteSp_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment launches pass no options; Activity contexts go through ActivityCompat with
            // lastOptions; other contexts use startActivity, which ignores requestCode, so no
            // result is returned.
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
