/*
 * Fetches a category list over HTTP and flattens the JSON reply into a WenkuItemList for a
 * listener. Both request methods build a PidRequest and pass it to HttpRequestManager with the one
 * shared callback. That callback parses the reply and reports either the item list or an error
 * code to the listener given at construction. Because every request uses this callback, replies
 * from either method reach the same listener with nothing to tell them apart.
 */
package com.baidu.wenku.h5module.classification.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.classification.model.bean.WenkuCategoryItem;
import com.baidu.wenku.h5module.classification.model.request.PidRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.exception.WKError;
import com.baidu.wenku.uniformcomponent.model.WenkuItemList;
import com.baidu.wenku.uniformcomponent.utils.ErrorLogger;

public class CategoryListModel {
    /**
     * Parses the reply, runs the status check, then forwards the parsed "data" object; a reply
     * without a "data" key calls neither listener method.
     */
    public CodedCallback callback = new CodedCallback() { // from class: com.baidu.wenku.h5module.classification.model.CategoryListModel.1
        @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
        public void onSuccess(int i, String str) {
            try {
                JSONObject jSONObjectParseObject = JSON.parseObject(str);
                WKError.checkStatus(jSONObjectParseObject);
                if (jSONObjectParseObject.containsKey("data")) {
                    CategoryListModel.this.listener.onLoadSuccess(CategoryListModel.this.parseCategoryList(jSONObjectParseObject.getJSONObject("data")));
                }
            } catch (WKError.WenkuException e) {
                // A WenkuException keeps its own code pmErrorNo; any other exception, such as
                // unparsable JSON, becomes CODE_GENERAL_ERROR and is also logged.
                CategoryListModel.this.listener.onLoadError(e.pmErrorNo);
            } catch (Exception e2) {
                CategoryListModel.this.listener.onLoadError(WKError.WenkuError.CODE_GENERAL_ERROR);
                ErrorLogger.getInstance().reportCommonParams("JSONException", "CategoryList", e2.getMessage());
            }
        }

        @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
        public void onFailure(int i, String str) {
            CategoryListModel.this.listener.onLoadError(WKError.WenkuError.CODE_GENERAL_ERROR);
        }
    };
    /**
     * Set only by the constructor and read on every reply, so it has to be non-null before a
     * request is sent.
     */
    public OnCategoryListLoadListener listener;

    public interface OnCategoryListLoadListener {
        void onLoadError(WKError.WenkuError wenkuError);

        void onLoadSuccess(WenkuItemList wenkuItemList);
    }

    public CategoryListModel(OnCategoryListLoadListener onCategoryListLoadListener) {
        this.listener = onCategoryListLoadListener;
    }

    /**
     * Same flow as requestCategoryItems except that no pid is set on the request.
     */
    public void requestCategories(String requestUrl) {
        PidRequest pidRequest = new PidRequest(requestUrl);
        HttpRequestManager.getInstance().getAsync(pidRequest.buildRequestUrl(), pidRequest.buildFullParamsMap(), this.callback);
    }

    public void requestCategoryItems(String requestUrl, String pid) {
        PidRequest pidRequest = new PidRequest(requestUrl);
        pidRequest.setPid(pid);
        HttpRequestManager.getInstance().getAsync(pidRequest.buildRequestUrl(), pidRequest.buildFullParamsMap(), this.callback);
    }

    // Flattens every parent category's "clist" into one item list; stops at the first malformed entry.
    private WenkuItemList parseCategoryList(JSONObject jSONObject) {
        // For a "content" holding two parents whose "clist" arrays have 3 and 2 entries, the
        // result has 5 items, each with its own cid, cname and count plus its parent's cname and
        // cid; a parent without "clist" adds nothing.
        int i;
        if (jSONObject == null) {
            return null;
        }
        JSONArray jSONArray = jSONObject.getJSONArray("content");
        if (jSONArray != null) {
            i = jSONArray.size();
        } else {
            i = 0;
        }
        WenkuItemList wenkuItemList = new WenkuItemList(i);
        try {
            if (jSONArray != null) {
                for (int i2 = 0; i2 < jSONArray.size(); i2++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                    String string = jSONObject2.getString("cname");
                    String string2 = jSONObject2.getString("cid");
                    JSONArray jSONArray2 = jSONObject2.getJSONArray("clist");
                    for (int i3 = 0; jSONArray2 != null && i3 < jSONArray2.size(); i3++) {
                        JSONObject jSONObject3 = jSONArray2.getJSONObject(i3);
                        String string3 = jSONObject3.getString("cid");
                        String string4 = jSONObject3.getString("cname");
                        String string5 = jSONObject3.getString("count");
                        // The arguments go in the order child cid, child cname, parent cname,
                        // parent cid, count, so the parent pair is reversed relative to the child
                        // pair.
                        WenkuCategoryItem wenkuCategoryItem = new WenkuCategoryItem(string3, string4, string, string2, string5);
                        wenkuItemList.addItem(wenkuCategoryItem);
                    }
                }
            }
        } catch (Exception e) {
            // A null entry makes the next getString throw and ends both loops here, yet the items
            // added before it are still returned.
            e.printStackTrace();
        }
        return wenkuItemList;
    }
}
