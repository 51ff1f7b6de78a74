// Stand-in for the maker's wallet base library resources (com.baidu.apollon.utils): a color by its
// resource name; 0 when the app has none of that name.
package com.baidu.apollon.utils;

import android.content.Context;

public class ResUtils {
    public static int getColor(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getColor(id, context.getTheme());
    }
}
