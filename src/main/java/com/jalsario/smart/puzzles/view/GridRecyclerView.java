/*
 * RecyclerView subclass that fills in grid position data for layout animations, so a
 * GridLayoutAnimationController can stagger items by row and column. It is used only when an
 * adapter is set and the layout manager is a GridLayoutManager.
 */
package com.jalsario.smart.puzzles.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

/**
 * RecyclerView that supplies grid layout animation parameters when used with a GridLayoutManager.
 * Grid positions are computed counting back from the last item.
 */
public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // With no adapter or another layout manager, the base class fills in the parameters
        // instead.
        if (getAdapter() != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters)
                            params.layoutAnimationParameters;

            // Parameters already attached to a child are reused, so repeated layouts do not
            // allocate new objects.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // Integer division: 9 items in 3 columns give 3 rows, and 10 items still give 3.
            animationParams.rowsCount = count / animationParams.columnsCount;

            // Counting from the end puts the last item in the bottom-right cell, so when count is
            // not a multiple of columns the short row is the first one. With count 9 and 3
            // columns, index 4 gives invertedIndex 4, column 2 - 1 = 1 and row 2 - 1 = 1; index 0
            // gives invertedIndex 8, column 0 and row 0.
            int invertedIndex = count - 1 - index;
            animationParams.column = (animationParams.columnsCount - 1) - invertedIndex %
                    animationParams.columnsCount;
            animationParams.row = (animationParams.rowsCount - 1) - invertedIndex /
                    animationParams.columnsCount;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
