/*
 * Lays out a book's page files one at a time on a background HandlerThread through a native layout
 * engine, and reports progress as events. Callers use start, resume, startWithPosition or startAt,
 * each of which posts the same LayoutRunnable. That run creates the engine on first use, reads the
 * current file's text through the input listener, and passes it with a paragraph, word and
 * character bookmark to the engine. The engine calls back into LayoutEventHandler: 10050 events
 * gain running page totals before dispatch, and 10141 events decide whether another file follows.
 * Each run lays out one file, clears mActive and, when a next file is pending, dispatches 10143
 * with its index, so going on takes another start. The flags mActive, paused, cancelled and
 * mLayouting are shared between caller threads and the layout thread.
 */
package com.baidu.bdlayout.layout.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.EventHost;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.file.SdkVersion;
import com.baidu.bdlayout.range.PageCharRange;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;

import java.util.Hashtable;

public class PageLayoutTask extends EventHost {
    /**
     * First file index of the current window. It is sent as 10040 in events, and start copies it
     * into mFileIndex.
     */
    private int mFileOffset = 0;
    protected int chapterIndex;

    protected int paragraphIndex;
    protected boolean useCache;
    protected boolean vertical;

    protected int layoutFlags;

    /**
     * Decides what an empty page text means in the runnable: types 0, 3 and 5 pause and report
     * 10130, and any other type skips to the next file.
     */
    public int mFileType = 0;
    private int mLayoutType = 0;
    public int mPrivacyProtection;
    private String layoutOptions = "";
    public int mCount;
    /**
     * Running sum of the values carried under 10210 by 10050 events. start, resetToIndex and
     * resetTotalCount set it back to zero.
     */
    public int totalCount = 0;

    public NativeLayoutEngine layoutNative;

    private boolean mIsInit = false;

    private Context mContext;

    private String mBookUri = null;
    private int mFileIndex = 0;
    /**
     * Index of the file whose text is held in text, so a run rereads the page only when mFileIndex
     * has moved.
     */
    private int lastFileIndex = 0;

    private boolean cancelled = false;
    /**
     * A new task starts paused, which lets start pass resume's mActive-and-paused test.
     */
    private boolean paused = true;
    private boolean mActive = false;
    /**
     * True only while startLayoutingWithBookmark runs. It is set and cleared under the task's
     * lock, so cancel and stopLayout see a stable value and leave freeing to the run.
     */
    private boolean mLayouting = false;

    private String text = null;

    /**
     * One runnable instance is posted by every start path; its state lives on the task.
     */
    private Runnable mRunnable = new LayoutRunnable(this);
    public String[] pageFiles = null;
    public WKLayoutStyle style = null;
    /**
     * Supplies the start paragraph, word and character of the next layout; without it layout
     * begins at 0, 0, 0.
     */
    private PageCharRange currentPosition = null;
    /**
     * Copied into every 10050 event under 10440 and cleared by cancel.
     */
    private boolean flag = false;

    private String regularFontPath;
    private String boldFontPath;
    /**
     * Set by a 10141 event during layout and read once the layout returns.
     */
    private boolean pendingNext = false;
    private boolean mProbation = false;
    private int mEndFileIndex = 0;
    private int mEndParaIndex = 0;
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    public boolean isStopped() {
        // A new task is not stopped, because it starts paused; this turns true after a resumed run
        // finishes or after stopLayout or resetToIndex clears both flags.
        return (!mActive && !paused);
    }

    /**
     * Not laying out: never started (a new task waits paused) or stopped.
     */
    public boolean isInactive() {
        return !mActive;
    }

    public PageLayoutTask(Context context, String bookUri,
            WKLayoutStyle style, String regularFontPath, String boldFontPath,
            String[] pageFiles, int fileOffset, int fileIndex,
            int chapterIndex, int paragraphIndex, boolean useCache,
            int fileType, int count, boolean vertical, int layoutType,
            int layoutFlags, String options, boolean probation, int endFileIndex, int endParaIndex, int privacyProtection) {
        // Only stores the arguments; the engine is built by init, which the runnable calls on the
        // layout thread.
        mContext = context;
        this.mBookUri = bookUri;
        this.style = style;
        this.pageFiles = pageFiles;
        this.mFileOffset = fileOffset;
        this.regularFontPath = regularFontPath;
        this.boldFontPath = boldFontPath;
        this.chapterIndex = chapterIndex;
        this.paragraphIndex = paragraphIndex;
        this.useCache = useCache;
        this.mFileType = fileType;
        this.mCount = count;
        this.vertical = vertical;
        this.cancelled = false;
        this.pendingNext = false;
        this.mLayoutType = layoutType;
        this.layoutFlags = layoutFlags;
        this.layoutOptions = options;
        this.mProbation = probation;
        this.mEndFileIndex = endFileIndex;
        this.mEndParaIndex = endParaIndex;
        this.mPrivacyProtection = privacyProtection;
    }

