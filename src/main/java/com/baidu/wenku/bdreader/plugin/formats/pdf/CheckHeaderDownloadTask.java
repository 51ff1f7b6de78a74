/*
 * Runs a header-check download for a document. It fetches the request URL into a uniquely named
 * temporary file, reads the "name" and "size" response headers, and writes the title, size and
 * destination path derived from them into the stored DownloadRecord for this task's index.
 * runDownload turns each caught failure into downloadError and a -1 result. onPostExecute then
 * either reports that failure or renames the temporary file to targetFile and reports completion.
 * Progress, cancellation and the getters all read the same public fields that doDownload fills in.
 */
package com.baidu.wenku.bdreader.plugin.formats.pdf;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.wenku.base.net.download.DocContentReqAction;
import com.baidu.wenku.base.net.download.DownloadListener2;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.net.download.RequestActionBase;
import com.baidu.wenku.base.net.download.TransferDownloadReqAction;
import com.baidu.wenku.base.net.pcimport.DownloadTaskManager;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.exception.DownloadNotSupportException;
import com.baidu.wenku.uniformcomponent.exception.FileOperationException;
import com.baidu.wenku.uniformcomponent.exception.NoEnoughMemoryException;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;

/**
 * Implementation of <code>DownloadTask</code>
 */
public class CheckHeaderDownloadTask extends com.baidu.wenku.base.net.download.DownloadTask{

    // downloading file
    public File tempFile, targetFile;
    /**
     * Holds the exception caught by runDownload; onPostExecute and updateProgress hand it to
     * onDownloadFailed.
     */
    public Throwable downloadError = null;
    /**
     * Volatile so a write made on one thread is seen by readers on another; once true,
     * onPostExecute takes the failure branch.
     */
    public volatile boolean cancelled = false;
    /**
     * mTotalSize of -1 means no usable size; progressPercent is computed from currentProgress plus
     * baseOffset against it.
     */
    public long progressPercent, mTotalSize, currentProgress, baseOffset;
    public boolean resumable = false;
    public RequestActionBase requestAction;
    public DownloadListener2 listener;
    public boolean flag;
    public String requestUrl;
    public File mFile;
    public String descFilePath = "";

    /**
     * Construct a <code>DownloadTask</code> with a given
     * <code>RequestAction</code> and a <code>DownloadListener</code>.
     *
     * @param requestAction
     * @param listener
     * @param flag
     */
    public CheckHeaderDownloadTask(RequestActionBase requestAction, DownloadListener2 listener,
                        boolean flag) {
        super(requestAction, listener, null);
        this.requestAction = requestAction;
        this.listener = listener;
        this.flag = flag;
        // The URL is built once here and reused by doDownload.
        requestUrl = requestAction.buildRequestUrl();
        LogUtils2.d("CheckHeaderTask", "requesturl:" + requestUrl);

    }

    /**
     * run the download action in background
     */
    @Override
    public Long runDownload(Void... arg0) {
        try {
            long result = doDownload();
            return result;
        } catch (NetworkErrorException e) {
            downloadError = e;
        } catch (IOException e) {
            LogUtils2.d("CheckHeaderTask", "IOException:" + e.getMessage());
            // The IOException detail is only logged; the listener gets a localized generic
            // download-failed message instead.
            downloadError = new IOException(ServiceLocator.getInstance()
                    .getAppService().getAppContext()
                    .getString(R.string.download_failed));
        } catch (FileOperationException e) {
            downloadError = e;
        } catch (NoEnoughMemoryException e) {
            downloadError = e;
        } catch (DownloadNotSupportException e) {
            downloadError = e;
        } catch (JSONException e) {
            downloadError = e;
        } catch (NumberFormatException e) {
            downloadError = e;
        }

        // Every caught failure ends here, including a NumberFormatException from parsing the size
        // header; -1 is the result onPostExecute treats as failure.
        return -1L;
    }

    /**
     * update download progress ui
     */
    @Override
    public void updateProgress(Integer... values) {
        // With no known size a percentage cannot be computed, so the update is reported as a
        // failure instead.
        if (mTotalSize == -1) {
            if (listener != null) {
                listener.onDownloadFailed(this, downloadError);
            }
            return;
        }
        int progress = values[0];
        currentProgress = progress;
        // Example: baseOffset 0, progress 250 and mTotalSize 1000 give 250 * 100 / 1000 = 25
        // percent.
        progressPercent = (currentProgress + baseOffset) * 100 / mTotalSize;

        if (listener != null) {
            listener.onDownloading(this);
        }
    }

    @Override
    public void onPostExecute(Long result) {
        if (result == -1 || cancelled || null != downloadError) {
            if (null != downloadError) {
                LogUtils2.d("CheckHeaderTask", "Download failed." + downloadError.getMessage());
            }

            // A -1 result without an error, such as missing headers or no stored record, ends
            // silently with no listener call.
            if (listener != null && downloadError != null) {
                listener.onDownloadFailed(this, downloadError);
            }
        } else {
            // Moves the downloaded temporary file onto the path chosen from the name header.
            tempFile.renameTo(targetFile);

            if (listener != null) {
                listener.onDownloadCompleted(this);
            }
        }

    }

