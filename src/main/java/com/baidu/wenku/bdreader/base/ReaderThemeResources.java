/*
 * Turns the reader's current theme into colors and resource ids for the page background, the
 * horizontal and vertical code drawables, a background tint and a shadow color. Each getter first
 * checks ReaderFlags.isNightMode and returns one fixed night value. Otherwise it takes the index
 * from ReaderThemeManager.getInstance().getBackgroundColor() and looks it up in a five-entry
 * table. Out-of-range indices fall back to entry 0 for the colors and to 0 for the two drawables.
 */
package com.baidu.wenku.bdreader.base;

import android.content.Context;

import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.reader.R;

public class ReaderThemeResources {

    /**
     * The five tables are parallel: one background index selects the matching entry in each, so a
     * new theme needs an entry added to every table.
     */
    public static final int[] PAGE_BACKGROUND_COLORS = new int[] {
            R.color.reader_page_background_white,
            R.color.reader_page_background_yellow,
            R.color.reader_page_background_pink,
            R.color.reader_page_background_green,
            R.color.reader_page_background_black,
    };
    /**
     * Only read and written through its accessors; the getters below take their index from the
     * theme manager, not from this field.
     */
    public static int backgroundIndex = 0;

    public static final int NIGHT_HORIZONTAL_CODE_DRAWABLE = R.drawable.bdreader_code_transparent_horizontal_night;

    public static final int[] HORIZONTAL_CODE_DRAWABLES = new int[] {
            R.drawable.bdreader_code_transparent_horizontal_1,
            R.drawable.bdreader_code_transparent_horizontal_2,
            R.drawable.bdreader_code_transparent_horizontal_3,
            R.drawable.bdreader_code_transparent_horizontal_4,
            R.drawable.bdreader_code_transparent_horizontal_5,
    };

    public static final int NIGHT_VERTICAL_CODE_DRAWABLE = R.drawable.bdreader_code_transparent_vertical_night;

    public static int[] VERTICAL_CODE_DRAWABLES = new int[] {
            R.drawable.bdreader_code_transparent_vertical_1,
            R.drawable.bdreader_code_transparent_vertical_2,
            R.drawable.bdreader_code_transparent_vertical_3,
            R.drawable.bdreader_code_transparent_vertical_4,
            R.drawable.bdreader_code_transparent_vertical_5,
    };

    public static final int[] BACKGROUND_TINT_COLORS = new int[] {
            0xFFFCFCF7,
            0xFFFCFCF7,
            0xFFFCFCF7,
            0xFFFCFCF7,
            0xFFFCFCF7,
    };

    public static final int[] SHADOW_COLORS = new int[] {
            0x33FFFFFF,
            0x33F3FCE6,
            0x33FCF8F7,
            0x33FCF4E6,
            0x33EEC994
    };

    /**
     * With five entries, an index of 7 or -1 yields PAGE_BACKGROUND_COLORS[0], while 2 yields
     * PAGE_BACKGROUND_COLORS[2].
     */
    public static int getPageBackgroundColor(int index) {
        // Out-of-range indices fall back to the first background
        if (index < 0 || index >= PAGE_BACKGROUND_COLORS.length) {
            return PAGE_BACKGROUND_COLORS[0];
        }
        return PAGE_BACKGROUND_COLORS[index];
    }

    public static int getThemePageBackground() {
        // Night mode wins over whichever background index is selected.
        if (ReaderFlags.isNightMode) {
            return R.color.reader_page_background_black;
        }
        return getPageBackgroundColor(ReaderThemeManager.getInstance().getBackgroundColor());
    }

    public static int getBackgroundIndex() {
        return backgroundIndex;
    }

    public static void setBackgroundIndex(int backgroundIndex) {
        ReaderThemeResources.backgroundIndex = backgroundIndex;
    }

    public static int getHorizontalCodeDrawable() {
        if (ReaderFlags.isNightMode) {
            return NIGHT_HORIZONTAL_CODE_DRAWABLE;
        }
        int index = ReaderThemeManager.getInstance().getBackgroundColor();
        // Unlike the color getters, an out-of-range index gives 0 here instead of a first-entry
        // fallback, so callers receive resource id 0.
        if (index < 0 || index >= HORIZONTAL_CODE_DRAWABLES.length) {
            return 0;
        }
        return HORIZONTAL_CODE_DRAWABLES[index];
    }

    public static int getVerticalCodeDrawable() {
        if (ReaderFlags.isNightMode) {
            return NIGHT_VERTICAL_CODE_DRAWABLE;
        }
        int index = ReaderThemeManager.getInstance().getBackgroundColor();
        // Same range check and 0 result as the horizontal lookup.
        if (index < 0 || index >= VERTICAL_CODE_DRAWABLES.length) {
            return 0;
        }
        return VERTICAL_CODE_DRAWABLES[index];
    }

    public static int getBackgroundTint(Context context) {
        if (ReaderFlags.isNightMode) {
            return 0xFF111111;
        }

        int index = ReaderThemeManager.getInstance().getBackgroundColor();
        // Falls back to the first tint, so index 5 gives BACKGROUND_TINT_COLORS[0].
        if (index < 0 || index >= BACKGROUND_TINT_COLORS.length) {
            return BACKGROUND_TINT_COLORS[0];
        }
        return BACKGROUND_TINT_COLORS[index];
    }

    public static int getShadowColor() {
        if (ReaderFlags.isNightMode) {
            return 0x33333333;
        }

        int index = ReaderThemeManager.getInstance().getBackgroundColor();
        if (index < 0 || index >= SHADOW_COLORS.length) {
            return SHADOW_COLORS[0];
        }
        return SHADOW_COLORS[index];
    }
}
