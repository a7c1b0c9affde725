/*
 * Binds the unlock dialog's name, description, price and preview views to DialogUnlockPack, and
 * sends taps on the unlock and close views to its handlers. unbind() reverses all of it once.
 */
package com.jalsario.smart.puzzles.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogUnlockPack_ViewBinding implements Unbinder {
  private DialogUnlockPack target;

  /**
   * Neither button is a field on the target, so these references exist only for removing the
   * listeners in unbind().
   */
  private View unlockButtonView;

  private View closeView;

  public DialogUnlockPack_ViewBinding(final DialogUnlockPack target, View source) {
    this.target = target;

    View view;
    // The name field uses the unlockGameName id, which the rate dialog's binding also uses for its
    // title.
    target.gameName = Utils.findRequiredViewAsType(source, R.id.unlockGameName, "field 'gameName'", TextView.class);
    target.gameDescription = Utils.findRequiredViewAsType(source, R.id.unlockGameDescription, "field 'gameDescription'", TextView.class);
    target.gameUnlockPrice = Utils.findRequiredViewAsType(source, R.id.unlockPrice, "field 'gameUnlockPrice'", TextView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.unlockGamePreview, "field 'preview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unlockGameBtn, "method 'onUnlockClick'");
    unlockButtonView = view;
    // The debouncing listener drops a tap that follows another too closely, which keeps a quick
    // double press from reaching onUnlockClick() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnlockClick();
      }
    });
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
    // Nulls target first so a repeat call throws, then clears the four fields and both listeners.
    DialogUnlockPack target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameName = null;
    target.gameDescription = null;
    target.gameUnlockPrice = null;
    target.preview = null;

    unlockButtonView.setOnClickListener(null);
    unlockButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
