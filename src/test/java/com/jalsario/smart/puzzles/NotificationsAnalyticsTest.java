/*
 * Covers two paths. A broadcast carrying a notification and an id goes to NotificationReceiver,
 * and the shadow NotificationManager is then read for what was posted. A level-3 game is won
 * through Screens, and its screen events must show up both as "Game. ..." log messages and as hits
 * logged under the "Tracker" tag. Screens.setUp runs before each test.
 */
package com.jalsario.smart.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.receiver.NotificationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Notifications (NotificationReceiver) and analytics (Analytics to its two stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void aBroadcastNotificationIsPostedUnderItsId() {
        // A small icon is required for the notification to be posted; "gifts" is the channel id
        // passed to the builder.
        Notification notification = new Notification.Builder(app, "gifts")
                .setSmallIcon(R.drawable.bulb_icon).setContentTitle("Pipes").build();
        // The explicit intent goes straight to the receiver, with the id and the notification as
        // extras.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class)
                .putExtra(NotificationReceiver.notificationIdExtra, 12)
                .putExtra(NotificationReceiver.notificationExtra, notification));
        // Gives the broadcast time to be delivered and handled before the manager is read.
        Screens.idle(10);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, and looking it up by 12 shows the receiver used the
        // id from the extra.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Pipes", shadowOf(manager).getNotification(12).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void screenEventsReachBothAnalyticsStandIns() {
        // Winning a level produces both the start event and the completion event checked below.
        Screens.finish(Screens.game(3).get(), true);
        // Each event must reach both outputs: the plain log line and a tracker hit.
        for (String event : new String[]{"Game started.", "Game Completed."}) {
            assertTrue(event, Screens.logged("Game. " + event) >= 0);
            boolean tracked = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
                // In a hit, &ec= carries the event category and &ea= the event action; any one
                // matching log item is enough.
                tracked |= item.msg.contains("&ec=Game") && item.msg.contains("&ea=" + event);
            }
            assertTrue(event, tracked);
        }
    }
}
