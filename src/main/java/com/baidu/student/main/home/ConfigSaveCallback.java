package com.baidu.student.main.home;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

/**
 * Has the router persist the cloud-sync flag of the uploaded search records (refreshAll) only after
 * fetchHistory reports success. Errors are ignored.
 */
public class ConfigSaveCallback extends ParamsBaseListener {

    private final ConfigFetchCallback fetchCallback;

    public ConfigSaveCallback(ConfigFetchCallback configFetchCallback) {
        fetchCallback = configFetchCallback;
    }

    @Override
    public void onSuccess(int i, Object o) {
        BusinessServiceHub.getInstance().getWenkuRouter()
            .refreshAll();
    }

    @Override
    public void onError(int i, Object o) {

    }
}
