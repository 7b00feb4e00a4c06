/*
 * Static helpers used across the app. They pick the API base address from the IsDev flag, build an
 * intent that opens a social page, check connectivity and permissions, and load asset fonts. They
 * also turn user and item lists into JSON with Gson and back, some through the QuamelinParameters
 * store under the keys user, items and ListOfPaths. The rest crop bitmaps to a circle, format
 * epoch timestamps and show simple alert dialogs. The only shared state is the public static
 * fields, so changing IsDev at runtime changes what getQuamelinParentURL returns on later calls.
 */
package com.quamelin.quamelin.GeneralUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.ItemOfMedicine;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;


public class Utils {

    /**
     * Read anew on every call to getQuamelinParentURL, so setting it switches the address returned
     * from then on.
     */
    public static Boolean IsDev=false;
    public static String DevUrl="https://api.backend.example/v3/";
    public static String ReleaseUrl="https://api.backend.example/v3/";
    public static String SocketUrl="https://realtime.orders.example";

    /**
     * Returns DevUrl when IsDev is true and ReleaseUrl otherwise, logging the chosen value at
     * error level on each call.
     */
    public static String getQuamelinParentURL() {
        String finalUrl="";

        if(IsDev){
            finalUrl=DevUrl;
            Log.e("link is state 2 ",DevUrl);
        }else{
            finalUrl=ReleaseUrl;
            Log.e("link is state 4 ",ReleaseUrl);
        }

       return finalUrl;
    }

