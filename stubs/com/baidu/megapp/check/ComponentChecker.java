// Stand-in for the maker's plugin framework (com.baidu.megapp.check): no plugin package is
// installed, so none is allowed, and a plugin apk of the assets is not loaded.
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

    public interface LocalApkCallback {
        void onLocalApkLoaded(String packageName, boolean success);
    }

    public void loadLocalApk(String packageName, LocalApkCallback callback) {
        callback.onLocalApkLoaded(packageName, false);
    }
}
