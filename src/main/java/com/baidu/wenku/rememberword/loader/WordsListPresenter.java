/*
 * Fetches a plan's word tabs over HTTP and hands them to a view. A request built from the plan id
 * goes out asynchronously, and its callback parses data.list into tab entities. It then reports
 * either the list or a failure. Calling release drops the view, so later callbacks reach nothing.
 */
package com.baidu.wenku.rememberword.loader;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.entity.WordsListTabEntity;
import com.baidu.wenku.rememberword.listener.WordsListView;
import com.baidu.wenku.rememberword.request.PlanListRequest;

import java.util.List;

public class WordsListPresenter {
    /**
     * Cleared by release; every callback checks it for null before use.
     */
    public WordsListView view;

    public WordsListPresenter(WordsListView view) {
        this.view = view;
    }

    public void requestWordsList(int planId) {
        PlanListRequest request = new PlanListRequest(planId);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getParams(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // An empty body reports neither data nor failure, so the view gets no callback
                    // at all.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = JSON.parseObject(response);
                        // A missing data object makes getString throw NullPointerException here,
                        // which the catch below turns into onLoadFail.
                        String listJson = object.getJSONObject("data").getString("list");
                        List<WordsListTabEntity> lists = JSON.parseArray(listJson, WordsListTabEntity.class);
                        if (view != null) {
                            view.fetchedData(lists);
                        }
                    }
                } catch (Exception e) {
                    if (view != null) {
                        view.onLoadFail();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                if (view != null) {
                    view.onLoadFail();
                }
            }
        });
    }

    public void release() {
        view = null;
    }
}
