/*
 * Downloads a document's page images to local storage for offline reading and reports progress as
 * pages arrive. download checks the network, the book's mPriStatus and the data-size limit, then
 * startDownload records the book in the local library. startDownloadTask, on a background task,
 * clears old files, fetches the document info and page list synchronously, registers a
 * DownloadTaskManager record and a DownloadTask keyed by document id, and queues one async
 * download per page. Each finished page runs updateProgress under a lock, which saves status and
 * percent, writes doc.info once the page count is reached, and broadcasts progress. readBookInfo,
 * isDownloadComplete and isPreviewReady read the saved files back.
 */
package com.baidu.wenku.pptdownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.helper.ResponseUtils;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.pptdownload.model.PPTInfoModel;
import com.baidu.wenku.pptdownload.model.PPTPageRequest;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PptDownloadManager {
    /**
     * In-flight downloads keyed by mWkId, so page callbacks can find their task; starting the same
     * id again replaces the earlier entry.
     */
    private ConcurrentHashMap<String, DownloadTask> downloadTasks;

    public PptDownloadManager(){
        downloadTasks = new ConcurrentHashMap<>();
        docInfo = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final PptDownloadManager INSTANCE = new PptDownloadManager();
        static PptDownloadManager get(){
            return INSTANCE;
        }
    }

    public static PptDownloadManager getInstance() {
        return PptDownloadManager.SingletonHolder.get();
    }

    /**
     * 下载文档
     */
    public void download(final Activity activity, final WenkuBook book, boolean isOffline, boolean showOfflineHint) {
        // Each early return shows a toast and starts nothing, so no library entry or download
        // record is created.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            return;
        }
        if (book.mPriStatus == 1) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.submitting_book_cannot_download);
            return;
        }
        // Only the fields needed for the library entry and the download are copied. mFolderId is
        // "0" and the add time is the current time in seconds, so the caller's book is never
        // changed.
        final WenkuBook book2 = new WenkuBook();
        book2.mWkId = book.mWkId;
        book2.mCopyDocId = book.mCopyDocId;
        book2.mCacheSource = book.mCacheSource;
        book2.mImportType = book.mImportType;
        book2.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
        book2.mFolderId = "0";
        book2.mSize = book.mSize;
        book2.mTitle = book.mTitle;
        book2.mExtName = book.mExtName;

        // Order of cases: offline requests and Wi-Fi or within-limit sizes start at once;
        // otherwise the user confirms through the offline dialog. With no activity to host the
        // dialog, the download starts without asking.
        if (isOffline) {
            startDownload(book2, showOfflineHint);
        } else if (NetworkUtils2.isWifiConnected(ServiceLocator.getInstance().getAppService().getAppContext())
                || ServiceLocator.getInstance().getAppService().isWithinSizeLimit(book2.mSize)) {
            startDownload(book2, showOfflineHint);
        } else {
            StringBuffer message = new StringBuffer();
            // The message is the title, then the formatted size, then the fixed prompt; appending
            // "" adds nothing between them.
            message.append(book2.mTitle).append("");
            message.append(ApkFileUtils.formatFileSize(book2.mSize)).append("流量，是否要离线?");
            if (activity == null) {
                startDownload(book2, showOfflineHint);
            } else {
                ServiceLocator.getInstance().getAppService()
                        .showOfflineDialog(activity, message.toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startDownload(book2, showOfflineHint);
                            }
                        });
            }
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(final WenkuBook book, boolean showOfflineHint) {
        // Guards the public entry through download, which always passes a fresh book, and any
        // future callers.
        if (book == null) {
            LogUtils2.d("PPTDownloadManager", "book is null");
            return;
        }
        if (showOfflineHint) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.check_with_offline_doc);
        }
        // A count of zero or less means the book isn't in the library yet and is inserted;
        // otherwise its type is updated. The flag passed is true only when no hint is shown and
        // mCacheSource is 0.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                int state = ServiceLocator.getInstance().getAppService().countBooks(book.mWkId, "", "");
                if (state <= 0) {
                    ServiceLocator.getInstance().getAppService().insertBook(book);
                } else {
                    ServiceLocator.getInstance().getAppService().updateBookType(book.mWkId,
                            book.mCopyDocId, !showOfflineHint && book.mCacheSource == 0, book.mCacheSource);
                }
            }
        });

        // The library write above is submitted as its own task; nothing here waits for it before
        // the download starts.
        startDownloadTask(book);
    }


    /**
     * Runs the whole setup on a background task. The one-element arrays let the anonymous
     * callbacks hand results back, since captured locals must be effectively final.
     */
    public void startDownloadTask(final WenkuBook book){
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                PPTInfoModel model[] = new PPTInfoModel[1];
                final boolean[] success = {true};
                try {
                    // Removes any earlier record and files for this id first, so pages left from
                    // an earlier attempt can't count toward this one.
                    clearDownloadCache(book.mWkId);
                    fetchDocInfo(book, new ILoadingDocInfoListener() {
                        @Override
                        public void onDocInfoLoaded(Context context, WenkuBook book) {
                            LogUtils2.d("PPTDownloadManager", "onSuccess:..文档信息获取成功");
                        }

                        @Override
                        public void onError(int status) {
                            success[0] = false;
                            deleteLocalFiles(book.mWkId);
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档信息获取失败");
                                }
                            });
                        }
                    });

                    // These checks rely on getSync running its callback before it returns. onError
                    // clears success, and the onDocInfoLoaded call that follows only logs, so the
                    // flag stays false.
                    if(success[0] == false){
                        return;
                    }

                    //获取PPT信息
                    fetchPptInfo(book.mWkId, "", String.valueOf(book.getTrialPageCount()), new IBasicDataLoadListener<PPTInfoModel, String>() {
                        @Override
                        public void onSuccess(PPTInfoModel pptInfoModel) {
                            LogUtils2.d("PPTDownloadManager", "");
                            model[0] = pptInfoModel;
                        }

                        @Override
                        public void onFailed(int status, String data) {
                            success[0] = false;
                            deleteLocalFiles(book.mWkId);
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档信息获取失败");
                                }
                            });
                        }
                    });

                    // If the page list came back empty or was never delivered, model[0] stays
                    // null. The record below is still created, but downloadAllPages queues
                    // nothing.
                    if(success[0] == false){
                        return;
                    }

                    // The task must be in downloadTasks before any page is queued, because
                    // updateProgress looks it up by id on the first page callback.
                    long downloadId = DownloadTaskManager.getInstance().addBook(book, true, 0, false);
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.book = book;
                    downloadTask.downloadId = downloadId;
                    downloadTasks.put(book.mWkId, downloadTask);

                    downloadAllPages(model[0], book.mWkId);

                }catch (IOException e){
                    // Only IOException from the two synchronous fetches is caught here; the
                    // download then simply doesn't start.
                    e.printStackTrace();
                }
            }
        });
    }


    //文档信息, by document id, so that documents downloaded at the same time keep their own
    private Map<String, JSONObject> docInfo;

    /**
     * Fetches the full document info and stores its data object in docInfo for the later doc.info
     * write. On status code 0 the book is filled through parseBook; otherwise listener.onError
     * gets the server code, the HTTP code, or 500 on a parse error or request failure.
     */
    private void fetchDocInfo(final WenkuBook book, final ILoadingDocInfoListener listener) throws IOException {
        String url = ServiceLocator.getInstance().getAppService().getAllInfoUrl(book.mWkId);
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getDocExtSaleParams(book.mWkId);
        HttpRequestManager.getInstance().getSync(url, params, new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject response = JSON.parseObject(responseString);

                        // Stored before the status check, so even a failed response leaves an
                        // entry. A null data object makes the later toString throw, which
                        // updateProgress treats as a failed write.
                        docInfo.put(book.mWkId, response.getJSONObject("data"));

                        JSONObject status = response.getJSONObject("status");
                        if (status != null && status.getIntValue("code") == 0) {
                            JSONObject data = response.getJSONObject("data");

                            //设置文档信息
                            ServiceLocator.getInstance().getAppService().parseBook(book, data);
                        } else {
                            // A response with no status object reports no error, so
                            // startDownloadTask goes on to fetch the page list.
                            if (status != null) {
                                listener.onError(status.getIntValue("code"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError(500);
                    }

                    // Reached after every HTTP 200, including after onError above; the listener
                    // used here only logs.
                    listener.onDocInfoLoaded(null, book);

                } else {
                    listener.onError(statusCode);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                listener.onError(500);
            }
        });
    }

    /**
     * Requests the page-image list through PPTPageRequest. num is the trial page count as a
     * string, which caps how many pages come back and matches the completion count in
     * updateProgress.
     */
    private void fetchPptInfo(String wkId, String source, String num, final IBasicDataLoadListener<PPTInfoModel, String> listener) throws IOException {
        PPTPageRequest request = new PPTPageRequest(wkId, source, num);
        HttpRequestManager.getInstance().getSync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    if (ResponseUtils.isSuccessJson(statusCode, content)) {
                        // An empty body or a null listener on a successful response delivers
                        // nothing, so the caller keeps a null model.
                        if (!TextUtils.isEmpty(content) && listener != null) {
                            PPTInfoModel model = null;
                            model = JSON.parseObject(content, PPTInfoModel.class);
                            listener.onSuccess(model);
                        }
                    } else {
                        // Errors and parse exceptions both go through onFailure, so the listener
                        // sees a single failure path whose message is always "".
                        onFailure(statusCode, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, null);
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                if (listener != null) {
                    listener.onFailed(statusCode, "");
                }
            }
        });
    }

    /**
     * Clears both storage places: the whole page directory under the "" path and only the doc.info
     * file under the "none" path.
     */
    public void clearDownloadCache(String wkId){
        DownloadTaskManager.getInstance().removeByWkId(wkId);
        //删除临时下载文件
        FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(wkId, ""));
        FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(wkId, "none") + File.separator +"doc.info");
    }

    /**
     * Per-document download state. downloadedPages counts finished page callbacks and is changed
     * only inside updateProgress's lock.
     */
    class DownloadTask {
        public WenkuBook book;
        public long downloadId;
        public int downloadedPages;

        DownloadTask(){

        }
    }

    /**
     * Any missing level of the model ends the download with no pages queued. Every png entry gets
     * its own async request, all started at once.
     */
    private void downloadAllPages(PPTInfoModel model, String wkId) {
        if (model == null || model.mData == null || model.mData.mPng == null) {
            return;
        }

        for (PPTInfoModel.DataEntity.PngEntity png : model.mData.mPng) {
            downloadPage(png, wkId);
        }
    }

    /**
     * Pages are saved as mPageIndex plus ".jpg" in the "" reader path; isPreviewReady looks for
     * page 1 there.
     */
    private void downloadPage(PPTInfoModel.DataEntity.PngEntity entity, final String wkId) {
        final String savePath = ReaderSettings.getReaderPath(wkId, "");
        String fileName = entity.mPageIndex + ".jpg";
        HttpRequestManager.getInstance().downloadFileAsync(entity.mPageLoadUrl, savePath, fileName, false, new BaseStringCallback() {
            @Override
            public void onSuccess(String content) {
                //下载成功，更新当前下载数量
                LogUtils2.d("PPTDownloadManager", "onDownloadSuccess:" + content);
                // Only success is handled, so a page that fails never raises the count; the
                // progress update is moved off the callback onto the executor.
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateProgress(wkId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Serialises the counter and the record updates across page callbacks with the instance lock.
     * The task and the record are assumed to exist for this id.
     */
    private void updateProgress(String wkId) {
        synchronized (this) {
            DownloadTask downloadTask = downloadTasks.get(wkId);
            downloadTask.downloadedPages++;
            WenkuBook book = downloadTask.book;
            DownloadRecord record = (DownloadRecord) DownloadTaskManager.getInstance().getTasks().get(downloadTask.downloadId);
            // Completion is an exact match with getTrialPageCount, checked once per callback, so
            // doc.info is written when the last expected page arrives.
            if(downloadTask.downloadedPages == book.getTrialPageCount()){

                try{
                    File infoFile = FileUtils2.createFile(ReaderSettings.getReaderPath(wkId, "none"), "doc.info");
                    // A failed write removes the "none" directory and saves the record with status
                    // 5 and version 0. It then broadcasts with the refresh flag set and returns
                    // before the normal broadcast.
                    if(!writeStringToFile(docInfo.get(wkId).toString(), infoFile)){
                        deleteLocalFiles(wkId);
                        record.mStatus = 5;
                        record.version = 0;
                        DownloadTaskManager.getInstance().save(record);
                        sendProgressBroadcast(true, downloadTask.downloadedPages, book.getTrialPageCount());
                        return;
                    }
                }catch (Exception e){
                    deleteLocalFiles(wkId);
                    record.mStatus = 5;
                    record.version = 0;
                    DownloadTaskManager.getInstance().save(record);
                    sendProgressBroadcast(true, downloadTask.downloadedPages, book.getTrialPageCount());
                    e.printStackTrace();
                    return;
                }

                LogUtils2.d("PPTDownloadManager", "updateDownloadInfo..下载完成");
                //下载完成更新数据库里面信息
                record.mStatus = 4;
                record.version = 100;
                record.mDescFile = ReaderSettings.getReaderPath(wkId, "none");//文件的存储路径
                DownloadTaskManager.getInstance().save(record);
            }else{
                // version carries the percent as a short: 3 of 8 pages gives 37.5, which is stored
                // as 37, with status 1 meaning in progress.
                float progress = (float) downloadTask.downloadedPages / book.getTrialPageCount() * 100;
                record.version = (short) progress;
                record.mStatus = 1;
                DownloadTaskManager.getInstance().save(record);
                LogUtils2.d("PPTDownloadManager", "updateDownloadInfo..:progress:" + progress);
            }
            // Sent after every page, except on the failure paths above, with the refresh flag
            // false.
            sendProgressBroadcast(false, downloadTask.downloadedPages, book.getTrialPageCount());
        }
    }

    /**
     * Returns true only when both the write and the explicit closes succeed; a null file or an
     * IOException gives false. The text is encoded with the platform default charset.
     */
    private Boolean writeStringToFile(String content, File saveFile) {
        if (saveFile == null) {
            return false;
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(saveFile);
            bos = new BufferedOutputStream(fos);
            bos.write(content.getBytes());

            bos.close();
            fos.close();

            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each call broadcasts the finished and total page counts, plus whether the offline list
     * should refresh.
     */
    private void sendProgressBroadcast(boolean updateOffline, int downloadedPages, int totalPages){
        Intent intent = new Intent();
        intent.setAction("com.baidu.wenku.base.net.download.DownloadIntent.Percent");
        intent.putExtra("current_size", downloadedPages);
        intent.putExtra("total_size", totalPages);
        intent.putExtra("refresh_offline_wenku", updateOffline);
        ServiceLocator.getInstance().getAppService().getAppContext().sendBroadcast(intent);
    }


    /**
     * Deletes only the "none" reader path; images under the "" path are cleared by
     * clearDownloadCache on the next start.
     */
    private void deleteLocalFiles(String wkId){
        FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(wkId, "none"));
    }


    /**
     * 读取本地保存的文档信息. 未加载过时只设置文档 id
     */
    public WenkuBook readBookInfo(String docId) {
        // Always returns a book carrying docId. When doc.info is missing, empty or not valid JSON,
        // that id is the only field set.
        WenkuBook wenkuBook = new WenkuBook();
        wenkuBook.mWkId = docId;

        String json = FileUtils2.readFileContent(ReaderSettings.getReaderPath(docId, "none") + File.separator +"doc.info");

        if (!TextUtils.isEmpty(json)) {
            //有配置信息
            try {
                JSONObject root = JSON.parseObject(json);
                // doc.info holds the same data object that fetchDocInfo passed to parseBook, so
                // the book is filled the same way as online.
                ServiceLocator.getInstance().getAppService().parseBook(wenkuBook, root);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wenkuBook;
    }


    /**
     * 判断页面是否全部缓存
     */
    public boolean isDownloadComplete(String docId, final int pageTotal) {
        // Requires doc.info plus pages 1 through pageTotal, which assumes page indexes start at 1.
        // A pageTotal of 0 or less makes the loop empty, so doc.info alone gives true.
        String docInfoPath = ReaderSettings.getReaderPath(docId, "none");
        boolean docInfoExist = FileUtils2.isFileExist(new File(docInfoPath + File.separator +"doc.info"));
        if (!docInfoExist) {
            return false;
        }
        // 判断页面缓存数量
        int cachedCount = 0;
        for (int i = 1; i <= pageTotal; i++) {
            String filePath = docInfoPath + File.separator + "" + File.separator + i + ".jpg";
            File cachedFile = new File(filePath);
            if (FileUtils2.isFileExist(cachedFile)) {
                cachedCount++;
            }
        }
        // Returns false if any page in the range is missing, even when the other pages are
        // present.
        if (cachedCount != pageTotal) {
            return false;
        }
        return true;
    }

    /**
     * A preview needs only doc.info and the first page image; the remaining pages may still be
     * downloading.
     */
    public boolean isPreviewReady(String docId) {
        String docInfoConfigPath = ReaderSettings.getReaderPath(docId, "none") + File.separator +"doc.info";
        String docFirstPngPath = ReaderSettings.getReaderPath(docId, "") + File.separator + "1" + ".jpg";
        File docInfo = new File(docInfoConfigPath);
        File firstPng = new File(docFirstPngPath);
        if (docInfo.exists() && firstPng.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
