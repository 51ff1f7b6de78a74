/*
 * Shows a book shop screen whose real layout sits behind a ViewStub and is inflated only when
 * BaseFragment fires onLazyInitView. That inflation binds the views, builds the adapter and
 * presenter, and starts loading the channels, the sign status and the shelf. The presenter answers
 * through the BookShopView callbacks, which fill the adapter and switch the loading and
 * network-error views. Dispatcher events and login changes start new loads. Event handlers are
 * added after inflation and removed in onDestroyView, the presenter is released in onDetach, and
 * the login listener is removed in onDestroy.
 */
package com.baidu.wenku.book.bookshop.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshop.data.model.BookShopBookInfoList;
import com.baidu.wenku.book.bookshop.data.model.BookShopListResult;
import com.baidu.wenku.book.bookshop.data.model.BookShopModelEntity;
import com.baidu.wenku.book.bookshop.view.BookShopFreeTipDialog;
import com.baidu.wenku.book.bookshop.view.adapter.BookShopAdapter;
import com.baidu.wenku.book.bookshop.view.adapter.BookShopShelfAdapter;
import com.baidu.wenku.book.bookshop.view.callback.BookShopView;
import com.baidu.wenku.book.bookshop.view.presenter.BookShopPresenter;
import com.baidu.wenku.book.bookshoptask.data.model.TaskEntity;
import com.baidu.wenku.book.bookshoptask.data.model.TaskResult;
import com.baidu.wenku.book.highlight.HighlightUtils;
import com.baidu.wenku.book.recentread.view.activity.RecentReadActivity;
import com.baidu.wenku.book.search.view.BookSearchActivity;
import com.baidu.wenku.book.widget.CustomRecyclerView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.documentreader.view.adapter.ScrollableLinearLayoutManager;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

import java.util.LinkedList;
import java.util.List;

public class BookShopFragment extends BaseFragment implements View.OnClickListener, BookShopView, ILoginListener {
    /**
     * These views stay null until onLazyInitView inflates the stub; showLoading, stopLoading and
     * some listeners check for null so they can run before or after that.
     */
    public View recentReadLayout;
    public WKTextView netErrorText;
    public LinearLayout loadingContainer;
    public WenkuCommonLoadingView loadingView;
    public RelativeLayout titleContainer;
    public ImageView recentIcon;
    public LinearLayout searchLayout;
    public WKEditText searchEditText;
    public CustomRecyclerView recyclerView;
    public LinearLayout statusBarView, netErrorLayout;
    /**
     * Built the first time showFreeTipDialog needs it and reused after that, so its dismiss
     * listener is attached only once.
     */
    public BookShopFreeTipDialog freeTipDialog;
    /**
     * Found in initViews and inflated in onLazyInitView; a ViewStub can be inflated only once,
     * because it replaces itself in the hierarchy.
     */
    public ViewStub mViewStub;

    /**
     * Created in initData and set to null in onDetach, so the login callbacks and the scroll
     * listener check it before use.
     */
    public BookShopPresenter presenter;
    public BookShopAdapter bookShopAdapter;

