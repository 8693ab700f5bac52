/*
 * A static information screen: it sets the toolbar title from a string resource and applies the
 * app's font to the title and to three text views from the layout.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

public class DrGamalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dr_gamal);
        //Custom Action Bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom TextView inside the toolbar shows
        // the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewTitle.setText(getResources().getString(R.string.dr_gamal));

        TextView textViewDrGamal = (TextView)findViewById(R.id.textview_dr_gamal);
        TextView textViewDrGamalInfo = (TextView)findViewById(R.id.textview_dr_gamal_info);
        TextView textViewDrGamalClinic = (TextView)findViewById(R.id.textview_dr_gamal_clinic);

        UtilitiesMethods.applyFonts(this,textViewTitle);
        UtilitiesMethods.applyFonts(this,textViewDrGamal);
        UtilitiesMethods.applyFonts(this,textViewDrGamalInfo);
        UtilitiesMethods.applyFonts(this,textViewDrGamalClinic);
    }
}
