/*
 * Button that replaces the platform typeface with FontManager's normal or bold font. The choice
 * follows the android:textStyle attribute read from XML. Views created without attributes, and any
 * failure while reading them, fall back to the normal font.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.baidu.common.fonts.FontManager;

/**
 * 按钮控件
 */
public class WKButton extends AppCompatButton {
    /**
     * Single-entry attribute array, so index 0 of the resulting TypedArray is textStyle.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.textStyle
    };


    public WKButton(Context context) {
        super(context);
        init(null);
    }

    public WKButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WKButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 此处初始化、设置相关页面的显示效果
     *
     * @param attrs 参数集合
     */
    private void init(AttributeSet attrs) {
        // Code-created buttons have no attribute set, so they get the normal font.
        if (attrs == null) {
            setNormalText();
        } else {
            try {
                TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);
                if (a != null) {
                    // Defaults to 0 (normal) when textStyle is absent; for example, "bold|italic"
                    // yields Typeface.BOLD_ITALIC and selects setBoldItalicText.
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
        // FontManager has no italic font here, so the italic style is requested on top of the
        // normal typeface.
        setTypeface(FontManager.getInstance().getNormalTypeface(), Typeface.ITALIC);
    }

    public void setBoldItalicText() {
        // Bold font plus an italic style flag, used for textStyle "bold|italic".
        setTypeface(FontManager.getInstance().getBoldTypeface(), Typeface.ITALIC);
    }
}
