/*
 * Lists the disease names from the diseases string array through ListViewWarnSignsAdapter, and on
 * a tap starts DiseasesDetails with the tapped name and its position. The array is kept in a field
 * so the click listener can look up the name by the row index the list reports.
 */
package com.t4c.yourheart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.t4c.yourheart.adapters.ListViewWarnSignsAdapter;
import com.t4c.yourheart.utils.UtilitiesMethods;

public class DiseasesActivity extends AppCompatActivity {


    String[] diseases;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.diseases);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText(R.string.diseases);
        ListView listView = (ListView) findViewById(R.id.listview);

        UtilitiesMethods.applyFonts(DiseasesActivity.this, textViewActionbarTitle);

        // Loaded before the adapter and listener are set; both use this same array, so a list
        // position is a valid index into it.
        diseases = getResources().getStringArray(R.array.diseases);

        listView.setAdapter(new ListViewWarnSignsAdapter(DiseasesActivity.this, diseases));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiseasesActivity.this, DiseasesDetails.class);
                // "disease" carries the tapped name and "position" its index in the diseases
                // array, which the started activity can use to find matching entries.
                intent.putExtra("disease", diseases[position]);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
