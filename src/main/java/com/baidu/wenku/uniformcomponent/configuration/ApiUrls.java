/*
 * Holds the hosts, relative request paths and full page addresses the app requests, as static
 * strings built once when Urls is first loaded. Each host comes from address(), so a system
 * property can replace its default. The full URLs further down are made by plain concatenation of
 * a host, an intermediate base such as tanbiHomeUrl or stSanHomeUrl, and a path, in declaration
 * order. Paths ending in "?" expect query parameters straight after them. The positional format
 * strings yield doc_id/sign query fragments, e.g. docSignFormat with "d1" and "s1" gives
 * "doc_id=d1&sign=s1", and the Amp variant adds a trailing "&" for more pairs.
 */
package com.baidu.wenku.uniformcomponent.configuration;

@SuppressWarnings("PublicInnerClass")
public interface ApiUrls {

    /**
     * Nested in an interface, Urls is implicitly public and static. Its fields are plain non-final
     * statics except the last two, so any code may reassign them. URLs already concatenated from a
     * field keep the old value, because each initializer runs only once, during class
     * initialisation.
     */
    final class Urls {

        /**
         * A service address: the system property "wenku.url.<name>" when set (e.g. to point the
         * app at a server on this machine), else the default given here. Read once, at class load.
         */
        private static String address(String name, String defaultValue) {
            return System.getProperty("wenku.url." + name, defaultValue);
        }

        public static String SERVER = address("SERVER", "http://api.example/");
        /**
         * tanbiHost has no trailing slash, which is why homePath and paperListPath start with "/".
         * Overriding wenku.url.tanbiHost also changes every URL derived from it below, since those
         * are built after it.
         */
        public static String tanbiHost = address("tanbiHost", "https://h5.example");
        public static String easyLearnHost = address("easyLearnHost", "https://learn.example");
        /**
         * Ends with "/", so a name with no leading slash can be appended directly.
         */
        public static String eduDownloadUrl = address("eduDownloadUrl", "https://cdn.example/v1/na/android/download/");
        public static String ydHost = address("ydHost", "https://reader.example");
        public static String wenkuHost = address("wenkuHost", "https://docs.example/");
        /**
         * Unlike the hosts, apiVersion is not read from a system property.
         */
        public static int apiVersion = 1;

        public static String homePath = "/home/";
        public static String tanbiHomeUrl = tanbiHost + homePath;
        public static String stSanHomeUrl = tanbiHost + "/st-san-home/";
        public static String readHomeUrl = address("readHomeUrl", "https://mobile.example/home/read");

        //表单信息
        public static String getFormPath = "xpage/form/getform?";

        // 进入app第一天查询路径
        public static String dayLearningWindowPath = "naapi/activity/daylearningwindow";
        // 每日学习领取路径
        public static String dayLearningPath = "naapi/activity/daylearning";

        //下载抵用券
        public static String downloadVoucherPath = "download_voucher?";
        //卡券
        public static String cardVoucherPath = "card_voucher?";
        //我的收益
        public static String myIncomePath = "my_income?";
        //作者后台
        public static String userMkdUrl = tanbiHomeUrl + "user_mkd";

        //用户上传
        public static String myUploadsPath = "my_uploads";
        public static String myUploadsUrl = stSanHomeUrl + myUploadsPath;

        public static String findDocUrl = tanbiHomeUrl + "find_doc";
        public static String homeRecommendUrl = stSanHomeUrl + "home_recommend";

        /**
         * tanbiHost + homeRecommendPath gives the same string as homeRecommendUrl. findDocPath
         * lies under /st-san-home/, whereas findDocUrl above is built on /home/, so the two
         * differ.
         */
        public static String homeRecommendPath = "/st-san-home/home_recommend";
        public static String findDocPath = "/st-san-home/find_doc";
        public static String answerDetailPath = "answer_detail";
        public static String voucherCenterPath = "/st-san-home/voucher_center";
        //问卷调查
        public static String questionResultStuUrl = stSanHomeUrl + "question_result_stu";

