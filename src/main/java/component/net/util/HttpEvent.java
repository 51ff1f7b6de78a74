package component.net.util;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;

/**
 * What the HTTP engine does for the dispatchers.
 */
public interface HttpEvent {

    void setCookie(String key, String value);

    <T> void enqueue(CommonDispatcher dispatcher, NetWorkCallback<T> callback);

    <T> T execute(CommonDispatcher dispatcher, Class<T> cls) throws Exception;

    <T> void execute(CommonDispatcher dispatcher, NetWorkCallback<T> callback);

    void downloadFile(DownLoadDispatcher dispatcher, DownloadFileCallback callback);

    void downloadFileWithMemory(DownLoadDispatcher dispatcher, DownloadFileCallback callback);

    void cancel(Object tag);
}
