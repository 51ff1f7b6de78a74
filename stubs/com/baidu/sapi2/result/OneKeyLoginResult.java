// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2.result;

public class OneKeyLoginResult extends SapiResult {
    public boolean enable;
    public String encryptPhoneNum;
    public String operator;
}
