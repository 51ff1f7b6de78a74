/*
 * Lists the user's collected courses in an IRecyclerView whose data and paging are driven by a
 * MyCoursePresenter. initViews builds the adapter over the courseList field, adds a hidden empty
 * view as a list header, installs the refresh and load-more listeners, and only then starts the
 * presenter. The presenter answers through the view callbacks here, such as refreshAdapterData,
 * setHasMoreDate, stopRefresh and showEmptyView. Refresh and load-more are switched off whenever a
 * request starts and are switched back on by those callbacks, so two requests do not overlap.
 */
package com.baidu.wenku.mydocument.find.fragment.collec;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.adapter.MyCourseListAdapter;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.presenter.MyCoursePresenter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MyCollectCourseFragment
 * @Description 我的收藏课程
 */
public class MyCollectCourseFragment extends BaseDocFragment implements
        IAdapter.OnItemClickListener, CollectCourseContract.View2 {

    /**
     * Created in initViews and null before that, which is why the listeners and callbacks check it
     * before use.
     */
    public CollectCourseContract.Presenter presenter = null;
    public IRecyclerView recyclerView;
    public View mEmptyView;

    public MyCourseListAdapter listAdapter;
    /**
     * The adapter is built over this same list instance, so refreshAdapterData clears and refills
     * it in place.
     */
    public List<CourseListEntity> courseList = new ArrayList<CourseListEntity>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.recycle_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = new MyCoursePresenter(MyCollectCourseFragment.this);
        recyclerView = mContainer.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new MyCourseListAdapter(mContext, courseList);
        recyclerView.setIAdapter(listAdapter);

        // Inflated with no parent and added as a list header, so it sits above the courses; it
        // starts hidden and showEmptyView toggles it.
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);

        // Both gestures stay off until data arrives: refreshAdapterData turns refresh on, and
        // setHasMoreDate decides load-more.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Must run after recyclerView is assigned, since it installs the header, footer and
        // listeners on it; presenter.start comes last so that every callback finds the view fully
        // wired.
        refreshBody();
        listAdapter.setOnItemClickListener(this);
        presenter.start();
    }

    @Override
    public String getPageTitle() {
        return "课程" + getTotal();
    }

    @Override
    public boolean hasData() {
        return courseList != null && courseList.size() > 0;
    }

    @Override
    public void onClickBatDel() {
        presenter.onClickBatDel();
    }

    /**
     * Only sets each entity's checked flag and does not notify the adapter, so a redraw needs a
     * separate notifyDataChange call.
     */
    @Override
    public void batChoiceState(boolean allchoice) {
        if (courseList != null) {
            if (allchoice) {
                for (CourseListEntity baseBookStoreItem : courseList) {
                    baseBookStoreItem.setChecked(true);
                }
            } else {
                for (CourseListEntity baseBookStoreItem : courseList) {
                    baseBookStoreItem.setChecked(false);
                }
            }
        }
    }
    @Override
    public void refreshAdapterData(Object object) {
        try {
            // A non-List argument throws here and is caught below with nothing changed; a null
            // argument passes the cast but makes addAll throw after clear, which leaves the list
            // empty and the adapter unnotified.
            List<CourseListEntity> newData = (List<CourseListEntity>) object;
            if (courseList == null) {
                courseList = new ArrayList<>();
            }
            courseList.clear();
            courseList.addAll(newData);
            listAdapter.setCourseData(courseList);
            listAdapter.notifyDataSetChanged();
            // Pull-to-refresh opens once a page is shown; load-more is left to setHasMoreDate.
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setModel(int model) {

    }

    @Override
    public int getModel() {
        return 0;
    }

    @Override
    public void isLoadData() {
        // Locks both gestures while a request runs; setHasMoreDate, resetRefreshLoadMoreState or
        // stopRefresh turn refresh back on.
        if (null != recyclerView) {
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void notifyDataChange() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean enable) {
        if (recyclerView == null) {
            return;
        }

        // Disabling always hides the footer and load-more; enabling reopens load-more only when
        // the presenter reports more pages. For example, enable true with isHasMore false keeps
        // load-more as it was but still turns refresh on.
        if (!enable) {
            setHasMoreDate(false);
        } else if (presenter != null && presenter.isHasMore()) {
            setHasMoreDate(true);
        }

        recyclerView.setRefreshEnabled(enable);
    }

    @Override
    public void disProgressDialog() {

    }
    public void refreshBody() {
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        ListFooterView mLoadMoreFooterView = new ListFooterView(getContext());
        recyclerView.setRefreshHeaderView(headerView);
        recyclerView.setLoadMoreFooterView(mLoadMoreFooterView);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null) {
                    return;
                }
                View loadMoreFooter = recyclerView.getLoadMoreFooterView();
                // Load-more goes ahead only when the footer is the ListFooterView set above and a
                // presenter exists; both gestures are locked first so a refresh or second page
                // request cannot overlap this one.
                if (loadMoreFooter != null && (loadMoreFooter instanceof ListFooterView)) {
                    {
                        if (presenter != null) {
                            recyclerView.setRefreshEnabled(false);
                            recyclerView.setLoadMoreEnabled(false);
                            ((ListFooterView) loadMoreFooter).onStart();
                            // Nothing in this listener re-enables the gestures; only the view
                            // callbacks, such as setHasMoreDate or stopRefresh, do that.
                            presenter.loadData();
                        }
                    }
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // Same locking as load-more, so pages cannot load during a refresh.
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    presenter.onRefresh();
                }
            }
        });
    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Drops positions at or past the list end, for example position 3 with 3 courses; the
        // fast-click check then drops quick repeat taps.
        if (position >= courseList.size()) {
            return;
        }
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }

        if (presenter != null) {
            // The presenter gets the view and position; the statistics event reads the course id
            // from the same index.
            presenter.onItemClick2(null, view, position, 0L);
            act("我的收藏", "课程", courseList.get(position).mCourseId);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem item, View v, int position) {

    }

    @Override
    public int getDataSize() {
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public void updateDelText(String text, int choiceNum) {

    }

    @Override
    public int getSelectNum() {
        return 0;
    }

    @Override
    public void resetViewState() {

    }

    @Override
    public void setHasMoreDate(boolean hasMoreDate) {
        // Does nothing unless the footer is a ListFooterView; otherwise it shows or hides the
        // footer, sets load-more to match, and always re-enables refresh.
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
            if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ListFooterView footerView = ((ListFooterView) recyclerView .getLoadMoreFooterView());
                if (hasMoreDate) {
                    footerView.toSetVisibility(View.VISIBLE);
                } else {
                    footerView.toSetVisibility(View.GONE);
                }
                recyclerView.setLoadMoreEnabled(hasMoreDate);
                recyclerView.setRefreshEnabled(true);
            }
        }
    }

    @Override
    public void stopRefresh(int statusCode, boolean isRefresh) {
        if (recyclerView != null) {
            // Ends the spinner and reopens refresh; the adapter is redrawn only when the result
            // came from a refresh.
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            if (isRefresh) {
                listAdapter.notifyDataSetChanged();
            }

            {
                // Any status other than -1 switches the footer to its error state, while -1 leaves
                // it as it is.
                if (statusCode != -1) {
                    View loadMoreFooterView = recyclerView.getLoadMoreFooterView();
                    if (loadMoreFooterView instanceof ListFooterView) {
                        ((ListFooterView) loadMoreFooterView).onError();
                    }
                }
            }
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        // Skipped while isDetached() is true; the inner null checks repeat the outer one.
        if (!isDetached() && mEmptyView != null) {
            if (isShow) {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (listAdapter != null) {
            listAdapter.notifyItemChanged(position);
        }
    }
}
