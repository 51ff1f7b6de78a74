/*
 * Static helpers let code holding a WebView show toasts and alerts, and read or change the hosting
 * Activity's window state: fullscreen, keep-screen-on, brightness, orientation and screen size.
 * Each window helper first checks whether the WebView's context is an Activity. When it is not,
 * the helper does nothing or returns a fallback value of false or -1. Toast and alert work is
 * posted to the main looper, so callers on any thread can use them. The width and height getters
 * share getDisplayMetrics.
 */
package com.baidu.wenku.jsbridgecomponent.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import component.toolkit.utils.toast.ToastCompat;

public final class WKHPluginUI {

    public WKHPluginUI() {
    }

    /**
     * The toast is created inside a runnable posted to the main looper, so it is built on the UI
     * thread whatever thread calls this; duration is passed to ToastCompat unchanged.
     */
    public static void toast(final WebView view, final String msg, final int duration) {
        android.os.Handler mainThread = new android.os.Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                ToastCompat.makeText(view.getContext(), msg, duration).show();
            }
        });
    }

    /**
     * The dialog is built on the main thread; setCancelable(false) means the back key and outside
     * touches do not close it, only the OK button does.
     */
    public static void alert(final WebView view, final String msg, final String title) {
        android.os.Handler mainThread = new android.os.Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Converts the number to text before delegating, e.g. 42 is shown as "42".
     */
    public static void alert(WebView view, int msg, String title) {
        alert(view, String.valueOf(msg), title);
    }

    /**
     * Converts the flag to text before delegating, so true is shown as "true".
     */
    public static void alert(WebView view, boolean msg, String title) {
        alert(view, String.valueOf(msg), title);
    }


    /**
     * If the window service lookup or display query throws, the error is printed and the untouched
     * DisplayMetrics is returned, so its width and height stay 0 instead of the call failing.
     */
    public static DisplayMetrics getDisplayMetrics(WebView webView) {
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            WindowManager windowManager = (WindowManager) webView.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return metrics;
    }

    public static boolean getIsFullScreen(WebView view) {
        Activity activity = null;
        if (view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        }

        if (activity == null) {
            return false;
        }
        // Masks the window flags bitmask; the result is true only when the FLAG_FULLSCREEN bit is
        // set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void setFullScreen(WebView view, boolean bFullScreen) {
        Activity activity = null;
        if (view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        }
        if (activity == null) {
            return;
        }
        if (bFullScreen) {
            // Read-modify-write: the current attributes are fetched, only the fullscreen bit is
            // OR'd in (or cleared below with AND-NOT), and the result is written back so other
            // flags are kept.
            LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
        } else {
            LayoutParams params = activity.getWindow().getAttributes();
            params.flags &= ~LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Returns true when FLAG_KEEP_SCREEN_ON is set on the window, and false when it is clear or
     * there is no Activity.
     */
    public static boolean getScreenAutoLock(WebView view) {
        Activity activity = null;
        if (view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        }
        if (activity == null) {
            return false;
        }
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    //    控制是否屏幕常亮  true 取消屏幕常亮，false 屏幕常亮
    public static void setScreenAutoLock(WebView view, boolean bAutoLock) {
        Activity activity = null;
        if (view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        }
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setFlags(value, mask) changes only the bits in mask: a value of 0 clears keep-screen-on,
        // and a value equal to the mask sets it.
        if (bAutoLock) {
            window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static int getScreenHeightPx(WebView view) {
        // Pixel height of the default display, or 0 when the metrics lookup failed.
        return getDisplayMetrics(view).heightPixels;
    }

    public static int getScreenWidthPx(WebView view) {
        return getDisplayMetrics(view).widthPixels;
    }

    //获取横竖屏状态
    public static int getScreenOrientation(WebView view) {
        Activity activity = null;
        if (view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        }

        if (activity == null) {
            // -1 means no Activity; otherwise Configuration.orientation is returned, such as
            // ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
            return -1;
        }
        return activity.getResources().getConfiguration().orientation;
    }

    //    当前App是否跟随系统自动调整亮度
    public static boolean isAutoBrightness(WebView view) {
        Activity activity = null;
        if (view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        }
        if (activity == null) {
            return false;
        }
        ContentResolver contentResolver = activity.getContentResolver();
        if (contentResolver == null) {
            return false;
        }
        boolean automicBrightness = false;
        try {
            // True only when the system brightness mode equals the automatic mode; if the setting
            // is missing, the exception is printed and the result stays false.
            automicBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    public static void refreshWebView(WebView view) {
        if (view != null) {
            // The script calls window.WebViewfocusIn only if the page defines it, so pages without
            // that function are unaffected; a null view is ignored.
            view.loadUrl("javascript:window.WebViewfocusIn && window.WebViewfocusIn();");
        }
    }

    public static void setScreenBrightness(WebView view, float brightness) {
        Activity activity = null;
        if (view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        }
        if (activity != null) {
            Window window = activity.getWindow();
            LayoutParams lp = window.getAttributes();
            // screenBrightness overrides brightness for this window only; under Android's rules, 0
            // to 1 sets a level and a negative value returns to the system setting. The value is
            // passed on without checking.
            lp.screenBrightness = brightness;
            window.setAttributes(lp);

        }
    }

    //    设置横竖屏
    public static void setRequestedOrientation(WebView view, int orientation) {
        Activity activity = null;
        if (view.getContext() instanceof Activity) {
            activity = (Activity)view.getContext();
        }
        if (activity == null) {
            return;
        }
        // The value is handed to the Activity unchanged and is expected to be an ActivityInfo
        // SCREEN_ORIENTATION constant.
        activity.setRequestedOrientation(orientation);
    }
}
