/*
 * Lays out a book's content files through a native layout engine on a dedicated HandlerThread, one
 * file at a time, and reports progress as events through the inherited dispatchEvent. Callers use
 * start(), pause(), resumeAt(), seekTo() and cancel() to set the volatile mActive, mPaused and
 * mCancelRequested flags. The shared PagingTask in mRunnable is posted to the paging thread and
 * reads those flags between files through the static accessors below. init() builds the native
 * engine and registers a PagingListener, which routes each per-file result to onLayoutResult,
 * where running page totals are added before the event is passed on. The native engine is freed
 * either by the pass itself or, in continuous mode with no pass running, by cancel().
 */
package com.baidu.bdlayout.layout.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.event.EventHost;
import com.baidu.bdlayout.file.SdkVersion;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Hashtable;

public class PagingEngine extends EventHost {
    /**
     * Hook checked at the top of every method and constructor; a method's own body runs only if
     * the hook's invoke call returns null.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context mContext;
    public int mCount;
    public int mLayoutType;
    public int mPageHeight;
    public int mPageWidth;
    /**
     * Index into mFilePaths of the next file a pass will lay out; start() and resumeAt() set it
     * from the offset, and PagingTask advances it after each file.
     */
    public int mFileIndex = 0;
    /**
     * First file index of the current run; it is reported with results and is not advanced by the
     * task.
     */
    public int mFileOffset = 0;
    public String mBookUri = null;
    public String[] mFilePaths = null;
    public WKLayoutStyle mStyle = null;
    /**
     * mActive, mPaused and mCancelRequested are written on the caller's thread and read by the
     * pass on the paging thread, hence volatile; pausing leaves mActive true, so a paused run has
     * both flags set.
     */
    public volatile boolean mActive = false;
    public volatile boolean mPaused = false;
    public NativeLayoutEngine mNativeLayout = null;
    public int mBookId = 0;
    public boolean mIsInit = false;
    public int mFileType = 0;
    /**
     * Running page total for the current run, reset by start() and seekTo() but kept by
     * resumeAt().
     */
    public int mPageCount = 0;
    /**
     * Number of layout results delivered in the current run; each result carries the value from
     * before its own increment.
     */
    public int mSdfIndex = 0;
    public boolean mContinuous = false;
    public volatile boolean mCancelRequested = false;
    /**
     * Set by PagingListener on event 10142 and consumed at the end of a pass.
     */
    public boolean mPendingRefresh = false;
    public int mPrivacyProtection = 0;
    public String mParams = "";
    public boolean mProbation = false;
    public int mEndFileIndex = 0;
    public int mEndParaIndex = 0;
    public HandlerThread mHandlerThread;
    public Handler mHandler;
    public String mFontPath;
    public String mEmbedFontPath;
    /**
     * One PagingTask serves every post, so all passes run through the same object and read this
     * engine's fields.
     */
    public Runnable mRunnable = new PagingTask(this);

    /**
     * These static accessors let PagingTask and PagingListener read and write the fields; each
     * setter returns the value it stored.
     */
    public static NativeLayoutEngine setNativeLayout(PagingEngine pagingEngine, NativeLayoutEngine nativeLayoutEngine) {
        pagingEngine.mNativeLayout = nativeLayoutEngine;
        return nativeLayoutEngine;
    }

    public static String fetchPageText(PagingEngine pagingEngine, int index) {
        return pagingEngine.loadPageText(index);
    }

    public static boolean isContinuous(PagingEngine pagingEngine) {
        return pagingEngine.mContinuous;
    }

    public static boolean setInit(PagingEngine pagingEngine, boolean isInit) {
        pagingEngine.mIsInit = isInit;
        return isInit;
    }

    public static int getFileOffset(PagingEngine pagingEngine) {
        return pagingEngine.mFileOffset;
    }

    public static int pageTypeOf(PagingEngine pagingEngine, int index) {
        return pagingEngine.detectPageType(index);
    }

    public static boolean setActive(PagingEngine pagingEngine, boolean active) {
        pagingEngine.mActive = active;
        return active;
    }

    public static int setFileIndex(PagingEngine pagingEngine, int fileIndex) {
        pagingEngine.mFileIndex = fileIndex;
        return fileIndex;
    }

    public static String[] getFilePaths(PagingEngine pagingEngine) {
        return pagingEngine.mFilePaths;
    }

