/*
 * Passes a chapter list and book to the page callback as book data, then to the shared book reader
 * manager to open them, along with the callback's night-mode and layout flags.
 */
package com.baidu.wenku.lwreader.reader;

import android.content.Context;

import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.lwreader.BookReaderManager;
import com.baidu.wenku.lwreader.callback.PageCallback;

import java.util.ArrayList;

/**
 * Renderer that controls reading process
 */
public class PageRenderer extends ReaderControl {

    public PageRenderer() {
    }

    public void renderPages(final Context context, ArrayList<ChapterEntry> chapterList, WKBook book,
                            int readMode, int layoutMode, boolean isTestPaper, PageCallback listener) {
        // 待渲染的页数列表
        listener.setBookData(chapterList, book, null, layoutMode, 4);

        boolean isNightModel = listener.isNightMode();
        // The flag passed after the night-mode flag comes from the callback's isLayoutDirty
        // result.
        boolean isLayoutPortrait = listener.isLayoutDirty();
        BookReaderManager.getInstance().openBook(context, chapterList, book, readMode, layoutMode,
                "", "", true, isTestPaper, isNightModel, isLayoutPortrait, listener);
    }
}
