/*
 * Screen, display and device helpers: px/dip conversion by display density, screen size, status
 * bar height, notch detection, immersive window flags, clipboard copy and a free-space check.
 * Notch results are computed on the first call and cached in static fields shared by all callers,
 * so isNotchScreen and getNotchSize keep returning that first result for the life of the process.
 * Detection probes a system feature flag and hidden platform classes through reflection, and
 * treats each failed probe as no notch.
 */
package com.baidu.bdlayout.file;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import component.toolkit.utils.App;

import java.io.File;
import java.lang.reflect.Method;

public class ScreenUtils2 {

    /** 刘海手机判断 */
    public static boolean notchChecked = false;
    /**
     * Cached result of the first isNotchScreen call; meaningful only once notchChecked is true.
     */
    public static boolean hasNotch = false;
    /**
     * Stays {0, 0} unless the device brand matches one of the branches in isNotchScreen.
     */
    public static int[] notchSize = {0, 0};
    public static Paint paint = new Paint();

    // Android 3.0+ ClipboardManager
    public static final boolean newClipboardApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * Builds a fresh DisplayMetrics from the default display on every call; nothing is cached.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }


    /**
     * 是否是刘海屏幕
     */
    public static boolean isNotchScreen(Context context) {
        // Probes run only on the first call; later calls return the cached value even when a
        // different Context is passed.
        if (!notchChecked) {
                // Short-circuit OR stops at the first probe that reports true, so the later
                // reflective probes are skipped.
                hasNotch = hasOppoNotch(context) || hasFtNotch(context) || hasHuaweiNotch(context);
                notchChecked = true;
                // The size is chosen by brand, independently of which probe returned true; a brand
                // matching none of the three strings keeps {0, 0}.
                if (!TextUtils.isEmpty(getDeviceBrand())) {

                if (getDeviceBrand().toLowerCase().contains("huawei")) {
                    notchSize = getHuaWeiNotchSize(context);
                }
                if (getDeviceBrand().toLowerCase().contains("oppo")) {
                    notchSize = getOPPONotchSize(context);
                }
                if (getDeviceBrand().toLowerCase().contains("vivo")) {
                    notchSize = getVIVONotchSize(context);
                }
                }
        }
        return hasNotch;
    }


    /**
     * 获取刘海屏大小
     */
    public static int[] getNotchSize(Context context) {
        // Runs detection lazily, so callers can ask for the size without calling isNotchScreen
        // first.
        if (!notchChecked) {
            isNotchScreen(context);
        }
        return notchSize;
    }

    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Loads a hidden platform class by name and invokes its static isFeatureSupport with a fixed
     * flag; a missing class or method throws, which is caught and yields false.
     */
    public static boolean hasFtNotch(Context context) {
        boolean result = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            // The Class object is passed as the receiver, which a static method ignores.
            result = (Boolean) isFeatureSupport.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same reflective pattern: any exception leaves the result false.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean hasNotchInScreen = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotchInScreen = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNotchInScreen;
    }

    public static int[] getHuaWeiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The returned array replaces the {0, 0} default only when the reflective call
            // succeeds.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static int[] getVIVONotchSize(Context context) {
        // Fixed 100 x 27 dip converted to pixels and truncated; at density 3.0 this gives {300,
        // 81}.
        int[] ret = new int[]{(int) dipToPx(context, 100), (int) dipToPx(context, 27)};
        return ret;
    }

    public static int[] getOPPONotchSize(Context context) {
        // Fixed values returned as-is, with no density scaling, unlike the dip-based variant
        // above.
        int[] ret = new int[]{324, 80};
        return ret;
    }

    /**
     * 返回系统信息
     * vivo Redmi TRIUMPH
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 适用于非刘海屏状态栏高度获取
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen by name; getIdentifier returns 0 when the resource is
        // absent, which skips the read.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // Falls back to 25 dip, for example 75 px at density 3.0.
        if (result <= 0) {
            result = (int) dipToPx(context, 25);
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics2(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics2(context).heightPixels;
    }

    /**
     * 获取以dip为单位的屏幕宽度
     *
     * @return 屏幕宽度 dip
     */
    public static int getScreenWidthDip(Context context) {
        // The cast truncates toward zero: 1080 px at density 2.75 is 392.7 dip, returned as 392.
        return (int) pxToDip(context, getScreenWidth(context));
    }

    /**
     * 获取以dip为单位的屏幕高度
     *
     * @return 屏幕高度 dip
     */
    public static int getScreenHeightDip(Context context) {
        return (int) pxToDip(context, getScreenHeight(context));
    }


    /**
     * 把px为单位的Rect转换成dip
     */
    public static Rect rectPxToDip(Context ctx, Rect rect) {
        int left = (int) pxToDip(ctx, rect.left);
        int top = (int) pxToDip(ctx, rect.top);
        int right = (int) pxToDip(ctx, rect.right);
        int bottom = (int) pxToDip(ctx, rect.bottom);
        // Returns a new Rect; the caller's Rect is left unchanged.
        rect = new Rect(left, top, right, bottom);
        return rect;
    }

    /**
     * 把px为单位的转换成dip
     */
    public static float pxToDip(Context context, float px) {
        return (px / context.getResources().getDisplayMetrics().density);
    }

    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    /**
     * dip转换为px
     */
    public static Rect dip2px(Context ctx, Rect rect, Point off) {
        int left;
        int top;
        int right;
        int bottom;

        if (off != null) {
            // The offset is added in dip before scaling, so it is scaled too: left 10, off.x 5 and
            // density 2 give 30.
            left = (int) dipToPx(ctx, rect.left + off.x);
            top = (int) dipToPx(ctx, rect.top + off.y);
            right = (int) dipToPx(ctx, rect.right + off.x);
            bottom = (int) dipToPx(ctx, rect.bottom + off.y);
        } else {
            left = (int) dipToPx(ctx, rect.left);
            top = (int) dipToPx(ctx, rect.top);
            right = (int) dipToPx(ctx, rect.right);
            bottom = (int) dipToPx(ctx, rect.bottom);
        }
        rect = new Rect(left, top, right, bottom);
        return rect;
    }


    /**
     * Rounds to the nearest value, unlike the plain casts elsewhere: 1.3 dip at density 2 is 2.6,
     * which becomes 3.
     */
    public static int dip2pxforInt(Context context, float dip) {
        return (int) (Math.round(dip
                * context.getResources().getDisplayMetrics().density));
    }

    public static float getDensity(Context context) {
        // A null context yields 0, so callers that divide by this value must handle zero.
        if (context == null) {
            return 0;
        } else {
            return context.getResources().getDisplayMetrics().density;
        }
    }

    public static int px2dipForInt(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest: 101 px at density 2
        // is 50.5, which becomes 51.
        return (int) (pxValue / scale + 0.5f);
    }

    public static Rect dip2px(Context ctx, Rect rect) {
        int left = (int) dipToPx(ctx, rect.left);
        int top = (int) dipToPx(ctx, rect.top);
        int right = (int) dipToPx(ctx, rect.right);
        int bottom = (int) dipToPx(ctx, rect.bottom);
        rect = new Rect(left, top, right, bottom);
        return rect;
    }


    /**
     * Check that the requested space exists externally
     */
    public static boolean hasEnoughExternalStorage(long bytes) {
        // Uses the app-specific external files directory of the global App instance; if that is
        // null, getPath throws inside the try and the method returns false.
        File path = App.getInstance().app.getExternalFilesDir(null);
        try {
            StatFs stat = new StatFs(path.getPath());
            // Both counts are held as long, so their product is computed in long arithmetic.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // The comparison is strict, so requesting exactly the available bytes returns false.
            if (bytes < (availableBlocks * blockSize)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static void setImmersiveWindow(Window window) {
        if (window == null) {
            return;
        }

        // Clears the four layout and fullscreen flags first, including FORCE_NOT_FULLSCREEN, which
        // conflicts with the fullscreen flag added next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        //针对kindle状态栏修复
        if (Build.MODEL.equalsIgnoreCase("Kindle Fire")) {
            // Applies only to the one model named above: it adds no-limits layout and 20 px of
            // bottom padding on the decor view.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 20);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decorView = window.getDecorView();
            // Starts from the current visibility bits, so flags set elsewhere are kept and the new
            // ones are ORed in.
            int uiOptions = decorView.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= 0x00001000; //SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                uiOptions |= 2; //SYSTEM_UI_FLAG_HIDE_NAVIGATION
                uiOptions |= 4; //SYSTEM_UI_FLAG_FULLSCREEN
                uiOptions |= 0x00000100; //SYSTEM_UI_FLAG_LAYOUT_STABLE
                uiOptions |= 0x00000200; //SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                uiOptions |= 0x00000400; //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                // Below KitKat, the system bars are only dimmed, not hidden.
                uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * @param content the content
     * @param context the context
     * @return as the method name
     */
    public static boolean copyToClipboard(String content, Context context) {
        // Null or empty content returns false without touching the clipboard.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // newClipboardApi is fixed at class load from the SDK level; both branches store trimmed
        // text, so leading and trailing whitespace is dropped.
        if (newClipboardApi) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content.trim());
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content.trim());
            if (clipboard.hasText()) {
                clipboard.getText();
            }
        }
        return true;
    }
}
