/*
 * Holds the JSON response for a list of course videos, read with fastjson: a "data" part carries
 * the video list and a "status" part carries a code and message. Each public field is bound to its
 * JSON key through @JSONField, so renaming a Java field does not change the key it reads.
 */
package com.baidu.wenku.course.detail.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class CourseAboutInfo implements Serializable {
    @JSONField(
            name = "data"
    )
    public CourseAboutInfo.DataBean mData;
    @JSONField(
            name = "status"
    )
    public CourseAboutInfo.StatusBean mStatus;

    public CourseAboutInfo() {
    }

    /**
     * Wraps the "videos" array. mVideos stays null when the key is absent, so it must be checked
     * before iterating.
     */
    public static class DataBean implements Serializable {
        @JSONField(
                name = "videos"
        )
        public List<CourseAboutInfo.VideoItem> mVideos;

        public DataBean() {
        }
    }

    public static class VideoItem implements Serializable {
        @JSONField(
                name = "courseID"
        )
        public String courseId;
        /**
         * Read as a String here even though it is a count, while CourseInfoEntity.VideoInfo reads
         * its viewCount key as an int.
         */
        @JSONField(
                name = "viewCount"
        )
        public String viewCount;
        @JSONField(
                name = "thumbnail"
        )
        public String thumbnail;
        @JSONField(
                name = "title"
        )
        public String title;
        @JSONField(
                name = "duration"
        )
        public String duration;
        @JSONField(
                name = "url"
        )
        public String url;
        /**
         * Explicitly starts at 0, which is also the int default, so an absent key leaves 0.
         */
        @JSONField(
                name = "videoCount"
        )
        public int videoCount = 0;
        @JSONField(
                name = "orgName"
        )
        public String orgName;
        @JSONField(
                name = "orgLink"
        )
        public String orgLink;
        @JSONField(
                name = "flag"
        )
        public String flag;
        @JSONField(
                name = "oriPrice"
        )
        public String oriPrice;
        @JSONField(
                name = "price"
        )
        public String price;
        @JSONField(
                name = "isOnDiscount"
        )
        public boolean isOnDiscount;
        @JSONField(
                name = "choicestFlag"
        )
        public int choicestFlag;

        public VideoItem() {
        }
    }

    /**
     * Has the same two keys as CourseInfoEntity.StatusBean but is a separate type, so one cannot
     * be assigned to the other.
     */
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
}
