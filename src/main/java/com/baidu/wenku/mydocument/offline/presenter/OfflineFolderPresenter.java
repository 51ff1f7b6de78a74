/*
 * Runs the offline-documents folder screen. It reads a folder's children through FolderOperations
 * on TaskExecutor2 and hands the list to the OfflineListCallback view on the main looper. Taps
 * either open a document or push a child folder fragment one level deeper. Create, rename and
 * delete run in the background and, when they succeed, end by reloading a folder so the view
 * refreshes. restoreState should run first, because it takes mFolderId and mLevel from the
 * fragment arguments; until then they stay "0" and 0.
 */
package com.baidu.wenku.mydocument.offline.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.adscomponent.manager.AdsManager;
import com.baidu.wenku.adscomponent.model.ads.AdsInfoParser;
import com.baidu.wenku.adscomponent.model.ads.AlertAd;
import com.baidu.wenku.adscomponent.model.ads.PicAd;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.folder.FolderInfoProvider;
import com.baidu.wenku.mydocument.base.model.WenkuFolderItem;
import com.baidu.wenku.mydocument.base.widget.PicAdsWidget;
import com.baidu.wenku.mydocument.offline.folder.FolderOperations;
import com.baidu.wenku.mydocument.offline.folder.FolderOperationsImpl;
import com.baidu.wenku.mydocument.offline.view.OfflineListCallback;
import com.baidu.wenku.mydocument.offline.view.adapter.OfflineRecyclerAdapter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class OfflineFolderPresenter {
    /**
     * Each load replaces this on a worker thread; createFolder scans it for duplicate names, so
     * that check sees only the most recently loaded folder.
     */
    public ArrayList<WenkuItem> mListData;
    public FolderOperations mModel;
    public OfflineListCallback mView;
    /**
     * Depth of this folder in the navigation stack; openFolder passes mLevel + 1 to the child
     * fragment.
     */
    public int mLevel;
    /**
     * Folder this screen shows; rename and delete reload this id rather than the id they were
     * given.
     */
    public String mFolderId;
    public String mFolderName;

    /**
     * Set true when a background task starts, and reset to false only on the duplicate-name and
     * failed-delete early exits.
     */
    public boolean mIsLoading;
    public WenkuFolder mCurrentFolder;
    /**
     * Bound to the main looper so view callbacks run on the UI thread, whichever executor thread
     * produced the data.
     */
    public Handler mHandler;

    public OfflineFolderPresenter(OfflineListCallback view) {
        mListData = new ArrayList<>();
        mLevel = 0;
        mFolderId = "0";
        mIsLoading = false;
        mHandler = new Handler(Looper.getMainLooper());

        this.mView = view;
        this.mModel = new FolderOperationsImpl();
        // Root placeholder with id "0" until restoreState replaces it with the folder from the
        // fragment arguments.
        mCurrentFolder = new WenkuFolder();
        mCurrentFolder.mFolderId = "0";
    }

    /**
     * 加载对应文件夹列表
     *
     * @param folderId
     */
    public void loadFolderContent(final String folderId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mIsLoading = true;
                // The model read happens on the executor thread, off the UI thread.
                mListData = mModel.getChildItems(folderId);
                // The posted runnable reads mListData when it runs, not a copy taken here, so it
                // delivers whatever the field holds at that moment.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been cleared by the time the post runs, so it is
                        // checked again here.
                        if (mView != null) {
                            mView.loadOfflineDataSuccess(mListData);
                        }
                    }
                });
            }
        };
        TaskExecutor2.executeTask(task);
    }

    /**
     * 显示广告
     *
     * @param widget
     * @param context
     */
    public void showAds(PicAdsWidget widget, Context context) {
        if (AdsManager.getInstance().hasAds()) {
            PicAd ad = (PicAd) AdsManager.getInstance().getAd(AdsInfoParser.AdsType.PIC, AdsInfoParser.AdsPosition.MYWENKU);

            // Hide the picture banner when no PIC ad exists for the MYWENKU position or the ad
            // declines to show.
            if (ad == null || !ad.shouldShow()) {
                widget.hide();
            } else {
                widget.show(ad);
                widget.setFromType(1);
            }

            // The alert ad is considered only while the manager's enabled flag is false. Setting
            // the flag before showing the ad makes later calls skip this branch while the flag
            // stays true.
            if (!AdsManager.getInstance().isEnabled()) {
                AlertAd adAlert = (AlertAd) AdsManager.getInstance().getAd(AdsInfoParser.AdsType.ALERT, AdsInfoParser.AdsPosition.MYWENKU);
                if (adAlert != null && adAlert.shouldShow()) {
                    AdsManager.getInstance().setEnabled(true);
                    adAlert.show(context);
                }
            }
        } else {
            widget.hide();
        }

        // Called in every branch, so the header refreshes even when the banner was hidden.
        mView.showHeaderAds();
    }

    /**
     * 添加文件夹（建在根目录下）
     *
     * @param folderId     创建后重新加载的文件夹id
     * @param folderName   文件夹名称
     * @param needToastTip 是否需要提示
     */
    public void createFolder(final String folderId, final String folderName, final boolean needToastTip) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mIsLoading = true;
                // Exact, case-sensitive name match against the loaded list: with a folder "Notes"
                // present, creating "Notes" shows the duplicate toast and stops, while "notes"
                // goes ahead.
                for (WenkuItem item : mListData) {
                    if (item instanceof WenkuFolderItem) {
                        if (((WenkuFolderItem) item).mFolder.mFolderName.equals(folderName)) {
                            // This loop runs on the executor, so the toast is posted to the UI
                            // thread.
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                            R.string.foldername_duplicate);
                                }
                            });
                            mIsLoading = false;
                            return;
                        }
                    }
                }

                FolderOperations model = mModel;
                // The new folder is always created under root "0"; folderId only chooses which
                // folder is reloaded afterwards.
                model.addFolder("0", folderName, needToastTip);
                StatisticsApi.onEventByResId("mywenku_action", R.string.stat_createfolder_success);

                // Submits a second executor task from inside this one, so the reload runs after
                // the add has finished.
                loadFolderContent(folderId);
            }
        };
        TaskExecutor2.executeTask(task);
    }

    /**
     * 重命名文件夹
     *
     * @param folderId
     * @param newName
     */
    public void renameFolder(final String folderId, final String newName) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mIsLoading = true;
                mModel.renameFolder(folderId, newName);
                // Reloads the folder currently shown, which holds the renamed folder as a child.
                loadFolderContent(mFolderId);
            }
        };
        TaskExecutor2.executeTask(task);
    }

    /**
     * 删除文件/文件夹
     *
     * @param folderId       文件所属文件夹id
     * @param selectedItems  选中的文件/文件夹
     * @param isClickDeleted 是否点击删除
     */
    public void deleteItems(final String folderId, final List<WenkuItem> selectedItems, final boolean isClickDeleted) {
        // Copies the selection before switching threads, so later changes to the caller's list do
        // not alter what gets removed.
        final ArrayList<WenkuItem> list = new ArrayList<>();
        list.addAll(selectedItems);

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    mIsLoading = true;
                    mModel.removeItems(folderId, list, isClickDeleted, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // One retry with the same arguments; if it also throws, the reload and the
                    // statistics event are both skipped.
                    try {
                        mModel.removeItems(folderId, list, isClickDeleted, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        mIsLoading = false;
                        return;
                    }

                }

                loadFolderContent(mFolderId);
                StatisticsApi.onEventByResId("delete_result", R.string.stat_offlinewenku_delete_click);
            }
        };
        TaskExecutor2.executeTask(task);
    }

    private void openFolder(WenkuFolder folder) {
        // These keys match the ones restoreState reads, so the new fragment starts with the child
        // folder and a level one deeper.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_folder", folder);
        bundle.putInt("key_level", mLevel + 1);
        mView.startNewFragment(bundle);
    }

    /**
     * 恢复状态，读取Fragment封装的参数
     */
    public void restoreState(Bundle data) {
        // With no arguments, the previous folder and level are kept.
        if (data != null) {
            mCurrentFolder = data.getParcelable("key_folder");
            mLevel = data.getInt("key_level", 0);
        }
        if (mCurrentFolder == null) {
            // Falls back to the root folder from the provider; mFolderId, mFolderName and the
            // title are not updated in this branch, so they keep their earlier values.
            mCurrentFolder = FolderInfoProvider.getInstance().getFolder("0");
        } else {
            mFolderId = mCurrentFolder.mFolderId;
            mFolderName = mCurrentFolder.mFolderName;
            mView.setTitleTitle(mCurrentFolder.mFolderName);
        }
    }

    private boolean isDownloading(WenkuBook book) {
        if (book == null) {
            return false;
        }
        return BusinessServiceHub.getInstance().getWenkuBusinessManager().isDownloading(book.mWkId);
    }

    /**
     * 打开文件/文件夹
     *
     * @param wenkuItem 文件/文件夹
     * @param context
     */
    public void openItem(WenkuItem wenkuItem, Context context) {
        if (wenkuItem == null) {
            return;
        }

        if (wenkuItem instanceof WenkuBookItem) {
            WenkuBook mBook = ((WenkuBookItem) wenkuItem).mBook;

            // The reader cache values are written before opening; they are written even when mBook
            // is null, after which openBook returns without opening anything.
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type",
                    String.valueOf(106));
            if (mBook != null) {
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id",
                        mBook.mWkId);
            }
            openBook(mBook, context);
            StatisticsApi.onEventByResId("offline_open_file", R.string.stat_offline_file_open_click);
        } else if (wenkuItem instanceof WenkuFolderItem) {
            openFolder(((WenkuFolderItem) wenkuItem).mFolder);
            StatisticsApi.onEventByResId("offline_open_folder", R.string.stat_offline_open_click);
        }
    }

    /**
     * 打开文库文档
     *
     * @param book
     * @param context
     */
    private void openBook(WenkuBook book, Context context) {
        if (book == null) {
            return;
        }

        BusinessServiceHub.getInstance().getWenkuBusinessManager().openBook(book, context);
    }

    /**
     * 判断选中的项是否可删除
     *
     * @param adapter
     * @return 可删除返回true
     */
    public boolean canDeleteSelected(OfflineRecyclerAdapter adapter) {
        // The adapter only acts as a guard; the selection itself comes from the view.
        ArrayList<WenkuBook> selectedBooks = new ArrayList<>();
        if (adapter != null) {
            ArrayList<WenkuItem> selectedItems = mView.getmCheckedItems();
            for (WenkuItem item : selectedItems) {
                if (item instanceof WenkuBookItem) {
                    selectedBooks.add(((WenkuBookItem) item).mBook);
                }
            }

            // An empty selection cannot be deleted. With a null adapter this check is skipped and
            // the method returns true, because no books were collected.
            if (selectedItems.size() == 0) {
                return false;
            }
        }

        for (WenkuBook book : selectedBooks) {
            // A single book that is still downloading blocks the whole delete and shows a retry
            // toast.
            if (isDownloading(book)) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService()
                        .getAppContext(), R.string.file_downloading_retry);
                return false;
            }
        }

        return true;
    }

    /**
     * 批量收藏文档
     *
     * @param selectedBooks
     * @param fragment
     * @param context
     */
    public void collectBooks(List<WenkuBookItem> selectedBooks, Fragment fragment, Context context) {
        // The batch path checks login but not network state, unlike collectBook.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginPage(fragment, context, 5);
            return;
        }

        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(joinBookIds(selectedBooks), new IBasicDataLoadListener<BasicErrorModel, String>() {
            @Override
            public void onSuccess(BasicErrorModel response) {
                // A success response with a non-zero status code shows no toast at all.
                if (response.mStatus.mCode == 0) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏成功");
                }
            }

            @Override
            public void onFailed(int errNo, String errMsg) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏失败");
            }
        });
    }

    /**
     * Joins the document ids with underscores; for ids a, b and c the result is "a_b_c". The
     * separator is skipped while the builder is still empty.
     */
    private String joinBookIds(List<WenkuBookItem> selectedBooks) {
        StringBuilder builder = new StringBuilder();
        for (WenkuBookItem book : selectedBooks) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("_");
            }
            builder.append(book.mBook.mWkId);
        }

        return builder.toString();
    }

    /**
     * 收藏文档
     *
     * @param item
     * @param fragment
     * @param context
     */
    public void collectBook(WenkuBookItem item, Fragment fragment, Context context) {
        // The checks run in order network, then login, then item, so a null item still opens the
        // login page for a logged-out user.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    R.string.network_not_available);
            return;
        }

        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginPage(fragment, context, 5);
            return;
        }

        if (item == null || item.mBook == null) {
            return;
        }

        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(item.mBook.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {
            @Override
            public void onSuccess(BasicErrorModel response) {
                if (response.mStatus.mCode == 0) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏成功");
                }
            }

            @Override
            public void onFailed(int errNo, String errMsg) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文档收藏失败");
            }
        });
    }

    public void showBookDetail(WenkuBook book, Context context) {
        // Passes the book straight through with no null check, unlike openBook.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openBookOrPpt(book, context);
    }
}
