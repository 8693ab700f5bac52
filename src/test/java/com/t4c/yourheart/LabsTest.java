/*
 * Tests the lab-result screens by following a user's path. openRow taps a category row on
 * LabsActivity and starts the screen it asked for. openItem then taps a position in that screen's
 * list. grade types a value, presses the button that shows the result label, and reads the result
 * text. Each test then checks the message shown at a value's limits.
 */
package com.t4c.yourheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabsTest {

    /**
     * LOW and HIGH each span two lines, joined by a newline.
     */
    static final String LOW = "نتيجة التحليل منخفضة\nيجب مراجعة الطبيب";
    static final String NORMAL = "النتيجة طبيعية";
    static final String HIGH = "نتيجة التحليل مرتفعة\nيجب مراجعة الطبيب";

    /**
     * row is a view id on LabsActivity, not a list position.
     */
    private Activity openRow(int row) throws Exception {
        LabsActivity labs = Robolectric.buildActivity(LabsActivity.class).setup().get();
        labs.findViewById(row).performClick();
        // Screens.next replays the exact intent the click sent, so any extras that select the test
        // arrive as they would in the app.
        return Screens.next(labs);
    }

    private Activity openItem(int row, int position) throws Exception {
        Activity details = openRow(row);
        ((ListView) details.findViewById(R.id.listview)).performItemClick(null, position, 0);
        return Screens.next(details);
    }

    private String grade(Activity test, String value) {
        Screens.type(test, R.id.edittext_test_value, value);
        // click also idles the main looper, so the result is read after the click has been
        // handled.
        Screens.click(test, "النتيجة");
        return Screens.text(test, R.id.textview_test_result);
    }

    @Test
    public void cbcWhiteCellsAreGradedAtTheirLimits() throws Exception {
        Activity test = openItem(R.id.relativelayout_cbc, 1);

        // Position 1 of the cbc list opens the plain Test screen, titled with the entry at the
        // same index of test_cbc_arabic.
        assertTrue(test instanceof com.t4c.yourheart.Test);
        assertEquals(test.getResources().getStringArray(R.array.test_cbc_arabic)[1], Screens.text(test, R.id.textview_actionbar_title));
        // Both bounds are inclusive: 3.49 and 10.51 fall just outside, while 3.5 and 10.5 are
        // normal.
        assertEquals(LOW, grade(test, "3.49"));
        assertEquals(NORMAL, grade(test, "3.5"));
        assertEquals(NORMAL, grade(test, "10.5"));
        assertEquals(HIGH, grade(test, "10.51"));
    }

    @Test
    public void esrLimitsDependOnGender() throws Exception {
        Activity test = openRow(R.id.relativelayout_esr);

        assertEquals(HIGH, grade(test, "25"));
        ((Spinner) test.findViewById(R.id.spinner_gender)).setSelection(1);
        assertEquals(NORMAL, grade(test, "25"));
    }

    @Test
    public void cbcHemoglobinOpensTheGenderScreenUnderItsName() throws Exception {
        Activity test = openItem(R.id.relativelayout_cbc, 3);

        // Position 3 of the same list opens TestWithGender instead, so the screen class is chosen
        // per item.
        assertTrue(test instanceof TestWithGender);
        assertEquals(test.getResources().getStringArray(R.array.test_cbc_arabic)[3], Screens.text(test, R.id.textview_actionbar_title));
        assertEquals(LOW, grade(test, "13"));
    }

    @Test
    public void aValueThatIsNoNumberGradesNothing() throws Exception {
        Activity test = openItem(R.id.relativelayout_cbc, 1);
        assertEquals(NORMAL, grade(test, "5"));
        // "." is typed after a normal result and leaves that result shown, while on the fresh ESR
        // screen it leaves the result empty, so input that is not a number never changes the
        // result.
        assertEquals(NORMAL, grade(test, "."));

        assertEquals("", grade(openRow(R.id.relativelayout_esr), "."));
    }

    @Test
    public void lipidAndCoagulationItemsTakeTheirOwnRanges() throws Exception {
        // Triglycerides 100 and an INR of 1.0 are both normal.
        assertEquals(NORMAL, grade(openItem(R.id.relativelayout_lipid_profile, 1), "100"));
        assertEquals(NORMAL, grade(openItem(R.id.relativelayout_coagulation_profile, 1), "1.0"));
    }
}
