/*
 * Decides after each counted game whether to show the rate dialog, and hands control back through
 * the listener when it decides not to prompt. A counter in the app_rater preferences counts the
 * calls. A high rating sets dontshowagain, which turns every later call into a pass-through. A
 * rating also opens this package's Play Store page.
 */
package com.jalsario.smart.puzzles.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.jalsario.smart.puzzles.dialog.DialogRateUs;

import java.util.Random;

public class RateUsPrompt {

    @SuppressLint("ApplySharedPref")
    public static void showRateUsIfDue(final Context context, int gamesToPrompt, final View.OnClickListener listener) {

        final SharedPreferences prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);

        if (prefs.getBoolean("dontshowagain", false)) {
            // The listener gets a null view when no dialog is shown or when the dialog is skipped,
            // and a new View after a rating, so callers can tell these cases apart.
            listener.onClick(null);
            return;
        }

        int gameStartedCounter = prefs.getInt("game_counter", 0) + 1;
        prefs.edit().putInt("game_counter", gameStartedCounter).apply();

        // Ask on the 20th game and then every 25 games
        if (gameStartedCounter == 20 || (gameStartedCounter - 20) % 25 == 0) {
            // For example, counts 20, 45 and 70 prompt, while 44 gives (44 - 20) % 25 = 24 and
            // just continues.
            showRateUsDialog(context, prefs, listener);
        } else {
            listener.onClick(null);
        }
    }

    private static void showRateUsDialog(final Context context, final SharedPreferences prefs, final View.OnClickListener listener) {
        // The variant is picked once per dialog and only changes the text of the show and skip
        // events.
        final int variant = new Random().nextInt(2);
        DialogRateUs dialog = new DialogRateUs(context, new DialogRateUs.RateListener() {

            @Override
            public void onRated(int stars) {

                Analytics.logEvent("RateUs", "Dialog Rate Us YES Click. Stars = " + stars);

                listener.onClick(new View(context));

                // Only ratings above 3 stop future prompts; lower ratings still open the store,
                // and the counter keeps running.
                if (prefs != null && stars > 3) {
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                }

                // The market scheme opens the Play Store app; when no app handles it, the web page
                // of the same listing is opened instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }

            @Override
            public void onSkipped() {

                Analytics.logEvent("RateUs",
                        "Dialog Rate Us NO Click from games played" + (variant == 1 ? ". RateUs3" : ""));
                listener.onClick(null);
            }
        }
        );

        // The context must be an Activity; the show event and the dialog are both skipped while it
        // is finishing.
        if (!((Activity) context).isFinishing()) {
            Analytics.logEvent("RateUs",
                    "Rate Us dialog show from games played" + (variant == 1 ? ". RateUs3" : ""));
            dialog.show();
        }
    }
}
