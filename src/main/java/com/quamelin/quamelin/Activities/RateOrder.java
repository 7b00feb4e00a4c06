/*
 * Screen where the user picks a 1 to 5 star rating, writes a review and posts both to the server's
 * userOrderRating endpoint for a pharmacy order. onCreate loads the saved parameters, the current
 * user and the filled and outline star bitmaps; afterViews sets fonts and reads the requestId
 * extra. Each star click stores the rating as a string and repaints the five stars so the first n
 * are filled. Tapping the send image builds the request map from these fields and, on a success
 * response, returns to the main screen.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_rate_order)
public class RateOrder extends Activity {

    @ViewById
    ImageView imSendReview;
    @ViewById
    ImageView imRating;
    @ViewById
    TextView txtActivityTitle;
    @ViewById
    ImageView star1;
    @ViewById
    ImageView star2;
    @ViewById
    ImageView star3;
    @ViewById
    ImageView star4;
    @ViewById
    ImageView star5;
    @ViewById
    EditText editReview;

    /**
     * Decoded once in onCreate and shared by all five star views.
     */
    Bitmap fillStar;
    Bitmap emptyStar;
    /**
     * Stays null unless the launching Intent carries a requestId extra; it is sent as it stands.
     */
    String requestId;
    User user;
    QuamelinParameters p;
    /**
     * Sent verbatim as the rating parameter; a review sent without any star tap is rated 1.
     */
    String rating = "1";

    /**
     * Each starN handler sets rating to n and fills stars 1 to n, outlining the rest; for example
     * star3 fills star1 to star3 and outlines star4 and star5.
     */
    @Click
    void star1() {

        rating = "1";

        star1.setImageBitmap(fillStar);
        star2.setImageBitmap(emptyStar);
        star3.setImageBitmap(emptyStar);
        star4.setImageBitmap(emptyStar);
        star5.setImageBitmap(emptyStar);

    }

    @Click
    void star2() {

        rating = "2";


        star1.setImageBitmap(fillStar);
        star2.setImageBitmap(fillStar);
        star3.setImageBitmap(emptyStar);
        star4.setImageBitmap(emptyStar);
        star5.setImageBitmap(emptyStar);

    }

    @Click
    void star3() {

        rating = "3";

        star1.setImageBitmap(fillStar);
        star2.setImageBitmap(fillStar);
        star3.setImageBitmap(fillStar);
        star4.setImageBitmap(emptyStar);
        star5.setImageBitmap(emptyStar);

    }

    @Click
    void star4() {
        star1.setImageBitmap(fillStar);
        star2.setImageBitmap(fillStar);
        star3.setImageBitmap(fillStar);
        star4.setImageBitmap(fillStar);
        star5.setImageBitmap(emptyStar);

        rating = "4";


    }

    @Click
    void star5() {
        star1.setImageBitmap(fillStar);
        star2.setImageBitmap(fillStar);
        star3.setImageBitmap(fillStar);
        star4.setImageBitmap(fillStar);
        star5.setImageBitmap(fillStar);

        rating = "5";


    }

    @Click
    void imSendReview() {
        rateOrder();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before afterViews runs, since changeFonts reads the language index from it.
        p = new QuamelinParameters(RateOrder.this);

        // Read once; rateOrder takes userId and token from it for every request, including
        // retries.
        user = Utils.getuser(RateOrder.this);

        fillStar = BitmapFactory.decodeResource(getResources(), R.drawable.star_filled);
        emptyStar = BitmapFactory.decodeResource(getResources(), R.drawable.star_outline);
    }


    @AfterViews
    void afterViews() {
        changeFonts();
        // requestId is set only when the extra is present.
        if (getIntent().getExtras().containsKey("requestId")) {
            requestId = getIntent().getExtras().getString("requestId");
        }
    }

    void changeFonts() {
        // The saved language index, default 0, picks the typeface for both the title and the
        // review box.
        txtActivityTitle.setTypeface(Utils.changeFont(RateOrder.this, p.getInt("language", 0)));
        editReview.setTypeface(Utils.changeFont(RateOrder.this, p.getInt("language", 0)));

    }

    void rateOrder() {
        String url = Utils.getQuamelinParentURL() + "userOrderRating";

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("token", user.getToken());
        map.put("requestId", requestId);
        // Every rating sent from this screen is tagged as a pharmacy order.
        map.put("type", "pharmacy");
        map.put("rating", rating);
        // The review text is read at send time, so an empty box sends an empty comment.
        map.put("reviewComment", editReview.getText().toString());

        new MakeRequest("userOrderRating", "1", map, RateOrder.this, "rateOrder", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {

                try {

                    // The "res" entry holds the JSON body; success false leaves the user on this
                    // screen with no message, and malformed JSON is only logged.
                    JSONObject object = new JSONObject(response.get("res"));
                    if (object.getBoolean("success")) {

                        // CLEAR_TOP finishes the activities above an existing Mainscreen_ in the
                        // task instead of stacking another one over this screen.
                        startActivity(new Intent(RateOrder.this, Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String status) {

                // A retry rebuilds the map from the current fields and resends, so changes made in
                // between are included.
                rateOrder();

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });


    }

}
