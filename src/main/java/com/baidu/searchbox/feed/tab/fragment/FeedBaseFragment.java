/*
 * Hosts one feed channel's page, supplied by a subclass as an IPagerViewImpl, inside a FrameLayout
 * root, and shows a loading widget until that page reports its UI is ready. onCreate subscribes to
 * bus and night-mode events, and onCreateView builds the root with the loading placeholder. The
 * page implementation and its view are built lazily on first visibility: setupPageView creates and
 * configures the implementation, makePageView asks it for a view, and addToRootView attaches that
 * view. Lifecycle callbacks, pull and scroll state, font, night-mode and TTS actions are then
 * forwarded to the implementation whenever it exists. Subclasses supply obtainIPagerViewImpl and
 * handleAutoRefresh.
 */
package com.baidu.searchbox.feed.tab.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.util.rnstatstic.RNStatistics;
import com.baidu.searchbox.common.event.MessageEvent;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.controller.FeedChannelHelper;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.event.FeedActionEvent;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.tab.interaction.FeedTabInteraction;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.tab.model.VideoTabTracker;
import com.baidu.searchbox.feed.tab.navigation.config.TabNavigationConfig;
import com.baidu.searchbox.feed.tts.core.FeedTTSManager;
import com.baidu.searchbox.feed.tts.model.IFeedTTSModel;
import com.baidu.searchbox.feed.util.TtsController;
import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;
import com.baidu.searchbox.feed.widget.base.FeedWidget;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.searchbox.skin.callback.NightModeChangeListener;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements FeedTabInteraction so that setupPageView can register this fragment as the page's
 * "callback_uiready" target, which lets onFeedUIReady remove the loading placeholder.
 */
public abstract class FeedBaseFragment extends Fragment implements FeedTabInteraction, NightModeChangeListener {

    /* 静态变量 */
    public static boolean DEBUG = FeedAppContext.GLOBAL_DEBUG & true;
    /**
     * Bundle key under which onSaveInstanceState stores the channel id; onActivityCreated reads it
     * back.
     */
    public static final String SAVE_KEY_ID = "chan_id";
    public static final String SAVE_KEY_TITLE = "chan_title";

    /* 给Framework和定制Tab相关 */
    public String mTag = "MT-FeedBaseFragment";
    /**
     * Empty until setChannelId runs; after that, setChannelId ignores any new value, so the first
     * non-empty id stays.
     */
    public String mChannelId = "";
    public String mChannelTitle = "";
    /**
     * Stays -1 until setFeedState runs; a value of 1 or 2 lets fillPageArguments pass the current
     * TTS playback state to a new page.
     */
    public int mFeedState = -1;
    public boolean isRNViewInitSuccess = false;
    /**
     * Guards onResume and onPause so the page gets one onViewResume for each onViewPause, even if
     * the fragment callbacks repeat.
     */
    public boolean isViewResumed = false;
    /**
     * Stored so that a page implementation created later still receives it in setupPageView.
     */
    public Object onBackPressedListener;
    /**
     * Selects the tracker ubcPageIn reports to: "video" and "mini_video" use VideoTabTracker, and
     * any other value uses TabController.
     */
    public String mBusiness = "feed";

    //用于监听夜间模式开启和关闭的key。
    public Object nightModeKey = new Object();

    /* 方便定制Tab使用的资源 */
    public Activity mContext;

    /* 给实体类接口接口，负责这里的业务逻辑 */
    public FrameLayout mRootView;
    /**
     * Non-null once makePageView has produced a view; together with mIPageViewImpl it marks the
     * page as inflated.
     */
    public View pageView; //子View
    /**
     * Cached placeholder; onFeedUIReady removes it from the root and sets it back to null.
     */
    public View mLoadingView; //推荐推荐加载的loading View
    public IPagerViewImpl mIPageViewImpl; //子View的实体类，业务逻辑所在类
    public IPagerViewImpl mCacheIPageViewImpl;
    /**
     * Varargs from setFeedState, passed to the page with mFeedState.
     */
    public String[] mFeedTTSParams;

