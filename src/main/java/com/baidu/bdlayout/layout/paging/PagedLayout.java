/*
 * Drives a native layout engine for a book whose text is split into numbered files, laying out a
 * window of files around the saved position. openBook resets the state and starts a thread that
 * builds the engine, and the engine is installed only if that thread is still the current one.
 * Engine events 10060 and 10170 move or rebuild the window through loadPages. While drawPage or
 * setCurrentPage runs, a requested range is stored and then replayed by applyPendingSwap. A
 * PageRetriever, started by setFileNames, feeds page entries that setRange, preloadPage and
 * applyPendingRange use to draw retrieval highlights.
 */
package com.baidu.bdlayout.layout.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKLayoutCoreSwap;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.entity.WKPosition;
import com.baidu.bdlayout.layout.entity.resource.WKResourceList;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdlayout.layout.manager.BookLayout;
import com.baidu.bdlayout.layout.manager.PageRetriever;
import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.bdlayout.ui.reader.ReaderController2;

import java.util.ArrayList;
import java.util.Hashtable;

public class PagedLayout extends BookLayout {
	
	/**
	 * Number of files laid out per window, also passed to the engine when it is created; the
	 * constructor changes it according to mLayoutState.
	 */
	public int pageWindowSize = ReaderConsts.XREADERPAGE_IN_LDF_WENKU;
	
	/**
	 * Passed to the engine as its preload size when the engine is created; scaled in the
	 * constructor together with pageWindowSize.
	 */
	public int preloadWindowSize = ReaderConsts.PAGE_PreLoad_XREADERLDF_Single_WENKU;
	
	// range of files whose layout was deferred while a page was being rendered
	public int pendingStart = -1;
	
	/**
	 * Exclusive end of the deferred file range; together with pendingStart, -1 means nothing is
	 * waiting for applyPendingSwap.
	 */
	public int pendingEnd = -1;
	
	/**
	 * Page range the engine reported for the last file read in the most recent window load. It
	 * stays -1 until a load succeeds, and isPageValid and isPagePurchased test against it.
	 */
	public int swapBeginPage = -1;
	
	public int swapEndPage = -1;
	
	/**
	 * Whether the deferred load should send 10030 with the saved index when it is replayed, rather
	 * than 10180.
	 */
	public boolean pendingRefresh = false;
	
	// thread building the engine for the book opened last; cancel clears it
	private Thread mPreloadThread;
	
	/**
	 * Stores the context and the type and state values, and initialises the engine library,
	 * keeping its result in mEncrypted. It clears the retrieval state, but the positions and entry
	 * list stay null until openBook creates them.
	 */
	public PagedLayout(Context context, String bookUri, int fileType, int mLayoutType, int mLayoutState,
			String mTimeConsuming) {
		
		if (LayoutFacade.getInstance().getCoreListeners().openListener != null) {
			LayoutFacade.getInstance().getCoreListeners().openListener.onInit();
		}
		
		mApplicationContext = context;
		mEncrypted = NativeLayoutEngine.init(mApplicationContext);
		this.mLayoutType = mLayoutType;
		this.mLayoutState = mLayoutState;
		this.mFileType = fileType;
		// State 0 uses five times the base window and three times the base preload. Any other
		// state keeps the base sizes.
		if (this.mLayoutState == 0) {
			this.pageWindowSize = ReaderConsts.XREADERPAGE_IN_LDF_WENKU * 5;
			this.preloadWindowSize = ReaderConsts.PAGE_PreLoad_XREADERLDF_Single_WENKU * 3;
		} else {
			this.pageWindowSize = ReaderConsts.XREADERPAGE_IN_LDF_WENKU;
			this.preloadWindowSize = ReaderConsts.PAGE_PreLoad_XREADERLDF_Single_WENKU;
		}
		
		mLastFailedIndex = -1;
        mLoadingFinished = false;
        mHelper = null;
        mRetrievalPageIndex = 0;
        mPositionStart = null;
        mPositionEnd = null;
        mReady = false;
        mRetrievalCompleted = false;
        mRetrievalPositionsSet = false;
        mUiEntries = null;
	}
	
	@Override
	public void openBook(String bookUri, String bookPath, WKLayoutStyle mLayoutStyle, String fontList, String fonts,
			String[] fileEntries, int currentIndex, boolean[] flags, int fontSize, String mBookFile,
			boolean timeConsuming, int mEndFileIndex, int mEndParaIndex, int mPrivacyProtection, int mBookFromType) {
		// Notifies the open listener, if one is registered, before any state changes.
		if (LayoutFacade.getInstance().getCoreListeners().openListener != null) {
			LayoutFacade.getInstance().getCoreListeners().openListener.onOpen();
		}
		
		// cancel stops and drops the retriever, destroys any current engine and clears
		// mPreloadThread. A preload thread still running from an earlier open then discards the
		// engine it builds.
		cancel();
		this.mPrivacyProtection = mPrivacyProtection;
		this.mLayoutStyle = mLayoutStyle;
		
		this.mBookUri = bookUri;
		mBookPath = bookPath;
		mFileNames = fileEntries;
		// The passed currentIndex becomes the page count. That count is given to the engine at
		// creation and copied into mFullScreenCount, which isPagePurchased and isPageCached use as
		// the last page bound.
		mPageCount = currentIndex;
		mSavedIndex = -1;
		mSavedOffset = -1;
		mRangeLimited = false;
		mPageSize = 0;
		mPageIndex = 0;
		mRenderingPage = false;
		pendingStart = -1;
		pendingEnd = -1;
		pendingRefresh = false;
		swapBeginPage = -1;
		swapEndPage = -1;
		mStartIndex = 0;
		mFullScreenCount = mPageCount;
		mUseFullScreenCount = true;
		mReInitPending = false;
		mRequestedPageIndex = 0;
		mCounterH = fontSize;
		mTag = mBookFile;
		mProbation = timeConsuming;
		this.mEndFileIndex = mEndFileIndex;
		this.mEndParaIndex = mEndParaIndex;
		mLastFailedIndex = -1;
		this.mBookFromType = mBookFromType;
		
		mLoadingFinished = false;
        this.mHelper = null;
        mRetrievalPageIndex = 0;
        // The fresh positions and entry list let setRange and addPageEntry write into them without
        // null checks.
        mPositionStart = new WKPosition(0, 0, 0);
        mPositionEnd = new WKPosition(0, 0, 0);
        mReady = false;
        mRetrievalCompleted = false;
        mRetrievalPositionsSet = false;
        mUiEntries = new ArrayList<>();
        
		// The thread is recorded under the lock before it starts, so the identity check in
		// createCoreLayout sees it as the current preload thread.
		final Thread preloadThread = new Thread(new PreloadTask(this));
		synchronized (this) {
			mPreloadThread = preloadThread;
		}
		preloadThread.start();
	}

