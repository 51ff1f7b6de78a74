/*
 * Fetches document and source-document data over HTTP and, when the server's status code demands
 * it, runs a human verification step before handing the response to the caller. loadSourceDoc
 * saves its request in the instance fields, opens a verification page through the router and
 * listens for event type 80. onEvent retries the saved request when the event carries true, and
 * the main-looper handler then drops the listener and clears the fields; it also does this after
 * 10 seconds without a result. reloadSourceDoc instead shows an in-app dialog: requestVerifyCode
 * fetches the image code, and each submission re-posts the download with that code. Because the
 * pending request lives in shared fields, one instance tracks a single router verification at a
 * time, and a newer one overwrites an older one.
 */
package com.baidu.student.base.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.R;
import com.baidu.student.base.model.source.SourceDocService;
import com.baidu.student.base.request.DocAsyncRequest;
import com.baidu.student.base.request.DownloadNewRequest;
import com.baidu.student.base.request.DownloadRequest;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.student.onlinewenku.view.widget.SourceDocVerificationDialog;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocAvailableVoucherEntity;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.request.DocVoucherRequest;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.usercenter.entity.VCodeModel;
import com.baidu.wenku.usercenter.signin.request.TimestampRequest;

import java.util.Map;
import java.util.Random;

/**
 * Acts both as the document service and as the event listener that receives the verification
 * result, so the same instance must stay alive from loadSourceDoc until onEvent or the timeout.
 */
public class SourceDocVerifier implements SourceDocService, EventHandler {
    public Handler handler;
    /**
     * These five fields hold the request waiting for router verification: loadSourceDoc sets them
     * only for a verification status code, onEvent reads them to retry, and the handler resets
     * them.
     */
    public Context context;
    public String docId;
    public SourceDocInfoEntity sourceDocInfo;
    public String sourceTag;
    public CodedCallback callback;

