/*
 * Binds the three settings switches to DialogSettings fields and the close view to onCloseClick().
 * unbind() undoes this once.
 */
package com.jalsario.smart.puzzles.dialog;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogSettings_ViewBinding implements Unbinder {
  private DialogSettings target;

  /**
   * Close has no field on the target, so its view is kept only so unbind() can detach the
   * listener.
   */
  private View closeView;

  public DialogSettings_ViewBinding(final DialogSettings target, View source) {
    this.target = target;

    View view;
    // Each view must be a Switch under the expected id, or the required lookup throws during
    // binding.
    target.musicSwitch = Utils.findRequiredViewAsType(source, R.id.settings_music_switch, "field 'musicSwitch'", Switch.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.settings_sound_switch, "field 'soundSwitch'", Switch.class);
    target.notificationsSwitch = Utils.findRequiredViewAsType(source, R.id.settings_notifications_switch, "field 'notificationsSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a finished unbind, so a second call throws instead of touching cleared
    // fields.
    DialogSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicSwitch = null;
    target.soundSwitch = null;
    target.notificationsSwitch = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
