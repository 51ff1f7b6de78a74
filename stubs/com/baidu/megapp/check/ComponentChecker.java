// Stand-in for the maker's plugin framework (com.baidu.megapp.check): no plugin package is
// installed, so none is allowed.
package com.baidu.megapp.check;

import android.content.Context;

public class ComponentChecker {
    private static final ComponentChecker INSTANCE = new ComponentChecker();

    public static ComponentChecker getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isPackageAllowed(String packageName) {
        return false;
    }
}
