/*
 * Looks up drawable resource ids for each game stage. Four stage maps pair the same twelve string
 * keys with that stage's pattern, background, line, pipe and water drawables. getImagesResources
 * picks one of these maps by a 1-based stage number, and getImageFromType reads a cell's drawable
 * out of the chosen map. Parallax layers and static top images are kept in separate tables keyed 0
 * to 3. The fastening, icon and green-pipe lookups depend only on the cell type, not the stage.
 */
package com.jalsario.pipepuzzle.utils;

import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.model.GameCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameImages {
    /**
     * The public keys let callers read the map from getImagesResources directly. The private pipe
     * keys are reached only through getImageFromType.
     */
    public static final String GAME_PATTERN = "pattern_1";
    public static final String GAME_BACKGROUND = "background";
    public static final String GAME_START_LINE = "start_line";
    public static final String GAME_FINISH_LINE = "finish_line";
    public static final String GAME_BOTTOM_WATER = "bottom_water";
    private static final String GAME_PIPE_DIRECT = "direct";
    private static final String GAME_PIPE_ANGLE = "angle";
    private static final String GAME_PIPE_THREE_WAY = "three_way";
    private static final String GAME_PIPE_SOURCE = "source";
    private static final String GAME_PIPE_RECEIVER = "receiver";
    private static final String GAME_PIPE_ANGLE_FILL = "angle_fill";
    private static final String GAME_PIPE_DIRECT_FILL = "direct_fill";

    /**
     * Every stage map holds the same twelve keys, so any key constant finds a value in each stage.
     * The map is mutable and shared, because getImagesResources hands it out as it is.
     */
    private static Map<String, Integer> mStageOneImages = new HashMap<String, Integer>() {{
        put(GAME_PATTERN, R.drawable.pattern_1);
        put(GAME_BACKGROUND, R.drawable.middle_background_1);
        put(GAME_START_LINE, R.drawable.start_line);
        put(GAME_FINISH_LINE, R.drawable.finish_line);
        put(GAME_PIPE_DIRECT, R.drawable.pipe_pack1_1);
        put(GAME_PIPE_THREE_WAY, R.drawable.pipe_pack1_2);
        put(GAME_PIPE_ANGLE, R.drawable.pipe_pack1_3);
        // In all four stages the source key is paired with a finish_ drawable and the receiver key
        // with a start_ drawable.
        put(GAME_PIPE_SOURCE, R.drawable.finish_1);
        put(GAME_PIPE_RECEIVER, R.drawable.start_1);
        // The angle-fill key maps to the same pipe_green drawable in every stage.
        put(GAME_PIPE_ANGLE_FILL, R.drawable.pipe_green);
        put(GAME_PIPE_DIRECT_FILL, R.drawable.pipe_still_1);
        put(GAME_BOTTOM_WATER, R.drawable.bottom_water_1);
    }};

    private static Map<String, Integer> mStageTwoImages = new HashMap<String, Integer>() {{
        put(GAME_PATTERN, R.drawable.pattern_2);
        put(GAME_BACKGROUND, R.drawable.middle_background_2);
        put(GAME_START_LINE, R.drawable.start_line_2);
        put(GAME_FINISH_LINE, R.drawable.finish_line_2);
        put(GAME_PIPE_DIRECT, R.drawable.pipe_pack2_1);
        put(GAME_PIPE_THREE_WAY, R.drawable.pipe_pack2_2);
        put(GAME_PIPE_ANGLE, R.drawable.pipe_pack2_3);
        put(GAME_PIPE_SOURCE, R.drawable.finish_2);
        put(GAME_PIPE_RECEIVER, R.drawable.start_2);
        put(GAME_PIPE_ANGLE_FILL, R.drawable.pipe_green);
        put(GAME_PIPE_DIRECT_FILL, R.drawable.pipe_still_2);
        put(GAME_BOTTOM_WATER, R.drawable.bottom_water_1);
    }};

    private static Map<String, Integer> mStageThreeImages = new HashMap<String, Integer>() {{
        put(GAME_PATTERN, R.drawable.pattern_3);
        put(GAME_BACKGROUND, R.drawable.middle_background_3);
        put(GAME_START_LINE, R.drawable.finish_line_3);
        put(GAME_FINISH_LINE, R.drawable.finish_line_3);
        put(GAME_PIPE_DIRECT, R.drawable.pipe_pack3_1);
        put(GAME_PIPE_THREE_WAY, R.drawable.pipe_pack3_2);
        put(GAME_PIPE_ANGLE, R.drawable.pipe_pack3_3);
        put(GAME_PIPE_SOURCE, R.drawable.finish_3);
        put(GAME_PIPE_RECEIVER, R.drawable.start_3);
        put(GAME_PIPE_ANGLE_FILL, R.drawable.pipe_green);
        put(GAME_PIPE_DIRECT_FILL, R.drawable.pipe_still_3);
        put(GAME_BOTTOM_WATER, R.drawable.bottom_3);
    }};

    private static Map<String, Integer> mStageFourImages = new HashMap<String, Integer>() {{
        put(GAME_PATTERN, R.drawable.pattern_4);
        put(GAME_BACKGROUND, R.drawable.middle_background_4);
        put(GAME_START_LINE, R.drawable.start_line_4);
        put(GAME_FINISH_LINE, R.drawable.finish_line_4);
        put(GAME_PIPE_DIRECT, R.drawable.pipe_pack4_1);
        put(GAME_PIPE_THREE_WAY, R.drawable.pipe_pack4_2);
        put(GAME_PIPE_ANGLE, R.drawable.pipe_pack4_3);
        put(GAME_PIPE_SOURCE, R.drawable.finish_4);
        put(GAME_PIPE_RECEIVER, R.drawable.start_4);
        put(GAME_PIPE_ANGLE_FILL, R.drawable.pipe_green);
        put(GAME_PIPE_DIRECT_FILL, R.drawable.pipe_still_4);
        put(GAME_BOTTOM_WATER, R.drawable.bottom_4);
    }};

    /**
     * Parallax layers in list order. Stage two's list has five entries and the other stages have
     * six, so callers cannot rely on a fixed count.
     */
    private static List<Integer> mStageOneParallaxImages = new ArrayList<Integer>() {{
        add(R.drawable.top_pack1_1);
        add(R.drawable.top_pack1_2);
        add(R.drawable.top_pack1_3);
        add(R.drawable.top_pack1_4);
        add(R.drawable.top_pack1_5);
        add(R.drawable.top_pack1_6);
    }};

    private static List<Integer> mStageTwoParallaxImages = new ArrayList<Integer>() {{
        add(R.drawable.top_pack2_1);
        add(R.drawable.top_pack2_2);
        add(R.drawable.top_pack2_3);
        add(R.drawable.top_pack2_4);
        add(R.drawable.top_pack2_5);
    }};

    private static List<Integer> mStageThreeParallaxImages = new ArrayList<Integer>() {{
        add(R.drawable.top_pack3_1);
        add(R.drawable.top_pack3_2);
        add(R.drawable.top_pack3_3);
        add(R.drawable.top_pack3_4);
        add(R.drawable.top_pack3_5);
        add(R.drawable.top_pack3_6);
    }};

    private static List<Integer> mStageFourParallaxImages = new ArrayList<Integer>() {{
        add(R.drawable.top_pack4_1);
        add(R.drawable.top_pack4_2);
        add(R.drawable.top_pack4_3);
        add(R.drawable.top_pack4_4);
        add(R.drawable.top_pack4_5);
        add(R.drawable.top_pack4_6);
    }};

    /**
     * Keys run 0 to 3 here and in mStaticImagesMap, while getImagesResources takes stage numbers 1
     * to 4.
     */
    private static Map<Integer, List<Integer>> mParallaxImagesMap = new HashMap<Integer, List<Integer>>() {{
        put(0, mStageOneParallaxImages);
        put(1, mStageTwoParallaxImages);
        put(2, mStageThreeParallaxImages);
        put(3, mStageFourParallaxImages);
    }};

    private static Map<Integer, Integer> mStaticImagesMap = new HashMap<Integer, Integer>() {{
        put(0, R.drawable.top_pack1_static);
        put(1, R.drawable.top_pack2_static);
        put(2, R.drawable.top_pack3_static);
        put(3, R.drawable.top_pack4_static);
    }};

    /**
     * Returns the shared list itself for keys 0 to 3; for example, 1 gives stage two's five
     * images. Any other value returns null from HashMap.get.
     */
    public static List<Integer> getGameParallaxImages(int stageType) {
        return mParallaxImagesMap.get(stageType);
    }

    /**
     * Returns a boxed Integer, which is null for any key outside 0 to 3.
     */
    public static Integer getGameStaticImage(int stageType) {
        return mStaticImagesMap.get(stageType);
    }

    /**
     * The stage number is 1-based, so 4 selects stage four. The values 0, 5 and negatives all fall
     * to stage one. The returned map is the stored one, not a copy, so writes to it change later
     * results.
     */
    public static Map<String, Integer> getImagesResources(int stageNumber) {
        Map<String, Integer> stageImages;
        switch (stageNumber) {
            case 1:
                stageImages = mStageOneImages;
                break;
            case 2:
                stageImages = mStageTwoImages;
                break;
            case 3:
                stageImages = mStageThreeImages;
                break;
            case 4:
                stageImages = mStageFourImages;
                break;
            default:
                stageImages = mStageOneImages;
                break;
        }

        return stageImages;
    }

    /**
     * Turns a GameCell type constant into a stage drawable id through the private keys. With a map
     * from getImagesResources, each of the seven cases finds its key before the Integer is
     * unboxed.
     */
    public static int getImageFromType(int cellType, Map<String, Integer> images) {
        // Stays 0 for any cell type outside the seven cases. 0 is never a valid Android resource
        // id.
        int resId = 0;

        switch (cellType) {
            case GameCell.CELL_TYPE_SOURCE:
                resId = images.get(GAME_PIPE_SOURCE);
                break;
            case GameCell.CELL_TYPE_RECEIVER:
                resId = images.get(GAME_PIPE_RECEIVER);
                break;
            case GameCell.CELL_TYPE_DIRECT:
                resId = images.get(GAME_PIPE_DIRECT);
                break;
            case GameCell.CELL_TYPE_CORNER:
                resId = images.get(GAME_PIPE_ANGLE);
                break;
            case GameCell.CELL_TYPE_THREE_WAY:
                resId = images.get(GAME_PIPE_THREE_WAY);
                break;
            case GameCell.CELL_TYPE_ANGLE_FILL:
                resId = images.get(GAME_PIPE_ANGLE_FILL);
                break;
            case GameCell.CELL_TYPE_DIRECT_FILL:
                resId = images.get(GAME_PIPE_DIRECT_FILL);
                break;
        }
        return resId;
    }

    /**
     * Only corner, three-way and direct cells have a fastening nut; every other type returns 0.
     * Corner maps to _3, three-way to _2 and direct to _1, the same numbering used by the two
     * methods below.
     */
    public static int getFasteningImage(int cellType) {
        int angleImage = 0;

        switch (cellType) {
            case GameCell.CELL_TYPE_CORNER:
                angleImage = R.drawable.level_fastening_nut_3;
                break;
            case GameCell.CELL_TYPE_THREE_WAY:
                angleImage = R.drawable.level_fastening_nut_2;
                break;
            case GameCell.CELL_TYPE_DIRECT:
                angleImage = R.drawable.level_fastening_nut_1;
        }

        return angleImage;
    }

    /**
     * Uses the same corner/three-way/direct to 3/2/1 mapping for the icon drawables, and returns 0
     * for other types.
     */
    public static int getHiddenImageFromType(int cellType) {
        int resId = 0;

        switch (cellType) {
            case GameCell.CELL_TYPE_CORNER:
                resId = R.drawable.level_icon_pipe_3;
                break;
            case GameCell.CELL_TYPE_THREE_WAY:
                resId = R.drawable.level_icon_pipe_2;
                break;
            case GameCell.CELL_TYPE_DIRECT:
                resId = R.drawable.level_icon_pipe_1;
        }
        return resId;
    }

    /**
     * Uses the same 3/2/1 mapping for the green pipe drawables, and returns 0 for other types.
     */
    public static int getHiddenPipeImageFromType(int cellType) {
        int resId = 0;

        switch (cellType) {
            case GameCell.CELL_TYPE_CORNER:
                resId = R.drawable.level_pipe_green_3;
                break;
            case GameCell.CELL_TYPE_THREE_WAY:
                resId = R.drawable.level_pipe_green_2;
                break;
            case GameCell.CELL_TYPE_DIRECT:
                resId = R.drawable.level_pipe_green_1;
        }

        return resId;
    }
}
