/*
 * Shows the details of one order request: its medicine items, attached image paths, comment, and
 * date and time. onCreate loads the stored preferences and user and applies the saved language as
 * the locale. The DetailsOrder_ subclass then binds the annotated views and calls afterViews.
 * afterViews sets fonts and either keeps a "requestId" extra or fills the screen from lists stored
 * locally through Utils. Sections whose lists are empty are hidden, and setImageAdapter picks a
 * grid or a linear layout for the attachments.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.Adapters.RequestImagesAdapter;
import com.quamelin.quamelin.Adapters.SelecteMedicineItemsAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.ItemOfMedicine;
import com.quamelin.quamelin.Models.Order;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_details_order)
public class DetailsOrder extends Activity {
    String TAG="details_order";

    /**
     * Preference store; changeFonts reads it, so it must be set in onCreate before afterViews
     * runs.
     */
    QuamelinParameters p;
    User user;
    int language = 0;
    String requestId;
    String orderDeliveryId;
    long startTime;
    String message;
    @ViewById
    TextView backIcon,txtDate,txtTime,txtActivityTitle,txtTitleListOfComments,txtTitleListOfAttachment,txtTitleListOfRequests,txtcomment;
    @ViewById
    LinearLayout linBodyOfRequests,linBodyOfAttchment;
    @ViewById
    RecyclerView recyclerRoshta,requestList;
    @ViewById
    RelativeLayout rlProgress,rlDetailsRequest;
    GridLayoutManager gridLM;
    RecyclerView.LayoutManager layoutManager;
    RequestImagesAdapter roshetaAdapter;
    Order order;
    List<ItemOfMedicine>items;
    List<String>paths;
    SelecteMedicineItemsAdapter adapter;


    @Click
    void backIcon(){
        // The back icon both triggers the default back handling and explicitly finishes the
        // activity.
        onBackPressed();
        finish();

    }
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        p = new QuamelinParameters(this);
        user = Utils.getuser(this);
        // The stored "language" index selects an entry of the languages_tag array as the locale
        // tag; with no stored value, index 0 is used.
        Utils.changeLocale(this,getResources().getStringArray(R.array.languages_tag)[p.getInt("language",0)]);
        order =new Order();
    }

    @AfterViews
    void afterViews() {
        changeFonts();

        // getExtras() is read directly, so this screen expects to be started with extras.
        if (getIntent().getExtras().containsKey("requestId")){
            // Only the id is stored in this branch; none of the views are filled here.
            requestId = getIntent().getExtras().getString("requestId");
        }else {
            // Show the locally stored request items, attachments and comment
            items=Utils.getItemOfMedicine(this);

            paths=Utils.getListOfPaths(this);
            startTime = getIntent().getExtras().getLong("startTime");
            message = getIntent().getExtras().getString("message");

            if (items.size()>0){
                // Nothing in this class changes language from 0, so the adapter receives the
                // string "0".
                adapter=new SelecteMedicineItemsAdapter(this,items,""+language,"");
                requestList.setAdapter(adapter);
            }else linBodyOfRequests.setVisibility(View.GONE);
            if (paths.size()>0){
                setImageAdapter();
            }else linBodyOfAttchment.setVisibility(View.GONE);
            txtTime.setText(Utils.getTime(""+startTime));
            txtDate.setText(Utils.getDate(""+startTime));
            // The literal "no comment" is replaced by the localized noComment string; any other
            // message is shown as given.
            if (message.equals("no comment")){
                txtcomment.setText(getResources().getString(R.string.noComment));
            }else txtcomment.setText(message);
            // The details panel is revealed and the progress overlay hidden only once every field
            // above has been filled.
            rlDetailsRequest.setVisibility(View.VISIBLE);
            rlProgress.setVisibility(View.GONE);
        }



    }

    /**
     * Every title and the comment use the font returned for the stored language index, while the
     * back icon uses the icon font.
     */
    void changeFonts(){
        backIcon.setTypeface(Utils.setFontawesome(this));
        txtActivityTitle.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtTitleListOfRequests.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtTitleListOfAttachment.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtTitleListOfComments.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtcomment.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
    }

    /**
     * Called only when paths is non-empty. The layout choice depends on items, not paths: with
     * items present, images go in a two-column grid; otherwise they go in a vertical list.
     */
    void setImageAdapter(){


            if (items.size()>0) {
                gridLM = new GridLayoutManager(this, 2);
                recyclerRoshta.setLayoutManager(gridLM);
                recyclerRoshta.setHasFixedSize(true);
                RequestImagesAdapter adapter = new RequestImagesAdapter(this, paths, true, true, false);
                recyclerRoshta.setAdapter(adapter);
                recyclerRoshta.scrollToPosition(0);
                // A decoration is added on each call, so calling this more than once would stack
                // the 10 px gaps.
                recyclerRoshta.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override

                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                        // Adds 10 px to the right and bottom of every cell, spacing the grid
                        // columns and rows.
                        outRect.right = 10;
                        outRect.bottom = 10;
                    }
                });
            }else{
                layoutManager = new LinearLayoutManager(this);
                roshetaAdapter = new RequestImagesAdapter(this, paths,false,true,false);

                    recyclerRoshta.setLayoutManager(layoutManager);
                recyclerRoshta.setAdapter(roshetaAdapter);
            }


    }


}
