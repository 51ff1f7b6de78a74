/*
 * Prefetches, for a book about to be opened, the JSON content files of its first pages and a
 * per-document summary word table, and stores both on disk under a folder named by book id and
 * newest version. preloadSummary fills a SummaryCache from summary.json, unzipping a local
 * summary.zip or downloading one first, and getCachedWord then reads words from it. preloadPages
 * records a BookEntry of PageTasks under the key "id_version" and fetches each task through
 * downloadPage. requestPage lets a reader ask for one of those files: it answers at once from the
 * task status, or it parks a weak callback that notifyCallback fires when the fetch ends. All of
 * this state lives in the single instance from getInstance.
 */
package com.baidu.bdreader.model;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdreader.helper.BookOpenHelper;
import com.baidu.wenku.bdreader.base.util.HashUtils;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BDJsonContentPreLoadModel {
    /**
     * Keyed by pmBookId + "_" + pmNewestVersion, the same string used as the on-disk folder name;
     * the constructor makes it a ConcurrentHashMap.
     */
    public Map<String, BookEntry> bookEntries;
    /**
     * Holds one document's summary at a time; preloadSummary replaces it when another pmBookId is
     * opened.
     */
    public SummaryCache currentSummary;

    static class SummaryCache {
        public String docId;
        /**
         * Keys are the href values from summary.json. Null marks a failed or invalid load, which
         * makes getCachedWord return null and lets preloadSummary try again.
         */
        public Map<String, String> wordMap;

        public SummaryCache() {
        }
    }

    static class RequestInfo {
        public String uri;
        public HashMap params;

        public RequestInfo() {
        }
    }

    static class PageTask {
        // 0 queued, 1 loading, 2 saved, 3 failed, 4 skipped
        public volatile int status;
        public String fileName;
        public String path;
        /**
         * Weakly held, so a parked reader callback does not keep its owner alive; once it is
         * collected, notifyCallback drops the result silently.
         */
        public WeakReference<Callback2> callback;

        public PageTask() {
        }
    }

    static class BookEntry {
        public String fileName;
        /**
         * Rebuilt by every preloadPages call; requestPage scans it for a matching fileName.
         */
        public List<PageTask> tasks;

        public BookEntry() {
        }
    }

    static class ChapterPreviewData implements Serializable {
        @JSONField(name = "href")
        public String href;
        @JSONField(name = "word")
        public String word;

        public ChapterPreviewData() {
        }
    }

    /**
     * Lazy-holder idiom: the JVM creates INSTANCE once, during class initialisation on the first
     * getInstance call.
     */
    private static class Holder {
        public static final BDJsonContentPreLoadModel INSTANCE;

        static {
            INSTANCE = new BDJsonContentPreLoadModel();
        }

        public static BDJsonContentPreLoadModel getInstance() {
            return INSTANCE;
        }
    }

    public static BDJsonContentPreLoadModel getInstance() {
        return Holder.getInstance();
    }

    private BDJsonContentPreLoadModel() {
        this.bookEntries = new ConcurrentHashMap();
    }

    /**
     * The key is built as "i2-i3"; for example (7, 3) looks up "7-3". Null comes back when another
     * document is cached, when loading failed, or when the key is absent.
     */
    public String getCachedWord(String str, int i2, int i3) {
        return (this.currentSummary == null || !this.currentSummary.docId.equals(str) || this.currentSummary.wordMap == null) ? null : this.currentSummary.wordMap.get(i2 + "-" + i3);
    }

    /**
     * Does nothing if the same pmBookId is already cached with a non-null wordMap. Otherwise it
     * installs an empty map first, so while a download is pending, lookups return null instead of
     * stale words.
     */
    public void preloadSummary(BookEntity bookEntity) {
        BookEntity bookEntity2 = bookEntity;
        if (this.currentSummary == null || !this.currentSummary.docId.equals(bookEntity2.pmBookId) || this.currentSummary.wordMap == null) {
            this.currentSummary = new SummaryCache();
            this.currentSummary.docId = bookEntity2.pmBookId;
            this.currentSummary.wordMap = new HashMap();
            ensureSummary(bookEntity2, this.currentSummary);
        }
    }

    /**
     * Tries three sources in order: an existing summary.json, a local summary.zip, and a fresh
     * download that is unzipped in its callback.
     */
    private void ensureSummary(BookEntity bookEntity, SummaryCache summaryCache) {
        SummaryCache summaryCache2 = summaryCache;
        File file = new File(ReaderSettings.getReaderDirByType("bdef") + File.separator + bookEntity.pmBookId + "_" + bookEntity.pmNewestVersion + File.separator + "summary.json");
        if (FileUtils2.isFileExist(file)) {
            parseSummary(file, summaryCache2);
            return;
        }
        try {
            String readerDirByType = ReaderSettings.getReaderDirByType("bdef");
            String str = readerDirByType + File.separator + bookEntity.pmBookId + "_" + bookEntity.pmNewestVersion;
            String str2 = str + File.separator;
            String str3 = str2 + "summary.zip";
            if (FileUtils2.isFileExist(new File(str3))) {
                // The zip is deleted after an unzip attempt, so a broken one is downloaded again
                // on the next attempt.
                if (com.baidu.wenku.uniformcomponent.utils.FileUtils2.unzipFile(new File(str3), str2)) {
                    parseSummary(file, summaryCache2);
                    FileUtils2.deleteRecursive(new File(str3));
                    return;
                }
                FileUtils2.deleteRecursive(new File(str3));
                summaryCache2.wordMap = null;
                return;
            }
            String str4 = ApiUrls.Urls.chapterViewUrl;
            // Summary requests use type 3 with pn and rn of 1, while page requests from
            // buildRequest use type 0.
            HashMap commonParamsMap = (HashMap) ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            commonParamsMap.put("doc_id", bookEntity.pmBookId);
            commonParamsMap.put("type", "3");
            commonParamsMap.put("pn", "1");
            commonParamsMap.put("rn", "1");
            // The sign is md5 over strrev of the doc id, the page "1" and a fixed suffix;
            // full_sign hashes the sign again with that suffix.
            String buildSign = buildSign(bookEntity.pmBookId, "1");
            commonParamsMap.put("sign", buildSign);
            commonParamsMap.put("full_sign", HashUtils.md5(buildSign + "_rwdk70aqPu"));
            commonParamsMap.put("ts_timestamp", String.valueOf(System.currentTimeMillis()));
            commonParamsMap.put("bos", "1");
            commonParamsMap.put("enc_json", "1");
            // The zip is saved into the book folder. The callback unzips it and parses
            // summary.json, so words appear only after the download ends. If the unzip fails here,
            // the zip is kept, and the next call goes down the local-zip branch.
            HttpRequestManager.getInstance().downloadFileAsync(str4 + ApkFileUtils.mapToQuery(commonParamsMap), str, "summary.zip", false, new BaseStringCallback() {
                @Override
                public void onFailure(int i, String str) {
                    summaryCache2.wordMap = null;
                }

                @Override
                public void onSuccess(String str) {
                    if (com.baidu.wenku.uniformcomponent.utils.FileUtils2.unzipFile(new File(str3), str2)) {
                        parseSummary(file, summaryCache2);
                        FileUtils2.deleteRecursive(new File(str3));
                        return;
                    }
                    summaryCache2.wordMap = null;
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request marks the summary as failed.
            summaryCache2.wordMap = null;
        }
    }

    /**
     * An empty array leaves wordMap empty but non-null, which counts as loaded. For a duplicate
     * href the later entry wins. One entry with a null word voids the whole file: it is deleted so
     * the next preload fetches it again.
     */
    private void parseSummary(File file, SummaryCache summaryCache) {
        SummaryCache summaryCache2 = summaryCache;
        try {
            List parseArray = JSON.parseArray(FileUtils2.readFileContent(file), ChapterPreviewData.class);
            if (parseArray != null) {
                Iterator it = parseArray.iterator();
                while (it.hasNext()) {
                    ChapterPreviewData chapterPreviewData = (ChapterPreviewData) it.next();
                    if (chapterPreviewData.word != null) {
                        summaryCache2.wordMap.put(chapterPreviewData.href, chapterPreviewData.word);
                    } else {
                        FileUtils2.deleteRecursive(file);
                        summaryCache2.wordMap = null;
                        return;
                    }
                }
                return;
            }
            summaryCache2.wordMap = null;
        } catch (Exception e) {
            summaryCache2.wordMap = null;
        }
    }

    /**
     * bookKey must be the "id_version" key used by preloadPages. Success reports code 0 with the
     * file path; code 1 means the download failed, and code 2 means the page is not available from
     * the preload.
     */
    public void requestPage(String bookKey, String fileName, Callback2 callback) {
        BookEntry bookEntry = this.bookEntries.get(bookKey);
        // An unknown book is reported as missing.
        if (bookEntry == null) {
            if (callback != null) {
                callback.onError(2, null);
            }
            return;
        }
        Iterator it = bookEntry.tasks.iterator();
        while (it.hasNext()) {
            PageTask pageTask = (PageTask) it.next();
            if (pageTask.fileName.equals(fileName)) {
                if (pageTask.status == 2) {
                    if (callback != null) {
                        // A task that was saved but whose file has since been removed is reported
                        // as error 2, with the path.
                        if (FileUtils2.isFileExist(new File(pageTask.path))) {
                            callback.onSuccess(0, pageTask.path);
                        } else {
                            callback.onError(2, pageTask.path);
                        }
                    }
                } else if (pageTask.status == 3) {
                    if (callback != null) {
                        callback.onError(1, pageTask.path);
                    }
                } else if (pageTask.status == 1) {
                    // Only one callback is kept per task; a new caller replaces the earlier one,
                    // which then never hears back.
                    if (callback != null && (pageTask.callback == null || pageTask.callback.get() != callback)) {
                        pageTask.callback = new WeakReference<>(callback);
                    }
                } else if (pageTask.status == 0) {
                    // A task still queued is marked skipped, so downloadPage returns without
                    // fetching it, and the caller gets error 2 right away.
                    pageTask.status = 4;
                    if (callback != null) {
                        callback.onError(2, pageTask.path);
                    }
                } else if (callback != null) {
                    callback.onError(2, null);
                }
                return;
            }
        }
        // A fileName that is not among the preloaded tasks is reported as missing.
        if (callback != null) {
            callback.onError(2, null);
        }
    }

    /**
     * Example: with bookmark file index 5, jsonOrder containing "titlepage" and 10 free pages, the
     * tasks are titlepage, 5 and 6. Without a bookmark the index is 1. The downloads run one after
     * another in that order.
     */
    public void preloadPages(BookEntity bookEntity) {
        boolean hasTitlePage;
        BookEntity bookEntity2 = bookEntity;
        if (bookEntity2.pmBookId == null) {
            return;
        }
        WKBookmark parseBookmark = BookOpenHelper.parseBookmark(bookEntity2.pmBookId, bookEntity2.pmBookReadPosition);
        int i = 1;
        if (parseBookmark == null) {
            i = 1;
        } else {
            i = parseBookmark.mFileIndex;
        }
        if (TextUtils.isEmpty(bookEntity2.jsonOrder)) {
            hasTitlePage = false;
        } else {
            hasTitlePage = bookEntity2.jsonOrder.contains("titlepage");
        }
        // The entry's fileName is the title page when there is one, and the bookmarked file
        // otherwise.
        String str = hasTitlePage ? "titlepage" : i + "";
        String str2 = bookEntity2.pmBookId + "_" + bookEntity2.pmNewestVersion;
        BookEntry bookEntry = this.bookEntries.get(str2);
        if (bookEntry == null) {
            bookEntry = new BookEntry();
            bookEntry.fileName = str;
            bookEntry.tasks = new ArrayList();
            this.bookEntries.put(str2, bookEntry);
        } else {
            bookEntry.fileName = str;
            // Re-preloading drops the old tasks from the list. Downloads already running still
            // update their own PageTask and call its parked callback.
            bookEntry.tasks.clear();
        }
        PageTask pageTask = null;
        PageTask pageTask2 = null;
        if (hasTitlePage) {
            pageTask2 = new PageTask();
            pageTask2.fileName = "titlepage";
            pageTask2.status = 0;
            bookEntry.tasks.add(pageTask2);
        }
        PageTask pageTask3 = new PageTask();
        pageTask3.fileName = i + "";
        pageTask3.status = 0;
        bookEntry.tasks.add(pageTask3);
        int i2 = i + 1;
        int pmBookFreePage = bookEntity2.pmBookFreePage;
        // For books readable in full, the limit on the following page is the total page count
        // instead of the free page count.
        if (bookEntity2.pmCanReadWhole == 1) {
            pmBookFreePage = bookEntity2.pmBookPage;
        }
        // Example: index 5 with a limit of 5 gives i2 = 6, which is over the limit, so no
        // following task is added.
        if (i2 <= pmBookFreePage) {
            pageTask = new PageTask();
            pageTask.fileName = i2 + "";
            pageTask.status = 0;
            bookEntry.tasks.add(pageTask);
        }
        if (pageTask2 != null) {
            downloadPage(str2, buildRequest(bookEntity2.pmBookId, "titlepage"), pageTask2);
        }
        downloadPage(str2, buildRequest(bookEntity2.pmBookId, i + ""), pageTask3);
        if (pageTask != null) {
            downloadPage(str2, buildRequest(bookEntity2.pmBookId, i2 + ""), pageTask);
        }
    }

    /**
     * Builds a one-page request for the given pn. The timestamp and sign are fixed when this
     * method runs, not when the request is sent.
     */
    private RequestInfo buildRequest(String docId, String pageNumber) {
        String url = ApiUrls.Urls.chapterViewUrl;
        HashMap commonParamsMap = (HashMap) ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("doc_id", docId);
        commonParamsMap.put("pn", pageNumber);
        commonParamsMap.put("rn", "1");
        commonParamsMap.put("type", "0");
        commonParamsMap.put("needInfo", "1");
        String buildSign = buildSign(docId, pageNumber);
        commonParamsMap.put("sign", buildSign);
        commonParamsMap.put("full_sign", HashUtils.md5(buildSign + "_rwdk70aqPu"));
        commonParamsMap.put("ts_timestamp", String.valueOf(System.currentTimeMillis()));
        commonParamsMap.put("bos", "1");
        commonParamsMap.put("enc_json", "1");
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.uri = url;
        requestInfo.params = commonParamsMap;
        return requestInfo;
    }

    /**
     * The target file is the bdef reader folder, then str, then fileName + ".json". Skipped tasks
     * are left as they are, and a lack of network marks the task skipped without any request.
     */
    private void downloadPage(String str, RequestInfo requestInfo, PageTask pageTask) {
        String str2 = str;
        RequestInfo requestInfo2 = requestInfo;
        PageTask pageTask2 = pageTask;
        if (pageTask2.status == 4) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            pageTask2.status = 4;
            return;
        }
        String str3 = ReaderSettings.getReaderDirByType("bdef") + File.separator + str2 + File.separator + pageTask2.fileName + ".json";
        try {
            // The status is set to loading before the file check, so a requestPage call in between
            // parks its callback instead of skipping the task.
            pageTask2.status = 1;
            // A page file already on disk is reused without a network request.
            if (FileUtils2.isFileExist(new File(str3))) {
                pageTask2.status = 2;
                pageTask2.path = str3;
                notifyCallback(str2, pageTask2);
                return;
            }
            final String str4 = str3;
            CodedCallback callback = new CodedCallback() {
                @Override
                public void onSuccess(int i, String str) {
                    // An empty body counts as a failure. If Base64 decoding throws, the raw body
                    // bytes are written instead.
                    if (!TextUtils.isEmpty(str)) {
                        byte[] bytes;
                        try {
                            // JSON bodies are stored as they are, anything else is Base64-decoded first
                            bytes = str.contains("{") ? str.getBytes() : Base64.decode(str, 0);
                        } catch (Exception e) {
                            bytes = str.getBytes();
                        }
                        // Writing overwrites any old file; if the write fails the task is marked
                        // failed, with the intended path.
                        if (FileUtils2.writeFile(bytes, str4, false)) {
                            pageTask.status = 2;
                            pageTask.path = str4;
                            notifyCallback(str2, pageTask);
                            return;
                        }
                        pageTask.status = 3;
                        pageTask.path = str4;
                        notifyCallback(str2, pageTask);
                        return;
                    }
                    pageTask.status = 3;
                    pageTask.path = str4;
                    notifyCallback(str2, pageTask);
                }
            };
            HttpRequestManager.getInstance().getSync(requestInfo2.uri, requestInfo2.params, callback);
        } catch (Exception e) {
            // An exception from the request marks the task failed and notifies any parked
            // callback.
            pageTask2.status = 3;
            pageTask2.path = str3;
            notifyCallback(str2, pageTask2);
        }
    }

    /**
     * Only the saved and failed states trigger a call: success with code 0, failure with code 1.
     * Other states, and a collected callback, produce nothing.
     */
    private void notifyCallback(String str, PageTask pageTask) {
        if (pageTask.callback != null && pageTask.callback.get() != null) {
            if (pageTask.status == 2) {
                pageTask.callback.get().onSuccess(0, pageTask.path);
            } else if (pageTask.status == 3) {
                pageTask.callback.get().onError(1, pageTask.path);
            }
        }
    }

    /**
     * Example: for doc id d and page "2", the result is the md5 of strrev(d), then "_2_1_", then
     * the fixed suffix.
     */
    private String buildSign(String str, String str2) {
        return HashUtils.md5(StringUtils2.strrev(str) + "_" + str2 + "_1_rwdk70aqPu");
    }
}
