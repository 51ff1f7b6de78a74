/*
 * Sends newbie gift query and claim requests over HTTP and turns the JSON status reply into a
 * success or error call on a listener. Both methods follow the same path: the network callback
 * hands the raw response to a background task, which parses it into a status bean and then posts
 * the outcome to the UI thread. A status code of 0 means success, any other code is passed on with
 * the server message, and parse failures or a missing status become code -1. A null listener makes
 * every outcome silently dropped.
 */
package com.baidu.wenku.operationsh5module.newbiegift.model;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.operationsh5module.newbiegift.model.request.GiftClaimRequest;
import com.baidu.wenku.operationsh5module.newbiegift.model.request.GiftQueryRequest;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.bean.WenkuStatusBean;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * 新手礼包逻辑类
 * 目前包括查询及领取的逻辑
 **/
public class NewbieGiftClaimer {
    public NewbieGiftClaimer() {
    }

    /**
     * 查询是否有礼包待领取
     */
    public void queryNewbieGift(String udid, final ParamsBaseListener callback) {
        GiftQueryRequest request = new GiftQueryRequest();
        // The URL and the udid-based parameters both come from the request object, and the reply
        // arrives in the CodedCallback below.
        HttpRequestManager.getInstance().getAsyncTagged(null, request.buildRequestUrl(),
                request.buildParams(udid), new CodedCallback() {
                    @Override
                    public void onSuccess(int code, final String response) {
                        // 解析放在后台线程，回调切回主线程
                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                // Assigned exactly once, so the UI-thread Runnable below can
                                // capture it.
                                WenkuStatusBean bean;
                                try {
                                    bean = JSON.parseObject(response, WenkuStatusBean.class);
                                    // A reply that parses to null or has no status block is turned
                                    // into an exception, so it takes the catch path and reports -1
                                    // rather than failing on the UI thread.
                                    if (bean == null || bean.status == null)
                                        throw new IllegalStateException("empty status");
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The listener is checked here, after parsing, so a
                                            // null listener still costs a parse but receives
                                            // nothing.
                                            if (callback == null)
                                                return;
                                            // For example, a reply with status code 0 gives
                                            // onSuccess(0, ...), while code 3 with message m gives
                                            // onError(3, m).
                                            if (bean.status.code == 0) {
                                                callback.onSuccess(0, "领取成功");
                                            } else {
                                                callback.onError(bean.status.code, bean.status.msg);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // Catches both JSON parse errors and the empty-status
                                    // exception thrown above, and reports either as -1 with a
                                    // fixed message.
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.onError(-1, "领取失败");
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Lets the base class handle the failure first, before the listener is
                        // told.
                        super.onFailure(code, msg);
                        if (callback != null) {
                            // The transport code is replaced by -1, so listeners see the same code
                            // for network and parse failures and can tell them apart only by the
                            // message.
                            callback.onError(-1, msg);
                        }
                    }
                }, true);
    }

    /**
     * 领取礼包
     */
    public void claimNewbieGift(String udid, final ParamsBaseListener callback) {
        // Same flow as queryNewbieGift; only the request type differs, so the claim URL and
        // parameters come from GiftClaimRequest.
        GiftClaimRequest request = new GiftClaimRequest();
        HttpRequestManager.getInstance().getAsyncTagged(null, request.buildRequestUrl(), request.buildParams(udid), new CodedCallback() {
            @Override
            public void onSuccess(int code, final String response) {
                // 解析放在后台线程，回调切回主线程
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        WenkuStatusBean bean;
                        try {
                            bean = JSON.parseObject(response, WenkuStatusBean.class);
                            // Null or status-less replies are routed to the -1 branch, as in the
                            // query path.
                            if (bean == null || bean.status == null)
                                throw new IllegalStateException("empty status");
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback == null)
                                        return;
                                    // Only code 0 counts as a successful claim; any other server
                                    // code and its message reach onError unchanged.
                                    if (bean.status.code == 0) {
                                        callback.onSuccess(0, "领取成功");
                                    } else {
                                        callback.onError(bean.status.code, bean.status.msg);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Parse failures are also reported on the UI thread, matching the
                            // success path.
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onError(-1, "领取失败");
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Unlike the success path, this notifies the listener directly, without a switch
                // to the UI thread.
                if (callback != null) {
                    callback.onError(-1, msg);
                }
            }
        }, true);
    }
}
