/*
 * Implements folder management over two stores: FolderInfoProvider holds folders with their
 * per-folder subfolder and document counts, and the business manager from BusinessServiceHub holds
 * book records. Listing merges a folder's subfolders with its books sorted newest first, and
 * listing the root id "0" also runs collectLostDocs, which moves items to the root through
 * moveItems. Adding, saving, removing and moving items also adjust those counts, each under a lock
 * on this instance, so removeItems can recurse through nested folders while holding it. Recursive
 * walks stop or fail beyond ten levels, and the failing ones call fixDuplicateFolders first. Most
 * methods first offer the call to the static interceptor, whose non-null result replaces the
 * normal body.
 */
package com.baidu.wenku.mydocument.offline.folder;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mydocument.base.folder.FolderInfoProvider;
import com.baidu.wenku.mydocument.base.model.WenkuFolderItem;
import com.baidu.wenku.mydocument.offline.registry.DocIdRegistry;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderOperationsImpl implements FolderOperations {
    /**
     * Static interceptor checked at the start of most methods; when it is set and returns a
     * non-null result, that result is returned, or for void methods the body is skipped, instead
     * of running the shown code.
     */
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    // Sorts book items by the time they were added, newest first.
    private class AddTimeComparator implements Comparator {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * Puts the later mAddMyWenkuTime first: with times 100 for item and 200 for otherItem it
         * returns 200 - 100 = 100, so the item added at 100 sorts after. A book item whose mBook
         * is null sorts after one that has a book, and any pair that is not two book items yields
         * -1.
         */
        public int compareByAddTime(WenkuItem item, WenkuItem otherItem) {
            InterceptResult result;
            Interceptable interceptable = $ic;
            if (interceptable != null && (result = interceptable.invokeLL(1048576, this, item, otherItem)) != null) {
                return result.intValue;
            }
            if ((item instanceof WenkuBookItem) && (otherItem instanceof WenkuBookItem)) {
                WenkuBook book = ((WenkuBookItem) item).mBook;
                WenkuBook otherBook = ((WenkuBookItem) otherItem).mBook;
                if (book == null) {
                    return 1;
                }
                if (otherBook == null) {
                    return -1;
                }
                return (int) (otherBook.mAddMyWenkuTime - book.mAddMyWenkuTime);
            }
            return -1;
        }

        @Override
        public int compare(Object first, Object second) {
            // Both arguments are cast to WenkuItem, so any other element type in the sorted list
            // throws ClassCastException.
            return compareByAddTime((WenkuItem) first, (WenkuItem) second);
        }

        private AddTimeComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = new Object[]{FolderOperationsImpl.this};
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    public FolderOperationsImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the interceptor sets flag bit 1 it has run the constructor body itself, so the
            // normal body is skipped.
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    @Override
    public ArrayList<WenkuItem> getChildItems(String folderId) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048582, this, folderId)) != null) {
            return (ArrayList) result.objValue;
        }
        // The duplicate-folder repair runs first, so both queries below read the state after it.
        FolderInfoProvider.getInstance().fixDuplicateFolders();
        ArrayList<WenkuItem> items = new ArrayList<>();
        List<WenkuItem> folderItems = FolderInfoProvider.getInstance().getSortedChildItems(folderId);
        List<WenkuItem> bookItems = BusinessServiceHub.getInstance().getWenkuBusinessManager().getWenkuItemsByType(folderId);
        if (folderItems != null && folderItems.size() > 0) {
            for (WenkuItem folderItem : folderItems) {
                if (folderItem != null && (folderItem instanceof WenkuFolderItem)) {
                    items.add(folderItem);
                }
            }
        }
        if (bookItems != null && bookItems.size() > 0) {
            // Sorts the list returned by the business manager in place before copying its book
            // items.
            Collections.sort(bookItems, new AddTimeComparator());
            for (WenkuItem bookItem : bookItems) {
                if (bookItem != null && (bookItem instanceof WenkuBookItem)) {
                    items.add(bookItem);
                }
            }
        }
        if ("0".equals(folderId)) {
            // collectLostDocs also moves items and deletes folders, so listing the root changes
            // stored data as a side effect.
            items.addAll(collectLostDocs());
        }
        return items;
    }

    @Override
    public void addFolder(String parentFolderId, String folderName, boolean sync) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLZ(1048580, this, parentFolderId, folderName, sync) == null) {
            synchronized (this) {
                WenkuFolderItem wenkuFolderItem = new WenkuFolderItem(parentFolderId, folderName);
                if (FolderInfoProvider.getInstance().insertFolder(wenkuFolderItem, sync) != -1L) {
                    FolderInfoProvider.getInstance().addToFolderCounts(parentFolderId, 1, 0);
                }
                BusinessServiceHub.getInstance().getWenkuBusinessManager().updateDatabaseRecord(true, 1, null);
            }
        }
    }

    /**
     * Saves the book's record through saveBookRecord; when that does not return -1, the book's
     * mWkId is added to DocIdRegistry and the folder's document count rises by one. A null item or
     * null mBook skips all of that, but updateDatabaseRecord still runs.
     */
    public void removeBook(String folderId, WenkuBookItem wenkuBookItem, boolean sync) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLZ(1048577, this, folderId, wenkuBookItem, sync) == null) {
            synchronized (this) {
                if (wenkuBookItem != null && wenkuBookItem.mBook != null
                        && BusinessServiceHub.getInstance().getWenkuBusinessManager().saveBookRecord(wenkuBookItem.mBook, sync) != -1L) {
                    DocIdRegistry.getInstance().addId(wenkuBookItem.mBook.mWkId);
                    FolderInfoProvider.getInstance().addToFolderCounts(folderId, 0, 1);
                }
                BusinessServiceHub.getInstance().getWenkuBusinessManager().updateDatabaseRecord(true, 1, null);
            }
        }
    }

    @Override
    public void removeItems(String parentFolderId, List<WenkuItem> items, boolean sync, int depth) throws Exception {
        WenkuFolder wenkuFolder;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048578, this, new Object[]{parentFolderId, items, Boolean.valueOf(sync), Integer.valueOf(depth)}) == null) {
            synchronized (this) {
                // Guards against endless recursion caused by folders with duplicate ids.
                if (depth > 10) {
                    LogUtils2.d("存在栈溢出可能,清楚重复id的文件夹并重试");
                    // With a top-level depth of 0, the call for the twelfth nesting level has
                    // depth 11 and throws after the repair; work already done stays done, and the
                    // enclosing levels skip their count updates because the exception passes
                    // through them.
                    FolderInfoProvider.getInstance().fixDuplicateFolders();
                    throw new Exception("存在栈溢出可能,请清除重复id的文件夹并重试");
                }
                LogUtils2.d("removeItems & parentFolderId = " + parentFolderId);
                // Null or empty items do nothing beyond the log line.
                if (items != null && items.size() != 0) {
                    int folderCount = 0;
                    int bookCount = 0;
                    for (WenkuItem wenkuItem : items) {
                        if (wenkuItem instanceof WenkuBookItem) {
                            WenkuBook wenkuBook = ((WenkuBookItem) wenkuItem).mBook;
                            if (wenkuBook != null) {
                                BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookRecord(wenkuBook, sync);
                                bookCount++;
                                // Files are deleted only when mPath is non-empty and either starts
                                // with ReaderSettings.getReaderPath(null, "none") or contains
                                // "/WenkuSt"; other books keep their files although their record
                                // is still updated.
                                if (!TextUtils.isEmpty(wenkuBook.mPath) && (wenkuBook.mPath.startsWith(ReaderSettings.getReaderPath(null, "none")) || wenkuBook.mPath.contains("/WenkuSt"))) {
                                    FileUtils2.deleteRecursively(wenkuBook.mPath);
                                }
                            }
                        } else if ((wenkuItem instanceof WenkuFolderItem) && (wenkuFolder = ((WenkuFolderItem) wenkuItem).mFolder) != null) {
                            // Books are found by folder id through getWenkuItemsByKey and
                            // subfolders through FolderInfoProvider.getChildItems; both are
                            // cleared before deleteFolder runs for this folder.
                            List<WenkuItem> bookItems = BusinessServiceHub.getInstance().getWenkuBusinessManager().getWenkuItemsByKey(wenkuFolder.mFolderId);
                            if (bookItems != null && bookItems.size() > 0) {
                                removeItems(wenkuFolder.mFolderId, bookItems, false, depth + 1);
                            }
                            List<WenkuItem> childItems = FolderInfoProvider.getInstance().getChildItems(wenkuFolder.mFolderId);
                            if (childItems != null && childItems.size() > 0) {
                                removeItems(wenkuFolder.mFolderId, childItems, false, depth + 1);
                            }
                            FolderInfoProvider.getInstance().deleteFolder(wenkuFolder, sync);
                            folderCount++;
                        }
                    }
                    // One update per call: removing two books and one folder gives
                    // addToFolderCounts(parentFolderId, -1, -2).
                    FolderInfoProvider.getInstance().addToFolderCounts(parentFolderId, -folderCount, -bookCount);
                }
            }
        }
    }

    /**
     * Points each book's mFolderId or each folder's mPFolderId at targetFolderId, storing books
     * with refreshBookRecord and folders with updateParentFolder, then adds the moved counts to
     * the target and subtracts them from the source. A target of "-1" or a null list is ignored.
     */
    public void moveItems(String targetFolderId, List<WenkuItem> items) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048581, this, targetFolderId, items) == null) {
            synchronized (this) {
                if ("-1".equals(targetFolderId) || items == null) {
                    return;
                }
                String sourceFolderId = "";
                int bookCount = 0;
                int folderCount = 0;
                for (WenkuItem item : items) {
                    if (item instanceof WenkuBookItem) {
                        WenkuBook wenkuBook = ((WenkuBookItem) item).mBook;
                        if (wenkuBook != null) {
                            // Each item overwrites the source id, so the source count update uses
                            // the last non-null item's old folder and is correct only when all
                            // items come from one folder.
                            sourceFolderId = wenkuBook.mFolderId;
                            wenkuBook.mFolderId = targetFolderId;
                            bookCount++;
                        }
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshBookRecord(wenkuBook);
                    } else if (item instanceof WenkuFolderItem) {
                        WenkuFolder wenkuFolder = ((WenkuFolderItem) item).mFolder;
                        if (wenkuFolder != null) {
                            sourceFolderId = wenkuFolder.mPFolderId;
                            wenkuFolder.mPFolderId = targetFolderId;
                            folderCount++;
                            FolderInfoProvider.getInstance().updateParentFolder(wenkuFolder.mFolderId, targetFolderId);
                        }
                    }
                }
                // Moving two books and one folder adds 2 to mDocNum and 1 to mFolderNum of the
                // target and subtracts the same from the source; an id for which getFolder returns
                // null is skipped.
                WenkuFolder folder = FolderInfoProvider.getInstance().getFolder(targetFolderId);
                if (folder != null) {
                    folder.mDocNum += bookCount;
                    folder.mFolderNum += folderCount;
                    FolderInfoProvider.getInstance().updateFolder(folder);
                }
                WenkuFolder sourceFolder = FolderInfoProvider.getInstance().getFolder(sourceFolderId);
                if (sourceFolder != null) {
                    sourceFolder.mDocNum -= bookCount;
                    sourceFolder.mFolderNum -= folderCount;
                    FolderInfoProvider.getInstance().updateFolder(sourceFolder);
                }
            }
        }
    }

    @Override
    public void renameFolder(String folderId, String folderName) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048579, this, folderId, folderName) == null) {
            synchronized (this) {
                if (folderId == null || TextUtils.isEmpty(folderName)) {
                    return;
                }
                WenkuFolder folder = FolderInfoProvider.getInstance().getFolder(folderId);
                if (folder != null) {
                    folder.mFolderName = folderName;
                    FolderInfoProvider.getInstance().renameFolder(folder);
                }
            }
        }
    }

    /**
     * Returns the folder for folderId followed by all descendants in depth-first preorder, each
     * with its nesting level in mLevel: from level 0, a root with children A (holding C) and B
     * gives root 0, A 1, C 2, B 1.
     */
    public ArrayList<WenkuFolder> getFolderTree(String folderId, int level) throws Exception {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeLI(1048576, this, folderId, level)) != null) {
            return (ArrayList) result.objValue;
        }
        ArrayList<WenkuFolder> folders = new ArrayList<>();
        WenkuFolder folder = FolderInfoProvider.getInstance().getFolder(folderId);
        // folderId must resolve to a folder, since mLevel is set on the result without a null
        // check.
        folder.mLevel = level;
        folders.add(folder);
        // The folder is added before the check, but the list is dropped when the exception is
        // thrown after the duplicate repair.
        if (level > 10) {
            LogUtils2.d("存在栈溢出可能,清楚重复id的文件夹并重试");
            FolderInfoProvider.getInstance().fixDuplicateFolders();
            throw new Exception("存在栈溢出可能,请清除重复id的文件夹并重试");
        }
        List<WenkuItem> sortedChildItems = FolderInfoProvider.getInstance().getSortedChildItems(folderId);
        if (sortedChildItems != null && sortedChildItems.size() > 0) {
            for (WenkuItem wenkuItem : sortedChildItems) {
                // Every child is cast to WenkuFolderItem, so getSortedChildItems must return only
                // folder items here.
                folders.addAll(getFolderTree(((WenkuFolderItem) wenkuItem).mFolder.mFolderId, level + 1));
            }
        }
        return folders;
    }

    // Moves documents whose folder is not part of the folder tree back to the root folder.
    private List<WenkuItem> collectLostDocs() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeV(65538, this)) != null) {
            return (List) result.objValue;
        }
        // Gathers "0" plus its descendant folder ids, asks the business manager for items matching
        // that id list, and, when any come back, moves a copy of them to root "0" and deletes the
        // folders named by the same id list, which includes "0", logging the result.
        List<String> subFolderIds = collectSubFolderIds("0", 0);
        List<WenkuItem> lostDocs = BusinessServiceHub.getInstance().getWenkuBusinessManager().getWenkuItemsByIds(subFolderIds);
        if (lostDocs != null && lostDocs.size() > 0) {
            // The copy is shallow, so the returned list keeps its size and order but holds the
            // same objects whose folder ids moveItems reassigns.
            List<WenkuItem> lostDocsCopy = new ArrayList<>(lostDocs);
            for (WenkuItem wenkuItem : lostDocsCopy) {
                if (wenkuItem instanceof WenkuBookItem) {
                    LogUtils2.e("getLostDocs——" + ((WenkuBookItem) wenkuItem).mBook.mTitle);
                }
            }
            moveItems("0", lostDocsCopy);
            if (subFolderIds != null && subFolderIds.size() > 0) {
                LogUtils2.e("deleteLostFolder——" + FolderInfoProvider.getInstance().deleteFolders(subFolderIds));
            }
        }
        return lostDocs;
    }

    /**
     * Returns folderId and its descendants' ids in preorder; unlike the other walks it never
     * throws, but once depth exceeds 10 it returns just the current id, so from depth 0 a folder
     * at depth 11 is listed and its children are not.
     */
    private List<String> collectSubFolderIds(String folderId, int depth) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeLI(65537, this, folderId, depth)) != null) {
            return (List) result.objValue;
        }
        ArrayList<String> folderIds = new ArrayList<>();
        folderIds.add(folderId);
        if (depth > 10) {
            return folderIds;
        }
        List<WenkuItem> sortedChildItems = FolderInfoProvider.getInstance().getSortedChildItems(folderId);
        if (sortedChildItems != null && sortedChildItems.size() > 0) {
            for (WenkuItem wenkuItem : sortedChildItems) {
                folderIds.addAll(collectSubFolderIds(((WenkuFolderItem) wenkuItem).mFolder.mFolderId, depth + 1));
            }
        }
        return folderIds;
    }
}
