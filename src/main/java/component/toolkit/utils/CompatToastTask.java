/*
 * Shows a message through one shared ToastCompat kept in ToastUtils static fields, creating it on
 * the first run and reusing it afterwards. Its body mirrors ToastUtils.showToast(Context, String)
 * and updates the same oldMsg, oneTime and twoTime fields.
 */
package component.toolkit.utils;

import android.widget.Toast;

import component.toolkit.utils.toast.ToastCompat;

public final class CompatToastTask implements Runnable {

    private final String message;

    public CompatToastTask(String message) {
        super();
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // The first call builds the wrapper from the application context.
            if (ToastUtils.toast == null) {
                Toast t = Toast.makeText(App.getInstance().app, message, Toast.LENGTH_SHORT);
                ToastUtils.toast = new ToastCompat(App.getInstance().app, t);
                ToastUtils.toast.show();
                ToastUtils.oneTime = System.currentTimeMillis();
            } else {
                ToastUtils.twoTime = System.currentTimeMillis();
                // A repeat of the last text is re-shown only when the clock moved forward, e.g.
                // twoTime 1500 minus oneTime 1000 gives 500, so it shows. A null message takes the
                // else branch.
                if (message != null && message.equals(ToastUtils.oldMsg)) {
                    if (ToastUtils.twoTime - ToastUtils.oneTime > 0) {
                        ToastUtils.toast.show();
                    }
                } else {
                    ToastUtils.oldMsg = message;
                    ToastUtils.toast.setText(message);
                    ToastUtils.toast.show();
                }
            }
            ToastUtils.oneTime = ToastUtils.twoTime;
        } catch (Exception e) {
            ToastUtils.oneTime = ToastUtils.twoTime;
        }
    }

}
