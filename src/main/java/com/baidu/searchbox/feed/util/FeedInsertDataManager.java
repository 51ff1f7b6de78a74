/*
 * Fetches, for the article a user opened, a batch of feed items to insert into the list after a
 * delay. scheduleRefresh stores the article id and posts a delayed task; that task calls
 * fetchInsertData, which builds headers and params, sends the request and parses the reply into a
 * FeedInsertBundle, dropping it when its clickNid no longer matches currentNid. Listeners then
 * receive the bundle, or null, and callers read items, query, threshold and insert index from the
 * stored bundle. The fetching flag together with currentNid stops a repeated schedule for the same
 * article while its request is in flight.
 */
package com.baidu.searchbox.feed.util;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.util.media.WebpUtils;
import com.baidu.android.util.sp.PreferenceUtils;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.abtest.FeedAbSwitch;
import com.baidu.searchbox.feed.model.FeedInsertBundle;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedQuery;
import com.baidu.searchbox.feed.model.factory.FeedItemFactory;
import com.baidu.searchbox.feed.net.FeedNetwork;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.util.AppCommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>数据缓存插入管理</p>
 */
public class FeedInsertDataManager {

    /**
     * 静态高频日志开关
     */
    public static boolean DEBUG = AppConfig.isDebug();

    /**
     * 插入实体
     */
    private FeedInsertBundle insertData;
    /**
     * 当前文章 id
     */
    private String currentNid;
    /**
     * 刷新异步任务
     */
    private Runnable refreshTask;
    /**
     * 存放监听
     */
    private ArrayList<OnFetchInsertListener> listeners;
    /**
     * 是否正在请求
     */
    private boolean fetching;
    /**
     * tab id
     */
    private String tabId;
    /**
     * tab name
     */
    private String tabName;
    /**
     * 数据插入的索引位置
     */
    private int insertIndex = -1;

    /**
     * Each instance is bound to one tab, whose id and name go into every request and whose id
     * becomes each parsed item's channel id.
     */
    public FeedInsertDataManager(String tabId, String tabName) {
        this.tabId = tabId;
        this.tabName = tabName;
        // Starts with an empty bundle so add, clear and the getters have a bundle to work on
        // before any fetch.
        insertData = new FeedInsertBundle();
        listeners = new ArrayList<>(2);
    }

    private FeedInsertBundle parseInsertDataObject(JSONObject obj) {
        try {
            FeedInsertBundle insertBundle = new FeedInsertBundle();
            JSONObject data;
            // The two protocols nest the payload differently: the new one has itemlist directly
            // under data, the old one under data and then the "167" object.
            if (FeedAbSwitch.isNewProtocol()) {
                data = obj.optJSONObject("data");
            } else {
                JSONObject data167 = obj.optJSONObject("data");
                if (data167 == null) {
                    return null;
                }
                data = data167.optJSONObject("167");
            }
            JSONObject itemList;
            if (data != null) {
                itemList = data.optJSONObject("itemlist");
            } else {
                return null;
            }
            //校验
            if (itemList != null) {
                JSONObject requestParam = itemList.optJSONObject("requestParam");
                if (requestParam == null) {
                    return null;
                }
                String nid = requestParam.optString("clickNid");
                //nid 不同，数据作废
                if (!TextUtils.equals(currentNid, nid)) {
                    // A reply for an earlier article arriving after the user moved on yields null.
                    return null;
                }
                insertBundle.requestId = currentNid;

                JSONObject thresholdObject = itemList.optJSONObject("threshold");
                // The threshold object is required; an item list without it is rejected even when
                // it has items.
                if (thresholdObject == null) {
                    return null;
                }
                insertBundle.thresholdConfig = FeedInsertBundle.ThresholdConfig.fromJson(thresholdObject);

                insertBundle.items = parseItems(itemList);
                insertBundle.query = parseQuery(itemList);

                if (insertBundle.query != null) {
                    insertBundle.query.insertFlag = "1";
                }

                return insertBundle;
            }
        } catch (Exception e) {
            // Any exception during parsing is logged and turns into a null result.
            Log.e("FeedInsertDataManager", e.getMessage());
        }

        return null;
    }

