/*
 * Runs the reader for one book and answers the layout engine's requests for page content.
 * layoutPages applies the book to an XReaderController page model, resets failure tracking, points
 * the engine at the page folder and registers this controller's menu and search listeners. The
 * engine then calls onTextSelected to request page loads, and getPageText, getSelection and
 * handleCommand to read or test page JSON files on disk. Load outcomes come back through
 * onFilePrepared and onLoadPageFailure. These methods share failCount and pageFailed: a success
 * clears them for a page, and repeated failures mark a page so that later reads return a
 * placeholder. The activity and key hooks send statistics, drive the menus and, on destroy, open
 * an operation page chosen by menuAction.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.font.FontManager;
import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.preload.PreloadManager;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.listener.OnWenkuItemListener;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;
import com.baidu.wenku.bdreader.base.model.xreader.XReaderController;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.book.BookMarkFactory;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

import kotlin.Pair;

/**
 * Reader controller for one book. It keeps a per-file failure flag, preloads pages around the
 * saved progress, and serves page JSON to the layout engine. Every index into pageFailed is
 * checked against its length first, because that array follows book.mFiles rather than
 * mBook.mPageNum.
 */
public class BookPageController extends ReaderController2 implements ILoadingPageListener {

    /**
     * Snapshot of mLayoutState taken in layoutPages; the methods here only write it.
     */
    public int layoutState;
    /**
     * Read only in onActivityDestroy, where 1, 2 and 4 each pick an operation page and any other
     * value opens none.
     */
    public int menuAction = 0;
    /**
     * Null until layoutPages sizes it, so the page methods below need layoutPages to have run
     * first.
     */
    public boolean[] pageFailed = null;//失败
    /**
     * Failures since the last success. onLoadPageFailure raises it only while layout is ready.
     * layoutPages, onFilePrepared and onTextSelected reset it to 0, the last one when it marks a
     * page failed.
     */
    public int failCount;

    /**
     * Page window, 1-based in preloadPages. onTextSelected overwrites it with the requested range
     * whenever it asks the page model to load.
     */
    public int startPage;
    public int endPage;
    /**
     * Makes onStart run checkAccess only on its first call.
     */
    public boolean firstResume = true;

    /**
     * Created by the first applyBook call and reused afterwards. preloadPages and onTextSelected
     * do nothing while it is null.
     */
    public XReaderController pageModel;
    /**
     * Makes onStart set the progress menu visibility only once.
     */
    public boolean progressMenuInited;
    public String cachePath;
    /**
     * These listeners are bound to this controller and handed to ReaderMenuManager in layoutPages.
     */
    public BDReaderMenuInterface.NormalMenuListener normalMenuListener = new ReaderMenuListener(this);

    public BDReaderMenuInterface.IBookMarkCatalogListener bookMarkCatalogListener = new BookMarkCatalogListener(this);

    public OnWenkuItemListener wenkuItemListener = new WenkuItemCollectListener(this);

    @Override
    public void layoutPages() {
        // The parent layout runs before the book is applied and before the failure array is sized
        // from book.mFiles.
        super.layoutPages();
        // Passing mLayoutState means the initial preload happens only when the layout state is 1.
        applyBook(mLayoutState, mBook);
        failCount = 0;// 失败次数
        layoutState = mLayoutState;
        // A fresh array drops failure marks left by an earlier layout.
        pageFailed = new boolean[book.mFiles.length];// 失败页码状态，分页失败标记为true
        for (int i = 0; i < book.mFiles.length; i++) {
            pageFailed[i] = false;
        }
        // External fonts are cleared before the engine is pointed at the new book's page folder.
        FontManager.getInstance().clearExternalFonts();

        // State 0 serves pages from the book's own xreader subfolder. Every other state uses the
        // shared temp storage.
        if (mLayoutState == 0) {
            ReaderControl.notifyBookPath(mBook.mPath + File.separator + "xreader");
        } else {
            ReaderControl.notifyBookPath(ReaderGlobals.storageTemp);
        }

        // These calls replace whatever listeners the menu manager held, so menu, bookmark and
        // search events reach this controller. The search listener is picked by file type.
        ReaderMenuManager.getInstance().setMenuCommonListener(normalMenuListener);

        ReaderMenuManager.getInstance().setBookMarkCatalogListener(bookMarkCatalogListener);
        ReaderMenuManager.getInstance().setContentSearchListener(
                ContentSearchManager.getInstance().getListenerForType(this.mFileType));

    }

