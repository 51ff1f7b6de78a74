/*
 * Implements IDeliver by calling each callback method directly and synchronously on the calling
 * thread, with no posting or queuing. The callback finishes before the deliver method returns, and
 * any exception it throws reaches the caller.
 */
package component.net.deliver;

import component.net.callback.BaseCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

public class NativeDeliver implements IDeliver {
    public NativeDeliver() {
    }

    @Override
    public void deliverStart(BaseCallback callback) {
        callback.onStart();
    }

    @Override
    public <T> void deliverSuccess(NetWorkCallback<T> callback, T data) {
        callback.onSuccess(data);
    }

    @Override
    public void deliverComplete(BaseCallback callback) {
        callback.onComplete();
    }

    @Override
    public void deliverCancel(BaseCallback callback) {
        callback.onCancel();
    }

    @Override
    public void deliverFail(BaseCallback callback, Exception e) {
        callback.onFail(e);

    }

    @Override
    public void deliverProgress(DownloadProgressCallback callback, long progress, long total, int state) {
        callback.onProgress(progress, total, state);
    }
}
