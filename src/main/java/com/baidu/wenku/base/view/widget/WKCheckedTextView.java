/*
 * Checked text view that swaps the platform font for the app's faces from the FontManager
 * singleton. Each constructor passes its attribute set to init, which reads the layout's textStyle
 * value once and calls one of four setters. With no attribute set, or when reading fails, the
 * normal face is used. The public setters can also be called later to change the face at run time.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.baidu.common.fonts.FontManager;

public class WKCheckedTextView extends AppCompatCheckedTextView {
    /**
     * Holds exactly one attribute, so index 0 of the styled array read in init is textStyle;
     * adding an entry ahead of it would shift that index.
     */
    public static int[] ATTRS;

    public WKCheckedTextView(Context context) {
        super(context);
        init(null);
    }

    public WKCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WKCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet == null) {
            setNormalText();
        } else {
            try {
                // When the layout omits textStyle, getInt falls back to 0, which equals
                // Typeface.NORMAL and reaches the else branch.
                TypedArray a = getContext().obtainStyledAttributes(attributeSet, ATTRS);
                if (a != null) {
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
                    // Returns the array to the framework's pool, so it must not be read after this
                    // line.
                    a.recycle();
                }
            } catch (Exception e) {
                // Any failure while reading the attributes still leaves the view on the app's
                // normal face.
                setNormalText();
                e.printStackTrace();
            }
        }
    }

    public void setNormalText() {
        setTypeface(FontManager.getInstance().getNormalTypeface());
    }

    public void setBoldText() {
        setTypeface(FontManager.getInstance().getBoldTypeface());
    }

    public void setItalicText() {
        // The ITALIC style is applied on top of the normal face.
        setTypeface(FontManager.getInstance().getNormalTypeface(), Typeface.ITALIC);
    }

    public void setBoldItalicText() {
        setTypeface(FontManager.getInstance().getBoldTypeface(), Typeface.ITALIC);
    }

    static {
        ATTRS = new int[]{android.R.attr.textStyle};
    }
}
