/*
 * Runs one transfer download and reports its outcome to two listeners. doInBackground wraps
 * downloadToFile, storing any expected exception in error and turning it into -1. downloadToFile
 * saves the response to a unique temp file, reads the name and size headers, and fills the
 * matching DownloadRecord with title, size and destination path. onPostExecute renames the temp
 * file to that destination and then notifies the primary listener and then the secondary one of
 * completion or failure. onProgressUpdate turns byte counts into a percentage for both listeners,
 * and onCancelled notifies both and cancels the HTTP request.
 */
package com.baidu.wenku.base.net.pcimport;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.net.download.DocContentReqAction;
import com.baidu.wenku.base.net.download.DownloadListener2;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.net.download.DownloadTask;
import com.baidu.wenku.base.net.download.RequestActionBase;
import com.baidu.wenku.base.net.download.TransferDownloadReqAction;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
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

public class TransferDownloadTask extends DownloadTask {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public TransferDownloadTask(RequestActionBase requestActionBase, DownloadListener2 downloadListener2, DownloadListener2 downloadListener22) {
        super(requestActionBase, downloadListener2, downloadListener22);
        this.requestAction = requestActionBase;
        this.primaryListener = downloadListener2;
        // The URL is built once at construction from the request action, so requestAction must be
        // non-null here and later changes to the action do not alter the URL.
        this.requestUrl = this.requestAction.buildRequestUrl();
    }

