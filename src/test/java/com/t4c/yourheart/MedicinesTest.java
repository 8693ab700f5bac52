/*
 * Tests the drug reminders end to end under Robolectric: adding a drug through AddDrug, listing it
 * in MedicinesActivity, editing it through EditDrug, removing it after confirmation, and the
 * notification that DrugService posts, plus DatabaseHandler's other tables. Each test builds its
 * screens afresh and reads the results back through the database and the AlarmManager and
 * NotificationManager shadows. The id checks assume a fresh database in every test, where rows are
 * numbered from 1.
 */
package com.t4c.yourheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.t4c.yourheart.database.DatabaseHandler;
import com.t4c.yourheart.services.DrugService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MedicinesTest {

    /**
     * One application context serves every DatabaseHandler and system service here, so the shadows
     * read are the ones the screens wrote to.
     */
    Context context = RuntimeEnvironment.getApplication();

    /** Fills AddDrug, picking midnight in its time picker, and saves; returns the message shown. */
    private String addDrug(String name, String doses) {
        AddDrug addDrug = Robolectric.buildActivity(AddDrug.class).setup().get();
        Screens.type(addDrug, R.id.edittext_drug_name, name);
        Screens.type(addDrug, R.id.edittext_num_of_doses, doses);
        addDrug.findViewById(R.id.edittext_time).performClick();
        // Idling lets the click's posted work show the time picker before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(0, 0);
        // The positive button hands the picked time to the dialog's listener, as a user's OK
        // would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        addDrug.findViewById(R.id.imageview_add_drug).performClick();
        // The message is read right after the click without idling, so it must be set during the
        // click itself.
        return Screens.text(addDrug, R.id.textview_msg);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * The handler stays open because the returned cursor reads through it.
     */
    private Cursor drugs() {
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        databaseHandler.open();
        return databaseHandler.getDrugs();
    }

    private View row(MedicinesActivity medicines, int position) {
        ListView listView = medicines.findViewById(R.id.listview);
        // getView with a null convertView builds a fresh row, so a row can be checked without
        // laying out the list.
        return listView.getAdapter().getView(position, null, listView);
    }

    /** Midnight has passed today, so the first dose comes tomorrow, after the given start. */
    private void assertFirstDoseIsAhead(ShadowAlarmManager.ScheduledAlarm alarm, long start) {
        // With the next check, this bounds the trigger time to the 24 hours starting at start.
        assertTrue(alarm.getTriggerAtMs() >= start);
        assertTrue(alarm.getTriggerAtMs() < start + 24 * 3600000L);
    }

    @Test
    public void addedDrugsAreSavedWithAnAlarmAndListedNewestFirst() {
        // start is taken before the first add, so both alarms must trigger no earlier than it.
        long start = Calendar.getInstance().getTimeInMillis();
        assertEquals("تم اضافة الدواء Aspirin", addDrug("Aspirin", "3"));
        addDrug("Digoxin", "5");

        Cursor cursor = drugs();
        assertEquals(2, cursor.getCount());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent service = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(DrugService.class.getName(), service.getComponent().getClassName());
            int id = service.getIntExtra("requestCode", 0);
            // The interval is a day divided by the dose count: Aspirin, id 1 with 3 doses, repeats
            // every 8 hours, and Digoxin, id 2 with 5 doses, every 86,400,000 / 5 = 17,280,000 ms,
            // or 4.8 hours.
            assertEquals(id == 1 ? 8 * 3600000L : 24 * 3600000L / 5, alarm.getIntervalMs());
            assertFirstDoseIsAhead(alarm, start);
        }
        cursor.moveToFirst();
        // The first row has id 2, so getDrugs returns the newest drug first, the same order the
        // list shows next.
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("_id")));

        MedicinesActivity medicines = Robolectric.buildActivity(MedicinesActivity.class).setup().get();
        assertEquals("Digoxin", Screens.text(row(medicines, 0), R.id.textview_drug_name));
        assertEquals("Aspirin", Screens.text(row(medicines, 1), R.id.textview_drug_name));
        medicines.findViewById(R.id.imageview_add_drug).performClick();
        assertEquals(AddDrug.class.getName(), shadowOf(medicines).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldOrNoDosesSavesNothing() {
        // An empty name and a dose count of 0 get the same message, and neither leaves a row or an
        // alarm.
        assertEquals("برجاء ادخال جميع بيانات دواء", addDrug("", "3"));
        assertEquals("برجاء ادخال جميع بيانات دواء", addDrug("Aspirin", "0"));
        assertEquals(0, drugs().getCount());
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void editingUpdatesTheRowAndItsAlarm() throws Exception {
        addDrug("Aspirin", "3");
        // start is taken after the add, so the check applies to the alarm the edit sets.
        long start = Calendar.getInstance().getTimeInMillis();
        MedicinesActivity medicines = Robolectric.buildActivity(MedicinesActivity.class).setup().get();
        // The edit icon is clicked inside a row built by getView, and the EditDrug screen it
        // starts is replayed from that intent.
        row(medicines, 0).findViewById(R.id.imageview_edit_drug).performClick();
        EditDrug editDrug = Screens.next(medicines);

        // EditDrug opens with the saved name already filled in.
        assertEquals("Aspirin", Screens.text(editDrug, R.id.edittext_drug_name));
        Screens.type(editDrug, R.id.edittext_drug_name, "Aspocid");
        Screens.type(editDrug, R.id.edittext_num_of_doses, "2");
        editDrug.findViewById(R.id.imageview_add_drug).performClick();

        Cursor cursor = drugs();
        cursor.moveToFirst();
        assertEquals("Aspocid", cursor.getString(cursor.getColumnIndex("name")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("numOfDoses")));
        // There is still one alarm, so the edit replaces the drug's alarm instead of adding a
        // second; 2 doses give 24 / 2 = 12 hours.
        assertEquals(1, alarms().size());
        assertEquals(12 * 3600000L, alarms().get(0).getIntervalMs());
        assertFirstDoseIsAhead(alarms().get(0), start);
    }

    @Test
    public void removingAfterConfirmingDeletesTheRowAndCancelsItsAlarm() {
        addDrug("Aspirin", "3");
        MedicinesActivity medicines = Robolectric.buildActivity(MedicinesActivity.class).setup().get();
        row(medicines, 0).findViewById(R.id.imageview_remove_drug).performClick();
        // Nothing is deleted until the dialog's positive button; the idle that follows runs any
        // work it posted before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, drugs().getCount());
        assertTrue(alarms().isEmpty());
        // The open list is emptied as well, without restarting the screen.
        assertEquals(0, ((ListView) medicines.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void theAlarmPostsANotificationThatOpensTheHighlightedDrug() {
        addDrug("Aspirin", "3");
        // The intent saved in the alarm's PendingIntent is what the alarm would deliver, so the
        // service starts as the alarm would start it.
        Intent alarm = shadowOf(alarms().get(0).operation).getSavedIntent();
        // startCommand(0, 1) calls onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(DrugService.class, alarm).create().startCommand(0, 1);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Aspirin", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MedicinesActivity.class.getName(), open.getComponent().getClassName());
        // Id 1 belongs to Aspirin, the only drug in this test.
        assertEquals(1, open.getIntExtra("requestCode", 0));

        // Building the screen with the notification's intent stands for a tap on it; the row of
        // drug 1 then shows its name in yellow_ask.
        MedicinesActivity medicines = Robolectric.buildActivity(MedicinesActivity.class, open).setup().get();
        TextView name = row(medicines, 0).findViewById(R.id.textview_drug_name);
        assertEquals(context.getResources().getColor(R.color.yellow_ask), name.getCurrentTextColor());
    }

    @Test
    public void theOtherTablesWorkOnAFreshDatabase() {
        // Exercises the tables other than drugs directly through DatabaseHandler, with no screen.
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        databaseHandler.open();

        assertTrue(databaseHandler.insertDoctor("Gamal", "Cardiology", "Street 1", "0100", "Sun", "Cairo") > 0);
        assertEquals(1, databaseHandler.getDoctorsByCity("Cairo").getCount());
        // The last argument of insertDoctor is matched by getDoctorsByCity: Cairo finds the one
        // doctor and Giza finds none.
        assertEquals(0, databaseHandler.getDoctorsByCity("Giza").getCount());

        databaseHandler.insertPressureMeasurement(120, 80, "", 1);
        long newest = databaseHandler.insertPressureMeasurement(140, 90, "", 2);
        Cursor pressure = databaseHandler.getPressureMeasurements();
        pressure.moveToFirst();
        // The newest pressure row comes first with its row id in column 0, and deleting that id
        // reports one row removed.
        assertEquals(newest, pressure.getLong(0));
        assertEquals(1, databaseHandler.deletePressureMeasurement((int) newest));

        long sugar = databaseHandler.insertSugarMeasurement(100, "", "صايم", 1);
        assertEquals(1, databaseHandler.getSugarMeasurements().getCount());
        // The sugar row is deleted by the id its insert returned.
        assertEquals(1, databaseHandler.deleteSugarMeasurement((int) sugar));

        databaseHandler.insertFood("Rice", 100, 0, 10, 0, 7, 1, 50, "g", "g");
        databaseHandler.insertFood("Spinach", 100, 194, 99, 0, 3, 3, 50, "g", "g");
        assertEquals(2, databaseHandler.getAllFood().getCount());
        // Only one of the two inserted foods is returned by getFoodFolate.
        assertEquals(1, databaseHandler.getFoodFolate().getCount());
        // getSpecificFood finds a food by the name it was inserted with.
        assertEquals(1, databaseHandler.getSpecificFood("Rice").getCount());
    }
}
