/*
 * Connects a ShopAdapter.ViewHolder to its shop row layout: the constructor finds the icon, hint
 * count, price, two stickers and the video button group by id and stores them on the holder, and
 * unbind sets them back to null.
 */
package com.jalsario.smart.puzzles.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class ShopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShopAdapter.ViewHolder target;

    public ShopAdapter$ViewHolder_ViewBinding(ShopAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a row layout lacking one of these ids fails as soon as the
        // binding is made, naming the quoted field in the error.
        target.tipIcon = Utils.findRequiredViewAsType(source, R.id.tipIcon, "field 'tipIcon'", ImageView.class);
        target.hintsText = Utils.findRequiredViewAsType(source, R.id.hintsText, "field 'hintsText'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.sticker = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'sticker'", TextView.class);
        target.sticker2 = Utils.findRequiredViewAsType(source, R.id.sticker2, "field 'sticker2'", TextView.class);
        target.watchVideo = Utils.findRequiredViewAsType(source, R.id.watchVideo, "field 'watchVideo'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes any later unbind return at once.
        ShopAdapter.ViewHolder target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.tipIcon = null;
        target.hintsText = null;
        target.price = null;
        target.sticker = null;
        target.sticker2 = null;
        target.watchVideo = null;
    }
}
