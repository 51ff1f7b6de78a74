/*
 * Supplies a fixed map of HTTP headers to Glide through its Headers interface, for use with a
 * GlideUrl.
 */
package com.baidu.wenku.imageloadservicecomponent;

import com.bumptech.glide.load.model.Headers;

import java.util.Map;

public class UrlHeaders implements Headers {
    public final Map headers;
    public final GlideImageLoader this$0;

    public UrlHeaders(GlideImageLoader this$0, Map headers) {
        this.this$0 = this$0;
        this.headers = headers;
    }

    @Override // com.bumptech.glide.load.model.Headers
    public Map<String, String> getHeaders() {
        // Returns the stored map itself, not a copy, so later changes to it show up here; its keys
        // and values must be strings.
        return this.headers;
    }
}
