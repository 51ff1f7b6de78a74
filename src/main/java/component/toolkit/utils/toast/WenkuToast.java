package component.toolkit.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import component.toolkit.utils.App;

/**
 * 统一的 Toast 入口: 可在任意线程调用, 总是在主线程显示. 新的 Toast 出现前先取消上一个.
 * 不带 Context 的方法用 App 里保存的 Application.
 */
public class WenkuToast {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Toast sLastToast;

    private WenkuToast() {
    }

    private static void showOnMain(final Context context, final CharSequence text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (sLastToast != null) {
                    sLastToast.cancel();
                }
                sLastToast = ToastCompat.makeText(appContext, text, duration);
                sLastToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }

    public static void showShort(Context context, CharSequence text) {
        showOnMain(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            showShort(context, context.getString(resId));
        }
    }

    public static void showLong(Context context, CharSequence text) {
        showOnMain(context, text, Toast.LENGTH_LONG);
    }

    public static void show(CharSequence text) {
        showShort(App.getInstance().app, text);
    }

    public static void showLong(CharSequence text) {
        showLong(App.getInstance().app, text);
    }

    /** 提示类的短 Toast */
    public static void showPromptToast(CharSequence text) {
        show(text);
    }
}
