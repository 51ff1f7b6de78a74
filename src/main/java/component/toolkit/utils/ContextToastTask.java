/*
 * Shows a short string toast from the supplied context. ToastUtils.t(String, boolean, Context) and
 * the overloads routed through it post this task, which swaps the tracked toast in
 * ToastUtils.sToast.
 */
package component.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ContextToastTask implements Runnable {

    private final Context context;
    private final String msg;

    public ContextToastTask(Context context, String msg) {
        super();
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (ToastUtils.sToast != null && ToastUtils.sToast.get() != null) {
            ToastUtils.sToast.get().cancel();
            ToastUtils.sToast = null;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Stored before show so that the next task can cancel this toast.
        ToastUtils.sToast = new WeakReference<>(toast);
        toast.show();
    }

}
