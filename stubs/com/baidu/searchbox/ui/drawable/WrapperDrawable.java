// Stands in for the maker's UI library drawable wrapper (com.baidu.searchbox.ui.drawable): draws the
// wrapped drawable and hands every state change on to it.
package com.baidu.searchbox.ui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class WrapperDrawable extends DrawableWrapper {
    public WrapperDrawable(Drawable drawable) {
        super(drawable);
    }
}
