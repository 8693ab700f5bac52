/*
 * Shows the stored drugs, one row per cursor record, using a custom font, with the date added
 * formatted as year / month / day. The row whose _id equals idReqCode is drawn in a highlight
 * colour. The edit icon opens EditDrug with the row's values. The remove icon asks for
 * confirmation, then deletes the record, cancels its alarm and requeries the cursor to refresh the
 * list. getView reads the shared cursor by moving it to each row's position, so every value a
 * listener needs is copied into a final local first.
 */
package com.t4c.yourheart.adapters;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.t4c.yourheart.EditDrug;
import com.t4c.yourheart.R;
import com.t4c.yourheart.database.DatabaseHandler;
import com.t4c.yourheart.services.DrugService;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DrugsCursorAdapter extends SimpleCursorAdapter {

    Context context;
    String dateAndTime;

    DatabaseHandler databaseHandler;
    /**
     * The same cursor passed to the superclass. getView moves it, and the delete action requeries
     * it.
     */
    Cursor cursor;

    Calendar calendar;

    SimpleDateFormat simpleDateFormat;
    NumberFormat numberFormat;

    Typeface typeface;

    TextView textViewDrugName, textViewDrugNameText,
            textViewNumOfDoses, textViewNumOfDosesText,
            textViewDate, textViewDateText;

    ImageView imageViewDrug, imageViewEditDrug, imageViewNumOfDoses, imageViewRemoveDrug, imageViewDate;

    String breast = "";
    int feedDuration;
    long feedTime;

    /**
     * Id of the drug to highlight. With the default 0, a row is highlighted only if a record has
     * _id 0.
     */
    int idReqCode = 0;

    public DrugsCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags, int idReqCode) {
        super(context, layout, c, from, to, flags);
        databaseHandler = new DatabaseHandler(context);
        this.context = context;
        cursor = c;
        calendar = Calendar.getInstance();
        // Every row shares this formatter, so all dates use one pattern and an Arabic locale.
        simpleDateFormat = new SimpleDateFormat("yyyy / MM / dd", new Locale("ar"));
        numberFormat = NumberFormat.getInstance(new Locale("ar", "EG"));
        // Loaded from assets once per adapter and applied to the six text views of every row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GE Dinar Two Medium.otf");
        this.idReqCode = idReqCode;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.drugs_list_item, null);

        // These fields are overwritten for each row. The listeners below use the final locals, so
        // they keep the right drug after other rows are drawn.
        textViewDrugNameText = (TextView) rowView.findViewById(R.id.textview_drug_name_text);
        textViewDrugName = (TextView) rowView.findViewById(R.id.textview_drug_name);
        textViewNumOfDosesText = (TextView) rowView.findViewById(R.id.textview_num_of_doses_text);
        textViewNumOfDoses = (TextView) rowView.findViewById(R.id.textview_num_of_doses);
        textViewDateText = (TextView) rowView.findViewById(R.id.textview_date_text);
        textViewDate = (TextView) rowView.findViewById(R.id.textview_date);

        imageViewEditDrug = (ImageView) rowView.findViewById(R.id.imageview_edit_drug);
        imageViewRemoveDrug = (ImageView) rowView.findViewById(R.id.imageview_remove_drug);

        textViewDrugNameText.setTypeface(typeface);
        textViewDrugName.setTypeface(typeface);
        textViewNumOfDosesText.setTypeface(typeface);
        textViewNumOfDoses.setTypeface(typeface);
        textViewDateText.setTypeface(typeface);
        textViewDate.setTypeface(typeface);

        // The cursor must be at this row before any column is read. getColumnIndex needs these
        // exact column names, or the reads fail.
        cursor.moveToPosition(position);
        final int id = cursor.getInt(cursor.getColumnIndex("_id"));
        final String drugName = cursor.getString(cursor.getColumnIndex("name"));
        final int numOfDoses = cursor.getInt(cursor.getColumnIndex("numOfDoses"));
        final long dateOfAddition = cursor.getLong(cursor.getColumnIndex("dateOfAddition"));
        final long timeOfFirstDose = cursor.getLong(cursor.getColumnIndex("dateOfFirstDose"));

        textViewDrugName.setText(drugName);
        textViewNumOfDoses.setText(String.valueOf(numOfDoses));

        // dateOfAddition is epoch milliseconds. Each row gets its own Calendar, so rows do not
        // overwrite each other's time.
        Calendar addedCalendar = Calendar.getInstance();
        addedCalendar.setTimeInMillis(dateOfAddition);
        dateAndTime = simpleDateFormat.format(addedCalendar.getTime());
        textViewDate.setText(dateAndTime);


        // Highlight the row of the drug whose id matches idReqCode
        if (id == idReqCode) {

            // Only the three value views change colour. Their label views keep the layout's
            // colour.
            textViewDrugName.setTextColor(context.getResources().getColor(R.color.yellow_ask));
            textViewNumOfDoses.setTextColor(context.getResources().getColor(R.color.yellow_ask));
            textViewDate.setTextColor(context.getResources().getColor(R.color.yellow_ask));
        }

        imageViewRemoveDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupAlertDialog(id, drugName);
            }
        });

        imageViewEditDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditDrug.class);
                // The extra keys repeat the cursor column names. The stored first-dose time is
                // sent under "dateOfFirstDose".
                intent.putExtra("_id", id);
                intent.putExtra("name", drugName);
                intent.putExtra("numOfDoses", numOfDoses);
                intent.putExtra("dateOfAddition", dateOfAddition);
                intent.putExtra("dateOfFirstDose", timeOfFirstDose);

                context.startActivity(intent);
            }
        });


        return (rowView);
    }


    /**
     * cancel only removes an alarm whose PendingIntent matches this one: the same request code,
     * here the drug id, and an equal intent to DrugService.
     */
    public void cancelAlarm(int id) {

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DrugService.class);

        PendingIntent pendingIntent = PendingIntent.getService(context, id, intent, 0);

        manager.cancel(pendingIntent);
    }


    /**
     * Asks before deleting. Only the positive button changes data; the message includes the drug's
     * name.
     */
    public void popupAlertDialog(final int drug_id, String drugName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting the title and message
        alertDialog.setTitle("تنبيه");
        alertDialog.setMessage("هل تريدين حذف " + drugName + " من قائمة الادوية؟");

        // Setting "Yes" Button
        alertDialog.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The steps run in order: open the database, delete the row, cancel the alarm with
                // the same id, requery so the cursor drops the row, then redraw the list.
                databaseHandler.open();
                databaseHandler.deleteDrug(drug_id);
                cancelAlarm(drug_id);
                Log.d("Remove", String.valueOf(drug_id));
                cursor.requery();

                notifyDataSetChanged();
            }
        });

        // Setting "No" Button
        alertDialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
            // Does nothing, so the dialog just closes and the drug stays.
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();

    }

}
