/*
 * Generated subclass of LocateUser that binds its views and clicks. onCreate swaps in its own
 * notifier, registers this activity as a listener, runs the parent onCreate, puts the previous
 * notifier back and only then sets the layout. Setting the layout fires onViewChanged, which looks
 * up each view field, attaches click listeners to the views that exist and finally calls
 * AfterViews. IntentBuilder_ builds the intent that starts this class from a context or a support
 * fragment.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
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

public final class LocateUser_
        extends LocateUser
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; every setContentView overload tells it the views changed,
     * which leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the notifier swapped in here, so it must run before the
        // previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent onCreate, so preferences, locale and fonts are ready
        // before views are bound and AfterViews runs.
        setContentView(R.layout.activity_locate_user);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type has to match the real view class, or a
        // ClassCastException follows.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after setting content, so any replaced content is bound again and
     * AfterViews runs again.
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

    public static LocateUser_.IntentBuilder_ intent(Context context) {
        return new LocateUser_.IntentBuilder_(context);
    }

    public static LocateUser_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LocateUser_.IntentBuilder_(supportFragment);
    }

    /**
     * Ids missing from the layout give null; the null checks skip those listeners, while fields
     * used in AfterViews are assumed present.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        getLocation = ((ImageView) hasViews.internalFindViewById(R.id.getLocation));
        countryName = ((TextView) hasViews.internalFindViewById(R.id.countryName));
        townNmae = ((TextView) hasViews.internalFindViewById(R.id.townNmae));
        backIcon = ((TextView) hasViews.internalFindViewById(R.id.backIcon));
        mail = ((TextView) hasViews.internalFindViewById(R.id.mail));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        type = ((SearchView) hasViews.internalFindViewById(R.id.type));
        recArea = ((RecyclerView) hasViews.internalFindViewById(R.id.recArea));
        selectArea = ((RelativeLayout) hasViews.internalFindViewById(R.id.selectArea));
        noti = ((RelativeLayout) hasViews.internalFindViewById(R.id.noti));
        mailll = ((RelativeLayout) hasViews.internalFindViewById(R.id.mailll));
        changLoc = ((CardView) hasViews.internalFindViewById(R.id.changLoc));
        View view_ok = hasViews.internalFindViewById(R.id.ok);
        View view_notifyMe = hasViews.internalFindViewById(R.id.notifyMe);
        View view_close = hasViews.internalFindViewById(R.id.close);
        View view_mailBack = hasViews.internalFindViewById(R.id.mailBack);
        View view_sendMail = hasViews.internalFindViewById(R.id.sendMail);
        if (view_ok != null) {
            view_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.ok();
                }
            });
        }
        if (changLoc != null) {
            changLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.changLoc();
                }
            });
        }
        if (view_notifyMe != null) {
            view_notifyMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.notifyMe();
                }
            });
        }
        if (getLocation != null) {
            getLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.getLocation();
                }
            });
        }
        if (countryName != null) {
            countryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.countryName();
                }
            });
        }
        if (townNmae != null) {
            townNmae.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.townNmae();
                }
            });
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.back();
                }
            });
        }
        if (view_close != null) {
            view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.close();
                }
            });
        }
        if (view_mailBack != null) {
            view_mailBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.mailBack();
                }
            });
        }
        if (view_sendMail != null) {
            view_sendMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocateUser_.this.sendMail();
                }
            });
        }
        // Called last, so every field and click listener is in place before the parent's setup
        // uses them.
        AfterViews();
    }

    /**
     * Builds intents aimed at LocateUser_; a support fragment, when given, is kept so results
     * return to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LocateUser_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LocateUser_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LocateUser_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A fragment sends the result to itself; an activity context starts through ActivityCompat
         * with any stored options. Any other context cannot receive a result, so it starts a plain
         * activity and requestCode is ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
