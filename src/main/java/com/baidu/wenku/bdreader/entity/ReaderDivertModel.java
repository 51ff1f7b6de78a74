/*
 * Fastjson-mapped response with a status block and an invite activity config nested under
 * data.form_data.invite_activity. The config holds an on/off switch, a title, the button text,
 * start and end time strings, a device string and a router URL. Each nesting level is its own
 * serializable static class.
 */
package com.baidu.wenku.bdreader.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReaderDivertModel implements Serializable {
    @JSONField(name = "status")
    public StatusEntity mStatus;
    @JSONField(name = "data")
    public DataEntity mData;


    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;//状态码
        @JSONField(name = "msg")
        public String mMsg;//说明
    }

    public static class DataEntity implements Serializable {
        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    public static class FromData implements Serializable {
        @JSONField(name = "invite_activity")
        public InviteActivityConfig mInviteActivityConfig;
    }

    public static class InviteActivityConfig implements Serializable {
        /**
         * The annotation name governs binding, so "button" fills mInviteText and "router" fills
         * mRouteUrl.
         */
        @JSONField(name = "switch")
        public boolean mSwitch;
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "button")
        public String mInviteText;
        @JSONField(name = "start_time")
        public String mStartTime;
        @JSONField(name = "end_time")
        public String mEndTime;
        @JSONField(name = "device")
        public String mDevice;
        @JSONField(name = "router")
        public String mRouteUrl;
    }
}
