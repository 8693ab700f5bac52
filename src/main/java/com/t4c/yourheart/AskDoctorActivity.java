/*
 * Sets up the ask-doctor screen: a toolbar whose title view shows the ask_doctor string in the app
 * font, and a button that starts AddQuestion.
 */
package com.t4c.yourheart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.t4c.yourheart.utils.UtilitiesMethods;

/**
 * Opened after sign-up; its button opens AddQuestion to send a question with a picture.
 */
public class AskDoctorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_doctor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout's own title view takes the place of the action bar's default title, which is
        // hidden here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewTitle.setText(getResources().getString(R.string.ask_doctor));
        // applyFonts loads the asset font on its first call and reuses that Typeface afterwards.
        UtilitiesMethods.applyFonts(this, textViewTitle);

        findViewById(R.id.button_add_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras.
                startActivity(new Intent(AskDoctorActivity.this, AddQuestion.class));
            }
        });
    }
}
