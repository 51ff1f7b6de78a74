/*
 * Hosts a ViewPager of fragments supplied by a subclass, with a tab strip, a title bar and a
 * footer delete bar, and switches the screen between a browsing mode and a batch-select mode.
 * currentModel and selectAll hold the shared state. Each title-bar click, page change or footer
 * action resolves the fragment on the current page through getCurrentPresenter and forwards the
 * mode, the selection, the refresh state and the delete request to it. A delete runs in this
 * order: updateDelText marks the footer selected when items are chosen, a confirm dialog opens,
 * and on confirm a progress dialog is shown and the fragment's batch delete starts.
 * dismissProgressDialog or resetViewState closes that progress dialog.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.adapter.MyCollectPagerAdapter;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

import java.util.List;

/**
 * 多个tab切换布局中的Activity基类
 */
public abstract class BaseMyDatabaseActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 滑动tab组件
     */
    public PagerSlidingTabStrip pageStrip;
    /**
     * 底部操作栏
     */
    public FrameLayout footerView;

    /**
     * Its current item picks the fragment that all mode, selection and delete calls act on.
     */
    public ViewPager pager;

    public MyCollectPagerAdapter pagerAdapter;
    /**
     * Holds UNSELECT_MODEL or SELECT_MODEL and decides whether the left title button goes back or
     * cancels the selection.
     */
    public int currentModel = UNSELECT_MODEL;
    /**
     * Mirrored into titleCheckBox; a click on the title checkbox toggles it through
     * updateEssayList(!selectAll).
     */
    public boolean selectAll = false;
    /**
     * 左侧Title View
     */
    public WKTextView titleLeftView;
    /**
     * Title 中的全选CheckBox
     */
    public WKCheckBox titleCheckBox;
    /**
     * 右侧Title 文本
     */
    public WKTextView titleRightView;
    /**
     * 右侧Title 容器
     */
    public FrameLayout layoutRightView;
    /**
     * Title 中CheckBox 的容器
     */
    public RelativeLayout titleCheckRoot;
    /**
     * 进度条Dialog
     */
    public ProgressDialog progressDialog;

    /**
     * Normal browsing mode and the starting value of currentModel.
     */
    public static final int UNSELECT_MODEL = 0;

    /**
     * 批量选择模式
     */
    public static final int SELECT_MODEL = 1;
    /**
     * Hidden again by resetViewState.
     */
    public View footerPaddingView;

    //底部删除文本
    public WKTextView deleteFooterView;

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    /**
     * 初始化界面布局
     */
    @Override
    public void initViews() {
        super.initViews();
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);

        pager = (ViewPager) findViewById(R.id.viewpager);
        footerView = (FrameLayout) findViewById(R.id.view_footer);
        deleteFooterView = (WKTextView) findViewById(R.id.tv_delete_footer);
        pageStrip = (PagerSlidingTabStrip) findViewById(R.id.page_strip);

        titleLeftView = (WKTextView) findViewById(R.id.title_left_view);
        titleCheckRoot = (RelativeLayout) findViewById(R.id.title_check_root);
        titleCheckBox = (WKCheckBox) findViewById(R.id.title_checkbox);
        layoutRightView = (FrameLayout) findViewById(R.id.layout_right_view);
        titleRightView = (WKTextView) findViewById(R.id.title_right_view);
        footerPaddingView = findViewById(R.id.view_footer_padding);

        WKTextView titleText = (WKTextView) findViewById(R.id.title);
        // These three title containers are routed to onClick; the footer delete listener is
        // attached separately in updateDelText.
        findViewById(R.id.layout_left_view).setOnClickListener(this);
        findViewById(R.id.layout_right_view).setOnClickListener(this);
        findViewById(R.id.title_check_root).setOnClickListener(this);
        // The subclass title is also inserted into the delete confirmation message.
        titleText.setText(setTitle());

        // Runs after the lookups above, because it uses pager and pageStrip.
        initPager();
    }

    /**
     * 初始化ViewPager 和 Fragment
     */
    private void initPager() {
        pageStrip.setIndicatorColor(getResources().getColor(R.color.color_fdd000));
        List<BaseFragment> fragmentList = getFragmentList();
        pagerAdapter = new MyCollectPagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(pagerAdapter);
        pageStrip.setViewPager(pager);
        pageStrip.setTextSize(14);
        // Keeps up to two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(0);
        // Any page change returns to browsing mode, so a selection on one page is not carried over
        // to the next.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchShowModel(UNSELECT_MODEL);
            }
        });

        // With a single page, for example InformationListActivity's one fragment, the tabs are
        // hidden.
        if (fragmentList.size() < 2) {
            pageStrip.setVisibility(View.GONE);
        }
    }

    /**
     * Every fragment returned here must implement CollectCourseContract.View2, because
     * getCurrentPresenter casts the current page to it. A fragment that doesn't fails with
     * ClassCastException on the first mode switch or click.
     */
    public abstract List<BaseFragment> getFragmentList();

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_base_my_database;
    }

    /**
     * Returns the title text rather than setting it.
     */
    public abstract String setTitle();

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // In browsing mode the left button goes back; in select mode it shows "cancel", leaves
        // select mode and then resets the list state.
        if (id == R.id.layout_left_view) {
            if (currentModel == UNSELECT_MODEL) {
                onBackPressed();
            } else {
                switchShowModel(UNSELECT_MODEL);
                resetViewState();
            }
        } else if (id == R.id.layout_right_view) {
            switchShowModel(SELECT_MODEL);
        } else if (id == R.id.title_check_root) {
            // Toggles select-all on the current page and then redraws its list.
            updateEssayList(!selectAll);
            notifyPresenterChanged();
        }
    }

    private void notifyDataChange() {
        CollectCourseContract.View2 view = getCurrentPresenter();
        view.notifyDataChange();
    }

    /**
     * Redraws the list, closes the progress dialog, hides the padding view and re-enables refresh
     * and load-more. An exception is printed and swallowed, so a failing step skips the steps
     * after it.
     */
    public void resetViewState() {
        try {
            notifyDataChange();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            footerPaddingView.setVisibility(View.GONE);
            resetLoadMoreState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetLoadMoreState() {
        CollectCourseContract.View2 view = getCurrentPresenter();
        view.resetRefreshLoadMoreState(true);
    }

    private void showDeleteConfirmDialog() {
        // Captured as final so the confirmed delete goes to the page that was current when the
        // dialog opened.
        final CollectCourseContract.View2 currentView = getCurrentPresenter();

        // With nothing selected, no dialog is shown.
        if (currentView.getSelectNum() <= 0) {
            return;
        }

        MessageDialog dialog = new MessageDialog(this, R.style.md_TransparentDialog);
        dialog.setMessageText(getString(R.string.delete_database_confirm, currentView.getSelectNum(), setTitle()));
        dialog.setListener(new MessageDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                // Stored in the field so dismissProgressDialog or resetViewState can close it
                // after the batch delete.
                progressDialog = ProgressDialog.show(
                        BaseMyDatabaseActivity.this, null,
                        "正在处理中...", false);
                currentView.onClickBatDel();
            }
        });
        dialog.show();
    }

    /**
     * Takes the fragment at the pager's current index from the adapter and casts it to View2.
     */
    private CollectCourseContract.View2 getCurrentPresenter() {
        int currentPager = pager.getCurrentItem();
        return (CollectCourseContract.View2) pagerAdapter.getItem(currentPager);
    }

    private void notifyPresenterChanged() {
        CollectCourseContract.View2 view = getCurrentPresenter();
        view.notifyDataChange();
    }

    /**
     * Unselect resets the fragment mode and the title bar, closes the progress dialog, hides the
     * footer and calls resetRefreshLoadMoreState(true). Select clears any prior selection through
     * updateEssayList(false), which also resets the delete text to its no-count, unselected form,
     * then shows the footer and calls resetRefreshLoadMoreState(false). Any other value only
     * updates currentModel.
     */
    public void switchShowModel(int mode) {
        CollectCourseContract.View2 currentView = getCurrentPresenter();

        currentModel = mode;

        if (mode == UNSELECT_MODEL) {
            setPresenterModel(UNSELECT_MODEL);
            updateTitleBar(UNSELECT_MODEL);
            notifyPresenterChanged();
            dismissProgressDialog();
            footerView.setVisibility(View.GONE);
            resetPresenterRefreshState(true);
        } else if (mode == SELECT_MODEL) {
            setPresenterModel(SELECT_MODEL);
            updateTitleBar(SELECT_MODEL);
            updateEssayList(false);
            currentView.onClickRight();
            footerView.setVisibility(View.VISIBLE);
            resetPresenterRefreshState(false);
        }

    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void setRightLayoutEnabled(boolean enable) {
        if (enable) {
            layoutRightView.setVisibility(View.VISIBLE);
            layoutRightView.setEnabled(true);
        } else {
            // INVISIBLE keeps the button's space, so the title layout does not shift.
            layoutRightView.setVisibility(View.INVISIBLE);
            layoutRightView.setEnabled(false);
        }
    }

    /**
     * The manage button is hidden first and shown again only on page 0 when the fragment reports a
     * data size above 0 and hasData. On any other page it stays hidden.
     */
    public void showRightTitleBar() {
        if (layoutRightView == null) {
            return;
        }
        setRightLayoutEnabled(false);
        if (pager.getCurrentItem() != 0) {
            return;
        }

        if (getCurrentPresenter().getDataSize() > 0 && getCurrentPresenter().hasData()) {
            titleRightView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.md_ic_manager_new), null, null, null);
            titleRightView.setText("");
            setRightLayoutEnabled(true);
        }
    }

    private void updateTitleBar(int mode) {
        if (mode == UNSELECT_MODEL) {
            showRightTitleBar();
            titleCheckRoot.setVisibility(View.GONE);
            titleLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.md_btn_back_new), null, null, null);
            titleLeftView.setText("");
        } else {
            setRightLayoutEnabled(false);
            titleCheckRoot.setVisibility(View.VISIBLE);
            titleLeftView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            titleLeftView.setText(getString(R.string.cancel));
        }
    }

    /**
     * 设置当前Model
     */
    private void setPresenterModel(int model) {
        currentModel = model;
        CollectCourseContract.View2 currentView = getCurrentPresenter();
        currentView.setModel(currentModel);
    }

    private void resetPresenterRefreshState(boolean changeFirst) {
        CollectCourseContract.View2 currentView = getCurrentPresenter();
        currentView.resetRefreshLoadMoreState(changeFirst);
    }

    /**
     * Example: choice true with 5 items formats R.string.del with 5 and passes count 5, which
     * enables delete. choice false shows the no-number text with count 0, which disables it.
     */
    public void updateEssayList(boolean choice) {
        CollectCourseContract.View2 currentView = getCurrentPresenter();

        selectAll = choice;
        this.titleCheckBox.setChecked(selectAll);
        currentView.batChoiceState(selectAll);
        currentView.notifyDataChange();

        if (choice) {
            updateDelText(getString(R.string.del, currentView.getDataSize()), currentView.getDataSize());
        } else {
            updateDelText(getString(R.string.del_with_no_num), 0);
        }
    }

    public void updateDelText(String replace, int count) {
        if (deleteFooterView != null) {
            deleteFooterView.setText(replace);
            // The selected state doubles as the enabled flag: the listener, reattached on each
            // call, opens the dialog only when selected, so count 0 makes a click do nothing.
            deleteFooterView.setSelected(count > 0);
            deleteFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteFooterView.isSelected()) {
                        showDeleteConfirmDialog();
                    }
                }
            });
        }
    }

    /**
     * 设置全选状态
     */
    public void updateAllSelect(boolean allSelected) {
        selectAll = allSelected;
        titleCheckBox.setChecked(selectAll);
    }

    /**
     * 获取当前Pager
     */
    public int getCurrentPager() {
        return pager.getCurrentItem();
    }

}
