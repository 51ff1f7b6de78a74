/*
 * Runs the app's startup update steps from one shared instance and opens the forced-update screen
 * when the server asks for it. checkUpdate feeds the saved "ads" file to AdsManager and sends an
 * event, makes sure the hyphenation rule file exists, and, only when a network is available,
 * starts an async download of update.zip. That request carries the file names and MD5s listed in
 * the local index. UpdateDownloadCallback handles the result and writes a new version model back
 * here through assignVersionModel. Every method except assignVersionModel first offers the call to
 * the static interceptor $ic, and a non-null result from it replaces the method's own work.
 */
package com.baidu.student.base.bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.student.WKApplication;
import com.baidu.student.base.model.AppVersionModel;
import com.baidu.student.base.request.ResourceDownloadRequest;
import com.baidu.student.forceupdate.view.ForceUpdateActivity;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.adscomponent.manager.AdsManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AppUpdateManager {
    /**
     * Null unless the static initializer receives one from the class-init interceptor, in which
     * case every guarded method below consults it first.
     */
    public static Interceptable $ic;
    /**
     * Created lazily under the class lock in getInstance.
     */
    public static AppUpdateManager instance;
    public static int retryCount;
    public transient FieldHolder $fh;
    /**
     * Created once in the constructor and handed to every download request, so each download
     * result reaches the same callback.
     */
    public BaseStringCallback downloadCallback;
    /**
     * Null until a download succeeds and UpdateDownloadCallback parses the "version" file into it.
     */
    public AppVersionModel versionModel;

    static {
        // With a class-init interceptor registered, it may hand this class its $ic interceptor,
        // and when flag bit 1 is set it is also told that initialization has finished.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult invokeClinit = interceptable.invokeClinit(641953181, "Lcom/baidu/student/base/a/h;");
            if (invokeClinit != null) {
                Interceptable interceptable2 = invokeClinit.interceptor;
                if (interceptable2 != null) {
                    $ic = interceptable2;
                }
                if ((invokeClinit.flags & 1) != 0) {
                    interceptable.invokePostClinit(641953181, "Lcom/baidu/student/base/a/h;");
                }
            }
        }
    }

    /**
     * Static setter that UpdateDownloadCallback uses to store the model; it returns the same model
     * so the call can be used as a value.
     */
    public static AppVersionModel assignVersionModel(AppUpdateManager appUpdateManager, AppVersionModel appVersionModel) {
        appUpdateManager.versionModel = appVersionModel;
        return appVersionModel;
    }

    /**
     * Private, so instances come only from getInstance; when the interceptor sets bit 1 of the
     * init flag, its own body runs and the field setup below is skipped.
     */
    private AppUpdateManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.versionModel = null;
        this.downloadCallback = new UpdateDownloadCallback(this);
    }

    /**
     * The check and the creation happen under one class lock, so concurrent first callers all get
     * the same instance; an interceptor result skips the lock entirely.
     */
    public static AppUpdateManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65538, null)) != null) {
            return (AppUpdateManager) invokeV.objValue;
        }
        AppUpdateManager appUpdateManager;
        synchronized (AppUpdateManager.class) {
            if (instance == null) {
                instance = new AppUpdateManager();
            }
            appUpdateManager = instance;
        }
        return appUpdateManager;
    }

    /**
     * The ads step and the hyphen-file step run even when offline; only the download depends on
     * the network check.
     */
    public void checkUpdate() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Whatever readUpdateFile returns for "ads", even an empty value, is passed on, so
            // parseAds and the event happen on every call.
            onAdsConfigChanged(ApkFileUtils.readUpdateFile(WKApplication.instance(), "ads", false));
            ensureHyphenFile();
            if (NetworkUtils2.isNetworkAvailable(WKApplication.instance())) {
                downloadUpdate();
            }
        }
    }

    private void ensureHyphenFile() {
        Interceptable interceptable = $ic;
        // Copies only when the rule file is absent, so a file that already exists is left as it
        // is.
        if ((interceptable == null || interceptable.invokeV(65539, this) == null) && !FileUtils2.isFileExist(ReaderSettings.hyphenRuleFile)) {
            copyHyphenRules();
        }
    }

    // Copies the bundled hyphenation rules from the assets to the reader's directory.
    private void copyHyphenRules() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            // The directory has to exist before FileOutputStream can create the rule file inside
            // it.
            if (!FileUtils2.isFileExist(ReaderSettings.hyphenDir)) {
                FileUtils2.makeDir(ReaderSettings.hyphenDir);
            }
            AssetManager assets = WKApplication.instance().getAssets();
            InputStream open = null;
            OutputStream fileOutputStream = null;
            try {
                open = assets.open("hyphen" + File.separator + "enhyphenrule.txt");
                fileOutputStream = new FileOutputStream(ReaderSettings.hyphenRuleFile);
                // Copies in 1 KB chunks; read returns -1 at the end of the asset, and only then
                // are the streams flushed and closed.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = open.read(bArr);
                    if (read != -1) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        open.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        return;
                    }
                }
            } catch (Exception e) {
                // Either stream may still be null here if opening the asset or creating the output
                // file failed, hence the null checks.
                e.printStackTrace();
                try {
                    if (open != null) {
                        open.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // A partial file would count as present on the next start, so it goes.
                if (fileOutputStream != null) {
                    new File(ReaderSettings.hyphenRuleFile).delete();
                }
            }
        }
    }

    private void onAdsConfigChanged(String adsConfig) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65544, this, adsConfig) == null) {
            AdsManager.getInstance().parseAds(adsConfig);
            // Event code 1 is sent with no payload after parsing, so listeners see the ads only
            // once AdsManager holds them.
            EventDispatcher.getInstance().sendEvent(new Event(1, null));
        }
    }

    private void downloadUpdate() {
        Interceptable interceptable = $ic;
        // Synchronized on this manager, so overlapping calls build and send their requests one at
        // a time.
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            synchronized (this) {
                if (StorageUtils.isSDCardAvailable()) {
                    // Only its parent folder and name are used, so the download is saved as
                    // update.zip inside updateDir.
                    File file = new File(ReaderSettings.updateDir, "update.zip");
                    JSONObject loadUpdateIndex = loadUpdateIndex();
                    StringBuilder fileNameList = new StringBuilder();
                    StringBuilder md5List = new StringBuilder();
                    if (loadUpdateIndex != null) {
                        // Each index value is an object with "filename" and "md5", joined into two
                        // comma lists in the same order; for example, entries a.txt/m1 and
                        // b.txt/m2 give "a.txt,b.txt" and "m1,m2".
                        Iterator<String> it = loadUpdateIndex.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            try {
                                JSONObject entry = loadUpdateIndex.getJSONObject(key);
                                // Both fields are read before anything is appended, so an entry
                                // missing either one adds nothing to both lists.
                                String fileName = entry.getString("filename");
                                String md5 = entry.getString("md5");
                                fileNameList.append(fileName);
                                md5List.append(md5);
                                if (it.hasNext()) {
                                    fileNameList.append(",");
                                    md5List.append(",");
                                }
                            } catch (Exception unused) {
                            }
                        }
                    }
                    // With no usable index both lists are sent empty; the result arrives later on
                    // downloadCallback, so versionModel is not yet updated when this returns.
                    HttpRequestManager.getInstance().downloadFileAsync(new ResourceDownloadRequest(fileNameList.toString(), md5List.toString(), "1").getDownloadUrl(), file.getParent(), file.getName(), false, this.downloadCallback);
                } else {
                    // Without storage, no request is made and a toast is posted to the UI thread
                    // instead.
                    TaskExecutor.runTaskOnUiThread(new ShowSdcardToastTask(this));
                }
            }
        }
    }

    /**
     * Returns null for empty content or content that is not valid JSON, so callers need only a
     * null check.
     */
    private JSONObject loadUpdateIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65542, this)) != null) {
            return (JSONObject) invokeV.objValue;
        }
        Application application = WKApplication.instance();
        String readUpdateFile = ApkFileUtils.readUpdateFile(application, ".index", false);
        // A short ".index" content falls back to the "index" file.
        if (!TextUtils.isEmpty(readUpdateFile) && !TextUtils.isEmpty(readUpdateFile.trim()) && readUpdateFile.trim().length() < 10) {
            readUpdateFile = ApkFileUtils.readUpdateFile(WKApplication.instance(), "index", false);
        }
        try {
            if (TextUtils.isEmpty(readUpdateFile)) {
                return null;
            }
            return new JSONObject(readUpdateFile);
        } catch (Exception unused) {
            return null;
        }
    }

    public void handleUpdateDialog(CommonDialogEntity.DataEntity dataEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, dataEntity) == null) {
            // A null entity or a null contents list does nothing.
            if (dataEntity == null) {
                return;
            }
            List<CommonDialogEntity.DataEntity.ContentsEntity> list = dataEntity.contents;
            if (list != null) {
                String downloadUrl = "";
                String verDesc = "";
                String appMd5 = "";
                String inActivity = "";
                // Keys are matched exactly; a later duplicate of a key overwrites an earlier one,
                // and a missing key leaves "" for that value.
                for (CommonDialogEntity.DataEntity.ContentsEntity contentsEntity : list) {
                    if (!TextUtils.isEmpty(contentsEntity.key)) {
                        if ("ver_desc".equals(contentsEntity.key)) {
                            verDesc = contentsEntity.content;
                        } else if ("download_url".equals(contentsEntity.key)) {
                            downloadUrl = contentsEntity.content;
                        } else if ("app_md5".equals(contentsEntity.key)) {
                            appMd5 = contentsEntity.content;
                        } else if ("in_activity".equals(contentsEntity.key)) {
                            inActivity = contentsEntity.content;
                        }
                    }
                }
                // Only content of exactly "1" opens the screen; any other value, such as "true" or
                // a missing key, does nothing.
                if ("1".equals(inActivity)) {
                    startForceUpdate(WKApplication.instance(), verDesc, downloadUrl, appMd5);
                }
            }
        }
    }

    public void startForceUpdate(Context context, String contentString, String downloadUrl, String fileMd5) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048579, this, context, contentString, downloadUrl, fileMd5) == null) {
            Intent intent = new Intent(context, ForceUpdateActivity.class);
            intent.putExtra("contentString", contentString);
            intent.putExtra("downloadUrl", downloadUrl);
            intent.putExtra("fileMd5", fileMd5);
            // A new task is required because the caller passes the application context, not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public boolean canUpdate(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // With no interceptor result this always returns true, and the context is not read.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048578, this, context)) == null) ? true : invokeL.booleanValue;
    }
}
