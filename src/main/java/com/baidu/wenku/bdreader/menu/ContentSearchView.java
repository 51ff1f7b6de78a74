/*
 * Shows in-book full-text search results as a scrollable panel and drives the search through the
 * ContentSearchManager singleton. Construction inflates the layout, takes the keywords from a
 * BDBookActivity host, wires the adapter, footer and outer scroll view, then hands MyHandler to
 * the manager. The manager reports back through that handler: message 2 launches the search, 0
 * adds result rows, and 1 ends it by either jumping to the first hit or showing the empty view.
 * The static mPosition holds the current hit across onItemClick, gotoNextPosition and release.
 */
package com.baidu.wenku.bdreader.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.contentsearch.controller.ContentSearchManager;
import com.baidu.wenku.bdreader.contentsearch.adapter.SearchResultAdapter;
import com.baidu.wenku.bdreader.contentsearch.listener.SearchViewListener;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.ui.widget.BdSearchFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformcomponent.ui.widget.ScrollRecycleView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.App;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ContentSearchView extends RelativeLayout {
    public SearchResultAdapter mAdapter;
    public View mSearchEmpty;
    public ScrollRecycleView mResultView;
    public ImageView mBackButton;
    public TextView mBarTv;
    public BdSearchFooterView mMoreView;
    public OuterScrollView mScrollLayout;
    public WKTextView mEmptyLine1;
    public WKTextView mEmptyLine2;
    /**
     * Fifty dp converted to pixels once, when the class loads, using the application context; at a
     * screen density of 3 this is 150 px.
     */
    public static int SCROLL_TEXT_ALPHA_DIS =
            DeviceInfoUtils.dp2px(App.getInstance().app, 50.0F);

    /**
     * Starts as an empty array, so a message 2 that arrives before any keywords are set starts no
     * search; initViews replaces it only when the host is a BDBookActivity, and the handler still
     * guards against null.
     */
    public String[] mSearchWords = new String[0];
    public SearchViewListener mSearchViewLinster;
    public ImageView mEmptyImage;

    /**
     * Index of the result currently opened in the reader, shared by every instance because it is
     * static; onItemClick sets it, gotoNextPosition advances it and release resets it to 0.
     */
    public static int mPosition = 0;

    public static final String TAG = "ContentSearchView.class";

    /**
     * Built during field initialization, before the constructors run initViews, so it already
     * exists when initViews registers it with the manager.
     */
    public MyHandler myHandler = new MyHandler(this);

    /**
     * Runs the manager's messages on the looper of the thread that built the view and reaches the
     * view through a weak reference, doing nothing once that reference has been cleared.
     */
    public class MyHandler extends Handler {
        public WeakReference<ContentSearchView> reference;

        public MyHandler(ContentSearchView view) {
            reference = new WeakReference<ContentSearchView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ContentSearchView mView = reference.get();
            if (mView != null) {
                switch (msg.what) {
                    case 0:
                        LogUtils2.d("-----------数据加载完成----searchWords----ADD_ITEM");
                        // An arg1 of 1 reveals the list: the empty view is hidden, the results
                        // shown and the adapter gets addItem(true). Any other value calls
                        // addItem(false), and only while the list is idle, so a message that
                        // arrives during a scroll or fling adds nothing.
                        int color = msg.arg1;
                        if (color == 1) {
                            if (mView.mAdapter != null) {
                                mView.dismissAnimationLoadingToast();
                                mView.mSearchEmpty.setVisibility(View.GONE);
                                mView.mResultView.setVisibility(View.VISIBLE);

                                mView.mAdapter.addItem(true);
                            }
                        }
                        if (color != 1) {
                            if (mView.mAdapter != null &&
                                    mView.mResultView != null &&
                                    mView.mResultView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                mView.mAdapter.addItem(false);
                            }
                        }
                        break;
                    case 1:
                        if (mView.mSearchWords != null) {
                            LogUtils2.d("--数据加载完成-searchWords-notify---pop" +
                                    Arrays.toString(mView.mSearchWords));
                        }
                        mView.dismissAnimationLoadingToast();
                        // Counts the manager's full result list, not the adapter rows; for 12 hits
                        // the adapter is told to show 12, event 106 carries the keywords and 12,
                        // the bar text is updated, the reader page is expanded and hit 0 is
                        // opened.
                        int size = ContentSearchManager.getInstance().getSearchResultList().size();

                        if (size > 0) {
                            mView.mAdapter.setShowResult(size);
                            Bundle bundle = new Bundle();
                            bundle.putStringArray("seardWord", mView.mSearchWords);
                            bundle.putInt("searchCount", size);
                            Event event = new Event(106, bundle);
                            EventDispatcher.getInstance().sendEvent(event);

                            mView.mMoreView.onLoadFinish();

                            setBarDesc(size);

                            // 设置为展开模式
                            BookReaderManager.getInstance().expandReaderPage(true);

                            ContentSearchManager.getInstance().gotoReadPage(0, true);
                        } else {
                            mView.showEmptyView();
                        }
                        break;
                    case 2:
                        // Only a non-null, non-empty keyword array starts a search; startSearch
                        // repeats the empty check.
                        if (mView.mSearchWords != null && mView.mSearchWords.length > 0) {
                            mView.startSearch(mView.mSearchWords);
                        }
                        if (mView.mSearchWords != null) {
                            LogUtils2
                                    .d("-----数据加载完成-searchWords--启动搜索:" + Arrays.toString(mView.mSearchWords));
                        }
                        break;
                }
            }
        }
    }

    public ContentSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ContentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ContentSearchView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchResultAdapter.OnItemClickListener onItemClickListener = new SearchResultAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            CtjManager.getInstance().addAct("50147");
            // The clicked adapter position is offset by two to get the result index and clamped at
            // zero: position 5 opens result 3, while positions 0 and 1 both open result 0. Storing
            // it in mPosition lets gotoNextPosition continue from there.
            int tempPos = position - 2;
            mPosition = tempPos < 0 ? 0 : tempPos;
            ContentSearchManager.getInstance().gotoReadPage(mPosition, false);
            hideView();
        }
    };

    public OnClickListener mOnclickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Clicks that isFastClick reports for the 500 window keyed by TAG are dropped, so a
            // quick double tap on back runs hideView only once.
            if (ViewClickUtils.isFastClick(500, TAG))
                return;

            if (view.getId() == R.id.content_search_bar_back) {
                hideView();
            }
        }
    };

    /**
     * 注入搜索回调
     */
    public void registerSearchCallBack(SearchViewListener searchViewLinster) {
        mSearchViewLinster = searchViewLinster;
    }

    public void initViews(Context context) {
        // Inflates into this layout itself, so every findViewById below searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.content_search_activity, this);
        if (context instanceof BDBookActivity) {
            mSearchWords = ((BDBookActivity) context).getSearchKeyWords();
        }
        mSearchEmpty = findViewById(R.id.content_search_empty);
        mEmptyImage = (ImageView) findViewById(R.id.content_search_empty_view);
        mEmptyLine1 = (WKTextView) findViewById(R.id.content_search_empty_line1);
        mEmptyLine2 = (WKTextView) findViewById(R.id.content_search_empty_line2);

        mResultView = (ScrollRecycleView) findViewById(R.id.result_detail);

        mBackButton = (ImageView) findViewById(R.id.content_search_bar_back);
        mBarTv = (TextView) findViewById(R.id.bd_search_bar_tv);
        mBackButton.setOnClickListener(mOnclickListener);

        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);

        mAdapter = new SearchResultAdapter(getContext());
        mAdapter.setmItemClickListener(onItemClickListener);

        mResultView.setLayoutManager(layout);
        mResultView.setIAdapter(mAdapter);

        initLoadMoreView();
        initScrollLayout();

        // Registering the handler is how search start, new rows and completion reach this view
        // from the manager.
        ContentSearchManager.getInstance().setHandler(myHandler);
    }

    private void initLoadMoreView() {
        mMoreView = new BdSearchFooterView(getContext());
        mMoreView.registerListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Pull-to-refresh and load-more are both off; the footer is only told onLoadFinish when a
        // search completes with results.
        mResultView.setRefreshEnabled(false);
        mResultView.setLoadMoreEnabled(false);
        mResultView.addFooterView(mMoreView);
    }

    private void initScrollLayout() {
        mScrollLayout = (OuterScrollView) findViewById(R.id.query_result_scroll_sl);

        mScrollLayout.setTextStyle();
        mScrollLayout.setScrollListener(new OuterScrollView.ScrollListener() {

            @Override
            public void onScrollExit() {
                // Scrolling the outer layout out of view leads to the same animated exit as
                // smoothExit.
                smoothExit();
            }

            @Override
            public void onScrollChanged(int dis) {
            }
        });
        mSearchEmpty.setOnClickListener(null);
        mResultView.setParentScrollView(mScrollLayout);
    }

    /**
     * Starts the outer scroll animation, then after 400 ms calls hideView, which starts the scroll
     * again and asks the listener to hide its mask; nothing happens if the scroll layout was never
     * found.
     */
    final void smoothExit() {
        if (mScrollLayout != null) {
            mScrollLayout.startSmoothScroll();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    hideView();
                }
            };
            mScrollLayout.postDelayed(runnable, 400);
        }
    }

    /**
     * Does not change this view's own visibility; it scrolls the outer layout and leaves the rest
     * to the registered SearchViewListener, if one was set.
     */
    public void hideView() {
        if (mScrollLayout != null) {
            mScrollLayout.startSmoothScroll();
        }
        if (mSearchViewLinster != null) {
            mSearchViewLinster.hideMask();
        }
    }

    public void smoothScrollToTop() {
        if (mScrollLayout != null) {
            mScrollLayout.smoothScrollToTop();
        }
    }

    public void setBarDesc(int count) {
        // The string resource is used as a format pattern with the count as its only argument.
        mBarTv.setText(String.format(
                getResources().getString(R.string.content_search_result_number), count));
    }

    private void showEmptyView() {
        mSearchEmpty.setVisibility(View.VISIBLE);
        mResultView.setVisibility(View.GONE);
    }

    /**
     * Both the empty view and the result list stay hidden while a search runs, until message 0 or
     * 1 shows one of them.
     */
    private void showAnimationLoadingToast() {
        mSearchEmpty.setVisibility(View.GONE);
        mResultView.setVisibility(View.GONE);
    }

    private void dismissAnimationLoadingToast() {
    }

    private void startSearch(String[] mSearchWords) {
        if (mSearchWords.length <= 0) {
            return;
        }

        // Stops any fling before the list is cleared, then gives the adapter the new keywords and
        // hides both views until results arrive.
        mResultView.stopScroll();
        mAdapter.clearList();
        mAdapter.setKeyWord(mSearchWords);
        showAnimationLoadingToast();

        // The manager's running search is stopped and its state reset, in that order, before the
        // new search is started.
        ContentSearchManager.getInstance().stopSearch();
        ContentSearchManager.getInstance().resetSearch();

        ContentSearchManager.getInstance().startSearch(mSearchWords);
    }

    /**
     * Opens the hit after the last one opened; after a click on position 5 (result 3) it opens
     * result 4.
     */
    public static void gotoNextPosition() {
        mPosition += 1;
        ContentSearchManager.getInstance().gotoReadPage(mPosition, false);
    }

    /**
     * Resets the shared index to 0 and releases the singleton manager; both are static, so this
     * affects every instance.
     */
    public static void release() {
        mPosition = 0;

        ContentSearchManager.getInstance().release();
    }
}
