/*
 * Hosts the "我的收藏" screen: a ViewPager with a document page and a course page, a tab strip, and a
 * title bar whose right button switches the current page into a batch-delete edit mode. Each page
 * fragment is cast to CollectCourseContract.View2, and selection, refresh and delete requests go
 * to the one on the current page. Entering edit mode turns the right button into a cancel button,
 * shows a header select-all checkbox and opens a bottom popup with a delete button. Delete asks
 * for confirmation, then shows a progress dialog and asks the presenter to delete. resetViewState
 * leaves edit mode and runs on every page change and on cancel.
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
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.adapter.MyCollectPagerAdapter;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的收藏Fragment
 */
public class MyCollectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Values for currentModel: SELECT_MODEL while batch-editing, UNSELECT_MODEL otherwise.
     */
    public static final int SELECT_MODEL = 1;
    public static final int UNSELECT_MODEL = 0;
    public ProgressDialog progressDialog;
    public ViewPager viewPager;
    public SimpleViewPagerIndicator pageStrip;
    public MenuClickListener menuClickListener;
    public WKImageView backButton;
    public WKCheckBox titleCheckBox;
    public RelativeLayout deleteButton, rootLayout, titleCheckRoot;
    public WKTextView titleRightView;
    public FrameLayout rightViewLayout;
    public WKTextView titleView;
    public View footerPadding, delMenuView;
    public int currentModel = UNSELECT_MODEL; // 一进页面编辑状态为不可用
    public WKTextView delTextView;//删除
    public List<BaseFragment> fragments = new ArrayList<>();
    public MyCollectPagerAdapter pagerAdapter;
    /**
     * Bottom delete popup; showDelMenu replaces it with a new window on each entry into edit mode.
     */
    public PopupWindow mPopupWindow;
    /**
     * Mirrors the header checkbox; a tap on title_check_root inverts it to choose between
     * select-all and clear-all.
     */
    public boolean allChecked = false;

    public MyCollectFragment() {
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.md_mycollect_layout;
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
        pageStrip = (SimpleViewPagerIndicator) mContainer.findViewById(R.id.page_strip);
        viewPager = (ViewPager) mContainer.findViewById(R.id.viewpager);
        rightViewLayout = (FrameLayout) mContainer.findViewById(R.id.layout_right_view);
        fragments.add(new CollectDocFragment());
        fragments.add(new CollectCourseFragment());
        pagerAdapter = new MyCollectPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        menuClickListener = new MenuClickListener();

        pageStrip.setViewPager(viewPager);
        String[] titles = {"文档", "课程"};
        pageStrip.setTitles(titles);
        // Keeps the page that is not shown alive, so both child fragments exist when switching
        // pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        mContainer.findViewById(R.id.backbutton).setOnClickListener(this);
        mContainer.findViewById(R.id.layout_right_view).setOnClickListener(this);
        mContainer.findViewById(R.id.layout_right_btn).setOnClickListener(this);
        mContainer.findViewById(R.id.title_check_root).setOnClickListener(this);
        titleView.setText("我的收藏");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page always leaves edit mode, so a selection made on one page never
                // carries over to the other.
                pageStrip.setCurrentTextView(position);
                //主动切换Fragment 让当前置为非编辑状态
                resetViewState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backbutton) {
            // Back only acts outside edit mode; inside it the back button is hidden and the right
            // button cancels instead.
            if (currentModel == UNSELECT_MODEL)
                getActivity().onBackPressed();
        } else if (id == R.id.layout_right_view) {
            if (currentModel == UNSELECT_MODEL) {
                setCurrentModel(SELECT_MODEL);
                // Edit mode starts with nothing selected; on the first entry delTextView is still
                // null here, so the label update is skipped and the popup keeps its layout text.
                setSelectMode(false);
                // Passes false while editing; resetViewState passes true when edit mode ends.
                resetRefreshLoadMoreState(false);
                onClickRight();
            } else if (currentModel == SELECT_MODEL) {
                //取消操作
                resetViewState();
            }
        } else if (id == R.id.layout_right_btn) {
        } else if (id == R.id.title_check_root) {
            // Toggles select-all: with allChecked false and 5 items, every item is selected and
            // the delete label shows 5.
            setSelectMode(!allChecked);
            notifyCurrentDataChanged();
        }
    }

    /**
     * Resolves the page shown now from the adapter; a page object that does not implement View2
     * would throw ClassCastException here.
     */
    private CollectCourseContract.View2 getCurrentPresenter() {
        int currentItem = viewPager.getCurrentItem();
        return (CollectCourseContract.View2) pagerAdapter.getItem(currentItem);

    }

    /**
     * Puts the title bar in edit layout (checkbox shown, back hidden, right text set to cancel)
     * and applies select-all or clear-all. With true, the delete label is formatted with
     * getDataSize() and takes the highlighted colour. With false, the label loses its count and
     * its colour is greyed.
     */
    private void setSelectMode(boolean isSelectAllState) {
        titleCheckRoot.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        titleRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titleRightView.setText(getActivity().getString(R.string.cancel));
        if (isSelectAllState) {
            allChecked = true;
            titleCheckBox.setChecked(true);
            setBatchChoiceState(true);
            CollectCourseContract.View2 currentPresenter = getCurrentPresenter();
            updateDelText(getActivity().getString(R.string.del, currentPresenter.getDataSize()),
                    currentPresenter.getDataSize());
        } else {
            allChecked = false;
            titleCheckBox.setChecked(false);
            setBatchChoiceState(false);
            updateDelText(getActivity().getString(R.string.del_with_no_num), 0);
        }
    }

    /**
     * The presenter updates every item's choice state first, then refreshes its list to show it.
     */
    private void setBatchChoiceState(boolean isSelectAllState) {
        CollectCourseContract.View2 currentPresenter = getCurrentPresenter();
        currentPresenter.batChoiceState(isSelectAllState);
        currentPresenter.notifyDataChange();
    }


    /**
     * The presenter gets onClickRight before the delete popup opens; its list is refreshed only
     * after the popup is shown.
     */
    private void onClickRight() {
        CollectCourseContract.View2 currentPresenter = getCurrentPresenter();
        currentPresenter.onClickRight();
        showDelMenu();

        currentPresenter.notifyDataChange();
    }

    private void resetRefreshLoadMoreState(boolean hasMoreData) {
        getCurrentPresenter().resetRefreshLoadMoreState(hasMoreData);
    }


    private void notifyCurrentDataChanged() {
        getCurrentPresenter().notifyDataChange();
    }


    /**
     * Leaves edit mode and restores the normal title bar, hides the footer padding and dismisses
     * any progress dialog. Exceptions are printed and swallowed, so a call made while views or
     * presenters are not ready does nothing harmful to the caller.
     */
    public void resetViewState() {
        try {
            setCurrentModel(UNSELECT_MODEL);
            dismissPopupWindow();
            updateRightTitleView();
            // These views are null until initViews runs, so an early page change only resets the
            // mode and the popup.
            if (titleCheckRoot == null || backButton == null || footerPadding == null)
                return;

            titleCheckRoot.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);

            notifyCurrentDataChanged();

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            footerPadding.setVisibility(View.GONE);
            resetRefreshLoadMoreState(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissPopupWindow();
        super.onDestroyView();
    }

    /**
     * The mode can be entered only while page 0 is shown, but it can always be left. Page 0's
     * presenter is told of every change.
     */
    private void setCurrentModel(int model) {
        if (getCurrentPosition() == 0 || model == UNSELECT_MODEL) {
            this.currentModel = model;
            ((CollectCourseContract.View2) pagerAdapter.getItem(0)).setModel(currentModel);
        }
    }

    /**
     * The manage icon appears only on page 0 and only when its presenter has data; otherwise the
     * whole right layout is hidden. Nothing changes if the views or the activity are missing.
     */
    private void updateRightTitleView() {
        if (titleRightView == null || rightViewLayout == null || getActivity() == null) {
            return;

        } else if (getCurrentPresenter().hasData() && getCurrentPosition() == 0) {
            titleRightView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.md_ic_manager), null, null, null);
            titleRightView.setText("");
            rightViewLayout.setVisibility(View.VISIBLE);
        } else {
            rightViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs the header checkbox and allChecked without telling the presenter, for use when
     * selection changes item by item.
     */
    public void changeTitleAllCheckBox(boolean checked) {
        allChecked = checked;
        titleCheckBox.setChecked(checked);
    }

    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.offline_manage_btn_delete) {
                checkDelete();
            }
        }
    }

    /**
     * Does nothing when no item is selected. Otherwise the dialog text is formatted with the
     * selected count, for example 3 gives the delete_confirm text for 3 items.
     */
    public void checkDelete() {
        final CollectCourseContract.View2 currentPresenter = getCurrentPresenter();
        if (currentPresenter.getSelectNum() <= 0) {
            return;
        }

        final MessageDialog messageDialog = new MessageDialog(mContext, R.style.md_TransparentDialog);
        messageDialog.setMessageText(getString(R.string.delete_confirm, currentPresenter.getSelectNum()));
        messageDialog.setListener(new MessageDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                // The progress dialog stays until disProgressDialog or resetViewState dismisses
                // it.
                progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", false);
                if (currentPresenter != null) {
                    currentPresenter.onClickBatDel();
                }
            }
        });
        messageDialog.show();
    }

    /**
     * Dismisses the delete progress dialog if one was shown; safe to call before any delete.
     */
    public void disProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a fresh popup from md_common_del_collect_menu with only its delete button visible
     * (move and collect are hidden), anchored at the bottom centre of rootLayout. The footer
     * padding is shown with it and hidden again by resetViewState.
     */
    public void showDelMenu() {
        delMenuView = LayoutInflater.from(mContext).inflate(R.layout.md_common_del_collect_menu, null, false);
        mPopupWindow = new PopupWindow(delMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delTextView = (WKTextView) delMenuView.findViewById(R.id.tv_del);
        deleteButton = (RelativeLayout) delMenuView.findViewById(R.id.offline_manage_btn_delete);
        deleteButton.setOnClickListener(menuClickListener);
        RelativeLayout rl = (RelativeLayout) delMenuView.findViewById(R.id.offline_manage_btn_move);
        rl.setVisibility(View.GONE);
        rl = (RelativeLayout) delMenuView.findViewById(R.id.offline_manage_btn_collect);
        rl.setVisibility(View.GONE);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        footerPadding.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the popup's delete label; a count above zero uses text_color_fail, zero or less uses
     * color_777777. Without a popup yet, nothing happens.
     */
    public void updateDelText(String delText, int selectNum) {
        if (delTextView != null) {
            delTextView.setText(delText);
            if (selectNum > 0)
                delTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_fail));
            else
                delTextView.setTextColor(mContext.getResources().getColor(R.color.color_777777));
        }
    }

    /**
     * True shows and enables the right layout, but updateRightTitleView may hide it again when
     * page 0 has no data or another page is shown. False makes it INVISIBLE, so it keeps its
     * space, and disables it.
     */
    public void hideRightTitleLayout(boolean visibility) {
        if (rightViewLayout == null) {
            return;
        }
        if (visibility) {
            rightViewLayout.setVisibility(View.VISIBLE);
            rightViewLayout.setEnabled(true);
            updateRightTitleView();
        } else {
            rightViewLayout.setVisibility(View.INVISIBLE);
            rightViewLayout.setEnabled(false);
        }
    }

    /**
     * Index of the page shown; setCurrentModel and updateRightTitleView treat index 0 as the only
     * page where edit mode can start.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

}
