/*
 * Edits a stored medicine and reschedules its reminders. onCreate fills the form from intent
 * extras and seeds hour and min from the stored first-dose time. The time picker overwrites these
 * static fields. On save, the input is checked, the gap between doses is derived from the daily
 * dose count, the next first-dose time is computed, the database row is updated, and a repeating
 * wake-up alarm is set for DrugService.
 */
package com.t4c.yourheart;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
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

public class EditDrug extends AppCompatActivity {

    DatabaseHandler databaseHandler;
    TextView textViewDrugNameText;
    EditText editTextDrugName;
    TextView textViewNumOfDosesText;
    EditText editTextNumOfDoses;
    TextView textViewTimeText;
    /**
     * Static so that the static TimePickerFragment can write the chosen time into the field
     * without holding a reference to the activity.
     */
    static EditText editTextTime;
    ImageView imageViewAddDrug;
    TextView textViewMsg;
    /**
     * hour and min hold the time of day used on save. onCreate seeds them and onTimeSet overwrites
     * them, so the last one of these to run wins.
     */
    static int hour;
    static int min;
    int drugID;
    /**
     * Read from the "dateOfFirstDose" extra. Only its hour and minute are used, to seed the form.
     */
    long timeOfFirstDose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_drug);
        //Custom Action Bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewTitle.setText("تعديل الدواء");
        UtilitiesMethods.applyFonts(this,textViewTitle);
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
        Calendar calendar = Calendar.getInstance();
        drugID = getIntent().getExtras().getInt("_id");
        String name = getIntent().getExtras().getString("name");
        int numOfDoses = getIntent().getExtras().getInt("numOfDoses");
        timeOfFirstDose = getIntent().getExtras().getLong("dateOfFirstDose");
        long dateOfAddition = getIntent().getExtras().getLong("dateOfAddition");
        calendar.setTimeInMillis(timeOfFirstDose);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        editTextDrugName.setText(name);
        editTextNumOfDoses.setText(String.valueOf(numOfDoses));
        // Minutes are not zero-padded, so 9:05 is shown as "9 : 5".
        editTextTime.setText(hour + " : " + min);

        editTextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilitiesMethods.hideKeyboard(EditDrug.this,v);
                showTimePickerDialog();
            }
        });

        imageViewAddDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. The dose count is parsed next and then
                // bounds-checked.
                if(!editTextDrugName.getText().toString().isEmpty() && !editTextNumOfDoses.getText().toString().isEmpty() && !editTextTime.getText().toString().isEmpty()) {
                    String drugName = editTextDrugName.getText().toString();
                    int numOfDoses = Integer.parseInt(editTextNumOfDoses.getText().toString());
                    Log.d("NumberOfDoses", String.valueOf(numOfDoses));
                    // Zero or a negative count is rejected before the division below, which keeps
                    // the divisor positive.
                    if (numOfDoses <= 0) {
                        textViewMsg.setText("برجاء ادخال جميع بيانات دواء");
                        return;
                    }
                    // Milliseconds between doses, e.g. 3 doses gives 28,800,000 (8 hours) and 5
                    // doses 17,280,000 (4.8 hours). A day in milliseconds fits in an int.
                    int repeatingPeriod = 24 * 60 * 60 * 1000 / numOfDoses;
                    Calendar calendar = Calendar.getInstance();
                    long currentTime = calendar.getTimeInMillis();
                    // Only hour and minute are replaced. Seconds and milliseconds stay at the
                    // current values, and a time already past today moves to tomorrow.
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE, min);
                    if (calendar.getTimeInMillis() < currentTime) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    long firstDoseTime = calendar.getTimeInMillis();
                    Log.d("Time",String.valueOf(firstDoseTime));
                    // The database handler is opened before the update.
                    databaseHandler.open();
                    databaseHandler.updateMedicine(drugID, drugName, numOfDoses, firstDoseTime);
                    // The alarm uses the same drugID as the database row, which ties the reminder
                    // to this medicine.
                    addAlarm(firstDoseTime,repeatingPeriod,drugID);
                    textViewMsg.setText("تم تعديل الدواء " + drugName);
                }
                else
                    textViewMsg.setText("برجاء ادخال جميع بيانات دواء");
            }
        });
    }

    /**
     * The tag "timePicker" identifies the dialog in the fragment manager.
     */
    public void showTimePickerDialog() {
        TimePickerFragment timePicker = new TimePickerFragment();
        timePicker.show(getFragmentManager(), "timePicker");
    }

    /**
     * Static, which lets the framework re-create the fragment on its own. It talks to the screen
     * only through EditDrug's static fields.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            Log.d("TIme","Hours : " + String.valueOf(hour) + " Minutes : " + minute );
            editTextTime.setText(hour + " : " + minute);
            EditDrug.hour = hour;
            EditDrug.min = minute;
        }
    }

    /**
     * Repeats every repeatingPeriod from firstDoseTime and wakes the device. DrugService gets
     * drugID as "requestCode" to identify the medicine.
     */
    public void addAlarm(long firstDoseTime, int repeatingPeriod, int drugID){
        // Get the Alarm Service.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent myIntent = new Intent(this, DrugService.class);
        myIntent.putExtra("requestCode",drugID);
        Log.d("Request While adding ", String.valueOf(drugID));
        // A PendingIntent with the same service, request code and equal intent matches an existing
        // one, so setting it again replaces that earlier alarm instead of adding a second one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstDoseTime, repeatingPeriod, PendingIntent.getService(this, drugID, myIntent, 0));
    }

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
