/*
 * Loads the slide tabs shown by a SlidTabDataListener, either from the network or from a local
 * cache that falls back to a bundled asset. requestTabList posts an IntegrationTabsRequest
 * asynchronously, drops tabs whose mIsOpen is not "1", hands the rest to the listener and saves
 * the raw response to cacheFilePath. loadTabData parses that saved response, or the asset when the
 * cache is empty, applies the same filter and delivers the result. Both methods overwrite the
 * shared mItemList field, and only loadTabData locks on the instance.
 */
package com.baidu.wenku.h5module.presenter;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.h5module.model.bean.OnlineTabBean;
import com.baidu.wenku.h5module.model.request.IntegrationTabsRequest;
import com.baidu.wenku.h5module.view.protocol.SlidTabDataListener;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.uniformcomponent.utils.ErrorLogger;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OnlineTabLoader {
    public SlidTabDataListener tabView;
    /**
     * Holds the filtered tabs from the latest successful load; it is the same list object passed
     * to the listener.
     */
    public List<OnlineTabBean.ItemData> mItemList;

    /**
     * 搜索结果页卡片列表 缓存
     */
    public static final String cacheFilePath = ReaderSettings.wenkuStDir + "/download/find/data/w_o_s_t.cfg";

    public OnlineTabLoader(SlidTabDataListener slidTabDataListener) {
        tabView = slidTabDataListener;
    }

    /**
     * 请求tab list
     */
    public void requestTabList() {
        final IntegrationTabsRequest request = new IntegrationTabsRequest();
        HttpRequestManager.getInstance().postJsonAsync(request.buildRequestUrl(), request.buildJsonParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // Pulls this scene's tab JSON out of the response; an empty result skips
                        // parsing, delivery and caching.
                        String tabJson = SearchResultParser.parseSearchItemData(response, request.getSceneId());
                        if (!TextUtils.isEmpty(tabJson)) {
                            try {
                                OnlineTabBean.FromData data = JSON.parseObject(tabJson, OnlineTabBean.FromData.class);
                                if (null != data && null != data.mDataList) {
                                    mItemList = data.mDataList;
                                    // Closed tabs are collected first and removed afterwards,
                                    // because removing inside the for-each loop would throw
                                    // ConcurrentModificationException. For tabs with mIsOpen "1",
                                    // "0" and null, only the first is kept.
                                    List<OnlineTabBean.ItemData> reomoveList = new ArrayList<>(); //用于存储移除的元素
                                    for (OnlineTabBean.ItemData itemData : mItemList) {
                                        if (!"1".equals(itemData.mIsOpen)) {
                                            reomoveList.add(itemData);
                                        }
                                    }
                                    //移除未开启的tab
                                    mItemList.removeAll(reomoveList);

                                    tabView.addSlidTabData(mItemList);
                                    try {
                                        // Stores the whole response rather than tabJson, since
                                        // loadTabData parses it as a full OnlineTabBean. A failed
                                        // write is swallowed so the tabs already delivered stand.
                                        FileUtils2.writeContentToFile(response, cacheFilePath, false);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parse failures are reported under the "JSONException" key and
                                // the listener is not called.
                                ErrorLogger.getInstance().reportCommonParams("JSONException", "requestSearchTabList", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Failure only defers to the superclass; nothing here falls back to the
                        // cache.
                        super.onFailure(errorCode, errorMsg);
                    }
                });
    }

    public void loadTabData() {
        // Locking on the instance keeps concurrent loadTabData calls from interleaving their reads
        // and updates of mItemList.
        synchronized (this) {
            InputStream offlineStream = null;
            try {
                String text = FileUtils2.readFileContent(cacheFilePath);
                // A missing or empty cache falls back to the bundled "online_slide_tab.cfg" asset.
                if (TextUtils.isEmpty(text)) {
                    AssetManager am = ServiceLocator.getInstance().getAppService().getAppContext().getAssets();
                    offlineStream = am.open("online_slide_tab.cfg");
                    text = FileUtils2.readFileContent(offlineStream);
                }
                if (!TextUtils.isEmpty(text)) {
                    OnlineTabBean bean = JSON.parseObject(text, OnlineTabBean.class);
                    // Delivery needs the whole mData.mFromData chain; if any link is null, the
                    // listener gets nothing.
                    if (bean != null && bean.mData != null && bean.mData.mFromData != null) {
                        // Tabs from the cache or the bundled asset get the same mIsOpen
                        // filter applied in requestTabList.
                        mItemList = bean.mData.mFromData.mDataList;
                        if (mItemList != null) {
                            List<OnlineTabBean.ItemData> reomoveList = new ArrayList<>();
                            for (OnlineTabBean.ItemData itemData : mItemList) {
                                if (!"1".equals(itemData.mIsOpen)) {
                                    reomoveList.add(itemData);
                                }
                            }
                            mItemList.removeAll(reomoveList);
                        }
                        // When mDataList is null, the filter is skipped and the listener receives
                        // null.
                        tabView.addSlidTabData(mItemList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only the asset stream needs closing, since the cache is read by path.
                try {
                    if (offlineStream != null)
                        offlineStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
