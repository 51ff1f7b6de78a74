/*
 * Loads pages of FocusMediumItemEntity records and posts a focus action for one entity's author,
 * reporting each outcome to the view callback given to the constructor. Each method builds a
 * request object, posts its URL and form map asynchronously through HttpRequestManager, and parses
 * the JSON reply with fastjson inside the callback. A null body, a parse error and a transport
 * failure are each turned into an error callback or a false status. No state is shared between
 * calls except the view reference.
 */
package com.baidu.wenku.usercenter.focus.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.usercenter.focus.callback.FocusMediumCallbacks;
import com.baidu.wenku.usercenter.focus.model.FocusMediumItemEntity;
import com.baidu.wenku.usercenter.focus.presenter.request.FocusActionRequest;
import com.baidu.wenku.usercenter.focus.presenter.request.FocusListRequest;

import java.util.List;

public class FocusMediumPresenter {
    /**
     * Receives every result; most paths check it for null before use.
     */
    private FocusMediumCallbacks.FocusMediumCallback view;

    public FocusMediumPresenter(FocusMediumCallbacks.FocusMediumCallback view) {
        this.view = view;
    }

    public void loadFocusMediumList(String lastId) {
        FocusListRequest request;
        // A null or empty lastId builds the first-page request; any other value is passed on as
        // last_id.
        if (lastId == null || lastId.contentEquals("")) {
            request = new FocusListRequest();
        } else {
            request = new FocusListRequest(lastId);
        }
        HttpRequestManager.getInstance().postFormAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    LogUtils2.e(responseString);
                    if (responseString != null) {
                        LogUtils2.e(responseString);
                        // Expects a body shaped like {"data":{"list":[...]}}. A missing key makes
                        // fastjson return null, so the chained call throws and the catch reports a
                        // list error.
                        JSONArray array = JSON.parseObject(responseString).getJSONObject("data").getJSONArray("list");
                        // Re-serialises the array and maps each element onto
                        // FocusMediumItemEntity.
                        List<FocusMediumItemEntity> list = JSON.parseArray(array.toString(), FocusMediumItemEntity.class);
                        FocusMediumPresenter.this.view.onFocusMediumList(list);
                    } else if (FocusMediumPresenter.this.view != null) {
                        FocusMediumPresenter.this.view.onFocusMediumListError();
                    }
                } catch (Exception e) {
                    if (FocusMediumPresenter.this.view != null) {
                        FocusMediumPresenter.this.view.onFocusMediumListError();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                // Runs the base CodedCallback failure handling before notifying the view.
                super.onFailure(statusCode, responseString);
                if (FocusMediumPresenter.this.view != null) {
                    FocusMediumPresenter.this.view.onFocusMediumListError();
                }
            }
        });
    }

    /**
     * Sends the given action string for the entity's author id and hands the same entity back with
     * the result, so the view can update that item.
     */
    public void cancelFocus(final FocusMediumItemEntity mediumItemEntity, String action) {
        FocusActionRequest request = new FocusActionRequest(action, mediumItemEntity.getAuthorId());
        HttpRequestManager.getInstance().postFormAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    if (content != null) {
                        // Reads data.status as a Boolean, which is null when the key is absent and
                        // is passed on unchanged.
                        Boolean status = JSONObject.parseObject(content).getJSONObject("data").getBoolean("status");
                        if (FocusMediumPresenter.this.view != null) {
                            FocusMediumPresenter.this.view.onCancelFocus(status, mediumItemEntity);
                        }
                    } else if (FocusMediumPresenter.this.view != null) {
                        // A null body is reported as a failed action, the same as an exception or
                        // a transport failure.
                        FocusMediumPresenter.this.view.onCancelFocus(false, mediumItemEntity);
                    }
                } catch (Exception e) {
                    if (FocusMediumPresenter.this.view != null) {
                        FocusMediumPresenter.this.view.onCancelFocus(false, mediumItemEntity);
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                super.onFailure(code, errorMessage);
                if (FocusMediumPresenter.this.view != null) {
                    FocusMediumPresenter.this.view.onCancelFocus(false, mediumItemEntity);
                }
            }
        });
    }
}
