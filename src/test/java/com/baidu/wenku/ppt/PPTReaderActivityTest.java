package com.baidu.wenku.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.ppt.view.adapter.PPTListAdapter;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A PPT opens in the PPT reader, which lists its trial pages as images and, unpaid, offers the rest for pay. */
@RunWith(RobolectricTestRunner.class)
public class PPTReaderActivityTest {
    private LocalServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    private final String pptPageUrl0 = ApiUrls2.pptPageUrl;

    @After
    public void tearDown() {
        server.stop();
        WenkuBookQueue.instance = null;
        ApiUrls2.pptPageUrl = pptPageUrl0;
        ReaderFlags.isNightMode = false;
        WenkuBookManager.getInstance().getKnowledgeDocs().clear();
    }

    private ActivityController<PPTReaderActivity> openPpt(WenkuBook book) {
        // the page address is taken from the server address when ApiUrls2 loads, which may be before this test's server
        ApiUrls2.pptPageUrl = ApiUrls.Urls.SERVER + "naapi/doc/pptpage?";
        BusinessServiceHub.getInstance().getBookListActions().addBookToShelf(RuntimeEnvironment.getApplication(), book);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PPTReaderActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PPTReaderActivity.class, started).setup();
    }

    private static WenkuBook unpaidPpt(String id) {
        WenkuBook book = new WenkuBook();
        book.mWkId = id;
        book.mTitle = "Slides";
        book.mExtName = "ppt";
        book.mPageNum = 5;
        book.mFreePage = 2;
        return book;
    }

    private static PPTListAdapter waitForPages(ActivityController<PPTReaderActivity> controller) throws InterruptedException {
        RecyclerView list = controller.get().findViewById(R.id.ppt_reader_list);
        PPTListAdapter adapter = (PPTListAdapter) list.getAdapter();
        for (int i = 0; i < 500 && adapter.mData.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter;
    }

    @Test
    public void pptPagesListAsImagesWithThePayRowWhenUnpaid() throws Exception {
        server = LocalServer.start(exchange -> {
            asked.add(exchange.getRequestURI().toString());
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"png\":[{\"pageIndex\":1,\"pageLoadUrl\":\"http://127.0.0.1:9/1.png\"},"
                    + "{\"pageIndex\":2,\"pageLoadUrl\":\"http://127.0.0.1:9/2.png\"}]}}");
        }).asService();
        ActivityController<PPTReaderActivity> controller = openPpt(unpaidPpt("ppt5"));
        PPTListAdapter adapter = waitForPages(controller);

        List<Object> pages = new ArrayList<>();
        for (PPTListAdapter.AdapterItem item : adapter.mData) {
            if (item.type == 1) {
                pages.add(item.data);
            }
        }
        assertEquals(Arrays.asList("http://127.0.0.1:9/1.png", "http://127.0.0.1:9/2.png"), pages);
        assertTrue(adapter.payDataAdded);
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("ppt5")));
        controller.destroy();
    }

    /** Buying the rest orders it from the service, and the pay service's answer (unpaid) leaves the PPT at its trial pages. */
    @Test
    public void buyingTheRestAnswersUnpaid() throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            asked.add(uri);
            LocalServer.reply(exchange, uri.contains("MkTrade") ? "{\"status\":{\"code\":0},\"data\":{\"trade_id\":\"t1\",\"url\":{\"order\":\"o1\"}}}"
                    : "{\"status\":{\"code\":0},\"data\":{\"png\":[{\"pageIndex\":1,\"pageLoadUrl\":\"http://127.0.0.1:9/1.png\"}]}}");
        }).asService();
        // the test's own sign-in
        SignIn.as("reader");
        // an id apart from the other tests' PPT
        WenkuBook book = unpaidPpt("ppt6");
        book.mConfirmPrice = "100";
        book.mOriginPrice = "100";
        book.mConfirmPriceWord = "1";
        ActivityController<PPTReaderActivity> controller = openPpt(book);
        waitForPages(controller);
        RecyclerView list = controller.get().findViewById(R.id.ppt_reader_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);

        // the pay view of the row after the page rows (type 4; the documents recommended by the last loaded one follow it)
        int payRow = 0;
        while (list.getAdapter().getItemViewType(payRow) != 4) {
            payRow++;
        }
        list.findViewHolderForAdapterPosition(payRow).itemView
                .findViewById(com.baidu.wenku.paywizardservicecomponent.R.id.reader_pay_confirm_btn).performClick();
        for (int i = 0; i < 500 && asked.stream().noneMatch(u -> u.contains("MkTrade")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the pay service answers failed (unpaid), which clears the pay listener
        for (int i = 0; i < 500 && PaymentManager.getInstance().getListener() != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("MkTrade")));
        assertNull(PaymentManager.getInstance().getListener());
        assertEquals(2, book.getTrialPageCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        controller.destroy();
    }

    /** The reader menu's night item turns the PPT reader dark, and a second tap back to day. */
    @Test
    public void nightItemSwitchesTheReaderToNightAndBack() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":1}}")).asService();
        ActivityController<PPTReaderActivity> controller = openPpt(unpaidPpt("ppt7"));
        // the reader menu is added once the window first has focus
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // a tap on the page shows the menu
        controller.get().autoCtrMenuState();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView more = controller.get().findViewById(com.baidu.wenku.readermodule.R.id.recycler_more);
        View root = controller.get().findViewById(R.id.ppt_reader_root);

        more.getChildAt(0).performClick();
        assertTrue(ReaderFlags.isNightMode);
        assertEquals(Color.BLACK, ((ColorDrawable) root.getBackground()).getColor());
        more.getChildAt(0).performClick();
        assertFalse(ReaderFlags.isNightMode);
        controller.destroy();
    }

    /** Expanding the pages lists the next five above the footer, and each recommended document under it keeps its own row. */
    @Test
    public void expandingListsTheNextPagesAndKeepsTheRecommendations() throws Exception {
        StringBuilder pngs = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            pngs.append(i > 1 ? "," : "").append("{\"pageIndex\":").append(i).append(",\"pageLoadUrl\":\"http://127.0.0.1:9/").append(i).append(".png\"}");
        }
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"png\":[" + pngs + "]}}")).asService();
        for (int i = 0; i < 10; i++) {
            KnowledgeRecommendEntity.DataBean.DocListBean doc = new KnowledgeRecommendEntity.DataBean.DocListBean();
            doc.docId = "r" + i;
            doc.title = "Recommended " + i;
            WenkuBookManager.getInstance().getKnowledgeDocs().add(doc);
        }
        WenkuBook book = unpaidPpt("ppt8");
        book.mPageNum = 10;
        book.mFreePage = 0;
        ActivityController<PPTReaderActivity> controller = openPpt(book);
        PPTListAdapter adapter = waitForPages(controller);
        RecyclerView list = controller.get().findViewById(R.id.ppt_reader_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.reader_footer_expand_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);

        assertEquals(4, adapter.getItemViewType(8));
        List<String> shown = new ArrayList<>();
        for (int i = 9; i < adapter.getItemCount(); i++) {
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lastpage_recommend_item_title)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            expected.add("Recommended " + i);
        }
        assertEquals(expected, shown);
        controller.destroy();
    }

    /** New rows handed to the list (the recommendations after the pages) are laid out once each, beside the rows already shown. */
    @Test
    public void newRowsAreLaidOutOnceEach() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"png\":[{\"pageIndex\":1,\"pageLoadUrl\":\"http://127.0.0.1:9/1.png\"}]}}")).asService();
        ActivityController<PPTReaderActivity> controller = openPpt(unpaidPpt("ppt9"));
        PPTListAdapter adapter = waitForPages(controller);
        RecyclerView list = controller.get().findViewById(R.id.ppt_reader_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);

        List<PPTListAdapter.AdapterItem> pages = new ArrayList<>(adapter.normalItems);
        List<PPTListAdapter.AdapterItem> tail = new ArrayList<>(adapter.tailItems);
        KnowledgeRecommendEntity.DataBean.DocListBean doc = new KnowledgeRecommendEntity.DataBean.DocListBean();
        doc.title = "Recommended";
        tail.add(new PPTListAdapter.AdapterItem(2, doc));
        adapter.updateData(tail, pages, 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40000);

        assertEquals(adapter.getItemCount(), list.getChildCount());
        controller.destroy();
    }
}
