/*
 * Handles the reply to an account-status request. A body that parses to a ForbidModel with status
 * code 0 has its abnormalAccountInfo stored in the shared WKConfig singleton. That write happens
 * directly on the main thread, or is posted there through AbnormalAccountUpdater. A failed request
 * clears the field instead, and on both paths the optional ActionCallBack is called.
 */
package com.baidu.wenku.usercenter;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.ForbidModel;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;

/**
 * 判断用户是否是异常账户
 */
public class AbnormalAccountCallback extends CodedCallback {
    private final UserCenterPresenter presenter;
    private final ActionCallBack callback;

    public AbnormalAccountCallback(UserCenterPresenter userCenterPresenter, ActionCallBack actionCallBack) {

        this.presenter = userCenterPresenter;
        this.callback = actionCallBack;
    }

    @Override
    public void onSuccess(int iFlowId, String body) {
        try {
            ForbidModel accountModel = JSON.parseObject(body, ForbidModel.class);
            // A null model, a missing status or a non-zero code returns early and leaves the
            // stored info unchanged. The finally block still fires the callback.
            if (accountModel == null || accountModel.mStatus == null || accountModel.mStatus.mCode != 0) {
                return;
            }
            // WKConfig is written only on the main thread; from a worker thread the write is
            // handed to the UI thread.
            if (TaskExecutor2.isMainThread()) {
                WKConfig.getInstance().abnormalAccountInfo = accountModel.abnormalAccountInfo;
            } else {
                TaskExecutor2.runTaskOnUiThread(new AbnormalAccountUpdater(this, accountModel));
            }
        } catch (Exception e) {
            // Parse errors are only printed; the callback in finally still runs.
            e.printStackTrace();
        } finally {
            if (callback != null) {
                callback.call();
            }
        }
    }

    @Override
    public void onFailure(int iFlowId, String message) {
        // Clearing the info means registerListener will not treat the user as abnormal because of
        // an earlier reply.
        WKConfig.getInstance().abnormalAccountInfo = null;
        if (callback != null) {
            callback.call();
        }
    }
}
