/*
 * A menu of eight lab tests. Each row is a RelativeLayout whose click the activity itself handles.
 * onClick maps the clicked view's id to a test and starts the next screen with the test's display
 * name as the "testName" extra. ESR goes to TestWithGender, and every other test goes to
 * LabsDetails.
 */
package com.t4c.yourheart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

public class LabsActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Reused by every case of onClick except ESR, which declares its own local intent inside its
     * block.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labs);
        //Custom Action Bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that the custom TextView inside the toolbar carries the
        // screen title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewTitle.setText(getResources().getString(R.string.labs));

        RelativeLayout relativeLayoutCbc = (RelativeLayout)findViewById(R.id.relativelayout_cbc);
        RelativeLayout relativeLayoutEsr = (RelativeLayout)findViewById(R.id.relativelayout_esr);
        RelativeLayout relativeLayoutLiver = (RelativeLayout)findViewById(R.id.relativelayout_liver);
        RelativeLayout relativeLayoutKidney = (RelativeLayout)findViewById(R.id.relativelayout_kidney);
        RelativeLayout relativeLayoutLipidProfile = (RelativeLayout)findViewById(R.id.relativelayout_lipid_profile);
        RelativeLayout relativeLayoutCoagulationProfile = (RelativeLayout)findViewById(R.id.relativelayout_coagulation_profile);
        RelativeLayout relativeLayoutBloodSugar = (RelativeLayout)findViewById(R.id.relativelayout_blood_sugar);
        RelativeLayout relativeLayoutCardiacEnzymes = (RelativeLayout)findViewById(R.id.relativelayout_cardiac_enzymes);

        TextView textViewCbc = (TextView)findViewById(R.id.textview_cbc);
        TextView textViewEsr = (TextView)findViewById(R.id.textview_esr);
        TextView textViewLiver = (TextView)findViewById(R.id.textview_liver);
        TextView textViewKidney = (TextView)findViewById(R.id.textview_kidney);
        TextView textViewLipidProfile = (TextView)findViewById(R.id.textview_lipid_profile);
        TextView textViewCoagulationProfile = (TextView)findViewById(R.id.textview_coagulation_profile);
        TextView textViewBloodSugar = (TextView)findViewById(R.id.textview_blood_sugar);
        TextView textViewCardiacEnzymes = (TextView)findViewById(R.id.textview_cardiac_enzymes);

        // The title and the eight row labels all get the app's font. The RelativeLayouts
        // themselves are not styled.
        UtilitiesMethods.applyFonts(this,textViewTitle);
        UtilitiesMethods.applyFonts(this,textViewCbc);
        UtilitiesMethods.applyFonts(this,textViewEsr);
        UtilitiesMethods.applyFonts(this,textViewLiver);
        UtilitiesMethods.applyFonts(this,textViewKidney);
        UtilitiesMethods.applyFonts(this,textViewLipidProfile);
        UtilitiesMethods.applyFonts(this,textViewCoagulationProfile);
        UtilitiesMethods.applyFonts(this,textViewBloodSugar);
        UtilitiesMethods.applyFonts(this,textViewCardiacEnzymes);

        // One listener serves all eight rows, and onClick tells them apart by view id.
        relativeLayoutCbc.setOnClickListener(this);
        relativeLayoutEsr.setOnClickListener(this);
        relativeLayoutLiver.setOnClickListener(this);
        relativeLayoutKidney.setOnClickListener(this);
        relativeLayoutLipidProfile.setOnClickListener(this);
        relativeLayoutCoagulationProfile.setOnClickListener(this);
        relativeLayoutBloodSugar.setOnClickListener(this);
        relativeLayoutCardiacEnzymes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the eight row ids are handled. A click from any other view matches no case and does
        // nothing.
        switch (v.getId()){
            case R.id.relativelayout_cbc:
                intent = new Intent(this,LabsDetails.class);
                // The extra holds the localized display string, not a key, so the receiving screen
                // gets the same text as in the resources.
                intent.putExtra("testName",getResources().getString(R.string.test_cbc));
                startActivity(intent);
                break;
            // The braces give the local intent its own scope. ESR is sent to TestWithGender
            // instead of LabsDetails.
            case R.id.relativelayout_esr: {
                Intent intent = new Intent(this,TestWithGender.class);
                intent.putExtra("testName",getResources().getString(R.string.test_esr));
                startActivity(intent);
                break;
            }
            // This case and the ones after it follow the CBC pattern and differ only in the string
            // resource put into "testName".
            case R.id.relativelayout_liver:
                intent = new Intent(this,LabsDetails.class);
                intent.putExtra("testName",getResources().getString(R.string.test_liver));
                startActivity(intent);
                break;
            case R.id.relativelayout_kidney:
                intent = new Intent(this,LabsDetails.class);
                intent.putExtra("testName",getResources().getString(R.string.test_kidney));
                startActivity(intent);
                break;
            case R.id.relativelayout_lipid_profile:
                intent = new Intent(this,LabsDetails.class);
                intent.putExtra("testName",getResources().getString(R.string.test_lipid_profile));
                startActivity(intent);
                break;
            case R.id.relativelayout_coagulation_profile:
                intent = new Intent(this,LabsDetails.class);
                intent.putExtra("testName",getResources().getString(R.string.test_coagulation_profile));
                startActivity(intent);
                break;
            case R.id.relativelayout_blood_sugar:
                intent = new Intent(this,LabsDetails.class);
                intent.putExtra("testName",getResources().getString(R.string.test_blood_sugar));
                startActivity(intent);
                break;
            case R.id.relativelayout_cardiac_enzymes:
                intent = new Intent(this,LabsDetails.class);
                intent.putExtra("testName",getResources().getString(R.string.test_cardiac_enzymes));
                startActivity(intent);
                break;
        }
    }
}
