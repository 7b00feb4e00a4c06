/*
 * Lists gifts that can be bought with points, each with an image, a name in the chosen language
 * and a coin price, in a grid or list layout fixed at construction. Tapping a gift's request
 * button compares the user's balance held by the adapter with the price. If the balance is enough,
 * a ConfirmPointRequest dialog opens, and a "yes" answer sends a userBookGift request with the
 * stored user's id and token. The JSON reply is then checked. Success shows a confirmation and has
 * the MyPoints screen reload through publishData, and each of two known failure reasons shows its
 * own message.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Activities.MyPoints;
import com.quamelin.quamelin.CustomViews.ConfirmPointRequest;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.Models.PointModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOneAdapter extends RecyclerView.Adapter<PointOneAdapter.MyViewHolder> {

    Activity activity ;
    ArrayList<PointModel> points ;
    /**
     * grid picks the row layout in onCreateViewHolder and IsArabic picks which name is shown; both
     * are Boolean objects unboxed when used.
     */
    Boolean grid = false , IsArabic ;
    User user;
    /**
     * Balance checked against each gift's price; only the constructor sets it.
     */
    int userPoint ;
    /**
     * Holds only the most recently built dialog; each qualifying tap replaces it.
     */
    ConfirmPointRequest confirmPointRequest ;
    /**
     * Screen asked to reload its data after a successful booking.
     */
    MyPoints myPoints ;

    class MyViewHolder extends RecyclerView.ViewHolder{
        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            point = itemView.findViewById(R.id.point);
            request = itemView.findViewById(R.id.request);
        }
        ImageView img ;
        TextView name , point ;
        Button request ;
    }
    public PointOneAdapter(ArrayList<PointModel> points , Activity activity , Boolean grid,
                           Boolean IsArabic,int userPoint , MyPoints myPoints)
    {
        this.points = points ;
        this.activity = activity ;
        this.grid = grid ;
        this.IsArabic = IsArabic ;
        this.userPoint = userPoint ;
        // Loaded once; its id and token go with every booking request.
        user = Utils.getuser(activity);
        this.myPoints = myPoints ;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses the same layout.
        if (grid)
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.point_layout_item, viewGroup, false));
        else return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.point_layout_item2, viewGroup, false));


    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        // thumbnail(0.20f) has Glide show a copy at 20% of the target size while the full image
        // loads.
        Glide.with(activity)
                .load(points.get(position).getImageUrl())
                .thumbnail(0.20f)
                .into(myViewHolder.img);
        if (IsArabic){
            myViewHolder.name.setText(points.get(position).getNameAr());
        }else {
            myViewHolder.name.setText(points.get(position).getNameEn());
        }
        // For a price of 150 this shows "150", two spaces, then the localized point label.
        myViewHolder.point.setText(  points.get(position).getCoinsPrice()+"  "+activity.getResources().getString(R.string.point));
        myViewHolder.request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Equal balance qualifies: with 100 points, a gift costing 100 opens the dialog,
                // while one costing 101 shows the sorry toast.
                if (userPoint>=points.get(position).getCoinsPrice()){
                    // Both branches build the same dialog and differ only in the name passed last.
                    if (IsArabic){
                        confirmPointRequest = new ConfirmPointRequest(activity,
                                points.get(position).getCoinsPrice(),
                                points.get(position).getImageUrl(),
                                new SelectedItemInterface() {
                                    @Override
                                    public void onEvent(String Type) {
                                        // Any answer other than "yes" closes without a request.
                                        if(Type.equals("yes")){
                                            userBookGift(points.get(position).getGiftId());
                                        }
                                    }
                                },points.get(position).getNameAr());
                    }else {
                        confirmPointRequest = new ConfirmPointRequest(activity,
                                points.get(position).getCoinsPrice(),
                                points.get(position).getImageUrl(),
                                new SelectedItemInterface() {
                                    @Override
                                    public void onEvent(String Type) {
                                        if(Type.equals("yes")){
                                            userBookGift(points.get(position).getGiftId());

                                        }
                                    }
                                },points.get(position).getNameEn());
                    }
                    confirmPointRequest.show();
                }
                else{
                    Toast.makeText(activity,
                            activity.getResources().getText(R.string.sorry)
                            , Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return points.size();
    }
    /**
     * Sends userId, token and giftId as string parameters through MakeRequest; the outcome is
     * shown only to the user and through myPoints, and nothing is returned.
     */
    void userBookGift(String giftId){
        HashMap<String,String> data = new HashMap<>();
        data.put("userId",user.getUserId());
        data.put("token",user.getToken());
        data.put("giftId",giftId);
        new MakeRequest("userBookGift","1",data,activity,"userBookGift",true).request(
                new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        try {
                            // Expects the server body as a JSON string under the "res" key;
                            // malformed JSON or a missing "reason" throws JSONException, which is
                            // caught and only printed, so the user sees no message.
                            JSONObject response = new JSONObject(map.get("res"));
                            if (response.getBoolean("success")){
                                Toast.makeText(activity,
                                        activity.getResources().getText(R.string.giftDone)
                                        , Toast.LENGTH_LONG).show();
                                myPoints.publishData();
                            }else if (response.getString("reason").equals("giftPriceMoreThanUserKiwiPoints")){
                                Toast.makeText(activity,
                                        activity.getResources().getText(R.string.sorry)
                                        , Toast.LENGTH_LONG).show();
                            }else if (response.getString("reason").equals("outOfStock")){
                                Toast.makeText(activity,
                                        activity.getResources().getText(R.string.giftOutOfStock)
                                        , Toast.LENGTH_LONG).show();
                            }

                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                },
                new ONRetryHandler() {
                    // Retry and cancel callbacks are empty, so neither event changes the screen.
                    @Override
                    public void onRetryHandler(String error) {
                    }
                },
                new OnCancelRetry() {
                    @Override
                    public void OnCacelRetry() {
                    }}
        );

    }
}
