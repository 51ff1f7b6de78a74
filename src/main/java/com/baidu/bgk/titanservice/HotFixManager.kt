/*
 * Wraps the Titan SDK in a single lazily created instance. init sets Titan up with a context and
 * loads it. installPatch2 sends a patch file to PatchManager, and handlePatchInstalled logs the
 * result code that HotFixPatchObserver passes back.
 */
package com.baidu.bgk.titanservice

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.baidu.titan.sdk.initer.TitanIniter
import com.baidu.titan.sdk.loader.LoaderManager
import com.baidu.titan.sdk.pm.PatchManager
import com.baidu.wenku.uniformcomponent.utils.LogUtils2
import java.io.File

class HotFixManager {

    companion object {
        /**
         * The holder object is created the first time this is read, so only one HotFixManager
         * exists.
         */
        val instance: HotFixManager = HotFixManagerHolder.manager

        /** Result of installPatch2, handed on by HotFixPatchObserver. */
        @JvmStatic
        fun handlePatchInstalled(result: Int, resultExtra: Bundle) {
            when (result) {
                0 -> LogUtils2.d("HotfixManager", "doInstall: Patch Install Success")
                1 -> LogUtils2.d("HotfixManager", "Patch Install Already installed")
                else -> LogUtils2.d("HotfixManager", "onPatchInstalled fail, result code : $result, resultExtra = $resultExtra")
            }
        }
    }

    private object HotFixManagerHolder {
        val manager = HotFixManager()
    }

    fun init(context: Context){
        TitanIniter.init(context)
        LoaderManager.getInstance().load()
    }

    fun installPatch2(patchDirPath: String) {
        // Any exception is printed and swallowed here, so the caller gets no sign of failure.
        try {
            val file = File(patchDirPath)
            PatchManager.getInstance().installPatch(Uri.fromFile(file), null, HotFixPatchObserver.INSTANCE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