    /**
     * Builds a VIEW intent for the page. When the app package is installed it uses an in-app deep
     * link, choosing the link form by the package's version code; when the package lookup fails it
     * falls back to the plain web address.
     */
    public static Intent getOpenFacebookIntent(Context context) {
        String quamelinProfileUrl="https://www.facebook.com/examplepage";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        PackageManager manager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // sends control to the catch branch and its web address.
            PackageInfo info = manager.getPackageInfo(
                    "com.facebook.katana", 0);
            // Version codes at or above this threshold get the web-modal link form; lower codes
            // get the page-name form.
            if (info.versionCode >= 3002850) { // newer versions of fb app
                return intent.setData(Uri.parse("fb://facewebmodal/f?href=" + quamelinProfileUrl));
            } else { //older versions of fb app
                return intent.setData(Uri.parse("fb://page/" + "examplepage"));

            }
        } catch (PackageManager.NameNotFoundException e) {
            return intent.setData(Uri.parse(quamelinProfileUrl)); //normal web url
        }
    }

    /**
     * Returns false both when no network is active (null info) and when one exists but is not yet
     * connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    /**
     * A null or empty lang resets to the device default locale; any other value is used as a
     * language code for a new Locale. updateConfiguration then applies it to this context's
     * Resources, so only resources loaded afterwards use it.
     */
    public static void changeLocale(Context context, String lang) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        if (lang == null || lang.length() == 0)
            conf.locale = Locale.getDefault();
        else
            conf.locale = new Locale(lang);
        res.updateConfiguration(conf, null);
    }

    public static String changNumToArabic(String val, QuamelinParameters quamelinParameters){
        return val;
    }

    public static String changNumToArabicc(String val){
        return val;
    }

    /**
     * Creates a new Typeface from the asset font on each call, and the result is not cached here;
     * createFromAsset throws if the asset path does not exist.
     */
    public static Typeface changeFont(Context context, int language) {
        Typeface tf = null;
        if (language == 0) {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/alfares.ttf");
        } else {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/alfares.ttf");
        }
        return tf;
    }

    /**
     * Loads the icon font from assets each time it is called, with no caching.
     */
    public static Typeface setFontawesome(Context context) {
        Typeface tf = null;
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        return tf;
    }

    /**
     * Only checks the current grant state and never shows a prompt; use permissionGrant to ask.
     */
    public static boolean permissionCheck(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity,
                permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user's answer arrives later in the activity's onRequestPermissionsResult with
     * permissionCode as the request code, so pick a code the activity can match there.
     */
    public static void permissionGrant(Activity activity, String permission, int permissionCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{permission},
                permissionCode);
    }


    /**
     * Serializes the whole User with Gson and stores it under the key user, replacing any earlier
     * value; getuser reads the same key back.
     */
    public static void saveUser(Context context, User user) {
        QuamelinParameters quamelinParameters = new QuamelinParameters(context);
        Gson gson = new Gson();
        String inString = gson.toJson(user);
        quamelinParameters.setString("user", inString);
    }

    public static User getuser(Context context) {
        QuamelinParameters quamelinParameters = new QuamelinParameters(context);
        Gson gson = new Gson();
        String json = quamelinParameters.getString("user");

        // If the stored string is null or empty, Gson returns null here, so callers must be ready
        // for no user.
        return gson.fromJson(json, User.class);

    }

    /**
     * The explicit TypeToken tells Gson the element type of the list; an empty list gives "[]". A
     * null list becomes JsonNull, and getAsJsonArray then throws IllegalStateException.
     */
    public static String convertListToString(List<NewItemModel> itemOfMedicineList) {
        Type listType = new TypeToken<List<NewItemModel>>() {
        }.getType();
        JsonArray myCustomArray = new Gson().toJsonTree(itemOfMedicineList, listType).getAsJsonArray();
        return myCustomArray.toString();

    }

    /**
     * Same conversion for restaurant items; its output can be read back with
     * getListOFResturantItemDataFromString2.
     */
    public static String convertResListToString(List<ResturantItemData> itemOfMedicineList) {
        Type listType = new TypeToken<List<ResturantItemData>>() {
        }.getType();
        JsonArray myCustomArray = new Gson().toJsonTree(itemOfMedicineList, listType).getAsJsonArray();
        return myCustomArray.toString();

    }

    /**
     * Falls back to "[]" when the items key is absent, so that case yields an empty list instead
     * of null.
     */
    public static List<ItemOfMedicine> getItemOfMedicine(Context context) {
        QuamelinParameters quamelinParameters = new QuamelinParameters(context);
        Type itemsList = new TypeToken<List<ItemOfMedicine>>() {
        }.getType();
        Gson gson = new Gson();
        String json = quamelinParameters.getString("items", "[]");
        Log.d("items", json);
        return gson.fromJson(json, itemsList);
    }

    /**
     * Serializes plain strings to a JSON array text, e.g. ["a","b"]; getListOFStringFromString
     * reverses it.
     */
    public static String convertListOfStringToString(List<String> listStrings) {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        JsonArray myCustomArray = new Gson().toJsonTree(listStrings, listType).getAsJsonArray();
        return myCustomArray.toString();

    }

    /**
     * The declared ArrayList return works because Gson builds a List type as an ArrayList by
     * default.
     */
    public static ArrayList<String> getListOFStringFromString2(Context context, String json) {
        Type listStrings = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, listStrings);
    }

    public static List<String> getListOFStringFromString(Context context, String json) {
        Type listStrings = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        Log.d("listStrings", json);
        return gson.fromJson(json, listStrings);
    }

    public static List<NewItemModel> getListOFMedicineFromString222(Context context, String json) {
        Type listStrings = new TypeToken<List<NewItemModel>>() {
        }.getType();
        Gson gson = new Gson();
        Log.d("listStrings", json);
        return gson.fromJson(json, listStrings);
    }

    /**
     * Parses a JSON array of NewItemModel and is the inverse of convertListToString.
     */
    public static List<NewItemModel> getListOFMedicineFromString(Context context, String json) {

        Type listStrings = new TypeToken<List<NewItemModel>>() {
        }.getType();
        Gson gson = new Gson();
        Log.d("listStrings", json);
        return gson.fromJson(json, listStrings);
    }
    /**
     * Same parse as the context-taking versions, typed as ArrayList for callers that need one.
     */
    public static ArrayList<NewItemModel> getListOFMedicineFromString2(String json) {
        Type listStrings = new TypeToken<List<NewItemModel>>() {
        }.getType();
        Gson gson = new Gson();
        Log.d("listStrings", json);
        return gson.fromJson(json, listStrings);
    }

    /**
     * Inverse of convertResListToString; "[]" gives an empty list.
     */
    public static ArrayList<ResturantItemData> getListOFResturantItemDataFromString2(String json) {
        Type listStrings = new TypeToken<List<ResturantItemData>>() {
        }.getType();
        Gson gson = new Gson();
        Log.d("listStrings", json);
        return gson.fromJson(json, listStrings);
    }



    /**
     * Reads the JSON list saved under ListOfPaths, defaulting to an empty list when the key is
     * absent.
     */
    public static List<String> getListOfPaths(Context context) {
        QuamelinParameters quamelinParameters = new QuamelinParameters(context);
        Type itemsList = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        String json = quamelinParameters.getString("ListOfPaths", "[]");
        Log.d("items", json);
        return gson.fromJson(json, itemsList);
    }

    /**
     * Returns a new bitmap of the same size in which everything outside the largest centered
     * circle is transparent. A null input or running out of memory returns null instead of
     * throwing.
     */
    public static Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        try {
            int targetWidth = scaleBitmapImage.getWidth();
            int targetHeight = scaleBitmapImage.getHeight();
            Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                    targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(targetBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, scaleBitmapImage.getWidth(), scaleBitmapImage.getHeight());
            paint.setAntiAlias(true);
            // Clears the target to fully transparent so the area outside the circle stays clear.
            canvas.drawARGB(0, 0, 0, 0);
            // The radius is half the shorter side. A 200x100 bitmap gets a circle centered at
            // (100, 50) with radius 50, so the left and right ends are cut off.
            canvas.drawCircle(scaleBitmapImage.getWidth() / 2, scaleBitmapImage.getHeight() / 2, Math.min((float) scaleBitmapImage.getWidth(), (float) scaleBitmapImage.getHeight()) / 2.0F, paint);
            Log.d("w_h", scaleBitmapImage.getWidth() + " , " + scaleBitmapImage.getWidth() + " , " + Math.min((float) scaleBitmapImage.getWidth(), (float) scaleBitmapImage.getHeight()) / 2.0F);
            // SRC_IN keeps the source only where the destination is already opaque. The circle
            // must therefore be drawn first, so that the next drawBitmap paints pixels only inside
            // it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaleBitmapImage, rect, rect, paint);
            return targetBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Parses epoch milliseconds from a string (non-numeric text throws NumberFormatException). The
     * result is 12-hour time in the device time zone, with an unpadded hour and a two-digit
     * minute.
     */
    public static String getTime(String lngTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(lngTime));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String min = String.format(Locale.ENGLISH, "%02d", calendar.get(Calendar.MINUTE));
        // Worked cases: 13:05 gives "1:05 pm", 12:30 gives "12:30 pm", and 0:07 takes the hour ==
        // 0 branch to give "12:07 am".
        if (hour >= 12) {
            if (hour == 12)
                return hour + ":" + min + " pm";
            else
                return (hour - 12) + ":" + min + " pm";
        } else {
            if (hour == 0) {
                return "12:" + min + " am";
            }
            return hour + ":" + min + " am";
        }

    }


    /**
     * Returns day, month and year as strings at indexes 0, 1 and 2, read in the default time zone.
     */
    public static String[] getDate2(String lngTime) {
        String[] values = new String[3];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(lngTime));
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        values[0] = dayOfMonth + "";
        // Calendar.MONTH counts from zero, so one is added. Because + runs left to right, the
        // integer sum comes before the string concatenation: month index 4 gives 4 + 1 + "" = "5".
        values[1] = month + 1 + "";
        values[2] = year + "";
        return values;
    }

    public static String getDate(String lngTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(lngTime));
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // No zero padding: day 5 with month index 2 gives "5/3/" followed by the year.
        return dayOfMonth + "/" + (month + 1) + "/" + year;
    }

    /**
     * The dialog cannot be cancelled, so the user must press one of the two buttons to close it.
     * Any exception while building or showing it is printed and swallowed, leaving the caller with
     * no dialog and no error.
     */
    public static void show2OptionsDialoge(Activity activity, String stringMessage, DialogInterface.OnClickListener dialogInterface, DialogInterface.OnClickListener dialogInterface2, String stringPositive, String stringNegative) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(stringMessage)
                    .setCancelable(false)
                    .setPositiveButton(stringPositive, dialogInterface)
                    .setNegativeButton(stringNegative, dialogInterface2);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the two-button dialog, this one is cancelable, so the back key can dismiss it without
     * calling the positive listener.
     */
    public static void showOkDialoge(Activity activity, String stringMessage, DialogInterface.OnClickListener dialogInterface, String stringPositive) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(stringMessage)
                    .setCancelable(true)
                    .setPositiveButton(stringPositive, dialogInterface);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects seconds: it multiplies by 1000 and adds the fixed 7200000 ms offset before
     * formatting as hh:mm a in the calendar's time zone. An input of 0 therefore formats the
     * instant 7200000 ms after the epoch. A null argument throws NullPointerException on unboxing.
     */
    public static String getDateHm(Long timestampPram) {
        java.util.Calendar cal = java.util.Calendar.getInstance(Locale.ENGLISH);
        long timestamp = 7200000;
        long timeStamp = timestampPram * 1000 + timestamp;
        cal.setTimeInMillis(timeStamp);
        String date = DateFormat.format("hh:mm a", cal).toString();
        return date;
    }


}
