/*
 * Lets the user register a medicine by name, doses per day and first-dose time, then stores it and
 * schedules a repeating reminder. Tapping the time field opens TimePickerFragment, whose onTimeSet
 * writes the picked time into the static editTextTime, hour and min, and the add handler reads
 * those fields back. On add, the handler derives the dose interval and the next occurrence of the
 * picked time, inserts a row through DatabaseHandler, advances the "lastID" counter in preferences
 * and passes that counter to addAlarm as the request code of a repeating alarm that starts
 * DrugService.
 */
package com.t4c.yourheart;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.t4c.yourheart.database.DatabaseHandler;
import com.t4c.yourheart.services.DrugService;
import com.t4c.yourheart.utils.UtilitiesMethods;

import java.util.Calendar;

public class AddDrug extends AppCompatActivity {

    DatabaseHandler databaseHandler;
    EditText editTextDrugName, editTextNumOfDoses;
    /**
     * Static so the static nested TimePickerFragment can write the picked time into it; it points
     * at the view of the most recently created AddDrug.
     */
    static
    EditText editTextTime;
    TextView textViewDrugNameText, textViewNumOfDosesText, textViewTimeText, textViewMsg;
    ImageView imageViewAddDrug;

    long timeOfFirstDose;
    String type = "";

    /**
     * Opened on the private "data" file, where the "lastID" counter that numbers alarm request
     * codes is kept across launches.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int drugID;

    /**
     * Hour and minute last set by TimePickerFragment.onTimeSet; both are 0 until a time is picked,
     * and being static they keep the last pick across activity instances.
     */
    static int hour ;
    static int min ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_drug);
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText("اضافة دواء");
        UtilitiesMethods.applyFonts(this, textViewActionbarTitle);
        databaseHandler = new DatabaseHandler(this);


        textViewDrugNameText = (TextView) findViewById(R.id.textview_drug_name_text);
       editTextDrugName = (EditText) findViewById(R.id.edittext_drug_name);
       textViewNumOfDosesText = (TextView) findViewById(R.id.textview_num_of_doses_text);
       editTextNumOfDoses = (EditText) findViewById(R.id.edittext_num_of_doses);
       textViewTimeText = (TextView) findViewById(R.id.textview_time_text);
       editTextTime = (EditText) findViewById(R.id.edittext_time);
       imageViewAddDrug = (ImageView) findViewById(R.id.imageview_add_drug);
        textViewMsg = (TextView) findViewById(R.id.textview_msg);


        applyFonts();
        // The time field opens the picker instead of taking typed input, so the keyboard is hidden
        // first.
        editTextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilitiesMethods.hideKeyboard(AddDrug.this,v);
                showTimePickerDialog();

            }
        });

        imageViewAddDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty; otherwise only the "enter all drug data"
                // message is shown and nothing is stored or scheduled.
                if (!editTextDrugName.getText().toString().isEmpty()&&!editTextNumOfDoses.getText().toString().isEmpty()
                        &&!editTextTime.getText().toString().isEmpty()) {
                    String drugName = editTextDrugName.getText().toString();
                    // The count is doses per day, the divisor of the 24-hour day below.
                    int numberOfDose = Integer.parseInt(editTextNumOfDoses.getText().toString());
                    Log.d("NumberOfDoses", String.valueOf(numberOfDose));
                    // Zero doses is rejected here, before the division below.
                    if (numberOfDose <= 0) {
                        textViewMsg.setText("برجاء ادخال جميع بيانات دواء");
                        UtilitiesMethods.hideKeyboard(AddDrug.this, v);
                        return;
                    }
                    // interval between doses in milliseconds, e.g. 5 doses gives 4.8 hours
                    int repeatingPeriod = 24 * 60 * 60 * 1000 / numberOfDose;
                    // Integer division truncates the interval: 7 doses gives 86400000 / 7 =
                    // 12342857 ms, and a full day of 86400000 ms still fits in an int.
                    Calendar calendar = Calendar.getInstance();
                    long currentTime = calendar.getTimeInMillis();
                    // Only the hour and minute change, so the result is today at the picked time,
                    // or tomorrow when that time has passed. Seconds and milliseconds are kept
                    // from the current moment.
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, min);
                    // currentTime was captured before hour and minute were overwritten, so this
                    // compares the picked time with now; at 14:30:20 a pick of 9:15 gives 9:15:20
                    // today, which is earlier, so the first dose moves to 9:15:20 tomorrow.
                    if (calendar.getTimeInMillis() < currentTime) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    long firstDoseTime = calendar.getTimeInMillis();
                    Log.d("Time", String.valueOf(firstDoseTime));

                    // The database is opened here because both isEmpty and insertDrug below run
                    // against it.
                    databaseHandler.open();
                    int idEmpty;
                    int requestCode;

                    // Both branches give the stored lastID plus one, or 1 when nothing is stored
                    // yet; a stored lastID of 3 gives 4 for both the id and the request code.
                    if (databaseHandler.isEmpty("drugs")) {
                        idEmpty = sharedPreferences.getInt("lastID", 0)+1;
                        requestCode = sharedPreferences.getInt("lastID", 0)+1;
                    } else {
                        idEmpty = sharedPreferences.getInt("lastID", 0)+1;
                        requestCode = sharedPreferences.getInt("lastID", 0)+1;
                    }
                    // The row keeps the moment of adding (currentTime) and the computed first dose
                    // time.
                    databaseHandler.insertDrug(drugName, numberOfDose, currentTime, firstDoseTime);

                    // commit writes the new counter at once, so the next drug gets a higher
                    // request code; a distinct request code keeps each drug's PendingIntent from
                    // matching, and so replacing, an earlier one.
                    editor = sharedPreferences.edit();
                    editor.putInt("lastID", idEmpty);
                    editor.commit();

                    addAlarm(firstDoseTime, repeatingPeriod, requestCode);

                    textViewMsg.setText("تم اضافة الدواء " + drugName);
                }else
                    textViewMsg.setText("برجاء ادخال جميع بيانات دواء");
                UtilitiesMethods.hideKeyboard(AddDrug.this,v);
            }
        });
    }


    /**
     * A static nested fragment, so it reaches the activity's state only through the static
     * editTextTime, hour and min.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The dialog starts at the current time and follows the device's 12/24-hour setting.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Log.d("TIme", "Hours : " + String.valueOf(hourOfDay) + " Minutes : " + String.valueOf(minute));
            // The field shows an unpadded "9 : 5" form only for display; the alarm uses hour and
            // min, not this text.
            editTextTime.setText(hourOfDay + " : " + minute);
             hour = hourOfDay;
            min = minute;
        }
    }


    /**
     * Shown through getFragmentManager because TimePickerFragment extends the framework
     * android.app.DialogFragment.
     */
    public void showTimePickerDialog() {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getFragmentManager(), "timePicker");
    }


    /**
     * RTC_WAKEUP takes wall-clock milliseconds and wakes the device; the alarm first fires at
     * firstTriggering and then every repeatingPeriod ms, starting DrugService with the request
     * code as an extra so the service can tell which drug fired.
     */
    public void addAlarm(long firstTriggering, int repeatingPeriod, int requestCode) {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, DrugService.class);

        i.putExtra("requestCode", requestCode);
        Log.d("Request While adding " , String.valueOf(requestCode));
        am.setRepeating(
                AlarmManager.RTC_WAKEUP,
                firstTriggering,
                repeatingPeriod,
                PendingIntent.getService(this, requestCode, i, 0));
    }

    /**
     * Applies the app font to every label and input of the form; the toolbar title gets its font
     * in onCreate.
     */
    private void applyFonts(){
        UtilitiesMethods.applyFonts(this,textViewDrugNameText);
        UtilitiesMethods.applyFonts(this,textViewMsg);
        UtilitiesMethods.applyFonts(this,textViewNumOfDosesText);
        UtilitiesMethods.applyFonts(this,textViewTimeText);
        UtilitiesMethods.applyFonts(this,editTextDrugName);
        UtilitiesMethods.applyFonts(this,editTextNumOfDoses);
        UtilitiesMethods.applyFonts(this,editTextTime);

    }
}
