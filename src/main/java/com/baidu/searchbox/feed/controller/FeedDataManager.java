/*
 * Keeps the in-memory item lists of one feed channel and moves items between the server, a local
 * database cache and those lists. A refresh goes through fetchFeeds. On the first call it loads
 * the cached rows on a worker thread and puts them at the top. fetchFeedsAsync then builds the
 * header and body params and posts the request; parseFeedResponse and handleFetchSuccess or
 * handleFetchFailure stamp the items with refresh counters and hand the result to the caller's
 * listener. Server settings are written to fields and FeedConfigStore by applyFeedConfig, and the
 * ad checks and read-after ad requests reshape feedList and displayFeedList in place. Flags such
 * as isFetching, isHistoryLoading, loadingDbAsync and preConnecting turn away overlapping
 * requests, and dbOffset counts the cached rows already taken into memory.
 */
package com.baidu.searchbox.feed.controller;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.android.util.media.WebpSupport;
import com.baidu.android.util.sp.DefaultSharedPrefs;
import com.baidu.searchbox.abtest.AbSwitchManager;
import com.baidu.searchbox.crius.CriusStatusHelper;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.feed.ad.AdSwitchUtil;
import com.baidu.searchbox.feed.ad.Als;
import com.baidu.searchbox.feed.ad.util.AdStateHolder;
import com.baidu.searchbox.feed.ad.exposure.AdExposureRecord;
import com.baidu.searchbox.feed.base.FeedLayoutChecker;
import com.baidu.searchbox.feed.config.FeedExperiment;
import com.baidu.searchbox.feed.controller.operation.FeedOperationManager;
import com.baidu.searchbox.feed.db.FeedDBControl;
import com.baidu.searchbox.feed.event.FeedDeleteEvent;
import com.baidu.searchbox.feed.event.FeedRefreshStateEvent;
import com.baidu.searchbox.feed.event.FeedTemplateClickEvent;
import com.baidu.searchbox.feed.ioc.dispatch.FeedIocDispatcher;
import com.baidu.searchbox.feed.ioc.facade.FeedIocFacade;
import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.searchbox.feed.model.FeedFlowInfo;
import com.baidu.searchbox.feed.model.FeedInsertBundle;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemData;
import com.baidu.searchbox.feed.model.FeedQuery;
import com.baidu.searchbox.feed.model.FeedItemState;
import com.baidu.searchbox.feed.model.FeedTemplate;
import com.baidu.searchbox.feed.net.AdAbandonReporter;
import com.baidu.searchbox.feed.net.CronetNetworkCallback;
import com.baidu.searchbox.feed.net.FeedNetwork;
import com.baidu.searchbox.feed.net.NetworkCallback;
import com.baidu.searchbox.feed.parser.FeedAdChecker;
import com.baidu.searchbox.feed.parser.FeedJsonParser;
import com.baidu.searchbox.feed.parser.FeedResultCode;
import com.baidu.searchbox.feed.stat.FeedCacheHelper;
import com.baidu.searchbox.feed.stat.FeedErrorEvent;
import com.baidu.searchbox.feed.stat.FeedLogger;
import com.baidu.searchbox.feed.stat.FeedPageEventLogger;
import com.baidu.searchbox.feed.stat.FeedRefreshStats;
import com.baidu.searchbox.feed.statistic.FeedStatistics;
import com.baidu.searchbox.feed.trace.FeedTraceManager;
import com.baidu.searchbox.feed.tab.view.FeedBasePageView;
import com.baidu.searchbox.feed.util.FeedInsertDataManager;
import com.baidu.searchbox.feed.util.FeedLog;
import com.baidu.searchbox.feed.util.FeedRefreshCounter;
import com.baidu.searchbox.feed.util.FeedSessionManager;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.android.util.concurrent.task.Task;
import com.baidu.android.util.concurrent.task.TaskManager;
import com.baidu.android.util.concurrent.task.TaskOperation;
import com.baidu.searchbox.http.statistics.NetworkStatRecord;
import com.baidu.searchbox.util.AppCommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per channel id. Most fields are public and read or set directly by callers.
 * feedList holds the items in memory and displayFeedList holds what the list shows. The methods
 * that add, replace or remove an item usually change both lists, so a new method should do the
 * same unless it means to touch only one.
 */
public class FeedDataManager {

    /**
     * Called after a history page or the cached rows arrive. On a failed or unparsable history
     * request, feeds is null and size is 0.
     */
    public interface OnLoadHistoryListener {
        void onHistoryLoaded(FeedFlowInfo feedConfig, ArrayList<FeedItem> feeds, int size);
    }

    /**
     * code is -1 on failure or a stuck refresh that timed out, and -2 when the refresh is blocked
     * (then with an empty feed list). Otherwise it is the code from the network callback, and
     * fetchResult is null when the reply was not a success.
     */
    public interface OnFetchListener {
        void onFeedsFetched(FeedFetchResult fetchResult, int code, String refreshSrc);
    }

    /**
     * Fired through notifyDataChanged after a read-after ad replaced or was inserted next to an
     * item, so views can redraw.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * Fired when a pre-connect ends, on success and on failure alike.
     */
    public interface OnPreConnectListener {
        void onPreConnected();
    }

    public interface OnRecommendListener {

    }

    public static final boolean DEBUG = FeedAppContext.DEBUG;
    private static final String     TAG = "FeedDataManager";
    /**
     * Static, so it is shared by every channel's instance. The three DB page reads below hold it
     * and so run one at a time; the other DB calls here do not take it.
     */
    public static final Object dbLock = new Object();

    /**
     * Static and starting at 1. incrementPullCount raises it only for channel "1", after each
     * successful fetch, but every channel sends it as pull_to_refresh_count.
     */
    public static int sPullToRefreshCount = 1;
    private static final String PERF_BEGIN_REFRESH = "P0";
    private static final String TRACE_FEED = "feed";


    public static int sPrefetchLimit = 4;

    /**
     * Every item held in memory for the channel. Ad checks, id lookups and the DB-backed removals
     * work on this list.
     */
    public ArrayList<FeedItem> feedList = new ArrayList<FeedItem>(30);
    /**
     * Items in the order the list shows them. Some paths, such as appendFeeds and
     * removeAdFromDisplay, change only one of the two lists, so the two can differ in length.
     */
    public ArrayList<FeedItem> displayFeedList = new ArrayList<FeedItem>(30);
    public boolean initialLoaded = false;
    public boolean isTabSwitched = false;
    public boolean isLoadingMore = false;
    public boolean hasHistory = false;
    public boolean isFetching;
    /**
     * Offset of the next DB page. Page reads, the cached-row loads and addFeeds raise it, and
     * removeFeed lowers it by one when it deletes a cached row.
     */
    public int dbOffset = 0;
    public boolean pendingSave = false;
    public boolean dbSaved = false;
    /**
     * True while loadAllRemainingFeeds runs its background read; fetchFeeds returns without doing
     * anything while it is set.
     */
    public boolean loadingDbAsync;
    public ArrayList<FeedItem> pendingList = new ArrayList<FeedItem>();

    public FeedInsertDataManager insertDataManager;
    public FeedFlowInfo feedConfig;

    /**
     * Registered with insertDataManager in the constructor.
     */
    public FeedInsertDataManager.OnFetchInsertListener insertListener = new FeedDataManager$1(this);

    public Object feedLock = new Object();
    public String channelId;
    public String channelTitle;

    /**
     * Maps a tab refresh count to the idCount the server sent with that refresh; storeIdCount
     * fills it and decreaseIdCount lowers it.
     */
    public ArrayMap<Long, Integer> idCountMap;

    public int cacheLimit;

    /**
     * Milliseconds. Together with autoRefreshInterval it decides in shouldAutoRefresh whether a
     * refresh is due; applyFeedConfig may replace both.
     */
    public long cacheExpireTime;
    public long autoRefreshInterval;

    /**
     * savePullRefreshTime shifts pullRefreshTime into lastPullTime before storing the new time, so
     * lastPullTime is always the one before the latest.
     */
    public long lastPullTime;
    public long pullRefreshTime;
    /**
     * refreshId and refreshIndex are reloaded from preferences on each cached fetch and written
     * back, so they keep counting across app runs.
     */
    public long refreshId;
    public long refreshIndex;
    public long tabRefreshCount;
    public String sessionId;
    public ArrayList<OnLoadHistoryListener> historyListeners;
    public ArrayList<OnDataChangedListener> dataChangedListeners;
    public boolean removeDuplicateEnabled;
    public boolean prefetchEnabled;
    public int prefetchVideoCount;
    public boolean isHistoryLoading;
    public boolean preConnecting;
    public boolean preConnected;
    public boolean isPrefetched;
    public FeedOperationManager feedOperationManager;
    /**
     * Takes the values 0, 1 and 2 and only moves forward through setRefreshState.
     */
    public int refreshState;
    public int userRefreshCount;
    public boolean hasDirectPlay;
    /**
     * While true, fetchFeedsAsync turns every call away until isRefreshTimedOut reports the
     * 30-second limit passed.
     */
    public boolean refreshStuck;
    public boolean remainingFeedsLoaded;
    public long refreshStartTime;
    public String lastClickedId;
    /** The refresh cards in the middle and at the bottom of the list were shown since the last refresh. */
    public boolean middleRefreshShown;
    public boolean bottomRefreshShown;
    public boolean silentRefreshed;
    /**
     * Milliseconds since refreshStartTime after which a stuck refresh is released.
     */
    private static final int REFRESH_TIME_OUT = 30 * 1000;
    public boolean refreshTimedOut;

    /**
     * A null or empty id falls back to "1", the id every main-channel check here compares with.
     * Every setting is first read from FeedConfigStore, so a new instance uses the last stored
     * server values until a fetch brings new ones.
     */
    public FeedDataManager(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            this.channelId = "1";
        } else {
            this.channelId = channelId;
        }

