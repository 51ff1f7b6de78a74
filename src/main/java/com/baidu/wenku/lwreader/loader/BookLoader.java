/*
 * Loads a document's metadata and opens it in the reader, choosing between a network fetch and a
 * cached doc.info file by checking connectivity. Online, loadBook calls requestDocInfo, which
 * fills the WenkuBook through parseBookInfo and reports back through the ILoadingDocInfoListener
 * callbacks, ending in openBook. Offline, it may first repair the book's path, then reads the
 * local doc.info; if that is missing, unreadable or only a trial copy, it falls back to
 * refreshDocInfo. The WenkuBook passed in is changed in place at every step, and requestDocInfo
 * also sets static flags on LoaderRegistry.
 */
package com.baidu.wenku.lwreader.loader;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.bdreader.base.params.LunwenInfoRequest;
import com.baidu.wenku.lwreader.reader.ReaderManager;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.TaskService;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.ReportTaskEntity;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Implements the listener itself so loadBook can pass this as the default callback; its
 * onDocInfoLoaded goes straight to openBook and its onError shows a toast.
 */
public class BookLoader implements ILoadingDocInfoListener {

    public BookLoader() {
    }

    /**
     * Returns the holder's instance, which the JVM creates when BookLoaderHolder is first
     * initialized. The public constructor still lets callers make other instances.
     */
    public static BookLoader getInstance() {
        return BookLoaderHolder.getInstance();
    }

    private static class BookLoaderHolder {
        public static final BookLoader INSTANCE = new BookLoader();

