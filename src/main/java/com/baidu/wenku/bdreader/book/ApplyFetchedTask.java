/*
 * Turns a server reply's limit flag into the manager's intercept setting and saves it under the
 * preference key the manager reads when it is first built.
 */
package com.baidu.wenku.bdreader.book;

import com.baidu.wenku.bdreader.base.model.DocReadInterceptModel;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ApplyFetchedTask implements Runnable {
    public final DocReadInterceptModel model;
    public final FetchInterceptCallback callback;


    public ApplyFetchedTask(FetchInterceptCallback callback, DocReadInterceptModel model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void run() {
        // A null reply, or one without data, changes nothing.
        if (model != null && model.mData != null) {

            // Only a limit of exactly 1 enables the setting; any other value disables it.
            DocReadInterceptManager.setInterceptSetting(callback.manager, model.mData.limit == 1);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .commitBoolean("key_bgk_doc_read_intercept",
                            DocReadInterceptManager.getInterceptSetting(callback.manager));
        }
    }
}
