/*
 * Sets the toolbar's custom title text from a string resource and gives it and the three body text
 * views the app font through UtilitiesMethods.applyFonts; the screen reads no intent extras and
 * handles no clicks.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

/**
 * A static screen with the same structure as SaleDrAmr, using the sale_dr_gamal layout and the
 * dr_gamal string and view ids.
 */
public class SaleDrGamal extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_dr_gamal);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is turned off because the toolbar carries its own title text view,
        // which is filled next.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText(getResources().getString(R.string.dr_gamal));

        TextView textViewDrGamal = findViewById(R.id.textview_dr_gamal);
        TextView textViewClinic = findViewById(R.id.textview_dr_gamal_clinic);
        TextView textViewSale = findViewById(R.id.textview_dr_gamal_sale);

        // Fonts are applied after the views are looked up, and each call takes this activity as
        // the context.
        UtilitiesMethods.applyFonts(this,textViewActionbarTitle);
        UtilitiesMethods.applyFonts(this,textViewDrGamal);
        UtilitiesMethods.applyFonts(this,textViewClinic);
        UtilitiesMethods.applyFonts(this,textViewSale);
    }

}
