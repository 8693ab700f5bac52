/*
 * Shows a static team screen: the toolbar gets the team title string in place of the default
 * title, and the app fonts are applied to that title and to the info text view. All of this
 * happens once in onCreate, with no input or stored state.
 */
package com.t4c.yourheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

public class TeamActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in action bar title is hidden so that only the custom text view inside the
        // toolbar shows a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        title.setText(getResources().getString(R.string.team));
        TextView textViewT4CInfo = (TextView) findViewById(R.id.textview_t4c_info);
        UtilitiesMethods.applyFonts(this, title);
        UtilitiesMethods.applyFonts(this, textViewT4CInfo);
    }
}
