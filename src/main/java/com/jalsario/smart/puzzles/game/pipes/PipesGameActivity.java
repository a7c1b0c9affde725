/*
 * Runs a single pipe level. onCreate loads the level and its turn budget, then, after layout,
 * builds the field that a subclass supplies and shows the turns left. The field reports back
 * through the GameFieldListener callbacks: each rotation lowers the counter, a finished water flow
 * or a loss ends the game through onGameFinished, and attachField starts the tutorial. For levels
 * 1 and 2 of pack 0 the tutorial dims the screen around one cell, shows an animated hand and waits
 * for a tap that turns that cell correctly before moving on to a second cell. The tutorial views
 * are found again by their tags, and the animator field tracks the one running hand animation so
 * removal, back and destroy can stop it.
 */
package com.jalsario.smart.puzzles.game.pipes;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.activity.BaseGameActivity;
import com.jalsario.smart.puzzles.game.pipes.view.PipeFieldView;
import com.jalsario.smart.puzzles.game.pipes.view.TutorialOverlayView;
import com.jalsario.smart.puzzles.model.pipes.GameCell;
import com.jalsario.smart.puzzles.model.pipes.PipesJsonLevel;
import com.jalsario.smart.puzzles.model.pipes.TutorialCircle;
import com.jalsario.smart.puzzles.utils.PipeDrawables;
import com.jalsario.smart.puzzles.utils.TutorialHand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base screen for every pipe pack. Subclasses choose the field view through getGameView, and this
 * class handles the move counter, hints and the two-step tutorial for pack 0.
 */
public abstract class PipesGameActivity extends BaseGameActivity implements PipeFieldView.GameFieldListener {
    @BindView(R.id.play_container)
    protected ConstraintLayout mContainer;
    /**
     * Host that attachField adds the field's view into; its height, read after layout, sizes the
     * field.
     */
    @BindView(R.id.playFieldView)
    FrameLayout tempGameView;
    @BindView(R.id.movesBackground)
    View movesBackground;
    @BindView(R.id.movesCount)
    TextView movesCount;
    @BindView(R.id.movesLabel)
    TextView movesLabel;

    /**
     * Loaded in onCreate by pack and level number. Its turns set the move budget and its correct
     * list drives the tutorial checks.
     */
    protected PipesJsonLevel level;
    /**
     * Created in createGameField, which runs only after layout, so this is null until the posted
     * runnable has run.
     */
    protected PipeFieldView gameField;
    protected Map<String, Integer> pipeDrawables;
    /**
     * Hand animation of whichever tutorial step is showing. It repeats forever, so it has to be
     * cancelled whenever the tutorial views are removed.
     */
    private ViewAnimator animator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pipes_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        level = GameManager.getInstance().getLevel(packNumber, levelNumber);
        pipeDrawables = PipeDrawables.getAllPipeDrawables();

        movesBackground.setVisibility(View.VISIBLE);
        movesCount.setVisibility(View.VISIBLE);
        movesLabel.setVisibility(View.VISIBLE);
        // Here elapsedTime counts moves, not time: it starts at 0 and rises by one per rotation.
        elapsedTime = 0;

        // The level's turn budget; the counter shows this minus elapsedTime.
        moves = level.getTurns();

