/*
 * Holds the reader's current layout data and answers the reader view's callbacks with default
 * behaviour. setData stores the page list, book, text book, layout state and file type, then calls
 * the subclass's layoutPages. The selection and change events read that stored page list to turn
 * page positions into file positions. adjustBookmark and restoreBookmark do a similar mapping on a
 * page list passed in by the caller, and resolveImageSrc builds full image paths from the static
 * ReaderController2 state. Each concrete method apart from the empty onProgressUpdated first
 * offers the call to the static $ic hook with a fixed numeric id, and a non-null hook result takes
 * the place of the method's own body or return value. Most of the remaining callbacks return fixed
 * defaults or do nothing.
 */
package com.baidu.wenku.bdreader.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.readcontrol.txt.model.WkTxtBook;
import com.baidu.wenku.bdreader.theme.FontSizes;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.widget.codebutton.CodePreviewActivity;
import com.baidu.wenku.bdreader.ui.widget.codebutton.PreviewBitmapCache;
import com.baidu.wenku.reader.R;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;
import java.util.ArrayList;

/**
 * 阅读器回调的默认实现
 */
public abstract class BaseReaderController implements BDReaderViewListener {
    /**
     * Static hook read at the start of the methods below; while it is null, each method runs its
     * own body or returns its default.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Book from the last setData call; onTextSelected and onTextChanged index its mFiles array
     * with the selection's end page index, so it must be set whenever pages is non-null and that
     * branch can run.
     */
    public WKBook book;
    /**
     * File type and layout state as passed to setData; both are stored before layoutPages runs, so
     * a subclass can read them there.
     */
    public int mFileType;
    public int mLayoutState;
    /**
     * Page list from setData, where each entry's startIndex is the file position its page index
     * maps to. setData empties the previous list in place when a different list arrives, so a
     * caller must not keep using a list after handing over a new one.
     */
    public ArrayList<ChapterEntry> pages;
    /**
     * Labels are plain stored strings, set and read only through the accessors below, with null
     * kept as given.
     */
    public String startLabel;
    public String endLabel;
    public WkTxtBook txtBook;

    /**
     * When the hook is set, it is told about construction first; if it sets bit 1 of the returned
     * flag, it gets this object as thisArg, runs the init body itself, and the constructor returns
     * at once.
     */
    public BaseReaderController() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * 设置排版数据，并重新排版
     *
     * @param pages       页面列表
     * @param book        书籍结构体
     * @param txtBook     txt书籍结构体
     * @param layoutState 排版状态
     * @param mFileType   文件类型
     */
    public void setData(ArrayList<ChapterEntry> pages, WKBook book, WkTxtBook txtBook, int layoutState, int mFileType) {
        // The old list is emptied in place before the new one is stored; the list currently held
        // is kept as is when it is passed again. layoutPages runs last so it sees all five new
        // fields.
        Interceptable interceptable = $ic;
        // The pattern used throughout: the body below runs only when no hook is set or the hook
        // declines by returning null.
        if (interceptable == null || interceptable.invokeCommon(1048596, this, new Object[]{pages, book, txtBook, layoutState, mFileType}) == null) {
            if (this.pages != null && this.pages != pages) {
                this.pages.clear();
            }
            this.pages = pages;
            this.book = book;
            this.txtBook = txtBook;
            this.mLayoutState = layoutState;
            this.mFileType = mFileType;
            layoutPages();
        }
    }

