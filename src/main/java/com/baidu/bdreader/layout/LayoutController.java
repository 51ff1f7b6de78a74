/*
 * Drives a native layout engine over a book split into files, running each layout pass on a
 * background HandlerThread. Callers move the controller between active, paused, cancelled and
 * stopped states with start, startLayout, startLayoutAt, pause, resume, seekTo, cancel and
 * releaseEngine. Each pass is the one shared LayoutTask posted to the handler, which reads and
 * writes this state through the package-private accessors at the bottom. Engine events come back
 * through LayoutEventListener, which fills in running offsets or flags that another file follows,
 * and the resulting events are dispatched to this host's own listeners.
 */
package com.baidu.bdreader.layout;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.bdlayout.event.EventHost;
import com.baidu.bdlayout.file.SdkVersion;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

public class LayoutController extends EventHost {
    protected Context mContext;
    private int mFileIndex = 0;
    private int mFileOffset = 0;
    private String mBookUri = null;
    private int fontSize = 13;
    /**
     * Filled from the constructor's pageWidth argument and handed to the engine in init.
     */
    private int mCount;
    private WKBook book;
    private WKLayoutStyle layoutStyle = null;
    private String[] fileNames = null;
    private String filePath;
    private NativeLayoutEngine layoutEngine;
    private String coverPath;
    private boolean isFullScreen;

    /**
     * Stopped means neither active nor paused, the state that seekTo, releaseEngine and an
     * unpaused finished pass leave behind; a fresh controller starts paused, so it is not stopped.
     */
    public boolean isStopped() {
        return !mActive && !paused;
    }

    private boolean mActive = false;
    /**
     * Package-private so LayoutTask can read it directly; set by cancel and checked both before
     * and after the engine call, so a pass in flight frees the engine once the engine returns.
     */
    boolean cancelled = false;
    /**
     * Starts true, so startLayoutAt refuses to run until the controller has been stopped once;
     * resume clears it when it posts a pass.
     */
    private boolean paused = true;
    private PageCharRange position = null;
    private boolean needsRelayout = false;
    /**
     * End file and paragraph indices, passed unchanged to the engine's startLayoutingWithBookmark.
     */
    private int _end_file_index = 0;
    private int _end_para_index = 0;
    /**
     * Set by LayoutEventListener when the engine reports a file that has a successor; LayoutTask
     * clears it just before the engine call and, if it is set again afterwards, asks listeners for
     * the next file.
     */
    private boolean pendingNext = false;

    public LayoutController(Context context, WKBook book, String bookUri,
                            WKLayoutStyle style, String filePath,
                            String coverPath, String[] fileNames, int fileOffset, int count, int fontSize,
                            boolean isOnline, BDReaderActivity.OnReadContentListener contentListener,
                            int fileType, int pageWidth, boolean fullScreen,
                            int layoutType, String defineStyle, int displayMode, String extraConfig) {
        // Only stores arguments; the engine is not built until init runs on the layout thread at
        // the start of the first pass.
        mContext = context;
        this.book = book;
        mBookUri = bookUri;
        layoutStyle = style;
        this.fileNames = fileNames;
        mFileOffset = fileOffset;
        this.filePath = filePath;
        this.coverPath = coverPath;
        this.fontSize = fontSize;
        this.isOnline = isOnline;
        this.contentListener = contentListener;
        mFileType = fileType;
        mCount = pageWidth;
        isFullScreen = fullScreen;

        cancelled = false;
        pendingNext = false;

        mLayoutType = layoutType;
        mDefineStyle = defineStyle;

        this.displayMode = displayMode;
        this.extraConfig = extraConfig;
    }

    public void init() {
        // Guarded so the engine is created once per controller; after cancel or releaseEngine
        // frees it, later passes find it null and return without laying out.
        if (mIsInit)
            return;

        mIsInit = true;

        LayoutEventListener listener = new LayoutEventListener(this);
        String _fullpath = BookLayoutManager.resolveFilePath(mContext, filePath);
        String _coverPath = BookLayoutManager.resolveFilePath(mContext, coverPath);
        layoutEngine = NativeLayoutEngine.create(layoutStyle
                , _fullpath, _coverPath, mDefineStyle, isOnline
                , fontSize, 5
                , mFileType, mCount,
                isFullScreen, 2, displayMode, extraConfig,
                0, book);

        // Both events go to LayoutEventListener: 10050 feeds fillEventParams and 10141 decides
        // whether another file follows.
        layoutEngine.addEventHandler(10050, listener);
        layoutEngine.addEventHandler(10141, listener);
    }

    public void fillEventParams(int evid, Hashtable<Object, Object> evParams) {
        // Keeps a running total of the 10210 offsets since the last reset and reports each event's
        // range as previous total to new total; for example offsets 3 then 5 give 0 to 3 and then
        // 3 to 8. Key 10210 must be present, since it is unboxed to int.
        int offset = (Integer) evParams.get(10210);

        totalOffset += offset;

        evParams.put(10070, totalOffset - offset);
        evParams.put(10060, totalOffset);
        evParams.put(10040, mFileOffset);
        evParams.put(10080, fontSize);
        evParams.put(10440, forceRefresh);

        // Forwards under the same event id, so this host's own handlers see the added parameters.
        dispatchEvent(evid, evParams);
    }

