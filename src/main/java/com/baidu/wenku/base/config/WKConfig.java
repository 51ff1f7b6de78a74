/*
 * Holds app-wide configuration: static flags and strings shared across the app, one WKConfig
 * instance built lazily through the nested ConfigHolder, and fastjson-mapped beans for experiment
 * responses. The experiment getters read sTestMap, a map from group id to that group's string
 * parameters. Each one turns a single parameter into a boolean or int, and falls back to false or
 * 0 when the map, the group or the key is missing. Every method and constructor first offers the
 * call to the Titan interceptor in $ic. A non-null result from it is returned in place of the
 * body; with no interceptor, the plain body runs.
 */
package com.baidu.wenku.base.config;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.model.AbnormalAccountInfo;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WKConfig {
    public static boolean sSwitchOn;
    public static boolean sEntryShown;
    public static boolean sGuideShown;
    public static boolean sDialogShown;
    public static String sVersionName;
    public static boolean sPopupShown;
    /**
     * Experiment parameters keyed by group id ("1", "4", "7" and "8" are read here), each mapping
     * a parameter name to its string value. The shape matches
     * SmallFlowBean.DataEntity.mCashierMap, and a null map makes every experiment getter return
     * its negative value.
     */
    public static Map<String, Map<String, String>> sTestMap;
    public static int mShareFreeCount;
    public static int mShareScAddCount;
    public static int mStudyTargetIsShow;
    /**
     * Privacy consent: read from preferences at start and set when the user agrees. Until then
     * no SDK, statistics or device id is touched.
     */
    public static boolean agreePrivacy;
    public static boolean readClipboardAfterPrivacy;
    public static boolean configFlag;
    public static boolean launchHandled;
    public static boolean audioStarted;
    public static boolean contentSearchModeEnable;
    public static boolean domainSupportEnabled;
    public static boolean enableSecondCookie;
    public static boolean internalDomainEnabled;
    public static boolean isInternalEnv;
    public static boolean scoreDialogEnabled;
    public static boolean sFeatureEnabled;
    public static String payChannel;
    public static String payChannelId;
    /**
     * Interceptor consulted by every method and the constructor; it stays null unless the static
     * initializer receives a non-null one.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public AbnormalAccountInfo abnormalAccountInfo;
    public String titleText;
    public String subTitleText;
    public boolean loginRequired;
    public boolean payEnabled;
    public int readLimit;
    public int downloadLimit;
    public int menuType;
    public int guideType;
    public String guideText;
    public int tabIndex;
    public int dialogType;
    public int recommendType;
    public int helpType;
    public boolean offlineEnabled;
    public String noticeText;
    public String noticeUrl;
    public String noticeTitle;
    public boolean noticeEnabled;
    public int configVersion;
    public String configId;
    public String pendingChannel;
    public String svChannel;
    public String testId;
    public String testName;
    public String testParams;
    public int testStatus;
    public String activityUrl;
    public String activityTitle;
    public String activityIcon;
    public String activityText;
    public String inviteTitle;
    public String inviteInfo;
    public String inviteUrl;
    public String inviteIcon;
    public String rewardText;
    public String rewardUrl;
    public String rewardIcon;
    public List<String> whiteList;
    public List<String> blackList;
    public int isNewUser;
    public int mDayPeriod;
    public String mInviteGiftPackRouter;
    public boolean entranceShown;
    public int displayMode;
    public String shareUrl;
    public String shareText;
    public int urlJumpSwitch;
    public boolean pushEnabled;
    public boolean soundEnabled;
    public boolean darkModeEnabled;
    public boolean debugEnabled;
    public boolean autoPlayEnabled;
    public boolean eyeCareEnabled;
    public int activitySwitch;
    public boolean aigcTabEnabled;
    public boolean answerLineStyle;
    public int audioProgress;
    public boolean showAudioBubble;
    public String backBdAppUrl;
    public boolean backBdAppClosed;
    public String blindboxRouter;
    public boolean blockNewUserDialog;
    public int bookSearchHidden;
    public int bookShopTopMode;
    public String callbackName;
    public String nextUrl;
    public String refer;
    public boolean isDefaultRefer;
    public boolean ctjSwitchOn;
    public boolean ubcSwitchOn;
    public String defaultTabName;
    public String defaultTabReset;
    public String defaultTabShowCount;
    public String defaultTabSwitch;
    public String downloadToastTip;
    public int feedLogIsLog;
    public String floatingImgUrl;
    public String floatingHoldUrl;
    public String floatingRouter;
    public String floatingAdConfig;
    public boolean foldRecommend;
    public boolean foldWordPlan;
    public boolean showFoldGuide;
    public int invitationCodeSwitch;
    public int inviteIsShow;
    public boolean isGrayUser;
    public boolean isHasInviteCode;
    public boolean isWalletChannelNotify;
    public boolean jdMallEnabled;
    public int jySmallFlowFlag;
    public int kekeIsShow;
    public boolean learnTabRefresh;
    public boolean recommendTabRefresh;
    public boolean loginStatus;
    public boolean newToolsEnabled;
    public int newUserDayGiftSwitch;
    public String newUserGiftBlockCode;
    public int newUserGiftMode;
    public int newUserGuideIsShow;
    public String newUserTipOverride;
    public String paperReaderShareTitle;
    public boolean payDisabled;
    public String pendingSource;
    public String referSource;
    public int readTimesRecordSwitch;
    public int scienceEntrySwitch;
    public int scientificExchangeIsShow;
    public int sendVipIsShow;
    public int sendVipIsShowUserCenter;
    public boolean searchTaskDoneRequested;
    public boolean taskDoneRequested;
    /** The learn tab's browse task (9) reported done this session. */
    public boolean taskDoneReported;
    public String shareTitle;
    public String shareDesc;
    public String signShareTitle;
    public String signShareUrl;
    public String signShareContent;
    public String signShareIconUrl;
    public String signinEnabled;
    public boolean splashAdShown;
    public int uploadSwitch;
    public String userVipType;
    public int vipPayH5Switch;
    public int vipPayResetFlag;
    public String wkstChannelId;
    public String wkstRefer;
    public String wkstRouter;
    public String wkstSource;

    static {
        // The class interceptor store is checked once, when the class loads; without it, $ic stays
        // null and all methods run their plain bodies.
        ClassClinitInterceptable clinitInterceptable = ClassClinitInterceptorStorage.$ic;
        if (clinitInterceptable != null) {
            InterceptResult invokeClinit = clinitInterceptable.invokeClinit(-1335474845, "Lcom/baidu/wenku/base/config/WKConfig;");
            if (invokeClinit != null) {
                Interceptable interceptor = invokeClinit.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // When bit 1 of the returned flags is set, the post-initialization hook also runs;
                // any interceptor found above is kept either way.
                if ((invokeClinit.flags & 1) != 0) {
                    clinitInterceptable.invokePostClinit(-1335474845, "Lcom/baidu/wenku/base/config/WKConfig;");
                }
            }
        }
    }

    /**
     * Private, so the only instance comes from ConfigHolder. When the interceptor sets bit 1 of
     * the init flag, it runs its own body and returns early. In that case none of the defaults
     * below are applied, and every field keeps Java's zero, false or null.
     */
    private WKConfig() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int patchFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        // Defaults for a fresh instance: the entrance is shown, display mode is 1, a default share
        // link and text are set, URL jumping is on, push and sound are on, and dark mode, debug,
        // auto-play and eye care are off.
        this.entranceShown = true;
        this.displayMode = 1;
        this.shareUrl = "https://download.example/jump_download?fromKey=xlwydyfxappxzy";
        this.shareText = "我正在不挂科阅读这篇小论文，快来一起学习吧！";
        this.urlJumpSwitch = 1;
        this.pushEnabled = true;
        this.soundEnabled = true;
        this.darkModeEnabled = false;
        this.debugEnabled = false;
        this.autoPlayEnabled = false;
        this.eyeCareEnabled = false;
    }

    public void copyPendingChannel() {
        Interceptable interceptable = $ic;
        // A null result from invokeV means the interceptor declined, so the copy still happens;
        // only a non-null result skips it. Afterwards svChannel refers to the same string as
        // pendingChannel.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.svChannel = this.pendingChannel;
        }
    }

    /**
     * Returns the interceptor's object when it answers, otherwise the holder's instance. The first
     * call that reaches ConfigHolder is what loads that class and so creates the instance.
     */
    public static WKConfig getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65539, null)) != null) {
            return (WKConfig) invokeV.objValue;
        }
        return ConfigHolder.getInstance();
    }

    // 实验组 "1" 的 cashier_type 是否为 "1"
    public boolean isCashierEnabled() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.booleanValue;
        }
        // Each null check guards the next lookup, and putting the literal first makes a missing
        // cashier_type compare as false rather than throw. For example, a group "1" of
        // {"cashier_type":"2"} gives false.
        return sTestMap != null && sTestMap.get("1") != null && "1".equals(sTestMap.get("1").get("cashier_type"));
    }

    public boolean isFeatureOff() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return invokeV.booleanValue;
        }
        // With no interceptor the feature is never reported off, so getHomepageStyle then yields
        // "1".
        return false;
    }

    public String getPendingChannel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Yields the interceptor's string when it answers and an empty string otherwise; the
        // pendingChannel field is read by copyPendingChannel, not here.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) ? "" : (String) invokeV.objValue;
    }

    public boolean isNewSearchEnabled() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048580, this)) != null) {
            return invokeV.booleanValue;
        }
        // True only for group "4" with new_search_type exactly "1"; a missing key or a value of
        // "0" gives false.
        return sTestMap != null && sTestMap.get("4") != null && "1".equals(sTestMap.get("4").get("new_search_type"));
    }

    public boolean isDefaultTabSearch() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return invokeV.booleanValue;
        }
        // Requires default_tab_type "1" together with new_search_type exactly "0", so it is never
        // true at the same time as isNewSearchEnabled. A group of {"default_tab_type":"1"} with no
        // new_search_type gives false.
        return sTestMap != null && sTestMap.get("4") != null && "1".equals(sTestMap.get("4").get("default_tab_type")) && "0".equals(sTestMap.get("4").get("new_search_type"));
    }

    // 返回 vip_cashier_recall 的取值 1 或 2，其余情况为 0
    public int getVipCashierRecall() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return invokeV.intValue;
        }
        // A missing map or a missing group "7" falls back to 0 before any parameter is read.
        if (sTestMap == null || sTestMap.get("7") == null) {
            return 0;
        }
        if ("1".equals(sTestMap.get("7").get("vip_cashier_recall"))) {
            return 1;
        }
        // Values are matched as whole strings, so "3", "01" or a missing key all end at the final
        // return 0.
        if ("2".equals(sTestMap.get("7").get("vip_cashier_recall"))) {
            return 2;
        }
        return 0;
    }

    public boolean isDocCashierRecall() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048583, this)) != null) {
            return invokeV.booleanValue;
        }
        // Same null-guarded pattern for group "8": only a doc_cashier_recall equal to "1" gives
        // true.
        return sTestMap != null && sTestMap.get("8") != null && "1".equals(sTestMap.get("8").get("doc_cashier_recall"));
    }

    public int getShareCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048584, this)) != null) {
            return invokeV.intValue;
        }
        // Without an interceptor the count is always 0; the static counters mShareFreeCount and
        // mShareScAddCount are not read here.
        return 0;
    }

    public boolean isVip() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048585, this)) != null) {
            return invokeV.booleanValue;
        }
        // Login is checked first, so a logged-out user is never treated as VIP even if an is_vip
        // flag is still cached.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            return false;
        }
        // Reads the cached is_vip preference through the app context, defaulting to false when it
        // was never written.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
    }

    public boolean isAdEnabled() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048586, this)) != null) {
            return invokeV.booleanValue;
        }
        // Ads count as enabled unless the interceptor returns a result saying otherwise.
        return true;
    }

    /**
     * Lazy holder: the JVM initializes this class, and so builds INSTANCE, only on its first use
     * from WKConfig.getInstance. Because class initialization runs once, INSTANCE is assigned a
     * single time.
     */
    private static class ConfigHolder {
        public static Interceptable $ic;
        public static final WKConfig INSTANCE;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable clinitInterceptable = ClassClinitInterceptorStorage.$ic;
            boolean intercepted = false;
            if (clinitInterceptable != null) {
                InterceptResult invokeClinit = clinitInterceptable.invokeClinit(803876422, "Lcom/baidu/wenku/base/config/WKConfig$a;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        clinitInterceptable.invokePostClinit(803876422, "Lcom/baidu/wenku/base/config/WKConfig$a;");
                        intercepted = true;
                    }
                }
            }
            // When the patched initializer took over, the instance is not created here
            INSTANCE = intercepted ? null : new WKConfig();
        }

        public static WKConfig getInstance() {
            // Returns null when the initializer was intercepted; WKConfig.getInstance passes that
            // on unless its own interceptor answered first.
            return INSTANCE;
        }
    }

    /**
     * Groups the fastjson-mapped entities of an experiment response; apart from the interceptor
     * hooks, the outer class holds no data itself.
     */
    public static class SmallFlowBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public static class DataEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            /**
             * The test_list object becomes a map from group id to that group's parameter map, the
             * same shape sTestMap holds.
             */
            @JSONField(name = "test_list")
            public Map<String, Map<String, String>> mCashierMap;

            @JSONField(name = "channel")
            public String mSvChannel;

            @JSONField(name = "test_id_str")
            public String mTestID;

            /**
             * The public no-argument constructor lets fastjson instantiate the bean while parsing.
             * Apart from consulting the interceptor it does nothing, so all fields start null.
             */
            public DataEntity() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext initContext = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, initContext);
                    int flag = initContext.flag;
                    if ((flag & 1) != 0) {
                        int patchFlag = flag & 2;
                        initContext.thisArg = this;
                        interceptable.invokeInitBody(65536, initContext);
                        return;
                    }
                }
            }
        }

        /**
         * Parsed from a status object; when the JSON omits code, mCode stays at 0, which is the
         * same value ResponseUtils treats as success.
         */
        public static class StatusEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            // 状态码
            @JSONField(name = "code")
            public int mCode;

            // message
            @JSONField(name = "msg")
            public String mMsg;

            public StatusEntity() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext initContext = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, initContext);
                    int flag = initContext.flag;
                    if ((flag & 1) != 0) {
                        int patchFlag = flag & 2;
                        initContext.thisArg = this;
                        interceptable.invokeInitBody(65536, initContext);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Top-level response bean: errno stays 0 and errmsg and data stay null when the JSON omits
     * them.
     */
    public static class JySmallFlowBean implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * DataEntity here is the nested JySmallFlowBean.DataEntity below, which holds an item
         * list, not SmallFlowBean.DataEntity.
         */
        @JSONField(name = "data")
        public DataEntity data;
        @JSONField(name = "errmsg")
        public String errmsg;
        @JSONField(name = "errno")
        public int errno;

        public JySmallFlowBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    int patchFlag = flag & 2;
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
        }

        public static class DataEntity implements Serializable {
            public static Interceptable $ic;
            public transient FieldHolder $fh;
            @JSONField(name = "list")
            public List<ItemEntity> list;

            public DataEntity() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext initContext = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, initContext);
                    int flag = initContext.flag;
                    if ((flag & 1) != 0) {
                        int patchFlag = flag & 2;
                        initContext.thisArg = this;
                        interceptable.invokeInitBody(65536, initContext);
                        return;
                    }
                }
            }

            /**
             * One experiment entry: its group, layer, key, name, status, flow value and free-form
             * params.
             */
            public static class ItemEntity implements Serializable {
                public static Interceptable $ic;
                public transient FieldHolder $fh;
                /**
                 * Typed as Object so a JSON value of any shape can be stored without a fixed
                 * class.
                 */
                @JSONField(name = "background")
                public Object background;
                @JSONField(name = "flow")
                public int flow;
                @JSONField(name = "groupId")
                public int groupId;
                @JSONField(name = "key")
                public String key;
                @JSONField(name = "layerId")
                public int layerId;
                @JSONField(name = "name")
                public String name;
                /**
                 * Kept as a raw JSONObject, so parameter names are not fixed by this class.
                 */
                @JSONField(name = "params")
                public JSONObject params;
                @JSONField(name = "status")
                public int status;

                public ItemEntity() {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InitContext initContext = TitanRuntime.newInitContext();
                        interceptable.invokeUnInit(65536, initContext);
                        int flag = initContext.flag;
                        if ((flag & 1) != 0) {
                            int patchFlag = flag & 2;
                            initContext.thisArg = this;
                            interceptable.invokeInitBody(65536, initContext);
                            return;
                        }
                    }
                }

                @Override
                public String toString() {
                    InterceptResult invokeV;
                    Interceptable interceptable = $ic;
                    if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
                        // Shows only groupId and params. For groupId 3 and params {"a":1} this
                        // gives groupId=3 params={"a":1}, and a null params ends in "params=" with
                        // nothing after it.
                        return "groupId=" + this.groupId + " params=" + (this.params != null ? this.params.toString() : "");
                    }
                    return (String) invokeV.objValue;
                }
            }
        }
    }

    // homepage style for the tool and hot-search reports
    /**
     * "2" when the feature is off, "1" otherwise, as the learn cards report it.
     */
    public String getHomepageStyle() {
        // Depends on isFeatureOff, so an interceptor answer for that method also changes the style
        // reported here.
        return isFeatureOff() ? "2" : "1";
    }
}
