/*
 * Shows past orders as cards. Each row shows the service provider name, order number, address
 * hint, final invoice total, provider rating, request date and a status text, in Arabic or English
 * according to the stored "language" setting. In the Arabic layout, the order number and total
 * pass through Utils.changNumToArabic; the rating passes through it in both languages. A tap on a
 * row opens NewOrderScreen_ for that request in history mode. addModels swaps in a new list and
 * redraws every row. getDate turns the request time, stored in seconds, into "day month year"
 * using month names from string resources.
 */
package com.quamelin.quamelin.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamelin.quamelin.Activities.NewOrderScreen_;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.Order;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryOrderAdapter extends RecyclerView.Adapter<HistoryOrderAdapter.ViewHolder> {
    Context context;
    QuamelinParameters quamelinParameters;
    /**
     * The empty list is only a starting value; the constructor and addModels replace it.
     */
    List<Order> orders = new ArrayList<>();
    Bitmap bitmap;
    User user;

    /**
     * Reads the stored user and decodes a drawable once per adapter, so this work is not repeated
     * for each row.
     */
    public HistoryOrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
        quamelinParameters = new QuamelinParameters(this.context);
        user = Utils.getuser(context);
        bitmap = BitmapFactory
                .decodeResource(context.getResources(),
                        R.drawable.im_roshdy);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.history_order_item, parent, false);
        ViewHolder vhItem = new ViewHolder(convertView);
        return vhItem;
    }


    //this method is binding the data on the views
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The reorder card is hidden on every history row.
        holder.reorder.setVisibility(View.INVISIBLE);


        if (quamelinParameters.getInt("language",
                0) == 0) {
            // means the lang is arabic.
            holder.txtSpTitle.setText(orders.get(position).getServiceProviderName());
            // A leading space goes in front of the order name before conversion; order name 105
            // becomes " 105".
            holder.txtOrderNum.setText(Utils.changNumToArabic(" " + orders.get(position)
                    .getOrderName(), quamelinParameters));


            // equals is called on the hint of the language, so it must not be null. In both
            // languages, an empty hint selects the fixed default area text.
            if (!orders.get(position).getAddressHint().equals("")) {
                holder.addressHint.setText("" + orders.get(position).getAddressHint());
            } else {
                holder.addressHint.setText("الجيزه , حدائق الاهرام");


            }


        } else {
            holder.txtSpTitle.setText(orders.get(position).getServiceProviderName());
            holder.txtOrderNum.setText(" " + orders.get(position)
                    .getOrderName());


            // The English branch reads getEnglishAddressHint, with the same non-null rule and
            // empty-string fallback as the Arabic branch.
            if (!orders.get(position).getEnglishAddressHint().equals("")) {
                holder.addressHint.setText("" + orders.get(position).getEnglishAddressHint());
            } else {
                holder.addressHint.setText("Giza , Garden Pyramids");
            }


        }
        // Arabic puts the currency word straight after the converted number with no space; English
        // gives, for example, "150 EGP" for a fee of 150.
        if (quamelinParameters.getInt("language", 0) == 0) {
            holder.total.setText(Utils.changNumToArabic("" +
                    orders.get(position).getFinalInvoiceFee(), quamelinParameters) + "جنية");
        } else {

            holder.total.setText(orders.get(position).getFinalInvoiceFee() + " EGP");
        }
        holder.rating.setText(Utils.changNumToArabic(""
                + orders.get(position).getSpRating(), quamelinParameters));


        // The request date is in seconds and is multiplied by 1000 for Calendar, so 1,600,000,000
        // becomes 1,600,000,000,000 milliseconds.
        holder.date.setText(getDate(Long.valueOf(orders.get(position).getRequestDate().longValue() * 1000L)));

        // A row counts as cancelled if either status field equals "cancelled"; every later check
        // reads only the English status. Both getters are dereferenced, so neither may be null.
        if(

                orders.get(position).getEnCurrentStatus().equals("cancelled") ||
                        orders.get(position).getCurrentStatus().equals("cancelled")){
            holder.txtOrderState.setText(context.getString(R.string.cancelled));

        }else if(

                orders.get(position).

                        getEnCurrentStatus().

                        equals("finished")){
            holder.txtOrderState.setText(context.getString(R.string.finished));
        }else if(

                orders.get(position).

                        getEnCurrentStatus().

                        equals("accepted")){

            holder.txtOrderState.setText(context.getString(R.string.accepted));
        }else if(

                orders.get(position).

                        getEnCurrentStatus().

                        equals("ondelivery")){
            holder.txtOrderState.setText(context.getString(R.string.ondelivery));
        }else if(

                orders.get(position).

                        getEnCurrentStatus().

                        equals("waiting")){

            // In the waiting state the flags are checked in this order: provider-cancelled shows
            // not accepted, db-cancelled shows cancelled, failed or not found show not accepted,
            // and only when none is set does it show waiting.
            if (orders.get(position).getSpCancelled()) {
                holder.txtOrderState.setText(context.getString(R.string.not_Accepted));

            } else if (orders.get(position).getDbCancelled()) {
                holder.txtOrderState.setText(context.getString(R.string.cancelled));


            } else if (orders.get(position).getFailed()) {
                holder.txtOrderState.setText(context.getString(R.string.not_Accepted));


            } else if (orders.get(position).getNotFound()) {
                holder.txtOrderState.setText(context.getString(R.string.not_Accepted));


            } else {
                holder.txtOrderState.setText(context.getString(R.string.waiting));

            }
        }else if(

                orders.get(position).

                        getEnCurrentStatus().

                        equals("checking")){

            holder.txtOrderState.setText(context.getString(R.string.checking));
        }else if(

                orders.get(position).

                        getEnCurrentStatus().

                        equals("prepare")){
            holder.txtOrderState.setText(context.getString(R.string.prepare));
        }else if(

                orders.get(position).

                        getEnCurrentStatus().

                        equals("sent")){
            holder.txtOrderState.setText(context.getString(R.string.sent));
        }else if(

                orders.get(position).

                        getEnCurrentStatus().

                        equals("notFound")){
            // This status gets fixed Arabic text in both languages instead of a string resource. A
            // status that matches no branch leaves the text as it was.
            holder.txtOrderState.setText("لم يقبله احد");

        }
        // The extras are the request id under "requstId" and history set to true; position is the
        // one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                context.startActivity(new Intent(context, NewOrderScreen_.class)
                        .putExtra("requstId", orders.get(position).getRequestId()).putExtra("history", true));
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Replaces the list reference and rebinds every row, because notifyDataSetChanged gives no
     * finer change detail.
     */
    public void addModels(List<Order
            > orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Uses Calendar in the default time zone. MONTH is zero-based, hence the +1; month strings "1"
     * to "11" map to mon1 to mon11 and anything else to mon12. Day 5 of the third month gives "5 "
     * plus the mon3 text plus " " plus the year.
     */
    String getDate(Long milis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milis);

        String month = "" + (cal.get(Calendar.MONTH) + 1);
        String day = "" + (cal.get(Calendar.DAY_OF_MONTH));
        String year = "" + (cal.get(Calendar.YEAR));
        month =
                month.equals("1") ? context.getResources().getString(R.string.mon1) : month.equals("2") ? context.getResources().getString(R.string.mon2) : month.equals("3") ? context.getResources().getString(R.string.mon3) : month.equals("4") ? context.getResources().getString(R.string.mon4) : month.equals("5") ? context.getResources().getString(R.string.mon5) : month.equals("6") ? context.getResources().getString(R.string.mon6) : month.equals("7") ? context
                        .getResources()
                        .getString
                        (R.string
                                .mon7) : month
                        .equals
                                ("8") ? context
                        .getResources()
                        .getString(R.
                                string.mon8) : month.equals("9") ? context.getResources().getString(R.
                        string
                        .mon9) : month.equals("10") ? context.getResources().getString(R.string.mon10) : month.equals("11") ? context.getResources().getString(R.string.mon11) : context.getResources().getString(R.string.mon12);
        return day + " " + month + " " + year;
    }

    /**
     * The item id is just the adapter position, so it is not tied to a particular order.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Holds the views of one order card, found once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView txtSpTitle;
        TextView txtOrderNum;
        TextView txtOrderState;
        TextView rating;
        TextView total;
        CardView reorder;
        TextView addressHint;


        public ViewHolder(View itemView) {
            super(itemView);
            txtSpTitle = (TextView) itemView.findViewById(R.id.txtSpTitle);
            txtOrderState = (TextView) itemView.findViewById(R.id.txtOrderState);
            txtOrderNum = (TextView) itemView.findViewById(R.id.txtOrderNum);
            addressHint = (TextView) itemView.findViewById(R.id.addressHint);
            reorder = (CardView) itemView.findViewById(R.id.reorder);
            date = (TextView) itemView.findViewById(R.id.date);
            rating = (TextView) itemView.findViewById(R.id.rating);
            total = (TextView) itemView.findViewById(R.id.total);
        }
    }


}
