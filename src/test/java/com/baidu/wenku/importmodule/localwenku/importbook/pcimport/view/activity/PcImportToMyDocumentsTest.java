package com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.activity;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.student.manage.RouterManager;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.net.pcimport.HeartBeatService;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.mydocument.main.presenter.MyDocNavigator;
import com.baidu.wenku.mydocument.offline.view.OfflineWenkuActivity;
import com.baidu.wenku.mydocument.online.view.YoungMyDocActivity;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The import menu's computer page shows a passcode and the address to open on the computer; a txt sent there with
 * the passcode comes down to the phone, opens from the page's list, is listed once in my documents' offline list and
 * opens there with its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PcImportToMyDocumentsTest {
    @Rule
    public final Readers.Session reader = Readers.Session.serving(true);
    private boolean agreePrivacy0;
    private ActivityController<PcImportActivity> page;
    private ActivityController<BDBookActivity> opened;

    @Before
    public void setUp() {
        agreePrivacy0 = WKConfig.agreePrivacy;
        WKConfig.agreePrivacy = true;
    }

    @After
    public void tearDown() throws Exception {
        Readers.close(opened);
        if (page != null) {
            page.pause().stop().destroy();
        }
        // the page left its heartbeat service started: stopped, it goes
        RuntimeEnvironment.getApplication().stopService(new Intent(RuntimeEnvironment.getApplication(), HeartBeatService.class));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityStack.getInstance().finishAllActivity();
        WKConfig.agreePrivacy = agreePrivacy0;
        BusinessServiceHub.getInstance().folderActionHandler = null;
    }

    @Test
    public void fileSentFromTheComputerIsListedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user tab's import row opens the import menu; its computer entry opens the Wi-Fi import page
        Activity userTab = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().tryRoute(userTab, "bdwkst://student/operation?type=126");
        Readers.idle(600);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pc).performClick();
        Intent pcIntent = Readers.nextStarted(userTab);
        // the page starts and binds its heartbeat service, which the host creates as a device does
        page = Robolectric.buildActivity(PcImportActivity.class, pcIntent).setup().visible();

        // it shows a passcode and the address of the computer's page, on this machine
        PcImportActivity pc = page.get();
        waitUntil(() -> pc.passcodeView.getText().toString().matches("\\d+"));
        String old = pc.passcodeView.getText().toString();
        assertTrue(old, old.matches("\\d+"));
        String address = pc.indicateView1.getText().toString();
        assertTrue(address, address.startsWith("127.0.0.1:") && address.endsWith("/daoru"));
        // "Refresh" gives a new passcode; the computer's page refuses the one it replaced
        pc.refreshView.performClick();
        waitUntil(() -> pc.passcodeView.getText().toString().matches("\\d+")
                && !pc.passcodeView.getText().toString().equals(old));
        String passcode = pc.passcodeView.getText().toString();
        assertTrue(passcode, passcode.matches("\\d+") && !passcode.equals(old));
        assertEquals(403, send("http://" + address, old, "harbour.txt", "The harbour lights came on one by one."));

        // the computer sends a txt on that page with the passcode; the next heartbeat brings it down
        assertEquals(200, send("http://" + address, passcode, "harbour.txt", "The harbour lights came on one by one."));
        waitUntil(() -> find(pc.transferListView, "harbour") != null);
        // its row shows the file-type icon with the title beside it
        View title = find(pc.transferListView, "harbour");
        View icon = pc.transferListView.getChildAt(0).findViewById(R.id.list_item_cover);
        int[] titleAt = new int[2];
        int[] iconAt = new int[2];
        title.getLocationInWindow(titleAt);
        icon.getLocationInWindow(iconAt);
        assertTrue(titleAt[0] >= iconAt[0] + icon.getWidth() && titleAt[1] < iconAt[1] + icon.getHeight());
        waitUntil(() -> pc.mPresenter.heartBeatService.isAllTransfered());
        // a tap on its row opens the reader with its text
        pc.transferListView.performItemClick(pc.transferListView.getChildAt(0), 0, 0);
        opened = Robolectric.buildActivity(BDBookActivity.class, Readers.nextStarted(pc)).setup();
        opened.windowFocusChanged(true);
        waitUntil(() -> !Readers.text(0).isEmpty());
        assertTrue(Readers.text(0), Readers.text(0).startsWith("The harbour lights came on one by one."));
        Readers.close(opened);
        Readers.forget();
        // back leaves the page and stops its heartbeat service, which goes with the page's binding
        HeartBeatService beat = pc.mPresenter.heartBeatService;
        pc.onBackPressed();
        assertTrue(pc.isFinishing());
        page.pause().stop().destroy();
        page = null;
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ReflectionHelpers.getField(beat, "handler"));

        // my documents' offline list holds it, and a tap on it opens the reader with its text
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new MyDocNavigator(null).openYoungMyDoc(null, host, 86);
        YoungMyDocActivity docs = Robolectric.buildActivity(YoungMyDocActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        docs.findViewById(com.baidu.wenku.mydocument.R.id.ll_top_offline).performClick();
        OfflineWenkuActivity offline = Robolectric.buildActivity(OfflineWenkuActivity.class,
                shadowOf(docs).getNextStartedActivity()).setup().get();
        View content = offline.findViewById(com.baidu.wenku.mydocument.R.id.fragment_container);
        waitUntil(() -> find(content, "harbour") != null);
        assertEquals(1, count(content, "harbour"));
        View row = find(content, "harbour");
        while (row.getId() != com.baidu.wenku.mydocument.R.id.offline_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        opened = Robolectric.buildActivity(BDBookActivity.class, Readers.nextStarted(offline)).setup();
        opened.windowFocusChanged(true);
        waitUntil(() -> !Readers.text(0).isEmpty());
        assertTrue(Readers.text(0), Readers.text(0).startsWith("The harbour lights came on one by one."));
    }

    @Test
    public void fileSentAfterAnUnfinishedDownloadStillOpens() throws Exception {
        // an earlier download stopped halfway and left its temp file in the download folder
        File folder = new File(ReaderSettings.getReaderPath(null, "none"));
        folder.mkdirs();
        assertTrue(new File(folder, "tempFile.file").createNewFile());
        Activity userTab = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().tryRoute(userTab, "bdwkst://student/operation?type=126");
        Readers.idle(600);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pc).performClick();
        page = Robolectric.buildActivity(PcImportActivity.class, Readers.nextStarted(userTab)).setup().visible();
        PcImportActivity pc = page.get();
        waitUntil(() -> pc.passcodeView.getText().toString().matches("\\d+"));
        String address = pc.indicateView1.getText().toString();
        assertEquals(200, send("http://" + address, pc.passcodeView.getText().toString(), "tide.txt", "The tide turned at noon."));
        waitUntil(() -> find(pc.transferListView, "tide") != null && pc.mPresenter.heartBeatService.isAllTransfered());
        pc.transferListView.performItemClick(pc.transferListView.getChildAt(0), 0, 0);
        opened = Robolectric.buildActivity(BDBookActivity.class, Readers.nextStarted(pc)).setup();
        opened.windowFocusChanged(true);
        waitUntil(() -> !Readers.text(0).isEmpty());
        assertTrue(Readers.text(0), Readers.text(0).startsWith("The tide turned at noon."));
    }

    /** Posts the page's form as a browser does: the passcode and one file; the page's status. */
    private static int send(String page, String passcode, String name, String text) throws Exception {
        String boundary = "----form7MA4YWxkTrZu0gW";
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"passcode\"\r\n\r\n" + passcode
                + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--" + boundary + "--\r\n";
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        return status;
    }

    /** How many shown text views under view have the text. */
    private static int count(View view, String text) {
        int count = find(view, text) == view ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += count(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Readers.idle(100);
        }
    }
}