    private ArrayList<FeedItem> parseItems(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONArray array = data.optJSONArray("items");
        if (array != null && array.length() > 0) {
            ArrayList<FeedItem> itemList = new ArrayList<>(array.length());
            for (int i = 0, size = array.length(); i < size; i++) {
                try {
                    FeedItem item = FeedItemFactory.fromJson(((JSONObject) array.get(i)));
                    // Each item is tagged with the insert source and this tab before validation,
                    // and only items passing FeedItem.validate are kept, so the list can be
                    // shorter than the array or even empty.
                    item.baseItemData.source = "read_insert";
                    item.baseItemData.channelId = tabId;
                    if (FeedItem.validate(item).isOk()) {
                        itemList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return itemList;
        }
        // A missing or empty items array gives null rather than an empty list.
        return null;
    }

    private FeedQuery parseQuery(JSONObject data) {
        if (data != null) {
            JSONObject query = data.optJSONObject("query");
            if (query != null) {
                return FeedQuery.fromJson(query);
            }
        }
        return null;
    }

    private Map<String, String> buildRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Webp images are requested only when the device supports them; otherwise the headers stay
        // empty.
        if (WebpUtils.isWebpSupported()) {
            headers.put("imgtype", "webp");
        }
        return headers;
    }

    private Map<String, String> buildRequestParams(String originNid, String refreshIndex) {
        Map<String, String> headers = new HashMap<>();
        JSONObject dataObj = new JSONObject();
        JSONObject infoObj = new JSONObject();
        JSONObject dataObj28 = new JSONObject();
        try {
            infoObj.put("apinfo", AppCommonUtil.getInstance().getApInfo(true));
            dataObj28.put("origin_nid", originNid);
            dataObj28.put("refresh_index", refreshIndex);
            dataObj28.put("tab_id", tabId);
            dataObj28.put("tab_name", tabName);
            dataObj28.put("session_id", FeedSessionManager.getInstance().getSessionId());
            dataObj28.put("refresh_state", "14");

            // 是否关闭个性化推荐
            boolean isPersonalDisplay = PreferenceUtils.getBoolean("key_setting_personal_display", true);
            FeedLog.d("Morgan", "个性化推荐：" + (isPersonalDisplay ? "0" : "1"));
            // The sent flag is the inverse of the setting: personal display on (the default) sends
            // "0", off sends "1".
            dataObj28.put("is_close_individual", !isPersonalDisplay ? "1" : "0");

            dataObj.put("data", dataObj28);
            dataObj.put("info", infoObj);
            // The new protocol sends info and the inner data object as two separate parameters;
            // the old one sends a single data parameter wrapping both.
            if (FeedAbSwitch.isNewProtocol()) {
                headers.put("info", infoObj.toString());
                headers.put("data", dataObj28.toString());
            } else {
                dataObj.put("data", dataObj28);
                dataObj.put("info", infoObj);
                headers.put("data", dataObj.toString());
            }
        } catch (JSONException e) {
            // On a JSON error the map is returned with whatever entries were added before it,
            // possibly none.
            e.printStackTrace();
        }

        return headers;
    }

    /**
     * <p>请求插入的数据源</p>
     */
    private void fetchInsertData(String originNid, final String refreshIndex) {
        // Set before the request so scheduleRefresh can tell that a fetch is already running; both
        // callbacks reset it.
        fetching = true;
        FeedNetwork.requestInsertData(buildRequestHeaders(), buildRequestParams(originNid, refreshIndex), new ResponseCallback<FeedInsertBundle>() {
            @Override
            public FeedInsertBundle parseResponse(Response response, int id) throws Exception {
                // The scheduled task is dropped once a response arrives, so loadInsertFeeds cannot
                // run the same request again.
                refreshTask = null;
                if (response.isSuccessful()) {
                    // A missing body leaves an empty string, which the JSONObject constructor
                    // rejects with a JSONException.
                    String data = "";
                    if (response.body() != null) {
                        data = response.body().string();
                    }
                    JSONObject obj = new JSONObject(data);
                    // The parsed result replaces the stored bundle even when it is null, so a
                    // rejected reply also discards earlier items.
                    insertData = parseInsertDataObject(obj);
                    return insertData;
                }
                // An unsuccessful status keeps the previous bundle and returns null.
                return null;
            }

            @Override
            public void onSuccess(FeedInsertBundle data, int id) {
                fetching = false;
                notifyListeners(data);
            }

            @Override
            public void onFail(Exception e) {
                fetching = false;
                // Listeners get null here, the same value they get for a reply rejected during
                // parsing.
                notifyListeners(null);
            }
        });
    }

    /**
     * <p>准备刷新数据源</p>
     *
     * @param data 文章数据
     */
    public void scheduleRefresh(FeedItem data) {
        if (data != null && data.insertDelay != null) {
            try {
                // insertDelay is in seconds: "3" gives a 3000 ms delay below; a non-numeric value
                // throws and the catch swallows it, so nothing is scheduled.
                int timeout = Integer.valueOf(data.insertDelay);
                if (timeout <= 0) {
                    //超时=0，不走此逻辑
                    return;
                }
                String nextNid = data.id;
                final String refreshIndex = data.baseItemData != null ? data.baseItemData.refreshIndex : "0";
                // Scheduling the same article again while its request is in flight is ignored; any
                // other case cancels the pending task and clears old data first.
                if (fetching && TextUtils.equals(nextNid, currentNid)) {
                    return;
                }
                cancelRefresh();
                // clear resets currentNid, so it has to run before the new id is stored.
                clear();
                currentNid = nextNid;
                refreshTask = new Runnable() {
                    @Override
                    public void run() {
                        FeedLog.d("FeedInsertDataManager", "refresh_index = " + refreshIndex);
                        // currentNid is read when the task runs, not when it is posted, so the
                        // request carries whatever id is current at that moment.
                        fetchInsertData(currentNid, refreshIndex);
                    }
                };
                FeedAppContext.getHandler().postDelayed(refreshTask, 1000 * timeout);
            } catch (Exception e) {
                // 超时值非法，忽略
            }
        }
    }

    public void cancelRefresh() {
        // Only the pending post is removed; refreshTask itself is kept, so loadInsertFeeds can
        // still run it.
        if (refreshTask != null) {
            FeedAppContext.getHandler().removeCallbacks(refreshTask);
        }
    }

    public void addListener(OnFetchInsertListener listener) {
        // Duplicates are not checked, so a listener added twice is notified twice.
        if (listeners != null && listener != null) {
            listeners.add(listener);
        }
    }

    private void notifyListeners(FeedInsertBundle insertBundle) {
        if (listeners != null) {
            // Listeners are called in the order they were added; null entries are skipped.
            for (int i = 0, size = listeners.size(); i < size; i++) {
                OnFetchInsertListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onInsertFetched(insertBundle);
                }
            }
        }
    }

    /**
     * Returns the number of stored insert items, or 0 when there is no bundle or no item list.
     */
    public int add() {
        if (insertData != null && insertData.items != null) {
            return insertData.items.size();
        }
        return 0;
    }

    public void setInsertIndex(int insertIndex) {
        // Any negative index becomes -1, the same value the field starts with and clear sets.
        if (insertIndex < 0) {
            insertIndex = -1;
        }
        this.insertIndex = insertIndex;
    }

    public int getInsertIndex() {
        return insertIndex;
    }

    public void clear() {
        // The bundle is emptied in place rather than replaced; refreshTask and listeners are kept.
        currentNid = null;
        insertIndex = -1;
        if (insertData != null) {
            insertData.clear();
        }
    }

    /**
     * Takes the insert thresholds that came with the items.
     */
    public void applyInsert(FeedInsertBundle.ThresholdConfig config) {
        if (insertData != null) {
            // The given config overwrites the bundle's threshold, even when it is null.
            insertData.thresholdConfig = config;
        }
    }

    /**
     * Runs a scheduled request at once, without waiting for its delay.
     */
    public void loadInsertFeeds() {
        if (refreshTask != null) {
            // The delayed post is removed first so the request is not sent a second time when the
            // delay ends.
            cancelRefresh();
            // run executes the fetch directly on the calling thread.
            refreshTask.run();
        }
    }

    /**
     * An item shown or hidden elsewhere is no longer offered for insert.
     */
    public void removeFeed(FeedItem item) {
        if (insertData != null && insertData.items != null) {
            // Removal uses the list's equals-based remove; an item not in the list is ignored.
            insertData.items.remove(item);
        }
    }

    public ArrayList<FeedItem> getItems() {
        // Returns the stored list itself, not a copy, so changes made by callers affect the
        // bundle.
        return insertData != null ? insertData.items : null;
    }

    public FeedQuery getQuery() {
        return insertData != null ? insertData.query : null;
    }

    public FeedInsertBundle.ThresholdConfig getThreshold() {
        return insertData != null ? insertData.thresholdConfig : null;
    }

    public String getCurrentNidValue() {
        return currentNid;
    }

    public interface OnFetchInsertListener {
        /**
         * <p>数据源</p>
         *
         * @param data 待插入的数据
         */
        void onInsertFetched(FeedInsertBundle data);
    }
}
