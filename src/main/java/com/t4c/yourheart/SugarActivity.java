/*
 * Reads a blood-sugar measurement typed by the user and grades it against one of three sets of
 * thresholds, chosen by the status picked in a two-entry spinner. The grade label is written into
 * the confirm text view. onCreate builds the toolbar and views and fills the spinner from the
 * sugar_status array. It then wires a tap handler on the enter image, which does the grading, and
 * a focus handler, which hides the keyboard. The spinner is kept in a field so the tap handler
 * reads its selection at the moment of the tap.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.t4c.yourheart.adapters.SpinnerCustomAdapter;
import com.t4c.yourheart.utils.UtilitiesMethods;

import java.util.ArrayList;
import java.util.List;

public class SugarActivity extends AppCompatActivity {
    Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sugar);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        title.setText(R.string.sugar);
        UtilitiesMethods.applyFonts(this, title);
        final EditText editTextMeasurement = (EditText) findViewById(R.id.edittext_measurement);
        final ImageView enterImage = (ImageView) findViewById(R.id.imageview_enter);
        final TextView confirm = (TextView) findViewById(R.id.textview_confirm);
        spinner = (Spinner) findViewById(R.id.spinner_status);
        UtilitiesMethods.applyFonts(this, confirm);
        UtilitiesMethods.applyFonts(this, editTextMeasurement);
        // The spinner must be filled before the first tap, because the handler calls toString() on
        // the selected item.
        setSpinnerData(spinner);


        enterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field, or one holding no number, shows a prompt instead of a result, so
                // the parse below only runs on a number.
                if (UtilitiesMethods.isNumber(editTextMeasurement.getEditableText().toString())) {
                    double sugarLevel = Double.parseDouble(editTextMeasurement.getEditableText().toString());
                    // The selected label is compared with two literal strings, and a label
                    // matching neither falls to the third threshold set. The labels in the
                    // sugar_status array must therefore match these literals exactly for the first
                    // two sets to apply.
                    String status = spinner.getSelectedItem().toString();
                    String res = "";
                    if (status.equals("صايم")) {
                        // Each band includes its upper bound, so 108 grades in the second band and
                        // 108.5 in the third.
                        if (sugarLevel <= 72)
                            res = "منخفض";
                        else if (sugarLevel > 72 && sugarLevel <= 108)
                            res = "طبيعى";
                        else if (sugarLevel > 108 && sugarLevel <= 125)
                            res = "عالى";
                        else if (sugarLevel > 125)
                            res = "عالى جدا";
                    } else if (status.equals("فاطر")) {
                        // These are the same four bands with wider limits: 140 falls in the second
                        // band, 150 in the third and 200 in the fourth.
                        if (sugarLevel <= 90)
                            res = "منخفض";
                        else if (sugarLevel > 90 && sugarLevel <= 140)
                            res = "طبيعى";
                        else if (sugarLevel > 140 && sugarLevel <= 199)
                            res = "عالى";
                        else if (sugarLevel > 199)
                            res = "عالى جدا";
                    } else {
                        // Here the first band stops below 79, so 79 itself grades in the second
                        // band.
                        if (sugarLevel < 79)
                            res = "منخفض";
                        else if (sugarLevel >= 79 && sugarLevel <= 140)
                            res = "طبيعى";
                        else if (sugarLevel > 199)
                            res = "عالى";
                    }
                    // res starts empty, so a value that meets no branch clears the text view.
                    confirm.setText(res);
                } else {
                    confirm.setText("من فضلك ادخيل قيمة القياس");
                }
                // The keyboard is hidden after both outcomes, whether or not a grade was shown.
                UtilitiesMethods.hideKeyboard(SugarActivity.this, v);
            }
        });

        editTextMeasurement.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus hides the keyboard; gaining focus leaves it as it is.
                if (!hasFocus) {
                    UtilitiesMethods.hideKeyboard(SugarActivity.this, v);
                }
            }
        });

    }

    /**
     * Only the first two entries of the array are shown, so the array needs at least two items or
     * this throws. Any further entries are dropped.
     */
    private void setSpinnerData(Spinner spinner) {
        List<String> disList = new ArrayList<String>();
        String[] disStrings = getResources().getStringArray(R.array.sugar_status);
        disList.add(disStrings[0]);
        disList.add(disStrings[1]);
        SpinnerCustomAdapter spinnerCustomAdapter = new SpinnerCustomAdapter(this, android.R.layout.test_list_item, disList);
        spinner.setAdapter(spinnerCustomAdapter);
    }
}
