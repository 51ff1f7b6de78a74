/*
 * Acts as the reader delegate for one document: it feeds page JSON to the layout engine, fetches
 * missing page files through an XReaderController, and tracks per-file failures so a page that
 * keeps failing is drawn as a placeholder instead of being retried forever. Loading runs as a
 * loop: showSelection asks contentLoader for files, and the result comes back through
 * onFilePrepared or onLoadPageFailure. Failures raise retryCount, and once it reaches 2 the next
 * showSelection marks the page in pageFailed, after which getPageText, getSelection and
 * handleCommand treat that page as settled. refreshLayout must run before any page callback, since
 * it creates pageFailed and contentLoader. The class also wires menu, key and activity lifecycle
 * handling to the shared root view.
 */
package com.baidu.wenku.lwreader.reader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.font.FontManager;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.base.model.ILoadingPageListener;
import com.baidu.wenku.bdreader.base.model.xreader.XReaderController;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.lwreader.BookReaderManager;
import com.baidu.wenku.lwreader.ReaderListenerHolder;
import com.baidu.wenku.lwreader.menu.action.ReaderMenuActions;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.LwBDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;

import kotlin.Pair;

public class LwPageController extends LwReaderBaseDelegate implements ILoadingPageListener {
    /**
     * Read in onActivityDestroy, which opens a permission-check route for 1, 2 or 4 and does
     * nothing for any other value, including the initial 0.
     */
    public int pendingAction = 0;
    /**
     * Copy of mLayoutState taken in refreshLayout; ProgressSyncTask reads it through
     * getLayoutState to choose the font directory.
     */
    public int layoutState;
    /**
     * Created lazily under the instance lock in prepareBook and retargeted for later books; null
     * until the first refreshLayout.
     */
    public XReaderController contentLoader;
    /**
     * First and last page of the range most recently requested, set either by the preload window
     * or by showSelection.
     */
    public int startPage;
    public int endPage;
    /**
     * One failure flag per entry of book.mFiles, rebuilt on every refreshLayout; a true entry
     * makes the page render as a placeholder and count as ready.
     */
    public boolean[] pageFailed = null;
    /**
     * Load failures since the last prepared file or layout refresh; onLoadPageFailure raises it
     * and showSelection gives up on a page once it reaches 2.
     */
    public int retryCount;
    public boolean firstResume = true;
    public boolean progressMenuShown;
    /**
     * Registered as the shared menu listener on each refreshLayout; it holds this controller so
     * menu actions and their callbacks can reach the mask and the book.
     */
    public LwBDReaderMenuInterface.NormalMenuListener menuListener = new MenuActionListener(this);

    /**
     * These static accessors let the menu listener, callbacks and tasks reach the private mask and
     * reader-finish helpers and the layoutState and book fields.
     */
    public static void setMaskShown(LwPageController controller, boolean show) {
        controller.showMask(show);
    }

    public static boolean accessCheckReaderReady(LwPageController controller) {
        return controller.checkReaderReady();
    }

    public static int getLayoutState(LwPageController controller) {
        return controller.layoutState;
    }

    public static WKBook getWkBook(LwPageController controller) {
        return controller.book;
    }

    /**
     * After the base refresh, contentLoader gets the new book (and may preload pages), failure
     * tracking is reset, and the book path plus the menu and content search listeners are
     * published to the shared holders.
     */
    @Override
    public void refreshLayout() {
        super.refreshLayout();
        prepareBook(mLayoutState, mBook);
        retryCount = 0;
        layoutState = mLayoutState;
        // Sized from book.mFiles, so a new layout resizes it and discards every earlier failure
        // flag.
        pageFailed = new boolean[book.mFiles.length];
        for (int i = 0; i < book.mFiles.length; i++) {
            pageFailed[i] = false;
        }
        FontManager.getInstance().clearExternalFonts();
        // Layout state 0 reads from the book's own "xreader" subfolder; any other state points at
        // the shared temporary storage directory.
        if (mLayoutState == 0) {
            ReaderControl.notifyBookPath(mBook.mPath + File.separator + "xreader");
        } else {
            ReaderControl.notifyBookPath(ReaderGlobals.storageTemp);
        }
        ReaderListenerHolder.getInstance().setMenuListener(menuListener);
        ReaderListenerHolder.getInstance().setContentSearchListener(
                ContentSearchManager.getInstance().getListenerForType(mFileType));
    }

