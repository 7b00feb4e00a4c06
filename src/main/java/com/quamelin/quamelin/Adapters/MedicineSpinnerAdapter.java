/*
 * Supplies rows for a list or spinner of NewOrderScreen items, on top of ArrayAdapter. getView
 * inflates an English or Arabic row layout depending on the lang value fixed at construction. It
 * keeps the row's image and two text views in a ViewHolder stored in the view's tag, then returns
 * the row. getFilter builds a Filter whose worker pass puts either a copy of the medicines field
 * or the field itself into its result, depending on searchString. publishResults then swaps that
 * list into the medicines field on the UI thread. Two switch helpers map a string code to a
 * drawable for a holder's image.
 */
package com.quamelin.quamelin.Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelin.quamelin.Activities.NewOrderScreen;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import java.util.ArrayList;
import java.util.List;

public class MedicineSpinnerAdapter extends ArrayAdapter<NewOrderScreen> {

    int resource;
    /**
     * Compared with "pharmacy" in getView; a null value throws there, and the exception is caught
     * by getView's catch.
     */
    String typeOFScreen;
    Context context;
    /**
     * Starts as the same list object handed to super, and is replaced by publishResults whenever a
     * filter result has a count above zero.
     */
    List<NewOrderScreen> medicines;
    /**
     * Read only for the "language" int (default 0) that picks the Arabic rows' typeface.
     */
    QuamelinParameters quamelinParameters;
    /**
     * Decides the filter branch in place of the constraint passed to filter(), so the outcome is
     * the same for every query until a new adapter is built.
     */
    String searchString;
    /**
     * Only "eng" and "ar" are handled. Any other value, in both getView and the filter, falls past
     * both branches.
     */
    String lang;

    public MedicineSpinnerAdapter(Context _context, int _resource, List<NewOrderScreen> _items, String _searchString, String _typeOFScreen, String lang) {
        // The same list reference goes to ArrayAdapter and to the medicines field, so at first
        // both see the same items.
        super(_context, _resource, _items);
        context = _context;
        resource = _resource;
        medicines = _items;
        searchString = _searchString;
        this.typeOFScreen = _typeOFScreen;
        this.lang = lang;
        quamelinParameters = new QuamelinParameters(context);

        // _items must be non-null, because size() is called on it here.
        Log.d("searchQuery", "size: " + _items.size());
    }

    /**
     * Lets a recycled row reach its three child views without repeating findViewById.
     */
    class ViewHolder {
        ImageView imMedicine;
        TextView medicineName;
        TextView medicineDescription;
    }

    /**
     * A row is inflated only when convertView is null; otherwise the passed view and its tag are
     * reused. A null lang throws inside the try, so the catch shows a toast and convertView is
     * returned unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        ViewHolder holder;
        try {

            if (lang.equals("eng")) {
                if (convertView == null) {
                    // Get a new instance of the row layout view
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // With a null root, the layout's own layout_ attributes are not turned into
                    // LayoutParams at this point.
                    rowView = inflater.inflate(R.layout.medicin_spinner_item_eng, null);

                    // Hold the view objects in an object,
                    // so they don't need to be re-fetched
                    holder = new ViewHolder();
                    holder.imMedicine = (ImageView) rowView.findViewById(R.id.imMedicine);
                    holder.medicineName = (TextView) rowView.findViewById(R.id.medicineName);
                    holder.medicineDescription = (TextView) rowView.findViewById(R.id.medicineDescription);
                    Log.d("searchQuery", "view null");
                    // Cache the view objects in the tag,
                    // so they can be re-accessed later
                    rowView.setTag(holder);
                } else {
                    // Assumes every recycled view came from this method, so its tag is a
                    // ViewHolder; rows from either language branch carry one.
                    holder = (ViewHolder) convertView.getTag();
                }

                if (typeOFScreen.equals("pharmacy")) {
                    return rowView;
                } else {
                    return rowView;
                }
            }

            if (lang.equals("ar")) {
                if (convertView == null) {
                    // Get a new instance of the row layout view
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.medicin_spinner_item_ar, null);

                    // Hold the view objects in an object,
                    // so they don't need to be re-fetched
                    holder = new ViewHolder();
                    holder.imMedicine = (ImageView) rowView.findViewById(R.id.imMedicine);
                    holder.medicineName = (TextView) rowView.findViewById(R.id.medicineName);
                    holder.medicineDescription = (TextView) rowView.findViewById(R.id.medicineDescription);
                    // The typeface is set only when a row is first inflated, so a recycled Arabic
                    // row keeps the typeface it got at creation.
                    holder.medicineName.setTypeface(Utils.changeFont(context, quamelinParameters.getInt("language", 0)));
                    holder.medicineDescription.setTypeface(Utils.changeFont(context, quamelinParameters.getInt("language", 0)));
                    Log.d("searchQuery", "view null");
                    // Cache the view objects in the tag,
                    // so they can be re-accessed later
                    rowView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if (typeOFScreen.equals("pharmacy")) {
                    return rowView;
                } else {
                    return rowView;
                }
            }

        } catch (Exception e) {

            // Any exception in the row build ends here, and control falls through to return
            // whatever rowView held when it was thrown.
            Toast.makeText(getContext(), " ", Toast.LENGTH_SHORT).show();
        }

        // Reached when lang is neither "eng" nor "ar", or after an exception; in the first case
        // this is convertView, which may be null.
        return rowView;
    }

    /**
     * Matches the code by exact string equality: "1" to "3" pick the pharmacy drawables and
     * everything else picks ic_list. A null item throws NullPointerException, as a switch on a
     * null String does.
     */
    void switchPharmcyImages(ViewHolder holder, String item) {

        switch (item) {

            case "1":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_pharmacy_1));
                break;

