package com.baidu.wenku.bdreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What the online document reader's screen shows a user, at phone size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderScreenTest {
    @Rule
    public final Readers.Session reader = Readers.Session.serving(true);

    /** The title card above the first page shows the document's reads, as its record counts them. */
    @Test
    public void titleCardShowsTheDocumentsReads() throws Exception {
        BDBookActivity activity = reader.openDoc("doc001");
        assertNotNull(Views.find(activity.getWindow().getDecorView(), "1280 reads"));
    }

    /** A tap on the page shows the footer menu, whose send and download entries show their whole words. */
    @Test
    public void footerMenuShowsItsEntriesWholeWords() throws Exception {
        BDBookActivity activity = reader.openDoc("doc001");
        View decor = activity.getWindow().getDecorView();
        Readers.showMenus(activity);
        for (int id : new int[]{R.id.tv_send, R.id.menu_footer_source_doc_text}) {
            TextView entry = decor.findViewById(id);
            assertTrue(entry.isShown() && entry.getWidth() > 0);
            assertEquals(entry.getText().toString(), 0, entry.getLayout().getEllipsisCount(0));
        }
        assertEquals(activity.getString(R.string.reader_more_menu_download_source_doc),
                ((TextView) decor.findViewById(R.id.menu_footer_source_doc_text)).getText().toString());
    }

    /** The more menu that the top bar opens shows each entry's word on one line under its icon. */
    @Test
    public void moreMenuShowsEachEntrysWordOnOneLine() throws Exception {
        BDBookActivity activity = reader.openDoc("doc001");
        View decor = activity.getWindow().getDecorView();
        Readers.showMenus(activity);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        Readers.frames(decor, 800);
        RecyclerView entries = decor.findViewById(R.id.recycler_more);
        assertTrue(entries.isShown() && entries.getChildCount() > 4);
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView word = entries.getChildAt(i).findViewById(R.id.tv_menu);
            assertTrue(word.getText().length() > 0 && word.getWidth() > 0);
            assertEquals(word.getText().toString(), 1, word.getLineCount());
        }
    }
}
