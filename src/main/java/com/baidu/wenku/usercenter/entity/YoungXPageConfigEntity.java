/*
 * Plain data holders for a user-center page configuration, filled from JSON by fastjson. Each
 * annotated field reads the JSON key named in its JSONField, and unannotated fields are matched by
 * their own field names. The top-level object groups an index banner, a bag of entries, a push
 * tip, a subject banner and a set of header cards. Only UserCenterBagItem defines its own
 * equality, which makes lookups and hashing of bag entries depend on itemID and title alone.
 */
package com.baidu.wenku.usercenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class YoungXPageConfigEntity implements Serializable {
    public static final long serialVersionUID = 2983972002186731530L;
    @JSONField(name = "indexBanner")
    public BannerGifItem indexBanner;
    @JSONField(name = "mybag")
    public UserCenterBagConfig mybag;
    @JSONField(name = "pushTipWidget")
    public PushTipWidgetConfig pushTipWidget;
    /**
     * No JSONField here, so fastjson matches this field under its own name, subjectBanner.
     */
    public Banner subjectBanner;
    /**
     * The JSON key user_center_head_card is mapped onto userCentereadCard, so renaming the Java
     * field does not change which key is read.
     */
    @JSONField(name = "user_center_head_card")
    public UserCenterHeaderCardsConfig userCentereadCard;

    public static class Banner implements Serializable {
        public static final long serialVersionUID = -4950352721054745343L;
        @JSONField(name = "items")
        public List<BannerItem> items;
    }

    public static class BannerItem implements Serializable {
        public static final long serialVersionUID = -1361346451434910452L;
        @JSONField(name = "imgurl")
        public String imgUrl;
        @JSONField(name = "router")
        public String router;
        @JSONField(name = "title")
        public String title;
    }

    /**
     * Inherits the imgurl, router and title keys from BannerItem and adds isGif, which is kept as
     * a string rather than a boolean.
     */
    public static class BannerGifItem extends BannerItem {
        public static final long serialVersionUID = 694269938859059956L;
        @JSONField(name = "isGif")
        public String isGif;
    }

    public static class PushTipWidgetConfig implements Serializable {
        public static final long serialVersionUID = -5151389515386889233L;
        @JSONField(name = "btn")
        public String btn;
        @JSONField(name = "title")
        public String title;
    }

    public static class UserCenterBagConfig implements Serializable {
        public static final long serialVersionUID = 4789159886690007454L;
        @JSONField(name = "items")
        public List<UserCenterBagItem> items;
        @JSONField(name = "title")
        public String title;
    }

    public static class UserCenterBagItem implements Serializable {
        public static final long serialVersionUID = 1621360022028133590L;
        @JSONField(name = "actId")
        public String actId;
        @JSONField(name = "androidBeginVersion")
        public String androidBeginVersion;
        @JSONField(name = "androidEndVersion")
        public String androidEndVersion;
        @JSONField(name = "badgeDisplay")
        public String badgeDisplay;
        @JSONField(name = "badgeTxt")
        public String badgeTxt;
        @JSONField(name = "iconUrl")
        public String iconUrl;
        /**
         * Unannotated, so it is read from the key itemID. Together with title it forms the whole
         * identity used by equals and hashCode below.
         */
        public String itemID;
        @JSONField(name = "platform")
        public String platform;
        @JSONField(name = "routeUrl")
        public String routeUrl;
        @JSONField(name = "subtitle")
        public String subtitle;
        @JSONField(name = "subtitleColor")
        public String subtitleColor;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "titleColor")
        public String titleColor;

        /**
         * Two entries are equal when both itemID and title match through Objects.equals, so two
         * nulls count as a match and every other field is ignored. For example, entries with
         * itemID "a" and title "b" are equal even if their iconUrl values differ, which affects
         * List.indexOf, List.remove and hash-based sets.
         */
        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            if (obj instanceof UserCenterBagItem) {
                UserCenterBagItem userCenterBagItem = (UserCenterBagItem) obj;
                if (Objects.equals(this.itemID, userCenterBagItem.itemID) && Objects.equals(this.title, userCenterBagItem.title)) {
                    isEqual = true;
                }
                return isEqual;
            }
            return false;
        }

        /**
         * Hashes the same two fields that equals compares, so equal entries always produce the
         * same hash code.
         */
        @Override
        public int hashCode() {
            return thash(this.itemID, this.title);
        }

        /**
         * Passes the varargs array to Arrays.hashCode, where a null element contributes 0 and the
         * order of arguments changes the result.
         */
        public int thash(Object... objArr) {
            return Arrays.hashCode(objArr);
        }
    }

    /**
     * No JSONField annotations, so each JSON key must match the field name exactly.
     */
    public static class UserCenterHeaderCardItem implements Serializable {
        public static final long serialVersionUID = -1859723450946729499L;
        public String imageUrl;
        public String needLogin;
        public String routerUrl;
        public String title;
        public String titleColor;
        public String type;
    }

    public static class UserCenterHeaderCardsConfig implements Serializable {
        public static final long serialVersionUID = -7820319759331450957L;
        @JSONField(name = "items")
        public List<UserCenterHeaderCardItem> items;
    }
}
