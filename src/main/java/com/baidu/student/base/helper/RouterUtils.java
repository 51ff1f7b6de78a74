/*
 * Turns a map of string link parameters into in-app navigation. Each static method reads a few
 * keys and applies defaults, then does one of three things: starts an activity itself, hands the
 * work to a service taken from BusinessServiceHub or ServiceLocator, or posts a task to the UI
 * thread through TaskExecutor2. The routeTypeN methods at the end form a numbered entry layer that
 * forwards to the named helpers, so the same behaviour is reachable by number or by name. The
 * class keeps no fields; the shared state it touches is the WKConfig singleton, which
 * routeOpenBook overwrites, and the reader service cache that routeOpenBook fills before opening a
 * book. Many helpers take the "url" key and fall back to "openurl", and parse numeric keys with 0
 * as the default.
 */
package com.baidu.student.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.bdhost.WKAiAppsImpl;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.student.manage.CommonDialogManager;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.feedback.ui.NoAnswerReqHelpActivity;
import com.baidu.wenku.findanswer.main.fragment.presenter.AnswerToolsView;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.mydocument.online.view.YoungMyDocActivity;
import com.baidu.wenku.mydocument.online.view.mydayabase.AudioListActivity;
import com.baidu.wenku.mydocument.online.view.mydayabase.InformationListActivity;
import com.baidu.wenku.mydocument.online.view.mydayabase.VideoListActivity;
import com.baidu.wenku.newscanmodule.camera.CameraActivity;
import com.baidu.wenku.newscanmodule.invite.InviteManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.database.LocalNotifyBean;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.toast.ToastCompat;
import component.toolkit.utils.toast.WenkuToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Static route handlers only; every method works from its arguments plus process-wide singletons,
 * so none of them needs an instance.
 */
public class RouterUtils {

