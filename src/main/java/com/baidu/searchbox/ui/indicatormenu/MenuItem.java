package com.baidu.searchbox.ui.indicatormenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 指示菜单中的一项：id、标题与图标
 */
public class MenuItem {

    private final int mId;
    private final CharSequence mTitle;
    private final Drawable mIcon;

    public MenuItem(Context context, int id, int titleRes, int iconRes) {
        mId = id;
        mTitle = context.getResources().getText(titleRes);
        mIcon = iconRes != 0 ? context.getResources().getDrawable(iconRes) : null;
    }

    public int getItemId() {
        return mId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
