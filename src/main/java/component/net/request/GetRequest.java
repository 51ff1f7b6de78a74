package component.net.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class GetRequest extends BaseRequest<GetRequest> {

    /**
     * Params go into the query string, joined onto any query the url already has.
     */
    @Override
    public void buildRequest() {

        if (url == null) {

            throw new RuntimeException("请求路径不能为空");
        }

        StringBuilder sb = new StringBuilder();

        if (params != null && !params.isEmpty()) {

            if (url.contains("?") && !url.endsWith("?") && !url.endsWith("&")) {

                sb.append("&");

            } else if (!url.contains("?")) {

                sb.append("?");
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {

                sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue())).append("&");
            }

            sb.deleteCharAt(sb.length() - 1);
        }

        builder.url(url + sb.toString());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
