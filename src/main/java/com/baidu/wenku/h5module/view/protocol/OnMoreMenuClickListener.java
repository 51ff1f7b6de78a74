package com.baidu.wenku.h5module.view.protocol;

/**
 * 所有菜单点击的回调：收藏、分享、举报
 **/
public interface OnMoreMenuClickListener {
    /**
     * 收藏回调
     */
    void onFavoriteClick();

    /**
     * 分享回调
     */
    void onShareClick();

    /**
     * 举报回调
     */
    void onReportClick();

}
