/*
 * Checks the home screen and the info screens under Robolectric. The first test finds the launcher
 * activity through the package manager instead of naming it, checks that its list has one row per
 * expected screen, and checks that tapping each row starts that screen. The second test builds
 * four info screens and checks that their toolbar title and listed text views hold text set in the
 * app font.
 */
package com.t4c.yourheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    @SuppressWarnings("unchecked")
    public void eachHomeEntryOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Passing the launch intent itself builds the activity as a launcher tap would.
        Activity home = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        ListView list = home.findViewById(R.id.listview);
        // This is a separate copy of the expected order, so changing the order in MainActivity
        // makes the test fail.
        Class<?>[] screens = {LabsActivity.class, MedicinesActivity.class, DiseasesActivity.class,
                WarnSignsActivity.class, OperationsActivity.class, BMIActivity.class, PressureActivity.class,
                SugarActivity.class, SignupActivity.class, TeamActivity.class, DrGamalActivity.class,
                SaleDrAmr.class, SaleDrGamal.class};

        // The count is checked first, because a list longer than screens would otherwise leave its
        // extra rows untested.
        assertEquals(screens.length, list.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // A null view is enough because the click listener uses only position, and
            // getNextStartedActivity removes each intent it returns, so every pass sees the intent
            // its own click started.
            list.performItemClick(null, i, 0);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void infoScreensShowTheirTextsInTheAppFont() {
        // Each row holds a screen class followed by the ids of its body text views.
        Object[][] screens = {
                {TeamActivity.class, R.id.textview_t4c_info},
                {DrGamalActivity.class, R.id.textview_dr_gamal, R.id.textview_dr_gamal_info, R.id.textview_dr_gamal_clinic},
                {SaleDrAmr.class, R.id.textview_dr_amr, R.id.textview_dr_amr_clinic, R.id.textview_dr_amr_sale},
                {SaleDrGamal.class, R.id.textview_dr_gamal, R.id.textview_dr_gamal_clinic, R.id.textview_dr_gamal_sale}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            for (int i = 0; i < screen.length; i++) {
                // Index 0 holds the class, so it stands for the toolbar title here; for
                // TeamActivity, i runs 0 and 1, checking the title and then textview_t4c_info.
                TextView textView = activity.findViewById(i == 0 ? R.id.textview_actionbar_title : (Integer) screen[i]);
                assertFalse(textView.getText().toString().isEmpty());
                // Robolectric's ShadowTypeface records the asset path as the family name, so this
                // identifies the font that applyFonts set.
                assertEquals("fonts/GE Dinar Two Medium.otf",
                        ((ShadowTypeface) Shadow.extract(textView.getTypeface())).getFontDescription().getFamilyName());
            }
        }
    }
}
