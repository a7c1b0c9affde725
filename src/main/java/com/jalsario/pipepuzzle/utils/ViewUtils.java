/*
 * Creates image overlays placed inside a game cell, a hole and a fastening nut, each rotated to
 * the cell's angle, tagged and faded in over 500 ms. Also fades out and detaches a view, and
 * builds an unattached tutorial hand image.
 */
package com.jalsario.pipepuzzle.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener;
import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.model.GameCell;

public class ViewUtils {
    private static final String ANIMATED_ELEMENT = "animated_element";

    public static void addHole(Context context, GameCell item) {
        ImageView hole = new ImageView(context);
        hole.setScaleType(ImageView.ScaleType.FIT_CENTER);
        hole.setImageResource(R.drawable.level_hole);
        // Setting the rotation to the cell's angle keeps the overlay turned the same way as the
        // cell.
        hole.setRotation(item.getAngle());
        // The tag lets later code find this overlay among the cell container's children.
        hole.setTag("hole_element");
        item.getCellImage().addView(hole);
        AnimationUtils.animateFadeIn(hole, 500L);
    }

    public static void addFastening(Context context, GameCell item) {
        ImageView fastening = new ImageView(context);
        fastening.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Cell types other than corner, three-way and direct get resource id 0 from
        // getFasteningImage.
        fastening.setImageResource(GameImages.getFasteningImage(item.getCellType()));
        fastening.setRotation(item.getAngle());
        fastening.setTag("fastening_element");
        item.getCellImage().addView(fastening);
        AnimationUtils.animateFadeIn(fastening, 500L);
    }

    public static void removeFastening(final ViewGroup container, final View view) {
        // The view is removed from the container only when the fade-out stops, so it stays
        // attached for the whole 500 ms.
        AnimationUtils.animateFadeOut(view, 500L, new AnimationListener.Stop() {
            @Override
            public void onStop() {
                container.removeView(view);
            }
        });
    }

    /**
     * The returned view has no parent; the caller must add it to a layout.
     */
    public static ImageView getTutorialHand(Context context) {
        ImageView tutorialHand = new ImageView(context);
        tutorialHand.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tutorialHand.setImageResource(R.drawable.hand_tutorial);
        return tutorialHand;
    }
}