    public void setFileNames(String[] files) {
        this.fileNames = files;
    }

    private void initHandler() {
        // Reuses the handler while its thread lives; after cancel quits the looper, the next call
        // starts a fresh thread named from the current file index and font size.
        if (mHandler == null || !mHandler.getLooper().getThread().isAlive()) {
            mHandlerThread = new HandlerThread(String.format("LayoutThread$%s$%s", mFileIndex, fontSize));
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }

    }

    private int totalOffset = 0;

    public void resetOffset() {
        totalOffset = 0;
    }

    public void start(boolean isForce) {
        // Ignored while active. Marking the controller active and paused makes resume, which only
        // acts on that pair, post the pass; layout restarts from mFileOffset with the offset total
        // cleared.
        if (mActive)
            return;

        mActive = true;
        paused = true;


        mFileIndex = mFileOffset;
        totalOffset = 0;
        cancelled = false;
        pendingNext = false;
        resume(isForce);
    }

    public void prepareLayout(PageCharRange logicRange,
                              boolean reLayoutFlag, int endFileIndex, int endParaIndex) {
        // Records where the next pass should begin without posting one; a null range leaves
        // everything unchanged. Both the current and the starting file become the range's start
        // file.
        if (logicRange == null)
            return;

        this.position = logicRange;

        mFileIndex = this.position.startFileIndex;
        mFileOffset = this.position.startFileIndex;

        needsRelayout = reLayoutFlag;

        _end_file_index = endFileIndex;
        _end_para_index = endParaIndex;
    }


    public void startLayout(PageCharRange logicRange, boolean forceRefresh,
                            boolean reLayoutFlag, int endFileIndex, int endParaIndex) {

        // Unlike start and startLayoutAt, this posts a pass whatever the current state,
        // overwriting active, paused and cancelled; logicRange is dereferenced, so it must not be
        // null.
        this.position = logicRange;

        mFileIndex = this.position.startFileIndex;
        mFileOffset = this.position.startFileIndex;
        this.forceRefresh = forceRefresh;

        needsRelayout = reLayoutFlag;

        _end_file_index = endFileIndex;
        _end_para_index = endParaIndex;

        mActive = true;
        cancelled = false;
        paused = false;

        initHandler();
        mHandler.post(mRunnable);
    }

    public void startLayoutAt(int fileOffset, boolean force,
                              boolean reLayoutFlag, int endFileIndex, int endParaIndex) {
        // Runs only from the stopped state, neither active nor paused, such as after seekTo or a
        // finished pass; otherwise the call is dropped.
        if (mActive || paused)
            return;

        mActive = true;
        cancelled = false;
        paused = false;
        mFileIndex = mFileOffset = fileOffset;
        forceRefresh = force;
        // A fresh range with fileOffset in two places and zero for every other argument.
        this.position = new PageCharRange(0, fileOffset, 0, 0, 0, fileOffset, 0, 0, 0);
        needsRelayout = reLayoutFlag;
        _end_file_index = endFileIndex;
        _end_para_index = endParaIndex;

        initHandler();
        mHandler.post(mRunnable);
    }

    public void cancel() {
        // With no active pass the engine is flushed and freed here on the caller's thread. With
        // one active it is marked inactive: a running pass sees cancelled once the engine returns,
        // and a paused one is woken by a posted run so LayoutTask frees the engine on the layout
        // thread. The handler thread is then told to quit.
        try {
            cancelled = true;
            forceRefresh = false;

            if (layoutEngine != null) {
                layoutEngine.removeAll();

                if (!mActive) {
                    layoutEngine.flush();
                    layoutEngine.free();
                    layoutEngine = null;
                } else {
                    mActive = false;
                    if (paused) {
                        mHandler.post(mRunnable);
                    }
                }

            }

            if (mHandlerThread != null) {
                // quitSafely, available from API 18, lets messages already due run before the
                // looper stops; older systems quit the looper outright.
                if (SdkVersion.hasJellyBeanMR2())
                    mHandlerThread.quitSafely();
                else {
                    Looper looper = mHandlerThread.getLooper();
                    if (looper != null)
                        looper.quit();
                }
            }

        } catch (Exception ex) {
            LogUtils2.e("LayoutThread", ex.getMessage());
        } catch (Error error) {
            // An Error is not logged; the looper is quit directly instead.
            Looper looper = mHandlerThread.getLooper();
            if (looper != null)
                looper.quit();
        } finally {
            // Runs on every path, including after either catch.
            if (mHandlerThread != null)
                mHandlerThread.quit();
        }
    }

    public void pause() {
        // Only raises the flag; a pass already running is not interrupted, but the next posted run
        // returns at its paused check.
        if (mActive && !paused) {
            paused = true;
        }
    }

