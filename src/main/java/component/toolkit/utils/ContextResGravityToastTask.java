/*
 * Shows a short toast for a string resource id, resolved through the given context, at the given
 * gravity. It cancels whatever toast ToastUtils.sToast still points at, then records the new one
 * there.
 */
package component.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ContextResGravityToastTask implements Runnable {

    private final Context context;
    private final int resId;
    private final int gravity;

    public ContextResGravityToastTask(Context context, int resId, int gravity) {
        super();
        this.context = context;
        this.resId = resId;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        if (ToastUtils.sToast != null && ToastUtils.sToast.get() != null) {
            ToastUtils.sToast.get().cancel();
            ToastUtils.sToast = null;
        }
        // Toast.makeText looks up resId itself and throws Resources.NotFoundException for an
        // unknown id.
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        ToastUtils.sToast = new WeakReference<>(toast);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

}
