package com.baidu.student.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.student.base.helper.OpenNoteTask;
import com.baidu.student.notes.fragment.NoteDetailFragment;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** A note opened from its route shows its title and one page per image of the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailActivityTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void routedNoteShowsTitleAndPages() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                "{\"data\":{\"title\":\"Calculus\",\"noteDetail\":[\"u1\",\"u2\"]}}")).asService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("noteId", "n42");
        params.put("title", "Physics");
        new OpenNoteTask(params, host).run();
        Intent started = shadowOf(host).getNextStartedActivity();

        NoteDetailActivity screen = Robolectric.buildActivity(NoteDetailActivity.class, started).setup().visible().get();
        NoteDetailFragment page = (NoteDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 1000 && !"Calculus".contentEquals(page.binding.title.tvTitle.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Calculus", page.binding.title.tvTitle.getText().toString());
        assertEquals(2, page.binding.noteDetailViewpager.getAdapter().getCount());
    }
}
