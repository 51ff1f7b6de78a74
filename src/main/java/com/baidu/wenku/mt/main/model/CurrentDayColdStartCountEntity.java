/*
 * Holds a calendar-day string paired with a cold-start count, serializable so the pair can be
 * stored or passed as one value.
 */
package com.baidu.wenku.mt.main.model;

import java.io.Serializable;

public class CurrentDayColdStartCountEntity implements Serializable {
    public String mCurrentDay;
    public int mColdStartCount;

    public CurrentDayColdStartCountEntity(String currentDay, int count) {
        mCurrentDay = currentDay;
        mColdStartCount = count;
    }
}
