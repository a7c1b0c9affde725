/*
 * Attaches DialogEndLevel to its layout. The constructor looks up the four labels and six star
 * images under a root view, stores them in the dialog's fields and wires debouncing click
 * listeners on the home and next containers to onHomeClick and onNextClick. unbind may run only
 * once; it nulls every field and detaches both listeners.
 */
package com.jalsario.pipepuzzle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogEndLevel_ViewBinding implements Unbinder {
    private DialogEndLevel target;

    private View view2131230804;
    private View view2131230808;

    @UiThread
    public DialogEndLevel_ViewBinding(DialogEndLevel target) {
        // The decor view is the search root, so this constructor works only after the dialog's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogEndLevel_ViewBinding(final DialogEndLevel target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if its id is missing from the layout or the
        // view has the wrong type, with the quoted field name in the message.
        target.mLevelLabel = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_label, "field 'mLevelLabel'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_message, "field 'mMessage'", TextView.class);
        target.mHomeBtnLabel = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_home_label, "field 'mHomeBtnLabel'", TextView.class);
        target.mNextBtnLabel = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_next_label, "field 'mNextBtnLabel'", TextView.class);
        target.mStar1 = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_star_1, "field 'mStar1'", ImageView.class);
        target.mStar2 = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_star_2, "field 'mStar2'", ImageView.class);
        target.mStar3 = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_star_3, "field 'mStar3'", ImageView.class);
        target.mAnimStar1 = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_anim_star_1, "field 'mAnimStar1'", ImageView.class);
        target.mAnimStar2 = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_anim_star_2, "field 'mAnimStar2'", ImageView.class);
        target.mAnimStar3 = Utils.findRequiredViewAsType(source, R.id.dialog_end_level_anim_star_3, "field 'mAnimStar3'", ImageView.class);
        // The containers are only click targets, so they are kept as plain Views just long enough
        // for unbind to detach their listeners.
        view = Utils.findRequiredView(source, R.id.dialog_end_level_home_container, "method 'onHomeClick'");
        view2131230804 = view;
        // Debounced, so a burst of taps calls onHomeClick once, and the home listener and dismiss
        // are not repeated.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_end_level_next_container, "method 'onNextClick'");
        view2131230808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogEndLevel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind throw instead of running a
        // second time.
        this.target = null;

        target.mLevelLabel = null;
        target.mMessage = null;
        target.mHomeBtnLabel = null;
        target.mNextBtnLabel = null;
        target.mStar1 = null;
        target.mStar2 = null;
        target.mStar3 = null;
        target.mAnimStar1 = null;
        target.mAnimStar2 = null;
        target.mAnimStar3 = null;

        // Removing the listeners lets the container views drop their reference to the dialog held
        // through the captured target.
        view2131230804.setOnClickListener(null);
        view2131230804 = null;
        view2131230808.setOnClickListener(null);
        view2131230808 = null;
    }
}
