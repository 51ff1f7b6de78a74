/*
 * Downloads Titan patch packages that need adding or updating, then installs the downloaded patch
 * through the hot fix service. The listener given to the superclass receives the result, keeps
 * entries that have a key, and starts a download with PatchDownloadCallback. That callback's b
 * method passes the file path to HotFixService. The directory from getCacheDir is worked out again
 * on each call.
 */
package com.baidu.bgk.pmsservice

import android.os.Environment
import android.text.TextUtils
import com.baidu.searchbox.pms.a.a_2
import com.baidu.searchbox.pms.a.b
import com.baidu.searchbox.pms.bean.PackageInfo
import com.baidu.searchbox.pms.bean.c
import com.baidu.searchbox.pms.bean.e
import com.baidu.searchbox.pms.c.f
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import component.toolkit.utils.App
import java.io.File

/**
 * PatchDownloadCallback checks for this same package name string before it installs anything.
 */
class PatchUpdater : f.a_2("168", "com.baidu.titan.patch", PatchUpdateListener()) {

    companion object {
        // Downloads dir on mounted external storage, else the app cache dir
        private fun getCacheDir(): String {
            var appPath: File? = null
            appPath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                var cacheBaseDir = App.getInstance().app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                if (cacheBaseDir == null) {
                    cacheBaseDir = App.getInstance().app.cacheDir
                }
                cacheBaseDir
            } else {
                App.getInstance().app.cacheDir
            }

            // An empty string means no directory was found. Callers then skip setting the download
            // directory, or skip the install.
            if (appPath != null) {
                return appPath.absolutePath
            }

            return ""
        }
    }

    private class PatchUpdateListener : b() {
        /**
         * Errors are ignored, so no download starts.
         */
        override fun a(errorInfo: c) {
        }

        override fun a(resultData: e) {
            // Add entries come before update entries. An entry that is in both lists is added
            // twice.
            val downloadInfos = mutableListOf<PackageInfo>()
            if (!com.baidu.searchbox.pms.e.b.isEmpty(resultData.addList)) {
                for (pkg in resultData.addList) {
                    // Entries whose key is null or blank are dropped.
                    if (!pkg.getKey().isNullOrBlank()) {
                        downloadInfos.add(pkg)
                    }
                }
            }
            if (!com.baidu.searchbox.pms.e.b.isEmpty(resultData.updateList)) {
                for (pkg in resultData.updateList) {
                    if (!pkg.getKey().isNullOrBlank()) {
                        downloadInfos.add(pkg)
                    }
                }
            }
            com.baidu.searchbox.pms.e.b.isEmpty(resultData.aCt)

            // The download directory is set only when getCacheDir returns a path. Otherwise aDc
            // keeps the value it was built with.
            if (!com.baidu.searchbox.pms.e.b.isEmpty(downloadInfos)) {
                val config = com.baidu.searchbox.pms.download.e()
                if (!TextUtils.isEmpty(getCacheDir())) {
                    config.aDc = getCacheDir()
                }
                com.baidu.searchbox.pms.c.c.DZ().b(downloadInfos, config, PatchDownloadCallback())
            }
        }
    }

    private class PatchDownloadCallback: a_2() {
        override fun a(info: PackageInfo?, errorInfo: c?) {
        }

        override fun b(info: PackageInfo?, errorInfo: c?) {
            // An empty cache directory blocks the install even after a successful download. Other
            // package names are ignored.
            if (info != null &&
                !TextUtils.isEmpty(getCacheDir()) &&
                TextUtils.equals(info.packageName, "com.baidu.titan.patch")) {
                ServiceLocator.getInstance().getHotFixService().installPatch(info.filePath)
            }
        }
    }

}
