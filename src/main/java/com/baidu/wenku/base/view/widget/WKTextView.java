/*
 * Text view that replaces the platform font with faces from FontManager, chosen from the layout's
 * textStyle during construction. Each constructor sets typefaceApplied to true and then calls
 * init, which picks one of four set*Text methods. Those methods clear the flag and pass the face
 * to setTypeface. The one-argument override skips a null face and logs any exception from the
 * framework instead of throwing it. It sets the flag back to true only when super.setTypeface
 * returns normally.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.common.fonts.FontManager;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class WKTextView extends AppCompatTextView {
    public static int[] ATTRS;
    // false while one of the set*Text methods is applying the app font
    public boolean typefaceApplied;

    public WKTextView(Context context) {
        super(context);
        this.typefaceApplied = true;
        init(null);
    }

    public WKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.typefaceApplied = true;
        init(attrs);
    }

    public WKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.typefaceApplied = true;
        init(attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // A null face is dropped, so the view keeps its current typeface and a flag cleared by a
        // setter stays false.
        if (tf != null) {
            try {
                super.setTypeface(tf);
                this.typefaceApplied = true;
            } catch (Exception e) {
                // Because the error is logged and not rethrown, init's catch never sees failures
                // from this call and its normal-face fallback does not run for them.
                LogUtils2.e(e.toString());
            }
        }
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet == null) {
            setNormalText();
        } else {
            try {
                TypedArray a = getContext().obtainStyledAttributes(attributeSet, ATTRS);
                if (a != null) {
                    // For example, textStyle="bold|italic" combines flags 1 and 2 into 3, which
                    // equals Typeface.BOLD_ITALIC, so setBoldItalicText runs; unknown or missing
                    // values reach setNormalText.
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
                    // Recycled only after a setter has returned, and the array is not touched
                    // afterwards.
                    a.recycle();
                }
            } catch (Exception e) {
                setNormalText();
                e.printStackTrace();
            }
        }
    }

    public void setNormalText() {
        // Cleared before the call, so afterwards the flag reads true only if the override accepted
        // a non-null face without error.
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
        ATTRS = new int[]{android.R.attr.textStyle};
    }
}
