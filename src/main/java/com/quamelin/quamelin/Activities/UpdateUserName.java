/*
 * Lets the signed-in user change their first and last name on the server and passes the new full
 * name back to the caller. The click handler checks that both fields are non-empty. update then
 * shows a blocking progress dialog and sends the stored user's id, token and email together with
 * the new names. On a reply with success true it returns "first last" under the "result" extra
 * with RESULT_OK and closes. The annotated fields are bound, and AfterViews is called, by the
 * UpdateUserName_ subclass once the layout is set.
 */
package com.quamelin.quamelin.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_update_user_name)
public class UpdateUserName extends AppCompatActivity {
    @ViewById
    EditText first, last;
    @ViewById
    Button update;
    ProgressDialog mProgressDialog;
    User user;
    /**
     * The names are held in fields because the success callback and the retry path read them again
     * after the click handler returns.
     */
    String firstname = "", lastname = "";
    QuamelinParameters prefs;
    Intent returnIntent = new Intent();

    @AfterViews
    void AfterViews() {
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstname = first.getText().toString();
                lastname = last.getText().toString();
                // Counts empty fields rather than returning early, so both fields show their error
                // together; the request is sent only when the count is 0.
                int flag = 0;
                if (firstname.equals("")) {
                    flag++;
                    first.setError("من فضلك ادخل اسم صحيح");
                }
                if (lastname.equals("")) {
                    flag++;
                    last.setError("من فضلك ادخل اسم صحيح");
                }
                if (flag == 0) {
                    update();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("  تحديث البيانات جارى...");
        // Not cancelable, so the user cannot dismiss it while a request is in flight; every path
        // that dismisses it runs inside onSuccess.
        mProgressDialog.setCancelable(false);
    }


    void update() {
        mProgressDialog.show();
        prefs = new QuamelinParameters(this);
        user = Utils.getuser(this);
        String userId = user.getUserId();
        String token = user.getToken();
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("token", token);
        data.put("email", user.getEmail());
        data.put("firstName", firstname);
        data.put("lastName", lastname);
        MakeRequest _req = new MakeRequest(("editUserProfile"),
                "1", data,
                UpdateUserName.this, "update", true);
        _req.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                // The dialog is dismissed before parsing, so it closes even if the body turns out
                // not to be valid JSON.
                mProgressDialog.dismiss();
                String res = response.get("res");
                try {
                    JSONObject body = new JSONObject(res);
                    // If success is false the screen stays open and no message is shown; only a
                    // JSON parse failure shows the toast.
                    if (body.getBoolean("success")) {
                        returnIntent.putExtra("result", firstname + " " + lastname);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                } catch (JSONException err) {
                    Toast.makeText(getApplicationContext(), "وقع خطأ من فضلك حاول مره اخرى ", Toast.LENGTH_SHORT).show();
                }

            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String tag) {
                // A retry calls update again, which reshows the dialog, reloads the stored user
                // and resends the last validated names.
                update();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }
}
