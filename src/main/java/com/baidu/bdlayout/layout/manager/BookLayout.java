/*
 * Abstract base for a paginated book layout. It keeps the book's identity, file list, window
 * bounds and page state in public fields, and leaves paging, bookmarks and layout control to
 * subclasses through abstract methods. It also keeps a map of per-page resource lists keyed by
 * absolute index, and relative lookups shift that key by mStartIndex. File readiness is asked of
 * the file listener held by the LayoutFacade singleton. For file types 0, 3, 4 and 5 each name in
 * mFileNames is passed along; other types are asked without a name lookup. The small methods at
 * the end only forward to other members, so their effect depends on what subclasses do in
 * selectPage, setPageLocked, resetLayout and cancel.
 */
package com.baidu.bdlayout.layout.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.event.EventHost;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.bdlayout.layout.entity.WKPosition;
import com.baidu.bdlayout.layout.entity.resource.WKResourceList;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdlayout.ui.entity.PageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BookLayout extends EventHost {
   public String mBookPath = null;
   public String mBookUri = null;
   public int mRequestedPageIndex;
   public int mCounterH;
   public int mRetrievalPageIndex;
   public Context mApplicationContext = null;
   public int mBookFromType = 0;
   public int mEndFileIndex = 0;
   public int mEndParaIndex = 0;
   public boolean mEncrypted = false;
   public int mFileType = 0;
   public boolean mRenderingPage = false;
   public boolean mReInitPending = false;
   public boolean mPageRequestPending = false;
   public boolean mLoadingFinished = false;
   public WKLayoutStyle mLayoutStyle = null;
   public int mLayoutType = 0;
   public int mLayoutState = 0;
   /**
    * Index of the file that hasUnloadedPage last reported as missing; -1 means none has been
    * reported.
    */
   public int mLastFailedIndex = -1;
   public int mPageIndex = 0;
   public int mPageSize = 0;
   public int mPageCount = 0;
   public PageRetriever mHelper = null;
   public int mFullScreenCount = 0;
   public WKPosition mPositionEnd = null;
   public WKPosition mPositionStart = null;
   public boolean mProbation = false;
   /**
    * First absolute index of the loaded window; relative resource lookups and isPageInRange
    * measure from it.
    */
   public int mStartIndex = 0;
   public boolean mRangeLimited = false;
   public int mPrivacyProtection = 0;
   public String[] mFileNames = null;
   /**
    * Chooses the upper bound in isPageInRange: mFullScreenCount when true, mStartIndex +
    * mWindowSize when false.
    */
   public boolean mUseFullScreenCount = false;
   public int mWindowSize = 0;
   /**
    * -1 here and in mSavedOffset means no saved position; clearLayout puts both back to -1.
    */
   public int mSavedIndex = -1;
   public int mSavedOffset = -1;
   public WKBookmark mBookmark = null;
   public boolean mReady = false;
   public boolean mRetrievalCompleted = false;
   public boolean mRetrievalPositionsSet = false;
   public ArrayList<PageEntity> mUiEntries = null;
   /**
    * Keys are absolute page indices, whether they are stored through putResource or read back
    * through getResource.
    */
   public Map<Integer, WKResourceList> mResourceMap = new HashMap();
   public NativeLayoutEngine mNativeLayout = null;
   public String mTag = "";

   public BookLayout() {
      this.mRequestedPageIndex = this.mCounterH = this.mRetrievalPageIndex = 0;
   }

   // A relative index is shifted by the start index of the loaded window
   public WKResourceList getResource(Integer index, boolean relative) {
      // For example, with mStartIndex 10, getResource(2, true) reads key 12 and getResource(2,
      // false) reads key 2; a key that was never stored yields null.
      return relative ? (WKResourceList)this.mResourceMap.get(index + this.mStartIndex) : (WKResourceList)this.mResourceMap.get(index);
   }

   public void putResource(Integer index, WKResourceList resourceList) {
      // A second put under the same index replaces the list stored before.
      this.mResourceMap.put(index, resourceList);
   }

   public void releaseResource() {
      // Every cached list is dropped, so getResource returns null for any index until putResource
      // runs again.
      this.mResourceMap.clear();
   }

   public abstract void addBookmark(WKBookmark bookmark, int index);

   public abstract boolean drawPage(int pageIndex, Canvas canvas, Point origin, WKBitmapStruct bitmapStruct);

   public int getStartIndex() {
      return this.mStartIndex;
   }

   public String getBookUri() {
      return this.mBookUri;
   }

   public String getBookPath() {
      return this.mBookPath;
   }

   public int getFileType() {
      return this.mFileType;
   }

   public boolean isEncrypted() {
      return this.mEncrypted;
   }

   /**
    * Returns false when the file list or the listener is missing, when index is at or past the
    * number of files, or when anything in the check throws; otherwise it returns the listener's
    * answer.
    */
   public boolean canLoadPage(int index) {
      String fileName = "";

      try {
         if (this.mFileNames == null || LayoutFacade.getInstance().getCoreListeners().fileListener == null) {
            return false;
         }

         if (index >= this.mFileNames.length) {
            return false;
         }

         // Types other than 0, 3, 4 and 5 ask the listener with fileName left as initialised. For
         // the other four types a negative index throws on the array read below, and the catch
         // turns that into false.
         if (this.mFileType != 0 && this.mFileType != 3 && this.mFileType != 5 && this.mFileType != 4) {
            return LayoutFacade.getInstance().getCoreListeners().fileListener.isFileReady(index, fileName);
         }

         fileName = this.mFileNames[index];
         if (!LayoutFacade.getInstance().getCoreListeners().fileListener.isFileReady(index, fileName)) {
            return false;
         }
      } catch (Exception e) {
         return false;
      }

      return true;
   }

   /**
    * Returns true only when every file is ready. It checks files in order and stops at the first
    * that is not ready. It also returns false when there is no file list or listener.
    */
   public boolean hasUnloadedPage(int requestIndex) {
      if (this.mFileNames != null && LayoutFacade.getInstance().getCoreListeners().fileListener != null) {
         if (this.mFileType != 0 && this.mFileType != 3 && this.mFileType != 5 && this.mFileType != 4) {
            // For types other than 0, 3, 4 and 5, the answer for file 0 alone decides the result.
            return LayoutFacade.getInstance().getCoreListeners().fileListener.isFileReady(0, "");
         } else {
            int fileIndex = 0;

            while(fileIndex < this.mFileNames.length) {
               String[] fileNames = this.mFileNames;
               String fileName = fileNames[fileIndex];
               // The listener is looked up again for each file; if it has become null, the current
               // file counts as not ready.
               if (LayoutFacade.getInstance().getCoreListeners().fileListener == null || !LayoutFacade.getInstance().getCoreListeners().fileListener.isFileReady(fileIndex, fileName)) {
                  // Report the first missing file only when it differs from the last reported one
                  if (this.mLastFailedIndex != fileIndex) {
                     this.mLastFailedIndex = fileIndex;
                     // The event carries the book uri, the failing file index under two keys, the
                     // file count and the caller's requestIndex. Example: with three files and
                     // file 1 missing, the first call reports 1 and stores it. A repeat call
                     // returns false without dispatching until another file fails or clearLayout
                     // resets the index.
                     this.dispatchEvent(10130, ParamsFactory.create().put(10010, this.mBookUri).put(10160, fileIndex).put(10161, fileIndex).put(10260, this.mFileNames.length).put(10520, requestIndex).getValues());
                  }

                  return false;
               }

               ++fileIndex;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Always false unless mRangeLimited is set. Otherwise index must be at least mStartIndex and
    * below the chosen bound. Example: start 5 and window 3 give true for 5, 6 and 7 and false for
    * 4 and 8.
    */
   public boolean isPageInRange(int index) {
      boolean inRange = false;
      if (!this.mRangeLimited) {
         return false;
      } else if (index - this.mStartIndex < 0) {
         return false;
      } else if (this.mUseFullScreenCount) {
         if (index >= this.mFullScreenCount) {
            inRange = false;
         } else {
            inRange = true;
         }
      } else if (index >= this.mWindowSize + this.mStartIndex) {
         inRange = false;
      } else {
         inRange = true;
      }

      return inRange;
   }

   /**
    * Maps a file by its name suffix to 6 for a chapter-buy page, 5 for a recommend page and 0
    * otherwise. index must lie within mFileNames, and the array must not be null, or this throws.
    */
   public int getPageType(int index) {
      int pageType = 0;
      if (this.mFileNames[index].endsWith("chapterbuypage.json")) {
         pageType = 6;
      } else if (this.mFileNames[index].endsWith("recommendpage.json")) {
         pageType = 5;
      }

      return pageType;
   }

   public abstract int getPageFlag(int pageIndex);

   public abstract WKBookmark getBookmark(int pageIndex, boolean flag);

   public abstract WKBookmark getBookmarkAt(int pageIndex);

   public abstract WKBookmark getPrevBookmark(int pageIndex);

   public abstract int[] getPageOffsets(int pageIndex);

   public abstract boolean isPageReady(int pageIndex);

   public abstract boolean isIndexInRange(int pageIndex, int from, int to);

   public abstract boolean isPageValid(int pageIndex);

   public abstract boolean isPageCached(int pageIndex);

   public abstract void setCurrentPage(int pageIndex);

   public abstract int getParagraphCount(int pageIndex);

   public abstract boolean isParagraphValid(int pageIndex, int from, int to);

   public abstract boolean isOffsetValid(int pageIndex, int from, int to);

   public abstract boolean checkPageRange(int pageIndex, int from, int to);

   public abstract boolean isPagePurchased(int pageIndex);

   public abstract void preloadPage(int pageIndex);

   public abstract void releasePage(int pageIndex);

   public abstract int indexOfBookmark(WKBookmark bookmark);

   public abstract void openBook(String bookUri, String bookPath, WKLayoutStyle layoutStyle, String firstInfo, String secondInfo, String[] fileNames, int fileType, boolean[] fileFlags, int layoutType, String tag, boolean probation, int endFileIndex, int endParaIndex, int privacyProtection, int bookFromType);

   public abstract boolean updateLayout(boolean force, int start, int end);

   public abstract void cancel();

   public abstract boolean moveToPage(boolean forward, int pageIndex);

   public abstract boolean isRangeValid(int startFile, int startPara, int endFile, int endPara);

   public abstract boolean isLayoutDone();

   public abstract void onLayoutFinished();

   public abstract void pauseLayout();

   public abstract void resetLayout();

   public abstract void resumeLayout();

   public abstract void setFileNames(String[] fileNames);

   public abstract void setFullScreenMode(boolean fullScreen);

   public abstract boolean setPageLocked(int pageIndex, boolean locked);

   public abstract boolean selectPage(int pageIndex, boolean selected);

   public abstract void startLayout();

   public abstract void stopLayout();

   public abstract void filePrepared(String uri, String path, int index, int state);

   public abstract void filePreparedFail(String uri, String path, int index, int state);

   public abstract void remove(String key);

   public abstract String getLayoutTag();

   public boolean isReady() {
      return this.mReady;
   }

   /**
    * Lays out the window around the saved screen again, as when the first screen was never
    * drawn. lockPages is handed to setPageLocked.
    */
   public void actionToDrawPage(boolean lockPages) {
      // Math.max turns an unset saved index of -1 into 0, so the first screen is used when nothing
      // was saved.
      this.setPageLocked(Math.max(this.mSavedIndex, 0), lockPages);
   }

   /**
    * The host cannot supply the lacking file (no uri, or an index past the last file): the layout
    * that waits for it is stopped. mLastFailedIndex is kept, so the same file is not asked again.
    */
   public void cancelFileRequest() {
      this.resetLayout();
   }

   /**
    * Drops the old layout before the book is opened again: engines, tasks and page resources go,
    * and the saved position is forgotten.
    */
   public void clearLayout() {
      // Cancelling comes before the resources are released.
      this.cancel();
      this.releaseResource();
      this.mSavedIndex = -1;
      this.mSavedOffset = -1;
      // Resetting this lets hasUnloadedPage report a missing file again after the book is
      // reopened, even if it has the same index.
      this.mLastFailedIndex = -1;
   }

   /**
    * The settled screen is handed to the layout, which takes it as the saved screen (its start as
    * the saved bookmark, from the whole-book index in full-screen counting); false while the
    * screen lies outside the laid-out window.
    */
   public boolean isPageReady(int screenIndex, boolean fullScreenCount) {
      // Returns selectPage's answer unchanged.
      return this.selectPage(screenIndex, fullScreenCount);
   }

   /**
    * The screen lies in the window of files that is loaded.
    */
   public boolean isPageLoaded(int screenIndex) {
      return this.isPageInRange(screenIndex);
   }

   /**
    * Same result as isPageReady(screenIndex, fullScreenCount).
    */
   public boolean isScreenReady(int screenIndex, boolean fullScreenCount) {
      return this.isPageReady(screenIndex, fullScreenCount);
   }

   /**
    * Same result as isPageLoaded, which is isPageInRange.
    */
   public boolean isScreenLoaded(int screenIndex) {
      return this.isPageLoaded(screenIndex);
   }

   public void reset() {
      // Same effect as clearLayout.
      this.clearLayout();
   }

   public void notifyFileMissing() {
      // Same effect as cancelFileRequest, which only calls resetLayout.
      this.cancelFileRequest();
   }
}
