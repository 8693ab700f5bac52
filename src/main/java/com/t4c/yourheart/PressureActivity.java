/*
 * Classifies a blood pressure reading entered as an upper and a lower value. Tapping the enter
 * image checks that both fields hold numbers, parses them and walks an ordered chain of range
 * tests. It writes the first matching label, or a prompt, into the result view and then hides the
 * keyboard.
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

public class PressureActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pressure);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final TextView textViewActionbarTitle = toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText(R.string.pressure);
        UtilitiesMethods.applyFonts(this,textViewActionbarTitle);

        final EditText editTextMeasurementHigh = findViewById(R.id.edittext_measurement_high);
        final EditText editTextMeasurementLow = findViewById(R.id.edittext_measurement_low);
        ImageView imageViewEnter = findViewById(R.id.imageview_enter);
        final TextView textViewResult = findViewById(R.id.textview_result);

        UtilitiesMethods.applyFonts(this,textViewResult);
        UtilitiesMethods.applyFonts(this,editTextMeasurementHigh);
        UtilitiesMethods.applyFonts(this,editTextMeasurementLow);

        imageViewEnter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both fields must hold a number before parsing; otherwise a prompt is shown.
                if ( UtilitiesMethods.isNumber(editTextMeasurementHigh.getEditableText().toString()) && UtilitiesMethods.isNumber(editTextMeasurementLow.getEditableText().toString()) )
                {
                    double pressureHigh = Double.parseDouble(editTextMeasurementHigh.getEditableText().toString());
                    double pressureLow = Double.parseDouble(editTextMeasurementLow.getEditableText().toString());
                    String result;

                    // Branches are tested in order and the first match wins; this one uses "or",
                    // so either value alone in its low range is enough, e.g. 85 over 80 shows the
                    // low label because 85 lies in 70–90.
                    if ( (pressureHigh >= 70.0 && pressureHigh <= 90.0) || (pressureLow >= 40.0 && pressureLow <= 60.0) )
                    {
                        result = "منخفض";
                    }
                    else if ((pressureHigh > 90.0 && pressureHigh <= 140.0) && (pressureLow > 60.0 && pressureLow <= 90.0))
                    {
                        result = "طبيعى";
                    }
                    else if ( (pressureHigh > 140.0 && pressureHigh <= 190.0) || (pressureLow > 90.0 && pressureLow <= 100.0) )
                    {
                        result = "عالى";
                    }
                    else
                    {
                        result = "من فضلك ادخل قياس صحيح";
                    }

                    textViewResult.setText(result);
                }
                else
                {
                    textViewResult.setText("من فضلك ادخل قيمة القياس");
                }

                // Runs after either branch, so the keyboard closes whether or not the input was
                // valid.
                UtilitiesMethods.hideKeyboard(PressureActivity.this,v);
            }
        });

        // Closes the keyboard when the lower field loses focus.
        editTextMeasurementLow.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                {
                    UtilitiesMethods.hideKeyboard(PressureActivity.this, v);
                }
            }
        });
    }
}
