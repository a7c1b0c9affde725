/*
 * Decides after each completed level whether to show the rate-us dialog; otherwise it hands
 * control back through the caller's listener, either at once or from a dialog button. Two values
 * are kept in the "levels_apprater" preferences: the highest level already counted, and a flag set
 * once the user chooses to rate. The dialog is offered only for a newly reached level that is 9 or
 * a multiple of 25, so replaying an earlier level never triggers it.
 */
package com.jalsario.pipepuzzle.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalsario.pipepuzzle.dialog.DialogRateUs;

public class AppRater {

    /**
     * Level 9 triggers the first prompt, and levels 25, 50, 75 and so on trigger later ones.
     */
    private static final int SHOW_FIRST_RATE_US_DIALOG = 9;
    private static final int SHOW_RATE_US_DIALOG_INTERVAL = 25;

    private static SharedPreferences prefs;

    public static void level_completed(final Context context, int passedLevel, final OnClickListener listener) {
        // The static prefs reference set here is also read by the YES handler in
        // showLevelRateDialog.
        prefs = context.getSharedPreferences("levels_apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            listener.onClick(null);
        } else {
            int lastPassedLevel = prefs.getInt("last_completed_level", 0);
            // Only a level above the stored mark advances it. For example, with 24 stored, passing
            // 25 stores 25 and shows the dialog, while replaying 25 later does not.
            if (passedLevel > lastPassedLevel) {
                prefs.edit().putInt("last_completed_level", passedLevel).apply();
            } else {
                listener.onClick(null);
                return;
            }

            if (passedLevel == SHOW_FIRST_RATE_US_DIALOG
                    || passedLevel % SHOW_RATE_US_DIALOG_INTERVAL == 0) {
                showLevelRateDialog(context, passedLevel, listener);
            } else {
                listener.onClick(null);
            }
        }
    }

    private static void showLevelRateDialog(final Context context, int passedLevel, final OnClickListener listener) {
        DialogRateUs likeUsDialog = new DialogRateUs(context, new OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent(Analytics.Category.RATE_US, "Dialog RateUs YES Click");
                if (prefs != null) {
                    // After YES the flag suppresses every future prompt, and later calls go
                    // straight to the listener.
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                }
                // The market: URI opens the Play Store app; if no activity can handle it, the web
                // store page is opened instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                listener.onClick(null);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(Analytics.Category.RATE_US, "Dialog RateUs NO Click");
                listener.onClick(null);
            }
        });
        // context must be an Activity for this cast. If it is finishing, the dialog is skipped and
        // listener is not called.
        if (!((Activity) context).isFinishing()) {
            Analytics.logEvent(Analytics.Category.RATE_US, "Dialog RateUs showed");
            likeUsDialog.show();
        }
    }
}
