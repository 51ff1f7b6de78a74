/*
 * Drives a local EPUB book in the reader. layoutPages opens two EpubBook readers over the same
 * file, caches the chapter list and registers the menu, bookmark-catalog and content-search
 * listeners; the layout engine then pulls chapter text through getPageText. Bookmark add and
 * remove and progress saving build their records from the layout engine's current screen, then
 * hand them to TaskExecutor2 as BookmarkAddTask, BookmarkRemoveTask and ProgressUpdateTask. Those
 * listeners and tasks share this controller's chapters, tag and inherited books, so layoutPages
 * has to run before they read chapters. The activity callbacks mostly record statistics and update
 * ConfigState.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.local;

import android.app.Activity;
import android.view.KeyEvent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.manager.BookLayout;
import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.bdreader.book.BookMarkFactory;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;

import kotlin.Pair;

public class EpubReaderControl extends ReaderController2 {
    /**
     * Created on the first getInstance call; the public constructor can still make further
     * instances, which do not replace this one.
     */
    public static EpubReaderControl instance;
    /**
     * getPageText reads the next chapter from textReader and any other chapter from backupReader,
     * so reads in the two directions go through separate EpubBook instances.
     */
    public EpubBook textReader = null;
    public EpubBook backupReader = null;
    /**
     * Set in layoutPages, handed to the catalog listener, and set to null by the import menu
     * listener's canHandleBack.
     */
    public ArrayList<ContentChapter> chapters;
    public BDReaderMenuInterface.ImportMenuListener importMenuListener = new BookImportMenuListener(this);

    public BDReaderMenuInterface.IBookMarkCatalogListener bookmarkCatalogListener = new BookMarkCatalogListener(this);
    /**
     * Holds the percentage of the last saved progress, written by ProgressUpdateTask.
     */
    public String tag;

    public static EpubReaderControl getInstance() {
        if (instance == null) {
            instance = new EpubReaderControl();
        }
        return instance;
    }

    public EpubReaderControl() {
    }

    // Gives the listeners and tasks of this package access to the inherited books.
    WenkuBook wenkuBook() {
        return mBook;
    }

    WKBook wkBook() {
        return book;
    }

    @Override
    public void layoutPages() {
        super.layoutPages();
        // Both readers open the same path and URI; they differ only in which reads getPageText
        // sends to each.
        textReader = new EpubBook(mBook.mPath, book.mUri);
        backupReader = new EpubBook(mBook.mPath, book.mUri);
        // load outline
        chapters = textReader.getChapters();

        // These are set on the shared ReaderMenuManager each time pages are laid out, so menu
        // actions call back into this controller.
        ReaderMenuManager.getInstance().setMenuCommonListener(importMenuListener);
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(bookmarkCatalogListener);
        ReaderMenuManager.getInstance().setContentSearchListener(
                ContentSearchManager.getInstance().getListenerForType(mFileType));

        WenkuBookQueue.getInstance().replaceBook(mBook);
        StatisticsApi.onEventByResId("local_reader_type", R.string.reader_local);
        // The format argument fills the stat_local_format_reader string with "epub".
        StatisticsApi.onEventRawString("reader_type", ServiceLocator.getInstance().getAppService().getAppContext()
                .getString(R.string.stat_local_format_reader, "epub"));
    }

    /**
     * Records the add-bookmark statistic only when type is exactly "add"; any other type, null
     * included, records nothing.
     */
    void logBookmarkEvent(String type, String bookId, String bookTitle) {
        if ("add".equals(type)) {
            StatisticsApi.onEventByResId("xreader", R.string.stat_add_bookmark);
        }

    }

    /**
     * Returns true once a save has been queued. That happens only when layout is ready, the UI
     * store has a listener and the renderer returns a bookmark for the current screen; the save
     * itself runs later in BookmarkAddTask.
     */
    boolean addBookmark() {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && LayoutFacade.getInstance().getUiStore().hasListener()) {
            BookLayout bookLayout = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
            int pageIndex = com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex;
            WKBookmark bookmark = bookLayout.getBookmark(pageIndex, true);
            if (bookmark != null) {
                // mScreenIndex counts from zero, so the stored screen number counts from one:
                // screen index 4 gives mScreenNum 5, and with file 2, paragraph 10 and word 3 the
                // position string is "5:2:10:3".
                bookmark.mScreenNum = com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex + 1;
                String position = bookmark.mScreenNum + ":" + bookmark.mFileIndex
                        + ":" + bookmark.mParagraphIndex + ":" + bookmark.mWordIndex;
                BookMark mark = BookMarkFactory.createBookMark(null, book.mDocID, "100%", bookmark.mContent, position);
                mark.mPath = mBook.mPath;
                TaskExecutor2.executeTask(new BookmarkAddTask(this, mark));
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the same record and position string as addBookmark but queues a BookmarkRemoveTask;
     * true means only that the removal was queued.
     */
    boolean toggleBookmark() {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && LayoutFacade.getInstance().getUiStore().hasListener()) {
            BookLayout bookLayout = LayoutFacade.getInstance().getCoreStore().layoutRenderer;
            int pageIndex = com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex;
            WKBookmark bookmark = bookLayout.getBookmark(pageIndex, true);
            if (bookmark != null) {
                bookmark.mScreenNum = com.baidu.bdlayout.ui.reader.ReaderController2.mScreenIndex + 1;
                String position = bookmark.mScreenNum + ":" + bookmark.mFileIndex + ":" + bookmark.mParagraphIndex + ":" + bookmark.mWordIndex;
                BookMark mark = BookMarkFactory.createBookMark(null, book.mDocID, "100%", bookmark.mContent, position);
                mark.mPath = mBook.mPath;
                TaskExecutor2.executeTask(new BookmarkRemoveTask(this, mark));
                return true;
            }
        }
        return false;
    }

    @Override
    public WKBookmark findBookmark(String bookId) {
        // Saved progress is looked up by document id and file path; bookId is only passed on to
        // toBookmark, and null is returned when no progress is stored.
        ProgressInfo bookProgressRecord = ProgressStore.getInstance().queryProgress(book.mDocID, mBook.mPath);
        if (bookProgressRecord != null) {
            return toBookmark(bookProgressRecord, book.mDocID, bookId);
        }
        return null;
    }

    @Override
    public void addBookmark2(String bookId, WKBookmark bookmark, float percent) {
        if (mBook == null) {
            return;
        }
        if (bookId == null || bookmark == null) {
            return;
        }
        TaskExecutor2.executeTask(new ProgressUpdateTask(this, bookmark, percent));
    }

    @Override
    public String getPageText(int pageIndex, String[] fonts, boolean nextChapter) throws Exception {
        // Returns null until layoutPages has created both readers; pageIndex goes to
        // readChapterText unchanged, and dataReady is cleared after every read.
        if (textReader != null && backupReader != null) {
            String data = null;
            if (nextChapter) {
                data = textReader.readChapterText(pageIndex);
            } else {
                data = backupReader.readChapterText(pageIndex);
            }
            dataReady = false;
            return data;
        }
        return null;
    }

    @Override
    public String getSelection(int pageIndex, String[] fonts, boolean nextChapter) throws Exception {
        // Selection text is whatever getPageText returns for the same arguments.
        return getPageText(pageIndex, fonts, nextChapter);
    }


    @Override
    public void onActivityCreated(Activity activity) {
        StatisticsApi.onEventByResId("read_page", R.string.stat_read_page);
        // Records the page open with the book's id, title, extension and source, then adds the
        // intercept and ad acts only when those managers report them.
        CtjManager.getInstance().addAct("read_page", "act_id", 50298
                , "", WKConfig.getInstance().svChannel, "doc_id", mBook.mWkId, "doc_title", mBook.mTitle, "doc_type", mBook.mExtName, "", mBook.mFr);

        if (DocReadInterceptManager.getInstance().isIntercepting()) {
            CtjManager.getInstance().addAct("50574");
        }
        if (WKConfig.getInstance().isAdEnabled()) {
            CtjManager.getInstance().addAct("50577");
            EventTracker.instance.createEvent("docDeatil", "view", "selectDoc")
                    .addExtras(new Pair("shijuan", mBook.isTestPaper == 1 ? "yes" : "")).onEvent("6161");
        }
        // Opens the main tab for the book's id before the final view event is sent.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openMainTab(mBook.mWkId);
        EventTracker.instance.createEvent("docDeatil", "view", null)
                .addExtras(new Pair("shijuan", mBook.isTestPaper == 1 ? "" : "")).onEvent("6161");
    }

    @Override
    public void onActivityResume(Activity activity) {
        BusinessServiceHub.getInstance().getReaderBookService().onActivityResume();
        // The ConfigState backup is restored, stateFlag is raised by one, and the extra becomes
        // "doc_id=" plus the book id, for example "doc_id=abc", before the state is reported.
        ConfigState.restoreBackup();
        ConfigState.stateFlag = ConfigState.stateFlag + 1;
        ConfigState.currentExtra = "doc_id=" + mBook.mWkId;
        ConfigState.onEvent("");
        ConfigState.setState("doc", ConfigState.currentExtra);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
        // Clears the ConfigState backup that onActivityResume restores.
        ConfigState.clearBackup();
        if (mBook == null) {
            return;
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void setFonts(String[] fonts) {
        // Font names reach the renderer only once it exists; calls made before that are dropped.
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.setFileNames(fonts);
        }
    }

    @Override
    public void onPageLoaded() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            // Loading a page pauses layout, while a refresh below cycles the renderer through
            // pause and then resume.
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.pauseLayout();
        }
    }

    @Override
    public void onPageRefresh() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.pauseLayout();
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.resumeLayout();
        }
    }

    @Override
    public void onLayoutChanged(int fontId, int fontSize, int statusBarHeight, int titleBarHeight, int offsetTop, int offsetBottom, boolean doubleView) {
        // The renderer is checked, but the update goes to the core store with all seven layout
        // values.
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().updateLayout(fontId, fontSize, statusBarHeight, titleBarHeight, offsetTop, offsetBottom, doubleView);
        }
    }

    @Override
    public void onPageChanged(int pageIndex) {
    }

    @Override
    public boolean handleCommand(int msgType, String jsonData) {
        // Every command is reported as handled without being read.
        return true;
    }

    @Override
    public void onReaderMessage(int paraIndex, int offset, Object data) {
    }

    @Override
    public void onPageEntity(PageEntity pageEntity) {
    }

    @Override
    public void onTextSelected(String text, int direction, int x0, int y0, int x1, int y1) {
    }

    @Override
    public void onTextSelected(String text, int direction, int x0, int y0, String[] boxes, int paraIndex) {
    }

    @Override
    public void onTextChanged(String text, int direction, int x0, int y0, String[] boxes, int paraIndex) {
    }

    @Override
    public void onNightModeChanged() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases are never consumed here, which leaves them to the caller.
        return false;
    }

}
