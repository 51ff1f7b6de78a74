/*
 * Main-thread callback for ReadFileTask. A non-null StringBuilder becomes {"status": "success",
 * "value": text}. A null one, meaning the task refused the path or FileUtils.readFile returned
 * null, becomes {"status": "fail"}, sent through basisView.onJsCallback.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import component.thread.policy.Job;

import service.web.panel.BasisView;

public final class ReadFileCallback implements Job<StringBuilder, Object> {

    /**
     * 异步回调方法 id
     */
    public final String callbackId;
    /**
     * 容器
     */
    public final BasisView basisView;
    /**
     * 异步回调方法名
     */
    public final String callbackFunction;

    public ReadFileCallback(String callbackId, BasisView basisView, String callbackFunction) {
        this.callbackId = callbackId;
        this.basisView = basisView;
        this.callbackFunction = callbackFunction;
    }

    @Override
    public Object run(StringBuilder obj) {
        // Without a callback id the read result is discarded.
        if (callbackId != null) {
            JSONObject result = new JSONObject();
            if (obj != null) {
                result.put("status", "success");
                // The whole file text is sent in one JSON string.
                result.put("value", obj.toString());
            }
            else {
                // No "value" key is sent on failure.
                result.put("status", "fail");
            }
            basisView.onJsCallback(callbackId, callbackFunction, result.toJSONString());
        }
        return null;
    }
}
