/*
 * Grades one lab value the user types against normal ranges that depend on which test was opened
 * and on the gender picked in a spinner. onCreate reads the test name and a position from the
 * launching intent's extras, fills the gender spinner and sets the toolbar title. getResult,
 * invoked from the layout, parses the value and picks a range set from testName, position and the
 * spinner index, then writes one of three verdict texts. The fields carry the intent values and
 * views from onCreate to getResult, so getResult relies on onCreate having run first.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.t4c.yourheart.adapters.SpinnerCustomAdapter;
import com.t4c.yourheart.utils.UtilitiesMethods;

import java.util.ArrayList;
import java.util.List;

public class TestWithGender extends AppCompatActivity {
    /**
     * Name of the opened test, compared with the test_esr and test_cbc strings to choose which
     * ranges apply.
     */
    String testName;
    /**
     * Index within the CBC test list, used for the title and, for CBC, to pick which measure's
     * ranges apply.
     */
    int position;
    EditText editText;
    Spinner spinner;
    TextView textViewResult;
    String[] tests;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_with_gender);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);

        // getExtras() is dereferenced without a check, so the activity must be started with both
        // extras present.
        testName = getIntent().getExtras().getString("testName");
        position = getIntent().getExtras().getInt("position");
        editText = (EditText) findViewById(R.id.edittext_test_value);
        textViewResult = (TextView) findViewById(R.id.textview_test_result);
        spinner = (Spinner) findViewById(R.id.spinner_gender);
        setSpinnerData(spinner);

        // For CBC the title is the entry at position in the test_cbc_arabic array, so position
        // must be a valid index there. Other tests use the passed name as the title.
        if (testName.equals(getResources().getString(R.string.test_cbc))) {
            tests = getResources().getStringArray(R.array.test_cbc_arabic);
            name = tests[position];
        } else {
            name = testName;
        }
        title.setText(name);
        UtilitiesMethods.applyFonts(this, title);
        UtilitiesMethods.applyFonts(this, textViewResult);

    }

    /**
     * Called from the layout with the tapped view; empty or non-numeric text grades nothing.
     */
    public void getResult(View view) {
        if (!UtilitiesMethods.isNumber(editText.getText().toString())) {
            return;
        }
        double testResult = Double.parseDouble(editText.getText().toString());
        // Index 0 is the first entry of the gender array, and every other index uses the second
        // range set.
        int gender = spinner.getSelectedItemPosition();
        // Each range set has three outcomes: below the lower bound, inside the range with both
        // ends included, or above it. For example, an ESR of 22 with gender index 0 is normal,
        // while 22.5 is high.
        if (testName.equals(getResources().getString(R.string.test_esr))) {

            if (gender == 0) {
                if (testResult < 0)
                    textViewResult.setText("نتيجة التحليل منخفضة\nيجب مراجعة الطبيب");
                else if (testResult >= 0 && testResult <= 22)
                    textViewResult.setText("النتيجة طبيعية");
                else if (testResult > 22)
                    textViewResult.setText("نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب");
            } else {
                if (testResult < 0)
                    textViewResult.setText("نتيجة التحليل منخفضة\nيجب مراجعة الطبيب");
                else if (testResult >= 0 && testResult <= 29)
                    textViewResult.setText("النتيجة طبيعية");
                else if (testResult > 29)
                    textViewResult.setText("نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب");
            }

        } else if (testName.equals(getResources().getString(R.string.test_cbc))) {
            // Only CBC positions 0, 3 and 4 have ranges. Any other position writes nothing but
            // still hides the keyboard.
            if (position == 0) {
                if (gender == 0) {
                    // With gender index 0, both 4.32 and 5.72 grade as normal, and 4.31 grades as
                    // low.
                    if (testResult < 4.32)
                        textViewResult.setText("نتيجة التحليل منخفضة\nيجب مراجعة الطبيب");
                    else if (testResult >= 4.32 && testResult <= 5.72)
                        textViewResult.setText("النتيجة طبيعية");
                    else if (testResult > 5.72)
                        textViewResult.setText("نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب");
                } else {
                    if (testResult < 3.9)
                        textViewResult.setText("نتيجة التحليل منخفضة\nيجب مراجعة الطبيب");
                    else if (testResult >= 3.9 && testResult <= 5.03)
                        textViewResult.setText("النتيجة طبيعية");
                    else if (testResult > 5.03)
                        textViewResult.setText("نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب");
                }
            } else if (position == 3) {
                if (gender == 0) {
                    if (testResult < 13.5)
                        textViewResult.setText("نتيجة التحليل منخفضة\nيجب مراجعة الطبيب");
                    else if (testResult >= 13.5 && testResult <= 17.5)
                        textViewResult.setText("النتيجة طبيعية");
                    else if (testResult > 17.5)
                        textViewResult.setText("نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب");
                } else {
                    // With the second gender index, 12 grades as normal and 11.9 as low.
                    if (testResult < 12)
                        textViewResult.setText("نتيجة التحليل منخفضة\nيجب مراجعة الطبيب");
                    else if (testResult >= 12 && testResult <= 15.5)
                        textViewResult.setText("النتيجة طبيعية");
                    else if (testResult > 15.5)
                        textViewResult.setText("نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب");
                }
            } else if (position == 4) {
                if (gender == 0) {
                    if (testResult < 38.8)
                        textViewResult.setText("نتيجة التحليل منخفضة\nيجب مراجعة الطبيب");
                    else if (testResult >= 38.8 && testResult <= 50)
                        textViewResult.setText("النتيجة طبيعية");
                    else if (testResult > 50)
                        textViewResult.setText("نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب");
                } else {
                    if (testResult < 34.9)
                        textViewResult.setText("نتيجة التحليل منخفضة\nيجب مراجعة الطبيب");
                    else if (testResult >= 34.9 && testResult <= 44.5)
                        textViewResult.setText("النتيجة طبيعية");
                    else if (testResult > 44.5)
                        textViewResult.setText("نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب");
                }
            }

        }
        // A test name matching neither string leaves the previous result text in place.
        UtilitiesMethods.hideKeyboard(this, view);

    }

    /**
     * Takes only the first two entries of the gender array, so the array must hold at least two.
     * Their order defines the index that getResult reads.
     */
    private void setSpinnerData(Spinner spinner) {
        List<String> disList = new ArrayList<String>();
        String[] disStrings = getResources().getStringArray(R.array.gender);
        disList.add(disStrings[0]);
        disList.add(disStrings[1]);
        SpinnerCustomAdapter spinnerCustomAdapter = new SpinnerCustomAdapter(this, android.R.layout.test_list_item, disList);
        spinner.setAdapter(spinnerCustomAdapter);
    }
}
