package component.toolkit.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务放到主线程执行.
 */
public class MainHandlerHelper {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private MainHandlerHelper() {
    }

    /**
     * 已在主线程时立即执行, 否则投递到主线程.
     */
    public static void runTaskOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }
}
