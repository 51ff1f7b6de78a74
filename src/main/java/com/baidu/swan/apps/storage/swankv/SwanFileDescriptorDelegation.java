package com.baidu.swan.apps.storage.swankv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.storage.swankv.AshmemFileDescriptor;

/**
 * 主进程新建共享内存后通知其它进程更新 fd
 */
public class SwanFileDescriptorDelegation extends BroadcastReceiver {

    public static final String ACTION_UPDATE_FD = "com.baidu.swan.apps.storage.swankv.ACTION_UPDATE_FD";
    private static final String KEY_NAME = "name";
    private static final String KEY_FD = "fd";
    private static final String KEY_SIZE = "size";

    public static void sendBroadcast(AshmemFileDescriptor ashmemFileDescriptor) {
        Context context = AppRuntime.getAppContext();
        Intent intent = new Intent(ACTION_UPDATE_FD);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_NAME, ashmemFileDescriptor.getName());
        intent.putExtra(KEY_FD, ashmemFileDescriptor.getFd());
        intent.putExtra(KEY_SIZE, ashmemFileDescriptor.getSize());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_UPDATE_FD.equals(intent.getAction())) {
            return;
        }
        SwanSharedMemoryHelper.updateAshFd(new AshmemFileDescriptor(intent.getStringExtra(KEY_NAME),
                intent.getIntExtra(KEY_FD, -1), intent.getIntExtra(KEY_SIZE, 0)));
    }
}
