/*
 * Binds the two hidden-pipe views of PackFourGameActivity by id after the parent binding has bound
 * its own views, and clears them again on unbind.
 */
package com.jalsario.pipepuzzle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class PackFourGameActivity_ViewBinding extends PackThreeGameActivity_ViewBinding {
  private PackFourGameActivity target;

  @UiThread
  public PackFourGameActivity_ViewBinding(PackFourGameActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackFourGameActivity_ViewBinding(PackFourGameActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception naming the field if the layout has no view of that id and type.
    target.mHiddenPipeItem = Utils.findRequiredViewAsType(source, R.id.game_hidden_pipe_item, "field 'mHiddenPipeItem'", ImageView.class);
    target.mHiddenPipeContainer = Utils.findRequiredViewAsType(source, R.id.game_hidden_pipe_container, "field 'mHiddenPipeContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PackFourGameActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's fields are cleared before the parent clears its own.
    target.mHiddenPipeItem = null;
    target.mHiddenPipeContainer = null;

    super.unbind();
  }
}
