// Stand-in for the maker's security SDK (com.baidu.sofire): no risk server is reached.
package com.baidu.sofire.xclient.privacycontrol.ui;

import com.baidu.sapi2.shell.result.WebAuthResult;

public interface IDoubleListCallBack {
    void onLoginSuccess(WebAuthResult result);

    void onLoginFail(WebAuthResult result);

    void onPassNotInit();
}