    public void setStartLabel(String startLabel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048621, this, startLabel) == null) {
            this.startLabel = startLabel;
        }
    }

    public void setEndLabel(String endLabel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048622, this, endLabel) == null) {
            this.endLabel = endLabel;
        }
    }

    public String getStartLabel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return this.startLabel;
    }

    public String getEndLabel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048581, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return this.endLabel;
    }

    /**
     * Forwards to the shared BookReaderManager instance; no field of this controller changes.
     */
    public void clearRetrievalView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048604, this) == null) {
            BookReaderManager.getInstance().clearRetrievalView();
        }
    }

    /**
     * Subclasses build the layout from the fields that setData has just stored; setData calls it
     * at the end of each run of its body.
     */
    public abstract void layoutPages();

    /**
     * Without the hook this always answers false; only the hook or an overriding subclass can
     * report a ready layout.
     */
    public boolean isLayoutReady() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048583, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return false;
    }

    /**
     * Returns a bookmark whose file index is replaced by the startIndex of the page at the old
     * index, keeping paragraph and word indices; the passed bookmark is never modified.
     */
    public WKBookmark adjustBookmark(WKBookmark bookmark, WKBook book, ArrayList<ChapterEntry> pages) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLL = interceptable.invokeLLL(1048585, this, bookmark, book, pages);
            if (invokeLLL != null) {
                return (WKBookmark) invokeLLL.objValue;
            }
        }
        if (bookmark == null) {
            return null;
        }
        // A file index at or past the end of the book's file array returns the bookmark unchanged;
        // book must be non-null because mFiles is read without a check.
        if (bookmark.mFileIndex >= book.mFiles.length) {
            return bookmark;
        }
        // Also unchanged when there is no page list, the list is empty, or the index has no page
        // entry, so an unlaid-out book keeps its raw positions.
        if (pages == null || pages.size() <= 0 || bookmark.mFileIndex >= pages.size()) {
            return bookmark;
        }
        // For mFileIndex 2 and pages.get(2).startIndex 7, the result points at file 7 with the
        // same paragraph and word indices and the book's mUri.
        return new WKBookmark(book.mUri, pages.get(bookmark.mFileIndex).startIndex, bookmark.mParagraphIndex, bookmark.mWordIndex);
    }

    /**
     * Looks for the free page whose startIndex equals the bookmark's file index and stores that
     * page's id in the bookmark; unlike adjustBookmark, this changes the passed object in place
     * and returns that same object.
     */
    public WKBookmark restoreBookmark(WKBookmark bookmark, WKBook book, ArrayList<ChapterEntry> pages) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLL = interceptable.invokeLLL(1048599, this, bookmark, book, pages);
            if (invokeLLL != null) {
                return (WKBookmark) invokeLLL.objValue;
            }
        }
        if (bookmark == null) {
            return null;
        }
        if (pages == null || pages.size() <= 0) {
            return bookmark;
        }
        // Example: pages with startIndex 0, 3, 5, where the second has freePage 1 and id 10; a
        // bookmark at file 3 becomes 10, while one at file 4 stops at the third page (5 > 4)
        // unchanged.
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).freePage == 1 && pages.get(i).startIndex == bookmark.mFileIndex) {
                bookmark.mFileIndex = pages.get(i).id;
                return bookmark;
            } else if (pages.get(i).startIndex > bookmark.mFileIndex) {
                return bookmark;
            }
        }
        return bookmark;
    }

    @Override
    public int getTextColor() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048618, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // The default color comes from the theme manager's style fetched with argument false, read
        // fresh on each call so a theme change shows up at once.
        return ReaderThemeManager.getInstance().getStyle(false).getTextColor();
    }

    @Override
    public int[] getPageBounds() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048610, this);
            if (invokeV != null) {
                return (int[]) invokeV.objValue;
            }
        }
        // A new two-element zero array on each call unless the hook answers.
        return new int[]{0, 0};
    }

    /**
     * Converts selection indices from page positions to file start positions before passing them
     * to the positional onTextSelected. A negative pageIndex or startIndex drops the event without any callback.
     */
    @Override
    public void onTextSelected(String text, int pageIndex, int startIndex, int endIndex, String[] files, int flag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048594, this, new Object[]{text, pageIndex, startIndex, endIndex, files, flag}) == null) {
            if (pageIndex >= 0 && startIndex >= 0) {
                int fileIndex;
                // Page-to-file conversion needs all three indices inside the stored list;
                // otherwise one of the two fallbacks below keeps raw indices.
                if (this.pages != null && pageIndex < this.pages.size() && startIndex < this.pages.size() && endIndex < this.pages.size()) {
                    // Start and end are page indices here and become the startIndex of those
                    // pages; the reported file index likewise comes from the current page.
                    startIndex = this.pages.get(startIndex).startIndex;
                    int endFileIndex = this.pages.get(endIndex).startIndex;
                    // The file name is looked up in book.mFiles at the end page index itself; when
                    // it ends with recommendpage.json the end moves one file back, so an end page
                    // with startIndex 9 reports 8, otherwise 9.
                    endIndex = this.book.mFiles[endIndex].endsWith("recommendpage.json") ? endFileIndex - 1 : endFileIndex;
                    fileIndex = this.pages.get(pageIndex).startIndex;
                } else if (startIndex <= 0) {
                    int next = endIndex + 1;
                    endIndex = next > files.length ? files.length : next;
                    fileIndex = pageIndex;
                    startIndex = 1;
                } else {
                    fileIndex = pageIndex;
                }
                // Argument order for the six-argument overload is text, page index, file index,
                // start, end, flag.
                onTextSelected(text, pageIndex, fileIndex, startIndex, endIndex, flag);
            }
        }
    }

    /**
     * Uses the same index conversion as onTextSelected and reports through the same positional onTextSelected
     * call. Keep the two in step.
     */
    @Override
    public void onTextChanged(String text, int pageIndex, int startIndex, int endIndex, String[] files, int flag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048601, this, new Object[]{text, pageIndex, startIndex, endIndex, files, flag}) == null) {
            if (pageIndex >= 0 && startIndex >= 0) {
                int fileIndex;
                if (this.pages != null && pageIndex < this.pages.size() && startIndex < this.pages.size() && endIndex < this.pages.size()) {
                    startIndex = this.pages.get(startIndex).startIndex;
                    int endFileIndex = this.pages.get(endIndex).startIndex;
                    endIndex = this.book.mFiles[endIndex].endsWith("recommendpage.json") ? endFileIndex - 1 : endFileIndex;
                    fileIndex = this.pages.get(pageIndex).startIndex;
                } else if (startIndex <= 0) {
                    int next = endIndex + 1;
                    endIndex = next > files.length ? files.length : next;
                    fileIndex = pageIndex;
                    startIndex = 1;
                } else {
                    fileIndex = pageIndex;
                }
                // The end result goes through the same six-argument selection call, so anything
                // listening for selections also receives text changes.
                onTextSelected(text, pageIndex, fileIndex, startIndex, endIndex, flag);
            }
        }
    }

    public int getNightBackgroundColor() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048625, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Parsed from the hex literal on each call; the value does not follow the theme manager,
        // unlike getTextColor.
        return Color.parseColor("#191d23");
    }

    @Override
    public void onActivityCreated(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048624, this, activity);
        }
    }

    public String getLayoutThemePath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048626, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "assets://style/layoutTheme";
    }

    public String getCommonStylePath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048627, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "assets://style/commonStyle.json";
    }

    public String getGeneralStylePath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048628, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "assets://style/generalStyle.json";
    }

    public String getSkinName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048629, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "";
    }

    public String getFontFilePath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048631, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "";
    }

    public String getTextureName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048632, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "";
    }

    public String getIconPrefix() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048633, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "";
    }

    public String getExtraJson() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048634, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "{}";
    }

    public int getThemeAccentColor() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048635, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return FontSizes.getFontSize(1);
    }

    @Override
    public int[] getThemeColors() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048630, this);
            if (invokeV != null) {
                return (int[]) invokeV.objValue;
            }
        }
        // Five fixed colors by default; a new array is built on each call, so a caller may change
        // the returned array without affecting later calls.
        return new int[]{Color.parseColor("#777777"), Color.parseColor("#8f8272"), Color.parseColor("#b99195"), Color.parseColor("#89957f"), Color.parseColor("#545454")};
    }

    /**
     * Both paddings default to zero unless the hook or a subclass supplies a value.
     */
    public int getTopPadding() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048636, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return 0;
    }

    public int getBottomPadding() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048637, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return 0;
    }

    public String getFontFamily() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048638, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "HYQIH18030F50";
    }

    /**
     * Lifecycle callbacks like this one have no body of their own: without the hook they do
     * nothing, and any hook result is ignored.
     */
    @Override
    public void onActivityPause(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048639, this, activity);
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048640, this, activity);
        }
    }

    @Override
    public void onResume2(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048641, this, activity);
        }
    }

    /**
     * Answers false unless the hook returns a result, in which case the hook's boolean is used.
     */
    @Override
    public boolean onBackPressed(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048642, this, activity);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        return false;
    }

    @Override
    public void onActivityResume(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048643, this, activity);
        }
    }

    /**
     * Same rule as onBackPressed: false by default, otherwise the hook's boolean.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048646, this, keyCode, event);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        return false;
    }

    /**
     * Scroll-to-bottom, start, stop and pull-refresh events only reach the hook; with no hook set
     * they are dropped.
     */
    @Override
    public void onPageScrollToBottom() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048648, this);
        }
    }

    @Override
    public void onStart(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048649, this, activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048650, this, activity);
        }
    }

    @Override
    public void onPullRefreshStarted(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048651, this, activity);
        }
    }

    @Override
    public void onPullRefreshFinished(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048652, this, activity);
        }
    }

    /**
     * Subclasses must handle reader messages; there is no default handling.
     */
    public abstract void onReaderMessage(int what, int para, Object obj);

    @Override
    public void onProgressChanged(float progress, String text) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The float progress is boxed into the argument array, since the hook takes objects;
            // the hook's result is not used.
            interceptable.invokeCommon(1048587, this, new Object[]{progress, text});
        }
    }

    @Override
    public void onProgressFinished(float progress, String text) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048600, this, new Object[]{progress, text});
        }
    }

    /**
     * This body is empty and checks no hook, so even a set hook cannot replace it.
     */
    @Override
    public void onProgressUpdated() {
    }

    public void onBookSwitch(String nextPath) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Only the hook sees the next book path; the stored book and pages are not touched on
            // a switch.
            interceptable.invokeL(1048602, this, nextPath);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048589, this, new Object[]{activity, requestCode, resultCode, data});
        }
    }

    @Override
    public void onResourceRequest(Context context, String path) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(1048584, this, context, path);
        }
    }

    @Override
    public String resolveImageSrc(String relativePath, int cacheId, int width, Rect bounds, int preCacheIndex, int preCacheWidth, int preCacheHeight) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048586, this, new Object[]{relativePath, cacheId, width, bounds, preCacheIndex, preCacheWidth, preCacheHeight});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        // Null or empty paths skip the prefix step and come back as given.
        String resultRelativePath = relativePath;
        if (!TextUtils.isEmpty(resultRelativePath)) {
            // Only books with file type 4 and a non-empty prefix URI get a prefix, and all of
            // these values are read from static ReaderController2 fields, not from this
            // controller's book.
            if (ReaderController2.mWkBook != null && !TextUtils.isEmpty(ReaderController2.mWkBook.mFilePreUri) && ReaderController2.bookStatus.mFileType == 4) {
                if (ReaderController2.mWkBook.mFilePreUri.startsWith("file://")) {
                    resultRelativePath = ReaderController2.mWkBook.mFilePreUri + File.separator + resultRelativePath;
                } else {
                    resultRelativePath = "file://" + ReaderController2.mWkBook.mFilePreUri + File.separator + resultRelativePath;
                }
            }
        }
        return resultRelativePath;
    }

    @Override
    public void onImageBefore(ImageView picView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048644, this, picView) == null) {
            // File type 5 keeps the view's current drawable, while other types show the default
            // background first; the scale type is set in both cases.
            if (ReaderController2.bookStatus.mFileType != 5) {
                picView.setImageResource(R.drawable.reader_default_bg);
            }
            picView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public void onImageFail(ImageView picView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048645, this, picView) == null) {
            // Unlike onImageBefore, a failure always installs the default background whatever the
            // file type, after setting the scale type.
            picView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            picView.setImageResource(R.drawable.reader_default_bg);
        }
    }

    @Override
    public void onDrawResource(Context context, int pageIndex, NativeLayoutEngine engine, Rect bounds, int imageIndex, String svgContent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048590, this, new Object[]{context, pageIndex, engine, bounds, imageIndex, svgContent}) == null) {
            // The preview cache is configured before the context check, so it is updated even when
            // no activity can be started.
            PreviewBitmapCache.getInstance().configure(context, pageIndex, engine, bounds, svgContent);
            // A null context skips the launch silently.
            if (context != null) {
                Intent intent = new Intent(context, CodePreviewActivity.class);
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Without it,
                // startActivity throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onLinkAction(Context context, String type, String path, String selection, int left, int top) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048591, this, new Object[]{context, type, path, selection, left, top});
        }
    }

    @Override
    public boolean isFullScreen(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048597, this, activity);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Full screen is the default answer unless the hook returns one.
        return true;
    }

    @Override
    public GlideUrl getCoverUrl(String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048619, this, url);
            if (invokeL != null) {
                return (GlideUrl) invokeL.objValue;
            }
        }
        // Wraps the URL string unchanged, with the library's default headers.
        return new GlideUrl(url);
    }

    @Override
    public void addViews(Context context, View[] pageViews, boolean removeRightByPageTurn) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLLZ(1048592, this, context, pageViews, removeRightByPageTurn);
        }
    }

    @Override
    public void removeView(View pageView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048598, this, pageView) == null) {
            // The view is not detached here: only its height is set to -1,
            // ViewGroup.LayoutParams.MATCH_PARENT, and the params are set again, which asks for a
            // new layout. pageView must already carry layout params.
            ViewGroup.LayoutParams layoutParams = pageView.getLayoutParams();
            layoutParams.height = -1;
            pageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void addBookmark2(String path, WKBookmark bookmark, float progress) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048595, this, new Object[]{path, bookmark, progress});
        }
    }

    @Override
    public void showChapter(String path, boolean fromMenu, boolean fromClass) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048607, this, new Object[]{path, fromMenu, fromClass});
        }
    }

    /**
     * The view factories here and below return null by default, so the reader gets no highlight,
     * menu or footer view unless the hook or a subclass supplies one.
     */
    @Override
    public View createHighlightView(Context context, int[] groupId, String epubPath) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLL = interceptable.invokeLLL(1048603, this, context, groupId, epubPath);
            if (invokeLLL != null) {
                return (View) invokeLLL.objValue;
            }
        }
        return null;
    }

    @Override
    public void onScaleChanged(String path, float scale, int selRight, String content, int pageIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeCommon(1048593, this, new Object[]{path, scale, selRight, content, pageIndex});
        }
    }

    @Override
    public View createMenuView(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048605, this, context);
            if (invokeL != null) {
                return (View) invokeL.objValue;
            }
        }
        return null;
    }

    @Override
    public View createFooterView(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048606, this, context);
            if (invokeL != null) {
                return (View) invokeL.objValue;
            }
        }
        return null;
    }

    /**
     * Touch events are not consumed by default: false unless the hook answers.
     */
    @Override
    public boolean onScrollTouchEvent(MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048608, this, event);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        return false;
    }

    @Override
    public String getPullDownText() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048615, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Fixed default prompt strings for the two pull directions.
        return "这是第一页";
    }

    @Override
    public String getReleaseText() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048616, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "这是最后一页";
    }

    @Override
    public int getPullHeight() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048617, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return Color.parseColor("#e4dfda");
    }

    @Override
    public int getRefreshHeight() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048609, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return Color.parseColor("#e4dfda");
    }

    @Override
    public String getFontName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048611, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // No font name by default, unlike getFontFamily, which has a fixed value.
        return null;
    }

    /**
     * Orientation changes, including the reset below, only reach the hook.
     */
    @Override
    public void onScrollOrientationVertical() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048612, this);
        }
    }

    @Override
    public void onScrollOrientationHorizontal() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048613, this);
        }
    }

    public void onScrollOrientationReset() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048614, this);
        }
    }

    /**
     * No lookup is done by default; any name gives null unless the hook answers.
     */
    @Override
    public WKBookmark findBookmark(String name) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048620, this, name);
            if (invokeL != null) {
                return (WKBookmark) invokeL.objValue;
            }
        }
        return null;
    }

    /**
     * Night mode is off by default; getNightBackgroundColor still returns its dark color whatever
     * this reports.
     */
    public boolean isNightMode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048623, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return false;
    }

    /**
     * Menu and catalog state default to not showing, and hide/show requests are dropped unless the
     * hook handles them.
     */
    @Override
    public boolean isMenuShowing() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return false;
    }

    @Override
    public void hideMenu() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048577, this);
        }
    }

    @Override
    public void showCatalog() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048578, this);
        }
    }

    @Override
    public boolean isCatalogShowing() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return false;
    }

    @Override
    public void onLongPressGesture(float x, float y, BDReaderCallback callback) {
        Interceptable interceptable = $ic;
        // The coordinates are boxed for the hook; without it, a non-null callback gets an
        // immediate success with two zeros, and x and y are not used.
        if (interceptable == null || interceptable.invokeCommon(1048647, this, new Object[]{Float.valueOf(x), Float.valueOf(y), callback}) == null) {
            if (callback != null) {
                callback.onSuccess(0, 0);
            }
        }
    }
}
