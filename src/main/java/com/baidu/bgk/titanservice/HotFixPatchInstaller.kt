/*
 * Implements HotFixService by passing patch paths to the shared HotFixManager. Null or blank paths
 * are ignored.
 */
package com.baidu.bgk.titanservice

import com.baidu.wenku.uniformservicecomponent.HotFixService

class HotFixPatchInstaller: HotFixService {
    override fun installPatch(path: String?) {
        if (!path.isNullOrBlank()) {
            HotFixManager.instance.installPatch2(path)
        }
    }

}
