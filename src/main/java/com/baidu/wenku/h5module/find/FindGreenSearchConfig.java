/*
 * Reads the local commonConf update file, parses it with fastjson into CommonConfEntity and
 * publishes two static flags, searchMode for the green search box and onlineSwitch for the index
 * config. isOnlineSwitchOn calls loadConfig whenever onlineSwitch is still -1, so a config that
 * leaves it unset is reread on each check.
 */
package com.baidu.wenku.h5module.find;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.uniformcomponent.model.bean.CommonConfEntity;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 绿色搜索框及上线开关的配置
 */
public class FindGreenSearchConfig {

    /**
     * 搜索框模式
     * 0：未加载配置
     * 1：开启绿色搜索框
     * 2：关闭绿色搜索框
     */
    public static int searchMode = 0;
    /**
     * -1 means unset; it stays -1 after loading when the content is empty, parsing fails or the
     * app version is listed.
     */
    public static int onlineSwitch = -1;

    /**
     * 加载配置
     */
    public static void loadConfig() {
        Context context = ServiceLocator.getInstance().getAppService()
                .getAppContext();
        String content = ApkFileUtils.readUpdateFile(context, "commonConf", false);
        // Defaults to 1, so empty content still enables green search.
        int open = 1;
        int onlineSwitch = -1;
        boolean isContains = false;
        if (!TextUtils.isEmpty(content)) {
            try {
                CommonConfEntity mConfEntity = JSON.parseObject(content, CommonConfEntity.class);
                open = mConfEntity.openGreenSearch ? 1 : 2;

                // 当版本字段为空时，直接使用开关
                if (TextUtils.isEmpty(mConfEntity.indexConfigBean.onlineVersion)) {
                    onlineSwitch = mConfEntity.indexConfigBean.onlineSwitch;
                } else {
                    String configVersion = mConfEntity.indexConfigBean.onlineVersion;
                    // onlineVersion is underscore-separated: "5.1.0_5.2.0" yields two entries, and
                    // an app version of "5.2.0" matches one, so the switch is skipped and stays
                    // -1.
                    String[] versionArr = configVersion.split("_");

                    String versionStr = DeviceInfoUtils
                            .getAppVersionName(ServiceLocator.getInstance().getAppService()
                                    .getAppContext());
                    if (!TextUtils.isEmpty(versionStr)) {
                        for (String str : versionArr) {
                            if (versionStr.equals(str)) {
                                isContains = true;
                                break;
                            }
                        }
                        // 当前版本不在列表中时才使用开关
                        if (!isContains) {
                            onlineSwitch = mConfEntity.indexConfigBean.onlineSwitch;
                        }
                    } else {
                        onlineSwitch = mConfEntity.indexConfigBean.onlineSwitch;
                    }
                }
            } catch (Exception e) {
                // A failure such as a null indexConfigBean keeps open as parsed but leaves
                // onlineSwitch -1.
                e.printStackTrace();
            }
        }
        FindGreenSearchConfig.searchMode = open;
        FindGreenSearchConfig.onlineSwitch = onlineSwitch;
    }

    public static boolean isOnlineSwitchOn() {
        if (onlineSwitch == -1) {
            loadConfig();
        }
        // Only an explicit 1 counts as on.
        return onlineSwitch == 1;
    }
}
