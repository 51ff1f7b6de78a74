/*
 * Opens a chapter-based book by loading the entries, book and start position into the given
 * BaseReaderController, storing the book, and passing the controller's night-mode and layout-ready
 * state to BookReaderManager.openBook. That call also receives two JSON strings built from the
 * chapters list, and each string is empty when the list holds fewer than two items. As in the
 * parent class, each method defers to the static $ic Interceptable first.
 */
package com.baidu.wenku.bdreader.readcontrol.chapter;

import android.content.Context;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;

import java.util.ArrayList;
import java.util.List;

public class ChapterReaderControl extends ReaderControl {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set by openBook and read by buildLevelList, which needs it to be non-null for its file
     * count.
     */
    public WKBook book;
    /**
     * Both JSON builders read this list; it starts empty, so they return an empty string until it
     * holds at least two chapters.
     */
    public List<ContentChapter> chapters = new ArrayList<>();

    public ChapterReaderControl() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public void openBook(Context context, ArrayList<ChapterEntry> chapterEntries, WKBook wkBook,
                         int position,
                         int offset, boolean isLocal,
                         boolean isPreview, BaseReaderController baseReaderController) {
        Interceptable interceptable = $ic;
        if (interceptable == null
                || interceptable.invokeCommon(1048576, this, new Object[]{context, chapterEntries,
                        wkBook, position, offset, isLocal, isPreview, baseReaderController}) == null) {
            // setData receives offset before position, the reverse of this method's parameter
            // order.
            baseReaderController.setData(chapterEntries, wkBook, null, offset, position);
            // The book must be stored before buildLevelList runs in the call below, since that
            // builder reads this.book.mFiles.
            this.book = wkBook;
            boolean isNightMode = baseReaderController.isNightMode();
            boolean isLayoutReady = baseReaderController.isLayoutReady();
            BookReaderManager.getInstance().openBook(context, chapterEntries, wkBook, position, offset,
                    buildHrefList(), buildLevelList(), false, isLocal, isPreview, isNightMode,
                    isLayoutReady, baseReaderController);
            return;
        }
    }

    // JSON array of chapter links; empty when there is at most one chapter
    private String buildHrefList() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        String str;
        if (this.chapters == null || this.chapters.size() <= 1) {
            return "";
        }
        String json = "[";
        // For two chapters with file indexes 0 and 2 named Intro and Part 2, the loop yields
        // [{"href":"0-1","title":"Intro","level":1},{"href":"2-1","title":"Part 2","level":1}].
        for (int i = 0; i < this.chapters.size(); i++) {
            ContentChapter contentChapter = this.chapters.get(i);
            String withHref = json + "{\"href\":\"";
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(contentChapter.mFileIndex));
            // Each href is the chapter's file index followed by the fixed suffix -1.
            sb.append("-1");
            String withIndex = withHref + sb.toString();
            String withTitleKey = withIndex + "\",\"title\":\"";
            // Backslashes are escaped before quotes, so the backslashes added for quotes are not
            // doubled again; a null name is appended by the StringBuilder as the text null.
            String title = contentChapter.mChapterName == null ? null
                    : contentChapter.mChapterName.replace("\\", "\\\\").replace("\"", "\\\"");
            StringBuilder sb2 = new StringBuilder();
            sb2.append(withTitleKey);
            sb2.append(title);
            sb2.append("\",\"level\":1}");
            json = sb2.toString();
            // A comma follows every entry except the last, which keeps the array valid JSON.
            if (i != this.chapters.size() - 1) {
                json = json + ",";
            }
        }
        str = json + "]";
        return str;
    }

    // JSON array with level 1 for every file of the book; empty when there is at most one chapter
    private String buildLevelList() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        if (this.chapters == null || this.chapters.size() <= 1 || this.chapters == null) {
            return "";
        }
        // The list is sized by the book's file count rather than the chapter count, so a book with
        // three files gives [1,1,1] however many chapters there are.
        int length = this.book.mFiles.length;
        String str = "[";
        for (int i = 0; i < length; i++) {
            str = str + "1";
            if (i != length - 1) {
                str = str + ",";
            }
        }
        return str + "]";
    }
}
