/*
 * RecyclerView adapter that lists restaurant records in one of three card layouts, chosen per row
 * from the record's ad type string. getItemViewType turns that string into a code from 1 to 4,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder sends the
 * holder to one of four binding methods. Each binding method picks Arabic or English text from a
 * stored language setting, fills the card, draws the rating stars through an overloaded setRating,
 * and makes the card open MainItemScreenActivity_ for that record. The record list is the shared
 * state behind every method, and UpdataList replaces it and forces a full rebind.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Activities.MainItemScreenActivity_;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.RestuarantSpModel;

import java.util.ArrayList;

public class SpAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by every method at bind and click time; its order fixes row positions, and
     * UpdataList swaps it wholesale.
     */
    ArrayList<RestuarantSpModel> restuarantSpModels;
    /**
     * Used as the Glide lifecycle owner, as the launching context for the detail screen, and to
     * build quamelinParameters.
     */
    Activity activity;
    /**
     * Built once in the constructor and queried on every bind for the "language" value, so a
     * language change shows on the next bind without recreating the adapter.
     */
    QuamelinParameters quamelinParameters;
    /**
     * The "" initializer is always overwritten by the constructor; the value is passed unchanged
     * as the "townId" extra on every card click.
     */
    String townId = "";

    /**
     * Takes the list by reference rather than copying it, so later changes made by the caller to
     * the same list object show on the next notify.
     */
    public SpAdapter(ArrayList<RestuarantSpModel> restuarantSpModels, Activity activity, String townId) {
        this.restuarantSpModels = restuarantSpModels;
        this.activity = activity;
        this.townId = townId;
        quamelinParameters = new QuamelinParameters(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type code comes from getItemViewType, so each case here matches one return
        // value there.
        View itemView;
        switch (i) {
            case 1:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.super_star_layout, viewGroup, false);
                return new SuperStar(itemView);
            case 2:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.star_layout, viewGroup, false);
                return new Star(itemView);
            case 3:
                // Codes 3 ("Sponsered") and 4 (any other type) share sp_item_layout and the Item
                // holder; they differ only in binding, where itemFun2 also hides bk and bkTxt.
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_layout, viewGroup, false);
                return new Item(itemView);
            case 4:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_layout, viewGroup, false);
                return new Item(itemView);
        }
        // Not reached in practice, because getItemViewType only returns 1 to 4 and its default
        // branch covers every other string.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Dispatches on the holder's own view type rather than re-reading the model, so the cast
        // always matches the holder class created for that code in onCreateViewHolder.
        switch (viewHolder.getItemViewType()) {
            case 1:
                superStarFun((SuperStar) viewHolder, i);
                break;
            case 2:
                starFun((Star) viewHolder, i);
                break;
            case 3:
                itemFun((Item) viewHolder, i);
                break;
            case 4:
                // Type 4 uses the same Item holder as type 3. RecyclerView keeps recycled holders
                // in separate pools per view type, so a holder whose bk views were hidden here is
                // never rebound by itemFun, which therefore never has to make them visible again.
                itemFun2((Item) viewHolder, i);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return restuarantSpModels.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Java's switch on a String calls hashCode on it, so every model must have a non-null ad
        // type. Matching is exact and case-sensitive: "Star" gives 2 and a star_layout card, while
        // "star" or any unrecognised value falls to 4.
        String type = restuarantSpModels.get(position).getAdType();
        switch (type) {
            case "SuperStar":
                return 1;
            case "Star":
                return 2;
            case "Sponsered":
                return 3;
            default:
                return 4;
        }

    }


    /**
     * Binds a SuperStar card. Every field is read fresh from the list at this position, and the
     * holder may have been recycled from another row, so both branches of each conditional set
     * text, colour and background together and leave nothing stale.
     */
    private void superStarFun(final SuperStar star, final int position) {
        Glide.with(activity).load(restuarantSpModels.get(position).getLogo()).thumbnail(0.2f).into(star.spLogo);
        // A "language" value of 0 selects the Arabic name, address hint and category, and any
        // other value selects the English ones. 0 is the second argument passed to getInt.
        if (quamelinParameters.getInt("language", 0) == 0) {
            star.spName.setText(restuarantSpModels.get(position).getArabicName());
            star.add.setText(restuarantSpModels.get(position).getAddressHint());
            star.MainCat.setText(restuarantSpModels.get(position).getCategoryHintArabic());
            // Exact, case-sensitive match: only the state "open" gets the green text and the
            // green_round_border3 background. Any other string, such as "Open" or "closed", gets
            // the red close_bk badge.
            if (restuarantSpModels.get(position).getState().equals("open")) {
                star.textClose.setText("مفتوح");
                star.textClose.setTextColor(Color.parseColor("#87CB3B"));
                star.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                star.textClose.setText("مغلق");
                star.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                star.textClose.setBackgroundResource(R.drawable.close_bk);

            }
        } else {
            star.spName.setText(restuarantSpModels.get(position).getEnglishName());
            star.add.setText(restuarantSpModels.get(position).getEnglishAddressHint());
            star.MainCat.setText(restuarantSpModels.get(position).getCategoryHintEnglish());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                star.textClose.setText("Open");
                star.textClose.setTextColor(Color.parseColor("#87CB3B"));
                star.textClose.setBackgroundResource(R.drawable.green_round_border3);

            } else {
                star.textClose.setText("Close");
                star.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                star.textClose.setBackgroundResource(R.drawable.close_bk);

            }
        }


        // Numeric values are joined to fixed unit suffixes. For example, a minimum charge of 50
        // shows "50 EGP", and an ETA of 3.2 shows "3.2 km", using Java's default string form of
        // whatever type the getter returns.
        star.dis.setText(restuarantSpModels.get(position).getUserToSPETA() + " km");
        star.min.setText(restuarantSpModels.get(position).getMinimumCharge() + " EGP");
        star.esTime.setText(restuarantSpModels.get(position).getAverageDeliveryTime() + " Min");
        star.deletefee.setText(restuarantSpModels.get(position).getShippingFees() + " EGP");
        // The rater count is wrapped in parentheses, so 12 raters shows "(12)" beside the star
        // row.
        star.rateText.setText("(" + String.valueOf(restuarantSpModels.get(position).getRatersNumber()) + ")");
        // Resolves to the SuperStar overload, because each holder class has its own copy of the
        // star-drawing logic.
        setRating(star, position);


        star.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bind-time position but reads the record from the
                // current list field when tapped. Because UpdataList calls notifyDataSetChanged,
                // rows are rebound and listeners refreshed after the list is swapped.
                activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("providerId", restuarantSpModels.get(position).getObjectId()).putExtra("townId", townId));
            }
        });
    }


    /**
     * Binds a Star card with the same steps and text formats as superStarFun. The two differ only
     * in holder class and in the layout inflated for them.
     */
    private void starFun(final Star star, final int position) {
        Glide.with(activity).load(restuarantSpModels.get(position).getLogo()).thumbnail(0.2f).into(star.spLogo);
        // 0 selects the Arabic fields and any other value selects English, with the same labels
        // and badge colours as the SuperStar card.
        if (quamelinParameters.getInt("language", 0) == 0) {
            star.spName.setText(restuarantSpModels.get(position).getArabicName());
            star.add.setText(restuarantSpModels.get(position).getAddressHint());
            star.MainCat.setText(restuarantSpModels.get(position).getCategoryHintArabic());
            // Same case-sensitive "open" test; every other state shows the red closed badge.
            if (restuarantSpModels.get(position).getState().equals("open")) {
                star.textClose.setText("مفتوح");
                star.textClose.setTextColor(Color.parseColor("#87CB3B"));
                star.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                star.textClose.setText("مغلق");
                star.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                star.textClose.setBackgroundResource(R.drawable.close_bk);

            }
        } else {
            star.spName.setText(restuarantSpModels.get(position).getEnglishName());
            star.add.setText(restuarantSpModels.get(position).getEnglishAddressHint());
            star.MainCat.setText(restuarantSpModels.get(position).getCategoryHintEnglish());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                star.textClose.setText("Open");
                star.textClose.setTextColor(Color.parseColor("#87CB3B"));
                star.textClose.setBackgroundResource(R.drawable.green_round_border3);

            } else {
                star.textClose.setText("Close");
                star.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                star.textClose.setBackgroundResource(R.drawable.close_bk);

            }
        }


        // Star cards keep the " km" unit on the same line as the number. Item cards use a line
        // break instead.
        star.dis.setText(restuarantSpModels.get(position).getUserToSPETA() + " km");
        star.min.setText(restuarantSpModels.get(position).getMinimumCharge() + " EGP");
        star.esTime.setText(restuarantSpModels.get(position).getAverageDeliveryTime() + " Min");
        star.deletefee.setText(restuarantSpModels.get(position).getShippingFees() + " EGP");
        star.rateText.setText("(" + String.valueOf(restuarantSpModels.get(position).getRatersNumber()) + ")");
        // Resolves to the Star overload of setRating.
        setRating(star, position);


        star.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same detail screen with the same providerId and townId extras as the
                // other card types.
                activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("providerId", restuarantSpModels.get(position).getObjectId()).putExtra("townId", townId));
            }
        });
    }

    /**
     * Binds a sponsored Item card. It follows superStarFun's steps, adds the offers image toggle,
     * and puts the distance unit on its own line.
     */
    private void itemFun(final Item item, final int position) {
        Glide.with(activity).load(restuarantSpModels.get(position).getLogo()).thumbnail(0.2f).into(item.spLogo);
        // Both visibility branches are set because holders are reused. INVISIBLE keeps the offer
        // image's space in the layout, so cards with and without a sale line up the same way.
        if (!restuarantSpModels.get(position).isSale()) {
            item.offersImg.setVisibility(View.INVISIBLE);
        } else {
            item.offersImg.setVisibility(View.VISIBLE);
        }
        // 0 selects Arabic text and any other value selects English, as in the star cards.
        if (quamelinParameters.getInt("language", 0) == 0) {
            item.spName.setText(restuarantSpModels.get(position).getArabicName());
            item.add.setText(restuarantSpModels.get(position).getAddressHint());
            item.MainCat.setText(restuarantSpModels.get(position).getCategoryHintArabic());
            // Only the exact string "open" gets the green badge here too.
            if (restuarantSpModels.get(position).getState().equals("open")) {
                item.textClose.setText("مفتوح");
                item.textClose.setTextColor(Color.parseColor("#87CB3B"));
                item.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                item.textClose.setText("مغلق");
                item.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                item.textClose.setBackgroundResource(R.drawable.close_bk);

            }
        } else {
            item.spName.setText(restuarantSpModels.get(position).getEnglishName());
            item.add.setText(restuarantSpModels.get(position).getEnglishAddressHint());
            item.MainCat.setText(restuarantSpModels.get(position).getCategoryHintEnglish());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                item.textClose.setText("Open");
                item.textClose.setTextColor(Color.parseColor("#87CB3B"));
                item.textClose.setBackgroundResource(R.drawable.green_round_border3);

            } else {
                item.textClose.setText("Close");
                item.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                item.textClose.setBackgroundResource(R.drawable.close_bk);

            }
        }

        // The "\n" puts the unit under the number, so a distance of 4 shows as "4" above "km".
        item.dis.setText(restuarantSpModels.get(position).getUserToSPETA() + "\nkm");
        item.min.setText(restuarantSpModels.get(position).getMinimumCharge() + " EGP");
        item.esTime.setText(restuarantSpModels.get(position).getAverageDeliveryTime() + " Min");
        item.deletefee.setText(restuarantSpModels.get(position).getShippingFees() + " EGP");
        item.rateText.setText("(" + String.valueOf(restuarantSpModels.get(position).getRatersNumber()) + ")");
        // Resolves to the Item overload of setRating.
        setRating(item, position);
        item.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same detail-screen launch as the other card types, reading the record at click
                // time.
                activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("providerId", restuarantSpModels.get(position).getObjectId()).putExtra("townId", townId));
            }
        });
    }

    /**
     * Binds type-4 rows, whose ad type is none of the three named strings. It is identical to
     * itemFun except that bk and bkTxt are hidden first.
     */
    private void itemFun2(final Item item, final int position) {
        Glide.with(activity).load(restuarantSpModels.get(position).getLogo()).thumbnail(0.2f).into(item.spLogo);
        // INVISIBLE rather than GONE keeps the space these views take, so the layout of the rest
        // of the card matches a sponsored card.
        item.bk.setVisibility(View.INVISIBLE);
        item.bkTxt.setVisibility(View.INVISIBLE);
        // Sale flag toggles the offers image exactly as in itemFun.
        if (!restuarantSpModels.get(position).isSale()) {
            item.offersImg.setVisibility(View.INVISIBLE);
        } else {
            item.offersImg.setVisibility(View.VISIBLE);
        }
        // Same language switch: 0 gives Arabic and anything else English.
        if (quamelinParameters.getInt("language", 0) == 0) {
            item.spName.setText(restuarantSpModels.get(position).getArabicName());
            item.add.setText(restuarantSpModels.get(position).getAddressHint());
            item.MainCat.setText(restuarantSpModels.get(position).getCategoryHintArabic());
            // Same exact "open" match for the badge.
            if (restuarantSpModels.get(position).getState().equals("open")) {
                item.textClose.setText("مفتوح");
                item.textClose.setTextColor(Color.parseColor("#87CB3B"));
                item.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                item.textClose.setText("مغلق");
                item.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                item.textClose.setBackgroundResource(R.drawable.close_bk);

            }
        } else {
            item.spName.setText(restuarantSpModels.get(position).getEnglishName());
            item.add.setText(restuarantSpModels.get(position).getEnglishAddressHint());
            item.MainCat.setText(restuarantSpModels.get(position).getCategoryHintEnglish());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                item.textClose.setText("Open");
                item.textClose.setTextColor(Color.parseColor("#87CB3B"));
                item.textClose.setBackgroundResource(R.drawable.green_round_border3);

            } else {
                item.textClose.setText("Close");
                item.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                item.textClose.setBackgroundResource(R.drawable.close_bk);

            }
        }

        // Distance unit goes on a second line, as in itemFun.
        item.dis.setText(restuarantSpModels.get(position).getUserToSPETA() + "\nkm");
        item.min.setText(restuarantSpModels.get(position).getMinimumCharge() + " EGP");
        item.esTime.setText(restuarantSpModels.get(position).getAverageDeliveryTime() + " Min");
        item.deletefee.setText(restuarantSpModels.get(position).getShippingFees() + " EGP");
        item.rateText.setText("(" + String.valueOf(restuarantSpModels.get(position).getRatersNumber()) + ")");
        // Resolves to the Item overload; the star logic is the same for all three holder types.
        setRating(item, position);
        item.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch of the detail screen with the providerId and townId extras.
                activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("providerId", restuarantSpModels.get(position).getObjectId()).putExtra("townId", townId));
            }
        });
    }


    /**
     * Holder for star_layout cards. It looks up each view once at creation so binds avoid repeated
     * findViewById calls, and all ids are resolved inside the inflated card view.
     */
    static public class Star extends RecyclerView.ViewHolder {
        CardView cardItem;
        ImageView spLogo;
        TextView textClose;
        TextView MainCat;
        TextView spName;
        TextView rateText;
        ImageView star5;
        ImageView star4;
        ImageView star3;
        ImageView star2;
        ImageView star1;
        TextView add;
        TextView favtxt;
        ImageView favIc;
        TextView deletefee;
        TextView esTime;
        TextView min;
        TextView dis;

        /**
         * Every id must exist in star_layout. Any that is missing leaves its field null, and a
         * later setText or Glide call on that field fails.
         */
        public Star(View v) {
            super(v);
            cardItem = v.findViewById(R.id.cardItem);
            spLogo = v.findViewById(R.id.spLogo);
            textClose = v.findViewById(R.id.textClose);
            MainCat = v.findViewById(R.id.MainCat);
            spName = v.findViewById(R.id.spName);
            rateText = v.findViewById(R.id.rateText);
            star5 = v.findViewById(R.id.star5);
            star4 = v.findViewById(R.id.star4);
            star3 = v.findViewById(R.id.star3);
            star2 = v.findViewById(R.id.star2);
            star1 = v.findViewById(R.id.star1);
            add = v.findViewById(R.id.add);
            favtxt = v.findViewById(R.id.favtxt);
            favIc = v.findViewById(R.id.favIc);
            deletefee = v.findViewById(R.id.deletefee);
            esTime = v.findViewById(R.id.esTime);
            min = v.findViewById(R.id.min);
            dis = v.findViewById(R.id.dis);
        }
    }


    /**
     * Holder for super_star_layout. It has the same fields and ids as Star, but is a separate
     * class so that onCreateViewHolder and onBindViewHolder can tell the two card types apart by
     * class.
     */
    static public class SuperStar extends RecyclerView.ViewHolder {
        CardView cardItem;
        ImageView spLogo;
        TextView textClose;
        TextView MainCat;
        TextView spName;
        TextView rateText;
        ImageView star5;
        ImageView star4;
        ImageView star3;
        ImageView star2;
        ImageView star1;
        TextView add;
        TextView favtxt;
        ImageView favIc;
        TextView deletefee;
        TextView esTime;
        TextView min;
        TextView dis;

        /**
         * Every id looked up here must exist in super_star_layout, or binding that field fails.
         */
        public SuperStar(View v) {
            super(v);
            cardItem = v.findViewById(R.id.cardItem);
            spLogo = v.findViewById(R.id.spLogo);
            textClose = v.findViewById(R.id.textClose);
            MainCat = v.findViewById(R.id.MainCat);
            spName = v.findViewById(R.id.spName);
            rateText = v.findViewById(R.id.rateText);
            star5 = v.findViewById(R.id.star5);
            star4 = v.findViewById(R.id.star4);
            star3 = v.findViewById(R.id.star3);
            star2 = v.findViewById(R.id.star2);
            star1 = v.findViewById(R.id.star1);
            add = v.findViewById(R.id.add);
            favtxt = v.findViewById(R.id.favtxt);
            favIc = v.findViewById(R.id.favIc);
            deletefee = v.findViewById(R.id.deletefee);
            esTime = v.findViewById(R.id.esTime);
            min = v.findViewById(R.id.min);
            dis = v.findViewById(R.id.dis);
        }
    }


    /**
     * Holder for sp_item_layout, shared by view types 3 and 4. Beyond the star-card fields it
     * holds offersImg, toggled by the sale flag, and bk and bkTxt, which itemFun2 hides.
     */
    static public class Item extends RecyclerView.ViewHolder {
        CardView cardItem;
        ImageView spLogo;
        ImageView offersImg;
        TextView textClose;
        ImageView bk;
        TextView bkTxt;
        TextView MainCat;
        TextView spName;
        TextView rateText;
        ImageView star5;
        ImageView star4;
        ImageView star3;
        ImageView star2;
        ImageView star1;
        TextView add;
        TextView favtxt;
        ImageView favIc;
        TextView deletefee;
        TextView esTime;
        TextView min;
        TextView dis;

        /**
         * sp_item_layout must define offersImg, bk and bkTxt as well as the ids common to the star
         * cards, since both item binders use them.
         */
        public Item(View v) {
            super(v);
            cardItem = v.findViewById(R.id.cardItem);
            spLogo = v.findViewById(R.id.spLogo);
            offersImg = v.findViewById(R.id.offersImg);
            textClose = v.findViewById(R.id.textClose);
            bk = v.findViewById(R.id.bk);
            bkTxt = v.findViewById(R.id.bkTxt);
            MainCat = v.findViewById(R.id.MainCat);
            spName = v.findViewById(R.id.spName);
            rateText = v.findViewById(R.id.rateText);
            star5 = v.findViewById(R.id.star5);
            star4 = v.findViewById(R.id.star4);
            star3 = v.findViewById(R.id.star3);
            star2 = v.findViewById(R.id.star2);
            star1 = v.findViewById(R.id.star1);
            add = v.findViewById(R.id.add);
            favtxt = v.findViewById(R.id.favtxt);
            favIc = v.findViewById(R.id.favIc);
            deletefee = v.findViewById(R.id.deletefee);
            esTime = v.findViewById(R.id.esTime);
            min = v.findViewById(R.id.min);
            dis = v.findViewById(R.id.dis);
        }
    }


    /**
     * Truncates the average rating toward zero and fills that many of the five ImageViews with
     * R.drawable.star, the rest with star_1. For example, 3.8 becomes 3, so star1 to star3 get
     * star and star4 and star5 get star_1.
     */
    void setRating(Star star, int position) {
        // The cast drops the fraction rather than rounding, so 4.9 draws four star images, not
        // five.
        int startNum = (int) restuarantSpModels.get(position).getAverageRating();
        if (startNum == 1) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star5);
        }

        if (startNum == 2) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star5);
        }

        if (startNum == 3) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star5);
        }

        if (startNum == 4) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star5);
        }

        // A truncated value of 0 (any average below 1) takes the same branch as 5, so all five
        // images get R.drawable.star.
        if (startNum == 5 || startNum == 0) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star5);
        }

    }

    /**
     * Same truncation and drawable mapping as the Star overload; it exists only because SuperStar
     * is an unrelated holder class.
     */
    void setRating(SuperStar star, int position) {
        // Example: 2.5 truncates to 2, so star1 and star2 get star and star3 to star5 get star_1.
        int startNum = (int) restuarantSpModels.get(position).getAverageRating();
        if (startNum == 1) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star5);
        }

        if (startNum == 2) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star5);
        }

        if (startNum == 3) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star5);
        }

        if (startNum == 4) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(star.star5);
        }

        // Below 1 and exactly 5 both draw five star images here as well.
        if (startNum == 5 || startNum == 0) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star4);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(star.star5);
        }

    }

    /**
     * Same mapping for the Item holder, used by both sponsored and default cards.
     */
    void setRating(Item item, int position) {
        // Example: 1.0 to 1.99 all truncate to 1, drawing one star image followed by four star_1.
        int startNum = (int) restuarantSpModels.get(position).getAverageRating();
        if (startNum == 1) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star1);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star5);
        }

        if (startNum == 2) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star5);
        }

        if (startNum == 3) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star5);
        }

        if (startNum == 4) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(item.star5);
        }

        // Values below 1 draw the same full row as 5; values outside 0 to 5 leave the previous
        // images in place.
        if (startNum == 5 || startNum == 0) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star4);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(item.star5);
        }

    }

    /**
     * Replaces the backing list by reference and redraws every row. Without notifyDataSetChanged,
     * getItemCount and the cached rows would not match the new list.
     */
    public void UpdataList(ArrayList<RestuarantSpModel> restuarantSpModels) {
        this.restuarantSpModels = restuarantSpModels;
        // A full-data change makes RecyclerView rebind all visible rows, which also gives every
        // click listener a position that is valid in the new list.
        notifyDataSetChanged();
    }
}
