/*
 * Drives read-aloud of the reader. It takes each page's layout text, parses it on a worker via
 * TextLoadTask into LdfHolder segments, and speaks one chunk at a time through TtsManager while
 * highlighting the spoken range. It also scrolls or turns pages as reading moves on. Each step is
 * posted to SpeechHandler, which calls back through the static accessors, and TtsListener advances
 * markIndex after every utterance. State lives in unsynchronized public fields shared with those
 * classes. start must succeed before any speech, and pause, resume and stop toggle the flags that
 * each step checks.
 */
package com.baidu.wenku.bdreader.ldf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.voiceservicecomponent.TtsManager;

import java.util.List;

public class SpeechModel {
    /**
     * Height in pixels of the scrolling container, captured from the first scrolled view's parent;
     * it stays 0 until onViewScrolled runs.
     */
    public int readerHeight;
    /**
     * elapsedRealtime at which the current listening stretch began, or 0 when none is open; pause,
     * stop and reset add the elapsed whole seconds to totalSpeechSeconds.
     */
    public long startTime;
    public int totalSpeechSeconds;
    public boolean isPause;
    public boolean started;
    /**
     * True once a chunk has been handed to TTS; resume uses it to choose between resuming the
     * engine and re-speaking the current chunk.
     */
    public boolean speaking;
    /**
     * When true, resume restarts from the visible position instead of continuing where it paused.
     */
    public boolean scrollable;
    public boolean skipPositionCheck;

    /**
     * Page being read, relative to ReaderController2.currentPageIndex; -1 means no page is loaded.
     */
    public int pageIndex;
    /**
     * Pixels of the current page already scrolled past, compared with chunk positions to decide
     * when to scroll further.
     */
    public int scrollOffset;
    public LdfHolder currentSegment;
    /**
     * Parsed text of the following page, preloaded so a page turn can skip parsing.
     */
    public LdfHolder nextSegment;
    public AudioManager audioManager;

    public Handler mHandler;
    public SpeechSynthesizerListener ttsListener;

    /**
     * start retries TTS initialisation on each call until it succeeds once.
     */
    public boolean hasInit = false;

    public interface LoadCallback {
        void onSuccess(String path);
        void onFailure(String error);
    }

    /**
     * Static accessors used by SpeechHandler, TextLoadTask and TtsListener; each setter returns
     * the value it stores.
     */
    public static int setScrollOffset(SpeechModel model, int scrollOffset) {
        model.scrollOffset = scrollOffset;
        return scrollOffset;
    }

    public static LdfHolder setCurrentSegment(SpeechModel model, LdfHolder currentSegment) {
        model.currentSegment = currentSegment;
        return currentSegment;
    }

    public static boolean isStarted(SpeechModel model) {
        return model.started;
    }

    public static boolean setSpeaking(SpeechModel model, boolean speaking) {
        model.speaking = speaking;
        return speaking;
    }

    public static LdfHolder setNextSegment(SpeechModel model, LdfHolder nextSegment) {
        model.nextSegment = nextSegment;
        return nextSegment;
    }

    public static void buildSegments(SpeechModel model, int top) {
        model.buildSegmentsFrom(top);
    }

    public static boolean isPaused(SpeechModel model) {
        return model.isPause;
    }

    public static int getScrollOffset(SpeechModel model) {
        return model.scrollOffset;
    }

    public static int setPageIndex(SpeechModel model, int pageIndex) {
        model.pageIndex = pageIndex;
        return pageIndex;
    }

    public static void speakCurrent(SpeechModel model) {
        model.speakSegment();
    }

    public static int getPageIndex(SpeechModel model) {
        return model.pageIndex;
    }

    public static Handler getHandler(SpeechModel model) {
        return model.mHandler;
    }

    public static LdfHolder getCurrentSegment(SpeechModel model) {
        return model.currentSegment;
    }

    /**
     * @param skipPositionCheck true：朗读前不检查朗读位置，也不滚动页面。
     */
    public SpeechModel(boolean skipPositionCheck) {
        super();
        pageIndex = -1;
        started = false;
        speaking = false;
        currentSegment = null;
        nextSegment = null;
        mHandler = new SpeechHandler(this);
        ttsListener = new TtsListener(this);

        this.skipPositionCheck = skipPositionCheck;
    }

    public boolean isTtsAvailable(Context context) {
        // Speech needs voice files; loadOfflineResources can download them when this returns
        // false.
        return TtsManager.getInstance().hasVoiceFiles(context);
    }

