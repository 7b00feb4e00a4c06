/*
 * Binds a list of restaurant models to a RecyclerView as cards in three layouts, choosing each
 * row's layout from the model's ad type string. getItemViewType maps that string to a number from
 * 1 to 4, onCreateViewHolder inflates the matching layout into one of the three nested holder
 * classes, and onBindViewHolder casts the holder back and hands it to one of four bind methods.
 * Each bind method loads the logo with Glide and fills the name, address and category in Arabic or
 * English from the stored language value. It then writes the open or closed badge and the
 * distance, charge and time texts, draws stars through the setRating overload for its holder type,
 * and makes the card open the restaurant screen. The list, the activity and the town id are shared
 * by all of these, and UpdataList swaps the list and asks for a full rebind.
 */
package com.quamelin.quamelin.RestuarantModule.Adapters;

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
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.ResturantMainActivity_;
import com.quamelin.quamelin.RestuarantModule.Models.RestuarantSpModel;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter, so the create and bind methods deal in the base ViewHolder
 * type and must cast to SuperStar, Star or Item themselves.
 */
public class RestuarantSpAdapter extends RecyclerView.Adapter {
    /**
     * The rows being shown; getItemCount, getItemViewType and every bind method index into this
     * one list by adapter position, and the click listeners read it again at tap time.
     */
    ArrayList<RestuarantSpModel> restuarantSpModels;
    /**
     * Serves both as the Glide context for every image load and as the context that starts the
     * restaurant activity when a card is tapped.
     */
    Activity activity;
    /**
     * Read on every bind to choose between the Arabic-named and English-named getters.
     */
    QuamelinParameters quamelinParameters;
    /**
     * Copied as the townId extra into every intent the card listeners build; the constructor
     * always sets it.
     */
    String townId = "";

    /**
     * Keeps the list reference it is given, so later changes to that same list reach the screen
     * only after a notify call; the parameters object is built once here from the activity.
     */
    public RestuarantSpAdapter(ArrayList<RestuarantSpModel> restuarantSpModels, Activity activity, String townId) {
        this.restuarantSpModels = restuarantSpModels;
        this.activity = activity;
        this.townId = townId;
        quamelinParameters = new QuamelinParameters(activity);
    }

    /**
     * The view type i comes from getItemViewType: 1 inflates super_star_layout into SuperStar, 2
     * inflates star_layout into Star, and 3 and 4 both inflate sp_item_layout into Item and differ
     * only in how they are bound later.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view;
        // Stays null only for a view type outside 1 to 4, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (i) {
            case 1:
                // Passing the parent with false applies the parent's layout params without
                // attaching the view, since RecyclerView attaches rows itself.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.super_star_layout, viewGroup, false);
                viewHolder = new SuperStar(view);
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.star_layout, viewGroup, false);
                viewHolder = new Star(view);
                break;
            case 3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_layout, viewGroup, false);
                viewHolder = new Item(view);
                break;
            // Type 4 gets its own Item holders even though the layout is the same, so the changes
            // itemFun2 makes never carry over to type 3 rows.
            case 4:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_layout, viewGroup, false);
                viewHolder = new Item(view);
                break;

        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's own view type rather than re-reading the list, so each cast
     * matches the class that onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 1:
                superStarFun((SuperStar) holder, position);
                break;
            case 2:
                starFun((Star) holder, position);
                break;
            case 3:
                itemFun((Item) holder, position);
                break;
            // Only type 4 goes to itemFun2, which also hides bk and bkTxt.
            case 4:
                itemFun2((Item) holder, position);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current field, so after UpdataList the count follows the new list.
        return restuarantSpModels.size();
    }

    /**
     * Matching is exact and case-sensitive: SuperStar gives 1, Star gives 2, Sponsered gives 3,
     * and any other string falls to 4, for example "sponsered" in lower case. A null ad type
     * throws NullPointerException, because a Java switch on a null String does.
     */
    @Override
    public int getItemViewType(int position) {
        switch (restuarantSpModels.get(position).getAdType()) {
            case "SuperStar":
                return 1;
            case "Star":
                return 2;
            case "Sponsered":
                return 3;
        }
        return 4;
    }

