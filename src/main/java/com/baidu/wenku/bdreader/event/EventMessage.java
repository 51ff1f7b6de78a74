/*
 * Pairs an int event type, which the bus matches against registrations, with an arbitrary data
 * payload.
 */
package com.baidu.wenku.bdreader.event;

public class EventMessage {

    public int mType;
    public Object mData;

    public EventMessage(int type, Object data) {
        mType = type;
        mData = data;
    }

    public int getType() {
        return mType;
    }

    public Object getData() {
        return mData;
    }
}