    public boolean start() {
        // Speed comes from preferences with a default of 5.
        if (!hasInit) {
            int speed = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("speech_speed", 5);
            hasInit = TtsManager.getInstance().initTts(ServiceLocator.getInstance().getAppService().getAppContext(), speed, ttsListener);
        }
        // started is set even when initialisation fails, so callers must check the returned value
        // before relying on speech.
        started = true;
        startTime = SystemClock.elapsedRealtime();
        return hasInit;
    }

    public void reset() {
        TtsManager.getInstance().stop();
        if (startTime != 0) {
            totalSpeechSeconds += (SystemClock.elapsedRealtime() - startTime) / 1000;
        }
        startTime = 0;

        // Unlike stop, reset leaves started true, but it drops the page and segments, so the next
        // speakPage reloads from scratch.
        started = true;
        scrollOffset = 0;
        pageIndex = -1;
        speaking = false;
        currentSegment = null;
        nextSegment = null;
    }

    public void loadOfflineResources(LoadCallback callback) {
        // The download result is unzipped and forwarded to callback by OfflineResourceCallback.
        TtsManager.getInstance().downloadVoiceData(ServiceLocator.getInstance().getAppService().getAppContext(), new OfflineResourceCallback(this, callback));
    }

    public void onViewScrolled(View view, boolean isScrollBack) {
        // The view's tag must hold its global page index as an Integer, or the cast below fails.
        if(!started || view == null || view.getTag() == null ||isPause){
            return;
        }
        if(readerHeight == 0){
            readerHeight = ((View)view.getParent()).getHeight();
        }
        if(!isScrollBack){
            // Equals minus the view's top, which is how far the page has scrolled above the
            // container; for example, height 2000 and bottom 1500 give 500 px hidden.
            int offset = view.getHeight() - view.getBottom();
            int pageIndex = (Integer) view.getTag();
            // In folded mode, scrolling to the fold position unfolds the reader and jumps there
            // instead of speaking on this call.
            if (BookReaderManager.getInstance().isReaderPageFolded()) {
                if (pageIndex >= BookReaderManager.getInstance().getFoldPosition()) {
                    BookReaderManager.getInstance().expandReaderPage(true);
                    int foldPosition = BookReaderManager.getInstance().getFoldPosition();
                    BookReaderManager.getInstance().setCurrentItem(foldPosition);
                    return;
                }
            }
            if(pageIndex == 0){
                // The first page gets the same fixed extra offset that speakSegment and resume
                // apply, so positions stay comparable.
                offset += 50;
            }
            // Once the whole page is out of view, a single page turn is queued; removing earlier
            // code-4 messages keeps turns from piling up.
            if(offset >= view.getHeight()){
                mHandler.removeMessages(4);
                mHandler.sendEmptyMessage(4);
            }else{
                // Converted to dp because chunk coordinates are in dp; buildSegmentsFrom converts
                // the start back to pixels.
                speakPage(pageIndex, DeviceInfoUtils.px2dipForInt(ServiceLocator.getInstance().getAppService().getAppContext(), offset));
            }
        }else{
            // Scrolling back does not move the reading position; it only continues with the next
            // chunk.
            mHandler.sendEmptyMessage(3);
        }
    }

    public void onPageChanged() {
        if(!isPause){
            speakPage(ReaderController2.mScreenIndex, 0);
        }
    }

    /**
     * Converts the global index to a local one; for example, global 5 with currentPageIndex 3
     * gives local 2. On the same page it either parses the text (first time) or rebuilds from
     * readerOffset. On the next page it promotes a preloaded nextSegment. Otherwise it discards
     * both segments and reparses.
     */
    private void speakPage(int gloableIndex, int readerOffset) {
        int localIndex = gloableIndex - ReaderController2.currentPageIndex;
        if(localIndex == pageIndex){
            if(currentSegment == null){
                String content = LayoutFacade.getInstance().getCoreStore().getLayoutText(localIndex);
                speakIfNotEmpty(content , 1, localIndex, readerOffset);
            }else{
                Message message = mHandler.obtainMessage();
                message.what = 1;
                message.arg1 = readerOffset;
                mHandler.sendMessage(message);
            }
            // Returning here skips the preload, so staying on the same page never parses the
            // following page again.
            return;
        }else if(nextSegment != null && localIndex == pageIndex + 1){
            // The preloaded segment becomes current without reparsing, and the code-1 message
            // rebuilds from readerOffset.
            pageIndex = localIndex;
            currentSegment = nextSegment;
            nextSegment = null;
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.arg1 = readerOffset;
            mHandler.sendMessage(message);
        }else{
            pageIndex = localIndex;
            currentSegment = null;
            nextSegment = null;
            String content = LayoutFacade.getInstance().getCoreStore().getLayoutText(pageIndex );
            speakIfNotEmpty(content , 1, localIndex, readerOffset);
        }
        // 预加载下一页
        String content = LayoutFacade.getInstance().getCoreStore().getLayoutText(localIndex + 1);
        // Direction 2 only stores nextSegment; if the preload fails to parse, it is silently
        // dropped.
        speakIfNotEmpty(content, 2, localIndex + 1, 0);
    }

