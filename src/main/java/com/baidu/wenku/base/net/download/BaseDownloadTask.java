/*
 * Fetches a document's or an "lw" item's metadata over HTTP, keeps the parsed JSON, writes it to a
 * "doc.info" file and saves a download record. A task runs in one of two modes, chosen by its
 * constructor: doc mode uses a DocContentReqAction, and lw mode uses an LwContentReqAction and
 * sets isLwTask. Subclasses supply startDownload and onCancelled. loadDocInfo or loadLwInfo fill
 * docData and docInfo or lwInfo, which prepareDownload then needs, along with docId and
 * downloadModel set by the caller. Every request is tagged with the task object, so cancel2 can
 * stop them together and notify the listener.
 */
package com.baidu.wenku.base.net.download;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.model.DocInfoModel;
import com.baidu.wenku.base.model.LwInfoModel;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

public abstract class BaseDownloadTask {
    public DocContentReqAction docRequest;
    public LwContentReqAction lwRequest;
    public IDownloadTaskListener taskListener;
    public boolean isLwTask;
    public long mTotalSize;
    public long progress;
    public DocInfoModel docInfo;
    /**
     * Raw "data" object from the info response, shared by both modes; prepareDownload serialises
     * it to disk.
     */
    public JSONObject docData;
    public LwInfoModel lwInfo;
    public DownloadRecord downloadModel;
    public String docId;
    public int failCount;
    public HashSet<String> pendingFiles;
    public int retryCount;
    public boolean started;

    interface DocInfoListener{
        void onSuccess();
        void onError();
    }

    interface LwInfoListener{
        void onSuccess();
        void onError();
    }

    /**
     * Doc-mode constructor with preloaded data: when both docData and docInfo are non-null,
     * loadDocInfo reports success at once and sends no request.
     */
    public BaseDownloadTask(JSONObject docData, DocInfoModel docInfo, DocContentReqAction request, IDownloadTaskListener listener) {
        this.docInfo = null;
        this.docData = null;
        this.progress = 0L;
        this.started = false;
        this.retryCount = 0;
        this.failCount = 0;
        this.pendingFiles = new HashSet();
        this.lwInfo = null;
        this.isLwTask = false;
        this.docData = docData;
        this.docInfo = docInfo;
        this.docRequest = request;
        this.taskListener = listener;
    }

    public BaseDownloadTask(DocContentReqAction request, IDownloadTaskListener listener) {
        this.docInfo = null;
        this.docData = null;
        this.progress = 0L;
        this.started = false;
        this.retryCount = 0;
        this.failCount = 0;
        this.pendingFiles = new HashSet();
        this.lwInfo = null;
        this.isLwTask = false;
        this.docRequest = request;
        this.taskListener = listener;
    }

    public BaseDownloadTask(LwContentReqAction request, IDownloadTaskListener listener) {
        this.docInfo = null;
        this.docData = null;
        this.progress = 0L;
        this.started = false;
        this.retryCount = 0;
        this.failCount = 0;
        this.pendingFiles = new HashSet();
        this.lwInfo = null;
        this.isLwTask = false;
        this.lwRequest = request;
        this.taskListener = listener;
        // Set after the shared reset above, so getDownloadIndex and prepareDownload read lwRequest
        // and never the null docRequest.
        this.isLwTask = true;
    }

    public abstract void startDownload();
    public abstract void onCancelled();

