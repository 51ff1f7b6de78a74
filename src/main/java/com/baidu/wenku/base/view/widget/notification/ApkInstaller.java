/*
 * Builds an intent that opens an APK file in the system package installer, or returns null.
 * ApkFileUtils.isApkUpdatable decides first whether the file at path should be offered for the
 * given package. The intent then points at the file through a FileProvider content URI on Android
 * N and later, or through a plain file URI before that.
 */
package com.baidu.wenku.base.view.widget.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;

import java.io.File;

public class ApkInstaller {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static Intent createInstallIntent(Context context, String path, String pkg) {
        InterceptResult invokeLLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLL = interceptable.invokeLLL(65536, null, context, path, pkg)) != null) {
            return (Intent) invokeLLL.objValue;
        }
        // Stays null when the check fails or any step throws, so callers receive null rather than
        // an exception.
        Intent intent = null;
        try {
            if (ApkFileUtils.isApkUpdatable(context, path, pkg)) {
                intent = new Intent("android.intent.action.VIEW");
                File apkFile = new File(path);
                // From N on, file URIs may not be handed to other apps, so a content URI is made
                // with the fixed authority. That authority must match a provider declared in the
                // manifest, or getUriForFile throws and null is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.baidu.student.fileProvider", apkFile), "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                // NEW_TASK lets a non-activity context start the installer. The installer needs
                // FLAG_GRANT_READ_URI_PERMISSION to read the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }
}
