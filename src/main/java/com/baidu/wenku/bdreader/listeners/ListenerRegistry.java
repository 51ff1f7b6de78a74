/*
 * Keeps a single registry whose bundle holds the reader's theme-constants and resource listeners.
 * registerListener creates the bundle on first use and stores the object in each slot whose type
 * it implements. unregister clears both slots and drops the bundle, so getListenerBundle returns
 * null until the next registration.
 */
package com.baidu.wenku.bdreader.listeners;

import com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener;
import com.baidu.wenku.bdreader.ui.listener.BDReaderResourceListener;

public class ListenerRegistry {

    public ListenerBundle listenerBundle;
    public static ListenerRegistry instance;

    private ListenerRegistry(){}

    public static ListenerRegistry getInstance(){
        if(instance == null){
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void registerListener(Object listener){
        if(listenerBundle == null){
            listenerBundle = new ListenerBundle();
        }
        // The two checks are independent, so one object implementing both interfaces fills both
        // slots. An object of neither type only creates an empty bundle.
        if(listener instanceof BDReaderBookThemeConstantsListener){
            listenerBundle.themeConstantsListener = (BDReaderBookThemeConstantsListener)listener;
        }

        if(listener instanceof BDReaderResourceListener){
            listenerBundle.resourceListener = (BDReaderResourceListener)listener;
        }
    }

    public void unregister(){
        if(listenerBundle != null){
            listenerBundle.themeConstantsListener = null;
            listenerBundle.resourceListener = null;
        }
        listenerBundle = null;
    }

    public ListenerBundle getListenerBundle(){
        return listenerBundle;
    }
}