        public static BookLoader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A null book is ignored. isRead is set before connectivity is checked. If the network is up
     * but context is null, nothing is requested and no toast is shown.
     */
    public void loadBook(Context context, WenkuBook book, boolean shouldReadFirstPage) {
        if (book == null) {
            return;
        }

        book.isRead = true;
        // Connectivity is checked with the application context from ServiceLocator, not with the
        // context passed in.
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (hasContext(context)) {
                requestDocInfo(context, book, this);
            }
        } else {
            //mPath错误，读取文档信息，先恢复doc.info
            if (!FileTypeUtils.isDocumentType(book.getExtension()) && !TextUtils.isEmpty(book.mPath) &&
                    book.mWkId != null) {
                // For a non-document type with a path and a wkId, the path must end in a folder
                // named after the wkId. For example, mPath "/a/b" with mWkId "x1" has last segment
                // "b", so the path becomes "/a/b/x1" and the meta info is reread from there. A
                // path without a slash gives an empty last segment, so it is extended the same
                // way.
                String strCacheFile = book.mPath;

                int index = strCacheFile.lastIndexOf("/");
                if (index != -1) {
                    strCacheFile = strCacheFile.substring(index + 1);
                } else {
                    strCacheFile = "";
                }
                if (!strCacheFile.equals(book.mWkId)) {
                    book.setPath(book.mPath + "/" + book.mWkId);
                    book.readMetaInfo();
                }

            }

            if (!TextUtils.isEmpty(book.mPath)) {
                // When loadLocalDocInfo returns false it has already started refreshDocInfo, so
                // this branch stays silent and leaves any error toast to that request.
                if (loadLocalDocInfo(context, book)) {
                    book.mType = 0;
                    openBook(context, book);
                }
            } else {
                // Offline with no cached path there is nothing to read, so only an error toast is
                // shown.
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.operation_load_error);
            }
        }

    }

    /**
     * Fetches the info for book.mLwId and maps the outcome to listener calls. HTTP 200 with
     * status.code 0 parses "data" into the book and calls onDocInfoLoaded. A non-zero code is
     * passed to onError. A parsing exception or onFailure gives onError(500), and any other HTTP
     * status is passed through as the error code.
     */
    private void requestDocInfo(final Context context, final WenkuBook book, final ILoadingDocInfoListener listener) {
        LunwenInfoRequest request = new LunwenInfoRequest(book.mLwId);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            try {
                                // docInfoReceived is set before parsing, so it records that a 200
                                // response arrived even if parsing then throws. docInfoParsed is
                                // set only after parseBookInfo returns.
                                LoaderRegistry.docInfoReceived = true;
                                JSONObject object = JSON.parseObject(responseString);
                                JSONObject status = object.getJSONObject("status");

                                if (status != null && status.getIntValue("code") == 0) {
                                    JSONObject data = object.getJSONObject("data");
                                    BookLoader.parseBookInfo(book, data);
                                    LoaderRegistry.docInfoParsed = true;
                                    listener.onDocInfoLoaded(context, book);
                                } else if (status != null) {
                                    listener.onError(status.getIntValue("code"));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listener.onError(500);
                            }
                        } else {
                            listener.onError(statusCode);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        listener.onError(500);
                    }
                });
    }

    /**
     * Adds the shelf card and reports the read task on every call, before knowing whether the
     * reader accepts the book.
     */
    private void openBook(Context context, final WenkuBook book) {
        addToShelf(book);
        reportReadTask(book.mLwId);

        // If ReaderManager takes the book, the time added is stamped in epoch seconds and the book
        // record is inserted. Nothing below runs in that case.
        if (ReaderManager.getInstance().loadBook(context, book)) {
            book.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
            BusinessServiceHub.getInstance().getWenkuBusinessManager().insertBookRecord(book);
            return;
        }

        // The fallback covers only non-epub books. An epub rejected by ReaderManager gets no retry
        // and no toast.
        if (!book.getExtension().equals("epub")) {
            if (!TextUtils.isEmpty(book.mPath) && book.mReadType != 1) {
                // parseBookInfo always sets mbXReader to true, so any book that went through it
                // takes this branch when it has a path and mReadType is not 1.
                if (book.mbXReader) {
                    // The stale "xreader" cache folder is deleted on a worker thread, and the
                    // download starts on the UI thread only after the delete finishes. Meanwhile
                    // the reader is reopened at once below, with mType 1, without waiting for the
                    // download.
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(book.mWkId, "xreader"));

                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    book.mCacheSource = 2;
                                    DownloadServiceProxy.getInstance().downloadBookForReader(context, book,
                                            "read", 0, 1);
                                }
                            });
                        }
                    });

                    book.mType = 1;
                    ReaderManager.getInstance().loadBook(context, book);
                }
            } else {
                // Shown when the path is empty or mReadType is 1.
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.operation_load_error);
            }
        }
    }

    /**
     * Builds a learning card from the book's ids, title and formatted view count. The card's file
     * type and the category passed to addLearnCard are both 7.
     */
    private void addToShelf(WenkuBook book) {
        HomeLearnCardEntity doc = new HomeLearnCardEntity();
        doc.mId = book.mWkId;
        doc.mLwId = book.mLwId;
        doc.mFileType = 7;

        doc.mTitle = book.mTitle;
        doc.mViewCount = NumberFormatUtils.formatCount(book.mViewCount);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(7, doc);
    }

    /**
     * Reports the read under task type "6" for the given lwId. The result is handled
     * asynchronously in the callback below.
     */
    private void reportReadTask(String lwId) {
        BusinessServiceHub.getInstance().getTaskService().reportTask("6", lwId,
                new TaskService.TaskCallback<ReportTaskEntity>() {
                    @Override
                    public void onTaskResult(ReportTaskEntity data) {
                        handleReport(data);
                    }

                    void handleReport(ReportTaskEntity data) {
                        // A null result or a non-zero status code is ignored, so neither the toast
                        // nor cancelTask happens.
                        if (data == null || data.mStatus.code != 0L) {
                            return;
                        }
                        if (data.mData.mTasks.size() > 0) {
                            // Only the first task in the list is examined. The progress fields
                            // arrive as strings and are parsed to int.
                            ReportTaskEntity.Task task = data.mData.mTasks.get(0);
                            int current = Integer.parseInt(task.currentProcess);
                            int total = Integer.parseInt(task.totalProcess);
                            int dayComplete = Integer.parseInt(task.dayComplete);
                            // For example, current "3", total "5" and dayComplete "0" give a long
                            // toast with the count 3. If dayComplete is nonzero or current is
                            // above total, there is no toast.
                            if (current <= total && dayComplete == 0) {
                                WenkuToast.showLong("已完成" + current + "次浏览");
                            }

                            // cancelTask gets the whole data block as JSON whenever the task list
                            // is non-empty, whether or not the toast was shown.
                            String report = JSONObject.toJSONString(data.mData);
                            BusinessServiceHub.getInstance().getTaskService().cancelTask(report);
                        }
                    }
                });
    }

    /**
     * Reads doc.info from the book's "none" reader folder and parses it into the book. It returns
     * true only when the cached info is usable. Each false return has already started
     * refreshDocInfo.
     */
    private boolean loadLocalDocInfo(Context context, WenkuBook book) {
        String docPath = ReaderSettings.getReaderPath(book.mWkId, "none") + File.separator + "doc.info";
        File storeFile = new File(docPath);
        String text = ApkFileUtils.readFileToString(storeFile);
        // Empty file content means there is no usable cache, so fresh info is requested instead.
        if (text.length() == 0) {
            refreshDocInfo(context, book);
            return false;
        }

        try {
            JSONObject info = JSON.parseObject(text);
            if (info == null) {
                refreshDocInfo(context, book);
                return false;
            }

            // Parsing overwrites fields in place, so a later refresh starts from these cached
            // values.
            parseBookInfo(book, info);
        } catch (Exception e) {
            e.printStackTrace();
            refreshDocInfo(context, book);
            return false;
        }

        // 判断联网状态
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            // mPageNum now holds the full page count from parseBookInfo. Online, a cache with
            // fewer trial pages than the full count is replaced with fresh info; for example,
            // trial 10 of 30 pages triggers a refresh. Offline, a partial copy is accepted and
            // opened.
            if (book.getTrialPageCount() < book.mPageNum) {
                refreshDocInfo(context, book);
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing when context is null. Otherwise it fetches fresh info with its own listener
     * instead of this class's, so a successful load can clear the cache before opening.
     */
    private void refreshDocInfo(final Context context, final WenkuBook book) {
        if (hasContext(context)) {
            requestDocInfo(context, book, new ILoadingDocInfoListener() {
                @Override
                public void onDocInfoLoaded(final Context context, final WenkuBook book) {
                    // When the trial page count equals mPageNum, the book is switched to mType 1.
                    // The pending download task and the "none" cache folder are removed on a
                    // worker thread, then a fresh reader download starts on the UI thread.
                    if (book.getTrialPageCount() == book.mPageNum) {
                        book.mType = 1;
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                DownloadTaskManager.getInstance().removeByWkId(book.mWkId);
                                FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(book.mWkId, "none"));

                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        book.mCacheSource = 2;
                                        DownloadServiceProxy.getInstance().downloadBookForReader(context, book,
                                                "read", 0, 1);
                                    }
                                });
                            }
                        });
                    }
                    // Runs whether or not the re-download was scheduled, so the reader opens at
                    // once with the info just parsed.
                    openBook(context, book);
                }

                @Override
                public void onError(int errCode) {
                    // Every failure path of requestDocInfo, including HTTP and status errors, ends
                    // in this same toast.
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.operation_load_error);
                }
            });
        }
    }

    @Override
    public void onDocInfoLoaded(Context context, WenkuBook book) {
        // Default callback for the online path in loadBook.
        openBook(context, book);
    }

    @Override
    public void onError(int errCode) {
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.operation_load_error);
    }

    /**
     * Copies only the keys that are present into the book, leaving other fields as they were. A
     * null book or object returns the book unchanged. When several keys feed one field, the later
     * check wins: "author" over "uname", "page" over "page_num", "price" over "current_price",
     * "orignal_price" over "paper_price", and "hasPaid" over "have_paid".
     */
    public static WenkuBook parseBookInfo(WenkuBook book, JSONObject object) {
        if (book == null || object == null) {
            return book;
        }

        if (object.containsKey("doc_id")) {
            book.mWkId = object.getString("doc_id");
        }

        if (object.containsKey("release_time")) {
            book.mOptTime = object.getIntValue("release_time");
        }
        if (object.containsKey("create_time")) {
            book.mAddMyWenkuTime = object.getIntValue("create_time");
        }
        if (object.containsKey("download_count")) {
            book.mDownloadCount = object.getIntValue("download_count");
        }
        if (object.containsKey("downloadable")) {
            book.mDownloadable = object.getIntValue("downloadable");
        }

        if (object.containsKey("ext_name")) {
            book.mExtName = object.getString("ext_name");
        }

        if (object.containsKey("size")) {
            book.mSize = object.getIntValue("size");
        }

        if (object.containsKey("doc_name")) {
            book.mTitle = object.getString("doc_name");
        }

        // "title" is used only if the book still has no title after the doc_name check, whether
        // that is because doc_name was absent or because it was empty.
        if (TextUtils.isEmpty(book.mTitle) && object.containsKey("title")) {
            book.mTitle = object.getString("title");
        }
        if (object.containsKey("view_count")) {
            book.mViewCount = object.getIntValue("view_count");
        }
        if (object.containsKey("mydoc")) {
            book.mMyDoc = (object.getIntValue("mydoc") == 1);
        }
        if (object.containsKey("uname")) {
            book.mAuthor = object.getString("uname");
        }

        if (object.containsKey("author")) {
            book.mAuthor = object.getString("author");
        }
        if (object.containsKey("page_num")) {
            book.mBdefXreaderPageCount = object.getIntValue("page_num");
        }

        if (object.containsKey("page")) {
            book.mBdefXreaderPageCount = object.getIntValue("page");
        }
        if (object.containsKey("main_status")) {
            book.mPriStatus = object.getIntValue("main_status");
        }
        if (object.containsKey("summary")) {
            book.mSummary = object.getString("summary");
        }

        if (TextUtils.isEmpty(book.mSummary) && object.containsKey("book_summary")) {
            book.mSummary = object.getString("book_summary");
        }
        if (object.containsKey("doc_img")) {
            book.mImgUrl = object.getString("doc_img");
        }

        // The image URL is set in order by doc_img, by "image" when still empty, then by icon_url,
        // img, img_small and cover, and finally by "image" again. So "image" wins whenever
        // present. For example, an object with doc_img and cover but no image ends with the cover
        // URL.
        if (TextUtils.isEmpty(book.mImgUrl) && object.containsKey("image")) {
            book.mImgUrl = object.getString("image");
        }
        if (object.containsKey("icon_url")) {
            book.mImgUrl = object.getString("icon_url");
        }
        if (object.containsKey("img")) {
            book.mImgUrl = object.getString("img");
        }
        if (object.containsKey("img_small")) {
            book.mImgUrl = object.getString("img_small");
        }

        if (object.containsKey("cover")) {
            book.mImgUrl = object.getString("cover");
        }

        if (object.containsKey("image")) {
            book.mImgUrl = object.getString("image");
        }

        if (object.containsKey("order_id")) {
            book.mOrderId = object.getString("order_id");
        }

        if (object.containsKey("update_time")) {
            book.mUpdateTime = object.getLongValue("update_time");
        }

        if (object.containsKey("purchase_price")) {
            book.mPurchasePrice = object.getString("purchase_price");
        }

        if (object.containsKey("purchase_date")) {
            book.mPurchaseDate = object.getString("purchase_date");
        }

        if (object.containsKey("paper_price")) {
            book.mOriginPrice = object.getString("paper_price");
        }

        if (object.containsKey("current_price")) {
            book.mCurrentPrice = object.getString("current_price");
        }

        if (object.containsKey("price")) {
            book.mCurrentPrice = object.getString("price");
        }

        // "price" sets both the current price and mWealth to the same string.
        if (object.containsKey("price")) {
            book.mWealth = object.getString("price");
        }

        if (object.containsKey("copyright")) {
            book.mCopyright = object.getString("copyright");
        }

        if (object.containsKey("isbn")) {
            book.mIsbn = object.getString("isbn");
        }

        if (object.containsKey("press_date")) {
            book.mPressDate = object.getString("press_date");
        }

        if (object.containsKey("press_version")) {
            book.mPressVersion = object.getString("press_version");
        }

        if (object.containsKey("book_type")) {
            book.mBookCategory = object.getString("book_type");
        }

        if (object.containsKey("freePage")) {
            book.mFreePage = object.getIntValue("freePage");
        }

        if (object.containsKey("have_paid")) {
            book.mHasPaid = object.getBooleanValue("have_paid");
        }

        if (object.containsKey("hasPaid")) {
            book.mHasPaid = object.getBooleanValue("hasPaid");
        }
        if (object.containsKey("value_count")) {
            book.mValueCount = object.getIntValue("value_count");
        }

        // "type" is stored twice, in mOnlineType and in type.
        if (object.containsKey("type")) {
            book.mOnlineType = object.getIntValue("type");
        }
        if (object.containsKey("goods_type")) {
            book.mGoodsType = object.getIntValue("goods_type");
        }

        if (object.containsKey("is_active")) {
            book.mVipActive = object.getIntValue("is_active");
        }

        if (object.containsKey("vip_type")) {
            book.mVipType = object.getIntValue("vip_type");
        }

        if (object.containsKey("vip_price")) {
            book.mVipPrice = object.getString("vip_price");
        }

        if (object.containsKey("special_note")) {
            book.mDeadLine = object.getString("special_note");
        }

        if (object.containsKey("from")) {
            book.mFrom = object.getString("from");
        }

        if (object.containsKey("cid1")) {
            book.mCID1 = object.getString("cid1");
        }

        if (object.containsKey("cid2")) {
            book.mCID2 = object.getString("cid2");
        }

        if (object.containsKey("cid3")) {
            book.mCID3 = object.getString("cid3");
        }

        if (object.containsKey("orignal_price")) {
            book.mOriginPrice = object.getString("orignal_price");
        }

        if (object.containsKey("confirm_price")) {
            book.mConfirmPrice = object.getString("confirm_price");
        }

        if (object.containsKey("confirm_price_word")) {
            book.mConfirmPriceWord = object.getString("confirm_price_word");
        }

        if (object.containsKey("doc_flag")) {
            book.mDocFlag = object.getIntValue("doc_flag");
        }

        if (object.containsKey("ps_switch")) {
            book.mPsSwitch = object.getBooleanValue("ps_switch");
        }

        // 活动信息
        if (object.containsKey("activity")) {
            JSONObject activity = object.getJSONObject("activity");
            if (activity != null && activity.containsKey("region")) {
                book.mRegion = activity.getIntValue("region");
            }
        }

        // 私密保护
        if (book.mPriStatus == 2 && book.mDocFlag != 19) {
            book.mPrivacyProtection = 1;
        } else {
            book.mPrivacyProtection = 0;
        }

        if (object.containsKey("doc_pay_type")) {
            book.mDocPayType = object.getString("doc_pay_type");
        }

        if (object.containsKey("score")) {
            book.mScore = object.getFloatValue("score");
        }

        if (object.containsKey("keyword")) {
            book.mKeyword = object.getString("keyword");
        }

        if (object.containsKey("abstract")) {
            book.mAbstrAact = object.getString("abstract");
        }

        if (object.containsKey("tags")) {
            book.mTags = object.getString("tags");
        }

        if (object.containsKey("collect_count")) {
            book.mCollectCount = object.getIntValue("collect_count");
        }

        if (object.containsKey("create_date")) {
            book.mCreateDate = object.getString("create_date");
        }

        if (object.containsKey("type")) {
            book.type = object.getIntValue("type");
        }

        if (object.containsKey("is_collect")) {
            book.isCollect = object.getBoolean("is_collect");
        }

        if (object.containsKey("catalog")) {
            // The catalog array is serialized back to a string and parsed into a list of
            // CatalogInfo.
            book.mCatalogs = JSON.parseArray(object.getJSONArray("catalog").toJSONString(), WenkuBook.CatalogInfo.class);
        }

        // Always marks the book for the xreader path and copies the xreader page count into
        // mPageNum. That count keeps its previous value when neither "page" nor "page_num" is
        // present.
        book.mbXReader = true;
        book.mPageNum = book.mBdefXreaderPageCount;

        return book;
    }

    /**
     * Gates every network request: a null context means no request is made and no callback runs.
     */
    private boolean hasContext(Context context) {
        return context != null;
    }
}
