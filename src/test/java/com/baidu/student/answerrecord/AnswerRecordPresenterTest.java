package com.baidu.student.answerrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.baidu.kc.mvvm.util.BindingVariables;
import com.baidu.student.answerrecord.model.AnswerRecordVariant;
import com.baidu.student.answerrecord.presenter.AnswerRecordPresenter;
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The answer-record list as the page loads it: records of the store, newest first, under date headers. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRecordPresenterTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    private static long time(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    private static void record(int type, String title, long time) {
        AnswerRecord record = new AnswerRecord();
        record.type = type;
        record.title = title;
        record.time = time;
        record.insert();
    }

    private static List<AnswerRecordVariant> load(int type) throws InterruptedException {
        AnswerRecordPresenter presenter = new AnswerRecordPresenter();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> presenter.loadRecords(type, continuation));
    }

    @Test
    public void groupedByDayWithTheLastOfEachGroupMarked() throws InterruptedException {
        record(0, "first+question", time(1, 8));
        record(1, "photo", time(1, 12));
        record(0, "later", time(2, 10));

        List<AnswerRecordVariant> all = load(-1);
        assertEquals(5, all.size());
        assertEquals(1, all.get(0).getKind());
        assertEquals(BindingVariables.formatDate(time(2, 10)), all.get(0).getText());
        assertEquals("later", all.get(1).getEntity().getTitle());
        assertEquals(3, all.get(1).getEntity().getItemLocation());
        assertEquals(BindingVariables.formatDate(time(1, 8)), all.get(2).getText());
        assertEquals("photo", all.get(3).getEntity().getTitle());
        assertEquals(0, all.get(3).getEntity().getItemLocation());
        // titles are kept URL-encoded and shown decoded
        assertEquals("first question", all.get(4).getEntity().getTitle());
        assertEquals(2, all.get(4).getEntity().getItemLocation());

        List<AnswerRecordVariant> photos = load(1);
        assertEquals(2, photos.size());
        assertEquals("photo", photos.get(1).getEntity().getTitle());
        assertEquals(3, photos.get(1).getEntity().getItemLocation());
        assertNull(photos.get(0).getEntity());
    }
}
