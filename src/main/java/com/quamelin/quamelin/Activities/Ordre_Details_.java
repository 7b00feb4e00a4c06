/*
 * Binds the views of Ordre_Details and starts it through a builder. onCreate makes this instance's
 * notifier the current one, registers itself on it, runs the parent onCreate, which parses the
 * intent extras, restores the previous notifier and then sets the layout. The setContentView
 * override then fires onViewChanged. That method fills the view fields, connects only the backIcon
 * click and calls AfterViews, so the parsed data is ready before any view is filled.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Ordre_Details_
    extends Ordre_Details
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance alone. The setContentView overrides fire it to trigger view
     * binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so ours is swapped in first and the
        // previous one is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the parent's onCreate, so typeOFScreen, medicineList and listOfPath are
        // parsed before AfterViews uses them. ViewPump is also initialized before this inflation.
        setContentView(R.layout.activity_ordre__details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched type fails at the caller's cast, and an unknown id returns
        // null.
        return ((T) findViewById(id));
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

    public static Ordre_Details_ .IntentBuilder_ intent(Context context) {
        return new Ordre_Details_ .IntentBuilder_(context);
    }

    public static Ordre_Details_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new Ordre_Details_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields missing from the layout become null, and AfterViews uses backIcon, itemRec and
        // the attachment views without checking them.
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        itemRec = ((RecyclerView) hasViews.internalFindViewById(R.id.itemRec));
        txt1 = ((ImageView) hasViews.internalFindViewById(R.id.txt1));
        txt2 = ((TextView) hasViews.internalFindViewById(R.id.txt2));
        promo = ((EditText) hasViews.internalFindViewById(R.id.promo));
        txtStartRequest = ((TextView) hasViews.internalFindViewById(R.id.txtStartRequest));
        messageee = ((EditText) hasViews.internalFindViewById(R.id.messageee));
        rel1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel1));
        rel2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel2));
        rel3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.rel3));
        imageView1 = ((ImageView) hasViews.internalFindViewById(R.id.imageView1));
        imageView2 = ((ImageView) hasViews.internalFindViewById(R.id.imageView2));
        num = ((TextView) hasViews.internalFindViewById(R.id.num));
        textViewwww = ((TextView) hasViews.internalFindViewById(R.id.textViewwww));
        // backIcon is the only view given a click handler, and it is wired only when present in
        // the layout.
        if (backIcon!= null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ordre_Details_ .this.backIcon(view);
                }
            });
        }
        // Invoked after every field above is assigned, which AfterViews depends on.
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<Ordre_Details_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Ordre_Details_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), Ordre_Details_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the fragment when one launched the screen; otherwise it goes to
            // an Activity context, and a plain start is used when the context is not an Activity.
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