    /**
     * A null listener makes this a no-op. With cached data the listener is called synchronously;
     * otherwise it is called later from the HTTP callback, with onError when there is no request
     * object.
     */
    public void loadDocInfo(final DocInfoListener listener) {
        if (listener == null) {
            return;
        }
        if (this.docInfo != null && this.docData != null) {
            listener.onSuccess();
        } else if (this.docRequest == null) {
            listener.onError();
        } else {
            String url = this.docRequest.getDocInfoUrl();
            // Tagging the request with this task lets cancel2 cancel it through
            // HttpRequestManager.cancel(this).
            HttpRequestManager.getInstance().getAsyncTagged(this, url, null, new CodedCallback() {
                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    listener.onError();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    if (TextUtils.isEmpty(content)) {
                        listener.onError();
                        return;
                    }
                    try {
                        JSONObject jsonObject = JSON.parseObject(content);
                        // Only the "data" sub-object is kept as docData, while the whole body is
                        // parsed again into the model.
                        docData = jsonObject.getJSONObject("data");
                        docInfo = (DocInfoModel) JSON.parseObject(content, DocInfoModel.class);
                        listener.onSuccess();
                    } catch (Exception e) {
                        listener.onError();
                    }

                }
            }, true);
        }
    }

    public void loadLwInfo(final LwInfoListener listener) {
        if (listener == null) {
            return;
        }
        // The cache test shares docData with doc mode, so both lwInfo and docData must be set to
        // skip the request.
        if (this.lwInfo != null && this.docData != null) {
            listener.onSuccess();
        } else if (this.lwRequest == null) {
            listener.onError();
        } else {
            String url = this.lwRequest.getDocInfoUrl();
            // Unlike the doc variant, this request sends the action's full parameter map instead
            // of null.
            Map params = lwRequest.buildFullParamsMap();

            HttpRequestManager.getInstance().getAsyncTagged(this, url, params, new CodedCallback() {
                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    listener.onError();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    if (TextUtils.isEmpty(content)) {
                        listener.onError();
                        return;
                    }
                    try {
                        JSONObject jsonObject = JSON.parseObject(content);
                        docData = jsonObject.getJSONObject("data");
                        lwInfo = (LwInfoModel) JSON.parseObject(content, LwInfoModel.class);
                        listener.onSuccess();
                    } catch (Exception e) {
                        listener.onError();
                    }

                }
            }, true);
        }
    }

    /**
     * Cancels tagged requests first, then lets the subclass clean up, then tells the listener,
     * which receives the task itself.
     */
    public void cancel2(){
        HttpRequestManager.getInstance().cancel(this);
        this.onCancelled();
        if(this.taskListener != null) {
            this.taskListener.onTaskCancel(this);
        }
    }

    public long getProgress(){
        return this.progress;
    }

    public long getDownloadedSize(){
        return this.progress * this.mTotalSize;
    }

    public long getDownloadIndex(){
        // The index comes from the active mode's request; for a doc request it stays -1 until
        // setDownloadIndex is called.
        return this.isLwTask ? this.lwRequest.mIndex : this.docRequest.mIndex;
    }


    public long getTotalSize(){
        return this.mTotalSize;
    }

    public void setTotalSize(long size){
        mTotalSize = size;
    }

    // Writes the doc info to disk, then saves the download record and reports completion
    public void prepareDownload(){
        // docId must already be set, because no code in this class assigns it. The "none"
        // extension matches getDocFile, so the info file lands inside the same reader directory
        // that is recorded below.
        File docInfoFile = getInfoFile(docId, "doc.info", "none");
        // Requires docData to be non-null, which holds after a successful load or when it was
        // passed to the constructor.
        boolean ret = writeStringToFile(this.docData.toString(), docInfoFile);
        // When the write fails, an IOException goes to the listener and no download record is
        // saved.
        if(!ret) {
            if(this.taskListener != null) {
                this.taskListener.onTaskError(this, new IOException());
            }

            return;
        }
        downloadModel.mDescFile = getDocFile(docId).getAbsolutePath();
        // The total size is stored as the page count; the cast to int truncates values beyond the
        // int range.
        downloadModel.pageCount = (int) mTotalSize;
        downloadModel.mExtName = isLwTask ? lwRequest.mDocExt : docRequest.mDocExt;
        // Saved only after the info file is written, so a stored record always has its doc.info
        // beside it.
        DownloadTaskManager.getInstance().save(downloadModel);

        if(this.taskListener != null) {
            this.taskListener.onTaskComplete(this);
        }
    }

    public File getInfoFile(String docId, String fileName, String docExt) {
        return FileUtils2.createFile(ReaderSettings.getReaderPath(docId, docExt), fileName);
    }

    private File getDocFile(String docId) {
        return new File(ReaderSettings.getReaderPath(docId, "none"));
    }

    /**
     * Returns false for a null file or an IOException, and true only after the bytes are written
     * and both streams are closed.
     */
    private Boolean writeStringToFile(String source, File descFile) {
        Boolean isSuccess = false;
        if(descFile == null) {
            return isSuccess;
        } else {
            FileOutputStream outStream = null;
            BufferedOutputStream writeStream = null;

            try {
                outStream = new FileOutputStream(descFile);
                writeStream = new BufferedOutputStream(outStream);
                // getBytes uses the platform default charset.
                writeStream.write(source.getBytes());
                writeStream.close();
                outStream.close();
                isSuccess = true;
            } catch (IOException e) {
                // The finally block below still runs after this return and closes any stream that
                // was opened.
                return isSuccess;
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }

                    if (writeStream != null) {
                        writeStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return isSuccess;
        }
    }
}
