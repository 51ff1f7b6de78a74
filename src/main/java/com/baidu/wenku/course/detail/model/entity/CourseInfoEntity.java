/*
 * Models the JSON response for one course detail view, bound by fastjson through @JSONField names.
 * The top object holds a status code and message beside a "data" part. That part carries the
 * currently shown video, a course block and a few page flags. The course block groups its content
 * into payment details, the ordered video list, the creator profile and the course's own metadata,
 * each as a nested class. Nothing here validates or links these parts, so any object the response
 * omits stays null and any number or flag left out keeps its Java default of 0 or false.
 */
package com.baidu.wenku.course.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class CourseInfoEntity implements Serializable {
    /**
     * Null when the response has no "data" key, and every nested value below is reached through
     * it.
     */
    @JSONField(
            name = "data"
    )
    public CourseInfoEntity.DataBean mData;
    @JSONField(
            name = "status"
    )
    public CourseInfoEntity.StatusBean mStatus;

    public CourseInfoEntity() {
    }

    public static class DataBean implements Serializable {
        /**
         * Maps the "video" key, which is a single VideoInfo object rather than a list; the
         * course's full list sits in courseInfo.videoList.
         */
        @JSONField(
                name = "video"
        )
        public CourseInfoEntity.VideoInfo videoInfo;
        @JSONField(
                name = "tplKey"
        )
        public String tplKey;
        @JSONField(
                name = "course"
        )
        public CourseInfoEntity.CourseInfo courseInfo;
        /**
         * These three booleans read as false whenever their key is missing, so a missing flag
         * cannot be told apart from one sent as false.
         */
        @JSONField(
                name = "isSearch"
        )
        public boolean isSearch;
        @JSONField(
                name = "isHasNav"
        )
        public boolean isHasNav;
        @JSONField(
                name = "isMaxSearch"
        )
        public boolean isMaxSearch;

        public DataBean() {
        }
    }

    /**
     * Describes one video on its own and, unlike the CourseVideoInfo entries, holds string ids for
     * both the video and its course.
     */
    public static class VideoInfo implements Serializable {
        @JSONField(
                name = "videoStrId"
        )
        public String videoStrId;
        @JSONField(
                name = "courseStrId"
        )
        public String courseStrId;
        /**
         * Parsed as an int here, while CourseAboutInfo.VideoItem keeps its viewCount key as a
         * String.
         */
        @JSONField(
                name = "viewCount"
        )
        public int viewCount;
        /**
         * Held as an int even though it shares a stem with the bgcUrl String below; they are
         * separate keys and nothing here links them.
         */
        @JSONField(
                name = "visibleBGCUrl"
        )
        public int visibleBGCUrl;
        @JSONField(
                name = "thumbImg"
        )
        public String thumbImg;
        @JSONField(
                name = "title"
        )
        public String title;
        @JSONField(
                name = "sourceUrl"
        )
        public String sourceUrl;
        @JSONField(
                name = "publishDate"
        )
        public String publishDate;
        @JSONField(
                name = "orgName"
        )
        public String orgName;
        @JSONField(
                name = "ak"
        )
        public String mAk;
        /**
         * A String in this class, while CourseVideoInfo reads its freeViewFlag key as an int.
         */
        @JSONField(
                name = "freeViewFlag"
        )
        public String freeViewFlag;
        @JSONField(
                name = "description"
        )
        public String description;
        @JSONField(
                name = "bgcUrl"
        )
        public String bgcUrl;

        public VideoInfo() {
        }
    }

    public static class StatusBean implements Serializable {
        @JSONField(
                name = "code"
        )
        public int mCode;
        @JSONField(
                name = "msg"
        )
        public String mMsg;

        public StatusBean() {
        }
    }

    /**
     * Static, so it can be created without a CourseInfoEntity instance; its nested types mix
     * static and inner classes.
     */
    public static class CourseInfo implements Serializable {
        /**
         * The JSON key is all lowercase "payinfo", so the annotation is what binds it to the
         * camel-case field.
         */
        @JSONField(
                name = "payinfo"
        )
        public CourseInfoEntity.CourseInfo.PayInfo payInfo;
        /**
         * Elements are the nested CourseInfo.CourseVideoInfo, not the top-level entity class of
         * the same simple name, so the two types are not interchangeable.
         */
        @JSONField(
                name = "videoList"
        )
        public List<CourseInfoEntity.CourseInfo.CourseVideoInfo> videoList;
        @JSONField(
                name = "creatorInfo"
        )
        public CourseInfoEntity.CourseInfo.CreatorInfo creatorInfo;
        @JSONField(
                name = "courseSelfInfo"
        )
        public CourseInfoEntity.CourseInfo.CourseSelfInfo courseSelfInfo;

        public CourseInfo() {
        }

        /**
         * A non-static inner class, so each instance needs an enclosing CourseInfo to be
         * constructed, and Java serialization writes that enclosing object along with it.
         */
        public class CreatorInfo implements Serializable {
            /**
             * Snake-case keys such as "uid_str", "org_name" and "eng_name" reach their camel-case
             * fields only through these annotations.
             */
            @JSONField(
                    name = "uid_str"
            )
            public String uidStr;
            @JSONField(
                    name = "site"
            )
            public String site;
            @JSONField(
                    name = "org_name"
            )
            public String orgName;
            @JSONField(
                    name = "logo2"
            )
            public String logo2;
            @JSONField(
                    name = "logo1"
            )
            public String logo1;
            /**
             * An int rather than a boolean, unlike isFollowed below, so it can carry values other
             * than 0 and 1.
             */
            @JSONField(
                    name = "isNewCardStyle"
            )
            public int isNewCardStyle;
            @JSONField(
                    name = "isFollowed"
            )
            public boolean isFollowed;
            @JSONField(
                    name = "eng_name"
            )
            public String engName;
            @JSONField(
                    name = "description"
            )
            public String description;

            public CreatorInfo() {
            }
        }

        public static class CourseSelfInfo implements Serializable {
            @JSONField(
                    name = "isActivityCourse"
            )
            public boolean isActivityCourse;
            @JSONField(
                    name = "isCreatorSelf"
            )
            public boolean isCreatorSelf;
            @JSONField(
                    name = "isCollected"
            )
            public boolean isCollected;
            @JSONField(
                    name = "updatetime"
            )
            public String updatetime;
            @JSONField(
                    name = "videoCount"
            )
            public int videoCount;
            @JSONField(
                    name = "allPurchasedCount"
            )
            public int allPurchasedCount;
            /**
             * This discount price is a String, while PayInfo holds courseDiscountPrice and
             * coursePrice as floats, so comparing them needs a conversion.
             */
            @JSONField(
                    name = "discount_price"
            )
            public String discountPrice;
            @JSONField(
                    name = "createtime"
            )
            public String createtime;
            @JSONField(
                    name = "courseTitle"
            )
            public String courseTitle;
            @JSONField(
                    name = "courseStatus"
            )
            public int courseStatus;
            @JSONField(
                    name = "courseImgUrl"
            )
            public String courseImgUrl;
            @JSONField(
                    name = "courseHstrId"
            )
            public String courseHstrId;
            @JSONField(
                    name = "courseFlag"
            )
            public int courseFlag;
            @JSONField(
                    name = "courseDetail"
            )
            public String courseDetail;
            @JSONField(
                    name = "courseDesc"
            )
            public String courseDesc;
            @JSONField(
                    name = "courseCid4"
            )
            public int courseCid4;
            @JSONField(
                    name = "courseCid3"
            )
            public int courseCid3;
            @JSONField(
                    name = "courseCid2"
            )
            public int courseCid2;
            @JSONField(
                    name = "courseCid1"
            )
            public int courseCid1;
            @JSONField(
                    name = "allPlayCount"
            )
            public int allPlayCount;

            public CourseSelfInfo() {
            }
        }

        /**
         * Also a non-static inner class, like CreatorInfo. It has the same seven keys as the
         * top-level CourseVideoInfo but no currentIndex field.
         */
        @SuppressWarnings("ALL")
        public class CourseVideoInfo implements Serializable {
            @JSONField(
                    name = "videoUrl"
            )
            public String videoUrl;
            @JSONField(
                    name = "videoTitle"
            )
            public String videoTitle;
            @JSONField(
                    name = "videoHstrId"
            )
            public String videoHstrId;
            @JSONField(
                    name = "sourceUrl"
            )
            public String sourceUrl;
            /**
             * Entries in videoList keep the order of the JSON array; nothing here sorts by this
             * index.
             */
            @JSONField(
                    name = "index"
            )
            public int index;
            @JSONField(
                    name = "freeViewFlag"
            )
            public int freeViewFlag;
            @JSONField(
                    name = "durationDisplay"
            )
            public String durationDisplay;

            public CourseVideoInfo() {
            }
        }

        /**
         * Static, unlike CreatorInfo and CourseVideoInfo, so it holds no reference to an enclosing
         * CourseInfo.
         */
        public static class PayInfo implements Serializable {
            @JSONField(
                    name = "isSetDiscount"
            )
            public boolean isSetDiscount;
            @JSONField(
                    name = "isPaid"
            )
            public boolean isPaid;
            @JSONField(
                    name = "goodsType"
            )
            public int goodsType;
            @JSONField(
                    name = "goodsId"
            )
            public String goodsId;
            /**
             * Stored as plain ints; no conversion to a date or time happens in this class.
             */
            @JSONField(
                    name = "discountStartTime"
            )
            public int discountStartTime;
            @JSONField(
                    name = "discountEndTime"
            )
            public int discountEndTime;
            /**
             * Floats, so a price such as 9.9 is stored only approximately.
             */
            @JSONField(
                    name = "courseDiscountPrice"
            )
            public float courseDiscountPrice;
            @JSONField(
                    name = "coursePrice"
            )
            public float coursePrice;

            public PayInfo() {
            }
        }
    }
}