    @Override
    public int getLayoutResourceId() {
        // Returns the stub layout, so the first inflation is light and the real content waits for
        // the lazy step.
        return R.layout.fragment_bookshop_stub;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Only the stub is looked up here; every other view exists only after the stub is
        // inflated.
        mViewStub = mContainer.findViewById(R.id.book_shop_stub);

        // Hands the heavy setup to BaseFragment, which calls onLazyInitView when its own
        // conditions are met.
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        // Any exception while inflating or binding is printed and swallowed, and the remaining
        // setup steps in the block are skipped.
        try {
            mViewStub.inflate();
            recentReadLayout = mContainer.findViewById(R.id.ll_book_shop_recent_read);
            netErrorText = mContainer.findViewById(R.id.tv_book_shop_net_error);
            recyclerView = mContainer.findViewById(R.id.rv_book_shop);
            statusBarView = mContainer.findViewById(R.id.book_shop_status_bar);
            netErrorLayout = mContainer.findViewById(R.id.ll_book_shop_net_error);
            loadingContainer = mContainer.findViewById(R.id.ll_book_shop_loading);
            loadingView = mContainer.findViewById(R.id.book_shop_loading_img);
            titleContainer = mContainer.findViewById(R.id.rl_book_shop_title_contain);
            recentIcon = mContainer.findViewById(R.id.iv_recent);
            searchLayout = mContainer.findViewById(R.id.ll_search_layout);
            searchEditText = mContainer.findViewById(R.id.book_search_edit_text);
            // A config value of 1 hides the search entry; any other value leaves it visible.
            if (WKConfig.getInstance().bookSearchHidden == 1) {
                searchLayout.setVisibility(View.GONE);
            }
            // initData must run before initListener, because the listeners use the adapter and
            // presenter it creates; event handlers are registered last, so they never see a null
            // presenter during setup.
            initData();
            initListener();
            registerEventHandlers();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerEventHandlers() {
        // One handler is shared by six event types; this list must stay in step with the removals
        // in onDestroyView, or the dispatcher keeps a reference to a dead fragment.
        EventDispatcher.getInstance().addEventHandler(58, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(65, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(57, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(63, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(67, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(68,mOnEventListener);
    }

    public EventHandler mOnEventListener = new EventHandler() {

        @Override
        public void onEvent(Event event) {
            // Drops events while the activity is finishing or gone, or while the fragment is not
            // attached, so no view or presenter call reaches a torn-down screen.
            if (getActivity() != null && !getActivity().isFinishing()&& isAdded()) {
                switch (event.getType()) {
                    case 57:
                    case 58:
                    case 65:
                        // These three event types all reload the shelf; an exception from the
                        // reload is printed and does not reach the dispatcher.
                        try {
                            if (!isAdded()) return;
                            presenter.refreshBookshelf();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 67:
                        // Two event types share the sign-status reload.
                        presenter.loadSignStatus();
                        break;
                    case 63:
                        presenter.loadSignStatus();
                        break;
                    case 68:
                        // Returns early when the event comes before the stub has been inflated and
                        // the list bound.
                        if (recyclerView == null) return;
                        recyclerView.smoothScrollToPosition(0);
                        break;
                }
            }
        }
    };

    private void initData() {
        ScrollableLinearLayoutManager mLinearLayoutManager = new ScrollableLinearLayoutManager(getActivity());
        // Auto-measure lets the layout manager size the list from its children.
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        bookShopAdapter = new BookShopAdapter(getActivity());
        recyclerView.setAdapter(bookShopAdapter);

        // On KitKat and later the placeholder is made visible and sized to the status bar; for
        // example, a 72-pixel bar gives it a height of 72.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE);
            int statusHeight = SystemUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = statusHeight;
            statusBarView.setLayoutParams(params);
        }
        // The presenter gets this fragment as its BookShopView; the three loads below report back
        // through the onGet callbacks further down.
        presenter = new BookShopPresenter(BookShopFragment.this);
        presenter.loadChannels();
        presenter.loadSignStatus();
        presenter.refreshBookshelf();

        int color1 = getResources().getColor(R.color.main_theme_color);
        SpannableString ss1 = HighlightUtils.highlightKeywords(getString(R.string.common_net_error), color1, "");
        netErrorText.setText(ss1);

        // Registered here but removed only in onDestroy, so it outlives onDestroyView;
        // onLoginSuccess and onLogoutSuccess check isAdded and presenter for that reason.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        // Runs after the loads start; showLoading does nothing when the fragment is not visible to
        // the user, so the indicator may not appear.
        showLoading();
    }

    private void initListener() {
        bookShopAdapter.setBookShelfAddListener(new BookShopShelfAdapter.BookShelfAddListener() {
            @Override
            public void onAddClick() {
                // Scrolls the list to the position the adapter reports for the book shop section.
                int position = bookShopAdapter.getBookShopPosition();
                recyclerView.smoothScrollToPosition(position);
            }
        });
        bookShopAdapter.setBookShopAdapterListener(new BookShopAdapter.BookShopAdapterListener() {
            // Adding or removing the sign item resets the custom list's scroll state; the null
            // check covers callbacks that come after the views are gone.
            @Override
            public void onSignAdded() {
                if (recyclerView == null) return;
                recyclerView.resetScroll();
            }

            @Override
            public void onSignRemoved() {
                if (recyclerView == null) return;
                recyclerView.resetScroll();
            }
        });
        recentReadLayout.setOnClickListener(this);
        recentIcon.setOnClickListener(this);
        // Retry repeats the three loads from initData; the error layout itself is hidden only when
        // onGetBookShopInfoOk receives a non-empty list.
        netErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadChannels();
                presenter.loadSignStatus();
                presenter.refreshBookshelf();
            }
        });

        recyclerView.setScrollListener(new CustomRecyclerView.ScrollListener() {
            @Override
            public void onScrollDistance(int scrollY) {
                // The presenter can already be null after onDetach while scroll callbacks still
                // arrive.
                if (presenter == null) {
                    return;
                }
                // Passes the scroll offset together with the header views, so the presenter can
                // update the title, search bar and icon as the list moves.
                presenter.updateHeaderOffset(scrollY, titleContainer, searchLayout, recentIcon);
            }
        });
        searchEditText.setOnClickListener(this);
    }

    @Override
    public boolean notNeedRefrush() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The recent-read row and its icon open the same screen.
        if (id == R.id.ll_book_shop_recent_read || id == R.id.iv_recent) {
            Intent recentIntent = new Intent(getActivity(), RecentReadActivity.class);
            getActivity().startActivity(recentIntent);
        } else if (id == R.id.book_search_edit_text) {
            //搜索界面跳转
            BookSearchActivity.startBookSearchActivity(getActivity());
        }
    }

    private void showLoading() {
        // Skipped when the fragment is detached or not visible to the user.
        if (!isAdded() || !getUserVisibleHint()) {
            return;
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.showLoadingView(true);
        }
    }

    private void stopLoading() {
        // Hides the indicator only while attached; both views are checked because they may not be
        // bound yet.
        if (isAdded()) {

            if (loadingView != null) {
                loadingView.showLoadingView(false);
            }
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.GONE);
            }
        }
    }

    private void showNetError() {
        // Unlike showLoading, this uses netErrorLayout without a null check, so it expects the
        // stub to have been inflated.
        netErrorLayout.setVisibility(View.VISIBLE);
        stopLoading();
    }

    public void showFreeTipDialog() {
        // The preference flag is set only when the dialog is dismissed, so the tip keeps appearing
        // on each successful load until one dismissal happens.
        boolean isReadFreeTips = SharedPreferenceCache.getInstance(getActivity()).
                getBoolean("book_shop_free_tip", false);

        if (!isReadFreeTips) {

            if (freeTipDialog == null) {
                freeTipDialog = new BookShopFreeTipDialog(getActivity());
                freeTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //设置已读
                        SharedPreferenceCache.getInstance(getActivity()).commitBoolean("book_shop_free_tip",
                                true);
                    }
                });
            }
            freeTipDialog.show();
        }
    }

    private void openOperationPage() {
        // Hands a fixed scheme URI to the business manager's permission check; onLoginSuccess
        // calls this for request code 37.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(getActivity(),
                "bdwkst://student/operation?type=152&is_need_login=true&source=1");
    }

    @Override
    public void onDestroyView() {
        // Handlers are removed before super so no event reaches the fragment while its view is
        // torn down.
        EventDispatcher.getInstance().removeEventHandler(58, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(65, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(57, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(63, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(67, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(68,mOnEventListener);

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is released after super.onDetach and set to null, which the null checks
        // elsewhere rely on.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onDestroy() {
        // Balances the addLoginListener call in initData.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        super.onDestroy();
    }

    @Override
    public void onGetBookShopInfoOk(BookShopListResult bookShopListResult) {
        if (!isAdded()) return;
        // The tip dialog is attempted on every successful answer, even one with no list.
        showFreeTipDialog();
        if (bookShopListResult != null) {
            List<BookShopModelEntity> bookShopModelEntityList = bookShopListResult.bookShopModelEntityList;
            if (bookShopModelEntityList != null && bookShopModelEntityList.size() > 0) {
                // The adapter list puts the rank entities at index 0 and the model entities after
                // them; three model entities give a four-item list.
                List<Object> list = new LinkedList<>();
                list.add(bookShopListResult.bookShopRankEntities);
                list.addAll(bookShopModelEntityList);

                bookShopAdapter.setData(list);

                netErrorLayout.setVisibility(View.GONE);
            } else {
                netErrorLayout.setVisibility(View.VISIBLE);
                stopLoading();
            }
        } else {
            stopLoading();
            netErrorLayout.setVisibility(View.VISIBLE);
        }

        // The indicator is hidden on every path, including the success path, which has no earlier
        // stopLoading call.
        stopLoading();
    }

    @Override
    public void onGetBookShopInfoFail(Exception e) {
        if (!isAdded()) return;
        // A failed load shows the error layout and hides the indicator.
        showNetError();
    }

    public void onGetBookChannelFail(Exception e) {
        if (!isAdded()) return;
        if (isAdded()) {
        }
    }

    @Override
    public void onGetSignStatusSuccess(TaskResult taskResult) {
        if (!isAdded()) return;
        // A null result or a null task entity leaves the sign item the adapter already shows.
        if (taskResult == null) {
            return;
        }
        TaskEntity taskEntity = taskResult.taskEntity;
        if (taskEntity != null) {
            bookShopAdapter.setSign(taskEntity);
        }
    }

    @Override
    public void onGetSignStatusFail(Exception e) {
        if (!isAdded()) return;
    }

    @Override
    public void onGetBookShopShelfSuccess(BookShopBookInfoList bookShopBookInfoList) {
        if (!isAdded()) return;
        // A null result or a null list leaves the current shelf in the adapter untouched.
        if (bookShopBookInfoList == null) {
            return;
        }
        List<YueDuBookInfoBean> listInfo = bookShopBookInfoList.bookInfoList;
        if (listInfo == null) {
            return;
        }
        boolean isCacheSplash = SharedPreferenceCache.getInstance(mContext)
                .getBoolean("book_recommend_flag", false);

        // An empty shelf starts the recommended-ids load only while the cached flag is false; this
        // method never sets that flag.
        if (listInfo.size() == 0 && !isCacheSplash)
            presenter.loadRecommendedIds();

        // An empty list still reaches the adapter as a zero-length array, which clears the shelf
        // shown.
        YueDuBookInfoBean[] listShelfBook = listInfo.toArray(new YueDuBookInfoBean[listInfo.size()]);
        bookShopAdapter.setShelf(listShelfBook);
    }

    public void onGetBookShopShelfFail(Exception e) {

    }

    @Override
    public void onLoginSuccess(int requestCode) {
        if (!isAdded()) return;
        // Only request code 37 opens the operation page; every successful login reloads the sign
        // status.
        if (requestCode == 37) {
            openOperationPage();
        }
        if (presenter != null) {
            presenter.loadSignStatus();
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {
        if (!isAdded()) return;
        // Logout reloads the sign status as well, so the sign item follows the new login state.
        if (presenter != null) {
            presenter.loadSignStatus();
        }
    }

}
