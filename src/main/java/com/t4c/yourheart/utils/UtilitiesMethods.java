package com.t4c.yourheart.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Helpers shared by every screen: the app font, hiding the soft keyboard and reading a typed number.
 */
public class UtilitiesMethods {

    /**
     * Loaded once from the assets and shared by all text views.
     */
    private static Typeface typeface;

    public static void applyFonts(Context context, TextView textView) {
        // Created on first use. Later calls ignore their context.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GE Dinar Two Medium.otf");
        }
        textView.setTypeface(typeface);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was opened.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Whether Double.parseDouble reads the text: false for empty text, or a lone decimal point
     * that a decimal field still lets the user type.
     */
    public static boolean isNumber(String text) {
        // parseDouble trims spaces and accepts forms such as "1e3", "NaN" and "Infinity", so these
        // count as numbers. Null throws NullPointerException, which is not caught.
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