    /**
     * The lock keeps two refreshes from each creating a contentLoader; an existing loader is
     * retargeted with setBook instead. Only layout type 1 triggers a preload.
     */
    private void prepareBook(int layoutType, WenkuBook book) {
        synchronized (this) {
            if (contentLoader == null) {
                contentLoader = new XReaderController(book);
                if (layoutType == 1) {
                    preloadPages(book);
                }
            } else {
                contentLoader.setBook(book);
                if (layoutType == 1) {
                    preloadPages(book);
                }
            }
        }
    }

    /**
     * Loads the pages around the saved reading position if any of them is missing locally.
     */
    private void preloadPages(WenkuBook book) {
        // Offline, preloading stops before any range is computed, so startPage and endPage keep
        // their previous values.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            return;
        }
        if (contentLoader == null) {
            return;
        }
        // this.book, the laid-out book, supplies the doc id and file list, while the parameter
        // supplies the id, path and page count used for the lookup and the cap.
        if (this.book != null && book != null) {
            // With no saved progress entry, startPage keeps whatever value it had, 0 on a fresh
            // controller.
            ProgressInfo info = ProgressStore.getInstance().queryProgress(book.mWkId, book.mPath);
            if (info != null) {
                startPage = info.getFilePosition();
            }
            // The window starts five pages before the saved position, clamped at 1, and spans 11
            // pages capped at the page count: position 8 gives 3..13, position 4 gives 1..11, and
            // a 7-page book ends at 7.
            int first = startPage;
            if (first - 5 < 1) {
                first = 1;
            } else {
                first -= 5;
            }
            startPage = first;
            endPage = first + 11 - 1;
            if (endPage > book.mPageNum) {
                endPage = book.mPageNum;
            }
            // The loop stops at the first page whose "<page>.json" is absent under the xreader
            // directory for mDocID; one gap is enough to request the whole window.
            boolean missing = false;
            for (int page = startPage; page <= endPage && !missing; page++) {
                String dir = ReaderSettings.getReaderDirByType("xreader") + File.separator + this.book.mDocID
                        + File.separator;
                missing = !fileExists(dir + page + ".json");
            }
            // A trailing recommend page is dropped from the window; the bounds check keeps endPage
            // - 1 a valid index into mFiles.
            if (endPage >= 1 && endPage <= this.book.mFiles.length && this.book.mFiles[endPage - 1].contains("recommendpage.json")) {
                endPage--;
            }
            if (missing) {
                // Issued only when a gap was found; results arrive through this controller's
                // onFilePrepared and onLoadPageFailure.
                contentLoader.loadPages(startPage - 1, startPage, false, this, 1, startPage, endPage, true);
            }
        }
    }

    /**
     * Returns the JSON laid out for page i: a fixed placeholder block for flagged pages, the
     * recommend file read from its full path, or the page file read from disk; an index at or past
     * mPageNum gives an empty string.
     */
    @Override
    public String getPageText(int i, String[] fileList, boolean conciseReplyPage) throws Exception {
        String result = "";
        if (mBook != null && i < mBook.mPageNum) {
            if (i < pageFailed.length && pageFailed[i]) {
                isDataReady = false;
                return "{\"page\": 1," + "\"parags\": [{" + "\"c\": \"--------------------------------------------\","
                        + "\"t\": \"txt\"" + "},{" + "\"c\": \"此处部分内容下载失败！\"," + "\"t\": \"txt\"" + "},{"
                        + "\"c\": \"--------------------------------------------\"," + "\"t\": \"txt\"" + "}]}";
            }

            if (fileList[i].endsWith("recommendpage.json")) {
                return resolveRecommendPath(fileList[i]);
            }

            // When a pages list is present, entry i's tx value names the file; otherwise i itself
            // does, so page 4 reads "4.json".
            int docId = pages != null && i < pages.size() ? pages.get(i).tx : i;
            String content = resolvePath(docId + ".json");
            // An empty or unreadable file yields a second placeholder block and clears
            // isDataReady.
            if (TextUtils.isEmpty(content)) {
                isDataReady = false;
                return "{\"blockNum\": 0," + "\"c\":[{" + "\"c\": \"文件内容发生异常，正在加速处理中,请耐心等待。反馈问题请到贴吧的示例论坛。\"," + "\"t\": \"p\""
                        + "}]," + "\"style\": []," + "\"t\": \"div\"" + "}";
            }
            return content;
        }
        return result;
    }

    /**
     * Same lookup as getPageText but without placeholders: a flagged page returns an empty string,
     * and an empty file is returned as read with isDataReady cleared.
     */
    @Override
    public String getSelection(int i, String[] fileList, boolean conciseReplyPage) throws Exception {
        if (mBook != null && i < mBook.mPageNum) {
            if (i < pageFailed.length && pageFailed[i]) {
                isDataReady = false;
                return "";
            }
            int docId = pages != null && i < pages.size() ? pages.get(i).tx : i;
            String content = resolvePath(docId + ".json");
            if (TextUtils.isEmpty(content)) {
                isDataReady = false;
            }
            return content;
        }
        return "";
    }

    /**
     * Recommend pages and pages already marked failed count as ready, so the engine lays them out
     * at once instead of waiting for a download; local books test the path as a plain file, others
     * also accept asset and file URIs.
     */
    @Override
    public boolean handleCommand(int i, String filePath) {
        if (mBook != null && i < mBook.mPageNum) {
            if (!TextUtils.isEmpty(filePath) && filePath.endsWith("recommendpage.json")) {
                return true;
            }
            if (i < pageFailed.length && pageFailed[i]) {
                return true;
            }
            if (isLocalBook()) {
                return fileExists(filePath);
            }
            return isLocalResourceAvailable(filePath);
        }
        return false;
    }

    private boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    private boolean isLocalResourceAvailable(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (filePath.indexOf("assets://") == 0) {
            return true;
        }
        if (filePath.indexOf("file://") == 0) {
            filePath = filePath.substring(7);
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Runs when contentLoader finishes a file. Only while the layout core is ready does it clear
     * the failure state and forward the event to ReaderControl; the menu is re-enabled in every
     * case.
     */
    @Override
    public void onFilePrepared(int i, int i2) {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            if (mBook == null) {
                return;
            }
            final String dir = ReaderSettings.getReaderDirByType("xreader") + File.separator
                    + mBook.mWkId;
            // i is a file id; with a pages list it becomes the position whose tx equals i, and
            // stays i when no entry matches.
            int index = i;
            if (null != pages) {
                for (int j = 0; j < pages.size(); j++) {
                    if (pages.get(j).tx == i) {
                        index = j;
                        break;
                    }
                }
            }
            // A success ends the retry streak, so earlier failures no longer count toward the
            // limit of 2.
            retryCount = 0;
            if (i < pageFailed.length) {
                pageFailed[index] = false;
            }
            LogUtils2.d("filePrepared " + i + " " + i2);
            ReaderControl.filePrepared(mBook.mWkId, dir, i, i2);
            ContentSearchManager.getInstance().getListenerForType(mFileType);
        }

        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.setMenuClickable(true);
        }
    }

    /**
     * Called when the engine needs page pageIndex. Past the retry limit it marks the page failed
     * and reports it to the renderer; otherwise it asks contentLoader for the file and records the
     * requested range in startPage and endPage.
     */
    @Override
    public void showSelection(String updateType, int pageIndex, int filePosition, int fileIndexInWkbook,
                              int pageNumInFile, int page) {

        if (mBook != null && pageIndex < mBook.mPageNum) {
            // retryCount is shared by all pages, so two failures since the last success trip this
            // branch for whichever page is requested next.
            if (retryCount >= 2 && pageIndex < pageFailed.length) {
                String dir = ReaderSettings.getReaderDirByType("xreader") + File.separator
                        + mBook.mWkId;
                retryCount = 0;
                pageFailed[pageIndex] = true;
                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.filePreparedFail(mBook.mWkId,
                            dir, pageIndex, page);
                }
                return;
            }

            if (contentLoader == null) {
                return;
            }

            // For page value 3 the request is always issued, with the last argument true; for
            // other values a file that contentLoader reports as trash is not requested again, and
            // only its mapping to pageIndex is recorded.
            if (page == 3) {
                contentLoader.loadPages(pageIndex, filePosition, true, this,
                        page, fileIndexInWkbook, pageNumInFile, true);
                startPage = fileIndexInWkbook;
                endPage = pageNumInFile;
            } else {
                if (!contentLoader.isTrash(filePosition)) {
                    contentLoader.loadPages(pageIndex, filePosition, true, this,
                            page, fileIndexInWkbook, pageNumInFile, false);
                    startPage = fileIndexInWkbook;
                    endPage = pageNumInFile;
                } else {
                    contentLoader.putPageMapping(filePosition, pageIndex);
                }
            }
        }
    }

    /**
     * Finishes the book through the UI controller when one exists and reports whether it did;
     * onBackClick returns this result.
     */
    private boolean checkReaderReady() {
        boolean result = false;
        if (LayoutFacade.getInstance().getUiStore() != null
                && LayoutFacade.getInstance().getUiStore().uiController != null) {
            LayoutFacade.getInstance().getUiStore().uiController.finishBook();
            result = true;
        }
        return result;
    }

    /**
     * The search callbacks here forward to the content search listener that refreshLayout
     * registered for mFileType.
     */
    @Override
    public void onPageEntity(PageEntity pe) {
        ReaderListenerHolder.getInstance().getContentSearchListener().onResultSelected(pe);
    }

    /**
     * Each failure toasts on the UI thread; only while the layout core is ready does it count
     * toward the retry limit and tell the renderer. The menu data-error flag is set and the menu
     * re-enabled either way.
     */
    @Override
    public void onLoadPageFailure(int pageIndex, boolean loadFinish, int errorCode, int fileIndex) {
        LogUtils2.e("onLoadPageFailure:" + errorCode);
        TaskExecutor2.runTaskOnUiThread(new ErrorToastTask(this));

        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            retryCount++;
            String dir =
                    ReaderSettings.getReaderDirByType("xreader") + File.separator + mBook
                            .mWkId;
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.filePreparedFail(
                    mBook.mWkId, dir, errorCode, fileIndex);
        }

        ReaderMenuActions.getInstance().setDataError(true);
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.setMenuClickable(true);
        }
    }

    @Override
    public void onActivityResume2(Activity activity) {
        super.onActivityResume2(activity);
        // The book state check runs once per controller, on the first show.
        if (firstResume) {
            firstResume = false;
            checkBookState(activity);
        }
        if (!progressMenuShown) {
            // Progress menu visibility is decided once. GONE is used when the page
            // is folded and folding is enabled.
            if (BookReaderManager.getInstance().isReaderPageFolded()
                    && canTurnPage()) {
                if (ReaderListenerHolder.rootView != null) {
                    ReaderListenerHolder.rootView.setProgressMenuVisibility(View.GONE);
                }
            } else if (ReaderListenerHolder.rootView != null) {
                ReaderListenerHolder.rootView.setProgressMenuVisibility(View.VISIBLE);
            }
            progressMenuShown = true;
        }
    }

    /**
     * Records two analytics events with mLwId and opens the main tab for mWkId, so mBook must
     * already be set when the activity is created.
     */
    @Override
    public void onActivityCreated(Activity activity) {
        CtjManager.getInstance().addAct("50253", "act_id", "50253", "type", mBook.mLwId);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openMainTab(mBook.mWkId);
        EventTracker.INSTANCE.createEvent("detailContent", "view", null)
                .addExtras(new Pair<>("paperId", mBook.mLwId)).onEvent("6177");
    }

    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);
    }

    /**
     * Font unloading runs off the UI thread through ProgressSyncTask; then pendingAction picks a
     * permission-check route and trash loads are cancelled, which needs contentLoader to exist, as
     * it does once refreshLayout has run.
     */
    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
        TaskExecutor2.executeTask(new ProgressSyncTask(this));
        int action = pendingAction;
        if (action == 1) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager()
                    .checkDocPermission(activity, "bdwkst://student/operation?tab=-1&type=100");
        } else if (action == 4) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager()
                    .checkDocPermission(activity, "bdwkst://student/operation?type=103&is_need_login=true");
        } else if (action == 2) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager()
                    .checkDocPermission(activity, "bdwkst://student/operation?type=102");
        }
        contentLoader.cancelAllTrash();
        if (mBook == null) {
        }
    }

    /**
     * Back first closes an open side menu, then shows the menu if it is hidden (any visibility
     * other than 0, View.VISIBLE), and only otherwise falls through. Volume down and up turn to
     * the next and previous page and are always reported handled, even with no page listener.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && ReaderListenerHolder.rootView != null) {
            if (!ReaderListenerHolder.rootView.isSideMenuClosed()) {
                ReaderListenerHolder.rootView.closeSideMenu(true);
                return true;
            }
            if (ReaderListenerHolder.rootView.getMenuVisibility() != 0) {
                ReaderListenerHolder.rootView.showMenu();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (LayoutFacade.getInstance().getUiStore().hasListener()
                    && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoNextPage();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (LayoutFacade.getInstance().getUiStore().hasListener()
                    && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoPrePage();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCurrentChapter(String action) {
        super.setCurrentChapter(action);
    }

    /**
     * mType 0 is never local and 1 always is; any other type is local only when mPath is empty,
     * for example type 2 with an empty path.
     */
    private boolean isLocalBook() {
        return mBook.mType != 0 && (mBook.mType == 1
                || TextUtils.isEmpty(mBook.mPath));
    }

    /**
     * Local books read from the xreader directory keyed by mWkId; others read inside mBook.mPath,
     * under "xreader" when mbXReader is set and under "bdef" otherwise.
     */
    private String resolvePath(String relativePath) {
        if (isLocalBook()) {
            return resolveXReaderPath(relativePath);
        } else {
            return resolveBdefPath(relativePath);
        }
    }

    private String resolveXReaderPath(String relativePath) {
        String subPath = ReaderSettings.getReaderDirByType("xreader") + File.separator
                + mBook.mWkId + File.separator + relativePath;
        return FileUtils2.readTextFileUtf8(subPath);
    }

    /**
     * fileName is already a full path taken from the file list.
     */
    private String resolveRecommendPath(String fileName) {
        return FileUtils2.readTextFileUtf8(fileName);
    }

    private String resolveBdefPath(String relativePath) {
        String subPath;
        if (mBook.mbXReader) {
            subPath = mBook.mPath + File.separator + "xreader" + File.separator + relativePath;
        } else {
            subPath = mBook.mPath + File.separator + "bdef" + File.separator + relativePath;
        }
        return FileUtils2.readTextFileUtf8(subPath);
    }

    /**
     * Does nothing when no root view is registered.
     */
    private void showMask(final boolean show) {
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.showMask(show);
        }
    }

    /**
     * Calls into layoutRenderer here and below are skipped while it is null.
     */
    @Override
    public void setFonts(String[] fileNames) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.setFileNames(fileNames);
        }
    }

    /**
     * Rather than detaching the view, fixes its layout height at 700 pixels and reapplies the
     * params.
     */
    @Override
    public void removeView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 700;
        view.setLayoutParams(params);
    }

    @Override
    public void onLayoutChanged(int sortContent, int contentFrom, int contentTo, int topCharIndex,
                                int orientation, int totalPageNum, boolean notifyCoreDirectly) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().updateLayout(sortContent, contentFrom, contentTo,
                    topCharIndex, orientation, totalPageNum, notifyCoreDirectly);
        }
    }

    @Override
    public void onPageLoaded() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.pauseLayout();
        }
    }

    @Override
    public void onPageChanged(final int pageIndex) {
        ReaderListenerHolder.getInstance().getContentSearchListener().onResultClick(pageIndex);
    }

    @Override
    public void onNightModeChanged() {
        ReaderListenerHolder.getInstance().getContentSearchListener().onNightModeChanged();
    }

    /**
     * Pausing then resuming makes the renderer restart its layout run.
     */
    @Override
    public void onPageRefresh() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.pauseLayout();
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.resumeLayout();
        }
    }

    @Override
    public void onMenuScrolled() {
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.showShortPopView();
        }
    }
}
