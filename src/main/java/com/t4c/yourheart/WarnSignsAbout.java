/*
 * Shows the details of one warning sign: the toolbar title comes from the "sign" extra and the
 * body text from the "signAbout" extra of the launching intent. The app fonts are applied to both.
 * getExtras() is used without a check, so the intent must carry a bundle.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

public class WarnSignsAbout extends AppCompatActivity {
    String[] warnSignsDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warn_signs_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom toolbar text view shows the sign
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        String titleString = getIntent().getExtras().getString("sign");
        String posString = getIntent().getExtras().getString("signAbout");
        title.setText(titleString);
        warnSignsDetails = getResources().getStringArray(R.array.warn_signs_details);
        TextView about = (TextView) findViewById(R.id.textview_warn_signs_about);
        about.setText(posString);
        UtilitiesMethods.applyFonts(this,title);
        UtilitiesMethods.applyFonts(this,about);



    }

}