    /**
     * Fills a SuperStar card for the row at position; the distance and its unit stay on one line
     * here, unlike in the Item binders.
     */
    private void superStarFun(SuperStar view, final int position) {
        // thumbnail(0.2f) makes Glide show a copy at one fifth of the size first, then the full
        // logo.
        Glide.with(activity).load(restuarantSpModels.get(position).getLogo()).thumbnail(0.2f).into(view.spLogo);
        // A stored language of 0 selects the Arabic name, address hint and category; any other
        // value selects the English getters.
        if (quamelinParameters.getInt("language", 0) == 0) {
            view.spName.setText(restuarantSpModels.get(position).getArabicName());
            view.add.setText(restuarantSpModels.get(position).getAddressHint());
            view.MainCat.setText(restuarantSpModels.get(position).getCategoryHintArabic());
            // Only the exact string "open" counts as open; any other state, including "Open", gets
            // the closed badge, and a null state throws NullPointerException from equals. Both
            // branches set the text, colour and background because recycled holders keep whatever
            // the previous row set.
            if (restuarantSpModels.get(position).getState().equals("open")) {
                // Arabic counterpart of the English "Open" badge, with the same colour and
                // drawable.
                view.textClose.setText("مفتوح");
                view.textClose.setTextColor(Color.parseColor("#87CB3B"));
                view.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                view.textClose.setText("مغلق");
                view.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                view.textClose.setBackgroundResource(R.drawable.close_bk);
            }
        } else {
            // Uses getEnglishAddressHint, while the Arabic branch uses getAddressHint.
            view.spName.setText(restuarantSpModels.get(position).getEnglishName());
            view.add.setText(restuarantSpModels.get(position).getEnglishAddressHint());
            view.MainCat.setText(restuarantSpModels.get(position).getCategoryHintEnglish());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                view.textClose.setText("Open");
                view.textClose.setTextColor(Color.parseColor("#87CB3B"));
                view.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                view.textClose.setText("Close");
                view.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                view.textClose.setBackgroundResource(R.drawable.close_bk);
            }

        }

        // Each value is joined to a fixed English unit in both languages, so a distance of 3 shows
        // as "3 km" and a minimum charge of 50 as "50 EGP".
        view.dis.setText((restuarantSpModels.get(position).getUserToSPETA() + " km"));
        view.min.setText((restuarantSpModels.get(position).getMinimumCharge() + " EGP"));
        view.esTime.setText((restuarantSpModels.get(position).getAverageDeliveryTime() + " Min"));
        view.deletefee.setText((restuarantSpModels.get(position).getShippingFees() + " EGP"));
        // The raters count is wrapped in parentheses, so 12 raters show as "(12)".
        view.rateText.setText("(" + restuarantSpModels.get(position).getRatersNumber() + ")");
        // Java picks the SuperStar overload of setRating from the static type of view.
        setRating(view, position);

