/*
 * Sign-up screen that builds a parameter map from form fields, an optional uploaded avatar and,
 * for social sign-up, the current Facebook profile, then posts it to the "signUp" endpoint. The
 * intent extra "social" ("y" or "n") picks the mode: "y" hides the password fields and fills the
 * email from a Graph request, and "n" requires email and password. A tap on the signUp button runs
 * getStrings, validates, fills the shared map and calls signUpApi, which on success saves the user
 * and opens Mainscreen_ as a fresh task. Gallery and Account Kit results arrive in
 * onActivityResult. The gallery path feeds resizeImage and uploadImage, and the Account Kit path
 * feeds validatePhoneMethod. The map field is shared by all these steps and is never cleared, so
 * keys written earlier persist into later requests.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.accountkit.AccountKitLoginResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.UploadImage.Response;
import com.quamelin.quamelin.UploadImage.UploadImageHelper;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AndroidAnnotations generates a subclass that inflates activity_signup and injects the fields and
 * click handlers below; views are usable only from afterViews onward, not in onCreate.
 */
@EActivity(R.layout.activity_signup)
public class signup extends Activity{

    /**
     * Each field is bound to the layout view whose id matches the field name.
     */
    @ViewById
    EditText edFirstName , edSecondName, edEmail,edPassword;
    @ViewById
    EditText edPhone,edRefer;
    @ViewById
    Button signUp;
    @ViewById
    RelativeLayout rlPassword,crlPassword;
    @ViewById
    RoundedImageView imUser;

    /**
     * Receives userId and token only from a successful signUp response; validatePhoneMethod reads
     * its id and saves it again.
     */
    User user;
    LocationManager locationManager;
    private LocationRequest mLocationRequest;
    GoogleApiClient googleApiClient;
    /**
     * Preference wrapper; its "language" int, default 0, selects the locale, the typefaces and
     * which set of hard-coded error messages is shown.
     */
    QuamelinParameters p;


    String lName;
    String fName;
    String email ,pass ;
    String mobile;
    String fireBaseToken ;
    String versionName;
    /**
     * social is the "true"/"false" string sent to the server, while sociall holds the raw "y"/"n"
     * intent extra that drives every branch.
     */
    String social ;
    String facebookToken;
    String facebookImage;
    String sociall ;
    CallbackManager callbackManager;
    /**
     * Request parameters built up across getDataFromFacebook, signUp and signUpApi; a retry reuses
     * whatever keys are already present.
     */
    HashMap<String , String>map= new HashMap<>();
    /**
     * Request code for the gallery picker; onActivityResult also handles the literal 101 for the
     * Account Kit result.
     */
    int SELECT_PHOTO = 5;
    boolean isUploadImage = false ;
    String TAG = "signUp";
    /**
     * Stays empty until an upload succeeds, and signUpApi then substitutes a default image URL for
     * non-social sign-ups.
     */
    String imageUrl = "" ;

