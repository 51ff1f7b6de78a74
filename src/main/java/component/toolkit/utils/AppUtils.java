package component.toolkit.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用版本与已安装应用的查询.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * 本应用的 versionName, 取不到时为 "".
     */
    public static String getAppVersionName() {
        Context context = App.getInstance().app;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 包名为 packageName 的应用是否已安装.
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
