package com.baidu.student.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.student.answerrecord.view.AnswerRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedDismissTaskTest {

    @Test
    public void taskOpensAllSearchRecords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new FeedDismissTask(activity).run();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AnswerRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(-1, started.getIntExtra("key_answer_record_type", 0));
    }
}
