/*
 * Holds one ProgressDialog for a context: showLoading creates and shows it, and dismissLoading
 * closes it and nulls the field so isShowing then reports false. Exceptions from showing or
 * dismissing are caught and dropped.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.presenter;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * @Description : 文库加载框关联类
 */
public class LoadingDialogHelper {

    /**
     * 进度对话框
     */
    public ProgressDialog progressDialog;
    public Context mContext;

    public LoadingDialogHelper(Context context) {
        mContext = context;
    }

    public void showLoading(String title, String desc, boolean indeterminate, boolean cancelable) {
        try {
            // Each call stores a new dialog, so one shown earlier is no longer reachable from
            // dismissLoading.
            progressDialog = ProgressDialog.show(mContext, title, desc, indeterminate, cancelable);
            progressDialog.show();
        } catch (Exception e) {
            return;
        }
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            // The field is cleared even if dismiss threw.
            progressDialog = null;
        }
    }

    public boolean isShowing() {
        return null != progressDialog && progressDialog.isShowing();
    }
}
