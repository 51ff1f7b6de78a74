/*
 * Declares the controls of a folder list: int setters for view, sort, filter and selection mode,
 * selecting items by position, opening, renaming, sharing and deleting folders, four menu openers
 * and a fragment factory. createFolderFragment is the only member that returns a value; every
 * other call is void and acts through side effects.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;

public interface FolderActionHandler {
    void setViewMode(int viewMode);

    void setSortType(int sortType);

    void setFilterType(int filterType);

    void setSelectionMode(int selectionMode);

    /**
     * Like selectItem, this names the item by int position rather than by an object, so the
     * position has to refer to the list the implementation holds.
     */
    void unselectItem(Activity context, int position);

    /**
     * The only member here tied to ImportContracts, receiving its ImportCallbacks together with a
     * folder name.
     */
    void bindFolderItem(ImportContracts.ImportCallbacks callbacks, String folderName);

    Fragment createFolderFragment(boolean isShelfType);

    /**
     * The import module (ImportBusinessServiceImpl) fetches its link table from the server again;
     * the main screen calls it at launch.
     */
    void clearSelection();

    void openFolder(Activity context, WenkuFolder folder);

    void selectItem(Activity context, int position);

    void openFolderPage(Context context, String folderName);

    /**
     * Combines an index-based item reference with a name-based folder reference.
     */
    void addToFolder(Activity context, int position, String folderName);

    void renameFolder(Activity context, String folderName);

    void showFilterMenu(Activity context);

    void showSelectMenu(Activity context);

    void showSortMenu(Activity context);

    void showMoreMenu(Activity context);

    void shareFolder(Activity context, WenkuFolder folder);

    void deleteFolder(Activity context, String folderName);

    void refreshList();
}
