/*
 * Receives an intercept flag after being registered through
 * OnUIRootViewLayoutListener.setOperationInterceptListener.
 */
package com.baidu.bdlayout.api.ui.listener;

public interface OperationInterceptListener {

    /**
     * 操作是否被拦截
     */
    void onOperationIntercepted(boolean intercept);

}
