/*
 * Offers the pro-upgrade dialog after a completed level to non-VIP users, keeping its own
 * highest-level mark in the "levels_pro_dialog" preferences. Only a level beyond the stored mark
 * counts, and the dialog appears at level 15 and at every multiple of 20. When no dialog is shown,
 * dismissListener is called directly; when one is shown, it is called from the dialog's dismiss
 * callback.
 */
package com.jalsario.pipepuzzle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalsario.pipepuzzle.dialog.DialogBuyPro;
import com.jalsario.pipepuzzle.local.DataManager;

public class DialogUtils {

  private static final int SHOW_FIRST_PRO_DIALOG = 15;
  private static final int SHOW_PRO_DIALOG_INTERVAL = 20;

  private static SharedPreferences prefs;

  public static void levelCompleted(final Context context, int passedLevel, String price, final OnClickListener dismissListener, final OnClickListener buyListener) {
    prefs = context.getSharedPreferences("levels_pro_dialog", Context.MODE_PRIVATE);
    // VIP users skip both the dialog and the level bookkeeping, so the stored mark does not move
    // for them.
    if (DataManager.getInstance().getUser().isVip()) {
      dismissListener.onClick(null);
    } else {
      int lastPassedLevel = prefs.getInt("last_completed_level", 0);
      // For example, with 19 stored, passing 20 stores 20 and shows the dialog because 20 % 20 ==
      // 0; passing 21 stores 21 but shows nothing.
      if (passedLevel > lastPassedLevel) {
        prefs.edit().putInt("last_completed_level", passedLevel).apply();
      } else {
        dismissListener.onClick(null);
        return;
      }

      if (passedLevel == SHOW_FIRST_PRO_DIALOG
              || passedLevel % SHOW_PRO_DIALOG_INTERVAL == 0) {
        showBuyProDialog(context, price, dismissListener, buyListener);
      } else {
        dismissListener.onClick(null);
      }
    }
  }

  private static void showBuyProDialog(Context context, String price,
          final OnClickListener dismissListener,
          final OnClickListener buyListener) {
    // buyListener runs from the buy click, while dismissListener is tied to the dialog's dismissal
    // rather than to any button.
    DialogBuyPro dialog = new DialogBuyPro(context, new OnClickListener() {
      @Override
      public void onClick(View v) {
        Analytics.logEvent(Analytics.Category.DIALOGS, "Dialog Buy Pro Click from levels map");
        buyListener.onClick(null);
      }
    }, price);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        dismissListener.onClick(null);
      }
    });
    // context must be an Activity for this cast. If it is finishing, the dialog is skipped and
    // dismissListener is never called.
    if (!((Activity) context).isFinishing()) {
      Analytics.logEvent(Analytics.Category.DIALOGS, "Dialog Buy Pro showed");
      dialog.show();
    }
  }
}
