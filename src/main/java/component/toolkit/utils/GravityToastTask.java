/*
 * Shows a string toast from App.getInstance().app at a chosen gravity, long when isLong is true,
 * so no caller context is needed. It cancels and replaces the toast tracked in ToastUtils.sToast.
 */
package component.toolkit.utils;

import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class GravityToastTask implements Runnable {

    private final String res;
    private final boolean isLong;
    private final int gravity;

    /**
     * Parameter order differs from ToastUtils.t(String, int, boolean), which reorders the
     * arguments when building the task.
     */
    public GravityToastTask(String res, boolean isLong, int gravity) {
        super();
        this.res = res;
        this.isLong = isLong;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        if (ToastUtils.sToast != null && ToastUtils.sToast.get() != null) {
            ToastUtils.sToast.get().cancel();
            ToastUtils.sToast = null;
        }
        Toast toast = Toast.makeText(App.getInstance().app, res, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        ToastUtils.sToast = new WeakReference<>(toast);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

}
