/*
 * Describes, through fastjson @JSONField names, how the wk_config JSON response lands in nested
 * Serializable beans. status carries code and message, and data wraps form_data. FromData holds
 * one typed section per config key: fonts, feed log and tabs, shares, VIP pay window, common
 * flags, study target, user-center entries, new-user guide, book search, sign-in, URL jump lists
 * and log switches. Every section is a static nested class with public fields, so a key missing
 * from the response leaves null for objects and 0 or false for primitives, unless a constructor or
 * initializer sets another default.
 */
package com.baidu.student.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新对接的wk_config配置
 * from_data:
 * --<font_theme>
 * --fangzhenglantingyuan、hanyirunyuan、huakangwawa: expires_time、effect_time
 * --<urlJumpConfig>
 * --<bookSearchConfig>
 * --<signin>
 * --<paperReaderShare>
 * --title、url、content
 */
public class WKConfigBean implements Serializable {

    /**
     * Fixed serialVersionUID, so Java-serialized copies stay readable while the fields stay
     * compatible; changing it breaks reading stored instances.
     */
    public static final long serialVersionUID = -5799876017048282993L;
    @JSONField(name = "status")
    public StatusEntity mStatus;
    /**
     * data only wraps form_data; each config section sits one level deeper in FromData.
     */
    @JSONField(name = "data")
    public DataEntity mData;

    /**
     * 状态实体
     */
    public static class StatusEntity implements Serializable {
        public static final long serialVersionUID = -2082122405316894208L;
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;
    }

    /**
     * 数据实体
     */
    public static class DataEntity implements Serializable {
        public static final long serialVersionUID = 3307296491508391157L;
        /**
         * The JSON key is form_data, though the class is named FromData.
         */
        @JSONField(name = "form_data")
        public FromData mFromData;
    }

    /**
     * 数据实体
     */
    public static class FromData implements Serializable {
        public static final long serialVersionUID = -2565074569807565714L;

        // 字体配置
        @JSONField(name = "font_theme")
        public FontTheme mFontTheme;

        @JSONField(name = "feedLogConfig")
        public FeedLogConfig mFeedLogConfig;

        //信息流tab配置
        @JSONField(name = "feedTabConfig")
        public FeedTabConfigEntity mFeedTabConfig;

        // 签到分享
        @JSONField(name = "signShare")
        public ShareConfig mSignShare;
        // 阅读器分享
        @JSONField(name = "paperReaderShare")
        public ShareConfig mPaperReaderShare;

        // vip一屏弹框
        @JSONField(name = "vipPayWindowConfigNew")
        public VipPayWindowConfigNew mVipPayWindowConfig;

        //公共配置
        @JSONField(name = "commonConfig")
        public CommonConfig mCommonConfig;

        //学习目标
        @JSONField(name = "studyTargetConfig")
        public StudyTargetConfig mStudyTargetConfig;

        //我的模块配置
        @JSONField(name = "userCenterConfig")
        public UserCenterGuideConfig mUserCenterGuideConfig;

        //新手引导
        @JSONField(name = "newUserGuideConfig")
        public NewUserGuideConfig mNewUserGuideConfig;

        /**
         * Book search and signin share STConfig, so both read enabled as a string and isHidden as
         * an int.
         */
        @JSONField(name = "bookSearchConfig")
        public STConfig mBookSearchConfig;

        @JSONField(name = "urlJumpConfig")
        public UrlJumpConfig urlJumpConfig;

        @JSONField(name = "signin")
        public STConfig signin;

        /**
         * If the logSwitch key is absent this field is null, and the default switch values set in
         * LogSwitchConfig's constructor never apply.
         */
        @JSONField(name = "logSwitch")
        public LogSwitchConfig logSwitchConfig;
    }

    /**
     * 日志上报开关
     */
    public static class LogSwitchConfig implements Serializable {
        public static final long serialVersionUID = -6785469508386976937L;

        /**
         * fastjson builds the object through this constructor and then sets only the keys present.
         * So a logSwitch object missing ctjSwitch still reports 1 instead of the int default 0.
         */
        public LogSwitchConfig() {
            ctjSwitch = 1;
            ubcSwitch = 1;
        }

        // ctj 上报开关，默认 1
        @JSONField(name = "ctjSwitch")
        public int ctjSwitch;

        // ubc 上报开关，默认 1
        @JSONField(name = "ubcSwitch")
        public int ubcSwitch;
    }

    /**
     * 添加 urlJump 开关
     */
    public static class UrlJumpConfig implements Serializable {
        public static final long serialVersionUID = -4368733229232285824L;

        // urlJump 开关
        @JSONField(name = "urlJumpSwitch")
        public int urlJumpSwitch;

        //白名单
        @JSONField(name = "whiteList")
        public List<String> whiteList;

        //黑名单
        @JSONField(name = "blackList")
        public List<String> blackList;

    }

