/*
 * Reader controller for one locally opened document, kept as a lazily created shared instance.
 * When layoutPages runs it installs two listener objects, one for menu actions and one for the
 * bookmark catalog, into ReaderMenuManager, so menu events reach this class only after layout.
 * Bookmarks are read from the layout engine at the visible screen, encoded as a colon-separated
 * position, and saved or deleted through BookMarkDao on a background task. Reading progress goes
 * to the history and progress stores the same way. The remaining callbacks pass layout changes to
 * the shared layout renderer, serve page text from files, or send statistics on activity lifecycle
 * events.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.bookmark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.manager.BookLayout;
import com.baidu.bdlayout.timing.LayoutTimer;
import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.common.misc.EmailShareHelper;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.book.BookMarkFactory;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.font.ui.FontListManagerActivity;
import com.baidu.wenku.ubc.databinding.EventTracker;

import java.util.List;

import kotlin.Pair;

/**
 * 阅读器单文档控制器
 */

public class ReaderBookmarkMenu extends ReaderController2 {
    /**
     * Shared instance, created on the first getInstance call; it is public and not final, so other
     * code can also assign it.
     */
    public static ReaderBookmarkMenu instance;
    /**
     * Last progress percentage computed by addBookmark2; it is written from a background task.
     */
    public String pendingTitle;
    /**
     * Menu listener handed to ReaderMenuManager in layoutPages; its callbacks read mBook, so they
     * expect a book to be loaded.
     */
    public BDReaderMenuInterface.ImportMenuListener importMenuListener = new BDReaderMenuInterface.ImportMenuListener() {
        @Override
        public void onCloseMenu() {
        }

        @Override
        public void onImportClick(Context context) {
            if (context != null) {
                // The cast requires the context to be an Activity; the file at the book's path is
                // what gets sent by email.
                EmailShareHelper.sendFileByEmail((Activity) context, mBook.mPath);
            }
        }

        @Override
        public boolean isBackHandled(boolean fromXFE) {
            // A back event flagged fromXFE adds a bookmark for the current screen, and any other
            // back event removes one. Either way the result is true only when a bookmark could be
            // built from the layout.
            if (fromXFE) {
                boolean add = addBookmark();
                recordStat("", mBook.mWkId, mBook.mTitle);
                return add;
            }
            boolean remove = removeBookmark();
            recordStat("", mBook.mWkId, mBook.mTitle);
            return remove;
        }

        @Override
        public boolean canHandleBack(Context context) {
            // Closes the book through the layout UI controller when both the UI store and its
            // controller exist; otherwise the back press is reported as not handled.
            if (LayoutFacade.getInstance().getUiStore() != null) {
                if (LayoutFacade.getInstance().getUiStore().uiController != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.finishBook();
                    return true;
                }
            }

            return false;
        }

        /**
         * 打开字体列表页面
         *
         * @param context 上下文
         */
        @Override
        public void onMenuDismiss(Context context) {
            // Dismissing the menu launches the font list screen.
            Intent intentFont = new Intent(context, FontListManagerActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws when starting it.
            if (!(context instanceof Activity)) {
                intentFont.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intentFont);
        }

        @Override
        public boolean canImport(Context context) {
            // Import is never offered for this reader.
            return false;
        }

    };
    /**
     * Catalog listener installed together with the menu listener; it supplies no chapters and
     * serves bookmarks from BookMarkDao.
     */
    public BDReaderMenuInterface.IBookMarkCatalogListener bookmarkCatalogListener = new BDReaderMenuInterface.IBookMarkCatalogListener() {
        @Override
        public void updateCatalog(final BDReaderMenuInterface.ChapterCallback callback) {
            if (callback != null) {
                // The callback is answered at once with null instead of a chapter list.
                callback.onChaptersLoaded(null);
            }
        }

        @Override
        public List<BookMark> updateBookMark() {
            if (mBook == null)
                return null;
            // A book with read type 0 gets the bookmarks stored under read type 1; other books
            // fall through to read type 0 unless the check below returns null first.
            if (mBook.mReadType == 0) {
                List<BookMark> bookMarks = BookMarkDao.getInstance().getBookMarksByReadType(book.mDocID, mBook.mPath, 1);
                return bookMarks;
            }

            // Returns null when either extension field is pdf, or when the path is non-empty,
            // because any string ends with the empty suffix.
            if (mBook.getExtension().equalsIgnoreCase("pdf") || !TextUtils.isEmpty(mBook.mPath) && mBook.mPath.endsWith("") || mBook.mExtName.equals("pdf")) {
                return null;
            }
            List<BookMark> bookMarks = BookMarkDao.getInstance().getBookMarksByReadType(book.mDocID, mBook.mPath, 0);
            return bookMarks;
        }


        @Override
        public void onCatalogSelected(BookMark catalog, int currentChapterIndex) {
        }

        @Override
        public void onBookmarkDelete(BookMark bookmark) {
            BookMarkDao.getInstance().deleteBookMark(bookmark, false);
        }

        @Override
        public void onAllBookmarkDelete() {
            // Deletion is keyed by document id alone; the path is not passed.
            BookMarkDao.getInstance().deleteBookMarksByWkId(book.mDocID);
        }

        @Override
        public boolean onCheckBookmark(WKBookmark beginBookmark, WKBookmark endBookmark) {
            // Delegates to isBookmarkInRange with the current book to decide whether a bookmark
            // lies between the two bounds.
            return isBookmarkInRange(mBook, beginBookmark, endBookmark);
        }

        @Override
        public void onBookPositionSelected(BookMark bookMark) {

        }
    };

    /**
     * @return 单实例
     */
    public static ReaderBookmarkMenu getInstance() {
        // Creates the instance on the first call and returns the same object on every later call.
        if (instance == null) {
            instance = new ReaderBookmarkMenu();
        }
        return instance;
    }

    @Override
    public void layoutPages() {
        // Listener registration follows the superclass layout step; the content search listener is
        // chosen by mFileType.
        super.layoutPages();
        ReaderMenuManager.getInstance().setMenuCommonListener(importMenuListener);
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(bookmarkCatalogListener);
        ReaderMenuManager.getInstance().setContentSearchListener(ContentSearchManager.getInstance().getListenerForType(mFileType));
        // Makes this book the current entry in the shared book queue.
        WenkuBookQueue.getInstance().replaceBook(mBook);
        StatisticsApi.onEventByResId("local_reader_type", R.string.reader_local);
        // The format string is filled with "html" to build the raw reader-type event value.
        StatisticsApi.onEventRawString("reader_type", ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.stat_local_format_reader, "html"));
    }