	private void createCoreLayout() {
		// The engine is built with the window and preload sizes, the page count, the font size
		// kept in mCounterH and the tag taken from openBook.
		final NativeLayoutEngine nativeLayout = NativeLayoutEngine.create(mLayoutStyle, 
				"", "",
				"", true, this.pageWindowSize, 
				this.preloadWindowSize, 0, mPageCount, false, 5, mCounterH, mTag, mPrivacyProtection,
				null);
		// When creation fails, mNativeLayout stays null, and methods that check for it return
		// false or null.
		if (nativeLayout == null) {
			return;
		}

		// The shared pageEventListener handles window requests (10060), reinit requests (10170)
		// and 10110, whose index it shifts before forwarding.
		nativeLayout.addEventHandler(10110, pageEventListener);
		nativeLayout.addEventHandler(10060, pageEventListener);
		nativeLayout.addEventHandler(10170, pageEventListener);
		synchronized (this) {
			// The engine is installed only if cancel or a newer openBook has not replaced this
			// thread in the meantime.
			if (Thread.currentThread() == mPreloadThread) {
				mPreloadThread = null;
				mNativeLayout = nativeLayout;
				return;
			}
		}
		// This engine is stale because its thread was superseded, so it is cancelled, freed and
		// destroyed instead of being installed.
		nativeLayout.cancel();
		nativeLayout.freeEngineForce();
		nativeLayout.destroy();
	}
	
    @Override
    public void cancel() {
        // resumeLayout stops, cancels and detaches the retriever. This is what cancel needs here.
        resumeLayout();
        synchronized (this) {
            mPreloadThread = null;
            if (mNativeLayout != null) {
                // The engine is detached and destroyed while holding the same monitor drawPage
                // holds, so a render never runs on an engine in the middle of being torn down.
                final NativeLayoutEngine nativeLayout = mNativeLayout;
                mNativeLayout = null;
                nativeLayout.cancel();
                nativeLayout.freeEngineForce();
                nativeLayout.destroy();
            }
        }
    }
    
    @Override
    public boolean setPageLocked(int fileIndex, boolean locked) {
        // Returns false without effect when the file is already the saved one or no bookmark has
        // been set by indexOfBookmark or selectPage.
        if (fileIndex == mSavedIndex || mBookmark == null) {
            return false;
        }
        // Clears the window, pending and swap state and reinitialises the engine before the new
        // window is loaded.
        if (mNativeLayout != null) {
            mSavedIndex = -1;
            mSavedOffset = -1;
            mRangeLimited = false;
            mPageSize = 0;
            mPageIndex = 0;
            mRenderingPage = false;
            pendingStart = -1;
            pendingEnd = -1;
            pendingRefresh = false;
            swapBeginPage = -1;
            swapEndPage = -1;
            mNativeLayout.reInitXReader();
        }
        // Outside state 0, every file in the recentred window must pass canLoadPage. At the first
        // failure, 10133 is dispatched with that file, the window bounds and 1, and nothing is
        // loaded. The method still returns true.
        if (mLayoutState != 0) {
            mWindowSize = 0;
            mSavedIndex = fileIndex;
            mBookmark.mFileIndex = mSavedIndex;
            // mSavedOffset is set equal to the new saved index, so isPagePurchased measures from
            // this file.
            mSavedOffset = mSavedIndex;
            centerWindowOn(mBookmark.mFileIndex);
            boolean flag = true;
            for (int i = mPageSize; i < mPageIndex; ++i) {
                if (!canLoadPage(i)) {
                    flag = false;
                    dispatchEvent(10133, ParamsFactory.create().put(10010, mBookUri).put(10160, i).put(10161, mPageSize).put(10260, mPageIndex - 1).put(10520, 1).getValues());
                    break;
                }
            }
            if (flag) {
                loadCenteredWindow(mBookmark.mFileIndex);
            }
            return true;
        }
        mSavedIndex = fileIndex;
        mBookmark.mFileIndex = mSavedIndex;
        mSavedOffset = mSavedIndex;
        loadCenteredWindow(mBookmark.mFileIndex);
        return true;
    }
    
    @Override
    public boolean isRangeValid(final int index, final int docStart, final int stopType, final int limit) {
        if (mNativeLayout == null) {
            return false;
        }
        // Callers pass absolute page indexes. The engine works relative to mStartIndex, so each of
        // these forwarding methods subtracts it first.
        mNativeLayout.startXReaderNote(index - mStartIndex, docStart, stopType, limit);
        return true;
    }
    
    @Override
    public boolean checkPageRange(final int stopIndex, final int stopType, final int limit) {
        if (mNativeLayout == null) {
            return false;
        }
        mNativeLayout.changeXReaderNoteTail(stopIndex - mStartIndex, stopType, limit);
        return true;
    }
    
    @Override
    public boolean moveToPage(final boolean b, final int stopIndex) {
        if (mNativeLayout == null) {
            return false;
        }
        mNativeLayout.endNoteStub(b, stopIndex - mStartIndex);
        return true;
    }
    
