package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 视频播放页：资讯视频详情页顶部的播放器（带分享与收藏），由课程模块提供。
 * Reached through BusinessServiceHub.getVideoProvider(), which is null until a provider is
 * registered.
 */
public interface VideoProvider {
    /**
     * isCollect "1" shows the video as collected.
     */
    Fragment createVideoFragment(Activity activity, String title, String videoUrl, String id, String shareUrl,
                                 String desc, String image, String isCollect);

    void updateVideoFragment(Fragment fragment, String title, String videoUrl, String id, String shareUrl,
                             String desc, String image, String isCollect);

    void setCollectState(Fragment fragment, String isCollect);

    void exitFullScreen(Fragment fragment);
}
