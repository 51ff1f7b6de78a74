package com.baidu.wenku.importmodule.ai.link.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A link imported on the link import page: the content server fetches its page (served here on this machine) and keeps
 * the page's text as one of the user's uploads, so the import list shows the row done and it opens in the reader
 * with that text; a link whose page can't be fetched ends as failed, and the good links before and after it stay done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkImportToUploadsTest {
    private static final String PAGE = "<html><head><title>Pond field notes</title><style>p { color: red }</style>"
            + "<script>var hidden = 1;</script></head><body><h1>Pond field notes</h1>"
            + "<p>The frogs sang at dusk &amp; the heron waited.</p><p>The water was 14&#176;C.</p></body></html>";
    private final String uploads0 = ApiUrls2.myContributionUrl;
    private final String urlToDoc0 = ApiUrls2.urlToDocUrl;
    private boolean agreePrivacy0;
    private ContentServer server;
    private LocalServer pages;
    private ActivityController<BDBookActivity> reader;

    @Before
    public void setUp() throws Exception {
        // screens that earlier tests left open would stand below the link screens (the import turns back to a list there)
        ActivityStack.getInstance().finishAllActivity();
        Readers.forget();
        server = Readers.serveSample(true);
        ApiUrls2.myContributionUrl = server.url() + ApiUrls.Urls.myContributionPath;
        ApiUrls2.urlToDocUrl = server.url() + ApiUrls.Urls.urlToDocPath;
        agreePrivacy0 = WKConfig.agreePrivacy;
        WKConfig.agreePrivacy = true;
        // the page that the link names, on this machine; any other path is not found
        pages = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            if ("/notes.html".equals(path) || "/ferry.html".equals(path)) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                LocalServer.reply(exchange, path.startsWith("/notes") ? PAGE : PAGE.replace("Pond field notes", "Ferry timetable"));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        Readers.close(reader);
        ActivityStack.getInstance().finishAllActivity();
        pages.stop();
        Readers.stopServing(server);
        ApiUrls2.myContributionUrl = uploads0;
        ApiUrls2.urlToDocUrl = urlToDoc0;
        WKConfig.agreePrivacy = agreePrivacy0;
        BusinessServiceHub.getInstance().folderActionHandler = null;
    }

    /** Submits link on the link import page (as the import entries open it), and opens the import list it turns to. */
    private static CommonDocActivity importLink(String url) throws InterruptedException {
        return Robolectric.buildActivity(CommonDocActivity.class, started(submitLink(url), CommonDocActivity.class)).setup().get();
    }

    /** Submits link on the link import page; the page it returns turns back to an import list open below it. */
    private static Activity submitLink(String url) throws InterruptedException {
        SignIn.as("linker");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getFolderActionHandler().renameFolder(host, "Links");
        ActivityController<LinkImportActivity> link = Robolectric.buildActivity(LinkImportActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ((EditText) link.get().findViewById(com.baidu.wenku.importmodule.R.id.et)).setText(url);
        link.get().findViewById(com.baidu.wenku.importmodule.R.id.ok_btn).performClick();
        waitUntil(() -> link.get().isFinishing());
        link.pause().stop().destroy();
        return link.get();
    }

    @Test
    public void importedLinkIsListedDoneAndOpensWithThePageText() throws Exception {
        CommonDocActivity list = importLink(pages.url() + "notes.html");

        // the saved link's import list shows the page's document done
        waitUntil(() -> row(list, "Pond field notes") != null
                && Views.shown(row(list, "Pond field notes"), com.baidu.wenku.mydocument.R.id.draft_status_view) == null);
        assertNotNull(row(list, "Pond field notes"));
        assertNull(Views.shown(row(list, "Pond field notes"), com.baidu.wenku.mydocument.R.id.draft_status_view));
        assertNull(Views.find(list.getWindow().getDecorView(), list.getString(com.baidu.wenku.mydocument.R.string.saving)));

        // opened, the reader shows the page's text, without its script or style
        row(list, "Pond field notes").performClick();
        Intent first = started(list, BDBookActivity.class);
        reader = Robolectric.buildActivity(BDBookActivity.class, first).setup();
        Intent second = started(list, BDBookActivity.class);
        reader.newIntent(second);
        reader.windowFocusChanged(true);
        for (int i = 0; i < 1000 && !Readers.text(0).contains("heron"); i++) {
            Readers.idle(40);
            Thread.sleep(20);
        }
        String text = Readers.text(0);
        assertTrue(text, text.contains("The frogs sang at dusk & the heron waited."));
        assertTrue(text, text.contains("The water was 14\u00b0C."));
        assertFalse(text, text.contains("hidden") || text.contains("color"));
    }

    @Test
    public void linkThatCannotBeFetchedIsListedFailed() throws Exception {
        CommonDocActivity list = importLink(pages.url() + "notes.html");
        waitUntil(() -> done(list, "Pond field notes"));
        submitLink(pages.url() + "gone.html");

        // the list reads the link's upload row as failed: the row says the link was not saved
        String failed = list.getString(com.baidu.wenku.mydocument.R.string.link_save_failed);
        waitUntil(() -> Views.find(list.getWindow().getDecorView(), failed) != null);
        assertNotNull(Views.find(list.getWindow().getDecorView(), failed));
        assertNull(Views.find(list.getWindow().getDecorView(), list.getString(com.baidu.wenku.mydocument.R.string.saving)));

        // a good link after it: both good rows keep their title and show their date and status
        submitLink(pages.url() + "ferry.html");
        waitUntil(() -> done(list, "Ferry timetable") && done(list, "Pond field notes"));
        assertTrue(done(list, "Ferry timetable"));
        assertTrue(done(list, "Pond field notes"));
    }

    /** Whether the list shows the row titled title done: its date and status, no draft state. */
    private static boolean done(Activity list, String title) {
        View row = row(list, title);
        View date = row == null ? null : Views.shown(row, com.baidu.wenku.mydocument.R.id.tv_read_time);
        return date != null && ((TextView) date).length() > 0
                && Views.shown(row, com.baidu.wenku.mydocument.R.id.draft_status_view) == null;
    }

    /** The next screen of type that activity (or the app) starts. */
    private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            Intent intent = Readers.nextStarted(activity);
            if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** The list's row of the document titled title, or null. */
    private static View row(Activity list, String title) {
        View view = Views.find(list.getWindow().getDecorView(), title);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
