/*
 * Binds an expandable restaurant menu to a RecyclerView through the thoughtbot expandable adapter,
 * with one header per category and one row per meal. Headers and rows both read the shared
 * selection list set through setSelected: headers show how many entries of a category are picked,
 * rows how many units of a meal. setSelected and setItem each rebind everything. The language
 * value from QuamelinParameters picks English or Arabic texts. Tapping a row opens the meal screen
 * for a result, and the delete icon goes through a confirmation popup to the EmptyCard callback
 * given at construction.
 */
package com.quamelin.quamelin.RestuarantModule.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.CustomViews.DeleteMealPopUp;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.RestuarantItemActivity_;
import com.quamelin.quamelin.RestuarantModule.Models.GroupItems;
import com.quamelin.quamelin.RestuarantModule.Models.Item;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;
import com.makeramen.roundedimageview.RoundedImageView;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RestuarantItemAdapter extends ExpandableRecyclerViewAdapter<RestuarantItemAdapter.TitleViewHolder, RestuarantItemAdapter.ChildViewHolder> {
    Context context;
    List<GroupItems> groups;
    Activity activity;
    SelectedItemInterface selectedItemInterface;
    /**
     * Starts empty, so headers and rows show no counts until setSelected supplies the picked
     * meals; both holder types scan this list on every bind.
     */
    List<ResturantItemData> selecteItem = new ArrayList<>();
    EmptyCard emptyCard;
    QuamelinParameters quamelinParameters;

    /**
     * Context and activity are the same object; the groups list goes to the library parent as well
     * as the field, and setItem keeps the two in step.
     */
    public RestuarantItemAdapter(List<GroupItems> groups, Activity activity, String sendFrom, String rebliadURL, SelectedItemInterface selectedItemInterface, EmptyCard emptyCard) {
        super(groups);
        this.context = activity;
        this.groups = groups;
        this.activity = activity;
        this.selectedItemInterface = selectedItemInterface;
        this.emptyCard = emptyCard;
        quamelinParameters = new QuamelinParameters(activity);
    }

    public void setItem(List<GroupItems> groups) {
        this.groups = groups;
        // Points the library's own group list at the new data; without this, rows would still be
        // laid out from the old groups.
        expandableList.groups = groups;
        // Clears the remembered expanded positions, which are indexes and would otherwise open
        // unrelated groups in the new list.
        expandableList.expandedGroupIndexes = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public TitleViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resturant_item_title, parent, false);

        return new TitleViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resturant_item_body, parent, false);

        return new ChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        holder.setData(group, childIndex);
    }

    @Override
    public void onBindGroupViewHolder(TitleViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group);
    }

    /**
     * Category header holding an icon, the localized name, an arrow and a badge counting the
     * picked entries of that category.
     */
    public class TitleViewHolder extends GroupViewHolder {

        TextView title_txt, count;
        RoundedImageView countBack;
        ExpandableGroup genre;
        ImageView catImg, arrow;

        public TitleViewHolder(View itemView) {
            super(itemView);
            catImg = itemView.findViewById(R.id.catImg);
            title_txt = itemView.findViewById(R.id.title_txt);
            count = itemView.findViewById(R.id.count);
            countBack = itemView.findViewById(R.id.countBack);
            arrow = itemView.findViewById(R.id.arrow);
            // The badge starts hidden; setGenreTitle shows it only when its count is positive.
            countBack.setVisibility(View.GONE);
        }

        public void setGenreTitle(ExpandableGroup genre) {
            this.genre = genre;


            // Reapplies the expand flag stored on the model; the overridden expand and collapse
            // below only write the flag back and turn the arrow, so a recycled header gets the
            // arrow of the group it now shows.
            GroupItems group = (GroupItems) genre;
            if (group.getExpandable()) {
                expand();
            } else {
                collapse();
            }


            // Language value 1 shows the English name; any other value shows the Arabic one.
            if (quamelinParameters.getInt("language", 0) == 1) {
                title_txt.setText(group.getCategoryItemNameEn());
            } else {
                title_txt.setText(group.getCategoryItemNameAr());
            }

            // The category id "sale" uses the bundled discount drawable instead of a remote icon.
            if (group.getCategoryItemObjectId().equals("sale"))
                Glide.with(context).load(R.drawable.discount).thumbnail(0.2f).into(catImg);
            else
                Glide.with(context).load(group.getCategoryItemImageIcon2()).thumbnail(0.2f).into(catImg);


            // Counts selected entries whose category id matches, not their quantities: three such
            // entries show 3, whatever their counts.
            int x = 0;
            for (int p = 0; p < selecteItem.size(); p++) {
                if (selecteItem.get(p).getCategoryItemObjectId().equals(group.getCategoryItemObjectId())) {
                    x = x + 1;

                }
            }

            if (x > 0) {
                count.setVisibility(View.VISIBLE);
                count.setText(x + "");
                countBack.setVisibility(View.VISIBLE);
            } else {
                count.setVisibility(View.GONE);
                countBack.setVisibility(View.GONE);
            }
        }

        /**
         * Stores the state on the GroupItems model so later binds of this group restore it.
         */
        @Override
        public void expand() {
            ((GroupItems) genre).setExpandable(true);
            animateExpand();
        }

        @Override
        public void collapse() {
            ((GroupItems) genre).setExpandable(false);
            animateCollapse();
        }


        private void animateExpand() {
            arrow.setRotation(0);
        }

        /**
         * The collapsed arrow turns -90 degrees when language is 1 and 90 otherwise, so it points
         * the other way between the two layouts; the expanded arrow is always 0.
         */
        private void animateCollapse() {
            if (quamelinParameters.getInt("language", 0) == 1) {
                arrow.setRotation(-90);
            } else {
                arrow.setRotation(90);
            }

        }

    }

    /**
     * Meal row holding an image, the localized name and description, original and discounted
     * price, the picked quantity and a delete icon.
     */
    public class ChildViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {
        CardView body;
        TextView itemText, itemDes, price1, price2, pre, number;
        ImageView itemImg, delete;
        /**
         * Running sum of picked units for the meal currently bound.
         */
        int x = 0;

        public ChildViewHolder(View itemView) {
            super(itemView);
            body = itemView.findViewById(R.id.body);

            delete = itemView.findViewById(R.id.delete);
            itemText = itemView.findViewById(R.id.itemText);
            itemImg = itemView.findViewById(R.id.itemImg);
            pre = itemView.findViewById(R.id.pre);
            itemDes = itemView.findViewById(R.id.itemDes);
            price1 = itemView.findViewById(R.id.price1);
            price2 = itemView.findViewById(R.id.price2);
            number = itemView.findViewById(R.id.number);
            x = 0;

        }

        public void setData(ExpandableGroup group, int childIndex) {
            // Reset on each bind because the holder is recycled; without it the sum would carry
            // over from the meal shown before.
            x = 0;
            GroupItems item = (GroupItems) group;

            // Shows the first nonzero price among small, medium and large, and falls to large even
            // when it is zero. With a discount, price1 shows the full price and price2 the full
            // price minus the percentage: small price 100 at 20 percent gives disP 20 and price2
            // "80.0 EGP". Without a discount, price1 is hidden.
            float percentage = item.getItems().get(childIndex).getPercentage();
            if (item.getItems().get(childIndex).getSmallPrice() != 0) {
                if (percentage > 0) {
                    float disP = (percentage * item.getItems().get(childIndex).getSmallPrice()) / 100;
                    price1.setVisibility(View.VISIBLE);
                    price1.setText(item.getItems().get(childIndex).getSmallPrice() + " EGP");
                    price2.setText(item.getItems().get(childIndex).getSmallPrice() - disP + " EGP");
                } else {
                    price1.setVisibility(View.GONE);
                    price2.setText(item.getItems().get(childIndex).getSmallPrice() + " EGP");
                }
            } else {
                if (item.getItems().get(childIndex).getMediumPrice() != 0) {
                    if (percentage > 0) {
                        float disP = (percentage * item.getItems().get(childIndex).getMediumPrice()) / 100;
                        price1.setVisibility(View.VISIBLE);
                        price1.setText(item.getItems().get(childIndex).getMediumPrice() + " EGP");
                        price2.setText(item.getItems().get(childIndex).getMediumPrice() - disP + " EGP");
                    } else {
                        price1.setVisibility(View.GONE);
                        price2.setText(item.getItems().get(childIndex).getMediumPrice() + " EGP");
                    }
                } else {
                    if (percentage > 0) {
                        float disP = (percentage * item.getItems().get(childIndex).getLargePrice()) / 100;
                        price1.setVisibility(View.VISIBLE);
                        price1.setText(item.getItems().get(childIndex).getLargePrice() + " EGP");
                        price2.setText(item.getItems().get(childIndex).getLargePrice() - disP + " EGP");
                    } else {
                        price1.setVisibility(View.GONE);
                        price2.setText(item.getItems().get(childIndex).getLargePrice() + " EGP");
                    }
                }

            }
            // pre is hidden on every bind of this row.
            pre.setVisibility(View.GONE);
            Glide.with(activity).load(item.getItems().get(childIndex).getImageUrl()).thumbnail(0.2f).into(itemImg);

            // Here language value 0 picks Arabic and any other value English.
            if (quamelinParameters.getInt("language", 0) == 0) {
                itemText.setText(item.getItems().get(childIndex).getNameAr());
                itemDes.setText(item.getItems().get(childIndex).getDescAr());
            } else {
                itemText.setText(item.getItems().get(childIndex).getNameEn());
                itemDes.setText(item.getItems().get(childIndex).getDescEn());
            }

            // Listeners are set again on every bind so a recycled row acts on the meal it now
            // shows; request code 50 and the objectId extra carry the meal id to the item screen.
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    activity.startActivityForResult(new Intent(context, RestuarantItemActivity_.class).putExtra("objectId", ((GroupItems) group).getItems().get(childIndex).getId().toString()), 50);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup's text argument is ignored; when the popup fires its event, the
                    // meal id goes to the adapter's EmptyCard callback.
                    DeleteMealPopUp deleteMealPopUp = new DeleteMealPopUp(activity, new EmptyCard() {
                        @Override
                        public void onEvent(String text) {
                            emptyCard.onEvent(((GroupItems) group).getItems().get(childIndex).getId());
                        }
                    });
                    deleteMealPopUp.show();
                }
            });

            // Unlike the header badge, this sums getCount of every selected entry with this meal
            // id, cast to int: entries with counts 2 and 1 show "3 X ".
            for (int p = 0; p < selecteItem.size(); p++) {
                if (selecteItem.get(p).getId().equals(item.getItems().get(childIndex).getId())) {
                    x = (int) (x + selecteItem.get(p).getCount());

                }
            }


            // Delete is offered only for meals with a positive picked count.
            if (x > 0) {
                number.setVisibility(View.VISIBLE);
                number.setText(x + " X ");
                delete.setVisibility(View.VISIBLE);
            } else {
                number.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Replaces the selection and rebinds all rows so header badges and row quantities both
     * refresh.
     */
    public void setSelected(List<ResturantItemData> selecteItem) {
        this.selecteItem = selecteItem;
        notifyDataSetChanged();
    }

}
