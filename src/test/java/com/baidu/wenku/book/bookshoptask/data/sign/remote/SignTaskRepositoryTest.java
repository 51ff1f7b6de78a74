package com.baidu.wenku.book.bookshoptask.data.sign.remote;

import static org.junit.Assert.assertEquals;

import com.baidu.wenku.book.bookshoptask.data.model.TaskResult;
import com.baidu.wenku.book.bookshoptask.data.sign.TaskCallbacks;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The task centre's task info request hands its answer, or its failure, to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SignTaskRepositoryTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFailedTaskInfoRequestReportsAnError() throws Exception {
        LocalServer gone = LocalServer.start(exchange -> exchange.close());
        String goneUrl = gone.url();
        gone.stop();
        server = LocalServer.start(exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }).asService();
        List<String> told = new CopyOnWriteArrayList<>();
        TaskCallbacks.TaskResultCallback callback = new TaskCallbacks.TaskResultCallback() {
            @Override
            public void onError(Exception exc) {
                told.add("error");
            }

            @Override
            public void onSuccess(TaskResult taskResult) {
                told.add("success");
            }
        };

        // the service answers an error status
        new SignTaskRepository().loadTaskInfo(callback);
        // the service can't be reached (the server's stop in tearDown restores the address)
        ApiUrls.Urls.SERVER = goneUrl;
        new SignTaskRepository().loadTaskInfo(callback);

        assertEquals(Arrays.asList("error", "error"), told);
    }
}
