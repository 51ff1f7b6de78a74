package com.baidu.bdlayout.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.bdlayout.font.FontManager;

/**
 * Text view whose typeface comes from FontManager and is chosen by android:textStyle.
 */
public class YueduText extends AppCompatTextView {
    /**
     * Only one attribute is requested, so index 0 in the TypedArray is textStyle.
     */
    public static int[] ATTRS = new int[] { android.R.attr.textStyle };

    /**
     * Create a new instance of YueduText.
     *
     * @param context
     *            The Context the YueduText will be run in.
     */
    public YueduText(Context context) {
        super(context);
        init(null);
    }

    /**
     * Create a new instance of YueduText
     *
     * @param context
     *            The Context the YueduText will be run in.
     */
    public YueduText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Create a new instance of YueduText
     *
     * @param context
     *            The Context the YueduText will be run in.
     */
    public YueduText(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(attrs);
    }

    /**
     * Initializes YueduText with a list of attributes.
     *
     * @param attrs
     *            List of attributes
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) {
            setNormalText();
            return;
        }

        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);
            if (a != null) {
                // A missing textStyle reads as 0, the normal style.
                int style = a.getInt(0, 0);
                switch (style) {
                case Typeface.BOLD:
                    setBoldText();
                    break;
                case Typeface.ITALIC:
                    setItalicText();
                    break;
                // BOLD (1) + ITALIC (2) = 3, the value for bold italic.
                case (Typeface.BOLD + Typeface.ITALIC):
                    setBoldItalicText();
                    break;
                default:
                    setNormalText();
                    break;
                }
                a.recycle();
            }
        } catch (Exception e) {
            // Any failure while reading attributes falls back to the primary typeface.
            setNormalText();
            e.printStackTrace();
        }
    }

    public void setNormalText() {
        setTypeface(FontManager.getInstance().getPrimaryTypeface());
    }

    public void setBoldText() {
        setTypeface(FontManager.getInstance().getBoldTypeface());
    }

    public void setItalicText() {
        // The style argument lets TextView skew the primary typeface when it has no italic form.
        setTypeface(FontManager.getInstance().getPrimaryTypeface(), Typeface.ITALIC);
    }

    public void setBoldItalicText() {
        setTypeface(FontManager.getInstance().getBoldTypeface(), Typeface.ITALIC);
    }
}
