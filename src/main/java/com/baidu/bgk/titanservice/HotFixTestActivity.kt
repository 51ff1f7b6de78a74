/*
 * Screen that installs a fixed file, titan-signed-patch.apk. It looks for the file in the same
 * downloads-or-cache directory that PatchUpdater picks.
 */
package com.baidu.bgk.titanservice

import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity
import component.toolkit.utils.App
import java.io.File

class HotFixTestActivity : BaseActivity() {

    companion object {
        // Downloads dir on mounted external storage, else the app cache dir
        private fun getPatchCacheDir(): String {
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

            // An empty result makes onInstallBtnClick skip the install.
            if (appPath != null) {
                return appPath.absolutePath
            }

            return ""
        }
    }

    override fun getLayoutResourceId(): Int {
        return com.baidu.bgk.titanservice.R.layout.activity_hot_fix_test
    }

    /**
     * For a directory /x the path is /x/titan-signed-patch.apk. The code does not check that this
     * file exists before calling installPatch2.
     */
    fun onInstallBtnClick(view: View) {
        if (!TextUtils.isEmpty(getPatchCacheDir())) {
            HotFixManager.instance.installPatch2(getPatchCacheDir() + "/titan-signed-patch.apk")
        }
    }

}
