/*
 * Binds the failed dialog's level text and ad container to DialogFailed fields and sends taps on
 * the home and replay buttons to its handlers. unbind() reverses this and can run once.
 */
package com.jalsario.smart.puzzles.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogFailed_ViewBinding implements Unbinder {
  private DialogFailed target;

  /**
   * The two buttons have no fields on the target, so their views are kept here only to detach
   * their listeners in unbind().
   */
  private View homeButtonView;

  private View replayButtonView;

  /**
   * Each required lookup throws if the layout lacks the id, so a missing button fails at binding
   * time.
   */
  public DialogFailed_ViewBinding(final DialogFailed target, View source) {
    this.target = target;

    View view;
    target.failedLevel = Utils.findRequiredViewAsType(source, R.id.failedLevel, "field 'failedLevel'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.failedHomeBtn, "method 'onHomeClick'");
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.failedReplayBtn, "method 'onReplayClick'");
    replayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayClick();
      }
    });
  }

  /**
   * Nulling target first makes a second call throw. Clearing the listeners removes the views'
   * references back to the dialog.
   */
  @Override
  public void unbind() {
    DialogFailed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failedLevel = null;
    target.adContainer = null;

    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
  }
}
