/*
 * Reports a publish result: success, or failure with an error number.
 */
package com.baidu.wenku.findanswer.pubhelp;

public interface PublishCallback {

    void loadFail(int errorNo);

    void loadSuccess();
}
