/*
 * Finds every view that DialogWin declares with @BindView in the inflated layout and assigns it
 * straight to the dialog's fields. It then wires four clickable views (play, loading overlay, gift
 * button and casino image) to the dialog's handler methods. The constructor must run before
 * DialogWin touches any of those fields, and unbind later detaches the listeners again.
 */
package com.jalsario.smart.puzzles.dialog;

import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogWin_ViewBinding implements Unbinder {
	private DialogWin target;

	private View giftGetBtnView;
	private View playView;
	private View loadingRootView;
	private View casinoImageView;

	/**
	 * Every lookup is required: a missing id or a view of the wrong type fails here, and the
	 * description string names the field or method that needed it.
	 */
	public DialogWin_ViewBinding(final DialogWin target, View source) {
		this.target = target;

		View view;
		target.message = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'message'", TextView.class);
		target.levelNumber = Utils.findRequiredViewAsType(source, R.id.levelNumberText, "field 'levelNumber'", TextView.class);
		target.gemsCount = Utils.findRequiredViewAsType(source, R.id.gemsCount, "field 'gemsCount'", TextView.class);
		target.progress = Utils.findRequiredViewAsType(source, R.id.levelProgress, "field 'progress'", ProgressBar.class);
		target.diamond = Utils.findRequiredViewAsType(source, R.id.diamond, "field 'diamond'", ImageView.class);
		// A view that is both a field and a click target is found once, cast to the field type,
		// and also kept here so unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onPlayClick'");
		target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
		playView = view;
		// The debouncing listener drops a click that follows too closely on another, so a quick
		// double tap does not run a handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPlayClick();
			}
		});
		target.frame = Utils.findRequiredViewAsType(source, R.id.levelFrame, "field 'frame'", ImageView.class);
		target.levelElements = Utils.findRequiredViewAsType(source, R.id.levelElements, "field 'levelElements'", Group.class);
		target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);
		target.giftDiamondsCount = Utils.findRequiredViewAsType(source, R.id.giftDiamondsCount, "field 'giftDiamondsCount'", TextView.class);
		target.giftElements = Utils.findRequiredViewAsType(source, R.id.giftElements, "field 'giftElements'", Group.class);
		target.premiumElements = Utils.findRequiredViewAsType(source, R.id.premiumElements, "field 'premiumElements'", Group.class);
		// The overlay gets a listener too, which is what makes it absorb taps while it is visible.
		view = Utils.findRequiredView(source, R.id.loadingRoot, "field 'loadingRoot' and method 'onLoadingRootClick'");
		target.loadingRoot = Utils.castView(view, R.id.loadingRoot, "field 'loadingRoot'", ViewGroup.class);
		loadingRootView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLoadingRootClick();
			}
		});
		target.premiumPrice = Utils.findRequiredViewAsType(source, R.id.premiumPrice, "field 'premiumPrice'", TextView.class);
		target.winRoot = Utils.findRequiredViewAsType(source, R.id.winRoot, "field 'winRoot'", ViewGroup.class);
		target.casinoElements = Utils.findRequiredViewAsType(source, R.id.casinoElements, "field 'casinoElements'", Group.class);
		// The gift button and the casino image are only click targets, not fields on the dialog,
		// so only the listener's view is kept.
		view = Utils.findRequiredView(source, R.id.gift_get_btn, "method 'onGetGiftClick'");
		giftGetBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGetGiftClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.casinoImage, "method 'onCasinoClick'");
		casinoImageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCasinoClick();
			}
		});
	}

	/**
	 * Clears the four listeners and the held views. A second call throws because target is already
	 * null.
	 */
	@Override
	public void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		playView.setOnClickListener(null);
		playView = null;
		loadingRootView.setOnClickListener(null);
		loadingRootView = null;
		giftGetBtnView.setOnClickListener(null);
		giftGetBtnView = null;
		casinoImageView.setOnClickListener(null);
		casinoImageView = null;

		target = null;
	}
}
