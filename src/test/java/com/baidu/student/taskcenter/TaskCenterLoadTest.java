package com.baidu.student.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.taskcenter.model.SignInInfo;
import com.baidu.student.taskcenter.viewmodel.TaskCenterLoadCallback;
import com.baidu.student.taskcenter.viewmodel.TaskCenterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task centre page filled from the server's answer, as its load callback fills it. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterLoadTest {

    private static final String RESPONSE = "{\"status\":{\"code\":0},\"data\":{"
            + "\"myaward\":{\"freeque\":3,\"freevip\":1},"
            + "\"signinfo\":{\"todaysign\":0,\"keepdays\":2,\"giftlist\":[{\"day\":3,\"icon\":\"gift3\"}]},"
            + "\"tasklist\":[{\"id\":1,\"status\":4,\"type\":0},{\"id\":2,\"status\":1,\"type\":1,\"router\":\"r\"}],"
            + "\"horselamp\":[{\"tips\":\"a\"},{\"tips\":\"b\"}]}}";

    @Test
    public void loadedAnswerFillsCalendarTasksAndWinners() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();

        TaskCenterViewModel viewModel = new TaskCenterViewModel(app);
        new TaskCenterLoadCallback(false, viewModel, true).onSuccess(200, RESPONSE);

        assertEquals(PageStateView.ViewType.NORMAL, viewModel.getUc().getPageStateEvent().getValue());
        assertFalse(viewModel.isPageStateLoading().get());
        // 20 calendar cells; two days kept, so day 3 is today and carries its gift
        assertEquals(20, viewModel.getSignObservableList().size());
        SignInInfo first = viewModel.getSignObservableList().get(0).getData().get();
        assertTrue(first.isSigned());
        SignInInfo today = viewModel.getSignObservableList().get(2).getData().get();
        assertEquals("今天", today.getDay());
        assertEquals("gift3", today.getIconUrl());
        assertFalse(today.isSigned());
        // two winners wrap around for the looping carousel: b, a, b, a
        assertEquals(4, viewModel.getWinnerObservableList().size());

        // the task list is built off the main thread, then the progress title counts finished tasks
        for (int i = 0; i < 1000 && (viewModel.getTaskObservableList().size() < 2
                || !"已完成 1/2".equals(viewModel.getTaskProgressData().get())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewModel.getTaskObservableList().size());
        assertEquals("已完成 1/2", viewModel.getTaskProgressData().get());
    }

    @Test
    public void signingOnDayNineChecksItsCellInTheReversedRow() {
        TaskCenterViewModel viewModel = new TaskCenterViewModel(RuntimeEnvironment.getApplication());
        new TaskCenterLoadCallback(false, viewModel, true).onSuccess(200, "{\"status\":{\"code\":0},\"data\":{"
                + "\"signinfo\":{\"todaysign\":0,\"keepdays\":8,\"giftlist\":[]}}}");
        new TaskCenterLoadCallback(true, viewModel, false).onSuccess(200, "{\"status\":{\"code\":0},\"data\":{"
                + "\"signinfo\":{\"todaysign\":1,\"keepdays\":9}}}");
        // the middle row runs from day 14 down to day 8, so day 9 is the cell at index 12
        SignInInfo today = viewModel.getSignObservableList().get(12).getData().get();
        assertEquals("今天", today.getDay());
        assertTrue(today.isSigned());
    }
}
