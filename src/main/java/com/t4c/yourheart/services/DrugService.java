/*
 * Handles each start within onStartCommand: one database lookup, one notification, and then the
 * service stops itself, so nothing keeps running between alarms. The drug id serves as the
 * notification id and as the PendingIntent request code, so each drug has one notification slot
 * and one pending intent, which the next dose replaces.
 */
package com.t4c.yourheart.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.t4c.yourheart.MedicinesActivity;
import com.t4c.yourheart.database.DatabaseHandler;

/**
 * Started by a drug's repeating alarm with the drug id as "requestCode". It posts a notification
 * naming the drug, which opens MedicinesActivity with that id so the drug's row is highlighted.
 */
public class DrugService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra reads as 0.
        int requestCode = intent.getIntExtra("requestCode", 0);

        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        // The handler is opened and closed around this single lookup.
        databaseHandler.open();
        String drugName = databaseHandler.getSpecificDrugFromMedicines(requestCode);
        databaseHandler.close();

        Intent medicines = new Intent(this, MedicinesActivity.class);
        medicines.putExtra("requestCode", requestCode);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP closes any
        // screens above an existing MedicinesActivity in that task.
        medicines.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Notification notification = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle("موعد الدواء")
                .setContentText(drugName)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, requestCode, medicines, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(requestCode, notification);

        // stopSelf(startId) stops the service only if no later start has arrived, so an alarm for
        // another drug that came in meanwhile is still handled.
        stopSelf(startId);
        // Not sticky, so the system never calls onStartCommand again with a null intent, which
        // getIntExtra above relies on not getting.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }
}
