/*
 * Extends the pack-three game screen with a hidden-pipe menu item that the player drags onto the
 * board. The PackFourGame view reports through a listener which pipe is hidden, when it has been
 * dropped and when it is reset, and this class keeps that pipe and a dropped flag in fields. The
 * item's drag and touch listeners read those fields to decide whether the item shows and how its
 * drag shadow is built. After loading, level 91 of pack four shows a one-time tutorial that points
 * from the item to the hidden pipe's cell. Closing that tutorial by finishing it stores a flag so
 * it is not shown again.
 */
package com.jalsario.pipepuzzle.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.local.DataManager;
import com.jalsario.pipepuzzle.model.GameCell;
import com.jalsario.pipepuzzle.model.TutorialCircle;
import com.jalsario.pipepuzzle.ui.BaseGame;
import com.jalsario.pipepuzzle.ui.PackFourGame;
import com.jalsario.pipepuzzle.ui.TutorialView;
import com.jalsario.pipepuzzle.utils.AnimationUtils;
import com.jalsario.pipepuzzle.utils.GameImages;
import com.jalsario.pipepuzzle.utils.HiddenPipeShadowBuilder;
import com.jalsario.pipepuzzle.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PackFourGameActivity extends PackThreeGameActivity {

    /**
     * Used both as the item's view tag and as the drag clip label, so listeners can tell this
     * item's drag from other drags.
     */
    public static final String HIDDEN_PIPE_ITEM_TAG = "hidden_pipe_item";
    /**
     * Preference key; a missing value reads as true, so the tutorial shows until a finished
     * tutorial writes false.
     */
    private static final String HIDDEN_PIPE_TUTORIAL_SHOW = "hidden_pipe_tutorial_show";
    private static final int HIDDEN_PIPE_TUTORIAL_LEVEL_NUMBER = 91;

    @BindView(R.id.game_hidden_pipe_item)
    ImageView mHiddenPipeItem;
    @BindView(R.id.game_hidden_pipe_container)
    FrameLayout mHiddenPipeContainer;

    /**
     * True between the game's onDrop and onHiddenPipeReset callbacks; read when a drag ends to
     * decide whether the item stays hidden.
     */
    private boolean mIsHiddenPipeDropped;
    /**
     * The board cell that is hidden, set by the game view; its type and angle drive the item's
     * image, its drag shadow and the tutorial's target.
     */
    private GameCell mHiddenPipe;


    @Override
    protected BaseGame getGameView(final int topOffset) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The game gets the screen height minus the top offset, for example 1920 - 200 = 1720
        // pixels on a 1920-pixel-tall display.
        PackFourGame packFourGame = new PackFourGame(this, this, mLevelStates, mGameImages, metrics.heightPixels - topOffset, metrics.widthPixels);
        packFourGame.setHiddenPipeDropListener(new PackFourGame.HiddenPipeListener() {
            @Override
            public void onHiddenPipeSelected(GameCell cell) {
                // Mirrors the hidden pipe in the menu item: an image picked from the cell type,
                // rotated to the cell's angle.
                mHiddenPipe = cell;
                mHiddenPipeItem.setImageResource(GameImages.getHiddenImageFromType(mHiddenPipe.getCellType()));
                mHiddenPipeItem.setRotation(mHiddenPipe.getAngle());

            }

            @Override
            public void onHiddenPipeReset() {
                // Clears the dropped state so a later drag that ends without a drop leaves the
                // item visible again.
                mIsHiddenPipeDropped = false;

                // Sets the item visible when the fade starts, because a dropped item was left GONE
                // by the drag listener.
                ViewAnimator
                        .animate(mHiddenPipeItem)
                        .duration(500)
                        .fadeIn()
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                mHiddenPipeItem.setVisibility(View.VISIBLE);
                            }
                        })
                        .start();
            }

            @Override
            public void onDrop() {
                // Only records the drop; the item is hidden later, when ACTION_DRAG_ENDED reads
                // this flag.
                mIsHiddenPipeDropped = true;
            }
        });
        return packFourGame;
    }

    @Override
    protected void setupGameMenu() {
        super.setupGameMenu();
        // Runs after the parent menu setup, which has already wired the patch and wrench items.
        initHiddenPipe();

    }

    private void initHiddenPipe() {
        mIsHiddenPipeDropped = false;
        mHiddenPipeItem.setVisibility(View.VISIBLE);
        mHiddenPipeItem.setTag(HIDDEN_PIPE_ITEM_TAG);

        mHiddenPipeItem.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                // Returning true on ACTION_DRAG_STARTED only for this item's own label signals
                // interest just in its own drags.
                boolean result = false;
                int action = dragEvent.getAction();

                switch (action) {
                    case (DragEvent.ACTION_DRAG_STARTED):
                        // Hide the menu item while its own drag is in progress.
                        if (dragEvent.getClipDescription().getLabel().equals(HIDDEN_PIPE_ITEM_TAG)) {
                            mHiddenPipeItem.setVisibility(View.GONE);
                            result = true;
                        }
                        break;
                    case (DragEvent.ACTION_DROP):
                        // Shown again here as well; whether it stays shown is settled by
                        // ACTION_DRAG_ENDED.
                        mHiddenPipeItem.setVisibility(View.VISIBLE);
                        result = true;
                        break;
                    case (DragEvent.ACTION_DRAG_ENDED):
                        // A drag that ended on a drop keeps the item GONE; a cancelled or missed
                        // drag brings it back.
                        mHiddenPipeItem.setVisibility(mIsHiddenPipeDropped ? View.GONE : View.VISIBLE);
                        result = true;
                        break;
                }
                return result;
            }
        });

        mHiddenPipeItem.setOnTouchListener(mHiddenPipeTouchListener);
        mHiddenPipeContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Kept in a field so that onHideCorrectPath can reattach the same listener after
     * onShowCorrectPath removes it.
     */
    private View.OnTouchListener mHiddenPipeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // The view's tag becomes both the clip text and its label, which the drag listeners
            // compare against.
            ClipData.Item item = new ClipData.Item(view.getTag().toString());

            final ClipData dragData = new ClipData(
                    new ClipDescription(
                            view.getTag().toString(),
                            new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}
                    ),
                    item);

            // Builds the shadow from the item view and the hidden cell's angle, so mHiddenPipe
            // must already be set by the game.
            final View.DragShadowBuilder shadow = new HiddenPipeShadowBuilder(mHiddenPipeItem, mHiddenPipe.getAngle());

            // startDragAndDrop replaced startDrag in API 24, and DRAG_FLAG_OPAQUE is only
            // available from there on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                view.startDrag(dragData, shadow, null, 0);
            } else {
                view.startDragAndDrop(dragData, shadow, null, View.DRAG_FLAG_OPAQUE);
            }

            // Any touch event starts a drag and is consumed.
            return true;
        }
    };

    @Override
    public void onTutorialDone(@Nullable String tag) {
        // Delegates to this class's own hideTutorial override, which stores only the hidden-pipe
        // tutorial flag.
        hideTutorial(tag);
    }

    @Override
    public void onShowCorrectPath() {
        super.onShowCorrectPath();
        // With the correct path on display the item can no longer start a drag.
        mHiddenPipeItem.setOnTouchListener(null);
    }

    @Override
    public void onHideCorrectPath() {
        super.onHideCorrectPath();
        mHiddenPipeItem.setOnTouchListener(mHiddenPipeTouchListener);
    }

    @Override
    protected boolean hideLoading() {
        boolean result = super.hideLoading();
        // The tutorial check runs only when the parent's hideLoading reports true and only on this
        // level of pack four.
        if (result && mLevelStates.getLevelNumber() == HIDDEN_PIPE_TUTORIAL_LEVEL_NUMBER
                && mLevelsPack == DataManager.PACK_NUMBER_FOUR) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean show = sharedPrefs.getBoolean(HIDDEN_PIPE_TUTORIAL_SHOW, true);
            if (show) {
                showHiddenPipeTutorial();
            }
        }

        return true;
    }

    private void showHiddenPipeTutorial() {

        final List<TutorialCircle> circles = new ArrayList<>();
        // Posted to the game view so it runs after layout, when the containers report real
        // positions and sizes.
        mGame.post(new Runnable() {
            @Override
            public void run() {
                // First circle sits on the centre of the hidden-pipe menu container.
                TutorialCircle c1 = new TutorialCircle(
                        mHiddenPipeContainer.getX() + mHiddenPipeContainer.getWidth() / 2,
                        mHiddenPipeContainer.getY() + mHiddenPipeContainer.getHeight() / 2,
                        getResources().getDimensionPixelSize(R.dimen.tutorial_circle));

                View fieldContainer = mContainer.findViewById(R.id.game_field_container);
                View fieldContainer2 = mContainer.findViewById(R.id.game_field_container2);
                GameCell cell = mHiddenPipe;

                // X is the column centre offset by the second field container: with 100-pixel
                // cells and column 3 it is getX() + 300 + 50.
                float pipeX = fieldContainer2.getX() + cell.getCellImage().getWidth() * cell.getX() + cell.getCellImage().getWidth() / 2 +
                        0;
                // Y example with 100-pixel cells and row 2: fieldContainer.getY() + 2 + 50 + 100 +
                // 10, i.e. getY() + 162.
                float pipeY = fieldContainer.getY() + cell.getY() + cell.getCellImage().getHeight() / 2 +
                        ( cell.getY() - 1 ) * cell.getCellImage().getHeight() +
                        cell.getCellImage().getHeight() * 0.1f;

                TutorialCircle c2 = new TutorialCircle(pipeX, pipeY,
                        getResources().getDimensionPixelSize(R.dimen.tutorial_circle));

                circles.add(c1);
                circles.add(c2);

                // Both views are tagged so hideTutorial and onBackPressed can find and remove
                // them.
                TutorialView tutorialView = new TutorialView(PackFourGameActivity.this, circles);
                tutorialView.setTag(TUTORIAL_VIEW_TAG);

                ImageView tutorialHand = ViewUtils.getTutorialHand(PackFourGameActivity.this);
                tutorialHand.setTag(TUTORIAL_HAND);

                mContainer.addView(tutorialView);
                mContainer.addView(tutorialHand);

                // Animates the hand between the menu item and the target cell.
                AnimationUtils.animateTutorialHand(tutorialHand, c1, c2);
            }
        });
    }

    @Override
    protected void hideTutorial(@Nullable String tag) {
        // Removes the tutorial overlay and the hand; when either is absent, nothing is removed for
        // it.
        mContainer.removeView(mContainer.findViewWithTag(TUTORIAL_VIEW_TAG));
        mContainer.removeView(mContainer.findViewWithTag(TUTORIAL_HAND));

        // A null tag means the tutorial was dismissed without being finished, so it will show
        // again on the next load.
        if (tag != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            sharedPrefs.edit().putBoolean(HIDDEN_PIPE_TUTORIAL_SHOW, false).apply();
        }
    }
}
