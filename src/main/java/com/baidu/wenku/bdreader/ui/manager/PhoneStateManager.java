/*
 * Turns system broadcasts into callbacks for time and battery state. Callers register action
 * strings with addAction and listeners with addListener, then call startListening, which builds an
 * IntentFilter from the actions present at that moment and registers the inner receiver. The
 * receiver drops any action not in the list, holds time updates to one per minute, and converts
 * battery extras into a percentage. It passes each result to every listener through
 * notifyListeners as a PhoneStateModel. stopListening unregisters and drops the receiver, and a
 * later startListening creates a new one.
 */
package com.baidu.wenku.bdreader.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.baidu.bdlayout.file.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PhoneStateManager {

    public Context mContext;
    public List<OnPhoneStateChangedListener> listeners;
    public List<String> actions;
    public PhoneStateReceiver stateReceiver;
    public String[] stateActions = new String[]{Intent.ACTION_TIME_TICK, Intent.ACTION_BATTERY_CHANGED, Intent.ACTION_BATTERY_LOW, Intent.ACTION_BATTERY_OKAY};

    private class PhoneStateReceiver extends BroadcastReceiver {
        /**
         * Wall-clock millis when the last time notification was sent, starting at 0; it is
         * compared with now to hold time updates to one per minute.
         */
        public long lastTickTime;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only actions added through addAction are handled; anything else the receiver gets is
            // dropped.
            if (!actions.contains(action)) {
                return;
            }
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                handleTimeTick(intent);
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Battery broadcasts also run the minute check, so listeners get time updates even
                // when no tick broadcast arrives, as long as the battery action was added.
                handleTimeTick(intent);
                handleBatteryChanged(intent);
            } else {
                handleOtherAction(action);
            }
        }

        private void handleTimeTick(Intent intent) {
            // Notifies only when StringUtils2.isSameMinute says the last notification and now fall
            // in different minutes, then records now; the model carries the current millis and a
            // battery value of 0.
            if (!StringUtils2.isSameMinute(lastTickTime, System.currentTimeMillis())) {
                notifyListeners(Intent.ACTION_TIME_TICK, new PhoneStateModel(0, System.currentTimeMillis()));
                lastTickTime = System.currentTimeMillis();
            }
        }

        private void handleBatteryChanged(Intent intent) {
            // The -1 defaults mark missing extras and feed the validity check below.
            int status = -1;
            int level = -1;
            int scale = -1;

            try {
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is -1 while charging, 0 when level or scale is missing or invalid, and
            // otherwise a percentage; for example, level 45 and scale 50 give 45 * 100 / 50 =
            // 90.0. Listeners receive it with a time of 0.
            float b = 0f;
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                b = -1f;
            } else if (level < 0 || scale <= 0) {
                b = 0f;
            } else {
                b = (float) level * 100f / scale;
            }
            notifyListeners(Intent.ACTION_BATTERY_CHANGED, new PhoneStateModel(b, 0));
        }

        private void handleOtherAction(String action) {
            // Other actions, such as battery low or okay if they were added, carry an empty model
            // with both values 0.
            notifyListeners(action, new PhoneStateModel());
        }
    }

    public PhoneStateManager(Context context) {
        mContext = context;
        stateReceiver = new PhoneStateReceiver();
        actions = new ArrayList<String>();
        listeners = new ArrayList<OnPhoneStateChangedListener>();
    }

    public void startListening() {
        IntentFilter filter = new IntentFilter();
        // Actions added after this call are not in the filter, so addAction must come before
        // startListening.
        int size = actions.size();
        for (int i = 0; i < size; i++) {
            String action = actions.get(i);
            filter.addAction(action);
        }
        // stopListening sets the receiver to null, so restarting needs a fresh instance.
        if (stateReceiver == null) {
            stateReceiver = new PhoneStateReceiver();
        }
        // Registering on mContext without a handler delivers onReceive on the main thread.
        mContext.registerReceiver(stateReceiver, filter);
    }

    public void stopListening() {
        try {
            if (stateReceiver != null) {
                mContext.unregisterReceiver(stateReceiver);
                stateReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // that case is swallowed, so stopping a manager that was never started does no harm.
            // Any other IllegalArgumentException is rethrown.
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }

    public boolean addAction(String action) {
        // There is no duplicate check, so the same action can be added twice.
        return actions.add(action);
    }

    public boolean addListener(OnPhoneStateChangedListener listener) {
        // Duplicates are allowed, and each copy is called on every notification.
        return listeners.add(listener);
    }

    private void notifyListeners(String action, PhoneStateModel model) {
        if (listeners == null) {
            return;
        }
        if (listeners.isEmpty()) {
            return;
        }
        int size = listeners.size();
        // Calls listeners in the order they were added, skipping null entries, on the thread that
        // delivered the broadcast.
        for (int i = 0; i < size; i++) {
            OnPhoneStateChangedListener listener = listeners.get(i);
            if (listener != null) {
                listener.onPhoneStateChanged(action, model);
            }
        }
    }

    public interface OnPhoneStateChangedListener {

        public void onPhoneStateChanged(String action, PhoneStateModel model);

    }

}