    private boolean addBookmark() {
        // Both a ready layout and a UI listener are required; otherwise no bookmark is built and
        // false is returned.
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                /** 布局仓库 书签位置 */
                BookLayout bl = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
                com.baidu.bdlayout.ui.reader.ReaderController2 ui = LayoutFacade.getInstance().getUiStore().uiController;
                // Asks the layout for the bookmark at the visible screen index.
                final WKBookmark bookmark = bl.getBookmark(ui.mScreenIndex, true);
                if (bookmark != null) {
                    // Screen numbers are stored one-based: screen index 4 becomes screen 5.
                    bookmark.mScreenNum = ui.mScreenIndex + 1;
                    // Example: screen 5, file 0, paragraph 12, word 3 gives the position string
                    // "5:0:12:3".
                    String position = bookmark.mScreenNum + ":" + bookmark.mFileIndex + ":" + bookmark.mParagraphIndex + ":" + bookmark.mWordIndex;
                    // The percentage is fixed at "100%" and is passed together with the bookmark
                    // text and the encoded position.
                    final BookMark bookmark2 = BookMarkFactory.createBookMark(null, book.mDocID, "100%", bookmark.mContent, position);
                    bookmark2.mPath = mBook.mPath;
                    // Saving runs on a background task, so true is returned before the write
                    // finishes.
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            BookMarkDao.getInstance().saveBookMark(bookmark2, 0, false);
                        }
                    });
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Mirrors addBookmark step for step, including the one-based screen and position encoding, but
     * deletes the built bookmark instead of saving it.
     */
    private boolean removeBookmark() {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                /** 布局仓库 书签位置 */
                BookLayout bl = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
                com.baidu.bdlayout.ui.reader.ReaderController2 ui = LayoutFacade.getInstance().getUiStore().uiController;
                final WKBookmark bookmark = bl.getBookmark(ui.mScreenIndex, true);
                if (bookmark != null) {
                    bookmark.mScreenNum = ui.mScreenIndex + 1;
                    String position = bookmark.mScreenNum + ":" + bookmark.mFileIndex + ":" + bookmark.mParagraphIndex + ":" + bookmark.mWordIndex;
                    final BookMark bookmark2 = BookMarkFactory.createBookMark(null, book.mDocID, "100%", bookmark.mContent, position);
                    bookmark2.mPath = mBook.mPath;
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            BookMarkDao.getInstance().deleteBookMark(bookmark2, false);
                        }
                    });
                    // True means a delete was queued, not that a matching stored bookmark existed.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only the action "add" sends the add-bookmark statistics event.
     */
    private void recordStat(String action, String type, String title) {
        if ("add".equals(action)) {
            StatisticsApi.onEventByResId("xreader", R.string.stat_add_bookmark);
        }
    }

    @Override
    public WKBookmark findBookmark(String cachedBookmark) {
        // Progress is looked up by document id and path; when nothing has been saved the method
        // returns null.
        ProgressInfo info = ProgressStore.getInstance().queryProgress(book.mDocID, mBook.mPath);
        if (info != null) {
            WKBookmark bookmark = toBookmark(info, book.mDocID, cachedBookmark);
            // The bookmark converted from saved progress and the cached string is restored against
            // the current book and pages before it is returned.
            bookmark = restoreBookmark(bookmark, book, pages);

            return bookmark;
        }

        return null;
    }

    @Override
    public void addBookmark2(final String title, final WKBookmark end, final float endPersent) {
        // Nothing is queued unless a book is loaded and both title and end bookmark are non-null.
        if (mBook != null && title != null && end != null) {
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The end bookmark is adjusted against the laid-out pages before progress
                        // is derived from it and the given percentage.
                        WKBookmark end2 = adjustBookmark(end, book, pages);
                        ProgressInfo info = buildProgressInfo(mBook.mType, book.mDocID, end2, endPersent, mBook.mPath, mBook.mGoodsType);
                        // A null progress record ends the task before any book, history or
                        // progress field changes.
                        if (info == null)
                            return;
                        pendingTitle = info.mPercentage;

                        //更新内存里实体书进度显示
                        mBook.mProgress = info.mPercentage;
                        mBook.mPosition = info.mPosition;
                        mBook.isRead = true;

                        // An existing history entry gets the new percentage and position;
                        // otherwise a new entry is built from mBook, which already carries them.
                        HistoryModel history = HistoryStore.getInstance().getHistory(book.mDocID, mBook.mPath);
                        if (history != null) {
                            history.mProgress = info.mPercentage;
                            history.mPosition = info.mPosition;
                            HistoryStore.getInstance().updateHistory(book.mDocID, mBook.mPath, history, false);
                        } else {
                            history = new HistoryModel(mBook);
                            HistoryStore.getInstance().insertHistory(history);
                        }
                        // Progress is saved last, after the in-memory book and the history entry
                        // have both been updated.
                        ProgressStore.getInstance().saveProgress(info, true);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public String getPageText(int pageIndex, String[] paths, boolean directionBackward) throws Exception {
        // paths is indexed by page, each entry naming a UTF-8 text file; an index outside the
        // array throws.
        String text = FileUtils2.readTextFileUtf8(paths[pageIndex]);
        // dataReady is cleared after every page read.
        dataReady = false;
        return text;
    }

    @Override
    public String getSelection(int pageIndex, String[] paths, boolean directionBackward) throws Exception {
        // The selection is the whole text of the same page file.
        return getPageText(pageIndex, paths, directionBackward);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        StatisticsApi.onEventByResId("read_page", R.string.stat_read_page);
        // Logs the page view with the document id, title, type and source from mBook.
        CtjManager.getInstance().addAct("read_page", "act_id", 50298, "", WKConfig.getInstance().svChannel, "doc_id", mBook.mWkId, "doc_title", mBook.mTitle, "doc_type", mBook.mExtName, "", mBook.mFr);
        // An extra action is logged while document reading interception is active.
        if (DocReadInterceptManager.getInstance().isIntercepting()) {
            CtjManager.getInstance().addAct("50574");
        }
        boolean isAdEnabled = WKConfig.getInstance().isAdEnabled();
        // The extra ad-related action and the test-paper event are sent only when ads are enabled
        // in the config.
        if (isAdEnabled) {
            CtjManager.getInstance().addAct("50577");
            EventTracker.instance.createEvent("docDeatil", "view", "selectDoc").addExtras(
                    new Pair<String, String>("shijuan", mBook.isTestPaper == 1 ? "yes" : "")
            ).onEvent("6161");
        }
        String docId = mBook.mWkId;

        // Opens the main tab for this document id through the business manager.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openMainTab(docId);
        EventTracker.instance.createEvent("docDeatil", "view", null).addExtras(
                new Pair<String, String>("shijuan", mBook.isTestPaper == 1 ? "" : "")
        ).onEvent("6161");
    }

    @Override
    public void onActivityResume(Activity activity) {
        BusinessServiceHub.getInstance().getReaderBookService().onActivityResume();
        // Restores the backed-up config state, advances the state counter, then tags the state
        // with this document, for example "doc_id=123".
        ConfigState.restoreBackup();
        ConfigState.stateFlag++;
        ConfigState.currentExtra = "doc_id=" + mBook.mWkId;
        ConfigState.onEvent("");
        ConfigState.setState("doc", ConfigState.currentExtra);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
        // The config backup is cleared before the null check, so it is cleared even when no book
        // is loaded.
        ConfigState.clearBackup();
        if (mBook == null)
            return;
        // The first-draw record is requested from the layout timer only when a book is loaded.
        LayoutTimer.getInstance().getFirstDrawRecord();
    }

    @Override
    public void setFonts(String[] fonts) {
        // Each layout callback below does nothing when no layout renderer exists.
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null)
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.setFileNames(fonts);
    }

    @Override
    public void onPageLoaded() {
        // Layout is paused once a page has loaded.
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null)
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.pauseLayout();
    }

    @Override
    public void onPageRefresh() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            // A refresh pauses and then immediately resumes layout.
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.pauseLayout();
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.resumeLayout();
        }
    }

    @Override
    public void onLayoutChanged(int width, int height, int topOffset, int fontSize, int lineHeight, int charSpace, boolean needResetLocation) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            // Only the renderer is checked, but the new metrics go to updateLayout on the core
            // store.
            LayoutFacade.getInstance().getCoreStore().updateLayout(width, height, topOffset, fontSize, lineHeight, charSpace, needResetLocation);
        }
    }

    @Override
    public void onPageChanged(int page) {

    }

    @Override
    public void onReaderMessage(int what, int arg, Object data) {

    }

    @Override
    public void onPageEntity(PageEntity pageEntity) {

    }

    @Override
    public void onTextSelected(String text, int sx, int sy, int ex, int ey, int action) {

    }

    @Override
    public void onTextSelected(String text, int width, int height, int screenIndex, String[] paths, int pageIndex) {

    }

    @Override
    public void onTextChanged(String text, int width, int height, int screenIndex, String[] paths, int pageIndex) {

    }

    @Override
    public boolean handleCommand(int command, String args) {
        // Every command is reported as handled, with no action taken.
        return true;
    }

    @Override
    public void onNightModeChanged() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases are never consumed, so normal key handling continues.
        return false;
    }

    @Override
    public void onStart(Activity activity) {

    }
}
