package com.baidu.wenku.mydocument.offline.view;

/**
 * Container Activity  must implement this interface
 * <p>
 */

public interface BackHandledInterface {

    /**
     * 设置当前的fragment实例
     */

    void setSelectedFragment(OffLineWenKuFragment selectedFragment);

    /**
     * 弹出当前fragment
     */
    void popBackHandedFragmentStack();
}
