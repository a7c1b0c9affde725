// Stand-in for ViewAnimator (com.github.florent37:viewanimator): no registry serves the library;
// a small working replacement that runs every builder's animators together in one AnimatorSet.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * start() plays every builder's animators at once in one AnimatorSet, with the shared repeat
 * settings on each ValueAnimator and the duration and interpolator on the set.
 */
public class ViewAnimator {

    final List<AnimationBuilder> builders = new ArrayList<>();
    /**
     * -1 leaves the set's duration unset, so each animator keeps its own (300 ms by default for
     * ValueAnimator), whereas the library starts from 3000 ms.
     */
    long duration = -1;
    Interpolator interpolator;
    int repeatCount = 0;
    int repeatMode = ValueAnimator.RESTART;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;

    private AnimatorSet animatorSet;

    public static AnimationBuilder animate(View... views) {
        ViewAnimator viewAnimator = new ViewAnimator();
        return viewAnimator.addBuilder(views);
    }

    AnimationBuilder addBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    ViewAnimator start() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.animators);
        }
        if (animators.isEmpty()) {
            // Nothing to run: report start and stop at once so chained callbacks still happen.
            if (startListener != null) {
                startListener.onStart();
            }
            if (stopListener != null) {
                stopListener.onStop();
            }
            return this;
        }
        for (Animator animator : animators) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        if (duration >= 0) {
            animatorSet.setDuration(duration);
        }
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
