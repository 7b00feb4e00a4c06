/*
 * Lists the user's saved places with a default badge, a type icon and label, and one of two
 * actions chosen by canUpdatePlace: an edit icon that opens AddLocation_ for a result, or a select
 * button. The select button calls validateShippingFees, which asks the server about delivery from
 * providerId to that location. On success it passes the fee, the area domain id and the free flag
 * to the AdreesUsed listener. setPlaceAsDefult posts a default-location change and, on success,
 * moves the default flag between list items, tracking it in the static postionOfDefultPlace.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelin.quamelin.Activities.AddLocation_;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.AdreesUsed;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.Place;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.ServiceMakeRequest;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RVMyPlacesLocationsAdapter extends RecyclerView.Adapter<RVMyPlacesLocationsAdapter.ViewHolder>{
    /**
     * Static, so it is shared by every instance of this adapter and outlives any one of them. -1
     * means no default position has been recorded. Only setPlaceAsDefult assigns it;
     * onBindViewHolder reads isDefaultState but never sets this value.
     */
    public static int postionOfDefultPlace=-1;
    Activity context;
    List <Place> places;
    /**
     * When true, the edit icon stays and the select button is hidden; when false, the edit icon is
     * hidden and selecting is the only action.
     */
    boolean canUpdatePlace;
    QuamelinParameters p;
    User user;
    /**
     * Holds the fee from the last successful validateShippingFees reply, kept as the server's
     * string, or "0" when delivery is free.
     */
    String shippingFee="0";
    String areaDomainId="";
    /**
     * Receives the selection result from validateShippingFees; this adapter does not apply the
     * selection to its own list.
     */
    AdreesUsed adreesUsed;
    String providerId;
    public RVMyPlacesLocationsAdapter(Activity context, List<Place> places,boolean canUpdatePlace,String providerId,AdreesUsed adreesUsed) {
        this.context = context;
        this.places = places;
        this.canUpdatePlace=canUpdatePlace;
        p=new QuamelinParameters(context);
        user=Utils.getuser(context);
        this.adreesUsed=adreesUsed;
        this.providerId=providerId;

    }



    @Override
    public RVMyPlacesLocationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.my_places_item,parent,false);
        RVMyPlacesLocationsAdapter.ViewHolder viewHolder=new RVMyPlacesLocationsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RVMyPlacesLocationsAdapter.ViewHolder holder, final int position) {

        if (places.get(position).isDefaultState()) {
            holder.defaultt.setVisibility(View.VISIBLE);

            if (p.getInt("language",0)==0){
                holder.defaultt.setText(" (أفتراضى) ");
            }else {
                holder.defaultt.setText(" (Default) ");
            }
        } else {
            holder.defaultt.setVisibility(View.GONE);

        }
        // Any type other than "home" or "work", including an unknown value, gets the meeting_point
        // icon and the Other label.
        if (places.get(position).getType().equals("home")){//إسكن
            holder.type.setImageResource(R.drawable.home);
            if (p.getInt("language",0)==0){
                holder.typeTxt.setText(" (المنزل) ");
            }else {
                holder.typeTxt.setText(" Home ");
            }
        }
        else if (places.get(position).getType().equals("work")){
            holder.type.setImageResource(R.drawable.desk);
            if (p.getInt("language",0)==0){
                holder.typeTxt.setText(" (العمل) ");
            }else {
                holder.typeTxt.setText("work ");
            }
        }
        else {  //أخرى
            holder.type.setImageResource(R.drawable.meeting_point);
            if (p.getInt("language",0)==0){
                holder.typeTxt.setText(" (أخرى) ");
            }else {
                holder.typeTxt.setText("Other ");
            }
        }

        // Each branch hides one control and leaves the other at its layout visibility.
        if (!canUpdatePlace){
            holder.imEditLocation.setVisibility(View.GONE);
        }
        else {
            holder.selectAdd.setVisibility(View.GONE);
        }

        holder.imEditLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back with request code 2 to the hosting activity's
                // onActivityResult, which is why context must be an Activity.
                context.startActivityForResult(new Intent(context, AddLocation_.class).putExtra("editLocation",true).putExtra("locationId",places.get(position).getLocationId()),2);
            }
        });
        holder.selectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validateShippingFees(places.get(position).getLocationId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
         Button selectAdd;
         ImageView imEditLocation;
         ImageView type;
         TextView defaultt,typeTxt;
         public ViewHolder(View itemView) {
            super(itemView);
            selectAdd=(Button) itemView.findViewById(R.id.selectAdd);
            imEditLocation=(ImageView)itemView.findViewById(R.id.imEditLocation);
            type=(ImageView) itemView.findViewById(R.id.type);
            defaultt = (TextView) itemView.findViewById(R.id.defaultt);
            typeTxt = (TextView) itemView.findViewById(R.id.typeTxt);
        }
    }

    /**
     * Posts the new default location and, when the server reports success, updates the local flags
     * to match without reloading the list.
     */
    void setPlaceAsDefult(String locationId, final int position){
        HashMap<String,String> map=new HashMap<>();
        map.put("userId",user.getUserId());
        map.put("token",user.getToken());
        map.put("locationId",locationId);
        new ServiceMakeRequest("chooseDefaultLocation", "1", map, context, "setPlaceAsDefult",true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> res) {
                try {
                    JSONObject object=new JSONObject(res.get("res"));
                    boolean success=object.getBoolean("success");
                    if (success){
                        // For example, if the previous default was at 1 and 3 is chosen, item 1 is
                        // cleared, item 3 is set and the stored position becomes 3. Choosing the
                        // same position clears it and then sets it again, so it stays the default.
                        if (postionOfDefultPlace==-1){//no default place selected before
                            Place place=places.get(position);
                            place.setDefaultState(true);//make selected default
                            places.set(position,place);
                            notifyDataSetChanged();
                        }else {
                            Place place=places.get(postionOfDefultPlace);
                            place.setDefaultState(false);//make the previous item not default
                            places.set(postionOfDefultPlace,place);
                             place=places.get(position);
                             place.setDefaultState(true);//make selected default
                            places.set(position,place);
                            notifyDataSetChanged();
                        }
                        postionOfDefultPlace=position;
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String msg) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }
    /**
     * Checks with the server whether providerId delivers to locationId. On success it reports the
     * fee and area through adreesUsed; when the server reports no success it shows a toast.
     */
    void validateShippingFees(final String locationId){

        final Activity activityApi=context;
        HashMap<String,String> map=new HashMap<>();
        // Reads the user again on each call instead of using the user field captured by the
        // constructor.
        User user= Utils.getuser(activityApi);
        map.put("userId",user.getUserId());
        map.put("token",user.getToken());
        map.put("locationId",locationId);
        map.put("providerId",providerId);
        new MakeRequest("validateShippingFees", "1", map, activityApi, "validateShippingFees",true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> res) {
                try {
                    JSONObject object=new JSONObject(res.get("res"));
                    boolean success=object.getBoolean("success");
                    if (success){
                        JSONObject data=object.getJSONObject("data");
                        // A free reply forces the fee to "0" and does not read the shippingFee
                        // key; otherwise the server's fee string is used unchanged.
                        if(data.getBoolean("free")){
                            shippingFee= "0";
                        }else
                            shippingFee=data.getString("shippingFee");
                        areaDomainId=data.getString("areaDomainId");
                        // The listener runs only on a successful reply. A JSON error, such as a
                        // missing key, is only logged, and the listener is not called.
                        adreesUsed.onEvent(locationId,shippingFee,areaDomainId,data.getBoolean("free"));

                    }else {

                        Toast.makeText(activityApi,"No Shopping For This Location", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String msg) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }
    /**
     * Each position gets its own view type, so a holder is only reused for the same row, which
     * keeps the controls hidden for that row consistent.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
