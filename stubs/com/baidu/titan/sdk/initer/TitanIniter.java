// Stand-in for the maker's Titan hotfix set-up (com.baidu.titan.sdk.initer): nothing to set up
// without the patch engine.
package com.baidu.titan.sdk.initer;

import android.content.Context;

public class TitanIniter {
    public static void init(Context context) {
    }
}
