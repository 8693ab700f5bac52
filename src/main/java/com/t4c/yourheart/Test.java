/*
 * Takes one typed lab value and labels it below, within or above a fixed band chosen by test
 * category and item. onCreate reads the category name and item index from the launching intent,
 * looks up the item's title in the matching string array, and shows it in the toolbar. getResult
 * parses the typed number, picks the band using the same category name and index, writes the
 * matching text into the result view, and hides the keyboard. Both methods read testName and
 * position, so onCreate must run before getResult.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

public class Test extends AppCompatActivity {

    /**
     * testName is the category label from the intent and is compared with string resources in both
     * methods, so it must equal one of those resource texts exactly. name is the item title, set
     * once in onCreate and only shown in the toolbar.
     */
    String testName, name;
    /**
     * Index of the item within its category. onCreate uses it as an index into tests, and
     * getResult uses it to choose a band, so both must follow the same item order.
     */
    int position;
    /**
     * Item titles for the current category, loaded once in onCreate and read only there.
     */
    String[] tests;
    EditText editText;
    TextView textViewResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The built-in title is turned off because the title is shown in a TextView inside the
        // toolbar layout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);

        // getExtras() must be non-null and must hold "testName". If "position" is missing,
        // Bundle.getInt returns 0, which selects the first item.
        testName = getIntent().getExtras().getString("testName");
        position = getIntent().getExtras().getInt("position");

        editText = (EditText) findViewById(R.id.edittext_test_value);
        textViewResult = (TextView) findViewById(R.id.textview_test_result);

        // tests is assigned only inside these seven branches and is indexed below, so testName
        // must match one of these category strings.
        if (testName.equals(getResources().getString(R.string.test_cbc))){

            tests = getResources().getStringArray(R.array.test_cbc_arabic);

        }
        else if (testName.equals(getResources().getString(R.string.test_lipid_profile))){

            tests = getResources().getStringArray(R.array.test_lipid_profile);

        }
        else if (testName.equals(getResources().getString(R.string.test_coagulation_profile))){

            tests = getResources().getStringArray(R.array.test_coagulation_profile_arabic);

        }
        else if (testName.equals(getResources().getString(R.string.test_blood_sugar))){

            tests = getResources().getStringArray(R.array.test_blood_sugar_arabic);

        }
        else if (testName.equals(getResources().getString(R.string.test_kidney))){

            tests = getResources().getStringArray(R.array.test_kidney);

        }
        else if (testName.equals(getResources().getString(R.string.test_liver))){

            tests = getResources().getStringArray(R.array.test_liver);

        }
        else if (testName.equals(getResources().getString(R.string.test_cardiac_enzymes))){

            tests = getResources().getStringArray(R.array.test_cardiac_enzymes);

        }

        // position must lie in 0..tests.length-1. For example, position 2 in a three-title array
        // selects the third title.
        name = tests[position];

        textViewActionbarTitle.setText(name);
        // The custom fonts go on the title and on the result view. The result view is filled in
        // later by getResult.
        UtilitiesMethods.applyFonts(this, textViewActionbarTitle);
        UtilitiesMethods.applyFonts(this, textViewResult);
    }

    /**
     * Reads the typed text and picks a category branch by testName, then an item branch by
     * position. It compares the number with that item's bounds and writes one of three texts into
     * textViewResult. Categories are checked by string equality, so the order of the outer
     * branches does not change which one runs.
     */
    public void getResult(View view) {

        // Empty or non-numeric text grades nothing: the method stops here and the keyboard stays
        // open.
        if (!UtilitiesMethods.isNumber(editText.getText().toString())) {
            return;
        }
        // The text is read a second time here. Whatever isNumber accepts must also parse with
        // Double.parseDouble, or this line throws.
        double value = Double.parseDouble(editText.getText().toString());

        // Each graded item uses a lower and an upper bound, and both ends count as within range. A
        // value below the lower bound gets the two-line below-range text, and a value above the
        // upper bound gets the two-line above-range text. For example, with CBC position 1, 3.4 is
        // below range, 3.5 and 10.5 are within range, and 10.6 is above range.
        if (testName.equals(getResources().getString(R.string.test_cbc))){

            // Only positions 1 and 2 are graded in this category. For any other position the chain
            // ends without setting text, so the previous result stays on screen.
            if (position == 1){

                // Together the three conditions cover every ordinary number, so exactly one text
                // is written for each value that parses.
                if (value < 3.5){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 3.5 && value <= 10.5){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 10.5){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 2){

                if (value < 150){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 150 && value <= 450){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 450){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }

        }
        else if (testName.equals(getResources().getString(R.string.test_coagulation_profile))){

            // Four items, positions 0 to 3, each with its own bounds. For example, at position 1 a
            // value of 1.2 is within range and 1.21 is above range.
            if (position == 0){

                if (value < 9.5){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 9.5 && value <= 13.8){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 13.8){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 1){

                if (value < 0.8){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 0.8 && value <= 1.2){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 1.2){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 2){

                if (value < 20){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 20 && value <= 40){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 40){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 3){

                if (value < 2){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 2 && value <= 9){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 9){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }

        }
        else if (testName.equals(getResources().getString(R.string.test_lipid_profile))){

            // Four items with inclusive bounds. For example, at position 3 a value of 84.9 is
            // below range, 85 is within range, and 125.5 is above range.
            if (position == 0){

                if (value < 3.5){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 3.5 && value <= 5){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 5){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 1){

                if (value < 50){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 50 && value <= 150){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 150){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 2){

                if (value < 40){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 40 && value <= 80){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 80){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 3){

                if (value < 85){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 85 && value <= 125){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 125){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }

        }
        else if (testName.equals(getResources().getString(R.string.test_blood_sugar))){

            // Blood sugar items use a single threshold and have no below-range text. Values under
            // the threshold get the within-range text, and the threshold itself counts as above
            // range. For example, at position 1 a value of 107.9 is within range and 108 is above
            // range.
            if (position == 0){

                if (value < 200){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value >= 200){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 1){

                if (value < 108){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value >= 108){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 2){

                if (value < 140){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value >= 140){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 3){

                if (value < 42){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value >= 42){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }

        }
        else if (testName.equals(getResources().getString(R.string.test_kidney))){

            // Only positions 0 and 1 are graded here. For example, at position 1 a value of 21 is
            // within range and 21.5 is above range.
            if (position == 0){

                if (value < 0.6){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 0.6 && value <= 1.3){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 1.3){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 1){

                if (value < 7){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 7 && value <= 21){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 21){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }

        }
        else if (testName.equals(getResources().getString(R.string.test_liver))){

            // Positions 0 to 2 are graded. Position 2 uses the same 3.5–5 bounds as lipid position
            // 0.
            if (position == 0){

                if (value < 7){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 7 && value <= 55){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 55){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 1){

                if (value < 8){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 8 && value <= 48){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 48){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 2){

                if (value < 3.5){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 3.5 && value <= 5){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 5){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }

        }
        else if (testName.equals(getResources().getString(R.string.test_cardiac_enzymes))){

            // Positions 0 to 2 are graded. For example, at position 0 a value of 200 is within
            // range and 201 is above range.
            if (position == 0){

                if (value < 25){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 25 && value <= 200){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 200){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 1){

                // The lower bound is 0, so only a negative value gets the below-range text, and 0
                // itself counts as within range.
                if (value < 0){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 0 && value <= 4){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 4){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }
            else if (position == 2){

                // Same as position 1 but with an upper bound of 0.4. A value of 0.4 is within
                // range and 0.41 is above range.
                if (value < 0){
                    textViewResult.setText("نتيجة التحليل منخفضة" + "\n" + "يجب مراجعة الطبيب");
                }
                else if (value >= 0 && value <= 0.4){
                    textViewResult.setText("النتيجة طبيعية");
                }
                else if (value > 0.4){
                    textViewResult.setText("نتيجة التحليل مرتفعة" + "\n" + "يجب مراجعة الطبيب");
                }

            }

        }

        // Runs after every parsed value, even when no category or position branch matched. Only
        // the early return for non-numeric text skips it.
        UtilitiesMethods.hideKeyboard(this, view);
    }

}
