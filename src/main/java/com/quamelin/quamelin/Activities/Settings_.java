/*
 * Ties the many view fields of Settings to activity_settings and forwards fourteen clicks.
 * onCreate swaps in this instance's notifier, registers the activity via init_, runs
 * Settings.onCreate, restores the previous notifier and sets the layout. Every setContentView
 * overload then drives onViewChanged. onViewChanged assigns the display texts, edit fields, row
 * containers and icons, wires each non-null clickable view to the Settings method of the same
 * name, and calls afterViews last. IntentBuilder_ builds Intents for this class from a Context or
 * a support Fragment.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quamelin.quamelin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds every view field of Settings and wires its click handlers each time content is set, then
 * calls afterViews. Start this class, not Settings.
 */
public final class Settings_ extends Settings
        implements HasViews, OnViewChangedListener {

    /**
     * The notifier this activity registers on in init_; its listener list is what drives
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ registers the listener and
        // super.onCreate runs; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must follow the swap, because registration goes to the notifier current at that moment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the old notifier back keeps registrations made later, by other components, off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Set after super.onCreate, so the locale Settings.onCreate picks applies to the inflated
        // layout, and the fields are still null while Settings.onCreate runs.
        setContentView(R.layout.activity_settings);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the assigned field decides the type, so a layout view of another class
        // throws ClassCastException at that assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to whichever notifier is current when called.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinds every field and rewires every click whenever the content view is replaced, so
        // the fields then point at the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same notification for a view added with layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The same for a bare view; no overload skips onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Start point for this screen, for example Settings_.intent(this).start().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * From a fragment, a result requested with startForResult returns to that fragment.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Called from notifyViewChanged, so it runs once per setContentView call, not once per
     * activity.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and its click is then not wired.
        saveEdits = ((Button) hasViews.internalFindViewById(R.id.saveEdits));
        // Assignments run in field order, so a view of the wrong class throws at its cast and
        // leaves the later fields unset.
        txtShowEmail = ((TextView) hasViews.internalFindViewById(R.id.txtShowEmail));
        txtShowphone = ((TextView) hasViews.internalFindViewById(R.id.txtShowphone));
        txtBackIcon = ((TextView) hasViews.internalFindViewById(R.id.txtBackIcon));
        txtActivityTitle = ((TextView) hasViews.internalFindViewById(R.id.txtActivityTitle));
        txtShowPassword = ((TextView) hasViews.internalFindViewById(R.id.txtShowPassword));
        txtChangeLanguage = ((TextView) hasViews.internalFindViewById(R.id.txtChangeLanguage));
        txtAccountSettings = ((TextView) hasViews.internalFindViewById(R.id.txtAccountSettings));
        txtAppSettings = ((TextView) hasViews.internalFindViewById(R.id.txtAppSettings));
        txtLanguage = ((TextView) hasViews.internalFindViewById(R.id.txtLanguage));
        txtLanguageEfta = ((TextView) hasViews.internalFindViewById(R.id.txtLanguageEfta));
        // The first and second name display views are cast to EditText, so the layout must declare
        // them as EditText or a subclass of it.
        txtShowFirstName = ((EditText) hasViews.internalFindViewById(R.id.txtShowFirstName));
        txtShowSecondName = ((EditText) hasViews.internalFindViewById(R.id.txtShowSecondName));
        editOldPassword = ((EditText) hasViews.internalFindViewById(R.id.editOldPassword));
        editNewPassword = ((EditText) hasViews.internalFindViewById(R.id.editNewPassword));
        editEmail = ((EditText) hasViews.internalFindViewById(R.id.editEmail));
        editFirstName = ((EditText) hasViews.internalFindViewById(R.id.editFirstName));
        editSecondName = ((EditText) hasViews.internalFindViewById(R.id.editSecondName));
        editphone = ((EditText) hasViews.internalFindViewById(R.id.editphone));
        // Row containers; among them only rlChangeLanguage gets a click handler below.
        rlShowFirstName = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlShowFirstName));
        rlEditFirstName = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlEditFirstName));
        rlShowSecondName = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlShowSecondName));
        rlEditSecondName = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlEditSecondName));
        rlShowEmail = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlShowEmail));
        rlEditEmail = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlEditEmail));
        rlEditPassword = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlEditPassword));
        rlShowPassword = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlShowPassword));
        rlPassword = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlPassword));
        rlChangeLanguage = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlChangeLanguage));
        rlEditphone = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlEditphone));
        rlShowphone = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlShowphone));
        // Every edit and save icon, and editImage, gets its own handler below.
        editImage = ((ImageView) hasViews.internalFindViewById(R.id.editImage));
        imEditFirstName = ((ImageView) hasViews.internalFindViewById(R.id.imEditFirstName));
        imSaveFirstName = ((ImageView) hasViews.internalFindViewById(R.id.imSaveFirstName));
        imEditSecondName = ((ImageView) hasViews.internalFindViewById(R.id.imEditSecondName));
        imEditEmail = ((ImageView) hasViews.internalFindViewById(R.id.imEditEmail));
        imSaveEmail = ((ImageView) hasViews.internalFindViewById(R.id.imSaveEmail));
        imEditPassword = ((ImageView) hasViews.internalFindViewById(R.id.imEditPassword));
        imSavePassword = ((ImageView) hasViews.internalFindViewById(R.id.imSavePassword));
        imSaveSecondName = ((ImageView) hasViews.internalFindViewById(R.id.imSaveSecondName));
        imSavephone = ((ImageView) hasViews.internalFindViewById(R.id.imSavephone));
        imEditphone = ((ImageView) hasViews.internalFindViewById(R.id.imEditphone));
        // Both round images come from the RoundedImageView library; neither gets a click handler
        // here.
        imUser = ((RoundedImageView) hasViews.internalFindViewById(R.id.imUser));
        icSettings = ((RoundedImageView) hasViews.internalFindViewById(R.id.icSettings));
        // The language row and the language text each call their own method, rlChangeLanguage()
        // and txtChangeLanguage().
        if (rlChangeLanguage != null) {
            rlChangeLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.rlChangeLanguage();
                }
            });
        }
        // The back text forwards to txtBackIcon(); this class adds nothing before the call.
        if (txtBackIcon != null) {
            txtBackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.txtBackIcon();
                }
            });
        }
        if (txtChangeLanguage != null) {
            txtChangeLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.txtChangeLanguage();
                }
            });
        }
        // Edit icons, one per value, each calling the Settings method with its own name.
        if (imEditFirstName != null) {
            imEditFirstName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imEditFirstName();
                }
            });
        }
        if (imEditSecondName != null) {
            imEditSecondName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imEditSecondName();
                }
            });
        }
        // This class never reads the edit fields itself; the email and phone edits go straight to
        // imEditEmail() and imEditphone().
        if (imEditEmail != null) {
            imEditEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imEditEmail();
                }
            });
        }
        if (imEditphone != null) {
            imEditphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imEditphone();
                }
            });
        }
        if (imEditPassword != null) {
            imEditPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imEditPassword();
                }
            });
        }
        // Save icons follow the same pattern, one per editable value.
        if (imSaveFirstName != null) {
            imSaveFirstName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imSaveFirstName();
                }
            });
        }
        if (imSaveSecondName != null) {
            imSaveSecondName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imSaveSecondName();
                }
            });
        }
        if (imSaveEmail != null) {
            imSaveEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imSaveEmail();
                }
            });
        }
        // This class reads none of the password fields before calling imSavePassword().
        if (imSavePassword != null) {
            imSavePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imSavePassword();
                }
            });
        }
        if (imSavephone != null) {
            imSavephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.imSavephone();
                }
            });
        }
        if (editImage != null) {
            editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Settings_.this.editImage();
                }
            });
        }
        // Runs last, so every field and click handler is in place.
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Null when built from a Context; startForResult uses it to choose who receives the
         * result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // Every Intent from this builder names Settings_.
            super(context, Settings_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached here.
            super(fragment.getActivity(), Settings_.class);
            // Kept so startForResult can route through the fragment.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // Goes through the fragment, so its onActivityResult gets the answer.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // Sends the builder's options bundle, if one was set, along with the request
                    // code.
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped.
                    context.startActivity(intent);
                }
            }
            // Returned so a transition animation can be chained on the same context.
            return new PostActivityStarter(context);
        }

    }

}
