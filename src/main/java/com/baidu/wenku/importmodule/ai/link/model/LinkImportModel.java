/*
 * Submits a web link for import and reports the outcome to a ParamsBaseListener as success or an
 * error code. load first checks whether the link is already in the root folder. If not, it posts a
 * submiturl form built by LinkImportRequest and parses the reply into LinkImportBean. After an
 * accepted submit it looks the imported book up on a TaskExecutor2 task. Error -1 means a
 * duplicate link, a failed post or a book not found afterward, and -2 means an unparsable or
 * rejected reply; the listener is invoked from network or worker threads.
 */
package com.baidu.wenku.importmodule.ai.link.model;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class LinkImportModel implements ImportContracts.ImportLoader {


    @Override
    public void load(final String url, final ParamsBaseListener callback) {
        WenkuFolder folder = new WenkuFolder();
        folder.mFolderId = "0";
        folder.mFolderName = WenkuFolder.ROOT;
        // A link already stored under folder id "0" is rejected at once with -1, and no network
        // request is made.
        if (BusinessServiceHub.getInstance().getWenkuBusinessManager().containsBook(url, folder.mFolderId)) {
            callback.onError(-1, 0);
        } else {
            LinkImportRequest request = new LinkImportRequest(url, "submiturl");
            HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                    new CodedCallback() {
                        @Override
                        public void onSuccess(int code, String response) {

                            try {
                                LinkImportBean book = JSON.parseObject(response, LinkImportBean.class);
                                // Example: a reply of {"data":{"submit_status":true}} goes on to
                                // the book lookup, while a missing data object or a false status
                                // gives -2.
                                if (book.data != null && book.data.submitStatus) {
                                    // The book lookup runs as a TaskExecutor2 task instead of
                                    // inside the network callback.
                                    TaskExecutor2.executeTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success is reported only if the book can be found
                                            // after the server accepted the link; otherwise the
                                            // listener gets -1.
                                            WenkuBook linkBook = BusinessServiceHub.getInstance().getWenkuBusinessManager().findImportedBook(url,9);
                                            if (linkBook != null) {
                                                if (callback != null) {
                                                    callback.onSuccess(0, Integer.valueOf(0));
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.onError(-1, Integer.valueOf(0));
                                                }
                                            }

                                        }

                                    });
                                } else {
                                    if (callback != null) {
                                        callback.onError(-2, 0);
                                    }

                                }
                            } catch (Exception e) {

                                // Any exception while parsing or reading the reply, including a
                                // null response, ends as -2, the same as a rejected submit.
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(-2, 0);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String response) {
                            // 提交失败
                            if (callback != null) {
                                callback.onError(-1, 0);
                            }
                        }
                    });
        }
    }
}
