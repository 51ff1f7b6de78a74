/*
 * Runs a page-by-page retrieval over a range of file indices on its own handler thread, feeding
 * each page's text and the joined source names into a native layout engine. start() creates the
 * thread and posts the runnable, which lazily builds the engine, walks from the start index to the
 * end index, and then dispatches event 10204 carrying the doc ID. Events 10200, 10201 and 10202
 * from the engine are re-dispatched through this object. The volatile flags let cancel() and
 * stop(), called from another thread, end the loop, while mEngineLock keeps engine teardown from
 * overlapping a page submission.
 */
package com.baidu.bdlayout.layout.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.EventHost;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.file.SdkVersion;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;

public class PageRetriever extends EventHost {
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private boolean mIsInit;
    private int mFileType;

    private volatile boolean mActive;

    private volatile boolean cancelled;

    private volatile boolean finished;

    private final Object mEngineLock = new Object();

    // 外部传入的
    private String mDocID;

    // retrieval 时候传进来的参数
    private String[] sourceNames;
    private String joinedSources;
    private String[] pageKeys;
    private int startFileIndex;
    private int mEndFileIndex;

    // engine
    private NativeLayoutEngine nativeDocument = null;


    /**
     * Each iteration rechecks the engine and the flags before reading a page, so a cancel or stop
     * takes effect at the next page boundary; a page whose submission throws is skipped rather
     * than ending the run.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                init();

                for (int i = startFileIndex; i <= mEndFileIndex; i++) {
                    if (nativeDocument == null) {
                        return;
                    }
                    // The worker frees the engine itself under the lock and clears mIsInit so a
                    // later start() builds a new one.
                    if (!mActive || cancelled) {
                        synchronized (mEngineLock) {
                            if (nativeDocument != null) {
                                nativeDocument.cancel();
                                nativeDocument.free();
                                nativeDocument = null;
                                mIsInit = false;
                            }
                        }
                        return;
                    }
                    // Set by stop(), which leaves the engine alive for reuse.
                    if (finished) {
                        return;
                    }
                    String content = readPage(i);

                    if (!TextUtils.isEmpty(content)) {
                        try {
                            synchronized (mEngineLock) {
                                if (nativeDocument != null) {
                                    nativeDocument.startRetrieval(i, content, joinedSources);
                                }
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
                // Only a loop that reaches the end index gets here; every early return above skips
                // the 10204 completion event.
                mActive = false;
                dispatchEvent(10204, ParamsFactory.create()
                        .put(10010, mDocID)
                        .getValues());
            } catch (Exception e) {
                // A failure anywhere in the run also clears mActive, without sending the
                // completion event.
                mActive = false;
                e.printStackTrace();
            }
        }

    };

    public PageRetriever(String mDocID,
                  String[] sourceNames, String[] pageKeys,
                  int startFileIndex, int endFileIndex, int mFileType) {
        this.mDocID = mDocID;
        this.sourceNames = sourceNames;
        this.pageKeys = pageKeys;
        this.startFileIndex = startFileIndex;
        this.mEndFileIndex = endFileIndex;
        this.mFileType = mFileType;
        this.cancelled = false;
        this.finished = false;
        this.mActive = false;
        joinSources();
    }

    /**
     * Returns at once when mIsInit is set. The engine is sized to the inclusive range, so indices
     * 3 to 7 give 5 pages. Creation is tried at most twice; if both attempts return null, the run
     * returns at its first loop check.
     */
    public void init() {
        if (mIsInit) {
            return;
        }
        mIsInit = true;

        // Forwards engine events through this EventHost so listeners registered on the retriever
        // receive them.
        EventHandler2 data = new EventHandler2() {
            @Override
            public void onEvent(int eventID, Object data) {
                dispatchEvent(eventID, data);
            }
        };
        // at most two attempts to create the engine
        int attempts = 0;
        do {
            nativeDocument = NativeLayoutEngine.create(null, "", "",
                    "", false, 0, 0, mFileType, mEndFileIndex - startFileIndex + 1, false,
                    4, 0, "", 0, null);
            attempts++;
        } while (nativeDocument == null && attempts < 2);

        if (nativeDocument != null) {
            nativeDocument.addEventHandler(10202, data);
            nativeDocument.addEventHandler(10200, data);
            nativeDocument.addEventHandler(10201, data);
        }
    }


    /**
     * Sources {"a","b","c"} join to "a&&&&&b&&&&&c", and an empty array gives "".
     */
    private void joinSources() {
        joinedSources = "";
        for (int i = 0; i < sourceNames.length; ++i) {
            if (i != 0) {
                joinedSources += "&&&&&";
            }
            joinedSources += sourceNames[i];
        }
    }

    /**
     * Keeps the existing handler while its looper thread is alive; after cancel() quits that
     * thread, the next start() makes a new one.
     */
    private void initHandler() {
        if (mHandler != null && mHandler.getLooper().getThread().isAlive()) {
            return;
        }
        mHandlerThread = new HandlerThread("RetrievalThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Resets all three flags before posting, so a retriever that was stopped or cancelled can run
     * again.
     */
    public void start() {
        cancelled = false;
        finished = false;
        mActive = true;
        initHandler();
        mHandler.post(mRunnable);
    }

    /**
     * An idle retriever frees its engine here under the lock; a running one only has mActive
     * cleared, and the worker frees the engine at its next check.
     */
    public void cancel() {
        try {
            cancelled = true;
            if (nativeDocument != null) {
                removeAll();
                if (!mActive) {
                    synchronized (mEngineLock) {
                        if (nativeDocument != null) {
                            nativeDocument.flush();
                            nativeDocument.free();
                            nativeDocument = null;
                            mIsInit = false;
                        }
                    }
                } else {
                    mActive = false;
                    // Returning here skips the quitSafely branch, but the finally block still
                    // quits the thread.
                    if (finished) {
                        return;
                    }
                }
            }
            if (this.mHandlerThread != null) {
                if (SdkVersion.hasJellyBeanMR2()) {
                    this.mHandlerThread.quitSafely();
                } else {
                    Looper looper = this.mHandlerThread.getLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            }
        } catch (Exception e) {
            // 如果重复Cancel有可能发生空指针的错误，抓住所有异常
        } catch (Error e) {
            Looper looper = this.mHandlerThread.getLooper();
            if (looper != null) {
                looper.quit();
            }
        } finally {
            if (this.mHandlerThread != null) {
                this.mHandlerThread.quit();
            }
        }
    }

    /**
     * An index outside the range gives an empty string, and a listener exception gives null; run
     * skips both through TextUtils.isEmpty.
     */
    private String readPage(int index) {
        if (index < startFileIndex || index > mEndFileIndex) {
            return "";
        }
        String content = null;
        try {
            content = LayoutFacade.getInstance().getCoreListeners().inputListener.getSelection(index, pageKeys, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }


    /**
     * Does nothing unless a run is active; it sets finished so the loop exits at the next page,
     * and it asks the engine to cancel the retrieval in progress.
     */
    public void stop() {
        if (!mActive) {
            return;
        }
        mActive = false;
        finished = true;
        if (nativeDocument != null) {
            nativeDocument.cancelRetrieval();
        }
    }
}
