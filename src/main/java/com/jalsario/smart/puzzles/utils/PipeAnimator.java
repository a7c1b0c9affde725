/*
 * Drives the pipe board's animations on the view held in each cell's FrameLayout. They are a quick
 * quarter-turn when a pipe is rotated, a turn plus a colour fade when a cell moves between correct
 * and not correct, and a row-by-row water fill at the end. The flooded flag on PipeCellView links
 * these animations: startWave sets it on every pipe, and animateRotateAndTint does nothing for a
 * flooded pipe.
 */
package com.jalsario.smart.puzzles.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.game.pipes.view.PipeCellView;
import com.jalsario.smart.puzzles.model.pipes.GameCell;

import java.util.ArrayList;
import java.util.List;

public class PipeAnimator {

    /**
     * The cell's angle must already hold the new value: the view turns over 150 ms from 90 degrees
     * before that angle to the angle itself. The end listener sets the view to the cell's exact
     * angle and then runs the callback if there is one.
     */
    public static void rotateCell(final FrameLayout container, final GameCell cell, final AnimationListener.Stop callback) {

        // This cast needs the first child to be a PipeCellView, while animateRotateAndTint also
        // accepts other views.
        final PipeCellView pipeView = ((PipeCellView) container.getChildAt(0));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(cell.getAngle() - 90, cell.getAngle());

        valueAnimator.setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                pipeView.setAngle((float) animation.getAnimatedValue());
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                pipeView.setAngle(cell.getAngle());

                if (callback != null) {
                    callback.onStop();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Turns the pipe from fromCell's angle to toCell's angle over 250 ms while fading the tint:
     * with correct true it goes from the no-answer colour to the correct colour, and otherwise the
     * other way. A child that is not a PipeCellView still gets the tint but no turn.
     */
    public static void animateRotateAndTint(final FrameLayout container, final GameCell toCell, final GameCell fromCell, boolean correct) {

        final View view = container.getChildAt(0);

        final PipeCellView pipeView;

        if (view instanceof PipeCellView) {
            pipeView = (PipeCellView) view;
        } else {
            pipeView = null;
        }

        // A flooded pipe is left alone, so neither the turn nor the tint runs for it.
        if (pipeView != null && pipeView.isFlooded()) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromCell.getAngle(), toCell.getAngle());

        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        if (pipeView != null) {
                            pipeView.setAngle((float) animation.getAnimatedValue());
                        }
                    }
                });

        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (pipeView != null) {
                    pipeView.setAngle(toCell.getAngle());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();

        ValueAnimator colorFade = new ValueAnimator();

        if (correct) {
            colorFade.setIntValues(ContextCompat.getColor(App.getInstance(), R.color.no_answer), ContextCompat.getColor(App.getInstance(), R.color.correct_answer));
        } else {
            colorFade.setIntValues(ContextCompat.getColor(App.getInstance(), R.color.correct_answer), ContextCompat.getColor(App.getInstance(), R.color.no_answer));
        }
        // ArgbEvaluator blends each colour channel separately; plain int interpolation would pass
        // through unrelated colours between the two packed values.
        colorFade.setEvaluator(new ArgbEvaluator());
        colorFade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                View childAt = container.getChildAt(0);

                if (childAt != null) {
                    if (childAt instanceof PipeCellView) {
                        ((PipeCellView) childAt).setColorFilter((Integer) animator.getAnimatedValue());
                    } else if (childAt instanceof ImageView) {
                        ((ImageView) childAt).setColorFilter((Integer) animator.getAnimatedValue());
                    }
                }
            }
        });
        colorFade.setDuration(250);
        colorFade.start();
    }

    /**
     * Marks every pipe as flooded at once, which blocks later rotate animations, then fills rows
     * from rows - 2 down to 1.
     */
    public static void startWave(final List<GameCell> cells, final int rows, final AnimationListener.Stop callback) {

        // Every pipe is flooded before any row animates, so tint and turn calls during the wave
        // are ignored for all pipes, not only for rows already filled.
        for (GameCell cell : cells) {

            FrameLayout cellImage = cell.getCellImage();
            if (cellImage.getChildCount() <= 0) {
                continue;
            }
            View view = cellImage.getChildAt(0);
            if (view instanceof PipeCellView) {
                PipeCellView pipeView = (PipeCellView) view;
                pipeView.setFlooded(true);
            }
        }

        animateWaveRow(rows - 2, cells, rows, callback);
    }

    // Fills one row of pipes with water, then moves on to the row above
    private static void animateWaveRow(final int row, final List<GameCell> cells, final int rows, final AnimationListener.Stop callback) {

        // Reaching row 0 ends the wave and runs the callback once; for example, with rows 5 the
        // wave fills rows 3, 2 and 1 and then stops.
        if (row <= 0) {
            if (callback != null) {
                callback.onStop();
            }
            return;
        }

        List<PipeCellView> rowCellViews = new ArrayList<>();

        for (GameCell cell : cells) {

            FrameLayout cellImage = cell.getCellImage();
            // Only cells on this row count; fill-type cells and empty containers are skipped and
            // never get a water animation.
            if (cell.getY() != row
                    || cell.getCellType() == GameCell.CELL_TYPE_ANGLE_FILL
                    || cell.getCellType() == GameCell.CELL_TYPE_DIRECT_FILL
                    || cellImage.getChildCount() <= 0) {
                continue;
            }
            View view = cellImage.getChildAt(0);
            if (view instanceof PipeCellView) {
                PipeCellView pipeView = (PipeCellView) view;
                rowCellViews.add(pipeView);
            }
        }

        if (rowCellViews.isEmpty()) {

            // A row with nothing to fill still waits 300 ms, the same time as a filled row, so the
            // wave keeps an even pace.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    animateWaveRow(row - 1, cells, rows, callback);
                }
            }, 300);

        } else {

            // All pipes in the row are chained onto one builder, so they fill together and a
            // single onStop fires for the row.
            AnimationBuilder allAnims = ViewAnimator.animate(new View[]{null});

            for (PipeCellView view : rowCellViews) {
                view.setFlooded(true);
                // The water level is reset to 0 so each fill starts empty and rises linearly to
                // full over 300 ms.
                view.setWaterLevel(0);

                allAnims.andAnimate(view).interpolator(new LinearInterpolator()).duration(300)
                        .custom(new AnimationListener.Update() {
                            @Override
                            public void update(View view, float value) {
                                ((PipeCellView) view).setWaterLevel(value);
                            }
                        }, 0f, 1f);
            }

            // The next row starts only after this row's animations stop, which is what orders the
            // recursion.
            allAnims.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {

                    animateWaveRow(row - 1, cells, rows, callback);
                }
            });
            allAnims.start();
        }
    }

}
