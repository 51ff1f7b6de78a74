/*
 * Gives a reader view's listener its default behavior. The reader passes book data to setBookData,
 * which stores the chapter list, the book objects, the layout state and the file type, then asks
 * the subclass to refreshLayout. The text selection and change callbacks turn page positions into
 * chapter start indexes from that stored list and pass them to showSelection. The image,
 * resource-path and bookmark helpers read static state on ReaderController2 or the entries they
 * are given. Every method with a body first offers the call to the static Interceptable $ic; when
 * it is set and returns a non-null result, that result is used or the body is skipped. Most
 * remaining callbacks return fixed defaults or do nothing.
 */
package com.baidu.wenku.lwreader.callback;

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

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.readcontrol.txt.model.WkTxtBook;
import com.baidu.wenku.bdreader.theme.FontSizes;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.widget.codebutton.CodePreviewActivity;
import com.baidu.wenku.bdreader.ui.widget.codebutton.PreviewBitmapCache;
import com.baidu.wenku.reader.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Abstract only because of refreshLayout, which setBookData calls; every ReaderViewListener
 * callback has a default here, so a subclass overrides just the ones it needs.
 */
public abstract class PageCallback implements ReaderViewListener {
    /**
     * Static, so one interceptor covers every instance; while it is null, each method runs its own
     * body below.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Written by setEndHint and returned by getEndHint when the interceptor does not answer; it
     * stays null until set.
     */
    public String endHint;
    /**
     * File type stored by setBookData; onImageBefore and resolveImageSrc ignore it and test the
     * global ReaderController2.bookStatus.mFileType instead.
     */
    public int mFileType;
    public int mLayoutState;
    /**
     * Chapter entries in page order, replaced as a whole by setBookData. The selection callbacks
     * index it by page number to get startIndex, and adjustBookmark stops at the first larger
     * startIndex, so it relies on those values ascending.
     */
    public ArrayList<ChapterEntry> pages;
    /**
     * Its mFiles array is indexed by the same position as pages in the selection callbacks, so it
     * must be at least as long as the highest index used there.
     */
    public WKBook book;
    public String startHint;
    /**
     * Text-book counterpart stored next to book; nothing in this class reads it after setBookData.
     */
    public WkTxtBook txtBook;

