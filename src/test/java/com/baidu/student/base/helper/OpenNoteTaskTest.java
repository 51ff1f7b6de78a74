package com.baidu.student.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.student.notes.NoteDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OpenNoteTaskTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void noteRouteOpensNoteDetailWithIdAndTitle() {
        HashMap<String, String> params = new HashMap<>();
        params.put("noteId", "n42");
        params.put("title", "Physics");

        new OpenNoteTask(params, activity).run();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NoteDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n42", started.getStringExtra(NoteDetailActivity.KEY_NOTE_ID));
        assertEquals("Physics", started.getStringExtra(NoteDetailActivity.KEY_TITLE));
    }

    @Test
    public void noteRouteWithoutIdOpensNothing() {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "Physics");
        new OpenNoteTask(params, activity).run();
        params.put("noteId", "");
        new OpenNoteTask(params, activity).run();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
