/*
 * Lists warning sign names, one row per array entry, each a freshly inflated warn_signs_list_item
 * with the custom font applied. getItem returns null and getItemId returns 0, so click handling
 * must use the position against the same array.
 */
package com.t4c.yourheart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.t4c.yourheart.R;
import com.t4c.yourheart.utils.UtilitiesMethods;

public class ListViewWarnSignsAdapter extends BaseAdapter {

    Context context;
    String[] warnSigns;
    TextView textViewSign;

    public ListViewWarnSignsAdapter (Context context, String[] warnSigns){
        this.context = context;
        // The array is stored as given. Its length is the row count, and its order is the row
        // order.
        this.warnSigns = warnSigns;
    }
    @Override
    public int getCount() {
        return warnSigns.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.warn_signs_list_item, null);

        textViewSign = (TextView) rowView.findViewById(R.id.textview_sign);

        textViewSign.setText(warnSigns[position]);
        // Applied on every call, because each row is a new view.
        UtilitiesMethods.applyFonts(context,textViewSign);

        return (rowView);
    }
}
