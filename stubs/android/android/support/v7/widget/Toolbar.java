/*
 * Stand-in for the support library's Toolbar, which no registry reachable here serves: the
 * framework's Toolbar under the name the app's layouts and code use.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Only two constructors; the support library's Toolbar also has one taking a style attribute.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
