/*
 * Maps the integer type codes and rotation angles stored on a GameCell to the enums the answer
 * checker uses to work out a cell's openings. Each parse method returns null for a code or angle
 * it does not know, and the checker then cannot pass through that cell.
 */
package com.jalsario.pipepuzzle.utils.answer_checker;

public class GameCellEnums {

    public enum CellType {
        EMPTY(0),
        SOURCE(2),
        RECEIVER(1),
        DIRECT(3),
        CORNER(4),
        THREE_WAY(5),
        ANGLE_FILL(6),
        DIRECT_FILL(7);

        private int value;

        CellType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Matches on the stored value, not the declaration order, so 1 gives RECEIVER and 2 gives
         * SOURCE. An unknown code gives null.
         */
        public static CellType parse(int type) {
            for (CellType eachType : CellType.values()) {
                if (eachType.getValue() == type) {
                    return eachType;
                }
            }

            return null;
        }
    }

    public enum DirectState {
        HORIZONTAL,
        VERTICAL;

        /**
         * Only the exact values 0, 90, 180 and 270 are accepted; 360 or a negative angle gives
         * null.
         */
        public static DirectState parse(int angle) {
            DirectState result = null;
            switch (angle) {
                case 0:
                case 180:
                    result = HORIZONTAL;
                    break;

                case 90:
                case 270:
                    result = VERTICAL;
                    break;
            }

            return result;
        }
    }

    public enum CornerState {
        LEFT_DOWN,
        LEFT_UP,
        RIGHT_UP,
        RIGHT_DOWN;

        /**
         * Each step of 90 turns the two openings a quarter turn clockwise: LEFT_DOWN at 0 becomes
         * LEFT_UP at 90, then RIGHT_UP at 180.
         */
        public static CornerState parse(int angle) {
            CornerState result = null;
            switch (angle) {
                case 0:
                    result = LEFT_DOWN;
                    break;

                case 90:
                    result = LEFT_UP;
                    break;

                case 180:
                    result = RIGHT_UP;
                    break;

                case 270:
                    result = RIGHT_DOWN;
                    break;
            }

            return result;
        }
    }

    public enum ThreeWayState {
        LEFT,
        UP,
        RIGHT,
        DOWN;

        /**
         * Each state is named after the opening opposite its closed side: angle 0 gives DOWN,
         * which is closed at the top, and angle 90 gives LEFT, which is closed at the right.
         */
        public static ThreeWayState parse(int angle) {
            ThreeWayState result = null;
            switch (angle) {
                case 90:
                    result = LEFT;
                    break;

                case 180:
                    result = UP;
                    break;

                case 270:
                    result = RIGHT;
                    break;

                case 0:
                    result = DOWN;
                    break;
            }

            return result;
        }
    }
}
