/*
 * Shows the user's documents in an IRecyclerView and acts as the view half of a PcCollectContract
 * presenter, which must be set through setPresenter before initViews runs, because initViews calls
 * presenter.start() without a null check. Whether the presenter is a MyImportPresenter decides the
 * page title and which empty-state header is inflated. The presenter pushes results back through
 * the View2 callbacks. refreshAdapterData refills the shared bookItems list, while setHasMoreDate,
 * stopRefresh and setLoadMoreComplete drive the footer and switch refresh and load-more back on.
 * Row taps go to the presenter, and right-button taps either start a download or mark the book and
 * open it on a worker thread.
 */
package com.baidu.wenku.mydocument.find.fragment.upload;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.adapter.MyDocListAdapter;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.MyImportPresenter;
import com.baidu.wenku.mydocument.online.presenter.PcCollectContract;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * One object plays three roles: click listener for the import button, item listener for the
 * adapter, and the presenter's View2 callback target.
 */
public class MyUploadFragment extends BaseDocFragment implements View.OnClickListener, IAdapter.OnItemClickListener, PcCollectContract.View2 {
    /**
     * stopRefresh compares its type argument with this value; any other type puts the load-more
     * footer into its error state.
     */
    public static final int DATA_LOAD_STATE_COMPLATE = -1;
    public View mEmptyView;
    public IRecyclerView commonRecycler;
    /**
     * This same list instance is handed to the adapter, and refreshAdapterData refills it in
     * place. onItemClick bounds-checks positions against it, so it must stay in step with what the
     * adapter shows.
     */
    public List<WenkuBookItem> bookItems = new ArrayList<>();
    public MyDocListAdapter docListAdapter;
    public WKImageView importButton;
    /**
     * Assigned through setPresenter; its runtime type picks the title and empty view in initViews.
     */
    public PcCollectContract.Presenter presenter;
    /**
     * Fixed in initViews and passed to act() on every row tap.
     */
    public String pageTitle;

