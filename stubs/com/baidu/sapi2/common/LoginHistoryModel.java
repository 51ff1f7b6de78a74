// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.common;

public class LoginHistoryModel {
    public String uid;
    public String username;
    public String displayname;
    public String portrait;
}
