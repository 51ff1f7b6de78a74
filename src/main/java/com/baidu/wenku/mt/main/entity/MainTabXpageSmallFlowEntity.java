/*
 * Extends the main-tab page model with three JSON sections, a sign-in entry, header quotes and a
 * banner list, which fastjson fills by the @JSONField keys rather than by the Java field names.
 * Quote entries, the banner container and banner entries define value equality through the tequals
 * and thash helpers, so lists of them can be compared by content. Header and SignInEntity have no
 * such overrides and compare by reference.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;

import java.io.Serializable;
import java.util.List;

public class MainTabXpageSmallFlowEntity extends MainTabXpageEntity{

    /**
     * Filled from the JSON key "signin", not from the field name.
     */
    @JSONField(name = "signin")
    public SignInEntity signInEntity;

    @JSONField(name = "header")
    public Header header;

    /**
     * Bound to the JSON key "bannerFunction", so a payload keyed "bannerData" leaves this null.
     */
    @JSONField(name = "bannerFunction")
    public BannerData bannerData;


    public static class Header implements Serializable{

        @JSONField(name = "quoted")
        public QuotedData quotedData;

    }

    public static class QuotedData implements Serializable{

        @JSONField(name = "items")
        public List<QuotedEntity> items;

    }

    public static class QuotedEntity implements Serializable{

        @JSONField(name = "quotedFrom")
        public String quotedFrom;

        @JSONField(name = "quotedContent")
        public String quotedContent;

        @Override
        public boolean equals(Object obj){
            if(this == obj) return true;
            if(!(obj instanceof QuotedEntity)) return false;
            QuotedEntity objEntity = (QuotedEntity)obj;
            // Two quotes are equal only when both content and source match; hashCode below uses
            // the same two fields, so equal quotes hash alike.
            return tequals(quotedContent, objEntity.quotedContent) &&
                    tequals(quotedFrom,objEntity.quotedFrom);
        }

        @Override
        public int hashCode(){
            return thash(quotedContent,quotedFrom);
        }
    }

    public static class BannerData implements Serializable{

        @JSONField(name = "items")
        public List<BannerEntity> items;

        @Override
        public boolean equals(Object obj){
            if(this == obj) return true;
            if(!(obj instanceof BannerData)) return false;
            BannerData objEntity = (BannerData)obj;
            // Two containers compare by their item lists alone, passed to tequals as whole lists.
            return tequals(items, objEntity.items);
        }

        @Override
        public int hashCode(){
            return thash(items);
        }
    }

    public static class BannerEntity implements Serializable{

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "imageUrl")
        public String imageUrl;

        @JSONField(name = "routeUrl")
        public String routeUrl;

        /**
         * Bound to the JSON key "itemID"; neither equals nor hashCode reads it.
         */
        @JSONField(name = "itemID")
        public String id;

        @Override
        public boolean equals(Object obj){
            if(this == obj) return true;
            if(!(obj instanceof BannerEntity)) return false;
            BannerEntity objEntity = (BannerEntity)obj;
            // A banner's identity is its image and route only: two entries with the same imageUrl
            // and routeUrl but different title or id compare equal.
            return tequals(imageUrl, objEntity.imageUrl) &&
                    tequals(routeUrl,objEntity.routeUrl);
        }

        @Override
        public int hashCode(){
            // Must stay in step with equals: it hashes the same two fields, so a field added to
            // one must be added to the other.
            return thash(imageUrl,routeUrl);
        }
    }

    /**
     * No equals or hashCode override, so two sign-in entries with identical fields are still
     * unequal.
     */
    public static class SignInEntity implements Serializable{

        @JSONField(name = "imageUrl")
        public String imageUrl;

        /**
         * The JSON key here is "routerUrl", unlike the "routeUrl" key in BannerEntity.
         */
        @JSONField(name = "routerUrl")
        public String routerUrl;

        @JSONField(name = "display")
        public String display;
    }
}
