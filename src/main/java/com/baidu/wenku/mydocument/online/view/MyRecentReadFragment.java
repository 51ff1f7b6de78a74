/*
 * Hosts a three-page recent-reading pager whose title bar switches between a browse mode and a
 * batch-selection mode for the page on screen. The page shown is fetched through the pager adapter
 * and cast to BatchCollectContract.View2, and every mode change, check-all toggle, refresh and
 * batch delete or collect is forwarded to that page. Selection mode swaps the back button for a
 * check-all box and pops a bottom menu: page 0 gets delete and collect buttons, the other pages
 * delete only. currentModel, allChecked, the popup, its text views and the progress dialog are
 * shared across the methods. Changing page or cancelling returns everything to browse mode.
 */
package com.baidu.wenku.mydocument.online.view;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.mydocument.online.view.adapter.MyCollectPagerAdapter;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyRecentReadFragment extends BaseFragment implements View.OnClickListener {
    public static final int SELECT_MODEL = 1;
    public static final int UNSELECT_MODEL = 0;
    public ViewPager viewPager;
    public WKImageView backButton;
    public RelativeLayout titleCheckRoot;
    public WKCheckBox titleCheckBox;
    public WKTextView titleRightView;
    public WKTextView titleView;
    public RelativeLayout rootLayout;
    public FrameLayout rightViewLayout;
    public SimpleViewPagerIndicator pageIndicator;
    public MyCollectPagerAdapter pagerAdapter;
    public RelativeLayout deleteButton;
    public WKTextView delTextView;
    public View delCollectMenuView;
    public MenuClickListener menuClickListener;
    public PopupWindow mPopupWindow;
    /**
     * Holds SELECT_MODEL or UNSELECT_MODEL; setModel2 writes it and pushes the same value to the
     * current page so both stay in step.
     */
    public int currentModel = UNSELECT_MODEL;
    /**
     * Insertion order fixes the page positions that getCurrentPosition branches on: 0 for
     * RecentReadFragment, 1 for RecentCorpusFragment, 2 for RecentAudioFragment.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Mirrors the title check box; a tap on the check root inverts it to decide whether to check
     * or clear all items.
     */
    public boolean allChecked = false;
    public RelativeLayout collectButton;
    public WKTextView collectTextView;

    /**
     * Made visible while the bottom menu popup is showing and hidden again by resetViewState.
     */
    public View footerPadding;
    /**
     * Set by the delete confirmation and by the collect button, dismissed by disProgressDialog or
     * resetViewState.
     */
    public ProgressDialog progressDialog;

    @Override
    public int getLayoutResourceId() {
        return R.layout.md_recent_read_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        rootLayout = (RelativeLayout) mContainer.findViewById(R.id.root);
        backButton = (WKImageView) mContainer.findViewById(R.id.backbutton);
        titleCheckBox = (WKCheckBox) mContainer.findViewById(R.id.title_checkbox);
        titleCheckRoot = (RelativeLayout) mContainer.findViewById(R.id.title_check_root);
        titleRightView = (WKTextView) mContainer.findViewById(R.id.title_right_view);
        titleView = (WKTextView) mContainer.findViewById(R.id.title);
        footerPadding = mContainer.findViewById(R.id.view_footer_padding);
        pageIndicator = (SimpleViewPagerIndicator) mContainer.findViewById(R.id.page_strip);
        viewPager = (ViewPager) mContainer.findViewById(R.id.viewpager);
        rightViewLayout = (FrameLayout) mContainer.findViewById(R.id.layout_right_view);

        // Keep this order in step with the titles array and with the position checks in
        // setSelectMode, onClickRight and checkDelete.
        fragments.add(new RecentReadFragment());
        fragments.add(new RecentCorpusFragment());
        fragments.add(new RecentAudioFragment());

        pagerAdapter = new MyCollectPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        menuClickListener = new MenuClickListener();
        pageIndicator.setViewPager(viewPager);
        String titles[] = new String[3];
        titles[0] = "文档";
        titles[1] = "文集";
        titles[2] = "音频";
        pageIndicator.setTitles(titles);
        // With three pages a limit of 2 keeps every page attached while any one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        mContainer.findViewById(R.id.backbutton).setOnClickListener(this);
        mContainer.findViewById(R.id.layout_right_view).setOnClickListener(this);
        mContainer.findViewById(R.id.layout_right_btn).setOnClickListener(this);
        mContainer.findViewById(R.id.title_check_root).setOnClickListener(this);
        titleView.setText("最近浏览");


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setCurrentTextView(position);
                resetViewState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backbutton) {
            // In selection mode the back button is hidden and a tap on it is ignored; cancel is
            // done through the right title control.
            if (currentModel == UNSELECT_MODEL) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.layout_right_view) {
            if (currentModel == UNSELECT_MODEL) {
                // The mode goes to the page first, then all checks are cleared and refresh and
                // load-more are turned off, and only then is the menu shown.
                setModel2(SELECT_MODEL);
                setSelectMode(false);
                resetRefreshLoadMoreState(false);
                onClickRight();
            } else if (currentModel == SELECT_MODEL) {
                resetViewState();
            }
        } else if (id == R.id.title_check_root) {
            // Check-all toggles: if allChecked was true every item is cleared, otherwise every
            // item is checked.
            setSelectMode(!allChecked);
            refreshData();
        }
    }



    /**
     * Casts the adapter item at the current position; a page that does not implement View2 would
     * throw ClassCastException here.
     */
    private BatchCollectContract.View2 getCurrentPresenter() {
        int curItem = viewPager.getCurrentItem();
        return (BatchCollectContract.View2) pagerAdapter.getItem(curItem);
    }

    /**
     * Enters the selection look: check box shown, back button hidden, right icon replaced by the
     * cancel text. Example: checking all on page 0 with 5 items writes both menu labels with 5 and
     * colours delete as active; clearing writes the no-number labels and passes 0.
     */
    private void setSelectMode(boolean allChecked) {
        titleCheckRoot.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        titleRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titleRightView.setText(getActivity().getString(R.string.cancel));
        if (allChecked) {
            this.allChecked = true;
            titleCheckBox.setChecked(true);
            setAllChoiceState(true);
            BatchCollectContract.View2 view2 = getCurrentPresenter();
            updateDelText(getActivity().getString(R.string.del, view2.getDataSize()), view2.getDataSize());
            // Only page 0 shows a collect button, so only there is the collect label updated.
            if (getCurrentPosition() == 0) {
                updateCollectText(getActivity().getString(R.string.collect, view2.getDataSize()));
            }
        } else {
            this.allChecked = false;
            titleCheckBox.setChecked(false);
            setAllChoiceState(false);
            updateDelText(getActivity().getString(R.string.del_with_no_num), 0);
            if (getCurrentPosition() == 0) {
                updateCollectText(getActivity().getString(R.string.collect_with_no_num));
            }
        }
    }

    /**
     * 设置全选是否选中
     */
    private void setAllChoiceState(boolean choice) {
        BatchCollectContract.View2 view2 = getCurrentPresenter();
        view2.batChoiceState(choice);
        view2.notifyDataChange();
    }

    /**
     * 右侧按钮点击
     */
    private void onClickRight() {
        // The page handles the click first, then the menu matching its position is popped and the
        // list redrawn.
        BatchCollectContract.View2 view2 = getCurrentPresenter();
        view2.onClickRight();
        if (getCurrentPosition() == 0) {
            showDelCollectMenu();
        } else {
            showDelMenu();
        }
        view2.notifyDataChange();
    }

    /**
     * false while selecting so pull-to-refresh and load-more do not change the list under the
     * user; resetViewState passes true.
     */
    private void resetRefreshLoadMoreState(boolean canLoadMore) {
        BatchCollectContract.View2 view2 = getCurrentPresenter();
        view2.resetRefreshLoadMoreState(canLoadMore);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        BatchCollectContract.View2 view2 = getCurrentPresenter();
        view2.notifyDataChange();
    }

    /**
     * 重置页面状态
     */
    public void resetViewState() {
        setModel2(UNSELECT_MODEL);
        dismissPopupWindow();
        updateRightTitle();
        if (titleCheckRoot != null && backButton != null && footerPadding != null) {
            titleCheckRoot.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            refreshData();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            footerPadding.setVisibility(View.GONE);
            resetRefreshLoadMoreState(true);
        }
    }

    /**
     * PopupWindow 释放
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }


    /**
     * Must run before any page call that depends on the mode, as the page reads it from here.
     */
    private void setModel2(int type) {
        currentModel = type;
        getCurrentPresenter().setModel(currentModel);
    }


    /**
     * 更新右上角状态
     */
    private void updateRightTitle() {
        if (titleRightView == null || rightViewLayout == null || getActivity() == null) {
            return;
        }
        BatchCollectContract.View2 view2 = getCurrentPresenter();
        if (view2.hasData()) {
            titleRightView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.md_ic_manager), null, null, null);
            titleRightView.setText("");
            rightViewLayout.setVisibility(View.VISIBLE);
        } else {
            rightViewLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Updates only the title box and flag, without touching item checks, unlike setSelectMode.
     */
    public void changeTitleAllCheckBox(boolean isAllChoice) {
        allChecked = isAllChoice;
        titleCheckBox.setChecked(allChecked);
    }


    /**
     * Does nothing when nothing is selected. The dialog text depends on the page: 1 uses the
     * corpus message, 0 the document message, any other position the audio message, each formatted
     * with the selected count.
     */
    public void checkDelete() {
        final BatchCollectContract.View2 view2 = getCurrentPresenter();
        if (view2.getSelectNum() <= 0) {
            return;
        }
        MessageDialog messageDialog = new MessageDialog(mContext, R.style.md_TransparentDialog);
        if (getCurrentPosition() == 1) {
            messageDialog.setMessageText(getString(R.string.delete_confirm_corpus, view2.getSelectNum()));
        } else if (getCurrentPosition() == 0) {
            messageDialog.setMessageText(getString(R.string.delete_confirm, view2.getSelectNum()));
        } else {
            messageDialog.setMessageText(getString(R.string.delete_confirm_audio, view2.getSelectNum()));
        }
        messageDialog.setListener(new MessageDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                // The progress dialog is shown before the page starts the batch delete and stays
                // until disProgressDialog or resetViewState dismisses it.
                progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", false);
                if (view2 != null) {
                    view2.onClickBatDel();
                }
            }
        });
        messageDialog.show();
    }

    public void disProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Each call inflates a new menu and replaces mPopupWindow and the text fields, so
     * dismissPopupWindow reaches only the latest popup.
     */
    public void showDelCollectMenu() {
        delCollectMenuView = LayoutInflater.from(mContext).inflate(R.layout.md_common_del_collect_menu, null, false);
        mPopupWindow = new PopupWindow(delCollectMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delTextView = (WKTextView) delCollectMenuView.findViewById(R.id.tv_del);
        deleteButton = (RelativeLayout) delCollectMenuView.findViewById(R.id.offline_manage_btn_delete);
        deleteButton.setOnClickListener(menuClickListener);

        collectTextView = (WKTextView) delCollectMenuView.findViewById(R.id.tv_collect);
        collectButton = (RelativeLayout) delCollectMenuView.findViewById(R.id.offline_manage_btn_collect);
        collectButton.setOnClickListener(menuClickListener);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        footerPadding.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same layout as the page-0 menu but hides the move and collect buttons;
     * collectTextView is not reassigned here.
     */
    public void showDelMenu() {
        delCollectMenuView = LayoutInflater.from(mContext).inflate(R.layout.md_common_del_collect_menu, null, false);
        mPopupWindow = new PopupWindow(delCollectMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delTextView = (WKTextView) delCollectMenuView.findViewById(R.id.tv_del);
        deleteButton = (RelativeLayout) delCollectMenuView.findViewById(R.id.offline_manage_btn_delete);
        deleteButton.setOnClickListener(menuClickListener);

        RelativeLayout mRlMove = (RelativeLayout) delCollectMenuView.findViewById(R.id.offline_manage_btn_move);
        mRlMove.setVisibility(View.GONE);
        RelativeLayout mRlCollect = (RelativeLayout) delCollectMenuView.findViewById(R.id.offline_manage_btn_collect);
        mRlCollect.setVisibility(View.GONE);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        footerPadding.setVisibility(View.VISIBLE);
    }

    /**
     * Skipped when no menu has been shown yet. A count above zero uses text_color_fail, zero or
     * less uses color_777777.
     */
    public void updateDelText(String text, int num) {
        if (delTextView != null) {
            delTextView.setText(text);
            if (num > 0) {
                delTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_fail));
            } else {
                delTextView.setTextColor(mContext.getResources().getColor(R.color.color_777777));
            }
        }
    }


    public void updateCollectText(String text) {
        if (collectTextView != null) {
            collectTextView.setText(text);
        }
    }

    /**
     * Despite the method name, true shows and enables the control and refreshes its icon; false
     * makes it invisible and disabled, keeping its layout space.
     */
    public void hideRightTitleLayout(boolean visible) {
        if (rightViewLayout == null) {
            return;
        }
        if (visible) {
            rightViewLayout.setVisibility(View.VISIBLE);
            rightViewLayout.setEnabled(true);
            updateRightTitle();
        } else {
            rightViewLayout.setVisibility(View.INVISIBLE);
            rightViewLayout.setEnabled(false);
        }
    }

    /**
     * Falls back to page 0 before initViews has bound the pager.
     */
    public int getCurrentPosition() {
        if (viewPager == null) {
            return 0;
        }
        return viewPager.getCurrentItem();
    }


    //菜单点击事件
    private class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Delete goes through the confirmation dialog, while collect starts at once behind a
            // progress dialog.
            if (viewId == R.id.offline_manage_btn_delete) {
                checkDelete();

            } else if (viewId == R.id.offline_manage_btn_collect) {
                progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", false);
                BatchCollectContract.View2 view2 = getCurrentPresenter();
                if (view2 != null) {
                    view2.onClickBatCollect();
                }
            }
        }
    }

}
