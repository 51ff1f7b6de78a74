/*
 * Models a welcome response split into a data part and a status part, bound by fastjson to the
 * keys data and status. DataEntity holds the ad and nests its own TplDataEntity and AndroidEntity,
 * which are separate from the top-level bean classes with the same names. isValid only confirms
 * that the data and its template block exist.
 */
package com.baidu.wenku.adscomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class WelcomeData implements Serializable {
    /**
     * 网盟广告类型
     */
    public static final String AD_WANGMENG = "wangmeng";

    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public WelcomeData() {
    }

    /**
     * False when either the data block or its tpl_data is absent; it checks neither mStatus nor
     * the android payload inside the template.
     */
    public boolean isValid() {
        return mData != null && mData.mTplData != null;
    }

    public static class DataEntity implements Serializable {
        @JSONField(name = "ad_id")
        public String mAdId;
        @JSONField(name = "adPid")
        public String mAdPid;
        @JSONField(name = "from")
        public String mFrom;
        @JSONField(name = "height")
        public int mHeight;
        @JSONField(name = "pic")
        public String mPic;
        @JSONField(name = "reportUrl")
        public String mReportUrl;
        @JSONField(name = "text")
        public String mText;
        @JSONField(name = "tpl_data")
        public TplDataEntity mTplData;
        @JSONField(name = "tpl_id")
        public String mTplId;
        /**
         * Typed as Object so fastjson accepts whatever JSON shape the url key holds; callers must
         * check the runtime type before using it.
         */
        @JSONField(name = "url")
        public Object mUrl;
        @JSONField(name = "width")
        public int mWidth;

        /**
         * Gives the template id a default of "0", which stays in place when the JSON has no tpl_id
         * key.
         */
        public DataEntity() {
            mTplId = "0";
        }

        /**
         * Inside DataEntity this nested class shadows the top-level TplDataEntity of the same
         * package, so mTplData refers to this type, not the other one.
         */
        public static class TplDataEntity implements Serializable {
            @JSONField(name = "android")
            public AndroidEntity mAndroid;

            public TplDataEntity() {
            }

            /**
             * Time-related values such as start, expire, interval and waiting arrive as strings,
             * so any arithmetic on them needs parsing first.
             */
            public static class AndroidEntity implements Serializable {
                @JSONField(name = "ad_interval")
                public String mAdInterval;

                /**
                 * Bound from view_count despite the field name.
                 */
                @JSONField(name = "view_count")
                public String mAdReadCount;

                @JSONField(name = "replier")
                public String mAdReplier;

                @JSONField(name = "advertiser")
                public String mAdvertiser;

                @JSONField(name = "type")
                public int mType;

                /**
                 * click_url holds a single URL while clickUrl below holds a list; both keys are
                 * bound, so either may be filled depending on the response.
                 */
                @JSONField(name = "click_url")
                public String mClickUrl;

                @JSONField(name = "clickUrl")
                public List<String> mClickUrls;

                @JSONField(name = "contact_info")
                public String mContactInfo;

                @JSONField(name = "description")
                public String description;

                @JSONField(name = "device")
                public String mDevice;

                @JSONField(name = "link_page_type")
                public int mLinkPageType;

                @JSONField(name = "expire_time")
                public String mExpireTime;

                @JSONField(name = "image")
                public String mImage;

                @JSONField(name = "exposureUrl")
                public List<String> mExposureUrl;

                @JSONField(name = "imageUrl")
                public String mImageUrl;

                @JSONField(name = "linkUrl")
                public String mLinkUrl;

                @JSONField(name = "startup_waiting")
                public String mStartupWaiting;

                @JSONField(name = "start_time")
                public String mStartTime;

                @JSONField(name = "support_deeplink")
                public boolean supportDeeplink;

                @JSONField(name = "templateType")
                public int templateType;

                @JSONField(name = "title")
                public String title;

                @JSONField(name = "deeplink")
                public String deeplink;

                public AndroidEntity() {
                }
            }
        }
    }

    /**
     * mCode defaults to 0 when the key is absent; mMsg is an Object so both plain text and a
     * structured message bind.
     */
    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public Object mMsg;

        public StatusEntity() {
        }
    }
}
