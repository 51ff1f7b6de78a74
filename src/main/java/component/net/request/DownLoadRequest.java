/*
 * Builds a download request by appending params to the url as an encoded query string, then hands
 * it with the target directory and file name to a DownLoadDispatcher. buildEvent checks dir and
 * fileName before any header or url work.
 */
package component.net.request;

import android.net.Uri;
import android.text.TextUtils;

import component.net.dispatcher.DownLoadDispatcher;
import component.net.dispatcher.IDispatcher;

import java.util.Map;

public class DownLoadRequest extends BaseRequest<DownLoadRequest> {

    public String dir;

    public String fileName;

    @Override
    public DownLoadRequest dir(String dir) {

        this.dir = dir;

        return this;

    }

    @Override
    public DownLoadRequest fileName(String fileName) {

        this.fileName = fileName;

        return this;
    }

    @Override
    public void buildRequest() {

        if (url == null) {

            throw new RuntimeException("请求路径不能为空");
        }

        StringBuilder sb = new StringBuilder();

        if (params != null) {

            // pick the separator that joins the params onto the existing url
            if (url.contains("?")&&!url.endsWith("?")&&!url.endsWith("&")) {

                // For example, "a?x=1" gets "&", "a?" and "a?x=1&" get nothing, and "a" gets "?".
                sb.append("&");

            }else if (!url.contains("?")){
                sb.append("?");
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {

                sb.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
        }

        // Removes the trailing "&" from the loop, e.g. url "a" with {k: "v w"} gives "a?k=v%20w";
        // with an empty params map it removes the lone separator.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() -1);

        builder.url(url + sb.toString());

    }


    @Override
    public IDispatcher buildEvent() {

        // TextUtils.isEmpty rejects both null and "" for either value.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {

            throw new RuntimeException("文件存储路径或名称不能为空");
        }

        buildHeader();

        buildRequest();

        return new DownLoadDispatcher(dir, fileName, builder.build());
    }
}
