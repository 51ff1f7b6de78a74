package component.net.deliver;

import component.net.callback.BaseCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;

/**
 * Decides on which thread the callbacks of a request run.
 */
public interface IDeliver {

    void deliverStart(BaseCallback callback);

    <T> void deliverSuccess(NetWorkCallback<T> callback, T data);

    void deliverComplete(BaseCallback callback);

    void deliverCancel(BaseCallback callback);

    void deliverFail(BaseCallback callback, Exception e);

    void deliverProgress(DownloadProgressCallback callback, long progress, long total, int state);
}
