// Stand-in for ViewAnimator's AnimationBuilder (com.github.florent37:viewanimator): no registry
// serves the library; collects one group of views' animators. Timing settings and listeners
// belong to the shared ViewAnimator, so they apply to every builder made with andAnimate().
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one animator per non-null view for each property call; its duration, interpolator, repeat
 * and listener setters write to the shared ViewAnimator, so the last call made on any builder wins
 * for all of them.
 */
public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    final List<Animator> animators = new ArrayList<>();

    AnimationBuilder(ViewAnimator viewAnimator, View[] views) {
        this.viewAnimator = viewAnimator;
        this.views = views == null ? new View[0] : views;
    }

    public AnimationBuilder andAnimate(View... views) {
        return viewAnimator.addBuilder(views);
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        viewAnimator.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder repeatMode(int repeatMode) {
        viewAnimator.repeatMode = repeatMode;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        viewAnimator.startListener = startListener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        viewAnimator.stopListener = stopListener;
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public AnimationBuilder custom(final AnimationListener.Update update, float... values) {
        for (final View view : views) {
            if (view == null) {
                continue;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(values);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    update.update(view, (Float) animation.getAnimatedValue());
                }
            });
            animators.add(animator);
        }
        return this;
    }

    public AnimationBuilder translationX(float... values) {
        return property(View.TRANSLATION_X, values);
    }

    public AnimationBuilder translationY(float... values) {
        return property(View.TRANSLATION_Y, values);
    }

    public AnimationBuilder scale(float... values) {
        property(View.SCALE_X, values);
        return property(View.SCALE_Y, values);
    }

    public AnimationBuilder rotation(float... values) {
        return property(View.ROTATION, values);
    }

    public AnimationBuilder fadeIn() {
        return property(View.ALPHA, 0f, 1f);
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }

    private AnimationBuilder property(Property<View, Float> property, float... values) {
        for (View view : views) {
            if (view != null) {
                animators.add(ObjectAnimator.ofFloat(view, property, values));
            }
        }
        return this;
    }
}
