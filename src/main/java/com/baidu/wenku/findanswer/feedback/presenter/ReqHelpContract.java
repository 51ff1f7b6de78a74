/*
 * Declares the callbacks a request-help screen implements so its presenter can report loading,
 * configuration-list results, submission outcomes and toast messages; each failure callback
 * carries an error number and a message.
 */
package com.baidu.wenku.findanswer.feedback.presenter;

import com.baidu.wenku.findanswer.feedback.action.response.ClassVersionConfig;

import java.util.List;

public interface ReqHelpContract {
    interface ReqHelpView {
        void showLoading();
        void fetchClassConfigSuccess(@ReqHelpPresenter.ClassType int onlineOrOffline, List<ClassVersionConfig> configs);
        void fetchClassConfigFail(int errno, String msg);
        void submitAfterClassSuccess();
        void submitAfterClassFail(int errno, String msg);
        void submitOnlineClassSuccess();
        void submitOnlineClassFail(int errno, String msg);
        void showToast(String msg);
    }
}
