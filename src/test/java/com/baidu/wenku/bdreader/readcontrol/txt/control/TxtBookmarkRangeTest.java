package com.baidu.wenku.bdreader.readcontrol.txt.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TxtBookmarkRangeTest {

    /**
     * The txt reader marks a chapter when one of the book's saved bookmarks lies in it: from the
     * chapter's start up to, not including, the next one's.
     */
    @Test
    public void chapterHoldsSavedBookmarkOnlyWithinItsRange() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
        BookMark mark = new BookMark();
        mark.mPath = "/sd/novel.txt";
        mark.mPosition = "3:1:5:0";
        BookMarkDao.getInstance().saveBookMark(mark, 0, false);

        WenkuBook book = new WenkuBook();
        book.mPath = "/sd/novel.txt";
        book.mReadType = 1;
        TxtReadControl control = new TxtReadControl();
        String uri = "/sd/novel.txt";
        assertTrue(control.isBookmarkInRange(book, new WKBookmark(uri, 1, 0, 0), new WKBookmark(uri, 1, 9, 0)));
        assertFalse(control.isBookmarkInRange(book, new WKBookmark(uri, 1, 0, 0), new WKBookmark(uri, 1, 5, 0)));
        assertFalse(control.isBookmarkInRange(book, new WKBookmark(uri, 1, 6, 0), new WKBookmark(uri, 2, 0, 0)));
        // marks of another book do not count
        assertFalse(control.isBookmarkInRange(book, new WKBookmark(uri, 1, 0, 0), new WKBookmark("other", 1, 9, 0)));

        BookMarkDao.getInstance().deleteBookMarksByPath("/sd/novel.txt");
    }
}