    @Override
    public void onCancelled() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            this.cancelled = true;
            if (this.primaryListener != null) {
                this.primaryListener.onDownloadCancelled(this);
            }
            if (this.secondaryListener != null) {
                this.secondaryListener.onDownloadCancelled(this);
            }
            HttpRequestManager.getInstance().cancel(this);
        }
    }

    @Override
    public Long doInBackground(Void... voidArr) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048577, this, voidArr)) != null) {
            return (Long) invokeL.objValue;
        }
        try {
            return Long.valueOf(downloadToFile());
        } catch (NetworkErrorException e) {
            this.error = e;
            return -1L;
        } catch (FileOperationException e2) {
            this.error = e2;
            return -1L;
        } catch (NoEnoughMemoryException e3) {
            this.error = e3;
            return -1L;
        } catch (DownloadNotSupportException e4) {
            this.error = e4;
            return -1L;
        } catch (JSONException e5) {
            this.error = e5;
            return -1L;
        } catch (NumberFormatException e7) {
            this.error = e7;
            return -1L;
        } catch (IOException e6) {
            this.error = new IOException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.download_failed));
            return -1L;
        }
    }

    /**
     * Returns -1 without setting error when there is no temp path, the name is unusable or the
     * request type is unsupported. onPostExecute then reports neither success nor failure. A
     * missing header or a removed record is reported as an IOException.
     */
    private long downloadToFile() throws NetworkErrorException, IOException, FileOperationException, NoEnoughMemoryException, DownloadNotSupportException, JSONException {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, this)) != null) {
            return invokeV.longValue;
        }
        // Connectivity is checked before any temp file path is made, so no file is created when
        // the network is down.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            throw new NetworkErrorException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.network_not_available));
        }
        // One-element arrays let the response callback write header values that this method reads
        // after downloadFileCore returns; if they are still empty then, the check below throws.
        final String[] nameHeader = new String[1];
        final String[] sizeHeader = new String[1];
        // The temp path comes from the fixed name "tempFile.file", and its folder and file name
        // are passed to downloadFileCore separately.
        String tempPath = StorageUtils.buildUniqueFilePath("tempFile.file");
        if (TextUtils.isEmpty(tempPath)) {
            return -1L;
        }
        this.tempFile = new File(tempPath);
        String folderPath = FilePathUtils.getFolderPath(tempPath);
        LogUtils2.d("TransferDownloadTask", "download:folderPath:" + folderPath);
        HttpRequestManager.getInstance().downloadFileCore(this, this.requestUrl, folderPath, this.tempFile.getName(), new BaseStringCallback() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            // Captures the file name and size sent in the response headers.
            @Override
            public void onResponseReceived(Response response) {
                Interceptable interceptable2 = $ic;
                if (interceptable2 == null || interceptable2.invokeL(1048576, this, response) == null) {
                    super.onResponseReceived(response);
                    nameHeader[0] = response.header("name");
                    sizeHeader[0] = response.header("size");
                }
            }

            @Override
            public void onSuccess(String filePath) {
                Interceptable interceptable2 = $ic;
                if (interceptable2 == null || interceptable2.invokeL(1048577, this, filePath) == null) {
                    LogUtils2.d("TransferDownloadTask", "onSuccess:filePath:" + filePath);
                }
            }
        }, true);
        if (TextUtils.isEmpty(nameHeader[0]) || TextUtils.isEmpty(sizeHeader[0])) {
            throw new IOException("Missing response header");
        }
        // getName keeps only the last path segment of the header, so "a/b/report.pdf" becomes
        // "report.pdf"; an empty result or "." or ".." ends the download with -1.
        String fileName = new File(nameHeader[0]).getName();
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            return -1L;
        }
        // parseInt throws NumberFormatException for non-numeric text or a size above
        // Integer.MAX_VALUE, which doInBackground stores as the error.
        this.mTotalSize = TextUtils.isEmpty(sizeHeader[0]) ? -1L : Integer.parseInt(sizeHeader[0]);
        // The record index is read from the request action, so requestAction must be a
        // TransferDownloadReqAction here or the cast throws.
        long index = ((TransferDownloadReqAction) this.requestAction).mIndex;
        DownloadRecord task = DownloadTaskManager.getInstance().getTask(index);
        if (task == null) {
            throw new IOException("Download record not found");
        }
        // The title comes from the full header value, while the destination path is a unique path
        // built from the stripped name.
        task.mTitle = FilePathUtils.getTitleFromFileName(nameHeader[0]);
        task.pageCount = (int) this.mTotalSize;
        task.mDescFile = StorageUtils.buildUniqueFilePath(fileName);
        // With the manager's listener as primary, this resets the record to status 0 and saves it
        // before the fields set above are saved below.
        this.primaryListener.onDownloadPrev(this, nameHeader[0], Integer.parseInt(sizeHeader[0]));
        this.secondaryListener.onDownloadPrev(this, nameHeader[0], Integer.parseInt(sizeHeader[0]));
        if (!(this.requestAction instanceof DocContentReqAction) && !(this.requestAction instanceof TransferDownloadReqAction)) {
            return -1L;
        }
        // mFile and tag point at the destination that onPostExecute renames the temp file to. The
        // return value is the header size, so a size of 0 still counts as success.
        this.mFile = new File(task.mDescFile);
        this.tag = task.mDescFile;
        DownloadTaskManager.getInstance().saveTask(task);
        LogUtils2.d("TransferDownloadTask", "Download completed successfully");
        return this.mTotalSize;
    }

    @Override
    public void onPostExecute(Long l) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, l) == null) {
            // The rename is tried only when the download otherwise succeeded. A failed rename
            // becomes an IOException, so the task is reported as failed, not completed.
            if (l.longValue() != -1 && !this.cancelled && this.error == null
                    && this.tempFile != null && this.mFile != null && !this.tempFile.renameTo(this.mFile)) {
                this.error = new IOException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.download_failed));
            }
            // There are three outcomes: completion when the result is not -1, not cancelled and
            // error-free; failure whenever error is set; and silence for a -1 result without error
            // or an error-free cancel.
            if (l.longValue() != -1 && !this.cancelled && this.error == null) {
                if (this.primaryListener != null) {
                    this.primaryListener.onDownloadCompleted(this);
                }
                if (this.secondaryListener != null) {
                    this.secondaryListener.onDownloadCompleted(this);
                }
            } else if (this.error != null) {
                if (this.primaryListener != null) {
                    this.primaryListener.onDownloadFailed(this, this.error);
                }
                if (this.secondaryListener != null) {
                    this.secondaryListener.onDownloadFailed(this, this.error);
                }
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... numArr) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, numArr) == null) {
            // When mTotalSize is -1, both listeners receive a failure carrying whatever error
            // holds at that moment instead of a progress update.
            if (this.mTotalSize == -1) {
                if (this.primaryListener != null) {
                    this.primaryListener.onDownloadFailed(this, this.error);
                }
                if (this.secondaryListener != null) {
                    this.secondaryListener.onDownloadFailed(this, this.error);
                }
            } else {
                this.downloadedBytes = numArr[0].intValue();
                // The 100L factor makes the arithmetic long, so large byte counts do not overflow
                // int. For example, 512 downloaded plus 0 offset of 2048 gives 51200 / 2048 = 25.
                this.downloadProgress = ((this.downloadedBytes + this.offsetBytes) * 100L) / this.mTotalSize;
                if (this.primaryListener != null) {
                    this.primaryListener.onDownloading(this);
                }
                if (this.secondaryListener != null) {
                    this.secondaryListener.onDownloading(this);
                }
            }
        }
    }
}
