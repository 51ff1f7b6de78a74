/*
 * Drives a folder-browsing import screen: a click on a folder saves the list's scroll position and
 * scans that folder, while a click on a book either toggles its path in selectedPaths or opens it
 * for reading. Scans run as FolderScanTask on TaskExecutor2 and report back through the view's
 * handler; onScanResult then stores currentItems in folderCache under the scanned path. navigateUp
 * walks back toward rootPath, reusing cached items and popping saved scroll states, and needs a
 * second back press at the root before leaving. initFolderCache must run before onScanResult,
 * navigateUp or toggleScanMode, because folderCache starts null.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.presenter;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.localwenku.importbook.model.WenkuFolderImportItem;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.FolderImportTask;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.FolderScanTask;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.ListScrollState;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.TaskStatusSync;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.scan.cache.ScanResultCache;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol.ImportBooksView;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;
import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * @Description : 扫描导入逻辑关联类
 */
public class ImportScanPresenter {

    /**
     * 扫描任务
     */
    public FolderScanTask currentTask;

    /**
     * 根目录路径
     */
    public String rootPath;

    /**
     * 当前页显示路径
     */
    public String currentPath;

    /**
     * 标示用户在根目录下是否判触发了返回按钮
     */
    public boolean rootBackPressed;

    /**
     * 扫描模式切换标志，为true时点击扫描会扫描全部子文件夹，默认为true
     */
    public boolean scanAllMode;

    /**
     * 新手任务管理器
     */
    public TaskStatusSync importManager;

    /**
     * 文件夹缓存
     */
    public ScanResultCache folderCache;

    /**
     * ListView滚动状态管理
     */
    public Stack<ListScrollState> scrollStack;

    /**
     * 选中的路径列表
     */
    public ArrayList<String> selectedPaths;
    /**
     * Items of the list being shown; navigateUp and toggleScanMode refill it from folderCache, and
     * onScanResult caches it under the scanned path.
     */
    public ArrayList<WenkuItem> currentItems;
    public ImportBooksView view;

    /**
     * Both paths start at /mnt and scan-all mode is on; resume later replaces the paths from the
     * device's storage layout, and folderCache is left for initFolderCache.
     */
    public ImportScanPresenter(ImportBooksView view) {
        currentTask = null;
        rootPath = "/mnt";
        currentPath = "/mnt";
        rootBackPressed = false;
        scanAllMode = true;
        importManager = new TaskStatusSync();
        scrollStack = new Stack<>();
        selectedPaths = new ArrayList<>();
        currentItems = new ArrayList<>();
        this.view = view;
    }

    /**
     * A folder item drops the current selection and scans into that folder; a book with mExists
     * false toggles its selection, while one with mExists true is opened for reading.
     */
    public void onItemClick(WenkuItem item, ListView listView, List<WenkuItem> wenkuItemList) {
        if (item instanceof WenkuFolderImportItem) {
            // 目录记忆下当前位置
            scrollStack.push(new ListScrollState(listView));

            // 切目录时,勾选书籍要清空
            clearAllSelection(wenkuItemList);

            // 取消当前列表中书籍的勾选
            clearInvalidSelection();

            // 扫描下一个路径
            startScan(((WenkuFolderImportItem) item).mFolder.mFolderPath, "scan_one_folder");

        } else if (item instanceof WenkuBookItem) {
            if (!item.mExists) {
                WenkuBook book = ((WenkuBookItem) item).mBook;
                if (item.isChecked()) {
                    item.setChecked(false);
                    selectedPaths.remove(book.mPath);
                } else {
                    item.setChecked(true);
                    // The contains check keeps each path at most once, so selectedPaths.size()
                    // counts distinct books.
                    if (!selectedPaths.contains(book.mPath)) {
                        selectedPaths.add(book.mPath);
                    }
                }
                view.updateSelectedText(selectedPaths.size());
                view.setListViewVisibility(View.GONE);
                view.adapterNotifyChange();
                view.setListViewVisibility(View.VISIBLE);
                // Example: unchecking the last book leaves size 0, so setEditImportLyPress gets
                // true and the edit panel is hidden; with one book checked it gets false and the
                // panel is shown.
                if (selectedPaths.size() == 0) {
                    view.setEditImportLyPress(true);
                } else {
                    view.setEditImportLyPress(false);
                }
                if (selectedPaths.size() > 0) {
                    view.showEditPanelView();
                } else {
                    view.hideEditPanelView();
                }

            } else {
                if (view != null) {
                    view.startReadWenkuBook(((WenkuBookItem) item).mBook);
                }
            }
        }

    }

