/*
 * Runs a paper download in two network steps. download sends a request, and DownloadCallback
 * checks the status code in the reply. It then calls importCopy to hand the book to the download
 * service, and downloadFile to fetch the file into ReaderSettings.originalDownloadDir.
 * FileCallback then either opens the file or reports completion, depending on the type string
 * carried through both callbacks. Every failure path shows a toast and sends the failed state of
 * event 124. The callbacks hold their owner to reach its context and findLocalFile.
 */
package com.baidu.student.lunwen.download;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.request.LunwenDownloadRequest;
import com.baidu.student.lunwen.bean.SourceLwDownloadEntity;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.lwreader.loader.FileOpener;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class LunwenDownloader {
    public Context mContext;

    public LunwenDownloader(Context context) {
        this.mContext = context;
    }

    // Event 124 reports the download state: 1 started, 0 failed, 2 finished.
    public void download(String type, WenkuBook book) {
        // The started state is sent before the asynchronous request, so listeners always see it
        // before any callback can report failure.
        EventDispatcher.getInstance().sendEvent(new Event(124, 1));
        WenkuToast.show("开始下载");
        // The request is keyed by the paper id mLwId, not by mWkId, which is only used later for
        // the file name.
        LunwenDownloadRequest request = new LunwenDownloadRequest(book.mLwId);
        HttpRequestManager.getInstance().getAsync(
                request.buildRequestUrl(),
                request.buildFullParamsMap(),
                new DownloadCallback(this, book, type));

    }

    private static class DownloadCallback extends CodedCallback {
        final LunwenDownloader owner;
        final WenkuBook book;
        final String type;

        DownloadCallback(LunwenDownloader owner, WenkuBook book, String type) {
            this.owner = owner;
            this.book = book;
            this.type = type;
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            try {
                // Status is read from the raw tree before binding. If status is missing,
                // getJSONObject returns null and getIntValue throws, which the catch below reports
                // as a failure.
                JSONObject root = JSON.parseObject(content);
                JSONObject status = root.getJSONObject("status");
                if (status.getIntValue("code") != 0) {
                    WenkuToast.show("数据异常，下载失败");
                    EventDispatcher.getInstance().sendEvent(new Event(124, 0));
                    return;
                }

                SourceLwDownloadEntity lwDownloadEntity = JSON.parseObject(content, SourceLwDownloadEntity.class);
                // importCopy runs first so that book.mCopyDocId is set before findLocalFile later
                // matches file names against it; a null data part throws here and lands in the
                // catch.
                owner.importCopy(book, lwDownloadEntity.data.copyDocId);
                owner.downloadFile(lwDownloadEntity.data.downloadUrl, false, book, type);

            } catch (Exception e) {
                e.printStackTrace();
                WenkuToast.show("数据异常，下载失败");
                EventDispatcher.getInstance().sendEvent(new Event(124, 0));
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            WenkuToast.show("数据异常，下载失败");
            EventDispatcher.getInstance().sendEvent(new Event(124, 0));
        }
    }

    /**
     * Mutates the shared book object passed in, so the copy id written here is what FileCallback's
     * lookup sees afterwards.
     */
    private void importCopy(WenkuBook book, String copyDocId) {
        book.mCopyDocId = copyDocId;
        book.mImportType = 10;
        book.mCacheSource = 1;
        ServiceLocator.getInstance().getDownloadService().downloadBook(mContext, book, "purchase", 1);
    }

    private void downloadFile(String url, boolean originDoc, WenkuBook book, final String type) {
        final String fileName;
        // For example, title "Essay", id "abc" and extension ".pdf" give "Essay-abc.pdf", and a
        // null extension gives "Essay-abc.doc". Every dot in the extension is removed, not just a
        // leading one.
        if (book.mExtName == null) {
            fileName = book.mTitle + "-" + book.mWkId + ".doc";
        } else {
            fileName = book.mTitle + "-" + book.mWkId + "." + book.mExtName.replace(".", "");
        }
        // Cancelling the same tag first means a new download replaces any earlier one still
        // running.
        HttpRequestManager.getInstance().cancel("LwDownloadManager");
        HttpRequestManager.getInstance().downloadFileAsyncTagged(
                "LwDownloadManager", url, ReaderSettings.originalDownloadDir, fileName, originDoc, new FileCallback(this, book, type, fileName));

    }

    private static class FileCallback extends BaseStringCallback {
        final LunwenDownloader owner;
        final WenkuBook book;
        final String type;
        final String fileName;

        FileCallback(LunwenDownloader owner, WenkuBook book, String type, String fileName) {
            this.owner = owner;
            this.book = book;
            this.type = type;
            this.fileName = fileName;
        }

        @Override
        public void onSuccess(String content) {
            // The file is found by a name match rather than by fileName, so a file named with
            // either the id or the copy id counts.
            File file = owner.findLocalFile(book);
            // Types other than these two do nothing after a successful download.
            if ("openLw".equals(type)) {
                if (file != null) {
                    FileOpener.openFile(file.getPath(), owner.mContext);
                } else {
                    WenkuToast.show("打开失败！文件不存在,请重新下载。");
                }
            } else if ("lwDownload".equals(type)) {
                WenkuToast.show("已下载至学习台-收藏&下载");
                EventDispatcher.getInstance().sendEvent(new Event(124, 2));
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_download_fail);
            // Deletes any partial file at exactly the path downloadFile built, so findLocalFile
            // cannot later return it.
            File file = new File(ReaderSettings.originalDownloadDir + "/" + fileName);
            if (file.exists()) {
                file.delete();
            }
            EventDispatcher.getInstance().sendEvent(new Event(124, 0));
        }

        @Override
        public void onProgress(long total, long current) {

        }
    }

    // Finds a downloaded file whose name holds the book title with its id or copy id.
    public File findLocalFile(WenkuBook book) {
        // A null book yields null without touching the directory.
        if (book == null) {
            return null;
        }
        File file = null;
        String dirPath = ReaderSettings.originalDownloadDir + "/";

        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                String fileName = f.getName();
                // This uses contains, not equals, so the first file in listing order matching
                // either prefix is returned. For example, "Essay-abc.pdf" matches title "Essay"
                // with id "abc".
                if (fileName.contains(book.mTitle + "-" + book.mWkId)
                        || fileName.contains(book.mTitle + "-" + book.mCopyDocId)) {
                    file = f;
                }
                if (file != null) {
                    return file;
                }
            }
        }
        return null;
    }
}
