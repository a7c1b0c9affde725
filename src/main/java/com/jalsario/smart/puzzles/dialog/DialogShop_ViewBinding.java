/*
 * Binds the shop dialog's toolbar container, item list and video loading overlay to DialogShop,
 * and sends taps on the overlay to onProgressClick(). unbind() undoes this once.
 */
package com.jalsario.smart.puzzles.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogShop_ViewBinding implements Unbinder {
  private DialogShop target;

  private View loadingContainerView;

  public DialogShop_ViewBinding(final DialogShop target, View source) {
    this.target = target;

    View view;
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'toolbarContainer'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // The loading overlay is both a field, whose visibility the shop toggles, and a click target.
    // Having a listener makes it take taps while it is shown.
    view = Utils.findRequiredView(source, R.id.videoLoadingContainer, "field 'loadingContainer' and method 'onProgressClick'");
    target.loadingContainer = Utils.castView(view, R.id.videoLoadingContainer, "field 'loadingContainer'", ViewGroup.class);
    loadingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProgressClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if called twice. Otherwise it nulls the three fields and removes the overlay's
    // listener.
    DialogShop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.recyclerView = null;
    target.loadingContainer = null;

    loadingContainerView.setOnClickListener(null);
    loadingContainerView = null;
  }
}
