package com.baidu.searchbox.logsystem.javacrash;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessCrashHandlerTest {

    /** A failing onCrash is reported to the listeners and the crash still reaches the old handler. */
    @Test
    public void failedCrashWorkStillChainsToDefaultHandler() {
        final List<String> calls = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                calls.add("default");
            }
        });
        try {
            ProcessExceptionListener throwing = new Recorder(calls) {
                @Override
                public void onProcessExceptionStart(Thread.UncaughtExceptionHandler handler, Throwable throwable) {
                    throw new IllegalStateException("listener");
                }
            };
            ProcessCrashHandler handler = new ProcessCrashHandler(Arrays.asList(throwing, new Recorder(calls))) {
                @Override
                public void onCrash(Thread t, Throwable e) {
                    throw new IllegalStateException("crash work");
                }
            };
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(Arrays.asList("start", "fail:crash work", "fail:crash work",
                "defaultStart", "defaultStart", "default", "defaultEnd", "defaultEnd"), calls);
    }

    private static class Recorder implements ProcessExceptionListener {
        private final List<String> calls;

        Recorder(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onProcessExceptionStart(Thread.UncaughtExceptionHandler handler, Throwable throwable) {
            calls.add("start");
        }

        @Override
        public void onProcessExceptionEnd(Thread.UncaughtExceptionHandler handler, Throwable throwable) {
            calls.add("end");
        }

        @Override
        public void onProcessExceptionFail(Thread.UncaughtExceptionHandler handler, Throwable throwable, Throwable exception) {
            calls.add("fail:" + exception.getMessage());
        }

        @Override
        public void onDefaultExceptionHandlerStart(Thread.UncaughtExceptionHandler handler, Throwable throwable) {
            calls.add("defaultStart");
        }

        @Override
        public void onDefaultExceptionHandlerEnd(Thread.UncaughtExceptionHandler handler, Throwable throwable) {
            calls.add("defaultEnd");
        }

        @Override
        public void onDefaultExceptionHandlerFail(Thread.UncaughtExceptionHandler handler, Throwable throwable, Throwable exception) {
            calls.add("defaultFail");
        }
    }
}
