// Stand-in for the maker's widget library (com.baidu.android.ext.widget).
// An image view; the icon font glyph is kept but drawn from the image resource only.
package com.baidu.android.ext.widget.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconFontImageView extends ImageView {
    private int iconFont;
    private int fontPath;
    private int iconFontColor;
    private int pressedIconFontColor;

    public IconFontImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconFont(int resId) {
        this.iconFont = resId;
        setContentDescription(getContext().getText(resId));
    }

    public void setFontPath(int resId) {
        this.fontPath = resId;
    }

    public void setIconFontColor(int color) {
        this.iconFontColor = color;
    }

    public void setIconFontColorId(int colorResId) {
        this.iconFontColor = getResources().getColor(colorResId);
    }

    public void setPressedIconFontColor(int color) {
        this.pressedIconFontColor = color;
    }

    public void setPressedIconFontColorId(int colorResId) {
        this.pressedIconFontColor = getResources().getColor(colorResId);
    }
}
