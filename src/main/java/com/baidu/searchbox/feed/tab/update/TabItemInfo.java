package com.baidu.searchbox.feed.tab.update;

import android.text.TextUtils;

/**
 * 导航栏中一个频道 Tab 的数据，字段与下发的 MultiTabItemData 对应
 */
public class TabItemInfo {

    /** 频道 id，"1" 为推荐频道 */
    public String mId;
    public String mTitle;
    /** RN 频道的 bundle id、组件名与版本 */
    public String mBundleId;
    public String mCompName;
    public String mBundleVersion;
    /** RN 频道加载失败时能否降级为普通频道 */
    public boolean mCanDegrade;
    public boolean mIsTTSSupport;
    public boolean canDelete = true;
    /** 导航栏上的新标记与管理页中的新标记 */
    public boolean hasNewTip;
    public boolean showNewTip;
    /** 本次展示是否已上报 */
    public boolean isShow;
    public TipInfo tipInfo;
    public int mSelectedColor;
    public int mIndicatorColor;
    public String mUrl;
    public String naView;
    /** 角标：1 新，2 热；在 [markStart, markEnd] 内（秒）显示，0 表示不限 */
    public int markType;
    public long markStart;
    public long markEnd;
    /** 城市频道；定位城市位于推荐频道中 */
    public boolean mIsCity;
    public boolean mIsLocationCity;

    /**
     * 导航栏 Tab 上的运营图标
     */
    public static class TipInfo {
        public boolean enabled;
        public String mIconUrl;
    }

    public boolean isRN() {
        return !TextUtils.isEmpty(mBundleId) && !TextUtils.isEmpty(mCompName);
    }

    public boolean isCityTab() {
        return mIsCity || mIsLocationCity;
    }

    public boolean isLocationCity() {
        return mIsLocationCity;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mId) && !TextUtils.isEmpty(mTitle);
    }

    public boolean hasMark() {
        if (markType != 1 && markType != 2) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        return (markStart == 0 || now >= markStart) && (markEnd == 0 || now <= markEnd);
    }
}
