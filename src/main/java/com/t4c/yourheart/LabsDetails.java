/*
 * Shows the list of individual tests for one lab panel and opens a detail screen for the tapped
 * test. onCreate reads the panel name from the launching intent. It uses that name as the toolbar
 * title and to pick the matching string array, which it hands to the list adapter. The click
 * listener compares the same name again to decide which detail activity receives the panel name
 * and the tapped row index.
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

import com.t4c.yourheart.adapters.ListViewLabsAdapter;
import com.t4c.yourheart.utils.UtilitiesMethods;

public class LabsDetails extends AppCompatActivity
{
    ListView listView;
    String[] tests;
    /**
     * Set once in onCreate from the intent and read later by the click listener, so both use the
     * same panel name.
     */
    String testName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labs_details);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final TextView textViewActionbarTitle = toolbar.findViewById(R.id.textview_actionbar_title);

        listView = findViewById(R.id.listview);

        // The caller must pass a "testName" extra; getExtras() is null when the intent carries no
        // extras, so launching without any extras fails here.
        testName = getIntent().getExtras().getString("testName");
        textViewActionbarTitle.setText(testName);
        UtilitiesMethods.applyFonts(this,textViewActionbarTitle);

        // Each branch compares against a string resource, so the extra has to equal that resource
        // text exactly; a name matching none of them leaves tests unassigned.
        if (testName.equals(getResources().getString(R.string.test_cbc)))
        {
            tests = getResources().getStringArray(R.array.test_cbc);
        }
        else if (testName.equals(getResources().getString(R.string.test_lipid_profile)))
        {
            tests = getResources().getStringArray(R.array.test_lipid_profile);
        }
        else if (testName.equals(getResources().getString(R.string.test_coagulation_profile)))
        {
            tests = getResources().getStringArray(R.array.test_coagulation_profile);
        }
        else if (testName.equals(getResources().getString(R.string.test_blood_sugar)))
        {
            tests = getResources().getStringArray(R.array.test_blood_sugar);
        }
        else if (testName.equals(getResources().getString(R.string.test_kidney)))
        {
            tests = getResources().getStringArray(R.array.test_kidney);
        }
        else if (testName.equals(getResources().getString(R.string.test_liver)))
        {
            tests = getResources().getStringArray(R.array.test_liver);
        }
        else if (testName.equals(getResources().getString(R.string.test_cardiac_enzymes)))
        {
            tests = getResources().getStringArray(R.array.test_cardiac_enzymes);
        }

        ListViewLabsAdapter listViewAdapter = new ListViewLabsAdapter(this,tests);
        listView.setAdapter(listViewAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                //Specify CBC tests
                if (testName.equals(getResources().getString(R.string.test_cbc)))
                {
                    // Within the CBC panel, rows 0, 3 and 4 go to TestWithGender and every other
                    // row goes to Test; for example, tapping row 3 starts TestWithGender with
                    // testName set to the CBC title and position 3.
                    if ( position == 0 || position == 3 || position == 4 )
                    {
                        Intent test = new Intent(LabsDetails.this,TestWithGender.class);
                        test.putExtra("testName",testName);
                        test.putExtra("position",position);
                        startActivity(test);
                    }
                    else
                    {
                        Intent test = new Intent(LabsDetails.this,Test.class);
                        test.putExtra("testName",testName);
                        test.putExtra("position",position);
                        startActivity(test);
                    }
                }
                else
                {
                    // Every panel other than CBC sends all rows to Test with the same two extras,
                    // so the receiving screen needs testName and position together to know which
                    // test was chosen.
                    Intent test = new Intent(LabsDetails.this,Test.class);
                    test.putExtra("testName",testName);
                    test.putExtra("position",position);
                    startActivity(test);
                }
            }
        });
    }
}
