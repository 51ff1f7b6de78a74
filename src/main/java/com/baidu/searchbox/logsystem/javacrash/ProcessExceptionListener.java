package com.baidu.searchbox.logsystem.javacrash;

/**
 * Told by ProcessCrashHandler when a crash is handled: around its own onCrash, then around the
 * default handler it chains to; the Fail calls also get the exception raised while handling.
 */
public interface ProcessExceptionListener {
    void onProcessExceptionStart(Thread.UncaughtExceptionHandler handler, Throwable throwable);

    void onProcessExceptionEnd(Thread.UncaughtExceptionHandler handler, Throwable throwable);

    void onProcessExceptionFail(Thread.UncaughtExceptionHandler handler, Throwable throwable, Throwable exception);

    void onDefaultExceptionHandlerStart(Thread.UncaughtExceptionHandler handler, Throwable throwable);

    void onDefaultExceptionHandlerEnd(Thread.UncaughtExceptionHandler handler, Throwable throwable);

    void onDefaultExceptionHandlerFail(Thread.UncaughtExceptionHandler handler, Throwable throwable, Throwable exception);
}
