/*
 * Binds PipesGameActivity's five views from the inflated layout, after the base class has bound
 * its own.
 */
package com.jalsario.smart.puzzles.game.pipes;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.activity.BaseGameActivity_ViewBinding;

public class PipesGameActivity_ViewBinding extends BaseGameActivity_ViewBinding {
    private PipesGameActivity target;


    public PipesGameActivity_ViewBinding(PipesGameActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required: Butter Knife throws if the id is missing or, for a typed
        // lookup, if the view has another type.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.play_container, "field 'mContainer'", ConstraintLayout.class);
        target.tempGameView = Utils.findRequiredViewAsType(source, R.id.playFieldView, "field 'tempGameView'", FrameLayout.class);
        target.movesBackground = Utils.findRequiredView(source, R.id.movesBackground, "field 'movesBackground'");
        target.movesCount = Utils.findRequiredViewAsType(source, R.id.movesCount, "field 'movesCount'", TextView.class);
        target.movesLabel = Utils.findRequiredViewAsType(source, R.id.movesLabel, "field 'movesLabel'", TextView.class);
    }
}
