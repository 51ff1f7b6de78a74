/*
 * Installed on the router by MainPresenter.fetchHomeConfig. A Map result is passed to the
 * presenter's CloudSyncModel.fetchHistory with a ConfigSaveCallback for its reply, while errors
 * and non-Map results are dropped.
 */
package com.baidu.student.main.home;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

import java.util.Map;

public class ConfigFetchCallback extends ParamsBaseListener {

    private final MainPresenter presenter;

    public ConfigFetchCallback(MainPresenter mainPresenter) {
        presenter = mainPresenter;
    }

    @Override
    public void onSuccess(int i, Object o) {
        if (o != null && o instanceof Map) {
            presenter.baseModel.fetchHistory((Map) o, new ConfigSaveCallback(this));
        }
    }

    @Override
    public void onError(int i, Object o) {

    }
}
