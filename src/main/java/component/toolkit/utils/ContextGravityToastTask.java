/*
 * Shows a string toast from a caller-supplied context at a given gravity, long or short per
 * isLong. It first cancels the toast last recorded in ToastUtils.sToast, which every toast task
 * shares, so the task that runs last owns the visible toast.
 */
package component.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ContextGravityToastTask implements Runnable {

    private final Context context;
    private final String res;
    private final boolean isLong;
    private final int gravity;

    public ContextGravityToastTask(Context context, String res, boolean isLong, int gravity) {
        super();
        this.context = context;
        this.res = res;
        this.isLong = isLong;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        // The reference is weak, so a collected toast reads as null and nothing is cancelled.
        if (ToastUtils.sToast != null && ToastUtils.sToast.get() != null) {
            ToastUtils.sToast.get().cancel();
            ToastUtils.sToast = null;
        }
        Toast toast = Toast.makeText(context, res, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        ToastUtils.sToast = new WeakReference<>(toast);
        // Adds no x or y offset to the gravity.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

}
