/*
 * Delivers ReadImageTask's result to the page on the main thread. The stored text, which is Base64
 * when written by ImageSaveTarget, goes out as "value" with status "success"; a null result sends
 * status "fail".
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import component.thread.policy.Job;

import service.web.panel.BasisView;

public final class ReadImageCallback implements Job<StringBuilder, Object> {
    /**
     * Holds the callback id, despite the name. Null means the page wants no reply.
     */
    public final String callback;
    public final BasisView basisView;
    public final String callbackFunction;

    public ReadImageCallback(String callback, BasisView basisView, String callbackFunction) {
        this.callback = callback;
        this.basisView = basisView;
        this.callbackFunction = callbackFunction;
    }

    @Override
    public Object run(StringBuilder backparam) {
        if (callback != null) {
            JSONObject result = new JSONObject();
            // Null covers both a rejected path and a failed read in ReadImageTask.
            if (backparam != null) {
                result.put("status", "success");
                result.put("value", backparam.toString());
            } else {
                result.put("status", "fail");
            }
            basisView.onJsCallback(callback, callbackFunction, result.toJSONString());
        }

        return null;
    }
}