    @Override
    public void onReaderMessage(int which, int arg1, Object arg2) {
        // which is ignored: arg1 is the layout state and arg2 the book.
        dispatchBookData(arg1, arg2);
    }

    private void dispatchBookData(int state, Object object) {
        // Locks the same monitor as applyBook. Java monitors are reentrant, so the nested lock
        // cannot deadlock.
        synchronized (this) {
            if (object instanceof WenkuBook) {
                WenkuBook tmpBook = (WenkuBook) object;
                applyBook(state, tmpBook);
            }
        }
    }

    /**
     * The first call wraps the book in a new XReaderController, and later calls swap the book into
     * the existing one. Either way the model exists before a state-1 preload, which matters
     * because preloadPages returns early without it.
     */
    private void applyBook(int state, WenkuBook tmpBook) {
        synchronized (this) {
            if (pageModel == null) {
                pageModel = new XReaderController(tmpBook);
                if (state == 1) {
                    preloadPages(tmpBook);
                }
            } else {
                pageModel.setBook(tmpBook);
                if (state == 1) {
                    preloadPages(tmpBook);
                }
            }
        }
    }

    /**
     * Returns the page file's UTF-8 content, not a path. Remote books read from a per-document
     * folder named by mWkId, and local books read from under the book's own path.
     */
    private String resolvePagePath(String src) {
        String outPut = null;
        if (isRemoteBook()) {
            outPut = resolveXreaderPath(src);
        } else {
            outPut = resolveBdefPath(src);
        }
        return outPut;
    }

    private String resolveXreaderPath(String src) {
        String outPut = FileUtils2.readTextFileUtf8(ReaderSettings.getReaderDirByType("xreader") + File.separator + mBook.mWkId + File.separator + src);
        return outPut;
    }

    /**
     * mbXReader picks the subfolder. For example, with mPath "/a" and src "3.json" this reads
     * "/a/bdef/3.json" for a non-xreader book and "/a/xreader/3.json" otherwise.
     */
    private String resolveBdefPath(String src) {
        String outPut;
        boolean isXReaderFormat = mBook.mbXReader;
        if (isXReaderFormat) {
            outPut = FileUtils2.readTextFileUtf8(mBook.mPath + File.separator + "xreader" + File.separator + src);
        } else {
            outPut = FileUtils2.readTextFileUtf8(mBook.mPath + File.separator + "bdef" + File.separator + src);
        }
        return outPut;
    }

