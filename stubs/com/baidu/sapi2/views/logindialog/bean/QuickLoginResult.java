// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.views.logindialog.bean;

import com.baidu.sapi2.result.SapiResult;

public class QuickLoginResult extends SapiResult {
}
