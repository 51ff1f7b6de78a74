/*
 * Builds a task for the given key. Every key gets a task that carries the key, and only key "0"
 * also gets the PatchUpdater and FontPackageUpdater attached.
 */
package com.baidu.bgk.pmsservice

import com.baidu.searchbox.pms.c.f

class FontPmsProvider: com.baidu.searchbox.pms.a_2 {
    override fun ce(key: String?): f {
        val task = f()
        task.eP(key)

        // The comparison is null-safe, so a null key just yields a bare task.
        if ("0" == key) {
            task.a(PatchUpdater())
            task.a(FontPackageUpdater())
        }

        return task
    }

    override fun L(localVersion: String?, remoteVersion: String?): Boolean {
        return true
    }

    override fun mN(): com.baidu.searchbox.pms.d.b? {
        return null
    }

    override fun mO(): MutableList<f.a_2>? {
        return null
    }
}
