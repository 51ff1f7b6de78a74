/*
 * Loads pages of pass notes for one list fragment and keeps the page cursor between calls. Each
 * loadPassNotes call requests page mPn with a page size of 10 through an async GET. It parses the
 * "data" object into entities and an optional red point and hands them to the callback. Only after
 * that does it advance the cursor, and only when the page was not empty.
 */
package com.baidu.student.passnote.main.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.passnote.main.callback.PassNoteListCallback;
import com.baidu.student.passnote.main.entity.PassNoteEntity;
import com.baidu.student.passnote.main.entity.PassNoteListEntity;
import com.baidu.student.passnote.main.fragment.PassNoteListFragment;
import com.baidu.student.passnote.main.list.PassNoteListRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 过路笔记列表item数据层
 *
 * @ClassName: PassNoteListPresenter
 */
public class PassNoteListPresenter {
    public PassNoteListFragment fragment;
    public int position;
    /**
     * Index of the next page to request. It starts at 0 and a refreshing load resets it to 0.
     */
    public int mPn;

    public PassNoteListPresenter(PassNoteListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * 加载过路笔记列表
     */
    public void loadPassNotes(boolean refresh, String keyword, PassNoteListCallback callback) {
        if (refresh) {
            mPn = 0;
        }

        PassNoteListRequest request = new PassNoteListRequest(
                String.valueOf(mPn),
                String.valueOf(10),
                keyword
        );

        // Calls that overlap before a response arrives all use the same mPn, because mPn changes
        // only in the success handler.
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(), new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        try {
                            JSONObject data = JSON.parseObject(response).getJSONObject("data");
                            List<PassNoteEntity> entity = new ArrayList<>();
                            PassNoteListEntity.RedPoint redPoint = null;
                            // A response without "data" still reaches onLoaded, with an empty list
                            // and a null red point.
                            if (null != data) {
                                // If "data" has no "list" array, calling toString on null throws,
                                // and the catch below turns that into onFailed with a null
                                // message.
                                entity = JSON.parseArray(
                                        data.getJSONArray("list").toString(), PassNoteEntity.class
                                );

                                JSONObject redPointJson = data.getJSONObject("redPoint");
                                if (null != redPointJson) {
                                    redPoint = JSON.parseObject(
                                            redPointJson.toString(),
                                            PassNoteListEntity.RedPoint.class
                                    );
                                }
                            }

                            if (null != callback) {
                                callback.onLoaded(entity, redPoint);
                            }
                            // Advances only after a non-empty page. For example, if page 0 returns
                            // 10 items, the next load without refresh asks for page 1. An empty
                            // page leaves the index unchanged, so the next load requests the same
                            // page again.
                            if (entity.size() != 0) {
                                mPn++;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Any throwable, including one raised inside the callback's onLoaded,
                            // goes to onFailed with the HTTP status code, and mPn is then left
                            // unchanged.
                            onFailure(statusCode, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        if (null != callback) {
                            callback.onFailed(statusCode, msg);
                        }
                    }
                });
    }
}
