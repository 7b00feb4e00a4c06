/*
 * Renders a list of service providers as cards and opens a provider's item screen when its card is
 * tapped. The constructor takes the list, a language code, the hosting activity and a provider
 * type string. Each bind reads one model by position and loads its logo through Glide. It styles
 * the row by whether the provider receives orders online, and fills the text in Arabic when the
 * language is 0 and in English otherwise. The type string decides in the click handler whether the
 * next activity starts.
 */
package com.quamelin.quamelin.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Activities.MainItemScreenActivity_;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.ServiceProvidersModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class ServiceProvidersAdapters extends RecyclerView.Adapter<ServiceProvidersAdapters.MyViewHolder> {
    /**
     * Backing list: its size is the row count, and each row reads its entry by adapter position.
     */
    ArrayList<ServiceProvidersModel> serviceProvidersModels ;
    /**
     * Language code: 0 selects Arabic names, Arabic labels and the Utils.changNumToArabicc
     * formatting, and any other value selects English text.
     */
    int language;
    Activity activity;
    /**
     * Provider category, passed on as the "type" extra. Only "market", "fakahany", "pharmacy" and
     * "restaurant" make a tap start an activity.
     */
    String type;
    public ServiceProvidersAdapters(ArrayList<ServiceProvidersModel> serviceProvidersModels, int language, Activity activity, String type) {
        this.serviceProvidersModels = serviceProvidersModels;
        this.language = language;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public ServiceProvidersAdapters.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView can attach and recycle the
        // view itself.
        final View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_provider_item, parent, false);
        return new ServiceProvidersAdapters.MyViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return serviceProvidersModels.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // A thumbnail at 0.2 of full size shows while the full logo loads.
        Glide.with(activity).load(serviceProvidersModels.get(position).getLogo()).thumbnail(0.2f).into(holder.logo);
        // Both branches set the same three views because holders are recycled. A row reused from a
        // provider in the other state would otherwise keep its status color, icon or logo filter.
        if (serviceProvidersModels.get(position).getReceiveOnline()){
            holder.status.setTextColor(Color.parseColor("#4b3600"));
            holder.imStatus.setImageResource(R.drawable.open1);
            // Removes the greyscale filter that a recycled holder may still carry from a closed
            // provider.
            holder.logo.clearColorFilter();
        }else {
            holder.status.setTextColor(Color.parseColor("#cc3333"));
            holder.imStatus.setImageResource(R.drawable.close1);
            // Saturation 0 draws the logo in greyscale for providers not receiving orders online.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.logo.setColorFilter(filter);
        }
        if (language==0){
            holder.spName.setText(serviceProvidersModels.get(position).getArabicName());
            holder.rating.setText(Utils.changNumToArabicc(""+serviceProvidersModels.get(position).getAverageRating()));
            // The shown visit figure is the successful order count times ten, so 7 orders shows
            // 70. The multiplication runs before the string concatenation because * binds tighter
            // than +.
            holder.orders.setText(" عدد المشاهدات : "+Utils.changNumToArabicc(""+serviceProvidersModels.get(position).getSuccessfullOrdersCount()*10));
            if (serviceProvidersModels.get(position).getReceiveOnline() == false){
                holder.status.setText("مغلق");
            }else {
                holder.status.setText("متاح");
            }
            holder.shippinf_fee.setText(Utils.changNumToArabicc(""+serviceProvidersModels.get(position).getShippingFees())+ " جنيه ");
            // The ETA text is shown as the model supplies it, with no formatting.
            holder.eta.setText(serviceProvidersModels.get(position).getUserToSPETA());

        }else {
            holder.spName.setText(serviceProvidersModels.get(position).getEnglishName());
            holder.rating.setText(""+serviceProvidersModels.get(position).getAverageRating());
            // Same times-ten figure as the Arabic branch, without changNumToArabicc: 12 orders
            // reads " Number Of Visits : 120".
            holder.orders.setText(" Number Of Visits : "+serviceProvidersModels.get(position).getSuccessfullOrdersCount()*10);
            if (serviceProvidersModels.get(position).getReceiveOnline() == false){
                holder.status.setText("Closed");
            }else {
                holder.status.setText("Opened");
            }
            holder.shippinf_fee.setText(serviceProvidersModels.get(position).getShippingFees()+ " EGP ");
            holder.eta.setText(serviceProvidersModels.get(position).getUserToSPETA());
        }


        // The listener uses the position captured at bind time. It also reads the name currently
        // shown in holder.spName, so the spName extra is in the active language.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four recognised types starts MainItemScreenActivity_ with the same
                // extras: type, provider id, displayed name, online flag, logo and working-hour
                // range. Any other type value does nothing on tap.
                if (type.equals("market")){
                    activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("type",type).putExtra("spId",serviceProvidersModels.get(position).getObjectId())
                            .putExtra("spName",holder.spName.getText()).putExtra("receiveOnline",serviceProvidersModels.get(position).getReceiveOnline()).putExtra("spLogo",serviceProvidersModels.get(position).getLogo()).putExtra("from",serviceProvidersModels.get(position).getWorkingHourFrom())
                            .putExtra("to",serviceProvidersModels.get(position).getWorkingHourTo()));
                }else if (type.equals("fakahany")){
                    activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("type",type).putExtra("spId",serviceProvidersModels.get(position).getObjectId())
                            .putExtra("spName",holder.spName.getText()).putExtra("receiveOnline",serviceProvidersModels.get(position).getReceiveOnline()).putExtra("spLogo",serviceProvidersModels.get(position).getLogo()).putExtra("from",serviceProvidersModels.get(position).getWorkingHourFrom())
                            .putExtra("to",serviceProvidersModels.get(position).getWorkingHourTo()));
                }else if (type.equals("pharmacy")){
                    activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("type",type).putExtra("spId",serviceProvidersModels.get(position).getObjectId())
                            .putExtra("spName",holder.spName.getText()).putExtra("receiveOnline",serviceProvidersModels.get(position).getReceiveOnline()).putExtra("spLogo",serviceProvidersModels.get(position).getLogo()).putExtra("from",serviceProvidersModels.get(position).getWorkingHourFrom())
                            .putExtra("to",serviceProvidersModels.get(position).getWorkingHourTo()));
                }else if (type.equals("restaurant")){
                    activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("type",type).putExtra("spId",serviceProvidersModels.get(position).getObjectId())
                            .putExtra("spName",holder.spName.getText()).putExtra("receiveOnline",serviceProvidersModels.get(position).getReceiveOnline()).putExtra("spLogo",serviceProvidersModels.get(position).getLogo()).putExtra("from",serviceProvidersModels.get(position).getWorkingHourFrom())
                            .putExtra("to",serviceProvidersModels.get(position).getWorkingHourTo()));
                }
            }
        });

    }

    /**
     * Looks up the card's views once per inflated layout so that binding only sets their contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView ;
        ImageView logo;
        TextView spName;
        TextView rating;
        TextView orders;
        TextView shippinf_fee;
        TextView eta;
        TextView status;
        ImageView imStatus;
        public MyViewHolder(View view) {
            super(view);

            cardView = (CardView) view.findViewById(R.id.cardView) ;
            spName = (TextView) view.findViewById(R.id.spName);
            rating = (TextView) view.findViewById(R.id.rating);
            orders = (TextView) view.findViewById(R.id.orders);
            // The fee text lives under the ShipText id in the layout.
            shippinf_fee = (TextView) view.findViewById(R.id.ShipText);
            eta = (TextView) view.findViewById(R.id.eta);
            status = (TextView) view.findViewById(R.id.statusText);
            logo = (ImageView) view.findViewById(R.id.logo);
            imStatus = (ImageView) view.findViewById(R.id.statusImg);
        }
    }
}
