/*
 * Process-wide singleton that keeps a registry of update listeners. getInstance builds it once,
 * from the application context. Adding and removing listeners both run under the instance lock.
 */
package com.baidu.searchbox.aps.center.net.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PluginNetManager {
    private Context context;
    private static PluginNetManager instance;
    private List<UpdateListener> listeners;
    private boolean checking = false;
    
    
    private PluginNetManager(Context c) {
        // It stores the application context rather than the caller's, so the static instance does
        // not hold on to an activity.
        context = c.getApplicationContext();
        listeners = new ArrayList<UpdateListener>();
    }
    
    public static synchronized PluginNetManager getInstance(Context c) {
        if (instance == null) {
            instance = new PluginNetManager(c);
        }
        return instance;
    }
    
    public synchronized void addUpdateListener(UpdateListener l) {
        if (l == null) {
            return;
        }
        // Listeners are compared by identity, so registering the same instance twice does nothing
        // and each listener object is stored at most once.
        for (UpdateListener ul : listeners) {
            if (ul == l) {
                return;
            }
        }
        listeners.add(l);
    }
    
    public synchronized void removeUpdateListener(UpdateListener l) {
        if (l == null) {
            return;
        }
        listeners.remove(l);
    }
    
    public interface UpdateListener {
        
    }
}