        /**
         * paperListUrl only prefixes tanbiHost to this literal path.
         */
        public static String paperListPath = "/tikuwap/paperlist/1bfd700abb68a98271fefa04-0-0-0-0-1-view";
        public static String paperListUrl = tanbiHost + paperListPath;

        public static String getInfoByCodePath = "naapi/nainvite/getinfobycode?";
        public static String inviteBindPath = "naapi/nainvite/bind?";
        /**
         * vcodeUrl and sugUrl are complete addresses ending in "?", so callers append the query
         * string to them directly instead of joining them to SERVER.
         */
        public static String vcodeUrl = address("vcodeUrl", "http://docs.example/vcode?");
        // 搜索联想词
        public static String sugUrl = address("sugUrl", "https://sug.example/sugrec?");
        /**
         * querySuffix and SEPARATOR are the delimiters for building query strings by hand. For
         * example, "path" + querySuffix + "a=1" + SEPARATOR + "b=2" yields "path?a=1&b=2".
         */
        public static String querySuffix = "?";
        public static String SEPARATOR = "&";

        //下面是具体的路径
        public static String allInfoPath = "bgk/multi/allinfo?";
        public static String lunwenInfoPath = "naapi/stlunwen/info?";
        /**
         * The pre-joined form of allInfoPath. Reassigning allInfoPath or SERVER later does not
         * update it.
         */
        public static String allInfoUrl = SERVER + allInfoPath;
        public static String docBriefInfoPath = "naapi/doc/briefinfo?";
        public static String multiReportPath = "naapi/multi/report?";
        public static String distributionInfoPath = "naapi/api/getdistributioninfo?";

        /**
         * 文档查看信息接口
         */
        @Deprecated
        public static String docViewPath = "naapi/doc/view?";

        // 手机同步问档默认分组接口
        public static String syncPath = "naapi/api/sync?";
        // 手机同步空间同步接口
        public static String syncBeatPath = "api/sync/beat";
        // 手机同步获取令牌接口
        public static String syncTokenPath = "api/sync/token";
        // 同步订单
        public static String syncOrderPath = "api/sync/order";
        // 下载
        public static String syncDownPath = "api/sync/down";
        /**
         * Holds the same string as syncDownPath. Reassigning one does not change the other.
         */
        public static String syncDownOtherPath = "api/sync/down";
        //下载
        public static String browseDownPath = "api/browse/down";
        // NA文库同步问档
        public static String syncNaPath = "naapi/api/sync?";
        // 文库广告
        public static String wkNaAdPath = "xpage/interface/wknaad?";

        //文档下载
        public static String bgkDownloadPath = "bgk/doc/bgkdownload?";

        // 用户特征标签
        public static String userTagPath = "naapi/api/getusertag?";

        public static String downloadLunwenPath = "user/submit/downloadlunwen?";
        // 免费下载权益统计
        public static String freeDownloadPath = "naapi/doc/freedownload?";
        // 渠道文档签名
        public static String channelDocSignFormat = "channel=%1$s&doc_id=%2$s&sign=%3$s";

        //文档签名
        public static String docSignFormat = "doc_id=%1$s&sign=%2$s";
        //文档签名(结尾带有&)
        public static String docSignAmpFormat = "doc_id=%1$s&sign=%2$s&";

        //阅读推荐
        public static String viewRecomPath = "naapi/doc/viewrecom?";
        //我的收藏
        public static String myCollectionPath = "user/api/mycollection?";
        //我的下载
        public static String myDownloadPath = "user/api/mydownload?";
        //我的贡献
        public static String myContributionPath = "user/api/mycontribution?";
        //我的问档数量
        public static String docCountPath = "naapi/user/getdoccount?";