    public PageCallback() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // invokeUnInit fills the context; bit 1 of its flag means the interceptor takes over
            // construction.
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                // thisArg is set to the new instance before invokeInitBody runs, and the
                // constructor returns right after.
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Stores the new data and triggers a relayout. Any argument may be null; only the old pages
     * list is touched, and only when it differs from pages2.
     */
    public void setBookData(ArrayList<ChapterEntry> pages2, WKBook book2, WkTxtBook txtBook2, int layoutState, int fileType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048593, this, new Object[]{pages2, book2, txtBook2, Integer.valueOf(layoutState), Integer.valueOf(fileType)}) == null) {
            // The previous list is cleared in place before the reference is swapped. Anything else
            // holding that list sees it empty. If pages2 is that same list, it is kept as is.
            if (this.pages != null && this.pages != pages2) {
                this.pages.clear();
            }
            this.pages = pages2;
            this.book = book2;
            this.txtBook = txtBook2;
            this.mLayoutState = layoutState;
            this.mFileType = fileType;
            // Called last so the subclass sees all five new values at once; moving it up would lay
            // out with a mix of old and new state.
            refreshLayout();
        }
    }

    /**
     * Subclasses rebuild their layout here from pages, book, txtBook, mLayoutState and mFileType.
     */
    public abstract void refreshLayout();

    /**
     * Reports false unless the interceptor supplies a value.
     */
    public boolean isLayoutDirty() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048583, this)) == null) ? false : invokeV.booleanValue;
    }

    public void setStartHint(String hint) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048615, this, hint) == null) {
            this.startHint = hint;
        }
    }

    public void setEndHint(String hint) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048616, this, hint) == null) {
            this.endHint = hint;
        }
    }

    /**
     * Returns the stored hint, which may be null, or the interceptor's string.
     */
    public String getStartHint() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048580, this)) == null) ? this.startHint : (String) invokeV.objValue;
    }

    public String getEndHint() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048581, this)) == null) ? this.endHint : (String) invokeV.objValue;
    }

    /**
     * Rewrites a bookmark's file index to a free page's id when the bookmark points at that page's
     * startIndex. The passed mark is changed in place and the same object is returned, never a
     * copy.
     */
    public WKBookmark adjustBookmark(WKBookmark mark, WKBook book2, ArrayList<ChapterEntry> pages2) {
        InterceptResult invokeLLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLL = interceptable.invokeLLL(1048596, this, mark, book2, pages2)) != null) {
            return (WKBookmark) invokeLLL.objValue;
        }
        // A null mark is returned as null.
        if (mark == null) {
            return mark;
        }
        // With no entries there is nothing to match, so the mark is returned untouched.
        if (pages2 == null || pages2.size() <= 0) {
            return mark;
        }
        // Example: startIndex values 0, 2, 5, where entry 1 has freePage 1 and id 9. A mark with
        // mFileIndex 2 becomes 9. With mFileIndex 3, the scan reaches startIndex 5, stops, and the
        // mark stays 3.
        for (int i = 0; i < pages2.size(); i++) {
            // Only entries whose freePage is exactly 1 can match; an ordinary page with the same
            // startIndex is passed over.
            if (pages2.get(i).freePage == 1 && pages2.get(i).startIndex == mark.mFileIndex) {
                mark.mFileIndex = pages2.get(i).id;
                return mark;
            } else if (pages2.get(i).startIndex > mark.mFileIndex) {
                return mark;
            }
        }
        return mark;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int getTextColor() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Reads the current theme style from the ReaderThemeManager singleton, passing false to
        // getStyle.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048613, this)) == null) ? ReaderThemeManager.getInstance().getStyle(false).getTextColor() : invokeV.intValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int[] getPageBounds() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A fresh two-element array on each call, so a caller may change it without affecting
        // later calls.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048604, this)) == null) ? new int[]{0, 0} : (int[]) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int[] getPageMargins() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048605, this)) == null) ? new int[]{0, 0} : (int[]) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onTextSelected(String text, int startPage, int endPage, int lineCount, String[] lineCoordinate, int direction) {
        int startIndex;
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the interceptor handled the selection, and nothing
        // is shown here.
        if (!(interceptable == null || interceptable.invokeCommon(1048592, this, new Object[]{text, Integer.valueOf(startPage), Integer.valueOf(endPage), Integer.valueOf(lineCount), lineCoordinate, Integer.valueOf(direction)}) == null)) {
            return;
        }
        // A negative start or end page drops the event before any indexing.
        if (startPage < 0 || endPage < 0) {
            return;
        }
        // All three positions must fall inside pages; each is then replaced by its entry's
        // startIndex, lineCount being used as a third page position. Example: startIndex values 0,
        // 3, 7 with startPage 0, endPage 1, lineCount 2 give startIndex 0, endPage 3, lineCount 7.
        if (this.pages != null && startPage < this.pages.size() && endPage < this.pages.size() && lineCount < this.pages.size()) {
            endPage = this.pages.get(endPage).startIndex;
            int lastIndex = this.pages.get(lineCount).startIndex;
            // When the file at lineCount ends with recommendpage.json, the end index is pulled
            // back by one, so in the example above lineCount becomes 6 instead of 7.
            lineCount = this.book.mFiles[lineCount].endsWith("recommendpage.json") ? lastIndex - 1 : lastIndex;
            startIndex = this.pages.get(startPage).startIndex;
        } else if (endPage <= 0) {
            int nextPage = lineCount + 1;
            // Takes lineCount plus one, capped at the coordinate count. Example: lineCount 4 with
            // 3 coordinates gives 3; lineCount 1 with 3 gives 2.
            lineCount = nextPage > lineCoordinate.length ? lineCoordinate.length : nextPage;
            startIndex = startPage;
            // endPage is forced to 1 whatever lineCount turns out to be.
            endPage = 1;
        } else {
            // Out of range with a positive endPage: values pass through unchanged, and startIndex
            // simply repeats startPage.
            startIndex = startPage;
        }
        // startPage goes on in its raw form next to the mapped startIndex, so showSelection
        // receives both the page number and its index.
        showSelection(text, startPage, startIndex, endPage, lineCount, direction);
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onTextChanged(String text, int startPage, int endPage, int lineCount, String[] lineCoordinate, int direction) {
        int startIndex;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeCommon(1048598, this, new Object[]{text, Integer.valueOf(startPage), Integer.valueOf(endPage), Integer.valueOf(lineCount), lineCoordinate, Integer.valueOf(direction)}) == null)) {
            return;
        }
        if (startPage < 0 || endPage < 0) {
            return;
        }
        if (this.pages != null && startPage < this.pages.size() && endPage < this.pages.size() && lineCount < this.pages.size()) {
            endPage = this.pages.get(endPage).startIndex;
            int lastIndex = this.pages.get(lineCount).startIndex;
            // The same recommendpage.json adjustment as in onTextSelected; book must be non-null
            // and cover lineCount.
            lineCount = this.book.mFiles[lineCount].endsWith("recommendpage.json") ? lastIndex - 1 : lastIndex;
            startIndex = this.pages.get(startPage).startIndex;
        } else if (endPage <= 0) {
            int nextPage = lineCount + 1;
            lineCount = nextPage > lineCoordinate.length ? lineCoordinate.length : nextPage;
            startIndex = startPage;
            endPage = 1;
        } else {
            startIndex = startPage;
        }
        showSelection(text, startPage, startIndex, endPage, lineCount, direction);
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int getBackgroundColor() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A fixed color, parsed again on each call.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048619, this)) == null) ? Color.parseColor("#191d23") : invokeV.intValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int[] getThemeColors() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Five fixed colors in a new array on each call; callers may depend on both the order and
        // the count.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048624, this)) == null) ? new int[]{Color.parseColor("#777777"), Color.parseColor("#8f8272"), Color.parseColor("#b99195"), Color.parseColor("#89957f"), Color.parseColor("#545454")} : (int[]) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int getFontSize() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The size FontSizes gives for level 1.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048629, this)) == null) ? FontSizes.getFontSize(1) : invokeV.intValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int getPullHeight() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048612, this)) == null) ? Color.parseColor("#e4dfda") : invokeV.intValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int getRefreshHeight() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048603, this)) == null) ? Color.parseColor("#e4dfda") : invokeV.intValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onImageBefore(ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048638, this, imageView) == null) {
            // The placeholder is skipped only when the global file type is 5; the scale type below
            // is still set in that case.
            if (ReaderController2.bookStatus.mFileType != 5) {
                imageView.setImageResource(R.drawable.reader_default_bg);
            }
            // CENTER_INSIDE is applied for every file type.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onImageFail(ImageView imageView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048639, this, imageView) == null) {
            // On failure the placeholder is always shown, unlike onImageBefore, which skips it for
            // file type 5.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.reader_default_bg);
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String resolveImageSrc(String src, int textColor, int backgroundColor, Rect rect, int fontSize, int viewWidth, int viewHeight) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048585, this, new Object[]{src, Integer.valueOf(textColor), Integer.valueOf(backgroundColor), rect, Integer.valueOf(fontSize), Integer.valueOf(viewWidth), Integer.valueOf(viewHeight)})) != null) {
            return (String) invokeCommon.objValue;
        }
        // A path is rebuilt only when src is non-empty, the global book has a non-empty
        // mFilePreUri, and the global file type is 4. In every other case, including a null or
        // empty src, src comes back unchanged.
        if (!TextUtils.isEmpty(src) && ReaderController2.mWkBook != null && !TextUtils.isEmpty(ReaderController2.mWkBook.mFilePreUri) && ReaderController2.bookStatus.mFileType == 4) {
            if (ReaderController2.mWkBook.mFilePreUri.startsWith("file://")) {
                return ReaderController2.mWkBook.mFilePreUri + File.separator + src;
            } else {
                return "file://" + ReaderController2.mWkBook.mFilePreUri + File.separator + src;
            }
        }
        return src;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onDrawResource(Context context, int lineId, NativeLayoutEngine engine, Rect rect1, int resourceId, String param) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048588, this, new Object[]{context, Integer.valueOf(lineId), engine, rect1, Integer.valueOf(resourceId), param}) == null) {
            // The PreviewBitmapCache singleton is configured even when context is null; only the
            // activity launch below needs a context.
            PreviewBitmapCache.getInstance().configure(context, lineId, engine, rect1, param);
            if (context != null) {
                // CodePreviewActivity gets no extras from this intent; it is started with a plain
                // intent.
                Intent intent = new Intent(context, CodePreviewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK: starting an activity from a
                // non-Activity context needs it.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void removeView(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048595, this, view) == null) {
            // The view must already have layout params.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // -1 is MATCH_PARENT. The view keeps its parent; only its height is changed to fill
            // it.
            params.height = -1;
            view.setLayoutParams(params);
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void scrollToPosition(float offsetY, float pageHeight, ResultCallback callback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048586, this, new Object[]{Float.valueOf(offsetY), Float.valueOf(pageHeight), callback}) == null) {
            // Reports success with 0 and 0 whatever offsetY and pageHeight were; with no callback,
            // nothing happens.
            if (callback != null) {
                callback.onSuccess(0, 0);
            }
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onPageIndexChanged(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, i) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public boolean isMenuShowing() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Reports no menu showing unless the interceptor says otherwise.
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            return false;
        }
        return invokeV.booleanValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void hideMenu() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onResourceRequest(Context context, String param) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048584, this, context, param) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public boolean canTurnPage() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Returns false by default; a subclass or the interceptor must supply true.
        if (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) {
            return false;
        }
        return invokeV.booleanValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048587, this, new Object[]{activity, Integer.valueOf(i), Integer.valueOf(i2), intent}) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onLinkAction(Context context, String param1, String param2, String json, int p1, int p2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048589, this, new Object[]{context, param1, param2, json, Integer.valueOf(p1), Integer.valueOf(p2)}) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void attachViews(Context context, View[] views, boolean recycling) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLZ(1048590, this, context, views, recycling) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onScaleChanged(String index, float startIndex, int endIndex, String param1, int param2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048591, this, new Object[]{index, Float.valueOf(startIndex), Integer.valueOf(endIndex), param1, Integer.valueOf(param2)}) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public boolean handleBackPressed(Activity context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Defaults to true here, while handleKeyBack below defaults to false; the two are separate
        // callbacks with opposite defaults.
        if (interceptable == null || (invokeL = interceptable.invokeL(1048594, this, context)) == null) {
            return true;
        }
        return invokeL.booleanValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void applyFontScale(float factor, String fontName) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048597, this, new Object[]{Float.valueOf(factor), fontName}) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void setCurrentChapter(String param) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048599, this, param) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public View createMenuView(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Null by default, so a subclass that wants a menu view must create one.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048600, this, context)) == null) ? null : (View) invokeL.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public View createToolbarView(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Null by default, like createMenuView.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048601, this, context)) == null) ? null : (View) invokeL.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public boolean onScrollTouchEvent(MotionEvent event) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Returns false by default, leaving the touch event unconsumed.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048602, this, event)) == null) ? false : invokeL.booleanValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getFontName() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Null by default, meaning no font name is supplied.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048606, this)) == null) ? null : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onScrollOrientationVertical() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048607, this) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onScrollOrientationHorizontal() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048608, this) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void release() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048609, this) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getPullDownText() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Returns this fixed text literal when the interceptor gives no value.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048610, this)) == null) ? "\u8fd9\u662f\u7b2c\u4e00\u9875" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getReleaseText() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048611, this)) == null) ? "\u8fd9\u662f\u6700\u540e\u4e00\u9875" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public WKBookmark findBookmark(String pageId) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048614, this, pageId)) == null) ? null : (WKBookmark) invokeL.objValue;
    }

    public boolean isNightMode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Night mode is off by default; this class does not use it to choose the colors above.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048617, this)) == null) ? false : invokeV.booleanValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onActivityCreated(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048618, this, context) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getLayoutThemePath() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048620, this)) == null) ? "assets://style/layoutTheme" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getCommonStylePath() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048621, this)) == null) ? "assets://style/commonStyle.json" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getGeneralStylePath() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048622, this)) == null) ? "assets://style/generalStyle.json" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getExtraInfo() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // An empty string, not null, by default, as with getPageTag, getPageLabel and
        // getChapterTitle.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048623, this)) == null) ? "" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getPageTag() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048625, this)) == null) ? "" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getPageLabel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048626, this)) == null) ? "" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getChapterTitle() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048627, this)) == null) ? "" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getExtraJson() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Defaults to an empty JSON object rather than the empty string the getters above return.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048628, this)) == null) ? "{}" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int getStartIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // getStartIndex and getEndIndex both default to 0.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048630, this)) == null) ? 0 : invokeV.intValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public int getEndIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048631, this)) == null) ? 0 : invokeV.intValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public String getProductCode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A fixed code string returned when the interceptor does not answer.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048632, this)) == null) ? "HYQIH18030F50" : (String) invokeV.objValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onActivityPause(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048633, this, context) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onActivityDestroy(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048634, this, context) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onActivityResume2(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048635, this, context) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public boolean handleKeyBack(Activity context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Returns false by default, unlike handleBackPressed.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048636, this, context)) == null) ? false : invokeL.booleanValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onActivityResume(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048637, this, context) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        // Returns false by default, so the key is not consumed here.
        return (interceptable == null || (invokeIL = interceptable.invokeIL(1048640, this, keyCode, event)) == null) ? false : invokeIL.booleanValue;
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onPageScrollToBottom() {
        Interceptable interceptable = $ic;
        // Does nothing unless a subclass overrides it or the interceptor handles it.
        if (interceptable == null || interceptable.invokeV(1048641, this) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onActivityPause2(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048642, this, context) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onActivityDestroy2(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048643, this, context) == null) {
        }
    }

    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onPullRefreshStarted(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048644, this, context) == null) {
        }
    }

    /**
     * Like onPullRefreshStarted, this does nothing unless overridden or intercepted.
     */
    @Override // com.baidu.wenku.lwreader.callback.ReaderViewListener
    public void onPullRefreshFinished(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048645, this, context) == null) {
        }
    }
}
