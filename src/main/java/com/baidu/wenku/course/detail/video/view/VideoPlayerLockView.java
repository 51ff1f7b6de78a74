/*
 * A plain View whose three constructors chain to the full one. It adds no drawing or behavior of
 * its own, so its look and clicks come from layout attributes and callers.
 */
package com.baidu.wenku.course.detail.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频播放器锁定按钮
 */
public class VideoPlayerLockView extends View {
    public VideoPlayerLockView(Context context) {
        this(context, null);
    }

    public VideoPlayerLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
