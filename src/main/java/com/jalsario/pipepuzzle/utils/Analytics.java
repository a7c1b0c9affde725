/*
 * Sends each event to two backends: a Google Analytics event hit carrying the category and action,
 * and a Crashlytics Answers custom event named "category. action". The tracker is created lazily
 * on the first logEvent call and is then kept in a static field shared by all callers.
 */
package com.jalsario.pipepuzzle.utils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalsario.pipepuzzle.App;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Analytics {

    private static final String TRACKER_ID = "UA-XXXXXXXXX-X";

    private static Tracker tracker;

    /**
     * SOURCE retention means the annotation only marks which strings are meant as categories;
     * nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {
        String GENERAL = "General";
        String GAME = "Game";
        String MAP_SCREEN = "MapScreen";
        String MAIN_SCREEN = "MainScreen";
        String DIALOGS = "Dialogs";
        String RATE_US = "RateUs";
        String PROMO = "Promo";
        String REMINDER = "Reminder";
        String PURCHASES = "Purchases";
        String ADS = "Ads";
        String NOTIFICATIONS = "Notifications";
    }

    public static void logEvent(@Category String category, String event) {
        initGoogleAnalytics();
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(event).build());
        // For example, category "Game" with event "Level started" gives the event name "Game.
        // Level started".
        CustomEvent customEvent = new CustomEvent(category + ". " + event);
        Answers.getInstance().logCustom(customEvent);
    }

    private static void initGoogleAnalytics() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(App.getInstance()).newTracker(TRACKER_ID);
            // Advertising-ID collection is switched on once, when the tracker is first created.
            tracker.enableAdvertisingIdCollection(true);
        }
    }
}