        // position is fixed when the row is bound; UpdataList's notifyDataSetChanged rebinds the
        // visible rows, which replaces this listener along with the data.
        view.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the restaurant activity with the row's object id as providerId and this
                // adapter's townId.
                activity.startActivity(new Intent(activity, ResturantMainActivity_.class)
                        .putExtra("providerId", restuarantSpModels.get(position).getObjectId())
                        .putExtra("townId", townId));
            }
        });

    }

    /**
     * Binds a Star card with the same fields, badge rules, units and click target as superStarFun;
     * only the holder class, and so the inflated layout, differs.
     */
    private void starFun(Star view, final int position) {
        Glide.with(activity).load(restuarantSpModels.get(position).getLogo()).thumbnail(0.2f).into(view.spLogo);
        if (quamelinParameters.getInt("language", 0) == 0) {
            view.spName.setText(restuarantSpModels.get(position).getArabicName());
            view.add.setText(restuarantSpModels.get(position).getAddressHint());
            view.MainCat.setText(restuarantSpModels.get(position).getCategoryHintArabic());
            // Same exact "open" check as in superStarFun, with both badge states fully reset.
            if (restuarantSpModels.get(position).getState().equals("open")) {
                view.textClose.setText("مفتوح");
                view.textClose.setTextColor(Color.parseColor("#87CB3B"));
                view.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                view.textClose.setText("مغلق");
                view.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                view.textClose.setBackgroundResource(R.drawable.close_bk);
            }
        } else {
            view.spName.setText(restuarantSpModels.get(position).getEnglishName());
            view.add.setText(restuarantSpModels.get(position).getEnglishAddressHint());
            view.MainCat.setText(restuarantSpModels.get(position).getCategoryHintEnglish());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                view.textClose.setText("Open");
                view.textClose.setTextColor(Color.parseColor("#87CB3B"));
                view.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                view.textClose.setText("Close");
                view.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                view.textClose.setBackgroundResource(R.drawable.close_bk);
            }

        }

        // Distance stays on one line here, for example "3 km".
        view.dis.setText((restuarantSpModels.get(position).getUserToSPETA() + " km"));
        view.min.setText((restuarantSpModels.get(position).getMinimumCharge() + " EGP"));
        view.esTime.setText((restuarantSpModels.get(position).getAverageDeliveryTime() + " Min"));
        view.deletefee.setText((restuarantSpModels.get(position).getShippingFees() + " EGP"));
        view.rateText.setText("(" + restuarantSpModels.get(position).getRatersNumber() + ")");
        // Resolves to the Star overload of setRating.
        setRating(view, position);
        view.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as the SuperStar card: providerId from the row and the adapter's
                // townId.
                activity.startActivity(new Intent(activity, ResturantMainActivity_.class)
                        .putExtra("providerId", restuarantSpModels.get(position).getObjectId())
                        .putExtra("townId", townId));
            }
        });
    }

    /**
     * Binds a Sponsered row into Item; unlike the star layouts it toggles the offer image and puts
     * the distance unit on its own line.
     */
    private void itemFun(Item view, final int position) {
        Glide.with(activity).load(restuarantSpModels.get(position).getLogo()).thumbnail(0.2f).into(view.spLogo);

        // Visibility is set in both branches because Item holders are recycled between rows;
        // INVISIBLE keeps the image's space, so the card layout does not shift when there is no
        // sale.
        if (restuarantSpModels.get(position).isSale() != true) {
            view.offersImg.setVisibility(View.INVISIBLE);
        } else {
            view.offersImg.setVisibility(View.VISIBLE);
        }
        // Same language choice as the star binders: 0 selects the Arabic getters.
        if (quamelinParameters.getInt("language", 0) == 0) {
            view.spName.setText(restuarantSpModels.get(position).getArabicName());
            view.add.setText(restuarantSpModels.get(position).getAddressHint());
            view.MainCat.setText(restuarantSpModels.get(position).getCategoryHintArabic());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                view.textClose.setText("مفتوح");
                view.textClose.setTextColor(Color.parseColor("#87CB3B"));
                view.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                view.textClose.setText("مغلق");
                view.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                view.textClose.setBackgroundResource(R.drawable.close_bk);
            }
        } else {
            view.spName.setText(restuarantSpModels.get(position).getEnglishName());
            view.add.setText(restuarantSpModels.get(position).getEnglishAddressHint());
            view.MainCat.setText(restuarantSpModels.get(position).getCategoryHintEnglish());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                view.textClose.setText("Open");
                view.textClose.setTextColor(Color.parseColor("#87CB3B"));
                view.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                view.textClose.setText("Close");
                view.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                view.textClose.setBackgroundResource(R.drawable.close_bk);
            }

        }

        // The newline puts the unit under the number, so a distance of 3 shows as "3" above "km".
        view.dis.setText((restuarantSpModels.get(position).getUserToSPETA() + "\nkm"));
        view.min.setText((restuarantSpModels.get(position).getMinimumCharge() + " EGP"));
        view.esTime.setText((restuarantSpModels.get(position).getAverageDeliveryTime() + " Min"));
        view.deletefee.setText((restuarantSpModels.get(position).getShippingFees() + " EGP"));
        view.rateText.setText("(" + restuarantSpModels.get(position).getRatersNumber() + ")");
        // Resolves to the Item overload of setRating.
        setRating(view, position);
        view.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a sponsored card opens the same activity with the same two extras as the
                // star cards.
                activity.startActivity(new Intent(activity, ResturantMainActivity_.class)
                        .putExtra("providerId", restuarantSpModels.get(position).getObjectId())
                        .putExtra("townId", townId));
            }
        });
    }

    /**
     * Binds rows of any unrecognised ad type into the same Item layout as itemFun, with the same
     * offer, badge, unit and click handling, and also hides bk and bkTxt.
     */
    private void itemFun2(Item view, final int position) {
        Glide.with(activity).load(restuarantSpModels.get(position).getLogo()).thumbnail(0.2f).into(view.spLogo);

        // RecyclerView reuses holders only within one view type, so holders hidden here only ever
        // serve type 4, and itemFun never has to make bk visible again.
        view.bk.setVisibility(View.INVISIBLE);
        view.bkTxt.setVisibility(View.INVISIBLE);

        // Reset in both branches for the same recycling reason as in itemFun.
        if (restuarantSpModels.get(position).isSale() != true) {
            view.offersImg.setVisibility(View.INVISIBLE);
        } else {
            view.offersImg.setVisibility(View.VISIBLE);
        }
        // Language choice and badge rules match the other three binders.
        if (quamelinParameters.getInt("language", 0) == 0) {
            view.spName.setText(restuarantSpModels.get(position).getArabicName());
            view.add.setText(restuarantSpModels.get(position).getAddressHint());
            view.MainCat.setText(restuarantSpModels.get(position).getCategoryHintArabic());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                view.textClose.setText("مفتوح");
                view.textClose.setTextColor(Color.parseColor("#87CB3B"));
                view.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                view.textClose.setText("مغلق");
                view.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                view.textClose.setBackgroundResource(R.drawable.close_bk);
            }
        } else {
            view.spName.setText(restuarantSpModels.get(position).getEnglishName());
            view.add.setText(restuarantSpModels.get(position).getEnglishAddressHint());
            view.MainCat.setText(restuarantSpModels.get(position).getCategoryHintEnglish());
            if (restuarantSpModels.get(position).getState().equals("open")) {
                view.textClose.setText("Open");
                view.textClose.setTextColor(Color.parseColor("#87CB3B"));
                view.textClose.setBackgroundResource(R.drawable.green_round_border3);
            } else {
                view.textClose.setText("Close");
                view.textClose.setTextColor(Color.parseColor("#ffcc0000"));
                view.textClose.setBackgroundResource(R.drawable.close_bk);
            }

        }

        // Distance unit on its own line, as in itemFun.
        view.dis.setText((restuarantSpModels.get(position).getUserToSPETA() + "\nkm"));
        view.min.setText((restuarantSpModels.get(position).getMinimumCharge() + " EGP"));
        view.esTime.setText((restuarantSpModels.get(position).getAverageDeliveryTime() + " Min"));
        view.deletefee.setText((restuarantSpModels.get(position).getShippingFees() + " EGP"));
        view.rateText.setText("(" + restuarantSpModels.get(position).getRatersNumber() + ")");
        // Resolves to the Item overload of setRating.
        setRating(view, position);
        view.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same target and extras as every other card type.
                activity.startActivity(new Intent(activity, ResturantMainActivity_.class)
                        .putExtra("providerId", restuarantSpModels.get(position).getObjectId())
                        .putExtra("townId", townId));
            }
        });
    }


    /**
     * Casts the average rating to int and loads the star drawable into filled slots and star_1
     * into empty ones, from star1 upward; if the average carries a fraction it is dropped, so 3.8
     * fills star1 to star3 and leaves star4 and star5 empty. Ratings of 0 and 5 both fill all
     * five, and a value outside 0 to 5 matches no branch and loads no image.
     */
    void setRating(Star view, int position) {
        // The int cast drops any fraction, so 4.9 counts as 4.
        int rate = (int) restuarantSpModels.get(position).getAverageRating();
        if (rate == 1) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 2) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 3) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 4) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        // 0 is drawn exactly like 5.
        if ((rate == 5) || (rate == 0)) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star5);
        }
    }

    /**
     * The same mapping as the Star overload. There are three overloads because the holder classes
     * share no type that declares the star fields, so each call site picks one by its static
     * holder type.
     */
    void setRating(SuperStar view, int position) {
        // Same truncation, so 2.5 fills star1 and star2.
        int rate = (int) restuarantSpModels.get(position).getAverageRating();
        if (rate == 1) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 2) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 3) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 4) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if ((rate == 5) || (rate == 0)) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star5);
        }
    }

    /**
     * The same mapping for Item cards; for example, an average of 1.2 becomes 1 and fills only
     * star1.
     */
    void setRating(Item view, int position) {
        int rate = (int) restuarantSpModels.get(position).getAverageRating();
        // The checks are separate ifs, but at most one can match because rate holds a single
        // value.
        if (rate == 1) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 2) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 3) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if (rate == 4) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(view.star5);
        }
        if ((rate == 5) || (rate == 0)) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star4);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(view.star5);
        }
    }

    /**
     * Replaces the backing list reference and then notifies; the order matters because the
     * rebinding that notifyDataSetChanged triggers reads this field. No diff is computed, so every
     * visible row is rebound.
     */
    public void UpdataList(ArrayList<RestuarantSpModel> restuarantSpModels) {
        this.restuarantSpModels = restuarantSpModels;
        notifyDataSetChanged();
    }

    /**
     * Holder for sp_item_layout, used for view types 3 and 4; each child is looked up once here so
     * binding does not search the view tree. Besides the views the star holders have, it holds
     * offersImg, bk and bkTxt.
     */
    public static class Item extends RecyclerView.ViewHolder {
        ImageView spLogo, offersImg, bk;
        TextView textClose, MainCat, spName, rateText, add, favtxt, deletefee, esTime, min, dis, bkTxt;
        ImageView star5, star4, star3, star2, star1, favIc;
        CardView cardItem;

        public Item(View view) {
            super(view);
            // findViewById returns null for an id missing from the inflated layout, and binding
            // that field would then throw NullPointerException.
            cardItem = (CardView) view.findViewById(R.id.cardItem);
            spLogo = (ImageView) view.findViewById(R.id.spLogo);
            offersImg = (ImageView) view.findViewById(R.id.offersImg);
            textClose = (TextView) view.findViewById(R.id.textClose);
            MainCat = (TextView) view.findViewById(R.id.MainCat);
            spName = (TextView) view.findViewById(R.id.spName);
            rateText = (TextView) view.findViewById(R.id.rateText);
            star5 = (ImageView) view.findViewById(R.id.star5);
            star4 = (ImageView) view.findViewById(R.id.star4);
            star3 = (ImageView) view.findViewById(R.id.star3);
            star2 = (ImageView) view.findViewById(R.id.star2);
            star1 = (ImageView) view.findViewById(R.id.star1);
            add = (TextView) view.findViewById(R.id.add);
            favtxt = (TextView) view.findViewById(R.id.favtxt);
            favIc = (ImageView) view.findViewById(R.id.favIc);
            deletefee = (TextView) view.findViewById(R.id.deletefee);
            esTime = (TextView) view.findViewById(R.id.esTime);
            min = (TextView) view.findViewById(R.id.min);
            dis = (TextView) view.findViewById(R.id.dis);

            // bk and bkTxt are changed only by itemFun2, which makes them invisible for type 4
            // rows.
            bk = (ImageView) view.findViewById(R.id.bk);

            bkTxt = (TextView) view.findViewById(R.id.bkTxt);
        }
    }

    /**
     * Holder for star_layout, view type 2; its fields match SuperStar, but it is a separate class
     * so the casts in onBindViewHolder match the layout each type inflated.
     */
    public static class Star extends RecyclerView.ViewHolder {
        CardView cardItem;
        ImageView spLogo;
        TextView textClose, MainCat, spName, rateText, add, favtxt, deletefee, esTime, min, dis;
        ImageView star5, star4, star3, star2, star1, favIc;

        public Star(View view) {
            super(view);
            // Each id here must exist in star_layout, or the field is left null.
            cardItem = (CardView) view.findViewById(R.id.cardItem);
            spLogo = (ImageView) view.findViewById(R.id.spLogo);
            textClose = (TextView) view.findViewById(R.id.textClose);
            MainCat = (TextView) view.findViewById(R.id.MainCat);
            spName = (TextView) view.findViewById(R.id.spName);
            rateText = (TextView) view.findViewById(R.id.rateText);
            star5 = (ImageView) view.findViewById(R.id.star5);
            star4 = (ImageView) view.findViewById(R.id.star4);
            star3 = (ImageView) view.findViewById(R.id.star3);
            star2 = (ImageView) view.findViewById(R.id.star2);
            star1 = (ImageView) view.findViewById(R.id.star1);
            add = (TextView) view.findViewById(R.id.add);
            favtxt = (TextView) view.findViewById(R.id.favtxt);
            favIc = (ImageView) view.findViewById(R.id.favIc);
            deletefee = (TextView) view.findViewById(R.id.deletefee);
            esTime = (TextView) view.findViewById(R.id.esTime);
            min = (TextView) view.findViewById(R.id.min);
            dis = (TextView) view.findViewById(R.id.dis);
        }
    }

    /**
     * Holder for super_star_layout, view type 1, with the same field set as Star.
     */
    public static class SuperStar extends RecyclerView.ViewHolder {
        CardView cardItem;
        ImageView spLogo;
        TextView textClose, MainCat, spName, rateText, add, favtxt, deletefee, esTime, min, dis;
        ImageView star5, star4, star3, star2, star1, favIc;

        public SuperStar(View view) {
            super(view);
            // Looked up by the same ids as Star, so both layouts must define each of them.
            cardItem = (CardView) view.findViewById(R.id.cardItem);
            spLogo = (ImageView) view.findViewById(R.id.spLogo);
            textClose = (TextView) view.findViewById(R.id.textClose);
            MainCat = (TextView) view.findViewById(R.id.MainCat);
            spName = (TextView) view.findViewById(R.id.spName);
            rateText = (TextView) view.findViewById(R.id.rateText);
            star5 = (ImageView) view.findViewById(R.id.star5);
            star4 = (ImageView) view.findViewById(R.id.star4);
            star3 = (ImageView) view.findViewById(R.id.star3);
            star2 = (ImageView) view.findViewById(R.id.star2);
            star1 = (ImageView) view.findViewById(R.id.star1);
            add = (TextView) view.findViewById(R.id.add);
            favtxt = (TextView) view.findViewById(R.id.favtxt);
            favIc = (ImageView) view.findViewById(R.id.favIc);
            deletefee = (TextView) view.findViewById(R.id.deletefee);
            esTime = (TextView) view.findViewById(R.id.esTime);
            min = (TextView) view.findViewById(R.id.min);
            dis = (TextView) view.findViewById(R.id.dis);
        }
    }
}
