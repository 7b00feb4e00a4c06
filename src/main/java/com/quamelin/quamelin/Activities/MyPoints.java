/*
 * Shows the user's gift points in two tabs: every gift grouped under its label, and only the gifts
 * the current balance can pay for. onCreate sets the layout and reads the language, where index 0
 * means Arabic. It may show a welcome dialog from the launching intent, binds the views and calls
 * getAllGifts. That request parses the balance and the labelled gift lists into names, points and
 * avilaplePoints, may show the welcome dialog, and then calls all(). all() rebuilds both adapters
 * and selects the first tab, while tapping the second tab calls avilable(), which only changes
 * visibility and colours.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.AllPonintAdapter;
import com.quamelin.quamelin.Adapters.PointOneAdapter;
import com.quamelin.quamelin.CustomViews.KiwiPointWelcome;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.PointModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RtlGridLayoutManager;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPoints extends Activity {
    private View view;
    private TextView numPoint,backIcon;
    private ImageView pointHistory;

    /**
     * Set from the server response; false there triggers the welcome dialog built from the two
     * messages below.
     */
    Boolean receivedPointsBefore=false;
    String welcomeKiwiPointsMessageAr="";
    String welcomeKiwiPointsMessageEn="";

    /**
     * Needed inside the anonymous VolleyCallback, where this refers to the callback rather than
     * the activity the dialog requires.
     */
    Activity activity=this;

    /**
     * Non-null once a welcome dialog has been built, which stops onCreate and getAllGifts from
     * ever showing a second one.
     */
    KiwiPointWelcome kiwiPointWelcome=null;



    private RelativeLayout empty,emptyAvi;
    private RecyclerView recAll, recyour;
    private TextView txtAll, youTxt;
    private ImageView imgAll, youimg;
    private LinearLayout linAll, youLin;

    /**
     * The kiwiPoints balance from the last successful response; it stays 0 until then, so all()
     * and the affordability test use 0 before any reply.
     */
    int pointCount = 0;

    int lan = 0;
    Boolean IsArabic = false;
    QuamelinParameters quamelinParameters;

    /**
     * points.get(i) holds the gifts of the label at names.get(i), while avilaplePoints is one flat
     * list across all labels.
     */
    ArrayList<ArrayList> points = new ArrayList<>();
    ArrayList<PointModel> names = new ArrayList<>();
    ArrayList<PointModel> avilaplePoints = new ArrayList<>();
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen_second_fragment);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        quamelinParameters=new QuamelinParameters(MyPoints.this);
        user= Utils.getuser(this);
        lan=quamelinParameters.getInt("language",0);
        // Only index 0 sets IsArabic; every other stored language is passed to the adapters and
        // the grid manager as non-Arabic.
        if(lan==0){
            IsArabic=true;
        }
        // The launching intent can carry the welcome message as a JSON string under jsonObject; a
        // malformed string is logged and no dialog is shown.
        if(getIntent().getBooleanExtra("hasAttach",false)){
            try {
                JSONObject jsonObject=new JSONObject(getIntent().getStringExtra("jsonObject"));
                if(kiwiPointWelcome==null) {
                    kiwiPointWelcome = new KiwiPointWelcome(MyPoints.this, jsonObject);
                    kiwiPointWelcome.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The stored index must fall within languages_tag, or this lookup throws.
        Utils.changeLocale(this,getResources().getStringArray(R.array.languages_tag)[quamelinParameters.getInt("language",0)]);
        intiViews();
        publishData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    void intiViews() {
        recyour = (RecyclerView)findViewById( R.id.recyour);
        recAll = (RecyclerView)findViewById( R.id.recAll);
        txtAll = (TextView)findViewById( R.id.txtAll);
        imgAll = (ImageView)findViewById( R.id.imgAll);
        linAll = (LinearLayout)findViewById( R.id.linAll);
        youTxt = (TextView)findViewById( R.id.youTxt);
        youimg = (ImageView)findViewById( R.id.youimg);
        youLin = (LinearLayout)findViewById( R.id.youLin);
        numPoint = (TextView)findViewById( R.id.numPoint);
        backIcon=(TextView)findViewById(R.id.backIcon);
        backIcon.setTypeface(Utils.setFontawesome(this));

        pointHistory=(ImageView)findViewById(R.id.pointHistory);

        empty = (RelativeLayout)findViewById(R.id.empty);
        emptyAvi = (RelativeLayout)findViewById(R.id.emptyAvi);
        empty.setVisibility(View.GONE);
        pointHistory.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPoints.this.getBaseContext(),PointHistory_.class));
            }
        });

        backIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        linAll.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all();
            }
        });
        youLin.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avilable();
            }
        });
    }

    public void publishData(){
        getAllGifts();
    }

    /**
     * Switches tabs without refetching. recyour gets its adapter only in all(), so before the
     * first successful load this tab shows no rows, and emptyAvi appears because avilaplePoints is
     * still empty.
     */
    void avilable() {
        recAll.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        emptyAvi.setVisibility(View.GONE);
        recyour.setVisibility(View.VISIBLE);
        txtAll.setTextColor(getResources().getColor(R.color.grayLight));
        imgAll.setBackgroundResource(R.color.grayLight);
        youTxt.setTextColor(getResources().getColor(R.color.greenTheme));
        youimg.setBackgroundResource(R.color.greenTheme);
        if (avilaplePoints.size() > 0) {
            emptyAvi.setVisibility(View.GONE);
        } else {
            emptyAvi.setVisibility(View.VISIBLE);
        }

    }

    void all() {
        // With pointCount 120 the text is "120 ", a line break, then the point string.
        numPoint.setText(pointCount + " \n" + getResources().getString(R.string.point));
        empty.setVisibility(View.GONE);
        emptyAvi.setVisibility(View.GONE);
        recAll.setLayoutManager(new LinearLayoutManager(this) );
        // Adapters are recreated on every call, so each one is built from the lists as they stand
        // after the latest parse.
        AllPonintAdapter adapterAll = new AllPonintAdapter(names, points, this, IsArabic, pointCount,this);
        recAll.setAdapter(adapterAll);
        adapterAll.notifyDataSetChanged();

        RtlGridLayoutManager rtl= new RtlGridLayoutManager(this,2,IsArabic);

        recyour.setLayoutManager(rtl);
        PointOneAdapter adapterOne =  new PointOneAdapter(avilaplePoints, this, true, IsArabic, pointCount,this);
        recyour.setAdapter(adapterOne);
        adapterOne.notifyDataSetChanged();
        // Always ends on the first tab, so each successful load resets the selection even if the
        // user was on the second tab.
        recAll.setVisibility(View.VISIBLE);
        recyour.setVisibility(View.GONE);
        txtAll.setTextColor(getResources().getColor(R.color.greenTheme));
        imgAll.setBackgroundResource(R.color.greenTheme);
        youTxt.setTextColor(getResources().getColor(R.color.grayLight));
        youimg.setBackgroundResource(R.color.grayLight);
        // empty reflects labels only; a label with no gifts still counts as content here.
        if (names.size()==0){
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }

    }

    void getAllGifts() {
        HashMap<String, String > header = new HashMap<>(  );
        // user comes from Utils.getuser in onCreate; its userId and token are sent as request
        // headers.
        header.put("userId",user.getUserId());
        header.put("token",user.getToken());
        new MakeRequest("getAllGifts", "1", header,this, "getAllGifts", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get("res"));
                    Boolean success=jsonObject.getBoolean("success");
                    // When success is false, the balance and lists keep their previous values and
                    // the screen is not refreshed.
                    if (success) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Read before the loop because each gift's coin price is compared against
                        // this balance.
                        pointCount = data.getInt("kiwiPoints");
                        JSONArray jsonArray = new JSONArray(data.get("giftsArray").toString());
                        // Show the welcome dialog if the user has not received points before
                        receivedPointsBefore=data.getBoolean("receivedPointsBefore");
                        if(!receivedPointsBefore){
                            // Both message keys must be present when receivedPointsBefore is
                            // false, or the JSONException aborts the rest of the parse, list
                            // rebuild included.
                            welcomeKiwiPointsMessageEn=data.getString("welcomeKiwiPointsMessageEn");
                            welcomeKiwiPointsMessageAr=data.getString("welcomeKiwiPointsMessageAr");

                            if(kiwiPointWelcome==null) {
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("messageAr", welcomeKiwiPointsMessageAr);
                                jsonObject1.put("message", welcomeKiwiPointsMessageEn);
                                kiwiPointWelcome = new KiwiPointWelcome(activity, jsonObject1);
                                kiwiPointWelcome.show();
                            }
                        }
                        // Each label appends one entry to names and one list to points at the same
                        // index. The lists are cleared first, so a reload does not repeat rows.
                        names.clear();
                        points.clear();
                        avilaplePoints.clear();
                        for (int i=0;i<jsonArray.length();i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            PointModel pointModel = new PointModel();
                            pointModel.setNameEn(jsonObject1.getString("labelNameEn"));
                            pointModel.setNameAr(jsonObject1.getString("labelNameAr"));
                            pointModel.setGiftId(jsonObject1.getString("labelId"));
                            names.add(pointModel);
                            // The label's own giftsArray is taken as a string and mapped by Gson
                            // onto a list of PointModel.
                            ArrayList<PointModel> pointModel1 = new Gson().fromJson(jsonObject1.getString("giftsArray").toString(), new TypeToken<ArrayList<PointModel>>() {
                            }.getType());
                            points.add(pointModel1);

                            for (int x=0;x<pointModel1.size();x++) {
                                // A gift is affordable when its price is at most the balance: with
                                // 120 points, gifts priced 100 and 120 are added and one priced
                                // 150 is not.
                                if (pointModel1.get(x).getCoinsPrice() <= pointCount){
                                    avilaplePoints.add(pointModel1.get(x));
                                }
                            }
                        }

                        all();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String successMessage) {
                // A retry reissues the whole request with the same headers; cancelling does
                // nothing, so the screen stays as it was.
                getAllGifts();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }


}