        //VIP可否使用
        public static String canUsePath = "orgvip/interface/caniuse?";
        //机构VIP下载
        public static String orgVipDownloadPath = "orgvip/submit/download?";
        //搜索列表
        public static String searchListPath = "search_list?";
        //分类列表
        public static String classifyListPath = "classify_list?";
        //VIP搜索页
        public static String searchVipPath = "search_vip?";
        //综合分类列表
        public static String generalCategoryListPath = "general_category_list?";
        //题库试卷列表
        public static String tikuPaperListPath = "tikuwap/paperlist";
        //签到活动配置信息
        public static String stSignActivityPath = "naapi/stsign/activity";
        //批量加档
        public static String batchAddDocsPath = "user/api/batchadddocs?";
        //批量删档
        public static String batchDeleteDocsPath = "user/api/batchdeletedocs?";
        //下载retype
        public static String downloadRetypePath = "bgk/doc/downloadretype?";
        //首页弹窗
        public static String appPopWindowPath = "bgk/activity/apppopwindow?";
        //新用户首日、次日活动
        public static String newUserFirstDayPath = "activity/interface/wkappnewuserfirstday?";
        public static String newUserSecondDayPath = "activity/interface/wkappnewusersecondday?";
        public static String bindDevicePath = "naencourage/push/binddevice?";
        public static String bindUserPath = "naencourage/push/binduser?";
        //转txt
        public static String toTxtPath = "naapi/api/totxt?";
        //本地文档上传NA文库
        public static String naUploadPath = "doc/submit/naupload?";
        //我的导入
        public static String myImportPath = "user/api/myimport?";
        //渠道号和渠道type接口
        public static String channelAndTypePath = "naapi/user/GetChannelAndType?";

        /**
         * Ends in "?", like most SERVER-relative paths here, so parameters follow directly.
         */
        public static String exchangeTokenPath = "goods/browse/exchangetoken?";

        public static String vipCashierPath = "/edu-page/vip-cashier/vip/cashier";
        public static String vipCashierPanelPath = "/edu-page/vip-cashier/vip/cashierpannel";
        public static String vipCashierUrl = easyLearnHost + vipCashierPath;
        public static String vipCashierPanelUrl = easyLearnHost + vipCashierPanelPath;
        /**
         * Built from the same host and path as vipCashierUrl, so the two are equal unless one is
         * reassigned.
         */
        public static String vipCashierAltUrl = easyLearnHost + vipCashierPath;
        /**
         * myOrderPath and beanPath are bare page names with neither a base nor a query marker. The
         * caller supplies both.
         */
        public static String myOrderPath = "my_order";
        public static String beanPath = "bean";
        public static String stSignUrl = stSanHomeUrl + "st_sign";
        public static String inviteNewUrl = stSanHomeUrl + "invite_new";


        /**
         * Fixed at load from easyLearnHost, so overriding wenku.url.easyLearnHost moves it as
         * well.
         */
        public static String bgkImUrl = easyLearnHost + "/edu-page/tiangong/bgk-im";

        //返回taskcenter的vcode
        public static String taskVcodePath = "naapi/task/taskvcode?";
        //本地领取
        public static String localReceivePath = "naapi/task/localrece?";
        //任务成功状态
        public static String taskSucstPath = "naapi/task/tasksucst?";
        //获取任务商品
        public static String taskGoodsPath = "naapi/task/gettaskgoods?";
        //支付回调
        public static String payCheckPath = "bgk/pay/paycheck?";
        //其他入口转为doc_id
        public static String urlToDocPath = "naapi/api/urltodoc?";

        //根据词条获取实体
        public static String entityByWordPath = "naapi/doc/getentitybyword?";

        //kspay支付页
        public static String ksPayUrl = address("ksPayUrl", "https://campus.example/kspay");
        //NA文库翻译接口
        public static String translatePath = "naapi/api/translate?";
        //课程列表
        public static String ksCoursePath = "kspay/api/course?";
        //用户信息
        public static String ksUserPath = "kspay/api/user?";
        //课程目录
        public static String ksChapterPath = "kspay/api/chapter?";
        /**
         * Unlike ksPayUrl, xiaoyouHost ends with a slash, so a relative path with no leading slash
         * can be appended to it directly.
         */
        public static String xiaoyouHost = address("xiaoyouHost", "http://campus.example/");
        //完成任务
        public static String finTaskPath = "naapi/task/fintask?";
        /**
         * Same value as wkNaAdPath, so two fields name one path.
         */
        public static String xpageWkNaAdPath = "xpage/interface/wknaad?";
        public static String servicePackUrl = tanbiHomeUrl + "servicePack";

