package com.baidu.wenku.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.PageLayoutManager;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.layout.entity.WKTextStruct;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage.RecyclerViewPage;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.bdreader.ui.BDReaderRootView;
import com.baidu.student.manage.RouterManager;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.ReaderGlobals;
import com.baidu.wenku.lwreader.loader.LoaderRegistry;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import contentserver.ContentServer;

/** Opens the app's readers as a user does and reads what they show: pages drawn, screens started, taps and swipes. */
public final class Readers {
    private static String retypeUrl0;
    private static String allInfoUrl0;
    private static String server0;
    private static String bookUrl0;
    private static String chapterUrl0;

    private Readers() {
    }

    /** Runs the main looper for the given time, in 20 ms steps that give the background work real time. */
    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** The text drawn on the reader's screen (counted from 0), empty while it is not drawn. */
    public static String text(int screen) {
        WKBitmapStruct struct = PageViewManager.getInstance().getCachedBitmap(screen);
        StringBuilder text = new StringBuilder();
        for (int i = 0; struct != null && i < struct.getMetaDataList().size(); i++) {
            if (struct.getMetaDataList().get(i) instanceof WKTextStruct) {
                text.append(((WKTextStruct) struct.getMetaDataList().get(i)).getTextContent());
            }
        }
        return text.toString();
    }

    /** Runs the main looper until a screen is started, from the list or the app. */
    public static Intent nextStarted(Activity list) throws InterruptedException {
        return nextStarted(() -> {
            Intent started = shadowOf(list).getNextStartedActivity();
            return started != null ? started : shadowOf(list.getApplication()).getNextStartedActivity();
        });
    }

    /** Runs the main looper until the app starts a screen. */
    public static Intent nextStarted(Application app) throws InterruptedException {
        return nextStarted(() -> shadowOf(app).getNextStartedActivity());
    }

