// Stand-in for the maker's cloud-update request (com.baidu.searchbox.net.update): the JSON parts
// that command listeners fill before a request; nothing is sent.
package com.baidu.searchbox.net.update;

import org.json.JSONObject;

public class UpdateRequestInfo {
    private final JSONObject mRequestJson = new JSONObject();
    private final JSONObject mVersionJson = new JSONObject();
    private final JSONObject mPostData = new JSONObject();

    public JSONObject getRequestJson() {
        return mRequestJson;
    }

    public JSONObject getVersionJson() {
        return mVersionJson;
    }

    public JSONObject getPostData() {
        return mPostData;
    }
}
