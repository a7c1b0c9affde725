/*
 * Adds patch and wrench tools to the base game screen, each a menu item the player drags onto the
 * board. Both items are enabled only while the user has gems, and each hides itself for the length
 * of its own drag. On the patch and wrench tutorial levels of pack three, a tutorial grants one
 * gem and points a hand from the tool to a fixed board cell. The tutorial runs after loading or
 * when the game asks for it, until a finished tutorial writes a false flag to the default shared
 * preferences. Shared tags let subclasses and the back button find and remove the tutorial views.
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

import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.data.entity.User;
import com.jalsario.pipepuzzle.local.DataManager;
import com.jalsario.pipepuzzle.model.GameCell;
import com.jalsario.pipepuzzle.model.TutorialCircle;
import com.jalsario.pipepuzzle.ui.BaseGame;
import com.jalsario.pipepuzzle.ui.PackThreeGame;
import com.jalsario.pipepuzzle.ui.TutorialView;
import com.jalsario.pipepuzzle.utils.AnimationUtils;
import com.jalsario.pipepuzzle.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PackThreeGameActivity extends GameActivity {

    /**
     * Preference keys; a missing value reads as true, so each tutorial shows until it has once
     * been finished.
     */
    private static final String PATCH_TUTORIAL_SHOW = "patch_tutorial_show";
    private static final String WRENCH_TUTORIAL_SHOW = "wrench_tutorial_show";


    /**
     * Bound by ButterKnife from the named layout ids; the binding fails if the layout lacks them.
     */
    @BindView(R.id.game_path_container)
    FrameLayout mPatchContainer;
    @BindView(R.id.game_patch_item)
    ImageView mPatchItem;
    @BindView(R.id.game_wrench_container)
    FrameLayout mWrenchContainer;
    @BindView(R.id.game_wrench_item)
    ImageView mWrenchItem;

    /**
     * Public so PackFourGameActivity can tag and remove its own tutorial views the same way.
     */
    public static final String TUTORIAL_VIEW_TAG = "tutorial_view_tag";
    public static final String TUTORIAL_HAND = "tutorial_hand";


    @Override
    protected BaseGame getGameView(int topOffset) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new PackThreeGame(this, this, mLevelStates, mGameImages, metrics.heightPixels - topOffset,
                metrics.widthPixels);
    }

    @Override
    public void onTutorialDone(@Nullable String tag) {
        hideTutorial(tag);
    }

    @Override
    public void onShowTutorial() {
        // Same checks as in hideLoading: the level number must match and the pack must be pack
        // three, otherwise no tutorial is shown.
        if (mLevelStates.getLevelNumber() == PackThreeGame.PATCH_TUTORIAL_LEVEL_NUMBER
                && mLevelsPack == DataManager.PACK_NUMBER_THREE) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean show = sharedPrefs.getBoolean(PATCH_TUTORIAL_SHOW, true);
            if (show) {
                showPatchTutorial();
            }
        }

        if (mLevelStates.getLevelNumber() == PackThreeGame.WRENCH_TUTORIAL_LEVEL_NUMBER
                && mLevelsPack == DataManager.PACK_NUMBER_THREE) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean show = sharedPrefs.getBoolean(WRENCH_TUTORIAL_SHOW, true);
            if (show) {
                showWrenchTutorial();
            }
        }
    }

    /**
     * Removes the overlay and the hand; a non-null tag means the tutorial was finished, so its
     * flag is stored.
     */
    protected void hideTutorial(@Nullable String tag) {
        mContainer.removeView(mContainer.findViewWithTag(TUTORIAL_VIEW_TAG));
        mContainer.removeView(mContainer.findViewWithTag(TUTORIAL_HAND));

        if (tag != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Any level other than the patch level writes the wrench flag, since only those two
            // levels show a tutorial here.
            if (mLevelStates.getLevelNumber() == PackThreeGame.PATCH_TUTORIAL_LEVEL_NUMBER) {
                sharedPrefs.edit().putBoolean(PATCH_TUTORIAL_SHOW, false).apply();
            } else {
                sharedPrefs.edit().putBoolean(WRENCH_TUTORIAL_SHOW, false).apply();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While a tutorial is on screen, Back closes it without storing the flag and stays on the
        // game.
        if (mContainer.findViewWithTag(TUTORIAL_VIEW_TAG) != null) {
            hideTutorial(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean hideLoading() {
        // Tutorials are only considered when the parent reports true; otherwise the UI is
        // refreshed, and the result is passed through.
        boolean result = super.hideLoading();
        if (result) {
            if (mLevelStates.getLevelNumber() == PackThreeGame.PATCH_TUTORIAL_LEVEL_NUMBER
                    && mLevelsPack == DataManager.PACK_NUMBER_THREE) {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                boolean show = sharedPrefs.getBoolean(PATCH_TUTORIAL_SHOW, true);
                if (show) {
                    showPatchTutorial();
                }
            }

            if (mLevelStates.getLevelNumber() == PackThreeGame.WRENCH_TUTORIAL_LEVEL_NUMBER
                    && mLevelsPack == DataManager.PACK_NUMBER_THREE) {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                boolean show = sharedPrefs.getBoolean(WRENCH_TUTORIAL_SHOW, true);
                if (show) {
                    showWrenchTutorial();
                }
            }
        } else {
            onUpdateUi();
        }

        return result;
    }

    @Override
    protected void setupGameMenu() {
        super.setupGameMenu();
        // The tag doubles as the drag clip label checked by the drag listener below.
        mPatchItem.setTag("patch_item");
        mPatchItem.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                boolean result = false;
                int action = dragEvent.getAction();

                switch (action) {
                    case (DragEvent.ACTION_DRAG_STARTED):
                        // Hide the menu item while its own drag is in progress.
                        if (dragEvent.getClipDescription().getLabel().equals("patch_item")) {
                            mPatchItem.setVisibility(View.GONE);
                            result = true;
                        }
                        break;
                    // Falls through: both a drop and the end of the drag make the item visible
                    // again.
                    case (DragEvent.ACTION_DROP):
                    case (DragEvent.ACTION_DRAG_ENDED):
                        mPatchItem.setVisibility(View.VISIBLE);
                        result = true;
                        break;
                }
                return result;
            }
        });

        // Any touch on the item starts a drag carrying its tag as plain text.
        mPatchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                ClipData.Item item = new ClipData.Item(view.getTag().toString());

                final ClipData dragData = new ClipData(
                        new ClipDescription(
                                view.getTag().toString(),
                                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}
                        ),
                        item);

                // The default shadow is an image of the item view itself.
                final View.DragShadowBuilder shadow = new View.DragShadowBuilder(mPatchItem);

                // startDragAndDrop replaced startDrag in API 24, and DRAG_FLAG_OPAQUE is only
                // available from there on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    view.startDrag(dragData, shadow, null, 0);
                } else {
                    view.startDragAndDrop(dragData, shadow, null, View.DRAG_FLAG_OPAQUE);
                }

                return true;
            }
        });

        // Wired the same way as the patch item, with its own tag as the clip label.
        mWrenchItem.setTag("wrench_item");
        mWrenchItem.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                boolean result = false;
                int action = dragEvent.getAction();

                switch (action) {
                    case (DragEvent.ACTION_DRAG_STARTED):
                        // Hide the menu item while its own drag is in progress.
                        if (dragEvent.getClipDescription().getLabel().equals("wrench_item")) {
                            mWrenchItem.setVisibility(View.GONE);
                            result = true;
                        }
                        break;
                    case (DragEvent.ACTION_DROP):
                    case (DragEvent.ACTION_DRAG_ENDED):
                        mWrenchItem.setVisibility(View.VISIBLE);
                        result = true;
                        break;
                }
                return result;
            }
        });

        mWrenchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                ClipData.Item item = new ClipData.Item(view.getTag().toString());

                final ClipData dragData = new ClipData(
                        new ClipDescription(
                                view.getTag().toString(),
                                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}
                        ),
                        item);

                final View.DragShadowBuilder shadow = new View.DragShadowBuilder(mWrenchItem);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    view.startDrag(dragData, shadow, null, 0);
                } else {
                    view.startDragAndDrop(dragData, shadow, null, View.DRAG_FLAG_OPAQUE);
                }

                return true;
            }
        });
        // Makes the tool containers and the gem counter visible once the listeners are in place.
        mPatchContainer.setVisibility(View.VISIBLE);
        mWrenchContainer.setVisibility(View.VISIBLE);
        mGem.setVisibility(View.VISIBLE);
        mGemsCount.setVisibility(View.VISIBLE);
    }

    private void showWrenchTutorial() {
        // Grants a gem before the tutorial so the wrench is enabled by updateUi when the player
        // follows the hand.
        DataManager.getInstance().addGems(1);
        onUpdateUi();


        getResources().getDimensionPixelSize(R.dimen.menu_item_margin);

        final List<TutorialCircle> circles = new ArrayList<>();
        // Posted to the game view so it runs after layout, when positions and widths are no longer
        // zero.
        mGame.post(new Runnable() {
            @Override
            public void run() {
                TutorialCircle c1 = new TutorialCircle(
                        mWrenchContainer.getX() + mWrenchContainer.getWidth()/2,
                        mWrenchContainer.getY() + mWrenchContainer.getHeight()/2,
                        getResources().getDimensionPixelSize(R.dimen.tutorial_circle));

                View fieldContainer = mContainer.findViewById(R.id.game_field_container);
                View fieldContainer2 = mContainer.findViewById(R.id.game_field_container2);
                // The first cell's height is used as a one-row offset below the field container's
                // top.
                GameCell firstCell = mGame.getGameCellByCoords(0, 0);
                GameCell cell = mGame.getGameCellByCoords(PackThreeGame.WRENCH_TUTORIAL_X,
                        PackThreeGame.WRENCH_TUTORIAL_Y);

                // X is fixed at 4.5 cell widths: with 120-pixel cells, getX() + 540, the middle of
                // the fifth column.
                float pipeX = fieldContainer2.getX() + cell.getCellImage().getWidth() * 4.5f;
                // With 120-pixel cells, Y is getY() + 60 + 120 = getY() + 180, the middle of the
                // second row.
                float pipeY = fieldContainer.getY() + cell.getCellImage().getHeight()*0.5f +
                        firstCell.getCellImage().getHeight();

                TutorialCircle c2 = new TutorialCircle(pipeX, pipeY,
                        getResources().getDimensionPixelSize(R.dimen.tutorial_circle));

                circles.add(c1);
                circles.add(c2);

                // Tagged views let hideTutorial and onBackPressed find and remove them later.
                TutorialView tutorialView = new TutorialView(PackThreeGameActivity.this, circles);
                tutorialView.setTag(TUTORIAL_VIEW_TAG);

                ImageView tutorialHand = ViewUtils.getTutorialHand(PackThreeGameActivity.this);
                tutorialHand.setTag(TUTORIAL_HAND);

                mContainer.addView(tutorialView);
                mContainer.addView(tutorialHand);

                // Animates the hand between the wrench container and the target cell.
                AnimationUtils.animateTutorialHand(tutorialHand, c1, c2);
            }
        });
    }


    private void showPatchTutorial() {
        // Grants a gem before the tutorial so the patch can be used when the player follows the
        // hand.
        DataManager.getInstance().addGems(1);
        onUpdateUi();

        final List<TutorialCircle> circles = new ArrayList<>();
        mGame.post(new Runnable() {
            @Override
            public void run() {
                // First circle sits on the centre of the patch menu container.
                TutorialCircle c1 = new TutorialCircle(
                        mPatchContainer.getX() + mPatchContainer.getWidth()/2,
                        mPatchContainer.getY() + mPatchContainer.getHeight()/2,
                        getResources().getDimensionPixelSize(R.dimen.tutorial_circle));

                View fieldContainer = mContainer.findViewById(R.id.game_field_container);
                View fieldContainer2 = mContainer.findViewById(R.id.game_field_container2);
                GameCell firstCell = mGame.getGameCellByCoords(0, 0);
                GameCell cell = mGame.getGameCellByCoords(PackThreeGame.PATCH_TUTORIAL_X,
                        PackThreeGame.PATCH_TUTORIAL_Y);

                float pipeX = fieldContainer2.getX() + cell.getCellImage().getWidth() * 4.5f;
                // With 120-pixel cells, Y is getY() + 180 + 120 = getY() + 300, the middle of the
                // third row.
                float pipeY = fieldContainer.getY() + cell.getCellImage().getHeight() * 1.5f +
                        firstCell.getCellImage().getHeight();

                TutorialCircle c2 = new TutorialCircle(pipeX, pipeY,
                        getResources().getDimensionPixelSize(R.dimen.tutorial_circle));

                circles.add(c1);
                circles.add(c2);

                TutorialView tutorialView = new TutorialView(PackThreeGameActivity.this, circles);
                tutorialView.setTag(TUTORIAL_VIEW_TAG);

                ImageView tutorialHand = ViewUtils.getTutorialHand(PackThreeGameActivity.this);
                tutorialHand.setTag(TUTORIAL_HAND);

                mContainer.addView(tutorialView);
                mContainer.addView(tutorialHand);

                AnimationUtils.animateTutorialHand(tutorialHand, c1, c2);
            }
        });
    }

    @Override
    public void updateUi() {
        super.updateUi();
        User user = DataManager.getInstance().getUser();
        // Both tools are disabled when the user has zero gems.
        mPatchItem.setEnabled(user.getGems() > 0);
        mWrenchItem.setEnabled(user.getGems() > 0);

        // Visibility is reset each refresh, which also shows an item left hidden by a drag.
        mPatchItem.setVisibility(View.VISIBLE);
        mWrenchItem.setVisibility(View.VISIBLE);
    }
}
