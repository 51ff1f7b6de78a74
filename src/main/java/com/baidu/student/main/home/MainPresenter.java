/*
 * Presenter for the main screen, holding the view, an AppConfigModel used through
 * ExitConfDataSource, and a CloudSyncModel. init is the startup entry: it registers the receiver,
 * handles the launch intent and queues buildCookies. buildCookies sets cookies on both web views
 * and then drives the rest of startup: the pending search URL, the router callback, history and
 * corpus upload, common config, the update check and the exit-config calls. Network replies come
 * back through the callback classes in this package, which call the package-private helpers here
 * to read assets, save settings and post UI-thread events. Other methods pick the first tab,
 * rate-limit the login prompt and record recently read documents.
 */
package com.baidu.student.main.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.WKApplication;
import com.baidu.student.base.bootstrap.AppUpdateManager;
import com.baidu.student.base.bootstrap.ConfigSyncManager;
import com.baidu.student.base.bootstrap.FloatingAdManager;
import com.baidu.student.base.database.book.BookInfoProvider;
import com.baidu.student.base.model.CloudSyncModel;
import com.baidu.student.base.request.NaapiRequestBase;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.student.main.exit.model.entity.ExitConfEntity;
import com.baidu.student.main.model.config.AppConfigModel;
import com.baidu.student.main.model.exitconf.ExitConfDataSource;
import com.baidu.student.main.view.contract.MainView;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.pushservicecomponent.manager.PushManager3;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.bean.CommonConfEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity;
import com.baidu.wenku.uniformcomponent.model.sula.request.SulaMainPageRequest;
import com.baidu.wenku.uniformcomponent.model.taskcenter.request.TaskAwardRequest;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.wkcorpus.history.CorpusHistoryDao;

import component.toolkit.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import service.appupgrade.lc.manager.LcPlatform;
import service.web.system.AgentWebView;

public class MainPresenter {
    public MainView view;
    /**
     * Created as an AppConfigModel in the constructor. init, loadMainTabs, handleIntentExtras and
     * getExitConf all go through it.
     */
    public ExitConfDataSource model;
    /**
     * Read directly by ConfigFetchCallback, and used here for the history and corpus uploads and
     * for onActivityResume.
     */
    public CloudSyncModel baseModel;

    public MainPresenter(MainView mainView) {

        view = mainView;
        model = new AppConfigModel();
        baseModel = new CloudSyncModel();
    }

    public void onReady() {

    }

    public void refreshAppData() {
        ConfigSyncManager.getInstance().syncLoginState();
    }

