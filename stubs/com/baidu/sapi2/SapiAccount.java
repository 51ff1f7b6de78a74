// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
// A signed-in account: the local account that the login dialog signs in by name.
package com.baidu.sapi2;

public class SapiAccount {
    public String uid;
    public String bduss;
    public String displayname;
    public String username;
    public String portrait;
}
