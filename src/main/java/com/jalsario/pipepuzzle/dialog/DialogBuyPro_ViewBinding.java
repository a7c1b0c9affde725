/*
 * Binds DialogBuyPro's title and buy button from a root view and routes debounced taps on the
 * button to onBuyClick; unbind clears both fields and the listener and throws if called twice.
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

public class DialogBuyPro_ViewBinding implements Unbinder {
    private DialogBuyPro target;

    private View view2131230786;

    @UiThread
    public DialogBuyPro_ViewBinding(DialogBuyPro target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogBuyPro_ViewBinding(final DialogBuyPro target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_buy_pro_label, "field 'mTitle'", TextView.class);
        // The button is both a field and a click target, so it is fetched once as a View and then
        // cast, which throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.dialog_buy_pro_button, "field 'mBuyBtn' and method 'onBuyClick'");
        target.mBuyBtn = Utils.castView(view, R.id.dialog_buy_pro_button, "field 'mBuyBtn'", TextView.class);
        view2131230786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogBuyPro target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBuyBtn = null;

        // Removing the listener drops the reference to the dialog held through the captured
        // target.
        view2131230786.setOnClickListener(null);
        view2131230786 = null;
    }
}
