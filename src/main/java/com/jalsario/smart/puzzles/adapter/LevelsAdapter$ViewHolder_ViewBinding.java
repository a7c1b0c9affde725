/*
 * Wires a LevelsAdapter.ViewHolder to its item layout: the constructor looks up the card, the
 * level number text and the play button by id in the given view and stores them on the holder, and
 * unbind later clears them.
 */
package com.jalsario.smart.puzzles.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class LevelsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LevelsAdapter.ViewHolder target;

    public LevelsAdapter$ViewHolder_ViewBinding(LevelsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
        target.levelNumber = Utils.findRequiredViewAsType(source, R.id.levelNumber, "field 'levelNumber'", TextView.class);
        target.playBtn = Utils.findRequiredViewAsType(source, R.id.playLevelBtn, "field 'playBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clears its own reference before nulling the holder's fields, so a second unbind finds
        // null and returns at once.
        LevelsAdapter.ViewHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.root = null;
        target.levelNumber = null;
        target.playBtn = null;
    }
}
