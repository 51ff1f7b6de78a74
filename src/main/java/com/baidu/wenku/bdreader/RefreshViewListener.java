/*
 * Handles refresh events from the layout library: redraw requests go to
 * manager.refreshReaderViews, new layout resources are drawn into each page child, and reading
 * progress is computed and sent to the reader callback as a fraction plus percent text. A touch
 * turns off long-click on the page children and schedules LongClickResetTask one second later on
 * the manager's main-thread handler, cancelling any reset that is still pending.
 */
package com.baidu.wenku.bdreader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.OnUIRefreshViewListener;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.chapter.parser.ChapterManager;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.ui.BDReaderRootView;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 刷新视图监听器
 */
public class RefreshViewListener implements OnUIRefreshViewListener {
    private final BookReaderManager manager;
    /**
     * One task instance is reused so that removeCallbacks can cancel the earlier pending post.
     */
    private Runnable mLongClickResetTask;

    public RefreshViewListener(BookReaderManager booklReaderManager) {
        manager = booklReaderManager;
        mLongClickResetTask = new LongClickResetTask(this);
    }

    /**
     * Static entry point through which LongClickResetTask reaches the private setLongClickable.
     */
    static void applyLongClickable(RefreshViewListener refreshViewListener, boolean isLongClickable) {
        refreshViewListener.setLongClickable(isLongClickable);
    }

    @Override
    public boolean isRefreshAllowed(boolean isInteractionEnabled, Activity activity) {
        // Always reports the refresh as allowed; the interaction flag is passed on as the scroll
        // flag.
        manager.refreshReaderViews(isInteractionEnabled, activity);
        return true;
    }

    /**
     * 更新layout在阅读类中
     * @param layoutInfo layout对象id
     * @param layoutList 可更新的layout列表
     */
    @Override
    public void onRefreshData(String layoutInfo, Hashtable<Object, Object> layoutList) {
        // 在layout更新后修改view中内容
        if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
            // Each reader child draws from the same layoutList.
            for (int i = 0; i < LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getAllChildCount(); i++) {
                View childView = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getChildViewByIndex(i);
                if (childView != null && childView instanceof BDReaderRootView) {
                    ((BDReaderRootView) childView).drawResource(layoutList);
                }
            }
        }
    }

    @Override
    public void onRefreshStarted() {
        float progress = 0;
        float readPage = 1;
        float allPage = 1;
        String progressText = "";
        // File types 1 and 2 show "..." with progress 0; other types use chapter progress;
        // auto-play or a missing bookStatus uses page progress.
        if (ReaderController2.bookStatus != null && !ReaderController2.isAutoPlaying) {
            if (ReaderController2.bookStatus.mFileType == 1 || ReaderController2.bookStatus.mFileType == 2) {
                progressText = "...";
            } else {
                WKBookmark bookmark = null;
                // Until layout is ready, a placeholder bookmark at file 0 of the current book is
                // used.
                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    bookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(ReaderController2.mScreenIndex, false);
                } else {
                    if (ReaderController2.mWkBook != null) {
                        bookmark = new WKBookmark(ReaderController2.mWkBook.mUri, 0, 0, 0);
                    }
                }

                // Dictionary size when entries exist, otherwise the parsed chapter count, raised
                // to at least 1.
                int maxCount;
                ArrayList<ChapterEntry> dictFileInfos = ReaderController2.bookStatus.mDictFileInfos;
                if(dictFileInfos != null && dictFileInfos.size() > 0){
                    maxCount = dictFileInfos.size();
                } else {
                    maxCount = ChapterManager.getInstance().getChapterCount();
                }
                if (maxCount < 1) {
                    maxCount = 1;
                }
                int chapterId = 1;
                ChapterInfoModel chapterInfoModel;
                if(dictFileInfos != null && dictFileInfos.size() > 0 && bookmark != null && bookmark.mFileIndex < dictFileInfos.size()){
                    int endIndex = dictFileInfos.get(bookmark.mFileIndex).endIndex;
                    if (endIndex >= 0) {
                        chapterInfoModel = ChapterManager.getInstance().getChapterInfo(endIndex);
                    } else {
                        chapterInfoModel = new ChapterInfoModel(0,0);
                    }
                } else {
                    chapterInfoModel = ChapterManager.getInstance().getChapterByBookmark(bookmark);
                }
                if (chapterInfoModel != null) {
                    if(dictFileInfos != null && dictFileInfos.size() > 0 && bookmark!= null){
                        // One-based here: file index 4 of 10 entries gives 5 / 10 = 0.5, shown as
                        // "50".
                        chapterId = bookmark.mFileIndex + 1; // 计算进度
                    } else {
                        chapterId = chapterInfoModel.id;
                    }
                } else {
                    // When no chapter is found but the bookmark is on the last file, progress
                    // becomes maxCount / maxCount = 1.0; mFiles must be non-null here.
                    if(ReaderController2.mWkBook != null && bookmark != null && bookmark.getFileIndex() >= ReaderController2.mWkBook.mFiles.length - 1){//当前page为最后一页，chapterId=总章节数
                        chapterId = maxCount;
                    }
                }

                progress = chapterId * 1F;
                progress /= maxCount;
            }
        } else {

            // Example: screen index 9 with 40 pages gives 10 / 40 = 0.25, shown as "25"; a total
            // of 0 or less counts as 1 page.
            readPage = ReaderController2.mScreenIndex + 1;
            allPage = ReaderController2.totalPageCount > 0 ? ReaderController2.totalPageCount : 1;
            progress = readPage / allPage;

        }
        // Text is filled only when empty, so "..." is kept; the int cast truncates, so 0.333 shows
        // as "33".
        if (TextUtils.isEmpty(progressText)) {
            progressText += (int) (progress * 100);
        }

        if (manager.getReaderCallback() != null) {
            manager.getReaderCallback().onProgressChanged(progress, progressText);
        }
    }

    @Override
    public void onRefreshProgress(int progress) {
    }

    @Override
    public void onRefreshTouch(MotionEvent event, float x, float y) {
        // Long-press is blocked right away and only restored by the delayed reset.
        setLongClickable(false);

        scheduleLongClickReset();
    }

    @Override
    public void setRefreshEnabled(boolean isRefreshable) {

    }

    @Override
    public void refreshDocInfo() {

    }

    @Override
    public void setReaderReminderVisibility() {

    }

    private void scheduleLongClickReset() {
        // Removing before posting means repeated touches push the reset back, so long-click
        // returns one second after the last touch.
        manager.getHandler().removeCallbacks(mLongClickResetTask);
        manager.getHandler().postDelayed(mLongClickResetTask, 1000);
    }

    private void setLongClickable(boolean isLongClickable) {
        // Any exception is printed and swallowed; it ends the loop, so children after the failing
        // one keep their previous state.
        try {
            if (LayoutFacade.getInstance().getUiStore().hasListener()) {
                ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                if (viewPagerListener != null) {
                    for (int i = 0; i < viewPagerListener.getAllChildCount(); i++) {
                        View childView = viewPagerListener.getChildViewByIndex(i);
                        if (childView != null) {
                            childView.setLongClickable(isLongClickable);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
