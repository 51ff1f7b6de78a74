/*
 * Five constants with no fields or methods; the Javadoc on the first four names the video or audio
 * list each stands for.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.model.bean;

public enum MyDataBaseSyncEnum {
    /**
     * 我的视频（收藏）
     */
    MY_DATABASE_VIDEO_COLLECT,
    /**
     * 我的视频（已购）
     */
    MY_DATABASE_VIDEO_BOUGHT,
    /**
     * 我的音频（已看）
     */
    MY_DATABASE_AUDIO_VIEWED,
    /**
     * 我的音频（已购）
     */
    MY_DATABASE_AUDIO_BOUGHT,
    MY_DATABASE_INFORMATION_LIST;

}
