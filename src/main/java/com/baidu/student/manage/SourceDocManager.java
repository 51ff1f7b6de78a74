/*
 * Keeps one shared instance that holds a pending source-document request (send type, book, source
 * doc and key) and runs it end to end. Callers fill the state with setup, can check it with
 * isReady, then call requestSourceDoc, which reads those fields and asks the verifier service for
 * a download entity. On success it opens the book copy through the download service and starts a
 * tagged file download whose callbacks show progress and then open, share or email the file
 * according to the send type. The shared state is cleared after the verifier callback, whether it
 * succeeds or fails.
 */
package com.baidu.student.manage;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.baidu.common.misc.EmailShareHelper;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.model.SourceDocVerifier;
import com.baidu.student.base.model.source.SourceDocService;
import com.baidu.student.onlinewenku.model.bean.SourceDocDownloadEntity;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.wenku.bdreader.plugin.wps.WpsFileOpener;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class SourceDocManager {
    /**
     * Holder idiom: the instance is built when InstanceHolder is first initialized, which happens
     * on the first getInstance call, and JVM class initialization runs once.
     */
    private static class InstanceHolder {
        public static SourceDocManager instance = new SourceDocManager();

        public static SourceDocManager getInstance() {
            return instance;
        }
    }

    /**
     * The four public request fields are set together by setup and reset together by clear; they
     * are meant to hold one request at a time.
     */
    public WenkuBook book;
    public SourceDocInfoEntity sourceDoc;
    public SourceDocService sourceDocRequest;
    public String sourceKey;
    public String type;

    private SourceDocManager() {
        type = null;
        book = null;
        sourceDoc = null;
        sourceKey = null;
        // The verifier is the only field that clear leaves in place, so one service object serves
        // every request.
        sourceDocRequest = new SourceDocVerifier();
    }

    public static SourceDocManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setup(String type, WenkuBook book, SourceDocInfoEntity sourceDoc, String sourceKey) {
        this.type = type;
        this.book = book;
        this.sourceDoc = sourceDoc;
        this.sourceKey = sourceKey;
    }

    /**
     * requestSourceDoc dereferences book without a null check, so this should be true before
     * calling it.
     */
    public boolean isReady() {
        return book != null && sourceDoc != null && type != null && sourceKey != null;
    }

    public void requestSourceDoc(final Activity activity) {
        sourceDocRequest.loadSourceDoc(
            activity,
            book.mWkId,
            sourceDoc,
            sourceKey,
            new CodedCallback() {
                @Override
                public void onSuccess(int i, String response) {
                    // Any exception here is caught, whether from parsing or from a null entity or
                    // entity.data, and it ends in the same failure toast as onFailure.
                    SourceDocDownloadEntity entity;
                    try {
                        entity = JSON.parseObject(response, SourceDocDownloadEntity.class);
                        // openBook runs first because it stores copyDocId on the book, which
                        // findLocalFile later matches against.
                        openBook(activity, book, entity.data.copyDocId);
                        downloadAndSend(entity.data.shareUrl, false, book, type, activity);
                        FreeDownLoadManager
                            .getInstance()
                            .onDownloadSuccess(book.mWkId);
                    } catch (Exception e) {
                        WenkuToast.showShort(
                            WKApplication.instance(),
                            R.string.source_doc_download_fail);
                    }
                    // This clear runs after the verifier callback while the download started above
                    // is still in progress, which is why downloadAndSend takes book and type as
                    // parameters instead of reading the fields.
                    SourceDocManager.getInstance().clear();
                }

                @Override
                public void onFailure(int i, String message) {
                    WenkuToast.showShort(
                        WKApplication.instance(),
                        R.string.source_doc_download_fail);
                    SourceDocManager.getInstance().clear();
                }
            });
    }

    private void clear() {
        type = null;
        book = null;
        sourceDoc = null;
        sourceKey = null;
    }

    private void downloadAndSend(
        final String jsonUrl,
        final boolean isPPT,
        final WenkuBook book,
        final String type,
        final Activity activity) {

        // Example: title "Notes", id "abc", extension ".pdf" gives "Notes-abc.pdf"; a null
        // extension gives "Notes-abc.doc". Every dot in the extension is removed before one is
        // added back.
        final String fileName;
        if (book.mExtName == null) {
            fileName = book.mTitle + "-" + book.mWkId + ".doc";
        } else {
            fileName = book.mTitle + "-" + book.mWkId + "." + book.mExtName.replace(".", "");
        }

        DownloadProgressManager
            .getInstance()
            .showProgressDialog(
                activity,
                "正在下载：" + fileName,
                ReaderFlags.isNightMode,
                new ParamsBaseListener() {
                    // When the dialog listener reports success, the partly written file is deleted
                    // and the transfer under the shared tag is cancelled.
                    @Override
                    public void onSuccess(int i, Object o) {
                        File file = new File(ReaderSettings.originalDownloadDir + "/" + fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        HttpRequestManager
                            .getInstance()
                            .cancel("SourceDocManager");
                    }

                    @Override
                    public void onError(int i, Object o) {

                    }
                });

        // Cancels any earlier transfer under the same tag before starting a new one, so at most
        // one download runs with this tag.
        HttpRequestManager
            .getInstance()
            .cancel("SourceDocManager");

        HttpRequestManager
            .getInstance()
            .downloadFileAsyncTagged(
                "SourceDocManager",
                jsonUrl,
                ReaderSettings.originalDownloadDir,
                fileName,
                isPPT,
                new BaseStringCallback() {
                    @Override
                    public void onSuccess(String downloadPath) {
                        DownloadProgressManager
                            .getInstance()
                            .dismissProgressDialog();
                        // The event is sent with code 50 and no payload before the activity check,
                        // so listeners hear about it even if there is nothing left to open.
                        EventDispatcher
                            .getInstance()
                            .sendEvent(new Event(50, null));
                        if (activity == null) {
                            return;
                        }

                        // name stays empty when no local file matches, and the share helpers then
                        // rebuild the path from title and id themselves.
                        String name = "";
                        File file = findLocalFile(book);
                        if (file != null) {
                            name = file.getName();
                        }
                        // Uses the captured type; a type that matches no case downloads the file
                        // and then does nothing more.
                        switch (type) {
                        case "QQ":
                            shareViaSystem(book, activity, name);
                            break;
                        case "微信":
                            shareToQqFile(book, activity, name);
                            break;
                        case "DOWNLOAD":
                            WpsFileOpener.openFile(downloadPath, activity);
                            break;
                        case "邮箱":
                            EmailShareHelper.sendFileByEmail(activity, downloadPath);
                            break;
                        default:
                            break;
                        }
                    }

                    @Override
                    public void onFailure(int i, String message) {
                        DownloadProgressManager
                            .getInstance()
                            .dismissProgressDialog();
                        WenkuToast.showShort(
                            WKApplication.instance(),
                            R.string.source_doc_download_fail);
                        // Deletes the partial file so that a later findLocalFile scan cannot pick
                        // it up.
                        File file = new File(ReaderSettings.originalDownloadDir + "/" + fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    @Override
                    public void onProgress(long finished, long max) {
                        // The long multiply comes before the divide to keep precision and avoid
                        // int overflow; for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int percent = (int) (finished * 100L / max);
                        DownloadProgressManager
                            .getInstance()
                            .refreshProgress(percent);
                    }
                });

        // These toasts appear as soon as the download is queued, before it finishes; other types
        // show none.
        if (type.equals("QQ") || type.equals("微信") || type.equals("邮箱")) {
            WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_send_prepare);
        } else if (type.equals("DOWNLOAD")) {
            WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_open_prepare);
        }
    }

    private void openBook(
        final Activity activity,
        final WenkuBook book,
        final String copyDocId) {

        book.mCopyDocId = copyDocId;
        book.mImportType = 10;
        book.mCacheSource = 1;

        // XReader books use mode 1; otherwise flow type 1 maps to 2 and anything else to 0.
        int viewMode;
        if (!book.mbXReader) {
            viewMode = (book.mFlowType == 1) ? 2 : 0;
        } else {
            viewMode = 1;
        }

        ServiceLocator
            .getInstance()
            .getDownloadService()
            .downloadBook(activity, book, "purchase", viewMode);
    }

    private void shareViaSystem(WenkuBook book, Activity activity, String file) {
        ShareInfo info = new ShareInfo();
        // The extension is taken from the found file name when it has a dot, e.g. "Notes-abc.pdf"
        // gives "pdf"; otherwise it falls back to mExtName as stored, or to "doc".
        int dotIndex = file.lastIndexOf(".");
        if (dotIndex != -1) {
            info.fileExtension = file.substring(dotIndex + 1);
        } else if (book.mExtName == null) {
            info.fileExtension = "doc";
        } else {
            info.fileExtension = book.mExtName;
        }
        info.shareFlag = 1;
        info.title = book.mTitle;
        info.summary = String.format(
            WKApplication.instance().getString(R.string.sns_new_share_content),
            book.mTitle);
        // With no found file, the path is rebuilt with the same title-id naming rule used in
        // downloadAndSend.
        if (file.isEmpty()) {
            if (book.mExtName == null) {
                info.imageLocalPath = ReaderSettings.originalDownloadDir +
                        "/" + book.mTitle + "-" + book.mWkId + ".doc";
            } else {
                info.imageLocalPath = ReaderSettings.originalDownloadDir +
                        "/" + book.mTitle +
                        "-" + book.mWkId +
                        "." + book.mExtName.replace(".", "");
            }
        } else {
            info.imageLocalPath = ReaderSettings.originalDownloadDir + "/" + file;
        }
        info.targetUrl = "";
        ShareManager
            .getInstance()
            .shareFile(3, info, activity);
    }

    private void shareToQqFile(WenkuBook book, Activity activity, String file) {
        ShareInfo info = new ShareInfo();
        info.shareFlag = 1;
        info.title = book.mTitle;
        info.summary = String.format(
            WKApplication.instance().getString(R.string.sns_new_share_content),
            book.mTitle);
        String path;
        // Same fallback path rule as shareViaSystem, so both share routes point at the file the
        // download wrote.
        if (file.isEmpty()) {
            if (book.mExtName == null) {
                path = ReaderSettings.originalDownloadDir +
                        "/" + book.mTitle + "-" + book.mWkId +
                        ".doc";
            } else {
                path = ReaderSettings.originalDownloadDir +
                        "/" + book.mTitle + "-" + book.mWkId +
                        "." + book.mExtName.replace(".", "");
            }
        } else {
            path = ReaderSettings.originalDownloadDir + "/" + file;
        }
        // A missing or oversized file stops the share and shows a guide toast instead.
        if (!isShareFileReady(path)) {
            WenkuToast.showShort(
                WKApplication.instance(),
                R.string.source_doc_send_guide_to_qq);
            return;
        }
        info.imageLocalPath = path;
        info.targetUrl = "";
        ShareManager
            .getInstance()
            .shareFile(1, info, activity);
    }

    // The file must exist and be at most 10 MB
    private boolean isShareFileReady(String filePath) {
        File file = new File(filePath);
        return file.exists() && (file.length() <= 10 * 1024 * 1024);
    }

    /**
     * Scans the download directory and returns the first file whose name contains "title-wkId" or
     * "title-copyDocId". It returns null when book is null, the directory is absent, or nothing
     * matches. File.listFiles gives no order, so the first match among several is arbitrary.
     */
    private File findLocalFile(WenkuBook book) {
        if (book == null) {
            return null;
        }
        String folderPath = ReaderSettings.originalDownloadDir + "/";
        File folder = new File(folderPath);
        File result = null;
        if (folder.isDirectory()) {
            File[] docfiles = folder.listFiles();
            for (File f : docfiles) {
                String name = f.getName();
                // The substring test also matches names with extra text around the key, such as
                // copies that have a suffix.
                if (name.contains(book.mTitle + "-" + book.mWkId) ||
                        name.contains(book.mTitle + "-" + book.mCopyDocId)) {
                    result = f;
                }
                // Returns on the first match rather than scanning the whole listing.
                if (result != null) {
                    return result;
                }
            }
        }
        return result;
    }
}
