/*
 * Declares the contract for creating and renaming folders, listing the items inside a folder, and
 * removing a list of items with a recursion depth counter.
 */
package com.baidu.wenku.mydocument.offline.folder;

import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;
import java.util.List;

public interface FolderOperations {
    void addFolder(String parentFolderId, String folderName, boolean sync);

    ArrayList<WenkuItem> getChildItems(String folderId);

    void removeItems(String parentFolderId, List<WenkuItem> items, boolean sync, int depth) throws Exception;

    void renameFolder(String folderId, String folderName);
}
