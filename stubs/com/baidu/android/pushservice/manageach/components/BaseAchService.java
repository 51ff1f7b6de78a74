// Stand-in for the maker's push SDK service base (com.baidu.android.pushservice.manageach.components):
// a service whose lifecycle calls go to the handle methods.
package com.baidu.android.pushservice.manageach.components;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseAchService extends Service {
    @Override
    public final void onCreate() {
        super.onCreate();
        handleCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return handleStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return handleBind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return handleUnbind(intent);
    }

    @Override
    public final void onDestroy() {
        handleDestroy();
        super.onDestroy();
    }

    public void handleCreate() {
    }

    public int handleStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    public IBinder handleBind(Intent intent) {
        return null;
    }

    public boolean handleUnbind(Intent intent) {
        return false;
    }

    public void handleDestroy() {
    }

    /** Hooks the push engine calls on a service it manages; the engine is absent here. */
    public void startAch() {
    }

    public void stopAch() {
    }

    public boolean shouldHandle(Intent intent) {
        return true;
    }
}
