/*
 * Watches the accelerometer through a lazily created shared instance and calls the registered
 * listener's onFocus once the device settles after moving. onStart clears tracking and registers
 * for readings, and onStop unregisters. Each reading is compared with the previous one to move
 * between three status values: 0 means no baseline yet, 2 means moving and 1 means still.
 * lockFocus and unlockFocus turn notifications off and on without unregistering.
 */
package com.baidu.wenku.newscanmodule.main.focus;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Calendar;

public class ArSensorControler implements SensorEventListener {
    /**
     * Created by the first getInstance call and then reused, so all callers share one listener
     * registration and one focus state.
     */
    public static ArSensorControler instance;

    public SensorManager mSensorManager;
    public Sensor sensor;
    public CameraFocusListener focusListener;
    public Calendar calendar;
    public boolean focusLocked;
    public boolean focusPending;
    public boolean listening;
    public long stableSince;
    public int status;
    public int mX;
    public int mY;
    public int lastZ;
    public int unlockedCount;

    public static ArSensorControler getInstance() {
        if (instance == null) {
            instance = new ArSensorControler();
        }
        return instance;
    }

    public void setFocusListener(CameraFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    private ArSensorControler() {
        focusLocked = false;
        focusPending = false;
        listening = false;
        stableSince = 0;
        status = 0;
        // Starts at 1: lockFocus lowers it and unlockFocus raises it, so it is back to 1 after
        // each matched lock and unlock pair.
        unlockedCount = 1;
        // The sensor stays null if there is no SensorManager or no default accelerometer, and
        // onStart and onStop then skip registration.
        SensorManager sensorManager = (SensorManager) ServiceLocator.getInstance().getAppService().getAppContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorManager = sensorManager;
        if (mSensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    public void onStart() {
        // Clearing status to 0 makes the first reading after a restart a new baseline instead of
        // comparing it with a stale reading.
        resetState();
        listening = true;
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        if (sensor != null) {
            mSensorManager.unregisterListener(this, sensor);
        }
        listening = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor == null) {
            return;
        }
        if (focusLocked) {
            // Wiping tracking on every locked event means that after unlockFocus the next reading
            // only sets a baseline.
            resetState();
            return;
        }
        int type = sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // Values are cut to whole numbers, so the 0.3 threshold below trips on any change of
            // at least 1 on any axis: (0,9,1) then (1,9,1) gives a difference of 1.0, and status
            // becomes 2.
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            calendar = Calendar.getInstance();
            long delay = calendar.getTimeInMillis();
            calendar.get(Calendar.SECOND);
            if (status != 0) {
                int dx = Math.abs(mX - x);
                int dy = Math.abs(mY - y);
                int dz = Math.abs(lastZ - z);
                double diffVal = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (diffVal > 0.3) {
                    status = 2;
                } else {
                    // Notify once the device has stayed still for more than 50 ms after moving.
                    if (status == 2) {
                        // On the first still reading after movement the timer starts and no
                        // notification is sent, because 0 ms have passed. A still reading 60 ms
                        // later is past 50 ms and fires onFocus once.
                        stableSince = delay;
                        focusPending = true;
                    }
                    if (focusPending && delay - stableSince > 50 && !focusLocked) {
                        focusPending = false;
                        if (focusListener != null) {
                            focusListener.onFocus();
                        }
                    }
                    status = 1;
                }
            } else {
                // The first reading after a reset only records the baseline and its time.
                stableSince = delay;
                status = 1;
            }
            // The previous reading is updated on every event, moving or still, so each comparison
            // is with the one just before.
            mX = x;
            mY = y;
            lastZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void resetState() {
        status = 0;
        focusPending = false;
        mX = 0;
        mY = 0;
        lastZ = 0;
    }

    public void lockFocus() {
        focusLocked = true;
        unlockedCount--;
    }

    public void unlockFocus() {
        focusLocked = false;
        unlockedCount++;
    }

    public interface CameraFocusListener {
        void onFocus();
    }

}
