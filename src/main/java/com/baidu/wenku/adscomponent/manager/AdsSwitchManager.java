package com.baidu.wenku.adscomponent.manager;

/**
 * 插页广告开关与间隔，由 AdsInfoParser 从广告配置中写入
 */
public class AdsSwitchManager {
    private static AdsSwitchManager instance;

    /**
     * 是否开启插页广告
     */
    public boolean insertAdsEnabled = false;
    /**
     * 插页广告间隔
     */
    public int insertInterval = 3;

    public static synchronized AdsSwitchManager getInstance() {
        if (instance == null) {
            instance = new AdsSwitchManager();
        }
        return instance;
    }
}
