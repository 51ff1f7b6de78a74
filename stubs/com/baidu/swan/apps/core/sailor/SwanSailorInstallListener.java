// Stand-in for the maker's mini-program engine kernel update (com.baidu.swan.apps.core.sailor):
// told how a kernel install ended.
package com.baidu.swan.apps.core.sailor;

public interface SwanSailorInstallListener {
    void onSailorInstallFinish(int result, String msg);
}
