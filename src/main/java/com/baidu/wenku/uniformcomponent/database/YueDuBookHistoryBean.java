/*
 * DBFlow BaseModel holding a document id, user id, chapter, progress, position string and read
 * time, also Serializable.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class YueDuBookHistoryBean extends BaseModel implements Serializable {

    /**
     * Boxed Long, so it may be null where the primitive fields cannot.
     */
    public Long mId;
    public String mDocId;
    public String mUserId;
    public int mCurrentChapter;
    public double mProgress;
    public String mReadPosition;
    public long mReadTime;
}
