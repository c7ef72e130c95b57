/*
 * Maps a motion id to a group number from 1 to 5 by searching five fixed id arrays, and returns 0
 * when the id is in none of them.
 */
package com.hihonor.motionsettings;

public class MotionTypeMapper {
    private static final int[] TYPE_ONE_IDS = {
        1,
        2,
        3,
        4,
        5,
        6,

        15,
        22,
        21,
    };

    private static final int[] TYPE_TWO_IDS = {
        7,
        8,
        9,
        10,
        20,
        43,
    };

    private static final int[] TYPE_THREE_IDS = {
        11,
        12,
        13,
        17,

        18,
        19,

    };
    private static final int[] TYPE_FOUR_IDS = {
        30,
        37,
        31,
    };
    private static final int[] TYPE_FIVE_IDS = {
        40,
    };

    public static int getMotionType(int motionId) {
        // The arrays are checked in order and the first match wins, so an id listed twice would
        // take the lower group. For example, 20 appears only in the second array and yields 2.
        for (int id : TYPE_ONE_IDS) {
            if (motionId == id) {
                return 1;
            }
        }
        for (int id : TYPE_TWO_IDS) {
            if (motionId == id) {
                return 2;
            }
        }
        for (int id : TYPE_THREE_IDS) {
            if (motionId == id) {
                return 3;
            }
        }
        for (int id : TYPE_FOUR_IDS) {
            if (motionId == id) {
                return 4;
            }
        }
        for (int id : TYPE_FIVE_IDS) {
            if (motionId == id) {
                return 5;
            }
        }
        // Any id that is not listed, negatives included, yields 0.
        return 0;
    }
}
