/*
 * Fastjson-mapped bean for a paged list response. The top level splits into a data block (item
 * list plus total) and a status block (code plus message). Each list item carries fields for
 * several kinds of content, such as document, audio, course and corpus, and a parsed item fills
 * only the fields whose JSON keys are present. Every class is Serializable so a parsed result can
 * be stored or passed as a whole.
 */
package com.baidu.wenku.mydocument.find.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;

import java.io.Serializable;
import java.util.List;

public class BuyDataEntity implements Serializable {
    public static final long serialVersionUID = -8300930485489533437L;
    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    /**
     * Extends CheckableBean so each parsed item can also carry a checked state when shown in a
     * selectable list.
     */
    public static class ListEntity extends CheckableBean implements Serializable {
        /**
         * Two play-count fields are bound to different keys, "allPlayCount" and "all_play_count";
         * each is filled only when its own key appears, and the other stays 0.
         */
        @JSONField(name = "allPlayCount")
        public int allPlayCount;
        @JSONField(name = "all_play_count")
        public int mAllPlayCounts;

        @JSONField(name = "audioCounts")
        public int mAudioCounts;

        @JSONField(name = "audioHstrId")
        public String mAudioHstrId;

        @JSONField(name = "thumbImg")
        public String mAudioThumbImg;

        @JSONField(name = "cover")
        public String mCorPusCover;

        @JSONField(name = "docNum")
        public int mCorPusDocNum;

        @JSONField(name = "courseHstrId")
        public String mCourseHstrId;

        /**
         * The camel-case "thumbImg" fills mAudioThumbImg, while the snake-case "thumb_img" fills
         * this course thumbnail field.
         */
        @JSONField(name = "thumb_img")
        public String mCourseThumbImg;

        @JSONField(name = "createTime")
        public String mCreateTime;

        @JSONField(name = "docId")
        public String mDocId;

        /**
         * The page count is kept as the raw JSON string and is not parsed to a number.
         */
        @JSONField(name = "page")
        public String mDocPageCount;

        @JSONField(name = "ext_name")
        public String mExtName;

        @JSONField(name = "packId")
        public String mPackId;

        @JSONField(name = "router")
        public String mRouter;

        @JSONField(name = "size")
        public String mSize;

        @JSONField(name = "title")
        public String mTitle;

        @JSONField(name = "type")
        public String mType;

        @JSONField(name = "video_counts")
        public int mVideoCounts;
    }

    public static class DataEntity implements Serializable {
        @JSONField(name = "list")
        public List<ListEntity> mList;

        /**
         * The total is taken from the response and can be larger than mList.size() when results
         * are paged.
         */
        @JSONField(name = "total")
        public int mTotal;
    }

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;

        @JSONField(name = "msg")
        public String mMsg;
    }
}
