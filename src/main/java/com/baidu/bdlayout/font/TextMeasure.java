/*
 * Measures glyphs and text with an Android Paint. measureGlyphByName resolves the font name
 * through TypefaceUtils, applies the style, multiplies the size by 100 and passes the result to
 * measureGlyph. measureGlyph fills a GlyphMetrics with the ink bounds, side spaces, line height
 * and the glyph string. measureTextWidth uses the same resolution and scaling but returns only the
 * advance width, truncated to an int.
 */
package com.baidu.bdlayout.font;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.baidu.bdlayout.font.glyph.GlyphMetrics;

public class TextMeasure {
    public TextMeasure() {
    }

    public static GlyphMetrics measureGlyphByName(String fontName, int style, int size, String glyph) {
        Typeface typeFace = Typeface.create(TypefaceUtils.getTypeface(fontName), style);

        // The factor of 100 makes every metric about 100 times the nominal size, so size 12 is
        // measured at text size 1200.
        return measureGlyph(typeFace, size * 100, glyph);
    }

    public static GlyphMetrics measureGlyph(Typeface typeFace, float textSize, String glyph) {
        GlyphMetrics result = new GlyphMetrics();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(textSize);
        p.setTypeface(typeFace);

        Paint.FontMetrics fm = p.getFontMetrics();
        Rect bounds = new Rect();
        // glyph must be non-null, because its length is read directly; getTextBounds gives the ink
        // box relative to the origin.
        p.getTextBounds(glyph, 0, glyph.length(), bounds);
        result.setWidth(bounds.right - bounds.left);
        result.setHeight(bounds.bottom - bounds.top);
        float width = p.measureText(glyph);
        // leftSpace is the ink's offset from the origin, and it is negative when the glyph
        // overhangs to the left.
        result.setLeftSpace(bounds.left);
        // The right space is the truncated advance minus the ink's right edge, so an advance of
        // 50.7 with bounds.right 46 gives 50 - 46 = 4.
        result.setRightSpace(Float.valueOf(width).intValue() - bounds.right);
        // ascent is negative, so descent - ascent adds both extents, for example 244 - (-928) =
        // 1172, truncated toward zero.
        result.setLineHeight(Float.valueOf(fm.descent - fm.ascent).intValue());
        result.setCode(glyph);
        return result;
    }

    public static int measureTextWidth(String fontName, int style, int size, String text) {
        Typeface typeFace = Typeface.create(TypefaceUtils.getTypeface(fontName), style);
        Paint p = new Paint();
        p.setTypeface(typeFace);
        // This uses the same x100 scaling as measureGlyphByName, so widths from both methods share
        // a scale.
        p.setTextSize(size * 100);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        return Float.valueOf(p.measureText(text)).intValue();
    }
}
