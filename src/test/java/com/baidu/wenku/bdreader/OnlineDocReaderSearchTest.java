package com.baidu.wenku.bdreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.contentsearch.dialog.ContentSearchDialog;
import com.baidu.wenku.bdreader.menu.ContentSearchPopView;
import com.baidu.wenku.h5module.presenter.H5CommandHandler;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.Readers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;

/**
 * A document opened from the search result page with the searched words: the reader searches them and its menus
 * show the word-search pill, whose tap lists the hits; a bookmark added there names the hit's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderSearchTest {
    private ContentServer server;
    private ActivityController<BDBookActivity> controller;

    @Before
    public void setUp() throws Exception {
        Readers.forget();
        server = Readers.serveSample(false);
    }

    @After
    public void tearDown() throws Exception {
        Readers.close(controller);
        Readers.stopServing(server);
    }

    @Test
    public void searchedWordIsFoundInTheDocument() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        H5RequestCommand command = new H5RequestCommand();
        command.wkId = "doc001";
        command.data = "{\"retrievalContent\":[\"green\"]}";
        // as the search result page's open command opens a document with the searched words
        new H5CommandHandler().openWenkuBook(list, command, "112", true);
        Intent first = Readers.nextStarted(list);
        assertNotNull(first);
        controller = Robolectric.buildActivity(BDBookActivity.class, first).setup();
        Intent second = Readers.nextStarted(list);
        assertNotNull(second);
        controller.newIntent(second);
        controller.windowFocusChanged(true);
        // the reader searches the words once the document is laid out
        for (int i = 0; i < 400 && ContentSearchManager.getInstance().getSearchResultList().isEmpty(); i++) {
            Readers.idle(40);
            Thread.sleep(20);
        }
        // the search turns the reader to the first hit's page, the second
        View decor = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 1000 && Readers.pageAt(decor, 0) != 1; i++) {
            Readers.idle(40);
            Thread.sleep(20);
        }
        assertEquals(1, Readers.pageAt(decor, 0));
        assertTrue(Readers.text(0), Readers.text(0).startsWith("A plant cell has a wall"));
        assertTrue(Readers.text(1), Readers.text(1).contains("green pigment"));
        // a bookmark added there, from the more menu
        Readers.addBookmark(controller.get());
        // a tap on the page's centre shows the menus, with the word-search pill: the word and its count of hits
        Readers.showMenus(controller.get());
        ContentSearchPopView pop = (ContentSearchPopView) decor.findViewById(R.id.word_search_view);
        assertTrue(pop.isShown());
        assertEquals("green ...", pop.mSearchWordTv.getText().toString());
        assertEquals("1", pop.mSearchWordNumTv.getText().toString());
        // a tap on the pill lists the hit with the text around it
        pop.mAnimationView.performClick();
        Readers.idle(500);
        ContentSearchDialog dialog = ReaderMenuManager.businessRootView.bdReaderMenu.mContentSearchDialog;
        assertTrue(dialog.isShowing());
        RecyclerView rows = dialog.searchView.mResultView;
        String listed = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            listed += texts(rows.getChildAt(i)) + "|";
        }
        assertTrue(listed, listed.contains("hold the green pigment"));
        // the hit's row shows its page, the second
        TextView page = (TextView) rows.findViewById(R.id.result_page);
        assertEquals(listed, "2", page.getText().toString());
        // the bookmark added on the hit's page names that page
        dialog.dismiss();
        View mark = Readers.firstListedBookmark(controller.get());
        assertNotNull(mark);
        assertTrue(((TextView) mark).getText().toString(),
                ((TextView) mark).getText().toString().startsWith("Chloroplasts hold the green pigment"));
        TextView at = ((View) mark.getParent()).findViewById(R.id.bookmark_pagenumber_view);
        assertEquals("第2页", at.getText().toString());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + " ";
        }
        String all = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }
}
