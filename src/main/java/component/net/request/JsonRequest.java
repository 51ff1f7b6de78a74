/*
 * Builds a POST carrying jsonContent as a UTF-8 application/json body; when the JSON is null or
 * empty, only the url is set and the request stays a bodiless GET.
 */
package component.net.request;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequest extends BaseRequest<JsonRequest> {

    public String jsonContent;


    @Override
    public JsonRequest json(String jsonContent) {
        this.jsonContent = jsonContent;

        return this;
    }

    @Override
    public void buildRequest() {

        if (url == null) {

            throw new RuntimeException("请求路径不能为空");
        }

        // TextUtils.isEmpty treats null and "" alike, so both skip the body.
        if (!TextUtils.isEmpty(jsonContent)) {


            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonContent);

            builder.url(url).post(body);

        } else {

            builder.url(url);
        }


    }
}
