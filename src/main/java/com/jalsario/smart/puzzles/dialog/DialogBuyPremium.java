/*
 * Shows the dialog_buy_premium layout with a price label and a buy button. Its view binding routes
 * buy clicks to onBuyClick, which forwards them to onBuyListener with a null view, so that
 * listener must not use its argument.
 */
package com.jalsario.smart.puzzles.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;

public class DialogBuyPremium extends DialogBase {

    @BindView(R.id.premiumPrice)
    TextView premiumPrice;

    private View.OnClickListener onBuyListener;

    @OnClick(R.id.buyBtn)
    void onBuyClick() {
        onBuyListener.onClick(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_premium;
    }

    protected DialogBuyPremium() {
        super(null);
    }

}