    boolean isValidDate = false ;
    String refercode = "";
    /**
     * "n" has length 1, so the length > 1 test in signUpApi leaves dateOfBirth out while this
     * default stands.
     */
    String date = "n" ;
    /**
     * Set only when Account Kit returns an authorization code rather than an access token; it then
     * gates validatePhoneMethod.
     */
    boolean acountKitValidate = false ;
    String strDate = "" ;
    String token ;
    int day ,months ,year;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Installs a global ViewPump interceptor so text views inflated afterwards use the default
        // font; it must run before setContentView, which the generated subclass performs.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // afterViews, signUp and getStrings all call equals on this value, so the launching intent
        // must supply the "social" extra.
        sociall =getIntent().getStringExtra("social");
        p= new QuamelinParameters(this);
        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getApplicationContext());
        user = new User();
        // The stored language index picks the locale tag from the languages_tag array; index 0 is
        // the default.
        Utils.changeLocale(this,getResources().getStringArray(R.array.languages_tag)[p.getInt("language",0)]);
        try {
            // If the package lookup fails, versionName stays null, is logged as "null" and is sent
            // that way as appVersion.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, versionName+"");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets the ViewPump font interceptor act on this
        // activity's inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews(){

        changFonts();
        // Any value other than "y" or "n" leaves the password rows at their layout visibility and
        // social null until signUp assigns it.
        if(sociall.equals("y") ){
            // Uses the token already held by the SDK; the Graph callback later fills the email
            // field and map entries.
            getDataFromFacebook(AccessToken.getCurrentAccessToken());
            rlPassword.setVisibility(View.GONE);
            crlPassword.setVisibility(View.GONE);
            social= "true";
        }else if (sociall.equals("n")){
            rlPassword.setVisibility(View.VISIBLE);
            crlPassword.setVisibility(View.VISIBLE);
            social= "false";
        }

        // keep the phone number at most 11 characters long
        edPhone.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if(s1.length()>11)
                {
                    // Only the last character is dropped, but setText fires afterTextChanged
                    // again. A paste of 13 digits is cut to 12, then to 11, so the field settles
                    // at 11 or fewer; the cursor goes to the end of what the field then holds.
                    s1 = s1.substring(0,s1.length()-1);
                    edPhone.setText(s1);
                    edPhone.setSelection(edPhone.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    /**
     * Bound by name to the signUp button. Every check runs and increments e, so all invalid fields
     * show their errors in one pass, and the request is sent only when e stays 0.
     */
    @Click
    void signUp(){
        int language = p.getInt("language",0);
        int e = 0 ;
        // Rereads all fields from the views so validation sees the current text.
        getStrings();

        // Email format is checked only for password sign-up; a social user may leave it empty.
        if((TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) && (sociall.equals("n"))) {
            if(language !=0){
                edEmail.setError("Invalid Email Address");
            }else{
                // The escaped strings are the messages shown when the language index is 0; every
                // other index gets the English text.
                edEmail.setError("\u0628\u0631\u064a\u062f \u0627\u0644\u0643\u062a\u0631\u0646\u0649 \u062e\u0627\u0637\u0626");

            }
            map.put("email",email);
            e++;
        }
        // A trimmed password of 5 characters fails and one of exactly 6 passes.
        if ((sociall.equals("n")) && (edPassword.getText().toString().trim().length()<6 ) ){
            if(language !=0){
                edPassword.setError("Password must be more than 6 letters");
            }else{
                edPassword.setError("\u064a\u062c\u0628 \u0627\u0644\u0627 \u064a\u0642\u0644 \u0631\u0642\u0645 \u0627\u0644\u0645\u0631\u0648\u0631 \u0639\u0646 6 \u0627\u062d\u0631\u0641");
            }
            e++;
        }

        // fName is trimmed, so a name made only of spaces counts as empty.
        if(fName.isEmpty() ||fName.length()<1){
            e++;
            if(language !=0){
                edFirstName.setError("First name must be entered");
            }else{
                edFirstName.setError("\u064a\u062c\u0628 \u0627\u062f\u062e\u0627\u0644 \u0627\u0644\u0627\u0633\u0645 \u0627\u0644\u0627\u0648\u0644");
            }
        }
        if(lName.isEmpty() ||lName.length()<1){
            e++;
            if(language !=0){
                edSecondName.setError("Second name must be entered");
            }else{
                edSecondName.setError("\u064a\u062c\u0628 \u0627\u062f\u062e\u0627\u0644 \u0627\u0644\u0627\u0633\u0645 \u0627\u0644\u062b\u0627\u0646\u0649");
            }
        }

        // With the watcher capping input at 11, only a trimmed value of exactly 11 characters
        // passes.
        if (mobile.isEmpty() || mobile.length()<11){
            e++;
            if(language !=0){
                edPhone.setError("Invalid Phone Number");
            }else{
                edPhone.setError("\u0631\u0642\u0645 \u0627\u0644\u0647\u0627\u062a\u0641 \u062e\u0637\u0623");
            }
        }

        // The map is filled even when validation failed, so entries from a rejected attempt stay
        // in it.
        if(sociall.equals("n") ){
            map.put("social","false");
            map.put("email",email);
            map.put("password",pass);
            social= "false";
        }else{
            social= "true";
            map.put("social","true");
            map.put("facebookUserId", Profile.getCurrentProfile().getId());
            map.put("faceBookToken",facebookToken);
        }
        map.put("referCode",refercode);
        // signUpApi receives the Firebase token read by getStrings and the mode string set just
        // above.
        if(e == 0){
            signUpApi(fireBaseToken,social);
        }


    }

    /**
     * Applies the language-specific typeface to the main fields and the button; edRefer keeps the
     * font set by ViewPump.
     */
    void changFonts(){
        edFirstName.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        edSecondName.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        edEmail.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        edPassword.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        edPhone.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        signUp.setTypeface(Utils.changeFont(this,p.getInt("language",0)));


    }

    /**
     * Opens any app that can pick an image; the choice comes back to onActivityResult under
     * SELECT_PHOTO. It is reached from the storage permission result, case 2.
     */
    void openGallery(){
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the Facebook SDK can consume its own login results whatever the
        // request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                // Opening the stream checks that the Uri is readable; a failure throws
                // FileNotFoundException, which the IOException handler catches before any preview
                // or upload.
                InputStream imageStream = getContentResolver().openInputStream(imageUri);
                if (imageStream != null) {
                    imageStream.close();
                }
                Uri uri = data.getData();
                // The MediaStore DATA column gives a filesystem path, which resizeImage needs
                // because it decodes from a path.
                String[] projection = { MediaStore.Images.Media.DATA };

                Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(projection[0]);
                String filePath = cursor.getString(columnIndex);
                // Re-encodes the picture as JPEG at quality 60; the result is "" when the file
                // cannot be decoded or written.
                String path = resizeImage(filePath,60);
                Glide.with(this).load(path).thumbnail(0.2f).into(imUser);

                // The upload runs asynchronously, so imageUrl is set only when it answers; a
                // sign-up sent before then uses the default image.
                uploadImage(path);

                cursor.close();

            }
            catch (OutOfMemoryError ee ){

                Toast.makeText(this,"Memory Error",Toast.LENGTH_SHORT).show();
            }
            catch (IOException e) {
                e.printStackTrace();
            }


        }

        // Result of the Account Kit phone login, whose result object is read from the
        // "account_kit_log_in_result" extra.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            String toastMessage;
            // Checked in order: error, then cancellation, then access token versus authorization
            // code; only the authorization-code branch sets the flag and token.
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
            } else if (loginResult.wasCancelled()) {
                toastMessage = "Login Cancelled";
            } else {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                    toastMessage = String.format(
                            "Success:%s...",
                            loginResult.getAuthorizationCode());
                    acountKitValidate = true;

                    token = loginResult.getAuthorizationCode();

                }
            }
            if (acountKitValidate){
                if(!token.equals(null)) {
                    // Sends the authorization code with the trimmed phone text for server-side
                    // checking.
                    validatePhoneMethod(token, edPhone.getText().toString().trim());

                }

            }
        }

    }

     /**
      * UploadImageHelper sends the file at path. A success reply carries "url", which becomes
      * imageUrl for signUpApi; any failure clears isUploadImage and shows a toast.
      */
     void uploadImage(String path) {
        new UploadImageHelper(this, path, new Response.Listener() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                JSONObject jsonresp = null;
                try {
                    jsonresp = new JSONObject(response);

                    // A reply that is not valid JSON only prints a stack trace, leaving imageUrl
                    // and isUploadImage unchanged and showing no toast.
                    if (jsonresp.getBoolean("success")) {
                        imageUrl = jsonresp.getString("url");
                        isUploadImage = true;


                        Toast.makeText(signup.this,R.string.uploudImage,Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(signup.this,R.string.failedUploudImage,Toast.LENGTH_SHORT).show();
                        isUploadImage = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {

            @Override
            public void onError(String message) {
                Log.d(TAG, message);
                isUploadImage = false;
                Toast.makeText(signup.this,R.string.failedUploudImage,Toast.LENGTH_SHORT).show();

            }
        }).sendRequest();

    }

    /**
     * Adds the profile, device and image fields to the shared map and posts it. The parameters
     * shadow the fields of the same names, so a retry resends the values captured at the first
     * call.
     */
    void signUpApi(final String fireBaseToken ,final String social){
        String url = Utils.getQuamelinParentURL()+"signUp";
        map.put("email",email);
        if(!refercode.equals("")){

            map.put("referCode",refercode);
        }

        map.put("firstName",fName);
        map.put("lastName",String.valueOf(lName));
        // Only a date longer than one character is sent, which excludes the default "n".
        if(date.length()>1){
            map.put("dateOfBirth",date);

        }

        map.put("appVersion",versionName);
        map.put("social",social);
        map.put("phone",mobile);
        // Social accounts send the 400x400 profile picture URI and Facebook identifiers instead of
        // a password or uploaded image.
        if(social.equals("true")){
            map.put("imgUrl",Profile.getCurrentProfile().getProfilePictureUri(400, 400).toString());
            map.put("faceBookToken",facebookToken);
            map.put("facebookUserId", Profile.getCurrentProfile().getId());
        }else{
            map.put("password",pass);
            if(imageUrl.equals("")){
                map.put("imgUrl","https://api.backend.example//uploads/default.png");

            }else{
                map.put("imgUrl",imageUrl);
            }

        }

        map.put("fireBaseToken",fireBaseToken);
        map.put("deviceType","android");
        // The success callback reads the server body from the "res" key of the response map.
        new MakeRequest("signUp", "1", map, this,"signUpApi",true)
                .request(new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.get("res"));

                            if(jsonObject.getBoolean("success")){
                                user.setUserId(jsonObject.getString("userId"));
                                user.setToken(jsonObject.getString("token"));
                                user.setSocial(social);
                                // The user is saved before leaving; NEW_TASK with CLEAR_TASK
                                // removes this screen from the back stack, so Back cannot return
                                // to it.
                                Utils.saveUser(signup.this,user);
                                Intent intent = new Intent(signup.this,Mainscreen_.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }else{
                                // The raw server message is always shown first, and a localized
                                // toast follows for the known cases.
                                Toast.makeText(getApplicationContext(),jsonObject.getString("Message"),Toast.LENGTH_SHORT).show();
                                // Matching is exact, including the trailing space. When both phone
                                // and email are duplicated, only the email field is cleared.
                                if(jsonObject.getString("Message").equals("phone number duplication ")){
                                    edPhone.setText("");
                                    Toast.makeText(signup.this,R.string.dublicationMobile,Toast.LENGTH_SHORT).show();
                                }else     if(jsonObject.getString("Message").equals("email duplication")) {
                                    edEmail.setText("");
                                    Toast.makeText(signup.this,R.string.dublicationEmail,Toast.LENGTH_SHORT).show();

                                }
                                else     if(jsonObject.getString("Message").equals("phone number duplication email duplication")) {
                                    edEmail.setText("");
                                    Toast.makeText(signup.this,R.string.dublicationEmail,Toast.LENGTH_SHORT).show();

                                } else     if(jsonObject.getString("Message").equals("referCodeNotFound")) {

                                    // This error text is English in every language setting.
                                    edRefer.setError("Refer Code Not Found");

                                }
                                else{
                                    Toast.makeText(signup.this,R.string.tryAgain,Toast.LENGTH_SHORT).show();
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ONRetryHandler() {
                    @Override
                    public void onRetryHandler(String TAG) {
                        // A retry calls this method again, which rewrites the same map keys before
                        // resending.
                        signUpApi(fireBaseToken,social);
                    }
                }, new OnCancelRetry() {
                    @Override
                    public void OnCacelRetry() {

                    }
                });

    }

    /**
     * Copies view text into the fields used by validation and signUpApi. A missing Firebase token
     * becomes the literal "empty", and pass is read only in password mode, so it stays unset for
     * social sign-up.
     */
    void getStrings(){
        fireBaseToken = FirebaseInstanceId.getInstance().getToken();
        if(fireBaseToken == null){
            fireBaseToken = "empty";
        }
        fName = edFirstName.getText().toString().trim() ;
        lName = edSecondName.getText().toString().trim();
        email = edEmail.getText().toString().trim() ;
        mobile = edPhone.getText().toString().trim() ;
        refercode = edRefer.getText().toString().trim();

        if(sociall.equals("n") ){
            pass = edPassword.getText().toString().trim() ;

        }
        if(refercode.length()==0){
            refercode = "";
        }

    }

    /**
     * Request codes: 0 is fine location, 1 is SMS and 2 is storage. Denied location or SMS is
     * requested again at once with a toast, while denied storage only shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 0 :
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    if(googleApiClient != null){
                        googleApiClient.connect();
                    }
                }
                else {
                    Utils.permissionGrant(signup.this,Manifest.permission.ACCESS_FINE_LOCATION,0);
                    Toast.makeText(signup.this,R.string.needToPermisssion,Toast.LENGTH_SHORT).show();
                }
                break;
            case 1 :
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){

                }
                else {
                    Utils.permissionGrant(signup.this,Manifest.permission.RECEIVE_SMS,1);
                    Toast.makeText(signup.this,R.string.needToPermisssion,Toast.LENGTH_SHORT).show();
                }
                break;
            case 2 :
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){

                    // Storage permission is checked again before the picker opens, so a grant that
                    // did not take effect opens nothing.
                    if (Utils.permissionCheck(signup.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openGallery();


                    }
                }
                else {
                    Toast.makeText(signup.this,R.string.needToPermisssion,Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }


    /**
     * Posts the Account Kit code, the phone number and the current user id. On success it saves
     * the user and opens Mainscreen_ the same way signUpApi does, and the retry handler repeats
     * the call with the same arguments.
     */
    void validatePhoneMethod(final String token, final String phoneNum ){
        String url = Utils.getQuamelinParentURL()+"validateAccountKitTokenUser";


        Map<String, String> params = new HashMap<>();
        params.put("code", token );
        params.put("phone_num", phoneNum );
        // The user id is filled only after a successful signUp response, so before that this sends
        // whatever User holds by default.
        params.put("userId", user.getUserId());

        new MakeRequest("validateAccountKitTokenUser", "1", params, this,"validatePhoneMethod",true)
                .request(new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.get("res"));

                            if(jsonObject.getBoolean("success")){
                                Utils.saveUser(signup.this,user);
                                Intent intent = new Intent(signup.this,Mainscreen_.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ONRetryHandler() {
                    @Override
                    public void onRetryHandler(String TAG) {
                        validatePhoneMethod(token,phoneNum);
                    }
                }, new OnCancelRetry() {
                    @Override
                    public void OnCacelRetry() {

                    }
                });
    }

    /**
     * Decodes the image at pathIMG and re-encodes it as JPEG at quality per (0 to 100). Dimensions
     * are unchanged; only compression is reduced, for example per = 60. The output always goes to
     * test.jpg in the external storage root, overwriting the previous pick, and the method returns
     * its path or "" on failure.
     */
    String resizeImage(String pathIMG,int per){
        Bitmap bitmap = null;
        try {

            File imgDirectory = new File(pathIMG);
            bitmap  = BitmapFactory.decodeFile(new File(imgDirectory.getAbsolutePath()).getAbsolutePath());
            if (bitmap == null) {
                return "";
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap .compress(Bitmap.CompressFormat.JPEG, per, bytes);
            File f = new File(Environment
                    .getExternalStorageDirectory()
                    + File.separator + "test.jpg");
            // createNewFile returns false when the file already exists, which is harmless because
            // FileOutputStream truncates it anyway.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                Log.d("resizeImage","step1");
                fo.write(( bytes.toByteArray()));
                Log.d("resizeImage","step2");
            } finally {
                // Closing in finally releases the file handle even when the write throws; the
                // IOException still reaches the outer catch and yields "".
                fo.close();
            }
            Log.d("resizeImage","step3");
            return f.getPath();

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Runs an asynchronous Graph "me" request with the current token. The callback stores the
     * token, reads the picture URL and, when an email is present, puts it in edEmail and the map
     * with facebookEmail "true"; otherwise it sets facebookEmail "false".
     */
    void getDataFromFacebook(final AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        Log.d("loginFacebook", response.toString());
                        // Set before parsing, so the token is kept even when the profile JSON is
                        // missing or malformed.
                        facebookToken = currentAccessToken.getToken();
                        try {
                            JSONObject profile = response.getJSONObject();
                            if (profile == null) {
                                // A missing body is turned into a JSONException, so the catch
                                // below skips the picture and email steps.
                                throw new JSONException("Graph response has no JSON object");
                            }
                            facebookImage = response.getJSONObject().getJSONObject("picture").getJSONObject("data").getString("url");

                            if (profile.isNull("email")) {
                                map.put("facebookEmail", "false");
                            } else {

                                edEmail.setText(profile.getString("email"));
                                map.put("facebookEmail", "true");
                                map.put("email",profile.getString("email"));


                            }
                            if (profile.isNull("picture")){
                            }else {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after any parse result so the email just written into edEmail
                        // reaches the email field.
                        getStrings();


                    }
                });
        Bundle param = new Bundle();
        // Requests only these profile fields; email is absent from the reply when the account has
        // no email or has not granted it.
        param.putString("fields", "id,name,email,gender,picture,birthday");
        request.setParameters(param);
        request.executeAsync();
    }

    /**
     * From API 23 on, location needs a runtime grant: if fine and coarse are both held the client
     * connects, otherwise fine location is requested with code 0, whose result connects the client
     * in onRequestPermissionsResult. Older versions connect directly, always only when
     * googleApiClient is non-null.
     */
    void connectForLocation(){
        if (Build.VERSION.SDK_INT >= 23) {
            if (Utils.permissionCheck(signup.this, Manifest.permission.ACCESS_FINE_LOCATION) && Utils.permissionCheck(signup.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if(googleApiClient != null){
                    googleApiClient.connect();
                }

            } else {
                Utils.permissionGrant(signup.this, Manifest.permission.ACCESS_FINE_LOCATION, 0);
            }
        }else {
            if(googleApiClient != null){
                googleApiClient.connect();
            }
        }
    }
}
