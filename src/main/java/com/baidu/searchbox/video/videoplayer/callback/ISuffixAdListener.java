/*
 * Declares suffix-ad callbacks for status with ad id and error code, start, progress against total
 * time, and completion.
 */
package com.baidu.searchbox.video.videoplayer.callback;

public interface ISuffixAdListener {
    void onSuffixAdStatus(int status, String adID, int errorCode, int linearRemainTime,
            String info);
    void onSuffixAdComplete();
    void onSuffixAdStart(int totalTime);
    void onSuffixAdProgress(int totalTime, int currentPosition);
}
