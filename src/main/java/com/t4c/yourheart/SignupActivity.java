/*
 * Collects name, email, password, age and gender on a signup form and posts them as JSON to the
 * signup endpoint. The signup button's handler copies the field values into activity fields only
 * when the four text fields are non-empty, then starts SendUserData. That task shows a blocking
 * progress dialog, builds and sends the JSON in the background and reads the "success" integer
 * from the reply. When that value equals 1, it opens AskDoctorActivity.
 */
package com.t4c.yourheart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.t4c.yourheart.backend.JSONParser;
import com.t4c.yourheart.utils.Consts;
import com.t4c.yourheart.utils.UtilitiesMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity
{
    TextView textViewConfirmation;
    EditText editTextName, editTextEmail, editTextPassword, editTextAge;
    Spinner spinnerGender;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Written by the click handler just before the task starts and read by doInBackground, so they
     * hold the values from the last tap.
     */
    String name, email, password, age, gender;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText("التسجيل");
        UtilitiesMethods.applyFonts(this, textViewActionbarTitle);

        textViewConfirmation = (TextView) findViewById(R.id.textview_confirmation_msg);
        editTextName = (EditText) findViewById(R.id.name);
        editTextEmail = (EditText) findViewById(R.id.email);
        editTextPassword = (EditText) findViewById(R.id.password);
        editTextAge = (EditText) findViewById(R.id.age);
        spinnerGender = (Spinner) findViewById(R.id.spinner_gender);

        UtilitiesMethods.applyFonts(this, textViewActionbarTitle);
        UtilitiesMethods.applyFonts(this, textViewConfirmation);

        ImageButton imageViewSignUp =findViewById(R.id.imageButtonSignup);
        imageViewSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view)
            {
                // Only the four text fields are checked for emptiness, and whitespace-only text
                // counts as filled; gender comes from the spinner's selected item.
                if ( !editTextName.getEditableText().toString().isEmpty()
                        && !editTextEmail.getEditableText().toString().isEmpty()
                        && !editTextPassword.getEditableText().toString().isEmpty()
                        && !editTextAge.getEditableText().toString().isEmpty() )
                {
                    // Clears any earlier prompt before a new attempt.
                    textViewConfirmation.setText("");
                    name = editTextName.getEditableText().toString();
                    email = editTextEmail.getEditableText().toString();
                    password = editTextPassword.getEditableText().toString();
                    age = editTextAge.getEditableText().toString();
                    gender = spinnerGender.getSelectedItem().toString();

                    new SendUserData().execute();
                }
                else
                {
                   textViewConfirmation.setText(R.string.signup_enter_all_data);
                }
            }
        });
    }

    private class SendUserData extends AsyncTask<Void,Void,Integer>
    {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SignupActivity.this);
            // Not cancelable, so the user cannot dismiss the dialog while the request runs;
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.setTitle(R.string.progress_dialog_signing_up);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids)
        {
            // Stays 0 unless the server reply carries an integer "success", so a missing key or a
            // failed parse counts as failure.
            int success = 0;
            JSONObject postJSON = null;
            try
            {
                postJSON = new JSONObject();
                postJSON.put("name",name);
                postJSON.put("email",email);
                postJSON.put("password",password);
                postJSON.put("age",age);
                postJSON.put("gender",gender);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            if ( postJSON != null )
            {
                // Runs on the background thread; the server must reply with a JSON object for the
                // read below to succeed.
                JSONObject responseJSON = JSONParser.sendDataToServer(Consts.URL_SIGNUP, postJSON);

                try {
                    success = responseJSON.getInt("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Log.d("Success",String.valueOf(success));

            return success;
        }

        @Override
        protected void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);

            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            // Only the value 1 moves on; for 0 or any other code the dialog closes and the form
            // stays as it was, with no message shown.
            if ( integer == 1 )
            {
                Intent askDoctor = new Intent(SignupActivity.this, AskDoctorActivity.class);
                startActivity(askDoctor);
            }
        }
    }
}
