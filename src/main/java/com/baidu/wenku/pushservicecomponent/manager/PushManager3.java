/*
 * Holds one process-wide instance that starts, stops and clears the push SDK and records push
 * binding events. The SDK calls are synchronized on that instance, and the recording methods
 * forward to a PushBindModel created with it.
 */
package com.baidu.wenku.pushservicecomponent.manager;

import android.content.Context;

import com.baidu.magihands.MagiHandsManager;
import com.baidu.wenku.pushservicecomponent.model.PushBindModel;

import component.toolkit.utils.App;

public class PushManager3 {

    public static PushManager3 getInstance() {
        return PushManagerHolder.getInstance();
    }

    /**
     * The nested holder class builds the single instance when getInstance first touches it.
     */
    private static class PushManagerHolder {
        public static PushManager3 instance = new PushManager3();

        public static PushManager3 getInstance() {
            return instance;
        }
    }

    /**
     * 推送绑定数据打点
     */
    public PushBindModel pushLogger;

    /**
     * Private so the holder's instance is the only one; pushLogger is set here for the recording
     * methods.
     */
    private PushManager3(){
        pushLogger = new PushBindModel();
    }

    /**
     * 初始化推送sdk
     */
    public void init(Context context) {
        // Locking on the instance keeps init, startPush2, clear and stop from overlapping.
        synchronized (this) {
            try {
                // Turns on each vendor proxy option shown, sets the key and per-vendor parameters,
                // then starts the SDK; any exception is printed and swallowed.
                MagiHandsManager.getInstance().createBdPush()
                        .enableHWProxy(true)
                        .enableXMProxy(true)
                        .enableMZProxy(true)
                        .enableOPProxy(true)
                        .enableViProxy(true)
                        .enableHonorProxy(true)
                        .setApiKey("YOUR_API_KEY")
                        .setXMParam("YOUR_XM_APP_ID", "YOUR_XM_APP_KEY")
                        .setMZParam("YOUR_MZ_APP_ID", "YOUR_MZ_APP_KEY")
                        .setOPParam("YOUR_OP_APP_KEY", "YOUR_OP_APP_SECRET")
                        .startWork(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public boolean startPush2() {
        synchronized (this) {
            // Returns the SDK's result, using the application object from App instead of a
            // passed-in context.
            return MagiHandsManager.getInstance().startPush(App.getInstance().app);
        }
    }

    /**
     * Records "add", and disablePush records "del", through the same singleton's recordOperation.
     */
    public void enablePush() {
        getInstance().recordOperation("add");
    }

    public void disablePush() {
        getInstance().recordOperation("del");
    }

    public void recordOperation(String mode) {
        // The null check makes recording a no-op when there is no logger.
        if(pushLogger != null){
            pushLogger.bindUserInfo(mode);
        }
    }

    public void bindDevice(int type, String channelId, String userId) {
        if(pushLogger != null){
            pushLogger.bindDevice(type, channelId, userId);
        }
    }


    public void clear() {
        synchronized (this) {
            try {
                MagiHandsManager.getInstance().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 反注册推送服务
     */
    public void stop() {
        // Unlike clear, this call has no try/catch, so an SDK exception reaches the caller.
        synchronized (this) {
            MagiHandsManager.getInstance().stop(App.getInstance().app);
        }
    }
}
