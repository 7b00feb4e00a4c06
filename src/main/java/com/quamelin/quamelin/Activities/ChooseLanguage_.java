/*
 * Subclass that carries out the view lookups and click wiring declared by ChooseLanguage's
 * annotations, and offers an intent builder for launching the screen. onCreate routes view-change
 * notifications to this instance, runs ChooseLanguage.onCreate so the font interceptor exists,
 * then sets the layout. Each setContentView overload fires onViewChanged, which binds select1 and
 * select2, attaches the go, arabic and english click handlers and calls afterViews last. Because
 * afterViews may finish the activity at once, the click wiring is already in place but is never
 * used in that case.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseLanguage_
    extends ChooseLanguage
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, so only this activity's content changes reach onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ registers the listener, then restores the
        // previous one once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the font interceptor is configured in super.onCreate, so the inflated views
        // receive the default font.
        setContentView(R.layout.activity_choose_language);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a type mismatch shows up as ClassCastException at the cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change rebinds the fields and reruns afterViews, including
        // its locale change and saved-choice redirect.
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

    public static com.quamelin.quamelin.Activities.ChooseLanguage_.IntentBuilder_ intent(Context context) {
        return new com.quamelin.quamelin.Activities.ChooseLanguage_.IntentBuilder_(context);
    }

    public static com.quamelin.quamelin.Activities.ChooseLanguage_.IntentBuilder_ intent(Fragment supportFragment) {
        return new com.quamelin.quamelin.Activities.ChooseLanguage_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Kept in fields because arabic() and english() load the selection markers into them.
        select1 = ((ImageView) hasViews.internalFindViewById(R.id.select1));
        select2 = ((ImageView) hasViews.internalFindViewById(R.id.select2));
        // The three buttons are needed only for their clicks, so they stay local; a missing id
        // leaves its button without a listener.
        View view_go = hasViews.internalFindViewById(R.id.go);
        View view_arabic = hasViews.internalFindViewById(R.id.arabic);
        View view_english = hasViews.internalFindViewById(R.id.english);
        if (view_go!= null) {
            view_go.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    go();
                }

            }
            );
        }
        if (view_arabic!= null) {
            view_arabic.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    arabic();
                }

            }
            );
        }
        if (view_english!= null) {
            view_english.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    english();
                }

            }
            );
        }
        // Runs last, so select1 and select2 are bound before afterViews can redirect or the
        // handlers can touch them.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChooseLanguage_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChooseLanguage_.class);
        }

        public IntentBuilder_(Fragment supportFragment) {
            // The fragment's activity provides the context, and the fragment is kept so a result
            // started through it returns to the fragment.
            super(supportFragment.getActivity(), ChooseLanguage_.class);
            fragmentSupport_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