        public static String wmzyPayStatusPath = "naapi/api/wmzypaystatus?";

        public static String giftContentPath = "naapi/user/getgiftcontent?";
        public static String receiveWelfareGiftPath = "naapi/user/receivewelfareusergift?";
        public static String wmAdoptPath = "naapi/api/wmadopt?";
        public static String wkAdoptV2Path = "naapi/api/wkadoptv2?";
        public static String receiveFlowGiftPath = "naapi/user/receiveflowusergift?";
        public static String newSharePath = "naapi/task/newshare?";
        /**
         * Has no "?", unlike the answer paths around it, so a caller adding parameters must insert
         * querySuffix itself.
         */
        public static String answerClassV2Path = "bgk/answer/classv2";
        public static String answerInfoPath = "bgk/answer/getanswerinfo?";
        public static String answerFeedbackPath = "bgk/answer/useranswerfeedback?";
        public static String answerUsefulPath = "bgk/answer/answeruseful?";
        public static String answerViewPath = "bgk/answer/view?";
        public static String answerDownloadPath = "bgk/answer/downloadanswer?";
        public static String answerCollectPath = "bgk/answer/useranswercollect?";
        public static String courseCollectPath = "naapi/api/coursecollect?";
        public static String recSourcesPath = "video/interface/GetRecSources?";
        public static String courseViewPath = "video/interface/courseview?";
        public static String courseInfoPath = "video/interface/nacourseinfo?";
        public static String videoCourseCollectPath = "video/interface/coursecollect?";
        public static String answerCollectInfoPath = "bgk/answer/getanswercollectinfo?";
        public static String bigQueFeedbackPath = "naapi/stbigque/feedback?";
        public static String feedbackConfPath = "naapi/stbigque/getfeedbackconf?";
        public static String newHotListPath = "bgk/answer/getnewhotlist?";