    /**
     * Builds a LocalNotifyBean from the known keys. A null map yields a bean with default fields,
     * and keys not listed below are skipped without notice.
     */
    public static LocalNotifyBean parseLocalNotifyBean(HashMap<String, String> params) {
        // The bean is created before the null check, so callers always get a non-null object back,
        // even for a null map.
        LocalNotifyBean localNotifyBean = new LocalNotifyBean();
        if (params == null) {
            return localNotifyBean;
        }
        // Walks every entry rather than looking up each key, so a field is only set when its key
        // is present; a key mapped to null still reaches its branch.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if ("expire_time".equals(entry.getKey())) {
                // Both time fields go through DateTimeUtil.parseLong, so their accepted format and
                // failure result follow that helper, not Long.parseLong.
                localNotifyBean.mExpireTime = DateTimeUtil.parseLong(entry.getValue());
            } else if ("execute_time".equals(entry.getKey())) {
                localNotifyBean.mExecuteTime = DateTimeUtil.parseLong(entry.getValue());
            } else if ("title".equals(entry.getKey())) {
                localNotifyBean.mTitle = entry.getValue();
            } else if ("content".equals(entry.getKey())) {
                localNotifyBean.mContent = entry.getValue();
            } else if ("click_router_msg".equals(entry.getKey())) {
                try {
                    // The router message arrives percent-encoded; decoding turns "a%3D1%26b%3D2"
                    // into "a=1&b=2", and URLDecoder also turns "+" into a space.
                    localNotifyBean.mClickRouterMsg = URLDecoder.decode(entry.getValue(), "utf-8");
                } catch (Exception e) {
                    // A malformed escape or a null value throws inside decode; mClickRouterMsg
                    // then keeps its default while the remaining keys are still parsed.
                    e.printStackTrace();
                }
            } else if ("execute_key".equals(entry.getKey())) {
                localNotifyBean.mExecuteKey = entry.getValue();
            }
        }
        return localNotifyBean;
    }

    /**
     * Takes the activity and returns at once; any route that ends here has no visible effect.
     */
    public static void routeNoOpA(Activity activity) {
    }

    /**
     * Opens any URL through the system ACTION_VIEW intent; a null or empty URL does nothing.
     */
    public static void openViewUrl(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as the application; an Activity context keeps the new
                // screen in its own task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Catches ActivityNotFoundException when no installed app handles the URI, and any
            // other start failure; the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Opens a document either straight in the reader or through the main activity, depending on
     * the source type. It may also record return-link data in WKConfig, and for jump "1" it adds a
     * learning card instead of opening anything.
     */
    public static void routeOpenBook(Activity activity, HashMap<String, String> jsonData) {
        String bid = null;
        String type = null;
        String fromType = null;
        // Starts as "", but jsonData.get("fromtype") replaces it whenever a map is given, so it
        // can become null; the check further down guards for that.
        String recommendFrom = "";
        String prioriyType = null;
        String wkBehavior = null;
        if (jsonData != null) {
            recommendFrom = jsonData.get("fromtype");
            bid = jsonData.get("doc_id");
            type = jsonData.get("jump");
            wkBehavior = jsonData.get("wkBehavior");
            prioriyType = jsonData.get("priority_type");
            fromType = jsonData.get("refer");
            String extraParameter = jsonData.get("next");
            String extraCallfuncname = jsonData.get("callbackname");
            // All three of next, callbackname and refer must be non-empty before the global
            // return-link fields are written. If any one is missing, WKConfig keeps whatever
            // values it held before.
            if (!TextUtils.isEmpty(extraParameter) && !TextUtils.isEmpty(extraCallfuncname) && !TextUtils.isEmpty(fromType)) {
                WKConfig.getInstance().nextUrl = extraParameter + "&source=wenkustapp";
                WKConfig.getInstance().callbackName = extraCallfuncname;
                WKConfig.getInstance().refer = fromType;
                LogUtils2.d("baiduappnext:" + WKConfig.getInstance().nextUrl + "--refer:" + fromType);
                // Sends an analytics event with id 50227 that carries refer, next and callbackname
                // as alternating key/value arguments.
                CtjManager.getInstance().addAct("50227", "act_id", "50227", "refer", fromType, "next", extraParameter, "callbackname", extraCallfuncname);
                // Only refer "baiduapp" forces the source type to 122 and the priority type to
                // "1". That makes the direct-reader branch below match even when fromtype was
                // absent.
                if ("baiduapp".equals(fromType)) {
                    WKConfig.getInstance().isDefaultRefer = false;
                    recommendFrom = String.valueOf(122);
                    prioriyType = "1";
                }
            }
        }
        // jump "1" with a non-empty doc_id ends the method early: the id becomes a learning card
        // of file type 4, and no reader or activity is started.
        if ("1".equals(type) && !TextUtils.isEmpty(bid)) {
            HomeLearnCardEntity learnCardEntity = new HomeLearnCardEntity();
            learnCardEntity.mId = bid;
            learnCardEntity.mFileType = 4;
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(4, learnCardEntity);
            return;
        }
        // Only counts an event; wkBehavior matters again below, where any non-empty value selects
        // the direct-reader branch.
        if (!TextUtils.isEmpty(wkBehavior)) {
            ConfigState.onEvent("首页打开一本书点击跳转--路由方式");
        }
        // Example: fromtype "115", or any non-empty wkBehavior, takes the direct branch. fromtype
        // "3" with no wkBehavior falls through to the else branch, which hands the whole map to
        // MainFragmentActivity.
        if ((recommendFrom != null && (recommendFrom.equals(String.valueOf(116))
                || recommendFrom.equals(String.valueOf(115)) || recommendFrom.equals(String.valueOf(111))
                || recommendFrom.equals(String.valueOf(122))))
                || !TextUtils.isEmpty(wkBehavior)) {
            LogUtils2.d("----------routerJump111-----10012-扫码-----openbook--resultFromType:"
                    + recommendFrom);
            // In the direct branch an empty doc_id means nothing is opened at all; there is no
            // fallback to the main activity.
            if (!TextUtils.isEmpty(bid)) {
                LogUtils2.d("RouterUtils", "onCreate:start:docId:" + bid);
                WenkuBook book = new WenkuBook();
                book.mWkId = bid;
                book.mPriorityType = prioriyType;
                if (jsonData != null) {
                    String extInfo = jsonData.get("ext_info");
                    if (!TextUtils.isEmpty(extInfo)) {
                        try {
                            // ext_info is URL-encoded before it is stored, so "a b&c" is kept as
                            // "a+b%26c"; whoever reads extStr has to decode it. If ext_info is
                            // empty, extStr keeps its default.
                            book.extStr = URLEncoder.encode(extInfo, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Both cache entries are written before openBookWithAnswer is called, so they are
                // already in place when the reader service runs the open.
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", recommendFrom);
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", book.mWkId);
                // A false result from the open call leads to ReaderController2.clearCache(); a
                // true result leaves that cache as it is.
                if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(activity, book, true)) {
                    ReaderController2.clearCache();
                }
            }
        } else {
            // Every other source goes through the main activity with the openbook action. All map
            // entries are handed over through putMapExtras, so that activity decides what to open.
            Intent intent = new Intent(activity, MainFragmentActivity.class);
            intent.setAction("com.baidu.action_openbook");
            CommonUtils.putMapExtras(intent, jsonData);
            activity.startActivity(intent);
        }
    }

    public static void routeOther(Activity activity, HashMap<String, String> jsonData) {
        // Passes the whole map on unchanged; no keys are read or checked here.
        BusinessServiceHub.getInstance().getActivityParamLauncher().launchWithParams(activity, jsonData);
    }

    public static void routeDefault(final Activity activity, HashMap<String, String> jsonData) {
        // Puts every map entry into a fresh intent and gives it to startIntentForResult with
        // request code 10; no key is read here.
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, jsonData);
        BusinessServiceHub.getInstance().getWenkuRouter().startIntentForResult(activity, intent, 10);
    }

    public static void routeUrlWithDefault(final Activity activity,
                                           HashMap<String, String> jsonData) {
        // Builds an intent from the map only to read "url" back, falling back to "openurl" when
        // "url" is empty or missing. The chosen string, which can still be null, goes to openItem
        // with code 10.
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, jsonData);
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("openurl");
        }
        BusinessServiceHub.getInstance().getWenkuRouter().openItem(activity, url, 10);
    }

    /**
     * Opens a course document from "cid" and "title". Every other entry is flattened into an
     * "&"-joined query string, which becomes the third argument.
     */
    public static void routeCourseParams(Activity activity, HashMap<String, String> jsonData) {
        StringBuilder sb = new StringBuilder();
        String bid = "";
        String title = "";

        if (jsonData != null) {
            bid = jsonData.get("cid");
            title = jsonData.get("title");

            // every other key becomes part of the query string
            for (Map.Entry<String, String> entry : jsonData.entrySet()) {
                // Example: {cid: "9", title: "T", a: "1", b: "2"} gives "a=1&b=2&" here, in
                // HashMap order, which is not fixed. Values are not URL-encoded, and a null value
                // appends the text "null".
                if (!"cid".equals(entry.getKey()) && !"title".equals(entry.getKey())) {
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                    sb.append("&");
                }
            }
        }

        // Drops the trailing "&"; for a null map, or one holding only cid and title, the builder
        // stays empty and openDocument gets "".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // bid and title keep "" only for a null map; a map that lacks those keys makes them null.
        BusinessServiceHub.getInstance().getWenkuRouter().openDocument(activity, bid, title, sb.toString());
    }

    public static void routeSubjectPage(Activity activity, HashMap<String, String> jsonData) {
        // Same url-then-openurl fallback as the other helpers; a missing or empty "title" is
        // replaced by a fixed default title before openH5Page.
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, jsonData);
        String bid = intent.getStringExtra("url");
        if (TextUtils.isEmpty(bid)) {
            bid = intent.getStringExtra("openurl");
        }
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "不挂科";
        }

        BusinessServiceHub.getInstance().getWenkuRouter().openH5Page(activity, title, bid);
    }

    public static void routeCategoryPage(Activity activity, HashMap<String, String> jsonData) {
        // Same URL fallback as routeSubjectPage, but the title is always the fixed default. The
        // full intent, with every map entry, goes to sendIntent along with that URL.
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, jsonData);
        String bid = intent.getStringExtra("url");
        if (TextUtils.isEmpty(bid)) {
            bid = intent.getStringExtra("openurl");
        }
        String title = "不挂科";

        BusinessServiceHub.getInstance().getWenkuRouter().sendIntent(activity, intent, bid, title);
    }

    public static void routeIntentPage(Activity activity, HashMap<String, String> jsonData) {
        // Passes all map entries as extras to startIntent without checking any key.
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, jsonData);
        BusinessServiceHub.getInstance().getWenkuRouter().startIntent(activity, intent);
    }

    public static void routeMainTab(Activity activity, HashMap<String, String> jsonData) {
        // Forwards the map to MainFragmentActivity under the main-tab action; the tab is picked
        // there from the extras.
        Intent intent = new Intent(activity, MainFragmentActivity.class);
        intent.setAction("com.baidu.action_main_tab");
        CommonUtils.putMapExtras(intent, jsonData);
        activity.startActivity(intent);
    }

    /**
     * Opens a course in the reader at a chapter index, or its detail page whenever the index or
     * course id is unusable.
     */
    public static void routeCourseLesson(Activity activity, HashMap<String, String> jsonData) {
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, jsonData);
        // Defaults used when the map is null or lacks the keys: an empty course id and a fixed
        // title.
        String courseId = "";
        String title = "其他";
        int index;

        if (jsonData == null) {
            BusinessServiceHub.getInstance().getBookDataService().openBookDetail(activity, courseId, title);
            return;
        }

        // containsKey is true even for a key mapped to null, so a present-but-null "courseId" or
        // "from" replaces the default with null.
        if (jsonData.containsKey("courseId")) {
            courseId = jsonData.get("courseId");
        }
        if (jsonData.containsKey("from")) {
            title = jsonData.get("from");
        }
        // Every path without a usable index ends at openBookDetail: no "index" key, an index that
        // does not parse, or an empty course id.
        if (!jsonData.containsKey("index")) {
            BusinessServiceHub.getInstance().getBookDataService().openBookDetail(activity, courseId, title);
            return;
        }

        try {
            // Integer.parseInt throws NumberFormatException for null, "" or "2a", and the catch
            // turns that into the detail-page fallback.
            index = Integer.parseInt(jsonData.get("index"));
        } catch (NumberFormatException e) {
            BusinessServiceHub.getInstance().getBookDataService().openBookDetail(activity, courseId, title);
            return;
        }
        // Example: {courseId: "c1", index: "3"} opens the reader for c1 at 3 with the default
        // title. {index: "3"} alone leaves courseId empty and goes to the detail page.
        if (!TextUtils.isEmpty(courseId)) {
            BusinessServiceHub.getInstance().getBookDataService().openReader(activity, courseId, title, index);
        } else {
            BusinessServiceHub.getInstance().getBookDataService().openBookDetail(activity, courseId, title);
        }
    }

    public static void routeSimplePage(Activity activity) {
        // Reads no parameters; the activity handler decides what to open for this activity.
        BusinessServiceHub.getInstance().getActivityHandler().openPage(activity);
    }

    public static void routeMarketPage(Activity activity, String resultTraceRequestSender) {
        // Null or empty input returns early; otherwise the string goes unchanged to the dialog
        // manager's router dialog request.
        if (TextUtils.isEmpty(resultTraceRequestSender)) {
            return;
        }

        CommonDialogManager.getInstance().requestRouterDialog(activity, resultTraceRequestSender);
    }

    public static void routeAppointment(Activity activity, HashMap<String, String> jsonData) {
        BusinessServiceHub.getInstance().getWenkuRouter().openWithParams(activity, jsonData);
    }


    public static void onNotificationEnabled() {
        // Logs, shows a short fixed toast on the application context, then asks the service API to
        // show its loading indicator. registerLocalNotify, further down, is the method here that
        // calls hideLoading.
        LogUtils2.d("RouterUtils", "openNotificationGetCoupon...");

        WenkuToast.showShort(WKApplication.instance(), "已开启");

        BusinessServiceHub.getInstance().getWenkuServiceApi().showLoading();
    }

    public static void routeNotificationPage(Activity activity, HashMap<String, String> params) {

        // Opens the sign page in a web view. The canNotice query flag tells the page whether
        // system notifications are enabled at this moment.
        StringBuilder feedUrl = new StringBuilder();
        feedUrl.append(ApiUrls.Urls.stSignUrl);

        // 通知栏
        if (PermissionsChecker.getInstance().isNotificationEnabled(activity)) {
            // Gives <stSignUrl>?canNotice=1 when the permission checker reports notifications
            // allowed, and ...?canNotice=0 otherwise.
            feedUrl.append("?canNotice=1");
        } else {
            feedUrl.append("?canNotice=0");
        }

        // Fixed presentation options for the web page: a single-space title, a cleared navigation
        // bar, white title text and header type 112, all passed as strings.
        Map<String, String> webParams = new HashMap<String, String>();
        webParams.put("title", " ");
        webParams.put("url", feedUrl.toString());
        webParams.put("naviClear", "1");
        webParams.put("showWhiteTxt", "1");
        webParams.put("headerType", "112");
        BusinessServiceHub.getInstance().getWenkuRouter().openWithStrings(activity, webParams);
    }

    public static void routeCategoryDetail(Activity activity, HashMap<String, String> params) {
        // Needs both "categoryId" and "pid". If the map is null or either value is missing, the
        // call does nothing.
        if (params == null) {
            return;
        }

        String category = params.get("categoryId");
        String parentId = params.get("pid");

        if (category == null || parentId == null) {
            return;
        }
        // The first string argument is always null; the category and parent ids are passed exactly
        // as read.
        BusinessServiceHub.getInstance().getWenkuRouter().openTitled(activity, null, category, parentId);
    }

    public static void routeParentCategory(Activity activity, HashMap<String, String> params) {
        // A null map does nothing, but a missing "parent_id" is still passed on, as null.
        if (params == null) {
            return;
        }
        String parentId = params.get("parent_id");
        BusinessServiceHub.getInstance().getWenkuRouter().openSettings(activity, parentId);
    }

    /**
     * Picks one of three pages: the publish-help page, the help centre, or the feedback form.
     */
    public static void routeFeedback(Activity activity, HashMap<String, String> params) {
        String index = "0";
        String values = null;

        // With a map present both values are read directly, so a missing "subTabIndex" becomes
        // null rather than the "0" default; both act the same below.
        if (params != null) {
            index = params.get("subTabIndex");
            values = params.get("feedbackType");
        }
        // feedbackType "publish_answer_help" wins whatever subTabIndex says.
        if ("publish_answer_help".equals(values)) {
            UserPublishHelpActivity.start(activity);
        } else {
            // Only subTabIndex "1" opens the help centre; any other value, null included, opens
            // the feedback form. Both receive the result of getRecentTitles(5).
            if ("1".equals(index)) {
                ServiceLocator.getInstance().getFeedbackService().openHelpCenter(activity, BusinessServiceHub.getInstance()
                        .getReaderBookService().getRecentTitles(5));
            } else {
                ServiceLocator.getInstance().getFeedbackService().openFeedbackPost(activity, BusinessServiceHub.getInstance()
                        .getReaderBookService().getRecentTitles(5));
            }
        }
    }

    public static void routeCamera(Activity activity, HashMap<String, String> jsonData) {
        // Defaults apply only without a map: from type "-1", an empty hint and noWord false. With
        // a map, missing keys turn the strings into null.
        String fromType = "-1";
        String hintKey = "";
        boolean noWrod = false;

        if (jsonData != null) {
            fromType = jsonData.get("static_from_type");
            hintKey = jsonData.get("cameraOptions");
            String temp = jsonData.get("noWord");
            // Only the exact text "true" sets the flag; "TRUE" or "1" leave it false.
            noWrod = "true".equals(temp);
        }

        BusinessServiceHub.getInstance().getBusinessCallback().openCameraOrTip(activity, hintKey, fromType, noWrod);
    }

    public static void routeFromType(Activity activity, HashMap<String, String> jsonData) {
        // Parses static_from_type into an int. Missing, empty or non-integer text, such as " 3"
        // with a leading space, leaves 0.
        int fromType = 0;

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                    fromType = 0;
                }
            }
        }

        // The sort type is set first and unselectItem runs second; swapping them would make
        // unselectItem run before the sort type changes.
        BusinessServiceHub.getInstance().getFolderActionHandler().setSortType(fromType);
        BusinessServiceHub.getInstance().getFolderActionHandler().unselectItem(activity, fromType);
    }

    public static void routeFromTypeSecond(Activity activity, HashMap<String, String> jsonData) {
        // Same parsing as routeFromType, but only unselectItem is called; the sort type is left as
        // it was.
        int fromType = 0;

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                    fromType = 0;
                }
            }
        }

        BusinessServiceHub.getInstance().getFolderActionHandler().unselectItem(activity, fromType);
    }

    public static void routeTitleFromType(Activity activity, HashMap<String, String> jsonData) {
        // Same static_from_type parsing. Here the catch is empty, so an unparsable value keeps the
        // initial 0. The title stays "" without a map, but is null when the map lacks "title".
        int fromType = 0;
        String title = "";

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                }
            }

            title = jsonData.get("title");
        }

        BusinessServiceHub.getInstance().getFolderActionHandler().addToFolder(activity, fromType, title);
    }

    public static void routeCameraFromType(Activity activity, HashMap<String, String> jsonData) {
        // Same parse with a 0 fallback; the value then goes to openCameraForResult.
        int fromType = 0;

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                    fromType = 0;
                }
            }
        }

        BusinessServiceHub.getInstance().getBusinessCallback().openCameraForResult(activity, fromType);
    }

    public static void routeCameraTitle(Activity activity, HashMap<String, String> jsonData) {
        // Parses the type as routeTitleFromType does and passes it with the title to
        // openTranslateWithTitle; a null map sends 0 and "".
        int fromType = 0;
        String title = "";

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                }
            }

            title = jsonData.get("title");
        }

        BusinessServiceHub.getInstance().getBusinessCallback().openTranslateWithTitle(activity, fromType, title);
    }

    public static void routeRecordFromType(Activity activity, HashMap<String, String> jsonData) {
        // The parsed value is stored as the filter type first, and only then is the filter menu
        // shown.
        int fromType = 0;

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                    fromType = 0;
                }
            }
        }

        BusinessServiceHub.getInstance().getFolderActionHandler().setFilterType(fromType);
        BusinessServiceHub.getInstance().getFolderActionHandler().showFilterMenu(activity);
    }

    public static void routeRecordTitle(Activity activity, HashMap<String, String> jsonData) {
        // Sets the filter type from static_from_type before renaming with the title; a null map
        // renames with "" and type 0.
        int fromType = 0;
        String title = "";

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                }
            }

            title = jsonData.get("title");
        }

        BusinessServiceHub.getInstance().getFolderActionHandler().setFilterType(fromType);
        BusinessServiceHub.getInstance().getFolderActionHandler().renameFolder(activity, title);
    }

    public static void routeCourseFromType(Activity activity, HashMap<String, String> jsonData) {
        // The parsed value goes to setSelectionMode before the select menu is shown; bad or
        // missing input selects mode 0.
        int fromType = 0;

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                    fromType = 0;
                }
            }
        }

        BusinessServiceHub.getInstance().getFolderActionHandler().setSelectionMode(fromType);
        BusinessServiceHub.getInstance().getFolderActionHandler().showSelectMenu(activity);
    }

    public static void routeCourseRecord(Activity activity, HashMap<String, String> jsonData) {
        // The parsed value goes to setViewMode before the sort menu is shown; bad or missing input
        // selects mode 0.
        int fromType = 0;

        if (jsonData != null) {
            String fromTypeStr = jsonData.get("static_from_type");
            if (!TextUtils.isEmpty(fromTypeStr)) {
                try {
                    fromType = Integer.parseInt(fromTypeStr);
                } catch (Throwable throwable) {
                    fromType = 0;
                }
            }
        }

        BusinessServiceHub.getInstance().getFolderActionHandler().setViewMode(fromType);
        BusinessServiceHub.getInstance().getFolderActionHandler().showSortMenu(activity);
    }

    public static void routeRunUiTaskA(Activity activity, HashMap<String, String> jsonData) {
        // Runs the task through TaskExecutor2.runTaskOnUiThread rather than inline. The A, B and C
        // variants give their task only the activity, while D and E also pass the map.
        TaskExecutor2.runTaskOnUiThread(new LaunchActivityTask(activity));
    }

    public static void routeRunUiTaskB(Activity activity, HashMap<String, String> jsonData) {
        TaskExecutor2.runTaskOnUiThread(new OpenDocListTask(activity));
    }

    public static void routeRunUiTaskC(Activity activity, HashMap<String, String> jsonData) {
        TaskExecutor2.runTaskOnUiThread(new OpenFeatureTask(activity));
    }

    public static void routeRunUiTaskD(Activity activity, HashMap<String, String> jsonData) {
        // The map goes to the task as it is, null included; any key handling happens inside
        // SearchWordTask.
        TaskExecutor2.runTaskOnUiThread(new SearchWordTask(jsonData, activity));
    }

    public static void routeRunUiTaskE(Activity activity, HashMap<String, String> jsonData) {
        TaskExecutor2.runTaskOnUiThread(new OpenMainTabTask(jsonData, activity));
    }

    public static void routeOpenUrl(Activity activity, HashMap<String, String> jsonData) {
        // A null map does nothing; a missing "url" is still passed to openTopic, as null.
        if (jsonData != null) {
            String url = jsonData.get("url");
            BusinessServiceHub.getInstance().getWenkuRouter().openTopic(activity, url);
        }
    }

    public static void routeVipPay(Activity activity, HashMap<String, String> jsonData) {
        // Chooses the request code from "url": a url containing "vipPaySource=224" gets code 22
        // plus an int extra from_type of 2222. Any other url, or none, gets code 10.
        boolean assess = true;
        if (jsonData != null) {
            String url = jsonData.get("url");
            // contains is a plain substring test, so "vipPaySource=2245" also matches.
            if (!TextUtils.isEmpty(url) && url.contains("vipPaySource=224")) {
                assess = false;
            }
        }
        if (assess) {
            // Both branches put every map entry into a new intent; they differ only in the extra
            // and the request code.
            Intent intent = new Intent();
            CommonUtils.putMapExtras(intent, jsonData);
            BusinessServiceHub.getInstance().getWenkuRouter().startIntentCode(activity, intent, 10);
        } else {
            Intent intent = new Intent();
            CommonUtils.putMapExtras(intent, jsonData);
            intent.putExtra("from_type", 2222);
            BusinessServiceHub.getInstance().getWenkuRouter().startIntentCode(activity, intent, 22);
        }
    }

    public static void showToastFromMap(HashMap<String, String> jsonData) {
        // Shows toast_msg as a short toast on the application context; a null map or an empty
        // message shows nothing.
        if (jsonData == null) {
            return;
        }

        String msg = jsonData.get("toast_msg");
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        WenkuToast.showShort(WKApplication.instance(), msg);
    }

    public static void registerLocalNotify(HashMap<String, String> params) {
        // A null map returns without touching the loading indicator. Otherwise the parsed bean is
        // registered first and hideLoading is called after.
        if (params == null) {
            return;
        }
        LocalNotifyBean localNotifyBean = parseLocalNotifyBean(params);
        BusinessServiceHub.getInstance().getWenkuServiceApi().addLocalNotify(localNotifyBean);
        BusinessServiceHub.getInstance().getWenkuServiceApi().hideLoading();
    }

    public static void routeNoOpB(Activity activity, HashMap<String, String> jsonData) {
    }

    /**
     * Opens the hot new answers page with source "router"; a null map opens nothing.
     */
    public static void routeFindAnswer(Activity activity, HashMap<String, String> jsonData) {
        String title = "";
        String section = "";

        if (jsonData != null) {
            try {
                title = jsonData.get("title");
                // Concatenation with "" turns a missing section into the text "null", which counts
                // as k12 below.
                section = section + jsonData.get("section");
            } catch (Exception e) {
            }

            // Only "1" maps to university; every other value, including "null", maps to k12.
            if ("1".equals(section)) {
                section = "university";
            } else {
                section = "k12";
            }

            AnswerToolsView.startHotNewAnswerActivity(activity, title, section, "router");
        }
    }

    public static void routeWebUrl(Activity activity, HashMap<String, String> params) {
        // Same url-then-openurl fallback as routeUrlWithDefault, but the result goes to openTopic.
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, params);
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("openurl");
        }
        BusinessServiceHub.getInstance().getWenkuRouter().openTopic(activity, url);
    }

    public static void routeWebFrame(Activity activity, HashMap<String, String> params) {
        // The whole map goes to openWebView with source "router"; a null map does nothing.
        if (params != null) {
            BusinessServiceHub.getInstance().getWenkuRouter().openWebView(activity, params, "router");
        }
    }

    public static void routeExternalUrl(final Activity activity, HashMap<String, String> params) {
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, params);
        final String infoUrl = intent.getStringExtra("url");
        // Uses "url" when it is non-empty, otherwise "openurl" (possibly null), and passes the
        // choice to openPageByName.
        String firstFragmentLabel = TextUtils.isEmpty(infoUrl) ? intent.getStringExtra("openurl") : infoUrl;
        BusinessServiceHub.getInstance().getWenkuRouter().openPageByName(activity, firstFragmentLabel);
    }

    public static void routeSearchWord(Activity activity, HashMap<String, String> params) {
        Intent intent = new Intent();
        CommonUtils.putMapExtras(intent, params);
        String word = "";
        // "word" defaults to "" only when the key is absent; a key mapped to null passes null to
        // showToast.
        if (params != null && params.containsKey("word")) {
            word = params.get("word");
        }
        BusinessServiceHub.getInstance().getPageNavigator().showToast(activity, word);
    }

    public static void routeAnswerDetail(Activity activity, HashMap<String, String> params) {
        // answerId defaults to ""; it is passed to showTab with 5 as the third argument.
        String contentId = "";
        if (params != null && params.containsKey("answerId")) {
            contentId = params.get("answerId");
        }
        BusinessServiceHub.getInstance().getPageNavigator().showTab(activity, contentId, 5);
    }

    public static void routeAskPage(Activity activity, HashMap<String, String> params) {
        // Hands the map on unchanged, null included.
        BusinessServiceHub.getInstance().getBookFolderActions().startWithParams(activity, params);
    }

    public static void routeAskNew(Activity activity, HashMap<String, String> params) {
        BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(activity, null);
    }

    public static void routeAskIntent(Activity activity, HashMap<String, String> params) {
        // createIntent supplies the base intent and the map entries are added on top before
        // openCollect; the next three helpers follow the same pattern with other open methods.
        Intent intent = BusinessServiceHub.getInstance().getBookFolderActions().createIntent(activity);
        CommonUtils.putMapExtras(intent, params);
        BusinessServiceHub.getInstance().getBookFolderActions().openCollect(activity, intent);
    }

    public static void routeAskIntentSecond(Activity activity, HashMap<String, String> params) {
        // Same intent building as routeAskIntent, then openExternal.
        Intent intent = BusinessServiceHub.getInstance().getBookFolderActions().createIntent(activity);
        CommonUtils.putMapExtras(intent, params);
        BusinessServiceHub.getInstance().getBookFolderActions().openExternal(activity, intent);
    }

    public static void routeAskIntentThird(Activity activity, HashMap<String, String> params) {
        // Same intent building as routeAskIntent, then openInternal.
        Intent intent = BusinessServiceHub.getInstance().getBookFolderActions().createIntent(activity);
        CommonUtils.putMapExtras(intent, params);
        BusinessServiceHub.getInstance().getBookFolderActions().openInternal(activity, intent);
    }

    public static void routeAskIntentFourth(Activity activity, HashMap<String, String> params) {
        // Same intent building as routeAskIntent, then openShare.
        Intent intent = BusinessServiceHub.getInstance().getBookFolderActions().createIntent(activity);
        CommonUtils.putMapExtras(intent, params);
        BusinessServiceHub.getInstance().getBookFolderActions().openShare(activity, intent);
    }

    public static void routeAnPage(Activity activity, HashMap<String, String> params) {
        BusinessServiceHub.getInstance().getWenkuRouter().openWithArgs(activity, params);
    }

    public static void routeAnswerType(Activity activity, HashMap<String, String> params) {
        // A null map does nothing. Keys mapped to null pass null, because containsKey is true for
        // them.
        if (params != null) {
            String answerId = "";
            String answerType = "";
            if (params.containsKey("answerId")) {
                answerId = params.get("answerId");
            }
            if (params.containsKey("content_type")) {
                answerType = params.get("content_type");
            }
            // content_type "1" is an online class ("wangke"); other answers open their catalog page
            if ("1".equals(answerType)) {
                BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog(activity, answerId, 5);
            } else {
                BusinessServiceHub.getInstance().getPageNavigator().showTab(activity, answerId, 5);
            }
        }
    }

    public static void routeCorpusDetail(Activity activity, HashMap<String, String> params) {
        // A null map does nothing; a missing "docpackId" is still passed on, as null.
        if (params != null) {
            String packId = params.get("docpackId");
            BusinessServiceHub.getInstance().getCorpusNavigator().startCorpusDetailActivity(activity, packId);
        }
    }

    public static void routeMyCard(Activity activity) {
        // Fixed title and the page key "my_card_page"; no parameters are read.
        BusinessServiceHub.getInstance().getWenkuRouter().openCardPage(activity, "我的卡包", "my_card_page");
    }

    public static void routeSearchHome(Activity activity, HashMap<String, String> params) {
        // A null activity is ignored; otherwise opens tab 1 with an empty string argument.
        if (activity != null) {
            BusinessServiceHub.getInstance().getWenkuRouter().openTab(activity, "", 1);
        }
    }

    public static void routeUiTaskF(Activity activity) {
        // Like the other routeUiTask helpers, the task receives only the activity and runs through
        // TaskExecutor2.
        TaskExecutor2.runTaskOnUiThread(new OpenDocTask(activity));
    }

    public static void routeUiTaskG(Activity activity) {
        TaskExecutor2.runTaskOnUiThread(new OpenFeatureTwoTask(activity));
    }

    public static void routeUiTaskH(Activity activity) {
        TaskExecutor2.runTaskOnUiThread(new OpenCategoryTask(activity));
    }

    public static void routeHelpPage(Activity activity) {
        // Same path as routeUiTaskG.
        routeUiTaskG(activity);

    }

    public static void routePublishHelp(Activity activity) {
        UserPublishHelpActivity.start(activity);
    }

    public static void routeNoAnswerHelp(Activity activity) {
        NoAnswerReqHelpActivity.launch(activity);
    }

    public static void routeUiTaskI(Activity activity, HashMap<String, String> params) {
        TaskExecutor2.runTaskOnUiThread(new SearchWithParamsTask(activity, params));
    }

    /**
     * Opens an app link either inside this app or through the system. The device must be at SDK
     * level 22 or higher; otherwise a fixed toast is shown and nothing else runs.
     */
    public static void routeAppLink(Activity activity, HashMap<String, String> params) {
        if (DeviceInfoUtils.getSdkVersion() < 22) {
            ToastUtils.showToast("系统版本太低，暂时不支持该功能");
            return;
        }
        // A null map does nothing. The three keys hold the link, the open-inside flag and the
        // fallback flag.
        if (params != null) {
            String value = params.get("wkna_applink");
            String openBox = params.get("wkna_openBoxInside");
            String defaultOpenBox = params.get("wkna_defaultOpenInside");

            if (DeviceInfoUtils.getSdkVersion() < 21) {
                openBox = "0";
                defaultOpenBox = "0";
            }
            value = normalizeAppLink(value);
            if (!TextUtils.isEmpty(value)) {
                if ("1".equals(openBox)) {
                    WKAiAppsImpl.launch(value.replaceAll("baiduboxapp://swan/", "bdwkstapp://swan/"));
                    LogUtils2.d("RouterUtils", "---------------routerJump111--------文库打开小程序");
                } else {
                    try {
                        // Any other openBoxInside value first tries an external ACTION_VIEW; if no
                        // app handles it, or the start fails in another way, control moves to the
                        // catch.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                        LogUtils2.d("RouterUtils", "---------------routerJump111--------外部打开小程序");
                    } catch (Exception e) {
                        // The fallback depends on the scheme. A swan link with defaultOpenInside
                        // "1" launches inside the app; other baiduboxapp links open the market
                        // page for com.baidu.searchbox; all other schemes only show a long toast.
                        boolean isBox = value.startsWith("baiduboxapp://");
                        boolean isSwan = value.startsWith("baiduboxapp://swan/");
                        boolean isDefaulyWk = "1".equals(defaultOpenBox);
                        e.printStackTrace();
                        if (isBox) {
                            if (isDefaulyWk && isSwan) {
                                LogUtils2.d("RouterUtils", "---------------routerJump111--------外部打开小程序----未安装，内部打开");
                                WKAiAppsImpl.launch(value.replaceAll("baiduboxapp://swan/", "bdwkstapp://swan/"));
                            } else {
                                routeInstallOrMarket(activity, "com.baidu.searchbox");
                            }
                        } else {
                            ToastCompat.makeText(App.getInstance().app, "未安装指定应用", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    // Replaces the first '&' with '?' when the link has no query separator yet
    public static String normalizeAppLink(String url) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.contains("?") && url.contains("&")) {
            url = url.replaceFirst("&", "?");
        }
        return url;
    }

    public static void routeInstallOrMarket(Activity activity, String packageName) {
        try {
            //跳转市场
            LogUtils2.d("RouterUtils", "---------------routerJump111--------外部打开小程序----未安装，跳转市场");
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastCompat.makeText(App.getInstance().app, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the main page at a tab position; position 1 first requires a login.
     */
    public static void routePositionPage(HashMap<String, String> params, Activity activity) {
        int position = 0;
        try {
            if (params != null) {
                // parseInt(null) throws as well, so a missing key, like bad text, leaves position
                // at 0 after logging.
                position = Integer.parseInt(params.get("position"));
            }
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
        // Example: position "1" while logged out starts login with a LoginSuccessNavigator for
        // this activity instead of opening. When logged in, or for any other position, the page
        // opens directly with that value.
        if (position == 1) {
            boolean isLogin = ServiceLocator.getInstance().getAccountService().isLogin();
            if (!isLogin) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(activity, new LoginSuccessNavigator(activity));
            } else {
                BusinessServiceHub.getInstance().getReaderLauncher().startRememberMainWithFlag(activity, 1);
            }
        } else {
            BusinessServiceHub.getInstance().getReaderLauncher().startRememberMainWithFlag(activity, position);
        }
    }

    public static void routePlanPage(HashMap<String, String> params, Context context) {
        // Collects word-plan fields and passes them to startWordPlanSettingWithParams; the string
        // fields go through as read, and any of them may be null.
        String title = params.get("title");
        String totalWordCnt = params.get("totalWordCnt");
        String totalParticipantCnt = params.get("totalParticipantCntStr");
        String planId = params.get("planId");
        String myPlanId = params.get("myPlanId");
        int doneWordCnt = 0;
        int dailyWordCnt = 0;
        int wordSort = 0;
        int wordSpeed = 0;
        int status = 0;
        // Each number is parsed in its own try, so one bad value zeroes only that field:
        // doneWordCnt "x" with dailyWordCnt "20" gives 0 and 20.
        try {
            doneWordCnt = Integer.parseInt(params.get("doneWordCnt"));
        } catch (Throwable e) {
            LogUtils2.d(e.getMessage());
        }

        try {
            dailyWordCnt = Integer.parseInt(params.get("dailyWordCnt"));
        } catch (Throwable e) {
            LogUtils2.d(e.getMessage());
        }

        try {
            wordSort = Integer.parseInt(params.get("wordSort"));
        } catch (Throwable e) {
            LogUtils2.d(e.getMessage());
        }
        try {
            wordSpeed = Integer.parseInt(params.get("wordSpeed"));
        } catch (Throwable e) {
            LogUtils2.d(e.getMessage());
        }

        try {
            status = Integer.parseInt(params.get("status"));
        } catch (Throwable e) {
            LogUtils2.d(e.getMessage());
        }

        BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSettingWithParams(context, title, totalWordCnt, totalParticipantCnt,
                myPlanId, planId, doneWordCnt, dailyWordCnt, wordSort, wordSpeed, status);
    }

    public static void routeNoteDetail(Activity activity, HashMap<String, String> params) {
        // A null map does nothing; noteId may be null and is opened at tab 1.
        if (params != null) {
            String noteId = params.get("noteId");
            BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(activity, noteId, 1);
        }
    }

    public static void routeNoteEdit(Activity activity, HashMap<String, String> params) {
        // Any exception from refreshPage is caught and printed, so this route never throws.
        try {
            BusinessServiceHub.getInstance().getTabFragmentRouter().refreshPage(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void routeUiTaskK(final Activity activity) {

        // Runs routeInvite on the UI thread through TaskExecutor2 rather than calling it inline.
        TaskExecutor2.runTaskOnUiThread(() -> {
            // 邀请好友功能
            routeInvite(activity);
        });
    }

    public static void routeInvite(Activity activity) {
        // Shows the exchange dialog for this activity through the InviteManager singleton.
        InviteManager.getInstance().showExchangeDialog(activity);
    }

    public static void routeUiTaskL(Activity activity) {
        TaskExecutor2.runTaskOnUiThread(new OpenListTask(activity));
    }

    public static void routeNewStyleSecond(Activity activity) {
        // Anchored dialog of type 2 with an empty string and a null last argument; routeNewStyle
        // uses type 1 for the same call.
        BusinessServiceHub.getInstance().getDialogPresenter().showAnchoredDialog(activity, 2, "", null);
    }

    public static void routeNewStyle(Activity activity, HashMap<String, String> params) {
        // Only style "new" shows the anchored dialog of type 1. Any other value, an empty style or
        // a null map opens help with a null argument.
        if (params != null) {
            String resultFromType = params.get("style");
            if (!TextUtils.isEmpty(resultFromType)) {
                if ("new".equals(resultFromType)) {
                    BusinessServiceHub.getInstance().getDialogPresenter().showAnchoredDialog(activity, 1, "", null);
                } else {
                    BusinessServiceHub.getInstance().getWenkuRouter().openHelp(activity, null);
                }
            } else {
                BusinessServiceHub.getInstance().getWenkuRouter().openHelp(activity, null);
            }
        } else {
            BusinessServiceHub.getInstance().getWenkuRouter().openHelp(activity, null);
        }
    }

    public static void routeSearchPage(Activity activity) {
        // Opens search with an empty query and "0" as the third argument.
        BusinessServiceHub.getInstance().getWenkuRouter().openSearch(activity, "", "0");
    }

    public static void routeSearchType(Activity activity, HashMap<String, String> params) {
        // A non-empty searchType chooses the position: "2" gives 2, and anything else, such as
        // "3", gives 1. Only when searchType is empty does "word" matter, and then only if it is
        // non-empty.
        if (params != null) {
            String type = params.get("searchType");
            if (!TextUtils.isEmpty(type)) {
                int typeValue = 1;
                if ("2".equals(type)) {
                    typeValue = 2;
                }
                BusinessServiceHub.getInstance().getPageNavigator().setPosition(activity, typeValue);
            } else {
                String query = params.get("word");
                if (!TextUtils.isEmpty(query)) {
                    BusinessServiceHub.getInstance().getPageNavigator().showToast(activity, query);
                }
            }
        }
    }

    public static void routeUiTaskJ(Activity activity, HashMap<String, String> params) {
        // The map goes to SearchByTabTask as it is, null included.
        TaskExecutor2.runTaskOnUiThread(new SearchByTabTask(params, activity));
    }

    public static void routeNotifyList(Activity activity) {
        // Starts the sync timer for this activity; routeNewsList makes the same call.
        BusinessServiceHub.getInstance().getSyncTimer().startTimer(activity);
    }

    public static void routeSearchHistory(Activity activity) {
        // Passes "" to openHelp, where routeNewStyle passes null.
        BusinessServiceHub.getInstance().getWenkuRouter().openHelp(activity, "");
    }

    public static void routeUrlPage(Activity activity, HashMap<String, String> params) {
        if (params != null) {
            String url = params.get("url");
            BusinessServiceHub.getInstance().getWenkuRouter().openTopic(activity, url);
        }
    }

    public static void routeCommonDoc(Activity activity) {
        // Opens CommonDocActivity directly, with the int extra "source" set to 7.
        Intent intent = new Intent(activity, CommonDocActivity.class);
        intent.putExtra("source", 7);
        activity.startActivity(intent);
    }

    public static void routeMyDocTab(Activity activity, HashMap<String, String> params) {
        // Parses "tab"; a missing or non-integer value opens tab 0. A null map opens nothing.
        if (params != null) {
            int type = 0;
            try {
                String index = params.get("tab");
                type = Integer.parseInt(index);
            } catch (Exception e) {
                LogUtils2.e(e.toString());
            }
            com.baidu.wenku.mydocument.online.view.YoungMyDocActivity.start(activity, type);
        }
    }

    public static void routeInformationList(Activity activity) {
        activity.startActivity(new Intent(activity, InformationListActivity.class));
    }

    public static void routeUiTaskM(final Activity activity, final HashMap<String, String> params) {

        // Defers routePositionPage to the UI thread; the map and activity are captured as final
        // values.
        TaskExecutor2.runTaskOnUiThread(() -> {
            // Tab位置
            routePositionPage(params, activity);
        });

    }

    public static void routeVideoList(Activity activity) {
        activity.startActivity(new Intent(activity, VideoListActivity.class));
    }

    public static void routeAudioList(Activity activity) {
        activity.startActivity(new Intent(activity, AudioListActivity.class));
    }

    public static void routeUiTaskN(Activity activity) {
        // Posts AdPrepareTask for the activity through TaskExecutor2.
        TaskExecutor2.runTaskOnUiThread(new AdPrepareTask(activity));

    }

    public static void routeUiTaskO(Activity activity) {
        TaskExecutor2.runTaskOnUiThread(new AdRefreshTask(activity));
    }

    public static void routeUiTaskP(Activity activity, HashMap<String, String> params) {
        TaskExecutor2.runTaskOnUiThread(new RecommendTabReporter(params, activity));
    }

    public static void routeUiTaskQ(final Context context,
                                    final HashMap<String, String> params) {
        // Defers routePlanPage to the UI thread; it takes a Context, so callers can pass a
        // non-Activity context.
        TaskExecutor2.runTaskOnUiThread(() -> {
            routePlanPage(params, context);
        });
    }

    public static void routeUiTaskU(Activity activity, HashMap<String, String> params) {
        // The map goes to OpenLunWenTask as it is, null included.
        TaskExecutor2.runTaskOnUiThread(new OpenLunWenTask(params, activity));
    }

    public static void routeUiTaskR(Activity activity) {
        TaskExecutor2.runTaskOnUiThread(new FeedDismissTask(activity));
    }

    public static void routeBookDetail(Activity activity, HashMap<String, String> params) {
        // Any exception from actionView is caught and printed; a null map does nothing, while
        // missing keys pass null.
        try {
            if (params != null) {
                com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity.actionView(activity, params.get("docId"), params.get("from"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void routeCameraActivity(Activity activity, HashMap<String, String> params) {
        // Starts the camera only when a map is given, even though no key is read from it.
        try {
            if (params != null) {
                activity.startActivity(new Intent(activity, CameraActivity.class));
                // Fade-in animation for the entering screen and 0 for the exit, which means no
                // exit animation.
                activity.overridePendingTransition(R.anim.fade_in, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void routeUiTaskV(Activity activity, HashMap<String, String> params) {
        // The map goes to OpenUrlParamsTask unchanged, null included.
        TaskExecutor2.runTaskOnUiThread(new OpenUrlParamsTask(params, activity));
    }

    public static void routeUiTaskT(Context context) {
        // Takes a Context rather than an Activity; routeType206 passes its activity through this
        // signature.
        TaskExecutor2.runTaskOnUiThread(new ContextCleanupTask(context));
    }

    public static void routeUiTaskS(final Activity activity) {
        // Defers routeNewGift to the UI thread.
        TaskExecutor2.runTaskOnUiThread(() -> routeNewGift(activity));
    }

    public static void routeNewGift(Activity activity) {
        // Opens the main activity with the newgift action and no extras.
        Intent intent = new Intent(activity, MainFragmentActivity.class);
        intent.setAction("com.baidu.action_newgift");
        activity.startActivity(intent);
    }

    public static void routeUiTaskW(Activity activity, HashMap<String, String> params) {
        TaskExecutor2.runTaskOnUiThread(new OpenNoteTask(params, activity));
    }

    public static void routeNewsList(Activity activity) {
        // Same call as routeNotifyList.
        BusinessServiceHub.getInstance().getSyncTimer().startTimer(activity);
    }

    // Sign-in: "to=signinCenter" opens the sign page itself; otherwise the main page takes the
    // sign action with vcToPersionWenku and fromSource as extras and routes back here.
    public static void routeType109(Activity activity, HashMap<String, String> params) {
        // A null map, or any "to" value other than signinCenter, takes the main-activity path
        // below.
        if (params != null && "signinCenter".equals(params.get("to"))) {
            routeNotificationPage(activity, params);
            return;
        }
        Intent intent = new Intent(activity, MainFragmentActivity.class);
        intent.setAction("com.baidu.action_opensign");
        // the main page reads both as text ("1" opens the user tab)
        if (params != null) {
            // Missing keys are put as null String extras.
            intent.putExtra("vcToPersionWenku", params.get("vcToPersionWenku"));
            intent.putExtra("fromSource", params.get("fromSource"));
        }
        activity.startActivity(intent);
    }

    // Scan (reader footer): opens the scan page
    public static void routeType157(Activity activity) {
        // Passes a null map, so routeCamera uses its defaults: type "-1", an empty hint and noWord
        // false.
        routeCamera(activity, null);
    }

    // Route types that the app's links name by number: each hands on to its route helper

    public static void routeType3(Activity activity, HashMap<String, String> params) {
        // Each routeTypeN below forwards its arguments unchanged to one helper, so a change of
        // behaviour belongs in the helper, not here.
        routeOther(activity, params);
    }

    public static void routeType4(Activity activity, HashMap<String, String> params) {
        routeSubjectPage(activity, params);
    }

    public static void routeType7(Activity activity, HashMap<String, String> params) {
        routeCategoryPage(activity, params);
    }

    public static void routeType11(Activity activity, HashMap<String, String> params) {
        routeIntentPage(activity, params);
    }

    public static void routeType101(Activity activity, HashMap<String, String> params) {
        routeCourseLesson(activity, params);
    }

    public static void routeType102(Activity activity, HashMap<String, String> params) {
        routeMyDocTab(activity, params);
    }

    public static void routeType104(Activity activity, HashMap<String, String> params) {
        routeAppointment(activity, params);
    }

    public static void routeType105(Activity activity, HashMap<String, String> params) {
        routeCategoryDetail(activity, params);
    }

    public static void routeType106(Activity activity, HashMap<String, String> params) {
        routeParentCategory(activity, params);
    }

    public static void routeType107(Activity activity, HashMap<String, String> params) {
        routeFeedback(activity, params);
    }

    public static void routeType116(Activity activity, HashMap<String, String> params) {
        routeFromType(activity, params);
    }

    public static void routeType117(Activity activity, HashMap<String, String> params) {
        routeFromTypeSecond(activity, params);
    }

    public static void routeType118(Activity activity) {
        routeSimplePage(activity);
    }

    public static void routeType119(Activity activity, HashMap<String, String> params) {
        routeTitleFromType(activity, params);
    }

    public static void routeType120(Activity activity, HashMap<String, String> params) {
        routeCameraFromType(activity, params);
    }

    public static void routeType121(Activity activity, HashMap<String, String> params) {
        routeCameraTitle(activity, params);
    }

    public static void routeType122(Activity activity, HashMap<String, String> params) {
        routeRecordFromType(activity, params);
    }

    public static void routeType123(Activity activity, HashMap<String, String> params) {
        routeRecordTitle(activity, params);
    }

    public static void routeType124(Activity activity, HashMap<String, String> params) {
        routeCourseFromType(activity, params);
    }

    public static void routeType125(Activity activity, HashMap<String, String> params) {
        routeCourseRecord(activity, params);
    }

    public static void routeType126(Activity activity, HashMap<String, String> params) {
        routeRunUiTaskA(activity, params);
    }

    public static void routeType127(Activity activity, HashMap<String, String> params) {
        routeRunUiTaskB(activity, params);
    }

    public static void routeType128(Activity activity, HashMap<String, String> params) {
        routeRunUiTaskC(activity, params);
    }

    public static void routeType132(Activity activity, HashMap<String, String> params) {
        routeOpenUrl(activity, params);
    }

    public static void routeType133(Activity activity, HashMap<String, String> params) {
        routeVipPay(activity, params);
    }

    public static void routeType137(Activity activity, HashMap<String, String> params) {
        // Ends in routeNoOpB, so this route type does nothing.
        routeNoOpB(activity, params);
    }

    public static void routeType138(Activity activity, HashMap<String, String> params) {
        routeFindAnswer(activity, params);
    }

    public static void routeType140(Activity activity, HashMap<String, String> params) {
        routeWebFrame(activity, params);
    }

    public static void routeType141(Activity activity, HashMap<String, String> params) {
        routeAnswerDetail(activity, params);
    }

    public static void routeType142(Activity activity, HashMap<String, String> params) {
        routeSearchWord(activity, params);
    }

    public static void routeType143(Activity activity, HashMap<String, String> params) {
        routeAskPage(activity, params);
    }

    public static void routeType151(Activity activity, HashMap<String, String> params) {
        routeAskNew(activity, params);
    }

    public static void routeType159(Activity activity, HashMap<String, String> params) {
        routeAskIntent(activity, params);
    }

    public static void routeType161(Activity activity, HashMap<String, String> params) {
        routeAskIntentFourth(activity, params);
    }

    public static void routeType162(Activity activity) {
        routeMyCard(activity);
    }

    public static void routeType163(Activity activity, HashMap<String, String> params) {
        routeAnPage(activity, params);
    }

    public static void routeType165(Activity activity, HashMap<String, String> params) {
        routeCorpusDetail(activity, params);
    }

    public static void routeType166(Activity activity, HashMap<String, String> params) {
        routeSearchHome(activity, params);
    }

    public static void routeType167(Activity activity) {
        routeUiTaskH(activity);
    }

    public static void routeType168(Activity activity) {
        routePublishHelp(activity);
    }

    public static void routeType169(Activity activity, HashMap<String, String> params) {
        routeUiTaskI(activity, params);
    }

    public static void routeType170(Activity activity) {
        routeNoAnswerHelp(activity);
    }

    public static void routeType172(Activity activity, HashMap<String, String> params) {
        routeNoteDetail(activity, params);
    }

    public static void routeType177(Activity activity) {
        routeUiTaskK(activity);
    }

    public static void routeType178(Activity activity, HashMap<String, String> params) {
        routeNoteEdit(activity, params);
    }

    public static void routeType179(Activity activity, HashMap<String, String> params) {
        routeUrlPage(activity, params);
    }

    public static void routeType180(Activity activity) {
        routeUiTaskL(activity);
    }

    public static void routeType181(Activity activity) {
        routeNewStyleSecond(activity);
    }

    public static void routeType183(Activity activity) {
        routeSearchPage(activity);
    }

    public static void routeType185(Activity activity) {
        routeNotifyList(activity);
    }

    public static void routeType186(Activity activity, HashMap<String, String> params) {
        routeUiTaskM(activity, params);
    }

    public static void routeType187(Activity activity, HashMap<String, String> params) {
        routeUiTaskQ(activity, params);
    }

    public static void routeType188(Activity activity, HashMap<String, String> params) {
        routeBookDetail(activity, params);
    }

    public static void routeType189(Activity activity) {
        routeSearchHistory(activity);
    }

    public static void routeType190(Activity activity) {
        routeCommonDoc(activity);
    }

    public static void routeType192(Activity activity) {
        routeInformationList(activity);
    }

    public static void routeType200(Activity activity) {
        routeVideoList(activity);
    }

    public static void routeType201(Activity activity) {
        routeAudioList(activity);
    }

    public static void routeType202(Activity activity, HashMap<String, String> params) {
        routeUiTaskW(activity, params);
    }

    public static void routeType203(Activity activity) {
        routeUiTaskN(activity);
    }

    public static void routeType204(Activity activity) {
        routeUiTaskO(activity);
    }

    public static void routeType205(Activity activity) {
        routeUiTaskR(activity);
    }

    public static void routeType206(Activity activity) {
        // The activity is passed where routeUiTaskT expects a Context.
        routeUiTaskT(activity);
    }

    public static void routeType212(Activity activity) {
        routeUiTaskS(activity);
    }

    public static void routeType213(Activity activity) {
        routeNewsList(activity);
    }

    public static void routeType216(Activity activity, HashMap<String, String> params) {
        // Pauses the page through the page navigator; the map is not consulted.
        BusinessServiceHub.getInstance().getPageNavigator().pausePage(activity);
    }

    // Returns what follows "url=" in the given text
    public static String extractUrlValue(String text) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int start = text.indexOf("url=");
        // A match counts only at the start of the text or right after '&' or '?'. In
        // "myurl=x&url=y" the first hit at index 2 is skipped, and the search stops at index 8.
        while (start > 0 && text.charAt(start - 1) != '&' && text.charAt(start - 1) != '?') {
            start = text.indexOf("url=", start + 1);
        }
        // When no qualifying "url=" exists, the result is "".
        if (start < 0) {
            return "";
        }
        return text.substring(start + 4, text.length());
    }

    public static long currentTimeMillis() {
        // Wall-clock time in milliseconds; it can jump when the device clock is changed.
        return System.currentTimeMillis();
    }
}
