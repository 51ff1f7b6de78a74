/*
 * Uploads one answer image and reports its outcome through a listener. run() first makes sure the
 * UploadState has a local file, compressing the image into the cache when remotePath is empty. It
 * then builds an AnswerUploadRequest and posts it synchronously. It finishes by setting mStatus on
 * the shared state and handing that state to ItemListener.onItemChanged.
 */
package com.baidu.wenku.findanswer.upload.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.findanswer.upload.listener.ItemListener;
import com.baidu.wenku.findanswer.upload.data.model.UploadState;
import com.baidu.wenku.findanswer.upload.task.request.AnswerUploadRequest;
import com.baidu.wenku.findanswer.upload.util.ImageUtils;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

/**
 * Each instance drives one UploadState; the task mutates that state object in place, so any holder
 * of the same reference sees the new path and status.
 */
public class UploadTask implements Runnable {
    private UploadState state;

    /**
     * Sent as the "upid" form field; it stays null unless setUpId is called before run.
     */
    private String upId;
    private ItemListener listener;

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public UploadTask(UploadState state, ItemListener listener) {
        this.state = state;
        this.listener = listener;
    }

    /**
     * Does nothing when state is null; otherwise every path ends in exactly one status callback,
     * unless notifyFailed finds no listener.
     */
    @Override
    public void run() {
        if (this.state != null) {
            // Compression runs only when no file path is recorded yet, and the result is saved
            // into remotePath, so running the same state again skips straight to the upload.
            if (TextUtils.isEmpty(this.state.remotePath)) {
                // Requires 10485760 bytes (10 MB) of free space before compressing; otherwise a
                // toast is shown and the item is marked failed.
                if (FileUtils2.hasEnoughSpace(10485760L)) {
                    String path = ImageUtils.compressToCache(this.state.remoteId);
                    if (TextUtils.isEmpty(path)) {
                        notifyFailed();
                        return;
                    } else {
                        this.state.remotePath = path;
                    }
                } else {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "空间不足");
                    notifyFailed();
                    return;
                }
            }
            // The type field is inverted: an mType of 0 is sent as 1, and any other value, such as
            // 2, is sent as 0.
            AnswerUploadRequest answerUploadRequest = new AnswerUploadRequest(new File(this.state.remotePath), this.upId, this.state.index, this.state.mType == 0 ? 1 : 0);
            // The multipart call is synchronous, so one of the callbacks below runs before run()
            // returns.
            HttpRequestManager.getInstance().uploadMultipartSync(answerUploadRequest.getUploadUrl(), answerUploadRequest.buildUploadParams(), new CodedCallback() {
                @Override
                public void onSuccess(int i, String str) {
                    try {
                        // Success needs a non-empty data.indexid in the response JSON; a missing
                        // data object or unparseable body throws, and the catch turns that into a
                        // failure.
                        if (!TextUtils.isEmpty(JSON.parseObject(str).getJSONObject("data").getString("indexid"))) {
                            // status 5 marks a finished upload
                            UploadTask.this.state.mStatus = 5;
                            UploadTask.this.listener.onItemChanged(UploadTask.this.state);
                            return;
                        }
                        UploadTask.this.notifyFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                        UploadTask.this.notifyFailed();
                    }
                }

                @Override
                public void onFailure(int i, String str) {
                    super.onFailure(i, str);
                    UploadTask.this.notifyFailed();
                }
            });
        }
    }

    public UploadState getState() {
        return this.state;
    }

    /**
     * When listener is null the status is left unchanged, not just unreported.
     */
    private void notifyFailed() {
        if (this.listener != null) {
            // status 6 marks a failed upload
            this.state.mStatus = 6;
            this.listener.onItemChanged(this.state);
        }
    }
}
