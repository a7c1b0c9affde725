/*
 * Connects the two buttons of a DialogUnlockedPack layout to the dialog's click methods, and lets
 * those links be removed again through unbind.
 */
package com.jalsario.smart.puzzles.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogUnlockedPack_ViewBinding implements Unbinder {
    private DialogUnlockedPack target;

    private View playGameBtnView;
    private View closeView;

    /**
     * Each view is required: a missing id makes the lookup fail, and the description string names
     * the method it was needed for. The debouncing listener drops a click that lands right after
     * another one.
     */
    public DialogUnlockedPack_ViewBinding(final DialogUnlockedPack target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.playGameBtn, "method 'onUnlockClick'");
        playGameBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnlockClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    /**
     * Removes both click listeners and drops every held reference. A second call finds target null
     * and throws, so unbind may run only once.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        playGameBtnView.setOnClickListener(null);
        playGameBtnView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        target = null;
    }
}
