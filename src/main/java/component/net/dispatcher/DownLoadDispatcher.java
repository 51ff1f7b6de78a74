/*
 * Carries a Request plus a target directory and file name. It passes itself to the shared
 * OkHttpUtil for either downloadFile or downloadFileWithMemory, with results reported to the given
 * DownloadFileCallback.
 */
package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.util.OkHttpUtil;

import okhttp3.Request;

public class DownLoadDispatcher implements IDispatcher {

    public boolean isLocal = true;

    public String dir;

    public String fileName;

    public Request request;

    /**
     * The arguments are stored as passed, and the constructor does no null or empty checks on
     * them.
     */
    public DownLoadDispatcher(String dir, String fileName, Request request) {
        this.dir = dir;
        this.fileName = fileName;
        this.request = request;
    }

    @Override
    public void downLoad(DownloadFileCallback callback) {
        OkHttpUtil.getInstance().downloadFile(this, callback);
    }

    @Override
    public void downLoadWithMemory(DownloadFileCallback callback) {
        OkHttpUtil.getInstance().downloadFileWithMemory(this, callback);
    }

    @Override
    public IDispatcher backOnMain(boolean isMain) {
        // Passing true clears isLocal and passing false sets it. The method returns this so it can
        // be chained before downLoad.
        this.isLocal = !isMain;
        return this;
    }

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public <T> void enqueue(NetWorkCallback<T> callback) {

    }

    @Override
    public <T> T execute(Class<T> clazz) throws Exception {
        return null;
    }

    @Override
    public <T> void execute(NetWorkCallback<T> callback) {

    }
}
