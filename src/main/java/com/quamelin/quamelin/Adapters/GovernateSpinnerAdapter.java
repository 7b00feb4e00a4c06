/*
 * Supplies GovernateModelSpiner items to a Spinner, drawing both the closed selection and the
 * drop-down rows through one helper. That helper reuses recycled rows through a holder kept in the
 * view tag and shows the Arabic or English title from the "language" setting.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.GovernateModelSpiner;
import com.quamelin.quamelin.R;

import java.util.List;

public class GovernateSpinnerAdapter extends ArrayAdapter<GovernateModelSpiner> {
    LayoutInflater flater;
    QuamelinParameters quamelinParameters;

    /**
     * Both view methods are overridden, so rows come from R.layout.spinner in rowview rather than
     * from resouceId.
     */
    public GovernateSpinnerAdapter(Activity context, int resouceId, int textviewId, List<GovernateModelSpiner> list) {

        super(context, resouceId, textviewId, list);
        quamelinParameters = new QuamelinParameters(context);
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
     * Looks up the item for position, inflates a new row and tags it with a holder only when
     * convertView is null, and otherwise takes the holder back from the tag.
     */
    private View rowview(View convertView, int position) {

        GovernateModelSpiner rowItem = getItem(position);

        viewHolder holder;
        View rowview = convertView;
        if (rowview == null) {

            holder = new viewHolder();
            flater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = flater.inflate(R.layout.spinner, null, false);

            holder.txtTitle = (TextView) rowview.findViewById(R.id.gov);

            rowview.setTag(holder);
        } else {
            holder = (viewHolder) rowview.getTag();
        }

        // Value 0, also the default, shows Arabic and any other value shows English; for values 0
        // and 1 this matches GovernateAdapter's choice.
        if (quamelinParameters.getInt("language", 0) == 0) {
            holder.txtTitle.setText(rowItem.getTitleAr());
        } else {
            holder.txtTitle.setText(rowItem.getTitleEn());
        }

        return rowview;
    }

    /**
     * Keeps the found title view with the row so it is not searched again on reuse.
     */
    private class viewHolder {
        TextView txtTitle;
        ImageView imageView;
    }
}