    /**
     * Only the cookie setup, and the startup work chained after it, go through TaskExecutor2.
     * Receiver registration, launch-intent handling, the launch update check, push enabling and
     * the floating-ad request run inline in this order.
     */
    public void init() {
        TaskExecutor2.executeTask(() -> buildCookies());
        view.registReceiver();
        handleIntentExtras(view.getContext().getIntent());
        LcPlatform.getInstance().appLaunchedCheckUpdate();
        // Push is enabled only when the account service reports a login at this moment.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            PushManager3.getInstance().enablePush();
        }
        // The import module fetches its link table at launch.
        BusinessServiceHub.getInstance().getFolderActionHandler().clearSelection();
        initLaunchState();
    }

    /**
     * Builds header-style cookie strings with OkHttp's Cookie.Builder and installs the same list
     * on WKHWebView and AgentWebView. It then runs the remaining startup steps, so all of them
     * happen after the cookie install has been attempted.
     */
    private void buildCookies() {
        List<String> cookies = new ArrayList<>();
        String wkCookie = new Cookie.Builder().name("wk_na_recent_read_doc_id")
            .value(getRecommendIds()).domain("company.example").httpOnly().build().toString();
        cookies.add(wkCookie);
        String dislikeTagIdCookie =
            new Cookie.Builder().name("wk_na_dislike_tag").value(getDislikeTagIds()).domain("company.example")
                .httpOnly().build().toString();
        cookies.add(dislikeTagIdCookie);
        String newWkCookie =
            new Cookie.Builder().name("wk_na_offline_doc_id").value(getOfflineDocIds()).domain("company.example")
                .httpOnly().build().toString();
        cookies.add(newWkCookie);

        // One builder is reused. Each build() takes the current domain, so the nine calls below
        // yield nine copies of the common-params cookie that differ only in domain, and the
        // builder keeps the last domain set.
        Cookie.Builder builder = new Cookie.Builder().name("wk_na_common_params").value(
            NaapiRequestBase.buildQueryString(false)).httpOnly();
        String commonCoookie = builder.domain("company.example").build().toString();
        cookies.add(commonCoookie);
        commonCoookie = builder.domain("docs.company.example").build().toString();
        cookies.add(commonCoookie);
        commonCoookie = builder.domain("library.company.example").build().toString();
        cookies.add(commonCoookie);
        commonCoookie = builder.domain("app.company.example").build().toString();
        cookies.add(commonCoookie);
        commonCoookie = builder.domain("epc.company.example").build().toString();
        cookies.add(commonCoookie);
        commonCoookie = builder.domain("study.company.example").build().toString();
        cookies.add(commonCoookie);
        commonCoookie = builder.domain("gk.company.example").build().toString();
        cookies.add(commonCoookie);
        commonCoookie = builder.domain("edu.company.example").build().toString();
        cookies.add(commonCoookie);
        commonCoookie = builder.domain("quiz.company.example").build().toString();
        cookies.add(commonCoookie);


        String cuid = StatisticsApi.getCuid(WKApplication.instance());
        // Cookie.Builder.value rejects null, so a missing cuid is sent as an empty value.
        if (cuid == null) {
            cuid = "";
        }

        String cuidCookie = new Cookie.Builder().name("wk_na_cuid").value(cuid).domain("company.example")
            .httpOnly().build().toString();
        cookies.add(cuidCookie);

        if (WKConfig.isInternalEnv) {
            // When WKConfig.isInternalEnv is set, this adds the common-params cookie for the
            // internal domain and also overwrites commonCoookie.
            String qaCookie = commonCoookie = builder.domain("internal.example").build().toString();
            cookies.add(qaCookie);

            String cuidQaCookie = new Cookie.Builder().name("wk_na_cuid").value(cuid).domain("internal.example")
                .httpOnly().build().toString();
            cookies.add(cuidQaCookie);

            String bduss = ServiceLocator.getInstance().getAccountService().getBduss();
            // The BDUSS cookie is added only when the account service returns a non-empty value.
            if (!TextUtils.isEmpty(bduss)) {
                String bdussCookie = new Cookie.Builder().name("BDUSS").value(bduss).domain("internal.example")
                    .httpOnly().build().toString();
                cookies.add(bdussCookie);
            }

        }

        // A failure to install the cookies is printed and does not stop the sync and config steps
        // that follow.
        try {
            // add cookie for h5
            WKHWebView.setCookieList(cookies);
            AgentWebView.setCookieList(cookies);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BookInfoProvider.getInstance().resetSyncingBooks();
        sendPendingSearchKeywords();
        fetchHomeConfig();
        // 同步阅读历史
        syncReadHistory();
        // 同步语料历史
        syncCorpusHistory();
        // The office plugin is downloaded only on Wi-Fi, and only while no valid plugin file is
        // on disk.
        if (NetworkUtils2.isWifiConnected(
            ServiceLocator.getInstance().getAppService().getAppContext())
            && !BusinessServiceHub.getInstance().getAppInitializer().isDebugMode()) {
            // The SDK is initialized only while on Wi-Fi and only when the app initializer is not
            // in debug mode.
            BusinessServiceHub.getInstance().getAppInitializer().initSdk();
        }

        // Reader gift settings come from the commonConf update file. An empty file leaves the
        // stored values as they are, and bad JSON or a missing readerGiftBean is printed without
        // stopping startup.
        try {
            String commonConf = ApkFileUtils.readUpdateFile(ServiceLocator.getInstance().getAppService().getAppContext(),
                "commonConf", Boolean.valueOf(false));
            if (!TextUtils.isEmpty(commonConf)) {
                CommonConfEntity commonConfEntity = JSON.parseObject(commonConf, CommonConfEntity.class);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
                    .getAppService().getAppContext()).commitBoolean(
                    "header_gift_switch", commonConfEntity.readerGiftBean.giftSwitch);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
                    .getAppService().getAppContext()).putString(
                    "header_gift_day_url", commonConfEntity.readerGiftBean.imageDayUrl);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
                    .getAppService().getAppContext()).putString(
                    "header_gift_night_url", commonConfEntity.readerGiftBean.imageNightUrl);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance()
                    .getAppService().getAppContext()).putString(
                    "header_gift_router", commonConfEntity.readerGiftBean.routerMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUpdateManager.getInstance().checkUpdate();
        loadMainTabs();

        // The five exit-config model calls come last, after loadMainTabs, in this order.
        model.onExitShow();
        model.loadExitConf();
        model.onExitClick();
        model.onExitCancel();
        model.onExitDismiss();
    }

    /**
     * Rate-limits the login prompt for logged-out users using show_login_count and
     * show_login_time, the start of the current seven-day window. A call returns true once at
     * least count days have passed since that start, raising the count; after seven days the
     * window restarts at count 1. Starting from empty preferences, daily calls show the prompt on
     * days 0, 1, 2 and 3. They return false on days 4 to 6 because the count is then 4, and show
     * it again on day 7.
     */
    public boolean shouldShowLoginDialog() {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            return false;
        }
        int showCount =
            SharedPreferenceCache.getInstance(WKApplication.instance()).getInt("show_login_count", 0);
        long lastShowTime =
            SharedPreferenceCache.getInstance(WKApplication.instance()).getLong("show_login_time", 0);
        if (showCount > 3 && (System.currentTimeMillis() - lastShowTime) < 604800000) {     // 7*24*60*60*1000
            return false;
        }
        long subtract = System.currentTimeMillis() - lastShowTime;
        long count = showCount;
        // count is a long, so the product is computed without int overflow; a count of 0 gives an
        // interval of 0.
        long interval = count * 24 * 60 * 60 * 1000;
        if (subtract < interval) {
            return false;
        }


        // This increment is overwritten below when the seven-day window has ended.
        if ((System.currentTimeMillis() - lastShowTime) >= interval) {
            SharedPreferenceCache.getInstance(
                WKApplication.instance()).putInt("show_login_count", ++showCount);
        }

        //超过7天
        if ((System.currentTimeMillis() - lastShowTime) >= 604800000) {
            SharedPreferenceCache.getInstance(
                WKApplication.instance()).putInt("show_login_count", 1);
            SharedPreferenceCache.getInstance(WKApplication.instance()).putLong(
                "show_login_time", System.currentTimeMillis());
        }
        return true;
    }

    /**
     * Forwards to model.reportExit; init calls it right after the update check.
     */
    public void loadMainTabs() {
        model.reportExit();
    }

    /**
     * Each resume asks the cloud-sync model to sync history and then corpus, apart from the
     * startup uploads in syncReadHistory and syncCorpusHistory.
     */
    public void onActivityResume() {
        baseModel.syncHistory();

        baseModel.syncCorpus();
    }

    private String getOfflineDocIds() {
        return BookInfoProvider.getInstance().getRecentTenWkIds();
    }

    private String getDislikeTagIds() {
        return SharedPreferenceCache.getInstance(WKApplication.instance()).getString("dis_like_tag_ids", "");
    }

    /**
     * Comma-separated doc ids, newest first, as written by RecentDocSaveTask, which caps its own
     * additions at 20. The value is empty when nothing is stored, and it feeds the
     * wk_na_recent_read_doc_id cookie.
     */
    public static String getRecommendIds() {
        return SharedPreferenceCache.getInstance(WKApplication.instance()).getString("key_recommedn_ids", "");
    }

    /**
     * 保存用户最近阅读的一本书
     */
    public static void saveRecentDocId(final String docId) {
        // The lock covers only creating and queuing the task. The read-modify-write of the id list
        // happens later, inside RecentDocSaveTask.run, outside this block.
        synchronized (MainPresenter.class) {
            RecentDocSaveTask task = new RecentDocSaveTask(docId);
            TaskExecutor2.executeTask(task);
        }
    }

    /**
     * Only an intent whose extras carry a non-empty docid has an effect: the view switches to the
     * user tab, and the model shows its exit tip for that id.
     */
    public void handleIntentExtras(Intent intent) {
        if (null == intent || null == intent.getExtras()) {
            return;
        }
        Bundle bundle = intent.getExtras();
        LogUtils2.d("initWithAladdinIntent:" + intent.toURI());
        String docId = bundle.getString("docid");
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        view.setTab(WkBaseTab.positionUser);
        model.showExitTip(view.getContext(), docId);
    }

    /**
     * 处理push的action
     *
     * @param activity 所在activity
     * @param intent   包含pushAction的intent
     */
    public void handlePushAction(Activity activity, Intent intent) {

        if (intent == null) {
            return;
        }

        PushModel.Action action = null;
        // A missing extra, a wrong type or a null PushModel ends in the catch with action still
        // null, so the method returns below. Inside this block the local named model shadows the
        // presenter's model field.
        try {
            PushModel model = (PushModel) intent.getSerializableExtra("push_action_extra");
            action = model.action;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (action == null) {
            return;
        }

        // The flag is stored on the Intent itself before dispatch. Handling the same Intent object
        // again therefore returns early, even if opening the target failed.
        if (intent.getBooleanExtra("push_main_handle", false)) {
            return;
        }
        intent.putExtra("push_main_handle", true);

        String title = intent.getStringExtra("push_action_title");
        // Type 2 opens action.message as a web page under the title. Type 1 opens a WenkuBook built
        // from action.message. Other types are marked handled but otherwise ignored.
        switch (action.type) {
            case 2:
                BusinessServiceHub.getInstance().getWenkuRouter()
                    .openH5Page(activity, title, action.message);
                break;
            case 1:
                WenkuBook mBook =
                    new WenkuBook(action.message, "", null);
                mBook.mExtName = "";
                BusinessServiceHub.getInstance().getReaderBookService()
                    .openBookWithAnswer(activity, mBook, true);
                break;
            default:
                break;
        }
    }

    /**
     * Called from buildCookies to upload unsynced reading history. A record qualifies when
     * mCloudSync is 0, mWkId is non-empty and the id is not among the offline books gathered from
     * BookInfoProvider. Each qualifying record is flagged 1 in memory and mapped from its id to
     * mReadingTime / 1000 as text, so 12999 becomes "12". Writing the flag back is left to
     * HistorySyncCallback, which does it only on success. Two records with the same wkId are both
     * handed to the callback, but the map keeps the later time.
     */
    private void syncReadHistory() {
        List<HistoryModel> localRecords =
            HistoryStore.getInstance().queryHistories((com.raizlabs.android.dbflow.sql.language.SQLOperator[]) null);
        List<HistoryModel> tobeSyncRemote = new ArrayList<>();
        if (localRecords != null && localRecords.size() > 0) {
            Map<String, String> readRecords = new HashMap();
            List<WenkuItem> wenkuItems = BookInfoProvider.getInstance().queryCommonBooks();
            List<String> offlinedBooks = new ArrayList<>();
            if (wenkuItems != null && wenkuItems.size() > 0) {
                for (WenkuItem item : wenkuItems) {
                    if (item != null && item instanceof WenkuBookItem) {
                        WenkuBookItem book = (WenkuBookItem) item;
                        if (book.mBook != null && !TextUtils.isEmpty(book.mBook.mWkId)) {
                            offlinedBooks.add(book.mBook.mWkId);
                        }
                    }
                }
            }
            for (HistoryModel model : localRecords) {
                if (model.mCloudSync == 0 && !TextUtils
                    .isEmpty(model.mWkId) && !offlinedBooks.contains(model.mWkId)) {
                    // 未同步到云端的记录，wkId不空，且不是精品离线书
                    model.mCloudSync = 1;
                    tobeSyncRemote.add(model);
                    readRecords.put(model.mWkId, String.valueOf(model.mReadingTime / 1000));
                }
            }
            if (tobeSyncRemote.size() > 0) {
                baseModel.fetchNotes(readRecords, new HistorySyncCallback(this, tobeSyncRemote));
            }
        }
    }

    /**
     * Same upload as syncReadHistory, but for corpus records keyed by mPckId and with no
     * offline-book filter; CorpusSyncCallback writes the flags back on success.
     */
    private void syncCorpusHistory() {
        List<CorpusHistoryEntity> localRecords =
            CorpusHistoryDao.getInstance().queryHistory(null);
        List<CorpusHistoryEntity> tobeSyncRemote = new ArrayList<>();
        if (localRecords != null && localRecords.size() > 0) {
            Map<String, String> readRecords = new HashMap<>();
            for (CorpusHistoryEntity model : localRecords) {
                if (model.mCloudSync == 0 && !TextUtils
                    .isEmpty(model.mPckId)) {
                    // 未同步到云端的记录，pckId不空
                    model.mCloudSync = 1;
                    tobeSyncRemote.add(model);
                    readRecords.put(model.mPckId, String.valueOf(model.mReadingTime / 1000));
                }
            }
            if (tobeSyncRemote.size() > 0) {
                baseModel.fetchLabels(readRecords, new CorpusSyncCallback(this, tobeSyncRemote));
            }
        }
    }

    /**
     * Starts a chain: ConfigFetchCallback passes the fetched search records to
     * baseModel.fetchHistory, and ConfigSaveCallback then has the router keep their sync flag
     * (refreshAll).
     */
    private void fetchHomeConfig() {
        BusinessServiceHub.getInstance().getWenkuRouter()
            .setCallback(new ConfigFetchCallback(this));
    }

    /**
     * A URL stored under search_keywords is opened once through the router and then removed, so it
     * is not replayed on the next startup. An empty stored value is still passed to openByUrl.
     */
    private void sendPendingSearchKeywords() {
        if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
            .contains("search_keywords")) {
            String keywords =
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getString("search_keywords", "");
            BusinessServiceHub.getInstance().getWenkuRouter().openByUrl(keywords);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .removeKey("search_keywords");
        }
    }

    // 获取退屏推配置信息
    public ExitConfEntity getExitConf() {
        return model.getExitConf();
    }

    /**
     * 选中相应tab
     */
    public void updateTabSelection() {

        // A share count of exactly 1 takes precedence over everything else and selects position 1,
        // the count value itself.
        if (WKConfig.getInstance().getShareCount() == 1) {
            view.setItem(WKConfig.getInstance().getShareCount(), false);
        } else if ("1".equals(WKConfig.getInstance().defaultTabSwitch) && WKConfig.getInstance().defaultTabName != null) {
            // The counters are keyed by tab name, so a new defaultTabName starts from a fresh
            // count.
            String tabNameCountKey = WKConfig.getInstance().defaultTabName + "config_show_tab_count";
            String tabNameCountStatusKey =
                WKConfig.getInstance().defaultTabName + "config_show_tab_count_status";
            int newCount = StringUtils.string2Int(WKConfig.getInstance().defaultTabShowCount, 0);

            int showCount = SharedPreferenceCache.getInstance(
                WKApplication.instance()).getInt(tabNameCountKey, -1);
            boolean countShown = SharedPreferenceCache.getInstance(
                WKApplication.instance()).getBoolean(tabNameCountStatusKey, false);
            //如果重置被触发，则将原来的状态重置
            if ("1".equals(WKConfig.getInstance().defaultTabReset)) {
                // While reset is 1 on each launch, the stored state is ignored every time, so a
                // positive show count selects the configured tab on every launch.
                showCount = -1;
                countShown = false;
            }
            // Example with a show count of 3 from a fresh state: launches one to three store 2, 1
            // and 0 and select the configured tab, and the third also sets the shown flag. Launch
            // four then selects position 0. A show count of 0 selects the answer tab once and sets
            // the flag.
            if (!countShown) {
                if (showCount == -1 && newCount > 0) {
                    showCount = newCount;
                }
                if (showCount > 0) {
                    showCount--;
                    SharedPreferenceCache.getInstance(
                        WKApplication.instance()).applyInt(tabNameCountKey, showCount);
                    if (showCount <= 0) {
                        SharedPreferenceCache.getInstance(WKApplication.instance()).applyBoolean(
                            tabNameCountStatusKey, true);
                    }
                    view.setItem(tabNameToPosition(WKConfig.getInstance().defaultTabName), false);
                } else {
                    view.setItem(WkBaseTab.positionFindAnswer, false);
                    SharedPreferenceCache.getInstance(WKApplication.instance()).applyBoolean(
                        tabNameCountStatusKey, true);
                }
            } else {
                view.setItem(0, false);
                SharedPreferenceCache.getInstance(
                    WKApplication.instance()).applyBoolean(tabNameCountStatusKey, true);
            }
        } else {
            view.setItem(0, false);
        }
    }

    /**
     * Maps a configured tab name to a WkBaseTab position; unknown names, and any constant equal to
     * -1, fall back to 0. A null name would throw in the switch, so the caller checks for null
     * first.
     */
    private int tabNameToPosition(String name) {
        int postion = 0;
        switch (name) {
            case "passnote":
                postion = WkBaseTab.positionPassNote;
                break;
            case "main":
                postion = WkBaseTab.positionMain;
                break;
            case "info":
                postion = WkBaseTab.positionInfo;
                break;
            case "answer":
                postion = WkBaseTab.positionFindAnswer;
                break;
            case "user":
                postion = WkBaseTab.positionUser;
                break;
            case "online":
                postion = WkBaseTab.positionOnlineClass;
                break;
            case "web1":
                postion = WkBaseTab.positionWebTabOne;
                break;
            case "web2":
                postion = WkBaseTab.positionWebTabTwo;
                break;
            case "web3":
                postion = WkBaseTab.positionWebTabThree;
                break;
            default:
                break;
        }
        if (postion == -1) {
            postion = 0;
        }
        return postion;
    }

    /**
     * The floating ad config is requested only while WKConfig holds none.
     */
    public void initLaunchState() {
        // 初始化浮标
        if (TextUtils.isEmpty(WKConfig.getInstance().floatingAdConfig)) {
            FloatingAdManager.getInstance().requestFloatingConfig();
        }
    }

    /**
     * Each call builds a fresh request and hands it to HomeYoungConfigCallback, which needs it for
     * the scene id.
     */
    public void requestHomeYoungConfig() {
        SulaMainPageRequest request = new SulaMainPageRequest();
        HttpRequestManager.getInstance().postJsonAsync(
            request.buildRequestUrl(), request.buildJsonParams(),
            new HomeYoungConfigCallback(this, request));
    }


    /**
     * Returns the asset's text, or an empty string when it cannot be opened or read;
     * HomeYoungConfigCallback uses it for the homeyoungconfig fallback.
     */
    String readAssetContent(String fileName) {

        String content = "";
        try {
            InputStream inputStream = ServiceLocator.getInstance().getAppService().getAppContext()
                .getAssets().open(fileName);
            content = FileUtils2.readFileContent(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Only the young-entity subtype carries taskCenter. Other entities leave
     * key_home_sign_btn_router untouched, and a serialization failure stores an empty string.
     */
    void saveTaskCenterRouterFromEntity(MainTabXpageEntity entity) {
        if (entity instanceof MainTabXpageYoungEntity) {
            try {
                String taskCenterRouterJson = JSON.toJSONString(
                    ((MainTabXpageYoungEntity) entity).taskCenter);
                SharedPreferenceCache.getDefaultInstance().putString(
                    "key_home_sign_btn_router", taskCenterRouterJson);
            } catch (Exception e) {
                SharedPreferenceCache.getDefaultInstance().putString(
                    "key_home_sign_btn_router", "");
            }
        }
    }

    /**
     * A null entity or searchBar leaves the stored config as it is. The sign event goes out only
     * after the new JSON is stored, and not at all if serialization throws.
     */
    void saveSearchBarConfig(MainTabXpageEntity entity) {
        if (entity == null || entity.searchBar == null) {
            return;
        }
        try {
            String searchBarConfig = JSONObject.toJSONString(entity.searchBar);
            SharedPreferenceCache.getDefaultInstance().putString("key_search_bar_config_data",
                searchBarConfig);
            postSignEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both post methods go through runTaskOnUiThread, so the events are sent from the UI thread
     * even when the network callback runs elsewhere.
     */
    void postRefreshEventTask() {
        TaskExecutor2.runTaskOnUiThread(new RefreshEventRunnable(this));
    }

    private void postSignEvent() {
        TaskExecutor2.runTaskOnUiThread(new SignEventRunnable(this));
    }

    /**
     * Runs only for a logged-in account. From API 23, Looper.getQueue is available, so the check
     * waits until the main thread is idle; the lambda returns false, so the idle handler is
     * removed after one run. Older versions send the request immediately.
     */
    public void scheduleLoginTaskCheck() {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                    runLoginTaskCheck();
                    return false;
                });
            } else {
                showLoginTaskDialog();
            }
        }
    }

    private boolean runLoginTaskCheck() {
        showLoginTaskDialog();
        return false;
    }

    /**
     * The award request is sent only while key_login_task_dialog_shown is false; LoginTaskCallback
     * handles the reply.
     */
    private void showLoginTaskDialog() {
        if (!SharedPreferenceCache.getDefaultInstance().getBoolean(
            "key_login_task_dialog_shown", false)) {
            TaskAwardRequest taskAwardRequest = new TaskAwardRequest();
            HttpRequestManager.getInstance().getAsync(taskAwardRequest.buildUrl(),
                taskAwardRequest.getCommonParams(), new LoginTaskCallback(this));

        }
    }

}
