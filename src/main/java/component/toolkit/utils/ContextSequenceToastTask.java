/*
 * Shows a short toast of any CharSequence, so styled text keeps its spans, using the given
 * context. It replaces the toast tracked in ToastUtils.sToast.
 */
package component.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ContextSequenceToastTask implements Runnable {

    private final Context context;
    private final CharSequence msg;

    public ContextSequenceToastTask(Context context, CharSequence msg) {
        super();
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (ToastUtils.sToast != null && ToastUtils.sToast.get() != null) {
            // Cancelling keeps the old toast from staying on screen or queued behind the new one.
            ToastUtils.sToast.get().cancel();
            ToastUtils.sToast = null;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        ToastUtils.sToast = new WeakReference<>(toast);
        toast.show();
    }

}
