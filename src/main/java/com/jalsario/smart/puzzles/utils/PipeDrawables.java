/*
 * Maps pipe cell types to drawable resource IDs through string-keyed tables. getDrawableId looks
 * up types in a map that the caller supplies, such as getAllPipeDrawables, which also covers
 * source and receiver. getPipeDrawableId always uses the smaller table that holds pipes only.
 */
package com.jalsario.smart.puzzles.utils;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.model.pipes.GameCell;

import java.util.HashMap;
import java.util.Map;

public class PipeDrawables {

    /**
     * Source and receiver share the adapter drawable; the two fill types use the achromatic pipe
     * images.
     */
    private static Map<String, Integer> allPipeDrawables = new HashMap<String, Integer>() {
        {
            put("direct", R.drawable.straight_pipe);
            put("three_way", R.drawable.triple_pipe);
            put("angle", R.drawable.turn_pipe);
            put("source", R.drawable.adapter);
            put("receiver", R.drawable.adapter);
            put("angle_fill", R.drawable.turn_pipe_achromatic);
            put("direct_fill", R.drawable.straight_pipe_achromatic);
        }
    };

    /**
     * Same entries as allPipeDrawables without source and receiver, so only real pipes resolve.
     */
    private static Map<String, Integer> pipeDrawables = new HashMap<String, Integer>() {
        {
            put("direct", R.drawable.straight_pipe);
            put("three_way", R.drawable.triple_pipe);
            put("angle", R.drawable.turn_pipe);
            put("angle_fill", R.drawable.turn_pipe_achromatic);
            put("direct_fill", R.drawable.straight_pipe_achromatic);
        }
    };

    /**
     * Returns the shared static map itself, so any change a caller makes affects every later
     * lookup.
     */
    public static Map<String, Integer> getAllPipeDrawables() {
        return allPipeDrawables;
    }

    /**
     * The supplied map must hold the key for the given type: a missing key makes get return null,
     * and unboxing that into an int throws NullPointerException. A type not listed in the switch
     * leaves the result at 0.
     */
    public static int getDrawableId(int cellType, Map<String, Integer> pipeDrawables) {

        int cellDrawableId = 0;

        switch (cellType) {
            case GameCell.CELL_TYPE_SOURCE:
                cellDrawableId = pipeDrawables.get("source");
                break;
            case GameCell.CELL_TYPE_RECEIVER:
                cellDrawableId = pipeDrawables.get("receiver");
                break;
            case GameCell.CELL_TYPE_DIRECT:
                cellDrawableId = pipeDrawables.get("direct");
                break;
            case GameCell.CELL_TYPE_CORNER:
                cellDrawableId = pipeDrawables.get("angle");
                break;
            case GameCell.CELL_TYPE_THREE_WAY:
                cellDrawableId = pipeDrawables.get("three_way");
                break;
            case GameCell.CELL_TYPE_ANGLE_FILL:
                cellDrawableId = pipeDrawables.get("angle_fill");
                break;
            case GameCell.CELL_TYPE_DIRECT_FILL:
                cellDrawableId = pipeDrawables.get("direct_fill");
                break;
        }

        return cellDrawableId;
    }

    /**
     * Source and receiver are not in this switch, so they give 0, like any unknown type, instead
     * of the adapter drawable.
     */
    public static int getPipeDrawableId(int cellType) {

        int cellDrawableId = 0;

        Map<String, Integer> pipeDrawables = PipeDrawables.pipeDrawables;

        switch (cellType) {
            case GameCell.CELL_TYPE_DIRECT:
                cellDrawableId = pipeDrawables.get("direct");
                break;
            case GameCell.CELL_TYPE_CORNER:
                cellDrawableId = pipeDrawables.get("angle");
                break;
            case GameCell.CELL_TYPE_THREE_WAY:
                cellDrawableId = pipeDrawables.get("three_way");
                break;
            case GameCell.CELL_TYPE_ANGLE_FILL:
                cellDrawableId = pipeDrawables.get("angle_fill");
                break;
            case GameCell.CELL_TYPE_DIRECT_FILL:
                cellDrawableId = pipeDrawables.get("direct_fill");
                break;
        }

        return cellDrawableId;
    }
}
