/*
 * Drives reading of a local plain-text book. layoutPages builds a chunk reader, using a charset
 * guessed from the first 512 bytes of the file. It then registers the menu, bookmark and search
 * listeners, and loads or computes the byte offset where each page starts. Finally it loads the
 * chapter list from its saved file, or builds it on a background thread. The layout engine then
 * pulls page text through getPageText, which reads at those offsets, so layoutPages must run
 * before page reads. Progress, history and bookmarks are written on worker threads. The reader and
 * chapter list are shared between the UI thread and those tasks.
 */
package com.baidu.wenku.bdreader.readcontrol.txt.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.FileUtils2;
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
import com.baidu.wenku.bdreader.base.util.charset.EncodingDetector;
import com.baidu.wenku.bdreader.base.util.charset.EncodingResult;
import com.baidu.wenku.bdreader.book.BookMarkFactory;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.bdreader.readcontrol.txt.model.TxtChapterList;
import com.baidu.wenku.bdreader.readcontrol.txt.model.TxtChunkReader;
import com.baidu.wenku.bdreader.readcontrol.txt.model.WkTxtBook;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.font.ui.FontListManagerActivity;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.upload.model.BookUploadModel;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import kotlin.Pair;

/**
 * Plain-text reader controller; book state such as mBook and txtBook comes from the base
 * controller and is read and updated in place here.
 */
public class TxtReadControl extends ReaderController2 {
    // Cleared once a page's text has been read.
    public boolean needReloadText;

    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static TxtReadControl instance;

    /**
     * Holds the percentage string of the most recently built progress record from addBookmark2.
     */
    private String pendingPath;
    /**
     * Charset name found by detectEncoding, or empty when detection fails; getPageText reuses it
     * when it has to recreate the reader.
     */
    private String mEncoding;
    /**
     * Reads page text from the file at byte offsets; created in layoutPages, cleared by
     * canHandleBack and recreated on demand by getPageText.
     */
    private TxtChunkReader sectionLoader;
    /**
     * Chapter list for the current book, loaded from its saved file or built page by page in
     * preloadSections.
     */
    private TxtChapterList sectionCache;

    public TxtReadControl() {
    }

    public static TxtReadControl getInstance() {
        if (instance == null) {
            instance = new TxtReadControl();
        }
        return instance;
    }

