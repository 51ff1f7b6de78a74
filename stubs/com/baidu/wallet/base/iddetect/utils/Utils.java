// Stand-in for the maker's wallet SDK (com.baidu.wallet).
package com.baidu.wallet.base.iddetect.utils;

import android.content.Context;

public class Utils {
    public static int dip2px(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
