// Stand-in for the maker's Android utility library (com.baidu.android.util).
package com.baidu.android.util.media;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class DrawableCache {
    private static final SparseArray<Drawable.ConstantState> CACHE = new SparseArray<>();

    public static synchronized Drawable getDrawable(int resId) {
        Drawable.ConstantState state = CACHE.get(resId);
        if (state != null) {
            return state.newDrawable();
        }
        Drawable drawable = AppRuntime.getAppContext().getResources().getDrawable(resId);
        if (drawable != null && drawable.getConstantState() != null) {
            CACHE.put(resId, drawable.getConstantState());
        }
        return drawable;
    }
}
