/*
 * Static screen that sets the toolbar title from a string resource and applies the app font to
 * that title and to three text views in the sale_dr_amr layout; it has no input, state or
 * navigation of its own.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

public class SaleDrAmr extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_dr_amr);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the default action bar title so only the custom title text view inside the toolbar
        // shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText(getResources().getString(R.string.dr_amr));

        TextView textViewDrAmr = findViewById(R.id.textview_dr_amr);
        TextView textViewClinic = findViewById(R.id.textview_dr_amr_clinic);
        TextView textViewSale = findViewById(R.id.textview_dr_amr_sale);

        UtilitiesMethods.applyFonts(this,textViewActionbarTitle);
        UtilitiesMethods.applyFonts(this,textViewDrAmr);
        UtilitiesMethods.applyFonts(this,textViewClinic);
        UtilitiesMethods.applyFonts(this,textViewSale);
    }

}
