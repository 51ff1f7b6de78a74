/*
 * Static entry points for toasts. Each t overload either forwards to another overload or wraps its
 * arguments in a task runnable passed to MainHandlerHelper.runTaskOnUiThread, and those tasks
 * cancel the previous toast through sToast. showToast and CompatToastTask instead reuse the single
 * ToastCompat in toast, deduplicating by oldMsg and timing.
 */
package component.toolkit.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import component.toolkit.helper.MainHandlerHelper;
import component.toolkit.utils.toast.ToastCompat;

import java.lang.ref.WeakReference;

public class ToastUtils {
    public static void t(String msg, boolean isLong, Context context) {
        MainHandlerHelper.runTaskOnUiThread(new ContextToastTask(context, msg));
    }

    public static void t(String msg) {
        t(msg, false, App.getInstance().app);
    }

    /**
     * Only the application context reaches the queued task, not the caller's own context.
     */
    public static void t(String msg, Context context) {
        t(msg, false, context.getApplicationContext());
    }

    /**
     * Resolves the text immediately and takes the plain ContextToastTask path, with no gravity
     * set.
     */
    public static void t(final int resId) {
        t(App.getInstance().app.getString(resId), false, App.getInstance().app.getApplicationContext());
    }

    /**
     * Defaults gravity to Gravity.BOTTOM and resolves to the (int, int, Context) overload.
     */
    public static void t(final int resId, Context context) {
        t(resId, Gravity.BOTTOM, context);
    }

    public static void t(CharSequence msg, boolean toBeShort) {
        t(msg, toBeShort, App.getInstance().app);
    }

    /**
     * A String argument binds to the String overloads, so only values whose static type is another
     * CharSequence reach here.
     */
    public static void t(CharSequence msg, boolean toBeShort, Context context) {
        MainHandlerHelper.runTaskOnUiThread(new ContextSequenceToastTask(context, msg));
    }

    public static void t(final int resId, final int gravity) {
        MainHandlerHelper.runTaskOnUiThread(new ResGravityToastTask(resId, gravity));
    }

    public static void t(final int resId, final int gravity, Context context) {
        MainHandlerHelper.runTaskOnUiThread(new ContextResGravityToastTask(context, resId, gravity));
    }

    public static void t(final String res, final int gravity, final boolean isLong) {
        MainHandlerHelper.runTaskOnUiThread(new GravityToastTask(res, isLong, gravity));
    }

    public static void t(final String res, final int gravity, final boolean isLong, Context context) {
        MainHandlerHelper.runTaskOnUiThread(new ContextGravityToastTask(context, res, isLong, gravity));
    }

    /**
     * Weak reference to the last toast from the task runnables; each one cancels it and then
     * stores its own.
     */
    public static WeakReference<Toast> sToast;
    public static Toast toast;

    public static String oldMsg;
    /**
     * Timestamps in milliseconds; a repeated message is re-shown only when twoTime minus oneTime
     * is positive.
     */
    public static long oneTime = 0;
    public static long twoTime = 0;

    /**
     * Runs on the calling thread, whereas showToast(String) posts CompatToastTask with the same
     * logic.
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            Toast t = Toast.makeText(App.getInstance().app, text, Toast.LENGTH_SHORT);
            toast = new ToastCompat(App.getInstance().app, t);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (text != null && text.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = text;
                toast.setText(text);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

    /**
     * 在主线程显示Toast,复用同一个ToastCompat
     */
    public static void showToast(String message) {
        MainHandlerHelper.runTaskOnUiThread(new CompatToastTask(message));
    }

    private ToastUtils() {
    }

}
