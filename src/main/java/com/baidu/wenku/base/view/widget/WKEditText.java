/*
 * Edit text that draws with the app's faces from FontManager instead of the platform default,
 * choosing regular, bold, italic or bold italic from the layout's textStyle. The constructors hand
 * their attributes to init, which runs one of the set*Text methods. Each of those clears
 * typefaceApplied before delegating to setTypeface, and the one-argument override sets the flag
 * back to true once the framework has accepted the face.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.baidu.common.fonts.FontManager;

public class WKEditText extends EditText {
    public static int[] ATTRS;
    // false while one of the set*Text methods is applying the app font
    public boolean typefaceApplied;

    public WKEditText(Context context) {
        super(context);
        // Set after super returns, so the flag starts true before init clears it for its own face
        // change.
        this.typefaceApplied = true;
        init(null);
    }

    public WKEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.typefaceApplied = true;
        init(attrs);
    }

    public WKEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.typefaceApplied = true;
        init(attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        this.typefaceApplied = true;
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet == null) {
            setNormalText();
            return;
        }
        try {
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, ATTRS);
            if (a != null) {
                // Index 0 is textStyle, the only entry in ATTRS. For example, textStyle="italic"
                // reads 2, which equals Typeface.ITALIC and selects setItalicText; a missing
                // attribute reads 0 and selects setNormalText.
                int tf = a.getInt(0, 0);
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
            // Falls back to the normal face whenever reading the attributes or applying a style
            // throws.
            setNormalText();
            e.printStackTrace();
        }
    }

    public void setNormalText() {
        this.typefaceApplied = false;
        setTypeface(FontManager.getInstance().getNormalTypeface());
    }

    public void setBoldText() {
        this.typefaceApplied = false;
        setTypeface(FontManager.getInstance().getBoldTypeface());
    }

    public void setItalicText() {
        this.typefaceApplied = false;
        setTypeface(FontManager.getInstance().getNormalTypeface(), Typeface.ITALIC);
    }

    public void setBoldItalicText() {
        this.typefaceApplied = false;
        setTypeface(FontManager.getInstance().getBoldTypeface(), Typeface.ITALIC);
    }

    static {
        // Only textStyle is requested, so the styled array has exactly one slot.
        ATTRS = new int[]{android.R.attr.textStyle};
    }
}