    public void resume(boolean isForce) {
        // Acts only when active and paused, as set by start or by LayoutTask pausing on empty
        // content; it clears cancelled and posts a new pass on a live handler thread.
        if (mActive && paused) {
            paused = false;
            cancelled = false;
            forceRefresh = isForce;

            initHandler();
            mHandler.post(mRunnable);
        }
    }

    public void seekTo(int fileIndex) {
        // Moves to the stopped state at fileIndex and reinitialises the engine, but posts nothing;
        // a following start or startLayoutAt begins the pass there.
        mActive = false;
        paused = false;
        totalOffset = 0;
        mFileIndex = fileIndex;
        mFileOffset = fileIndex;
        cancelled = false;
        pendingNext = false;
        if (layoutEngine != null) {
            layoutEngine.reInit();
        }
    }

    public void releaseEngine() {
        // Only while paused, when a posted run returns before touching the engine. Frees it on the
        // layout thread after any running task and moves to the stopped state.
        if (mActive && paused) {
            if (layoutEngine != null) {
                final NativeLayoutEngine engine = layoutEngine;
                initHandler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // a task or a cancel that ran meanwhile may have freed it already
                        if (layoutEngine == engine) {
                            engine.flush();
                            engine.free();
                            layoutEngine = null;
                        }
                    }
                });
            }

            paused = false;
            mActive = false;
        }
    }

    /**
     * One shared task instance, posted again for every pass; all the state it uses lives in this
     * controller.
     */
    private Runnable mRunnable = new LayoutTask(this);
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Text of the file last loaded by LayoutTask; kept across passes and reloaded only when empty
     * or when the file index differs from lastFileIndex.
     */
    private String currentContent = null;
    private boolean forceRefresh = false;
    private boolean mIsInit = false;
    private int mFileType = 0;
    private int mLayoutType = 0;
    private String mDefineStyle = "";
    private BDReaderActivity.OnReadContentListener contentListener;
    private boolean isOnline = false;
    /**
     * File index whose text currentContent holds, as recorded by LayoutTask.
     */
    private int lastFileIndex = 0;
    private int displayMode = 0;
    private String extraConfig = "";

    private int resolvePageType(int index) {
        // Maps a file name suffix to a page type code; for example a name ending in titlepage.json
        // gives 2 and an ordinary file gives 0. The index must lie within fileNames.
        return fileNames[index].endsWith("coverpage.json") ? 1 :
                fileNames[index].endsWith("titlepage.json") ? 2 :
                        fileNames[index].endsWith("copyright.json") ? 3 :
                                fileNames[index].endsWith("chapterbuypage.json") ? 6 :
                                        fileNames[index].endsWith("recommendpage.json") ? 5 : 0;
    }

    private String readContent(int fileIndex) {
        // In range, returns the listener's text, or null when no listener is set or it throws; out
        // of range, logs and returns an empty string. LayoutTask treats null and empty alike as
        // empty content.
        if (fileIndex >= 0 && fileIndex < fileNames.length) {
            String text = null;
            if (contentListener != null) {
                try {
                    text = contentListener.loadContent(fileIndex, fileNames, isOnline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return text;
        } else {
            LogUtils2.d("LayoutThread", "error-fileIndex:" + fileIndex);
            return "";
        }
    }

    int getFileIndex() {
        return mFileIndex;
    }

    String[] getFileNames() {
        return fileNames;
    }

    int getLayoutType() {
        return mLayoutType;
    }

    NativeLayoutEngine getLayoutEngine() {
        return layoutEngine;
    }

    void setLayoutEngine(NativeLayoutEngine engine) {
        // Lets LayoutTask clear the engine after freeing it on the layout thread.
        layoutEngine = engine;
    }

    boolean isActive() {
        return mActive;
    }

    void setActive(boolean active) {
        mActive = active;
    }

    boolean isPaused() {
        return paused;
    }

    boolean isPendingNext() {
        return pendingNext;
    }

    void setPendingNext(boolean pending) {
        pendingNext = pending;
    }

    String getCurrentContent() {
        return currentContent;
    }

    void setCurrentContent(String content) {
        currentContent = content;
    }

    String getFileContent(int fileIndex) {
        return readContent(fileIndex);
    }

    int getLastFileIndex() {
        return lastFileIndex;
    }

    void setLastFileIndex(int fileIndex) {
        lastFileIndex = fileIndex;
    }

    int getFileType() {
        return mFileType;
    }

    String getBookUri() {
        return mBookUri;
    }

    int getFileOffset() {
        return mFileOffset;
    }

    int getFontSize() {
        return fontSize;
    }

    PageCharRange getPosition() {
        return position;
    }

    int getPageType(int index) {
        return resolvePageType(index);
    }

    boolean needsRelayoutOf() {
        return needsRelayout;
    }

    int getEndFileIndex() {
        return _end_file_index;
    }

    int getEndParaIndex() {
        return _end_para_index;
    }

}
