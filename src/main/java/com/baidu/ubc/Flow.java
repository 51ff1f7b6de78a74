package com.baidu.ubc;

/**
 * 一段时长打点（流式事件）的句柄
 */
public class Flow {

    private final String mId;
    private final long mStartTime;

    public Flow(String id) {
        mId = id;
        mStartTime = System.currentTimeMillis();
    }

    public String getId() {
        return mId;
    }

    public long getStartTime() {
        return mStartTime;
    }
}
