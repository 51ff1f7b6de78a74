/*
 * Receives the name typed into the new-folder dialog, asks the fragment's presenter to create that
 * folder inside the folder now shown, then logs the creation event.
 */
package com.baidu.wenku.mydocument.offline.view;

import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.widget.CustomEditDialog;
import com.baidu.wenku.mydocument.offline.presenter.OfflineFolderPresenter;

public class CreateFolderListener implements CustomEditDialog.FolderListener {

    private final OffLineWenKuFragment fragment;

    public CreateFolderListener(OffLineWenKuFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * Rename is not handled here; RenameFolderListener serves the rename dialog instead.
     */
    @Override
    public void onFolderRename(String folderName) {

    }

    @Override
    public void onFolderCreate(String folderName) {
        OfflineFolderPresenter presenter = OffLineWenKuFragment.getPresenter(fragment);
        // The parent id is read from presenter.mCurrentFolder, so a current folder must be set
        // when the dialog confirms.
        presenter.createFolder(
                OffLineWenKuFragment.getPresenter(fragment).mCurrentFolder.mFolderId, folderName, true);
        StatisticsApi.onEventByResId("offline_create_folder",
                R.string.stat_offline_create_folder);
    }
}
