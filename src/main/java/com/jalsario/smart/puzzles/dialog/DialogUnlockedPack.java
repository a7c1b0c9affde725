/*
 * A DialogBase whose play button and close button both just dismiss it; its content comes from the
 * dialog_unlocked_pack layout.
 */
package com.jalsario.smart.puzzles.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;

public class DialogUnlockedPack extends DialogBase {

    public DialogUnlockedPack(Context context) {
        super(context);
    }

    @OnClick(R.id.playGameBtn)
    void onUnlockClick() {
        dismiss();
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        dismiss();
    }

    @Override
    protected int getLayoutId() { return R.layout.dialog_unlocked_pack; }

}
