/*
 * Hosts a two-tab page, download and collect lists, in a ViewPager with a title bar that switches
 * between browse mode and select mode. Title-bar clicks go through onClick into switchShowModel or
 * updateEssayList. These forward the mode, selection, refresh and redraw requests to whichever tab
 * is current, found through getCurrentPresenter. The select-all state is kept in allSelected and
 * mirrored on youngCheckbox. The footer delete text acts only when selected, asks for
 * confirmation, then runs a batch delete behind a progress dialog that dismissProgressDialog
 * closes. initViews must run first, because every other method uses the views it binds.
 */
package com.baidu.wenku.mydocument.online.view;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.adapter.MyCollectPagerAdapter;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 小论文页面，包含下载与收藏两个标签
 */
public class MyEssayFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The two display modes; currentModel holds one of them, and setCurrentModel also pushes it to
     * the current tab's presenter.
     */
    public static final int UNSELECT_MODEL = 0;
    public static final int SELECT_MODEL = 1;
    public int currentModel = UNSELECT_MODEL;
    public WKCheckBox youngCheckbox;
    public WKTextView leftTitleView;
    public WKTextView rightTitleView;
    public WKTextView deleteFooterText;
    public FrameLayout footerLayout;
    public FrameLayout leftLayout;
    public FrameLayout rightLayout;
    public RelativeLayout rootLayout;
    public PagerSlidingTabStrip pageStrip;
    public ViewPager viewPager;
    public LinearLayout titleCheckRoot;
    public WKCheckBox titleCheckbox;
    public WKTextView titleText;
    public ProgressDialog progressDialog;
    /**
     * Mirrors youngCheckbox; the title check row flips it through updateEssayList, while
     * updateAllSelect sets it without touching the list.
     */
    public boolean allSelected = false;
    public MyCollectPagerAdapter pagerAdapter;
    /**
     * Order matters: index 0 is the download tab and index 1 the collect tab, and
     * getCurrentPresenter indexes this adapter by ViewPager position.
     */
    public List<BaseFragment> fragments;

    @Override
    public int getLayoutResourceId() {
        return R.layout.md_my_essay_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        leftLayout = mContainer.findViewById(R.id.layout_left_view);
        leftTitleView = mContainer.findViewById(R.id.title_left_view);
        titleText = mContainer.findViewById(R.id.title);

        titleCheckRoot = mContainer.findViewById(R.id.title_check_root);
        titleCheckbox = mContainer.findViewById(R.id.title_checkbox);
        youngCheckbox = mContainer.findViewById(R.id.title_checkbox_young);

        rightLayout = mContainer.findViewById(R.id.layout_right_view);
        rightTitleView = mContainer.findViewById(R.id.title_right_view);
        rootLayout = mContainer.findViewById(R.id.root);
        pageStrip = mContainer.findViewById(R.id.page_strip);
        viewPager = mContainer.findViewById(R.id.viewpager);
        footerLayout = mContainer.findViewById(R.id.view_footer);
        deleteFooterText = mContainer.findViewById(R.id.tv_delete_footer);
        mContainer.findViewById(R.id.layout_left_view).setOnClickListener(this);
        mContainer.findViewById(R.id.layout_right_view).setOnClickListener(this);
        mContainer.findViewById(R.id.title_check_root).setOnClickListener(this);

        // Must follow the lookups above, since initData styles and wires deleteFooterText,
        // pageStrip and viewPager.
        initData();
    }

    private void initData() {
        deleteFooterText.setTextColor(getResources().getColorStateList(R.color.md_color_text_delete_young));
        deleteFooterText.setBackground(getResources().getDrawable(R.drawable.young_selector_text_delete_bg));
        pageStrip.setIndicatorColor(getResources().getColor(R.color.color_fdd000));
        // youngCheckbox is the visible select-all box, so every select-all update goes to it
        // rather than to titleCheckbox.
        youngCheckbox.setVisibility(View.VISIBLE);
        titleCheckbox.setVisibility(View.GONE);
        titleText.setText("小论文");

        fragments = new ArrayList<>();
        fragments.add(new EssayDownloadFragment());
        fragments.add(new EssayCollectFragment());
        pagerAdapter = new MyCollectPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        pageStrip.setViewPager(viewPager);
        pageStrip.setTextSize(14);
        // A limit of 2 is more than the single neighbour either page has, so both tabs stay alive
        // while the user switches between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any tab change drops back to browse mode for the presenter at the current item,
                // then logs an event carrying the page title.
                switchShowModel(UNSELECT_MODEL);
                CtjManager.getInstance().addAct("50354", "act_id", "50354",
                        "type", pagerAdapter.getPageTitle(position), "type1", "1");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.layout_left_view) {
            // In browse mode this view is the back arrow and leaves the screen; in select mode it
            // shows the cancel text and only returns to browse mode. With no activity attached, it
            // also falls through to browse mode.
            if (currentModel == UNSELECT_MODEL && getActivity() != null) {
                getActivity().onBackPressed();
            } else {
                switchShowModel(UNSELECT_MODEL);
            }

        } else if (viewId == R.id.layout_right_view) {
            switchShowModel(SELECT_MODEL);

        } else if (viewId == R.id.title_check_root) {
            // Toggles select-all: if allSelected was false, every item gets selected and the
            // footer shows the count; a second tap clears them all.
            updateEssayList(!allSelected);
            notifyListChanged();

        }
    }

    public void switchShowModel(int model) {
        // Read once up front but used only by the select branch; the helpers called below look up
        // the presenter again.
        CollectCourseContract.View2 presenter = getCurrentPresenter();
        if (model == UNSELECT_MODEL) {
            // The mode reaches the presenter before notifyListChanged, so the redraw sees browse
            // mode; pull-to-refresh is then re-enabled.
            setCurrentModel(UNSELECT_MODEL);
            updateTitleBar(UNSELECT_MODEL);
            notifyListChanged();
            dismissProgressDialog();
            footerLayout.setVisibility(View.GONE);
            resetRefreshState(true);

        } else if (model == SELECT_MODEL) {
            setCurrentModel(SELECT_MODEL);
            updateTitleBar(SELECT_MODEL);
            // Select mode always starts with nothing selected, so the footer shows the count-free
            // label with delete unselected; refresh stays off while selecting.
            updateEssayList(false);
            presenter.onClickRight();

            footerLayout.setVisibility(View.VISIBLE);
            resetRefreshState(false);
        }
    }

    /**
     * 更新页面上文件列表选中状态
     *
     * @param isAllSelect true全选 false全不选
     */
    public void updateEssayList(boolean isAllSelect) {
        CollectCourseContract.View2 presenter = getCurrentPresenter();
        this.allSelected = isAllSelect;
        youngCheckbox.setChecked(allSelected);

        // The choice is applied to the presenter's items and the list is redrawn before the footer
        // label is rebuilt.
        presenter.batChoiceState(isAllSelect);
        presenter.notifyDataChange();

        if (isAllSelect) {
            // With 5 items selected, R.string.del is formatted with 5 and a count of 5 marks
            // delete as selected; clearing passes 0, which unselects it.
            updateDelText(getActivity().getString(R.string.del, presenter.getDataSize()), presenter.getDataSize());
        } else {
            updateDelText(getActivity().getString(R.string.del_with_no_num), 0);
        }
    }

    /**
     * 更新顶部标题
     */
    private void updateTitleBar(int model) {
        // Without an attached activity no title view is changed, since the drawables and strings
        // come from it.
        if (getActivity() == null) {
            return;
        }

        if (model == UNSELECT_MODEL) {
            // Browse mode: the manage button follows the data, and the left view shows only the
            // back icon with empty text.
            showRightTitleBar();
            titleCheckRoot.setVisibility(View.GONE);
            leftTitleView.setCompoundDrawablesWithIntrinsicBounds(
                    getActivity().getResources().getDrawable(R.drawable.md_btn_back_new), null, null, null);
            leftTitleView.setText("");
        } else {
            // Select mode hides the manage button and shows the select-all row, and the left view
            // becomes plain cancel text.
            rightLayout.setVisibility(View.GONE);
            titleCheckRoot.setVisibility(View.VISIBLE);
            leftTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            leftTitleView.setText(getActivity().getString(R.string.cancel));
        }
    }

    private void resetRefreshState(boolean isCanPull) {
        getCurrentPresenter().resetRefreshLoadMoreState(isCanPull);
    }

    private void notifyListChanged() {
        getCurrentPresenter().notifyDataChange();
    }

    private void setCurrentModel(int model) {
        currentModel = model;
        getCurrentPresenter().setModel(currentModel);
    }

    private void showDeleteDialog() {
        final CollectCourseContract.View2 presenter = getCurrentPresenter();
        // No dialog appears when nothing is selected.
        if (presenter.getSelectNum() <= 0) {
            return;
        }

        MessageDialog dialog = new MessageDialog(mContext, R.style.md_TransparentDialog);
        dialog.setMessageText(getString(R.string.delete_confirm, presenter.getSelectNum()));
        dialog.setListener(new MessageDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                // Kept in a field so dismissProgressDialog, also called on return to browse mode,
                // can close it; the false argument makes it non-cancelable.
                progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", false);
                presenter.onClickBatDel();
            }
        });
        dialog.show();
    }

    /**
     * 根据选中数显示删除按钮状态
     */
    public void updateDelText(String s, int selectCount) {
        if (deleteFooterText != null) {
            deleteFooterText.setText(s);
            // The selected state doubles as the enabled flag: the click listener below checks it
            // before opening the delete dialog. Each call replaces the listener.
            deleteFooterText.setSelected(selectCount > 0);
            deleteFooterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteFooterText.isSelected()) {
                        showDeleteDialog();
                    }
                }
            });
        }
    }

    private CollectCourseContract.View2 getCurrentPresenter() {
        int currentItem = viewPager.getCurrentItem();
        // Every page in the adapter must implement CollectCourseContract.View2, or this cast fails;
        // all presenter calls in this class go to whichever tab is current.
        return (CollectCourseContract.View2) pagerAdapter.getItem(currentItem);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike updateEssayList, this changes only the flag and checkbox, not the presenter's items
     * or the footer.
     */
    public void updateAllSelect(boolean allSelect) {
        this.allSelected = allSelect;
        youngCheckbox.setChecked(allSelect);
    }

    public void showRightTitleBar() {
        if (rightLayout == null) {
            return;
        }

        // An empty list makes the button INVISIBLE and disabled, keeping its space. With data,
        // hasData picks between the manage icon and hiding the button with GONE.
        if (getCurrentPresenter().getDataSize() > 0) {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setEnabled(true);

            if (getCurrentPresenter().hasData()) {
                rightTitleView.setCompoundDrawablesWithIntrinsicBounds(
                        getActivity().getResources().getDrawable(R.drawable.md_ic_manager_new), null, null, null);
                rightTitleView.setText("");
                rightLayout.setVisibility(View.VISIBLE);
            } else {
                rightLayout.setVisibility(View.GONE);
            }
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
            rightLayout.setEnabled(false);
        }
    }
}
