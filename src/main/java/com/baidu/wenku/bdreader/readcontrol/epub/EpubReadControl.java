/*
 * Opens an EPUB book for the reader. openBook loads the chapter list through an EpubBook built
 * from the global storage root and the book's URI, then turns it into two JSON strings and passes
 * them to BookReaderManager together with the caller's settings. Those strings are a table of
 * contents and a per-file flag array. The fields must be assigned before the two builders run,
 * because both builders read them.
 */
package com.baidu.wenku.bdreader.readcontrol.epub;

import android.content.Context;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.readcontrol.epub.local.EpubBook;

import java.util.ArrayList;

public class EpubReadControl extends ReaderControl {
    /**
     * Filled by openBook from the loader. While it is null or holds one chapter, both builders
     * return an empty string.
     */
    public ArrayList<ContentChapter> chapters;
    public EpubBook chapterLoader = null;
    public WKBook book = null;

    /**
     * 打开EPUB书籍
     */
    public void openBook(Context context,
                         ArrayList<ChapterEntry> chapterEntries,
                         WKBook wkBook,
                         int defaultChapterIndex,
                         int defaultSubIndex,
                         boolean isColor,
                         BaseReaderController readerController) {
        readerController.setData(chapterEntries, wkBook, null, 0, 2);
        // EpubBook returns early from its constructor when the storage root is empty, so chapters
        // then comes back as an empty list rather than null.
        chapterLoader = new EpubBook(ReaderGlobals.storageRoot, wkBook.mUri);
        book = wkBook;

        // 获取章节信息
        chapters = chapterLoader.getChapters();

        // Must follow the assignments above, since both builders read chapters, chapterLoader and
        // book instead of taking parameters.
        String tocJson = buildTocJson();
        String spineFlagsJson = buildSpineFlagsJson();
        boolean isNightMode = readerController.isNightMode();
        boolean isLayoutReady = readerController.isLayoutReady();
            BookReaderManager.getInstance().openBook(context, chapterEntries,
                wkBook,
                    defaultChapterIndex,
                    defaultSubIndex,
                tocJson,
                spineFlagsJson,
                false,
                true,
                    isColor,
                isNightMode,
                isLayoutReady,
                    readerController
            );
    }

    /**
     * Builds a flat table of contents with every entry at level 1. For example, a chapter with
     * file index 3 titled He said "hi" becomes {"href":"3-1","title":"He said \"hi\"","level":1}.
     */
    private String buildTocJson() {
        String json = "";
        if (chapters != null && chapters.size() > 1) {
            json += "[";
            for (int i = 0; i < chapters.size(); i++) {
                ContentChapter chapter = chapters.get(i);
                json += "{\"href\":\"";
                json += String.valueOf(chapter.mFileIndex );
                json += "-1\",\"title\":\"";
                // 转义标题中的反斜杠和引号，保证JSON格式正确
                json += chapter.mChapterName == null ? null
                        : chapter.mChapterName.replace("\\", "\\\\").replace("\"", "\\\"");
                json += "\",\"level\":";
                json += "1";
                json += "}";
                if (i != chapters.size() - 1) {
                    json += ",";
                }
            }
            json += "]";
        }
        return json;
    }

    /**
     * Returns one flag per book file, all set to 1. With three files the result is [1,1,1].
     */
    private String buildSpineFlagsJson() {
        String json = "";
        if (chapters != null && chapters.size() > 1 && chapterLoader != null) {
            // The count comes from book.mFiles rather than from the chapter list, so the array
            // length can differ from the number of TOC entries.
            int count = book.mFiles.length;
            json += "[";
            for (int i = 0; i < count; i++) {
                json += "1";
                if (i != count - 1) {
                    json += ",";
                }
            }
            json += "]";
        }
        return json;
    }
}