    @Override
    public int getLayoutResourceId() {
        return R.layout.my_upload_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        commonRecycler = mContainer.findViewById(R.id.recycler_view);

        importButton = mContainer.findViewById(R.id.wkv_import);
        importButton.setOnClickListener(this);

        // The adapter receives the bookItems list itself, not a copy made here.
        docListAdapter = new MyDocListAdapter(mContext, bookItems);
        commonRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        commonRecycler.setIAdapter(docListAdapter);
        // The upload variant gets an empty view with four entry points, while any other presenter
        // gets a plain empty layout.
        if (presenter instanceof MyImportPresenter) {// 我的上传
            pageTitle = "我的上传";
            mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_import_empty_view, null);
            // Each entry passes its own index, 0 to 3, to handleImportType and then opens the
            // matching folder-handler menu (unselect, sort, filter or select) after resetting that
            // handler's mode to 0.
            View.OnClickListener goToTypeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int viewId = v.getId();
                    if (viewId == R.id.empty_image_to_doc_root) {
                        handleImportType(0);
                        BusinessServiceHub.getInstance().getFolderActionHandler().unselectItem(getActivity(), 0);
                    } else if (viewId == R.id.empty_voice_to_doc_root) {
                        handleImportType(1);
                        BusinessServiceHub.getInstance().getFolderActionHandler().setViewMode(0);
                        BusinessServiceHub.getInstance().getFolderActionHandler().showSortMenu(getActivity());
                    } else if (viewId == R.id.empty_link_to_doc_root) {
                        handleImportType(2);
                        BusinessServiceHub.getInstance().getFolderActionHandler().setFilterType(0);
                        BusinessServiceHub.getInstance().getFolderActionHandler().showFilterMenu(getActivity());
                    } else if (viewId == R.id.empty_pc_import_root) {
                        handleImportType(3);
                        BusinessServiceHub.getInstance().getFolderActionHandler().setSelectionMode(0);
                        BusinessServiceHub.getInstance().getFolderActionHandler().showSelectMenu(getActivity());
                    }
                }
            };
            mEmptyView.findViewById(R.id.empty_image_to_doc_root).setOnClickListener(goToTypeClickListener);
            mEmptyView.findViewById(R.id.empty_voice_to_doc_root).setOnClickListener(goToTypeClickListener);
            mEmptyView.findViewById(R.id.empty_link_to_doc_root).setOnClickListener(goToTypeClickListener);
            mEmptyView.findViewById(R.id.empty_pc_import_root).setOnClickListener(goToTypeClickListener);
        } else { // 我的下载
            pageTitle = "我的下载";
            mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        }
        // The empty view lives as a hidden list header rather than replacing the list, so
        // showEmptyView only toggles its visibility.
        mEmptyView.setVisibility(View.GONE);
        commonRecycler.addHeaderView(mEmptyView);

        // refreshBody reads presenter.isEditMode(), so the presenter must already be set here.
        // setListener follows once the adapter exists.
        refreshBody();

        setListener();

        // 禁用下拉刷新和上拉加载更多功能
        commonRecycler.setRefreshEnabled(false);
        commonRecycler.setLoadMoreEnabled(false);

        // start() runs before attachContext() hands the presenter the activity.
        presenter.start();
        presenter.attachContext(getActivity());
    }

    private void handleImportType(int type) {

    }

    @Override
    public void disProgressDialog() {

    }

    private void setListener() {
        docListAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds a new header and footer on each call and shows the import button only while the
     * presenter reports edit mode. Both listeners switch refresh and load-more off before asking
     * the presenter, so a second request cannot start until the presenter's callbacks turn them
     * back on.
     */
    public void refreshBody() {
        ListFooterView footerView = new ListFooterView(getContext());
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        if (presenter != null && presenter.isEditMode()) {
            importButton.setVisibility(View.VISIBLE);
        } else {
            importButton.setVisibility(View.GONE);
        }

        commonRecycler.setRefreshHeaderView(headerView);
        commonRecycler.setLoadMoreFooterView(footerView);

        commonRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils2.d("MyUploadFragment", "onLoadMore...。。。");
                if (commonRecycler == null) {
                    return;
                }
                View loadMoreFooterView = commonRecycler.getLoadMoreFooterView();

                // The footer's loading animation is only started when it is a ListFooterView;
                // otherwise nothing is requested.
                if (null != loadMoreFooterView && loadMoreFooterView instanceof ListFooterView) {
                    if (null != presenter) {
                        commonRecycler.setRefreshEnabled(false);
                        commonRecycler.setLoadMoreEnabled(false);
                        ((ListFooterView) loadMoreFooterView).onStart();
                        presenter.loadData();
                    }
                }
            }
        });

        commonRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils2.d("MyUploadFragment", "onRefresh.....");
                if (null != presenter) {
                    commonRecycler.setRefreshEnabled(false);
                    commonRecycler.setLoadMoreEnabled(false);
                    presenter.onRefresh();
                }
            }
        });
    }

    /**
     * The list is recreated if null, then cleared and refilled from docs, so a null docs argument
     * would fail at addAll. Only refresh is re-enabled here; load-more is left to setHasMoreDate.
     */
    @Override
    public void refreshAdapterData(List<WenkuBookItem> docs) {
        if (bookItems == null) {
            bookItems = new ArrayList<>();
        }

        bookItems.clear();
        bookItems.addAll(docs);

        docListAdapter.setData(bookItems);

        docListAdapter.notifyDataSetChanged();
        commonRecycler.setRefreshEnabled(true);
    }

    @Override
    public void setHasMoreDate(boolean hasMoreDate) {
        // Nothing changes unless the footer exists and is a ListFooterView. For example, true
        // shows the footer and enables load-more, while false hides it and disables load-more.
        // Refresh is re-enabled either way.
        if (null != commonRecycler && null != commonRecycler.getLoadMoreFooterView()
                && commonRecycler.getLoadMoreFooterView() instanceof ListFooterView) {
            ListFooterView loadMoreFooterView = (ListFooterView) (commonRecycler.getLoadMoreFooterView());
            if (hasMoreDate) {
                loadMoreFooterView.toSetVisibility(View.VISIBLE);
            } else {
                loadMoreFooterView.toSetVisibility(View.GONE);
            }
            commonRecycler.setLoadMoreEnabled(hasMoreDate);
            commonRecycler.setRefreshEnabled(true);
        }
    }

    @Override
    public void setLoadMoreComplete() {
        // The cast assumes the footer is the ListFooterView installed by refreshBody and is not
        // type-checked here.
        if (null != commonRecycler && null != commonRecycler.getLoadMoreFooterView()) {
            ((ListFooterView) (commonRecycler.getLoadMoreFooterView())).onComplete();
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        // Once the fragment is detached, the call is ignored.
        if (isDetached()) {
            return;
        }
        if (mEmptyView != null) {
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
    public void stopRefresh(int type, boolean bool) {
        if (commonRecycler != null) {
            commonRecycler.setRefreshing(false);
            commonRecycler.setRefreshEnabled(true);
            if (bool) {
                docListAdapter.notifyDataSetChanged();
            }
            // 数据未加载完成时，footer显示错误状态
            if (DATA_LOAD_STATE_COMPLATE != type) {
                View loadMoreFooterView = commonRecycler.getLoadMoreFooterView();
                if (loadMoreFooterView instanceof ListFooterView) {
                    ((ListFooterView) loadMoreFooterView).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        // Delegates to the adapter; the right-button handlers use it to redraw one row.
        docListAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemRemoved(int position) {

    }

    @Override
    public void onClick(View view) {
        // Only the import button reaches the presenter, and only once a presenter is set.
        if (view.getId() == R.id.wkv_import && presenter != null) {
            presenter.onStart();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        LogUtils2.d("MyUploadFragment", "onItemClick:position:" + position + ":size:" + bookItems.size());
        // Guards against stale positions: with 3 items, position 3 returns without action. Rapid
        // repeat taps are dropped next.
        if (position >= bookItems.size()) {
            return;
        }
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }

        if (null != presenter) {
            // The presenter handles the tap with a null first argument and 0 as the last, and then
            // act() records the page title, tab title and the book's id.
            presenter.onItemClick4(null, view, position, 0);
            act(pageTitle, mTitle, bookItems.get(position).mBook.mWkId);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemRightBtnClick(final WenkuBookItem item, View view, final int position) {
        // A finished upload is downloaded: import type becomes 7 and the creation time is divided
        // by 1000 (5000 becomes 5) before downloadBook is called with source "na_upload". The
        // right button is then hidden, the row redrawn and a toast shown.
        if (item.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
            item.mBook.mImportType = 7;
            item.mBook.mAddMyWenkuTime = item.mBook.mCreateTimeExpand / 1000;

            ServiceLocator.getInstance().getDownloadService().downloadBook(mContext, item.mBook, "na_upload", -1);
            item.extendShowRightBtn = false;
            notifyItemChanged(position);

            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.doc_start_download);

        } else {
            // Link books get no action from the right button.
            if (item.mBook.isLinkBook()) {
                return;
            }

            // A logged-out user is sent to login with request code 5, and the book is left
            // unchanged.
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(getActivity(), 5);
            } else {

                // Without a local path there is nothing to act on, so a file-loss toast is shown
                // and the method stops.
                if (TextUtils.isEmpty(item.mBook.mPath)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.file_loss);
                    return;
                }

                // With an id, the book is only marked after loadOnlineTag succeeds, and onFailed
                // leaves it as it was. Without an id, it is marked at once.
                if (!TextUtils.isEmpty(item.mBook.mWkId)) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(item.mBook.mWkId, new IBasicDataLoadListener<BasicErrorModel, String>() {

                        @Override
                        public void onSuccess(BasicErrorModel basicErrorModel) {
                            // Both branches set the same status pair, 1 and 12, before the
                            // background work.
                            item.mBook.mPriStatus = 1;
                            item.mBook.mSubstatus = 12;

                            // deleteFolder and openOfflineBook run on a worker task. The row
                            // refresh is posted back to the UI thread because RecyclerView adapter
                            // notifications must happen on the main thread.
                            TaskExecutor2.executeTask(new Runnable() {
                                @Override
                                public void run() {

                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().deleteFolder(item.mBook.mPath);
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openOfflineBook(getActivity(), item.mBook);

                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyItemChanged(position);
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFailed(int errorCode, String data) {

                        }
                    });
                } else {
                    item.mBook.mPriStatus = 1;
                    item.mBook.mSubstatus = 12;

                    // Same sequence as the success path above, minus the online tag call.
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {

                            BusinessServiceHub.getInstance().getWenkuBusinessManager().deleteFolder(item.mBook.mPath);
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openOfflineBook(getActivity(), item.mBook);

                            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void openLinkImportDoc(String link) {
        // Opens the link in a local page titled with the given string, passing true as the last
        // flag.
        BusinessServiceHub.getInstance().getWenkuRouter().openLocalPage(getActivity(), "不挂科", link, true);
    }

    @Override
    public void isLoadData() {
        // Locks both gestures while the presenter reports a load in progress; setHasMoreDate and
        // stopRefresh unlock them.
        if (commonRecycler != null) {
            commonRecycler.setRefreshEnabled(false);
            commonRecycler.setLoadMoreEnabled(false);
        }
    }


    @Override
    public void resetViewState() {

    }

    @Override
    public void showDelCollectMenu() {

    }

    @Override
    public void showDelMenu() {

    }

    @Override
    public void updateDelText(String text) {

    }

    @Override
    public void updateCollectText(String text) {

    }

    @Override
    public void showLinkImportOrNot(boolean isSupportLinkImport) {

    }

    /**
     * Always returns 0.
     */
    public int getModel() {
        return 0;
    }

    /**
     * Must be called before the fragment's views are initialised, since initViews and refreshBody
     * read this field.
     */
    public void setPresenter(PcCollectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public PcCollectContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is forwarded only when a presenter has been set.
        if (null != presenter) {
            presenter.onResume();
        }
    }

}