    public static class VipPayWindowConfigNew implements Serializable {

        public static final long serialVersionUID = 5087541315000201695L;

        // vip全屏一屏弹框配置
        @JSONField(name = "androidFullScreen")
        public int androidFullScreen;
    }

    public static class CommonConfig implements Serializable {
        public static final long serialVersionUID = -7825105385572619182L;
        //keke图标是否显示
        @JSONField(name = "kekeIsShow")
        public int kekeIsShow;
        //写作tab是否显示
        @JSONField(name = "aiGcSwitch")
        public boolean aiGcSwitch;
    }

    public static class StudyTargetConfig implements Serializable {
        public static final long serialVersionUID = -8476100791304781934L;
        //学习目标是否显示
        @JSONField(name = "studyTargetIsShow")
        public int mStudyTargetIsShow;

        @JSONField(name = "day_period")
        public int mDayPeriod;
    }

    public static class UserCenterGuideConfig implements Serializable {
        public static final long serialVersionUID = -2988395726010300584L;

        /**
         * inviteCodeConfig and scientificExchangeConfig carry only isShow. blindboxSwitch and
         * SendVipConfig use ItemConfig with time windows and a link.
         */
        @JSONField(name = "inviteCodeConfig")
        public ShowConfig mInviteConfig;

        @JSONField(name = "blindboxSwitch")
        public ItemConfig mBlindboxSwitch;

        /**
         * The key starts with an uppercase letter and is matched exactly as written.
         */
        @JSONField(name = "SendVipConfig")
        public ItemConfig mSendVipConfig;

        @JSONField(name = "scientificExchangeConfig")
        public ShowConfig mScientificExchangeConfig;
    }

    public static class NewUserGuideConfig implements Serializable {
        public static final long serialVersionUID = -9169757957234388657L;
        @JSONField(name = "isShow")
        public int isShow;
    }

    public static class STConfig implements Serializable {
        public static final long serialVersionUID = 2156036089465154028L;
        @JSONField(name = "enabled")
        public String enabled;

        @JSONField(name = "isHidden")
        public int isHidden;
    }

    /**
     * 信息流日志配置
     */
    public static class FeedLogConfig implements Serializable {
        public static final long serialVersionUID = 6984397898393013858L;

        @JSONField(name = "isLog")
        public int isLog;
    }

    /**
     * 字体实体
     */
    public static class FontTheme implements Serializable {
        public static final long serialVersionUID = 1199371249756229553L;

        @JSONField(name = "fangzhenglantingyuan")
        public FontConfig fzlty;

        @JSONField(name = "hanyirunyuan")
        public FontConfig hyyr;

        @JSONField(name = "huakangwawa")
        public FontConfig hkww;
    }

    /**
     * 具体的某个字体配置
     */
    public static class FontConfig implements Serializable {
        public static final long serialVersionUID = -420279756061002687L;
        @JSONField(name = "effect_time")
        public String mStartTime;

        @JSONField(name = "expires_time")
        public String mEndTime;
    }

    /**
     * 分享实体
     */
    public static class ShareConfig implements Serializable {
        public static final long serialVersionUID = -1050644390244835653L;
        @JSONField(name = "title")
        public String title;

        @JSONField(name = "icon")
        public String mIconUrl;

        @JSONField(name = "url")
        public String url;

        @JSONField(name = "content")
        public String content;

    }

    public static class ItemConfig implements Serializable {

        public static final long serialVersionUID = 2119426435638593951L;
        //开始时间
        @JSONField(name = "start_time")
        public String mStartTime;

        //结束时间
        @JSONField(name = "end_time")
        public String mEndTime;

        //跳转链接
        @JSONField(name = "url")
        public String mRouter;

        //是否显示
        @JSONField(name = "isShow")
        public int isShow;

        //我的模块是否显示
        @JSONField(name = "isShow_user_center")
        public int isShowUserCenter;

        //开始时间我的模块
        @JSONField(name = "start_time_user_center")
        public String mStartTimeUserCenter;

        //结束时间我的模块
        @JSONField(name = "end_time_user_center")
        public String mEndTimeUserCenter;

    }

    public static class ShowConfig implements Serializable {
        public static final long serialVersionUID = 686191925507876489L;
        @JSONField(name = "isShow")
        public int isShow;
    }

    /**
     * 信息流tab返回类
     */
    public static class FeedTabConfigEntity implements Serializable {
        public static final long serialVersionUID = -8687430109394876450L;
        @JSONField(name = "tabs")
        public List<FeedTabEntity> tabs = new ArrayList<>();
    }

    /**
     * 具体的某个tab
     */
    public static class FeedTabEntity implements Serializable {
        public static final long serialVersionUID = -867186001337434231L;

        /**
         * tab的id
         */
        @JSONField(name = "id")
        public String id;

        /**
         * tab的名字
         */
        @JSONField(name = "name")
        public String name;
    }


}
