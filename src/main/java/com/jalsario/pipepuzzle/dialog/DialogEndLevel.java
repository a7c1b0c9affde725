/*
 * Full-screen, dimmed, non-cancelable result dialog shown after a level. The constructor fills the
 * level label, picks the message, its color and the next button's text from the star count, and
 * then schedules animateStars. After a delay, up to three animated stars fly onto their slots one
 * after another, each followed by a short bounce and a star sound. The home and next containers
 * call their listener and then dismiss the dialog.
 */
package com.jalsario.pipepuzzle.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.utils.SoundUtils;

public class DialogEndLevel extends AppCompatDialog {

    /**
     * Start of the star animation; animateStars reads the positions with getX and getY when this
     * delay ends, not during construction.
     */
    private static final long ANIMATION_DELAY = 500L;
    /**
     * Each star's flight time and also the gap between stars: star 2 starts 300 ms after star 1,
     * and star 3 starts 600 ms after star 1.
     */
    private static final int TRANSLATION_DURATION = 300;
    /**
     * Bounce played after each flight, so with three stars the last one settles at 600 + 300 + 200
     * = 1100 ms after the animation starts.
     */
    private static final int SHAKE_DURATION = 200;

    @BindView(R.id.dialog_end_level_label)
    TextView mLevelLabel;
    @BindView(R.id.dialog_end_level_message)
    TextView mMessage;
    @BindView(R.id.dialog_end_level_home_label)
    TextView mHomeBtnLabel;
    @BindView(R.id.dialog_end_level_next_label)
    TextView mNextBtnLabel;

    @BindView(R.id.dialog_end_level_star_1)
    ImageView mStar1;
    @BindView(R.id.dialog_end_level_star_2)
    ImageView mStar2;
    @BindView(R.id.dialog_end_level_star_3)
    ImageView mStar3;

    @BindView(R.id.dialog_end_level_anim_star_1)
    ImageView mAnimStar1;
    @BindView(R.id.dialog_end_level_anim_star_2)
    ImageView mAnimStar2;
    @BindView(R.id.dialog_end_level_anim_star_3)
    ImageView mAnimStar3;

    private final View.OnClickListener mHomeListener;
    private final View.OnClickListener mNextListener;
    private final int mPack;

    public DialogEndLevel(Context context, int levelNumber, int stars, int pack, View.OnClickListener homeListener, View.OnClickListener nextListener) {
        super(context, R.style.AppTheme_Dialog);
        this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_end_level);
        ButterKnife.bind(this);

        this.getWindow().getAttributes().dimAmount = 0.6f;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
        // Back presses and outside taps are ignored, so only the home and next containers close
        // the dialog.
        setCancelable(false);

        // The level number fills the format's placeholder, e.g. levelNumber 5 puts 5 into the
        // label text.
        mLevelLabel.setText(String.format(context.getString(R.string.game_level_label), levelNumber));
        mHomeBtnLabel.setText(context.getString(R.string.home_button_text));

        mPack = pack;
        mHomeListener = homeListener;
        mNextListener = nextListener;

        // Zero stars means the level failed: the failed color and message are shown and the next
        // button reads as replay, though a tap still goes to nextListener.
        if (stars == 0) {
            mMessage.setTextColor(ContextCompat.getColor(context, R.color.dialog_end_level_message_text_color_failed));
            mMessage.setText(context.getString(R.string.dialog_message_failed));
            mNextBtnLabel.setText(context.getString(R.string.replay_button_text));
        } else {
            mMessage.setTextColor(ContextCompat.getColor(context, R.color.dialog_end_level_message_text_color_completed));
            mNextBtnLabel.setText(context.getString(R.string.next_button_text));

            // Only 1 to 3 pick a message. Any other positive count keeps the layout's text and
            // still animates all three stars, and a negative count shows the completed color with
            // no animation.
            if (stars == 1) {
                mMessage.setText(getContext().getString(R.string.win_message1));
            } else if (stars == 2) {
                mMessage.setText(getContext().getString(R.string.win_message2));
            } else if (stars == 3) {
                mMessage.setText(getContext().getString(R.string.win_message_3));
            }
        }

        // The captured stars value is used once the delay ends; posting on a view runs the
        // callback on the main thread.
        mAnimStar1.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateStars(stars);
            }
        }, ANIMATION_DELAY);

    }

    /**
     * The nested checks make the count cumulative: stars = 2 animates stars 1 and 2 only. Each
     * translation is the slot position minus the animated star's position, e.g. a slot at x 240
     * and a star at x 90 give translationX 150.
     */
    private void animateStars(int stars) {
        if (stars > 0) {
            ViewAnimator.animate(mAnimStar1)
                    .translationX(mStar1.getX() - mAnimStar1.getX())
                    .translationY(mStar1.getY() - mAnimStar1.getY())
                    .duration(TRANSLATION_DURATION)
                    .thenAnimate(mAnimStar1)
                    .scale(1f, 1.2f, 1f, 1.1f, 1f)
                    .duration(SHAKE_DURATION)
                    .start();
            // Star 1's sound plays right away. Stars 2 and 3 get theirs through postDelayed at the
            // same offsets as their startDelay, so each sound marks the start of its star's
            // flight.
            SoundUtils.playSound(getContext(), SoundUtils.SOUND.STAR);

            if (stars > 1) {
                ViewAnimator.animate(mAnimStar2)
                        .translationX(mStar2.getX() - mAnimStar2.getX())
                        .translationY(mStar2.getY() - mAnimStar2.getY())
                        .startDelay(TRANSLATION_DURATION)
                        .duration(TRANSLATION_DURATION)
                        .thenAnimate(mAnimStar2)
                        .scale(1f, 1.2f, 1f, 1.1f, 1f)
                        .duration(SHAKE_DURATION)
                        .start();
                mStar2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoundUtils.playSound(getContext(), SoundUtils.SOUND.STAR);
                    }
                }, TRANSLATION_DURATION);

                if (stars > 2) {
                    ViewAnimator.animate(mAnimStar3)
                            .translationX(mStar3.getX() - mAnimStar3.getX())
                            .translationY(mStar3.getY() - mAnimStar3.getY())
                            .startDelay(2 * TRANSLATION_DURATION)
                            .duration(TRANSLATION_DURATION)
                            .thenAnimate(mAnimStar3)
                            .scale(1f, 1.2f, 1f, 1.1f, 1f)
                            .duration(SHAKE_DURATION)
                            .start();
                    mStar3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SoundUtils.playSound(getContext(), SoundUtils.SOUND.STAR);
                        }
                    }, TRANSLATION_DURATION * 2);
                }
            }
        }
    }

    @OnClick(R.id.dialog_end_level_home_container)
    void onHomeClick() {
        // The listener runs before dismiss and receives a null view.
        mHomeListener.onClick(null);
        dismiss();
    }

    @OnClick(R.id.dialog_end_level_next_container)
    void onNextClick() {
        mNextListener.onClick(null);
        dismiss();
    }
}
