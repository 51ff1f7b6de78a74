/*
 * Shows a folder listing of SD-card files for import, while ImportScanPresenter handles
 * navigation, scanning, selection and the import itself; this activity only owns the views.
 * initViews reads the target folder from the intent, creates the presenter and binds views, and
 * the adapter is built on the presenter's currentItems list. Background results arrive as
 * ImportHandler messages with what codes 0, 1, 2, 3 and 1000. These first replace the list
 * contents and then deliver a scan result, refresh the views, end a scan, finish an import or stop
 * a scan. The batch-import panel slides in and out through showEditPanelView and
 * hideEditPanelView.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.localwenku.importbook.model.WenkuFolderImportItem;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.ListScrollState;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.presenter.ImportScanPresenter;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.presenter.LoadingDialogHelper;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.adapter.BookImportAdapter;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol.ICancelScanListener;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol.ImportBooksView;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.widget.ScanDialog;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 导入业务UI展示
 */
public class ImportBooksActivity extends BaseActivity implements ICancelScanListener,
        ImportBooksView {

    public BookImportAdapter adapter;
    public ScanDialog scanDialog;
    public LoadingDialogHelper loadingDialog;

    public ListView listView;
    public LinearLayout emptyView;
    public LinearLayout infoLayout;

    public WKTextView importBackBtn;
    public WKTextView cancelSelectedText;
    public WKTextView editImportText;
    public WKTextView pathText;
    public WKTextView scanBtn;
    public WKTextView titleText;
    public WKTextView leftTitleView;
    public WKTextView rightTitleView;
    public LinearLayout editCancelLayout;
    public LinearLayout editImportLayout;
    public LinearLayout editButtonLayout;
    public WKImageView emptyImage;
    public WKTextView emptyFirstLine;
    public WKTextView emptySecondLine;

    public ImportScanPresenter mPresenter;

    /**
     * Created at field initialisation so getHandler can return it to the presenter at any time; it
     * keeps only a weak reference to the activity, so a message that arrives after the activity is
     * collected is dropped.
     */
    public ImportHandler myHandler = new ImportHandler(this);
    public ImageView backButton;

    /**
     * Destination folder passed in under key_folder; a tap on the import layout hands it to
     * importSelected.
     */
    public WenkuFolder folder; // 路径下的文件夹

    /**
     * Set by startReadWenkuBook only when openBook succeeds, so the next onResume skips one
     * presenter resume and clears the flag again.
     */
    public boolean isBackFromReadActivity = false; // 从阅读页面返回本页面时，不再执行 mPresenter.resume()

    @Override
    public int getLayoutResourceId() {
        return R.layout.mywenku_import_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter must exist before bindViews, because the adapter is built on
        // mPresenter.currentItems.
        mPresenter = new ImportScanPresenter(this);
        folder = (WenkuFolder) getIntent().getParcelableExtra("key_folder");

        // Without a folder or an available SD card there is nothing to list, so a toast is shown
        // and the activity finishes before any view is bound; adapter, scanDialog and the view
        // fields stay null in that case.
        if (folder == null || !StorageUtils.isSDCardAvailable()) {
            WenkuToast.showShort(ImportBooksActivity.this,
                    R.string.sdcard_not_found);
            ImportBooksActivity.this.finish();
            return;
        }
        bindViews();
        mPresenter.initFolderCache();

        scanDialog = new ScanDialog(ImportBooksActivity.this,
                ImportBooksActivity.this, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed once, so only the resume straight after returning from the reader
        // skips mPresenter.resume().
        if (isBackFromReadActivity) {
            isBackFromReadActivity = false;
        } else {
            mPresenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current path is saved every time the activity leaves the foreground, not only when
        // it closes.
        mPresenter.saveFavoritePath();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends event code 39 with no payload, then closes any loading dialog still showing so it
        // does not outlive the activity.
        EventDispatcher.getInstance().sendEvent(
                new Event(39, null));
        dismissLoading();
    }

    // 进行控件转化操作
    private void bindViews() {
        importBackBtn = (WKTextView) findViewById(R.id.mywenku_import_backbtn);
        pathText = (WKTextView) findViewById(R.id.mywenku_import_path);
        scanBtn = (WKTextView) findViewById(R.id.mywenku_import_scanbtn);
        cancelSelectedText = (WKTextView) findViewById(R.id.cancel_selected_text);
        editImportText = (WKTextView) findViewById(R.id.edit_import_text);
        emptyFirstLine = (WKTextView) findViewById(R.id.emptylist_first_line);
        emptySecondLine = (WKTextView) findViewById(R.id.emptylist_second_line);
        titleText = (WKTextView) findViewById(R.id.title);
        leftTitleView = (WKTextView)findViewById(R.id.title_left_view);
        rightTitleView = (WKTextView) findViewById(R.id.title_right_view);
        infoLayout = (LinearLayout) findViewById(R.id.info);
        editImportLayout = (LinearLayout) findViewById(R.id.edit_import_ly);
        editButtonLayout = (LinearLayout) findViewById(R.id.edit_button);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        editCancelLayout = (LinearLayout) findViewById(R.id.edit_cancel_ly);
        listView = (ListView) findViewById(R.id.list);
        emptyImage = (WKImageView) findViewById(R.id.emptylist_image);
        backButton = (ImageView) findViewById(R.id.backbutton);

        // The adapter receives the presenter's currentItems list; the handler and updateViewStat
        // change that list and then call notifyDataSetChanged to redraw.
        adapter = new BookImportAdapter(mPresenter.currentItems);
        listView.setAdapter(adapter);
        emptyFirstLine.setText(R.string.import_empty_firstline_content);
        emptySecondLine.setText(R.string.import_empty_secondline_content);
        hideEmptyView();
        importBackBtn.setText(R.string.higherlevel);
        titleText.setText(R.string.import_sdcard);
        editButtonLayout.setVisibility(View.GONE);

        // Both selection counters start at zero.
        updateSelectedText(0);

        // Starts pressed, the same state that ImportHandler case 3 restores after an import
        // completes.
        editImportLayout.setPressed(true);
        scanBtn.setText(R.string.scan);
        infoLayout.setVisibility(View.GONE);

        // The six clickable views below share one ImportClickListener, which tells them apart by
        // view id.
        listView.setOnItemClickListener(new OnItemClickListener(this));

        importBackBtn.setOnClickListener(mOnClickListener);
        rightTitleView.setOnClickListener(mOnClickListener);
        editCancelLayout.setOnClickListener(mOnClickListener);
        editImportLayout.setOnClickListener(mOnClickListener);
        backButton.setOnClickListener(mOnClickListener);
        scanBtn.setOnClickListener(mOnClickListener);
    }

    private void showEmptyView() {
        // An 80-pixel top padding pushes the empty image and text down; hideEmptyView leaves this
        // padding in place.
        emptyView.setPadding(0, 80, 0, 0);
        emptyImage.setVisibility(View.VISIBLE);
        emptyFirstLine.setVisibility(View.VISIBLE);
        emptySecondLine.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyImage.setVisibility(View.GONE);
        emptyFirstLine.setVisibility(View.GONE);
        emptySecondLine.setVisibility(View.GONE);
    }

    /**
     * Field initialisers run before initViews, so this listener already exists when bindViews
     * attaches it.
     */
    public View.OnClickListener mOnClickListener = new ImportClickListener(this);

    /**
     * 用于确定activity是否在task栈的最上方，是则返回true，不是返回false
     */
    public boolean isActivityRunning() {
        // Asks ActivityManager for only the top task and compares its top activity's class name
        // with this one, ignoring case; an empty task list or a SecurityException gives false.
        try {
            ActivityManager activityManager =
                    (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos.size() > 0) {
                String topActivityName = runningTaskInfos.get(0).topActivity.getClassName();
                String name = getComponentName().getClassName();
                if (topActivityName.equalsIgnoreCase(name)) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 重新设置列表视图位置
     *
     * @param scrollState 指定列表位置
     */
    @Override
    public void scrollToPos(ListScrollState scrollState) {
        scrollState.restorePosition(listView);
    }

    /**
     * 设置列表可见性
     *
     * @param visibility 是否可见
     */
    @Override
    public void setListViewVisibility(int visibility) {
        listView.setVisibility(visibility);
    }

    /**
     * 关闭导入界面
     */
    @Override
    public void animOut() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; it goes up through the
        // presenter and then clears the selection, the same pair the on-screen back text triggers.
        mPresenter.navigateUp();
        mPresenter.clearInvalidSelection();
    }

    @Override
    public void setMyWenkuImportScanbtnText(int id) {
        scanBtn.setText(id);
    }

    @Override
    public void setMyWenkuImportPathText(String path) {
        pathText.setText(path);
    }

    /**
     * 点击取消，取消扫描
     */
    @Override
    public void cancelScan() {
        mPresenter.cancelScan();
        // Besides telling the presenter, posts what 1000, which ImportHandler turns into stopScan
        // on the handler's thread.
        myHandler.sendEmptyMessage(1000);
    }

    /**
     * loading view显示
     *
     * @param title Loading标题
     * @param msg Loading内容
     * @param onTouch 是否可拦截触摸
     * @param isShowProgress 是否显示进度条
     */
    @Override
    public void showLoading(String title, String msg, boolean onTouch, boolean isShowProgress) {
        // Created lazily on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(this);
        }
        loadingDialog.showLoading(title, msg, onTouch, isShowProgress);
    }


    /**
     * loading view隐藏
     */
    @Override
    public void dismissLoading() {
        // The null check covers a loading dialog that was never created, for example when
        // onDestroy runs without an earlier showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * 显示扫描框
     */
    @Override
    public void showScanDialog() {
        // The guard keeps a second show call from running while the dialog is already visible.
        if (scanDialog != null && !scanDialog.isShowing()) {
            scanDialog.show();
        }
    }

    /**
     * 设置当前列表固定位置
     *
     * @param position 指定position
     */
    @Override
    public void setSelection(int position) {
        listView.setSelection(position);
    }

    /**
     * 开始读百度文库Book
     *
     * @param book WenkuBook
     */
    @Override
    public void startReadWenkuBook(WenkuBook book) {
        // Reader context is set before openBook: room labels, a from_type value of 16 and the
        // book's mWkId as the pay doc id.
        BusinessServiceHub.getInstance().getReaderBookService().setBookInfo("room", "room_import_sd");
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(16));
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", book.mWkId);

        // If openBook returns false, a not-found toast appears and the flag stays false, so the
        // next onResume still refreshes through the presenter.
        if (!BusinessServiceHub.getInstance().getReaderBookService().openBook(this, book)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService()
                    .getAppContext(), R.string.sdcard_doc_notfound);
        } else {
            isBackFromReadActivity = true;
        }
    }

    /**
     * 获取ImportHandler实例
     */
    @Override
    public ImportHandler getHandler() {
        return myHandler;
    }

    /**
     * Processes result and command messages on the thread that created it, which is the one that
     * built the activity.
     */
    public static class ImportHandler extends Handler {
        public WeakReference<ImportBooksActivity> mActivity;
        public List<WenkuItem> items = null;

        public ImportHandler(ImportBooksActivity activity) {
            mActivity = new WeakReference<ImportBooksActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ImportBooksActivity activity = mActivity.get();
            if (activity != null) {
                // msg.obj is cast to a list for every message code. A non-empty list replaces
                // currentItems as a whole and refreshes the adapter before the code-specific step;
                // a null or empty list leaves the current items as they are.
                items = (List<WenkuItem>) msg.obj;
                if (null != items && !items.isEmpty()) {
                    activity.mPresenter.currentItems.clear();
                    activity.mPresenter.currentItems.addAll(items);
                    getAdapter(activity).notifyDataSetChanged();
                }
                switch (msg.what) {
                    case 0:
                        // Scan result: the scanned path comes from the bundle key
                        // scan_current_path (null if absent) and goes with the items to
                        // onScanResult.
                        Bundle data = msg.getData();
                        String scanPath = null;
                        if (data != null) {
                            scanPath = data.getString("scan_current_path");
                        }
                        activity.mPresenter.onScanResult(scanPath, items);
                        break;
                    case 1:
                        activity.updateViewStat();
                        break;
                    case 2:
                        activity.sdcardScanFinish();
                        break;
                    case 3:
                        // Import finished, handled only while this activity is on top of its task.
                        // Each book whose path is in selectedPaths is marked as existing; for
                        // example, with items [folder, bookA, bookB] and selection {A}, only bookA
                        // gets mExists true, so updateViewStat stops treating it as importable.
                        // Then the panel hides, the selection clears and the counters reset to 0.
                        if (activity.isActivityRunning()) {
                            for (WenkuItem item : activity.mPresenter.currentItems) {
                                if (item instanceof WenkuBookItem) {
                                    WenkuBook book = ((WenkuBookItem) item).mBook;
                                    if (activity.mPresenter.selectedPaths.contains(book.mPath)) {
                                        item.mExists = true;
                                    }
                                }
                            }
                            activity.hideEditPanelView();
                            activity.dismissLoading();
                            activity.mPresenter.selectedPaths.clear();
                            activity.updateViewStat();
                            activity.updateSelectedText(0);
                            activity.setEditImportLyPress(true);
                            WenkuToast.showShort(activity, R.string.mywenku_import_success);
                        }
                        break;
                    // Posted by cancelScan so that stopping the scan runs through the handler.
                    case 1000:
                        activity.mPresenter.stopScan();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * 设置导入按钮按压状态
     *
     * @param isPress 是否按压
     */
    @Override
    public void setEditImportLyPress(boolean isPress) {
        editImportLayout.setPressed(isPress);
    }

    @Override
    public void adapterNotifyChange() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Static accessors through which the listener classes in this package reach the activity's
     * views and data.
     */
    public static BookImportAdapter getAdapter(ImportBooksActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(ImportBooksActivity activity) {
        return activity.listView;
    }

    public static LinearLayout getEditButtonLayout(ImportBooksActivity activity) {
        return activity.editButtonLayout;
    }

    public static WenkuFolder getFolder(ImportBooksActivity activity) {
        return activity.folder;
    }

    /**
     * 更新导入按钮选择的数目
     *
     * @param size 导入数目
     */
    @Override
    public void updateSelectedText (int size) {
        // Both labels format the count as a string; a size of 3 puts "3" into each one.
        editImportText.setText(getString(R.string.mywenku_import_files, String.valueOf(size)));
        cancelSelectedText.setText(getString(R.string.cancel_selection, String.valueOf(size)));
    }

    /**
     * SD卡扫描完成，移除扫描progress bar
     */
    public void sdcardScanFinish() {
        // The dialog closes only if it is showing, but stopScan runs in every case.
        if (scanDialog != null && scanDialog.isShowing()) {
            scanDialog.cancel();
        }
        mPresenter.stopScan();
    }

    private void refreshEmptyState() {
        // The empty view appears only when currentItems holds no items.
        if (mPresenter.currentItems.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * 更新当前Views状态
     */
    @Override
    public void updateViewStat() {
        // Scans from the end of the list backwards. The checkbox is shown if an unimported book
        // appears before any folder import item. For example, [folderX, bookA(exists), bookB(new)]
        // finds bookB first and shows it, while [bookA(new), folderX, bookB(exists)] passes bookB,
        // stops at folderX and hides it.
        int count = mPresenter.currentItems.size();
        if (count > 0) {
            boolean show = false;
            // 从末尾向前查找，在遇到文件夹之前存在未导入的书籍时显示
            for (int i = count - 1; i >= 0; i--) {
                WenkuItem item = mPresenter.currentItems.get(i);
                if ((item instanceof WenkuBookItem) && !item.mExists) {
                    show = true;
                    break;
                } else if (item instanceof WenkuFolderImportItem) {
                    break;
                }
            }
            adapter.setShowCheckBox(show);
            // Going to GONE and then VISIBLE always leaves the list visible, even if
            // setListViewVisibility hid it earlier.
            listView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        // These run even when the count is 0, so an emptied list still redraws and shows the empty
        // view.
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    /**
     * 显示批量导入Views
     */
    @Override
    public void showEditPanelView() {
        // isShown prevents the animation from restarting while the panel is up; it is also false
        // if an ancestor is hidden. The slide-in lasts 100 ms.
        if (!editButtonLayout.isShown()) {
            editButtonLayout.setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            slideIn.setDuration(100);
            editButtonLayout.startAnimation(slideIn);
        }
    }

    /**
     * 隐藏批量导入Views
     */
    @Override
    public void hideEditPanelView() {

        // The slide-out lasts 50 ms, and the panel is set to GONE only in
        // EditPanelAnimationListener when it ends. During those 50 ms the panel is still shown, so
        // a showEditPanelView call then does nothing.
        if (editButtonLayout.isShown()) {
            Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
            slideOut.setDuration(50);
            slideOut.setAnimationListener(new EditPanelAnimationListener(this));
            editButtonLayout.startAnimation(slideOut);
        }

    }
}
