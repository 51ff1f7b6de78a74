/*
 * Verifies, downloads, installs and loads the Office POI plugin APK, keeping all state in static
 * fields that the class lock guards. preLoad and loadPlugin both go through ensureInstalled, which
 * creates the PluginLoader via init, checks the APK's MD5 against a fixed digest, may download it
 * over Wi-Fi, and asks the loader to prepare it. releaseDexElements then makes each dex loader of
 * the composite class loader load its dex, and loadPlugin also asks the loader to load the plugin.
 * downloadPlugin is a separate asynchronous path that replaces the cached APK and reports to an
 * optional listener.
 */
package com.baidu.wenku.officepoimodule.manager;

import android.app.Application;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.officepoimodule.file.PathManager;
import com.baidu.wenku.officepoimodule.plugin.ApkDownloader;
import com.baidu.wenku.officepoimodule.plugin.PluginManager;
import com.baidu.wenku.officepoimodule.plugin.PluginPathResolver;
import com.baidu.wenku.officepoimodule.plugin.loader.impl.ApkDexLoader;
import com.baidu.wenku.officepoimodule.plugin.loader.impl.CompositeClassLoader;
import com.baidu.wenku.officepoimodule.plugin.loader.impl.PluginLoader;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class OfficePoiPluginManager {

    public static String TAG = "OfficePoiPluginManager";
    public transient FieldHolder $fh;
    /**
     * Set once ensureInstalled succeeds; after that, ensureInstalled returns true without
     * re-checking the file or creating a new loader.
     */
    public static boolean installed;
    /**
     * Assigned by init, so it stays null until ensureInstalled has run at least once;
     * releaseDexElements checks it for null.
     */
    public static PluginLoader loader;
    public static boolean loaded;
    /**
     * Holds the last isSilent passed to ensureInstalled; isPluginAvailable reads this field to
     * refuse downloads in silent runs.
     */
    public static boolean silent;
    public static Interceptable $ic;

    // Picks up a hotfix interceptor for this class, if one is registered.
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1020478736, "Lcom/baidu/wenku/officepoimodule/a/a;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // When bit 0 of flags is set, the interceptor also gets a post-initialisation
                // call.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1020478736, "Lcom/baidu/wenku/officepoimodule/a/a;");
                }
            }
        }
    }

    /**
     * Tries, in order, a local file that already matches the digest, then a Wi-Fi download
     * followed by a new digest check, and otherwise shows the install hint (unless silent) and
     * returns false. The whole check holds the class lock, so concurrent preLoad and loadPlugin
     * calls are serialised.
     */
    public static boolean ensureInstalled(Application application, boolean isSilent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLZ = interceptable.invokeLZ(65538, null, application, isSilent);
            if (invokeLZ != null) {
                return invokeLZ.booleanValue;
            }
        }
        synchronized (OfficePoiPluginManager.class) {
            // silent is written before the checks because isPluginAvailable reads the static
            // field, not a parameter.
            silent = isSilent;
            if (!installed) {
                // init runs on every attempt while installed is false, so each retry builds a new
                // PluginLoader.
                init(application);
                if (isPluginFileValid("OfficePoiPluginModule-release-201801271549")) {
                    installed = loader.preparePlugin("OfficePoiPluginModule-release-201801271549");
                } else if (isPluginAvailable("OfficePoiPluginModule-release-201801271549")
                        && isPluginFileValid("OfficePoiPluginModule-release-201801271549")) {
                    // Reached only when a download reported success and the downloaded file then
                    // matched the digest.
                    installed = loader.preparePlugin("OfficePoiPluginModule-release-201801271549");
                } else {
                    if (!silent) {
                        // The toast is posted to the UI thread because this method can run on the
                        // IntentService worker thread.
                        TaskExecutor2.runTaskOnUiThread(new InstallHintTask());
                    }
                    installed = false;
                }
                return installed;
            }
            // Already installed, so neither the file nor the loader is touched again.
            return true;
        }
    }

    /**
     * Builds a new PluginLoader and initialises PathManager and PluginManager with the
     * application; ensureInstalled calls it under the class lock.
     */
    public static void init(Application application) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65542, null, application) == null) {
            loader = new PluginLoader(application);
            PathManager.init(application);
            PluginManager.getInstance().init(application);
        }
    }

    public static boolean isPluginFileValid(String pluginName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65544, null, pluginName);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        String pluginPath = PluginPathResolver.getPluginPath(pluginName);
        File file = new File(pluginPath);
        boolean exists = file.exists();
        // computeMd5 runs even when the file is missing: it returns null for a non-file, and
        // equalsIgnoreCase(null) is false, so a missing file gives false.
        String computeMd5 = computeMd5(file);
        // Case is ignored because BigInteger.toString(16) produces lowercase hex digits.
        return exists && "fee2bb7363caa93bbae006f6bed66f4e".equalsIgnoreCase(computeMd5);
    }

    public static boolean isPluginAvailable(String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65545, null, str);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Downloads only on Wi-Fi and never in silent mode; the result is the downloader's success
        // flag.
        if (!NetworkUtils2.isWifiConnected(ServiceLocator.getInstance().getAppService().getAppContext()) || silent) {
            return false;
        }
        return new ApkDownloader(str).download();
    }

    /**
     * Makes each non-null ApkDexLoader of a CompositeClassLoader load its dex, under the class
     * lock. It does nothing if loader is unset, has no class loader, or that class loader is of
     * another type.
     */
    public static void releaseDexElements() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, null) == null) {
            synchronized (OfficePoiPluginManager.class) {
                if (loader != null) {
                    ClassLoader classLoader = loader.getClassLoader();
                    if (classLoader != null) {
                        if (classLoader instanceof CompositeClassLoader) {
                            ApkDexLoader[] dexLoaders = ((CompositeClassLoader) classLoader).getDexLoaders();
                            if (dexLoaders != null) {
                                if (dexLoaders.length != 0) {
                                    for (ApkDexLoader apkDexLoader : dexLoaders) {
                                        if (apkDexLoader != null) {
                                            apkDexLoader.ensureDexLoaded();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean loadPlugin(Application application) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65541, null, application);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // The plugin=N logs mark progress: 4 on entry, 7 when installation fails, 5 once
        // installed, 6 after the dex files load.
        LogUtils2.e(TAG, "plugin=4");
        // Not silent, so a missing or invalid plugin leads to a Wi-Fi download attempt or the
        // install toast.
        if (!ensureInstalled(application, false)) {
            LogUtils2.e(TAG, "plugin=7");
            return false;
        }
        LogUtils2.e(TAG, "plugin=5");
        releaseDexElements();
        LogUtils2.e(TAG, "plugin=6");
        return loader.loadPlugin("OfficePoiPluginModule-release-201801271549");
    }

    /**
     * Runs the same install and dex-loading steps as loadPlugin with the caller's silent flag, but
     * does not load the plugin itself; it logs plugin=1 to plugin=3 as it advances.
     */
    public static void preLoad(Application application, boolean isSilent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(65540, null, application, isSilent) == null) {
            LogUtils2.e(TAG, "plugin=1");
            if (ensureInstalled(application, isSilent)) {
                LogUtils2.e(TAG, "plugin=2");
                releaseDexElements();
                LogUtils2.e(TAG, "plugin=3");
            }
        }
    }

    /**
     * Returns the hex MD5 of the file, or null when it is not a regular file or reading throws.
     */
    public static String computeMd5(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, file);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(file);
            while (true) {
                // Reads in 1024-byte chunks: a 2500-byte file takes reads of 1024, 1024 and 452
                // bytes before read returns -1.
                int read = fileInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                instance.update(buffer, 0, read);
            }
            fileInputStream.close();
            // Signum 1 treats the 16 digest bytes as a positive number, so toString(16) gives hex
            // with no minus sign.
            return new BigInteger(1, instance.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes any cached copy of the APK, then starts an asynchronous download into the same
     * directory under the same file name; the outcome reaches the listener through
     * PluginDownloadCallback.
     */
    public static void downloadPlugin(final ParamsBaseListener paramsBaseListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65543, null, paramsBaseListener) == null) {
            // The deleted file is the cache path joined directly with the APK name, the same pair
            // passed to downloadFileAsync below.
            File file = new File(PathManager.getCacheFilePath("OfficePoiPluginModule-release-201801271549") + "OfficePoiPluginModule-release-201801271549.apk");
            if (file.exists()) {
                file.delete();
            }
            HttpRequestManager.getInstance().downloadFileAsync("https://plugins.example/v1/android/solomon-plugin/OfficePoiPluginModule-release-201801271549-1526371629299.apk", PathManager.getCacheFilePath("OfficePoiPluginModule-release-201801271549"), "OfficePoiPluginModule-release-201801271549.apk", false, new PluginDownloadCallback(paramsBaseListener));
        }
    }

    /**
     * Shows a short toast asking the user to install the plugin from the app's settings first;
     * ensureInstalled posts it when not silent.
     */
    public static final class InstallHintTask implements Runnable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public InstallHintTask() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                if ((context.flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                }
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "请前往APP设置中心，先安装插件");
            }
        }
    }

    /**
     * Forwards download results to an optional listener; with a null listener, success is only
     * logged and failure is dropped.
     */
    public static final class PluginDownloadCallback extends BaseStringCallback {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public ParamsBaseListener paramsBaseListener;

        public PluginDownloadCallback(ParamsBaseListener paramsBaseListener) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                context.initArgs = new Object[]{paramsBaseListener};
                interceptable.invokeUnInit(65536, context);
                if ((context.flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    // When the interceptor has run the body, this constructor leaves the listener
                    // field for it to set.
                    return;
                }
            }
            this.paramsBaseListener = paramsBaseListener;
        }

        @Override
        public void onProgress(long progress, long total) {
            // Progress is ignored unless an interceptor handles it.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                interceptable.invokeCommon(1048577, this, new Object[]{Long.valueOf(progress), Long.valueOf(total)});
            }
        }

        @Override
        public void onSuccess(String result) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048578, this, result) == null) {
                LogUtils2.d("hello:" + result);
                if (paramsBaseListener != null) {
                    // Success always reports code 0 together with the downloader's result string.
                    paramsBaseListener.onSuccess(0, result);
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            Interceptable interceptable = $ic;
            if ((interceptable == null || interceptable.invokeIL(1048576, this, errorCode, message) == null) && paramsBaseListener != null) {
                // Failures pass the error code and message through unchanged.
                paramsBaseListener.onError(errorCode, message);
            }
        }
    }
}