        // Deferred to the container's message queue so the field is built after layout, when
        // tempGameView has a real height to size it from.
        mContainer.post(new Runnable() {
            @Override
            public void run() {
                prepareField();
                createGameField();
                updateMovesCount();
            }
        });
    }

    @Override
    public void applyHint() {
        gameField.showCorrectHints();
        // Hints stay visible for 3000 ms, then a Handler created on the UI thread hides them
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gameField.hideCorrectHints();
            }
        }, 3000);
    }


    /**
     * Empty hook that runs just before createGameField; subclasses can override it to set things
     * up first.
     */
    protected void prepareField() {

    }

    protected void createGameField() {
        // gameField is assigned before buildField runs, because the tutorial started from
        // attachField posts to it.
        gameField = getGameView(tempGameView.getHeight());
        gameField.setPack(packNumber);
        gameField.buildField();

        mContainer.addView(gameField);
    }

    @Override
    public void onWaterFlowFinished() {
        completeLevel();
    }

    private void completeLevel() {
        onGameFinished();
    }

    @Override
    public void onCellRotated() {
        // Each rotation counts as one move.
        elapsedTime += 1;
        updateMovesCount();
    }

    private void updateMovesCount() {
        // Shows the turns left: with 20 turns and 3 rotations the text reads 17.
        movesCount.setText(String.valueOf((int) moves - (int) elapsedTime));
    }

    private void showTutorialIfNeeded() {
        // Only pack 0 has the tutorial, and only while its per-level flag is true. The flag is set
        // false once the final step is solved, and its key joins the prefix with the level number.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_interactive_tutorial_key" + level.getLevelNumber(), true) && packNumber == 0 ){
            // Level 1 highlights cell (2, 6), then (2, 3); level 2 highlights (1, 5), then (1, 4).
            // Any other level shows nothing.
            if(level.getLevelNumber() == 1){
                showTutorialStep(2, 6, 2, 3);
            }
            if(level.getLevelNumber() == 2){
                showTutorialStep(1, 5, 1, 4);
            }
        }
    }

    /**
     * The first tutorial step highlights the cell at x, y. A correct tap moves the tutorial on to
     * nextX, nextY. Posting to gameField waits until its cells have been laid out.
     */
    private void showTutorialStep(final int x, final int y, final int nextX, final int nextY) {
        gameField.post(new Runnable() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void run() {

                List<TutorialCircle> circles = new ArrayList<>();
                final View view = mContainer.findViewById(R.id.game_field_container);

                final int[] screenCoord = new int[2];
                // The circle is placed in screen coordinates, offset from the field container's
                // on-screen origin.
                view.getLocationOnScreen(screenCoord);
                final GameCell cell = gameField.getCell(x, y);
                // Centre of the cell's column: with origin 0, 100 px cells and x = 2, pivotX = 200
                // + 50 = 250.
                float pivotX = screenCoord[0] + cell.getCellImage().getWidth() * cell.getX() + cell.getCellImage().getWidth() / 2;
                // Traced with origin 0, 100 px cells and y = 6: 6 + 50 + 500 + 10 = 566.
                float pivotY = screenCoord[1] + cell.getY() + cell.getCellImage().getHeight() / 2 + (cell.getY() - 1) * cell.getCellImage().getHeight() + cell.getCellImage().getHeight() * 0.1f;
                final TutorialCircle circle = new TutorialCircle(pivotX, pivotY, getResources().getDimensionPixelSize(R.dimen.tutorial_circle));
                circles.add(circle);
                final TutorialOverlayView tutorialOverlayView = new TutorialOverlayView(PipesGameActivity.this, circles);
                tutorialOverlayView.setTag("tutorial_view_tag");

                tutorialOverlayView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The hit area is the circle's bounding square, so taps in its corners
                        // also count.
                        Rect rect = new Rect((int) (circle.getX() - circle.getRadius()), (int) (circle.getY() - circle.getRadius()), (int) (circle.getX() + circle.getRadius()),
                                (int) (circle.getY() + circle.getRadius()));
                        if (rect.contains((int) event.getX(), (int) event.getY())) {
                            // Finds the solved state of the highlighted cell by matching x and y
                            // in the level's correct list.
                            for (GameCell searchedCell : level.getCorrectList()) {
                                if (cell.getX() == searchedCell.getX() && cell.getY() == searchedCell.getY()) {
                                    // A direct cell moves the tutorial on with any tap. Other
                                    // cells move it on only when a quarter turn from the current
                                    // angle gives the solved angle, for example 90 to 180.
                                    if(cell.getCellType() == GameCell.CELL_TYPE_DIRECT){
                                        replaceTutorialStep(nextX, nextY);
                                    }else {
                                        if (cell.getAngle() + 90 == searchedCell.getAngle()) {
                                            replaceTutorialStep(nextX, nextY);
                                        }
                                    }
                                    // Returning false leaves the touch unconsumed, so the tap can
                                    // reach the field and rotate the cell whether or not the step
                                    // advanced.
                                    return false;
                                }
                            }
                        }
                        // Touches outside the circle, or on a cell missing from the correct list,
                        // are consumed and never reach the field.
                        return true;
                    }
                });

                // The hand, label and overlay carry tags so replaceTutorialStep and onBackPressed
                // can find and remove them later.
                ImageView handImage = TutorialHand.createHandTutorial(PipesGameActivity.this);
                handImage.setTag("tutorial_hand_tag");

                TextView textView = new TextView(PipesGameActivity.this);
                textView.setGravity(Gravity.CENTER);
                textView.setText(R.string.tutorial_label);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
                textView.setTag("tutorial_text_tag");
                FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                textViewParams.topMargin = getResources().getDimensionPixelSize(R.dimen.tutorial_label_toop_margin);
                textView.setLayoutParams(textViewParams);

                // The overlay goes in first so the hand and label are drawn above it.
                mContainer.addView(tutorialOverlayView);
                mContainer.addView(handImage);
                mContainer.addView(textView);

                // Each 1500 ms cycle fades the hand in and slides it from 300 px left of and 100
                // px below the circle centre to 200 px left of it, level with it, then restarts.
                animator = ViewAnimator.animate(handImage)
                        .interpolator(new AccelerateDecelerateInterpolator())
                        .duration(1500L)
                        .fadeIn()
                        .translationX(circle.getX() - 300, circle.getX() - 200)
                        .translationY(circle.getY() + 100, circle.getY())
                        .repeatCount(ValueAnimator.INFINITE)
                        .repeatMode(ValueAnimator.RESTART)
                        .start();
            }
        });
    }

    /**
     * Removes the first step's overlay, hand and label, then shows the final step at x, y.
     * The tags must match the ones set in showTutorialStep.
     */
    private void replaceTutorialStep(final int x, final int y) {
        // Removes the views only while the first step's overlay is still present, and cancels its
        // animator with them.
        if(mContainer.findViewWithTag("tutorial_view_tag") != null){
            mContainer.removeView(mContainer.findViewWithTag("tutorial_view_tag"));
            mContainer.removeView(mContainer.findViewWithTag("tutorial_hand_tag"));
            mContainer.removeView(mContainer.findViewWithTag("tutorial_text_tag"));
            if (animator != null) {
                animator.cancel();
            }
        }

        // The second step is built the same way as the first and is again posted to gameField.
        gameField.post(new Runnable() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void run() {

                List<TutorialCircle> circles = new ArrayList<>();
                final View view = mContainer.findViewById(R.id.game_field_container);

                final int[] screenCoord = new int[2];
                view.getLocationOnScreen(screenCoord);
                final GameCell cell = gameField.getCell(x, y);
                float pivotX = screenCoord[0] + cell.getCellImage().getWidth() * cell.getX() + cell.getCellImage().getWidth() / 2;
                float pivotY = screenCoord[1] + cell.getY() + cell.getCellImage().getHeight() / 2 + (cell.getY() - 1) * cell.getCellImage().getHeight() + cell.getCellImage().getHeight() * 0.1f;
                final TutorialCircle circle = new TutorialCircle(pivotX, pivotY, getResources().getDimensionPixelSize(R.dimen.tutorial_circle));
                circles.add(circle);
                final TutorialOverlayView tutorialOverlayView = new TutorialOverlayView(PipesGameActivity.this, circles);
                tutorialOverlayView.setTag("tutorial_view_tag");

                tutorialOverlayView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Rect rect = new Rect((int) (circle.getX() - circle.getRadius()), (int) (circle.getY() - circle.getRadius()), (int) (circle.getX() + circle.getRadius()),
                                (int) (circle.getY() + circle.getRadius()));
                        if (rect.contains((int) event.getX(), (int) event.getY())) {
                            for (GameCell searchedCell : level.getCorrectList()) {
                                // In this step every cell type, direct or not, needs the turn to
                                // reach its solved angle.
                                if (cell.getX() == searchedCell.getX() && cell.getY() == searchedCell.getY()) {
                                    // A quarter turn from 270 wraps around to 0
                                    if ((cell.getAngle() + 90 == 360 ? 0 : cell.getAngle() + 90) == searchedCell.getAngle()) {
                                        // A correct tap on the last cell ends the tutorial and
                                        // stores false for this level, so it is not shown again.
                                        if(mContainer.findViewWithTag("tutorial_view_tag") != null){
                                            mContainer.removeView(mContainer.findViewWithTag("tutorial_view_tag"));
                                            mContainer.removeView(mContainer.findViewWithTag("tutorial_hand_tag"));
                                            mContainer.removeView(mContainer.findViewWithTag("tutorial_text_tag"));
                                            if (animator != null) {
                                                animator.cancel();
                                            }
                                        }
                                        PreferenceManager.getDefaultSharedPreferences(PipesGameActivity.this).edit().putBoolean("show_interactive_tutorial_key" + level.getLevelNumber(), false).apply();
                                    }
                                    // As in the first step, a tap on the cell always passes
                                    // through to the field.
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                });

                ImageView handImage = TutorialHand.createHandTutorial(PipesGameActivity.this);
                handImage.setTag("tutorial_hand_tag");

                TextView textView = new TextView(PipesGameActivity.this);
                textView.setGravity(Gravity.CENTER);
                textView.setText(R.string.tutorial_label);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
                textView.setTag("tutorial_text_tag");
                FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                textViewParams.topMargin = getResources().getDimensionPixelSize(R.dimen.tutorial_label_toop_margin);
                textView.setLayoutParams(textViewParams);

                mContainer.addView(tutorialOverlayView);
                mContainer.addView(handImage);
                mContainer.addView(textView);

                animator = ViewAnimator.animate(handImage)
                        .interpolator(new AccelerateDecelerateInterpolator())
                        .duration(1500L)
                        .fadeIn()
                        .translationX(circle.getX() - 300, circle.getX() - 200)
                        .translationY(circle.getY() + 100, circle.getY())
                        .repeatCount(ValueAnimator.INFINITE)
                        .repeatMode(ValueAnimator.RESTART)
                        .start();
            }
        });
    }

    @Override
    public void attachField(ViewGroup fieldView, ViewGroup.LayoutParams params) {
        tempGameView.addView(fieldView, params);
        // The tutorial starts only once the field is attached. It needs gameField to be set, which
        // createGameField does before buildField.
        showTutorialIfNeeded();
    }

    @Override
    public void onLose() {
        // Setting elapsedTime to -1 marks the level as lost: GameManager.completeLevel turns it into
        // 0 stars and the failed dialog.
        elapsedTime = -1;
        // A loss reuses the win path, so both end in onGameFinished; only the -1 set above tells
        // them apart.
        onWaterFlowFinished();
    }

    @Override
    protected void onDestroy() {
        // The hand animation repeats forever, so it is stopped before the activity goes.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onWaterStart() {

    }

    /**
     * Subclasses build the field for the given height, which comes from tempGameView after layout.
     */
    protected abstract PipeFieldView getGameView(int containerHeight);

    @Override
    public void onBackPressed() {
        // While a tutorial step is showing, back dismisses it instead of leaving. Its flag stays
        // true, so the tutorial returns on the next visit.
        if(mContainer.findViewWithTag("tutorial_view_tag") != null){
            mContainer.removeView(mContainer.findViewWithTag("tutorial_view_tag"));
            mContainer.removeView(mContainer.findViewWithTag("tutorial_hand_tag"));
            mContainer.removeView(mContainer.findViewWithTag("tutorial_text_tag"));
            if (animator != null) {
                animator.cancel();
            }
        }else{
            super.onBackPressed();
        }
    }
}
