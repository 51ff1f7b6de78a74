package com.baidu.wenku.bdreader;

import static com.baidu.wenku.testing.Readers.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.student.manage.RouterManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import contentserver.ContentServer;

/**
 * A signed-in user leaves an online document with the back key: the reader closes, and the document is in the reading
 * history; after the back from a document that could not load, the next document opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineDocReaderLeaveTest {
    private ContentServer server;
    private ActivityController<BDBookActivity> controller;
    private File userFile;

    @Before
    public void setUp() throws Exception {
        Readers.forget();
        server = Readers.serveSample(true);
    }

    @After
    public void tearDown() throws Exception {
        Readers.close(controller);
        Readers.stopServing(server);
        if (userFile != null) {
            userFile.delete();
        }
    }

    @Test
    public void backClosesTheReaderAndTheReadIsInTheHistory() throws Exception {
        SignIn.as("reader");
        String bduss = ServiceLocator.getInstance().getAccountService().getBduss();
        userFile = new File("../stubs/contentserver/data/users/bduss-" + bduss + ".json");
        controller = Readers.openDoc("doc002");
        BDBookActivity activity = controller.get();

        // the first back shows the menus, the second leaves
        for (int i = 0; i < 2; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(800);
            assertTrue(i == 1 || !activity.isFinishing());
        }
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        String history = "";
        for (int i = 0; i < 500 && !history.contains("doc002"); i++) {
            idle(40);
            Thread.sleep(40);
            history = readHistory(bduss);
        }
        assertTrue(history, history.contains("\"doc002\""));
    }

    @Test
    public void afterBackFromAFailedDocumentTheNextOneOpens() throws Exception {
        // a document id the server doesn't hold, routed as the main screen opens it
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouterManager.getInstance().tryRoute(main, "bdwkst://student/download?doc_id=docB99&fromtype=116"));
        controller = Robolectric.buildActivity(BDBookActivity.class, Readers.nextStarted(main)).setup();
        BDBookActivity failed = controller.get();
        String error = failed.getString(R.string.operation_load_error);
        for (int i = 0; i < 500 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle(40);
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        failed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        failed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(800);
        assertTrue(failed.isFinishing());
        controller.pause().stop().destroy();

        controller = Readers.openDoc("doc002");
        assertTrue(Readers.text(0), Readers.text(0).startsWith("Solve 2x + 3 = 11."));
    }

    /** The reading history the server keeps for the signed-in user. */
    private String readHistory(String bduss) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()
                + "user/interface/jiaoyusession?action=get&pn=0&rn=30").openConnection();
        connection.setRequestProperty("Cookie", "BDUSS=" + bduss);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
