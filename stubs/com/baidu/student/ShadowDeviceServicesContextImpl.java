// Stand-in for a device's binding of the app's own services: Robolectric's own context shadow keeps
// all it does (its records of started and stopped services), but answers a bind with a null binder
// and creates no service, where a device creates the app's own service (declared in its manifest) once,
// on a bind that may create it (BIND_AUTO_CREATE, or the service was started), and hands each
// connection what its onBind returns. With no binding left it unbinds the service (onUnbind) and lets
// it go (onDestroy) unless it was started; a stop lets a service with no binding go. A start is noted
// only: the host runs no start.
package com.baidu.student;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowDeviceServicesContextImpl extends ShadowContextImpl {

    /** One of the app's own services while bound or running: its connections, its binders by intent. */
    private static final class Bound {
        final ComponentName component;
        final Set<ServiceConnection> connections = new HashSet<>();
        final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
        Service service;

        Bound(ComponentName component) {
            this.component = component;
        }
    }

    // Held by the shadow of the application's context, for every context of the app
    private final Set<ComponentName> started = new HashSet<>();
    private final Map<ComponentName, Bound> services = new HashMap<>();
    private final Map<ServiceConnection, Bound> bindings = new HashMap<>();

    @Implementation
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        ComponentName component = own(service);
        if (component != null) {
            app().start(component);
        }
        return name;
    }

    @Implementation
    protected boolean stopService(Intent name) {
        ComponentName component = own(name);
        if (component != null) {
            app().stop(component);
        }
        return super.stopService(name);
    }

    @Implementation
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        ComponentName component = own(service);
        if (component == null) {
            return super.bindService(service, conn, flags);
        }
        app().bind(component, new Intent(service), conn, (flags & Context.BIND_AUTO_CREATE) != 0);
        return true;
    }

    @Implementation
    protected void unbindService(ServiceConnection conn) {
        if (!app().unbind(conn)) {
            super.unbindService(conn);
        }
    }

    private static ShadowDeviceServicesContextImpl app() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
    }

    /** The app's own service that the intent names, as its manifest declares it; else null. */
    private static ComponentName own(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    private synchronized void start(ComponentName component) {
        started.add(component);
    }

    private synchronized void stop(ComponentName component) {
        started.remove(component);
        Bound bound = services.get(component);
        if (bound != null) {
            new Handler(Looper.getMainLooper()).post(() -> release(bound));
        }
    }

    private synchronized void bind(ComponentName component, Intent intent, ServiceConnection conn, boolean create) {
        Bound bound = services.computeIfAbsent(component, Bound::new);
        bound.connections.add(conn);
        bindings.put(conn, bound);
        if (create || started.contains(component)) {
            new Handler(Looper.getMainLooper()).post(() -> connect(bound, intent, conn));
        }
    }

    private synchronized boolean unbind(ServiceConnection conn) {
        Bound bound = bindings.remove(conn);
        if (bound == null) {
            return false;
        }
        bound.connections.remove(conn);
        new Handler(Looper.getMainLooper()).post(() -> release(bound));
        return true;
    }

    private synchronized boolean isBound(ServiceConnection conn, Bound bound) {
        return bindings.get(conn) == bound;
    }

    /** On the main thread: the service created once, its binder for the intent asked once, handed to the connection. */
    private void connect(Bound bound, Intent intent, ServiceConnection conn) {
        if (!isBound(conn, bound)) {
            return;
        }
        if (bound.service == null) {
            bound.service = (Service) Shadow.newInstanceOf(bound.component.getClassName());
            ServiceController.of(bound.service, new Intent().setComponent(bound.component));
            bound.service.onCreate();
        }
        IBinder binder = bound.binders.computeIfAbsent(new Intent.FilterComparison(intent), key -> bound.service.onBind(intent));
        if (binder != null) {
            conn.onServiceConnected(bound.component, binder);
        } else {
            conn.onNullBinding(bound.component);
        }
    }

    /** On the main thread: with no binding left, the service is unbound and, unless started, goes. */
    private void release(Bound bound) {
        boolean destroy;
        synchronized (this) {
            if (!bound.connections.isEmpty() || services.get(bound.component) != bound) {
                return;
            }
            destroy = !started.contains(bound.component) || bound.service == null;
            if (destroy) {
                services.remove(bound.component);
            }
        }
        if (bound.service == null) {
            return;
        }
        for (Intent.FilterComparison intent : bound.binders.keySet()) {
            bound.service.onUnbind(intent.getIntent());
        }
        bound.binders.clear();
        if (destroy) {
            bound.service.onDestroy();
        }
    }
}
