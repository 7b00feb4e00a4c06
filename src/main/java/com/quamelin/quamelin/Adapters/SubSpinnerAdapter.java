/*
 * Spinner adapter for sub-town entries that shows each entry's Arabic or English title in the
 * spinner layout. The closed spinner view and the dropdown rows both come from rowview. rowview
 * reuses a passed-in row and the holder tagged on it.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.SubTownModelSpiner;
import com.quamelin.quamelin.R;

import java.util.List;

public class SubSpinnerAdapter extends ArrayAdapter<SubTownModelSpiner> {
LayoutInflater flater;
    QuamelinParameters quamelinParameters ;

    public SubSpinnerAdapter(Activity context, int resouceId, int textviewId, List<SubTownModelSpiner> list) {
        super(context, resouceId, textviewId, list);
        quamelinParameters = new QuamelinParameters(context);
    }

    private class viewHolder{
        TextView txtTitle;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    /**
     * A null convertView means no row to reuse, so a new row is inflated and its holder stored as
     * the view tag. Otherwise the holder is read back from the tag, which works because this
     * adapter creates its rows only here.
     */
    private View rowview(View convertView, int position) {


        SubTownModelSpiner item = getItem(position);

        viewHolder holder;

        View rowview = convertView;

        if(rowview == null){
            holder = new viewHolder();
            // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
            flater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            // Inflated without a parent, so no parent applies the layout parameters declared on
            // the layout's root.
            rowview = flater.inflate(R.layout.spinner, null, false);

            holder.txtTitle = (TextView) rowview.findViewById(R.id.gov);
      rowview.setTag(holder);
        }else{
            holder = (viewHolder) rowview.getTag();
        }

        // Language 0, the default when unset, selects the Arabic title, and any other value
        // selects the English one.
        if (quamelinParameters.getInt("language",0) == 0)
        {
            holder.txtTitle.setText(item.getTitleAr());
        }
        else
        {
            holder.txtTitle.setText(item.getTitleEn());
        }
        return rowview;
    }
}
