package com.baidu.wenku.bdreader.ui.adapter;

import static com.baidu.wenku.testing.Readers.addBookmark;
import static com.baidu.wenku.testing.Readers.firstListedBookmark;
import static com.baidu.wenku.testing.Readers.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.student.R;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.uniformcomponent.database.BookMarkDbModel;
import com.baidu.wenku.uniformcomponent.database.BookmarkInfoTable;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The reader's bookmark list, as a user opens it from the more menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkListDateTest {
    @Rule
    public final Readers.Session reader = Readers.Session.local();

    /** A bookmark set three days ago is listed with the day it was set. */
    @Test
    public void olderBookmarkShowsItsDate() throws Exception {
        BDBookActivity activity = reader.openTxt("dated");
        addBookmark(activity);
        String path = new File(activity.getFilesDir(), "dated.txt").getPath();
        for (int i = 0; i < 300 && BookMarkDao.getInstance().getBookMarks(null, path).isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
        }
        // the bookmark was kept three days ago
        long kept = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        SQLite.update(BookMarkDbModel.class).set(BookmarkInfoTable.CREATE_TIME.eq(kept))
                .where(BookmarkInfoTable.PATH.eq(path)).execute();

        View mark = firstListedBookmark(activity);
        assertNotNull(mark);
        TextView time = ((View) mark.getParent()).findViewById(R.id.bookmark_timestamp_view);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(kept)), time.getText().toString());
    }
}
