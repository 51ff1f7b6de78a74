/*
 * Fastjson-mapped response holding a status block and a data block whose detail carries per-type
 * counts of documents, document packs, audio and courses, plus a separate total.
 */
package com.baidu.wenku.h5module.find.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BroColBuyBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible.
     */
    public static final long serialVersionUID = -7812944630321537611L;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    @JSONField(name = "data")
    public CollectionData mData;

    public static class CollectionData implements Serializable {

        public static final long serialVersionUID = -7823104590468557484L;

        @JSONField(name = "detail")
        public BroColBuyDetail mDetail;

        /**
         * total is mapped on its own key; nothing here ties it to the sum of the four detail
         * counts.
         */
        @JSONField(name = "total")
        public int mTotal;
    }

    public static class BroColBuyDetail implements Serializable {

        public static final long serialVersionUID = 7762874983909041321L;
        /**
         * 普通文档数
         */
        @JSONField(name = "doc")
        public int mDocCount;

        /**
         * 文档集数
         */
        @JSONField(name = "docpack")
        public int mDocPackCount;

        /**
         * 音频数
         */
        @JSONField(name = "audio")
        public int mAudioCount;

        /**
         * 课程数
         */
        @JSONField(name = "course")
        public int mCourseCount;
    }
}
