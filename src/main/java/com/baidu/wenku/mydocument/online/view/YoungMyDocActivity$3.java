/*
 * Runs when the user accepts the delete-confirm dialog. It opens a progress dialog that cannot be
 * cancelled and stores it on the activity, then asks the captured page fragment to delete its
 * selected items. The stored dialog is closed by the activity's dismissProgressDialog, which
 * switchShowModel(UNSELECT_MODEL) calls.
 */
package com.baidu.wenku.mydocument.online.view;

import android.app.ProgressDialog;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.mydocument.online.presenter.BatchDelContract;

public class YoungMyDocActivity$3 implements MessageDialog.PositiveClickListener {
    public final YoungMyDocActivity activity;
    public final BatchDelContract.View2 view;
        public YoungMyDocActivity$3(YoungMyDocActivity activity, BatchDelContract.View2 view) {
            this.activity = activity;
            this.view = view;
        }
        @Override
        public void onPositiveClick() {
            YoungMyDocActivity.setProgressDialog(activity, ProgressDialog.show(activity, null,
                    "正在处理中...", false));
            view.onClickBatDel();
        }
    }
