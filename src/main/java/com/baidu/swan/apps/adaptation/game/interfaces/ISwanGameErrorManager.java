/*
 * Declares how game errors are recorded by kind (script, request, file, login, session check,
 * authorize and user info) and how the collected report is read back as a JSONObject.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import com.baidu.searchbox.unitedscheme.BindingVariables;

import org.json.JSONObject;

public interface ISwanGameErrorManager {
    void recordJsError(String stack);

    void recordRequestError(String url, int resCode, String errMsg, boolean requestStarted);

    void recordFileError(String fileErrMsg);

    void recordLoginError(BindingVariables bindingVariables, String errMsg);

    void recordCheckSessionError(BindingVariables bindingVariables, String errMsg);

    void recordAuthorizeError(BindingVariables authorVariable, String errMsg);

    void recordGetUserInfoError(BindingVariables userInfoVariable, String errMsg);

    JSONObject getErrorReportList();
}
