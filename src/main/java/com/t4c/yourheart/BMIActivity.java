/*
 * Computes body mass index from a weight in kilograms and a height in centimetres and shows the
 * value with a category label. The click handler on the result image checks both inputs with
 * UtilitiesMethods.isNumber, converts the height to metres, divides weight by height squared,
 * writes the value with at most two decimals and picks one of five bands by its size. The fields
 * at the bottom hold the last computation and the number format used by the handler.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

import java.text.DecimalFormat;

public class BMIActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textview_actionbar_title = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textview_actionbar_title.setText("كتلة الوزن");
        UtilitiesMethods.applyFonts(BMIActivity.this, textview_actionbar_title);

        // Handle BMI Result
        final TextView enter_your_weight = (TextView) findViewById(R.id.enter_your_weight);
        final TextView enter_your_height = (TextView) findViewById(R.id.enter_your_height);
        final TextView kilo = (TextView) findViewById(R.id.kilo);
        final TextView meter = (TextView) findViewById(R.id.meter);

        final TextView bmi_result = (TextView) findViewById(R.id.textview_bmi_result);
        final TextView bmi_number = (TextView) findViewById(R.id.textview_bmi_number);

        final ImageView bmi_result_image = (ImageView) findViewById(R.id.imageview_bmi_result);
        final ImageView result = (ImageView) findViewById(R.id.imageview_result);

        final EditText edittext_enter_your_weight = (EditText) findViewById(R.id.edittext_enter_your_weight);
        final EditText edittext_enter_your_height = (EditText) findViewById(R.id.edittext_enter_your_height);

        UtilitiesMethods.applyFonts(this, enter_your_height);
        UtilitiesMethods.applyFonts(this, enter_your_weight);
        UtilitiesMethods.applyFonts(this, kilo);
        UtilitiesMethods.applyFonts(this, meter);
        UtilitiesMethods.applyFonts(this, bmi_number);
        UtilitiesMethods.applyFonts(this, bmi_result);
        UtilitiesMethods.applyFonts(this, edittext_enter_your_height);
        UtilitiesMethods.applyFonts(this, edittext_enter_your_weight);

        // Tapping the result image runs the calculation.
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields must hold a number; otherwise the last result stays as it was.
                if (UtilitiesMethods.isNumber(edittext_enter_your_weight.getText().toString()) &&
                        UtilitiesMethods.isNumber(edittext_enter_your_height.getText().toString())) {

                    weight = Double.parseDouble(edittext_enter_your_weight.getText().toString());
                    // height is entered in centimetres
                    height = Double.parseDouble(edittext_enter_your_height.getText().toString()) / 100.0;
                    // 70 kg at 175 cm gives 70 / (1.75 × 1.75) = 70 / 3.0625 ≈ 22.857, shown as
                    // "BMI = 22.86" in the normal band.
                    bmi = weight / (height * height);
                    String bmiText = decimalFormat.format(bmi);
                    bmi_number.setText("BMI = " + bmiText);

                    // Each boundary belongs to the lower band: exactly 25 counts as normal, 30 as
                    // high and 40 as very high; only values above 40 reach the last label.
                    if (bmi < 18.5) {
                        bmi_result.setText("الوزن منخفض");
                    } else if (bmi >= 18.5 && bmi <= 25) {
                        bmi_result.setText("الوزن طبيعى");
                    } else if (bmi > 25 && bmi <= 30) {
                        bmi_result.setText("الوزن مرتفع");
                    } else if (bmi > 30 && bmi <= 40) {
                        bmi_result.setText("الوزن مرتفع جدا");
                    } else if (bmi > 40) {
                        bmi_result.setText("زيادة مفرطة فى الوزن");
                    }
                }
                // The keyboard is hidden on every tap, whether or not the inputs were valid.
                UtilitiesMethods.hideKeyboard(BMIActivity.this,view);

            }
        });

    }

    /**
     * Written only by the click handler; they keep the last inputs and result between taps.
     */
    double weight;
    double height;
    double bmi;
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 25.0 prints as "25"; the
     * decimal separator follows the default locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

}