    public static int getFileIndex(PagingEngine pagingEngine) {
        return pagingEngine.mFileIndex;
    }

    public static NativeLayoutEngine getNativeLayout(PagingEngine pagingEngine) {
        return pagingEngine.mNativeLayout;
    }

    public static boolean isActive(PagingEngine pagingEngine) {
        return pagingEngine.mActive;
    }

    public static boolean isPaused(PagingEngine pagingEngine) {
        return pagingEngine.mPaused;
    }

    public static int getFileType(PagingEngine pagingEngine) {
        return pagingEngine.mFileType;
    }

    public static int getBookId(PagingEngine pagingEngine) {
        return pagingEngine.mBookId;
    }

    public static String getBookUri(PagingEngine pagingEngine) {
        return pagingEngine.mBookUri;
    }

    public static boolean isProbation(PagingEngine pagingEngine) {
        return pagingEngine.mProbation;
    }

    public static int getEndFileIndex(PagingEngine pagingEngine) {
        return pagingEngine.mEndFileIndex;
    }

    public static int getEndParaIndex(PagingEngine pagingEngine) {
        return pagingEngine.mEndParaIndex;
    }

    public static int getPageCount(PagingEngine pagingEngine) {
        return pagingEngine.mPageCount;
    }

    /**
     * When $ic is set and invokeUnInit returns flag bit 1, the hook runs the constructor body
     * itself and returns before any assignment below, leaving only the declared defaults.
     * mFileIndex is not taken from fileOffset here; start() or resumeAt() sets it.
     */
    public PagingEngine(Context context, String bookUri, WKLayoutStyle style, String fontPath, String embedFontPath, String[] filePaths, int fileOffset, int bookId, int pageHeight, boolean continuous, int fileType, int count, int pageWidth, String params, boolean probation, int endFileIndex, int endParaIndex, int privacyProtection) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[18];
            newInitContext.initArgs = initArgs;
            initArgs[0] = context;
            initArgs[1] = bookUri;
            initArgs[2] = style;
            initArgs[3] = fontPath;
            initArgs[4] = embedFontPath;
            initArgs[5] = filePaths;
            initArgs[6] = Integer.valueOf(fileOffset);
            initArgs[7] = Integer.valueOf(bookId);
            initArgs[8] = Integer.valueOf(pageHeight);
            initArgs[9] = Boolean.valueOf(continuous);
            initArgs[10] = Integer.valueOf(fileType);
            initArgs[11] = Integer.valueOf(count);
            initArgs[12] = Integer.valueOf(pageWidth);
            initArgs[13] = params;
            initArgs[14] = Boolean.valueOf(probation);
            initArgs[15] = Integer.valueOf(endFileIndex);
            initArgs[16] = Integer.valueOf(endParaIndex);
            initArgs[17] = Integer.valueOf(privacyProtection);
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int mode = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mContext = context;
        this.mBookUri = bookUri;
        this.mStyle = style;
        this.mFilePaths = filePaths;
        this.mFileOffset = fileOffset;
        this.mFontPath = fontPath;
        this.mEmbedFontPath = embedFontPath;
        this.mBookId = bookId;
        this.mPageHeight = pageHeight;
        this.mContinuous = continuous;
        this.mFileType = fileType;
        this.mCount = count;
        this.mCancelRequested = false;
        this.mPendingRefresh = false;
        this.mPageWidth = pageWidth;
        this.mParams = params;
        this.mProbation = probation;
        this.mEndFileIndex = endFileIndex;
        this.mEndParaIndex = endParaIndex;
        this.mPrivacyProtection = privacyProtection;
    }

    public void init() {
        Interceptable interceptable = $ic;
        // Runs once until something calls setInit(this, false) or cancel() clears mIsInit; each
        // pass calls this first, so a freed engine is rebuilt on the next pass.
        if ((interceptable == null || interceptable.invokeV(1048581, this) == null) && !this.mIsInit) {
            this.mIsInit = true;
            PagingListener pagingListener = new PagingListener(this);
            NativeLayoutEngine create = NativeLayoutEngine.create(this.mStyle, LayoutManager.readContent(this.mContext, this.mFontPath), LayoutManager.readContent(this.mContext, this.mEmbedFontPath), "", false, this.mBookId, this.mPageHeight, this.mFileType, this.mCount, this.mContinuous, 1, this.mPageWidth, this.mParams, this.mPrivacyProtection, null);
            this.mNativeLayout = create;
            // The same listener is registered for three events, and PagingListener picks the
            // action by event type.
            create.addEventHandler(10140, pagingListener);
            this.mNativeLayout.addEventHandler(10142, pagingListener);
            this.mNativeLayout.addEventHandler(10122, pagingListener);
        }
    }

    public void onLayoutResult(int eventType, Hashtable<Object, Object> hashtable) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048579, this, eventType, hashtable) == null) {
            // Expects an Integer under key 10210, which is added to the total; a missing value
            // throws NullPointerException on unboxing. Example: mPageCount 12 and a value of 5
            // give mPageCount 17, with 10070 set to 12 (the total before this result) and 10060
            // set to 17.
            int intValue = ((Integer) hashtable.get(10210)).intValue();
            this.mPageCount += intValue;
            // The caller's table is updated in place before it is dispatched to this host's
            // handlers.
            hashtable.put(10070, Integer.valueOf(this.mPageCount - intValue));
            hashtable.put(10060, Integer.valueOf(this.mPageCount));
            hashtable.put(10420, Integer.valueOf(this.mSdfIndex));
            hashtable.put(10040, Integer.valueOf(this.mFileOffset));
            hashtable.put(10430, Integer.valueOf(this.mBookId));
            dispatchEvent(eventType, hashtable);
            // Incremented after dispatch, so the first result of a run carries 0 under 10420.
            this.mSdfIndex++;
        }
    }

    private void initHandler() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65554, this) == null) {
            Handler handler = this.mHandler;
            // Reuses the current handler while its looper thread is alive; otherwise it starts a
            // new thread, for example one named PagingThread$3$42 for file index 3 and book id 42.
            if (handler != null && handler.getLooper().getThread().isAlive()) {
                return;
            }
            this.mHandlerThread = new HandlerThread(String.format("PagingThread$%s$%s", Integer.valueOf(this.mFileIndex), Integer.valueOf(this.mBookId)));
            this.mHandlerThread.start();
            this.mHandler = new Handler(this.mHandlerThread.getLooper());
        }
    }

    public void start() {
        Interceptable interceptable = $ic;
        // Ignored while mActive is set, including while paused, so a run in progress is never
        // restarted.
        if ((interceptable == null || interceptable.invokeV(1048583, this) == null) && !this.mActive) {
            // Restarts at mFileOffset and zeroes the page and result counters, so page numbering
            // begins again.
            this.mFileIndex = this.mFileOffset;
            this.mActive = true;
            this.mPaused = false;
            this.mPageCount = 0;
            this.mSdfIndex = 0;
            this.mCancelRequested = false;
            this.mPendingRefresh = false;
            initHandler();
            // Handler.post returns false when the looper is quitting, as after cancel(). Such a
            // thread can still be alive, so mHandler is cleared to force initHandler() to build a
            // new thread before posting again.
            if (!this.mHandler.post(this.mRunnable)) {
                this.mHandler = null;
                initHandler();
                this.mHandler.post(this.mRunnable);
            }
        }
    }

    public void cancel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            try {
                try {
                    try {
                        // Set first, so a running pass stops at its next check even if a later
                        // step fails.
                        this.mCancelRequested = true;
                        if (this.mNativeLayout != null) {
                            // In continuous mode with no pass running, no task will free the
                            // engine, so it is cancelled and freed here on the caller's thread.
                            if (this.mContinuous && !this.mActive) {
                                removeAll();
                                this.mNativeLayout.cancel();
                                this.mNativeLayout.free();
                                this.mNativeLayout = null;
                                this.mActive = false;
                                this.mIsInit = false;
                            } else if (this.mActive) {
                                removeAll();
                                this.mActive = false;
                                // A paused pass has already returned. When this post runs, the
                                // task finds mActive false and frees the native engine.
                                if (this.mPaused) {
                                    this.mHandler.post(this.mRunnable);
                                }
                                HandlerThread handlerThread = this.mHandlerThread;
                                if (handlerThread != null) {
                                    // On API 18 and later, quitSafely lets messages already due
                                    // finish; older versions quit the looper directly.
                                    if (SdkVersion.hasJellyBeanMR2()) {
                                        this.mHandlerThread.quitSafely();
                                    } else {
                                        Looper looper = handlerThread.getLooper();
                                        if (looper != null) {
                                            looper.quit();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } catch (Error error) {
                    // On an Error, the looper and the thread are quit and the method returns
                    // without rethrowing; Exceptions are swallowed by the inner catch.
                    Looper looper = this.mHandlerThread.getLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                    HandlerThread handlerThread = this.mHandlerThread;
                    if (handlerThread != null) {
                        handlerThread.quit();
                        return;
                    }
                    return;
                }
                // A normal exit from the inner block also ends with the thread quit. Any other
                // Throwable quits it too and is then rethrown.
                HandlerThread handlerThread = this.mHandlerThread;
                if (handlerThread != null) {
                    handlerThread.quit();
                }
            } catch (Throwable throwable) {
                HandlerThread handlerThread = this.mHandlerThread;
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                throw throwable;
            }
        }
    }

    public boolean isIdle() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048580, this)) != null) {
            return invokeV.booleanValue;
        }
        // A paused run keeps mActive true, so it does not count as idle.
        return !this.mActive && !this.mPaused;
    }

    public void pause() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048582, this) == null) && this.mActive && !this.mPaused) {
            // Only sets the flag; the pass returns before its next file and keeps the engine,
            // mActive and mFileIndex.
            this.mPaused = true;
        }
    }

    public void resumeAt(int fileOffset) {
        Interceptable interceptable = $ic;
        // Acts only when isIdle() would return true.
        if ((interceptable == null || interceptable.invokeI(1048576, this, fileOffset) == null) && !this.mActive && !this.mPaused) {
            // Unlike start(), this keeps mPageCount and mSdfIndex, so totals continue from the
            // previous run; the offset and the file index both move to fileOffset.
            this.mActive = true;
            this.mCancelRequested = false;
            this.mPendingRefresh = false;
            this.mFileOffset = fileOffset;
            this.mFileIndex = fileOffset;
            initHandler();
            if (!this.mHandler.post(this.mRunnable)) {
                this.mHandler = null;
                initHandler();
                this.mHandler.post(this.mRunnable);
            }
        }
    }

    private String loadPageText(int index) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65541, this, index)) != null) {
            return (String) invokeI.objValue;
        }
        // An out-of-range index gives an empty string, which PagingTask treats like missing text.
        if (index < 0 || index >= this.mFilePaths.length) {
            return "";
        }
        String text = null;
        // A thrown exception is printed and null is returned; TextUtils.isEmpty in PagingTask
        // treats null like empty.
        try {
            text = LayoutFacade.getInstance().getCoreListeners().inputListener.getPageText(index, this.mFilePaths, this.mContinuous);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Returns to idle at fileIndex without posting a pass; a later start() begins there because it
     * copies mFileOffset into mFileIndex. A running pass sees mActive cleared and frees the native
     * engine at its next check; an engine it keeps gets reInit() once it returns. Otherwise the
     * existing engine is kept and reInit() is called on it.
     */
    public void seekTo(int fileIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, fileIndex) == null) {
            // Computed before the flags are cleared below, since clearing them would hide whether
            // a pass is still laying out.
            boolean running = this.mActive && !this.mPaused;
            this.mActive = false;
            this.mPaused = false;
            this.mPageCount = 0;
            this.mSdfIndex = 0;
            this.mFileIndex = fileIndex;
            this.mFileOffset = fileIndex;
            this.mCancelRequested = false;
            this.mPendingRefresh = false;
            final NativeLayoutEngine nativeLayoutEngine = this.mNativeLayout;
            if (nativeLayoutEngine != null && !running) {
                nativeLayoutEngine.reInit();
            } else if (nativeLayoutEngine != null) {
                // The running pass still lays out with the engine, so it is reset on the paging
                // thread after that pass returns, unless the pass freed it.
                this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PagingEngine.this.mNativeLayout == nativeLayoutEngine) {
                            nativeLayoutEngine.reInit();
                        }
                    }
                });
            }
        }
    }

    private int detectPageType(int index) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65542, this, index)) != null) {
            return invokeI.intValue;
        }
        // There is no range check here, so index must be valid in mFilePaths. Matching is on the
        // path suffix: a path ending in chapterbuypage.json gives 6, recommendpage.json gives 5,
        // and anything else gives 0.
        if (this.mFilePaths[index].endsWith("chapterbuypage.json")) {
            return 6;
        }
        if (this.mFilePaths[index].endsWith("recommendpage.json")) {
            return 5;
        }
        return 0;
    }
}
