/*
 * Shows one card per OrderStatus, and each card reveals only the stage rows (waiting, accepted, on
 * delivery, cancelled) whose stage object is non-null, filling each with its message and time.
 * onCreateViewHolder inflates order_status_item, the ViewHolder looks up every view and sets fonts
 * from the stored "language" setting, and onBindViewHolder fills the rows and wires two click
 * handlers. The shared QuamelinParameters instance supplies that setting both for the fonts and
 * for the direction of the collapse icon. The call handler dials the phone held by the on-delivery
 * stage, and on newer platforms it checks the CALL_PHONE permission first.
 */
package com.quamelin.quamelin.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.OrderStatus;
import com.quamelin.quamelin.R;

import java.util.List;

public class RVOrderStatusAdapter extends RecyclerView.Adapter<RVOrderStatusAdapter.ViewHolder>{
    List<OrderStatus> orderStatuses;
    /**
     * Held as an Activity rather than a plain Context because it launches the dialer and is passed
     * to the permission helper.
     */
    Activity context;
    /**
     * Text put into the pharmacy-name view for rows that have an on-delivery stage.
     */
    String deliveryBoyName;
    /**
     * Created in the constructor before any holder exists, because the inner ViewHolder reads it
     * while it is being built.
     */
    QuamelinParameters p;
    public RVOrderStatusAdapter( Activity context,List<OrderStatus> orderStatuses,String deliveryBoyName ) {
        this.context = context;
        this.orderStatuses = orderStatuses;
        p = new QuamelinParameters(context);
        this.deliveryBoyName = deliveryBoyName;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup , int i) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        // Inflated with attachToRoot false so RecyclerView can add the view itself; the parent is
        // still passed so the item root's layout params are resolved.
        v = li.inflate(R.layout.order_status_item, viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        // The name view is filled and then hidden for every row; an on-delivery stage later
        // replaces its text with deliveryBoyName but does not make it visible again.
        holder.txtPharmacyName.setText(orderStatuses.get(position).getPharmcyName());
        holder.txtPharmacyName.setVisibility(View.GONE);
        // The stage checks are independent, so one card can show several blocks at once, for
        // example waiting, accepted and on delivery together, in the layout's own order.
        if(orderStatuses.get(position).getWaiting()!=null){
            holder.rlWaiting.setVisibility(View.VISIBLE);
            holder.txtWaiting.setText(orderStatuses.get(position).getWaiting().getMessage());
            holder.txtWaitingTime.setText(orderStatuses.get(position).getWaiting().getTime());
        }
        if(orderStatuses.get(position).getAccept()!=null) {
            holder.rlAccepting.setVisibility(View.VISIBLE);
            holder.txtAccept.setText(orderStatuses.get(position).getAccept().getMessage());
            holder.txtAcceptTime.setText(orderStatuses.get(position).getAccept().getTime());
        }
        if(orderStatuses.get(position).getOnDeliviery()!=null) {
            holder.rlOnDelivery.setVisibility(View.VISIBLE);
            holder.txtPharmacyName.setText(deliveryBoyName);
            holder.txtOnDelivery.setText(orderStatuses.get(position).getOnDeliviery().getMessage());
            holder.txtOnDeliveryTime.setText(orderStatuses.get(position).getOnDeliviery().getTime());
        }
        // A cancelled order also shows its reason, hides the call button so the call handler below
        // cannot be reached from this card, and turns the header grey.
        if(orderStatuses.get(position).getCancel()!=null) {
            holder.rlCancelOrder.setVisibility(View.VISIBLE);
            holder.txtcancel.setText(orderStatuses.get(position).getCancel().getMessage());
            holder.txtCancelTime.setText(orderStatuses.get(position).getCancel().getTime());
            holder.txtReason.setText(orderStatuses.get(position).getCancel().getReason());
            holder.linCall.setVisibility(View.GONE);
            holder.rlHeadOrderStatus.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
        }


        // The toggle starts hidden, so its handler only acts if something makes the view visible.
        holder.txtCloseOpenStatus .setVisibility(View.GONE);
        holder.txtCloseOpenStatus .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows the stage list with the drop-down icon. Collapsing hides the
                // list and shows a left caret when language is 0, or a right caret for any other
                // value.
                if (holder.linOrderStatus.getVisibility() == View.GONE) {
                    holder.linOrderStatus.setVisibility(View.VISIBLE);
                    holder.txtCloseOpenStatus .setText(context.getResources().getString(R.string.fa_drop_dwon));

                } else {
                    holder.linOrderStatus.setVisibility(View.GONE);
                    if (p.getInt("language", 0) == 0) {
                        holder.txtCloseOpenStatus.setText(context.getResources().getString(R.string.fa_caret_left));
                    } else {
                        holder.txtCloseOpenStatus.setText(context.getResources().getString(R.string.fa_caret_right));
                    }
                }
            }
        });

        holder.linCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without an on-delivery stage have no phone number to dial, so the click is
                // ignored.
                if (orderStatuses.get(position).getOnDeliviery() == null) {
                    return;
                }
                // From API 23 CALL_PHONE is a runtime permission, so it is checked on every click.
                // Without the permission, Utils.permissionGrant is called with request code 2 and
                // this click does not dial.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Utils.permissionCheck(context, Manifest.permission.CALL_PHONE)) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // A leading 0 is prepended to the stored phone, e.g. "123456" dials
                        // "tel:0123456". This reads the on-delivery stage, which is checked to be
                        // present above.
                        intent.setData(Uri.parse("tel:0" + orderStatuses.get(position).getOnDeliviery().getPhone()));
                        context.startActivity(intent);
                    } else {
                        Utils.permissionGrant(context, Manifest.permission.CALL_PHONE, 2);
                    }
                } else {
                    // Below API 23 the permission is granted at install time, so the call is
                    // placed directly with the same 0-prefixed number.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:0" + orderStatuses.get(position).getOnDeliviery().getPhone()));
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return orderStatuses.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only rebinds a
        // holder to the position it was created for.
        return position;
    }


    /**
     * A non-static inner class, so it can read the adapter's context and p while it sets the
     * fonts.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCall;
        TextView txtPharmacyName;
        TextView txtWaitingTime;
        TextView txtWaiting;
        TextView txtAcceptTime;
        TextView txtAccept;
        TextView txtCheckingTime;
        TextView txtChecking;
        TextView txtPrepareTime;
        TextView txtPrepare;
        TextView txtOnDeliveryTime;
        TextView txtOnDelivery;
        TextView txtPrice;
        TextView txtCancelTime;
        TextView txtcancel;
        TextView txtReason;
        RelativeLayout rlWaiting;
        RelativeLayout rlAccepting;
        RelativeLayout rlChecking;
        RelativeLayout rlPrepare;
        RelativeLayout rlOnDelivery;
        RelativeLayout rlCancelOrder;
        LinearLayout linCall;
        RelativeLayout rlHeadOrderStatus;
        TextView txtCloseOpenStatus;
        LinearLayout linOrderStatus;
        TextView txtComment;



        public ViewHolder(View itemView) {
            super(itemView);
            txtCall = itemView.findViewById(R.id.txtCall);
            txtPharmacyName = itemView.findViewById(R.id.txtPharmacyName);
            txtWaitingTime = itemView.findViewById(R.id.txtWaitingTime);
            txtWaiting = itemView.findViewById(R.id.txtWaiting);
            txtAcceptTime = itemView.findViewById(R.id.txtAcceptTime);
            txtAccept = itemView.findViewById(R.id.txtAccept);
            txtCheckingTime = itemView.findViewById(R.id.txtCheckingTime);
            txtChecking = itemView.findViewById(R.id.txtChecking);
            txtPrepareTime = itemView.findViewById(R.id.txtPrepareTime);
            txtPrepare = itemView.findViewById(R.id.txtPrepare);
            txtOnDeliveryTime = itemView.findViewById(R.id.txtOnDeliveryTime);
            txtOnDelivery = itemView.findViewById(R.id.txtOnDelivery);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtCancelTime = itemView.findViewById(R.id.txtCancelTime);
            txtcancel = itemView.findViewById(R.id.txtcancel);
            txtReason = itemView.findViewById(R.id.txtReason);

            rlWaiting = itemView.findViewById(R.id.rlWaiting);
            rlAccepting = itemView.findViewById(R.id.rlAccepting);
            rlChecking = itemView.findViewById(R.id.rlChecking);
            rlPrepare = itemView.findViewById(R.id.rlPrepare);
            rlOnDelivery = itemView.findViewById(R.id.rlOnDelivery);
            rlCancelOrder = itemView.findViewById(R.id.rlCancelOrder);
            linCall = itemView.findViewById(R.id.linCall);

            rlHeadOrderStatus = itemView.findViewById(R.id.rlHeadOrderStatus);
            txtCloseOpenStatus  = itemView.findViewById(R.id.txtCloseOpenStatus);
            linOrderStatus = itemView.findViewById(R.id.linOrderStatus);
            txtComment = itemView.findViewById(R.id.txtComment);


            // The language setting is read once for each view when the holder is built, so a later
            // change to the setting only affects holders created after it.
            txtCall.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtPharmacyName.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtWaiting.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtAccept.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtChecking.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtPrepare.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtOnDelivery.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtPrice.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtcancel.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtReason.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            txtComment.setTypeface(Utils.changeFont(context, p.getInt("language", 0)));
            // The toggle shows an icon glyph, so it gets the icon typeface from
            // Utils.setFontawesome instead of the language font.
            txtCloseOpenStatus.setTypeface(Utils.setFontawesome(context));

        }
    }

}
