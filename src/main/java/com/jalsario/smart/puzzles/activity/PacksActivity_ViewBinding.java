/*
 * ButterKnife binding for PacksActivity. The constructor looks up each bound view in the source
 * layout, casts it into the activity's fields and attaches debouncing click listeners that call
 * the activity's handlers; unbind reverses all of it. The hints count, bulb and hint button all
 * route to onShopClick, the loading overlay to its empty handler, and the settings button to
 * onSettingsClick without a field.
 */
package com.jalsario.smart.puzzles.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class PacksActivity_ViewBinding implements Unbinder {
    private PacksActivity target;

    /**
     * Views that hold listeners, kept so unbind can detach them.
     */
    private View hintsView;
    private View bulbView;
    private View shopView;
    private View loadingView;
    private View settingsView;

    /**
     * Each lookup is required, so a layout lacking any of these ids fails here rather than later
     * with a null field.
     */
    public PacksActivity_ViewBinding(final PacksActivity target, View source) {
        this.target = target;

        View view;
        target.root = Utils.findRequiredViewAsType(source, R.id.packsRoot, "field 'root'", ViewGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.packsRecyclerView, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click listener, so the view is fetched once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.hintsCount, "field 'hintCount' and method 'onShopClick'");
        target.hintCount = Utils.castView(view, R.id.hintsCount, "field 'hintCount'", TextView.class);
        hintsView = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
        // the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShopClick();
            }
        });
        target.gemsCount = Utils.findRequiredViewAsType(source, R.id.gemsCount, "field 'gemsCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bulb, "field 'bulb' and method 'onShopClick'");
        target.bulb = Utils.castView(view, R.id.bulb, "field 'bulb'", ImageView.class);
        bulbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShopClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.hintBtn, "field 'shopBtn' and method 'onShopClick'");
        target.shopBtn = Utils.castView(view, R.id.hintBtn, "field 'shopBtn'", ImageView.class);
        shopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShopClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.loadingRoot, "field 'loadingRoot' and method 'onLoadingClick'");
        target.loadingRoot = Utils.castView(view, R.id.loadingRoot, "field 'loadingRoot'", ViewGroup.class);
        loadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoadingClick();
            }
        });
        // The settings button has no field, only a click binding.
        view = Utils.findRequiredView(source, R.id.settingsBtn, "method 'onSettingsClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since target is cleared on the first call.
        final PacksActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.recyclerView = null;
        target.hintCount = null;
        target.gemsCount = null;
        target.bulb = null;
        target.shopBtn = null;
        target.loadingRoot = null;

        // Detaching the listeners drops their references to the activity.
        hintsView.setOnClickListener(null);
        hintsView = null;
        bulbView.setOnClickListener(null);
        bulbView = null;
        shopView.setOnClickListener(null);
        shopView = null;
        loadingView.setOnClickListener(null);
        loadingView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