    private void speakIfNotEmpty(String content, int direction, int page, int start) {
        // Empty text means no task and no message, so nothing is spoken for that page until
        // another event arrives.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        executeSpeakTask(content, direction, page, start);
    }

    private void executeSpeakTask(String content, int direction, int page, int start) {
        // Parsing runs on TaskExecutor2, and TextLoadTask posts the result back to mHandler.
        TaskExecutor2.executeTask(new TextLoadTask(this).configure(content, direction, page, start));
    }

    /**
     * top is in dp. It finds the first line at or below top and collects its box text up to the
     * first box ending in punctuation. If no punctuation is found, it continues into the following
     * lines with the same lineIndex until punctuation, a different lineIndex or the last line. The
     * first box of the starting line anchors a partial chunk, so speech begins mid-chunk from that
     * position.
     */
    private void buildSegmentsFrom(int top) {
        if(top > 0 &&
                currentSegment != null &&
                currentSegment.ldfEntity.chunks != null &&
                currentSegment.ldfEntity.chunks.size() > 0) {
            List<LdfEntity.Chunk> chunks = currentSegment.ldfEntity.chunks;
            List<LdfEntity.TextLine> lines = currentSegment.ldfEntity.lines;
            LdfEntity.TextBox lastTextBox = null;
            StringBuilder sb = new StringBuilder();
            boolean findTextBox = false;
            for(int i=0;i<lines.size();i++){
                LdfEntity.TextLine line = lines.get(i);
                if(line.y >= top){
                    for(int j=0;j<line.boxes.size();j++){
                        LdfEntity.TextBox box = line.boxes.get(j);
                        if(j == 0){
                            lastTextBox = box;
                        }
                        sb.append(box.text);
                        if(LdfEntity.endsWithPunctuation(box.text)){
                            findTextBox = true;
                            break;
                        }
                    }
                    if(findTextBox) {
                        break;
                    }
                    for(int j=i + 1; j < lines.size(); j++) {
                        line = lines.get(j);
                        if(line.lineIndex == lines.get(i).lineIndex) {
                            for (int k = 0; k < line.boxes.size(); k++) {
                                LdfEntity.TextBox textBox = line.boxes.get(k);
                                sb.append(textBox.text);
                                if (LdfEntity.endsWithPunctuation(textBox.text)) {
                                    findTextBox = true;
                                    break;
                                }
                            }
                            if(findTextBox){
                                break;
                            }
                            if(j == lines.size() - 1){
                                findTextBox = true;
                                break;
                            }
                        }else{
                            findTextBox = true;
                            break;
                        }
                    }
                    if(findTextBox){
                        break;
                    }
                }
            }
            // No line at or below top leaves no anchor box, meaning the rest of the page has
            // nothing to read, so the page is turned.
            if(lastTextBox == null || currentSegment == null) {
                mHandler.removeMessages(4);
                mHandler.sendEmptyMessage(4);
                return;
            }
            for(int i=0; i<chunks.size(); i++){
                LdfEntity.Chunk chunk = chunks.get(i);
                // Each chunk lists the signs of its boxes, which links the anchor box back to the
                // chunk containing it.
                if(chunk.signs.contains(lastTextBox.sign)){
                    LdfEntity.Chunk firstChunk = new LdfEntity.Chunk();
                    String content = sb.toString();
                    firstChunk.lineIndex = chunk.lineIndex;
                    // Treats the collected text as the tail of the chunk; for example, an
                    // 8-character chunk at charOffset 10 with 4 collected characters gives
                    // charOffset 14.
                    firstChunk.charOffset = chunk.charOffset + (chunk.content.length() - content.length());
                    firstChunk.beginFileIndex = chunk.beginFileIndex;
                    firstChunk.beginParagraphIndex = chunk.beginParagraphIndex;
                    firstChunk.beginWordIndex = chunk.beginWordIndex;
                    firstChunk.content = sb.toString();
                    firstChunk.endLineIndex = chunk.endLineIndex;
                    firstChunk.endWordIndex = chunk.endWordIndex;
                    firstChunk.endFileIndex = chunk.endFileIndex;
                    firstChunk.firstX = lastTextBox.x;
                    firstChunk.firstY = lastTextBox.y;
                    firstChunk.lastX = chunk.lastX;
                    firstChunk.lastY = chunk.lastY;
                    // lastChunk is spoken once by speakSegment, and markIndex i means that, after
                    // TtsListener increments it, reading continues with chunk i+1.
                    currentSegment.lastChunk = firstChunk;
                    currentSegment.markIndex = i;
                    scrollOffset = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), top);
                    break;
                }
            }
        }else if(top == 0){
            if(currentSegment != null){
                currentSegment.markIndex = 0;
            }
        }
        speakSegment();
    }

    /**
     * Stops any current utterance, then speaks the chunk at markIndex, or lastChunk if
     * buildSegmentsFrom prepared one. A null segment or an exhausted chunk list turns the page.
     * Unwrapped or blank chunks are skipped by advancing markIndex and posting code 3. A chunk
     * below the visible area first triggers a scroll.
     */
    private void speakSegment() {
        TtsManager.getInstance().stop();
        try {
            if (null == currentSegment) {
                mHandler.removeMessages(4);
                mHandler.sendEmptyMessage(4);
                return;
            }
            List<LdfEntity.Chunk> chunks = currentSegment.ldfEntity.chunks;
            int chunkCount = chunks.size();
            if (chunkCount <= 0 || currentSegment.markIndex >= chunkCount) {
                mHandler.removeMessages(4);
                mHandler.sendEmptyMessage(4);
                return;
            }
            LdfEntity.Chunk chunk = currentSegment.lastChunk;
            if (chunk == null) {
                chunk = chunks.get(currentSegment.markIndex);
            } else {
                // lastChunk is used once and then cleared, so later steps read from the chunk list
                // again.
                currentSegment.lastChunk = null;
            }
            if (!chunk.wrapped) {
                currentSegment.markIndex++;
                mHandler.sendEmptyMessage(3);
                return;
            }
            String content = chunk.content;
            int arr[] = BDReaderMenuManager.getInstance().getFooterMenuWidthAndHeight();
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                currentSegment.markIndex++;
                mHandler.sendEmptyMessage(3);
            } else {
                if(!skipPositionCheck){
                    // The chunk's bottom in pixels is compared with the visible bottom, which is
                    // readerHeight minus the footer and header heights.
                    int realY = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), chunk.lastY);
                    if(pageIndex == 0){
                        realY += 50;
                    }
                    // 朗读位置超出可见区域时先滚动页面
                    if(realY - scrollOffset> readerHeight - arr[1] - BookReaderManager.getInstance().getHeaderHeight()){
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        // The delta brings the chunk's bottom exactly to the visible edge; for
                        // example, readerHeight 1800, footer 120, header 100, realY 2000 and
                        // offset 0 give 420, and 2000 - 420 = 1580 equals the limit.
                        message.arg1 = realY - scrollOffset - readerHeight + arr[1] + BookReaderManager.getInstance().getHeaderHeight();
                        message.sendToTarget();
                        return;
                    }
                }
                // After stop, the chunk is neither spoken nor advanced.
                if (started) {
                    speaking = true;
                    try {
                        TtsManager.getInstance().speak(content);
                    } catch (Exception e){
                        return;
                    }

                    int beginFileIndex = chunk.beginFileIndex;
                    int beginParagraphIndex = chunk.beginParagraphIndex;
                    int beginWordIndex = chunk.beginWordIndex;
                    int lineIndex = chunk.lineIndex;
                    int endLineIndex = chunk.endLineIndex;
                    int charOffset = chunk.charOffset;
                    int endWordIndex = chunk.endWordIndex;
                    if (lineIndex == 0) {
                        LayoutFacade.getInstance().getCoreStore().updateLayout(beginFileIndex, beginParagraphIndex + lineIndex, charOffset +
                                beginWordIndex, beginFileIndex, beginParagraphIndex + endLineIndex, endWordIndex + beginWordIndex, false);
                    } else {
                        LayoutFacade.getInstance().getCoreStore().updateLayout(beginFileIndex, beginParagraphIndex + lineIndex, charOffset,
                                beginFileIndex, beginParagraphIndex + endLineIndex, endWordIndex, false);
                    }


                }
            }
        } catch (Exception e) {
            // Any exception ends this step after printing, and no further message is posted.
            e.printStackTrace();
        }
    }

    /**
     * While speaking, the current chunk is stopped and re-spoken at the new speed through code 3.
     * While paused, code 3 is ignored by the handler, and because pause cleared speaking, resume
     * later posts code 3 to re-speak the chunk.
     */
    public void setSpeed(int speed) {
        if(speaking || isPause){
            TtsManager.getInstance().stop();
        }
        TtsManager.getInstance().setSpeed(speed);
        if(speaking || isPause) {
            mHandler.sendEmptyMessage(3);
        }
    }

    public void setVolume(Context context, int volume) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // Sets the music stream to the given index with no flags, so no system volume UI is
            // shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * With pageChange false (scroll mode), it continues only if the first visible page, its scroll
     * position and the scrollable flag are unchanged since the pause. Otherwise it turns the page
     * if that view has fully scrolled off, or restarts from the visible position. With pageChange
     * true (page mode), it continues if mScreenIndex is still the page being read, else it
     * restarts that screen from its top.
     */
    public void resume(boolean pageChange) {
        if(!pageChange){
            int lastViewY = 0;
            View first = null;
            if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                first = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().getFirstVisibleItem();
            }
            if(first == null){
                return;
            }
            int viewHeight = first.getHeight();
            // The scroll position is computed as in onViewScrolled, in pixels, so it can be
            // compared directly with scrollOffset.
            lastViewY = viewHeight - first.getBottom();
            int pageIndex = (Integer) first.getTag();
            if(pageIndex == 0){
                lastViewY += 50;
            }
            if(pageIndex - ReaderController2.currentPageIndex == this.pageIndex && !scrollable && lastViewY == scrollOffset){
                isPause = false;
                if(speaking){
                    TtsManager.getInstance().resume();
                }else{
                    mHandler.sendEmptyMessage(3);
                }
                // The speaking flag is set even when code 3 was posted, so a second pause and
                // resume uses the engine's resume path.
                speaking = true;
                startTime = SystemClock.elapsedRealtime();
            }else{
                TtsManager.getInstance().stop();
                startTime = SystemClock.elapsedRealtime();
                if(lastViewY >= viewHeight){
                    isPause = false;
                    scrollable = false;
                    mHandler.removeMessages(4);
                    mHandler.sendEmptyMessage(4);
                }else{
                    isPause = false;
                    scrollable = false;
                    speakPage(pageIndex, DeviceInfoUtils.px2dipForInt(ServiceLocator.getInstance().getAppService().getAppContext(), lastViewY));
                }
            }
        }else{
            int gloableIndex = ReaderController2.mScreenIndex;
            int localIndex = gloableIndex - ReaderController2.currentPageIndex;
            if(!scrollable && localIndex == pageIndex){
                isPause = false;
                if(speaking){
                    TtsManager.getInstance().resume();
                }else{
                    mHandler.sendEmptyMessage(3);
                }
                speaking = true;
                startTime = SystemClock.elapsedRealtime();
            }else{
                isPause = false;
                scrollable = false;
                TtsManager.getInstance().stop();
                startTime = SystemClock.elapsedRealtime();
                speakPage(ReaderController2.mScreenIndex, 0);
            }
        }
    }

    public void pause() {
        isPause = true;
        TtsManager.getInstance().pause();
        if (startTime != 0){
            // The flag is cleared so resume re-speaks the chunk through code 3 instead of resuming
            // the engine.
            totalSpeechSeconds += (SystemClock.elapsedRealtime() - startTime)/1000;;
        }
        startTime = 0;
        speaking = false;
    }

    /**
     * The page, segments and markIndex are kept, but started false makes SpeechHandler ignore
     * every step until start is called again.
     */
    public void stop() {
        scrollOffset = 0;
        started = false;
        isPause = false;
        scrollable = false;
        speaking = false;
        TtsManager.getInstance().stop();
        if (startTime != 0){
            totalSpeechSeconds += (SystemClock.elapsedRealtime() - startTime)/1000;;
        }
        startTime = 0;
    }

    public void destory() {
        scrollOffset = 0;
        started = false;
        isPause = false;
        scrollable = false;
        speaking = false;
        TtsManager.getInstance().release();
        // The total is computed locally for the report; totalSpeechSeconds and startTime are left
        // unchanged.
        int seconds = totalSpeechSeconds;
        if (startTime != 0){
            seconds += (SystemClock.elapsedRealtime() - startTime)/1000;;
        }

        // The same statistic is reported with a type tag that depends on whether the mode
        // controller is enabled.
        if (BusinessServiceHub.getInstance().getModeController().isEnabled()) {
            CtjManager.getInstance().addAct("speech_time",
                    "act_id", 5375, "type",
                    seconds, "type1", "document_reader");
        } else {
            CtjManager.getInstance().addAct("speech_time",
                    "act_id", 5375, "type",
                    seconds, "type1", "normal");
        }
    }

    public boolean isEngaged() {
        return started;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Set true when the user moves the view; the next resume then restarts from the visible
     * position.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
