/*
 * Holds one share target as a plain value: the integer id handed back when its row is tapped, plus
 * drawable and string resource ids for the row's icon and label.
 */
package com.baidu.student.bdhost.app.self.share.menu;

public class ShareItem {

    /**
     * These ids reach ShareMenuClickListener.onShareMenuClick unchanged, so each must stay
     * distinct.
     */
    public static final int ID_FORWARD = 1;
    public static final int ID_WX_FRIEND = 2;
    public static final int ID_WX_TIME_LINE = 3;
    public static final int ID_BD_HI = 4;
    public static final int ID_SINA_WEIBO = 5;

    public int mId;

    public int mIconRes;

    public int mTitleRes;

    public ShareItem(int id, int icon, int title) {
        mId = id;
        mIconRes = icon;
        mTitleRes = title;
    }

    public int getId() {
        return mId;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

}
