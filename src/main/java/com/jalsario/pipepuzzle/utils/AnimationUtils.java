/*
 * Animates puzzle pieces and UI views, mostly through the ViewAnimator library and ValueAnimator.
 * A pipe cell is animated in layers. The GameView at child index 0 of the cell container is
 * rotated frame by frame through its rotate method. Optional overlays, found by the tags
 * "patch_element", "hole_element" and "fastening_element", rotate alongside it over the same 300
 * ms. Both pipe-rotation methods disable clicks on the container when they start, and neither
 * turns them back on. The other helpers fade, translate, tint or loop views, and most of them do
 * nothing when given a null view.
 */
package com.jalsario.pipepuzzle.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener.Stop;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.model.GameCell;
import com.jalsario.pipepuzzle.model.TutorialCircle;
import com.jalsario.pipepuzzle.ui.GameView;

public class AnimationUtils {

  private static final long PIPE_ROTATION_DURATION = 300;

  /**
   * The start angle is read from pipe, not from view, so if the two differ, view jumps to pipe's
   * rotation before turning to the cell's angle.
   */
  public static void rotate(GameCell cell, View view, GameView pipe) {
    ViewAnimator.animate(view)
        .duration(PIPE_ROTATION_DURATION)
        .rotation(pipe.getRotation(), cell.getAngle())
        .start();
  }

  /**
   * Each call turns the arrow half a turn further from wherever it currently sits. With a null
   * arrow the listener runs at once, so the caller's sequence still continues.
   */
  public static void animateArrow(View arrow, Stop listener) {
    if (arrow != null) {
      ViewAnimator.animate(arrow)
          .rotation(arrow.getRotation(), arrow.getRotation() + 180)
          .duration(800)
          .onStop(new Stop() {
            @Override
            public void onStop() {
              listener.onStop();
            }
          })
          .start();
    } else {
      listener.onStop();
    }
  }

  /**
   * Unlike animateArrow, a null handle leaves the listener uncalled.
   */
  public static void animateHandle(View handle, Stop listener) {
    if (handle != null) {
      ViewAnimator.animate(handle)
          .rotation(handle.getRotation(), handle.getRotation() + 45)
          .duration(500)
          .onStop(new Stop() {
            @Override
            public void onStop() {
              listener.onStop();
            }
          })
          .start();
    }
  }

