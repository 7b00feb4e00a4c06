/*
 * Lets a signed-in user view and edit their profile (first name, last name, email, phone,
 * password, avatar) and switch the app language between Arabic and English. The activity is built
 * with AndroidAnnotations: views are bound by field name, clicks are bound by method name, and
 * afterViews fills the screen once the views exist. onCreate must run first, because it loads the
 * shared `user` and the `p` settings object that every handler reads. Each field has its own show
 * row and edit row; its save icon sends all four profile fields to editUserProfile, and only a
 * server reply with `success` true updates `user` and the labels through updateScreen. A picked
 * photo goes from onActivityResult to uploadImage and then to changeUserAvater, which passes on
 * the URL the upload returned.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.UploadImage.UploadImageHelper;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_settings)
public class Settings extends Activity
{
    String TAG = "settings";
    /**
     * Settings store; this class reads and writes only the int under the key "language" (0 or 1).
     */
    QuamelinParameters p;
    /**
     * Profile loaded in onCreate; edits and avatar uploads change it and save it back through
     * Utils.saveUser.
     */
    User user;
    /**
     * Set by the upload callbacks (true on a successful upload, false otherwise); nothing in this
     * class reads it.
     */
    boolean isUploadImage = false;
    @ViewById
    Button saveEdits;
    /**
     * AndroidAnnotations binds each of these fields to the view whose id matches the field name.
     */
    @ViewById
    TextView txtShowEmail, txtShowphone, txtBackIcon, txtActivityTitle, txtShowPassword, txtChangeLanguage, txtAccountSettings, txtAppSettings, txtLanguage, txtLanguageEfta;

    @ViewById
    EditText txtShowFirstName, txtShowSecondName, editOldPassword, editNewPassword, editEmail, editFirstName, editSecondName,editphone;
    @ViewById
    RelativeLayout rlShowFirstName, rlEditFirstName, rlShowSecondName, rlEditSecondName, rlShowEmail, rlEditEmail, rlEditPassword, rlShowPassword, rlPassword, rlChangeLanguage,rlEditphone,rlShowphone;
    @ViewById
    ImageView editImage, imEditFirstName, imSaveFirstName, imEditSecondName, imEditEmail, imSaveEmail, imEditPassword, imSavePassword, imSaveSecondName,imSavephone,imEditphone;
    @ViewById
    RoundedImageView imUser,icSettings;
    /**
     * Request code for the gallery pick; onActivityResult checks for it.
     */
    int SELECT_PHOTO = 5;
    /**
     * Only imageUrl is used here; uploadImage sets it and changeUserAvater sends it. The other
     * three are hidden by the parameters of the methods that take the same names.
     */
    String firstName, lastName, email, imageUrl;
    //0 ar 1 en
    String[] languages = {"عربي", "english"};
    /**
     * Index into `languages` and into R.array.languages_tag; it is kept in step with the stored
     * "language" value.
     */
    int langPosition = 0;


    /**
     * A tap anywhere on the language row does the same as tapping the language icon.
     */
    @Click
    void rlChangeLanguage()
    {
        txtChangeLanguage();
    }

    @Click
    void txtBackIcon()
    {
        onBackPressed();
    }

    @Click
    void txtChangeLanguage()
    {
        // Toggles between the two indices: 1 becomes 0 and 0 becomes 1. The new label is shown and
        // stored before the restart below, so the next screen reads the new value. Any other value
        // skips both branches and only restarts.
        if (langPosition == 1)
        {
            langPosition = langPosition - 1;
            txtLanguage.setText(languages[langPosition]);
            p.setInt(langPosition, "language");
        }
        else if (langPosition == 0)
        {
            langPosition = langPosition + 1;
            txtLanguage.setText(languages[langPosition]);
            p.setInt(langPosition, "language");
        }
        // Restarts at LocateUser_ (the class AndroidAnnotations generates) with CLEAR_TOP and
        // NEW_TASK, so screens are built again under the new language setting.
        startActivity(new Intent(this, LocateUser_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Swaps the name label for its edit row and fills the box with the stored name; the "" +
     * concatenation turns a null name into the text "null".
     */
    @Click
    void imEditFirstName()
    {
        rlShowFirstName.setVisibility(View.GONE);
        rlEditFirstName.setVisibility(View.VISIBLE);
        editFirstName.setText("" + user.getFristName());
    }

    @Click
    void imEditSecondName()
    {
        rlShowSecondName.setVisibility(View.GONE);
        rlEditSecondName.setVisibility(View.VISIBLE);
        editSecondName.setText("" + user.getLastName());
    }

    @Click
    void imEditEmail()
    {
        // Unlike the name editors, this does not prefill editEmail, so the box keeps whatever it
        // last held.
        rlShowEmail.setVisibility(View.GONE);
        rlEditEmail.setVisibility(View.VISIBLE);
    }

    @Click
    void imEditphone()
    {
        rlShowphone.setVisibility(View.GONE);
        rlEditphone.setVisibility(View.VISIBLE);
    }
    @Click
    void imEditPassword()
    {
        editOldPassword.setText("");
        editNewPassword.setText("");
        rlShowPassword.setVisibility(View.GONE);
        rlEditPassword.setVisibility(View.VISIBLE);
    }

    /**
     * The edit row closes before validation, so an empty entry shows the toast and is dropped
     * rather than kept open.
     */
    @Click
    void imSaveFirstName()
    {
        rlShowFirstName.setVisibility(View.VISIBLE);
        rlEditFirstName.setVisibility(View.GONE);
        if (editFirstName.getText().toString().trim().length() > 0)
        {
            // editUserProfile always sends all four fields, so the three unchanged ones come from
            // `user`. The screen changes only after the server confirms.
            editUserProfile(
                    editFirstName.getText().toString().trim(), user.getLastName(), user.getEmail(), user.getPhone());
        }
        else
        {
            Toast.makeText(this, R.string.enterfirstName, Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    void imSaveSecondName()
    {
        // Same flow as imSaveFirstName, with the last name taken from the box.
        rlShowSecondName.setVisibility(View.VISIBLE);
        rlEditSecondName.setVisibility(View.GONE);
        if (editSecondName.getText().toString().trim().length() > 0)
        {
            editUserProfile(
                    user.getFristName(), editSecondName.getText().toString().trim(), user.getEmail(),user.getPhone());
        }
        else
        {
            Toast.makeText(this, R.string.enterSecondName, Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    void imSaveEmail()
    {
        // Same flow for email; this edit icon is hidden for social accounts in afterViews.
        rlShowEmail.setVisibility(View.VISIBLE);
        rlEditEmail.setVisibility(View.GONE);
        if (editEmail.getText().toString().trim().length() > 0)
        {
            editUserProfile(
                    user.getFristName(), user.getLastName(), editEmail.getText().toString().trim(),user.getPhone());
        }
        else
        {
            Toast.makeText(this, R.string.enterEmail, Toast.LENGTH_SHORT).show();
        }
    }

    @Click
    void imSavePassword()
    {
        rlShowPassword.setVisibility(View.VISIBLE);
        rlEditPassword.setVisibility(View.GONE);
        // If either box is empty after trimming, nothing is sent and no message is shown; the row
        // just closes.
        if (editOldPassword.getText().toString().trim().length() > 0 &&
                editNewPassword.getText().toString().trim().length() > 0)
        {
            // Both trimmed values need at least six characters: "abc123" (6) passes, "abc12" (5)
            // gives the enterPassword toast.
            if (editOldPassword.getText().toString().trim().length() > 5 &&
                    editNewPassword.getText().toString().trim().length() > 5)
            {
                // The password is sent to the server only; `user` is not changed here or in the
                // callback.
                editPassword(editOldPassword.getText().toString().trim(), editNewPassword.getText().toString().trim());
            }
            else
            {
                Toast.makeText(this, R.string.enterPassword, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Click
    void imSavephone()
    {
        rlShowphone.setVisibility(View.VISIBLE);
        rlEditphone.setVisibility(View.GONE);
        // The phone is sent as typed, without trimming; only the emptiness check uses the trimmed
        // text.
        if (editphone.getText().toString().trim().length() > 0  )
        {
            editUserProfile(
                    user.getFristName(), user.getLastName(),user.getEmail(), editphone.getText().toString() );
        }
        else
        {
            Toast.makeText(this, R.string.enterPhone, Toast.LENGTH_SHORT).show();
        }
    }
    @Click
    void editImage()
    {

        // From API 23 (M) storage read access is a runtime permission, so it is checked first.
        // Request code 2 is the one onRequestPermissionsResult waits for. Older versions grant it
        // at install time and open the gallery directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            if (Utils.permissionCheck(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                openGallery();
            }
            else
            {
                Utils.permissionGrant(this, Manifest.permission.READ_EXTERNAL_STORAGE, 2);
            }
        }
        else
        {
            openGallery();
        }
    }

    /**
     * In an AndroidAnnotations activity this runs before the annotated layout is set, so the
     * locale is applied before any view is inflated. It also sets `p` and `user`, which every
     * handler and afterViews read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(this);
        user = Utils.getuser(this);
        // The stored language (default 0) indexes R.array.languages_tag, so that array's order
        // must match `languages`: 0 is Arabic, 1 is English.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        langPosition = p.getInt("language", 0);


    }

    /**
     * Runs once the bound views exist. It sets fonts, the language label, the profile values and
     * avatar, hides the password options for social accounts, and sets up the save button and
     * phone limit.
     */
    @AfterViews
    void afterViews()
    {

        changeFonts();
        if (p.getInt("language", 0) == 0)
        {
            txtLanguage.setText("عربي");

        }
        else
        {
            txtLanguage.setText("english");
        }
// If filling the labels or loading the avatar throws, the trace is printed and setup goes on with
// the remaining steps.
try {
    txtShowFirstName.setText(user.getFristName());
    txtShowSecondName.setText(user.getLastName());
    txtShowphone.setText(user.getPhone());
    txtShowEmail.setText(user.getEmail());
    Glide.with(this).load(user.getProfileLogo()).into(imUser);
}
catch (Exception e){
    e.printStackTrace();
}


        // Social accounts ("true" as a string) lose the password row and the email edit icon, so
        // they cannot change either here.
        if (user.getSocial().equals("true"))
        {
            rlPassword.setVisibility(View.GONE);
            imEditEmail.setVisibility(View.GONE);
            rlPassword.setVisibility(View.GONE);
        }

        // The language is read once here, so the save toast uses the value this screen was built
        // with.
        final int language= p.getInt("language", 0);
        saveEdits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Fields are saved one at a time by their own icons; this button only confirms in the current
// language and closes the screen.
if(language==0) {
    Toast.makeText(getApplicationContext(), "تم الحفظ " ,
            Toast.LENGTH_SHORT).show();

}
else
{
    Toast.makeText(getApplicationContext(), "saved " ,
            Toast.LENGTH_SHORT).show();
}
                finish();
            }
        }); editphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String f= s.toString();
                // Keeps the phone at no more than 11 characters by dropping the last one. setText
                // calls this watcher again, so each pass trims one more character: pasting 14
                // digits gives 13, then 12, then 11, where the check stops.
                if(f.length()>11 )
                {
                    String sub= f.substring(0, f.length() -1);
                    editphone.setText(sub);
                    // Put the cursor back at the end of what the field now holds, since setText
                    // moves it to the start.
                    editphone.setSelection(editphone.length());
                }
            }
        });
    }

    /**
     * The back and language icons use the icon font; the other texts use the font Utils.changeFont
     * picks for the stored language.
     */
    void changeFonts()
    {
        txtBackIcon.setTypeface(Utils.setFontawesome(this));
        txtActivityTitle.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtShowPassword.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        editOldPassword.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        editNewPassword.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtShowFirstName.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        editFirstName.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtShowSecondName.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        editSecondName.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtShowEmail.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        editEmail.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtChangeLanguage.setTypeface(Utils.setFontawesome(this));
        txtAccountSettings.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtAppSettings.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtLanguage.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtLanguageEfta.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
    }

    void openGallery()
    {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant the permission is checked again before opening the gallery. A denial (or
        // an empty result when the request is interrupted) does nothing.
        if (requestCode == 2)
        {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if (Utils.permissionCheck(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE))
                {
                    openGallery();
                }
                else
                {

                    Toast.makeText(this, R.string.needToPermisssion, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code is ignored.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK)
        {
            try
            {
                Uri imageUri = data.getData();
                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                Bitmap selectedImage;
                try
                {
                    // The stream is decoded only for the on-screen preview; it is closed in the
                    // finally block even if decoding fails.
                    selectedImage = BitmapFactory.decodeStream(imageStream);
                }
                finally
                {
                    try
                    {
                        if (imageStream != null) imageStream.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
                imUser.setImageBitmap(Utils.getRoundedShape(selectedImage));
                Uri selectedImages = data.getData();
                // First tries to get a file path from the MediaStore DATA column. That needs a row
                // to be present and the column to exist, and either can be missing.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor imageCursor = getContentResolver().query(selectedImages, filePathColumn, null, null, null);
                String picturePath = null;
                if (imageCursor != null)
                {
                    if (imageCursor.moveToFirst())
                    {
                        int columnIndex = imageCursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0)
                        {
                            picturePath = imageCursor.getString(columnIndex);
                        }
                    }
                    imageCursor.close();
                }
                // If no path was found, the content is copied to a cache file so the upload has a
                // real path to work with.
                if (picturePath == null)
                {
                    picturePath = copyToCache(selectedImages);
                }
                if (picturePath != null)
                {
                    uploadImage(picturePath);
                }
            }
            catch (java.lang.OutOfMemoryError e)
            {
                // Decoding a very large image can run out of memory; that is caught here and shown
                // as a short message.
                Toast.makeText(this, "Memory Error", Toast.LENGTH_SHORT).show();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the picked content into the app cache and returns the file's absolute path. It
     * returns null when the stream cannot be opened or an IOException occurs.
     */
    private String copyToCache(Uri uri)
    {
        try
        {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) return null;
            try
            {
                // The file name is fixed, so each pick overwrites the previous copy.
                File out = new File(getCacheDir(), "picked_image.jpg");
                OutputStream os = new FileOutputStream(out);
                try
                {
                    // Copies in 8192-byte chunks until read returns -1. The output is closed
                    // before the input, and each is closed in its own finally block.
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
                }
                finally
                {
                    os.close();
                }
                return out.getAbsolutePath();
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uploads the file at imagePath and handles the server's JSON reply; a true `success` is the
     * only case that goes on to update the avatar.
     */
    void uploadImage(final String imagePath)
    {
        new UploadImageHelper(this, imagePath, new com.quamelin.quamelin.UploadImage.Response.Listener() {
            @Override
            public void onResponse(String s)
            {
                Log.d(TAG, s);
                try
                {
                    JSONObject jsonBody = new JSONObject(s);
                    if (jsonBody.getBoolean("success"))
                    {
                        // The server's URL goes into imageUrl, which changeUserAvater reads. It
                        // has to be set before that call.
                        imageUrl = jsonBody.getString("url");
                        // The saved profile logo is the local path of the picked file, not the
                        // server URL.
                        user.setProfileLogo(imagePath);
                        Utils.saveUser(Settings.this, user);
                        Toast.makeText(Settings.this, R.string.uploudImage, Toast.LENGTH_SHORT).show();
                        changeUserAvater();
                        isUploadImage = true;
                    }
                    else
                    {
                        isUploadImage = false;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new com.quamelin.quamelin.UploadImage.Response.ErrorListener() {
            @Override
            public void onError(String es)
            {
                Log.d(TAG, es);
                // An upload error is logged and the flag cleared; the user gets no message.
                isUploadImage = false;
            }
        }).sendRequest();
    }

    /**
     * Posts all four profile fields with the user's id and token. On a JSON reply whose `success`
     * is true it calls updateScreen. A false result or JSON error leaves `user` and the labels
     * unchanged.
     */
    void editUserProfile(final String firstName, final String lastName, final String email,final String phone)
    {
        String url = Utils.getQuamelinParentURL() + "editUserProfile";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        params.put("email", email);
        params.put("firstName", firstName);
        params.put("lastName", lastName);
        params.put("phone", phone);

        // MakeRequest takes the action name "changePassword"-style service name here; the retry
        // handler below reissues the same call with the same values, and cancel does nothing.
        MakeRequest makeRequest = new MakeRequest("editUserProfile", "1",
                params, Settings.this, "editUserProfile", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response)
            {
                try
                {
                    JSONObject jsonBody = new JSONObject(response.get("res"));
                    if (jsonBody.getBoolean("success"))
                    {
                        updateScreen(firstName, lastName, email,phone);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String errorMessage)
            {
                // The retry calls this method again with the original values, so a retry sends
                // exactly what the failed request sent.
                editUserProfile(firstName, lastName, email,phone);
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry()
            {

            }
        });

    }

    /**
     * Sends the old and new password with the user's id, token and stored email. The server's
     * `success` flag chooses between the success and failure toasts.
     */
    void editPassword(String oldPassword, String newPassword)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        params.put("email", user.getEmail());
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        MakeRequest makeRequest = new MakeRequest("changePassword", "1",
                params, Settings.this, "editPassword", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response)
            {
                try
                {
                    JSONObject jsonBody = new JSONObject(response.get("res"));
                    if (jsonBody.getBoolean("success"))
                    {
                        Toast.makeText(Settings.this, R.string.successPassword, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(Settings.this, R.string.failPassword, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            // A failed password request is not retried.
            @Override
            public void onRetryHandler(String errorMessage)
            {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry()
            {

            }
        });
    }

    /**
     * Tells the server to use imageUrl as the avatar. It runs only after a successful upload has
     * set that field.
     */
    void changeUserAvater()
    {
        String url = Utils.getQuamelinParentURL() + "changeUserAvatar";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        params.put("imgUrl", imageUrl);
        MakeRequest makeRequest = new MakeRequest("changeUserAvatar", "1",
                params, Settings.this, "changeUserAvater", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response)
            {
                try
                {
                    JSONObject jsonBody = new JSONObject(response.get("res"));
                    // The `success` value is read but not acted on; a JSON error only prints a
                    // trace.
                    jsonBody.getBoolean("success");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String errorMessage)
            {
                // A retry calls this method again and sends whatever imageUrl holds at that
                // moment.
                changeUserAvater();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry()
            {

            }
        });
    }

    /**
     * Applies a confirmed edit: the model is updated and saved first, then the labels, so the
     * saved profile and the screen show the same values.
     */
    void updateScreen(String firstName, String lastName, String email,String phone)
    {
        user.setFristName(firstName);
        user.setLastName(lastName);
        user.setEmail(email);
        user.setPhone(phone);

        Utils.saveUser(this, user);
        txtShowFirstName.setText(firstName);
        txtShowSecondName.setText(lastName);
        txtShowEmail.setText(email);
        txtShowphone.setText(phone);

    }



}
