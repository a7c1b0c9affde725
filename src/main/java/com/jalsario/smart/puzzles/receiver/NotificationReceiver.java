/*
 * Broadcast receiver that posts a notification it is handed. It reads an id and a Notification
 * from the intent extras, logs an analytics event, and passes both to the system
 * NotificationManager.
 */
package com.jalsario.smart.puzzles.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalsario.smart.puzzles.utils.Analytics;

public class NotificationReceiver extends BroadcastReceiver {

    public static String notificationIdExtra = "notification_id";
    public static String notificationExtra = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra gives 0, so all such notifications share id 0 and each one replaces
        // the last.
        int notificationId = intent.getIntExtra(notificationIdExtra, 0);
        Analytics.logEvent("Notifications", "Unlocked game notification shown");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(notificationExtra);
        // getSystemService may return null; then nothing is posted, though the analytics event
        // above is already logged.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