    @Override
    public boolean isIndexInRange(final int index, final int offset, final int mode) {
        // Also rejects absolute indexes at or past ReaderController2.totalPageCount.
        if (mNativeLayout == null || index >= ReaderController2.totalPageCount) {
        	return false;
        }
        // The engine call is made after the absolute index has been reduced by mStartIndex.
        mNativeLayout.startXReaderSelect(index - mStartIndex, offset, mode, false);
        return true;
    }
    
    @Override
    public boolean isOffsetValid(final int index, final int docStart, final int stopType) {
        if (mNativeLayout == null) {
            return false;
        }
        mNativeLayout.changeXReaderSelectTail(index - mStartIndex, docStart, stopType);
        return true;
    }
    
    @Override
    public boolean isParagraphValid(final int index, final int copyIfCopied, final int limit) {
        if (mNativeLayout == null) {
            return false;
        }
        mNativeLayout.changeXReaderSelectHead(index - mStartIndex, copyIfCopied, limit);
        return true;
    }
    
    @Override
    public boolean isPageReady(final int index) {
        if (mNativeLayout == null) {
            return false;
        }
        mNativeLayout.endXReaderSelect(index - mStartIndex);
        return true;
    }
    
    @Override
    public String getLayoutTag() {
        if (mNativeLayout == null) {
            return null;
        }
        // Returns the engine's selection text, or null when no engine exists.
        return mNativeLayout.getXReaderSelectionContent();
    }
    
