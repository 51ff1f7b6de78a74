/*
 * Provides the shared list screen of a my-database page: a fragment that owns an IRecyclerView,
 * its adapter and a list of checkable items, and passes user actions to a presenter that each
 * subclass supplies. initViews wires the list, an empty-view header, the refresh header and the
 * load-more footer, then starts the presenter. The presenter calls back through the View2 methods
 * to fill the list, switch refresh and load-more on or off, and show the empty view. The
 * currentModel field decides whether a tap opens an item or toggles its check mark. Check counts
 * go to the host BaseMyDatabaseActivity, which is used only while it is not finishing.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.BaseMyDatabaseAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.holder.ItemClickListener;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMyDataBaseFragment extends BaseFragment implements CollectCourseContract.View2, ItemClickListener {
    public IRecyclerView recyclerView;
    /**
     * Backing list handed to the adapter by refreshAdapterData; it is cleared and refilled in
     * place rather than replaced, and the counting methods and itemClick index into it by adapter
     * position.
     */
    public List<CheckableBean> dataList = new ArrayList<>();
    public View mEmptyView;
    /**
     * 0 普通模式 1 编辑模式
     */
    public int currentModel = 0;

    @Override
    public int getLayoutResourceId() {
        return R.layout.young_base_database_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.doclist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setIAdapter(getAdapter());
        // The empty view is added as a list header, not a sibling view, so showing it means
        // resizing the header container (see showEmptyView).
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.young_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Refresh and load-more start disabled; the presenter is started last so its callbacks
        // find recyclerView, mEmptyView and the click listener already in place.
        refreshBody();
        setListener();
        getPresenter().start();
    }

    /**
     * Makes this fragment the adapter's click target so taps reach itemClick and itemLongClick;
     * skipped when the subclass returns no adapter.
     */
    private void setListener() {
        if (null != getAdapter()) {
            getAdapter().setOnItemClickListener(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }


    @Override
    public void resetViewState() {
        // Asks the host to go back to mode 0; any exception from the host is caught and only
        // printed.
        try {
            if (getMyDatabaseActivity() != null) {
                getMyDatabaseActivity().switchShowModel(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void refreshAdapterData(Object data) {
        try {
            // A non-List argument fails at this cast, before clear, leaving dataList unchanged; a
            // null argument passes the cast, so clear runs and addAll throws, leaving the list
            // empty. Both exceptions are swallowed below.
            List<? extends CheckableBean> list = (List<? extends CheckableBean>) data;
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.clear();
            dataList.addAll(list);
            if (getAdapter() != null) {
                getAdapter().setData(dataList);
                getAdapter().notifyDataSetChanged();
            }
            // Pull-to-refresh is turned on only once a data set has been applied.
            recyclerView.setRefreshEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void changeRecyclerViewBackground(Drawable resource) {
        recyclerView.setBackground(resource);
    }

    /**
     * Static accessor used by the anonymous listeners in refreshBody; it reads the field at event
     * time, so their null checks see its current value.
     */
    public static IRecyclerView getRecyclerView(BaseMyDataBaseFragment fragment) {
        return fragment.recyclerView;
    }


    /**
     * false 是没有更多
     */
    @Override
    public void setHasMoreDate(boolean flag) {
        if (null == recyclerView) {
            return;
        }
        // Acts only when the footer is a ListFooterView, as installed by refreshBody. True shows
        // the footer and enables load-more, false hides it and disables load-more, and in both
        // cases pull-to-refresh is re-enabled.
        if (null != recyclerView && null != recyclerView.getLoadMoreFooterView()) {
            View view = recyclerView.getLoadMoreFooterView();
            if (view instanceof ListFooterView) {
                ListFooterView loadMoreFooterView = (ListFooterView) recyclerView.getLoadMoreFooterView();
                if (flag) {
                    loadMoreFooterView.toSetVisibility(View.VISIBLE);
                } else {
                    loadMoreFooterView.toSetVisibility(View.GONE);
                }
                this.recyclerView.setLoadMoreEnabled(flag);
                this.recyclerView.setRefreshEnabled(true);
            }
        }
    }


    @Override
    public void showEmptyView(boolean flag) {
        if (!isDetached() && mEmptyView != null && null != recyclerView) {
            // With flag true the header container fills the list so the empty view covers the
            // whole area; false shrinks it back to wrap content. The host's right title bar is
            // refreshed either way.
            recyclerView.getHeaderContainer().getLayoutParams().height = !flag ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            mEmptyView.setVisibility(flag ? View.VISIBLE : View.GONE);
            if (getMyDatabaseActivity() != null) {
                getMyDatabaseActivity().showRightTitleBar();
            }
        }
        // The list's own height follows the same flag, and this runs even when the fragment is
        // detached or the empty view is missing.
        if (recyclerView != null && flag) {
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (recyclerView != null) {
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public boolean hasData() {
        return dataList != null && dataList.size() > 0;
    }

    @Override
    public void batChoiceState(boolean flag) {
        // Sets every item's check flag to the given value; no adapter notification happens here.
        if (dataList != null) {
            if (flag) {
                for (CheckableBean bean : dataList) {
                    bean.setChecked(true);
                }
            } else {
                for (CheckableBean bean : dataList) {
                    bean.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getSelectNum() {
        // Counts checked items, e.g. three items with two checked gives 2; a null list gives 0.
        int num = 0;
        if (dataList != null) {
            for (CheckableBean bean : dataList) {
                if (bean.isChecked()) {
                    num++;
                }
            }
        }
        return num;
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClickBatDel() {
        getPresenter().onClickBatDel();
    }

    @Override
    public void setModel(int model) {
        this.currentModel = model;
    }

    @Override
    public int getModel() {
        return this.currentModel;
    }

    /**
     * Called without a null check in initViews and onClickBatDel, so it must return a presenter by
     * the time initViews runs.
     */
    public abstract CollectCourseContract.Presenter getPresenter();


    @Override
    public void disProgressDialog() {
        if (getMyDatabaseActivity() != null) {
            getMyDatabaseActivity().dismissProgressDialog();
        }
    }

    /**
     * Returns the host only when it is a BaseMyDatabaseActivity that is not finishing, otherwise
     * null; every caller here checks for null.
     */
    private BaseMyDatabaseActivity getMyDatabaseActivity() {
        Activity activity = getActivity();
        if (activity instanceof BaseMyDatabaseActivity && !activity.isFinishing()) {
            return ((BaseMyDatabaseActivity) activity);
        }
        return null;
    }

    @Override
    public void updateDelText(String text, int delSize) {

        if (getMyDatabaseActivity() != null) {
            getMyDatabaseActivity().updateDelText(text, delSize);
        }
    }

    @Override
    public void stopRefresh(int modelIndex, boolean isNotify) {

        // Ends the refresh animation and re-enables pull-to-refresh; isNotify also redraws the
        // whole list, and any modelIndex other than -1 puts the footer into its error state.
        if (null != recyclerView) {
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            if (isNotify) {
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
            }
            if (modelIndex != -1) {
                View footerView = recyclerView.getLoadMoreFooterView();
                if (footerView instanceof ListFooterView) {
                    ((ListFooterView) footerView).onError();
                }
            }
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean enable) {
        if (null == recyclerView) {
            return;
        }
        // Disabling hides the footer via setHasMoreDate(false), which itself turns refresh back
        // on, so the final setRefreshEnabled call is what leaves refresh off. Enabling restores
        // load-more only when the presenter reports more pages.
        if (!enable){
            setHasMoreDate(false);
        } else {
            if (getPresenter() != null && getPresenter().isHasMore()){
                setHasMoreDate(true);
            }
        }
        recyclerView.setRefreshEnabled(enable);
    }

    @Override
    public void isLoadData() {
        // Locks both gestures while a load is in progress.
        if (recyclerView != null) {
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void notifyDataChange() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void itemClick(View v, int position, CheckableBean data) {
        // Drops a position beyond the current list, then drops a fast repeat tap.
        if (position >= dataList.size()) {
            return;
        }
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }
        // In edit mode (1) a tap toggles the item and recounts all checked items, e.g. 5 items
        // with 3 checked sends 3 with the numbered delete label; with none checked the label
        // without a number is used.
        if (currentModel == 1) {
            dataList.get(position).setChecked(!dataList.get(position).isChecked());

            int checkNum = 0;
            for (CheckableBean bean : dataList) {
                if (bean.isChecked()) {
                    checkNum++;
                }
            }
            if (checkNum == 0) {
                updateDelText(getActivity().getString(R.string.del_with_no_num), checkNum);
            } else {
                updateDelText(getActivity().getString(R.string.del, checkNum), checkNum);
            }
            notifyItemChanged(position);
            // Unchecking clears the host's select-all state; checking sets it only when every item
            // is now checked, e.g. the 5th of 5.
            if (!dataList.get(position).isChecked()) {
                setAllSelected(false);
            } else {
                if (checkNum == dataList.size()) {
                    setAllSelected(true);
                }
            }

        } else {
            // In normal mode the tap goes to the presenter with a null parent and id 0.
            if (getPresenter() != null) {
                getPresenter().onItemClick2(null, v, position, 0L);
            }
        }
    }

    @Override
    public void itemLongClick(View v, int position, CheckableBean data) {
        // Long presses are ignored within the 1000 ms interval and on host pager 1, and are
        // forwarded only in mode 0.
        if (ViewClickUtils.isWithinInterval(1000)) {
            return;
        }
        if (getActivity() instanceof BaseMyDatabaseActivity) {
            BaseMyDatabaseActivity activity = (BaseMyDatabaseActivity) getActivity();
            int pager = activity.getCurrentPager();
            if (pager == 1) {
                return;
            }
        }
        if (currentModel == 0 && null != getPresenter()) {
            getPresenter().onItemLongClick(null, v, position, 0L);
        }

    }

    private void setAllSelected(boolean flag) {
        if (getMyDatabaseActivity() != null) {
            getMyDatabaseActivity().updateAllSelect(flag);
        }
    }

    @Override
    public void onClickRight() {
        if (getPresenter() != null) {
            getPresenter().onClickRight();
        }
    }

    public void refreshBody() {
        // Installs a new header and footer on each call; both listeners check the presenter when
        // the gesture happens, not when they are registered.
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        ListFooterView footerView = new ListFooterView(getContext());
        recyclerView.setRefreshHeaderView(headerView);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (null == getRecyclerView(BaseMyDataBaseFragment.this)) {
                    return;
                }
                View loadFooter = getRecyclerView(BaseMyDataBaseFragment.this).getLoadMoreFooterView();
                // The event is dropped, with gestures untouched, unless the footer is a
                // ListFooterView and a presenter exists. Otherwise both gestures are locked and
                // the footer shows loading before loadData; stopRefresh, setHasMoreDate and
                // resetRefreshLoadMoreState are what turn them back on.
                if (loadFooter instanceof ListFooterView && getPresenter() != null) {
                    ListFooterView loadMoreFooterView = (ListFooterView) loadFooter;
                    getRecyclerView(BaseMyDataBaseFragment.this).setRefreshEnabled(false);
                    getRecyclerView(BaseMyDataBaseFragment.this).setLoadMoreEnabled(false);
                    loadMoreFooterView.onStart();
                    getPresenter().loadData();
                }
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks both gestures before asking the presenter to refresh, so a load-more
                // cannot start during the refresh.
                if (getPresenter() != null) {
                    getRecyclerView(BaseMyDataBaseFragment.this).setRefreshEnabled(false);
                    getRecyclerView(BaseMyDataBaseFragment.this).setLoadMoreEnabled(false);
                    getPresenter().onRefresh();
                }
            }
        });
    }

    /**
     * Called on every data update and notify, so it should return the same instance that initViews
     * attached to the list.
     */
    public abstract BaseMyDatabaseAdapter getAdapter();
}
