/*
 * Fragment that lists the user's collected courses in an IRecyclerView and acts as the view side
 * of CollectCourseContract. The presenter made in initViews sends rows through refreshAdapterData,
 * sets load-more through setHasMoreDate, and ends a request through stopRefresh. currentModel
 * switches between normal mode 0 and mode 1, where item clicks keep the parent's select-all
 * checkbox in sync. Title, dialog and delete-text work goes to the parent, cast to
 * MyCollectFragment, so the fragment must live inside one. The two listener classes reach its
 * state through the static accessors.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.presenter.MyCoursePresenter;
import com.baidu.wenku.mydocument.online.view.adapter.CourseListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 */
public class CollectCourseFragment extends BaseFragment implements IAdapter.OnItemClickListener, CollectCourseContract.View2 {
    public IRecyclerView recyclerView;
    /**
     * Stays null until initViews, so presenter calls that skip the null check need initViews to
     * have run.
     */
    public CollectCourseContract.Presenter presenter = null;
    /**
     * The adapter holds this same list instance, so refreshAdapterData changes it in place rather
     * than replacing it.
     */
    public List<CourseListEntity> courseList = new ArrayList<>();
    public CourseListAdapter courseAdapter;
    /**
     * Only 0 and 1 are tested: 0 allows long-press, 1 turns on select-all syncing; setModel writes
     * it.
     */
    public int currentModel = 0;


