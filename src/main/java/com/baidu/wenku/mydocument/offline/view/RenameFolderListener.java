/*
 * Receives the new name from the rename dialog and passes it, with the id of the folder captured
 * when the dialog opened, to the fragment's presenter.
 */
package com.baidu.wenku.mydocument.offline.view;

import com.baidu.wenku.mydocument.base.widget.CustomEditDialog;
import com.baidu.wenku.mydocument.offline.presenter.OfflineFolderPresenter;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;

public class RenameFolderListener implements CustomEditDialog.FolderListener {
    private final OffLineWenKuFragment fragment;
    private final WenkuFolder folder;

    public RenameFolderListener(OffLineWenKuFragment fragment, WenkuFolder item) {
        this.fragment = fragment;
        this.folder = item;
    }

    @Override
    public void onFolderRename(String folderName) {
        OfflineFolderPresenter presenter = OffLineWenKuFragment.getPresenter(fragment);
        presenter.renameFolder(folder.mFolderId, folderName);
    }

    /**
     * Create is not handled here; CreateFolderListener serves the create dialog.
     */
    @Override
    public void onFolderCreate(String folderName) {

    }
}
