/*
 * Holds a card's data as public mutable fields with no behaviour of its own, alongside integer
 * type codes for callers to compare against; the fixed serialVersionUID keeps serialized copies
 * readable across compatible field changes.
 */
package com.baidu.wenku.uniformcomponent.model;

import java.io.Serializable;

public class HomeLearnCardEntity implements Serializable {
    public static final String ITEM_TYPE_CONTENT_ID = "item_type_content_id";
    /**
     * Type codes run from 1 to 9 with one constant each, so a new code needs an unused value.
     */
    public static final int TYPE_ANSWER = 6;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_COPY_COLLECT = 8;
    public static final int TYPE_DOC = 1;
    public static final int TYPE_IMPORT = 4;
    public static final int TYPE_PAPER = 7;
    public static final int TYPE_PPT = 5;
    public static final int TYPE_REMEMBER_WORD = 9;
    public static final int TYPE_VIDEO = 2;
    public static final long serialVersionUID = 4311550791916071382L;
    public String mCourseNum;
    public long mCreateTime;
    public int mDocType;
    public int mFileType;
    public String mId;
    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    public int mIsNew = -1;
    public String mImgUrl;
    public String mLwId;
    public long mModTime;
    public String mModTimeStr;
    public String mTitle;
    public String mViewCount;
    /**
     * Not transient, so serializing the entity fails if this holds a value that is not
     * Serializable.
     */
    public Object rwObject;
    public boolean showTime;
    public boolean isChecked = false;
}