  /**
   * Always animates a quarter turn ending at the cell's angle, so the cell must already hold its
   * new angle; for example, an angle of 180 animates from 90 to 180.
   */
  public static void animatePipeRotation(FrameLayout container, GameCell cell, Stop stopListener) {
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(cell.getAngle() - 90, cell.getAngle());
    valueAnimator.setDuration(PIPE_ROTATION_DURATION);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // The child is looked up on every frame; if index 0 is not a GameView, that frame is
        // skipped.
        View view = container.getChildAt(0);
        if (view instanceof GameView) {
          ((GameView) view).rotate((float) animation.getAnimatedValue());
        }
      }
    });

    valueAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Clicks stay disabled after the animation ends, since nothing in this class re-enables
        // them.
        container.setClickable(false);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The exact target angle is applied first and the caller is notified afterwards, so
        // stopListener runs only once the pipe rests at its final angle.
        View view = container.getChildAt(0);
        if (view instanceof GameView) {
          ((GameView) view).rotate(cell.getAngle());
        }
        stopListener.onStop();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    valueAnimator.start();

    // Overlays start right after the pipe animator with the same duration and range, so they turn
    // in step with it.
    View patch = container.findViewWithTag("patch_element");
    if (patch != null) {
      ViewAnimator.animate(patch)
          .duration(PIPE_ROTATION_DURATION)
          .rotation(cell.getAngle() - 90, cell.getAngle())
          .onStop(new Stop() {
            @Override
            public void onStop() {
              // Pins the overlay to the exact target angle once its animation stops.
              patch.setRotation(cell.getAngle());
            }
          })
          .start();
    }

    View hole = container.findViewWithTag("hole_element");
    if (hole != null) {
      ViewAnimator.animate(hole)
          .duration(PIPE_ROTATION_DURATION)
          .rotation(cell.getAngle() - 90, cell.getAngle())
          .onStop(new Stop() {
            @Override
            public void onStop() {
              hole.setRotation(cell.getAngle());
            }
          })
          .start();
    }
  }

  /**
   * Rotates straight from the cell's current angle to the correct angle, however large the
   * difference; for example, 90 to 270 sweeps 180 degrees in the same 300 ms. No completion
   * listener is called here.
   */
  public static void animatePipeHintRotation(FrameLayout container, GameCell correctAnswase, GameCell cell, boolean isSuccess) {
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(cell.getAngle(), correctAnswase.getAngle());
    valueAnimator.setDuration(PIPE_ROTATION_DURATION);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        View view = container.getChildAt(0);
        if (view instanceof GameView) {
          ((GameView) view).rotate((float) animation.getAnimatedValue());
        }
      }
    });

    valueAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        container.setClickable(false);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        View view = container.getChildAt(0);
        if (view instanceof GameView) {
          ((GameView) view).rotate(correctAnswase.getAngle());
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

    ValueAnimator anim = new ValueAnimator();

    // The container background fades from no_answer to correct_answer on success and the reverse
    // way otherwise, interpolated channel by channel by ArgbEvaluator.
    if (isSuccess) {
      anim.setIntValues(ContextCompat.getColor(App.getInstance(), R.color.no_answer),
              ContextCompat.getColor(App.getInstance(), R.color.correct_answer));
    } else {
      anim.setIntValues(ContextCompat.getColor(App.getInstance(), R.color.correct_answer),
              ContextCompat.getColor(App.getInstance(), R.color.no_answer));
    }
    anim.setEvaluator(new ArgbEvaluator());
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        container.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
      }
    });
    anim.setDuration(PIPE_ROTATION_DURATION);
    anim.start();

    View patch = container.findViewWithTag("patch_element");
    if (patch != null) {
      ViewAnimator.animate(patch)
              .duration(PIPE_ROTATION_DURATION)
              .rotation(cell.getAngle(), correctAnswase.getAngle())
              .onStop(new Stop() {
                @Override
                public void onStop() {
                  patch.setRotation(correctAnswase.getAngle());
                }
              })
              .start();
    }

    View hole = container.findViewWithTag("hole_element");
    if (hole != null) {
      ViewAnimator.animate(hole)
              .duration(PIPE_ROTATION_DURATION)
              .rotation(cell.getAngle(), correctAnswase.getAngle())
              .onStop(new Stop() {
                @Override
                public void onStop() {
                  hole.setRotation(correctAnswase.getAngle());
                }
              })
              .start();
    }

    // Only the hint rotation also turns the fastening overlay.
    View wrench = container.findViewWithTag("fastening_element");
    if (wrench != null) {
      ViewAnimator.animate(wrench)
              .duration(PIPE_ROTATION_DURATION)
              .rotation(cell.getAngle(), correctAnswase.getAngle())
              .onStop(new Stop() {
                @Override
                public void onStop() {
                  wrench.setRotation(correctAnswase.getAngle());
                }
              })
              .start();
    }
  }

  /**
   * Moves the view's vertical translation from firstStep to secondStep pixels.
   */
  public static void animateTranslation(View view, long duration, float firstStep, float secondStep) {
    if (view != null) {
      ViewAnimator.animate(view)
              .duration(duration)
              .translationY(firstStep, secondStep)
              .start();
    }
  }

  /**
   * With a null view, stopListener is never called.
   */
  public static void animateFadeOut(View view, long duration, final Stop stopListener) {
    if (view != null) {
      ViewAnimator.animate(view)
              .duration(duration)
              .fadeOut()
              .onStop(stopListener)
              .start();
    }
  }

  public static void animateFadeIn(final ImageView view, long duration) {
    if (view != null) {
      ViewAnimator.animate(view)
              .duration(duration)
              .fadeIn()
              .start();
    }
  }

  /**
   * prevColor and newColor are colour resource ids resolved through context, not colour values;
   * each animated colour is applied as the image's colour filter.
   */
  public static void animatePulse(final Context context, final ImageView view, int prevColor, int newColor) {
    if (view != null) {
      ValueAnimator anim = new ValueAnimator();
      anim.setIntValues(ContextCompat.getColor(context, prevColor), ContextCompat.getColor(context, newColor));
      anim.setEvaluator(new ArgbEvaluator());
      anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          view.setColorFilter((Integer) valueAnimator.getAnimatedValue());
        }
      });
      anim.setDuration(300);
      anim.start();
    }
  }

  /**
   * Loops forever, jumping back to the menu circle each cycle; the 100 px subtracted from x places
   * the hand to the left of both circle centres.
   */
  public static void animateTutorialHand(ImageView hand, TutorialCircle menuCircle, TutorialCircle pipeCircle) {
    if (hand != null) {
      ViewAnimator
              .animate(hand)
              .interpolator(new AccelerateDecelerateInterpolator())
              .duration(2000)
              .translationX(menuCircle.getX() - 100, pipeCircle.getX() - 100)
              .translationY(menuCircle.getY(), pipeCircle.getY())
              .repeatMode(ValueAnimator.RESTART)
              .repeatCount(ValueAnimator.INFINITE)
              .start();
    }
  }

  /**
   * Scrolls two strips to the right in a seamless loop. At progress p the first strip sits at p
   * times its width and the second sits one width to its left; with width 400 and p 0.5 they are
   * at 200 and -200. Only waterBgOne's width is read.
   */
  public static ValueAnimator animateBottomWater(final View waterBgOne, final View waterBgTwo, long duration) {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(duration);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float position = (float) animation.getAnimatedValue();

        float wHeightSpeed1 = position * waterBgOne.getWidth();
        waterBgOne.setTranslationX(wHeightSpeed1);
        waterBgTwo.setTranslationX(wHeightSpeed1 - waterBgOne.getWidth());
      }
    });
    animator.start();
    // The animator repeats forever until it is cancelled through this returned reference.
    return animator;
  }
}