    /**
     * Set when a visibility hint arrives before the fragment is added; onAttach replays it.
     */
    public boolean hasPendingUserVisibleHint = false;

    /**
     * Call by system
     */
    public FeedBaseFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bus and night-mode registrations made here are undone in onDestroy through
        // EventBus.unregister(this) and the same nightModeKey.
        super.onCreate(savedInstanceState);
        if (DEBUG) {
            Log.i(mTag, "fragment : onCreate. this=" + Integer.toHexString(hashCode()));
        }
        EventBus.register(this, MessageEvent.class, new Action1<MessageEvent>() {
            @Override
            public void call(MessageEvent event) {
                onEvent(event);
            }
        });
        NightModeHelper.subscribeNightModeChangedEvent(nightModeKey, this);
        // FeedActionEvents are delivered on the main thread, so onEventMainThread can touch the
        // page directly.
        EventBus.registerOnMainThread(this, FeedActionEvent.class, new Action1<FeedActionEvent>() {
            @Override
            public void call(FeedActionEvent event) {
                onEventMainThread(event);
            }
        });

    }

    /**
     * Returns the shared root view. The loading placeholder goes in first, and the page view is
     * added on top of it only when an implementation already exists, as it does when the view is
     * recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is returned and mContext
        // is left unset.
        if (container == null) {
            return null;
        }

        // createLoadingView and inflatePageView both need mContext; until it is set, they build no
        // views.
        mContext = getActivity();

        if (DEBUG) {
            Log.i(mTag, "call back : onCreateView. this=" + Integer.toHexString(hashCode()));
        }

        if (DEBUG) {
            if (mIPageViewImpl != null) {
                Log.i(mTag, "-add PageView");
            } else {
                Log.i(mTag, "-add BlankView");
            }
        }

        // The root is reused across view recreations; addToRootView detaches the old children or
        // reparents them as needed.
        if (mRootView == null) {
            mRootView = new FrameLayout(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.
                    LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mRootView.setLayoutParams(params);

        }

        // The margins must be read before createLoadingView, which uses them to offset the
        // placeholder.
        halfScreenLoadingMarginTop = (int) mContext.getResources()
                .getDimension(R.dimen.feed_half_screen_loading_view_margin_top);
        fullScreenLoadingMarginTop = (int) mContext.getResources()
                .getDimension(R.dimen.feed_full_screen_loading_view_margin_top);

        //还没有子View时，先添加loading占位View
        if (pageView == null) {
            addToRootView(createLoadingView(), true);
        }

        if (mIPageViewImpl != null) {
            boolean needClearRoot;

            if (pageView == null) {
                pageView = makePageView(false);
            }

            // When the page has a UI-ready callback, the loading view stays under the page until
            // onFeedUIReady removes it. Without one, nothing would ever remove it, so the root is
            // cleared first.
            if (mIPageViewImpl.getCallback("callback_uiready") != null) {
                needClearRoot = false;
            } else {
                needClearRoot = true;
            }
            addToRootView(pageView, needClearRoot);
        }

        return mRootView;
    }

    /**
     * 1 is the home state and 2 is the tab state, as in setCurrentPullState; it starts at 0, so
     * createLoadingView uses the half-screen offset until a state is set.
     */
    public int pullState;
    public int scrollState;

    /**
     * 1 首页
     * 2 Tab状态
     */
    public void setCurrentPullState(int state) {
        // Only a change is dispatched; setting the same state again does not reach the page.
        if (pullState != state) {
            pullState = state;
            updatePageState();
        }
    }

    /**
     * Forwards the pull state to the page, then fires onHomeState for 1 or onTabState for 2; other
     * values are forwarded with no extra call. setupPageView calls it too, so a newly created page
     * gets the state set earlier.
     */
    private void updatePageState() {
        if (mIPageViewImpl == null) {
            return;
        }
        //分发状态到实体类
        mIPageViewImpl.setCurrentPullState(pullState);
        switch (pullState) {
            case 1:
                mIPageViewImpl.onHomeState();
                break;
            case 2:
                mIPageViewImpl.onTabState();
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can send the hint before the fragment is attached. The hint is then only flagged
        // and handled later in onAttach.
        super.setUserVisibleHint(isVisibleToUser);
        if (DEBUG) {
            Log.i(mTag, "setUserVisibleHint:" + isVisibleToUser + ",isAdded=" + isAdded() + ", this=" + Integer.toHexString(hashCode()));
        }
        if (isAdded() && getActivity() != null) {
            onUserVisibleHint(isVisibleToUser);
        } else {
            hasPendingUserVisibleHint = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        // The replay reads getUserVisibleHint() at attach time, so if several hints arrived early,
        // only the last value is delivered.
        super.onAttach(context);
        if (hasPendingUserVisibleHint) {
            onUserVisibleHint(getUserVisibleHint());
            hasPendingUserVisibleHint = false;
        }
    }

    /**
     * When the page becomes visible, it records render timing and starts the loading animation. It
     * then builds the page if it does not exist yet, or marks the channel shown and refreshes it
     * if needed, forwards the hint to an inflated page, and reports the page-in.
     */
    public void onUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            /**
             * 统计渲染数据
             */
            RNStatistics.getInstance().recordRenderStart(mChannelId);
            RNStatistics.getInstance().setDebug(DEBUG);
            //当Tab对用户可见时，启动loading动画
            if (loadingAnimation != null) {
                loadingAnimation.startAnimation();
            }
            // If onCreateView has not run, mContext is null, so inflatePageView creates only the
            // implementation and no view; pageView stays null and the next visible hint tries
            // again.
            if (!isPageViewInflated()) {
                inflatePageView(false);
            } else {
                FeedChannelHelper.get(mChannelId).onChannelShow();
                refreshFeedIfNeed();
            }
            /**
             * 统计view创建成功前的耗时
             */
            RNStatistics.getInstance().recordViewCreated(mChannelId);
        }

        if (isPageViewInflated()) {
            mIPageViewImpl.onUserVisibleHint(isVisibleToUser);
        }
        if (isVisibleToUser) {
            ubcPageIn();
        }
    }

    /**
     * For video and mini_video, an empty selection action is reported as "clkin" with a fixed
     * position and channel. For other businesses, an empty action is not reported; it is set to
     * "slidein" for the next call. While an updated tab id is pending, only the tab whose id
     * matches reports "editin", and the others report nothing.
     */
    public void ubcPageIn() {

        if ("video".equals(mBusiness)) {
            String mSource = VideoTabTracker.INSTANCE.getPageSelectedAction();
            final int selectedPosition = VideoTabTracker.INSTANCE.getCurrentPosition();
            if (TextUtils.isEmpty(mSource)) {
                VideoTabTracker.INSTANCE.ubcPageIn("clkin", false, 0, "recommend", "video");
            } else {
                VideoTabTracker.INSTANCE.ubcPageIn(mSource, isRN(), selectedPosition, getChannelId(), mBusiness);
            }
        } else if ("mini_video".equals(mBusiness)) {
            String mSource = VideoTabTracker.INSTANCE.getPageSelectedAction();
            final int selectedPosition = VideoTabTracker.INSTANCE.getCurrentPosition();
            if (TextUtils.isEmpty(mSource)) {
                VideoTabTracker.INSTANCE.ubcPageIn("clkin", false, 0, "faxian", "mini_video");
            } else {
                VideoTabTracker.INSTANCE.ubcPageIn(mSource, isRN(), selectedPosition, getChannelId(), mBusiness);
            }
        } else {
            String mSource = TabController.INSTANCE.getPageSelectedAction();
            final int selectedPosition = TabController.INSTANCE.getCurrentPosition();
            String updateTabId = TabController.INSTANCE.getUpdateTabId();
            if (TextUtils.isEmpty(mSource)) {
                TabController.INSTANCE.setPageSelectedAction("slidein");
                return;
            }
            if (!TextUtils.isEmpty(updateTabId)) {
                if (TextUtils.equals(updateTabId, getChannelId())) {
                    TabController.INSTANCE.ubcPageIn("editin", isRN(), selectedPosition, getChannelId(), mBusiness);
                }
            } else {
                TabController.INSTANCE.ubcPageIn(mSource, isRN(), selectedPosition, getChannelId(), mBusiness);
            }
        }
    }

    public void refreshFeedIfNeed() {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.refreshFeedIfNeed();
        }
    }

    public void setBusiness(String business) {
        this.mBusiness = business;
    }

    /**
     * 如果传入的view != null并且已经有parent，需要先remove。
     * 然后将view添加进root
     *
     * @param view 要添加的View
     * @param needClearRoot ： 是否需要移除Root的子控件
     */
    private void addToRootView(View view, boolean needClearRoot) {
        // A view can have only one parent, so it is detached from any current parent first. A null
        // view adds nothing, and needClearRoot removes the placeholder along with any other child.
        if (DEBUG) {
            Log.i(mTag, "addToRootView->" + view);
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (mRootView != null && view != null) {
            if (needClearRoot) {
                mRootView.removeAllViews();
            }
            mRootView.addView(view);
        }
    }

    /**
     * Both are needed: the implementation can exist without a view when mContext was null at
     * inflation time.
     */
    public boolean isPageViewInflated() {
        return mIPageViewImpl != null && pageView != null;
    }

    public boolean hasFeedData() {
        return false;
    }

    /**
     * Base default; the value is passed to the page-in trackers in ubcPageIn.
     */
    public boolean isRN() {
        return false;
    }

    /**
     * setupPageView runs even without a context, so the implementation can exist before its view.
     */
    public void inflatePageView(boolean savedInstanceState) {
        if (DEBUG) {
            Log.i(mTag, "inflatePageView ");
        }
        setupPageView();
        if (mContext != null) {
            pageView = makePageView(savedInstanceState);

            //没有UI就绪回调时，需要清空Root再添加PageView
            boolean needClearRoot = !(mIPageViewImpl.getCallback("callback_uiready") != null);
            addToRootView(pageView, needClearRoot);

            // If the fragment is already resumed, its onStart and onResume passed while the page
            // had no view, so both are replayed here in order.
            if (this.isResumed()) {
                mIPageViewImpl.onViewStart();
                mIPageViewImpl.onViewResume();
            }
        }
    }

    /**
     * Pixel offsets from dimension resources; the placeholder is shifted up by the half-screen
     * value in the home state and by the full-screen value in the tab state.
     */
    public int halfScreenLoadingMarginTop;
    public int fullScreenLoadingMarginTop;

    /**
     * Widget that owns the loading view; onFeedUIReady drops it, and onDestroy stops it if it is
     * still present.
     */
    public FeedWidget loadingAnimation;

    /**
     * Builds the placeholder once and returns the cached one on later calls; without a context, it
     * returns whatever is cached, which may be null. The animation starts only if the tab is
     * visible; otherwise onUserVisibleHint starts it later.
     */
    private View createLoadingView() {
        if (mContext == null) {
            return mLoadingView;
        }

        if (mLoadingView == null) {
            FeedWidget feedWidget = FeedConfig.WidgetConfig.getInstance().getWidget();
            loadingAnimation = feedWidget;
            View loadingView = feedWidget.createView(mContext);
            if (pullState == 2) {
                loadingView.setTranslationY(-fullScreenLoadingMarginTop);
            } else {
                loadingView.setTranslationY(-halfScreenLoadingMarginTop);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.
                    LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            loadingView.setLayoutParams(params);
            mLoadingView = loadingView;
        }

        if (getUserVisibleHint()) {
            loadingAnimation.startAnimation();
        }

        return mLoadingView;
    }

    /**
     * Subclasses build the page implementation from the prepared arguments, which include the
     * channel id, title and TTS flags.
     */
    public abstract IPagerViewImpl obtainIPagerViewImpl(Bundle arguments);

    /**
     * Runs at most once per implementation. It uses the fragment's arguments when present, and
     * otherwise a new bundle with the channel id and title; fillPageArguments then adds the TTS
     * keys to whichever bundle was chosen.
     */
    public void createPageViewImplIfNeed() {
        if (mIPageViewImpl == null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
                arguments.putString("channelId", mChannelId);
                arguments.putString("CHANNEL_TITLE", mChannelTitle);
            }
            //填充参数
            fillPageArguments(arguments);

            mIPageViewImpl = obtainIPagerViewImpl(arguments);
            if (DEBUG) {
                Log.i(mTag, "newPagerViewImpl:" + mIPageViewImpl);
                Bundle args = this.getArguments();

                Log.i(mTag, "# dump bundle:" + (args == null ? "" : args.toString()));
            }
        }
    }

    /**
     * The order matters: the back-press callback, feed state, onViewCreate and visibility go to
     * the page first, then this fragment becomes its UI-ready callback, and finally the pull state
     * is applied, all before makePageView asks for a view.
     */
    private void setupPageView() {
        createPageViewImplIfNeed();
        if (mIPageViewImpl != null) {
            mIPageViewImpl.setCallback("callback_back_pressed", onBackPressedListener);
            mIPageViewImpl.setFeedState(mFeedState, mFeedTTSParams);
            mIPageViewImpl.onViewCreate();
            mIPageViewImpl.onUserVisibleHint(this.getUserVisibleHint());
            mIPageViewImpl.setCallback("callback_uiready", this);
            updatePageState();
            if (DEBUG) {
                Log.i(mTag, "call back : onViewCreate");
            }
        }
    }

    /**
     * If the feed module is disabled, both flags are false and nothing else is written. Otherwise
     * "is_kanting_on" comes from TtsController and "is_tts_on" is false. With mFeedState 1 or 2,
     * if this channel is the one TTS is playing and an item is current, that item's id and its
     * play state as a string are added.
     */
    private void fillPageArguments(Bundle bundle) {
        if (!FeedConfig.Module.getInstance().isEnabled()) {
            bundle.putBoolean("is_kanting_on", false);
            bundle.putBoolean("is_tts_on", false);
            return;
        }
        boolean isTTSCanPlay = false;
        if (mFeedState == 1 || mFeedState == 2) {
            isTTSCanPlay = true;
        }
        bundle.putBoolean("is_kanting_on", TtsController.getInstance().isKantingOn());
        bundle.putBoolean("is_tts_on", false);
        if (isTTSCanPlay) {
            String playingChannelId = FeedTTSManager.getInstance().getPlayingChannelId();
            if (TextUtils.equals(mChannelId, playingChannelId)) {
                IFeedTTSModel currentPlayItem = FeedTTSManager.getInstance().getCurrentPlayItem();
                if (currentPlayItem != null) {
                    bundle.putString("tts_playing_id", currentPlayItem.getId());
                    bundle.putString("tts_playing_status",
                            String.valueOf(FeedTTSManager.getInstance().getPlayState()));
                }
            }
        }
    }

    /**
     * In debug builds, a missing implementation or a null view from createView throws. Otherwise
     * null is returned, and addToRootView then adds nothing. A saved instance state is passed to
     * the page as "load" = 1.
     */
    public View makePageView(boolean hasInstanceState) {
        if (mIPageViewImpl == null) {
            if (DEBUG) {
                Log.e(mTag, "mIPageViewImpl is NULL");
                throw new IllegalArgumentException("mIPageViewImpl is Null when onCreateView");
            } else {
                return null;
            }
        }
        Bundle bn = new Bundle();
        if (hasInstanceState) {
            bn.putInt("load", 1);
        }
        View view = mIPageViewImpl.createView(mContext, bn);
        if (view == null) {
            if (DEBUG) {
                Log.e(mTag, "onCreateView return NULL");
                throw new IllegalArgumentException("onCreateView method of IPageViewImpl returns Null");
            } else {
                return null;
            }
        }
        return view;
    }

    @Override
    public void onFeedUIReady(Bundle bn) {
        if (mRootView != null) {
            if (mLoadingView != null) {
                mRootView.removeView(mLoadingView);
                mLoadingView = null;
                loadingAnimation = null;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (DEBUG) {
            Log.i(mTag, "onViewStart:" + "PageImpl=" + mIPageViewImpl);
        }
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onViewStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips duplicate resumes so the page does not get onViewResume twice in a row.
        if (isViewResumed) {
            return;
        }
        isViewResumed = true;
        if (DEBUG) {
            Log.i(mTag, "onViewResume:" + "PageImpl=" + mIPageViewImpl);
        }
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onViewResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause without a matching resume is not forwarded.
        if (!isViewResumed) {
            return;
        }
        isViewResumed = false;
        if (DEBUG) {
            Log.i(mTag, "onViewPause:" + "PageImpl=" + mIPageViewImpl);
        }
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onViewPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (DEBUG) {
            Log.i(mTag, "onViewStop:" + "PageImpl=" + mIPageViewImpl);
        }
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onViewStop();
        }
    }

    @Override
    public void onDestroy() {
        // Night mode is unsubscribed before super.onDestroy. Bus unregistration, page destruction
        // and stopping a leftover loading animation follow.
        NightModeHelper.unsubscribeNightModeChangedEvent(nightModeKey);
        super.onDestroy();
        if (DEBUG) {
            Log.i(mTag, "onViewDestroy:" + "PageImpl=" + mIPageViewImpl);
        }
        EventBus.unregister(this);

        if (mIPageViewImpl != null) {
            mIPageViewImpl.onViewDestroy();
        }

        if (loadingAnimation != null) {
            loadingAnimation.stopAnimation();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored values pass through setChannelId and setChannelTitle, which keep any non-empty
        // value already set, so they fill in only empty fields.
        if (savedInstanceState != null) {
            setChannelId(savedInstanceState.getString(SAVE_KEY_ID));
            setChannelTitle(savedInstanceState.getString(SAVE_KEY_TITLE));
        }
        if (DEBUG) {
            Log.d(mTag, "call back : onActivityCreated. this=" + Integer.toHexString(hashCode()));

            Bundle args = this.getArguments();

            Log.i(mTag, "# dump bundle:" + (args == null ? "" : args.toString()));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (DEBUG) {
            Log.d(mTag, "call back : onSaveInstanceState. this=" + Integer.toHexString(hashCode()));

            Bundle args = this.getArguments();

            Log.i(mTag, "# dump bundle:" + (args == null ? "" : args.toString()));
        }
        if (outState != null) {
            outState.putString(SAVE_KEY_ID, mChannelId);
            outState.putString(SAVE_KEY_TITLE, mChannelTitle);
        }
    }

    /**
     * Empty input is ignored, and only the first non-empty id is kept. In debug builds, the id is
     * appended to the tag once: channel "100" gives "MT-FeedBaseFragment_100", and the "_" it now
     * contains prevents a second append.
     */
    public void setChannelId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        if (TextUtils.isEmpty(mChannelId)) {
            this.mChannelId = channelId;
        }

        if (DEBUG && !mTag.contains("_")) {
            mTag = mTag + "_" + mChannelId;
        }
    }

    /**
     * Same first-wins rule as setChannelId, without touching the tag.
     */
    public void setChannelTitle(String channelTitle) {
        if (TextUtils.isEmpty(channelTitle)) {
            return;
        }

        if (TextUtils.isEmpty(mChannelTitle)) {
            this.mChannelTitle = channelTitle;
        }
    }

    public String getChannelId() {
        return mChannelId;
    }

    public abstract void handleAutoRefresh(String channelId, boolean onlySkinChanged);

    /**
     * An existing page decides for itself. Otherwise the configured support map is looked up by
     * TabController's current channel id, not this fragment's id, and a missing key means no
     * support.
     */
    public boolean isSupportTTS() {
        if (mIPageViewImpl != null) {
            return mIPageViewImpl.isSupportTTS();
        }
        Map<String, Boolean> configMap = TabNavigationConfig.getInstance()
                .getTtsSupportMap(FeedAppContext.getAppContext());
        String currentChannelId = TabController.INSTANCE.getCurrentChannelId();
        if (configMap.containsKey(currentChannelId)) {
            return configMap.get(currentChannelId);
        } else {
            return false;
        }
    }

    /**
     * Stored so that a page created later gets it in setupPageView, and read by fillPageArguments;
     * an existing page is updated at once.
     */
    public void setFeedState(int state, String... params) {
        this.mFeedState = state;
        this.mFeedTTSParams = params;
        if (mIPageViewImpl != null) {
            mIPageViewImpl.setFeedState(state, params);
        }
    }

    public int getFeedState() {
        return mFeedState;
    }

    /**
     * messageId 1 carries the new font scale as an Integer. It is applied 100 ms later on the main
     * thread through an Rx timer.
     */
    public void onEvent(final MessageEvent event) {
        if (event.messageId == 1) {
            Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onFontSizeChanged((Integer) event.data);
                        }
                    });
        }
    }

    /**
     * Only the tab currently visible to the user reacts. Event id 2 asks its page for an external
     * refresh of this channel with type "1".
     */
    public void onEventMainThread(FeedActionEvent event) {
        if (getUserVisibleHint()) {
            if (event != null) {
                switch (event.id) {
                    case 2:
                        if (mIPageViewImpl != null) {
                            mIPageViewImpl.onExternalRefresh(mChannelId, "1");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void onExternalRefresh(String channelId, String type) {

    }

    public void onFontSizeChanged(int scale) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onFontSizeChanged(scale);
        }
    }

    public void onHomeState() {
    }

    /**
     * Base default: the key is not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onNightModeChanged(boolean isNightMode) {
        if (DEBUG) {
            Log.d(mTag, "onNightModeChanged: " + isNightMode + " BaseFragment: " + this);
        }
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onNightModeChanged(isNightMode);
        }
    }

    public void onTabState() {

    }

    /**
     * Returns true only when the page consumed the back press; with no page, the press is left to
     * the caller.
     */
    public boolean onBackPressed() {
        if (DEBUG) {
            Log.d(mTag, "onBackPressed");
            if (mIPageViewImpl == null) {
                Log.w(mTag, " mIPageViewImpl == null");
            }
        }
        if (mIPageViewImpl != null && mIPageViewImpl.onBackPressed()) {
            return true;
        }
        return false;
    }

    //刷新数据
    public void pullToRefresh(int pullTriggleScene, String reason) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Also reapplied by setupPageView, so the order of this call and page creation does not
     * matter.
     */
    public void setOnBackPressedListener(Object onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
        if (mIPageViewImpl != null) {
            mIPageViewImpl.setCallback("callback_back_pressed", onBackPressedListener);
        }
    }

    /**
     * Moves a visible placeholder to the offset that matches the pull state, but only when it sits
     * at the other state's offset. For example, with half 100 px and full 200 px, translationY
     * -100 in pull state 2 becomes -200.
     */
    public void setOnPageSelected(String source) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onPageSelected(source);
        }

        if (pullState == 2) {
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getTranslationY() == -halfScreenLoadingMarginTop) {
                mLoadingView.setTranslationY(-fullScreenLoadingMarginTop);
            }
        }
        if (pullState == 1) {
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getTranslationY() == -fullScreenLoadingMarginTop) {
                mLoadingView.setTranslationY(-halfScreenLoadingMarginTop);
            }
        }
    }

    /**
     * @param state 当前页面滚动状态
     */
    public void setonPageScrollStateChanged(int state) {
        // Stored even when no page exists; it is forwarded only to an existing page.
        scrollState = state;
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onPageScrollStateChanged(state);
        }
    }

    public void notifyListRefresh(String... params) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.notifyListRefresh(params);
        }
    }

    public void performTTSPlayAction(String... params) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.performTTSPlayAction(params);
        }
    }

    /**
     * Returns null until the page implementation exists.
     */
    public FeedItem getFirstVisibleFeed() {
        if (mIPageViewImpl != null) {
            return mIPageViewImpl.getFirstVisibleFeed();
        }
        return null;
    }
}
