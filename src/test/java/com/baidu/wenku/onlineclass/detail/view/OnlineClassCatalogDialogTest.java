package com.baidu.wenku.onlineclass.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.detail.widget.OLClassCatalogDialog;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A catalogue entry without its own page opens the course system dialog with the lines of its scene. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineClassCatalogDialogTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("gsula/sula/syncmrecall")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"items\":{\"stWenKuNaOLClassCatalog\":{\"result\":"
                        + "{\"items\":[{\"data\":{\"desc1\":\"No page for this part yet\",\"desc2\":\"Search the classes\",\"imgUrl\":\"\"}}]}}}}}");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"answer_id\":\"b1\",\"answer_name\":\"Calculus\","
                        + "\"pages\":\"30\",\"answerDir\":[{\"dirName\":\"Limits\",\"dirPage\":1,\"dirIndex\":1}]}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void entryWithoutPageShowsSceneDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineClassCatalogActivity.class)
                .putExtra("bookId", "b1").putExtra("from", 2);
        ActivityController<OnlineClassCatalogActivity> controller = Robolectric.buildActivity(OnlineClassCatalogActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycle_view);
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && !(dialog instanceof OLClassCatalogDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof OLClassCatalogDialog);
        assertTrue(dialog.isShowing());
        assertEquals("No page for this part yet", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Search the classes", ((TextView) dialog.findViewById(R.id.tv_desc_2)).getText().toString());
        controller.destroy();
    }
}