    @Override
    public int getLayoutResourceId() {
        return R.layout.collect_courselist_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = new MyCoursePresenter(this);
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.course_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the live courseList, which later in-place edits rely on.
        courseAdapter = new CourseListAdapter(mContext, courseList, this);
        recyclerView.setIAdapter(courseAdapter);
        // The empty view is added as a header, so it shows above the rows and stays hidden until
        // showEmptyView(true).
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);
        // Both gestures are off until the first response turns them back on.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // refreshBody needs recyclerView, assigned above, and installs the ListFooterView that the
        // later instanceof checks depend on.
        refreshBody();
        courseAdapter.setOnItemClickListener(this);
        // Started last, so any early callback finds the views, adapter and listeners already
        // wired.
        presenter.start();
    }

    /**
     * Static accessors used by the load-more and refresh listener classes.
     */
    public static IRecyclerView getRecyclerView(CollectCourseFragment fragment) {
        return fragment.recyclerView;
    }

    public static CollectCourseContract.Presenter getPresenter(CollectCourseFragment fragment) {
        return fragment.presenter;
    }

    public View mEmptyView;

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // Clicks past the end of the data, such as on a footer position, are ignored.
        if (position >= courseList.size()) {
            return;
        }
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }
        if (null != presenter) {
            presenter.onItemClick2(null, view, position, 0);
        }
        // In mode 1 the check state is read after the presenter call. An unchecked item clears the
        // select-all box. Otherwise the loop counts checked rows from the start and stops at the
        // first unchecked one, so count equals size only when every row is checked. With 3 rows
        // all checked, count is 3 and the box is set; if row 2 is unchecked, the loop stops at
        // count 1 and nothing changes.
        if (1 == currentModel) {
            if (!courseList.get(position).isChecked()) {
                updateTitleCheckBox(false);
            } else {
                int count = 0;
                for (CourseListEntity curDoc : courseList) {
                    if (curDoc.isChecked()) {
                        count++;
                    } else {
                        break;
                    }
                }
                if (count == courseList.size()) {
                    updateTitleCheckBox(true);
                }
            }
        }
    }

    /**
     * Requires the parent fragment to be a MyCollectFragment; any other parent makes the cast
     * throw.
     */
    private void updateTitleCheckBox(boolean isChecked) {
        ((MyCollectFragment) getParentFragment()).changeTitleAllCheckBox(isChecked);
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem curDoc, View view,
                                    int postion) {

    }

    /**
     * 长按事件
     */
    @Override
    public void onItemLongClick(View view, int position) {
        // Long presses are dropped while ViewClickUtils.isWithinInterval(1000) is true, and only
        // mode 0 passes them to the presenter.
        if (ViewClickUtils.isWithinInterval(1000)) {
            return;
        }
        if (currentModel == 0) {
            if (null != presenter) {
                presenter.onItemLongClick(null, view, position, 0);
            }
        }
    }

    /**
     * 重置视图状态
     */
    @Override
    public void resetViewState() {
        MyCollectFragment mFragment = (MyCollectFragment) getParentFragment();
        // Hands off to the parent only when its current position is 1; otherwise nothing is reset.
        if (mFragment.getCurrentPosition() == 1) {
            mFragment.resetViewState();
        }
    }

    /**
     * 刷新view
     */
    @Override
    public void refreshAdapterData(Object data) {
        try {

            // Unchecked cast; any exception, such as from a non-List argument, is printed and
            // swallowed.
            List<CourseListEntity> courseLists = (List<CourseListEntity>) data;
            if (courseList == null) {
                courseList = new ArrayList<CourseListEntity>();
            }
            courseList.clear();
            courseList.addAll(courseLists);
            courseAdapter.setCourseData(courseList);
            courseAdapter.notifyDataSetChanged();
            // Only refresh is turned back on here; load-more is left to setHasMoreDate.
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置是否可以加载更多
     */
    @Override
    public void setHasMoreDate(boolean hasMore) {

        // Acts only when the footer is a ListFooterView. hasMore sets both the footer's visibility
        // and load-more, and refresh is always turned back on.
        if (recyclerView != null) {
            if (recyclerView.getLoadMoreFooterView() != null && recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ListFooterView listFooterView = (ListFooterView) recyclerView.getLoadMoreFooterView();
                if (hasMore) {
                    listFooterView.toSetVisibility(View.VISIBLE);
                } else {
                    listFooterView.toSetVisibility(View.GONE);
                }
                recyclerView.setLoadMoreEnabled(hasMore);
                recyclerView.setRefreshEnabled(true);
            }
        }
    }

    /**
     * 停止刷新，错误处理
     */
    @Override
    public void stopRefresh(int action, boolean refreshFlag) {

        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            // refreshFlag redraws every row; any action other than -1 also puts the footer into
            // its error state.
            if (refreshFlag) {
                courseAdapter.notifyDataSetChanged();
            }
            if (action != -1) {
                View mloadMoreFootViewFooterView = recyclerView.getLoadMoreFooterView();
                if (mloadMoreFootViewFooterView instanceof ListFooterView) {
                    ((ListFooterView) mloadMoreFootViewFooterView).onError();
                }
            }
        }
    }

    /**
     * 显示或隐藏空白view
     */
    @Override
    public void showEmptyView(boolean isShow) {
        // The parent's position is read only after the detached and null checks. When it is 1,
        // hideRightTitleLayout receives the opposite of isShow.
        if (isDetached() || mEmptyView == null) {
            return;
        }
        MyCollectFragment mFragment = (MyCollectFragment) getParentFragment();
        int pos = mFragment.getCurrentPosition();
        if (isShow) {
            if (null != mEmptyView) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            if (pos == 1) {
                mFragment.hideRightTitleLayout(false);
            }
        } else {
            if (null != mEmptyView) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (pos == 1) {
                mFragment.hideRightTitleLayout(true);
            }
        }
    }

    /**
     * 设置当前模式
     */
    @Override
    public void setModel(int pos) {
        currentModel = pos;
    }

    @Override
    public int getModel() {
        return currentModel;
    }

    /**
     * 批量选择事件
     */
    @Override
    public void batChoiceState(boolean select) {
        // Sets every row's checked flag to select without redrawing; notifyDataChange does that.
        if (null != courseList) {
            if (select) {
                for (CourseListEntity curDoc : courseList) {
                    curDoc.setChecked(true);
                }
            } else {
                for (CourseListEntity curDoc : courseList) {
                    curDoc.setChecked(false);
                }
            }
        }
    }

    /**
     * 选中的个数
     */
    @Override
    public int getSelectNum() {
        // Counts checked rows anywhere in the list; a null list gives 0.
        int num = 0;
        if (courseList != null) {
            for (CourseListEntity curDoc : courseList) {
                if (curDoc.isChecked()) {
                    num++;
                }
            }
        }
        return num;
    }


    /**
     * 数据总数
     */
    @Override
    public int getDataSize() {
        return null == courseList ? 0 : courseList.size();
    }

    /**
     * 刷新adapter
     */
    @Override
    public void notifyDataChange() {
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 批量删除
     */
    @Override
    public void onClickBatDel() {
        // No null check here, so this needs initViews to have created the presenter.
        presenter.onClickBatDel();
    }

    @Override
    public void notifyItemChanged(int dataPosition) {
        if (courseAdapter != null) {
            courseAdapter.notifyItemChanged(dataPosition);
        }
    }

    /**
     * 加载数据时禁用刷新和加载更多
     */
    @Override
    public void isLoadData() {
        if (recyclerView != null) {
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    /**
     * 取消dialog
     */
    @Override
    public void disProgressDialog() {
        ((MyCollectFragment) getParentFragment()).disProgressDialog();
    }

    @Override
    public void updateDelText(String retStr, int delayMillis) {
        ((MyCollectFragment) getParentFragment()).updateDelText(retStr,
                delayMillis);
    }

    @Override
    public void onClickRight() {
        presenter.onClickRight();
    }

    /**
     * refresh状态改变
     */
    @Override
    public void resetRefreshLoadMoreState(boolean canRefresh) {
        if (recyclerView == null) {
            return;
        }
        // setHasMoreDate always turns refresh back on, so the final setRefreshEnabled(canRefresh)
        // must come after it to leave refresh off when canRefresh is false. When canRefresh is
        // true and the presenter reports no more data, load-more keeps its current state.
        if (!canRefresh) {
            setHasMoreDate(false);
        } else {
            if (null != presenter && presenter.isHasMore()) {
                setHasMoreDate(true);
            }
        }
        recyclerView.setRefreshEnabled(canRefresh);
    }

    /**
     * 刷新
     */
    public void refreshBody() {
        // 设置刷新样式
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        // The listeners are bound to this fragment instance and reach its fields through the
        // static accessors.
        ListFooterView footerView = new ListFooterView(getContext());
        recyclerView.setRefreshHeaderView(headerView);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnLoadMoreListener(new CollectCourseFragment$1(this));
        recyclerView.setOnRefreshListener(new CollectCourseFragment$2(this));
    }

    @Override
    public String getPageTitle() {
        return "视频";
    }

    @Override
    public boolean hasData() {
        // True only for a non-null list with at least one course.
        boolean hasData = true;
        if (courseList == null || courseList.size() <= 0) {
            hasData = false;
        } else {
            hasData = true;
        }
        return hasData;
    }
}
