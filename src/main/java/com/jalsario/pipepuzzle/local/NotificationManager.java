/*
 * Builds the gift notification and schedules it for later delivery. getGiftNotification makes a
 * notification on the gifts channel whose tap opens SplashActivity with its parent stack.
 * scheduleGiftNotification packs a notification into a broadcast to NotificationReceiver and sets
 * an alarm for an absolute wall-clock time. Both use the application instance as their context.
 */
package com.jalsario.pipepuzzle.local;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.activity.SplashActivity;
import com.jalsario.pipepuzzle.receiver.NotificationReceiver;

public class NotificationManager {
    private static final String GIFTS_CHANNEL_ID = "gifts_channel";

    private static NotificationManager sInstance;

    public static NotificationManager getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationManager();
        }
        return sInstance;
    }

    private NotificationManager() {

    }

    public void scheduleGiftNotification(Notification notification, long futureInMillis) {
        Intent notificationIntent = new Intent(App.getInstance(), NotificationReceiver.class);
        // The fixed id, request code 0 and FLAG_UPDATE_CURRENT give every call the same
        // PendingIntent with refreshed extras, so a new schedule replaces the earlier alarm
        // instead of adding one.
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(App.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP measures futureInMillis against wall-clock time and wakes the device; if
            // no alarm service is returned, nothing is scheduled.
            alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        }
    }

    public Notification getGiftNotification() {
        Intent intent = new Intent(App.getInstance(), SplashActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(intent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), GIFTS_CHANNEL_ID);
        builder.setContentTitle(App.getInstance().getString(R.string.gift_notification_title));
        builder.setContentText(App.getInstance().getString(R.string.gift_notification_subtitle));
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        return builder.build();
    }
}