            case "2":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_pharmacy_2));
                break;

            case "3":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_pharmacy_3));
                break;

            default:
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_list));
                break;
        }
    }

    /**
     * Same scheme as switchPharmcyImages with codes "1" to "18". For example, "7" gives
     * ic_market_7, while "19" or "07" fall to ic_list because only exact strings match.
     */
    void switchSuperImages(ViewHolder holder, String item) {

        switch (item) {

            case "1":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_1));
                break;

            case "2":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_2));
                break;

            case "3":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_3));
                break;

            case "4":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_4));
                break;

            case "5":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_5));
                break;

            case "6":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_6));
                break;

            case "7":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_7));
                break;

            case "8":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_8));
                break;

            case "9":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_9));
                break;

            case "10":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_10));
                break;

            case "11":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_11));
                break;

            case "12":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_12));
                break;

            case "13":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_13));
                break;

            case "14":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_14));
                break;

            case "15":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_15));
                break;

            case "16":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_16));
                break;

            case "17":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_17));
                break;

            case "18":
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_market_18));
                break;

            default:
                holder.imMedicine.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_list));
                break;
        }
    }

    /**
     * Returns the current field, which after a published filter is the result list rather than the
     * list given to the constructor.
     */
    public List<NewOrderScreen> getData() {


        return medicines;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                try {



                    if (lang.equals("ar")) {

                        if (searchString != null && searchString.length() > 0) {

                            List<NewOrderScreen> temp = new ArrayList<NewOrderScreen>();

                            // Copies every item, so the count always equals medicines.size(); for
                            // example, 5 items with searchString "pa" give a count of 5.
                            for (NewOrderScreen item : medicines) {
                                temp.add(item);
                            }

                            // set the Filtered result to return
                            filterResults.values = temp;


                            filterResults.count = temp.size();

                            // Only this adapter's field is replaced, in publishResults. The list
                            // ArrayAdapter received in the constructor, which getCount uses, is not modified.

                        } else if (searchString == null || searchString.length() == 0) {
                            Log.v("!!!", "cleared filter");

                            notifyDataSetChanged();
                            // Hands back the field itself, not a copy, so publishResults reassigns
                            // medicines to the same object.
                            filterResults.values = medicines;
                            filterResults.count = medicines.size();
                        }

                    }

                    if (lang.equals("eng")) {

                        // Same logic as the "ar" branch above, so both languages produce identical
                        // results.
                        if (searchString != null && searchString.length() > 0) {

                            List<NewOrderScreen> temp = new ArrayList<NewOrderScreen>();

                            for (NewOrderScreen item : medicines) {
                                temp.add(item);
                            }

                            // set the Filtered result to return
                            filterResults.values = temp;


                            filterResults.count = temp.size();


                        } else if (searchString == null || searchString.length() == 0) {
                            Log.v("!!!", "cleared filter");

                            notifyDataSetChanged();
                            filterResults.values = medicines;
                            filterResults.count = medicines.size();
                        }

                    }


                } catch (Exception e) {


                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // An empty result (count 0) leaves medicines untouched and calls
                // notifyDataSetInvalidated instead. This covers an empty source list as well as a
                // failed or skipped pass.
                if (results != null && results.count > 0) {

                    // The cast is unchecked; values is either the ArrayList copy or the medicines
                    // list itself, both built in performFiltering.
                    medicines = (List<NewOrderScreen>) results.values;
                    notifyDataSetChanged();
                    Log.d("search1", "" + Integer.toString(medicines.size()));
                } else {
                    notifyDataSetInvalidated();
                    Log.d("search2", "" + Integer.toString(medicines.size()));
                }
            }
        };
    }
}
