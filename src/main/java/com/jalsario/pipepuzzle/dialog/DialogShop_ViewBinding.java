/*
 * Binds the shop dialog's views and click handlers to a DialogShop and later releases them. The
 * constructor finds each required view under the source view, casts it and stores it in the
 * target's fields. The hint and gem title labels also get click listeners that call the target's
 * handlers, and they are kept here so unbind can detach those listeners. unbind clears everything
 * once; a second call throws.
 */
package com.jalsario.pipepuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogShop_ViewBinding implements Unbinder {
    private DialogShop target;

    private View hintsTitleView;
    private View gemsTitleView;

    @UiThread
    public DialogShop_ViewBinding(DialogShop target) {
        // Lookups start from the dialog window's decor view, so the dialog's layout must already
        // be in that window or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogShop_ViewBinding(final DialogShop target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this id and is used in the
        // error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.dialog_buy_hints_label, "field 'mHintsTitle' and method 'onHintsClick'");
        target.mHintsTitle = Utils.castView(view, R.id.dialog_buy_hints_label, "field 'mHintsTitle'", TextView.class);
        hintsTitleView = view;
        // The debounced listener drops a click that arrives before the previous click has been
        // handled, so a quick double tap calls onHintsClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHintsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_buy_gems_label, "field 'mGemsTitle' and method 'onGemsClick'");
        target.mGemsTitle = Utils.castView(view, R.id.dialog_buy_gems_label, "field 'mGemsTitle'", TextView.class);
        gemsTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGemsClick();
            }
        });

        // These views only fill fields and get no listeners, so none of them is kept for unbind.
        target.mGemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_shop_gems_recycler_view, "field 'mGemsRecyclerView'", RecyclerView.class);
        target.mHintsRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_shop_hint_recycler_view, "field 'mHintsRecyclerView'", RecyclerView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.shop_root, "field 'mRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogShop target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before anything else makes a second unbind reach the exception above
        // instead of touching cleared views.
        this.target = null;

        target.mHintsTitle = null;
        target.mGemsTitle = null;
        target.mGemsRecyclerView = null;
        target.mHintsRecyclerView = null;
        target.mRoot = null;

        // The listeners are removed through the saved view references because the target's fields
        // are already null at this point.
        hintsTitleView.setOnClickListener(null);
        hintsTitleView = null;
        gemsTitleView.setOnClickListener(null);
        gemsTitleView = null;
    }
}
