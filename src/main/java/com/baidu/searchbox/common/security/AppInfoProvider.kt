/*
 * Delegates each DeviceInfoProvider member to the interface's default via super, so changing one
 * override here alters only that value for callers.
 */
package com.baidu.searchbox.common.security

/**
 * 全部使用接口的默认实现
 */
class AppInfoProvider : DeviceInfoProvider {
    override fun getAppKey(): String = super.getAppKey()

    override fun getOaidInfo(): OaidInfo = super.getOaidInfo()

    override fun getTimestamp(): Long = super.getTimestamp()

    override fun isOaidValid(): Boolean = super.isOaidValid()

    override fun getAppName(): String = super.getAppName()

    override fun getUA(): String = super.getUA()
}
