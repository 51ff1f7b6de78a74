/*
 * Checkbox that swaps its label font for a FontManager typeface. The typeface is selected from the
 * android:textStyle value in its XML attributes. The normal font is used when there are no
 * attributes or reading them throws.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.baidu.common.fonts.FontManager;

/**
 * 复选框控件
 */
public class WKCheckBox extends AppCompatCheckBox {
    /**
     * Holds only textStyle, so the TypedArray read below uses index 0 for it.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.textStyle
    };


    public WKCheckBox(Context context) {
        super(context);
        init(null);
    }

    public WKCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WKCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 此处初始化、设置相关页面的显示效果
     *
     * @param attrs 参数集合
     */
    private void init(AttributeSet attrs) {
        // A checkbox built in code has no attributes and starts with the normal font.
        if (attrs == null) {
            setNormalText();
        } else {
            try {
                TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);
                if (a != null) {
                    // Absent textStyle reads as 0 and falls to the default branch; "italic" gives
                    // Typeface.ITALIC and selects setItalicText.
                    int textStyle = a.getInt(0, 0);
                    switch (textStyle) {
                        case Typeface.BOLD:
                            setBoldText();
                            break;
                        case Typeface.ITALIC:
                            setItalicText();
                            break;
                        case Typeface.BOLD_ITALIC:
                            setBoldItalicText();
                            break;
                        default:
                            setNormalText();
                            break;
                    }
                    a.recycle();
                }
            } catch (Exception e) {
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
        // Applies an italic style request to the normal FontManager typeface rather than loading a
        // separate italic font.
        setTypeface(FontManager.getInstance().getNormalTypeface(), Typeface.ITALIC);
    }

    public void setBoldItalicText() {
        // Combines the bold font with an italic style flag for textStyle "bold|italic".
        setTypeface(FontManager.getInstance().getBoldTypeface(), Typeface.ITALIC);
    }
}
