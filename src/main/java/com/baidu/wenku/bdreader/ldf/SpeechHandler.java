/*
 * Runs the reading loop's steps on one Looper thread, so state changes from parsing tasks, TTS
 * callbacks and scroll events all pass through a single queue. Each msg.what is dispatched to
 * SpeechModel's static accessors. Codes 1 to 4 do nothing unless the model is started and not
 * paused. Code 5 runs regardless of those flags. arg1 carries the start offset in dp for code 1, a
 * pixel scroll delta for code 2 and a local page index for code 5.
 */
package com.baidu.wenku.bdreader.ldf;

import android.os.Handler;
import android.os.Message;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;

/**
 * 1：从指定位置开始朗读当前页；2：滚动页面；3：朗读下一段；4：翻到下一页；5：当前页内容解析失败。
 */
public class SpeechHandler extends Handler {
    private final SpeechModel speechModel;

    public SpeechHandler(SpeechModel model) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so the model
        // must be built on a thread that has one.
        super();
        speechModel = model;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            if (SpeechModel.isStarted(speechModel)) {
                if (SpeechModel.isPaused(speechModel)){
                    return;
                }
                // Reading a page from a new position starts with no accumulated scroll;
                // buildSegmentsFrom may set the offset again from the start position.
                SpeechModel.setScrollOffset(speechModel, 0);
                SpeechModel.buildSegments(speechModel, msg.arg1);
            }
        } else if (2 == msg.what) {
            if (SpeechModel.isStarted(speechModel)) {
                if (SpeechModel.isPaused(speechModel)){
                    return;
                }
                // The offset accumulates scroll deltas so speakSegment can compare later chunks
                // against what has already scrolled past; for example, offset 100 plus arg1 300
                // gives 400. This step posts no further message itself.
                SpeechModel.setScrollOffset(speechModel, SpeechModel.getScrollOffset(speechModel) + msg.arg1);
                if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().toScrollOffset(msg.arg1);
                }
            }
        } else if (3 == msg.what) {
            if (SpeechModel.isStarted(speechModel)) {
                if (SpeechModel.isPaused(speechModel)){
                    return;
                }
                SpeechModel.speakCurrent(speechModel);
            }
        } else if (4 == msg.what) {
            if (SpeechModel.isStarted(speechModel)) {
                if (SpeechModel.isPaused(speechModel)){
                    return;
                }
                // pageIndex is relative to ReaderController2.currentPageIndex, so the last local
                // page is totalPageCount - currentPageIndex - 1; for example, with total 10 and
                // current 3 the limit is 6, and reaching local page 6 stops reading instead of
                // turning.
                if (SpeechModel.getPageIndex(speechModel) >= ReaderController2.totalPageCount - ReaderController2.currentPageIndex - 1) {
                    ReaderMenuManager.getInstance().getSpeechMenuListener().onSpeechStop(null);
                } else {
                    // In folded mode, turning from the first page or from at or past the fold
                    // position unfolds the reader first.
                    if (BookReaderManager.getInstance().isReaderPageFolded()) {
                        if (SpeechModel.getPageIndex(speechModel) == 0 || SpeechModel.getPageIndex(speechModel) >= BookReaderManager.getInstance().getFoldPosition()) {
                            BookReaderManager.getInstance().expandReaderPage(false);
                        }
                    }
                    // The offset and the speaking flag are cleared before the turn so the new page
                    // starts from its top; this handler only moves the view and does not speak the
                    // new page.
                    SpeechModel.setScrollOffset(speechModel, 0);
                    SpeechModel.setSpeaking(speechModel, false);
                    // 核心库换页
                    if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                        LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoNextPage();
                    }
                }
            }
        } else if (5 == msg.what) {
            // A parse failure matters only if it still concerns the page being read; setting -1
            // means the next speakPage no longer takes its same-page branch and reloads the text.
            if (SpeechModel.getPageIndex(speechModel) == msg.arg1) {
                SpeechModel.setPageIndex(speechModel, -1);
            }
        }
    }
}
