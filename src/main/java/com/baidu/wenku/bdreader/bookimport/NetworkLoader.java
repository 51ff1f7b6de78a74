/*
 * Permits loading only when the device has an active network that is both connected and available.
 * The check uses the application context that BookLoader stores in ReaderGlobals before calling
 * canLoad.
 */
package com.baidu.wenku.bdreader.bookimport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public abstract class NetworkLoader extends BookLoader {

    @Override
    public boolean canLoad(WenkuBook book) {
        return isNetworkAvailable(ReaderGlobals.mApplicationContext);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = null;
        // Any error from the lookup is swallowed and leaves networkinfo null, which counts as no
        // network.
        try {
            networkinfo = manager.getActiveNetworkInfo();
        } catch (Throwable err) {
        }
        return isNetworkActive(networkinfo);
    }

    private boolean isNetworkActive(NetworkInfo networkinfo) {
        return networkinfo != null && networkinfo.isConnected() && networkinfo.isAvailable();
    }

}
