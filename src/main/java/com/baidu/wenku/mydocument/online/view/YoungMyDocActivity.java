/*
 * Shows three pages of document lists under four tabs, with a title bar and a delete footer that
 * switch between a normal mode and a batch-select mode. Every mode change, select-all toggle and
 * delete is sent to the visible page's fragment through getCurrentPresenter, so these actions only
 * ever touch the current page. Changing the page, by swipe or tab tap, fires the page listener,
 * which returns the screen to normal mode. The offline tab opens a separate screen instead of a
 * page. The listener classes reach the shared footer, adapter and progress dialog through the
 * static accessors. The login listener added in initViews is removed in onDestroy.
 */
package com.baidu.wenku.mydocument.online.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.OfflineWenkuActivity;
import com.baidu.wenku.mydocument.online.presenter.BatchDelContract;
import com.baidu.wenku.mydocument.online.view.adapter.MyCollectPagerAdapter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:YoungMyDocActivity
 */
public class YoungMyDocActivity extends BaseFragmentActivity implements View.OnClickListener, ILoginListener {
    /**
     * switchShowModel tests the literals 0 and 1, so these values must stay 0 and 1. Any other
     * model value leaves the screen unchanged.
     */
    public static final int UNSELECT_MODEL = 0;
    public static final int SELECT_MODEL = 1;
    //当前展示模式
    public int currentModel = UNSELECT_MODEL; //0-正常模式，1-编辑模式

    //非编辑模式的title
    public WKTextView titleView;
    public RelativeLayout titleCheckRoot;
    public WKCheckBox titleCheckBox;
    public FrameLayout layoutRightView;
    public WKTextView titleRightView;
    public WKTextView titleLeftView;
    public ViewPager viewPager;
    public TextView collectTab, downloadTab, recentTab, offlineTab;
    public View indicator1, indicator2, indicator3, indicator4;
    /**
     * Holds the four indicator bars in tab order, and selectTab treats each list index as a page
     * index. Only pages 0 to 2 exist, so selectTab never shows the fourth bar.
     */
    public List<View> indicators = new ArrayList<>();
    public FrameLayout footerView;
    public WKTextView deleteFooterText;
    /**
     * Mirrors the header checkbox. A tap on the header row flips it through
     * updateEssayList(!allSelected).
     */
    public boolean allSelected = false;
    /**
     * Stored by the delete-confirm listener and closed by dismissProgressDialog when the screen
     * returns to normal mode.
     */
    public ProgressDialog progressDialog;
    public MyCollectPagerAdapter pagerAdapter;
    public List<BaseFragment> fragments;
    /**
     * The start page index, read from the "position" extra. initViews clamps it to the range 0 to
     * 2.
     */
    public int mPosition;

