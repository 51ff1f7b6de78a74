/*
 * Holds one prepared OkHttp Request and hands itself to the shared OkHttpUtil. That either
 * enqueues the request asynchronously or executes it synchronously, returning a typed result or
 * reporting through a callback.
 */
package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.util.OkHttpUtil;

import okhttp3.Request;

public class CommonDispatcher implements IDispatcher {

    /**
     * Defaults to true. backOnMain stores the inverse of its argument, so backOnMain(true) makes
     * it false.
     */
    public boolean isLocal = true;

    public Request request;

    public CommonDispatcher(Request request) {
        this.request = request;
    }

    @Override
    public IDispatcher backOnMain(boolean isMain) {
        this.isLocal = !isMain;
        // Returns this so the call can be chained before enqueue or execute.
        return this;
    }

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public void downLoad(DownloadFileCallback callback) {

    }

    @Override
    public void downLoadWithMemory(DownloadFileCallback callback) {

    }

    @Override
    public <T> void enqueue(NetWorkCallback<T> callback) {
        OkHttpUtil.getInstance().enqueue(this, callback);
    }

    @Override
    public <T> T execute(Class<T> clazz) throws Exception {
        return OkHttpUtil.getInstance().execute(this, clazz);
    }

    @Override
    public <T> void execute(NetWorkCallback<T> callback) {
        OkHttpUtil.getInstance().execute(this, callback);
    }

}
