package com.baidu.wenku.bdreader.base.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The reader's bookmarks and reading positions, kept in the app database. */
@RunWith(RobolectricTestRunner.class)
public class ReaderStorageTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    private static BookMark mark(String wkId, String path, String position) {
        BookMark mark = new BookMark();
        mark.mWkId = wkId;
        mark.mPath = path;
        mark.mPosition = position;
        mark.mPercentage = "12.5";
        mark.mChapterHint = "chapter " + position;
        return mark;
    }

    @Test
    public void bookmarkAddedFoundListedAndRemoved() {
        BookMarkDao dao = BookMarkDao.getInstance();
        dao.saveBookMark(mark("doc1", null, "0_1_2_3"), 1, false);
        dao.saveBookMark(mark("doc1", null, "0_5_0_0"), 1, false);
        dao.saveBookMark(mark("doc1", null, "0_9_0_0"), 2, false);
        // A local file has no document id: its bookmarks go by path, quotes and all.
        dao.saveBookMark(mark(null, "/sd/O'Neil.txt", "0_2_0_0"), 1, false);

        assertTrue(dao.hasBookMark("doc1", null, "0_5_0_0", 1));
        assertFalse(dao.hasBookMark("doc1", null, "0_5_0_0", 2));
        assertFalse(dao.hasBookMark("doc2", null, "0_5_0_0", 1));

        // Newest first, of the asked read type only.
        List<BookMark> marks = dao.getBookMarksByReadType("doc1", null, 1);
        assertEquals(2, marks.size());
        assertEquals("0_5_0_0", marks.get(0).mPosition);
        assertEquals("chapter 0_5_0_0", marks.get(0).mChapterHint);
        assertEquals(3, dao.getBookMarks("doc1", null).size());

        // Removed by its row id.
        assertEquals(1, dao.deleteBookMark(marks.get(0), false));
        assertFalse(dao.hasBookMark("doc1", null, "0_5_0_0", 1));
        // Removed by document id and position when it has no row id.
        assertEquals(1, dao.deleteBookMark(mark("doc1", null, "0_9_0_0"), false));

        dao.deleteBookMarksByWkId("doc1");
        assertTrue(dao.getBookMarks("doc1", null).isEmpty());
        dao.deleteBookMarksByPath("/sd/O'Neil.txt");
        assertTrue(dao.getBookMarksByReadType(null, "/sd/O'Neil.txt", 1).isEmpty());
    }

    @Test
    public void bookmarkOfPathWithQuoteFoundAndRemoved() {
        BookMarkDao dao = BookMarkDao.getInstance();
        dao.saveBookMark(mark(null, "/sd/it's.txt", "0_4_0_0"), 1, false);

        assertTrue(dao.hasBookMark(null, "/sd/it's.txt", "0_4_0_0", 1));
        assertEquals(1, dao.getBookMarksByReadType(null, "/sd/it's.txt", 1).size());
        dao.deleteBookMarksByPath("/sd/it's.txt");
        assertTrue(dao.getBookMarks(null, "/sd/it's.txt").isEmpty());
    }

    private static ProgressInfo progress(String wkId, String path, String position) {
        ProgressInfo info = new ProgressInfo();
        info.mWKId = wkId;
        info.mPath = path;
        info.mTitle = "title";
        info.mPosition = position;
        info.mPercentage = "40";
        info.mType = 1;
        return info;
    }

    @Test
    public void readingPositionKeptOncePerBook() {
        ProgressStore store = ProgressStore.getInstance();
        assertNull(store.queryProgress("doc1", null));

        store.saveProgress(progress("doc1", null, "0_1_0_0"), false);
        store.saveProgress(progress("doc1", null, "0_7_0_0"), false);
        store.saveProgress(progress("", "/sd/a.txt", "0_3_0_0"), false);

        // Saving again replaces the book's position.
        assertEquals("0_7_0_0", store.queryProgress("doc1", null).mPosition);
        assertEquals("title", store.getRecentTitles(10).get("doc1"));
        // Without an id the book is found by its path.
        assertEquals("0_3_0_0", store.queryProgress("", "/sd/a.txt").mPosition);
    }
}
