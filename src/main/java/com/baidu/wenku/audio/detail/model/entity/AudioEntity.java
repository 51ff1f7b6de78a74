package com.baidu.wenku.audio.detail.model.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 音频专辑详情：课程信息、支付信息和店铺信息
 */
public class AudioEntity implements Serializable {
    @JSONField(name = "data")
    public DataEntity mData;

    public static class DataEntity implements Serializable {
        @JSONField(name = "courseId")
        public String mCourseId;
        public CourseInfo courseInfo;
        public PayInfo payInfo;
        public ShopInfo shopInfo;
    }

    public static class CourseInfo implements Serializable {
        public String courseHstrId;
        public String courseTitle;
        public String courseImgUrl;
        /**
         * 课程详情，html
         */
        public String courseDetail;
        public String audioCounts;
        public long allPlayCount;
        /**
         * 2 为上架
         */
        public int courseStatus;
        /**
         * 是否限时免费
         */
        public boolean isFreelimit;
        /**
         * 展示来源，播放页为 "player"
         */
        @JSONField(serialize = false, deserialize = false)
        public String mViewFrom;
    }

    public static class PayInfo implements Serializable {
        public boolean isPaid;
        public boolean isSetDiscount;
        public String price;
        public String originPrice;

        public boolean hadPay() {
            return isPaid;
        }

        /**
         * 价格大于 0 的课程需要购买
         */
        public boolean isNeedPay() {
            if (TextUtils.isEmpty(price)) {
                return false;
            }
            try {
                return Float.parseFloat(price) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    public static class ShopInfo implements Serializable {
        public String shopId;
        public String shopName;
        public String logo;
        public String shopLevel;
        public String score;
        public long followCount;
        public int goodsCount;
        public boolean isFollowed;
        public boolean isOwnShop;
    }
}
