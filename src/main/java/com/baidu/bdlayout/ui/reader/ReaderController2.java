/*
 * Holds the reader's shared state and links a reader screen to its callbacks. Most of it is static
 * fields set and read elsewhere, plus a static cache of strings keyed by string that can hold JSON
 * text. Instance methods forward reopen, progress, finish, loading-done and extra-data requests to
 * a weakly held ReaderBaseListener and do nothing once it is gone. shiftBookmark moves a bookmark
 * onto chapter start indexes using mWkBook and bookStatus. Every method, constructor and the class
 * initialiser first lets $ic replace its body.
 */
package com.baidu.bdlayout.ui.reader;

import android.text.TextUtils;

import com.baidu.bdlayout.api.ui.listener.ReaderBaseListener;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.BookStatusEntity;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ReaderController2 {
    public static boolean isFromAc;
    public static int currentPageIndex;
    public static int totalPageCount;
    public static boolean isNightMode;
    public static int mScreenIndex;
    public static int mFullScreenCount;
    public static boolean mOnlyFlow;
    /**
     * shiftBookmark reads mFiles and mUri from this book without a null check.
     */
    public static WKBook mWkBook;
    public static boolean isBookOpened;
    /**
     * getAnswerMode reports answer mode only while this list is non-empty.
     */
    public static ArrayList<String> answerIds;
    public static boolean isAutoPlaying;
    public static boolean isPaused;
    public static boolean isFromAnswer;
    public static boolean isSelectionMode;
    /** Set when the book screen opened while a document's info loaded is replaced before it is made: it closes as it is made. */
    public static boolean isReplaced;
    /**
     * Supplies the chapter entries (mDictFileInfos) that shiftBookmark maps bookmarks onto, and is
     * dereferenced there without a null check.
     */
    public static BookStatusEntity bookStatus;
    public static boolean isAnimating;
    public static boolean isSearchMode;
    public static String bookTitle;
    public static String chapterTitle;
    public static int pendingRequestCode;
    /**
     * Concurrent map, so single puts and gets from different threads do not corrupt it. It is null
     * only if the class initialiser is skipped.
     */
    public static ConcurrentHashMap<String, String> jsonCache;
    // Titan hotfix hook: a loaded patch may take over class init, constructor and method bodies
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Weak reference, so the controller never keeps the reader screen alive. Every forwarding
     * method checks get() for null first.
     */
    public WeakReference<ReaderBaseListener> readerCallbackRef;
    /**
     * Held as Object and cast to ViewPagerActionListener only in getViewPagerListener.
     */
    public WeakReference<Object> viewPagerListenerRef;

    public static String askMessage;
    public static boolean isVerticalMode;
    public static boolean isTwoPageMode;
    public static float fontScale;
    public static float lineSpacing;
    public static int textColorIndex;
    public static int brightnessLevel;
    public static String userId;
    public static String bookId;
    public static String chapterId;
    public static int readerType;
    public static String sourceUrl;
    // Image base URL of the bdef pages, set by BdefPageLoader from the page answer's img_url.
    public static String coverUrl;
    public static float pageScaleX;
    public static float pageScaleY;
    public static boolean isTouchEnabled;
    public static int currentDrawFSFirstProgress = -1;
    public static boolean isDrawFSDown;

    static {
        // When the interceptor's result flags ask for it, the post-init hook runs and the defaults
        // below are skipped, leaving jsonCache null. The null checks in the cache methods cover
        // that case.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(1404770542, "Lcom/baidu/bdlayout/ui/a/a;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(1404770542, "Lcom/baidu/bdlayout/ui/a/a;");
                        break clinit;
                    }
                }
            }
            // Only these fields get non-default starting values here. Other statics start at Java
            // defaults except currentDrawFSFirstProgress, which starts at -1.
            jsonCache = new ConcurrentHashMap<String, String>();
            pageScaleX = 1.0f;
            pageScaleY = 1.0f;
            isTouchEnabled = true;
            isTwoPageMode = false;
            isVerticalMode = false;
        }
    }

    /**
     * Leaves both references null, so every forwarding method does nothing and
     * getViewPagerListener returns null.
     */
    private ReaderController2() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    /**
     * Binds only the callback. viewPagerListenerRef stays null until bindListeners is called.
     */
    public ReaderController2(ReaderBaseListener callback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = callback;
            interceptable.invokeUnInit(65538, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        this.readerCallbackRef = new WeakReference(callback);
    }

    public ReaderController2(ReaderBaseListener callback, Object viewPagerListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = callback;
            args[1] = viewPagerListener;
            interceptable.invokeUnInit(65539, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65539, context);
                return;
            }
        }
        // Uses the same path as a later rebind, so first binding and rebinding behave alike.
        bindListeners(callback, viewPagerListener);
    }

    /**
     * Clears any old references before replacing them. A null argument gives a reference whose
     * get() is null, which turns the matching methods into no-ops instead of failures.
     */
    public void bindListeners(ReaderBaseListener callback, Object viewPagerListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048576, this, callback, viewPagerListener) != null) {
            return;
        }
        if (this.readerCallbackRef != null) {
            this.readerCallbackRef.clear();
        }
        this.readerCallbackRef = new WeakReference(callback);
        if (this.viewPagerListenerRef != null) {
            this.viewPagerListenerRef.clear();
        }
        this.viewPagerListenerRef = new WeakReference(viewPagerListener);
    }

    /**
     * Only clears the references. Later calls find get() null and do nothing, and bindListeners
     * can attach new listeners afterwards.
     */
    public void destroy() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048577, this) != null) {
            return;
        }
        if (this.readerCallbackRef != null) {
            this.readerCallbackRef.clear();
        }
        if (this.viewPagerListenerRef != null) {
            this.viewPagerListenerRef.clear();
        }
    }

    public static void putCacheValue(String key, String value) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(65540, null, key, value) != null) {
            return;
        }
        // Null or empty keys and values are ignored without error, so this method can neither
        // store an empty string nor remove an entry.
        if (jsonCache != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            jsonCache.put(key, value);
        }
    }

    /**
     * Parses the cached text as a JSON object, sets one field, and writes the whole object back as
     * text. With nothing cached and createIfAbsent false, it does nothing. With createIfAbsent
     * true, putJsonField("k","a","1",true) on an empty entry stores {"a":"1"}. If the cached text
     * is not a JSON object, or cacheKey is null, the exception is printed and the entry stays
     * unchanged.
     */
    public static void putJsonField(String cacheKey, String fieldKey, String fieldValue, boolean createIfAbsent) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(65543, null, new Object[]{cacheKey, fieldKey, fieldValue, createIfAbsent}) != null) {
            return;
        }
        if (jsonCache != null) {
            try {
                JSONObject jsonObj;
                if (TextUtils.isEmpty(jsonCache.get(cacheKey))) {
                    if (!createIfAbsent) {
                        return;
                    }
                    jsonObj = new JSONObject();
                } else {
                    jsonObj = new JSONObject((String) jsonCache.get(cacheKey));
                }
                // An existing value under fieldKey is overwritten.
                jsonObj.put(fieldKey, fieldValue);
                jsonCache.put(cacheKey, jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a missing key and "" only when the map itself is null, so callers must
     * handle both. A null key throws NullPointerException from ConcurrentHashMap.
     */
    public static String getCacheValue(String key) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65541, null, key);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        if (jsonCache != null) {
            return (String) jsonCache.get(key);
        }
        return "";
    }

    public static void clearCache() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65544, null) != null) {
            return;
        }
        if (jsonCache != null) {
            jsonCache.clear();
        }
    }

    /**
     * Like the other forwarding methods, the request is dropped silently when no listener is bound
     * or it has been collected.
     */
    public void reopenBook(boolean fromBeginning) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048584, this, fromBeginning) != null) {
            return;
        }
        if (this.readerCallbackRef != null && this.readerCallbackRef.get() != null) {
            ((ReaderBaseListener) this.readerCallbackRef.get()).reopen(fromBeginning);
        }
    }

    public void setReadingProgressCurrent(int current, boolean immediate) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048583, this, new Object[]{current, immediate}) != null) {
            return;
        }
        if (this.readerCallbackRef != null && this.readerCallbackRef.get() != null) {
            ((ReaderBaseListener) this.readerCallbackRef.get()).setReadingProgressCurrent(current, immediate);
        }
    }

    public void finishBook() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048579, this) != null) {
            return;
        }
        if (this.readerCallbackRef != null && this.readerCallbackRef.get() != null) {
            ((ReaderBaseListener) this.readerCallbackRef.get()).finish();
        }
    }

    public void onExtraDataReturn() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048582, this) != null) {
            return;
        }
        if (this.readerCallbackRef != null && this.readerCallbackRef.get() != null) {
            ((ReaderBaseListener) this.readerCallbackRef.get()).onExtraDataReturn();
        }
    }

    public boolean isListenerAlive() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048580, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // True only when a callback is bound, still reachable, and not finishing. Any one of those
        // failing gives false.
        return (this.readerCallbackRef == null || this.readerCallbackRef.get() == null || ((ReaderBaseListener) this.readerCallbackRef.get()).isFinishing()) ? false : true;
    }

    /**
     * Returns null when unbound or collected. A bound object that is not a ViewPagerActionListener
     * makes the cast throw ClassCastException.
     */
    public ViewPagerActionListener getViewPagerListener() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048581, this);
            if (result != null) {
                return (ViewPagerActionListener) result.objValue;
            }
        }
        if (this.viewPagerListenerRef != null) {
            return (ViewPagerActionListener) this.viewPagerListenerRef.get();
        }
        return null;
    }

    /**
     * Moves a bookmark onto the start index of its chapter entry, stepping one position forward
     * when asked. Depending on the path, it returns the same object unchanged, the same object
     * edited in place, or a new bookmark.
     */
    public static WKBookmark shiftBookmark(WKBookmark bookmark, boolean forward) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLZ(65542, null, bookmark, forward);
            if (result != null) {
                return (WKBookmark) result.objValue;
            }
        }
        // A null bookmark is returned as null before any shared state is read.
        if (bookmark == null) {
            return null;
        }
        // bookStatus and mWkBook must be set before calling this with a non-null bookmark, because
        // both are dereferenced without checks.
        ArrayList<ChapterEntry> bookFileInfos = bookStatus.mDictFileInfos;
        // A file index past the end of the book's file list returns the bookmark unchanged.
        if (bookmark.mFileIndex >= mWkBook.mFiles.length) {
            return bookmark;
        }
        String fileName = mWkBook.mFiles[bookmark.mFileIndex];
        // Cover and pay files are never shifted.
        if (TextUtils.isEmpty(fileName) || fileName.endsWith("cover.json") || fileName.endsWith("pay.json")) {
            return bookmark;
        }
        // Without a chapter entry for this file, the caller's object itself is changed when
        // forward is true. For example, (file 3, para 4, word 7) becomes (3, 5, 8). When forward
        // is false it is returned untouched.
        if (bookFileInfos == null || bookFileInfos.size() <= 0 || bookmark.mFileIndex >= bookFileInfos.size()) {
            if (forward) {
                bookmark.mParagraphIndex++;
                bookmark.mWordIndex++;
            }
        } else {
            int wordIndex = bookmark.mWordIndex;
            int paraIndex;
            // Ordinary files keep their paragraph index, and paragraph and word each step by one
            // when moving forward.
            if (TextUtils.isEmpty(fileName) || !fileName.endsWith("chapterbuypage.json")) {
                paraIndex = bookmark.mParagraphIndex;
                if (forward) {
                    paraIndex++;
                    wordIndex++;
                }
            } else if (forward) {
                paraIndex = ((ChapterEntry) bookFileInfos.get(bookmark.mFileIndex)).level;
                wordIndex++;
            } else {
                // Going backward uses level minus one and leaves the word index alone. A level of
                // 0 gives -1, which is clamped to 0.
                paraIndex = ((ChapterEntry) bookFileInfos.get(bookmark.mFileIndex)).level - 1;
                if (paraIndex < 0) {
                    paraIndex = 0;
                }
            }
            // This path builds a new bookmark from the book's mUri and the entry's startIndex as
            // file index, leaving the input object as it was.
            bookmark = new WKBookmark(mWkBook.mUri, ((ChapterEntry) bookFileInfos.get(bookmark.mFileIndex)).startIndex, paraIndex, wordIndex);
        }
        return bookmark;
    }

    /**
     * Tells the bound reader that loading is done, if it is still reachable.
     */
    public void finishLoading() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        if (this.readerCallbackRef != null && this.readerCallbackRef.get() != null) {
            ((ReaderBaseListener) this.readerCallbackRef.get()).finishLoading();
        }
    }

    public static int getAnswerMode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65545, null);
            if (result != null) {
                return result.intValue;
            }
        }
        // Returns 1 only when isFromAnswer is set and answerIds holds at least one id, otherwise
        // 0. For example, isFromAnswer true with an empty list gives 0.
        return (!isFromAnswer || answerIds == null || answerIds.size() <= 0) ? 0 : 1;
    }
}
