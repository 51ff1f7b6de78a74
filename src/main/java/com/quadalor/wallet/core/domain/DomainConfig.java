/*
 * Supplies the app's service host names through one shared object that forwards every lookup and
 * setting to whichever of two host sets is active. The online set is active from construction, and
 * the QA set comes from DomainConfigFactory. setStrategy swaps the active set, and each getter
 * reads it at call time, so results change right after a switch.
 */
package com.quadalor.wallet.core.domain;

import android.content.Context;

public class DomainConfig implements DomainHosts {
    public enum DomainStrategyType {
        ONLINE, QA
    }

    /**
     * The holder class is initialised only on the first call, and JVM class initialisation creates
     * INSTANCE exactly once even when threads race.
     */
    public static DomainConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DomainConfig INSTANCE = new DomainConfig();
    }

    private DomainHosts onlineConfig;
    private DomainHosts qaConfig;
    private DomainHosts currentConfig;

    /**
     * Both host sets are built up front, so switching strategy later only moves the currentConfig
     * reference and never constructs anything.
     */
    private DomainConfig() {
        onlineConfig = new OnlineDomainHosts();
        qaConfig = DomainConfigFactory.getQaDomainHosts();//测试环境
        currentConfig = onlineConfig;
    }

    /**
     * 设置域名策略
     *
     * @param domainStrategyType DomainStrategyType.ONLINE：线上环境；DomainStrategyType.QA：测试环境
     */
    public void setStrategy(DomainStrategyType domainStrategyType) {
        // Switching replaces currentConfig for all later lookups. An earlier setDomainConfig or
        // setQuadaLorContext call is not re-applied to the newly chosen config.
        switch (domainStrategyType) {
            case ONLINE:
                currentConfig = onlineConfig;
                break;
            case QA:
                currentConfig = qaConfig;
                break;
        }
    }

    /**
     * 设置域名策略
     *
     * @param domainStrategyType DomainStrategyType.ONLINE：线上环境；DomainStrategyType.QA：测试环境
     */
    public void setStrategy(DomainStrategyType domainStrategyType, String env) {
        // Selects the set in the same way as the one-argument form, then hands env to the chosen
        // set, so the value reaches the set that will answer later lookups.
        switch (domainStrategyType) {
            case ONLINE:
                currentConfig = onlineConfig;
                break;
            case QA:
                currentConfig = qaConfig;
                break;
        }
        currentConfig.setDomainConfig(env);
    }

    /**
     * Each getter delegates to currentConfig as it stands at the moment of the call.
     */
    @Override
    public String getAppHost() {
        return currentConfig.getAppHost();
    }

    @Override
    public String getAppPayHost() {
        return currentConfig.getAppPayHost();
    }

    @Override
    public String getZhiFuHost() {
        return currentConfig.getZhiFuHost();
    }

    @Override
    public String getAIHost() {
        return currentConfig.getAIHost();
    }

    @Override
    public void setQuadaLorContext(Context context) {
        // A context given here reaches only the set active now; the other set keeps whatever it
        // had before.
        if (currentConfig != null) {
            currentConfig.setQuadaLorContext(context);
        }
    }

    @Override
    public String getInitHost() {
        return currentConfig.getInitHost();
    }

    @Override
    public String getSpareInitHost() {
        return currentConfig.getSpareInitHost();
    }

    @Override
    public void setDomainConfig(String value) {
        if (currentConfig != null) {
            currentConfig.setDomainConfig(value);
        }
    }

}
