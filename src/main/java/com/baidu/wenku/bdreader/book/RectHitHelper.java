package com.baidu.wenku.bdreader.book;

import android.graphics.Rect;

public class RectHitHelper {

    public static RectHitHelper instance;

    public static RectHitHelper getInstance() {
        if (instance == null)
            instance = new RectHitHelper();
        return instance;
    }

    private RectHitHelper() {
    }

    /**
     * Shared reference grid that matchesGrid compares against.
     */
    public static int[][] gridCells;

    // Returns the object as a grid whose rows have six columns, or null if it is not one.
    public static int[][] toGridOrNull(Object obj) {
        int[][] grid = null;
        try {
            // A non-int[][] object fails the cast, and a null object fails on length. Both are
            // caught, so the method returns null.
            grid = (int[][]) obj;
            // Only the first row is checked for six columns.
            if (grid.length == 0 || grid[0] == null || grid[0].length != 6) {
                grid = null;
            }
        } catch (Exception e) {
        }
        return grid;
    }

    public boolean matchesGrid(int[][] checkedCells) {
        if (checkedCells == null)
            return false;
        if (gridCells == null || checkedCells.length != gridCells.length) {
            return false;
        }
        for (int i = 0; i < checkedCells.length; i++) {
            // A null row is skipped, so it counts as matching.
            if (checkedCells[i] == null)
                continue;
            for (int j = 0; j < checkedCells[i].length; j++) {
                if (checkedCells[i][j] != gridCells[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }


    public static boolean intersects(int x0, int y0, int x1, int y1, Rect r2) {
        // The box is given by its corners. It overlaps when a corner lies strictly inside r2,
        // when it crosses r2 like a band, or when it encloses r2.
        if (containsPoint(r2, x0, y0) || containsPoint(r2, x0, y1)
                || containsPoint(r2, x1, y0) || containsPoint(r2, x1, y1)
                || crossesRect(x0, y0, x1, y1, r2)
                || (x0 < r2.left && x1 > r2.right && y0 < r2.top && y1 > r2.bottom)) {
            return true;
        }
        return false;
    }

    public static boolean containsPoint(Rect r2, int x, int y) {
        // The comparisons are strict, so points on an edge are not inside.
        return x > r2.left && x < r2.right && y > r2.top && y < r2.bottom;
    }

    // True when the box spans the rect fully in one direction while overlapping it in the other.
    public static boolean crossesRect(int x0, int y0, int x1, int y1, Rect r2) {
        // Example: with r2 = (10,10,20,20) and a box x 12..30, y 0..40, x0 falls inside
        // horizontally and the box spans 0..40 vertically, so the result is true.
        return ((x0 > r2.left && x0 < r2.right) || (x1 > r2.left && x1 < r2.right)) && y0 < r2.top
                && y1 > r2.bottom
                || ((y0 > r2.top && y0 < r2.bottom) || (y1 > r2.top && y1 < r2.bottom)) && x0 < r2.left
                && x1 > r2.right;
    }
}
