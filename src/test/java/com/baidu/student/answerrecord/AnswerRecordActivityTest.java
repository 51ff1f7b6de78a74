package com.baidu.student.answerrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.student.answerrecord.view.AnswerRecordActivity;
import com.baidu.student.answerrecord.view.AnswerRecordFragment;
import com.baidu.student.base.helper.FeedDismissTask;
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search records page, opened as the app opens it, lists the stored records under their day. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRecordActivityTest {

    @Test
    public void openedPageListsStoredRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
        AnswerRecord record = new AnswerRecord();
        record.title = "photo";
        record.time = System.currentTimeMillis();
        record.insert();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new FeedDismissTask(host).run();
        Intent started = shadowOf(host).getNextStartedActivity();

        AnswerRecordActivity screen = Robolectric.buildActivity(AnswerRecordActivity.class, started).setup().visible().get();
        AnswerRecordFragment page = (AnswerRecordFragment) screen.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 1000 && page.viewModel.getObservableList().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a day header, then the record
        assertEquals(2, page.binding.recordList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.binding.recordList.getVisibility());
    }
}
