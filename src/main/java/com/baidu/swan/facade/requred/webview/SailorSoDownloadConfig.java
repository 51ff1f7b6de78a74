/*
 * Decides whether the Sailor so package must be fetched through a download adapter, and starts a
 * silent Sailor update from the main process. getAdapter supplies the adapter from
 * SailorSoDownloadImpl_Factory, and needDownloadDebugSo returns that adapter's isNeedDownload
 * answer. downloadSoSilent runs only in the main process and only when the Sailor runtime is not
 * preset. In that case it first finishes any delayed module init under the SwanAppInitHelper class
 * lock, then asks the Sailor runtime to update with scene "by_silent". The constructor and each
 * static method first offer the call to the Titan interceptor in $ic, and an intercepted call
 * returns at once. ISailorSoDownloadAdapter is the type the factory's adapter must satisfy.
 */
package com.baidu.swan.facade.requred.webview;

import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.searchbox.common.runtime.BindingVariables;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.student.bdhost.impl.so.SailorSoDownloadImpl_Factory;
import com.baidu.swan.apps.core.sailor.SwanSailorInstallListener;
import com.baidu.swan.apps.core.sailor.SwanSailorUpdateModel;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.facade.init.SwanAppInitHelper;
import com.baidu.swan.pms.solib.SoPkgInstaller;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public final class SailorSoDownloadConfig {
    /**
     * A compile-time false constant, so the Log.d in the silent install callback never runs unless
     * this value is changed.
     */
    public static final boolean DEBUG = false;
    public static final String TAG = "SailorSoDownloadConfig";
    /**
     * 接口未初始化
     */
    public static final int DEBUG_SO_TYPE_NOT_INIT = -2;

    public static boolean needDownloadDebugSo = false;
    public static int debugOpenSoType = DEBUG_SO_TYPE_NOT_INIT;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    // Titan hotfix hook: lets a patch take over class initialization
    static {
        // With no clinit interceptor stored, $ic stays null and every method below runs its own
        // body.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-542492751,
                    "Lcom/baidu/swan/facade/requred/webview/SailorSoDownloadConfig;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // invokePostClinit is called only when bit 1 of the returned flags is set, with
                // the same id and class descriptor as invokeClinit.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-542492751,
                            "Lcom/baidu/swan/facade/requred/webview/SailorSoDownloadConfig;");
                }
            }
        }
    }

    public SailorSoDownloadConfig() {
        // When the interceptor sets bit 1 of the context flag, invokeInitBody runs with this as
        // thisArg and the constructor returns early; otherwise the constructor does nothing.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    public static boolean needDownloadDebugSo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result supplies the answer; a null result falls through to the adapter.
            InterceptResult result = interceptable.invokeV(65540, null);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // The answer comes from whatever getAdapter returns, so intercepting getAdapter also
        // changes this result.
        return getAdapter().isNeedDownload();
    }

    public static ISailorSoDownloadAdapter getAdapter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result's objValue is cast to the adapter type and returned in place of
            // the factory's adapter.
            InterceptResult result = interceptable.invokeV(65539, null);
            if (result != null) {
                return (ISailorSoDownloadAdapter) result.objValue;
            }
        }
        // Nothing is cached here, so the factory is asked again on each call.
        return SailorSoDownloadImpl_Factory.get();
    }

    /**
     * 静默下载
     */
    public static void downloadSoSilent() {
        Interceptable interceptable = $ic;
        // Any non-null interceptor result counts as handled, and the silent download is skipped.
        if (interceptable != null && interceptable.invokeV(65538, null) != null) {
            return;
        }
        // 仅在主进程启动后下载
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // A preset Sailor needs no download, so init and update are both skipped.
        if (!SwanAppRuntime.getSwanSailorRuntime().isSailorPreset()) {
            // 检查启动
            synchronized (SwanAppInitHelper.class) {
                // 判断闪电启动是否已经完成
                boolean delayInit = SwanAppInitHelper.isDelayInit();
                if (delayInit) {
                    //阻塞初始化
                    SwanAppInitHelper.initModules(BindingVariables.getApplication(), false);
                }
            }
            // The "by_silent" scene marks this update as the silent path in the update model.
            SwanSailorUpdateModel model = new SwanSailorUpdateModel();
            model.scene = "by_silent";
            // The install result only reaches this listener and is dropped unless DEBUG is true,
            // so a failed install is neither reported nor retried here.
            SwanAppRuntime.getSwanSailorRuntime().updateSailor(model, new SwanSailorInstallListener() {
                @Override
                public void onSailorInstallFinish(int result, String msg) {
                    if (DEBUG) {
                        Log.d(TAG, "silent install " + result + " msg " + msg);
                    }
                }
            });
        }
    }

    /**
     * 闪电 so 包下载安装
     */
    public interface ISailorSoDownloadAdapter {
        /**
         * 是否需要走下载接口下载 so 包
         *
         * @return true:走接口下载;false:不走接口
         */
        boolean isNeedDownload();

        /**
         * 获取下载安装闪电so的提示动画中所用到的图片
         */
        Bitmap getLogoBitmap();

        /**
         * 获取闪电so下载url
         */
        @Deprecated
        String getDownloadUrl();

        /**
         * 获取闪电so安装器
         */
        SoPkgInstaller getSoPkgInstaller();

        /**
         * 触发下载安装逻辑
         *
         * @param forceInstall 是否强制安装（导致阻塞）
         * @param listener     安装监听
         */
        void downloadAndInstall(final boolean forceInstall, final SwanSailorInstallListener listener);

    }

}
