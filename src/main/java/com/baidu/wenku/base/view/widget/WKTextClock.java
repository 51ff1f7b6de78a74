/*
 * Text clock that shows the time in the app's fonts from FontManager rather than the system
 * default. During construction init reads the textStyle attribute once and maps bold, italic and
 * bold italic to the matching setter. Any other value, a missing attribute set, or a failure falls
 * through to the normal face. No state is kept beyond the typeface itself.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextClock;

import com.baidu.common.fonts.FontManager;

public class WKTextClock extends TextClock {
    public static int[] ATTRS;

    public WKTextClock(Context context) {
        super(context);
        init(null);
    }

    public WKTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WKTextClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet == null) {
            setNormalText();
            return;
        }
        try {
            // ATTRS has one entry, so the index 0 read below is textStyle; when the layout omits
            // it, the default 0 equals Typeface.NORMAL.
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, ATTRS);
            if (a != null) {
                int tf = a.getInt(0, 0);
                // For example, textStyle="bold" reads 1, which equals Typeface.BOLD and selects
                // setBoldText.
                if (tf == Typeface.BOLD) {
                    setBoldText();
                } else if (tf == Typeface.ITALIC) {
                    setItalicText();
                } else if (tf == Typeface.BOLD_ITALIC) {
                    setBoldItalicText();
                } else {
                    setNormalText();
                }
                a.recycle();
            }
        } catch (Exception e) {
            // Leaves the clock on the normal face if attribute reading or a setter throws.
            setNormalText();
            e.printStackTrace();
        }
    }

    public void setNormalText() {
        setTypeface(FontManager.getInstance().getNormalTypeface());
    }

    public void setBoldText() {
        setTypeface(FontManager.getInstance().getBoldTypeface());
    }

    public void setItalicText() {
        // The normal face carries the ITALIC style request, so only the slant differs from
        // setNormalText.
        setTypeface(FontManager.getInstance().getNormalTypeface(), Typeface.ITALIC);
    }

    public void setBoldItalicText() {
        // The bold face plus the ITALIC style gives bold italic.
        setTypeface(FontManager.getInstance().getBoldTypeface(), Typeface.ITALIC);
    }

    static {
        ATTRS = new int[]{android.R.attr.textStyle};
    }
}
