/*
 * Stands in for a plugin service inside an IntentService. The first intent that carries a target
 * package and class decides which plugin service, if any, this instance hosts. loadTargetService
 * runs from bindService, onStartCommand and onHandleIntent, creates the plugin object once and
 * calls performCreate. After that, lifecycle callbacks, resources, package manager and start, stop
 * and bind calls go to that object, with the IntentService behaviour used while none is loaded.
 * The proxy* methods give the plugin the superclass implementations; those that prepare intents
 * read the plugin's package name, so they need a loaded plugin service.
 */
package com.baidu.megapp.proxy;

import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.megapp.PluginManager;
import com.baidu.megapp.check.ComponentChecker;
import com.baidu.megapp.host.ProxyHost4;
import com.baidu.megapp.dispatch.IntentDispatcher;
import com.baidu.megapp.ma.PluginServiceBase;
import com.baidu.megapp.util.ActivityLauncher;
import com.baidu.megapp.util.LocalLogTracker;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class IntentServiceProxy extends IntentService implements ProxyHost4 {
	/**
	 * The hosted plugin service. It is null until loadTargetService succeeds and is reset to null
	 * if creating it throws.
	 */
	private PluginServiceBase pluginService;
	/**
	 * Set whenever the proxy stops itself during a load. It keeps loadTargetService from trying
	 * again in this instance.
	 */
	private boolean stopped = false;

	public static final String META_DATA_NAME = "target";
	
	/**
	 * IntentService uses this name for its worker thread.
	 */
	public IntentServiceProxy() {
		super("ServiceProxy");
	}
	
	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		// With a null intent or no loaded plugin, binding reports failure instead of binding
		// through the proxy.
		if (intent != null) {
			loadTargetService(intent);
			if (pluginService != null) {
				return pluginService.bindService(intent, conn, flags);
			}
		}
		return false;
	}

	@Override
	public PackageManager getPackageManager() {
		if (pluginService != null) {
			return pluginService.getPackageManager();
		}
		return super.getPackageManager();
	}

	@Override
	public Resources getResources() {
		if (pluginService != null) {
			return pluginService.getResources();
		}
		return super.getResources();
	}

	@Override
	public Service getService() {
		return this;
	}
	
	public void loadTargetService(Intent intent) {
		// Only the first successful load counts. Once a plugin service exists or the proxy has
		// stopped, later intents cannot switch the target.
		if (pluginService != null || stopped) {
			return;
		}

		String clsName = intent
				.getStringExtra("megapp_extra_target_service");
		String pkgName = intent
				.getStringExtra("megapp_extra_target_pacakgename");
		
		// An empty package name skips the checker and goes straight to the readiness check.
		if (!TextUtils.isEmpty(pkgName)
				&& !ComponentChecker.getInstance(this).isPackageAllowed(pkgName)) {
			stopped = true;
			super.stopSelf();
			return;
		}
		
		// A plugin that is not ready is not hosted. The proxy stops itself and, when a package
		// name was given, hands a copy of the intent addressed to the target component to the
		// dispatcher.
		if(!PluginManager.isPluginReady(pkgName)){
			stopped = true;
			super.stopSelf();
			
			// 将 Intent 转发给目标组件
			if (clsName == null) {
				clsName = "";
			}
			if (!TextUtils.isEmpty(pkgName)) {
				Intent copy = new Intent(intent);
				copy.setComponent(new ComponentName(pkgName, clsName));
				ActivityLauncher.prepareIntent(this, copy);
				IntentDispatcher.dispatch(this, copy);
			}
            return;
		}
		try {
			ClassLoader loader = PluginManager.getInstance(pkgName).getPluginClassLoader();
			Class<?> cls = loader.loadClass(clsName);
			pluginService = (PluginServiceBase) cls.asSubclass(
					PluginServiceBase.class).newInstance();
			// The proxy and package name are set before performCreate, so creation runs with both
			// already in place.
			pluginService.setProxy(this);
			pluginService.setPluginPackageName(pkgName);
			pluginService.performCreate();
		} catch (Exception e) {
			e.printStackTrace();
            LocalLogTracker.log("MegLocalLogTracker", "IntentServiceProxy loadTargetService Exception:" + Log.getStackTraceString(e));
			// Clearing the field and setting stopped sends every later callback to the superclass
			// and blocks further load attempts.
			pluginService = null;
			stopped = true;
			super.stopSelf();
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		if (pluginService != null) {
			return pluginService.performBind(intent);
		}
		return super.onBind(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (pluginService != null) {
			pluginService.performConfigurationChanged(newConfig);
			return;
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		if (pluginService != null) {
			pluginService.performDestroy();
			// The IntentService onDestroy is skipped here; proxyOnDestroy is the path to it.
			return;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// This runs on the worker thread and may load the target if no earlier callback did. A
		// null intent is still passed to an already loaded plugin.
		if(intent != null) {
			loadTargetService(intent);
		}
		if (pluginService != null) {
			pluginService.performHandleIntent(intent);
		}
	}
	
	@Override
	public void onLowMemory() {
		if (pluginService != null) {
			pluginService.performLowMemory();
			return;
		}
		super.onLowMemory();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent == null) {
			this.stopSelf();
			return;
		}
		if (pluginService != null) {
			pluginService.performStart(intent, startId);
			return;
		}
		// Only this superclass call queues the intent for onHandleIntent.
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			this.stopSelf();
		} else {
			loadTargetService(intent);
			if (pluginService != null) {
				return pluginService.performStartCommand(intent, flags, startId);
			}
		}
		// IntentService.onStartCommand calls back into the onStart above, which stops the service
		// for a null intent or queues a non-null one.
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		if (pluginService != null) {
			return pluginService.performUnbind(intent);
		}
		return super.onUnbind(intent);
	}
	
	/* ------proxyMethod------ */

	@Override
	public boolean proxyBindService(Intent intent, ServiceConnection conn,
			int flags) {
		PluginManager.getInstance(pluginService.getPluginPackageName()).prepareServiceIntent(intent);
		return super.bindService(intent, conn, flags);
	}
	
	public void proxyDump(FileDescriptor fd, PrintWriter writer, String[] args) {
		super.dump(fd, writer, args);
	}
	
	@Override
	public void proxyFinalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * Unlike getPackageManager above, which hands off to the plugin service, this returns the
	 * proxy's own package manager, so the plugin's call does not come back to itself.
	 */
	@Override
	public PackageManager proxyGetPackageManager() {
		return super.getPackageManager();
	}
	
	@Override
	public SharedPreferences proxyGetSharedPreferences(String name, int mode) {
		return super.getSharedPreferences(name, mode);
	}
	
	@Override
	public void proxyOnConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void proxyOnDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void proxyOnLowMemory() {
		super.onLowMemory();
	}
	
	public void proxyOnRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	@Override
	public void proxyOnStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int proxyOnStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean proxyOnUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public void proxyStartActivity(Intent intent) {
		// Activity and service intents go through different preparation calls on the plugin's
		// manager before the real start.
		PluginManager.getInstance(pluginService.getPluginPackageName()).prepareActivityIntent(intent);
		super.startActivity(intent);
	}
	
	@Override
	public ComponentName proxyStartService(Intent service) {
		PluginManager.getInstance(pluginService.getPluginPackageName()).prepareServiceIntent(service);
		return super.startService(service);
	}
	
	@Override
	public boolean proxyStopService(Intent intent) {
		PluginManager.getInstance(pluginService.getPluginPackageName()).prepareServiceIntent(intent);
		return super.stopService(intent);
	}
	
	@Override
	public void startActivity(Intent intent) {
		// Calls made on the proxy go to the plugin service first; the superclass is used only when
		// no plugin service is loaded.
		if (pluginService != null) {
			pluginService.startActivity(intent);
			return;
		}
		super.startActivity(intent);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		if (pluginService != null) {
			return pluginService.startService(service);
		}
		return super.startService(service);
	}
	
	@Override
	public boolean stopService(Intent name) {
		if (pluginService != null) {
			return pluginService.stopService(name);
		}
		return super.stopService(name);
	}
	
}
