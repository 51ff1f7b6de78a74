/*
 * Holds the home-tab payload that fastjson fills from JSON: a banner list, a header with activity
 * settings, and a sign-in entry. Each JSON key is bound to a public field through its @JSONField
 * name, so a field's Java name can differ from its key, for example "itemID" goes to id and
 * "signImgUrl" goes to mSignImgUrl. The banner classes override equals and hashCode so that banner
 * lists can be compared by value instead of by reference.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MainTabXpageYoungEntity extends MainTabXpageEntity {

    public static class BannerEntity implements Serializable {

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "bgImageUrl")
        public String bgImageUrl;

        @JSONField(name = "imageUrl")
        public String imageUrl;

        @JSONField(name = "routeUrl")
        public String routeUrl;

        /**
         * The JSON key "itemID" fills this field, but the field plays no part in equality.
         */
        @JSONField(name = "itemID")
        public String id;


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BannerEntity)) {
                return false;
            }

            // Only imageUrl and routeUrl decide equality, so two banners that differ only in
            // title, bgImageUrl or id count as equal.
            BannerEntity banner = (BannerEntity) o;
            return tequals(imageUrl, banner.imageUrl)
                    && tequals(routeUrl, banner.routeUrl);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the two fields that equals compares, so banners that are equal also
            // produce equal hash codes.
            return thash(imageUrl, routeUrl);
        }
    }

    public static class BannerData implements Serializable {

        @JSONField(name = "items")
        public List<BannerEntity> items;


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BannerData)) {
                return false;
            }

            BannerData bannerData = (BannerData) o;
            // Equality of the banner data depends on its items list alone.
            return tequals(items, bannerData.items);
        }

        @Override
        public int hashCode() {
            // Built from the same items list that equals compares, which keeps hashCode consistent
            // with equals.
            return thash(items);
        }
    }

    public static class SignInEntity implements Serializable {
        @JSONField(name = "routerUrl")
        public String routerUrl;

        @JSONField(name = "normalImageUrl")
        public String normalImageUrl;

        @JSONField(name = "selectedImageUrl")
        public String selectedImageUrl;

        @JSONField(name = "display")
        public String display;
    }

    public static class Header implements Serializable {
        @JSONField(name = "todayText")
        public String todayText;

        @JSONField(name = "signImgUrl")
        public String mSignImgUrl;

        @JSONField(name = "clickRouter")
        public String mClickRouter;

        @JSONField(name = "signAcRouter")
        public String mSignAcRouter;

        // 活动时间
        @JSONField(name = "start_time")
        public String mStartTime;

        @JSONField(name = "end_time")
        public String mEndTime;

        @JSONField(name = "mainAcSwitch")
        public String mAcSwitch;

        /**
         * Because this field is a primitive int, it stays 0 when the key is absent from the JSON.
         */
        @JSONField(name = "acTopbgType")
        public int mAcTopbgType;

        @JSONField(name = "acTopImage")
        public String mAcTopImage;

        @JSONField(name = "acUrl")
        public String mAcUrl;

        @JSONField(name = "signAcImgUrl")
        public String mSignAcImgUrl;
    }

    /**
     * The JSON key "bannerFunction" is bound to this field, which has a different Java name.
     */
    @JSONField(name = "bannerFunction")
    public BannerData bannerData;

    @JSONField(name = "header")
    public Header header;

    @JSONField(name = "signin")
    public SignInEntity signInEntity;
}
