// Stand-in for the maker's mini-program engine runtime (com.baidu.swan.apps.ioc): hands out the
// host's hook implementations. The engine wires them by generated code; here the host's zid
// manager is found by its class name. The browser kernel counts as preset (the platform WebView
// stands in), so nothing is downloaded.
package com.baidu.swan.apps.ioc;

import android.content.Context;

import com.baidu.swan.apps.core.sailor.SwanSailorInstallListener;
import com.baidu.swan.apps.core.sailor.SwanSailorUpdateModel;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;

public class SwanAppRuntime {
    static final String HOST_ZID_MANAGER = "com.baidu.student.bdhost.impl.zid.SwanAppZidManagerImpl";
    /** The kernel install result for "nothing was installed". */
    public static final int SAILOR_INSTALL_NONE = -1;

    private static volatile ISwanAppZidManager sZidManager;
    private static final SailorRuntime SAILOR = new SailorRuntime();

    public static class SailorRuntime {
        public boolean isSailorPreset() {
            return true;
        }

        public void updateSailor(SwanSailorUpdateModel model, SwanSailorInstallListener listener) {
            if (listener != null) {
                listener.onSailorInstallFinish(SAILOR_INSTALL_NONE, "kernel preset");
            }
        }
    }

    public static ISwanAppZidManager getZidManagerRuntime() {
        if (sZidManager == null) {
            synchronized (SwanAppRuntime.class) {
                if (sZidManager == null) {
                    sZidManager = loadZidManager();
                }
            }
        }
        return sZidManager;
    }

    private static ISwanAppZidManager loadZidManager() {
        try {
            return (ISwanAppZidManager) Class.forName(HOST_ZID_MANAGER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new ISwanAppZidManager() {
                @Override
                public String getZidAnyProcess(Context context) {
                    return "";
                }
            };
        }
    }

    public static SailorRuntime getSwanSailorRuntime() {
        return SAILOR;
    }
}
