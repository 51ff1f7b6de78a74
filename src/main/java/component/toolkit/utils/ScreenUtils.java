package component.toolkit.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸 (像素), 取自 App 里保存的 Application.
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    private static Resources resources() {
        return App.getInstance().app.getResources();
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = resources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = resources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidthPx() {
        return getScreenWidth();
    }

    public static int getScreenHeightPx() {
        return getScreenHeight();
    }

    /** 状态栏高度, 系统没有这个尺寸时为 0 */
    public static int getStatusHeight() {
        return dimen("status_bar_height");
    }

    /** 导航栏高度, 系统没有这个尺寸时为 0 */
    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    private static int dimen(String name) {
        Resources res = resources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
