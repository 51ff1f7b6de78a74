/*
 * Declares device and app info getters, each with a default, so implementers override only what
 * they supply; OaidInfo pairs init state with raw and encoded oaid.
 */
package com.baidu.searchbox.common.security

import com.baidu.pyramid.annotation.tekes.StableApi

@StableApi
interface DeviceInfoProvider {
    fun getAppKey(): String = ""
    fun getOaidInfo(): OaidInfo = OaidInfo(false, null, null)
    fun getTimestamp(): Long = 500654080L
    fun isOaidValid(): Boolean = false
    fun getAppName(): String = ""
    fun getUA(): String = ""

    class OaidInfo(val hasInit: Boolean, val oaid: String?, val encodedOaid: String?) {
    }
}
