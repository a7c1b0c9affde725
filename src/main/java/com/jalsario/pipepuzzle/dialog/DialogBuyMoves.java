/*
 * Full-screen, dimmed, non-cancelable dialog that offers a bundle of MOVES_COUNT moves for
 * MOVES_PRICE. The constructor inflates the layout, binds the views and writes both numbers into
 * their labels. Taps go to the two caller-supplied listeners: buying leaves the dialog open, while
 * closing calls the listener and then dismisses.
 */
package com.jalsario.pipepuzzle.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;

public class DialogBuyMoves extends AppCompatDialog {
    /**
     * Both constants only appear in labels here; the dialog itself changes no move count or
     * currency.
     */
    public static final int MOVES_COUNT = 20;
    public static final int MOVES_PRICE = 15;

    @BindView(R.id.dialog_buy_moves_label)
    TextView mTitle;
    @BindView(R.id.dialog_buy_label)
    TextView mBuyLabel;
    @BindView(R.id.dialog_moves_label)
    TextView mMovesLabel;
    @BindView(R.id.dialog_count_label)
    TextView mCountLabel;

    @BindView(R.id.dialog_price_label)
    TextView mPriceLabel;

    private View.OnClickListener mBuyListener;
    private View.OnClickListener mCloseListener;


    public DialogBuyMoves(Context context, View.OnClickListener buyListener, View.OnClickListener closeListener) {
        super(context, R.style.AppTheme);
        this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_buy_moves);
        // Must follow setContentView, since binding looks the views up in the window; without it
        // the setText calls below would hit null fields.
        ButterKnife.bind(this);

        this.getWindow().getAttributes().dimAmount = 0.6f;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        // Back presses and outside taps are ignored, so only the close button closes the dialog.
        setCancelable(false);

        mBuyListener = buyListener;
        mCloseListener = closeListener;

        mCountLabel.setText(String.valueOf(MOVES_COUNT));
        mPriceLabel.setText(String.valueOf(MOVES_PRICE));
    }

    @OnClick(R.id.dialog_buy_moves_container)
    void onBuyClick() {
        // A null view is passed, so the listener cannot use its argument; the dialog stays open
        // and any dismiss is left to the listener.
        mBuyListener.onClick(null);
    }

    @OnClick(R.id.dialog_buy_moves_close)
    void onCloseClick() {
        mCloseListener.onClick(null);
        dismiss();
    }
}
