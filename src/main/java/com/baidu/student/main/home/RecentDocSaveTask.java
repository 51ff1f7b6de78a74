/*
 * Moves one doc id to the front of the stored recent-read list and refreshes the matching cookie
 * on both web views; MainPresenter.saveRecentDocId queues it. The list is stored twice: quoted in
 * the WEB_STORAGE_BRIDGE_PREFERENCES store and bare in SharedPreferenceCache. The cookie targets a
 * URL picked by the FindGreenSearchConfig switch.
 */
package com.baidu.student.main.home;

import android.text.TextUtils;

import com.baidu.student.WKApplication;
import com.baidu.wenku.h5module.find.FindGreenSearchConfig;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Cookie;

import service.web.system.AgentWebView;

public final class RecentDocSaveTask implements Runnable {

    private final String docId;

    public RecentDocSaveTask(String id) {
        this.docId = id;
    }

    @Override
    public void run() {
        String ids = MainPresenter.getRecommendIds();
        if (!TextUtils.isEmpty(ids)) {
            // Example: a stored "a,b,c" with docId "b" becomes "b,a,c". With 20 stored ids that do
            // not include docId, the last one is dropped before the insert, so 20 remain.
            // LinkedList.remove drops only the first match of docId.
            String[] idArray = ids.split(",");
            LinkedList<String> list = new LinkedList<String>(Arrays.asList(idArray));
            if (list.contains(docId)) {
                list.remove(docId);
            }
            if (list.size() >= 20) {
                list.remove(list.size() - 1);
            }
            list.add(0, docId);
            StringBuilder idBuilder = new StringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                idBuilder.append(list.get(i));
                if (i != size - 1) {
                    idBuilder.append(",");
                }
            }
            ids = idBuilder.toString();
        }
        // With nothing stored, the list becomes just docId.
        if (TextUtils.isEmpty(ids)) {
            ids = docId;
        }
        LogUtils2.d("保存一本书", ids);
        SPUtils.getInstance("WEB_STORAGE_BRIDGE_PREFERENCES").
            put("key_recommedn_ids",
                '\"' + ids + '\"');
        SharedPreferenceCache.getInstance(WKApplication.instance())
            .putString("key_recommedn_ids", ids);

        List<String> cookies = new ArrayList<>();
        // The cookie value is read back through getRecommendIds after the write above.
        String wkCookie =
            new Cookie.Builder().name("wk_na_recent_read_doc_id").value(MainPresenter.getRecommendIds())
                .domain("company.example").httpOnly().build().toString();
        cookies.add(wkCookie);
        String url;
        if (FindGreenSearchConfig.isOnlineSwitchOn()) {
            url = ApiUrls.Urls.homeRecommendUrl;
        } else {
            url = ApiUrls.Urls.findDocUrl;
        }
        WKHWebView.setCookie(WKApplication.instance(), null, url, cookies);
        AgentWebView.setCookie(WKApplication.instance(), url, cookies);
    }
}
