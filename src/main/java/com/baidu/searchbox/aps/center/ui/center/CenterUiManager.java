package com.baidu.searchbox.aps.center.ui.center;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.aps.center.ui.PluginProgressNotifier;

/**
 * Hands install and download events of the plugins to the plugin centre page, if one is open:
 * list changes go to its ui handler, the state of a single row to its state handler and the
 * download progress to the progress notifier.
 */
public class CenterUiManager {

    static final int MSG_REFRESH_LIST = 1;
    static final int MSG_REFRESH_ICON = 2;

    static final int MSG_STATE_INSTALLING = 1;
    static final int MSG_STATE_PAUSED = 2;
    static final int MSG_STATE_ERROR = 3;

    private static CenterUiManager instance;
    private Context context;
    private Handler uiHandler;
    private Handler stateHandler;

    private CenterUiManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CenterUiManager getInstance(Context context) {
        if (instance == null) {
            instance = new CenterUiManager(context);
        }
        return instance;
    }

    public synchronized void setUiHandler(Handler handler) {
        uiHandler = handler;
    }

    public synchronized void setStateHandler(Handler handler) {
        stateHandler = handler;
    }

    private synchronized void send(Handler handler, int what, String packageName, int arg1, int arg2) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, arg1, arg2, packageName);
        handler.sendMessage(msg);
    }

    /**
     * Reloads the whole list.
     */
    public void refresh() {
        send(uiHandler, MSG_REFRESH_LIST, null, 0, 0);
    }

    /**
     * Sets the icon of the row again, once the icon loader has it.
     */
    public void refreshIcon(String packageName) {
        send(uiHandler, MSG_REFRESH_ICON, packageName, 0, 0);
    }

    /**
     * A paused download: the row shows where it stopped.
     */
    public void showProgress(String packageName, int currentBytes, int totalBytes) {
        send(stateHandler, MSG_STATE_PAUSED, packageName, currentBytes, totalBytes);
    }

    public void showInstallingState(String packageName) {
        send(stateHandler, MSG_STATE_INSTALLING, packageName, 0, 0);
    }

    public void showErrorState(String packageName) {
        send(stateHandler, MSG_STATE_ERROR, packageName, 0, 0);
    }

    public void updateProgress(String packageName, int currentBytes, int totalBytes) {
        PluginProgressNotifier.getInstance(context).notifyProgress(packageName, currentBytes, totalBytes);
    }
}
