/*
 * Lists the warning signs from the warn_signs string array and opens a detail screen for the one
 * tapped. The array is kept in a field so the click listener can map the tapped row position back
 * to its text. The listener passes that text, together with the position, as intent extras.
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

public class WarnSignsActivity extends AppCompatActivity {
    String[] warnSigns;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warn_signs);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        title.setText(R.string.warn_signs);
        TextView questionText = (TextView) findViewById(R.id.textview_do_you_suffer);
        ListView listView = (ListView) findViewById(R.id.listview);

        UtilitiesMethods.applyFonts(this,title);
        UtilitiesMethods.applyFonts(this,questionText);
        warnSigns = getResources().getStringArray(R.array.warn_signs);

        // The adapter gets the same array the listener indexes, so row positions line up with
        // array indices.
        listView.setAdapter(new ListViewWarnSignsAdapter(WarnSignsActivity.this, warnSigns));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the sign text under "warnSign" and its index under
                // "position", so the receiving activity must read these same keys.
                Intent i = new Intent(WarnSignsActivity.this,WarnSignsDetails.class);
                i.putExtra("warnSign",warnSigns[position]);
                i.putExtra("position",position);
                startActivity(i);
            }
        });
    }
}