    /**
     * cancel download action
     */
    @Override
    public void onCancelled() {
        cancelled = true;

        if (listener != null) {
            listener.onDownloadCancelled(this);
        }

        // Cancels the HTTP work tagged with this task, the same tag passed to downloadFileTagged.
        HttpRequestManager.getInstance().cancel(this);
    }

    private long doDownload() throws NetworkErrorException, IOException,
            FileOperationException, NoEnoughMemoryException,
            DownloadNotSupportException, JSONException {

        //判断网络状况
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance()
                .getAppService().getAppContext())) {
            throw new NetworkErrorException(ServiceLocator.getInstance()
                    .getAppService().getAppContext()
                    .getString(R.string.network_not_available));
        }

        // One-element arrays let the anonymous callback hand header values back to this method,
        // since captured locals must be effectively final.
        final String[] name = new String[1];
        final String[] size = new String[1];

        // The fixed name goes through buildUniqueFilePath, and only its folder and file name are
        // passed to the download call.
        String tempPath = StorageUtils.buildUniqueFilePath("tempFile.file");
        tempFile = new File(tempPath);
        String folderPath = FilePathUtils.getFolderPath(tempPath);
        LogUtils2.d("CheckHeaderTask", "download:folderPath:" + folderPath);
        //第一次拿头信息，将文件存入本地
        HttpRequestManager.getInstance().downloadFileTagged(this, requestUrl,
                folderPath, tempFile.getName(), new BaseStringCallback() {
            @Override
            public void onResponseReceived(Response response) {
                super.onResponseReceived(response);
                //拿到头文件的信息后，取出所需要的name、size放到本地
                name[0] = response.header("name");
                size[0] = response.header("size");
            }

            @Override
            public void onSuccess(String filePath) {
                LogUtils2.d("CheckHeaderTask", "onSuccess:filePath:" + filePath);
            }
        });
        //要判断name和size是否为空
        if (TextUtils.isEmpty(name[0]) || TextUtils.isEmpty(size[0])) {
            return -1;
        }
        // getName drops any directory part of the server-supplied name, so "docs/a.pdf" becomes
        // "a.pdf". The checks below reject "." and "..", so the name cannot denote a current or
        // parent directory.
        String fileName = new File(name[0]).getName();
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            return -1;
        }

        if (TextUtils.isEmpty(size[0])) {
            mTotalSize = -1;
        } else {
            // A non-numeric size makes parseInt throw, and runDownload records that as the error.
            mTotalSize = Integer.parseInt(size[0]);
        }

        // The index comes from the request action; if no record exists for it, the task fails with
        // -1.
        long index = getIndex();
        DownloadRecord task = DownloadTaskManager.getInstance().getTask(index);
        if (task == null) {
            return -1;
        }
        task.mTitle = FilePathUtils.getBaseName(fileName);
        // The size from the header is stored in pageCount, narrowed to int.
        task.pageCount = (int) mTotalSize;
        task.mDescFile = StorageUtils.buildUniqueFilePath(fileName);
        // Both listeners hear the file name and size before the action-type check, so they are
        // notified even when that check then returns -1.
        listener.onDownloadPrev(this, fileName, Integer.parseInt(size[0]));
        secondaryListener.onDownloadPrev(this, fileName, Integer.parseInt(size[0]));
        //只处理文档内容和转存类型的任务
        if (requestAction instanceof DocContentReqAction || requestAction instanceof TransferDownloadReqAction) {
            // Only for these two action types are targetFile and descFilePath set and the record
            // saved. Any other type returns -1, so onPostExecute never renames.
            mFile = new File(task.mDescFile);
            targetFile = mFile;
            descFilePath = task.mDescFile;
            //保存更新后的任务记录
            DownloadTaskManager.getInstance().saveTask(task);
        } else {
            return -1;
        }

        LogUtils2.d("CheckHeaderTask", "Download completed successfully");
        // Returns the header size; onPostExecute treats any value other than -1 as success.
        return mTotalSize;
    }

    @Override
    public long getProgress() {
        return progressPercent;
    }

    @Override
    public long getDownloadedTotal() {
        // Bytes counted so far: the current progress plus any earlier offset.
        return (currentProgress + baseOffset);
    }

    @Override
    public long getTotalSize() {
        return mTotalSize;
    }

    @Override
    public void setTotalSize(long size) {
        mTotalSize = size;
    }

    @Override
    public long getIndex() {
        // Both supported action types carry their own mIndex; any other action yields -1.
        long index = -1;
        if (requestAction instanceof DocContentReqAction) {
            index = ((DocContentReqAction) requestAction).mIndex;
        } else if (requestAction instanceof TransferDownloadReqAction) {
            index = ((TransferDownloadReqAction) requestAction).mIndex;
        }

        return index;
    }

    @Override
    public RequestActionBase getRequestAction() {
        return requestAction;
    }

    @Override
    public File getTempFile() {
        return tempFile;
    }

    @Override
    public boolean isCompleted() {
        return resumable;
    }

}
