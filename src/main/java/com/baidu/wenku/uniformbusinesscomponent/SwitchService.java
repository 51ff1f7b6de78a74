package com.baidu.wenku.uniformbusinesscomponent;

/**
 * The account switch that ConfigSyncManager.toggleAccountFlag flips and marks modified.
 * Reached through BusinessServiceHub.getSwitchService(), which is null until a service is
 * registered.
 */
public interface SwitchService {
    boolean isSwitchOn();

    void setSwitchOn(boolean on);

    void setSwitchModified(boolean modified);
}
