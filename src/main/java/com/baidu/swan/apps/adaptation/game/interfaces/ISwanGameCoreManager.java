/*
 * Declares what a game core manager offers: passing on JavaScript errors and messages, releasing
 * and preloading the core runtime, and reporting core paths, versions, extension cores, configured
 * orientation, fragment menus, game frames and core update callbacks. DefaultSwanGameCoreManager
 * is one implementation, in which each operation depends on the Titan interceptor.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.v8engine.JSErrorListener;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.core.pms.UpdateCoreCallback;
import com.baidu.swan.apps.extcore.base.SwanBaseExtensionCoreManager;
import com.baidu.swan.apps.extcore.model.ExtensionCore;
import com.baidu.swan.apps.framework.SwanActivityFrame;
import com.baidu.swan.apps.swancore.model.SwanCoreVersion;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanGameCoreManager {
    void setSurfaceViewJSError(JSErrorListener coreErrListener);

    void sendJSMessage(String msg, boolean useIframe);

    void release();

    void preloadCoreRuntime(Intent intent);

    String getDebugGameCoreDirFilePath();

    SwanBaseExtensionCoreManager getSwanGameExtensionCoreManager();

    ExtensionCore getExtensionCore();

    SwanCoreVersion getSwanCoreVersion();

    /**
     * In DefaultSwanGameCoreManager this returns 0 when nothing answers.
     */
    int getSwanGameConfigOrientation(String path, long versionCode);

    View getFragmentMenu(SwanAppBaseFragment fragment);

    SwanActivityFrame createSwanGameFrame(SwanAppActivity activity, String appId);

    UpdateCoreCallback createSwanGameUpdateCoreCallback(TypedCallback<Exception> callback);
}
