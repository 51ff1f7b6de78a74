package com.baidu.wenku.qrcodeservicecomponent.zxing.camera;

import android.hardware.Camera;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * Focuses the camera again every two seconds while the preview runs, for cameras in auto or macro
 * focus mode.
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private boolean stopped;
    private boolean focusing;

    private final Runnable focusTask = new Runnable() {
        @Override
        public void run() {
            startAutoFocus();
        }
    };

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
        startAutoFocus();
    }

    @Override
    public void onAutoFocus(boolean success, Camera theCamera) {
        synchronized (this) {
            focusing = false;
            if (!stopped) {
                TaskExecutor2.scheduleTaskOnUiThread(focusTask, AUTO_FOCUS_INTERVAL_MS);
            }
        }
    }

    public void startAutoFocus() {
        synchronized (this) {
            if (!useAutoFocus || stopped || focusing) {
                return;
            }
            try {
                camera.autoFocus(this);
                focusing = true;
            } catch (RuntimeException re) {
                re.printStackTrace();
            }
        }
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
            TaskExecutor2.removeUiTask(focusTask);
            if (useAutoFocus) {
                try {
                    camera.cancelAutoFocus();
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        }
    }
}
