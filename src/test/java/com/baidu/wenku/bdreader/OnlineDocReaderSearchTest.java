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
import com.baidu.wenku.testing.Views;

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
 * show the word-search pill, whose tap lists the hits; a bookmark added there, and after each turn on, names the page
 * shown, to the last.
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
        command.wkId = "doc202";
        command.data = "{\"retrievalContent\":[\"clouds\"]}";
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
        // the search turns the reader to the first hit's page, the third
        View decor = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 1000 && Readers.pageAt(decor, 0) != 2; i++) {
            Readers.idle(40);
            Thread.sleep(20);
        }
        assertEquals(2, Readers.pageAt(decor, 0));
        assertTrue(Readers.text(2), Readers.text(2).contains("forms clouds"));
        // a bookmark added there, from the more menu
        Readers.addBookmark(controller.get());
        // the menus hidden, one swipe on shows the hit's page's foot at the top, so that page is still read: it is
        // marked, so the more menu offers to delete its mark
        Readers.tap(controller.get(), decor.getWidth() / 2, decor.getHeight() / 2);
        Readers.swipe(controller.get(), true);
        assertEquals(2, Readers.pageAt(decor, 0));
        assertNotNull(Readers.offered(controller.get(), "删除书签"));
        Readers.tap(controller.get(), decor.getWidth() / 2, decor.getHeight() / 2);
        // a tap on the page's centre shows the menus, with the word-search pill: the word and its count of hits
        Readers.showMenus(controller.get());
        ContentSearchPopView pop = (ContentSearchPopView) decor.findViewById(R.id.word_search_view);
        assertTrue(pop.isShown());
        assertEquals("clouds...", pop.mSearchWordTv.getText().toString());
        assertEquals("1", pop.mSearchWordNumTv.getText().toString());
        // a tap on the pill lists the hit with the text around it
        int[] pill = new int[2];
        pop.mAnimationView.getLocationInWindow(pill);
        Readers.tap(controller.get(), pill[0] + pop.mAnimationView.getWidth() / 2, pill[1] + pop.mAnimationView.getHeight() / 2);
        ContentSearchDialog dialog = ReaderMenuManager.businessRootView.bdReaderMenu.mContentSearchDialog;
        assertTrue(dialog.isShowing());
        RecyclerView rows = dialog.searchView.mResultView;
        String listed = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            listed += texts(rows.getChildAt(i)) + "|";
        }
        assertTrue(listed, listed.contains("and forms clouds"));
        // the hit's row shows its page, the third
        TextView page = (TextView) rows.findViewById(R.id.result_page);
        assertEquals(listed, "3", page.getText().toString());
        // a bookmark added after each turn on, to the last page
        dialog.dismiss();
        for (int at = 3; at < 5; at++) {
            Readers.toPage(controller.get(), at);
            Readers.addBookmark(controller.get());
        }
        // the menus hidden and shown again on the last page: it is marked, so the more menu offers to delete its mark
        Readers.tap(controller.get(), decor.getWidth() / 2, decor.getHeight() / 2);
        assertNotNull(Readers.offered(controller.get(), "删除书签"));
        // the pill still shows, under the more menu: a tap on 阅读设置's icon shows the setting menu
        assertTrue(pop.isShown());
        tapIcon(controller.get(), "阅读设置");
        assertTrue(decor.findViewById(R.id.setting_menu).isShown());
        // a tap on the page closes it; a tap on 查看书签's icon lists the bookmarks: the one added on the hit's page
        // names that page, and each after it the page turned to
        Readers.tap(controller.get(), decor.getWidth() / 2, decor.getHeight() / 2);
        assertNotNull(Readers.offered(controller.get(), "查看书签"));
        tapIcon(controller.get(), "查看书签");
        View mark = Views.shown(decor, R.id.bookmark_des_view);
        assertNotNull(mark);
        String pages = Readers.listedBookmarkPages(decor);
        assertTrue(pages, pages.contains("第3页") && pages.contains("第4页") && pages.contains("第5页"));
        assertEquals(pages, pages.indexOf("第3页"), pages.lastIndexOf("第3页"));
    }

    /** A finger's tap on the icon over the shown more menu's entry that reads the given words. */
    private static void tapIcon(Activity activity, String words) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        View icon = ((View) Views.find(decor, words).getParent()).findViewById(R.id.menu_img);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        Readers.tap(activity, at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2);
        // the more menu slides down, then the next menu comes in over the frames drawn meanwhile
        Readers.frames(decor, 1500);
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
