package com.baidu.wenku.bdreader.theme;

/**
 * The reader's eight font sizes, smallest first. The menus store and compare sizes by these
 * values; index 1 is the size a reader starts with.
 */
public class FontSizes {
    private static final int[] SIZES = {14, 16, 18, 20, 22, 24, 26, 28};

    private FontSizes() {
    }

    /**
     * An index past either end gives the nearest size.
     */
    public static int getFontSize(int index) {
        if (index < 0) {
            index = 0;
        } else if (index >= SIZES.length) {
            index = SIZES.length - 1;
        }
        return SIZES[index];
    }
}
