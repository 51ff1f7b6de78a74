/*
 * Connects an ImageListView to the shared UploadTaskManager instance. The constructor registers a
 * listener on the manager, so manager events about added or removed items are passed on to the
 * view. initData gives the view the current items, requests upload settings to cache for the
 * confirm dialog, and asks the manager to fetch an upload id. submitUpload sends two values with
 * the manager's current upload id and shows the confirm dialog on success. release passes cleanup
 * to the manager.
 */
package com.baidu.wenku.findanswer.upload.view.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.upload.task.UploadIdFetcher;
import com.baidu.wenku.findanswer.upload.task.UploadTaskManager;
import com.baidu.wenku.findanswer.upload.data.model.UploadState;
import com.baidu.wenku.findanswer.upload.task.request.AnswerUploadConfig;
import com.baidu.wenku.findanswer.upload.listener.UploadListener;
import com.baidu.wenku.findanswer.upload.view.ImageListView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class UploadPresenter {
    public ImageListView view;
    public UploadListener listener;

    public UploadPresenter(ImageListView imageListView) {
        this.view = imageListView;
        // A single added item and a removed item both go to notifySingleData with the changed
        // item, while a batch goes to notifyImageList.
        this.listener = new UploadListener() {
            @Override // com.baidu.wenku.findanswer.upload.listener.UploadListener
            public void onItemAdded(UploadState uploadState) {
                UploadPresenter.this.view.notifySingleData(uploadState);
            }

            @Override // com.baidu.wenku.findanswer.upload.listener.UploadListener
            public void onItemsAdded(List<UploadState> list) {
                UploadPresenter.this.view.notifyImageList(list);
            }

            @Override // com.baidu.wenku.findanswer.upload.listener.UploadListener
            public void onItemRemoved(final UploadState uploadState) {
                // Only removals are posted to the UI thread; the two add callbacks call the view
                // directly on the caller's thread.
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    final UploadState item;

                    {
                        this.item = uploadState;
                    }

                    @Override // java.lang.Runnable
                    public void run() {
                        UploadPresenter.this.view.notifySingleData(this.item);
                    }
                });
            }
        };
        // Registration happens at construction, so manager events reach this view from the start.
        UploadTaskManager.getInstance().setCallback(this.listener);
    }

    /**
     * The view receives the current items before the config request is sent and the upload id
     * fetch starts.
     */
    public void initData() {
        List<UploadState> items = UploadTaskManager.getInstance().getItems();
        ImageListView imageListView = this.view;
        if (imageListView != null) {
            imageListView.initDataReady(items);
        }
        requestConfirmDialog();
        UploadTaskManager.getInstance().fetchUploadId();
    }

    public void submitUpload(String str, String str2) {
        // The upload id is read from the manager when this call is made. On failure nothing
        // happens: no dialog appears and the error is not reported.
        new UploadIdFetcher().requestUpidWithParams(str, str2, UploadTaskManager.getInstance().getUploadId(), new IBasicDataLoadListener<String, String>() {
            @Override // com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener
            public void onFailed(int i, String str3) {
            }

            @Override // com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener
            public void onSuccess(String str3) {
                UploadPresenter.this.view.showConfirmDialog();
            }
        });
    }

    /**
     * Sends the request asynchronously, and its result goes only to shared preferences, never to
     * the view.
     */
    public void requestConfirmDialog() {
        final AnswerUploadConfig answerUploadConfig = new AnswerUploadConfig();
        HttpRequestManager.getInstance().postJsonAsync(answerUploadConfig.buildRequestUrl(), answerUploadConfig.buildJsonParams(), new CodedCallback() {
            @Override
            public void onSuccess(int i, String str) {
                // The part of the response for this config's scene id is extracted, and an empty
                // result leaves the cache untouched.
                String parseSearchItemData = SearchResultParser.parseSearchItemData(str, answerUploadConfig.getSceneId());
                if (!TextUtils.isEmpty(parseSearchItemData)) {
                    try {
                        JSONObject parseObject = JSON.parseObject(parseSearchItemData);
                        if (parseObject != null) {
                            // fastjson's getInteger returns null when "qq" is absent, and unboxing
                            // it into an int throws, which the catch below absorbs, so nothing is
                            // stored.
                            int integer = parseObject.getInteger("qq");
                            // A missing "tips" is joined as the text null, e.g. qq 3 with no tips
                            // gives "3~null".
                            String string = parseObject.getString("tips");
                            // Cached as "qq~tips" for the upload confirm dialog
                            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("upload_confirm_dialog_data", String.valueOf(integer) + "~" + string);
                        }
                    } catch (Exception e) {
                        // Any parse error is swallowed, so the previously cached dialog data
                        // remains.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void release() {
        // Cleanup is left entirely to the shared manager.
        UploadTaskManager.getInstance().release();
    }
}
