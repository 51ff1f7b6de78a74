// Stand-in for the maker's mini-program engine host hooks (com.baidu.swan.apps.ioc.interfaces):
// the host's device id (zid) provider.
package com.baidu.swan.apps.ioc.interfaces;

import android.content.Context;

public interface ISwanAppZidManager {
    String getZidAnyProcess(Context context);
}
