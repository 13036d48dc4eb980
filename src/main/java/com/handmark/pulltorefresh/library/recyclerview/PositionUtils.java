/*
 * Scans an int array, such as per-span positions, for its largest or smallest value.
 */
package com.handmark.pulltorefresh.library.recyclerview;

public class PositionUtils {
    /**
     * 获取数组中的最大值
     */
    public static int findMax(int[] positions) {
        // A null or empty array returns Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        if(positions != null && positions.length > 0){
            // Starting from the first entry lets an all-negative array, e.g. {-1, -1}, give -1.
            max = positions[0];
            for (int value : positions) {
                if (value > max) {
                    max = value;
                }
            }
        }
        return max;
    }

    /**
     * 获取数组中的最小值
     */
    public static int findMin(int[] positions) {
        // A null or empty array returns Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        if(positions != null && positions.length > 0){
            min = positions[0];
            for (int value : positions) {
                if (value < min) {
                    min = value;
                }
            }
        }
        return min;
    }
}
