/*
 * Builds a POST whose body is the bytes given to byteContent, sent as text/plain; without bytes,
 * only the url is set, so OkHttp's default GET is used.
 */
package component.net.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ByteRequest extends BaseRequest<ByteRequest> {


    public byte[] bytes;


    @Override
    public ByteRequest byteContent(byte[] bytes) {

        this.bytes = bytes;

        return this;
    }

    @Override
    public void buildRequest() {

        // Fails with this message before any body is built, rather than inside OkHttp.
        if (url == null) {

            throw new RuntimeException("请求路径不能为空");
        }

        if (bytes != null) {

            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), bytes);

            builder.url(url).post(body);

        } else {

            builder.url(url);
        }


    }
}
