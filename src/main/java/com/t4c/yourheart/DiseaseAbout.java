/*
 * Shows a single disease's name as the toolbar title and its description as the body text, both
 * read from the launching intent's extras "disease" and "diseaseAbout". It also loads the
 * diseases_details string array into a field when created.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

public class DiseaseAbout extends AppCompatActivity {
    String[] diseasesDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this line fails before anything is shown.
        String diseaseName = getIntent().getExtras().getString("disease");
        String diseaseAbout = getIntent().getExtras().getString("diseaseAbout");
        textViewActionbarTitle.setText(diseaseName);
        diseasesDetails = getResources().getStringArray(R.array.diseases_details);
        TextView textViewDiseaseAbout = (TextView) findViewById(R.id.textview_disease_about);
        textViewDiseaseAbout.setText(diseaseAbout);
        UtilitiesMethods.applyFonts(DiseaseAbout.this, textViewActionbarTitle);
        UtilitiesMethods.applyFonts(DiseaseAbout.this, textViewDiseaseAbout);
    }
}
