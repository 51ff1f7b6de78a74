/*
 * Shows a short toast for a string resource id at a chosen gravity, using the application context
 * from App.getInstance(). It cancels the previous toast referenced by ToastUtils.sToast before
 * recording its own.
 */
package component.toolkit.utils;

import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 显示资源id对应Toast的带有gravity的task
 */
public final class ResGravityToastTask implements Runnable {

    private final int resId;
    private final int gravity;

    public ResGravityToastTask(int resId, int gravity) {
        super();
        this.resId = resId;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        if (ToastUtils.sToast != null && ToastUtils.sToast.get() != null) {
            ToastUtils.sToast.get().cancel();
            ToastUtils.sToast = null;
        }
        // The id is resolved inside Toast.makeText, so an unknown id throws within run.
        Toast toast = Toast.makeText(App.getInstance().app, resId, Toast.LENGTH_SHORT);
        ToastUtils.sToast = new WeakReference<>(toast);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
