/*
 * Maps a course category response through fastjson field names. The status block holds a numeric
 * code and a message. The data block's content is a list of top-level categories, and each of
 * those has an id, a name and its own list of child courses.
 */
package com.baidu.wenku.h5module.classification.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CourseCategoryItem {

    @JSONField(name = "data")
    public Data mData;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;
    }

    public static class Data implements Serializable {
        @JSONField(name = "content")
        public List<DataEntity> mList;
    }

    public static class DataEntity implements Serializable {

        @JSONField(name = "cid")
        public int mCid;

        @JSONField(name = "cname")
        public String mName;

        @JSONField(name = "clist")
        public List<CourseDataEntity> mList;

    }

    public static class CourseDataEntity implements Serializable {
        /**
         * The child id is read as a String, while the top-level cid in DataEntity is an int.
         */
        @JSONField(name = "cid")
        public String mId;

        @JSONField(name = "cname")
        public String mTitle;

        @JSONField(name = "count")
        public int count;

        /**
         * Has no JSONField name, unlike the other fields of this class.
         */
        public String mParentId;
    }

}