        // Initial capacity of 5 entries; the map grows when more tab refresh counts are stored.
        idCountMap = new ArrayMap<>(5);
        cacheExpireTime = FeedConfigStore.getCacheExpireTime(this.channelId);
        autoRefreshInterval = FeedConfigStore.getAutoRefreshInterval();
        historyListeners = new ArrayList<>(2);
        dataChangedListeners = new ArrayList<>(2);
        // Stored switches are strings; only "1" turns a feature on, and null or any other value
        // turns it off.
        removeDuplicateEnabled = "1".equals(FeedConfigStore.getRemoveDuplicate());
        prefetchEnabled = "1".equals(FeedConfigStore.getPrefetchSwitch());
        cacheLimit = FeedConfigStore.getCacheLimit();
        prefetchVideoCount = FeedConfigStore.getPrefetchVideoCount();
        // The operation manager must exist before any call that records, syncs or uploads ids, and
        // every such method here uses it without a null check.
        initFeedController();
        insertDataManager = new FeedInsertDataManager(this.channelId, channelTitle);
        insertDataManager.addListener(insertListener);
    }

    public void setChannelTitle(String title) {
        this.channelTitle = title;
    }

    public String getChannelId() {
        return channelId;
    }

    public FeedInsertDataManager getInsertDataManager() {
        return insertDataManager;
    }

    public FeedFlowInfo getFeedConfig() {
        return feedConfig;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public int getCacheCount() {
        return FeedConfigStore.getCacheCount(channelId);
    }

    public ArrayList<FeedItem> getFeedList() {
        return feedList;
    }

    public ArrayList<FeedItem> getDisplayFeedList() {
        return displayFeedList;
    }

    public boolean isRemoveDuplicateEnable() {
        if (DEBUG) {
            Log.d(TAG, "isRemoveDuplicateEnable=" + removeDuplicateEnabled);
        }
        return removeDuplicateEnabled;
    }

    public boolean isPrefetchSwitchEnable() {
        if (DEBUG) {
            Log.d(TAG, "isPrefetchSwitchEnable=" + prefetchEnabled);
        }
        return prefetchEnabled;
    }

    public int getPrefetchVideoCount() {
        if (DEBUG) {
            Log.d(TAG, "prefetchVideoCount=" + prefetchVideoCount);
        }
        return prefetchVideoCount;
    }

    public boolean isInitialLoaded() {
        return initialLoaded;
    }

    public int getRefreshState() {
        return refreshState;
    }

    /**
     * The state only advances: 0 can go to 1 or 2, and 1 can go to 2. Any other request is
     * ignored, so after a success has set 2, a later setRefreshState(1) keeps 2. No method in this
     * class moves it back to 0.
     */
    public void setRefreshState(int state) {
        if (state == 1 && refreshState == 0) {
            refreshState = state;
        } else if (state == 2
                && (refreshState == 0 || refreshState == 1)) {
            refreshState = state;
        }
    }

    public boolean hasDbSaved() {
        return dbSaved;
    }

    public boolean isLoadingMoreFlag() {
        return isLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    /**
     * Checks the layout only. The ad position checks further down use AdStateHolder.isAd on the
     * item data, which is a separate test.
     */
    private boolean hasAdInFeedList() {
        boolean hasAd = false;
        if (feedList != null) {
            final int size = feedList.size();
            for (int i = 0; i < size; i++) {
                if (FeedLayoutChecker.DEFAULT.isAdLayout(feedList.get(i).layout)) {
                    hasAd = true;
                    break;
                }
            }
        }
        return hasAd;
    }

    /**
     * Returns -1 when no item has an ad layout.
     */
    private int findFirstAdIndex() {
        if (feedList != null) {
            final int size = feedList.size();
            for (int i = 0; i < size; i++) {
                if (FeedLayoutChecker.DEFAULT.isAdLayout(feedList.get(i).layout)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean hasHistoryFlag() {
        return hasHistory;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    /**
     * Always reads from row 0, whatever dbOffset holds, yet still adds 10 to dbOffset when any row
     * came back. For example, if 4 rows return, the next page still starts 10 rows further on.
     */
    public ArrayList<FeedItem> loadFeedsFromDbTop() {
        synchronized (dbLock) {
            ArrayList<FeedItem> temp = FeedDBControl.getInstance().selectNextFeeds(0, 10, channelId);
            if (temp != null && temp.size() > 0) {
                dbOffset += 10;
            }
            return temp;
        }
    }

    /**
     * Reads 20 rows from dbOffset and then moves it by 20, even when fewer rows came back.
     */
    public ArrayList<FeedItem> loadMoreFeedsFromDb() {
        synchronized (dbLock) {
            ArrayList<FeedItem> temp = FeedDBControl.getInstance().selectNextFeeds(dbOffset, 20, channelId);
            if (temp != null && temp.size() > 0) {
                dbOffset += 20;
            }
            return temp;
        }
    }

    /**
     * Returns at most 19 items: the window runs from the item after f up to, but not including,
     * start + 20. For example, with f at 5 in a list of 100, items 6 to 24 are checked. Null and
     * filtered items are skipped, and f is found with indexOf, that is, by equals and its first
     * match.
     */
    public ArrayList<FeedItem> getFeedsAfter(FeedItem f) {
        ArrayList<FeedItem> temp = new ArrayList<FeedItem>();
        if (f != null && displayFeedList != null && displayFeedList.size() > 0) {
            int start = displayFeedList.indexOf(f);
            if (start == -1 || start == displayFeedList.size() - 1) {
                return temp;
            }
            // Clamps the window end to the list size, so near the end fewer items come back.
            final int end = start + 20 < displayFeedList.size() ? start + 20 : displayFeedList.size();
            for (int i = start + 1; i < end; i++) {
                FeedItem next = displayFeedList.get(i);
                if (next == null || next.runtimeStatus.isFiltered) {
                    continue;
                }
                temp.add(displayFeedList.get(i));
            }
        }
        return temp;
    }

    /**
     * dbSaved is set here and in saveFeedsToDb and is never cleared by this class, so the
     * channel's order is written at most once per instance.
     */
    public void saveFeedsOnce(ArrayList<FeedItem> list) {
        if (!dbSaved) {
            dbSaved = true;
            FeedDBControl.getInstance().saveFeedOrder(list, channelId);
        }
    }

    /**
     * Reads getCacheCount() rows starting at dbOffset but leaves dbOffset alone; each caller adds
     * the number of rows it got. The timing and row count are logged only in debug builds.
     */
    public ArrayList<FeedItem> loadFeedsFromDb() {
        synchronized (dbLock) {
            long beforeDb = 0;
            long afterDb;
            if (DEBUG) {
                beforeDb = System.currentTimeMillis();
                Log.d("FeedDev", "优化-加载DB开始: " + beforeDb);
            }
            ArrayList<FeedItem> temp = FeedDBControl.getInstance().selectNextFeeds(dbOffset, getCacheCount(),
                    channelId);
            if (DEBUG) {
                afterDb = System.currentTimeMillis();
                Log.d("FeedDev", "优化-加载DB结束: " + afterDb);
                Log.d("FeedDev", "优化-加载DB耗时： " + (afterDb - beforeDb));
                Log.d("FeedDev", "优化-本次加载数据 " + temp.size() + " 条");
            }
            return temp;
        }
    }

    /**
     * Runs in two chained steps. A worker-thread task reads the cached rows into loaded, then a
     * UI-thread task puts them at the top of both lists, tells the history listeners and starts
     * the network fetch. The fetch starts even when the cache was empty.
     */
    private void loadAllRemainingFeeds(final OnFetchListener listener, final String refreshSrc) {
        loadingDbAsync = true;
        if (DEBUG) {
            Log.d(TAG, "loading DB remaining async is start");
        }
        FeedCacheHelper.getInstance().onLoadDbStart();
        final ArrayList<FeedItem> loaded = new ArrayList<FeedItem>();
        new TaskManager("loadAllRemainingFeedsAsync", true)
                .next(new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation operation) {
                        // dbOffset is raised here on the worker thread, before the UI step reads
                        // the list.
                        ArrayList<FeedItem> list = loadFeedsFromDb();
                        if (list != null) {
                            dbOffset += list.size();
                            loaded.addAll(list);
                        }
                        return operation;
                    }
                })
                .next(new Task(Task.RunningStatus.UI_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation operation) {
                        // Cleared before fetchFeedsAsync runs, so fetchFeeds calls made after this
                        // point are no longer dropped.
                        loadingDbAsync = false;
                        remainingFeedsLoaded = true;
                        if (loaded.size() > 0) {
                            addFeedsToTop(loaded, true);
                            for (OnLoadHistoryListener historyListener : historyListeners) {
                                if (historyListener != null) {
                                    historyListener.onHistoryLoaded(feedConfig, loaded, loaded.size());
                                }
                            }
                        }
                        fetchFeedsAsync(listener, refreshSrc);
                        return operation;
                    }
                }).execute();
    }


    /**
     * Null listeners are ignored. Duplicates are not checked, so a listener added twice is called
     * twice.
     */
    public void addDataChangedListener(OnDataChangedListener listener) {
        if (dataChangedListeners != null && listener != null) {
            dataChangedListeners.add(listener);
        }
    }

    public void removeDataChangedListener(OnDataChangedListener listener) {
        if (dataChangedListeners != null) {
            dataChangedListeners.remove(listener);
        }
    }

    public void addHistoryListener(OnLoadHistoryListener listener) {
        if (historyListeners != null && listener != null) {
            historyListeners.add(listener);
        }
    }

    public void removeHistoryListener(OnLoadHistoryListener listener) {
        if (historyListeners != null) {
            historyListeners.remove(listener);
        }
    }

    /**
     * Walks by index and reads the size on every pass, so a listener added during the loop is
     * reached in the same round.
     */
    public void notifyDataChanged() {
        if (dataChangedListeners != null) {
            for (int i = 0; i < dataChangedListeners.size(); i++) {
                OnDataChangedListener listener = dataChangedListeners.get(i);
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        }
    }

    private void initFeedController() {
        if (feedOperationManager == null) {
            feedOperationManager = new FeedOperationManager(channelId);
        }
    }


    /**
     * item must not be null; its id becomes lastClickedId.
     */
    public void recordFeedAction(FeedItem item) {
        lastClickedId = item.id;
        feedOperationManager.recordFeed(item);
    }

    /**
     * feedList only has to be non-null; the ids come from the operation manager and go at the top
     * level of the request body.
     */
    private void putUploadIds(JSONObject data, List<FeedItem> feedList) throws JSONException {
        if (data != null && feedList != null) {
            data.put("upload_ids", feedOperationManager.getUploadIds());
        }
    }

    /**
     * Called after a history page came back with items and after every successful refresh, so the
     * ids already sent are dropped from later requests.
     */
    private void clearUploadedIdsFor(String refreshSrc) {
        feedOperationManager.clearUploadIds(refreshSrc);
    }

    public void flushFeedOperations() {
        feedOperationManager.flush();
    }

    /**
     * Adds a scroll value only for channel "58" and only when buildScrollParam found keys at both
     * ends. A JSON error is printed and otherwise ignored, so the request goes out without the
     * key.
     */
    private void putScrollParam(JSONObject ext) {
        if (ext == null) {
            return;
        }
        try {
            if (TextUtils.equals(channelId, "58")) {
                String scroll = buildScrollParam();
                if (!TextUtils.isEmpty(scroll)) {
                    ext.put("scroll", scroll);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first scrollKey among the first two shown items and the last one among the final
     * two, and joins them as "head,end". For example, with 5 items whose keys are null, "a", -,
     * "b", null, the result is "a,b". With one item its key is used for both ends, and if either
     * end has no key the result is null.
     */
    private String buildScrollParam() {
        if (displayFeedList != null && displayFeedList.size() > 0) {
            int count = displayFeedList.size();
            int N = Math.min(2, count);
            int i;
            String headerKey = null;
            for (i = 0; i < N; i++) {
                final FeedItemData data = displayFeedList.get(i).data;
                if (data != null && !TextUtils.isEmpty(data.scrollKey)) {
                    headerKey = data.scrollKey;
                    break;
                }
            }
            if (TextUtils.isEmpty(headerKey)) {
                return null;
            }
            int endLimit = count - N;
            String endKey = null;
            for (i = count - 1; i >= endLimit; i--) {
                final FeedItemData data = displayFeedList.get(i).data;
                if (data != null && !TextUtils.isEmpty(data.scrollKey)) {
                    endKey = data.scrollKey;
                    break;
                }
            }
            if (TextUtils.isEmpty(endKey)) {
                return null;
            }
            return headerKey + "," + endKey;
        }
        return null;
    }

    /**
     * Only one history request runs at a time; a call during a running one is dropped. The request
     * reuses the refresh parameters with type sent as refresh_state. Items from a successful reply
     * are appended to both lists, and the history listeners are told on success and on failure.
     */
    public void loadHistoryFeedsAsync(final FeedItem from, final String type) {
        if (isHistoryLoading) {
            if (DEBUG) {
                Log.e(TAG, "Fetching history feed is in progress");
            }
            return;
        }

        isHistoryLoading = true;
        // A new session id per request. It is shared with refreshes, and cacheFetchedFeeds stamps
        // the current one onto refreshed items.
        sessionId = AppCommonUtil.getInstance().createSid();
        final boolean isAdFetch = AdStateHolder.isAutoPlay();
        final long lastUpdateTime = getLastRefreshTime();
        Map<String, String> headerParams = buildHeaderParams(lastUpdateTime);
        Map<String, String> fetchParams = buildFetchParams(type, lastUpdateTime, isAdFetch);
        if (DEBUG) {
            String id = "Feed";
            if (null != from) {
                id = from.data == null ? from.id : from.data.title;
            }
            Log.w("FeedLoad", "loadHistoryFeedsAsync->from:" + id);
        }
        // Size limits come from the current server config when present, otherwise from the stored
        // values.
        int heightLimit = feedConfig != null ? feedConfig.heightLimit : FeedConfigStore.getHeightLimit();
        int widthLimit = feedConfig != null ? feedConfig.widthLimit : FeedConfigStore.getWidthLimit();
        FeedNetwork.fetchFeeds(headerParams, fetchParams, heightLimit, widthLimit,
                new NetworkCallback() {
                    @Override
                    public void onResponseSuc(Response response, int code, NetworkStatRecord record) {
                        isHistoryLoading = false;
                        FeedFetchResult fetchResult = null;
                        try {
                            FeedJsonParser parser = new FeedJsonParser();
                            parser.channelId = channelId;
                            // A body or parse error leaves fetchResult null, and the listeners
                            // then get a null list and size 0.
                            fetchResult = parser.parse(response.body().string());
                        } catch (Exception e) {
                            if (DEBUG) {
                                e.printStackTrace();
                            }
                        }
                        ArrayList<FeedItem> list = fetchResult != null ? fetchResult.feeds : null;
                        // Upload ids are cleared only when the page had items, so an empty reply
                        // keeps them for the next request.
                        if (list != null && list.size() > 0) {
                            clearUploadedIdsFor(type);
                            appendFeeds(list);
                            displayFeedList.addAll(list);
                        }
                        for (OnLoadHistoryListener listener : historyListeners) {
                            if (listener != null) {
                                listener.onHistoryLoaded(feedConfig, list, list != null ? list.size() : 0);
                            }
                        }
                    }

                    @Override
                    public void onResponseFail(Exception exception) {
                        isHistoryLoading = false;
                        for (OnLoadHistoryListener listener : historyListeners) {
                            if (listener != null) {
                                listener.onHistoryLoaded(feedConfig, null, 0);
                            }
                        }
                        if (DEBUG) {
                            exception.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds body {info: {apinfo}, data: param, upload_ids?, from: "index"}. With the split
     * experiment on, each part goes out as its own field; otherwise the whole body is sent as one
     * JSON string under "data". The time spent on apinfo and on the rest is recorded as trace
     * times P01 and P02.
     */
    private Map<String, String> buildFetchParams(String type, long lastUpdateTime, boolean isAdFetch) {
        Map<String, String> fetchParams = new HashMap<String, String>();
        JSONObject body = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            long beginTime = System.currentTimeMillis();
            info.put("apinfo", AppCommonUtil.getInstance().getApInfo(true));
            long endTime = System.currentTimeMillis();
            long duration = endTime - beginTime;
            FeedTraceManager.get(channelId)
                    .recordTime("P01", duration);
            if (DEBUG) {
                Log.d("Performance_Refresh", "P01 apinfo: " + duration);
            }

            beginTime = System.currentTimeMillis();
            JSONObject param = new JSONObject();
            param.put("last_update_time", lastUpdateTime);
            param.put("refresh_state", type);
            param.put("last_filter_time", FeedConfigStore.getLastFilterTime());
            param.put("cache_v", FeedConfigStore.getCacheVersion());
            param.put("refresh_count", getTabRefreshCount());
            param.put("pull_to_refresh_count", getPullToRefreshCount());
            param.put("tab_id", channelId);
            param.put("tab_name", channelTitle);
            param.put("session_id", FeedSessionManager.getInstance().getSessionId());
            param.put("click_id", FeedSessionManager.getInstance().getClickId());
            param.put("refresh_index", FeedSessionManager.getInstance().getRefreshIndex(channelId));
            param.put("iad", String.valueOf(AdSwitchUtil.getIadState()));
            param.put("client_query_time", String.valueOf(beginTime));
            param.put("ad_auto_play", isAdFetch ? "1" : "0");
            param.put("crius_statu", CriusStatusHelper.getStatus());
            // The personal display setting defaults to true and is sent inverted: a stored true
            // gives is_close_individual "0", and false gives "1".
            boolean ioc = DefaultSharedPrefs.getBoolean("key_setting_personal_display", true);
            FeedLog.d("FeedDev", "个性化推荐：" + (ioc ? "0" : "1"));
            param.put("is_close_individual", ioc ? "0" : "1");
            param.put("business_ext", feedConfig != null ? feedConfig.businessExt
                    : FeedConfigStore.getBusinessExt(channelId));
            // Ad state and ad extension fields go into the data object, next to the refresh
            // values.
            AdStateHolder.appendAdParams(param, feedConfig);
            AdStateHolder.appendAdExtParams(param, feedConfig);
            body.put("info", info);

            JSONObject ext = new JSONObject();
            putScrollParam(ext);
            // param_ext is sent only when it holds something, which here means channel "58" with
            // scroll keys at both ends.
            if (ext.length() > 0) {
                param.put("param_ext", ext);
            }

            body.put("data", param);
            // Upload ids are put on the body, not on data. The split branch below copies them out
            // as their own field.
            if (FeedTipsManager.getInstance().isUploadIdsEnabled("1")) {
                putUploadIds(body, feedList);
            }
            body.put("from", "index");

            if (FeedExperiment.isSplitParams()) {
                fetchParams.put("info", info.toString());
                fetchParams.put("data", param.toString());
                if (body.optJSONArray("upload_ids") != null) {
                    fetchParams.put("upload_ids", body.optJSONArray("upload_ids").toString());
                }
                fetchParams.put("from", "index");
            } else {
                fetchParams.put("data", body.toString());
            }

            endTime = System.currentTimeMillis();
            duration = endTime - beginTime;
            FeedTraceManager.get(channelId)
                    .recordTime("P02", duration);
            if (DEBUG) {
                Log.d("Performance_Refresh", "P02 other_params: " + duration);
            }

        } catch (JSONException e) {
            // On a JSON error the map gets an empty "data". In split mode it keeps any fields
            // already put, because the error can only come before them.
            fetchParams.put("data", "");
        }
        return fetchParams;
    }

    /**
     * Sends refresh "0" when more than autoRefreshInterval has passed since lastUpdateTime,
     * otherwise "1". For example, with a 10-minute interval and the last update 15 minutes ago the
     * value is "0". A never-stored time of 0 also gives "0".
     */
    private Map<String, String> buildHeaderParams(long lastUpdateTime) {
        String refresh = "";
        if (System.currentTimeMillis() - lastUpdateTime > autoRefreshInterval) {
            refresh = "0";
        } else {
            refresh = "1";
        }
        Map<String, String> headerParam = new HashMap<String, String>();
        headerParam.put("refresh", refresh);
        // Asks for webp images only when the device decodes them.
        if (WebpSupport.isWebpSupported()) {
            headerParam.put("imgtype", "webp");
        }
        headerParam.put("android_id", AppCommonUtil.getInstance().getAndroidId());
        return headerParam;
    }

    public void hideFeed(FeedItem item, boolean hide) {
        FeedDBControl.getInstance().updateHidden(item, hide, channelId);
    }

    public void updateFeedReadState(FeedItem item, boolean isRead) {
        FeedDBControl.getInstance().updateReadStatus(item, isRead, channelId);
    }

    public void updateFeedInDbById(String oldFeedId, FeedItem item) {
        FeedDBControl.getInstance().updateFeedById(oldFeedId, item, channelId);
    }

    public void updateFeedStatus(FeedItem item) {
        FeedDBControl.getInstance().updateFeed(item, channelId);
    }

    /**
     * Carries the old item's refreshId and refreshCount over to the new one, swaps it in at the
     * first equal position in each list, then rewrites the cached row found by the old id. If from
     * is in neither list, the lists stay the same but the DB row is still rewritten.
     */
    public void replaceFeed(FeedItem from, FeedItem to) {
        if (from == null || to == null) {
            return;
        }
        to.runtimeStatus.refreshId = from.runtimeStatus.refreshId;
        to.runtimeStatus.refreshCount = from.runtimeStatus.refreshCount;
        if (feedList != null && feedList.size() > 0) {
            int index = feedList.indexOf(from);
            if (index >= 0 && index < feedList.size()) {
                feedList.set(index, to);
            }
        }

        if (displayFeedList != null && displayFeedList.size() > 0) {
            int index = displayFeedList.indexOf(from);
            if (index >= 0 && index < displayFeedList.size()) {
                displayFeedList.set(index, to);
            }
        }
        updateFeedInDbById(from.id, to);
    }

    public void deleteFeedsFromDb(List<FeedItem> feeds) {
        if (feeds != null && feeds.size() > 0) {
            // Passes a copy so later changes to the caller's list don't reach the DB call.
            FeedDBControl.getInstance().deleteFeeds(new ArrayList<FeedItem>(feeds), channelId);
        }
    }

    /**
     * Rows from the DB go in front of both lists. Other items are appended to feedList and placed
     * in displayFeedList at the index the first of them got in feedList, or appended when that
     * index is past its end. For example, with feedList at 10, displayFeedList at 8 and 3 new
     * items, the index 10 is past 8, so they are appended. indexOf finds the first equal item, so
     * an item already in feedList moves the index forward.
     */
    public void addFeedsToTop(ArrayList<FeedItem> feeds, boolean fromDb) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }
        if (fromDb) {
            feedList.addAll(0, feeds);
            displayFeedList.addAll(0, feeds);
        } else {
            feedList.addAll(feeds);
            int insertIndex = feedList.indexOf(feeds.get(0));
            if (insertIndex > displayFeedList.size()) {
                displayFeedList.addAll(feeds);
            } else {
                displayFeedList.addAll(insertIndex, feeds);
            }
        }
    }

    /**
     * Changes feedList only; callers that also want the items shown add them to displayFeedList
     * themselves, as the history load does.
     */
    public void appendFeeds(ArrayList<FeedItem> feeds) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }
        feedList.addAll(feeds);
    }

    public void clearFeedList() {
        if (feedList != null) {
            feedList.clear();
        }
    }

    public void clearDisplayFeedList() {
        if (displayFeedList != null) {
            displayFeedList.clear();
        }
    }

    /**
     * Inserts result after the item at position in feedList. Each new item first gets that item's
     * request id, refresh id, refresh count and sid. In displayFeedList they go right after the
     * same item, and only if it is shown there. A position at or past the end of feedList changes
     * nothing.
     */
    public void insertFeedsAfter(int position, List<FeedItem> result) {
        if (result == null || position < 0) {
            return;
        }
        if (feedList != null && position < feedList.size()) {
            FeedItem cluster = feedList.get(position);
            copyAdFields(cluster, result);
            feedList.addAll(position + 1, result);

            int index = displayFeedList.indexOf(cluster);
            if (index != -1) {
                displayFeedList.addAll(index + 1, result);
            }

        }
    }

    /**
     * index may equal a list's size, which appends. The same index is used in both lists, so when
     * they differ the item can land next to different neighbours in each.
     */
    public void insertFeedAt(int index, FeedItem item) {
        if (feedList == null
                || feedList.size() < index
                || displayFeedList == null
                || displayFeedList.size() < index) {
            return;
        }
        feedList.add(index, item);
        displayFeedList.add(index, item);
    }

    /**
     * In displayFeedList the item goes at displayIndex, where the size itself is allowed and
     * appends. In feedList it goes at the last position carrying anchor's id, which puts it in
     * front of the anchor, or at the end when the id is absent.
     */
    private void insertFeedBefore(FeedItem anchor, int displayIndex, FeedItem item) {
        if (displayIndex < 0 || displayIndex > displayFeedList.size()) {
            return;
        }
        int index = indexOfFeedId(feedList, anchor.id);
        feedList.add(index >= 0 ? index : feedList.size(), item);
        displayFeedList.add(displayIndex, item);
    }

    public void updateFeedLists(ArrayList<FeedItem> list) {
        // Syncs displayFeedList first, then feedList, with the same source list.
        feedOperationManager.syncFeeds(list, displayFeedList, "feed");
        feedOperationManager.syncFeeds(list, feedList, "feed");
    }

    /**
     * Replaces only the first item whose id matches in each list; newItem must not be null.
     */
    public void replaceFeedById(FeedItem newItem) {
        if (feedList != null && feedList.size() > 0) {
            for (int i = 0; i < feedList.size(); i++) {
                FeedItem item = feedList.get(i);
                if (item != null && TextUtils.equals(item.id, newItem.id)) {
                    feedList.set(i, newItem);
                    break;
                }
            }
        }
        if (displayFeedList != null && displayFeedList.size() > 0) {
            for (int i = 0; i < displayFeedList.size(); i++) {
                FeedItem item = displayFeedList.get(i);
                if (item != null && TextUtils.equals(item.id, newItem.id)) {
                    displayFeedList.set(i, newItem);
                    break;
                }
            }
        }
    }

    /**
     * Scans from the end, so with repeated ids the last position wins. Null items and null ids are
     * skipped, and a null targetId never matches.
     */
    public int indexOfFeedId(List<FeedItem> list, String targetId) {
        for (int i = list.size() - 1; i >= 0; i--) {
            final FeedItem item = list.get(i);
            if (item == null || item.id == null) continue;
            if (item.id.equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches by equals and returns the first position; an empty list gives -1.
     */
    private int indexOfFeed(FeedItem item) {
        if (feedList != null && feedList.size() > 0) {
            return feedList.indexOf(item);
        }
        return -1;
    }

    /**
     * Scans from the front by id. TextUtils.equals lets a null id match an item whose id is null.
     */
    public int indexOfFeedInList(String id) {
        if (feedList != null) {
            final int size = feedList.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(feedList.get(i).id, id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first shown item from start on that is unread and whose exposure is valid and
     * not yet consumed. When none qualifies it returns the last item: for example, with 5 items,
     * start 3 and no match, item 4 comes back. A start outside the list gives null.
     */
    public FeedItem getNextUnreadFeed(int start) {
        if (displayFeedList == null) {
            return null;
        }
        FeedItem item;
        final int size = displayFeedList.size();
        int idx = start;
        if (idx < 0 || idx >= size) {
            return null;
        }
        for (; idx < size; idx++) {
            item = displayFeedList.get(idx);
            if (item != null && !item.runtimeStatus.isRead && item.getExposureState().isValid()
                    && !item.getExposureState().isConsumed()) {
                break;
            }
        }
        if (idx >= size) {
            return displayFeedList.get(size - 1);
        } else {
            return displayFeedList.get(idx);
        }
    }

    public FeedItem getFeedAt(int index) {
        if (feedList == null) {
            return null;
        }
        if (index >= 0 && index < feedList.size()) {
            return feedList.get(index);
        }
        return null;
    }

    /**
     * id must not be null, since equals is called on it.
     */
    public FeedItem getFeedById(String id) {
        if (feedList != null && feedList.size() > 0) {
            for (FeedItem item : feedList) {
                if (id.equals(item.id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Inserts the rows, and on the first save from the top also writes the order of the whole
     * displayFeedList. It then trims the channel's table, so the rows just inserted count toward
     * that trim. An empty or null list writes nothing.
     */
    public void saveFeedsToDb(ArrayList<FeedItem> list, boolean fromTop) {
        if (list == null || list.size() == 0) {
            return;
        }

        FeedDBControl.getInstance().insertFeeds(list, channelId);
        if (fromTop && !dbSaved) {
            dbSaved = true;
            FeedDBControl.getInstance().saveFeedOrder(displayFeedList, channelId);
        }
        FeedDBControl.getInstance().trimTabFeeds(channelId);
    }

    public void clearDbFeeds() {
        FeedDBControl.getInstance().deleteAllFeeds(channelId);
    }

    /**
     * Because of the short-circuit, displayFeedList is touched only when feedList held the item,
     * and the cached row, dbOffset and the delete event follow only when both removals succeed.
     * For example, an item in feedList but not shown is dropped from feedList and nothing else
     * happens.
     */
    public void removeFeed(FeedItem item) {
        if (feedList != null && displayFeedList != null) {
            if (feedList.remove(item) && displayFeedList.remove(item)) {
                if (FeedDBControl.getInstance().isExist(item, channelId)) {
                    FeedDBControl.getInstance().deleteFeed(item, channelId);
                    // The cached row is gone, so the next DB page must start one row earlier.
                    dbOffset--;
                }
                EventBus.post(new FeedDeleteEvent(item));
            }
        }
    }

    /**
     * Removes only the first item with an ad layout, and only from displayFeedList.
     */
    public void removeAdFromDisplay() {
        if (displayFeedList != null) {
            int removeIdx;
            for (int i = 0; i < displayFeedList.size(); i++) {
                if (FeedLayoutChecker.DEFAULT.isAdLayout(displayFeedList.get(i).layout)) {
                    removeIdx = i;
                    displayFeedList.remove(removeIdx);
                    break;
                }
            }
        }
    }

    /**
     * Compares each server value with the stored one, writes only what changed, and updates the
     * matching in-memory field where there is one. The cache is cleared before deleted ids are
     * handled, so after a clear the id search runs on empty lists.
     */
    public void applyFeedConfig(FeedFlowInfo feedConfig) {
        if (feedConfig == null) {
            return;
        }
        FeedAppContext.getAppContext();
        long cacheExpire = FeedConfigStore.getCacheExpireTime(channelId);
        // The stored value is rewritten only when it differs, and a negative server value is never
        // kept.
        if (feedConfig.cacheExpireTime != cacheExpire) {
            if (feedConfig.cacheExpireTime >= 0) {
                cacheExpireTime = feedConfig.cacheExpireTime;
                FeedConfigStore.setCacheExpireTime(feedConfig.cacheExpireTime, channelId);
            } else {
                //default value is 30 * 60 * 1000
                cacheExpireTime = 30 * 60 * 1000;
                FeedConfigStore.setCacheExpireTime(30 * 60 * 1000, channelId);
            }
        }

        // Zero or negative intervals are ignored, so the last positive one stays in force.
        if (feedConfig.autoRefreshInterval > 0) {
            autoRefreshInterval = feedConfig.autoRefreshInterval;
            FeedConfigStore.setAutoRefreshInterval(feedConfig.autoRefreshInterval);
        }

        // When the config asks for it, both lists and the channel's DB rows are wiped. The
        // server's cache version is stored in either case.
        if (feedConfig.cacheVersionInfo != null) {
            if (feedConfig.shouldClearCache()) {
                clearFeedList();
                clearDisplayFeedList();
                clearDbFeeds();
                FeedIocFacade.getInstance().onCacheCleared();
            }
            FeedConfigStore.setCacheVersion(feedConfig.cacheVersionInfo.version);
        }

        // Each non-empty id is looked up by exact match in feedList, and a match goes through
        // removeFeed. The delete version is stored even when no id matched. For example, 3 ids
        // over 50 items cost up to 150 comparisons.
        ArrayList<String> ids = feedConfig.deletedIds;
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                if (TextUtils.isEmpty(id)) continue;
                FeedItem item = null;
                boolean exist = false;
                int index = -1;
                int count = feedList.size();
                for (int j = 0; j < count; j++) {
                    item = feedList.get(j);
                    if (item.id != null) {
                        if (TextUtils.equals(id, item.id)) {
                            exist = true;
                            index = j;
                            break;
                        }
                    }
                }
                if (exist && index >= 0) {
                    removeFeed(item);
                    if (item.data != null) {
                        FeedIocFacade.getInstance().onFeedDeleted(item.id);
                    }
                }
            }
            FeedConfigStore.setDeleteVersion(feedConfig.deleteVersion);
        }

        // Capped at 200, so 350 is stored as 200; zero or negative counts are ignored.
        if (feedConfig.cacheCount > 0) {
            int cacheCount = feedConfig.cacheCount <= 200 ? feedConfig.cacheCount : 200;
            if (FeedConfigStore.getCacheCount(channelId) != cacheCount) {
                FeedConfigStore.setCacheCount(cacheCount, channelId);
            }
        }

        // Timeouts at or below 5000 ms become 5000, so a server 3000 is stored as 5000. Because
        // the comparison uses the raw server value, that rewrite happens on every config that
        // sends 3000.
        if (FeedConfigStore.getRefreshTimeout() != feedConfig.refreshTimeout) {
            if (feedConfig.refreshTimeout > 5 * 1000) {
                FeedConfigStore.setRefreshTimeout(feedConfig.refreshTimeout);
                FeedRefreshStats.get(channelId).setRefreshTimeout(feedConfig.refreshTimeout);
            } else {
                FeedConfigStore.setRefreshTimeout(5 * 1000);
                FeedRefreshStats.get(channelId).setRefreshTimeout(5 * 1000);
            }
        }

        // Updated only when a stored value exists and differs; while the stored value is null,
        // nothing here changes it.
        String duplicate = FeedConfigStore.getRemoveDuplicate();
        if (duplicate != null && !duplicate.equals(feedConfig.removeDuplicate)) {
            removeDuplicateEnabled = "1".equals(feedConfig.removeDuplicate);
            FeedConfigStore.setRemoveDuplicate(feedConfig.removeDuplicate);
        }

        String prefetch = FeedConfigStore.getPrefetchSwitch();
        if (prefetch != null && !prefetch.equals(feedConfig.prefetchSwitch)) {
            prefetchEnabled = "1".equals(feedConfig.prefetchSwitch);
            FeedConfigStore.setPrefetchSwitch(feedConfig.prefetchSwitch);
        }

        // Taken as sent, including 0, unlike the positive-only checks around it.
        if (FeedConfigStore.getCacheLimit() != feedConfig.cacheLimit) {
            cacheLimit = feedConfig.cacheLimit;
            FeedConfigStore.setCacheLimit(cacheLimit);
        }

        // Only positive limits are stored, and the refresh stats get the same value.
        if (feedConfig.refreshLimit > 0 && feedConfig.refreshLimit != FeedConfigStore.getRefreshLimit()) {
            FeedConfigStore.setRefreshLimit(feedConfig.refreshLimit);
            FeedRefreshStats.get(channelId).setRefreshLimit(feedConfig.refreshLimit);
        }

        if (FeedConfigStore.getPrefetchVideoCount() != feedConfig.prefetchVideoCount) {
            prefetchVideoCount = feedConfig.prefetchVideoCount;
            FeedConfigStore.setPrefetchVideoCount(prefetchVideoCount);
        }

        String areaTab = FeedConfigStore.getAreaTab();
        if (areaTab != null && !TextUtils.equals(areaTab, feedConfig.areaTab)) {
            FeedConfigStore.setAreaTab(feedConfig.areaTab);
        }
        String specialTab = FeedConfigStore.getSpecialTab();
        if (specialTab != null && !TextUtils.equals(specialTab, feedConfig.specialTab)) {
            FeedConfigStore.setSpecialTab(feedConfig.specialTab);
        }

        if (FeedConfigStore.isAutoPlayEnabled() != feedConfig.isAutoPlayEnabled()) {
            FeedConfigStore.setAutoPlayEnabled(feedConfig.isAutoPlayEnabled());
        }

        if (FeedConfigStore.isVideoPreloadEnabled() != feedConfig.isVideoPreloadEnabled()) {
            FeedConfigStore.setVideoPreloadEnabled(feedConfig.isVideoPreloadEnabled());
        }

        if (FeedConfigStore.getRealtimeMode() != feedConfig.getRealtimeMode()) {
            FeedConfigStore.setRealtimeMode(feedConfig.getRealtimeMode());
        }

        String topSearch = FeedConfigStore.getTopSearchConfig();
        if (!TextUtils.equals(feedConfig.getTopSearchConfig(), topSearch)) {
            FeedConfigStore.setTopSearchConfig(feedConfig.getTopSearchConfig());
        }

        // Width and height limits are clamped to at most 30, so 45 is stored as 30; values below 1
        // are ignored and the stored one stays.
        int heightLimitAd = feedConfig.autoHeightLimit;
        if (heightLimitAd >= 1) {
            if (feedConfig.autoHeightLimit > 30) {
                heightLimitAd = 30;
            } else {
                heightLimitAd = feedConfig.autoHeightLimit;
            }
            if (FeedConfigStore.getAutoHeightLimit() != heightLimitAd) {
                FeedConfigStore.setAutoHeightLimit(heightLimitAd);
            }
        }

        int widthLimitAd = feedConfig.autoWidthLimit;
        if (widthLimitAd >= 1) {
            if (feedConfig.autoWidthLimit > 30) {
                widthLimitAd = 30;
            } else {
                widthLimitAd = feedConfig.autoWidthLimit;
            }
            if (FeedConfigStore.getAutoWidthLimit() != widthLimitAd) {
                FeedConfigStore.setAutoWidthLimit(widthLimitAd);
            }
        }

        int heightLimit = feedConfig.heightLimit;
        if (heightLimit >= 1) {
            if (feedConfig.heightLimit > 30) {
                heightLimit = 30;
            } else {
                heightLimit = feedConfig.heightLimit;
            }
            if (FeedConfigStore.getHeightLimit() != heightLimit) {
                FeedConfigStore.setHeightLimit(heightLimit);
            }
        }

        int widthLimit = feedConfig.widthLimit;
        if (widthLimit >= 1) {
            if (feedConfig.widthLimit > 30) {
                widthLimit = 30;
            } else {
                widthLimit = feedConfig.widthLimit;
            }
            if (FeedConfigStore.getWidthLimit() != widthLimit) {
                FeedConfigStore.setWidthLimit(widthLimit);
            }
        }

        if (FeedConfigStore.getOceanMode() != feedConfig.getOceanMode()) {
            FeedConfigStore.setOceanMode(feedConfig.getOceanMode());
        }
        // Ad first position and interval are stored only when the config carries them.
        int adFirstPosition = FeedConfigStore.getAdFirstPosition();
        if (feedConfig.hasAdFirstPosition() && feedConfig.adFirstPosition != adFirstPosition) {
            FeedConfigStore.setAdFirstPosition(feedConfig.adFirstPosition);
        }

        int adInterval = FeedConfigStore.getAdInterval();
        if (feedConfig.hasAdInterval() && adInterval != feedConfig.adInterval) {
            FeedConfigStore.setAdInterval(feedConfig.adInterval);
        }
        float resRatio = FeedConfigStore.getPreloadRatio();
        if (feedConfig != null && feedConfig.adPreloadConfig != null) {
            if (resRatio != feedConfig.adPreloadConfig.preloadRatio) {
                FeedConfigStore.setPreloadRatio(feedConfig.adPreloadConfig.preloadRatio);
            }
        }

        // The tab progress values are compared and stored only when the config has a progress
        // block.
        boolean isTabProAdopt = FeedConfigStore.isTabProgressAdopt();
        if (feedConfig.getTabProgressConfig() != null && isTabProAdopt != feedConfig.getTabProgressConfig().adopt) {
            FeedConfigStore.setTabProgressAdopt(feedConfig.getTabProgressConfig().adopt);
        }

        int tabProStartRatio = FeedConfigStore.getTabProgressStartRatio();
        if (feedConfig.getTabProgressConfig() != null
                && tabProStartRatio != feedConfig.getTabProgressConfig().startRatio) {
            FeedConfigStore.setTabProgressStartRatio(feedConfig.getTabProgressConfig().startRatio);
        }

        int tabProStep = FeedConfigStore.getTabProgressStep();
        if (feedConfig.getTabProgressConfig() != null && tabProStep != feedConfig.getTabProgressConfig().step) {
            FeedConfigStore.setTabProgressStep(feedConfig.getTabProgressConfig().step);
        }

        int adImpactThreshold = FeedConfigStore.getAdImpactThreshold();
        if (feedConfig.adPreloadConfig != null) {
            if (adImpactThreshold != feedConfig.adPreloadConfig.impactThreshold) {
                FeedConfigStore.setAdImpactThreshold(feedConfig.adPreloadConfig.impactThreshold);
            }
        }
    }

    /**
     * Runs only with a channel, items in memory and a server config. It applies the first-position
     * rule before the interval rule, so the interval walk sees the list the first rule left.
     */
    public void checkAdPositions() {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        if (feedList == null || feedList.size() <= 0) {
            return;
        }
        if (feedConfig == null) {
            return;
        }
        removeExceedingTopAds();
        removeExceedingIntervalAds();
    }

    /**
     * Walks until adFirstPosition non-ad items have been counted. Items with an ad layout are
     * passed over without counting. An ad found by its data before that point is removed, unless
     * it was already shown, in which case it is reported and the walk stops. For example, with a
     * first position of 3, [n, ad, n, n] loses the ad and the walk ends after the third n.
     */
    private void removeExceedingTopAds() {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        if (feedList == null || feedList.size() <= 0) {
            return;
        }
        boolean hasConfig = feedConfig != null && feedConfig.hasAdFirstPosition() && feedConfig.adFirstPosition != 0;
        if (!hasConfig) {
            return;
        }
        int order = 0;
        int i = 0;
        while (order < feedConfig.adFirstPosition && i < feedList.size()) {
            final FeedItem item = feedList.get(i++);
            if (item == null || FeedLayoutChecker.DEFAULT.isAdLayout(item.layout)) {
                continue;
            }
            if (AdStateHolder.isAd(item.data)) {
                if (item.runtimeStatus.isShown) {
                    AdAbandonReporter.reportAbandon(item, Als.AdsAbandonType.AD_SHOW_NOT_ABANDON.type);
                    reportAdRemoved(channelId, item, "3");
                    break;
                } else {
                    // i was already moved past the removed item; stepping back makes the next read
                    // hit the item that slid into its slot.
                    i--;
                    removeFeed(item);
                    AdAbandonReporter.reportAbandon(item, Als.AdsAbandonType.AD_FIRST_POS_INVALID.type);
                    reportAdRemoved(channelId, item, "2");
                }
            } else {
                order++;
            }
        }
    }

    /**
     * order counts non-ad items since the last kept ad. The first ad is always kept, and a later
     * ad is kept when order has reached adInterval. A closer one is removed, or kept and reported
     * when already shown, in which case the count restarts there. For example, with an interval of
     * 3, [ad, n, n, ad, n, n, n, ad] loses the second ad, and order keeps counting to 5 by the
     * third, which is kept.
     */
    private void removeExceedingIntervalAds() {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        if (feedList == null || feedList.size() <= 0) {
            return;
        }
        boolean hasConfig = feedConfig != null && feedConfig.hasAdInterval()
                && feedConfig.adInterval != 0;
        if (!hasConfig) {
            return;
        }
        int order = 0;
        int lastAdIndex = -1;
        int i = 0;
        while (i < feedList.size()) {
            FeedItem item = feedList.get(i++);
            if (item == null || FeedLayoutChecker.DEFAULT.isAdLayout(item.layout)) {
                continue;
            }
            if (AdStateHolder.isAd(item.data)) {
                // lastAdIndex is only compared with -1 to tell the first ad apart; the distance
                // itself comes from order.
                if (lastAdIndex == -1 || order >= feedConfig.adInterval) {
                    lastAdIndex = i;
                    order = 0;
                    continue;
                } else {
                    if (item.runtimeStatus.isShown) {
                        AdAbandonReporter.reportAbandon(item, Als.AdsAbandonType.AD_SHOW_NOT_ABANDON.type);
                        reportAdRemoved(channelId, item, "3");
                        lastAdIndex = i;
                        order = 0;
                        continue;
                    }
                    removeFeed(item);
                    i--;
                    AdAbandonReporter.reportAbandon(item, Als.AdsAbandonType.AD_INTERVAL_INVALID.type);
                    reportAdRemoved(channelId, item, "1");
                }
            } else {
                order++;
            }
        }
    }

    /**
     * Sends statistics event "792" with from "feed", the given type and an ext JSON of tab id and
     * item id. A JSON error is printed, and the event still goes out with whatever ext was built.
     */
    private void reportAdRemoved(String tabId, FeedItem item, String type) {
        if (TextUtils.isEmpty(tabId) || item == null || TextUtils.isEmpty(type)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>(3);
        params.put("from", "feed");
        params.put("type", type);
        JSONObject extObject = new JSONObject();
        try {
            extObject.put("tab_id", tabId);
            extObject.put("id", item.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("ext", extObject.toString());
        FeedStatistics.onEvent("792", params, "feed");
    }

    /**
     * Only items that carry insertInfo are affected, and they are removed from the insert manager
     * alone; the two lists keep them.
     */
    public void hideFeedIfNeeded(FeedItem item) {
        if (item == null) {
            return;
        }
        if (item.insertInfo != null) {
            insertDataManager.removeFeed(item);
        }
    }

    public void clearInsertFeeds() {
        if (insertDataManager != null) {
            insertDataManager.clear();
        }
    }

    public void loadInsertFeeds() {
        if (insertDataManager != null) {
            insertDataManager.loadInsertFeeds();
        }
    }

    public String getInsertFeedId() {
        return insertDataManager != null ? insertDataManager.getCurrentNidValue() : null;
    }

    public FeedInsertBundle.ThresholdConfig getInsertFeedInfo() {
        return insertDataManager != null ? insertDataManager.getThreshold() : null;
    }

    public ArrayList<FeedItem> getInsertFeeds() {
        return insertDataManager != null ? insertDataManager.getItems() : null;
    }

    public FeedQuery getInsertConfig() {
        return insertDataManager != null ? insertDataManager.getQuery() : null;
    }

    public void setInsertPosition(int index) {
        if (insertDataManager != null) {
            insertDataManager.setInsertIndex(index);
        }
    }

    public int getInsertIndex() {
        return insertDataManager != null ? insertDataManager.getInsertIndex() : -1;
    }

    public int getInsertCount() {
        return insertDataManager != null ? insertDataManager.add() : 0;
    }

    /**
     * Static and package-private, so code in this package can reach a manager's insert handler
     * without the public getter.
     */
    static FeedInsertDataManager getInsertHandler(FeedDataManager manager) {
        return manager.insertDataManager;
    }

    /**
     * Asks the items to insert after a read item, once its insert delay has passed.
     */
    public void requestInsert(FeedItem item) {
        if (insertDataManager != null) {
            insertDataManager.scheduleRefresh(item);
        }
    }

    /**
     * Back from a detail page before the insert delay passed: nothing is asked for it any more.
     */
    public void onReturnFromDetail() {
        if (insertDataManager != null) {
            insertDataManager.cancelRefresh();
        }
    }

    /**
     * An item's insert flag is cleared once items were inserted after it, so an item without one
     * takes no more inserts.
     */
    public boolean hasInserted(FeedItem item) {
        return TextUtils.isEmpty(item.insertFlag);
    }

    /**
     * Keeps the operation cards that inserted items bring.
     */
    public void saveFeedOps(ArrayList<FeedItem> list) {
        // Items with no data are skipped, and addFeedOp ignores null ops.
        for (FeedItem item : list) {
            if (item != null && item.data != null) {
                addFeedOp(item.data.insertOp);
            }
        }
    }

    /**
     * Each op of the guide goes through addFeedOp, which drops null ones.
     */
    public void applyGuide(FeedTemplate guide) {
        for (FeedQuery op : guide.ops) {
            addFeedOp(op);
        }
    }

    public String getLastClickedId() {
        return lastClickedId;
    }

    public boolean isPreConnected() {
        return preConnected;
    }

    /**
     * Items in memory beyond those the list shows, for the next page.
     */
    public boolean hasMemoryCache() {
        return displayFeedList.size() > feedList.size();
    }

    /**
     * Adds refreshed items at the top (their order saved once), or appends what of a next page the
     * list doesn't hold yet: the history load appended the page itself, a time line put after it
     * comes here. Its callers save the items as rows of the cache at once, so the next DB page
     * skips them.
     */
    public void addFeeds(ArrayList<FeedItem> feeds, boolean isTop) {
        // dbOffset grows by the full count, including items dropped as already present. For
        // example, 20 items of which 5 are held already move the offset by 20 and append 15. The
        // top path adds to both lists, while the other path appends to feedList only.
        dbOffset += feeds.size();
        if (isTop) {
            addFeedsToTop(feeds, true);
        } else {
            ArrayList<FeedItem> rest = new ArrayList<FeedItem>(feeds);
            // removeAll matches by equals, so only items already in feedList are dropped from the
            // page.
            rest.removeAll(feedList);
            appendFeeds(rest);
        }
    }

    /**
     * Marks the hidden items of a refresh as filtered and returns them.
     */
    public ArrayList<FeedItem> filterFeeds(ArrayList<FeedItem> feeds) {
        // The input list is not changed. Marked items stay in place and are skipped later by
        // getFeedsAfter.
        ArrayList<FeedItem> filtered = new ArrayList<FeedItem>();
        for (FeedItem item : feeds) {
            if (item != null && item.runtimeStatus.isHidden) {
                item.runtimeStatus.isFiltered = true;
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Loads the cached items of a channel into the lists, on opening before any refresh.
     */
    public ArrayList<FeedItem> loadFeedsFromDb(boolean isRecommend) {
        // Moves dbOffset past the rows read and sets initialLoaded even when the cache was empty.
        // A later fetchFeeds then goes straight to the network instead of loading the cache again.
        ArrayList<FeedItem> list = loadFeedsFromDb();
        if (list != null && list.size() > 0) {
            dbOffset += list.size();
            addFeedsToTop(list, true);
        }
        initialLoaded = true;
        return list;
    }

    public void saveFeedCache(List<FeedItem> feeds) {
        // fromTop is false, so only the rows are written and the channel's order is left as it
        // was.
        saveFeedsToDb(new ArrayList<FeedItem>(feeds), false);
    }

    public void persistFeedList(ArrayList<FeedItem> feeds) {
        saveFeedsOnce(feeds);
    }

    /** 0 and 1: the next page comes from memory or the cache; else the server's history. */
    public int getLoadMoreMode() {
        return feedConfig != null ? feedConfig.loadMoreMode : 0;
    }

    /** How many rows before the end a scroll loads the next page; 0 turns it off. */
    public int getPreloadOffset() {
        return feedConfig != null ? feedConfig.preloadOffset : 0;
    }

    public boolean isMiddleRefreshShown() {
        return middleRefreshShown;
    }

    public void setMiddleRefreshShown(boolean shown) {
        middleRefreshShown = shown;
    }

    public boolean isBottomRefreshShown() {
        return bottomRefreshShown;
    }

    public void setBottomRefreshShown(boolean shown) {
        bottomRefreshShown = shown;
    }

    public boolean isSilentRefreshed() {
        return silentRefreshed;
    }

    public void setSilentRefreshed(boolean refreshed) {
        silentRefreshed = refreshed;
    }

    /**
     * The first call only starts the background cache load, which then runs the fetch itself.
     * Calls made while that load runs are dropped, not queued, and their listener is never told.
     * initialLoaded is set before the load starts, so the load happens once per instance.
     */
    public void fetchFeeds(OnFetchListener listener, String refreshSrc) {
        if (DEBUG) {
            Log.d(TAG, "Fetching feed: start, step 1");
        }
        if (loadingDbAsync) {
            if (DEBUG) {
                Log.d(TAG, "is loading DB async");
            }
            return;
        }
        if (!initialLoaded) {
            initialLoaded = true;
            loadAllRemainingFeeds(listener, refreshSrc);
            return;
        }
        fetchFeedsAsync(listener, refreshSrc);
    }

    /**
     * Asks for a read-after ad for the item readAfterOffset rows below currentIndex in the given
     * list, which hides the field of the same name. The target must be an unshown ad with
     * preloading enabled that has not been requested yet. The request goes out when enough items
     * were read in the window, or when the ad's age falls inside the configured range.
     */
    public void insertFeedsAfterPrefetch(final int currentIndex, final List<FeedItem> feedList) {
        if (currentIndex < 0 || currentIndex >= feedList.size()) {
            return;
        }
        if (feedConfig == null || feedConfig.adPreloadConfig == null) {
            return;
        }
        if (!feedConfig.adPreloadConfig.readAfterEnabled) {
            return;
        }
        // Until the cached rows are in memory, positions in the list are not final, so requests
        // are ignored.
        if (!initialLoaded) {
            if (DEBUG) {
                Log.e(TAG, "冷启动数据库还未读取完成，忽略加载请求");
            }
            return;
        }
        FeedFlowInfo.AdPreloadConfig adControl = feedConfig.adPreloadConfig;
        final int nextFeedIndex = currentIndex + adControl.readAfterOffset;
        if (nextFeedIndex >= feedList.size()) {
            return;
        }
        final FeedItem nextAdFeed = feedList.get(nextFeedIndex);
        if (nextAdFeed == null
                || nextAdFeed.runtimeStatus.isShown
                || !AdStateHolder.isAd(nextAdFeed.data)
                || nextAdFeed.data.adInfo.preloadConfig == null
                || !nextAdFeed.data.adInfo.preloadConfig.enabled
                || nextAdFeed.data.adRequested) {
            return;
        }

        AdExposureRecord record = feedOperationManager.getExposureRecord();

        // createTime is divided by 1000 like the clock, so the age and the configured durations
        // are in seconds. For example, a createTime of 940000 at a clock of 1000 s gives an age of
        // 60 s, which triggers with a range of 30 to 120.
        final long currentTime = System.currentTimeMillis() / 1000;
        final long durationAdFeedTime = currentTime - nextAdFeed.data.createTime / 1000;

        if ((record != null && record.getReadCount(adControl.readAfterWindow) >= adControl.readAfterCount)
                || (durationAdFeedTime >= adControl.readAfterMinDuration
                && durationAdFeedTime <= adControl.readAfterMaxDuration)) {
            if (DEBUG) {
                Log.e(TAG, "触发阅后推荐广告请求，当前feed, id --> "
                        + nextAdFeed.id + ", title --> " + nextAdFeed.getDisplayData().getTitle());
            }
            // Set before the request goes out, so later scrolls don't ask again, even when this
            // request fails.
            nextAdFeed.data.adRequested = true;

            long  currentTimeByMiliseconds = System.currentTimeMillis();
            Map<String, String> paramExt = new HashMap<>();
            paramExt.put("last_update_time", String.valueOf(getLastRefreshTime()));
            paramExt.put("last_filter_time", FeedConfigStore.getLastFilterTime());
            paramExt.put("pull_to_refresh_count",  String.valueOf(getPullToRefreshCount()));
            paramExt.put("tab_id", channelId);
            paramExt.put("tab_name", channelTitle);
            paramExt.put("client_query_time", String.valueOf(currentTimeByMiliseconds));

            // Sends the read ids as a string, or an empty string when there is no exposure record.
            FeedNetwork.fetchRecommendAd(nextAdFeed,
                    record != null ? record.getReadIds().toString() : "",
                    paramExt,
                    new NetworkCallback() {
                        @Override
                        public void onResponseSuc(Response baseResp, int code, NetworkStatRecord record) {
                            try {
                                FeedJsonParser parser = new FeedJsonParser();
                                parser.channelId = channelId;
                                FeedFetchResult result = parser.parse(baseResp.body().string());
                                if (result != null && result.feeds != null && result.feeds.size() > 0) {
                                    // Only the first parsed item is used; it is the fetched ad,
                                    // and nextAdFeed is the list slot it may take.
                                    handleAdReplace(result.feeds.get(0), nextAdFeed);
                                }
                            } catch (Exception e) {
                                if (DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onResponseFail(Exception e) {
                            if (DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     * existOne is the fetched ad and newOne the slot in the list. A fetched ad with adState "2" is
     * ignored. When its id is not shown yet, it replaces the slot if the slot was never displayed,
     * read or exposed, and is reported as abandoned otherwise. When its id is already shown, the
     * duplicate decides what happens below.
     */
    private void handleAdReplace(FeedItem existOne, FeedItem newOne) {
        if (DEBUG) {
            Log.e(TAG, "获取到新的阅后推荐广告， title --> " + existOne.getDisplayData().getTitle());
        }
        if (TextUtils.equals("2", existOne.data.adState)) {
            return;
        }
        int existOneIndex = indexOfFeedId(displayFeedList, existOne.id);
        if (!(existOneIndex >= 0 && existOneIndex < displayFeedList.size())) {
            if (DEBUG) {
                Log.e(TAG, "没有重复，将新下发的广告更新到feed中， title -->" + existOne.getDisplayData().getTitle());
            }
            if (!newOne.runtimeStatus.isDisplayed && !newOne.runtimeStatus.isRead
                    && !newOne.getExposureState().hasShown()) {
                if (DEBUG) {
                    Log.e(TAG, "待替换广告位未展现, 阅后推荐广告替换之， 原title -->" + newOne.getDisplayData().getTitle());
                }
                replaceFeed(newOne, existOne);
                // Listeners redraw before the new ad is recorded with the operation manager.
                notifyDataChanged();
                feedOperationManager.recordFeed(existOne);
            } else {
                if (DEBUG) {
                    Log.e(TAG, "待替换广告位已展现, 抛弃此条阅后推荐广告，"
                            + " title -->" + existOne.getDisplayData().getTitle());
                }
                AdAbandonReporter.reportAbandonWithCode(existOne, Als.AdsAbandonType.SMOOTH_FAST.type,
                        existOne.layout,
                        String.valueOf(FeedResultCode.DISCARDED.code));
            }
            return;
        }
        // The fetched ad's id is already shown. A shown or read duplicate makes the fetched ad be
        // dropped. An unshown one is removed from both lists and the slot replaced, when
        // readAfterRemoveRepeat is on; otherwise the fetched ad is dropped.
        FeedItem repeatItem = displayFeedList.get(existOneIndex);
        boolean isRemoveRepeat = feedConfig != null && feedConfig.adPreloadConfig != null
                && feedConfig.adPreloadConfig.readAfterRemoveRepeat;
        if (repeatItem != null) {
            if (repeatItem.runtimeStatus.isShown || repeatItem.runtimeStatus.isRead
                    || repeatItem.getExposureState().hasShown()) {
                if (DEBUG) {
                    Log.e(TAG, "与阅后推荐重复的广告已经曝光了，title --> " + repeatItem.getDisplayData().getTitle());
                }
                if (FeedAdChecker.shouldReportAbandon(existOne)) {
                    AdAbandonReporter.reportDuplicateAbandon(existOne, Als.AdsAbandonType.DUP_DISCARD_NEW);
                }
                return;
            }
            if (isRemoveRepeat) {
                feedOperationManager.removeFrom(repeatItem, feedList);
                feedOperationManager.removeFrom(repeatItem, displayFeedList);
                if (DEBUG) {
                    Log.e(TAG, "与阅后推荐重复的广告未曝光，待替换title --> " + newOne.getDisplayData().getTitle()
                            + "阅后推title --> " + existOne.getDisplayData().getTitle()
                            + "替换成桩title --> " + repeatItem.getDisplayData().getTitle());
                }
                replaceFeed(newOne, existOne);
                notifyDataChanged();
                feedOperationManager.recordFeed(existOne);
                if (FeedAdChecker.shouldReportAbandon(repeatItem)) {
                    AdAbandonReporter.reportDuplicateAbandon(repeatItem, Als.AdsAbandonType.DUP_DISCARD_OLD);
                }
            } else {
                if (DEBUG) {
                    Log.e(TAG, "与阅后推荐重复的广告未曝光，抛弃阅后推广告，"
                            + "不替换，待替换title --> " + newOne.getDisplayData().getTitle()
                            + "阅后推title --> " + existOne.getDisplayData().getTitle()
                            + "替换成桩title --> " + repeatItem.getDisplayData().getTitle());
                }
                if (FeedAdChecker.shouldReportAbandon(existOne)) {
                    AdAbandonReporter.reportDuplicateAbandon(existOne, Als.AdsAbandonType.DUP_DISCARD_NEW);
                }
            }
        } else {
            // Only debug builds throw on a null item; release builds return without changing
            // anything.
            if (DEBUG) {
                throw new IllegalStateException("Invalid null feed in feed list");
            }
        }
    }


    /**
     * The pull counterpart of insertFeedsAfterPrefetch. It uses the pull offset, window, count and
     * age range, accepts targets that AdStateHolder.isPullAd approves without the preload checks,
     * and places the result through handleAdReplaceByPosition.
     */
    public void insertFeedsAfterPull(final int currentIndex, final List<FeedItem> feedList) {
        if (currentIndex < 0 || currentIndex >= feedList.size()) {
            return;
        }
        if (feedConfig == null || feedConfig.adPreloadConfig == null) {
            return;
        }
        if (!feedConfig.adPreloadConfig.pullEnabled) {
            return;
        }
        if (!initialLoaded) {
            if (DEBUG) {
                Log.e(TAG, "冷启动数据库还未读取完成，忽略加载请求");
            }
            return;
        }
        FeedFlowInfo.AdPreloadConfig adControl = feedConfig.adPreloadConfig;
        final int nextFeedIndex = currentIndex + adControl.pullOffset;
        if (nextFeedIndex >= feedList.size()) {
            return;
        }
        final FeedItem nextAdFeed = feedList.get(nextFeedIndex);
        if (nextAdFeed == null
                || nextAdFeed.runtimeStatus.isShown
                || !AdStateHolder.isPullAd(nextAdFeed.data)
                || nextAdFeed.data.adRequested) {
            return;
        }

        AdExposureRecord record = feedOperationManager.getExposureRecord();

        final long currentTime = System.currentTimeMillis() / 1000;
        final long durationAdFeedTime = currentTime - nextAdFeed.data.createTime / 1000;

        if ((record != null && record.getReadCount(adControl.pullWindow) >= adControl.pullCount)
                || (durationAdFeedTime >= adControl.pullMinDuration
                && durationAdFeedTime <= adControl.pullMaxDuration)) {
            if (DEBUG) {
                Log.e(TAG, "触发阅后推荐广告请求，当前feed, id --> "
                        + nextAdFeed.id + ", title --> " + nextAdFeed.getDisplayData().getTitle());
            }
            nextAdFeed.data.adRequested = true;

            long  currentTimeByMiliseconds = System.currentTimeMillis();
            Map<String, String> paramExt = new HashMap<>();
            paramExt.put("last_update_time", String.valueOf(getLastRefreshTime()));
            paramExt.put("last_filter_time", FeedConfigStore.getLastFilterTime());
            paramExt.put("pull_to_refresh_count",  String.valueOf(getPullToRefreshCount()));
            paramExt.put("tab_id", channelId);
            paramExt.put("tab_name", channelTitle);
            paramExt.put("client_query_time", String.valueOf(currentTimeByMiliseconds));

            FeedNetwork.fetchRecommendAd(nextAdFeed,
                    record != null ? record.getReadIds().toString() : "",
                    paramExt,
                    new NetworkCallback() {
                        @Override
                        public void onResponseSuc(Response baseResp, int code, NetworkStatRecord record) {
                            try {
                                FeedJsonParser parser = new FeedJsonParser();
                                parser.channelId = channelId;
                                FeedFetchResult result = parser.parse(baseResp.body().string());
                                if (result != null && result.feeds != null && result.feeds.size() > 0) {
                                    handleAdReplaceByPosition(result.feeds.get(0), nextAdFeed);
                                }
                            } catch (Exception e) {
                                if (DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onResponseFail(Exception e) {
                            if (DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Checks the half-open range [start, end) for ads by data, skipping null items. The answer is
     * false when start is outside the list or end is not below the size. For example, with 10
     * items (2, 5) checks items 2 to 4, while (5, 10) is false because end equals the size.
     */
    private boolean isRangeAdFree(int start, int end) {
        boolean isRangeAdFree = false;
        if (!(start < 0 || start >= displayFeedList.size() || end >= displayFeedList.size())) {
            isRangeAdFree = true;
            for (int i = start; i < end; i++) {
                final FeedItem item = displayFeedList.get(i);
                if (item == null) {
                    continue;
                }
                if (AdStateHolder.isAd(item.data)) {
                    isRangeAdFree = false;
                    break;
                }
            }
        }
        return isRangeAdFree;
    }


    /**
     * Instead of swapping the slot, inserts the fetched ad in front of it, after checking the ad
     * rules at the slot's last shown position. That position must not be below adFirstPosition; an
     * absent slot gives -1 and fails this check whenever adFirstPosition is 0 or more. The
     * adInterval rows before it and the rows from it on must be ad-free. For example, a slot at 8
     * with an interval of 3 checks items 5 to 7 and 8 to 10, which needs at least 12 shown items.
     */
    private void handleAdReplaceByPosition(FeedItem existOne, FeedItem newOne) {
        if (DEBUG) {
            Log.e(TAG, "获取到新的阅后推荐广告， title --> " + existOne.getDisplayData().getTitle());
        }
        if (TextUtils.equals("2", existOne.data.adState)) {
            return;
        }
        int setIndex = indexOfFeedId(displayFeedList, newOne.id);
        if (feedConfig != null && setIndex < feedConfig.adFirstPosition) {
            if (DEBUG) {
                Log.e(TAG, "空订单的位置小于广告顶楼最小设置, 抛弃此条阅后推荐广告，"
                        + " title -->" + existOne.getDisplayData().getTitle());
            }
            AdAbandonReporter.reportAbandonWithCode(existOne, Als.AdsAbandonType.AD_FIRST_POS_INVALID.type,
                    existOne.layout,
                    String.valueOf(FeedResultCode.DISCARDED.code));
            return;
        }
        int prev = setIndex - feedConfig.adInterval;
        if (setIndex < 0 || prev < 0) {
            return;
        }
        int next = feedConfig.adInterval + setIndex;
        if (setIndex > displayFeedList.size()) {
            return;
        }
        if (!isRangeAdFree(prev, setIndex) || !isRangeAdFree(setIndex, next)) {
            if (DEBUG) {
                Log.e(TAG, "空订单的位置小于广告顶楼最小设置, 抛弃此条阅后推荐广告，"
                        + " title -->" + existOne.getDisplayData().getTitle());
            }
            AdAbandonReporter.reportAbandonWithCode(existOne, Als.AdsAbandonType.AD_INTERVAL_INVALID.type,
                    existOne.layout,
                    String.valueOf(FeedResultCode.DISCARDED.code));
            return;
        }
        int existOneIndex = -1;
        existOneIndex = indexOfFeedId(displayFeedList, existOne.id);

        if (!(existOneIndex >= 0 && existOneIndex < displayFeedList.size())) {
            if (DEBUG) {
                Log.e(TAG, "没有重复，将新下发的广告更新到feed中， title -->" + existOne.getDisplayData().getTitle());
            }
            if (!newOne.runtimeStatus.isDisplayed && !newOne.runtimeStatus.isRead
                    && !newOne.getExposureState().hasShown()) {
                if (DEBUG) {

                    Log.e(TAG, "待替换广告位未展现, 阅后推荐广告替换之， 原title -->" + newOne.getDisplayData().getTitle());
                }
                // The fetched ad goes in front of the slot. The slot stays in the lists with
                // adState "0", and its changed state is written to the DB row.
                insertFeedBefore(newOne, setIndex, existOne);
                notifyDataChanged();
                newOne.data.adState = "0";
                updateFeedStatus(newOne);
                feedOperationManager.recordFeed(existOne);
            } else {
                if (DEBUG) {
                    Log.e(TAG, "待替换广告位已展现, 抛弃此条阅后推荐广告，"
                            + " title -->" + existOne.getDisplayData().getTitle());
                }
                AdAbandonReporter.reportAbandonWithCode(existOne, Als.AdsAbandonType.SMOOTH_FAST.type,
                        existOne.layout,
                        String.valueOf(FeedResultCode.DISCARDED.code));
            }
            return;
        }
        // Same duplicate handling as handleAdReplace, but with pullRemoveRepeat, and a kept ad is
        // inserted instead of swapped in.
        FeedItem repeatItem = displayFeedList.get(existOneIndex);
        boolean isRemoveRepeat = feedConfig != null && feedConfig.adPreloadConfig != null
                && feedConfig.adPreloadConfig.pullRemoveRepeat;
        if (repeatItem != null) {
            if (repeatItem.runtimeStatus.isShown || repeatItem.runtimeStatus.isRead
                    || repeatItem.getExposureState().hasShown()) {
                if (DEBUG) {
                    Log.e(TAG, "与阅后推荐重复的广告已经曝光了，title --> " + repeatItem.getDisplayData().getTitle());
                }
                if (FeedAdChecker.shouldReportAbandon(existOne)) {
                    AdAbandonReporter.reportDuplicateAbandon(existOne, Als.AdsAbandonType.DUP_DISCARD_NEW);
                }
                return;
            }

            if (isRemoveRepeat) {
                feedOperationManager.removeFrom(repeatItem, feedList);
                feedOperationManager.removeFrom(repeatItem, displayFeedList);
                if (DEBUG) {
                    Log.e(TAG, "与阅后推荐重复的广告未曝光，待替换title --> " + newOne.getDisplayData().getTitle()
                            + "阅后推title --> " + existOne.getDisplayData().getTitle()
                            + "替换成桩title --> " + repeatItem.getDisplayData().getTitle());
                }
                insertFeedBefore(newOne, setIndex, existOne);
                notifyDataChanged();
                newOne.data.adState = "0";
                updateFeedStatus(newOne);
                feedOperationManager.recordFeed(existOne);
                if (FeedAdChecker.shouldReportAbandon(repeatItem)) {
                    AdAbandonReporter.reportDuplicateAbandon(repeatItem, Als.AdsAbandonType.DUP_DISCARD_OLD);
                }
            } else {
                if (DEBUG) {
                    Log.e(TAG, "与阅后推荐重复的广告未曝光，抛弃阅后推广告，"
                            + "不替换，待替换title --> " + newOne.getDisplayData().getTitle()
                            + "阅后推title --> " + existOne.getDisplayData().getTitle()
                            + "替换成桩title --> " + repeatItem.getDisplayData().getTitle());
                }
                if (FeedAdChecker.shouldReportAbandon(existOne)) {
                    AdAbandonReporter.reportDuplicateAbandon(existOne, Als.AdsAbandonType.DUP_DISCARD_NEW);
                }
            }
        } else {
            if (DEBUG) {
                throw new IllegalStateException("Invalid null feed in feed list");
            }
        }
    }


    /**
     * Turns the call away while a fetch runs, when no listener is given, or while a refresh is
     * stuck. A stuck refresh older than 30 s is first released and its listener told -1. Every
     * turned-away call logs error event 14.
     */
    private void fetchFeedsAsync(final OnFetchListener listener, final String refreshSrc) {
        if (isFetching
                || listener == null || refreshStuck) {
            if (DEBUG) {
                Log.e(TAG, "Fetching feed is in progress, return");
            }
            if (refreshStuck
                    && isRefreshTimedOut()) {
                refreshStuck = false;
                isFetching = false;
                refreshTimedOut = true;
                // listener can be null here, because a missing listener also leads into this
                // branch.
                if (listener != null) {
                    listener.onFeedsFetched(null, -1, refreshSrc);
                }
                FeedErrorEvent errorEvent = new FeedErrorEvent();
                errorEvent.type = 21;
                errorEvent.description = "refreshing_time_out";
                errorEvent.message =  "duration :" + (System.currentTimeMillis() - refreshStartTime);
                FeedLogger.get(channelId)
                        .setEvent(errorEvent)
                        .setPage("feedflow")
                        .send("333");
            }
            FeedErrorEvent noResponseEvent = new FeedErrorEvent();
            noResponseEvent.type = 14;
            noResponseEvent.description = "刷新无响应";
            FeedLogger.get(channelId)
                    .setEvent(noResponseEvent)
                    .setPage("feedflow")
                    .send("333");
            return;
        }

        // A blocked refresh still answers the listener, with code -2 and an empty list, and clears
        // the busy flags.
        if (FeedTipsManager.getInstance().isRefreshBlocked(channelId)) {
            isFetching = false;
            refreshStuck = false;
            FeedFetchResult fetchResult = new FeedFetchResult();
            fetchResult.feeds = new ArrayList<>();
            listener.onFeedsFetched(fetchResult, -2, refreshSrc);
            return;
        }

        if (FeedTipsManager.getInstance().isWarmUpEnabled("1")) {
            FeedNetwork.warmUp();
        }

        // Refresh sources "5", "8" and "10" are logged as manual refreshes.
        if (TextUtils.equals(refreshSrc, "5")
                || TextUtils.equals(refreshSrc, "8")
                || TextUtils.equals(refreshSrc, "10")) {
            FeedPageEventLogger.onManualRefresh();
        }
        if (isMainChannel()) {
            FeedIocDispatcher.getInstance().onBeforeRefresh(feedConfig, feedList);
        }
        sessionId = AppCommonUtil.getInstance().createSid();

        final boolean isAdFetch = AdStateHolder.isAutoPlay();
        int heightLimitAd = 0;
        int widthLimitAd = 0;
        // Source "4" requests use the auto size limits, and every other source uses the normal
        // ones; each comes from the server config when present, otherwise from the store.
        if (TextUtils.equals(refreshSrc, "4")) {
            heightLimitAd = feedConfig != null ? feedConfig.autoHeightLimit : FeedConfigStore.getAutoHeightLimit();
            widthLimitAd = feedConfig != null ? feedConfig.autoWidthLimit : FeedConfigStore.getAutoWidthLimit();
        } else {
            heightLimitAd = feedConfig != null ? feedConfig.heightLimit : FeedConfigStore.getHeightLimit();
            widthLimitAd = feedConfig != null ? feedConfig.widthLimit : FeedConfigStore.getWidthLimit();
        }
        // The trace session is reset here, so each refresh's P marks and timings start fresh.
        long l = System.currentTimeMillis();
        FeedTraceManager.get(channelId)
                .reset()
                .mark(PERF_BEGIN_REFRESH)
                .setType(TRACE_FEED)
                .putExtra("refreshSrc", refreshSrc)
                .putExtra("net", NetWorkUtils.getNetworkClass());

        // getAutoRefreshType also clears preConnected, so each pre-connect is counted for one auto
        // refresh only.
        if ("4".equals(refreshSrc)) {
            String autoRefreshType = getAutoRefreshType();
            FeedTraceManager.get(channelId)
                    .putExtra("auto_refresh_type", autoRefreshType);
            // Only a main-channel auto refresh of type "4" is reported to the cache helper as a
            // preconnect refresh.
            if (TextUtils.equals(channelId, "1") && TextUtils.equals(autoRefreshType, "4")) {
                FeedCacheHelper.getInstance().onPreconnectRefresh(l);
            }
            if (DEBUG) {
                Log.d(TAG, "auto refresh type: " + autoRefreshType + " (0:cold, 1:warm, 2:cold prejudge, 3:warm prejudge" +
                        ",4:cold preconnect,5:warm preconnect)");
            }
        }

        if (DEBUG) {
            Log.d("Performance_Refresh", PERF_BEGIN_REFRESH + ": Begin refresh: " + l);
        }
        // Set before the params are built, so a second call in the meantime is turned away.
        isFetching = true;
        final long lastUpdateTime = getLastRefreshTime();
        Map<String, String> headerParams = buildHeaderParams(lastUpdateTime);
        Map<String, String> fetchParams = buildFetchParams(refreshSrc, lastUpdateTime,
                isAdFetch);
        FeedTraceManager.get(channelId).mark("P1");
        FeedCacheHelper.getInstance().onParamsReady();
        if (DEBUG) {
            Log.d("Performance_Refresh", "P1: Build GET/POST Param: " + (System.currentTimeMillis() - l));
        }

        // State 0 marks the start; handleFetchSuccess later sends 1 and handleFetchFailure 2.
        notifyRefreshEvent(0, refreshSrc);

        int enabledCronetHttp = AbSwitchManager.getInstance().getSwitch("use_cronet_engine", 0);
        if (DEBUG) {
            Log.d("Performance_Refresh", "fetchFeedsAsyncReal useCronetHttp: " + enabledCronetHttp);
        }
        // The A/B switch only picks the callback type; both branches parse and handle the result
        // the same way. Parse or handling exceptions are routed to handleFetchFailure.
        if (enabledCronetHttp > 0) {
            final long startReqTs = System.currentTimeMillis();
            FeedNetwork.fetchFeeds(headerParams, fetchParams, heightLimitAd, widthLimitAd, new CronetNetworkCallback() {
                @Override
                public void onResponseSuc(Response baseResp, int code, NetworkStatRecord record) {
                    try {
                        FeedFetchResult fetchResult = parseFeedResponse(baseResp, code, record, startReqTs);
                        handleFetchSuccess(fetchResult, code, listener, refreshSrc);
                    } catch (Exception e) {
                        handleFetchFailure(e, listener, refreshSrc);
                    }
                }

                @Override
                public void onResponseFail(Exception e) {
                    handleFetchFailure(e, listener, refreshSrc);
                }
            });
        } else {
            final long startReqTs = System.currentTimeMillis();
            FeedNetwork.fetchFeeds(headerParams, fetchParams, heightLimitAd, widthLimitAd, new NetworkCallback() {
                @Override
                public void onResponseSuc(Response baseResp, int code, NetworkStatRecord record) {
                    try {
                        FeedFetchResult fetchResult = parseFeedResponse(baseResp, code, record, startReqTs);
                        handleFetchSuccess(fetchResult, code, listener, refreshSrc);
                    } catch (Exception e) {
                        handleFetchFailure(e, listener, refreshSrc);
                    }
                }

                @Override
                public void onResponseFail(Exception e) {
                    handleFetchFailure(e, listener, refreshSrc);
                }
            });
        }
    }

    /**
     * With a null fetchResult, which parseFeedResponse returns for a reply that is not a success,
     * the first line throws, and the callback's catch sends the call to handleFetchFailure.
     * Otherwise items are stamped and the server config taken in before the listener runs, and the
     * pull count rises after it.
     */
    private void handleFetchSuccess(
            FeedFetchResult fetchResult,
            int code,
            OnFetchListener listener,
            String refreshSrc) {
        long beforeSwitch = System.currentTimeMillis() - fetchResult.parsedTime;
        setRefreshState(2);
        FeedTraceManager.TraceSession traceSession = FeedTraceManager.get(channelId);
        traceSession.recordTime("P25", beforeSwitch);
        if (DEBUG) {
            Log.d("Performance_Refresh", "2.5 Switch to MainThread(T2): " + beforeSwitch);
        }
        notifyRefreshEvent(1, refreshSrc);

        // Cleared before the listener runs, so a listener can start the next fetch at once.
        isFetching = false;
        clearUploadedIdsFor(refreshSrc);
        cacheFetchedFeeds(fetchResult, true);
        if (null != fetchResult && null != fetchResult.flowInfo) {
            // The new flow info replaces feedConfig as it is; storing it through applyFeedConfig
            // is left to other callers.
            feedConfig = fetchResult.flowInfo;
            storeIdCount(getTabRefreshCount(), feedConfig);
        }
        listener.onFeedsFetched(fetchResult, code, refreshSrc);
        if (DEBUG) {
            Log.d(TAG, "Fetching feed: refresh done, step 4");
        }
        FeedResultHelper.onFetchResult(fetchResult);
        incrementPullCount();
        traceSession.mark("P3");
        FeedCacheHelper.getInstance().onRefreshFinished();

        if (DEBUG) {
            Log.d("Performance_Refresh", "P3: Data Process & Notify UI End: " + System.currentTimeMillis());
        }
    }

    /**
     * On a successful reply, sets state 2, splits the network record into trace times, reads the
     * body and parses it. Any other reply sets state 1, marks the trace failed, logs error event 2
     * with url, status and headers, and returns null.
     */
    public FeedFetchResult parseFeedResponse(Response baseResp,
                                             int code,
                                             NetworkStatRecord record,
                                             long startReqTs) throws Exception {
        if (DEBUG) {
            Log.d(TAG, "Fetching feed: parse response, step 3");
        }
        FeedTraceManager.TraceSession traceSession = FeedTraceManager.get(channelId);
        if (baseResp.isSuccessful()) {
                setRefreshState(2);
                JSONObject netRecordJson = null;
                if (null != record){
                    netRecordJson = record.toUBCJson();
                    String f_file_header_speed = baseResp.header("X-SERVER-COST");
                    if (!TextUtils.isEmpty(f_file_header_speed)) {
                        netRecordJson.put("X-SERVER-COST", f_file_header_speed);
                    }

                    // Times come from the network record. For example, with startTs 0, connTs 80,
                    // finishTs 300 and a server cost of 120, connect is 80, the total is 300 and
                    // the response transfer is 300 - 80 - 120 = 100. The thread switch time is the
                    // time until this callback minus the network total.
                    long dnsPeriod = record.dnsEndTs - record.dnsStartTs;
                    long tcPeriod = record.connTs - record.startTs;
                    long cost = 0;
                    long networkTotal = 0;
                    networkTotal = record.finishTs - record.startTs;
                    try {
                        // A missing header reaches Long.valueOf as null and, like a non-numeric
                        // value, throws NumberFormatException, leaving cost at 0.
                        cost = Long.valueOf(f_file_header_speed);
                    } catch (NumberFormatException e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    long responseNetPeriod = networkTotal - tcPeriod - cost;
                    long totalNetPeriod = System.currentTimeMillis() - startReqTs;
                    long threadSwitchPeriod = totalNetPeriod - networkTotal;

                    traceSession.recordTime("P11", dnsPeriod);
                    traceSession.recordTime("P12", tcPeriod);
                    traceSession.recordTime("P13", cost);
                    traceSession.recordTime("P14", responseNetPeriod);
                    traceSession.recordTime("P15", networkTotal);
                    traceSession.recordTime("P16", totalNetPeriod);
                    traceSession.recordTime("P17", threadSwitchPeriod);
                    traceSession.putExtra("isConnReused", record.isConnReused ? "1" : "0");
                    traceSession.putExtra("netEngine", String.valueOf(record.netEngine));

                    if (DEBUG) {
                        Log.d("Performance_Refresh", "1.1 DNS: " + dnsPeriod);
                        Log.d("Performance_Refresh", "1.2 Connect(dns+ssl+...): " + tcPeriod);
                        Log.d("Performance_Refresh", "1.3 X-SERVER-COST: " + cost);
                        Log.d("Performance_Refresh", "1.4 Response Net Tran Consume: " + responseNetPeriod);
                        Log.d("Performance_Refresh", "1.5 Total Net Consume(1+2+3): " + networkTotal);
                        Log.d("Performance_Refresh", "All Record: " + record.toString());
                        Log.d("Performance_Refresh", "1.6 Receive okHttp callback: " + totalNetPeriod);
                        Log.d("Performance_Refresh", "1.7 Thread Switch(T1): " + threadSwitchPeriod);
                    }
                }
                long beforeNetWorkRead = System.currentTimeMillis();
                // Stays empty when there is no body, which parses as an empty string.
                byte bytes[] = new byte[]{};
                if (baseResp.body() != null){
                    ResponseBody bodyReadable = baseResp.body();
                    if (bodyReadable != null) {
                        bytes = bodyReadable.bytes();
                    }
                }
                long costByNetWorkRead = System.currentTimeMillis() - beforeNetWorkRead;
                traceSession.recordTime("P18", costByNetWorkRead);
                if (DEBUG) {
                    Log.d("Performance_Refresh", "1.8 Read Network Bytes: " + costByNetWorkRead);
                }
                traceSession.markWithExtra("P2", null != netRecordJson ? netRecordJson.toString() : null);
                FeedCacheHelper.getInstance().onResponseReceived();
                if (DEBUG) {
                    Log.d("Performance_Refresh", "P2: Receive Net work completed: " + System.currentTimeMillis());
                }

                String responseStr;
                long beforeToStr = System.currentTimeMillis();
                // Decodes with the platform default charset, which on Android is UTF-8.
                responseStr = new String(bytes);

                long costOfToStr = System.currentTimeMillis() - beforeToStr;
                traceSession.recordTime("P21", costOfToStr);
                if (DEBUG) {
                    Log.d("Performance_Refresh", "2.1 Bytes to String: " + costOfToStr);
                }
                long beforeParseTime = System.currentTimeMillis();
                FeedJsonParser parser = new FeedJsonParser();
                parser.channelId = channelId;
                FeedFetchResult fetchResult = parser.parse(responseStr);
                long paserCost = System.currentTimeMillis() - beforeParseTime;
                traceSession.recordTime("P24", paserCost);
                if (DEBUG) {
                    Log.d("Performance_Refresh", "2.4 String to Model Total: " + paserCost);
                }
            return fetchResult;
        } else {
            setRefreshState(1);
            traceSession.setFailed(true);
            JSONObject jsonExtra = new JSONObject();
            if (null != baseResp.request()) {
                jsonExtra.put("url", baseResp.request().url());
            }
            jsonExtra.put("statusCode", code);
            jsonExtra.put("headers", baseResp.headers().toString());
            FeedErrorEvent errorEvent = new FeedErrorEvent();
            errorEvent.type = 2;
            errorEvent.description = "network_error";
            errorEvent.message = jsonExtra.toString();
            FeedLogger.get(channelId)
                    .setEvent(errorEvent)
                    .setPage("feedflow")
                    .send("333");
            return null;
        }
    }

    /**
     * Sets state 1, logs error event 8 with the exception message, which may be null, sends
     * refresh event 2, frees the fetch flag, marks the trace failed and gives the listener a null
     * result with code -1.
     */
    public void handleFetchFailure(Exception e, OnFetchListener listener, String refreshSrc) {
        setRefreshState(1);
        FeedErrorEvent errorEvent = new FeedErrorEvent();
        errorEvent.type = 8;
        errorEvent.description = e.getMessage();
        FeedLogger.get(channelId)
                .setEvent(errorEvent)
                .setPage("feedflow")
                .send("333");
        notifyRefreshEvent(2, refreshSrc);
        isFetching = false;
        FeedTraceManager.get(channelId).setFailed(true);
        listener.onFeedsFetched(null, -1, refreshSrc);
        if (DEBUG) {
            e.printStackTrace();
            Log.d(TAG, "onFail: get feed flow");
        }
    }

    private void storeIdCount(long tabRefreshCount, FeedFlowInfo feedConfig) {
        if (idCountMap != null) {
            // Stored under the tab refresh count read at success time, which is the key
            // decreaseIdCount and getIdCount expect.
            idCountMap.put(tabRefreshCount, feedConfig.idCount);
        }
    }

    /**
     * Never goes below zero: 10 - 4 gives 6, while 3 - 5 gives 0. The count must have been stored
     * first, since a missing key unboxes null and throws.
     */
    public void decreaseIdCount(long refreshCount, int actualCount) {
        int idCount = idCountMap.get(refreshCount);
        idCount -= actualCount;
        if (idCount < 0) {
            idCount = 0;
        }
        idCountMap.put(refreshCount, idCount);
    }

    public int getIdCount(long rCount) {
        return idCountMap.get(rCount);
    }

    /**
     * Gives inserted items the tracking ids of the item they follow, so their reports group with
     * it.
     */
    private void copyAdFields(FeedItem cluster, List<FeedItem> result) {
        if (cluster == null || result == null) {
            return;
        }
        int size = result.size();
        String requestId = cluster.runtimeStatus.requestId;
        String refreshId = cluster.runtimeStatus.refreshId;
        String refreshCount = cluster.runtimeStatus.refreshCount;
        String sid = cluster.runtimeStatus.sid;

        for (int i = 0; i < size; i++) {
            result.get(i).runtimeStatus.requestId = requestId;
            result.get(i).runtimeStatus.refreshId = refreshId;
            result.get(i).runtimeStatus.refreshCount = refreshCount;
            result.get(i).runtimeStatus.sid = sid;
        }
    }

    /**
     * refreshId is read from preferences and raised by one, then saved, on a top refresh.
     * refreshIndex continues across refreshes, each item taking the next value. For example, a
     * stored id of 7 and an index of 40 with 3 items give requestId "8", refresh ids "41", "42"
     * and "43", and 43 is saved. An empty result changes no counter.
     */
    private void cacheFetchedFeeds(FeedFetchResult fetchResult, boolean fromTop) {
        if (fetchResult == null || fetchResult.feeds == null
                || fetchResult.feeds.size() <= 0) {
            return;
        }
        refreshId = loadRefreshId();
        refreshIndex = loadRefreshIndex();
        if (fromTop) {
            incrementRefreshId();
        }
        tabRefreshCount = getTabRefreshCount();
        final boolean enableTips = FeedTipsManager.getInstance().isTipsEnabled("1");
        for (FeedItem item : fetchResult.feeds) {
            FeedItemState feedTracker = item.runtimeStatus;
            feedTracker.channelId = channelId;
            feedTracker.requestId = String.valueOf(refreshId);
            feedTracker.refreshId = String.valueOf(++refreshIndex);
            feedTracker.refreshCount = String.valueOf(tabRefreshCount);
            feedTracker.sid = String.valueOf(FeedSessionManager.getInstance().getSid(channelId));
            feedTracker.sessionId = sessionId;
            // When tips are off, every fetched item is marked to skip them.
            if (!enableTips) {
                feedTracker.skipTips = true;
            }
        }
        saveRefreshIndex();
    }


    public ArrayList<FeedItem> updateFeedStatusList(ArrayList<FeedItem> readList) {
        return feedOperationManager.updateStatus(readList, displayFeedList);
    }

    public void clearFeedOperations(List<FeedItem> clearItems) {
        if (feedOperationManager != null && clearItems != null) {
            feedOperationManager.clearItems(clearItems);
        }
    }

    public void addFeedOp(FeedQuery feedOp) {
        if (feedOperationManager != null && feedOp != null) {
            feedOperationManager.addFeedOp(feedOp);
        }
    }

    /**
     * 记录刷新时间
     *
     * @param timestamp
     */
    public void setRefreshId(long timestamp) {
        // Writes the key that getLastRefreshTime reads, so this value drives the refresh header,
        // last_update_time and shouldAutoRefresh.
        String key = "key_feed_last_refresh_time_" + channelId;
        FeedPreferences.saveLong(key, timestamp);
    }

    private void removeRefreshKeys() {
        String key = "key_feed_last_refresh_time_" + channelId;
        FeedPreferences.removeKey(key);
        key = "key_feed_last_refresh_position_" + channelId;
        FeedPreferences.removeKey(key);
    }

    /**
     * The first call seeds both fields from preferences, then the times shift. For example, with
     * 100 stored, a call with 200 leaves lastPull 100 and pull 200, and a call with 300 then gives
     * 200 and 300.
     */
    public void savePullRefreshTime(long time) {
        if (lastPullTime == 0 || pullRefreshTime == 0) {
            lastPullTime = pullRefreshTime = loadPullRefreshTime();
        }
        lastPullTime = pullRefreshTime;
        pullRefreshTime = time;
        FeedPreferences.putLong("key_pull_refresh_time_" + channelId, pullRefreshTime);
    }

    private long loadPullRefreshTime() {
        return FeedPreferences.getLong("key_pull_refresh_time_" + channelId, 0);
    }

    public long getPullRefreshTime() {
        // Falls back to the current time while no earlier pull time is known.
        return lastPullTime == 0 ? System.currentTimeMillis() : lastPullTime;
    }

    public void clearTabRefreshCount() {
        FeedRefreshCounter.clear(channelId);
    }

    private int getTabRefreshCount() {
        return FeedRefreshCounter.getCount(channelId);
    }

    private void incrementPullCount() {
        // Only the main channel advances the shared static count.
        if (TextUtils.equals(channelId, "1")) {
            sPullToRefreshCount += 1;
        }
    }

    private int getPullToRefreshCount() {
        return sPullToRefreshCount;
    }

    private long loadRefreshId() {
        // The channel id is appended without a separator, so channel "1" uses key_refresh_id1.
        return FeedPreferences.getLong("key_refresh_id" + channelId, 0);
    }

    private void incrementRefreshId() {
        ++refreshId;
        FeedPreferences.putLong("key_refresh_id" + channelId, refreshId);
    }

    private long loadRefreshIndex() {
        return FeedPreferences.getLong("key_refresh_index" + channelId, 0);
    }

    private void saveRefreshIndex() {
        FeedPreferences.putLong("key_refresh_index" + channelId, refreshIndex);
    }

    public void setTabSwitched(String refreshSrc) {
        // Only refresh source "1" counts as a tab switch; any other source clears the flag.
        isTabSwitched = TextUtils.equals(refreshSrc, "1");
    }

    private long loadFadedTime() {
        return FeedPreferences.loadLong("key_faded_time_id_" + channelId, 0);
    }

    public void saveFadedTime(long id) {
        FeedPreferences.saveLong("key_faded_time_id_" + channelId, id);
    }

    public boolean isTabSwitchedFlag() {
        return isTabSwitched;
    }

    /**
     * Uses the same test as hasMemoryCache.
     */
    public boolean hasNewFeedsAvailable() {
        if (feedList != null && displayFeedList != null
                && displayFeedList.size() > feedList.size()) {
            return true;
        }
        return false;
    }

    public boolean isFeedHidden(FeedItem item) {
        // An item counts as hidden when flagged, or when it sits at or after the first ad-layout
        // item of feedList. For example, with the first ad at 4, items at 4 and 6 are hidden. An
        // item missing from feedList has index -1 and is never hidden by that rule.
        return item != null && (item.runtimeStatus.isHidden ||
                (hasAdInFeedList() && findFirstAdIndex() <= indexOfFeed(item)));
    }

    public void clearRefreshState() {
        removeRefreshKeys();
        FeedDBControl.getInstance().clearRefreshState(channelId);
    }

    /**
     * Empty or non-numeric input gives the current time instead of failing.
     */
    public long parseTimeOrNow(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return System.currentTimeMillis();
        }
        try {
            return Long.parseLong(createTime);
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    public long getLastRefreshTime() {
        return FeedPreferences.loadLong("key_feed_last_refresh_time_" + channelId, 0);
    }

    /**
     * If the last refresh is within both the cache expiry and the auto interval, there is no
     * refresh. For example, with 30 minutes and 10 minutes, a refresh 20 minutes ago goes on to
     * the checks below. In the foreground or on a cold start, an interval of 0 turns the refresh
     * off and more than the interval since the time saved by saveFadedTime is needed. In the
     * background, 0 always refreshes and reaching the interval is enough.
     */
    public boolean shouldAutoRefresh(boolean foregroundOrColdStart, boolean forWindowFocusChange) {
        long lastRefreshTime = getLastRefreshTime();
        long sinceLastRefresh = System.currentTimeMillis() - lastRefreshTime;
        if (sinceLastRefresh <= cacheExpireTime && sinceLastRefresh <= autoRefreshInterval) {
            return false;
        }

        long fadedTime = loadFadedTime();
        long sysTime = System.currentTimeMillis();
        if (foregroundOrColdStart) {
            long refreshInterval = feedConfig != null ? feedConfig.foregroundRefreshInterval
                    : FeedConfigStore.getForegroundRefreshInterval(channelId);
            if (refreshInterval == 0) {
                return false;
            }
            long sinceFaded = sysTime - fadedTime;
            boolean matched = sinceFaded > refreshInterval;
            if (forWindowFocusChange) {
                FeedPageEventLogger.onAutoRefreshCheck(channelId,
                        true,
                        matched,
                        sinceFaded,
                        refreshInterval,
                        sinceLastRefresh,
                        cacheExpireTime);
            }
            // In debug builds, turning the debug preference off forces a refresh whatever the
            // times say.
            if (FeedAppContext.DEBUG) {
                return !PreferenceManager.getDefaultSharedPreferences(FeedAppContext.getAppContext())
                        .getBoolean("key_auto_refresh_land_leave_debug", true) || matched;
            }
            return matched;
        }
        long refreshInterval = feedConfig != null ? feedConfig.backgroundRefreshInterval
                : FeedConfigStore.getBackgroundRefreshInterval(channelId);
        if (refreshInterval == 0) {
            return true;
        }
        long sinceFaded = sysTime - fadedTime;
        boolean matched = sinceFaded >= refreshInterval;
        if (forWindowFocusChange) {
            FeedPageEventLogger.onAutoRefreshCheck(channelId,
                    false,
                    matched,
                    sinceFaded,
                    refreshInterval,
                    sinceLastRefresh,
                    cacheExpireTime);
        }
        if (FeedAppContext.DEBUG) {
            matched = !PreferenceManager.getDefaultSharedPreferences(FeedAppContext.getAppContext())
                    .getBoolean("key_auto_refresh_land_leave_debug", true) || matched;
        }
        return matched;
    }

    /**
     * Runs one pre-connect at a time, and not while a fetch or history load runs. Both outcomes
     * set preConnected and call the listener, so the next auto refresh is typed as a preconnect
     * refresh either way.
     */
    public void autoRefreshByPreConnect(final OnPreConnectListener listener) {
        if (preConnecting || isFetching || isHistoryLoading
                || listener == null) {
            if (DEBUG) {
                Log.e(TAG, "preConnect is in progress, return");
            }
            return;
        }
        preConnecting = true;


        int enabledCronetHttp = AbSwitchManager.getInstance().getSwitch("use_cronet_engine", 0);
        if (DEBUG) {
            Log.d("Performance_Refresh", "autoRefreshByPreConnectAsync useCronetHttp: " + enabledCronetHttp);
        }
        if (enabledCronetHttp > 0) {
            FeedNetwork.preConnect(new CronetNetworkCallback() {
                @Override
                public void onResponseSuc(Response baseResp, int code, NetworkStatRecord record) {
                    FeedDataManager.this.onPreConnectDone(listener);
                }

                @Override
                public void onResponseFail(Exception e) {
                    FeedDataManager.this.onPreConnectFailed(listener);
                }
            });
        } else {
            FeedNetwork.preConnect(new NetworkCallback() {
                @Override
                public void onResponseSuc(Response baseResp, int code, NetworkStatRecord record) {
                    FeedDataManager.this.onPreConnectDone(listener);
                }

                @Override
                public void onResponseFail(Exception e) {
                    FeedDataManager.this.onPreConnectFailed(listener);
                }
            });
        }
    }

    public void onPreConnectDone(OnPreConnectListener listener) {
        preConnecting = false;
        preConnected = true;
        listener.onPreConnected();
    }

    public void onPreConnectFailed(OnPreConnectListener listener) {
        preConnecting = false;
        preConnected = true;
        listener.onPreConnected();
    }

    /**
     * Drops items whose data has both validTime and mExpireTime positive and an expiry at or
     * before the current second, reporting each with "9" for top loads and "10" otherwise. For
     * example, at 1000 s expiries of 999 and 1000 are dropped while 1001 stays. Returns true only
     * when items were removed.
     */
    public boolean dropExpired(ArrayList<FeedItem> list, boolean isTop) {
        long now = System.currentTimeMillis() / 1000;
        ArrayList<FeedItem> dropList = new ArrayList<FeedItem>();
        for (int i = 0; i < list.size(); i++) {
            FeedItem item = list.get(i);
            if (item == null || item.data == null) {
                continue;
            }
            if (item.data.validTime > 0
                    && item.data.mExpireTime > 0) {
                if (item.data.mExpireTime <= now) {
                    dropList.add(item);
                    FeedUtils.reportInvalidFeed(null, item.id,
                            isTop ? "9" : "10"
                            , null);
                }
            }
        }
        if (dropList.size() > 0 && list.removeAll(dropList)) {
            return true;
        }
        return false;
    }

    public boolean isPrefetchFlag() {
        return isPrefetched;
    }

    public void setPrefetchFlag(boolean isPrefetched) {
        this.isPrefetched = isPrefetched;
    }

    public void incrementUserRefreshCount() {
        userRefreshCount += 1;
    }

    /**
     * The first user refresh gives "4" after a pre-connect or "0" otherwise, and later refreshes
     * give "5" or "1". For example, userRefreshCount 1 with preConnected gives "4". The flag is
     * cleared on every read.
     */
    private String getAutoRefreshType() {
        String type = "0";
        if (userRefreshCount == 1) {
            type = preConnected ? "4" : "0";
        } else {
            type = preConnected ? "5" : "1";
        }
        preConnected = false;
        return type;
    }

    public void showFeedGuide(final Context context, final FeedTemplate template
            , final FeedBasePageView pageView) {
        // Guides show only on the main channel.
        if (TextUtils.equals(channelId, "1")) {
            FeedGuideHelper.showGuide(context, template, pageView);
        }
    }

    public void onFeedClicked(FeedTemplate template) {
        // On other channels a click neither posts the event nor records the item.
        if (TextUtils.equals(channelId, "1")) {
            EventBus.post(new FeedTemplateClickEvent(template));
            recordFeedAction(template.feed);
        }
    }

    public boolean isMainChannel() {
        return TextUtils.equals(channelId, "1");
    }

    public boolean hasDirectPlayFlag() {
        return hasDirectPlay;
    }

    private void notifyRefreshEvent(int state, String refreshSrc) {
        // Only the first user refresh of the main channel, when it is an auto refresh (source
        // "4"), posts state events.
        if (isMainChannel()
                && "4".equals(refreshSrc)
                && userRefreshCount == 1) {
            EventBus.post(new FeedRefreshStateEvent(state));
        }
    }

    public boolean isRefreshingFlag() {
        return refreshStuck;
    }

    private boolean isRefreshTimedOut() {
        // True once more than 30 s have passed since refreshStartTime.
        return System.currentTimeMillis() - refreshStartTime > REFRESH_TIME_OUT;
    }
}
