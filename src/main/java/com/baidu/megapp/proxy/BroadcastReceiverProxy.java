/*
 * Delivers a broadcast to a plugin receiver whose package and class arrive as intent extras. If
 * either extra is missing, or the component checker rejects the package, the broadcast is dropped
 * silently. For a plugin that is not loaded, a retargeted copy of the intent goes through the
 * dispatcher. For a loaded plugin, a new instance of the receiver class is created from the plugin
 * class loader and run directly with the plugin's context.
 */
package com.baidu.megapp.proxy;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.megapp.PluginManager;
import com.baidu.megapp.check.ComponentChecker;
import com.baidu.megapp.dispatch.IntentDispatcher;
import com.baidu.megapp.util.ActivityLauncher;
import com.baidu.megapp.util.LocalLogTracker;

public class BroadcastReceiverProxy extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	    if(intent == null) return;
		String recvCls = intent.getStringExtra("megapp_extra_target_receiver");
		String pkgName = intent.getStringExtra("megapp_extra_target_pacakgename");
		if(TextUtils.isEmpty(recvCls)) return;
		if(TextUtils.isEmpty(pkgName)) return;

		ComponentChecker componentChecker = ComponentChecker.getInstance(context);
		if (!componentChecker.isPackageAllowed(pkgName)) {
			return;
		}

		try {
			if (!PluginManager.isPluginLoaded(pkgName)) {
				// 将 Intent 转发给目标组件
				Intent copy = new Intent(intent);
				// The copy keeps the original extras, so the target package and class keys travel
				// with the forwarded intent.
				copy.setComponent(new ComponentName(pkgName, recvCls));
				ActivityLauncher.prepareIntent(this, copy);
				IntentDispatcher.dispatch(context, copy);
			} else {
				// 用插件的 ClassLoader 加载目标 Receiver 并直接调用
				ClassLoader loader = PluginManager.getInstance(pkgName).getPluginClassLoader();
				Class<?> cls = loader.loadClass(recvCls);
				// asSubclass throws ClassCastException for a class that is not a
				// BroadcastReceiver. That exception, like a missing class, ends in the catch below
				// and is only logged.
				BroadcastReceiver recv = (BroadcastReceiver) cls.asSubclass(
						BroadcastReceiver.class).newInstance();
				recv.onReceive(PluginManager.getInstance(pkgName).getPluginContext(), intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
            LocalLogTracker.log("MegLocalLogTracker", "BroadcastReceiverProxy onReceive Exception:" + Log.getStackTraceString(e));
		}
	}
}
