/*
 * Feeds a looping view pager in which every page holds two vertical lists: MealTypeModel cards
 * shown through MealTypeAdapter, and TypeModel rows shown through MealAdapter. bindView builds
 * both lists from fixed values, so a page's content does not depend on its position or on the
 * string list given to the constructor. The pager is told there are eight pages whatever that list
 * holds.
 */
package com.quamelin.quamelin.RestuarantModule.Adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.MealTypeAdapter;
import com.quamelin.quamelin.RestuarantModule.Models.MealTypeModel;
import com.quamelin.quamelin.RestuarantModule.Models.TypeModel;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends LoopingPagerAdapter<String> {
    Activity activity;
    List<String> list;
    Boolean flag;

    public PagerAdapter(Activity context, List<String> itemList, Boolean isInfinite) {
        super(context, itemList, isInfinite);
        activity = context;
        flag = isInfinite;
        list = itemList;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        View v = LayoutInflater.from(context).inflate(R.layout.select_male_adapter, container, false);
        return v;
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        // The views are looked up again and new adapters are made on every bind. Any selection
        // held by the adapters of an earlier bind of the same page is therefore discarded.
        RecyclerView selection = convertView.findViewById(R.id.selection);
        RecyclerView types = convertView.findViewById(R.id.types);
        TextView text = convertView.findViewById(R.id.text1);
        // The list holds four identical, unselected entries and is built anew for each page.
        List<MealTypeModel>list2=new ArrayList<>();
        list2.add(new MealTypeModel(false,"CHICKEN PC - ORIGINAL","KFC, also known as Kentucky Fried Chicken, is an American fast food restaurant chain that specializes in fried chicken. Headquartered in Louisville, Kentucky, it is the world's second-largest restaurant chain after McDonald\'s, with almost 20,000 locations globally in 123 countries and territories as of December 2015."));
        list2.add(new MealTypeModel(false,"CHICKEN PC - ORIGINAL","KFC, also known as Kentucky Fried Chicken, is an American fast food restaurant chain that specializes in fried chicken. Headquartered in Louisville, Kentucky, it is the world's second-largest restaurant chain after McDonald\'s, with almost 20,000 locations globally in 123 countries and territories as of December 2015."));
        list2.add(new MealTypeModel(false,"CHICKEN PC - ORIGINAL","KFC, also known as Kentucky Fried Chicken, is an American fast food restaurant chain that specializes in fried chicken. Headquartered in Louisville, Kentucky, it is the world's second-largest restaurant chain after McDonald\'s, with almost 20,000 locations globally in 123 countries and territories as of December 2015."));
        list2.add(new MealTypeModel(false,"CHICKEN PC - ORIGINAL","KFC, also known as Kentucky Fried Chicken, is an American fast food restaurant chain that specializes in fried chicken. Headquartered in Louisville, Kentucky, it is the world's second-largest restaurant chain after McDonald\'s, with almost 20,000 locations globally in 123 countries and territories as of December 2015."));

        MealTypeAdapter mealTypeAdapter=new MealTypeAdapter(list2,activity);

        // The layout manager is attached before the adapter. The notify call then asks the list to
        // lay out the four entries just supplied.
        selection.setLayoutManager(new LinearLayoutManager(activity));
        selection.setAdapter(mealTypeAdapter);
        mealTypeAdapter.notifyDataSetChanged();

        // These are four identical TypeModel rows, none selected, so getSelectedPrice on this
        // MealAdapter would return 0.
        ArrayList<TypeModel>list1=new ArrayList<>();
        list1.add(new TypeModel("1","عادى","Not Shata","",false));
        list1.add(new TypeModel("1","عادى","Not Shata","",false));
        list1.add(new TypeModel("1","عادى","Not Shata","",false));
        list1.add(new TypeModel("1","عادى","Not Shata","",false));
        types.setLayoutManager(new LinearLayoutManager(activity));
        // The EmptyCard passed here is null. MealAdapter only stores it and never calls it, so
        // binding and tapping rows never reach it. The false language flag does not change the
        // text, because MealAdapter always shows the English name.
        types.setAdapter(new MealAdapter(list1, activity, false, null));

    }

    /**
     * The count is fixed at eight and does not depend on the size of the list passed to the
     * constructor.
     */
    @Override
    public int getCount() {
        return 8;
    }
}
