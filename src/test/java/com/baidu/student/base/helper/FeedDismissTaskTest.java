package com.baidu.student.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.student.answerrecord.AnswerRecordService;
import com.baidu.student.answerrecord.view.AnswerRecordActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedDismissTaskTest {

    @After
    public void tearDown() {
        BusinessServiceHub.getInstance().setDocumentDataSource(null);
    }

    @Test
    public void taskOpensAllSearchRecords() {
        // As WKApplication registers it: the answer records service behind getDocumentDataSource
        BusinessServiceHub.getInstance().register(new AnswerRecordService());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new FeedDismissTask(activity).run();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AnswerRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(-1, started.getIntExtra("key_answer_record_type", 0));
    }
}