    public SourceDocVerifier() {
        // This runs on the main looper. Any message it receives unregisters from event type 80 and
        // clears the stored request, whatever the message's what value is. registerAndSend queues
        // a message 10 seconds after the verification opens; onEvent queues one once the
        // verification result has arrived.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Removing the listener before clearing the fields means no later event 80 can
                // retry with the emptied request.
                EventDispatcher.getInstance().removeEventHandler(80, SourceDocVerifier.this);
                SourceDocVerifier.this.context = null;
                SourceDocVerifier.this.docId = "";
                SourceDocVerifier.this.sourceDocInfo = null;
                SourceDocVerifier.this.sourceTag = "";
                SourceDocVerifier.this.callback = null;
            }
        };
    }

    /**
     * 获取原始文档数据
     */
    @Override
    public void loadSourceDoc(Context context, String docId, SourceDocInfoEntity sourceDocInfo, String sourceTag, CodedCallback callback) {
        DownloadNewRequest request = new DownloadNewRequest(docId, sourceDocInfo, sourceTag);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    int code = jsonObject.getJSONObject("status").getIntValue("code");
                    // -43 and -44 also lead to the dialog path in reloadSourceDoc, but 212361 is
                    // handled only here. The fields are stored before data is inspected, so the
                    // JSONException fallback below, which opens verification with a null map,
                    // still has a request to retry.
                    if (code == -43 || code == -44 || code == 212361) {
                        SourceDocVerifier.this.context = context;
                        SourceDocVerifier.this.docId = docId;
                        SourceDocVerifier.this.sourceDocInfo = sourceDocInfo;
                        SourceDocVerifier.this.sourceTag = sourceTag;
                        SourceDocVerifier.this.callback = callback;

                        // 打开验证码验证
                        JSON spam_data = (JSON) jsonObject.get("data");
                        // data must be an object holding spam_data; an array or a missing data
                        // both raise JSONException so that the catch block decides what happens.
                        if (spam_data instanceof JSONArray)
                            throw new JSONException("数据格式不正确");
                        if (spam_data instanceof JSONObject) {
                            JSONObject spam_data_obj = (JSONObject) spam_data;
                            // spam_data becomes the router parameter map; if it is absent,
                            // getJSONObject yields null and the dereference throws a
                            // NullPointerException, not a JSONException, so the raw response goes
                            // to the callback.
                            Map<String, Object> map = JSON.parseObject(spam_data_obj.getJSONObject("spam_data").toJSONString(), Map.class);
                            registerAndSend(context, map);
                        } else {
                            throw new JSONException("数据缺失");
                        }
                    } else {
                        // Every other code, error codes included, is delivered through onSuccess
                        // with the raw body, so callers must read status themselves.
                        if (callback != null)
                            callback.onSuccess(statusCode, responseString);
                    }

                } catch (Exception e) {
                    // 特殊判断Json异常
                    if (e instanceof JSONException) {
                        // Only 212361 recovers from malformed data by opening verification without
                        // parameters; -43 or -44 with bad data is passed on as an ordinary
                        // response, while the fields stored above remain set.
                        try {
                            // The body is parsed again because the object from the try block is
                            // out of scope here.
                            JSONObject jsonObject = (JSONObject) JSONObject.parseObject(responseString).get("status");
                            if (jsonObject != null && jsonObject.getIntValue("code") == 212361) {
                                // 打开验证码验证
                                registerAndSend(context, null);
                                return;
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (callback != null)
                        callback.onSuccess(statusCode, responseString);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                // Transport failures skip verification entirely.
                if (callback != null)
                    callback.onFailure(statusCode, responseString);
            }
        });
    }

    /**
     * 重新获取原始文档数据
     */
    @Override
    public void reloadSourceDoc(Context context, String docId, SourceDocInfoEntity sourceDocInfo, String sourceTag, CodedCallback callback) {
        DownloadRequest request = new DownloadRequest(docId, sourceDocInfo, sourceTag);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    int code = jsonObject.getJSONObject("status").getIntValue("code");
                    // 212361 is not checked here and is forwarded like any other response; true
                    // makes dialog submissions use requestDocAccess, which builds the same
                    // DownloadRequest as this call.
                    if (code == -43 || code == -44) {
                        showVerifyDialog(context, docId, sourceDocInfo, sourceTag, true, callback);
                    } else {
                        if (callback != null)
                            callback.onSuccess(statusCode, responseString);
                    }

                } catch (Exception e) {
                    // An unparseable body is still delivered as a success with its raw text.
                    if (callback != null)
                        callback.onSuccess(statusCode, responseString);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                if (callback != null)
                    callback.onFailure(statusCode, responseString);
            }
        });
    }

    /**
     * 获取文档数据
     */
    @Override
    public void loadDoc(Context context, String docId, CodedCallback callback) {
        // No status code is inspected, so this call never triggers verification.
        DocAsyncRequest request = new DocAsyncRequest(docId);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (callback != null)
                    callback.onSuccess(statusCode, responseString);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                if (callback != null)
                    callback.onFailure(statusCode, responseString);
            }
        });
    }

    @Override
    public void onDocResult(String docId, final ResultCallback resultCallback) {
        DocVoucherRequest request = new DocVoucherRequest(docId);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    DocAvailableVoucherEntity entity = JSON.parseObject(response, DocAvailableVoucherEntity.class);
                    // A body that parses but lacks data, as well as a null parse result, is
                    // reported via this callback's own onFailure, reaching resultCallback.onError
                    // with an empty message.
                    if (entity == null || entity.mData == null) {
                        onFailure(statusCode, "");
                    } else {
                        if(resultCallback!=null) {
                            // A null mStatus throws here and the catch below turns it into
                            // onError; an exception thrown by resultCallback.onSuccess is caught
                            // the same way, so onError can follow onSuccess.
                            resultCallback.onSuccess(entity.mStatus.mCode, entity.mData);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    onFailure(statusCode, "");
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                if(resultCallback!=null) {
                    resultCallback.onError(statusCode, response);
                }
            }
        });
    }

    /**
     * 带验证码请求下载文档
     */
    private void requestDocAccess(String docId, SourceDocInfoEntity sourceDocInfo, String sourceTag, String code, String codeId, final ParamsBaseListener listener) {
        DownloadRequest request = new DownloadRequest(docId, sourceDocInfo, sourceTag, code, codeId);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    // Without a listener the response is dropped and nothing reaches the caller.
                    if (listener == null)
                        return;

                    JSONObject jsonObject = JSON.parseObject(response);
                    int code = jsonObject.getJSONObject("status").getIntValue("code");
                    // A code still at -43 or -44 means the entered code was rejected; onError(-1,
                    // -1) goes back to the dialog, and buildCallback does not pass errors on, so
                    // the caller waits while the user tries again.
                    if (code == -43 || code == -44) {
                        listener.onError(-1, -1);
                    } else {
                        listener.onSuccess(statusCode, response);
                    }

                } catch (Exception e) {
                    // An unparseable body counts as success and is forwarded unchanged.
                    listener.onSuccess(statusCode, response);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                if (listener != null) {
                    listener.onError(statusCode, response);
                }
            }
        });
    }

    /**
     * 带验证码请求下载源文档
     */
    private void requestDocDownload(String docId, SourceDocInfoEntity sourceDocInfo, String sourceTag, String code, String codeId, final ParamsBaseListener listener) {
        // Same handling as requestDocAccess, but built on DownloadNewRequest, the request type
        // loadSourceDoc uses; the dialog chooses it when useCanDownloadUrl is false.
        DownloadNewRequest request = new DownloadNewRequest(docId, sourceDocInfo, sourceTag, code, codeId);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    if (listener == null)
                        return;

                    JSONObject jsonObject = JSON.parseObject(response);
                    int code = jsonObject.getJSONObject("status").getIntValue("code");
                    if (code == -43 || code == -44) {
                        listener.onError(-1, -1);
                    } else {
                        listener.onSuccess(statusCode, response);
                    }

                } catch (Exception e) {
                    listener.onSuccess(statusCode, response);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                if (listener != null) {
                    listener.onError(statusCode, response);
                }
            }
        });
    }

    /**
     * 触发验证码验证
     */
    private void registerAndSend(Context context, Map<String, Object> map) {
        // The handler is registered before the verification is shown, so that its result event is
        // not missed. A pending cleanup message from an earlier verification is cancelled, so
        // only this verification's 10 seconds count.
        handler.removeMessages(1);
        EventDispatcher.getInstance().addEventHandler(80, this);
        handler.sendEmptyMessageDelayed(1, 10000L);
        // map is null when verification was opened from the JSONException fallback in
        // loadSourceDoc.
        BusinessServiceHub.getInstance().getWenkuRouter().openWithMap(context, map);
    }

    /**
     * 事件通知回调定义
     */
    @Override
    public void onEvent(Event event) {
        // Other event types are ignored, although the handler is only registered for type 80.
        if (event.getType() == 80) {
            if (event.getData() instanceof Boolean) {
                // Only a Boolean true retries; false or any other payload just cleans up. The
                // retry receives the fields as arguments before cleanup clears them, and if it
                // again gets a verification code it stores them and registers once more.
                if ((Boolean) event.getData()) {
                    loadSourceDoc(context, docId, sourceDocInfo, sourceTag, callback);
                }
            }
            // Cancelling the pending 10-second timeout keeps it from later clearing a newer
            // verification's fields, and sending the message runs cleanup on a later main-loop
            // turn rather than inside this dispatch.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 显示验证码验证Dialog
     */
    private void showVerifyDialog(final Context context, final String docId, final SourceDocInfoEntity sourceDocInfo, final String sourceTag, final boolean useCanDownloadUrl, final CodedCallback callback) {
        // Any failure while building or showing the dialog is only printed, and the caller's
        // callback is then never invoked.
        try {
            // 弹出dialog
            new SourceDocVerificationDialog(context, R.style.TransparentDialog,
                    new VerificationDialog.VerificationCallback() {

                        // 请求验证码的回调接口
                        @Override
                        public void fetchCode(ParamsBaseListener paramsBaseListener) {
                            requestVerifyCode(paramsBaseListener);
                        }

                        // 确认下载回调
                        @Override
                        public void submit(String codeId, String code, final ParamsBaseListener paramsBaseListener) {
                            // The dialog hands over codeId before code, while both request methods
                            // take code before codeId, so the arguments are reordered here.
                            if (useCanDownloadUrl) {
                                requestDocAccess(docId, sourceDocInfo, sourceTag, code, codeId, buildCallback(paramsBaseListener, callback));
                            } else {
                                requestDocDownload(docId, sourceDocInfo, sourceTag, code, codeId, buildCallback(paramsBaseListener, callback));
                            }
                        }
                    }).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求输入验证码请求回调
     */
    private void requestVerifyCode(final ParamsBaseListener listener) {
        Random random = new Random();
        // key is a random value from 0 to 9999 given to TimestampRequest.
        int key = random.nextInt(10000);
        TimestampRequest request = new TimestampRequest(key);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (listener == null)
                    return;

                String[] result = new String[2];
                try {
                    VCodeModel vcodeInfo = JSON.parseObject(response, VCodeModel.class);
                    // Both the code string and the image URL must be present, otherwise the dialog
                    // is told fetching failed with (-1, -1).
                    if (vcodeInfo == null || TextUtils.isEmpty(vcodeInfo.mVcodeStr) || TextUtils.isEmpty(vcodeInfo.mImgurl)) {
                        listener.onError(-1, -1);
                        return;
                    }

                    // The dialog receives status 1 and an array with the image URL at index 0 and
                    // the code string at index 1.
                    result[0] = vcodeInfo.mImgurl;
                    result[1] = vcodeInfo.mVcodeStr;
                    listener.onSuccess(1, result);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure reports the real HTTP status and raw body instead of -1.
                    listener.onError(statusCode, response);
                }

            }

            @Override
            public void onFailure(int statusCode, String response) {
                if (listener != null) {
                    listener.onError(statusCode, response);
                }
            }
        });
    }

    /**
     * 监听代理
     */
    private ParamsBaseListener buildCallback(final ParamsBaseListener listener, final CodedCallback callback) {
        // Wraps the dialog's listener so that a success reaches both the dialog and the original
        // caller, while errors stay inside the dialog.
        return new ParamsBaseListener() {
            @Override
            public void onSuccess(int i, Object o) {
                if (listener != null)
                    listener.onSuccess(i, o);
                // The cast holds because both request methods pass the raw response string on
                // success; any other payload type would throw ClassCastException.
                if (callback != null)
                    callback.onSuccess(i, (String) o);
            }

            @Override
            public void onError(int i, Object o) {
                // Errors go only to the dialog, so a rejected code does not end the caller's
                // request and the user can resubmit.
                if (listener != null)
                    listener.onError(i, o);
            }
        };
    }
}
