/*
 * Spinner adapter for strings that draws both the closed spinner and its drop-down rows from
 * listFood. The closed spinner uses custom_spinner and the drop-down uses custom_listview. Both
 * layouts must contain textview_spinner, which gets the item text and the custom font.
 */
package com.t4c.yourheart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.t4c.yourheart.R;
import com.t4c.yourheart.utils.UtilitiesMethods;

import java.util.ArrayList;
import java.util.List;

public class SpinnerCustomAdapter extends ArrayAdapter<String> {

    /**
     * The empty initial list is replaced by the constructor's list, which is the same list the
     * superclass counts.
     */
    List<String> listFood = new ArrayList<String>();
    Context context;

    public SpinnerCustomAdapter(Context ctx, int txtViewResourceId,
                                List<String> objects) {
        // The superclass gets the same list, so its getCount matches the positions read from
        // listFood.
        super(ctx, txtViewResourceId, objects);
        this.context = ctx;
        this.listFood = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.custom_spinner, null);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.textview_spinner);

        txtTitle.setText(listFood.get(position));
        UtilitiesMethods.applyFonts(context,txtTitle);

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A separate layout for drop-down rows lets them look different from the closed spinner.
        View rowView = inflater.inflate(R.layout.custom_listview, null);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.textview_spinner);

        txtTitle.setText(listFood.get(position));
        UtilitiesMethods.applyFonts(context,txtTitle);

        return rowView;
    }
}