    private boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    private boolean isPageSourceAvailable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.indexOf("assets://") == 0) {
            return true;
        } else if (path.indexOf("file://") == 0) {
            path = path.substring(7);
        }
        File file = new File(path);
        if (file != null && file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFilePrepared(int screenStartIndex, int screenEndIndex) { // 延迟分页回调
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            if (mBook == null) {
                return;
            }
            String bookPath = ReaderSettings.getReaderDirByType("xreader") + File.separator + mBook.mWkId;
            int fileIndex = screenStartIndex;
            if (pages != null) {
                for (int i = 0; i < pages.size(); i++) {
                    if (pages.get(i).startIndex == screenStartIndex) {
                        fileIndex = i;
                        break;
                    }
                }
            }
            failCount = 0;
            if (fileIndex < pageFailed.length)
                pageFailed[fileIndex] = false;
            LogUtils2.d("filePrepared " + screenStartIndex + " " + screenEndIndex);
            ReaderControl.filePrepared(mBook.mWkId, bookPath, screenStartIndex, screenEndIndex);
            ContentSearchManager.getInstance().getListenerForType(this.mFileType);
        }
        // Runs even when layout is not ready, and onLoadPageFailure does the same, so the menu
        // becomes clickable after either outcome.
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setMenuClickable(true);
        }
    }

    @Override
    public void onLoadPageFailure(int startIndex, boolean paidVertion, int errorCode, int retryCount) { // 延时分页失败
        // The error toast is always posted to the UI thread. The count and the renderer's failure
        // report happen only while layout is ready, and the data-error flag is always set.
        LogUtils2.e("onLoadPageFailure:" + errorCode);
        TaskExecutor2.runTaskOnUiThread(new DocInfoErrorToastTask(this));
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            failCount++;
            String bookPath = ReaderSettings.getReaderDirByType("xreader") + File.separator + mBook.mWkId;
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.filePreparedFail(mBook.mWkId, bookPath, errorCode, retryCount);
        }
        BDReaderMenuManager.getInstance().setDataError(true);
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setMenuClickable(true);
        }
    }

    /**
     * Returns true only when a UI controller existed and finishBook was called on it.
     */
    boolean refreshReaderView() {
        boolean handled = false;
        if (LayoutFacade.getInstance().getUiStore() != null &&
                LayoutFacade.getInstance().getUiStore().uiController != null) {
            LayoutFacade.getInstance().getUiStore().uiController.finishBook();
            handled = true;
        }
        return handled;
    }

    /**
     * Stamps the time in seconds since the epoch. The download and caching button run only while
     * the business root view exists, and otherwise only the timestamp changes.
     */
    void cacheBook(WenkuBook book, Context context) {
        book.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.setCachingButton(true);
            book.mCacheSource = 0;
            DownloadServiceProxy.getInstance().downloadBookWithType(context, book, "read",
                    0, 1);
        }
    }

    void setMaskVisible(boolean show) {
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.showMask(show);
        }
    }

    /**
     * Only type "add" sends an event.
     */
    void recordStat(String type, String menuType, String value) {
        if ("add".equals(type)) {
            StatisticsApi.onEventByResId("xreader", R.string.stat_add_bookmark);
        }
    }

    /**
     * Type 0 is never remote and type 1 always is. Any other type counts as remote only when mPath
     * is empty.
     */
    private boolean isRemoteBook() {
        return mBook.mType != 0 && (mBook.mType == 1 || TextUtils.isEmpty(mBook.mPath));
    }

    // 添加书签
    boolean addBookmark() {
        boolean success = false;
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            if ((LayoutFacade.getInstance().getUiStore().hasListener()) && mBook != null) {
                WKBookmark b = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex, true);
                if (b != null) {
                    b.mScreenNum = com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex + 1;
                    String position = b.mScreenNum + ":" + b.mFileIndex + ":"
                            + b.mParagraphIndex + ":" + b.mWordIndex;
                    BookMark bookMark = BookMarkFactory.createBookMark(null,
                            mBook.mWkId, "100%", b.mContent, position);

                    // Read type 0 accepts any format. Other read types are refused for PDFs,
                    // detected by extension, by a "pdf.enc" path suffix or by ext name. In that
                    // case nothing runs, no toast shows and false is returned. BookMarkAddTask stores
                    // read type 1 and BookMarkRemoveTask read type 0, the lists the catalog reads.
                    if (mBook.mReadType == 0) {
                        TaskExecutor2.executeTask(new BookMarkAddTask(this, bookMark));
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.add_bookmark_success));
                        success = true;
                    } else if (!mBook.getExtension().equalsIgnoreCase("pdf") && (TextUtils.isEmpty(mBook.mPath) || !mBook.mPath.endsWith("pdf.enc")) && !mBook.mExtName.equals("pdf")) {
                        TaskExecutor2.executeTask(new BookMarkRemoveTask(this, bookMark));
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.add_bookmark_success));
                        success = true;
                    }
                }
            }
        }
        return success;
    }

    // 与添加书签相同的书签任务，但不弹出提示
    boolean addBookmarkAndDownload() {
        boolean success = false;
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            if ((LayoutFacade.getInstance().getUiStore().hasListener()) && mBook != null) {
                WKBookmark b = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex, true);
                if (b != null) {
                    b.mScreenNum = com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex + 1;
                    String position = b.mScreenNum + ":" + b.mFileIndex + ":"
                            + b.mParagraphIndex + ":" + b.mWordIndex;
                    BookMark bookMark = BookMarkFactory.createBookMark(null,
                            mBook.mWkId, "100%", b.mContent, position);

                    if (mBook.mReadType == 0) {
                        TaskExecutor2.executeTask(new BookMarkAddTask(this, bookMark));
                        success = true;
                    } else if (!mBook.getExtension().equalsIgnoreCase("pdf") && (TextUtils.isEmpty(this.mBook.mPath) || !this.mBook.mPath.endsWith("pdf.enc")) && !this.mBook.mExtName.equals("pdf")) {
                        TaskExecutor2.executeTask(new BookMarkRemoveTask(this, bookMark));
                        success = true;
                    }
                }
            }
        }
        return success;
    }

    /**
     * Recommend entries in the file list are full paths, so they are read as given with no folder
     * prefix.
     */
    private String resolveRecommendPath(String src) {
        return FileUtils2.readTextFileUtf8(src);
    }

    // 预加载阅读进度附近的页面
    private void preloadPages(WenkuBook tmpBook) {
        // Nothing preloads while offline, not even the PreloadManager prepare call.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            return;
        }

        if (pageModel == null) {
            return;
        }
        if (book == null || tmpBook == null) {
            return;
        }

        ProgressInfo progressInfo = ProgressStore.getInstance().queryProgress(tmpBook.mWkId, tmpBook.mPath);
        if (progressInfo != null) {
            startPage = progressInfo.getFilePosition();
        }
        if (startPage - 5 < 1) {
            startPage = 1;
        } else {
            startPage -= 5;
        }

        endPage = startPage + 11 - 1;
        if (endPage > tmpBook.mPageNum) {
            endPage = tmpBook.mPageNum;
        }

        boolean needLoad = false;
        // Stops at the first page whose JSON file is missing under the mDocID folder, so a single
        // missing file triggers a load of the whole window.
        for (int i = startPage; i <= endPage && !needLoad; ++i) {
            needLoad = !fileExists(ReaderSettings.getReaderDirByType("xreader") + File.separator + book.mDocID + File.separator + i + ".json");
        }
        // mFiles is 0-based, so mFiles[endPage - 1] is the window's last page. If it is the
        // recommend page it is dropped: endPage 11 with a recommend entry at mFiles[10] becomes
        // 10.
        if (endPage >= 1 && endPage <= book.mFiles.length && book.mFiles[endPage - 1].contains("recommendpage.json")) {
            endPage = endPage - 1;
        }
        // Runs whether or not a load follows.
        PreloadManager.getInstance().prepare();
        if (needLoad) {
            // The first argument is the 0-based index of startPage. The 1-based window goes in as
            // the range.
            pageModel.loadPages(startPage - 1, startPage, false, this, 1, startPage, endPage, true);
        }
    }

    @Override
    public void onTextSelected(String xPath, int screenPosition, int start,
                               int rangeStart, int rangeEnd, int type) {
        if (mBook != null && screenPosition < mBook.mPageNum) {
            // From the second failure in a row on, the page is marked failed and reported to the
            // engine, and no load is attempted. Later reads of that page return the placeholder.
            if (failCount >= 2) {
                // When screenPosition is past the failure array, the failure branch is skipped and
                // the normal load request below runs even with failCount at 2 or more.
                if (screenPosition < pageFailed.length) {
                    String bookPath = ReaderSettings.getReaderDirByType("xreader") + File.separator + mBook.mWkId;
                    failCount = 0;
                    pageFailed[screenPosition] = true;
                    if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                        LayoutFacade.getInstance().getCoreStore().layoutRenderer.filePreparedFail(mBook.mWkId, bookPath, screenPosition, type);
                    }
                    return;
                }
            }
            if (pageModel == null) {
                return;
            }
            if (type == 3) {
                pageModel.loadPages(screenPosition, start, true, this, type, rangeStart, rangeEnd, true);
                startPage = rangeStart;
                endPage = rangeEnd;
            } else {
                if (!pageModel.isTrash(start)) {
                    pageModel.loadPages(screenPosition, start, true, this, type, rangeStart, rangeEnd, false);
                    startPage = rangeStart;
                    endPage = rangeEnd;
                } else {
                    pageModel.putPageMapping(start, screenPosition);
                }
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (firstResume) {
            firstResume = false;
            checkAccess(activity);
        }

        if (!progressMenuInited) {
            if (BookReaderManager.getInstance().isReaderPageFolded()
                    && isCatalogShowing()) {
                if (ReaderMenuManager.businessRootView != null) {
                    ReaderMenuManager.businessRootView.setProgressMenuVisibility(View.GONE);
                }
            } else {
                if (ReaderMenuManager.businessRootView != null) {
                    ReaderMenuManager.businessRootView.setProgressMenuVisibility(View.VISIBLE);
                }
            }
            progressMenuInited = true;
        }
    }

    @Override
    public void addBookmark2(String param, WKBookmark bookmark, float percent) {
        if (mBook == null || param == null || bookmark == null) {
            return;
        }
        TaskExecutor2.executeTask(new ProgressSyncTask(this, bookmark, percent));
    }

    @Override
    public String getPageText(final int pageIndex, String[] files, boolean next) throws Exception {
        //如果传递的页索引是非法的就返回
        if (mBook == null || pageIndex >= mBook.mPageNum) {
            return "";
        }
        //该页下载失败时返回提示内容
        if (pageIndex < pageFailed.length && pageFailed[pageIndex]) {
            // dataReady is cleared whenever placeholder content is returned instead of a real
            // page.
            dataReady = false;
            return "{\"page\": 1,\"parags\": [{\"c\": \"--------------------------------------------\",\"t\": \"txt\"},{\"c\": \"此处部分内容下载失败！\",\"t\": \"txt\"},{\"c\": \"--------------------------------------------\",\"t\": \"txt\"}]}";
        }
        //如果是推荐页，那么直接读取推荐页文件
        if (files[pageIndex].endsWith("recommendpage.json")) {
            return resolveRecommendPath(files[pageIndex]);
        }

        String filepath = null;
        if (pages != null && pageIndex < pages.size()) {
            filepath = pages.get(pageIndex).startIndex + ".json";
        } else {
            filepath = pageIndex + ".json";
        }

        //从sdcard中读取相应界面
        String retString = resolvePagePath(filepath);
        // An empty or unreadable page gets a div-style placeholder block, a different JSON shape
        // from the failed-page one above.
        if (TextUtils.isEmpty(retString)) {
            dataReady = false;
            retString = "{\"blockNum\": 0,\"c\":[{\"c\": \"文件内容发生异常，正在加速处理中,请耐心等待。反馈问题请到贴吧的百度阅读吧。\",\"t\": \"p\"}],\"style\": [],\"t\": \"div\"}";
        }
        return retString;
    }

    @Override
    public String getSelection(int pageIndex, String[] files, boolean next)
            throws Exception {
        if (mBook != null && pageIndex < mBook.mPageNum) {
            if (pageIndex < pageFailed.length && pageFailed[pageIndex]) {
                dataReady = false;
                return "";
            }
            String filepath = null;
            if (pages != null && pageIndex < pages.size()) {
                filepath = pages.get(pageIndex).startIndex + ".json";
            } else {
                filepath = pageIndex + ".json";
            }
            String retString = resolvePagePath(filepath);
            if (TextUtils.isEmpty(retString)) {
                dataReady = false;
            }
            return retString;
        }
        return "";
    }

    @Override
    public boolean handleCommand(int screenIndex, String filePath) {
        if (mBook == null || screenIndex >= mBook.mPageNum) {
            return false;
        }
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.endsWith("recommendpage.json")) {
                return true;
            }
        }
        if (screenIndex < pageFailed.length && pageFailed[screenIndex]) {
            return true;
        }
        if (isRemoteBook()) {
            return fileExists(filePath);
        } else {
            return isPageSourceAvailable(filePath);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        StatisticsApi.onEventByResId("read_page", R.string.stat_read_page);
        CtjManager.getInstance().addAct("read_page", "act_id", 50298,
                "wkst_refer", WKConfig.getInstance().svChannel, "doc_id", mBook.mWkId,
                "doc_title", mBook.mTitle, "doc_type", mBook.mExtName, "fr", mBook.mFr);
        if (DocReadInterceptManager.getInstance().isIntercepting()) {
            CtjManager.getInstance().addAct("50574");
        }

        if (WKConfig.getInstance().isAdEnabled()) {
            CtjManager.getInstance().addAct("50577");
            EventTracker.instance.createEvent("docDeatil", "view", "selectDoc").addExtras(
                    new Pair("shijuan", mBook.isTestPaper == 1 ? "yes" : "no")). onEvent("6161");
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openMainTab(mBook.mWkId);

        EventTracker.instance.createEvent("docDeatil", "view", null).addExtras(
                new Pair("shijuan", mBook.isTestPaper == 1 ? "yes" : "no")).onEvent("6161");
    }

    @Override
    public void onActivityResume(Activity activity) {
        // ConfigState is restored from its backup before the counter is raised and the document
        // extra is set. onActivityDestroy clears that backup.
        super.onActivityResume(activity);
        BusinessServiceHub.getInstance().getReaderBookService().onActivityResume();

        ConfigState.restoreBackup();
        ConfigState.stateFlag += 1;
        ConfigState.currentExtra = "doc_id=" + mBook.mWkId;
        ConfigState.onEvent("6319阅读页-xreader");
        ConfigState.setState("doc", ConfigState.currentExtra);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);

        ConfigState.clearBackup();

        // The task runs on the executor, so it may still be running after this method returns.
        TaskExecutor2.executeTask(new OpenDocumentTask(this));

        // 根据菜单操作跳转到对应的运营页
        if (menuAction == 1) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().
                    checkDocPermission(activity, "bdwkst://student/operation?tab=-1&type=100");
        } else if (menuAction == 4) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().
                    checkDocPermission(activity, "bdwkst://student/operation?type=103&is_need_login=true");
        } else if (menuAction == 2) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().
                    checkDocPermission(activity, "bdwkst://student/operation?type=102");
        }
        // pageModel must have been created by an earlier applyBook call for this to run.
        pageModel.cancelAllTrash();
        if (mBook == null) {

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && ReaderMenuManager.businessRootView != null) {
            if (!ReaderMenuManager.businessRootView.isSideMenuClosed()) {
                ReaderMenuManager.businessRootView.closeSideMenu(true);
                return true;
            } else if (ReaderMenuManager.businessRootView.getMenuVisibility() != View.VISIBLE) {
                ReaderMenuManager.businessRootView.showMenu();

                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                if (LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoNextPage();
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                if (LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoPrePage();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBookSwitch(String page) {
        super.onBookSwitch(page);
    }

    @Override
    public void removeView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = 700;
        view.setLayoutParams(lp);
    }

    @Override
    public void setFonts(String[] names) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.setFileNames(names);
        }
    }

    @Override
    public void onPageLoaded() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.startLayout();
        }
    }

    @Override
    public void onPageRefresh() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.startLayout();
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.resumeLayout();
        }
    }

    @Override
    public void onLayoutChanged(int w, int h, int lm, int rm, int tm, int bm, boolean bulletShow) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().updateLayout(w, h, lm, rm, tm, bm, bulletShow);
        }
    }

    @Override
    public void refreshMenuState() {
        if (ReaderMenuManager.businessRootView != null) {
            ReaderMenuManager.businessRootView.showShortPopView();
        }
    }

    @Override
    public void onPageEntity(PageEntity data) {
        // Search results reach the content search listener set in layoutPages.
        ReaderMenuManager.getInstance().getContentSearchListener().onResultSelected(data);
    }

    @Override
    public void onPageChanged(int screenIndex) {
        // Assumes the search listener set in layoutPages is present.
        ReaderMenuManager.getInstance().getContentSearchListener().onScreenChanged(screenIndex);
    }

    @Override
    public void onNightModeChanged() {
        ReaderMenuManager.getInstance().getContentSearchListener().onReset();
    }
}