    /**
     * Returns "" for an index outside the file list and null when the input listener throws. The
     * loaders skip both, so such files are never read into the engine.
     */
    private String getFileContent(final int n) {
        String content = null;
        if (n < 0 || n >= mFileNames.length) {
            return "";
        }
        try {
            content = LayoutFacade.getInstance().getCoreListeners().inputListener.getPageText(n, mFileNames, false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return content;
    }
	
    /**
     * Sets mPageSize to the window's first file and mPageIndex to its exclusive end. With a window
     * of 10: an index of 3 gives start 0 (clamped from -2) and end 10. With 25 files, an index of
     * 22 gives start 17, and the end is clipped to 25, so the window holds only 8 files.
     */
    private void centerWindowOn(final int pageSize) {
        this.mPageSize = pageSize - this.pageWindowSize / 2;
        if (this.mPageSize < 0) {
            this.mPageSize = 0;
        }
        if (this.mPageSize + this.pageWindowSize > mFileNames.length) {
            this.mPageIndex = mFileNames.length;
        }
        else {
            this.mPageIndex = this.mPageSize + this.pageWindowSize;
        }
    }
    
    /**
     * Centres on the field mSavedIndex, which the local variable shadows. With a window of 10 and
     * 25 files: saved index 3 loads files 0 to 9, and saved index 22 loads 17 to 24 (length 8). It
     * passes true, so a completed load sends 10030.
     */
    private void loadCenteredWindow(final int n) {
        final int len = this.pageWindowSize;
        int mSavedIndex = this.mSavedIndex - len / 2;
        if (mSavedIndex < 0) {
            mSavedIndex = 0;
        }
        int windowLen = len;
        if (mSavedIndex + windowLen > mFileNames.length) {
            windowLen = mFileNames.length - mSavedIndex;
        }
        this.loadPages(mSavedIndex, windowLen, true);
    }
    
    /**
     * The window starts exactly at index and is trimmed at the end of the file list. With 25
     * files, index 20 and a window of 10, it loads 5 files. It passes false, so 10180 is sent.
     */
    private void loadWindowFromIndex(final int index) {
        final int len = this.pageWindowSize;
        int windowLen = len;
        if (index + len > mFileNames.length) {
            windowLen = mFileNames.length - index;
        }
        this.loadPages(index, windowLen, false);
    }
    
    /**
     * n is the first file, n2 the count and b whether to send 10030 with the saved index. A
     * pending reInit flagged by 10170 is applied first. While mRenderingPage is set (a page render is in
     * progress), the range is stored instead and applyPendingSwap reads it after the render.
     */
    private void loadPages(final int n, final int n2, boolean b) {
        if (this.mNativeLayout != null && this.mLayoutStyle != null) {
            // A reinit flagged by the 10170 handler is applied once, before any file is read, and
            // then cleared.
            if (this.mReInitPending) {
                this.mNativeLayout.reInit();
            }
            this.mReInitPending = false;
            if (!this.mRenderingPage) {
                // Only files with non-empty text are read into the engine. The swap range comes
                // only from the last file of the range, so if that file has no text the previous
                // range stays.
                for (int i = n; i < n + n2; ++i) {
                    final String fileContent = this.getFileContent(i);
                    if (fileContent != null && !fileContent.isEmpty() && mNativeLayout != null) {
                        final WKLayoutCoreSwap readXReaderCache = this.mNativeLayout.readXReaderCache(i, fileContent,
                        		getPageType(i));
                        if (readXReaderCache != null && i == n + n2 - 1) {
                            this.swapBeginPage = readXReaderCache.getBeginPageIndex();
                            this.swapEndPage = readXReaderCache.getEndPageIndex();
                        }
                    }
                }
                // Clearing the request flag lets a repeated 10060 for the same index through
                // again, and lets isPageValid report true.
                this.mPageRequestPending = false;
                this.mRequestedPageIndex = 0;
                this.mWindowSize += n2;
                this.pendingStart = -1;
                this.pendingEnd = -1;
                // true here means no deferred range is waiting, which makes applyPendingSwap
                // return at once.
                this.mRangeLimited = true;
                this.pendingRefresh = false;
            }
            else {
                // a page is being rendered; applyPendingSwap() loads this range afterwards
                this.pendingStart = n;
                this.pendingEnd = n + n2;
                // false arms applyPendingSwap to read the stored range after the render.
                this.mRangeLimited = false;
                this.pendingRefresh = b;
                // The refresh is carried in pendingRefresh, so only 10180 is sent now and 10030
                // waits for the replay.
                b = false;
            }
            if (b) {
                // 10020 carries the saved index made absolute by adding mStartIndex.
                this.sendEvent(10030, ParamsFactory.create().put(10020, this.mSavedIndex + this.mStartIndex).put(10440, b).getValues(), true);
            }
            else {
            	this.sendEvent(10180, ParamsFactory.create().put(10450, false).put(10440, false).getValues(), true);                	
            }
        }
    }
    
    @Override
    public boolean isPageValid(final int n) {
        // False while a 10060 window request is outstanding (mPageRequestPending), since loading clears that
        // flag.
        return !this.mPageRequestPending && this.swapBeginPage != -1 && n >= this.swapBeginPage && n <= this.swapEndPage;
    }
    
    @Override
    public void addBookmark(final WKBookmark bookmark, final int n) {
        // Delegates to indexOfBookmark, ignoring n and the returned index.
        this.indexOfBookmark(bookmark);
    }
    
    @Override
    public int indexOfBookmark(final WKBookmark bookmark) {
        if (LayoutFacade.getInstance().getCoreListeners().openListener != null) {
            LayoutFacade.getInstance().getCoreListeners().openListener.onLocate(bookmark);
        }
        // A null bookmark becomes one at file 0. The file index is then clamped into the file
        // list, so with 25 files an index of 30 becomes 24.
        this.mBookmark = ((bookmark != null) ? bookmark : new WKBookmark(this.mBookUri, 0, 0, 0));
        if (this.mBookmark.mFileIndex < 0) {
        	this.mBookmark.mFileIndex = 0;
        }
        if (this.mBookmark.mFileIndex >= mFileNames.length) {
        	this.mBookmark.mFileIndex = this.mFileNames.length - 1;
        }
        this.mSavedIndex = this.mBookmark.mFileIndex;
        final int savedIndex = this.mSavedIndex;
        this.mSavedOffset = this.mSavedIndex;
        // In state 0 the locate proceeds only if hasUnloadedPage(1) is true, and otherwise returns
        // -1 with the bookmark already stored.
        if (this.mLayoutState == 0) {
            if (!this.hasUnloadedPage(1)) {
                return -1;
            }
        }
        else {
            // Otherwise the window is recentred and every file in it must pass canLoadPage. The
            // first failure dispatches 10133 and returns -1 before the engine is touched.
            this.mWindowSize = 0;
            this.centerWindowOn(this.mBookmark.mFileIndex);
            for (int i = this.mPageSize; i < this.mPageIndex; ++i) {
                if (!this.canLoadPage(i)) {
                    this.dispatchEvent(10133, ParamsFactory.create().put(10010, this.mBookUri).put(10160, i).put(10161, this.mPageSize).put(10260, this.mPageIndex - 1).put(10520, 1).getValues());
                    return -1;
                }
            }
        }
        // Resets the window and swap state and reinitialises the engine, so the reload starts from
        // an empty layout.
        if (this.mNativeLayout != null) {
            this.mRangeLimited = false;
            this.mPageSize = 0;
            this.mPageIndex = 0;
            this.mRenderingPage = false;
            this.pendingStart = -1;
            this.pendingEnd = -1;
            this.pendingRefresh = false;
            this.swapBeginPage = -1;
            this.swapEndPage = -1;
            this.mNativeLayout.reInitXReader();
        }
        this.loadCenteredWindow(this.mBookmark.mFileIndex);
        // Returns the clamped file index that was saved before loading.
        return savedIndex;
    }
    
    @Override
    public boolean drawPage(final int n, final Canvas canvas, final Point point, final WKBitmapStruct wkBitmapStruct) {
        // Locks the same monitor as applyPendingSwap. mRenderingPage is set around the render so loads
        // arriving meanwhile are deferred, then replayed right after.
        synchronized (this) {
            // Pages outside isPageInRange, a missing canvas or a missing engine all give false
            // without rendering.
            if (this.mNativeLayout == null || canvas == null || !this.isPageInRange(n)) {
                return false;
            }
            final int n2 = n - this.mStartIndex;
            this.mRenderingPage = true;
            // A fresh resource list is registered under the absolute page index before the engine
            // renders it.
            this.putResource(n, new WKResourceList(n));
            final boolean renderXReaderPage = this.mNativeLayout.renderXReaderPage(n2, canvas, point, wkBitmapStruct);
            this.mRenderingPage = false;
            // Runs inside the same monitor, so a load deferred during the render is read before
            // drawPage returns.
            this.applyPendingSwap();
            return renderXReaderPage;
        }
    }
    
    @Override
    public void setCurrentPage(final int n) {
        if (this.mNativeLayout == null) {
            return;
        }
        if (!this.isPageInRange(n)) {
            return;
        }
        // The engine takes the index relative to mStartIndex.
        final int n2 = n - this.mStartIndex;
        // Same mRenderingPage bracket as drawPage, so loads requested while the trigger runs are deferred
        // and then applied.
        this.mRenderingPage = true;
        this.mNativeLayout.startXReaderTextTrigger(n2);
        this.mRenderingPage = false;
        this.applyPendingSwap();
    }
    
    @Override
    public WKBookmark getBookmark(final int n, final boolean b) {
        // Needs a stored bookmark with a URI and an engine. Indexes below mStartIndex give null as
        // well.
        if (this.mBookmark == null || this.mBookmark.mBookUri == null || this.mNativeLayout == null) {
            return null;
        }
        final int n2 = n - this.mStartIndex;
        if (n2 < 0) {
            return null;
        }
        // With b false, a bookmark with the relative index and zero offsets is built from the
        // stored URI. With b true, the engine supplies it.
        return (!b) ? new WKBookmark(this.mBookmark.mBookUri, n2, 0, 0) : this.mNativeLayout.getXReaderBookmark(this.mBookUri, n2);
    }
    
    @Override
    public boolean selectPage(final int n, final boolean b) {
        // An index before mStartIndex while nothing is saved is accepted without any change.
        if (n < this.mStartIndex && this.mSavedIndex < 0) {
            return true;
        }
        // The previous saved index is kept in mSavedOffset, which isPagePurchased uses as the
        // current page. The new index is relative and clamped to 0, and the bookmark follows it.
        // The method returns true in every case.
        this.mSavedOffset = this.mSavedIndex;
        this.mSavedIndex = n - this.mStartIndex;
        if (this.mSavedIndex < 0) {
            this.mSavedIndex = 0;
        }
        if (this.mBookmark != null) {
            this.mBookmark.mFileIndex = this.mSavedIndex;
        }
        else {
            this.mBookmark = new WKBookmark(this.mBookUri, this.mSavedIndex, 0, 0);
        }
        return true;
    }
	
    @Override
    public void filePrepared(final String s, final String s2, final int n, final int n2) {
        // Only file indexes inside the list are handled.
        if (this.mFileNames == null) {
            return;
        }        	
        if (n < 0 || n >= mFileNames.length) {
            return;
        }
        // In state 0 the centred window is reloaded when hasUnloadedPage(1) holds, and nothing
        // else happens.
        if (this.mLayoutState == 0) {
            if (this.hasUnloadedPage(1)) {
                this.loadCenteredWindow(n);
            }
            return;
        }
        // Mode 3 only checks whether loading can be reported finished, and loads nothing.
        if (n2 == 3) {
            if (this.mBookFromType == 1 && this.mLayoutType == 3 && this.hasUnloadedPage(3)) {
                this.finishLoading();
            }
            return;
        }
        // Every file of the current window must pass canLoadPage. The first failure dispatches
        // 10133 with n2 as its mode and stops.
        for (int i = this.mPageSize; i < this.mPageIndex; ++i) {
            if (!this.canLoadPage(i)) {
                this.dispatchEvent(10133, ParamsFactory.create().put(10010, this.mBookUri).put(10160, i).put(10161, this.mPageSize).put(10260, this.mPageIndex - 1).put(10520, n2).getValues());
                return;
            }
        }
        // Mode 1 reloads the window centred on the saved index and sends 10030. Any other mode
        // reloads the current window bounds and sends 10180.
        if (n2 == 1) {
            this.loadCenteredWindow(n);
        }
        else {
            this.loadPages(this.mPageSize, this.mPageIndex - this.mPageSize, false);
        }
        
        // Loading is reported finished, at most once per book, only for books whose mBookFromType
        // is 1 and mLayoutType is 3, when hasUnloadedPage(3) holds.
        if (this.mBookFromType == 1 && this.mLayoutType == 3 && this.hasUnloadedPage(3)) {
            this.finishLoading();
        }
    }
    
    @Override
    public void filePreparedFail(final String s, final String s2, final int n, final int n2) {
        if (this.mFileNames == null) {
            return;
        }
        if (n >= 0 && n >= this.mFileNames.length) {
        	return;
        }
    }
    
    @Override
    public boolean isPagePurchased(final int n) {
        // The current page is mSavedOffset made absolute. Only the page just after it or just
        // before it can trigger a load; any other n returns true.
        final int currentPage = this.mSavedOffset + this.mStartIndex;
        boolean ready = true;
        boolean forward = false;
        if (n == currentPage + 1) {
            // Next page: with no swap range yet the answer is false, and at the last full-screen
            // page it is true. When the range ends within 2 of the saved index (saved 8 with
            // swapEndPage 10, say), the following block is laid out first.
            if (this.swapEndPage == -1) {
                return false;
            }
            else if (this.swapEndPage == this.mFullScreenCount - 1) {
                return true;
            }
            else if (this.swapEndPage - this.mSavedIndex <= 2) {
                ready = false;
                forward = true;
            }
        }
        else if (n + 1 == currentPage) {
            // Previous page: likewise false with no range and true at page 0. When swapBeginPage
            // is within 2 below the saved index, the preceding block is laid out.
            if (this.swapBeginPage == -1) {
                return false;
            }
            else if (this.swapBeginPage == 0) {
                return true;
            }
            else if (this.mSavedIndex - this.swapBeginPage <= 2) {
                ready = false;
            }
        }
        if (!ready) {
            // The result is whether prepareSwap found a block to lay out.
            return this.prepareSwap(forward);
        }
        return true;
    }
    
    @Override
    public boolean isPageCached(final int n) {
        // True only for the last full-screen page. With mStartIndex 0 and mFullScreenCount 30,
        // that is page 29.
        final int n2 = n - this.mStartIndex;
        return n2 >= 0 && n2 == this.mFullScreenCount - 1;
    }
    
    @Override
    public int[] getPageOffsets(final int n) {
        if (this.mNativeLayout == null) {
            return null;
        }
        // Returns the engine's rect data for the page, or null when there is no engine or no data.
        final int[] xReaderPageRectInfo = this.mNativeLayout.getXReaderPageRectInfo(n);
        return (xReaderPageRectInfo != null) ? xReaderPageRectInfo : null;
    }
    
    /**
     * Replays a range stored by loadPages during a render. It holds the monitor drawPage holds,
     * reads the files, updates the swap range from the last file and clears the pending state.
     */
    public void applyPendingSwap() {
        synchronized (this) {
            if (this.mNativeLayout == null) {
                return;
            }
            // mRangeLimited true, or an unset bound, means no deferred range exists.
            if (this.mRangeLimited || this.pendingStart == -1 || this.pendingEnd == -1) {
                return;
            }
            if (this.mReInitPending) {
                this.mNativeLayout.reInit();
            }
            this.mReInitPending = false;
            for (int i = this.pendingStart; i < this.pendingEnd; ++i) {
                final String fileContent = this.getFileContent(i);
                if (fileContent != null && !fileContent.isEmpty() && mNativeLayout != null) {
                    final WKLayoutCoreSwap readXReaderCache = this.mNativeLayout.readXReaderCache(i, fileContent,
                            getPageType(i));
                    if (readXReaderCache != null && i == this.pendingEnd - 1) {
                        this.swapBeginPage = readXReaderCache.getBeginPageIndex();
                        this.swapEndPage = readXReaderCache.getEndPageIndex();
                    }
                }
            }
            this.mWindowSize += this.pendingEnd - this.pendingStart;
            this.mPageRequestPending = false;
            this.mRequestedPageIndex = 0;
            this.mRangeLimited = true;
            this.pendingStart = -1;
            this.pendingEnd = -1;
            // Sends the refresh that was deferred during the render, or 10180 when no refresh was
            // requested.
            if (this.pendingRefresh) {
                this.pendingRefresh = false;
                this.sendEvent(10030, ParamsFactory.create().put(10020, this.mSavedIndex + this.mStartIndex).put(10440, true).getValues(), true);
            }
            else {
                this.sendEvent(10180, ParamsFactory.create().put(10450, false).put(10440, false).getValues(), true);                
            }
        }
    }
    
    @Override
    public void setFileNames(final String[] array) {
        // Needs an opened book with a file list and a non-empty array. Otherwise the call is
        // ignored.
        if (this.mApplicationContext == null || this.mBookUri == null || this.mFileNames == null || array == null || array.length <= 0) {
        	return;
        }
        // A retriever kept by pauseLayout is restarted. After resumeLayout or cancel has dropped
        // it, a new one is created.
        if (this.mHelper != null) {
        	this.mHelper.start();
        }
        else {
        	this.startFileLoader(array);
        }
    }
    
    private void startFileLoader(final String[] fileNames) {
        final FileLoadListener fileLoadListener = new FileLoadListener(this);
        try {
            // The retriever spans every file, from 0 to the last index of the list.
            this.mHelper = new PageRetriever(this.mBookUri, fileNames, this.mFileNames, 0, this.mFileNames.length - 1, this.mFileType);
            if (this.mHelper != null) {
            	// 10202 adds a page entry and 10204 ends the retrieval. 10200 and 10201 are
            	// forwarded to this layout's own listeners.
            	this.mHelper.addEventHandler(10202, fileLoadListener);
            	this.mHelper.addEventHandler(10200, fileLoadListener);
            	this.mHelper.addEventHandler(10201, fileLoadListener);
            	this.mHelper.addEventHandler(10204, fileLoadListener);
            	this.mHelper.start();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void pauseLayout() {
        // Stops the retriever but keeps it, so setFileNames can start it again.
        if (this.mHelper == null) {
            return;
        }
        this.mHelper.stop();
    }
    
    @Override
    public void resumeLayout() {
        if (this.mHelper == null) {
            return;
        }
        // The field is cleared before stop and cancel, so setFileNames afterwards builds a new
        // retriever instead of restarting this one.
        final PageRetriever mHelper = this.mHelper;
        this.mHelper = null;
        if (mHelper != null) {
        	mHelper.stop();
        	mHelper.cancel();
        }
    }
    
    @SuppressWarnings("rawtypes")
	private void addPageEntry(final Object o) {
        try {
            // The payload must be a Hashtable with a two-element int array under 10556 and a
            // six-element one under 10550. Entries that do not match are skipped.
            final Hashtable hashtable = (Hashtable)o;
            final int[] array = (int[])(Object)hashtable.get(10556);
            final int[] lineStarts = (int[])(Object)hashtable.get(10550);
            if (array != null && array.length == 2 && lineStarts != null && lineStarts.length == 6) {
                final PageEntity pageEntity = new PageEntity();
                // A missing 10551 value throws here, and the catch below drops the entry.
                final String contentValue = hashtable.get(10551).toString();
                // The page number is one more than the first start value, which is what
                // applyPendingRange matches as n + 1.
                pageEntity.setPageNum(lineStarts[0] + 1);
                pageEntity.setContent(contentValue);
                pageEntity.setLineStarts(lineStarts);
                pageEntity.setLineEnds(array);
                this.mUiEntries.add(pageEntity);
                LayoutFacade.getInstance().getCoreListeners().inputListener.onPageEntity(pageEntity);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
    /**
     * Stops the retriever and sets mRetrievalCompleted, which setRange, preloadPage and applyPendingRange
     * require before doing anything.
     */
    private void onLoadFinished() {
        this.pauseLayout();
        this.mRetrievalCompleted = true;
        if (LayoutFacade.getInstance().getCoreListeners() == null || LayoutFacade.getInstance().getCoreListeners().readerListener == null) {
            return;
        }
        // Reports the number of files to the reader listener, if one is registered.
        LayoutFacade.getInstance().getCoreListeners().readerListener.onRetrievalCompleted(this.mFileNames.length);
    }
    
    /**
     * Ignored until retrieval has finished and the engine exists. The start and end positions are
     * stored and mRetrievalPositionsSet is set even when n is then rejected, so preloadPage can still redraw them.
     */
    public void setRange(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final boolean mReady) {
        if (this.mNativeLayout == null || !this.mRetrievalCompleted) {
            return;
        }
        this.mReady = mReady;
        this.mPositionStart.setFileIndex(n);
        this.mPositionStart.setParagraphIndex(n2);
        this.mPositionStart.setWordIndex(n3);
        this.mPositionEnd.setFileIndex(n4);
        this.mPositionEnd.setParagraphIndex(n5);
        this.mPositionEnd.setWordIndex(n6);
        this.mRetrievalPositionsSet = true;
        // Only a file index inside the list goes on to draw or navigate.
        if (n < 0 || n >= mFileNames.length) {
            return;
        }
        this.mRetrievalPageIndex = n;
        if (this.mRetrievalPageIndex == -1) {
            return;
        }
        // Not ready: draws directly when n is the current absolute saved page, and otherwise moves
        // there through indexOfBookmark.
        if (!mReady) {
            if (this.mRetrievalPageIndex == this.mSavedIndex + this.mStartIndex) {
                this.mNativeLayout.drawXReaderRetrieval(this.mRetrievalPageIndex, n, n2, n3, n4, n5, n6);
            }
            else {
                this.indexOfBookmark(new WKBookmark(this.mBookUri, n, n2, n3));
            }
        }
        else if (this.mRetrievalPageIndex == this.mSavedIndex + this.mStartIndex) {
            this.applyPendingRange(this.mRetrievalPageIndex);
        }
        else {
            this.indexOfBookmark(new WKBookmark(this.mBookUri, n, n2, n3));
        }
    }
    
    @Override
    public void preloadPage(final int n) {
        // Nothing happens before setRange has stored positions and retrieval has finished.
        if (!this.mRetrievalPositionsSet) {
            return;
        }
        if (!this.mRetrievalCompleted) {
            return;
        }
        if (!this.mReady) {
            // n is relative, so mStartIndex is added before comparing it with the stored retrieval
            // file.
            if (this.mRetrievalPageIndex == n + this.mStartIndex && this.mPositionStart != null && this.mPositionEnd != null) {
                this.mNativeLayout.drawXReaderRetrieval(this.mRetrievalPageIndex, this.mPositionStart.getFileIndex(), this.mPositionStart.getParagraphIndex(), this.mPositionStart.getWordIndex(), this.mPositionEnd.getFileIndex(), this.mPositionEnd.getParagraphIndex(), this.mPositionEnd.getWordIndex());
            }
        }
        else {
            this.applyPendingRange(n);
        }
    }
    
    @Override
    public void releasePage(final int n) {
        // Uses the same once-only finish check as filePrepared.
        if (this.mBookFromType == 1 && this.mLayoutType == 3 && this.hasUnloadedPage(3)) {
            this.finishLoading();
        }
    }
	
    /**
     * Fires at most once per opened book; openBook clears mLoadingFinished.
     */
    private void finishLoading() {
        if (!this.mLoadingFinished) {
            LayoutFacade.getInstance().getUiStore().uiController.finishLoading();
            this.mLoadingFinished = true;
            LayoutFacade.getInstance().getCoreListeners().inputListener.onPageLoaded();
        }
    }
	
    public void applyPendingRange(final int n) {
        if (this.mNativeLayout == null) {
            return;
        }
        if (!this.mRetrievalPositionsSet) {
            return;
        }
        if (!this.mRetrievalCompleted) {
            return;
        }
        if (this.mUiEntries == null) {
            return;
        }
        // Draws each stored entry whose page number is n + 1, so n = 4 matches entries whose first
        // start value is 4. The six start values are passed as the two positions.
        for (int i = 0; i < this.mUiEntries.size(); ++i) {
            final PageEntity pageEntity = this.mUiEntries.get(i);
            if (pageEntity != null && pageEntity.getPageNum() == n + 1) {
                final int[] lineStarts = pageEntity.getLineStarts();
                if (lineStarts != null) {
                    this.mNativeLayout.drawXReaderRetrieval(n, lineStarts[0], lineStarts[1], lineStarts[2], lineStarts[3], lineStarts[4], lineStarts[5]);
                }
            }
        }
    }
    
    // lays out the next (forward) or previous block of files around the current swap range
    private boolean prepareSwap(final boolean forward) {
        // Forward reads the block after swapEndPage, and backward the block before swapBeginPage.
        // Each block is one base window long and clipped to the file list. Returns false when no
        // file lies on that side.
        int start;
        int end;
        boolean valid;
        if (forward) {
            start = this.swapEndPage + 1;
            end = this.swapEndPage + ReaderConsts.XREADERPAGE_IN_LDF_WENKU;
            valid = start < mFileNames.length;
            // Forward example: with 25 files and swapEndPage 22, start is 23 and an end beyond 24
            // is clipped to 24.
            if (valid && end >= mFileNames.length) {
                end = mFileNames.length - 1;
            }
        }
        else {
            end = this.swapBeginPage - 1;
            start = this.swapBeginPage - ReaderConsts.XREADERPAGE_IN_LDF_WENKU;
            valid = end >= 0;
            // Backward example: with swapBeginPage 2, end is 1 and a negative start is clipped to
            // 0.
            if (valid && start < 0) {
                start = 0;
            }
        }
        if (!valid) {
            return false;
        }
        // The end is inclusive here, unlike loadPages. The swap range is again taken from the last
        // file only.
        for (int i = start; i <= end; ++i) {
            final String fileContent = this.getFileContent(i);
            if (fileContent != null && !fileContent.isEmpty() && mNativeLayout != null) {
                final WKLayoutCoreSwap readXReaderCache = this.mNativeLayout.readXReaderCache(i, fileContent, getPageType(i));
                if (readXReaderCache != null && i == end) {
                    this.swapBeginPage = readXReaderCache.getBeginPageIndex();
                    this.swapEndPage = readXReaderCache.getEndPageIndex();
                }
            }
        }
        return true;
    }

    /**
     * One handler instance is registered on every engine that createCoreLayout builds.
     */
    public EventHandler2 pageEventListener = new PageEventListener(this);

    /**
     * Runs on the preload thread. It builds the engine, then sends 10080 with mFullScreenCount
     * even when the engine was discarded or failed. Exceptions are only printed.
     */
    protected static class PreloadTask implements Runnable {
        private final PagedLayout pagedLayout;
        
        public PreloadTask(final PagedLayout pagedLayout) {
            this.pagedLayout = pagedLayout;
        }
        
        @Override
        public void run() {
            try {
                pagedLayout.createCoreLayout();
                pagedLayout.sendEvent(10080, ParamsFactory.create().put(10060, pagedLayout.mFullScreenCount).getValues(), true);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Handles the three engine events registered in createCoreLayout.
     */
    protected static class PageEventListener implements EventHandler2 {
        private final PagedLayout pagedLayout;
        
        public PageEventListener(final PagedLayout pagedLayout) {
            this.pagedLayout = pagedLayout;
        }
        
        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public void onEvent(final int n, final Object o) {
            if (10110 == n) {
                // The page index in the payload is shifted in place to an absolute index before
                // being forwarded, and only when mStartIndex is positive.
                if (this.pagedLayout.mStartIndex > 0) {
                    final Hashtable hashtable = (Hashtable)o;
                    hashtable.put(10020, ((Integer) hashtable.get(10020)).intValue() + this.pagedLayout.mStartIndex);
                }
                this.pagedLayout.sendEvent(n, o, true);
            }
            else if (10060 == n) {
                // Indexes past the file list are dropped. Repeats of the same index are ignored
                // while mPageRequestPending is set, until a load clears it.
                final int intValue = (Integer)((Hashtable)o).get(10020);
                if (intValue >= this.pagedLayout.mFileNames.length) {
                    return;
                }
                if (this.pagedLayout.mPageRequestPending && this.pagedLayout.mRequestedPageIndex == intValue) {
                    return;
                }
                this.pagedLayout.mPageRequestPending = true;
                this.pagedLayout.mRequestedPageIndex = intValue;
                // State 0 loads a window starting at the requested file.
                if (this.pagedLayout.mLayoutState == 0) {
                    this.pagedLayout.loadWindowFromIndex(intValue);
                }
                else {
                	// Other states set the window bounds from the requested file, then check that
                	// every file passes canLoadPage.
                	this.pagedLayout.mPageSize = intValue;
                    if (this.pagedLayout.mPageSize + this.pagedLayout.pageWindowSize > this.pagedLayout.mFileNames.length) {
                    	this.pagedLayout.mPageIndex = this.pagedLayout.mFileNames.length;
                    }
                    else {
                    	this.pagedLayout.mPageIndex = this.pagedLayout.mPageSize + this.pagedLayout.pageWindowSize;
                    }
                    int n2;
                    // The 10133 mode is 0 when the request lies before the saved file and 2
                    // otherwise.
                    if (intValue < this.pagedLayout.mSavedIndex) {
                        n2 = 0;
                    }
                    else {
                        n2 = 2;
                    }
                    for (int i = this.pagedLayout.mPageSize; i < this.pagedLayout.mPageIndex; ++i) {
                        if (!this.pagedLayout.canLoadPage(i)) {
                            this.pagedLayout.dispatchEvent(10133, ParamsFactory.create().put(10010, this.pagedLayout.mBookUri).put(10160, i).put(10161, this.pagedLayout.mPageSize).put(10260, this.pagedLayout.mPageIndex - 1).put(10520, n2).getValues());
                            return;
                        }
                    }
                    // Loads the window and sends 10180 afterwards, or defers the load if a render
                    // is running.
                    this.pagedLayout.loadPages(this.pagedLayout.mPageSize, this.pagedLayout.mPageIndex - this.pagedLayout.mPageSize, false);
                }
            }
            else {
            	if (10170 == n) {
                    // Acts only on the saved file. mReInitPending makes the next load re-initialise the
                    // engine before reading.
                    final int intValue2 = (Integer)((Hashtable)o).get(10020);
                    if (this.pagedLayout.mSavedIndex != intValue2) {
                        return;
                    }
                    this.pagedLayout.mReInitPending = true;
                    // State 0 reloads the centred window directly. Other states recentre it and
                    // require every file to be loadable first.
                    if (this.pagedLayout.mLayoutState == 0) {
                        this.pagedLayout.loadCenteredWindow(this.pagedLayout.mBookmark.mFileIndex);
                    }
                    else {
                    	this.pagedLayout.mWindowSize = 0;
                        this.pagedLayout.centerWindowOn(this.pagedLayout.mBookmark.mFileIndex);
                        for (int j = this.pagedLayout.mPageSize; j < this.pagedLayout.mPageIndex; ++j) {
                            if (!this.pagedLayout.canLoadPage(j)) {
                                this.pagedLayout.dispatchEvent(10133, ParamsFactory.create().put(10010, this.pagedLayout.mBookUri).put(10160, j).put(10161, this.pagedLayout.mPageSize).put(10260, this.pagedLayout.mPageIndex - 1).put(10520, 1).getValues());
                                return;
                            }
                        }
                        this.pagedLayout.loadCenteredWindow(this.pagedLayout.mBookmark.mFileIndex);
                    }
            	}
            }
        }
    }
    
    protected static class FileLoadListener implements EventHandler2 {
        private final PagedLayout pagedLayout;
        
        public FileLoadListener(final PagedLayout pagedLayout) {
            this.pagedLayout = pagedLayout;
        }
        
        @Override
        public void onEvent(final int n, final Object o) {
            // Payloads that are null are ignored for every event.
            if (o == null) {
                return;
            }
            if (10202 == n) {
                this.pagedLayout.addPageEntry(o);
            }
            else if (10204 == n) {
                // Completion stops the retriever and unlocks setRange, preloadPage and
                // applyPendingRange.
                this.pagedLayout.onLoadFinished();
            }
            else {
            	// Events other than 10202 and 10204 go unchanged to this layout's listeners.
            	this.pagedLayout.dispatchEvent(n, o);
            }
        }
    }

	/**
	 * From here each override does nothing or returns a fixed value: false, null or 0.
	 */
	@Override
	public boolean updateLayout(boolean forceFull, int currentIndex, int pageCount) {
		return false;
	}

	@Override
	public WKBookmark getBookmarkAt(int pageIndex) {
		return null;
	}

	@Override
	public WKBookmark getPrevBookmark(int pageIndex) {
		return null;
	}

	@Override
	public int getPageFlag(int pageIndex) {
		return 0;
	}

	@Override
	public int getParagraphCount(int pageIndex) {
		return 0;
	}

	@Override
	public void startLayout() {
		
	}

	@Override
	public void stopLayout() {
		
	}

	/**
	 * Always returns false.
	 */
	@Override
	public boolean isLayoutDone() {
		return false;
	}

	@Override
	public void onLayoutFinished() {
		
	}

	@Override
	public void resetLayout() {
		
	}

	@Override
	public void setFullScreenMode(boolean isFullScreen) {
		
	}

	@Override
	public void remove(String key) {
		
	}
}
