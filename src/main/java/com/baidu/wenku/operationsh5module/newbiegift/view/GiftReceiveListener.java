/*
 * Callback for a gift claim's outcome: success, or failure with code and message.
 */
package com.baidu.wenku.operationsh5module.newbiegift.view;

public interface GiftReceiveListener {
    void receiveSuccess();
    void receiveFailed(int errorCode, String errorMsg);

}
