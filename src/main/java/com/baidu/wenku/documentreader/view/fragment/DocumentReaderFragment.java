/*
 * Shows one tab of the document reader as a paged, pull-to-refresh list, or as a login prompt when
 * login is needed. The bundle's fragment type picks the data provider that feeds it. getExtraData
 * must run before initViews, because initViews reads both fragmentType and dataProvider and ends
 * by requesting page 0. The provider answers through the DocumentReaderCallback methods:
 * onDocDataReturn appends items and re-enables refresh, showLoginView swaps in the prompt, and
 * setLoadMoreEnabled toggles paging. Touches on the list and on the prompt are passed to the
 * hosting DocumentReaderActivity to lock or release its header.
 */
package com.baidu.wenku.documentreader.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.documentreader.R;
import com.baidu.wenku.documentreader.booklist.BaseDocPresenter;
import com.baidu.wenku.documentreader.booklist.CollectDocPresenter;
import com.baidu.wenku.documentreader.booklist.DocListLoader;
import com.baidu.wenku.documentreader.booklist.DocListPresenter;
import com.baidu.wenku.documentreader.booklist.DocListPresenter2;
import com.baidu.wenku.documentreader.view.activity.DocumentReaderActivity;
import com.baidu.wenku.documentreader.view.adapter.DRListDataAdapter;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.documentreader.view.adapter.ScrollableLinearLayoutManager;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class DocumentReaderFragment extends BaseFragment implements DocumentReaderCallback {
    /**
     * Bundle key read in getExtraData; its value is one of the TYPE_ constants below.
     */
    public static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * Each type selects one data provider in getExtraData; TYPE_OFFLINE is also used when the
     * bundle has no type.
     */
    public static final int TYPE_OFFLINE = 0;
    public static final int TYPE_COLLECTION = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_IMPORT = 3;

    private RelativeLayout loginLayout;
    private IRecyclerView recyclerView;
    private DRListDataAdapter listAdapter;
    private ScrollableLinearLayoutManager layoutManager;
    private ListFooterView footerView;
    /**
     * Assigned only in getExtraData from fragmentType; every first-page, next-page, refresh and
     * reset request goes through it.
     */
    private BaseDocPresenter dataProvider;
    /**
     * Mirrors the last value given to setHeaderRefreshEnabled, so setListScrollEnabled(true) can
     * restore it after scrolling was turned off.
     */
    private boolean refreshEnabled = true;
    private int fragmentType = TYPE_OFFLINE;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_document_reader;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        // A missing key gives TYPE_OFFLINE, which selects DocListLoader.
        fragmentType = bundle.getInt(FRAGMENT_TYPE, TYPE_OFFLINE);
        switch (fragmentType) {
            case TYPE_OFFLINE:
                dataProvider = new DocListLoader(this);
                break;
            case TYPE_DOWNLOAD:
                dataProvider = new DocListPresenter(this);
                break;
            case TYPE_COLLECTION:
                dataProvider = new CollectDocPresenter(this);
                break;
            case TYPE_IMPORT:
                dataProvider = new DocListPresenter2(this);
                break;
            // Any other value leaves dataProvider null.
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.fragment_document_reader_list);
        loginLayout = (RelativeLayout) mContainer.findViewById(R.id.fragment_document_reader_login);

        WKImageView icon = (WKImageView) mContainer.findViewById(R.id.fragment_document_reader_login_image);
        WKTextView subText = (WKTextView) mContainer.findViewById(R.id.fragment_document_reader_login_sub_text);
        WKTextView loginText = (WKTextView) mContainer.findViewById(R.id.fragment_document_reader_login_text);
        // Only the login text gets the click listener; the handler checks for this id.
        loginText.setOnClickListener(mOnClickListener);

        // The list and the login prompt share one touch listener, so header locking behaves the
        // same whichever of them is visible.
        loginLayout.setOnTouchListener(touchListener);
        recyclerView.setOnTouchListener(touchListener);

        // 1 = vertical orientation
        layoutManager = new ScrollableLinearLayoutManager(getContext(), 1, false);
        // The adapter also receives the fragment type.
        listAdapter = new DRListDataAdapter(this.getActivity(), fragmentType);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setIAdapter(listAdapter);

        RefreshDrawableHeaderView mRefreshHeaderView = new RefreshDrawableHeaderView(this.getContext());
        recyclerView.setRefreshHeaderView(mRefreshHeaderView);
        // Pull-to-refresh goes through refreshData, which turns refresh off until onDocDataReturn
        // or showLoginView turns it back on.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        footerView = new ListFooterView(getContext());
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request while the footer still reports refreshing, so a second
                // loadNextPage is not issued on top of one in progress.
                if (recyclerView != null && footerView != null && !footerView.isRefreshing()) {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.onStart();
                    dataProvider.loadNextPage();
                }
            }
        });

        // The empty-state image and text are chosen by provider type; the offline and collection
        // providers share the collect text.
        if (dataProvider instanceof DocListLoader) {
            icon.setImageResource(R.drawable.empty_guide_view);
            subText.setText(R.string.document_reader_login_collect);
        } else if (dataProvider instanceof CollectDocPresenter) {
            icon.setImageResource(R.drawable.empty_guide_view);
            subText.setText(R.string.document_reader_login_collect);
        } else if (dataProvider instanceof DocListPresenter) {
            icon.setImageResource(R.drawable.empty_guide_view);
            subText.setText(R.string.document_reader_login_download);
        } else if (dataProvider instanceof DocListPresenter2) {
            icon.setImageResource(R.drawable.empty_guide_import);
            subText.setText(R.string.document_reader_login_import);
        }
        // Runs last, after the adapter, footer and listeners are attached, so the first page lands
        // in a fully set-up list.
        initData();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.fragment_document_reader_login_text) {
                // Request code 5 is matched in onActivityResult to handle the login result.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginPage(DocumentReaderFragment.this, getActivity(), 5);
            }
        }
    };

    /**
     * On either view, ACTION_MOVE unlocks the activity's header and every other action locks it;
     * ACTION_UP also releases the header.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            // getActivity is null once the fragment is detached, so events arriving then are
            // ignored; otherwise the host is cast to DocumentReaderActivity.
            if (getActivity() != null) {
                if (id == R.id.fragment_document_reader_list) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        ((DocumentReaderActivity) getActivity()).setHeaderTouchLock(false);
                    } else {
                        ((DocumentReaderActivity) getActivity()).setHeaderTouchLock(true);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((DocumentReaderActivity) getActivity()).releaseHeaderView();
                    }
                } else if (id == R.id.fragment_document_reader_login) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        ((DocumentReaderActivity) getActivity()).setHeaderTouchLock(false);
                    } else {
                        ((DocumentReaderActivity) getActivity()).setHeaderTouchLock(true);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ((DocumentReaderActivity) getActivity()).releaseHeaderView();
                    }
                }

            }
            // Returning false leaves the event unconsumed, so the list can still scroll and the
            // prompt can still receive clicks.
            return false;
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the provider's data when the fragment leaves its activity.
        dataProvider.resetData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 5: // login request started from the login view
                // Only result code 1, with a DocumentReaderActivity host, makes every fragment
                // reload its data.
                if (resultCode == 1 && getActivity() instanceof DocumentReaderActivity) {
                    ((DocumentReaderActivity) getActivity()).refreshFragmentsData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the list and loads the first page.
     */
    private void initData() {
        // Does nothing until initViews has created the footer and the list.
        if (footerView != null && recyclerView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerView.onStart();

            // The list is shown and the prompt hidden, even if an earlier showLoginView had
            // swapped them.
            loginLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // pull-to-refresh stays off until the first data has arrived
            setHeaderRefreshEnabled(false);
            // Load-more is turned on before page 0 is requested; the result arrives later through
            // onDocDataReturn.
            setLoadMoreEnabled(true);
            dataProvider.goToPage(0);
        }
    }

    /**
     * Reloads the list data.
     */
    public void refreshData() {
        if (dataProvider != null && recyclerView != null) {
            // Refresh is disabled while the reload is in progress; onDocDataReturn or
            // showLoginView enables it again.
            setHeaderRefreshEnabled(false);
            dataProvider.refreshData();
        }
    }

    /**
     * Enables or disables list scrolling; pull-to-refresh is only allowed while scrolling is enabled.
     *
     * @param enabled whether the list may scroll
     */
    public void setListScrollEnabled(boolean enabled) {
        // Before initViews the layout manager is null and the call has no effect.
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(enabled);

            if (enabled) {
                // Restores the remembered state rather than forcing it on, so refresh stays off if
                // the first data has not arrived yet.
                recyclerView.setRefreshEnabled(refreshEnabled);
            } else {
                recyclerView.setRefreshEnabled(false);
            }
        }
    }

    private void setHeaderRefreshEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setRefreshEnabled(enabled);
            // refreshEnabled changes only when the list exists, so it cannot drift from the list's
            // actual setting.
            refreshEnabled = enabled;
        }
    }

    /**
     * Whether the header may handle a vertical drag.
     *
     * @param deltaY vertical drag distance
     * @return false when dragging up while the list is scrolled past its first items
     */
    public boolean canOperateHeader(float deltaY) {
        // Without the list, adapter or layout manager, the header is always allowed to move.
        if (recyclerView != null && listAdapter != null && layoutManager != null) {
            int firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();

            // Example: deltaY 12 returns true; deltaY -8 with first fully visible position 3 and a
            // non-empty adapter returns false; the same drag at position 2, or a deltaY of 0,
            // returns true.
            if (deltaY > 0.0f) {
                return true;
            } else if (deltaY < 0.0f && firstIndex > 2 && listAdapter.getItemCount() != 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDocDataReturn(List<WenkuBookItem> items) {
        if (recyclerView != null && listAdapter != null) {
            // When addItems returns false while the import provider is active and no account is
            // logged in, the prompt replaces the list; every other case falls through and shows
            // the list.
            if (!listAdapter.addItems(items)) {
                if (dataProvider instanceof DocListPresenter2
                        && !ServiceLocator.getInstance().getAccountService().isLogin()) {
                    showLoginView();
                    return;
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            // Ends the footer's loading state, stops the refresh spinner and re-enables
            // pull-to-refresh now that data has arrived.
            footerView.onComplete();
            recyclerView.setRefreshing(false);
            setHeaderRefreshEnabled(true);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        if (recyclerView == null) {
            return;
        }

        if (!enabled) {
            // Disabling hides the footer; enabling leaves its visibility to initData and the
            // load-more listener.
            footerView.toSetVisibility(View.GONE);
        }
        recyclerView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void showLoginView() {
        // Clears the loading state in the same way as onDocDataReturn before swapping in the
        // prompt; it uses the views without null checks, so it relies on initViews having run.
        footerView.onComplete();
        recyclerView.setRefreshing(false);
        setHeaderRefreshEnabled(true);

        loginLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void aiDocTransferComplete(WenkuBook wenkuBook) {
        // Removes the book from offline storage, using the host activity as the context.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeOfflineBook((Context) getActivity(), wenkuBook);
    }

    @Override
    public void aiLinkDocTransferComplete(WenkuBook wenkuBook) {
        // Saves the book to offline storage, using the host activity as the context.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().saveOfflineBook((Context) getActivity(), wenkuBook);
    }
}
