/*
 * Static flags and a cell size shared by the grid widgets across instances.
 */
package com.syrovan.poclient.common.widget;

public class Common {

    public static boolean isAnimationIdle = true;
    public static boolean isSortMode = false;
    public static int cellSize;
}
