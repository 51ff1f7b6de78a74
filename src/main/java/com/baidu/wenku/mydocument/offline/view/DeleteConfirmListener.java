/*
 * Runs the confirmed batch delete for the offline fragment. The items given at construction are
 * deleted from the presenter's current folder, the event is logged, and the fragment leaves manage
 * mode.
 */
package com.baidu.wenku.mydocument.offline.view;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.presenter.OfflineFolderPresenter;

import java.util.List;

public class DeleteConfirmListener implements MessageDialog.PositiveClickListener {
    private final OffLineWenKuFragment fragment;
    /**
     * showDeleteConfirm passes the fragment's own mCheckedItems here, so this is the live
     * selection list and not a separate list.
     */
    private final List list;

    public DeleteConfirmListener(OffLineWenKuFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onPositiveClick() {
        OffLineWenKuFragment fragment = this.fragment;
        OfflineFolderPresenter presenter = OffLineWenKuFragment.getPresenter(fragment);
        // Without a presenter nothing is deleted, no event is logged and manage mode stays on.
        if (presenter == null) {
            return;
        }
        presenter.deleteItems(
                OffLineWenKuFragment.getPresenter(fragment).mFolderId, list, true);

        StatisticsApi.onEventByResId("offline_batch_delete_file",
                R.string.stat_offline_batch_delete_file);
        OffLineWenKuFragment.exitManageMode(fragment);
    }
}
