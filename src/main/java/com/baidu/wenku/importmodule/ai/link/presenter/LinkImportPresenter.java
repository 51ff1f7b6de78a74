/*
 * Connects an import screen to LinkImportModel. submitUrl hands a non-empty link to the model on a
 * background task and relays the outcome back on the UI thread. On success the view opens the
 * import page and the folder list is refreshed. On failure the view receives the model's error
 * code, -1 or -2.
 */
package com.baidu.wenku.importmodule.ai.link.presenter;

import android.text.TextUtils;

import com.baidu.wenku.importmodule.ai.link.model.LinkImportModel;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class LinkImportPresenter {

    public ImportContracts.ImportCallbacks view;
    public ImportContracts.ImportLoader model;

    public LinkImportPresenter(ImportContracts.ImportCallbacks view) {
        this.view = view;
        model = new LinkImportModel();
    }

    public void submitUrl(final String url) {
        // An empty or null link is dropped without any callback to the view.
        if (!TextUtils.isEmpty(url)) {
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    model.load(url, new ParamsBaseListener() {
                        @Override
                        public void onSuccess(int what, Object lParam) {
                            // Model callbacks arrive on worker or network threads, so view updates
                            // are posted to the UI thread.
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                public void run() {
                                    view.goImportPage();
                                    BusinessServiceHub.getInstance().getFolderActionHandler().refreshList();
                                }
                            });
                        }

                        @Override
                        public void onError(int what, Object lParam) {
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                public void run() {
                                    view.linkImportFailed(what);
                                }
                            });
                        }
                    });
                }
            });

        }
    }
}
