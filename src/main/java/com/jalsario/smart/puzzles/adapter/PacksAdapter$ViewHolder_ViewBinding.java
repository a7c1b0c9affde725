/*
 * Attaches a PacksAdapter.ViewHolder to its pack row layout: the constructor finds the background
 * image, name, level count, star count, progress bar and the two lock views by id and stores them
 * on the holder, and unbind clears them again.
 */
package com.jalsario.smart.puzzles.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class PacksAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PacksAdapter.ViewHolder target;

    public PacksAdapter$ViewHolder_ViewBinding(PacksAdapter.ViewHolder target, View source) {
        this.target = target;

        target.background = Utils.findRequiredViewAsType(source, R.id.packBackground, "field 'background'", ImageView.class);
        target.packName = Utils.findRequiredViewAsType(source, R.id.packName, "field 'packName'", TextView.class);
        target.totalLevels = Utils.findRequiredViewAsType(source, R.id.packTotalLevels, "field 'totalLevels'", TextView.class);
        target.currentStars = Utils.findRequiredViewAsType(source, R.id.packcurrentStars, "field 'currentStars'", TextView.class);
        target.currentProgress = Utils.findRequiredViewAsType(source, R.id.packProgress, "field 'currentProgress'", ProgressBar.class);
        // The two lock views are fetched as plain View, so unlike the typed lookups above no type
        // is checked for them.
        target.lockedForeground = Utils.findRequiredView(source, R.id.lockedForeground, "field 'lockedForeground'");
        target.gameLock = Utils.findRequiredView(source, R.id.packLock, "field 'gameLock'");
    }

    @Override
    public void unbind() {
        // Drops its own target reference first, so repeated unbind calls return early and leave
        // nothing to clear.
        PacksAdapter.ViewHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.background = null;
        target.packName = null;
        target.totalLevels = null;
        target.currentStars = null;
        target.currentProgress = null;
        target.lockedForeground = null;
        target.gameLock = null;
    }
}
