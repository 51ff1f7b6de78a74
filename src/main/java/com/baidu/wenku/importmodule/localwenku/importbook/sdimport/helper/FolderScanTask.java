/*
 * Scans a storage folder for document files and subfolders and reports what it finds to an Android
 * Handler. run clears the shared results list and calls scanFolder on rootPath. scanFolder gets
 * each folder's entries from collectEntries, which skips hidden names through isVisible and
 * describes subfolders through buildFolderItem. In "scan_one_folder" mode only the root's direct
 * children are reported, while "scan_all_folder" walks the tree recursively and sends books in
 * stages. Every report goes through dispatchResult.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.wenku.importmodule.localwenku.importbook.model.WenkuFolderImportItem;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class FolderScanTask implements Runnable {
    /**
     * Set by cancel; scanFolder checks it only when a call begins, so subfolder listing still
     * happens and the root still sends its final report with the partial list.
     */
    public boolean cancelled;
    public Handler mHandler;
    public String rootPath;
    public String scanType;
    /**
     * True only while run executes; run resets it even when mHandler is null and nothing is
     * scanned.
     */
    public boolean scanning = false;
    /**
     * Recursion level of the all-folder walk, raised on entry and lowered on exit so sibling
     * folders see the same level.
     */
    public int scanDepth = 0;
    /**
     * In one-folder mode it holds folders and books, in all-folder mode only WenkuBookItem
     * entries, which the final cast in scanFolder relies on.
     */
    public List<WenkuItem> results = new ArrayList();

    public FolderScanTask(Handler handler, String rootPath, String scanType) {
        this.mHandler = null;
        this.cancelled = false;
        this.mHandler = handler;
        this.rootPath = rootPath;
        this.scanType = scanType;
    }

    @Override
    public void run() {
        this.scanning = true;
        // Clearing first means rerunning the same task never reports items from an earlier scan.
        this.results.clear();
        if (this.mHandler != null) {
            scanFolder(this.rootPath, this.scanType);
        }
        this.scanning = false;
    }

    /**
     * The what code is 1 for a staged report, 0 for a finished one-folder scan and 2 for a
     * finished all-folder scan. Staged reports carry every book so far: a root with 2 books and a
     * subfolder with 3 send 2 items, then 5.
     */
    private void dispatchResult(int what) {
        Bundle bundle = new Bundle();
        bundle.putString("scan_current_path", this.rootPath);
        Message message = Message.obtain();
        message.what = what;
        // Drops duplicate entries while keeping their order
        LinkedHashSet uniqueItems = new LinkedHashSet(this.results);
        this.results.clear();
        this.results.addAll(uniqueItems);
        // The handler gets a copy of the results list, not the list itself. The bundle carries
        // rootPath so the receiver can tell which scan the list belongs to.
        message.obj = new ArrayList<WenkuItem>(this.results);
        message.setData(bundle);
        this.mHandler.sendMessage(message);
    }

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * An empty path or type makes the call do nothing, so an empty rootPath sends no message at
     * all.
     */
    private void scanFolder(String path, String type) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(type)) {
            List<WenkuBookItem> books = new ArrayList<>();
            List<WenkuFolderImportItem> folders = new ArrayList<>();
            collectEntries(path, books, folders, type);
            if (books.size() != 0 || folders.size() != 0) {
                // The lock is on results itself; recursive calls on the same thread reenter it,
                // and dispatchResult runs while it is held.
                synchronized (this.results) {
                    if (type.equals("scan_one_folder")) {
                        for (WenkuFolderImportItem folderItem : folders) {
                            this.results.add(folderItem);
                        }
                        for (WenkuBookItem bookItem : books) {
                            // Each book is marked with whether it is already imported; in
                            // all-folder mode this happens once at the end instead.
                            bookItem.mExists = BusinessServiceHub.getInstance().getWenkuBusinessManager().isBookImported(bookItem.mBook.mPath);
                            this.results.add(bookItem);
                        }
                    } else if (!this.cancelled) {
                        if (type.equals("scan_all_folder")) {
                            if (books.size() != 0) {
                                this.results.addAll(books);
                                dispatchResult(1);
                            }
                            // The root call raises depth to 1; a folder 19 levels below the root
                            // reaches 20, keeps its own books, but its subfolders are not scanned.
                            int i = this.scanDepth + 1;
                            this.scanDepth = i;
                            if (i >= 20) {
                                this.scanDepth = i - 1;
                                return;
                            }
                            for (WenkuFolderImportItem subFolder : folders) {
                                scanFolder(subFolder.mFolder.mFolderPath, "scan_all_folder");
                            }
                            this.scanDepth--;
                        }
                    }
                }
            }
            // Only the outermost call reports, once per run, even for an empty folder.
            if (type.equals("scan_one_folder") && path.equals(this.rootPath)) {
                dispatchResult(0);
            }
            // This final report runs after cancel or when nothing was found too, then carrying a
            // partial or empty list; import state is refreshed for every book and the list sorted
            // by title first.
            if (type.equals("scan_all_folder") && path.equals(this.rootPath)) {
                ArrayList checkedBooks = new ArrayList();
                for (WenkuItem wenkuItem : this.results) {
                    WenkuBookItem bookItem = (WenkuBookItem) wenkuItem;
                    bookItem.mExists = BusinessServiceHub.getInstance().getWenkuBusinessManager().isBookImported(bookItem.mBook.mPath);
                    checkedBooks.add(bookItem);
                }
                this.results.clear();
                this.results.addAll(checkedBooks);
                Collections.sort(this.results, new TitleComparator());
                dispatchResult(2);
            }
        }
    }

    private void collectEntries(String path, List<WenkuBookItem> books, List<WenkuFolderImportItem> folders, String type) {
        // Files below a "/WenkuSt" folder are addressed relative to ReaderSettings.wenkuStDir
        String stPath;
        if (path.contains("/WenkuSt")) {
            if (path.endsWith("/WenkuSt")) {
                stPath = ReaderSettings.wenkuStDir;
            } else {
                // Example: for "/x/WenkuSt/sub" the text after "/WenkuSt" (8 characters) is
                // "/sub", so books are named wenkuStDir + "/sub/" + file name.
                stPath = ReaderSettings.wenkuStDir + path.substring(path.indexOf("/WenkuSt") + 8);
            }
        } else {
            stPath = "";
        }
        File folder = new File(path);
        // listFiles returns null for a missing path, a non-directory or an I/O error, and the null
        // check below covers all three.
        File[] listFiles = folder.listFiles();
        if (folder.exists() && folder.isDirectory() && isVisible(folder) && listFiles != null) {
            for (File file : listFiles) {
                if (isVisible(file)) {
                    if (file.isDirectory()) {
                        WenkuFolderImportItem folderItem = buildFolderItem(file.getPath());
                        if (folderItem != null) {
                            folders.add(folderItem);
                        }
                    } else if (FileTypeUtils.isDocumentType(FilePathUtils.getExtension(file.getName()).toLowerCase())) {
                        books.add(TextUtils.isEmpty(stPath) ? new WenkuBookItem(file.getPath()) : new WenkuBookItem(stPath + "/" + file.getName()));
                    }
                    // In one-folder mode both lists are sorted again after each visible entry, so
                    // they end ordered by title and folder name.
                    if ("scan_one_folder".equals(type)) {
                        Collections.sort(books, new TitleComparator());
                        Collections.sort(folders, new FolderNameComparator());
                    }
                }
            }
        }
    }

    /**
     * A name starting with a dot counts as hidden, so such entries, and a hidden root folder, are
     * left out.
     */
    private boolean isVisible(File file) {
        String name = file.getName();
        return (name == null || name.startsWith(".")) ? false : true;
    }

    /**
     * Counts a folder's direct subfolders, hidden ones included, and its document files. A folder
     * with neither, such as an empty one, yields null and is not listed; 2 subfolders and 3
     * document files give an item with counts 2 and 3.
     */
    private WenkuFolderImportItem buildFolderItem(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        File[] listFiles = file.listFiles();
        if (file.isDirectory() && listFiles != null) {
            int length = listFiles.length;
            int folderCount = 0;
            int docCount = 0;
            for (int index = 0; index < length; index++) {
                File child = listFiles[index];
                if (child.isDirectory()) {
                    folderCount++;
                } else if (FileTypeUtils.isDocumentType(FilePathUtils.getExtension(child.getName()).toLowerCase())) {
                    docCount++;
                }
            }
            if (folderCount > 0 || docCount > 0) {
                return new WenkuFolderImportItem(path, folderCount, docCount);
            }
            return null;
        }
        return null;
    }
}
