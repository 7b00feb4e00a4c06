/*
 * Binds notifications into rows that show a title and body picked by the language setting, a read
 * or unread marker and an elapsed-time label, and turns a row tap into navigation. The tap handler
 * picks a screen from the model's redirect string. When the device is online, it then calls
 * readNotification for unread items. readNotification posts to the server and, on success, sets
 * the model's read flag, saves the whole list through UtilsNotification and refreshes the adapter.
 * setDate turns the stored Unix-seconds timestamp into a count and a unit code, and
 * onBindViewHolder maps that code to a localized label.
 */
package com.quamelin.quamelin.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelin.quamelin.Activities.MyPoints;
import com.quamelin.quamelin.Activities.SellerActivities_;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.GeneralUtils.UtilsNotification;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NotificationModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.ResturantMainActivity_;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.ServiceMakeRequest;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RVAllNotificationAdapter extends RecyclerView.Adapter<RVAllNotificationAdapter.ViewHolder> {
    Context context;
    /**
     * The caller's list is kept by reference and changed in place by readNotification, so the list
     * handed to UtilsNotification is the one the rows display.
     */
    List<NotificationModel> notificationModels;
    /**
     * Read by onBindViewHolder for the elapsed-time labels and by ViewHolder for fonts; the bind
     * and click code also build their own QuamelinParameters instances.
     */
    QuamelinParameters p;
    /**
     * Captured once at construction; readNotification sends this object's token and userId on
     * every request.
     */
    User user;

    public RVAllNotificationAdapter(Context context, List<NotificationModel> notificationModels) {
        this.context = context;
        this.notificationModels = notificationModels;
        p = new QuamelinParameters(context);
        user = Utils.getuser(context);


    }


    /**
     * Inflating with the parent and false gives the view the parent's layout params while leaving
     * attachment to RecyclerView.
     */
    @Override
    public RVAllNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.notification_item, parent, false);
        RVAllNotificationAdapter.ViewHolder viewHolder = new RVAllNotificationAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVAllNotificationAdapter.ViewHolder holder, final int position) {

        // Language 0 selects the Ar title and message fields; any other value selects the plain
        // ones.
        int language = new QuamelinParameters(context).getInt("language", 0);
        if (language == 0) {

            holder.txtNotificationTitle.setText(notificationModels.get(position).getTitleAr());
            holder.txtNotificationContent.setText(notificationModels.get(position).getMessageAr());
        } else {

            holder.txtNotificationTitle.setText(notificationModels.get(position).getTitle());
            holder.txtNotificationContent.setText(notificationModels.get(position).getMessage());

        }

        // Both markers are set on every bind, so the row always shows exactly one of elipse
        // (unread) or dash (read).
        if (notificationModels.get(position).isHasRead()) {
            holder.elipse.setVisibility(View.GONE);
            holder.dash.setVisibility(View.VISIBLE);

        } else {
            holder.elipse.setVisibility(View.VISIBLE);
            holder.dash.setVisibility(View.GONE);

        }


        // The listener captures the position at bind time; because getItemViewType returns the
        // position, a holder is only reused for that same position.
        holder.linNotificationContent
                .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            QuamelinParameters p = new QuamelinParameters(context);

                                            // With no stored townId, the seller and domain
                                            // redirects below open nothing, but the read-marking
                                            // step after them still runs.
                                            String townId = p.getString("townId", null);
                                            if (notificationModels.get(position).getRedirect().equals("certainSeller")) {
                                                if (townId != null) {
                                                    // Restaurant providers go to ResturantMainActivity_
                                                    // and every other type goes to
                                                    // MainItemScreenActivity_; both receive providerId
                                                    // and townId.
                                                    if (notificationModels.get(position).getServiceProviderType().equals("restaurant")) {
                                                        context.startActivity(new Intent(context, ResturantMainActivity_.class)
                                                                .putExtra("providerId", notificationModels.get(position).getProviderId())
                                                                .putExtra("townId", townId));
                                                    } else {
                                                        context.startActivity(new Intent(context, com.quamelin.quamelin.Activities.MainItemScreenActivity_.class)
                                                                .putExtra("providerId", notificationModels.get(position).getProviderId())
                                                                .putExtra("townId", townId));
                                                    }
                                                }
                                            } else if (notificationModels.get(position).getRedirect().equals("certainSellerOffer")) {
                                                if (townId != null) {
                                                    // Same routing as certainSeller, plus an IsOffre
                                                    // flag set to true so the target screen can open in
                                                    // offer mode.
                                                    if (notificationModels.get(position).getServiceProviderType().equals("restaurant")) {
                                                        context.startActivity(new Intent(context, ResturantMainActivity_.class)
                                                                .putExtra("providerId", notificationModels.get(position).getProviderId())
                                                                .putExtra("townId", townId)
                                                                .putExtra("IsOffre", true));
                                                    } else {
                                                        context.startActivity(new Intent(context, com.quamelin.quamelin.Activities.MainItemScreenActivity_.class)
                                                                .putExtra("providerId", notificationModels.get(position).getProviderId())
                                                                .putExtra("townId", townId)
                                                                .putExtra("IsOffre", true));
                                                    }

                                                }
                                            } else if (notificationModels.get(position).getRedirect().equals("kiwiStore")) {

                                                // kiwiStore opens MyPoints with no extras.
                                                context.startActivity(new Intent(context, MyPoints.class));

                                            } else if (notificationModels.get(position).getRedirect().equals("promotions")) {
                                                // promotions open no screen
                                            } else if (notificationModels.get(position).getRedirect().equals("certainMajorDomain")) {
                                                if (townId != null) {
                                                    // The town id is sent under the key "town" here,
                                                    // unlike the "townId" key used for the seller
                                                    // screens.
                                                    context.startActivity(new Intent(context, SellerActivities_.class)
                                                            .putExtra("type", notificationModels.get(position).getType())
                                                            .putExtra("town", townId));
                                                }
                                            } else if (notificationModels.get(position).getRedirect().equals("url")) {

                                                // A failing parse or a missing handler activity is
                                                // swallowed, so the tap still reaches the
                                                // read-marking step below.
                                                try {
                                                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(notificationModels.get(position).getUrl()));
                                                    context.startActivity(in);
                                                }catch (Exception e){

                                                }

                                            } else if (notificationModels.get(position).getRedirect().equals("null")) {
                                            }

                                            // Navigation above runs whether or not the device is
                                            // online; only marking as read and opening the extra
                                            // link depend on this check. Offline taps get a toast.
                                            if(Utils.isOnline(context)){
                                                Log.d("all_notifi","message id: "+notificationModels.get(position).getMessageId());
                                                // Already-read items send no request, so repeated
                                                // taps do not repeat the server call.
                                                if(!notificationModels.get(position).isHasRead()) {
                                                    readNotification(notificationModels.get(position).getMessageId(),position);
                                                }
                                                // The string "empty" marks a notification without a
                                                // link; a url redirect has opened it above already.
                                                if (!notificationModels.get(position).getRedirect().equals("url") && !notificationModels.get(position).getUrl().equals("empty")) {
                                                    try {
                                                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(notificationModels.get(position).getUrl()));
                                                        context.startActivity(in);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }else {
                                                Toast.makeText(context,R.string.noInternetMessage,Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

        // Only read rows get a white background; unread rows keep whatever background the layout
        // defines.
        if (notificationModels.get(position).isHasRead()) {
            holder.linNotificationContent.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
        // setDate returns {count, unit}. For example, a notification 7200 s old gives {"2","h"},
        // which shows as "2 hours" in English. setDate only produces s, m, h, d, M or y, so one
        // branch below always matches.
        String[] date = setDate(notificationModels.get(position).getDate());
        if (p.getInt("language", 0) == 0) {
            if (date[1].equals("s")) {
                holder.elapsedTime.setText(date[0] + " ثانيه ");
            } else if (date[1].equals("m")) {
                holder.elapsedTime.setText(date[0] + " دقيقه ");
            } else if (date[1].equals("h")) {
                holder.elapsedTime.setText(date[0] + " ساعه ");
            } else if (date[1].equals("d")) {
                holder.elapsedTime.setText(date[0] + " يوم ");
            } else if (date[1].equals("M")) {
                holder.elapsedTime.setText(date[0] + " أشهر");
            } else if (date[1].equals("y")) {
                holder.elapsedTime.setText(date[0] + " سنوات ");
            }
        } else {
            if (date[1].equals("s")) {
                holder.elapsedTime.setText(date[0] + " seconds");
            } else if (date[1].equals("m")) {
                holder.elapsedTime.setText(date[0] + " minutes");
            } else if (date[1].equals("h")) {
                holder.elapsedTime.setText(date[0] + " hours");
            } else if (date[1].equals("d")) {
                holder.elapsedTime.setText(date[0] + " days");
            } else if (date[1].equals("M")) {
                holder.elapsedTime.setText(date[0] + " months");
            } else if (date[1].equals("y")) {
                holder.elapsedTime.setText(date[0] + " years");
            }
        }

    }


    @Override
    public int getItemCount() {
        return notificationModels.size();
    }

    /**
     * Inner, non-static class, because it reads the adapter's context and p to apply the language
     * font when each holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtNotificationTitle;
        TextView txtNotificationContent;
        ImageView elipse;
        ImageView dash;


        LinearLayout linNotificationContent;
        TextView elapsedTime;

        public ViewHolder(View itemView) {
            super(itemView);
            txtNotificationTitle = itemView.findViewById(R.id.txtNotificationTitle);
            txtNotificationContent = itemView.findViewById(R.id.txtNotificationContent);
            linNotificationContent = itemView.findViewById(R.id.linNotificationContent);
            elapsedTime = itemView.findViewById(R.id.elapsedTime);
            // The font is chosen once per holder, from the language setting at the time the holder
            // is created.
            elapsedTime.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtNotificationTitle.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtNotificationContent.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            elipse = itemView.findViewById(R.id.elipse);
            dash = itemView.findViewById(R.id.dash);
        }
    }

    /**
     * Returning the position gives every row its own view type. onCreateViewHolder ignores
     * viewType, and RecyclerView only recycles holders within the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Tells the server that the notification was read. On a successful reply it updates the item
     * at the given position, saves the list and rebinds every row so the marker and background
     * switch.
     */
    void readNotification(String notificationId, final int position){
        HashMap<String,String> map=new HashMap<>();
        map.put("token", user.getToken());
        map.put("userId", user.getUserId());
        map.put("notificationId", notificationId);
        new ServiceMakeRequest("readPushNotification", "1", map, context, "readNotification",false).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> res) {
                try {
                    // The response body arrives under the "res" key. A parse failure or a missing
                    // success field is only logged, and the item stays unread.
                    JSONObject object = new JSONObject(res.get("res"));
                    boolean success = object.getBoolean("success");
                    if (success){
                        // Uses the position captured when the request was sent, not one looked up
                        // again when the reply arrives.
                        NotificationModel model=notificationModels.get(position);
                        model.setHasRead(true);
                        notificationModels.set(position,model);
                        //save notification list after read notification
                        UtilsNotification.saveNotificationList(context,notificationModels);
                        // A full refresh is needed because the read state drives the marker
                        // visibility and the background in onBindViewHolder.
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            // Retry and cancel do nothing, so after a failed request the item stays unread and is
            // requested again on the next tap.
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
     * Computes how long ago the timestamp was by subtracting it from the current time in seconds,
     * then picks the largest unit that fits. Integer division truncates, so 5399 s gives
     * {"1","h"}. A timestamp in the future gives a negative difference, which falls into the
     * seconds branch, for example {"-5","s"}.
     */
    String[] setDate(Long unix_seconds) {
        //current time in seconds
        Long date = (System.currentTimeMillis() / 1000L);


        Long diff = date - unix_seconds;


        if (diff < 60) {
            return new String[]{diff.toString(), "s"};

        } else if (60 <= diff && diff < 3600) {

            return new String[]{(diff / 60) + "", "m"};
        } else if (3600 <= diff && diff < 86400) {

            return new String[]{(diff / 3600) + "", "h"};
        } else if (86400 <= diff && diff < 2592000) {

            // 2,592,000 s is 30 days, so the month unit counts 30-day blocks. For example, 45 days
            // (3,888,000 s) gives {"1","M"}.
            return new String[]{(diff / 86400) + "", "d"};
        } else if (2592000 <= diff && diff < 31536000) {

            // The upper bound 31,536,000 s is 365 days.
            return new String[]{(diff / 2592000) + "", "M"};
        } else {

            // This divides by 31,536,000, so each unit is 365 days. A diff of 63,072,000
            // s gives {"2", "y"}.
            return new String[]{(diff / 31536000L) + "", "y"};
        }
    }

}
