package component.net.request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest extends BaseRequest<PostRequest> {

    /**
     * Always a form POST; params become the form fields.
     */
    @Override
    public void buildRequest() {

        if (url == null) {

            throw new RuntimeException("请求路径不能为空");
        }

        FormBody.Builder formBuilder = new FormBody.Builder();

        if (params != null) {

            for (Map.Entry<String, String> entry : params.entrySet()) {

                if (entry.getKey() != null && entry.getValue() != null) {

                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }

        builder.url(url).post(formBuilder.build());
    }
}
