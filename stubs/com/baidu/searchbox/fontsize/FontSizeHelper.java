// Stand-in for the maker's font size library (com.baidu.searchbox.fontsize): the host has no font
// size setting, so the level is standard (1 of 0..3).
package com.baidu.searchbox.fontsize;

import android.content.Context;

public class FontSizeHelper {
    public static final int FONT_SIZE_STANDARD = 1;

    public static int getFontSize(Context context) {
        return FONT_SIZE_STANDARD;
    }
}
