/*
 * Full-screen, dimmed dialog offering the pro purchase at a caller-supplied price string, which is
 * formatted into the button text; the title uses a bold Roboto font and the button the Haymaker
 * font. A tap on the button goes to the buy listener with a null view and does not dismiss the
 * dialog. Unlike the other dialogs here, it does not call setCancelable(false).
 */
package com.jalsario.pipepuzzle.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;

public class DialogBuyPro extends AppCompatDialog {

    @BindView(R.id.dialog_buy_pro_label)
    TextView mTitle;
    @BindView(R.id.dialog_buy_pro_button)
    TextView mBuyBtn;
    private final View.OnClickListener mBuyListener;

    public DialogBuyPro(Context context, View.OnClickListener buyListener, String price) {
        super(context, R.style.AppTheme_Dialog);
        this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dialog_buy_pro);

        ButterKnife.bind(this);

        mBuyListener = buyListener;

        this.getWindow().getAttributes().dimAmount = 0.6f;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);

        Typeface robotoFont = ResourcesCompat.getFont(getContext(), R.font.roboto_bold);
        Typeface haymakerFont = ResourcesCompat.getFont(getContext(), R.font.haymaker_regular);

        mTitle.setTypeface(robotoFont);
        mBuyBtn.setTypeface(haymakerFont);
        // The resource string is the format and price its only argument, so the price appears
        // wherever the format places it; a format with no placeholder shows no price.
        mBuyBtn.setText(String.format(getContext().getString(R.string.dialog_buy_pro_button_text), price));
    }

    @OnClick(R.id.dialog_buy_pro_button)
    void onBuyClick() {
        mBuyListener.onClick(null);
    }
}