    /**
     * Menu callbacks registered with ReaderMenuManager in layoutPages.
     */
    private BDReaderMenuInterface.ImportMenuListener importMenuListener = new BDReaderMenuInterface.ImportMenuListener() {
        @Override
        public boolean canHandleBack(Context context) {
            // Dropping the reader and chapter list here means a later page read builds a fresh
            // reader, and running preload tasks keep their own local copies.
            sectionLoader = null;
            sectionCache = null;
            boolean handled = false;
            // Back counts as handled only when a UI controller existed and the book was finished
            // through it.
            if (LayoutFacade.getInstance().getUiStore() != null
                    && LayoutFacade.getInstance().getUiStore().uiController != null) {
                LayoutFacade.getInstance().getUiStore().uiController.finishBook();
                handled = true;
            }
            // For a file opened from outside the app, the flag is reset and the main screen is
            // opened with the local-library action. Android requires FLAG_ACTIVITY_NEW_TASK when
            // starting an activity from a non-Activity context.
            if (BDReaderMenuManager.isImportOutTxtByIntentFilter) {
                BDReaderMenuManager.isImportOutTxtByIntentFilter = false;
                Intent intent = ServiceLocator.getInstance().getAppService().getMainIntent(context);
                intent.setAction("com.baidu.action_local_wenku");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return handled;
        }

        @Override
        public void onImportClick(Context context) {
            // The context is cast to Activity, so callers must pass an Activity here.
            if (context != null) {
                EmailShareHelper.sendFileByEmail((Activity) context, mBook.mPath);
            }
        }

        @Override
        public boolean canImport(final Context context) {
            // Without a login, the login screen is opened for result with request code 5 and the
            // import is refused.
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 5);
                return false;
            } else {
                // A book without a file path cannot be uploaded, so a "file lost" toast is shown
                // instead.
                if (TextUtils.isEmpty(mBook.mPath)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.file_loss);
                    return false;
                }
                // A book with no wenku id is removed from the shelf and event 39 is sent on a
                // worker thread. The upload is then started back on the UI thread, because it
                // needs the Activity.
                if (TextUtils.isEmpty(mBook.mWkId)) {

                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().removeBook(mBook);
                            EventDispatcher.getInstance().sendEvent(new Event(39, null));
                            //回主线程处理上传
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new BookUploadModel().uploadBook((Activity) context, mBook.mPath, mBook);
                                }
                            });
                        }
                    });

                } else {
                    // A book with a wenku id is synced first, and only a successful sync leads to
                    // the same remove-and-upload sequence; a failed sync does nothing.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().syncBooks(java.util.Collections.singletonList(mBook), new IBasicDataLoadListener<BasicErrorModel, String>() {
                        @Override
                        public void onSuccess(BasicErrorModel basicModel) {

                            TaskExecutor2.executeTask(new Runnable() {
                                @Override
                                public void run() {
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().removeBook(mBook);
                                    EventDispatcher.getInstance().sendEvent(new Event(39, null));
                                    //回主线程处理上传
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BookUploadModel().uploadBook((Activity) context, mBook.mPath, mBook);
                                        }
                                    });
                                }
                            });


                        }

                        @Override
                        public void onFailed(int errorNo, String errorMsg) {

                        }
                    });
                }

            }
            // True means the import has started; removal, sync and upload all finish later,
            // asynchronously.
            return true;
        }

        @Override
        public boolean isBackHandled(boolean isAddMark) {

            // A true isAddMark adds a bookmark at the current screen, while false deletes the
            // bookmark matching the current screen; either result comes from whether a bookmark
            // could be built.
            boolean result;
            if (isAddMark) {
                result = addBookmark();
                trackBookmarkAction("", mBook.mWkId, mBook.mTitle);
            } else {
                result = addBookmarkFromCatalog();
                trackBookmarkAction("", mBook.mWkId, mBook.mTitle);
            }

            return result;
        }

        @Override
        public void onMenuDismiss(Context context) {
            // Opens the font list screen, adding the new-task flag for the same reason as in
            // canHandleBack.
            Intent intent = new Intent(context, FontListManagerActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void onCloseMenu() {
        }
    };
    /**
     * Bookmark and catalog callbacks; the catalog always reports a null chapter list, and position
     * selection is left to the base reader.
     */
    private BDReaderMenuInterface.IBookMarkCatalogListener bookMarkCatalogListener = new BDReaderMenuInterface.IBookMarkCatalogListener() {

        @Override
        public void updateCatalog(BDReaderMenuInterface.ChapterCallback callback) {
            if (callback != null) {
                callback.onChaptersLoaded(null);
            }
        }

        @Override
        public List<BookMark> updateBookMark() {

            // Returns the bookmarks stored for this book id and file path, with read type 0.
            return BookMarkDao.getInstance().getBookMarksByReadType(
                    txtBook.mBookId, mBook.mPath, 0);

        }

        @Override
        public void onBookPositionSelected(BookMark bookMark) {

        }

        @Override
        public void onCatalogSelected(BookMark bookMark, int index) {

        }

        @Override
        public void onBookmarkDelete(BookMark bookMark) {
            BookMarkDao.getInstance().deleteBookMark(bookMark, false);
        }

        @Override
        public void onAllBookmarkDelete() {
            // Deletes every bookmark stored under the book's id, not just those for this path.
            BookMarkDao.getInstance().deleteBookMarksByWkId(txtBook.mBookId);
        }

        @Override
        public boolean onCheckBookmark(WKBookmark bookmark, WKBookmark chapterBookmark) {
            // The range check is delegated to the base controller's isBookmarkInRange.
            boolean result = isBookmarkInRange(mBook, bookmark, chapterBookmark);
            return result;
        }
    };

    @Override
    public void layoutPages() {
        // The base layout runs first, so that mBook, txtBook and mFileType are ready for the steps
        // below.
        super.layoutPages();

        // detectEncoding also stores the charset in mEncoding, which getPageText needs if it
        // rebuilds the reader.
        sectionLoader = new TxtChunkReader(mBook.mPath, detectEncoding(txtBook));

        ReaderMenuManager.getInstance().setMenuCommonListener(importMenuListener);
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(bookMarkCatalogListener);
        ReaderMenuManager.getInstance().setContentSearchListener(
                ContentSearchManager.getInstance().getListenerForType(mFileType));

        // Puts this book into the shared book queue in place of its earlier entry.
        WenkuBookQueue.getInstance().replaceBook(mBook);

        // Page offsets must be filled before preloadSections runs, because it reads pmFileSection
        // to find each page.
        if (null != sectionLoader && txtBook != null) {
            // Ensures the .log folder exists under the layout work path.
            FileUtils2.makeDir(FileUtils2.getWorkPath() + File.separator + ".log");
            loadSectionInfo();

            // The chapter list is keyed by the book's uri; only when no saved list can be read is
            // it rebuilt in the background.
            sectionCache = new TxtChapterList(txtBook.mUri);
            boolean loaded = sectionCache.readChaptersFromFile();
            if (!loaded) preloadSections();
        }

        // Records that the local reader was opened for a txt file.
        StatisticsApi.onEventByResId("local_reader_type", R.string.reader_local);
        StatisticsApi.onEventRawString("reader_type",
                ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.stat_local_format_reader, "txt"));
    }

    /**
     * Only the action "add" records a statistic; any other action, including the empty one,
     * records nothing.
     */
    private void trackBookmarkAction(String action, String bookid, String from) {
        if ("add".equals(action)) {
            StatisticsApi.onEventByResId("xreader", R.string.stat_add_bookmark);
        }
    }

    /**
     * Works only when layout is ready and the UI has a listener. The bookmark is taken at the
     * layout engine's current screen index, and the screen number is stored 1-based. The shelf key
     * joins screen, file, paragraph and word: screen index 4, file 0, paragraph 12 and word 3 give
     * "5:0:12:3".
     */
    private boolean addBookmark() {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()
                && LayoutFacade.getInstance().getUiStore().hasListener()) {
            BookLayout layout = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
            WKBookmark bookmark = layout.getBookmark(com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex,
                    true);
            if (bookmark != null) {

                bookmark.mScreenNum = com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex + 1;

                String shelf = bookmark.mScreenNum + ":" +
                        bookmark.mFileIndex + ":" + bookmark.mParagraphIndex + ":" +
                        bookmark.mWordIndex;
                final BookMark mark = BookMarkFactory.createBookMark(
                        null, txtBook.mBookId, "100%", bookmark.mContent,
                        shelf);
                mark.mPath = mBook.mPath;

                // Saving runs on a worker thread, so true is returned before the bookmark is
                // stored.
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        BookMarkDao.getInstance().saveBookMark(mark, 0, false);
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the same bookmark as addBookmark and deletes the stored one that matches. True means
     * a bookmark was built, not that a stored one was found.
     */
    private boolean addBookmarkFromCatalog() {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()
                && LayoutFacade.getInstance().getUiStore().hasListener()) {
            BookLayout layout = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
            WKBookmark bookmark = layout.getBookmark(com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex,
                    true);
            if (bookmark != null) {
                bookmark.mScreenNum = com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex + 1;

                String shelf = bookmark.mScreenNum + ":" +
                        bookmark.mFileIndex + ":" + bookmark.mParagraphIndex + ":" +
                        bookmark.mWordIndex;
                final BookMark mark = BookMarkFactory.createBookMark(
                        null, txtBook.mBookId, "100%", bookmark.mContent, shelf
                );
                mark.mPath = mBook.mPath;

                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        BookMarkDao.getInstance().deleteBookMark(mark, false);
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Reads up to the first 512 bytes into a zero-filled buffer and passes it to the charset
     * detector. A short file leaves the tail as zeros.
     */
    public String detectEncoding(WkTxtBook book) {

        // Reset first, so a null book, an empty path, a failed read or a null detector result all
        // return an empty string.
        mEncoding = "";
        if (null == book || TextUtils.isEmpty(book.mLocalPath)) {
            return mEncoding;
        }
        RandomAccessFile in = null;
        EncodingResult res;
        try {
            in = new RandomAccessFile(book.mLocalPath, "r");
            byte[] mBuffer = new byte[512];
            in.read(mBuffer);
            res = EncodingDetector.detectCharset(mBuffer);
            if (res != null) {
                mEncoding = res.getCharsetName();
            }
            if (TextUtils.isEmpty(mEncoding)) {
                mEncoding = "";
            }
        } catch (Exception e) {
            // detection failed, the encoding stays empty
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return mEncoding;
    }


    /**
     * Uses the saved page offsets when readFileSectionInfo succeeds. Otherwise it computes offsets
     * for as many pages as pmFileSection already holds and copies them into that array, then saves
     * them on a worker thread.
     */
    private void loadSectionInfo() {

        if (null != sectionLoader && txtBook != null) {
            boolean result = txtBook.readFileSectionInfo();
            if (!result)  // 生成pmFileSection
            {
                int pages = txtBook.pmFileSection.length;
                int[] pmFileOffsets = sectionLoader.computePageOffsets(pages);
                for (int i = 0; i < pages; i++) {
                    txtBook.pmFileSection[i] = pmFileOffsets[i];
                }
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        if (null != txtBook) {
                            txtBook.writeFileSectionInfo();
                        }
                    }
                });
            }
        }
    }


    /**
     * Builds the chapter list one page at a time on a worker thread and saves it when done.
     */
    private void preloadSections() {

        if (txtBook != null && sectionLoader != null && sectionCache != null) {
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    // Local copies keep the loop working even if canHandleBack clears the fields
                    // while this task runs.
                    final TxtChunkReader loader = sectionLoader;
                    final TxtChapterList cache = sectionCache;
                    final WkTxtBook book = txtBook;
                    try {
                        int pages = txtBook.pmFileSection.length;
                        String uri = txtBook.mUri;
                        if (book != null && cache != null) {
                            // stop as soon as another book has been opened
                            for (int i = 0; i < pages && uri.equals(txtBook.mUri); ++i) {
                                cache.parseChapters(i,
                                        loader.readPage(book.pmFileSection[i], false));
                            }
                            if (uri.equals(txtBook.mUri)) {
                                cache.saveChaptersToFile();
                            }
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
            });
        }
    }

    @Override
    public WKBookmark findBookmark(String extras) {
        WKBookmark bookmark = null;
        ProgressInfo info = ProgressStore.getInstance().queryProgress(txtBook.mBookId, mBook.mPath);
        if (null != info) {
            bookmark = toBookmark(info, txtBook.mBookId, extras);
        }
        return bookmark;
    }

    @Override
    public void addBookmark2(final String bookId, final WKBookmark bookmark, final float currentChapter) {

        if (null != mBook && bookId != null && bookmark != null) {
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    try {

                        ProgressInfo info = buildProgressInfo(mBook.mType,
                                txtBook.mBookId,
                                bookmark, currentChapter,
                                mBook.mPath, mBook.mGoodsType);
                        // A null progress record stops the task before anything is changed.
                        if (null == info) {
                            return;
                        }
                        pendingPath = info.mPercentage;

                        mBook.mProgress = info.mPercentage;
                        mBook.mPosition = info.mPosition;
                        mBook.isRead = true;
                        //保存阅读历史
                        HistoryModel history = HistoryStore.getInstance()
                                .getHistory("", mBook.mPath);
                        // An existing history entry keeps its other fields, and only progress and
                        // position are updated.
                        if (null != history) {
                            history.mProgress = info.mPercentage;
                            history.mPosition = info.mPosition;
                            HistoryStore.getInstance()
                                    .updateHistory("", mBook.mPath, history, false);
                        } else {
                            // With no history entry yet, a new one is built from a copy of the
                            // book's descriptive and progress fields.
                            WenkuBook book = new WenkuBook();
                            book.mWkId = mBook.mWkId;
                            book.mPath = mBook.mPath;
                            book.mPosition = mBook.mPosition;
                            book.mProgress = mBook.mProgress;
                            book.mExtName = mBook.mExtName;
                            book.mEncoding = mBook.mEncoding;
                            book.mTitle = mBook.mTitle;
                            book.mAuthor = mBook.mAuthor;
                            book.mSize = mBook.mSize;
                            book.mReadingTime = mBook.mReadingTime;
                            HistoryModel newHistory = new HistoryModel(book);
                            HistoryStore.getInstance().insertHistory(newHistory);
                        }
                        //保存阅读进度
                        ProgressStore.getInstance().saveProgress(info, true);
                    } catch (final Exception e) {
                        // ignored
                    }
                }
            });
        }

    }

    @Override
    public String getPageText(int position, String[] result, boolean forceLoad) throws Exception {
        String text = null;

        // Rebuilds the reader with the last detected charset if canHandleBack cleared it.
        if (sectionLoader == null) {
            sectionLoader = new TxtChunkReader(mBook.mPath, mEncoding);
        }
        text = sectionLoader.readPage(txtBook.pmFileSection[position], forceLoad);
        needReloadText = false;
        return text;

    }

    @Override
    public String getSelection(int sectionIndex, String[] xpathArray,
                               boolean ignoreAdjacent) throws Exception {

        // A selection is the whole page text: xpathArray and ignoreAdjacent are passed as the
        // result array and the forceLoad flag.
        return getPageText(sectionIndex, xpathArray, ignoreAdjacent);

    }

    @Override
    public void onActivityCreated(Activity activity) {
        StatisticsApi.onEventByResId("read_page", R.string.stat_read_page);
        CtjManager.getInstance().addAct("read_page",
                "act_id", Integer.valueOf(50298),
                "", WKConfig.getInstance().svChannel,
                "doc_id", mBook.mWkId,
                "doc_title", mBook.mTitle,
                "doc_type", mBook.mExtName,
                "", mBook.mFr);

        if (DocReadInterceptManager.getInstance().isIntercepting()) {
            CtjManager.getInstance().addAct("50574");
        }
        if (WKConfig.getInstance().isAdEnabled()) {
            CtjManager.getInstance().addAct("50577");
            EventTracker.instance
                    .createEvent("docDeatil", "view", "selectDoc")
                    .addExtras(new Pair<>("shijuan", mBook.isTestPaper == 1 ? "yes" : ""))
                    .onEvent("6161");
        }

        BusinessServiceHub.getInstance().getWenkuBusinessManager().openMainTab(mBook.mWkId);

        EventTracker.instance
                .createEvent("docDeatil", "view", null)
                .addExtras(new Pair<>("shijuan", mBook.isTestPaper == 1 ? "" : ""))
                .onEvent("6161");

    }

    @Override
    public void onActivityPause(Activity activity) {
        super.onActivityPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {

        BusinessServiceHub.getInstance().getReaderBookService().onActivityResume();
        ConfigState.restoreBackup();
        ConfigState.stateFlag++;
        ConfigState.currentExtra = "doc_id=" + mBook.mWkId;
        ConfigState.onEvent("");
        ConfigState.setState("doc", ConfigState.currentExtra);
    }

    @Override
    public void onActivityDestroy(Activity activity) {

        super.onActivityDestroy(activity);
        ConfigState.clearBackup();

        if (mBook == null) {
            return;
        }

        LayoutTimer.getInstance().getFirstDrawRecord();
    }

    @Override
    public void setFonts(String[] fonts) {

        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.setFileNames(fonts);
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
    public void onLayoutChanged(int height, int width, int topInset, int bottomInset, int leftInset,
                                int rightInset, boolean orientation) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().updateLayout(height, width, topInset, bottomInset, leftInset, rightInset, orientation);
        }
    }

    @Override
    public void onPageChanged(int currentPage) {

    }

    @Override
    public void onReaderMessage(int messageId, int extras1, Object extra2) {

    }

    @Override
    public void onPageEntity(PageEntity entity) {

    }

    @Override
    public void onTextSelected(String text, int x, int y, int targetX, int targetY, int index) {

    }

    public void onSelectionCreated(String xpathStartOffset, int targetPage, int startOffset,
                                   int endOffset, String[] xpathEndOffsets, int buttonType) {

    }

    @Override
    public void onTextChanged(String xpathStartOffset, int targetPage, int startOffset,
                              int endOffset, String[] xpathEndOffsets, int buttonType) {

    }

    @Override
    public boolean handleCommand(int cmd, String data) {
        return true;
    }

    @Override
    public void onNightModeChanged() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public void onStart(Activity activity) {

    }
}
