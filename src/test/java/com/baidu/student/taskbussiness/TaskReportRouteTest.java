package com.baidu.student.taskbussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.book.bookshoptask.data.model.TaskResult;
import com.baidu.wenku.book.bookshoptask.data.sign.TaskCallbacks;
import com.baidu.wenku.book.bookshoptask.data.sign.remote.SignTaskRepository;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.ReportTaskEntity;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The task reports the pass-note pages and the readers send (naapi/stsign/reporttask) answer the
 * task's progress today, which the pass-note page shows as "已完成n次回答"; a book read counts as
 * a day of the book shop's check-in card (naapi/wknovel/taskstatus).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskReportRouteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;
    private boolean agreePrivacy0;

    @Before
    public void setUp() throws Exception {
        File defaults = new File(folder.getRoot(), "defaults");
        defaults.mkdirs();
        Files.copy(new File("../stubs/contentserver/data/defaults/reporttasks.json").toPath(),
                new File(defaults, "reporttasks.json").toPath());
        server = ContentServer.start(folder.getRoot());
        ApiUrls.Urls.SERVER = server.url();
        // the user has agreed to the privacy terms, so the requests carry the device's cuid
        agreePrivacy0 = WKConfig.agreePrivacy;
        WKConfig.agreePrivacy = true;
    }

    @After
    public void tearDown() {
        WKConfig.agreePrivacy = agreePrivacy0;
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void answersCountTodayOnceEachUpToTheTotal() throws Exception {
        ReportTaskEntity.Task first = report("3", "n1");
        assertEquals("1", first.currentProcess);
        assertEquals("3", first.totalProcess);
        assertEquals("0", first.dayComplete);
        assertEquals("1", report("3", "n1").currentProcess);
        report("3", "n2");
        ReportTaskEntity.Task third = report("3", "n3");
        assertEquals("3", third.currentProcess);
        assertEquals("0", third.dayComplete);
        assertEquals("1", report("3", "n4").dayComplete);
    }

    @Test
    public void aBookReadCountsAsACheckInDay() throws Exception {
        assertEquals(0, checkInDays());
        report("1", "bk001");
        assertEquals(1, checkInDays());
    }

    private static ReportTaskEntity.Task report(String type, String contentId) throws Exception {
        AtomicReference<ReportTaskEntity> answer = new AtomicReference<>();
        BusinessServiceHub.getInstance().getTaskService().reportTask(type, contentId, answer::set);
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer.get());
        assertEquals(0, answer.get().mStatus.code);
        return answer.get().mData.mTasks.get(0);
    }

    private static int checkInDays() {
        AtomicReference<TaskResult> answer = new AtomicReference<>();
        new SignTaskRepository().loadTaskInfo(new TaskCallbacks.TaskResultCallback() {
            @Override
            public void onError(Exception exc) {
            }

            @Override
            public void onSuccess(TaskResult taskResult) {
                answer.set(taskResult);
            }
        });
        assertNotNull(answer.get());
        return answer.get().taskEntity.checkInDay;
    }
}
