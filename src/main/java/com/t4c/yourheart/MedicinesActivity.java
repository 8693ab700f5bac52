/*
 * Lists the stored drugs from the local database and offers a button that opens AddDrug to add
 * one. getDrugs opens a new DatabaseHandler, queries it and binds the cursor to the list through
 * DrugsCursorAdapter. It runs in onCreate and again in every onResume, so returning from AddDrug
 * rebuilds the list. onPause closes the handler that the last getDrugs call opened.
 */
package com.t4c.yourheart;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.t4c.yourheart.adapters.DrugsCursorAdapter;
import com.t4c.yourheart.database.DatabaseHandler;
import com.t4c.yourheart.utils.UtilitiesMethods;

public class MedicinesActivity extends AppCompatActivity
{
    DatabaseHandler databaseHandler;
    ListView listView;
    DrugsCursorAdapter drugsCursorAdapter;
    ImageView imageViewAddDrug;
    /**
     * Taken from the "requestCode" extra and handed to each adapter that getDrugs builds; it stays
     * 0 when the extra is missing.
     */
    int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicines);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final TextView textViewActionbarTitle = toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText("الأدوية");
        UtilitiesMethods.applyFonts(this,textViewActionbarTitle);

        // getExtras() returns null when the intent has no extras; the resulting exception is
        // swallowed, so id keeps its default of 0.
        try
        {
            id = getIntent().getExtras().getInt("requestCode");
        }
        catch (Exception e){}

        Log.d("ID",String.valueOf(id));

        getDrugs();

        imageViewAddDrug = findViewById(R.id.imageview_add_drug);
        imageViewAddDrug.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent addDrug = new Intent(MedicinesActivity.this,AddDrug.class);
                startActivity(addDrug);
            }
        });

    }



    @Override
    protected void onPause()
    {
        super.onPause();
        databaseHandler.close();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        getDrugs();
    }

    private void getDrugs()
    {
        databaseHandler = new DatabaseHandler(this);
        databaseHandler.open();
        Cursor cursor = databaseHandler.getDrugs();
        // Maps the cursor's "name" column onto the drug name text view of each drugs_list_item
        // row.
        String[] from = new String[] { "name" };
        int[] to = new int[]{ R.id.textview_drug_name };

        drugsCursorAdapter = new DrugsCursorAdapter(this,R.layout.drugs_list_item,cursor,from,to,CursorAdapter.FLAG_AUTO_REQUERY,id);

        listView = findViewById(R.id.listview);
        listView.setAdapter(drugsCursorAdapter);
    }

}
