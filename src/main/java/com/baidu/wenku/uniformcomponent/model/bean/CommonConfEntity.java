/*
 * Carries app-wide configuration switches and tuning values that fastjson binds from JSON, plus
 * two nested beans for the new index rollout and the reader gift entry. After its interceptor
 * check, the no-arg constructor writes defaults for the switches and the ad intervals. When
 * fastjson builds the object through this constructor, keys missing from the JSON keep those
 * defaults. If the static $ic interceptor is set and turns on the low bit of the context flag, the
 * interceptor performs construction instead, and none of the defaults are written.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class CommonConfEntity implements Serializable {
    public static Interceptable $ic;
    public static final boolean DEFAULT_OPEN_NEW_CONTENT = true;
    /**
     * The fixed serialization id keeps Java-serialized instances readable after fields are added;
     * the transient $fh field below is left out of that stream.
     */
    public static final long serialVersionUID = -659052319616996870L;
    public transient FieldHolder $fh;

    @JSONField(name = "newIndexConfig")
    public NewIndexConfigBean indexConfigBean;

    @JSONField(name = "needDeepLinkSchema")
    public String needDeepLinkSchema;

    @JSONField(name = "readerGiftConfig")
    public ReaderGiftConfigBean readerGiftBean;

    @JSONField(name = "isInterceptShortCut")
    public String isInterceptShortCut;

    @JSONField(name = "searchDefaultIndex")
    public int mSearchDefaultIndex;

    @JSONField(name = "openNewContent")
    public boolean mOpenNewContent;

    @JSONField(name = "openAiLinkImport")
    public boolean mOpenAiLinkImport;

    /**
     * This is stored as a string rather than a number and defaults to empty; nothing in this class
     * compares it against a version.
     */
    @JSONField(name = "openAiLinkImportLeastVersion")
    public String mOpenAiLinkImportVersionCode;

    @JSONField(name = "openQapm")
    public boolean openQapm;

    @JSONField(name = "openKDXFAds")
    public boolean openKDXFAds;

    @JSONField(name = "openGreenSearch")
    public boolean openGreenSearch;

    @JSONField(name = "openJobScheduler")
    public boolean openJobScheduler;

    @JSONField(name = "proReadAdType")
    public int mProReadAdType;

    @JSONField(name = "proReadAdBottomInterval")
    public int mProReadAdBottomInterval;

    @JSONField(name = "proReadAdBottomRepeatInterval")
    public int mProReadAdBottomRepeatInterval;

    @JSONField(name = "proReadAdBottomSwitch")
    public int mProReadAdBottomSwitch;

    public static class NewIndexConfigBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @JSONField(name = "online_switch")
        public int onlineSwitch;

        @JSONField(name = "online_version")
        public String onlineVersion;

        public NewIndexConfigBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class ReaderGiftConfigBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * The JSON key "switch" is a Java keyword, so the annotation is what binds that key to
         * giftSwitch.
         */
        @JSONField(name = "switch")
        public boolean giftSwitch;

        @JSONField(name = "image_day_url")
        public String imageDayUrl;

        @JSONField(name = "image_night_url")
        public String imageNightUrl;

        @JSONField(name = "router_message")
        public String routerMessage;

        public ReaderGiftConfigBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public CommonConfEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // With the low bit set, the early return skips every default below, so the fields keep
            // Java's zero values: false, 0 and null.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // These are the defaults for fields the JSON may omit. Both string fields start empty
        // rather than null. openGreenSearch and openJobScheduler start true, and the other
        // booleans set here start false. mProReadAdType and mProReadAdBottomSwitch start at 1, and
        // both bottom intervals start at 5. mSearchDefaultIndex and the two nested beans are not
        // set here, so they stay 0 or null.
        this.mOpenAiLinkImport = false;
        this.mOpenAiLinkImportVersionCode = "";
        this.mOpenNewContent = false;
        this.openQapm = false;
        this.isInterceptShortCut = "";
        this.openKDXFAds = false;
        this.openGreenSearch = true;
        this.openJobScheduler = true;
        this.mProReadAdType = 1;
        this.mProReadAdBottomInterval = 5;
        this.mProReadAdBottomRepeatInterval = 5;
        this.mProReadAdBottomSwitch = 1;
    }
}
