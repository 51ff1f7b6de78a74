/*
 * Adapts a header map to Glide's Headers interface so it can travel with a GlideUrl. getHeaders
 * returns the given map itself, so later changes to the map show through.
 */
package com.baidu.wenku.imageloadservicecomponent;

import com.bumptech.glide.load.model.Headers;

import java.util.Map;

public class RequestHeaders implements Headers {
    public final GlideImageLoader this$0;
    public final Map<String, String> headers;

    public RequestHeaders(GlideImageLoader glideImageLoader, Map<String, String> map) {
        this.this$0 = glideImageLoader;
        this.headers = map;
    }

    @Override // com.bumptech.glide.load.model.Headers
    public Map<String, String> getHeaders() {
        return this.headers;
    }
}