    private static Intent nextStarted(Supplier<Intent> next) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 1000 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = next.get();
            if (started == null) {
                Thread.sleep(10);
            }
        }
        return started;
    }

    /** Waits (bounded) until the layout executor and the keep executor have run what was handed to them so far. */
    public static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(2);
        PageLayoutManager.postTask(done::countDown);
        TaskExecutor.executeTask(done::countDown);
        for (int i = 0; i < 1500 && done.getCount() > 0; i++) {
            idle(20);
            Thread.sleep(20);
        }
    }

    /**
     * Forgets what a reader opened before leaves behind, once its work on the layout and keep executors has run (a
     * layout executor that is late with an earlier reader's close would destroy the next reader's layout): its book
     * as the open one (a new open would close the new screen as the old book's), its loader, read control, layout,
     * menus and page views.
     */
    public static void forget() throws InterruptedException {
        drain();
        ReaderController2.bookStatus = null;
        ReaderController2.mWkBook = null;
        ReaderController2.isReplaced = false;
        ReaderController2.totalPageCount = 0;
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
        ReaderMenuManager.businessRootView = null;
        BookReaderManager.sRootView = null;
        PageViewManager.getInstance().bitmapCache.evictAll();
    }

    /**
     * The user leaves the reader: its background work (the layout executor's pages, the keep executor's saves) ends
     * before the next test, then its book is forgotten.
     */
    public static void close(ActivityController<? extends Activity> controller) throws InterruptedException {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        for (int i = 0; i < 20; i++) {
            idle(40);
            Thread.sleep(60);
        }
        drain();
        ReaderGlobals.release();
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }

    /**
     * A test's reader: what an earlier reader left behind is forgotten before the test (and the content server
     * started, if asked), and the reader the test opened is closed after it (and the server stopped).
     */
    public static final class Session extends ExternalResource {
        private final boolean serve;
        private final boolean asService;
        private ContentServer server;
        private ActivityController<BDBookActivity> controller;

        private Session(boolean serve, boolean asService) {
            this.serve = serve;
            this.asService = asService;
        }

        /** A reader of files on the device. */
        public static Session local() {
            return new Session(false, false);
        }

        /** A reader of the content server's sample documents (the server also standing in for the service, if asked). */
        public static Session serving(boolean asService) {
            return new Session(true, asService);
        }

        @Override
        protected void before() throws Exception {
            forget();
            if (serve) {
                server = serveSample(asService);
            }
        }

        @Override
        protected void after() {
            try {
                close(controller);
                if (server != null) {
                    stopServing(server);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /** Opens the content server's document: see Readers.openDoc. */
        public BDBookActivity openDoc(String docId) throws Exception {
            return openDoc(docId, () -> { });
        }

        /** Opens the content server's document, running then before the reader screen takes the book. */
        public BDBookActivity openDoc(String docId, Runnable then) throws Exception {
            controller = Readers.openDoc(docId, then);
            return controller.get();
        }

        /** Opens a txt from storage: see Readers.openTxt. */
        public BDBookActivity openTxt(String name) throws Exception {
            controller = Readers.openTxt(name);
            return controller.get();
        }
    }

    /** Starts the content server on the sample data, the online reader's hosts (and the service's, if asked) on it. */
    public static ContentServer serveSample(boolean asService) throws Exception {
        ContentServer server = ContentServer.start(new File("../stubs/contentserver/data"));
        pointDocHosts(server.url(), asService);
        return server;
    }

    /** Points the online reader's hosts of a document's info and page files (and the service's, if asked) at url. */
    public static void pointDocHosts(String url, boolean asService) {
        retypeUrl0 = ApiUrls2.downloadRetypeUrl;
        allInfoUrl0 = ApiUrls.Urls.allInfoUrl;
        server0 = ApiUrls.Urls.SERVER;
        ApiUrls2.downloadRetypeUrl = url + "bgk/doc/downloadretype?";
        ApiUrls.Urls.allInfoUrl = url + "bgk/multi/allinfo?";
        if (asService) {
            ApiUrls.Urls.SERVER = url;
        }
    }

    /** Stops the content server and puts the hosts back. */
    public static void stopServing(ContentServer server) throws Exception {
        server.stop();
        restoreHosts();
    }

    /** Puts back the hosts that pointDocHosts changed. */
    public static void restoreHosts() {
        ApiUrls2.downloadRetypeUrl = retypeUrl0;
        ApiUrls.Urls.allInfoUrl = allInfoUrl0;
        ApiUrls.Urls.SERVER = server0;
    }

    /**
     * Opens the document as the home tab's recommendation list does (only its id known): the reader screen shows
     * while the info loads, then takes the book; returns once its first page is drawn.
     */
    public static ActivityController<BDBookActivity> openDoc(String docId) throws Exception {
        return openDoc(docId, () -> { });
    }

    /** Opens the document as openDoc(docId) does, running then before the reader screen takes the book. */
    public static ActivityController<BDBookActivity> openDoc(String docId, Runnable then) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WenkuBook book = new WenkuBook();
        book.mWkId = docId;
        BusinessServiceHub.getInstance().getReaderBookService().openBook(list, book);
        Intent first = nextStarted(list);
        assertNotNull(first);
        ActivityController<BDBookActivity> controller = Robolectric.buildActivity(BDBookActivity.class, first).setup();
        then.run();
        // once the info is in, the single-top screen takes the book
        Intent second = nextStarted(list);
        assertNotNull(second);
        controller.newIntent(second);
        // the window takes focus as it shows
        controller.windowFocusChanged(true);
        // the page files download and are laid out in the background
        for (int i = 0; i < 1000 && text(0).isEmpty(); i++) {
            idle(40);
            Thread.sleep(20);
        }
        idle(500);
        return controller;
    }

    /**
     * Opens a txt of 40 chapters imported from storage (files/name.txt) in the reader; returns once its first page
     * is drawn and the menus, added on the first laid-out page, are there.
     */
    public static ActivityController<BDBookActivity> openTxt(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File txt = new File(app.getFilesDir(), name + ".txt");
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            text.append("Chapter ").append(i).append("\n");
            for (int j = 0; j < 6; j++) {
                text.append("The river ran past the mill and the miller counted his sacks, line ").append(i)
                        .append(" of the long evening by the water.\n");
            }
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        WenkuBook book = new WenkuBook();
        book.mPath = txt.getPath();
        book.mTitle = name;
        book.mWkId = "";
        book.mSize = (int) txt.length();
        BusinessServiceHub.getInstance().getReaderBookService().openBook(app, book);
        Intent started = nextStarted(app);
        assertNotNull(started);
        ActivityController<BDBookActivity> controller = Robolectric.buildActivity(BDBookActivity.class, started).setup();
        // the window takes focus as it shows, before the text is paged
        controller.windowFocusChanged(true);
        View decor = controller.get().getWindow().getDecorView();
        for (int i = 0; i < 1000 && (decor.findViewById(R.id.header_menu) == null || text(0).isEmpty()); i++) {
            idle(40);
            Thread.sleep(10);
        }
        assertNotNull(decor.findViewById(R.id.header_menu));
        idle(500);
        return controller;
    }

    /** A tap at x, y, confirmed as a single tap once no second tap follows. */
    public static void tap(Activity activity, int x, int y) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(800);
    }

    /** A tap on the page's centre shows the menus (a second one when the first hid them). */
    public static void showMenus(Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 2 && !decor.findViewById(R.id.bdreader_menu_header_more).isShown(); i++) {
            tap(activity, decor.getWidth() / 2, decor.getHeight() / 2);
        }
    }

    /** A finger's stroke from (x0, y0) to (x1, y1): down, ten moves 20 ms apart, up. */
    public static void stroke(Activity activity, float x0, float y0, float x1, float y1) throws InterruptedException {
        stroke(activity, x0, y0, x1, y1, null);
    }

    /** As {@link #stroke(Activity, float, float, float, float)}; with a view, it is drawn for 20 ms before each move. */
    public static void stroke(Activity activity, float x0, float y0, float x1, float y1, View drawn)
            throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            if (drawn != null) {
                frames(drawn, 20);
            }
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Drags the vertical bar's thumb from where it stands to the given fraction of the bar, top to bottom. */
    public static void dragBar(Activity activity, SeekBar bar, float to) throws InterruptedException {
        dragBar(activity, bar, to, false);
    }

    /** As {@link #dragBar(Activity, SeekBar, float)}; drawn, the screen is drawn while the thumb moves and after. */
    public static void dragBar(Activity activity, SeekBar bar, float to, boolean drawn) throws InterruptedException {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getWidth() / 2f;
        // the touch starts on the thumb, inside the bar (its bottom edge is outside)
        float y0 = Math.min(at[1] + bar.getHeight() * bar.getProgress() / (float) bar.getMax(), at[1] + bar.getHeight() - 1);
        float y1 = at[1] + bar.getHeight() * to;
        View decor = activity.getWindow().getDecorView();
        stroke(activity, x, y0, x, y1, drawn ? decor : null);
        // the jump runs on the layout executor, then the pager moves on the main looper
        drain();
        if (drawn) {
            frames(decor, 800);
        } else {
            idle(800);
        }
    }

    /** The text drawn on the page shown at the screen's centre, once it holds the given words (a bounded wait). */
    public static String shownText(View decor, String words) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 200 && !text.contains(words); i++) {
            idle(40);
            text = text(pageAt(decor, 0.5f));
        }
        return text;
    }

    /** A swipe over the screen's middle half, up (to read on) or down. */
    public static void swipe(Activity activity, boolean up) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        int x = decor.getWidth() / 2;
        int from = decor.getHeight() * (up ? 3 : 1) / 4;
        int to = decor.getHeight() * (up ? 1 : 3) / 4;
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, x, to, 0));
        idle(1000);
    }

    /**
     * Swipes until the second page is the one read, seen at the top; where the first page is folded (intercept mode),
     * the footer's read-more unfolds the pages after it.
     */
    public static void toSecondPage(Activity activity) throws InterruptedException {
        toPage(activity, 1);
    }

    /** Swipes until the given page (counted from 0) is the one read, as toSecondPage does. */
    public static void toPage(Activity activity, int page) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 14 && pageAt(decor, 0) != page; i++) {
            swipe(activity, pageAt(decor, 0) < page);
            View more = Views.shown(decor, R.id.bdreader_footer_expand);
            if (more != null) {
                more.performClick();
                idle(800);
            }
        }
        assertEquals(page, pageAt(decor, 0));
    }

    /** Adds a bookmark on the page read, as a user does from the more menu that a tap on the page shows. */
    public static void addBookmark(Activity activity) throws InterruptedException {
        ((View) offered(activity, "添加书签").getParent()).performClick();
        idle(800);
    }

    /** The more menu's entry that reads the given words, or null: the menu is opened from a tap on the page. */
    public static TextView offered(Activity activity, String words) throws InterruptedException {
        showMenus(activity);
        activity.getWindow().getDecorView().findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        return Views.find(activity.getWindow().getDecorView(), words);
    }

    /**
     * Opens the bookmark list as a user does from the more menu, and returns the first listed bookmark's text, or
     * null.
     */
    public static View firstListedBookmark(Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        showMenus(activity);
        decor.findViewById(R.id.bdreader_menu_header_more).performClick();
        idle(800);
        ((View) Views.find(decor, "查看书签").getParent()).performClick();
        // the more menu slides down, then the side menu slides in over the frames drawn meanwhile
        frames(decor, 1500);
        return Views.shown(decor, R.id.bookmark_des_view);
    }

    /** The pages (as "第N页") of the bookmarks that the open bookmark list shows, in its order. */
    public static String listedBookmarkPages(View view) {
        if (view.getId() == R.id.bookmark_pagenumber_view && view.isShown()) {
            return ((TextView) view).getText() + " ";
        }
        String pages = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pages += listedBookmarkPages(((ViewGroup) view).getChildAt(i));
        }
        return pages;
    }

    /** Runs the main looper for the given time, drawing the screen as a device draws its frames. */
    public static void frames(View decor, int ms) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < ms / 20; i++) {
            idle(20);
            decor.draw(new Canvas(bitmap));
        }
    }

    /** The page (counted from 0, below the title card) whose row the pager shows at the height's fraction. */
    public static int pageAt(View view, float at) {
        if (view instanceof RecyclerViewPage && view.isShown()) {
            RecyclerViewPage pager = (RecyclerViewPage) view;
            View row = pager.findChildViewUnder(pager.getWidth() / 2f, Math.max(1, pager.getHeight() * at));
            return row == null ? -1 : pager.getChildAdapterPosition(row) - 1;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int found = pageAt(((ViewGroup) view).getChildAt(i), at);
            if (found != -2) {
                return found;
            }
        }
        return -2;
    }

    /** Runs the main looper by the clock until the app starts the book reader, or null after the given tries. */
    public static Intent nextBookReader(Application app, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && BDReaderActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The book info the service answers for a book of three free chapters, "Tides". */
    public static String tidesInfo(String bookId) {
        return "{\"status\":{\"code\":0},\"data\":{\"doc_id\":\"" + bookId + "\",\"title\":\"Tides\","
                + "\"book_version\":\"1\",\"publish_type\":\"1\",\"bdjson\":{\"free\":3,\"page\":3,\"jsonOrder\":\"bodytext\","
                + "\"freeInfo\":{\"free\":\"3\"},\"para_of_page\":[12,12,12],"
                + "\"catalogs\":[{\"level\":1,\"title\":\"One\",\"href\":\"1-0\"},"
                + "{\"level\":1,\"title\":\"Two\",\"href\":\"2-0\"},{\"level\":1,\"title\":\"Three\",\"href\":\"3-0\"}]}}}";
    }

    /** The chapter file the service answers for chapter pn of "Tides": its title and eleven paragraphs. */
    public static String tidesChapter(String pn) {
        StringBuilder body = new StringBuilder("{\"body\":[{\"c\":\"Chapter " + pn + " of the tides\",\"t\":\"word\"}");
        for (int i = 1; i < 12; i++) {
            body.append(",{\"c\":\"The boats came home at dusk in chapter ").append(pn).append(", and the harbour lights")
                    .append(" were lit one by one along the wall, paragraph ").append(i).append(".\",\"t\":\"word\"}");
        }
        return body.append("]}").toString();
    }

    /**
     * Points the book reader's hosts of a book's info and chapter files at the server, and draws frames only as the
     * clock passes them (the loading icon turns without end).
     */
    public static void serveBooks(LocalServer server) {
        bookUrl0 = ApiUrls.Urls.wkBookUrl;
        chapterUrl0 = ApiUrls.Urls.chapterViewUrl;
        ApiUrls.Urls.wkBookUrl = server.url() + ApiUrls.Urls.wkBookPath;
        ApiUrls.Urls.chapterViewUrl = server.url() + ApiUrls.Urls.chapterViewPath;
        ShadowChoreographer.setPaused(true);
    }

    /** Closes the book reader, if open: its layout and downloads end in real time before the next book opens. */
    public static void closeBook(ActivityController<? extends Activity> controller) throws InterruptedException {
        if (controller != null) {
            controller.get().finish();
            controller.pause().stop().destroy();
            for (int i = 0; i < 100; i++) {
                idle(20);
                Thread.sleep(20);
            }
        }
    }

    /** Stops the server and puts back what serveBooks changed. */
    public static void stopServingBooks(LocalServer server) {
        ApiUrls.Urls.wkBookUrl = bookUrl0;
        ApiUrls.Urls.chapterViewUrl = chapterUrl0;
        server.stop();
        ShadowChoreographer.setPaused(false);
    }

    /** The page the book reader shows is drawn, and the loading layer is gone. */
    public static boolean bookPageShown(BDReaderActivity reader) {
        BDReaderRootView page = reader.mViewPager == null ? null : (BDReaderRootView) reader.mViewPager.getCurrentPage();
        return reader.layoutManager != null && page != null && page.getScreenIndex() == reader.mViewPager.getCurrentItem()
                && page.getReaderBodyView().hasRefresh() && !reader.isShowProgressBar();
    }

    /** Routes the app's link from a plain activity, as a tapped link does, and waits until that activity starts a screen. */
    public static Intent route(String link) throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouterManager.getInstance().tryRoute(from, link));
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(10);
            }
        }
        return started;
    }

    /**
     * Forgets what the thesis reader left behind, once its layout and keep executors' work has run: the route it
     * took, its loaders, book, layout, drawn pages and play state.
     */
    public static void forgetPaper() throws InterruptedException {
        drain();
        PageViewManager.getInstance().bitmapCache.evictAll();
        RouterManager.getInstance().currentModel = null;
        LoaderRegistry.release();
        com.baidu.wenku.lwreader.BookReaderManager.sInstance = null;
        ReaderController2.mWkBook = null;
        ReaderController2.isReplaced = false;
        // the thesis layout's full-layout event turns auto-play on for the reader screens
        ReaderController2.isAutoPlaying = false;
        ReaderController2.isPaused = false;
        LayoutFacade.instance = null;
        WenkuBookQueue.instance = null;
    }
}
