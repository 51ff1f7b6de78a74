/*
 * Builds a reader bookmark for a book, stamped with the current time in milliseconds.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

public class BookMarkFactory {
	public static BookMark createBookMark(Context context, String bookId,
                                          String progressStr, String chapterTitle, String drawText) {
		BookMark mark = new BookMark();
		mark.mWkId = bookId;
		mark.mType = 1;
		mark.mDate = System.currentTimeMillis();
		// The position holds the text drawn at the mark, and the percentage holds the progress
		// string as given.
		mark.mPosition = drawText;
		mark.mPercentage = progressStr;
		mark.mChapterHint = chapterTitle;
		return mark;
	}
}