    public void init() {
        // Repeated calls return here, so the runnable can call init on every run and the engine is
        // created once.
        if (mIsInit) {
            return;
        }
        mIsInit = true;

        LayoutEventHandler handler = new LayoutEventHandler(this);
        layoutNative = NativeLayoutEngine.create(
                style,
                LayoutManager.readContent(mContext, regularFontPath),
                LayoutManager.readContent(mContext, boldFontPath), "",
                this.useCache, this.chapterIndex, this.paragraphIndex,
                this.mFileType, this.mCount, this.vertical,
                2, this.layoutFlags,
                this.layoutOptions, this.mPrivacyProtection,
                null);

        // Both event types go to the same handler, which branches on the type.
        layoutNative.addEventHandler(10050, handler);
        layoutNative.addEventHandler(10141, handler);
    }

    /**
     * Adds the running page totals and task state to the event parameters and dispatches the event.
     */
    protected void onLayoutEvent(int eventType, Hashtable<Object, Object> params) {
        // Unboxing a missing 10210 value throws NullPointerException. Worked example: totalCount
        // 10 and a value of 4 give totalCount 14, 10070 = 10 (count before this batch) and 10060 =
        // 14.
        int pageIndex = (Integer) params.get(10210);
        totalCount += pageIndex;
        params.put(10070, totalCount - pageIndex);
        params.put(10060, totalCount);
        params.put(10040, mFileOffset);
        params.put(10080, chapterIndex);
        params.put(10440, flag);

        this.dispatchEvent(eventType, params);
    }

