/*
 * Turns connectivity-change broadcasts into a network code and passes it to an optional listener.
 * getNetworkType can also be called directly: it returns 1 for a connected Wi-Fi network and 0 for
 * a connected mobile network. It returns -1 when there is no active network, the active network is
 * not connected, or the type is any other kind.
 */
package com.baidu.wenku.newscanmodule.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {

    public NetChangeListener netChangeListener = null;

    public void setNetChangeListener(NetChangeListener mNetChangeListener) {
        this.netChangeListener = mNetChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netType = getNetworkType(context);
            // With no listener set, the code is computed and then dropped.
            if (netChangeListener != null) {
                netChangeListener.onNetChange(netType);
            }
        }
    }

    public static int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        // Any Throwable from the lookup is treated the same as having no active network.
        try {
            networkInfo = connMgr.getActiveNetworkInfo();
        } catch (Throwable e) {
        }
        if (networkInfo == null || !networkInfo.isConnected() ) {
            return netType;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1; //wifi
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 0; //mobile
        }
        return netType;
    }

    public interface NetChangeListener {
        void onNetChange(int netType);
    }
}
