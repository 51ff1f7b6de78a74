/*
 * Reacts to a package-list result by downloading the added or updated packages, then unpacks the
 * font archive once it arrives. PackageListListener merges addList and updateList, keeping only
 * entries whose key is not blank. It passes the merged list to the download call with
 * DownloadResultListener as the callback. That listener acts only for the package named
 * com.baidu.student.font.fzcy: it unzips the file on the IO dispatcher and registers each
 * extracted name and its path with CrucialFontHelper.
 */
package com.baidu.bgk.pmsservice

import android.text.TextUtils
import com.baidu.common.fonts.CrucialFontHelper
import com.baidu.searchbox.pms.bean.PackageInfo
import com.baidu.searchbox.pms.c.f
import component.toolkit.utils.ZipUtils
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FontPackageUpdater : f.a_2("258", "com.baidu.student.font.fzcy", PackageListListener()) {

    private class PackageListListener : com.baidu.searchbox.pms.a.b() {
        override fun a(resultData: com.baidu.searchbox.pms.bean.e) {
            val list = ArrayList<PackageInfo>()

            if (!com.baidu.searchbox.pms.e.b.isEmpty(resultData.addList)) {
                for (pms in resultData.addList) {
                    if (!pms.key.isNullOrBlank()) {
                        list.add(pms)
                    }
                }
            }

            if (!com.baidu.searchbox.pms.e.b.isEmpty(resultData.updateList)) {
                for (pms in resultData.updateList) {
                    if (!pms.key.isNullOrBlank()) {
                        list.add(pms)
                    }
                }
            }

            if (!com.baidu.searchbox.pms.e.b.isEmpty(resultData.aCt)) {
            }

            // No download is requested when neither list has an entry with a key.
            if (!com.baidu.searchbox.pms.e.b.isEmpty(list)) {
                val request = com.baidu.searchbox.pms.download.e()
                // aDc is set only when the string from CrucialFontHelper.oc().od() is not blank;
                // otherwise the request keeps its default.
                CrucialFontHelper.oc().od().takeIf {
                    !it.isBlank()
                }?.let {
                    request.aDc = it
                }
                com.baidu.searchbox.pms.c.c.DZ().b(list, request, DownloadResultListener())
            }
        }

        override fun a(errorInfo: com.baidu.searchbox.pms.bean.c) {

        }
    }

    class DownloadResultListener : com.baidu.searchbox.pms.a.a_2() {
        override fun b(info: PackageInfo?, errorInfo: com.baidu.searchbox.pms.bean.c?) {
            if (info != null && TextUtils.equals(info.packageName, "com.baidu.student.font.fzcy")) {
                unzipFonts(info.filePath)
            }
        }

        override fun a(info: PackageInfo?, errorInfo: com.baidu.searchbox.pms.bean.c?) {

        }

        private fun unzipFonts(filePath: String?) {
            if (filePath.isNullOrBlank()) {
                return
            }
            // The callback returns before unzipping finishes, and the GlobalScope job is not bound
            // to any lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val list = ZipUtils.unZip(filePath, "fonts")
                    for (fileName in list) {
                        if (!fileName.isBlank()) {
                            CrucialFontHelper.oc().od().takeIf {
                                !it.isBlank()
                            }?.let {
                                // For example, a prefix of /data/x and a file name of a.ttf give
                                // /data/x/fonts/a.ttf.
                                val filePath = it + File.separator + "fonts" + File.separator + fileName
                                CrucialFontHelper.oc().Q(fileName, filePath)
                            }
                        }
                    }
                } catch (e: Exception) {}
            }
        }
    }

}
