package com.baidu.lwlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.lwlayout.ui.widget.LwRecyclerViewPage;
import com.baidu.wenku.lwreader.ui.BDReaderLwRootView;
import com.baidu.wenku.lwreader.ui.widget.LwReaderCatalogView;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.ui.widget.BdTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** A paper opened from its link shows its pages' text in the thesis reader, turns them, and shows its catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperReaderPagesTest {
    private final String xreaderJsonUrl0 = ApiUrls2.xreaderJsonDownloadUrl;
    private LocalServer server;
    private ActivityController<BDLwActivity> controller;

    @Before
    public void setUp() throws Exception {
        // an earlier reader's pages and late layout work are not this paper's
        Readers.forgetPaper();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        server.stop();
        ApiUrls2.xreaderJsonDownloadUrl = xreaderJsonUrl0;
        Readers.forgetPaper();
    }

    @Test
    public void paperShowsItsFirstPageAndTurnsToTheNext() throws Exception {
        LwRecyclerViewPage pager = open(3, "");
        String page0 = "";
        for (int i = 0; i < 1500 && page0.isEmpty(); i++) {
            idle();
            page0 = Readers.text(0);
        }
        // the first page file's text is drawn on the first page
        assertEquals("Page 1Text of page 1.", page0);
        // the user scrolls the first page away: the second page takes the screen with its text
        View first = find(pager, BDReaderLwRootView.class);
        pager.scrollBy(0, first.getBottom());
        // the second page is drawn on the layout executor
        for (int i = 0; i < 1000 && (i < 50 || ReaderController2.mScreenIndex != 1 || Readers.text(1).isEmpty()); i++) {
            idle();
        }
        assertEquals(1, ReaderController2.mScreenIndex);
        assertEquals(1, find(pager, BDReaderLwRootView.class).mScreenIndex);
        assertEquals("Page 2Text of page 2.", Readers.text(1));
    }

    @Test
    public void outlineTabShowsThePapersCatalogue() throws Exception {
        LwRecyclerViewPage pager = open(3, ",\"catalog\":[{\"t\":\"h1\",\"c\":\"Method\",\"dest_page\":2}]");
        for (int i = 0; i < 1500 && Readers.text(0).isEmpty(); i++) {
            idle();
        }
        // the header menu offers summary, outline and body; the outline tab brings the catalogue to the top
        BdTabLayout tabs = find(controller.get().getWindow().getDecorView(), BdTabLayout.class);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        for (int i = 0; i < 20; i++) {
            idle();
        }
        View top = pager.getChildAt(0);
        assertTrue(top.getClass().getName(), top instanceof LwReaderCatalogView);
        TextView title = top.findViewById(R.id.tv_catalog_title);
        assertEquals("Method", title.getText().toString());
        // the row's word starts inside the page's 16dp margin, where the summary's and header's words start
        int[] at = new int[2];
        title.getLocationInWindow(at);
        assertEquals(Math.round(16 * title.getResources().getDisplayMetrics().density), at[0] + title.getTotalPaddingLeft());
    }

    @Test
    public void pagesPastTheFirstBatchAreDownloadedAndDrawnAsTheUserScrollsOn() throws Exception {
        LwRecyclerViewPage pager = open(20, "");
        for (int i = 0; i < 1500 && Readers.text(0).isEmpty(); i++) {
            idle();
        }
        // the first batch holds pages 1 to 11; scrolling on asks for the next and draws its pages
        for (int step = 0; step < 30 && ReaderController2.mScreenIndex < 12; step++) {
            pager.scrollBy(0, find(pager, BDReaderLwRootView.class).getBottom());
            for (int i = 0; i < 30; i++) {
                idle();
            }
        }
        for (int i = 0; i < 1000 && Readers.text(12).isEmpty(); i++) {
            idle();
        }
        assertEquals(12, ReaderController2.mScreenIndex);
        assertEquals("Page 13Text of page 13.", Readers.text(12));
    }

    /** Opens the paper "lw7" of the given pages from its link, its info carrying the given extra fields. */
    private LwRecyclerViewPage open(int pages, String infoExtra) throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            if (uri.contains("stlunwen/info")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"doc_id\":\"wk7\",\"page\":" + pages
                        + ",\"title\":\"A paper\"" + infoExtra + "}}");
            } else if (uri.contains("nadownloadxreaderjson")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"json\":[\"" + server.url() + "pagefile?"
                        + exchange.getRequestURI().getQuery() + "\"],\"png\":[]}}");
            } else if (uri.contains("pagefile")) {
                // the batch of pages pn to pn + rn - 1
                int pn = Integer.parseInt(uri.replaceAll(".*[?&]pn=(\\d+).*", "$1"));
                int rn = Integer.parseInt(uri.replaceAll(".*[?&]rn=(\\d+).*", "$1"));
                StringBuilder batch = new StringBuilder();
                for (int n = pn; n < pn + rn && n <= pages; n++) {
                    batch.append(batch.length() == 0 ? "[" : ",").append(page("Page " + n, "Text of page " + n + "."));
                }
                LocalServer.reply(exchange, batch.append("]").toString());
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":404}}");
            }
        }).asService();
        ApiUrls2.xreaderJsonDownloadUrl = server.url() + "browse/interface/nadownloadxreaderjson?";
        Intent started = Readers.route("bdwkst://student/operation?type=214&lunWenId=lw7");
        assertNotNull(started);
        controller = Robolectric.buildActivity(BDLwActivity.class, started).setup();
        controller.windowFocusChanged(true);
        return find(controller.get().getWindow().getDecorView(), LwRecyclerViewPage.class);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
    }

    private static String page(String title, String text) {
        return "{\"body\":[{\"c\":\"" + title + "\",\"t\":\"word\"},{\"c\":\"" + text + "\",\"t\":\"word\"}],"
                + "\"page\":{\"pw\":640,\"ph\":800}}";
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