    // 清除所有选中的
    private void clearAllSelection(List<WenkuItem> wenkuItemList) {
        // Books are unchecked only when something is selected, but the passed list is emptied and
        // the adapter refreshed either way.
        if (selectedPaths.size() > 0) {
            for (WenkuItem item : wenkuItemList) {
                if (item instanceof WenkuBookItem && item.isChecked()) {
                    item.toggle();
                }
            }
            selectedPaths.clear();
            view.updateSelectedText(selectedPaths.size());
            view.setEditImportLyPress(true);
        }
        // When toggleScanMode passes currentItems, this wipes the shown items before any cached
        // copy is reloaded.
        wenkuItemList.clear();
        view.adapterNotifyChange();
    }

    public void onScanResult(String scanPath, List<WenkuItem> scanItems) {
        view.dismissLoading();
        // A null or empty result only shows a toast and leaves currentPath unchanged, so the
        // previous folder stays current.
        if (scanItems == null || scanItems.size() <= 0) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.no_support_books);
            return;
        }
        // 显示当前路径
        showImportPath(shortenPath(scanPath));
        currentPath = scanPath;
        // The cache entry is currentItems; scanItems is only checked for emptiness above.
        folderCache.putItems(scanPath, currentItems);
        // 滚动到顶部
        view.setSelection(0);
        // 更新视图状态
        view.updateViewStat();
    }

    /**
     * 初始化根目录并扫描上次访问的路径
     */
    public void resume() {
        // 初始化
        rootPath = App.getInstance().app.getExternalFilesDir(null).getAbsolutePath();
        // With a second SD card the root moves up to the parent of the app's external files
        // directory, and one level higher again when primary storage is emulated.
        if (FileUtils2.isSecondSDCardAvailable()) {
            rootPath = App.getInstance().app.getExternalFilesDir(null).getParent();
            if (Environment.isExternalStorageEmulated()) {
                rootPath = new File(rootPath).getParent();
            }

        }
        // Any root containing /mnt is collapsed to /mnt itself.
        if (rootPath.contains("/mnt")) {
            rootPath = "/mnt";
        }

        // 获取上次访问的路径，默认为根目录
        currentPath = getFavoritePath(rootPath, "/mnt");

        // 显示当前路径
        showImportPath(currentPath);
        startScan(currentPath, "scan_one_folder");
    }

    /**
     * 保存收藏路径
     */
    public void saveFavoritePath() {
        // Persists currentPath under user_favorite_path, the same key getFavoritePath reads.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("user_favorite_path", currentPath);
    }

    /**
     * 导入书籍
     */
    public void importSelected(WenkuFolder folder) {
        // An empty selection starts no import and shows no loading dialog, yet the newbie-task
        // fetch below still runs when logged in.
        if (selectedPaths.size() != 0) {
            // 后台进行图书导入
            TaskExecutor2
                    .executeTask(new FolderImportTask(view.getHandler(), folder, selectedPaths));
            view.showLoading(
                    null,
                    ServiceLocator
                            .getInstance()
                            .getAppService()
                            .getAppContext()
                            .getString(R.string.import_files_wait), false, true);
        }

        // 尝试完成新手任务-导入书籍
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            importManager.fetchNewbieTaskStatus();
        }
    }

    public void initFolderCache() {
        folderCache = new ScanResultCache();
    }

    /**
     * Returns the saved path, defaulting to path; a saved value equal to defaultPath is swapped
     * for path when path does not contain defaultPath. Example: saved /mnt with root
     * /storage/emulated returns /storage/emulated, while with root /mnt it returns /mnt.
     */
    public String getFavoritePath(String path, String defaultPath) {
        String retPath = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("user_favorite_path", path);
        if (retPath.equals(defaultPath) && !path.contains(defaultPath)) {
            return path;
        } else {
            return retPath;
        }
    }

    public void showImportPath(String path) {
        view.setMyWenkuImportPathText(path);
    }

    /**
     * 返回上级目录，在根目录下再次返回时退出
     */
    public void navigateUp() {
        // At the root, the first back press shows a toast and sets rootBackPressed, and a second
        // one calls animOut; any back press away from the root clears the flag.
        if (rootPath.equals(currentPath)) {
            if (rootBackPressed) {
                view.animOut();
            } else {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService()
                        .getAppContext(), R.string.import_error_backunderroot);
                rootBackPressed = true;
            }
            return;
        }

        rootBackPressed = false;
        view.setMyWenkuImportScanbtnText(R.string.scan);
        String parentPath = getParentPath(rootPath, currentPath);
        if (!TextUtils.isEmpty(parentPath)) {
            // The folder being left is evicted from the cache; if the parent is cached its items
            // are shown without a rescan and the scroll state pushed on entry is restored.
            folderCache.removeItems(this.currentPath);
            List<WenkuItem> cachedItems = folderCache.getItems(parentPath);
            if (cachedItems != null) {
                currentItems.clear();
                currentItems.addAll(cachedItems);
                view.updateViewStat();

                // 恢复ListView滚动状态
                if (!scrollStack.isEmpty()) {
                    view.scrollToPos(scrollStack.pop());
                }
            } else {
                startScan(parentPath, "scan_one_folder");
            }
            // currentPath moves to the parent even while an uncached rescan is still running;
            // onScanResult sets it again on success.
            currentPath = parentPath;
            showImportPath(shortenPath(parentPath));
        }
    }

    /**
     * Keeps the last two path segments with their leading slash. Example: /mnt/sdcard/books has
     * its last slash at 11 and the previous one at 4, giving /sdcard/books; /books has its last
     * slash at 0 and stays /books; a path with no slash gets / prepended.
     */
    private String shortenPath(String path) {
        int start = path.lastIndexOf("/");
        if (start != -1) {
            if (start > 0) {
                start = path.lastIndexOf("/", start - 1);
            }
            return path.substring(start);
        } else {
            return "/" + path;
        }
    }

    /**
     * Returns null at the root, otherwise the text before the last slash. Example: /mnt/sdcard
     * becomes /mnt, and /mnt becomes an empty string, which navigateUp ignores just like null.
     */
    private String getParentPath(String root, String current) {
        // 是否到达根目录
        if (current.equals(root)) {
            return null;
        }
        String path = null;
        int end = current.lastIndexOf("/");
        if (-1 != end) {
            path = current.substring(0, end);
        }
        return path;
    }

    public void startScan(String path, String action) {
        // Returns early only when both path and action are empty.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(action)) {
            return;
        }

        // Each call replaces currentTask, so cancelScan only reaches the most recent scan.
        currentTask =
                new FolderScanTask(view
                        .getHandler(), path, action);
        TaskExecutor2
                .executeTask(currentTask);

        // scan_one_folder shows a plain loading dialog; any other action, such as the
        // scan_all_folder sent by toggleScanMode, opens the scan dialog instead.
        if (action.equals("scan_one_folder")) {
            view.showLoading(null, ServiceLocator.getInstance().getAppService()
                    .getAppContext()
                    .getString(R.string.scan_files_wait), false, true);
        } else {
            view.showScanDialog();
        }
    }

    /**
     * Unchecks checked books whose mExists is false and removes their paths; books with mExists
     * set are left alone.
     */
    public void clearInvalidSelection() {
        view.hideEditPanelView();
        for (WenkuItem item : currentItems) {
            if (item instanceof WenkuBookItem) {
                if (!item.mExists) {
                    WenkuBook book = ((WenkuBookItem) item).mBook;
                    if (item.isChecked()) {
                        item.setChecked(false);
                        selectedPaths.remove(book.mPath);
                    }
                }
            }
        }
        view.adapterNotifyChange();
    }

    /**
     * In scan-all mode this starts a scan of all subfolders of the current path; otherwise it
     * restores the current folder from the cache. The flag flips after either branch, so the next
     * call does the opposite.
     */
    public void toggleScanMode() {
        if (scanAllMode) {
            startScan(currentPath, "scan_all_folder");
            // 切换按钮文字为返回
            view.setMyWenkuImportScanbtnText(R.string.back);
            clearAllSelection(currentItems);
        } else {
            // 切换按钮文字为扫描
            view.setMyWenkuImportScanbtnText(R.string.scan);
            clearAllSelection(currentItems);
            // 切换时更新当前目录下的项
            List<WenkuItem> items = folderCache.getItems(currentPath);
            // With no cache entry, currentItems stays empty after clearAllSelection.
            if (items != null) {
                currentItems.clear();
                currentItems.addAll(items);
                view.updateViewStat();
            }
        }
        // 更新扫描模式
        scanAllMode = !scanAllMode;
    }

    public void stopScan() {
        // Acts only while scanAllMode is false, that is after toggleScanMode started a full scan,
        // keeping the Back label and jumping to the top.
        if (!scanAllMode) {
            view.setMyWenkuImportScanbtnText(R.string.back);
            view.updateViewStat();
            view.setSelection(0);
        }
    }

    public void cancelScan() {
        // Cancels only while the latest task's scanning flag is set.
        if (this.currentTask != null && currentTask.scanning) {
            this.currentTask.cancel();
        }
    }

}
