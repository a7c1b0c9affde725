/*
 * Connects DialogBuyMoves to its layout. The constructor finds each required view under a root
 * view, stores it in the dialog's package-private fields and attaches debouncing click listeners
 * that call onBuyClick and onCloseClick. unbind undoes this once, nulling the fields and detaching
 * the listeners.
 */
package com.jalsario.pipepuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogBuyMoves_ViewBinding implements Unbinder {
    private DialogBuyMoves target;

    private View view2131230783;
    private View view2131230782;

    @UiThread
    public DialogBuyMoves_ViewBinding(DialogBuyMoves target) {
        // Uses the window's decor view as the search root, so the views are found only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogBuyMoves_ViewBinding(final DialogBuyMoves target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not a TextView, naming the field in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_buy_moves_label, "field 'mTitle'", TextView.class);
        target.mBuyLabel = Utils.findRequiredViewAsType(source, R.id.dialog_buy_label, "field 'mBuyLabel'", TextView.class);
        target.mMovesLabel = Utils.findRequiredViewAsType(source, R.id.dialog_moves_label, "field 'mMovesLabel'", TextView.class);
        target.mCountLabel = Utils.findRequiredViewAsType(source, R.id.dialog_count_label, "field 'mCountLabel'", TextView.class);
        target.mPriceLabel = Utils.findRequiredViewAsType(source, R.id.dialog_price_label, "field 'mPriceLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dialog_buy_moves_container, "method 'onBuyClick'");
        view2131230783 = view;
        // The debouncing listener ignores further taps until it re-enables on a later main-thread
        // pass, so a fast double tap on buy calls onBuyClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_buy_moves_close, "method 'onCloseClick'");
        view2131230782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogBuyMoves target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBuyLabel = null;
        target.mMovesLabel = null;
        target.mCountLabel = null;
        target.mPriceLabel = null;

        // Detaching the listeners drops the anonymous classes that still reference the dialog
        // through the captured target.
        view2131230783.setOnClickListener(null);
        view2131230783 = null;
        view2131230782.setOnClickListener(null);
        view2131230782 = null;
    }
}
