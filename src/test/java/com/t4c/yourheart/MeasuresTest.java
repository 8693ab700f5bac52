/*
 * Tests the body-measure screens under Robolectric: BMI from weight and height, blood pressure
 * from two readings, and blood sugar from a reading plus a status spinner. Each helper builds a
 * fresh screen, types the values, clicks the screen's action image and returns the text shown, so
 * no input carries over from one check to the next.
 */
package com.t4c.yourheart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasuresTest {

    @Test
    public void bmiIsComputedFromKilosAndCentimetres() {
        Activity bmi = Robolectric.buildActivity(BMIActivity.class).setup().get();
        Screens.type(bmi, R.id.edittext_enter_your_weight, "70");
        Screens.type(bmi, R.id.edittext_enter_your_height, "175");
        bmi.findViewById(R.id.imageview_result).performClick();

        // 70 / 1.75² = 70 / 3.0625 = 22.857…, shown with two decimals and placed in the normal
        // band.
        assertEquals("BMI = 22.86", Screens.text(bmi, R.id.textview_bmi_number));
        assertEquals("الوزن طبيعى", Screens.text(bmi, R.id.textview_bmi_result));

        // A weight that is no number leaves the last result as it was.
        Screens.type(bmi, R.id.edittext_enter_your_weight, ".");
        bmi.findViewById(R.id.imageview_result).performClick();
        assertEquals("BMI = 22.86", Screens.text(bmi, R.id.textview_bmi_number));
    }

    private String pressure(String high, String low) {
        Activity pressure = Robolectric.buildActivity(PressureActivity.class).setup().get();
        Screens.type(pressure, R.id.edittext_measurement_high, high);
        Screens.type(pressure, R.id.edittext_measurement_low, low);
        pressure.findViewById(R.id.imageview_enter).performClick();
        return Screens.text(pressure, R.id.textview_result);
    }

    @Test
    public void pressureIsBandedOrPromptedFor() {
        // 120/80 is normal and 85/80 is low; an empty or lone-point reading in either field gets
        // the prompt instead of a band.
        assertEquals("طبيعى", pressure("120", "80"));
        assertEquals("منخفض", pressure("85", "80"));
        assertEquals("من فضلك ادخل قيمة القياس", pressure("120", ""));
        assertEquals("من فضلك ادخل قيمة القياس", pressure(".", "80"));
    }

    private String sugar(String value, int status) {
        Activity sugar = Robolectric.buildActivity(SugarActivity.class).setup().get();
        Screens.type(sugar, R.id.edittext_measurement, value);
        ((Spinner) sugar.findViewById(R.id.spinner_status)).setSelection(status);
        sugar.findViewById(R.id.imageview_enter).performClick();
        return Screens.text(sugar, R.id.textview_confirm);
    }

    @Test
    public void sugarIsBandedByStatusOrPromptedFor() {
        assertEquals("طبيعى", sugar("100", 0));
        // Status 1 changes which limits apply, placing 150 in the high band.
        assertEquals("عالى", sugar("150", 1));
        assertEquals("من فضلك ادخيل قيمة القياس", sugar("", 0));
        // A lone decimal point is refused like an empty field.
        assertEquals("من فضلك ادخيل قيمة القياس", sugar(".", 0));
    }
}
