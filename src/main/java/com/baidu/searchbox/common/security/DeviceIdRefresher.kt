/*
 * Reads the device IDs chosen by deviceFlag, filling gaps through DeviceInfoManager's read
 * functions, then decides whether to save the shared cache. An expired cached state widens the
 * selection to 511. After syncing is set, a save needs needsRefresh to be true and isCacheValid to
 * be false.
 */
package com.baidu.searchbox.common.security

import android.text.TextUtils
import kotlin.math.abs

/**
 * 设备ID读取和缓存刷新实现
 */
class DeviceIdRefresher : Runnable {
    /**
     * 需要读取的设备ID标志位
     */
    @JvmField
    var deviceFlag = 0

    override fun run() {

        var fetchFlag = deviceFlag

        var expired = false

        if (DeviceInfoManager.cachedState != null) {
            val nowTime = System.currentTimeMillis()
            // abs makes a clock moved backwards count as expired too; getTimestamp is the allowed
            // age, compared against a millisecond difference.
            if (abs(nowTime - DeviceInfoManager.lastRefreshTime(DeviceInfoManager.appContext)) > DeviceInfoManager.appInfoProvider.getTimestamp()) {
                expired = true
                // 缓存过期，读取全部设备ID
                fetchFlag = 511
            }
        }

        var nonfetchFlag = 0
        DeviceIdHelper.forEachFlag { flag ->
            if ((fetchFlag and flag) != 0) {
                var bag = DeviceInfoManager.bagMap[flag]
                if (bag == null) {
                    // The result is discarded and bagMap is read again, so a flag counts only if
                    // this read left a bag there.
                    DeviceInfoManager.readFuncMap[flag].invoke(DeviceInfoManager.appContext, "launch", "launch_sync")
                    bag = DeviceInfoManager.bagMap[flag]
                } else {
                    // When checkEntry returns true for the cached value, errorCode 3 keeps this
                    // bag out of nonfetchFlag below.
                    if (DeviceIdHelper.checkEntry(DeviceInfoManager.cachedState, flag, bag.deviceId)) {
                        bag.errorCode = 3
                    }
                }
                if (bag != null && bag.errorCode != 3 && !TextUtils.isEmpty(bag.deviceId)) {
                    nonfetchFlag = nonfetchFlag or flag
                }
            }
        }

        DeviceInfoManager.setSyncing(true)

        // With no cached state, needsRefresh checks only the collected flags; an expired cache
        // checks 511 instead.
        if (DeviceInfoManager.cachedState == null) {
            if(DeviceInfoManager.needsRefresh(nonfetchFlag)) {
                DeviceInfoManager.storeCache(DeviceInfoManager.appContext)
                if(!DeviceInfoManager.isCacheValid(DeviceInfoManager.appContext)){
                    DeviceInfoManager.saveCache(DeviceInfoManager.appContext)
                }
            }
        } else {
            if (expired) {
                if(DeviceInfoManager.needsRefresh(511)) {
                    DeviceInfoManager.storeCache(DeviceInfoManager.appContext)
                    if (!DeviceInfoManager.isCacheValid(DeviceInfoManager.appContext)) {
                        DeviceInfoManager.saveCache(DeviceInfoManager.appContext)
                    }
                }
            } else {
                // An empty nonfetchFlag skips saving without calling needsRefresh.
                if (nonfetchFlag != 0 && DeviceInfoManager.needsRefresh(nonfetchFlag) && !DeviceInfoManager.isCacheValid(DeviceInfoManager.appContext)) {
                    DeviceInfoManager.saveCache(DeviceInfoManager.appContext)
                }
            }
        }
    }
}
