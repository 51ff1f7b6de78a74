package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;

/**
 * A built request, ready to be sent: enqueue/execute for plain requests, downLoad for files.
 */
public interface IDispatcher {

    IDispatcher backOnMain(boolean isMain);

    boolean isLocal();

    void downLoad(DownloadFileCallback callback);

    void downLoadWithMemory(DownloadFileCallback callback);

    <T> void enqueue(NetWorkCallback<T> callback);

    <T> T execute(Class<T> clazz) throws Exception;

    <T> void execute(NetWorkCallback<T> callback);
}
