package com.baidu.student.passnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.student.passnote.main.activity.PassNoteActivity;
import com.baidu.student.passnote.main.fragment.PassNoteListFragment;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The pass-note list page opened by the pass-note router: the "everyone asks" tab loads its first page and lists the notes. */
@RunWith(RobolectricTestRunner.class)
public class PassNoteListTest {
    private LocalServer server;
    private volatile String asked;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void everyoneAskTabListsNotes() throws Exception {
        server = LocalServer.start(exchange -> {
            asked = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"list\":["
                    + "{\"noteId\":\"n1\",\"content\":\"这道题怎么做\",\"uname\":\"小王\"},"
                    + "{\"noteId\":\"n2\",\"content\":\"求第三章笔记\",\"uname\":\"小李\"}]}}");
        }).asService();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getTabFragmentRouter().refreshPage(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PassNoteActivity.class.getName(), opened.getComponent().getClassName());

        PassNoteActivity activity = Robolectric.buildActivity(PassNoteActivity.class, opened).setup().get();
        PassNoteListFragment everyone = null;
        for (int i = 0; i < 500 && (everyone == null || everyone.adapter.mDataList.isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (f instanceof PassNoteListFragment && ((PassNoteListFragment) f).pageType == PassNoteListFragment.PAGE_TYPE_EVERYONE_ASK) {
                    everyone = (PassNoteListFragment) f;
                }
            }
        }
        assertTrue(asked, asked.contains("stnote/list") && asked.contains("listType=0"));
        assertEquals(2, everyone.adapter.mDataList.size());
        assertEquals("求第三章笔记", everyone.adapter.mDataList.get(1).content);
    }
}
