package com.baidu.ubc;

/**
 * 一段时长打点（流式事件）的句柄
 */
public class Flow {

    private final String mId;

    public Flow(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