    /**
     * The confirm listener uses this to keep the dialog it opened, so that dismissProgressDialog
     * can close it later.
     */
    public static ProgressDialog setProgressDialog(YoungMyDocActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    public static MyCollectPagerAdapter getPagerAdapter(YoungMyDocActivity activity) {
        return activity.pagerAdapter;
    }

    public static WKTextView getDeleteFooterText(YoungMyDocActivity activity) {
        return activity.deleteFooterText;
    }

    /**
     * Entry point for the footer listener. The dialog opens only if the current page reports a
     * selection.
     */
    public static void confirmDelete(YoungMyDocActivity activity) {
        activity.showDeleteConfirmDialog();
    }

    /**
     * Opens this screen at a page index. getExtraData reads the index back under the same
     * "position" key.
     */
    public static void start(Activity context, int position) {
        Intent intent = new Intent(context, YoungMyDocActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.young_doc_page_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
        // Paired with removeLoginListener in onDestroy, so the shared manager stops calling this
        // activity once it is destroyed.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        collectTab = findViewById(R.id.tv_top_collect);
        downloadTab = findViewById(R.id.tv_top_download);
        recentTab = findViewById(R.id.tv_top_recent);
        offlineTab = findViewById(R.id.tv_top_offline);
        indicator1 = findViewById(R.id.v_indicator1);
        indicator2 = findViewById(R.id.v_indicator2);
        indicator3 = findViewById(R.id.v_indicator3);
        indicator4 = findViewById(R.id.v_indicator4);
        indicators.add(indicator1);
        indicators.add(indicator2);
        indicators.add(indicator3);
        indicators.add(indicator4);
        viewPager = findViewById(R.id.viewpager);
        footerView = findViewById(R.id.view_footer);
        deleteFooterText = findViewById(R.id.tv_delete_footer);
        titleLeftView = findViewById(R.id.title_left_view);
        titleCheckRoot = findViewById(R.id.title_check_root);
        titleCheckBox = findViewById(R.id.title_checkbox);
        layoutRightView = findViewById(R.id.layout_right_view);
        titleRightView = findViewById(R.id.title_right_view);
        titleView = findViewById(R.id.title);

        // Every fragment here must implement BatchDelContract.View2, because getCurrentPresenter
        // casts the current page to it. There are three pages but four tabs; the offline tab opens
        // another activity.
        fragments = new ArrayList<>();
        fragments.add(new YoungCollectDocFragment());
        fragments.add(new YoungDownloadFragment());
        fragments.add(new YoungRecentDocFragment());
        pagerAdapter = new MyCollectPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
        // Index 3 would be the offline tab, which has no page. For example, position 3 or -1 falls
        // back to 0.
        if (mPosition > 2 || mPosition < 0) {
            mPosition = 0;
        }
        // Marks the tab text for the start page. The default case also covers 0 after clamping.
        switch (mPosition) {
            case 2:
                recentTab.setSelected(true);
                break;
            case 1:
                downloadTab.setSelected(true);
                break;
            default:
                collectTab.setSelected(true);
                break;
        }
        viewPager.setCurrentItem(mPosition);
        selectTab(mPosition);
        // Added after the initial setCurrentItem calls, so opening at mPosition does not trigger
        // the mode reset or the page event.
        viewPager.addOnPageChangeListener(new YoungMyDocActivity$1(this));
        titleView.setText("文档");
        findViewById(R.id.layout_left_view).setOnClickListener(this);
        findViewById(R.id.layout_right_view).setOnClickListener(this);
        findViewById(R.id.title_check_root).setOnClickListener(this);
        findViewById(R.id.ll_top_collect).setOnClickListener(this);
        findViewById(R.id.ll_top_download).setOnClickListener(this);
        findViewById(R.id.ll_top_recent).setOnClickListener(this);
        findViewById(R.id.ll_top_offline).setOnClickListener(this);
        // Logs the first page's title as the opening event, using the same event id as the page
        // listener.
        CtjManager.getInstance().addAct("50353", "act_id", "50353",
                "type", pagerAdapter.getPageTitle(0));
    }

    /**
     * Moves the pager and shows only the indicator at the same index. If the page actually
     * changes, the pager listener also resets select mode.
     */
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
        for (int i = 0; i < indicators.size(); i++) {
            if (position == i) {
                indicators.get(i).setVisibility(View.VISIBLE);
            } else {
                indicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // With no intent, mPosition keeps its default of 0; a missing extra also gives 0.
        if (null != intent) {
            mPosition = intent.getIntExtra("position", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code is handled. An empty result array, as when the request is
        // interrupted, shows no dialog.
        if (requestCode == 111) {
            if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                PermissionsChecker.getInstance().showLackPermissionDialog(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_left_view) {
            // In select mode the left button reads cancel (see updateTitleBar), so the tap leaves
            // select mode instead of closing the screen.
            if (currentModel == UNSELECT_MODEL) {
                onBackPressed();
            } else {
                switchShowModel(UNSELECT_MODEL);
            } // 右上角的选择
        } else if (viewId == R.id.layout_right_view) {
            switchShowModel(SELECT_MODEL);
        } else if (viewId == R.id.title_check_root) {
            // Flips select-all for the current page. For example, with allSelected false every row
            // becomes selected and the footer shows the full count.
            updateEssayList(!allSelected);
            refreshList();
        } else if (viewId == R.id.ll_top_collect) {
            // Each tab tap sets all three page-tab text states itself. The offline tab text is
            // never marked, because that tab opens another screen.
            collectTab.setSelected(true);
            downloadTab.setSelected(false);
            recentTab.setSelected(false);
            selectTab(0);
            trackTab("收藏");
        } else if (viewId == R.id.ll_top_download) {
            collectTab.setSelected(false);
            downloadTab.setSelected(true);
            recentTab.setSelected(false);
            selectTab(1);
            trackTab("下载");
        } else if (viewId == R.id.ll_top_recent) {
            collectTab.setSelected(false);
            downloadTab.setSelected(false);
            recentTab.setSelected(true);
            selectTab(2);
            trackTab("浏览");
        } else if (viewId == R.id.ll_top_offline) {
            // Leaves select mode first, so the title bar and footer are back to normal when the
            // user returns.
            if (currentModel == SELECT_MODEL) {
                switchShowModel(UNSELECT_MODEL);
            }
            OfflineWenkuActivity.startOfflineActivity(this, null);
            trackTab("离线");
        }
    }

    /**
     * Tab taps use a different event id from page views, with the tab label as the type.
     */
    private void trackTab(String type) {
        CtjManager.getInstance().addAct("50355", "act_id", "50355", "type", type);
    }

    /**
     * Normal mode stores the model, restores the title bar, redraws the list, closes any progress
     * dialog, hides the footer and re-enables load-more. Select mode first clears any old
     * selection through updateEssayList(false), which also sets the footer to its zero-count text,
     * before showing the footer. Load-more stays off while selecting.
     */
    public void switchShowModel(int model) {
        BatchDelContract.View2 presenter = getCurrentPresenter();
        if (model == 0) {
            setCurrentModel(0);
            updateTitleBar(UNSELECT_MODEL);
            refreshList();
            dismissProgressDialog();
            footerView.setVisibility(View.GONE);
            resetLoadMoreState(true);
        } else if (model == 1) {
            setCurrentModel(1);
            updateTitleBar(SELECT_MODEL);
            updateEssayList(false);
            presenter.onClickRight();
            footerView.setVisibility(View.VISIBLE);
            resetLoadMoreState(false);
        }
    }

    private void refreshList() {
        BatchDelContract.View2 presenter = getCurrentPresenter();
        presenter.notifyDataChange();
    }

    private void setCurrentModel(int model) {
        currentModel = model;
        // Keeps the page fragment's own mode in step with currentModel.
        getCurrentPresenter().setModel(currentModel);
    }

    /**
     * Resolves the fragment of the visible page. A page that does not implement
     * BatchDelContract.View2 throws ClassCastException here.
     */
    private BatchDelContract.View2 getCurrentPresenter() {
        int currentItem = viewPager.getCurrentItem();
        return (BatchDelContract.View2) pagerAdapter.getItem(currentItem);
    }

    /**
     * Applies a select-all state to the current page and rewrites the footer. Selecting uses the
     * page's full data size: for example, 4 items give the count-4 text and an active footer.
     * Clearing uses the no-number text and a count of 0, which leaves the footer inactive.
     */
    public void updateEssayList(boolean selected) {
        BatchDelContract.View2 view = getCurrentPresenter();
        allSelected = selected;
        titleCheckBox.setChecked(selected);
        view.batChoiceState(selected);
        view.notifyDataChange();
        if (selected) {
            updateDelText(getString(R.string.del, view.getDataSize()), view.getDataSize());
        } else {
            updateDelText(getString(R.string.del_with_no_num), 0);
        }
    }

    /**
     * num only decides whether the footer is active. A new click listener is set on every call,
     * and it ignores taps while the footer is not selected.
     */
    public void updateDelText(String text, final int num) {
        if (deleteFooterText != null) {
            deleteFooterText.setText(text);
            deleteFooterText.setSelected(num > 0);
            deleteFooterText.setOnClickListener(new YoungMyDocActivity$2(this));
        }
    }


    private void showDeleteConfirmDialog() {
        final BatchDelContract.View2 presenter = getCurrentPresenter();
        // When nothing is selected the tap is ignored silently, with no dialog.
        if (presenter.getSelectNum() <= 0) {
            return;
        }
        MessageDialog messageDialog = new MessageDialog(this, R.style.md_TransparentDialog);
        messageDialog.setMessageText(getString(R.string.delete_confirm, presenter.getSelectNum()));
        // The listener keeps the presenter captured here, so the delete runs on the page that was
        // current when the dialog opened.
        messageDialog.setListener(new YoungMyDocActivity$3(this, presenter));
        messageDialog.show();
    }

    private void updateTitleBar(int model) {
        if (model == UNSELECT_MODEL) {
            // In normal mode the manage button depends on the page's data, the select-all row is
            // hidden, and the left button is a back icon with no text.
            showRightTitleBar();
            titleCheckRoot.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.md_btn_back_new);
            titleLeftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleLeftView.setText("");
        } else {
            // In select mode the manage button is removed, the select-all row is shown, and the
            // left button becomes a cancel label without an icon.
            layoutRightView.setVisibility(View.GONE);
            titleCheckRoot.setVisibility(View.VISIBLE);
            titleLeftView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            titleLeftView.setText(getString(R.string.cancel));
        }
    }

    public void showRightTitleBar() {
        // Returns early if called before initViews has bound the view.
        if (null == layoutRightView) {
            return;
        }
        // An empty page makes the button INVISIBLE and disabled, so it keeps its space. With data,
        // hasData decides between the manage icon and GONE, which frees the space.
        if (getCurrentPresenter().getDataSize() > 0) {
            layoutRightView.setVisibility(View.VISIBLE);
            layoutRightView.setEnabled(true);
            if (getCurrentPresenter().hasData()) {
                Drawable drawable = getResources().getDrawable(R.drawable.md_ic_manager_new);
                titleRightView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                titleRightView.setText("");
                layoutRightView.setVisibility(View.VISIBLE);
            } else {
                layoutRightView.setVisibility(View.GONE);
            }
        } else {
            layoutRightView.setVisibility(View.INVISIBLE);
            layoutRightView.setEnabled(false);
        }
    }

    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever stored. The field is kept after dismissal.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void resetLoadMoreState(boolean enable) {
        getCurrentPresenter().resetRefreshLoadMoreState(enable);
    }

    /**
     * Syncs only the flag and the header checkbox, leaving the page's rows and the footer
     * untouched, unlike updateEssayList.
     */
    public void updateAllSelect(boolean isAllSelected) {
        allSelected = isAllSelected;
        titleCheckBox.setChecked(isAllSelected);
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    /**
     * ILoginListener requires these callbacks, but this screen takes no action on login or logout.
     */
    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLoginSuccess(int type) {

    }

    @Override
    public void onLogoutSuccess() {

    }
}
