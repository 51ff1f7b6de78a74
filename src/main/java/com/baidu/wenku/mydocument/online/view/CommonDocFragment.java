/*
 * Shows a document list chosen by the injected presenter in a refreshable recycler, with a title
 * bar that switches between a browse mode and a multi-select mode. The presenter must be set
 * through setPresenter before initViews runs. initViews then builds the adapter over the shared
 * bookItems list, adds an empty-state header, wires the refresh and load-more callbacks, registers
 * a connectivity receiver and an event handler, and starts the presenter. The presenter reports
 * back through the View2 callbacks, which refill bookItems, toggle the load-more footer and
 * re-enable the gestures. In select mode a bottom popup carries batch buttons that go back to the
 * presenter, and resetViewState returns everything to browse mode.
 */
package com.baidu.wenku.mydocument.online.view;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.MyImportPresenter;
import com.baidu.wenku.mydocument.online.presenter.PcCollectContract;
import com.baidu.wenku.mydocument.online.view.adapter.CommonDocRecyclerAdapter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.NetworkStateReceiver;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class CommonDocFragment extends BaseFragment implements View.OnClickListener, EventHandler,
                                                               IAdapter.OnItemClickListener, PcCollectContract.View2,
                                                               NetworkStateReceiver.INetworkStateListener {

    /**
     * Values held in currentModel and exposed through getModel: SELECT_MODEL while items are being
     * checked for batch actions, UNSELECT_MODEL while browsing.
     */
    public static final int SELECT_MODEL = 1;
    public static final int UNSELECT_MODEL = 0;

    /**
     * Page types compared with presenter.getType() in updateTitleBar, where all three share one
     * branch.
     */
    public static final int LONG_OFFLINE_PAGE_RECENTREAD = 6; // 长线离线页-最近阅读

    public static final int LONG_OFFLINE_PAGE_COLLECT = 7; // 长线离线页-收藏
    public static final int LONG_OFFLINE_PAGE_DOWN = 8; // 长线离线页-我的下载

    /**
     * State code for stopRefresh meaning the load finished; any other code puts the load-more
     * footer into its error state.
     */
    public static final int DATA_LOAD_STATE_COMPLATE = -1;
    public IRecyclerView commonRecycler;
    public RelativeLayout rootLayout;
    public CommonDocRecyclerAdapter adapter;
    /**
     * The adapter is built over this same instance and refreshAdapterData refills it in place, so
     * the selection helpers here and the adapter always work on the same items.
     */
    public List<WenkuBookItem> bookItems = new ArrayList<WenkuBookItem>();
    public WKImageView backButton;
    public WKTextView titleText;
    public WKTextView titleRightView;
    public WKTextView notNetworkText;
    public RelativeLayout titleCheckRoot;
    public WKCheckBox titleCheckBox;
    public WKTextView titleCheckText;
    public WKImageView titleRightButton;
    public WKImageView importButton;
    public WKImageView redPointView;
    public View footerPaddingView;
    public RelativeLayout collectButton;

    public WKTextView collectText;
    public RelativeLayout deleteButton;
    public WKTextView delText;
    public PcCollectContract.Presenter presenter;
    public View mEmptyView;
    public FrameLayout rightBtnLayout;
    public FrameLayout rightViewLayout;
    public MenuClickListener menuClickListener;
    /**
     * Recreated on every showDelCollectMenu or showDelMenu call, so dismissPopup only closes the
     * most recently built popup.
     */
    public PopupWindow mPopupWindow;
    public View popupView;
    /**
     * Mirrors the header check box. The select-all toggle flips it, and onItemClick recalculates
     * it after each item click in select mode.
     */
    public boolean isAllChecked = false;
    public int currentModel = UNSELECT_MODEL;
    /**
     * Set by the presenter through showLinkImportOrNot and combined with a stored preference in
     * updateRedPoint.
     */
    public boolean isShowRedPoint = false;
    public ProgressDialog progressDialog;

    public NetworkStateReceiver networkReceiver;

    @Override
    public int getLayoutResourceId() {
        return R.layout.md_doclist_common_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        commonRecycler = mContainer.findViewById(R.id.common_recycler);
        rootLayout = mContainer.findViewById(R.id.root);

        backButton = mContainer.findViewById(R.id.backbutton);
        redPointView = mContainer.findViewById(R.id.iv_red_point);
        titleRightButton = mContainer.findViewById(R.id.title_right_btn);
        importButton = mContainer.findViewById(R.id.wkv_import);
        titleText = mContainer.findViewById(R.id.title);
        titleRightView = mContainer.findViewById(R.id.title_right_view);
        notNetworkText = mContainer.findViewById(R.id.tv_not_network);
        titleCheckBox = mContainer.findViewById(R.id.title_checkbox);
        titleCheckText = mContainer.findViewById(R.id.title_check_text);
        footerPaddingView = mContainer.findViewById(R.id.view_footer_padding);
        titleCheckRoot = mContainer.findViewById(R.id.title_check_root);
        rightBtnLayout = mContainer.findViewById(R.id.layout_right_btn);
        rightViewLayout = mContainer.findViewById(R.id.layout_right_view);

        // Click listeners are attached before the presenter check, so they are set even when the
        // activity is about to be finished.
        mContainer.findViewById(R.id.backbutton).setOnClickListener(this);
        mContainer.findViewById(R.id.layout_right_view).setOnClickListener(this);
        mContainer.findViewById(R.id.layout_right_btn).setOnClickListener(this);
        mContainer.findViewById(R.id.title_check_root).setOnClickListener(this);
        mContainer.findViewById(R.id.wkv_import).setOnClickListener(this);
        mContainer.findViewById(R.id.iv_red_point).setOnClickListener(this);

        // Every later step dereferences presenter. Without one set through setPresenter, the host
        // activity is finished and nothing else is built.
        if (presenter == null) {
            getActivity().finish();
            return;
        }

        // The adapter receives the bookItems instance itself, which is what lets
        // refreshAdapterData refill it in place.
        adapter = new CommonDocRecyclerAdapter(mContext, bookItems, this);

        commonRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        commonRecycler.setIAdapter(adapter);
        titleText.setText(presenter.getTitle());

        // Import lists get an empty view with four entry points that each have a click handler.
        // Every other list gets a plain empty view with no handlers.
        if (presenter instanceof MyImportPresenter) {
            mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_import_empty_view, null);

            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry passes its own index, 0 to 3, to handleImportType and then calls
                    // one folder action handler method on the business hub.
                    int view_id = v.getId();
                    if (view_id == R.id.empty_image_to_doc_root) {
                        handleImportType(0);
                        BusinessServiceHub.getInstance().getFolderActionHandler().unselectItem(getActivity(), 0);
                    } else if (view_id == R.id.empty_voice_to_doc_root) {
                        handleImportType(1);
                        BusinessServiceHub.getInstance().getFolderActionHandler().setViewMode(0);
                        BusinessServiceHub.getInstance().getFolderActionHandler().showSortMenu(
                                getActivity());
                    } else if (view_id == R.id.empty_link_to_doc_root) {
                        handleImportType(2);
                        BusinessServiceHub.getInstance().getFolderActionHandler().setFilterType(0);
                        BusinessServiceHub.getInstance().getFolderActionHandler().showFilterMenu(getActivity());
                    } else if (view_id == R.id.empty_pc_import_root) {
                        handleImportType(3);
                        BusinessServiceHub.getInstance().getFolderActionHandler().setSelectionMode(0);
                        BusinessServiceHub.getInstance().getFolderActionHandler().showSelectMenu(getActivity());
                    }
                }
            };

            mEmptyView.findViewById(R.id.empty_image_to_doc_root).setOnClickListener(clickListener);
            mEmptyView.findViewById(R.id.empty_voice_to_doc_root).setOnClickListener(clickListener);
            mEmptyView.findViewById(R.id.empty_link_to_doc_root).setOnClickListener(clickListener);
            mEmptyView.findViewById(R.id.empty_pc_import_root).setOnClickListener(clickListener);
        } else {
            mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        }
        // Kept hidden until the presenter calls showEmptyView(true). It is added as a recycler
        // header rather than as a separate overlay.
        mEmptyView.setVisibility(View.GONE);
        commonRecycler.addHeaderView(mEmptyView);

        updateTitleBar();

        // Order matters here: the receiver and the gesture callbacks exist before presenter.start,
        // and start runs before attachContext hands the presenter the activity.
        registerReceiver();
        refreshBody();
        setListener();
        // Both gestures stay off until the presenter reports back. refreshAdapterData and
        // stopRefresh turn refresh on, and setHasMoreDate turns load-more on only when more pages
        // exist.
        commonRecycler.setRefreshEnabled(false);
        commonRecycler.setLoadMoreEnabled(false);
        presenter.start();
        presenter.attachContext(getActivity());
        // Registered for event type 39 and removed again in onDestroyView; onEvent answers this
        // type with a presenter refresh.
        EventDispatcher.getInstance().addEventHandler(39, this);
    }

    private void handleImportType(int importType) {

    }

    /**
     * menuClickListener must exist before either popup menu is built, because both attach it to
     * their buttons.
     */
    private void setListener() {
        menuClickListener = new MenuClickListener();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Installs a new refresh header and a new load-more footer on every call. The import button is
     * shown in edit mode but is never hidden here.
     */
    public void refreshBody() {
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        if (presenter.isEditMode()) {
            importButton.setVisibility(View.VISIBLE);
        }
        ListFooterView footerView = new ListFooterView(getContext());
        commonRecycler.setRefreshHeaderView(headerView);
        commonRecycler.setLoadMoreFooterView(footerView);
        // Each load-more first disables both gestures so that no second request starts while this
        // one is pending. It then puts the footer into its loading state and asks the presenter
        // for the next page; setHasMoreDate or stopRefresh turn the gestures back on.
        commonRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils2.d("CommonDocFragment", "onLoadMore...。。。");
                if (commonRecycler == null) {
                    return;
                }
                View loadMoreFoot = commonRecycler.getLoadMoreFooterView();
                if (loadMoreFoot == null) {
                    return;
                }

                // Runs only when the footer is the ListFooterView that refreshBody installed.
                if (loadMoreFoot instanceof ListFooterView) {
                    if (getPresenter() != null) {
                        commonRecycler.setRefreshEnabled(false);
                        commonRecycler.setLoadMoreEnabled(false);
                        ((ListFooterView) loadMoreFoot).onStart();
                        getPresenter().loadData();
                    }
                }

            }
        });
        // A refresh also locks both gestures until the presenter responds.
        commonRecycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils2.d("CommonDocFragment", "onRefresh.....");
                if (getPresenter() != null) {
                    commonRecycler.setRefreshEnabled(false);
                    commonRecycler.setLoadMoreEnabled(false);
                    getPresenter().onRefresh();
                }
            }
        });
    }

    @Override
    public void refreshAdapterData(List<WenkuBookItem> dataList) {
        // bookItems is public and could have been set to null. In that case a new list is made
        // here and handed to the adapter by setData below.
        if (bookItems == null) {
            bookItems = new ArrayList<WenkuBookItem>();
        }
        bookItems.clear();
        bookItems.addAll(dataList);
        adapter.setData(bookItems);
        adapter.notifyDataSetChanged();
        commonRecycler.setRefreshEnabled(true);
    }

    public void setTitle(String titleStr) {
        if (titleText != null) {
            titleText.setText(titleStr);
        }
    }

    @Override
    public void setHasMoreDate(boolean hasMore) {
        if (commonRecycler != null && commonRecycler.getLoadMoreFooterView() != null
                && commonRecycler.getLoadMoreFooterView() instanceof ListFooterView) {
            ListFooterView footerView = (ListFooterView) commonRecycler.getLoadMoreFooterView();
            if (hasMore) {
                footerView.toSetVisibility(View.VISIBLE);
            } else {
                footerView.toSetVisibility(View.GONE);
            }
            commonRecycler.setLoadMoreEnabled(hasMore);
            commonRecycler.setRefreshEnabled(true);
        }
    }

    @Override
    public void setLoadMoreComplete() {
        // The cast assumes the footer is the ListFooterView installed by refreshBody.
        if (commonRecycler != null && commonRecycler.getLoadMoreFooterView() != null) {
            ((ListFooterView) commonRecycler.getLoadMoreFooterView()).onComplete();
        }
    }

    @Override
    public void showEmptyView(boolean empty) {
        // Nothing happens after the fragment is detached or before initViews has built the views.
        if (isDetached() || mEmptyView == null) {
            return;
        }
        if (rightViewLayout == null) {
            return;
        }
        // An empty list hides and disables the right title action, so select mode cannot be
        // entered with nothing to select.
        if (empty) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            rightViewLayout.setVisibility(View.INVISIBLE);
            rightViewLayout.setEnabled(false);
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            // For a non-empty list the action is restored, then updateTitleBar runs again and may
            // hide it for some page types, such as type 10.
            rightViewLayout.setVisibility(View.VISIBLE);
            rightViewLayout.setEnabled(true);
            updateTitleBar();
        }
    }

    @Override
    public int getModel() {
        return currentModel;
    }

    @Override
    public void stopRefresh(int loadAfterStateCode, boolean shouldUpdateMainUI) {
        if (commonRecycler != null) {
            commonRecycler.setRefreshing(false);
            commonRecycler.setRefreshEnabled(true);

            if (shouldUpdateMainUI) {
                adapter.notifyDataSetChanged();
            }

            // With DATA_LOAD_STATE_COMPLATE (-1) the footer is left alone. Any other code, for
            // example 0, switches the footer to its error state.
            if (loadAfterStateCode != DATA_LOAD_STATE_COMPLATE) {
                View loadMoreFoot = commonRecycler.getLoadMoreFooterView();
                if (loadMoreFoot instanceof ListFooterView) {
                    ((ListFooterView) loadMoreFoot).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemRemoved(int position) {
        // Drops the row from the adapter's data and notifies it. If the adapter then reports 0
        // items, for example after removing the only row, the empty view is shown.
        if (adapter != null) {
            adapter.removeDataPosition(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0) {
                showEmptyView(true);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.backbutton) {
            // The back button acts only in browse mode, since 0 equals UNSELECT_MODEL. In select
            // mode, leaving goes through the right title view, which then reads as cancel.
            if (currentModel == 0) {
                getActivity().onBackPressed();
            }

        } else if (id == R.id.layout_right_view) {
            // The flag changes first, so getModel already reports SELECT_MODEL when
            // presenter.onClickRight runs. All checks are cleared, refresh and load-more are
            // turned off, and the rows are redrawn.
            if (currentModel == UNSELECT_MODEL) {
                currentModel = SELECT_MODEL;
                setSelectMode(false);
                resetRefreshLoadMoreState(false);
                presenter.onClickRight();
                adapter.notifyDataSetChanged();
            } else if (currentModel == SELECT_MODEL) {
                resetViewState();
            }

        } else if (id == R.id.layout_right_btn) {
            // The right button and the import button are each forwarded to a presenter callback,
            // onPause and onStart respectively.
            if (presenter != null) {
                presenter.onPause();
            }

        } else if (id == R.id.title_check_root) {
            // Toggles select-all: if every item was checked, all are unchecked; otherwise all are
            // checked.
            setSelectMode(!isAllChecked);
            adapter.notifyDataSetChanged();

        } else if (id == R.id.wkv_import) {
            if (presenter != null) {
                presenter.onStart();
            }

        }
    }

    /**
     * Switches the title bar to its select layout: the check box is shown; back, right button,
     * import and red point are hidden; and the right view becomes a plain cancel text. Every
     * item's check flag is then set to checkAll.
     */
    private void setSelectMode(boolean checkAll) {
        titleCheckRoot.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        rightBtnLayout.setVisibility(View.GONE);
        importButton.setVisibility(View.GONE);
        redPointView.setVisibility(View.GONE);
        titleRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titleRightView.setText(getActivity().getString(R.string.cancel));
        if (checkAll) {
            isAllChecked = true;
            titleCheckBox.setChecked(true);
            batChoiceState(true);
            // With all checked, the labels carry the count, so a list of 12 items formats the
            // delete and collect strings with 12. The texts change only once a popup has bound
            // delText and collectText.
            updateDelText(getActivity().getString(R.string.del, bookItems.size()));
            updateCollectText(getActivity().getString(R.string.collect, bookItems.size()));
        } else {
            isAllChecked = false;
            titleCheckBox.setChecked(false);
            batChoiceState(false);
            updateDelText(getActivity().getString(R.string.del_with_no_num));
            updateCollectText(getActivity().getString(R.string.collect_with_no_num));
        }
    }

    @Override
    public void showDelCollectMenu() {
        // Builds a fresh full-width popup holding delete and collect buttons, anchored at the
        // bottom of rootLayout.
        popupView = LayoutInflater.from(mContext).inflate(R.layout.md_common_del_collect_menu, null, false);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delText = popupView.findViewById(R.id.tv_del);
        deleteButton = popupView.findViewById(R.id.offline_manage_btn_delete);
        deleteButton.setOnClickListener(menuClickListener);

        collectText = popupView.findViewById(R.id.tv_collect);
        collectButton = popupView.findViewById(R.id.offline_manage_btn_collect);
        collectButton.setOnClickListener(menuClickListener);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The footer padding view stays visible until resetViewState hides it again.
        footerPaddingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDelMenu() {
        // Uses the same layout as showDelCollectMenu, but hides the move and collect buttons, so
        // only delete remains.
        popupView = LayoutInflater.from(mContext).inflate(R.layout.md_common_del_collect_menu, null, false);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delText = popupView.findViewById(R.id.tv_del);
        deleteButton = popupView.findViewById(R.id.offline_manage_btn_delete);
        deleteButton.setOnClickListener(menuClickListener);

        RelativeLayout offline_manage_btn_move = popupView.findViewById(R.id.offline_manage_btn_move);
        offline_manage_btn_move.setVisibility(View.GONE);
        RelativeLayout offline_manage_btn_collect = popupView.findViewById(R.id.offline_manage_btn_collect);
        offline_manage_btn_collect.setVisibility(View.GONE);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        footerPaddingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateDelText(String text) {
        if (delText != null) {
            delText.setText(text);
            // The checked count is taken at call time. The text turns text_color_fail when at
            // least one item is checked and color_777777 otherwise.
            if (getCheckedCount() > 0) {
                delText.setTextColor(mContext.getResources().getColor(R.color.text_color_fail));
            } else {
                delText.setTextColor(mContext.getResources().getColor(R.color.color_777777));
            }
        }
    }

    @Override
    public void updateCollectText(String text) {
        if (collectText != null) {
            collectText.setText(text);
        }
    }

    @Override
    public PcCollectContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void disProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void openLinkImportDoc(String link) {
        BusinessServiceHub.getInstance().getWenkuRouter().openLocalPage(getActivity(),
                "不挂科", link, true);
    }

    @Override
    public void showLinkImportOrNot(boolean show) {
        isShowRedPoint = show;
        updateRedPoint();
        if (presenter != null) {
            if (presenter instanceof MyImportPresenter && mEmptyView != null) {
                try {
                    if (show) {
                        mEmptyView.findViewById(R.id.empty_link_to_doc_root).setVisibility(View.VISIBLE);
                    } else {
                        mEmptyView.findViewById(R.id.empty_link_to_doc_root).setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void isLoadData() {
        if (commonRecycler != null) {
            commonRecycler.setRefreshEnabled(false);
            commonRecycler.setLoadMoreEnabled(false);
        }
    }

    /**
     * Must be called before initViews runs; otherwise initViews finishes the activity.
     */
    public void setPresenter(PcCollectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is resumed first. The red point is then recomputed, because its stored
        // preference is read again on every resume.
        if (presenter != null) {
            presenter.onResume();
        }
        updateRedPoint();
    }

    @Override
    public void onItemClick(View view, int position) {
        LogUtils2.d("CommonDocFragment", "onItemClick:position:" + position + ":size:" + bookItems.size());
        // Ignores positions past the end of bookItems and clicks that ViewClickUtils rates as too
        // fast.
        if (position >= bookItems.size()) {
            return;
        }
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }
        // The presenter handles the click before the select-mode bookkeeping below, which reads
        // the item's check flag only afterwards.
        if (presenter != null) {
            presenter.onItemClick4(null, view, position,
                    0);
        }
        if (currentModel == SELECT_MODEL) {
            boolean isChecked = bookItems.get(position).isChecked();
            // An unchecked item means not everything is checked. For a checked item, the loop
            // returns from the method at the first unchecked item and leaves the header alone;
            // only when all N are checked, for example 3 of 3, does the header become checked.
            if (!isChecked) {
                isAllChecked = false;
                titleCheckBox.setChecked(false);
            } else {
                int checkedPosition = 0;
                for (WenkuBookItem item : bookItems) {
                    if (item.isChecked()) {
                        checkedPosition++;
                    } else {
                        return;
                    }
                }
                if (checkedPosition == bookItems.size()) {
                    isAllChecked = true;
                    titleCheckBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Long clicks inside the 1000 ms window reported by ViewClickUtils are dropped. The rest
        // are forwarded only in browse mode.
        if (ViewClickUtils.isWithinInterval(1000)) {
            return;
        }
        if (currentModel == UNSELECT_MODEL) {
            if (presenter != null) {
                presenter.onItemLongClick(null, view, position,
                        0);
            }
        }
    }

    @Override
    public void onItemRightBtnClick(final WenkuBookItem item, View view, final int position) {
        // Finished uploads are downloaded: the book is tagged with the collect page type and its
        // add time is set to the create time divided by 1000. For example, 1,600,000 becomes
        // 1,600.
        if (item.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
            item.mBook.mImportType = LONG_OFFLINE_PAGE_COLLECT;
            item.mBook.mAddMyWenkuTime = item.mBook.mCreateTimeExpand / 1000;
            ServiceLocator.getInstance().getDownloadService().downloadBook(mContext, item.mBook, "na_upload", -1);

            // The row's right button is hidden and redrawn straight away, and a toast reports that
            // the download has started.
            item.extendShowRightBtn = false;
            notifyItemChanged(position);
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.doc_start_download);
        } else {
            // For other states, link books do nothing, and a logged-out user is sent to login with
            // request code 5.
            if (item.mBook.isLinkBook()) {
                return;
            } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(getActivity(),
                        5);
            } else {
                // A book with no local path cannot be retried, so a file-lost toast is shown
                // instead.
                if (TextUtils.isEmpty(item.mBook.mPath)) {
                    WenkuToast
                            .showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                    R.string.file_loss);
                    return;
                }
                // With a wenku id, the online copy is deleted first and the retry runs only on
                // success. On failure nothing happens. Without an id, the retry runs at once.
                if (!TextUtils.isEmpty(item.mBook.mWkId)) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(item.mBook.mWkId,
                            new IBasicDataLoadListener<BasicErrorModel, String>() {
                                @Override
                                public void onSuccess(BasicErrorModel tag) {
                                    // The status fields are set before the background task starts.
                                    // The row redraw is posted back to the UI thread, because
                                    // notifyItemChanged touches the adapter.
                                    item.mBook.mPriStatus = 1;
                                    item.mBook.mSubstatus = 12;
                                    // On the worker thread, deleteFolder for the book's path runs
                                    // before openOfflineBook.
                                    TaskExecutor2.executeTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            BusinessServiceHub.getInstance().getWenkuBusinessManager().deleteFolder(
                                                    item.mBook.mPath);
                                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openOfflineBook(
                                                    getActivity(),
                                                    item.mBook);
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
                                public void onFailed(int errCode, String errStr) {
                                }
                            });
                } else {
                    // Same status fields and the same background steps as the success path above,
                    // without the online call first.
                    item.mBook.mPriStatus = 1;
                    item.mBook.mSubstatus = 12;
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().deleteFolder(item.mBook.mPath);
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().openOfflineBook(getActivity(),
                                    item.mBook);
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
    public void resetViewState() {
        // The flag, the popup and the title bar are reset before the null checks, so they run even
        // when the views are already gone.
        currentModel = UNSELECT_MODEL;
        dismissPopup();
        updateTitleBar();
        if (titleCheckRoot == null || backButton == null || footerPaddingView == null || adapter == null
                || importButton == null) {
            return;
        }
        titleCheckRoot.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // The import button comes back only in edit mode, matching the check in refreshBody.
        if (presenter != null && presenter.isEditMode()) {
            importButton.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        footerPaddingView.setVisibility(View.GONE);
        // Dismisses any progress dialog and hides the padding, then restores refresh and, if the
        // presenter has more pages, load-more.
        resetRefreshLoadMoreState(true);
    }

    private void batChoiceState(boolean isChecked) {
        // Sets every item's check flag to the same value; a null list is skipped.
        if (bookItems != null) {
            if (isChecked) {
                for (WenkuBookItem item : bookItems) {
                    item.setChecked(true);
                }
            } else {
                for (WenkuBookItem item : bookItems) {
                    item.setChecked(false);
                }
            }
        }
    }

    private void dismissPopup() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * false calls setHasMoreDate(false), which hides the footer and disables load-more, and then
     * disables refresh. true re-enables load-more only if the presenter reports more pages.
     */
    private void resetRefreshLoadMoreState(boolean enabled) {
        if (commonRecycler == null) {
            return;
        }
        if (!enabled) {
            setHasMoreDate(false);
        } else {
            if (presenter != null && presenter.isHasMore()) {
                setHasMoreDate(true);
            }
        }

        // This call runs last, so it overrides the refresh enable that setHasMoreDate also
        // applies.
        commonRecycler.setRefreshEnabled(enabled);
    }

    @Override
    public void onNetStateReceived(boolean isConnected) {
        // Only lists whose presenter can load more show or hide the no-network banner; other lists
        // ignore connectivity changes.
        if (presenter != null && presenter.canLoadMore()) {
            if (isConnected) {
                notNetworkText.setVisibility(View.GONE);
            } else {
                notNetworkText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetTypeReceived(boolean isWifi) {
    }

    private void registerReceiver() {
        // The receiver is registered on the activity for connectivity broadcasts and is
        // unregistered in onDestroy, so it outlives the fragment's view.
        networkReceiver = new NetworkStateReceiver();
        networkReceiver.addListener(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    private void updateTitleBar() {
        // Does nothing until the presenter, the title views and the activity all exist.
        if (presenter == null || rightBtnLayout == null || titleRightButton == null || titleRightView == null
                || rightViewLayout == null || getActivity() == null) {
            return;
        }
        switch (presenter.getType()) {
        // 长线离线页-我的下载
        case LONG_OFFLINE_PAGE_DOWN:
        // 长线离线页-收藏
        case LONG_OFFLINE_PAGE_COLLECT:

        // Types 8, 7 and 6 fall through to one branch: the right button is hidden, and the manage
        // icon with empty text is shown only while items exist.
        case LONG_OFFLINE_PAGE_RECENTREAD:
            rightBtnLayout.setVisibility(View.GONE);
            if (bookItems != null && bookItems.size() > 0) {
                titleRightView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources()
                        .getDrawable(R.drawable.md_ic_manager),
                        null, null, null);
                titleRightView.setText("");
                rightViewLayout.setVisibility(View.VISIBLE);
            } else {
                rightViewLayout.setVisibility(View.GONE);
            }
            break;
        // Type 9 sets the manage icon while items exist but changes no visibility. Type 10 hides
        // both right-hand controls. Other types are left as they are.
        case 9:
            if (bookItems != null && bookItems.size() > 0) {
                titleRightView.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources()
                        .getDrawable(R.drawable.md_ic_manager),
                        null, null, null);
                titleRightView.setText("");
            }
            break;
        case 10:
            rightBtnLayout.setVisibility(View.GONE);
            rightViewLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews.
        unregisterNetworkReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addEventHandler call in initViews.
        EventDispatcher.getInstance().removeEventHandler(39, this);
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 39) {
            // Posts to the UI thread and relies on commonRecycler having been set by initViews. It
            // refreshes only when a presenter exists and the footer is a ListFooterView.
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View loadMoreFoot = commonRecycler.getLoadMoreFooterView();
                    if (getPresenter() != null) {
                        if (loadMoreFoot != null && loadMoreFoot instanceof ListFooterView) {
                            getPresenter().onRefresh();
                        }
                    }
                }
            });
        }
    }

    public void checkDelete() {
        // Asks for confirmation only when at least one item is checked, and the message is
        // formatted with the checked count.
        if (bookItems != null && getCheckedCount() > 0) {
            MessageDialog deleteDialog = new MessageDialog(mContext, R.style.md_TransparentDialog);
            deleteDialog.setMessageText(getString(R.string.delete_confirm, getCheckedCount()));
            deleteDialog.setListener(new MessageDialog.PositiveClickListener() {

                @Override
                public void onPositiveClick() {
                    // On confirm, a progress dialog is shown and kept in progressDialog, where
                    // disProgressDialog or resetViewState dismiss it. Then the presenter's
                    // onClickCollect is called.
                    progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", false);
                    if (getPresenter() != null) {

                        getPresenter().onClickCollect(null);
                    }
                }
            });

            deleteDialog.show();
        }
    }

    private int getCheckedCount() {
        // Counts the items whose check flag is set, so 2 checked out of 5 gives 2; a null list
        // gives 0.
        int count = 0;
        if (bookItems != null) {
            for (WenkuBookItem item : bookItems) {
                if (item.isChecked()) {
                    count++;
                }
            }
        }

        return count;
    }

    private void updateRedPoint() {
        // The stored flag defaults to true when it was never written. The red point shows only
        // when it and isShowRedPoint are both true, so a stored false hides the point whatever the
        // presenter says.
        boolean showLinkRedPoint = SharedPreferenceCache
                .getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("red_point_link_recognition", true);

        if (presenter != null) {
            if (showLinkRedPoint && isShowRedPoint) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the popup buttons. Delete goes through checkDelete's confirmation, while the collect
     * button shows a progress dialog and passes the clicked view straight to the presenter's
     * onClickDelete.
     */
    private class MenuClickListener implements OnClickListener {

        private MenuClickListener() {

        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.offline_manage_btn_delete) {
                checkDelete();

            } else if (viewId == R.id.offline_manage_btn_collect) {
                progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", false);
                if (getPresenter() != null) {
                    getPresenter().onClickDelete(v);
                }
            }
        }
    }

}
