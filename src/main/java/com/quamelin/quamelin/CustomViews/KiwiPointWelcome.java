/*
 * Welcome pop-up whose message comes from the JSON object passed to the constructor. With stored
 * language index 0 it shows the "messageAr" value, and with any other index it shows "message".
 * The object is held from construction and read in onCreate.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.json.JSONException;
import org.json.JSONObject;

public class KiwiPointWelcome extends Dialog {

    public Activity c;
    JSONObject jsonObject;
    public Dialog d;
    QuamelinParameters quamelinParameters;
    TextView copy;
    boolean hasAttach = false;
    public KiwiPointWelcome(Activity activity,JSONObject jsonObject) {
        super(activity);
        this.c = activity;
        d = this;
        quamelinParameters = new QuamelinParameters(activity);
        this.jsonObject = jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kiwi_point_welcome);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        copy = findViewById(R.id.copy);

        // setData needs copy to be looked up first. If the key is missing, getString throws; the
        // exception is printed and the text view keeps its layout text, so the dialog still shows.
        try {
            setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The language is read from QuamelinParameters on every call, so calling again after show()
     * re-applies the current setting to the same stored object.
     */
    public void setData() throws JSONException{

        if (quamelinParameters.getInt("language", 0) == 0) {
            copy.setText(jsonObject.getString("messageAr"));

        }else{
            copy.setText(jsonObject.getString("message"));
        }
    }

}
