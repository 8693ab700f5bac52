/*
 * Lists lab test names, one row per array entry. Each row is a freshly inflated
 * custom_listview_tests layout showing the name. getItem returns null and getItemId returns 0, so
 * callers must map a clicked position back to the tests array themselves.
 */
package com.t4c.yourheart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.t4c.yourheart.R;

public class ListViewLabsAdapter extends BaseAdapter {

    Context context;
    String [] tests;
    /**
     * Holds only the view of the row most recently built.
     */
    TextView testName;

    public ListViewLabsAdapter(Context context, String[] tests){
        this.context = context;
        this.tests = tests;
    }

    @Override
    public int getCount() {
        // An empty array gives an empty list. A null array throws here.
        return tests.length;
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

        View rowView = inflater.inflate(R.layout.custom_listview_tests, null);

        testName = (TextView) rowView.findViewById(R.id.textview_test_name);
        testName.setText(tests[position]);

        return (rowView);
    }
}
