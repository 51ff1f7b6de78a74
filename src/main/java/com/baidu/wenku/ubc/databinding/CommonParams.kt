/*
 * Collects device and app identifiers once and turns them into a flat parameter map for event
 * reporting. init must run before toMap, because until then osType stays at -1 and toMap returns
 * null instead of a map. The network type is not cached; it is read again on every toMap call.
 */
package com.baidu.wenku.ubc.databinding

import android.app.Application
import android.os.Build
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2
import com.baidu.wenku.uniformservicecomponent.ServiceLocator

class CommonParams {
    /**
     * Kept so that toMap can look up the current network type on each call.
     */
    private var application: Application? = null
    /**
     * -1 marks the object as not initialized; init sets it to 0, the only value toMap accepts.
     */
    private var osType = -1
    private var aid: String? = null
    private var sysVersion: String? = null
    private var appVersion: String? = null
    private var from: String? = null
    private var model: String? = null
    private var cuid: String? = null
    private var oaid: String? = null

    fun init(application: Application) {
        this.application = application
        osType = 0
        from = ChannelUtils.getInstance(application.applicationContext).channelID
        sysVersion = Build.VERSION.RELEASE
        appVersion = DeviceInfoUtils.getAppVersionName(application.applicationContext)
        model = Build.MODEL
        cuid = ServiceLocator.getInstance().getCuidService().getCuid(application.applicationContext)
        aid = DeviceInfoUtils.getAid()
        oaid = DeviceInfoUtils.getOaid()
    }

    fun toMap(): Map<String, Any?>? {
        if (osType == 0) {
            // LinkedHashMap keeps insertion order, so the keys come out as from, os, sys_ver,
            // app_ver, model, cuid, aid, oaid and then network.
            val commonParams = LinkedHashMap<String, Any?>()
            commonParams["from"] = from
            commonParams["os"] = osType
            commonParams["sys_ver"] = sysVersion
            commonParams["app_ver"] = appVersion
            commonParams["model"] = model
            commonParams["cuid"] = cuid
            commonParams["aid"] = aid
            commonParams["oaid"] = oaid
            // The network entry is added only when an application was stored by init.
            application?.let {
                val networkType = NetworkUtils2.getNetworkType(it.applicationContext)
                // Any positive type becomes 1, while zero or negative values pass through
                // unchanged; for example 3 becomes 1 and -1 stays -1.
                commonParams["network"] = if (networkType > 0) 1 else networkType
            }
            return commonParams
        }
        return null
    }
}
