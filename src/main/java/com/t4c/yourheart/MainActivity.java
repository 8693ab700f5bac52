/*
 * Builds the home screen as a list of the home_screens strings, shown through
 * ListViewWarnSignsAdapter, where tapping a row starts the activity at the same index in SCREENS.
 * The list and SCREENS are tied only by position. An entry added to or moved in one must be
 * mirrored in the other, or a tap opens the wrong screen, or throws ArrayIndexOutOfBoundsException
 * once the list is longer than SCREENS.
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

/**
 * The launcher: lists the top-level screens and opens the tapped one.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * In the order of R.array.home_screens.
     */
    private static final Class<?>[] SCREENS = {LabsActivity.class, MedicinesActivity.class, DiseasesActivity.class,
            WarnSignsActivity.class, OperationsActivity.class, BMIActivity.class, PressureActivity.class,
            SugarActivity.class, SignupActivity.class, TeamActivity.class, DrGamalActivity.class,
            SaleDrAmr.class, SaleDrGamal.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It reuses the diseases layout, which supplies both the toolbar and the listview that
        // this screen needs.
        setContentView(R.layout.diseases);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText(R.string.app_name);
        UtilitiesMethods.applyFonts(this, textViewActionbarTitle);

        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ListViewWarnSignsAdapter(this, getResources().getStringArray(R.array.home_screens)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes SCREENS directly, so row 3, for example, opens
                // WarnSignsActivity; the view and id arguments are ignored.
                startActivity(new Intent(MainActivity.this, SCREENS[position]));
            }
        });
    }
}
