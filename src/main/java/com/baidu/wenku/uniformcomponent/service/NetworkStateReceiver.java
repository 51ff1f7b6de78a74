/*
 * Turns Android connectivity-change broadcasts into callbacks on registered listeners. onReceive
 * checks the intent action, asks NetworkUtils2 whether a network is up and of which kind, and then
 * calls the two dispatch methods, which walk mListeners in insertion order. Listeners join and
 * leave through addListener and removeListener, which keep each listener in the list at most once.
 * Each method first offers the call to the patch interceptor $ic and runs its own body only when
 * that returns null.
 */
package com.baidu.wenku.uniformcomponent.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.Iterator;

public class NetworkStateReceiver extends BroadcastReceiver {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The list is a plain ArrayList walked with an Iterator, so a listener must not add or remove
     * listeners from inside a callback, or the iteration throws ConcurrentModificationException.
     */
    public ArrayList<INetworkStateListener> mListeners = new ArrayList<>();

    /**
     * onNetStateReceived reports whether any network is up; onNetTypeReceived reports Wi-Fi as
     * true and 2G/3G as false.
     */
    public interface INetworkStateListener {
        void onNetStateReceived(boolean available);

        void onNetTypeReceived(boolean isWifi);
    }

    public void addListener(INetworkStateListener iNetworkStateListener) {
        Interceptable interceptable = $ic;
        // The contains check means that adding the same listener twice still gives one callback
        // per dispatch.
        if ((interceptable == null || interceptable.invokeL(1048576, this, iNetworkStateListener) == null) && !this.mListeners.contains(iNetworkStateListener)) {
            this.mListeners.add(iNetworkStateListener);
        }
    }

    public void dispatchNetStateReceived(boolean available) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048578, this, available) == null) {
            Iterator<INetworkStateListener> it = this.mListeners.iterator();
            while (it.hasNext()) {
                INetworkStateListener next = it.next();
                // addListener does not reject null, so null entries are skipped here instead of
                // failing the whole dispatch.
                if (next != null) {
                    next.onNetStateReceived(available);
                }
            }
        }
    }

    public void dispatchNetTypeReceived(boolean isWifi) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048579, this, isWifi) == null) {
            Iterator<INetworkStateListener> it = this.mListeners.iterator();
            while (it.hasNext()) {
                INetworkStateListener next = it.next();
                if (next != null) {
                    next.onNetTypeReceived(isWifi);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLL(1048580, this, context, intent) == null) && intent != null) {
            // Only the connectivity-change action is handled; a null intent or any other action
            // does nothing.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    dispatchNetStateReceived(true);
                    // Wi-Fi is checked before the mobile types. A network that is up but is
                    // neither Wi-Fi nor 2G/3G gets onNetStateReceived(true) and no type callback.
                    if (NetworkUtils2.isWifiConnected(context)) {
                        dispatchNetTypeReceived(true);
                        return;
                    } else if (NetworkUtils2.is2GNetwork(context) || NetworkUtils2.is3GNetwork(context)) {
                        dispatchNetTypeReceived(false);
                        return;
                    } else {
                        return;
                    }
                }
                // Reached only when no network is available, since every branch for an available
                // network returns early.
                dispatchNetStateReceived(false);
            }
        }
    }

    public void removeListener(INetworkStateListener iNetworkStateListener) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048577, this, iNetworkStateListener) == null) && this.mListeners.contains(iNetworkStateListener)) {
            // remove(Object) drops the first equal entry, which is the only one because
            // addListener blocks duplicates.
            this.mListeners.remove(iNetworkStateListener);
        }
    }

    public NetworkStateReceiver() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
