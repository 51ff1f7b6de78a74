/*
 * Runs one layout pass on the paging thread: it makes sure the native engine exists, then lays out
 * files from mFileIndex, checking PagingEngine's flags before each file. A pass returns early on
 * pause, missing text or cancel; otherwise it clears mActive and dispatches either a refresh event
 * or a completion event carrying the page total.
 */
package com.baidu.bdlayout.layout.manager;

import android.text.TextUtils;

import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PagingTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PagingEngine paging;

    public PagingTask(PagingEngine pagingEngine) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            newInitContext.initArgs = initArgs;
            initArgs[0] = pagingEngine;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int mode = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.paging = pagingEngine;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Does nothing when the native engine already exists, so a later pass reuses it.
            this.paging.init();
            // continuous mode lays out a single file per pass
            int end = PagingEngine.isContinuous(this.paging) ? PagingEngine.getFileIndex(this.paging) + 1 : PagingEngine.getFilePaths(this.paging).length;
            // Example: a run that is not continuous, with 4 paths and mFileIndex 1, lays out files
            // 1, 2 and 3; a continuous run at mFileIndex 2 lays out only file 2.
            int index = PagingEngine.getFileIndex(this.paging);
            while (index < end) {
                if (PagingEngine.getNativeLayout(this.paging) == null) {
                    return;
                }
                // Checked before the pause flag, so a paused pass that cancel() reposts frees the
                // engine instead of returning.
                if (!PagingEngine.isActive(this.paging)) {
                    PagingEngine.getNativeLayout(this.paging).cancel();
                    PagingEngine.getNativeLayout(this.paging).free();
                    PagingEngine.setNativeLayout(this.paging, null);
                    PagingEngine.setInit(this.paging, false);
                    return;
                }
                if (PagingEngine.isPaused(this.paging)) {
                    return;
                }
                if (this.paging.mCancelRequested) {
                    PagingEngine.getNativeLayout(this.paging).cancel();
                    PagingEngine.getNativeLayout(this.paging).free();
                    PagingEngine.setNativeLayout(this.paging, null);
                    PagingEngine.setInit(this.paging, false);
                    return;
                }
                String text = PagingEngine.fetchPageText(this.paging, index);
                // For file types 0, 3 and 5, empty or null text pauses the run and reports 10130
                // with the book uri, the current file index, the offset and the book id; other
                // types are laid out with whatever text came back.
                if (TextUtils.isEmpty(text) && (PagingEngine.getFileType(this.paging) == 0 || PagingEngine.getFileType(this.paging) == 3 || PagingEngine.getFileType(this.paging) == 5)) {
                    this.paging.pause();
                    this.paging.dispatchEvent(10130, ParamsFactory.create().put(Integer.valueOf(10010), PagingEngine.getBookUri(this.paging)).put(Integer.valueOf(10160), Integer.valueOf(PagingEngine.getFileIndex(this.paging))).put(Integer.valueOf(10040), Integer.valueOf(PagingEngine.getFileOffset(this.paging))).put(Integer.valueOf(10430), Integer.valueOf(PagingEngine.getBookId(this.paging))).getValues());
                    return;
                }
                int pageType = PagingEngine.pageTypeOf(this.paging, index);
                PagingEngine.getNativeLayout(this.paging).layoutFile(index, text, pageType, PagingEngine.isProbation(this.paging), PagingEngine.getEndFileIndex(this.paging), PagingEngine.getEndParaIndex(this.paging));
                index++;
                // Advanced after each file, so an early return leaves mFileIndex on the first file
                // not yet laid out.
                PagingEngine.setFileIndex(this.paging, index);
            }
            // Checked again because a cancel can arrive while the last file is being laid out.
            if (this.paging.mCancelRequested) {
                PagingEngine.getNativeLayout(this.paging).cancel();
                PagingEngine.getNativeLayout(this.paging).free();
                PagingEngine.setNativeLayout(this.paging, null);
                PagingEngine.setInit(this.paging, false);
                return;
            }
            // Cleared before any event is dispatched, so a start() called from a handler is
            // accepted.
            PagingEngine.setActive(this.paging, false);
            if (this.paging.mPendingRefresh) {
                this.paging.mPendingRefresh = false;
                // The refresh event replaces the flush, the free and the completion event; it
                // carries the next file index under 10040.
                this.paging.dispatchEvent(10142, ParamsFactory.create().put(Integer.valueOf(10040), Integer.valueOf(PagingEngine.getFileIndex(this.paging))).getValues());
                return;
            }
            // With mLayoutType 4, the engine is flushed only once every file is done, for example
            // at mFileIndex 4 with 4 paths.
            if (this.paging.mLayoutType != 4) {
                PagingEngine.getNativeLayout(this.paging).flush();
            } else if (PagingEngine.getFileIndex(this.paging) == PagingEngine.getFilePaths(this.paging).length) {
                PagingEngine.getNativeLayout(this.paging).flush();
            }
            // A run that is not continuous and has reached the end frees the engine after flushing
            // and clears mIsInit, so the next pass rebuilds it; a continuous run keeps the engine
            // for its next file.
            if (!PagingEngine.isContinuous(this.paging) && PagingEngine.getFileIndex(this.paging) >= PagingEngine.getFilePaths(this.paging).length) {
                PagingEngine.getNativeLayout(this.paging).free();
                PagingEngine.setNativeLayout(this.paging, null);
                PagingEngine.setInit(this.paging, false);
            }
            this.paging.dispatchEvent(10010, ParamsFactory.create().put(Integer.valueOf(10010), PagingEngine.getBookUri(this.paging)).put(Integer.valueOf(10040), Integer.valueOf(PagingEngine.getFileOffset(this.paging))).put(Integer.valueOf(10060), Integer.valueOf(PagingEngine.getPageCount(this.paging))).put(Integer.valueOf(10430), Integer.valueOf(PagingEngine.getBookId(this.paging))).getValues());
        }
    }
}
