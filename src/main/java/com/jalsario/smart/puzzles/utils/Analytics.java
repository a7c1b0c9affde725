/*
 * Sends each app event to two analytics back ends: a Google Analytics event hit built from the
 * category and action, and an Answers custom event whose name joins the two. The tracker is
 * created on the first logEvent, has advertising-ID collection turned on, and is reused after
 * that. The two name helpers turn game and difficulty numbers into the words that callers put into
 * action text.
 */
package com.jalsario.smart.puzzles.utils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.GameManager;

public class Analytics {

    private static Tracker tracker;

    public static void logEvent(String category, String action) {

        initTracker();

        tracker.send(
                new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .build()
        );

        // Answers takes a single name, so category and action are joined; for example "General"
        // and "Pack unlocked" become "General. Pack unlocked".
        CustomEvent event = new CustomEvent(category + ". " + action);
        Answers.getInstance().logCustom(event);
    }

    private static void initTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(App.getInstance()).newTracker(R.xml.global_tracker);
            tracker.enableAdvertisingIdCollection(true);
        }
    }

    /**
     * Only the pipes game id has a name; any other id gives an empty string, which still ends up inside
     * the logged text.
     */
    public static String getGameName(int gameId) {

        switch (gameId) {
            case GameManager.PIPES_GAME_ID: return "Pipes";
            default: return "";
        }
    }

    public static String getDifficultyName(int difficulty) {

        // Difficulties 0 to 6 have names; any other number, including a negative one, gives an
        // empty string.
        switch (difficulty) {
            case 0: return "Simple";
            case 1: return "Normal";
            case 2: return "Extra";
            case 3: return "Hard";
            case 4: return "Very Hard";
            case 5: return "Impossible";
            case 6: return "King";
            default: return "";
        }
    }
}
