/*
 * Base for the app's full-screen dialogs: the constructor applies the app theme, inflates the
 * subclass layout, makes the window background transparent with a 0.6 dim behind it, then binds
 * views and clicks through ButterKnife.
 */
package com.jalsario.smart.puzzles.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jalsario.pipepuzzle.R;

public abstract class DialogBase extends AppCompatDialog {

	protected abstract int getLayoutId();

	public DialogBase(Context context) {
		super(context, R.style.AppTheme);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// This runs inside the superclass constructor before subclass fields are assigned, so
		// getLayoutId must return a constant rather than read instance state.
		setContentView(getLayoutId());

		getWindow().getAttributes().dimAmount = 0.6F;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Binding here means subclass @BindView fields are already set when the subclass
		// constructor body runs.
		ButterKnife.bind(this);
	}
}
