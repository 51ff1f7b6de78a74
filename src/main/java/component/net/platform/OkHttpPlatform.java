/*
 * Implements Platform on top of OkHttp by handing out a new request builder for each call style:
 * get, form post, JSON post, raw byte post, multipart upload and download. Each factory call
 * constructs a fresh object, so builder state is not carried from one request to the next. Cancel,
 * proxy and cookie settings are forwarded to the shared OkHttpUtil instance.
 */
package component.net.platform;

import component.net.request.ByteRequest;
import component.net.request.DownLoadRequest;
import component.net.request.GetRequest;
import component.net.request.IRequestBuild;
import component.net.request.JsonRequest;
import component.net.request.MultiRequest;
import component.net.request.PostRequest;
import component.net.util.OkHttpUtil;

import java.util.Map;

public class OkHttpPlatform implements Platform {

    @Override
    public GetRequest doGet() {
        return new GetRequest();
    }

    @Override
    public PostRequest doPost() {
        return new PostRequest();
    }

    @Override
    public IRequestBuild doJsonPost() {
        return new JsonRequest();
    }

    @Override
    public IRequestBuild doBytePost() {
        return new ByteRequest();
    }

    @Override
    public MultiRequest doUploadFile() {
        return new MultiRequest();
    }

    @Override
    public DownLoadRequest downLoadFile() {
        return new DownLoadRequest();
    }

    @Override
    public void cancel(Object tag) {
        // Requests carry the object given to BaseRequest.tag(), which buildHeader copies onto the
        // OkHttp request.
        OkHttpUtil.getInstance().cancel(tag);

    }

    @Override
    public void setProxy(Map<String, String> params) {
        OkHttpUtil.getInstance().setProxy(params);
    }

    @Override
    public void setCookie(String domain, String cookie) {
        OkHttpUtil.getInstance().setCookie(domain, cookie);
    }
}
