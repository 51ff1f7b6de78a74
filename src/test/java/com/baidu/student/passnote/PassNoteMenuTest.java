package com.baidu.student.passnote;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.student.passnote.main.detail.PassNoteDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A pass note's more menu at phone size lists its rows one under another, so its cancel row shows and closes the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PassNoteMenuTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().toString().contains("stnote/summary")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"noteId\":\"n1\",\"uname\":\"Li\","
                        + "\"content\":\"How to solve x?\",\"replyCount\":0,\"status\":1,\"isSelf\":0,\"pic\":\"\",\"picSize\":\"\"}}");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"hasMore\":0,\"list\":[]}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moreMenuShowsItsCancelRow() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(host, "n1", PassNoteDetailActivity.FROM_TYPE_PASS_NOTE_PAGE);
        ActivityController<PassNoteDetailActivity> controller = Robolectric.buildActivity(PassNoteDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        PassNoteDetailActivity note = controller.get();
        for (int i = 0; i < 1000 && Views.find(note.getWindow().getDecorView(), "How to solve x?") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        note.findViewById(R.id.passnote_title_bar_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView cancel = Views.find(menu.getWindow().getDecorView(), "取消");
        assertNotNull(cancel);
        View row = (View) cancel.getParent();
        assertTrue("cancel row is " + row.getWidth() + "x" + row.getHeight(), row.getWidth() > 0 && cancel.getWidth() > 0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        controller.destroy();
    }
}
