/*
 * Builds an ImageView that shows the tutorial hand drawable, scaled with FIT_CENTER so it fits
 * inside the bounds the caller gives it without cropping.
 */
package com.jalsario.smart.puzzles.utils;

import android.content.Context;
import android.widget.ImageView;

import com.jalsario.pipepuzzle.R;

public class TutorialHand {

    public static ImageView createHandTutorial(Context context) {

        ImageView handTutorialImage = new ImageView(context);
        handTutorialImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        handTutorialImage.setImageResource(R.drawable.hand_tutorial);
        return handTutorialImage;
    }
}
