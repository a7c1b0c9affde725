/*
 * Shows switches for music, sound and notifications and saves music and sound changes through
 * SoundManager. Each switch is set from stored state before its listener is attached, so the first
 * setChecked calls neither write settings nor log events.
 */
package com.jalsario.smart.puzzles.dialog;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.jalsario.smart.puzzles.utils.SoundManager;

public class DialogSettings extends DialogBase {

  @BindView(R.id.settings_music_switch)
  Switch musicSwitch;
  @BindView(R.id.settings_sound_switch)
  Switch soundSwitch;
  @BindView(R.id.settings_notifications_switch)
  Switch notificationsSwitch;

  public DialogSettings(Context context) {
    super(context);
    musicSwitch.setChecked(SoundManager.isMusicEnabled(getContext()));
    soundSwitch.setChecked(SoundManager.isSoundEnabled(getContext()));
    // The notifications switch always opens unchecked, and its listener only logs, so this class
    // stores its position nowhere.
    notificationsSwitch.setChecked(false);

    // Each toggle saves the new value at once, so closing the dialog needs no separate save step.
    musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundManager.setMusicEnabled(getContext(), isChecked);
        Analytics.logEvent("Dialogs", "Settings. Turn Music on " + isChecked);
      }
    });
    soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundManager.setSoundEnabled(getContext(), isChecked);
        Analytics.logEvent("Dialogs", "Settings. Turn Sound on " + isChecked);
      }
    });
    notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.logEvent("Dialogs", "Settings. Turn Notifications on " + isChecked);
      }
    });
  }

  /**
   * Only dismisses, because each switch change was already saved.
   */
  @OnClick(R.id.close)
  void onCloseClick() {
    dismiss();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_settings;
  }
}
