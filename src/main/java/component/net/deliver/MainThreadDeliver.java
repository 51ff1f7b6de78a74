/*
 * Implements IDeliver by wrapping each callback call in a Runnable and posting it to the Handler
 * passed to the constructor. The callbacks then run later on that Handler's thread, not on the
 * calling thread. The executor field adapts the Handler to an Executor, and every deliver method
 * goes through it. Callbacks posted to the same Handler run in the order they were posted.
 */
package component.net.deliver;

import android.os.Handler;

import component.net.callback.BaseCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

import java.util.concurrent.Executor;

/**
 * Delivers callbacks by posting them to the given handler.
 */
public class MainThreadDeliver implements IDeliver {
    public Handler handler;
    public Executor executor;

    public MainThreadDeliver(Handler handler) {
        this.handler = handler;
        // The anonymous Executor reads the handler field on each execute, so assigning a new
        // handler later redirects all following deliveries.
        this.executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                MainThreadDeliver.this.handler.post(runnable);
            }
        };
    }

    @Override
    public void deliverStart(final BaseCallback callback) {
        // The parameters are final so the Runnable can capture them. The callback fires only when
        // the handler's looper processes the post, after deliverStart has already returned.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    @Override
    public <T> void deliverSuccess(final NetWorkCallback<T> callback, final T data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void deliverComplete(final BaseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void deliverCancel(final BaseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void deliverFail(final BaseCallback callback, final Exception e) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFail(e);
            }
        });
    }

    @Override
    public void deliverProgress(final DownloadProgressCallback callback, final long progress, final long total, final int state) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(progress, total, state);
            }
        });
    }

}
