/*
 * Holds a home recommendation reply: a status with code and message, plus a data object with one
 * optional section per content kind. Most fields carry no JSONField, so fastjson matches JSON keys
 * to the public field names as written. Course, doc and answer sections each hold a title, a sort
 * value and a list of items. The recite section reuses entities from another package. The kaoyan
 * section reuses the doc item layout.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;
import com.baidu.wenku.rememberword.entity.MyUnPlanEntity;

import java.io.Serializable;
import java.util.List;

public class HomeRecommentEntity implements Serializable {
    public DataBean data;
    public StatusBean status;

    public static class DataBean implements Serializable {
        public CourseBean course;
        public DocBean doc;
        public AnswerBean answer;
        public InformationBean information;
        public RecitewdBean recitewd;
        public ContinueStudyBean continueStudy;
        /**
         * The JSON key is all lower case, so this annotation is needed to fill the camel-case
         * field.
         */
        @JSONField(name = "kaoyan")
        public KaoYanBean kaoYan;

        public static class CourseBean implements Serializable {
            public String title;
            public int sort;
            public List<ListBean> list;

            public static class ListBean implements Serializable {
                /**
                 * Stays -1 unless the JSON carries an mId key, because fastjson only sets keys
                 * that are present.
                 */
                public int mId = -1;

                public String courseId;
                public String img;
                public int oriPrice;
                public String title;
                public int videoCount;
                public int price;
                /**
                 * The JSON key uses an underscore, so it is mapped to the camel-case name here.
                 */
                @JSONField(name="media_type")
                public int mediaType;
                public int viewCount;
            }
        }

        public static class DocBean implements Serializable {
            public String title;
            public int version;
            public int sort;
            public List<ListBean> list;

            public static class ListBean implements Serializable {
                public String img;
                /**
                 * Here tag is one String, while the answer items below keep tag as a list.
                 */
                public String tag;
                public int type;
                public int mId = -1;
                public String showType;
                public String title;
                public String docId;
                public int viewCount;
            }
        }

        public static class AnswerBean implements Serializable {
            public String title;
            public int sort;
            public List<ListBean> list;

            public static class ListBean implements Serializable {
                public String img;
                public String publish;
                /**
                 * Kept as a String, so any number format sent is stored as received.
                 */
                public String usefulNum;
                public int mId = -1;
                public String answerId;
                public String title;
                public List<String> tag;
            }
        }

        public static class InformationBean implements Serializable {
            public String title;
            public int sort;
        }

        /**
         * Unlike the other sections, sort sits beside two sub-objects instead of a title and a
         * list.
         */
        public static class RecitewdBean implements Serializable {
            public MyplanBean myplan;
            public PlanBean plan;
            public int sort;

            public static class MyplanBean implements Serializable {
                public String title;
                public int newTag;
                public List<MyPlanedEntity> list;
            }

            public static class PlanBean implements Serializable {
                public String title;
                public List<MyUnPlanEntity> list;
            }
        }

        /**
         * Like the information section, this carries only a title and a sort value, with no item
         * list.
         */
        public static class ContinueStudyBean implements Serializable {
            public String title;
            public int sort;
        }

        /**
         * Inherits title, version, sort and a list of doc items from DocBean, and with them
         * Serializable. It adds subTitle and router on top.
         */
        public static class KaoYanBean extends DocBean {
            public String subTitle;
            public String router;

        }
    }

    public static class StatusBean implements Serializable {
        public String msg;
        public int code;
    }
}
