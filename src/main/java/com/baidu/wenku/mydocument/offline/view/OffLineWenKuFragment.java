/*
 * Shows the offline library as a pull-to-refresh list of folders and files, and lets the user
 * open, create, rename, delete, move and collect them. The OfflineFolderPresenter loads and
 * changes data and reports back through OfflineListCallback, chiefly loadOfflineDataSuccess, which
 * refills mListData and the adapter. Manage mode, tracked by inManageMode and mState, hides folder
 * rows, turns taps into selection held in mCheckedItems and shows a bottom menu in a PopupWindow
 * stored on the host OfflineWenkuActivity; resetManageState undoes it. A broadcast receiver
 * triggers reloads or redraws, and the package's listener classes use the static helpers at the
 * end.
 */
package com.baidu.wenku.mydocument.offline.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.model.WenkuFolderItem;
import com.baidu.wenku.mydocument.base.widget.CustomEditDialog;
import com.baidu.wenku.mydocument.base.widget.PicAdsWidget;
import com.baidu.wenku.mydocument.offline.presenter.OfflineFolderPresenter;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.offline.view.adapter.OfflineRecyclerAdapter;
import com.baidu.wenku.mydocument.offlinesearch.view.OfflineWenkuSearchActivity;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 离线文库页面
 */
public class OffLineWenKuFragment extends BaseFragment
        implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,
        IAdapter.OnItemClickListener, OfflineListCallback {

    public static final String TAG = "OfflineWenKuFragment";
    /**
     * True while manage mode is active: set when the title-bar manage button enters it and cleared
     * by resetManageState. It blocks long-press menus and makes item taps toggle selection instead
     * of opening the item.
     */
    public boolean inManageMode = false;
    public IRecyclerView contentView;
    public ImageView emptyImage;
    public RelativeLayout emptyView;
    public RelativeLayout titleCheckRoot;
    public WKCheckBox titleCheckbox;
    public WKImageView backButton;
    public WKTextView titleText;
    public WKImageView titleRightButton;
    public WKTextView titleRightView;
    public RelativeLayout searchLayout;
    public RelativeLayout titleBar;
    public PicAdsWidget headerAds;
    public BackHandledInterface mBackHandledInterface;
    public View menuView;
    public ManageMenuHolder menuHolder;
    /**
     * Created in getExtraData; initViews reads its folder id and hands it to the adapter, and most
     * handlers use it without a null check, so getExtraData has to run first.
     */
    public OfflineFolderPresenter presenter;
    public OfflineRecyclerAdapter adapter;
    /**
     * Rows currently shown. loadOfflineDataSuccess replaces its contents wholesale, and entering
     * manage mode removes folder items from it in place.
     */
    public ArrayList<WenkuItem> mListData = new ArrayList<>();
    /**
     * Selection in manage mode. The contains checks in onItemClick keep it free of duplicates,
     * resetManageState clears it, and its size is the count written into the menu labels.
     */
    public ArrayList<WenkuItem> mCheckedItems = new ArrayList<>();
    /**
     * Set to true when moveSelectedFiles hands the selection to the move screen.
     */
    public boolean pendingMove = false;
    /**
     * Array resource of the last long-press menu: file actions for book items, directory actions
     * for folder items.
     */
    public int menuResId = 0;
    /**
     * 0 in normal browsing and 1 in manage mode; forwarded to the adapter with setAdapterState and
     * checked by onBackPressed and onRefresh.
     */
    public int mState = 0;
    public boolean inLevelFolder = false;
    /**
     * Registered in initViews for the download percent action and unregistered in onDestroy, which
     * then nulls it so a repeated destroy skips the unregister.
     */
    public BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    /**
     * Returns the live selection list itself, so the caller sees later clears and additions.
     */
    @Override
    public ArrayList<WenkuItem> getmCheckedItems() {
        return mCheckedItems;
    }

    /**
     * An empty title means root: search and the new-folder button are shown and the title is left
     * as it is. Any other title is displayed and both controls are hidden.
     */
    @Override
    public void setTitleTitle(String title) {
        if (NumberFormatUtils.isStringParamEmpty(title)) {
            setLevelMode(false);
            return;
        }
        if (titleText != null) {
            titleText.setText(title);
        }
        setLevelMode(true);
    }

    /**
     * Level mode hides the search bar and the new-folder button; leaving it shows them again.
     */
    private void setLevelMode(boolean isLevel) {
        setRightButtonVisible(!isLevel);
        setSearchVisible(!isLevel);
        inLevelFolder = !isLevel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen drops any selection, reloads the current folder and leaves
        // manage mode, so a selection does not survive the fragment being paused.
        if (mCheckedItems != null && mListData != null) {
            mCheckedItems.clear();
            for (WenkuItem item : mListData) {
                item.setChecked(false);
            }
        }
        presenter.loadFolderContent(presenter.mFolderId);
        resetManageState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment with the host activity's back handling; onDestroy pops it off
        // again.
        mBackHandledInterface.setSelectedFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBackHandledInterface.popBackHandedFragmentStack();
        if (refreshReceiver == null) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as when initViews returned early without a container; the catch lets destroy
        // finish.
        try {
            mContext.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshReceiver = null;
    }

    /**
     * Builds the presenter, takes the host activity as the back handler (the cast fails unless it
     * implements BackHandledInterface) and restores the current folder state from the bundle.
     */
    @Override
    public void getExtraData(Bundle bundle) {
        presenter = new OfflineFolderPresenter(this);
        mBackHandledInterface = (BackHandledInterface) getActivity();
        presenter.restoreState(bundle);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.md_fragment_off_line_wen_ku;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without an inflated container nothing is bound, and the receiver registration, adapter
        // setup and ads are skipped as well.
        if (mContainer == null) {
            return;
        }
        titleCheckRoot = mContainer.findViewById(R.id.title_check_root);
        titleCheckbox = mContainer.findViewById(R.id.title_checkbox);
        backButton = mContainer.findViewById(R.id.backbutton);
        titleText = mContainer.findViewById(R.id.title);
        titleRightButton = mContainer.findViewById(R.id.title_right_btn);
        titleRightView = mContainer.findViewById(R.id.title_right_view);
        searchLayout = mContainer.findViewById(R.id.offline_wenku_search);
        titleBar = mContainer.findViewById(R.id.offline_wenku_title_bar);
        contentView = mContainer.findViewById(R.id.offline_content);
        emptyView = mContainer.findViewById(R.id.offline_wenku_empty_view);
        emptyImage = mContainer.findViewById(R.id.empty_guide_recent_image);

        headerAds = mContainer.findViewById(R.id.offline_wenku_widget_pic_ads);
        searchLayout.setOnClickListener(this);
        titleCheckRoot.setOnClickListener(this);
        titleRightButton.setOnClickListener(this);
        titleRightView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Start in the root look: default title, new-folder icon on the right button and a
        // text-less manage icon on the right view.
        titleText.setText(R.string.my_wenku_offline_text);
        Drawable newfolderRight = ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                .getDrawable(R.drawable.md_offline_new_folder);
        titleRightButton.setImageDrawable(newfolderRight);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightView.setVisibility(View.VISIBLE);
        Drawable manageRight = ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                .getDrawable(R.drawable.md_ic_manager);
        titleRightView.setText("");
        titleRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, manageRight, null);

        // Download progress broadcasts go to RefreshReceiver, which either reloads the folder or
        // only redraws the list.
        IntentFilter downloadIntent =
                new IntentFilter("com.baidu.wenku.base.net.download.DownloadIntent.Percent");
        mContext.registerReceiver(refreshReceiver, downloadIntent);

        contentView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built with mListData and the presenter; later loads push new rows to it
        // with setData.
        adapter = new OfflineRecyclerAdapter(mContext, mListData, presenter);
        contentView.setIAdapter(adapter);
        contentView.setItemAnimator(new DefaultItemAnimator());
        titleCheckRoot.setOnClickListener(this);

        View recyclerFooterView = mContext.getLayoutInflater().inflate(R.layout.md_listview_footer, null);
        contentView.addFooterView(recyclerFooterView);

        presenter.showAds(headerAds, mContext);

        // Folder id "0" is the root. Any other folder hides search and new-folder controls and
        // shows the folder's name as the title when it has one.
        if (presenter.mFolderId.equals("0")) {
            setLevelMode(false);
        } else {
            setLevelMode(true);
            if (null != presenter.mCurrentFolder) {
                if (!TextUtils.isEmpty(presenter.mCurrentFolder.mFolderName)) {
                    titleText.setText(presenter.mCurrentFolder.mFolderName);
                }
            }
        }

        // Pull-to-refresh calls onRefresh; item taps and long presses reach this fragment through
        // the adapter's item listener.
        contentView.setRefreshEnabled(true);
        RefreshDrawableHeaderView header = new RefreshDrawableHeaderView(getContext());
        contentView.setRefreshHeaderView(header);
        contentView.setOnRefreshListener(this);
        ((IAdapter)contentView.getIAdapter()).setOnItemClickListener(this);
        titleRightButton.setOnClickListener(this);
        titleRightView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        emptyImage.setImageResource(R.drawable.young_empty_view);
    }

    @Override
    public void showHeaderAds() {
        headerAds.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the search box, select-all, new-folder, manage or cancel, and back controls of the
     * title bar.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.offline_wenku_search) {
            OfflineWenkuSearchActivity.startOfflineSearchActivity(getContext());
            return;
        }
        // Select-all toggle: if the selection count equals the adapter's item count it clears
        // everything, otherwise it selects all of mListData. With 5 rows and 2 checked, for
        // example, the tap checks all 5 and the labels show 5.
        if (id == R.id.title_check_root) {
            if (mCheckedItems.size() == adapter.getItemCount()) {
                titleCheckbox.setChecked(false);
                mCheckedItems.clear();
                updateCheckedCount(mCheckedItems.size());
                for (WenkuItem item : mListData) {
                    item.setChecked(false);
                }
            } else {
                titleCheckbox.setChecked(true);
                mCheckedItems.clear();
                mCheckedItems.addAll(mListData);
                updateCheckedCount(mCheckedItems.size());
                for (WenkuItem item : mListData) {
                    item.setChecked(true);
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }
        if (id == R.id.title_right_btn) {
            // Ignored while presenter.mIsLoading is set; loadOfflineDataSuccess clears that flag
            // when data arrives.
            if (presenter.mIsLoading) {
                return;
            }
            performCreateNewFolder();
            StatisticsApi.onEventByResId("offline_new_folder_click",
                    R.string.stat_offline_new_folder_click);
            return;
        }
        if (id == R.id.title_right_view) {
            if (presenter.mIsLoading) {
                return;
            }
            // In manage mode this button acts as cancel: reload the folder and restore the normal
            // state.
            if (inManageMode) {
                presenter.loadFolderContent(presenter.mFolderId);
                resetManageState();
                contentView.setRefreshEnabled(true);
            } else {
                // Entering manage mode drops folder rows from the list, so only files can be
                // selected and select-all counts files only.
                if (mListData.size() > 0) {
                    Iterator<WenkuItem> it = mListData.iterator();
                    while (it.hasNext()) {
                        if (it.next() instanceof WenkuFolderItem) {
                            it.remove();
                        }
                    }
                }
                // State 1 tells the adapter to draw selection rows; manage mode also turns off
                // pull-to-refresh and hides ads, the back arrow and the root controls.
                mState = 1;
                adapter.setAdapterState(mState);
                setSearchVisible(false);
                setRightButtonVisible(false);
                titleBar.setVisibility(View.VISIBLE);
                inManageMode = true;
                contentView.setRefreshEnabled(false);
                // The manage icon gives way to the cancel text; resetManageState puts the icon
                // back.
                titleRightView.setText("取消");
                titleRightView
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                headerAds.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                titleCheckRoot.setVisibility(View.VISIBLE);
                showManageMenu();
                StatisticsApi.onEventByResId("offline_manage_click",
                        R.string.stat_offline_manage_click);
            }
            // Setting the adapter again makes the list rebind with the changed rows and state.
            contentView.setIAdapter(adapter);
            return;
        }
        if (id == R.id.backbutton) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Rewrites the delete, collect and move labels with the selection count; each label is left
     * untouched while the manage menu has not been inflated.
     */
    private void updateCheckedCount(int size) {
        updateDeleteLabel(size);
        updateCollectLabel(size);
        updateMoveLabel(size);
    }

    private void updateDeleteLabel(int size) {
        if (menuHolder != null && menuHolder.deleteText != null) {
            // Zero selected shows the plain label in grey; otherwise the count is formatted into
            // the label in the failure colour, so 3 selected fills R.string.del with 3.
            if (size == 0) {
                menuHolder.deleteText.setText(getActivity().getString(R.string.delete));
                menuHolder.deleteText.setTextColor(
                        ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                                .getColor(R.color.color_777777));
            } else {
                menuHolder.deleteText.setText(getActivity().getString(R.string.del, size));
                menuHolder.deleteText.setTextColor(
                        ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                                .getColor(R.color.text_color_fail));
            }
        }
    }

    /**
     * The collect and move labels follow the same zero-or-count rule without a colour change.
     */
    private void updateCollectLabel(int size) {
        if (menuHolder != null && menuHolder.collectText != null) {
            if (size == 0) {
                menuHolder.collectText.setText(getActivity().getString(R.string.reader_menu_collect));
            } else {
                menuHolder.collectText.setText(getActivity().getString(R.string.collect, size));
            }
        }
    }

    private void updateMoveLabel(int size) {
        if (menuHolder != null && menuHolder.moveText != null) {
            if (size == 0) {
                menuHolder.moveText.setText(getActivity().getString(R.string.manage_move));
            } else {
                menuHolder.moveText.setText(getActivity().getString(R.string.move, size));
            }
        }
    }

    @Override
    public void onLoadMore() {
        LogUtils2.e("onLoadMore");
    }

    /**
     * Pull-to-refresh: re-reads folder state from the fragment arguments, sets the level look and
     * reloads, except for folder id "99999", which only switches to level mode without loading.
     */
    @Override
    public void onRefresh() {
        presenter.restoreState(getArguments());
        String folderId = presenter.mFolderId;
        if (!folderId.equals("0")) {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
                setLevelMode(true);
            }
        }
        if (presenter.mFolderId.equals("99999")) {
            setLevelMode(true);
        } else {
            if (folderId.equals("0")) {
                setLevelMode(false);
            } else {
                setLevelMode(true);
            }

            presenter.loadFolderContent(presenter.mFolderId);
            resetManageState();
        }

        // mState can still be 1 only in the "99999" branch, since the other branch has just reset
        // manage state; the title bar stays visible and search hidden.
        if (mState == 1) {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }

            setSearchVisible(false);
        }
    }

    /**
     * In manage mode a tap toggles the item's check and its membership in mCheckedItems, updates
     * the labels and syncs the select-all box; otherwise the presenter opens the item.
     */
    @Override
    public void onItemClick(View view, int position) {
        OfflineRecyclerAdapter adapter = this.adapter;
        // The list position is turned into a data index by subtracting 2, so position 2 reads item
        // 0.
        WenkuItem item = adapter.getItem(position - 2);
        if (inManageMode) {
            if (item.isChecked()) {
                this.adapter.getItem(position - 2).setChecked(false);
                // The contains checks keep mCheckedItems free of duplicates, and the labels change
                // only when membership actually changes.
                if (mCheckedItems.contains(item)) {
                    mCheckedItems.remove(item);
                    updateCheckedCount(mCheckedItems.size());
                    item.setChecked(false);
                }
            } else {
                this.adapter.getItem(position - 2).setChecked(true);
                if (!mCheckedItems.contains(item)) {
                    mCheckedItems.add(item);
                    updateCheckedCount(mCheckedItems.size());
                    item.setChecked(true);
                }
            }
            // The select-all box is checked only when the selection count equals the adapter's
            // item count.
            if (mCheckedItems.size() == adapter.getItemCount()) {
                titleCheckbox.setChecked(true);
            } else {
                titleCheckbox.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            WenkuItem item1 = this.adapter.getItem(position - 2);
            presenter.openItem(item1, mContext);
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem item, View view, int position) {
    }

    /**
     * Opens a context menu for the pressed row, but not in manage mode. Book items get the file
     * menu and folder items the directory menu; the chosen listener acts on the captured item by
     * menu position and closes the dialog.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        if (inManageMode) {
            return;
        }
        OfflineRecyclerAdapter adapter = this.adapter;
        final WenkuItem item = adapter.getItem(position - 2);
        if (item == null) {
            return;
        }
        final CommonDocMenuDialog dialog = new CommonDocMenuDialog(getActivity());
        AdapterView.OnItemClickListener mOnItemClickListener = null;
        if (this.adapter.getItem(position - 2) instanceof WenkuBookItem) {
            mOnItemClickListener = new FileItemClickListener(item, dialog);
            logItemLongClick();
            menuResId = R.array.md_offline_wenku_file;
        } else if (this.adapter.getItem(position - 2) instanceof WenkuFolderItem) {
            menuResId = R.array.md_my_wenku_directory;
            mOnItemClickListener = new FolderClickListener(item, dialog);
        }
        dialog.setItems(menuResId, mOnItemClickListener);
        dialog.show();
    }

    /**
     * New folders are allowed here only while presenter.mLevel is below 1; deeper levels get an
     * error toast. The dialog result goes to CreateFolderListener, which creates the folder inside
     * the current folder.
     */
    private void performCreateNewFolder() {
        if (presenter.mLevel >= 1) {
            WenkuToast.showShort(mContext, R.string.error_createfolder_level);
            return;
        }
        CustomEditDialog dialog = new CustomEditDialog(mContext,
                mContext.getResources().getString(R.string.create_folder),
                mContext.getResources().getString(R.string.create_folder),
                1);
        dialog.setListener(new CreateFolderListener(this));
        dialog.show();
    }

    /**
     * Opens the edit dialog prefilled with the folder's current name; RenameFolderListener passes
     * the new name to the presenter.
     */
    private void showRenameDialog(WenkuFolder mFolder) {
        CustomEditDialog dialog = new CustomEditDialog(mContext,
                mContext.getResources().getString(R.string.mywenku_rename_folder),
                mFolder.mFolderName, 2);
        dialog.setListener(new RenameFolderListener(this, mFolder));
        dialog.show();
    }

    private void logItemLongClick() {
        StatisticsApi.onEventByResId("item_long_click",
                R.string.page_offline_wenku);
    }

    private void logLongClickCancel() {
        StatisticsApi.onEventByResId("item_long_click_cancel",
                R.string.page_offline_wenku);
    }

    /**
     * Menu handler for a long-pressed folder: row 0 opens the rename dialog, row 1 deletes that
     * single folder from the current folder with no confirm dialog, and any row closes the menu.
     */
    private class FolderClickListener implements AdapterView.OnItemClickListener {

        public WenkuItem item;
        public WenkuFolder mFolder;
        public com.baidu.wenku.base.view.widget.CommonDocMenuDialog dialog;

        public FolderClickListener(WenkuItem item, com.baidu.wenku.base.view.widget.CommonDocMenuDialog dialog) {
            this.item = item;
            mFolder = ((WenkuFolderItem) item).mFolder;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                showRenameDialog(mFolder);
            } else if (position == 1) {
                List<WenkuItem> wenkuItems = new ArrayList<>();
                wenkuItems.add(item);
                presenter.deleteItems(presenter.mFolderId, wenkuItems, true);
                StatisticsApi.onEventByResId("offline_delete_file",
                        R.string.stat_offline_delete_file);
            }
            dialog.dismiss();
        }
    }

    /**
     * Menu handler for a long-pressed file: row 0 collects it when it is a book item, row 1
     * deletes it alone, row 2 only logs the cancel, and any row closes the menu.
     */
    private class FileItemClickListener implements AdapterView.OnItemClickListener {
        public WenkuItem item;
        public com.baidu.wenku.base.view.widget.CommonDocMenuDialog dialog;

        public FileItemClickListener(WenkuItem item, com.baidu.wenku.base.view.widget.CommonDocMenuDialog dialog) {
            this.item = item;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                if (item instanceof WenkuBookItem) {
                    presenter.collectBook((WenkuBookItem) item, OffLineWenKuFragment.this, getContext());
                    StatisticsApi.onEventByResId("offline_collect_file",
                            R.string.stat_offline_collect_file);
                }
            } else if (position == 1) {
                List<WenkuItem> wenkuItems = new ArrayList<>();
                wenkuItems.add(item);
                presenter.deleteItems(presenter.mFolderId, wenkuItems, true);
                StatisticsApi.onEventByResId("offline_delete_file",
                        R.string.stat_offline_delete_file);
            } else if (position == 2) {
                logLongClickCancel();
            }
            dialog.dismiss();
        }
    }

    /**
     * Asks before a batch delete, showing the item count; on confirm DeleteConfirmListener deletes
     * and leaves manage mode. A null list shows nothing.
     */
    private void showDeleteConfirm(List<WenkuItem> wenkuItems) {
        if (wenkuItems == null) {
            return;
        }

        MessageDialog messageDialog = new MessageDialog(mContext);
        messageDialog.setMessageText(getString(R.string.mywenku_delete_confirm, wenkuItems.size()));
        messageDialog.setListener(new DeleteConfirmListener(this, wenkuItems));
        messageDialog.show();
    }

    /**
     * Closes the manage popup if it is open, then consumes the back press only in manage mode, by
     * reloading and resetting; in normal mode it returns false so the press passes on. Without an
     * activity it returns false at once.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() == null) {
            return false;
        }

        if (((OfflineWenkuActivity) getActivity()).mMenuPopupWindow != null
                && ((OfflineWenkuActivity) getActivity()).mMenuPopupWindow.isShowing()) {
            ((OfflineWenkuActivity) getActivity()).mMenuPopupWindow.dismiss();
        }

        if (mState != 0) {
            headerAds.setVisibility(View.VISIBLE);
                presenter.loadFolderContent(presenter.mFolderId);
            resetManageState();
            contentView.setRefreshEnabled(true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startNewFragment(Bundle bundle) {
        ((OfflineWenkuActivity) getActivity()).startNewFragment(bundle);
    }

    /**
     * Shows the batch menu at the bottom of the screen. The inflated view and its ManageMenuHolder
     * are reused through the view tag, and one PopupWindow stored on OfflineWenkuActivity is
     * created on first use and afterwards given this menu view.
     */
    private void showManageMenu() {
        if (menuView == null || menuView.getTag() == null) {
            menuView = LayoutInflater.from(mContext).inflate(
                    R.layout.md_common_del_collect_menu, null, false);
            menuHolder = new ManageMenuHolder(menuView);
            menuView.setTag(menuHolder);
        } else {
            menuHolder = (ManageMenuHolder) menuView.getTag();
        }
        if (((OfflineWenkuActivity) getActivity()).mMenuPopupWindow == null) {
            ((OfflineWenkuActivity) getActivity()).mMenuPopupWindow = new PopupWindow(menuView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            ((OfflineWenkuActivity) getActivity()).mMenuPopupWindow.setContentView(menuView);
        }
        ((OfflineWenkuActivity) getActivity()).mMenuPopupWindow.setAnimationStyle(R.style.md_Animation_BoundIn);
        // titleBar is only the anchor whose window hosts the popup; without it the popup is not
        // shown.
        if (titleBar != null) {
            ((OfflineWenkuActivity) getActivity()).mMenuPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ((OfflineWenkuActivity) getActivity()).mMenuPopupWindow.showAtLocation(
                    titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Hands the selection to the move screen, gated by the presenter's canDeleteSelected check.
     * The bundle carries the current folder id under move_folder_id and the selected items under
     * key_folder_checked.
     */
    private void moveSelectedFiles() {
        if (!presenter.canDeleteSelected(adapter)) {
            return;
        }
        if (mCheckedItems.size() > 0) {
            pendingMove = true;
            // The selection is copied first because resetManageState below clears mCheckedItems;
            // without the copy the bundle would carry an empty list.
            ArrayList<WenkuItem> checkedDeleleItem = new ArrayList<>();
            checkedDeleleItem.addAll(mCheckedItems);
            Bundle bundle = new Bundle();
            bundle.putString("move_folder_id",
                    presenter.mCurrentFolder.mFolderId);
            bundle.putSerializable("key_folder_checked",
                    checkedDeleleItem);

            resetManageState();
            ((OfflineWenkuActivity) getActivity()).startMoveFragment(bundle);
        }
    }

    // 重置管理状态
    private void resetManageState() {
        // Leaves manage mode: clears the selection and checks, zeroes the labels and returns the
        // adapter to state 0. View changes are skipped while the views are not bound yet.
        inManageMode = false;
        mCheckedItems.clear();
        if (mListData != null) {
            for (WenkuItem item : mListData) {
                item.setChecked(false);
            }
        }
        updateCheckedCount(0);
        mState = 0;
        adapter.setAdapterState(mState);

        if (backButton == null || headerAds == null || titleCheckRoot == null) {
            return;
        }
        backButton.setVisibility(View.VISIBLE);
        headerAds.setVisibility(View.VISIBLE);
        titleCheckRoot.setVisibility(View.GONE);
        titleCheckbox.setChecked(false);
        // Search and the new-folder button come back only at root; in a subfolder they stay
        // hidden.
        if (presenter.mFolderId.equals("0")) {
            setSearchVisible(true);
            setRightButtonVisible(true);
        }
        Drawable manageRight = ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                .getDrawable(R.drawable.md_ic_manager);
        titleRightView.setText("");
        titleRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, manageRight, null);

        contentView.setRefreshEnabled(true);

        // The popup is dismissed only while the activity exists and is not finishing.
        Activity activity = getActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        OfflineWenkuActivity offlineActivity = (OfflineWenkuActivity) activity;
        if (offlineActivity.mMenuPopupWindow != null
                && offlineActivity.mMenuPopupWindow.isShowing()) {
            offlineActivity.mMenuPopupWindow.dismiss();
        }
    }

    /**
     * Holds the batch menu's labels and handles its delete, move and collect buttons; every button
     * does nothing with an empty selection.
     */
    class ManageMenuHolder implements View.OnClickListener {

        public RelativeLayout moveButton;
        public WKTextView deleteText;
        public WKTextView collectText;
        public WKTextView moveText;

        public ManageMenuHolder(View menuView) {
            this.moveButton = menuView.findViewById(R.id.offline_manage_btn_move);
            this.deleteText = menuView.findViewById(R.id.tv_del);
            this.collectText = menuView.findViewById(R.id.tv_collect);
            this.moveText = menuView.findViewById(R.id.tv_move);
            menuView.findViewById(R.id.offline_manage_btn_delete).setOnClickListener(this);
            menuView.findViewById(R.id.offline_manage_btn_move).setOnClickListener(this);
            menuView.findViewById(R.id.offline_manage_btn_collect).setOnClickListener(this);
            moveButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (mCheckedItems == null || mCheckedItems.size() <= 0) {
                return;
            }

            int id = v.getId();
            if (id == R.id.offline_manage_btn_delete) {
                showDeleteConfirm(mCheckedItems);
            } else if (id == R.id.offline_manage_btn_move) {
                moveSelectedFiles();
                StatisticsApi.onEventByResId("offline_batch_move_file",
                        R.string.stat_offline_batch_move_file);
            } else if (id == R.id.offline_manage_btn_collect) {
                // Only WenkuBookItem entries are collected; any other selected item is skipped.
                List<WenkuBookItem> items = new ArrayList<>();
                for (WenkuItem wenkuItem : mCheckedItems) {
                    if (wenkuItem instanceof WenkuBookItem) {
                        items.add((WenkuBookItem) wenkuItem);
                    }
                }
                // The event is logged before the network and size checks, so it also counts
                // attempts that are then rejected.
                StatisticsApi
                        .onEventByResId("offline_batch_collect_file",
                                R.string.stat_offline_batch_collect_file);
                if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService()
                        .getAppContext())) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                            R.string.network_not_available);
                    return;
                }

                // At most 100 books per batch: 100 passes, 101 shows the limit toast and keeps the
                // selection.
                if (items.size() > 100) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                            R.string.collect_max_warning);
                    return;
                }
                // After the collect starts, the folder is reloaded and manage mode ends, which
                // also closes the menu.
                presenter.collectBooks(items, OffLineWenKuFragment.this, getContext());
                presenter.loadFolderContent(presenter.mFolderId);
                resetManageState();
                contentView.setRefreshEnabled(true);
            }
        }
    }

    public IAdapter getAdapter() {
        return adapter;
    }

    /**
     * Presenter callback with a folder's items. With null data or unbound views it only clears the
     * loading flag; otherwise it shows the empty view for an empty list, replaces mListData,
     * adjusts the title-bar buttons, updates the adapter and stops the refresh spinner.
     */
    @Override
    public void loadOfflineDataSuccess(ArrayList<WenkuItem> dataList) {
        if (null == dataList || null == emptyView || null == contentView) {
            presenter.mIsLoading = false;
            return;
        }

        if (dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setClickable(true);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        mListData.clear();
        mListData.addAll(dataList);

        // The manage view is shown when the last row is not a folder, and hidden for an empty list
        // or one ending in a folder. At root the new-folder button is placed left of the manage
        // view, or against the parent's right edge when that view is gone.
        if (mListData.size() > 0 && !(mListData.get(mListData.size() - 1) instanceof WenkuFolderItem)) {
            titleRightView.setVisibility(View.VISIBLE);
            if (presenter.mFolderId.equals("0")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleRightButton
                        .getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, titleRightView.getId());
                titleRightButton.setLayoutParams(layoutParams);
            }
        } else {
            titleRightView.setVisibility(View.GONE);
            if (presenter.mFolderId.equals("0")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleRightButton
                        .getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                titleRightButton.setLayoutParams(layoutParams);
            }
        }
        adapter.setData(mListData);

        if (null != contentView) {
            contentView.setRefreshing(false);
        }

        // Clearing the flag reopens the title-bar actions that onClick ignores during a load.
        presenter.mIsLoading = false;
    }

    private void setRightButtonVisible(boolean isVisible) {
        if (titleRightButton != null) {
            if (isVisible) {
                titleRightButton.setVisibility(View.VISIBLE);
            } else {
                titleRightButton.setVisibility(View.GONE);
            }
        }
    }

    private void setSearchVisible(boolean isVisible) {
        if (searchLayout != null) {
            if (isVisible) {
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the broadcast's refresh onto the UI thread, where Android requires list and view
     * changes to run.
     */
    private void postRefresh(final boolean refresh) {
        TaskExecutor2.runTaskOnUiThread(new RefreshRunnable(OffLineWenKuFragment.this, refresh));
    }

    /**
     * Static helpers that let the package's listener, receiver and runnable classes reach the
     * presenter, the adapter and this fragment's private methods.
     */
    public static OfflineFolderPresenter getPresenter(OffLineWenKuFragment fragment) {
        return fragment.presenter;
    }

    public static void renameFolder(OffLineWenKuFragment fragment, WenkuFolder wenkuFolder) {
        fragment.showRenameDialog(wenkuFolder);
    }

    public static void confirmDelete(OffLineWenKuFragment fragment, List list) {
        fragment.showDeleteConfirm(list);
    }

    public static void refreshFromBroadcast(OffLineWenKuFragment fragment, boolean needRefresh) {
        fragment.postRefresh(needRefresh);
    }

    public static OfflineRecyclerAdapter getOfflineAdapter(OffLineWenKuFragment fragment) {
        return fragment.adapter;
    }

    public static void cancelLongClick(OffLineWenKuFragment fragment) {
        fragment.logLongClickCancel();
    }

    public static void exitManageMode(OffLineWenKuFragment fragment) {
        fragment.resetManageState();
    }

    public static void moveFromMenu(OffLineWenKuFragment fragment) {
        fragment.moveSelectedFiles();
    }
}