    private void initHandler() {
        // A live thread is reused; after cancel quits it, the next start builds a new one.
        // mFileIndex 3 and chapterIndex 1 name it LayoutThread$3$1.
        if (mHandler != null && mHandler.getLooper().getThread().isAlive()) {
            return;
        }
        mHandlerThread = new HandlerThread(String.format("LayoutThread$%s$%s", mFileIndex, chapterIndex));
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void resetTotalCount() {
        this.totalCount = 0;
    }

    public void start(boolean flag) {
        // Calling it again while active does nothing; setting paused first is what lets resume
        // post the run.
        if (mActive) {
            return;
        }

        mActive = true;
        paused = true;

        // Restarts at the window's first file with a fresh total, and clears any cancel or pending
        // next file left from before.
        mFileIndex = mFileOffset;
        totalCount = 0;
        cancelled = false;
        pendingNext = false;
        resume(flag);
    }

    public void setPosition(PageCharRange position) {
        // Only records the position; nothing is posted until a start method runs.
        if (position == null) {
            return;
        }
        currentPosition = position;
        mFileIndex = position.startFileIndex;
        mFileOffset = position.startFileIndex;
    }

    public void startWithPosition(PageCharRange position, boolean flag) {
        // A run already asked for lays the window out; a second would find it ended and take it as cancelled.
        if (mActive && !paused) {
            return;
        }
        // Unlike setPosition, a null position throws here, since its fields are read directly. The
        // total count is not reset.
        currentPosition = position;
        mFileIndex = position.startFileIndex;
        mFileOffset = position.startFileIndex;
        this.flag = flag;

        mActive = true;
        cancelled = false;
        paused = false;

        initHandler();
        mHandler.post(mRunnable);
    }

    public synchronized void cancel() {
        // Synchronized with the runnable's locked blocks, so mLayouting cannot change between its
        // check and the free below.
        try {
            cancelled = true;
            this.flag = false;

            if (layoutNative != null) {
                // While a run is still active or laying out, the engine is not freed here.
                // Clearing mActive makes the next run (or the one laying out) free it on the layout
                // thread, and a paused task has no run queued, so one is posted for that.
                this.removeAll();
                if (!mActive && !mLayouting) {
                    layoutNative.flush();
                    layoutNative.free();
                    layoutNative = null;
                } else {
                    mActive = false;
                    if (paused) {
                        mHandler.post(mRunnable);
                    }
                }
            }

            if (mHandlerThread != null) {
                // quitSafely lets messages already due, such as a run just posted above, execute
                // before the looper stops.
                if (SdkVersion.hasJellyBeanMR2()) {
                    mHandlerThread.quitSafely();
                } else {
                    Looper looper = mHandlerThread.getLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
            Looper looper = mHandlerThread.getLooper();
            if (looper != null) {
                looper.quit();
            }
        } finally {
            // The thread is quit on every path.
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
        }
    }

    public void pause() {
        // A run already posted will return at its paused check, but a layout already in progress
        // is not interrupted.
        if (mActive && !paused) {
            paused = true;
        }
    }

    public void resume(boolean flag) {
        // Acts only on an active, paused task, which start produces; a stopped task is left alone.
        if (mActive && paused) {
            paused = false;
            cancelled = false;
            this.flag = flag;
            initHandler();
            mHandler.post(mRunnable);
        }
    }

    // 6 and 5 mark the chapter purchase and recommendation pages
    private int getPageKind(int index) {
        if (pageFiles[index].endsWith("chapterbuypage.json")) {
            return 6;
        } else if (pageFiles[index].endsWith("recommendpage.json")) {
            return 5;
        }
        // Any other file name is an ordinary page, and the value goes to the engine as the page
        // kind.
        return 0;
    }

    public void startAt(int fileIndex, boolean flag) {
        // Runs only from the stopped state, where neither flag is set; a new task, which starts
        // paused, is refused.
        if (mActive || paused) {
            return;
        }
        mActive = true;
        cancelled = false;
        paused = false;
        mFileOffset = fileIndex;
        mFileIndex = fileIndex;
        this.flag = flag;
        // Replaces any earlier position, so this run does not resume from a paragraph of another
        // file.
        currentPosition = new PageCharRange(0, fileIndex, 0, 0, 0, fileIndex, 0, 0, 0);

        initHandler();
        mHandler.post(mRunnable);
    }

    public synchronized void stopLayout() {
        // This acts only when the task is active but paused. The engine is freed on the caller's
        // thread, or, while a run is still laying out, by that run once its layout returns.
        if (mActive && paused) {

            if (mLayouting) {
                // The run laying out sees this flag once the engine returns and frees the engine
                // then.
                cancelled = true;
            } else if (layoutNative != null) {
                layoutNative.flush();
                layoutNative.free();
                layoutNative = null;
            }

            // Clearing both flags leaves the task stopped, so startAt may run it again.
            paused = false;
            mActive = false;
        }
    }

    public void resetToIndex(int fileIndex) {
        // Only the engine is reinitialised; a run in progress is not stopped, and the cached text
        // stays, being reread when the index differs.
        mActive = false;
        paused = false;
        totalCount = 0;

        mFileIndex = fileIndex;
        mFileOffset = fileIndex;
        cancelled = false;
        pendingNext = false;

        if (layoutNative != null) {
            layoutNative.reInit();
        }
    }

    private String readPage(int pageIndex) {
        // An out-of-range index returns an empty string, and a failing listener returns null; the
        // run treats both as an empty page.
        if (pageIndex < 0 || pageIndex >= pageFiles.length) {
            return "";
        }
        String ret = null;
        try {
            ret = LayoutFacade.getInstance().getCoreListeners().inputListener.getPageText(pageIndex, pageFiles, useCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private class LayoutEventHandler implements EventHandler2 {
        private final PageLayoutTask task;

        public LayoutEventHandler(PageLayoutTask task) {
            this.task = task;
        }

        @Override
        public void onEvent(int eventType, Object params) {
            Hashtable<Object, Object> info = (Hashtable<Object, Object>) params;

            if (10050 == eventType) {
                // Tags each page event with the file being laid out before the totals are added.
                info.put(10559, task.mFileIndex);
                task.onLayoutEvent(eventType, info);
            } else if (10141 == eventType) {
                // Another file follows only if this one is not the last and the layout type is not
                // 1. With 5 files, index 3 sets pendingNext; index 4 ends output.
                if (task.mFileIndex >= 0 && task.mFileIndex < task.pageFiles.length - 1 && task.mLayoutType != 1) {
                    task.pendingNext = true;
                } else {
                    task.pendingNext = false;
                    if (task.layoutNative != null) {
                        task.layoutNative.forceLdfOutput();
                    }
                }
            }

        }
    }

    private class LayoutRunnable implements Runnable {
        private final PageLayoutTask task;

        public LayoutRunnable(PageLayoutTask task) {
            this.task = task;
        }

        @Override
        public void run() {

            // Creates the engine on this thread the first time any run executes.
            task.init();
            int totalPageCount = 0;
            if (task.pageFiles != null) {
                totalPageCount = task.pageFiles.length;
            }

            // A cleared mActive before the work starts ends this run; when cancel cleared it, the
            // engine is released on this thread.
            if (!task.mActive) {
                if (task.cancelled && task.layoutNative != null) {
                    task.layoutNative.cancel();
                    task.layoutNative.free();
                    task.layoutNative = null;
                }
                return;
            }
            // A pause that came after the post ends the run without laying out.
            if (task.paused) {
                return;
            }
            if (task.cancelled) {
                if (task.layoutNative != null) {
                    task.layoutNative.cancel();
                    task.layoutNative.free();
                    task.layoutNative = null;
                }
                return;
            }
            // Past either end of the file list, the engine is told to output what it has.
            if (task.mFileIndex < 0 || task.mFileIndex >= totalPageCount) {
                task.pendingNext = false;
                if (task.layoutNative != null) {
                    task.layoutNative.forceLdfOutput();
                }
                return;
            }

            boolean isReadPage = false;
            // The page is read when nothing is cached yet or when the file index changed since the
            // last read.
            if (task.text == null || task.text.length() == 0) {
                task.text = task.readPage(task.mFileIndex);// read page
                isReadPage = true;
            } else if (task.lastFileIndex != task.mFileIndex) {
                task.text = task.readPage(task.mFileIndex);// read page
                isReadPage = true;
            }
            if (isReadPage) {
                if (TextUtils.isEmpty(task.text)) {
                    // Worked example: file 2 of 3 with type 1 gives nextFileIndex 3, which is not
                    // below 3, so output is forced instead of a 10143 event.
                    if (task.mFileType != 0
                            && task.mFileType != 3 &&
                            task.mFileType != 5) {
                        task.lastFileIndex = task.mFileIndex;
                        task.mActive = false;
                        int nextFileIndex = task.mFileIndex + 1;
                        if (nextFileIndex >= totalPageCount) {
                            if (task.layoutNative != null) {
                                task.layoutNative.forceLdfOutput();
                            }
                        } else {
                            task.dispatchEvent(10143,
                                    ParamsFactory.create()
                                            .put(10040, nextFileIndex).getValues());
                        }
                    } else {
                        // The task stays active and paused, so resume can retry this file once the
                        // text is available.
                        task.pause();
                        task.dispatchEvent(10130, ParamsFactory.create()
                                .put(10010, task.mBookUri)
                                .put(10160, task.mFileIndex)
                                .put(10040, task.mFileOffset)
                                .put(10080, task.chapterIndex)
                                .getValues());
                    }
                    return;
                }
            }
            task.lastFileIndex = task.mFileIndex;
            int fileIndex = task.mFileIndex;
            int nextPos = 0;
            int nextPosb = 0;
            int nextPosc = 0;
            if (task.currentPosition != null) {
                nextPos = task.currentPosition.startParagraphIndex;
                nextPosb = task.currentPosition.startWordIndex;
                nextPosc = task.currentPosition.startCharIndex;
            }
            int pageKind = task.getPageKind(fileIndex);
            // Cleared first so only a 10141 event from this layout can ask for the next file.
            task.pendingNext = false;

            synchronized (task) {
                // cancel may have freed the engine after the checks above; setting mLayouting
                // under the lock makes later cancel and stopLayout calls defer the free to this
                // run.
                if (task.layoutNative == null) {
                    return;
                }
                task.mLayouting = true;
            }
            // Runs outside the lock, so cancel and stopLayout can proceed meanwhile and only set
            // flags.
            task.layoutNative.startLayoutingWithBookmark(
                    fileIndex, task.text, nextPos, nextPosb, nextPosc, pageKind,
                    task.mProbation, task.mEndFileIndex, task.mEndParaIndex);
            synchronized (task) {
                task.mLayouting = false;
                // One file per run: the task becomes inactive here whatever pendingNext holds.
                task.mActive = false;

                if (task.cancelled) {
                    if (task.layoutNative != null) {
                        task.layoutNative.cancel();
                        task.layoutNative.free();
                        task.layoutNative = null;
                    }
                    return;
                }
            }
            if (task.pendingNext) {
                // Laying out file 2 with a next file pending dispatches 10143 carrying 3 under
                // 10040.
                task.dispatchEvent(10143, ParamsFactory
                        .create()
                        .put(10040, task.mFileIndex + 1)
                        .getValues());
            }
        }
    }
}
