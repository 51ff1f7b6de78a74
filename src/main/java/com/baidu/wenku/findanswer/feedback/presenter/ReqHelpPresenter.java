/*
 * Drives a request-help screen: it fetches class and version configuration lists from the server,
 * caches them in memory keyed by an int type, and sends two kinds of help submissions. Every
 * request goes through HttpRequestManager asynchronously, and each response is parsed as JSON in
 * which a "status" object with "code" 0 means success. Each outcome goes to the matching success
 * or fail method of the view. The callbacks check the view for null, so clearing that field drops
 * any later results.
 */
package com.baidu.wenku.findanswer.feedback.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.feedback.action.GetClassConfigAction;
import com.baidu.wenku.findanswer.feedback.action.SubmitReqHelpAction;
import com.baidu.wenku.findanswer.feedback.action.response.ClassVersionConfig;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import component.toolkit.utils.toast.WenkuToast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

public class ReqHelpPresenter {
    public ReqHelpContract.ReqHelpView view;  //  mvp view
    /**
     * Used only for the connectivity check and the offline toast in loadClassConfig; the submit
     * methods never read it.
     */
    public Context ctx;
    //  缓存班级版本配置，避免每次进入都去请求
    public HashMap<Integer, List<ClassVersionConfig>> classConfigCache = new HashMap<>();

    public ReqHelpPresenter(ReqHelpContract.ReqHelpView view, Context context) {
        this.view = view;
        this.ctx = context;
    }

    /**
     * 获取班级和版本配置
     * @param type 在线或线下
     */
    public void loadClassConfig(@ClassType int type) {
        // A cached list is delivered at once, with no network call and no loading state. Nothing
        // removes entries, so a cached type is never fetched again while this presenter lives.
        if(classConfigCache.containsKey(type)) {
            if(null != view) {
                view.fetchClassConfigSuccess(type, classConfigCache.get(type));
            }
            return;
        }

        // When offline, only a toast is shown, and the view gets neither a loading call nor a fail
        // callback.
        if(!NetworkUtils2.isNetworkAvailable(ctx)) {
            WenkuToast.showShort(ctx, R.string.network_not_available);
            return;
        }

        view.showLoading();
        GetClassConfigAction action = new GetClassConfigAction(type);
        HttpRequestManager.getInstance().getAsync(action.buildUrl(), action.buildMap(), new CodedCallback() {

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject responseObj = JSON.parseObject(response);
                    JSONObject status = responseObj.getJSONObject("status");
                    if (null != status) {
                        if(status.getIntValue("code") == 0){    //  成功
                            // If the response has no "data" array, classVersionJsonArr is null and
                            // toString throws; the catch below then reports
                            // fetchClassConfigFail(-1, message).
                            JSONArray classVersionJsonArr = responseObj.getJSONArray("data");
                            List<ClassVersionConfig> configList = JSON.parseArray(classVersionJsonArr.toString(), ClassVersionConfig.class);
                            if(null != view) {
                                view.fetchClassConfigSuccess(type, configList);
                                // The list is cached only while a view is attached, so a response
                                // that arrives after the view was cleared is discarded, and the
                                // next call fetches again.
                                classConfigCache.put(type, configList);
                            }
                        }else{ //  失败
                            if(null != view) {
                                // Unlike the submit methods, this passes the server's own status
                                // code through as errno.
                                view.fetchClassConfigFail(status.getIntValue("code"), status.getString("msg"));
                            }
                        }
                    } else {
                        if(null != view) {
                            // A body without a status object counts as a failure, reported with
                            // errno -1 and an empty message.
                            view.fetchClassConfigFail(-1, "");
                        }
                    }
                } catch (Throwable e) {
                    // Catching Throwable covers JSON parse errors and null dereferences alike, so
                    // a malformed body reaches the view as errno -1 with the exception message,
                    // which may be null.
                    e.printStackTrace();
                    if(null != view) {
                        view.fetchClassConfigFail(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String err) {
                if(null != view) {
                    // Transport-level failure: code and err come straight from the network
                    // callback.
                    view.fetchClassConfigFail(code, err);
                }
            }
        });
    }

    /**
     * 提交线下答疑所需信息
     */
    public void submitAfterClass(String className,String versionNo,String versionId,String questionTime, int walletMoneyCount){
        // Unlike loadClassConfig, neither submit method checks connectivity or calls showLoading
        // before sending.
        SubmitReqHelpAction action = new SubmitReqHelpAction(className,versionNo,versionId,1,questionTime,walletMoneyCount,null,-1);
        HttpRequestManager.getInstance().getAsync(action.buildUrl(), action.buildMap(), new CodedCallback() {

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject responseObj = JSON.parseObject(response);
                    JSONObject status = responseObj.getJSONObject("status");
                    if (null != status) {
                        if(status.getIntValue("code") == 0){    //  成功
                            if(null != view){
                                view.submitAfterClassSuccess();
                            }
                        }else{ //  失败
                            if(null != view){
                                // A server-side rejection is always reported with errno -1, which
                                // drops the status code; only the "msg" text is forwarded.
                                view.submitAfterClassFail(-1, status.getString("msg"));
                            }
                        }
                    } else {
                        if(null != view) {
                            view.submitAfterClassFail(-1, "");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if(null != view) {
                        view.submitAfterClassFail(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String err) {
                if(null != view){
                    view.submitAfterClassFail(code, err);
                }
            }
        });

    }

    /**
     * 提交在线答疑所需信息
     */
    public void submitOnlineClass(String name, String sex, String phone, String versionId, int walletMoneyCount){
        // Handles the response the same way as submitAfterClass. Here the action gets null and -1
        // in its fifth and sixth argument slots, where submitAfterClass passes its time and wallet
        // count.
        SubmitReqHelpAction action = new SubmitReqHelpAction(name,sex,phone, 1, null,-1, versionId, walletMoneyCount);
        HttpRequestManager.getInstance().getAsync(action.buildUrl(), action.buildMap(), new CodedCallback() {

            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject responseObj = JSON.parseObject(response);
                    JSONObject status = responseObj.getJSONObject("status");
                    if (null != status) {
                        if(status.getIntValue("code") == 0){    //  成功
                            if(null != view){
                                view.submitOnlineClassSuccess();
                            }
                        }else{ //  失败
                            if(null != view){
                                view.submitOnlineClassFail(-1, status.getString("msg"));
                            }
                        }
                    } else {
                        if(null != view) {
                            view.submitOnlineClassFail(-1, "");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    if(null != view) {
                        view.submitOnlineClassFail(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String err) {
                if(null != view){
                    // A transport failure passes the network code through unchanged, unlike the
                    // server rejection above.
                    view.submitOnlineClassFail(code, err);
                }
            }
        });
    }

    /**
     * Source-retention marker for the int type arguments. It lists no allowed values and is
     * dropped at compile time, so callers can still pass any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClassType {}
}