        public static String answerSearchPath = "bgk/answer/answersearch?";
        /**
         * The nabookpro and wknovel paths without a trailing "?" need querySuffix before any
         * parameters. wkBookDetailsPath already ends in one.
         */
        public static String wkColumnsPath = "nabookpro/wknovel/wkcolumns";
        public static String bookChannelPath = "nabookpro/bookstore/bookchannel";
        public static String wknovelTaskStatusPath = "naapi/wknovel/taskstatus";
        public static String wknovelReadTaskPath = "naapi/wknovel/readtask";
        public static String wkBookDetailPath = "nabookpro/wknovel/wkbookdetail";
        public static String wkBookDetailsPath = "nabookpro/wknovel/wkbookdetails?";
        //我的书架
        public static String bookDeskUpdatePath = "nabookpro/bookdesk/updatebooks";
        //拿目录
        public static String catalogsPath = "nabookpro/interface/catalogs";
        //拿阅读信息
        public static String wkBookPath = "nabookpro/wknovel/wkbook?";
        public static String wkBookUrl = SERVER + wkBookPath;
        public static String chapterViewPath = "nabook/chapterviewpro?";
        public static String chapterViewUrl = SERVER + chapterViewPath;
        public static String userSubscribeListPath = "naapi/feed/usersubscribelist?";
        public static String subscribeAuthorPath = "naapi/feed/subscribeauthor?";
        public static String bigQueExtractPicPath = "naapi/bigque/bigqueextractpic?";
        public static String bigQueBigPicSearchPath = "naapi/bigque/bigquebigpicsearch?";
        public static String userPhSearchFeedbackPath = "naapi/bigque/userphsearchfeedback?";
        public static String bigQueUploadImagePath = "naapi/bigque/uploadimage?";
        public static String bigQueQuerySearchPath = "naapi/bigque/bigquequerysearch?";
        public static String queDetailPath = "naapi/bigque/getquedetail?";
        public static String offlinePkgInfoPath = "naapi/api/getofflinepkginfo?";
        public static String dumpDocByNaDownloadPath = "user/submit/dumpdocbynadownload";
        public static String naPayAuthCancelPath = "naapi/wkpay/NaPayAuthCancel?";
        public static String myBeanPath = "naapi/user/mybean?";
        public static String vipVoucherPath = "naapi/api/vipvoucher?";
        public static String vipActivityControlPath = "naapi/wkpay/vipactivitycontrol?";
        public static String vipContentV2Path = "vip_content_v2";
        public static String vipWelfarePath = "vip_welfare";
        public static String jingpinCategoryPath = "naapi/jingpin/getcategory?";
        public static String docClassNewPath = "naapi/doc/classnew?";
        public static String viewVipLimitPath = "naapi/wkpay/viewviplimit?";
        public static String activityPopWindowPath = "naapi/activity/popwindow?";
        //文档包信息
        public static String packInfoPath = "naapi/doc/getpackinfo?";
        public static String docPackDetailPath = "browse/interface/getdocpackdetail?";
        public static String recDocPackPath = "rec/interface/getrecdocpack?";
        public static String audioInfoPath = "naapi/audio/info?";
        public static String audioCatalogPath = "naapi/audio/catalog?";
        public static String audioRecPath = "naapi/audio/rec?";
        public static String favourPath = "user/submit/favourl?";
        public static String deleteFavourPath = "user/submit/deletefavourl?";
        public static String receiveAudioPath = "naapi/user/receiveaudio?";
        /**
         * The bought* list paths carry no "?", unlike boughtNumPath below.
         */
        public static String boughtDocPath = "user/naapi/boughtdoc";
        public static String boughtCoursesPath = "user/naapi/boughtcourses";
        public static String boughtDocPackPath = "user/naapi/boughtdocpack";
        public static String converterDocInfoPath = "naapi/api/converterdocinfo?";
        /**
         * Same string as docCountPath.
         */
        public static String docCountNaPath = "naapi/user/getdoccount?";
        public static String boughtNumPath = "user/naapi/getboughtnum?";


       public static String myInvitePath = "my_invite";
        public static String inviteSearchTimePath = "naapi/invite/searchtime?";

        public static String wkCspPopWindowPath = "naapi/activity/wkcspopwindow?";

        public static String recAnswerPath = "bgk/answer/getrecanswer?";
        public static String stNoteCreatePath = "naapi/stnote/create?";
        public static String stNoteDeletePath = "naapi/stnote/delete?";
        public static String stNoteInfoPath = "naapi/stnote/info?";
        public static String stNoteSummaryPath = "naapi/stnote/summary?";
        public static String stNoteReplyListPath = "naapi/stnote/replylist?";
        public static String stNoteReplyLikePath = "naapi/stnote/replylike?";
        public static String stNoteReplyDeletePath = "naapi/stnote/replydelete?";
        public static String stNoteListPath = "naapi/stnote/list?";
        public static String stNoteSharePath = "naapi/stnote/share?";
        public static String bosTokenPath = "video/interface/getbostoken?";
        public static String stNoteReplyAddPath = "naapi/stnote/replyadd?";
        public static String stSignReportTaskPath = "naapi/stsign/reporttask?";
        public static String stSignRegisterTaskPath = "naapi/stsign/registertask?";

        /**
         * Page names with a query marker but no base, like searchListPath.
         */
        public static String stSearchAllPath = "st_search_all?";
        public static String stSearchPaperPath = "st_search_paper?";

        public static String lunwenCollectPath = "naapi/stlunwen/collect?";

        public static String lunwenBatchCancelCollectPath = "naapi/stlunwen/batchcancelcollect?";

        public static String lunwenMyDownloadPath = "naapi/stlunwen/mydownload?";

        public static final String rewardRecordUrl = stSanHomeUrl + "reward_record";

        public static final String activityRuleUrl = stSanHomeUrl + "activity_rule";
    }
}
