package com.baidu.searchbox.feed.tab.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.concurrent.ThreadUtils;
import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.CommandDispatcher;
import com.baidu.searchbox.ad.dazzle.model.DazzleConfig;
import com.baidu.searchbox.ad.download.manager.AdDownloadManager;
import com.baidu.searchbox.command.CommandRequest;
import com.baidu.searchbox.command.CommandRouter;
import com.baidu.searchbox.elasticthread.ElasticTasks;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.feed.FeedSettings;
import com.baidu.searchbox.feed.abtest.FeedAbSwitch;
import com.baidu.searchbox.feed.ad.AdDownloadUtils;
import com.baidu.searchbox.feed.ad.AdFeedHelper;
import com.baidu.searchbox.feed.ad.manager.AdManagerFactory;
import com.baidu.searchbox.feed.ad.state.AdReporter;
import com.baidu.searchbox.feed.ad.util.AdStateHolder;
import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.base.FeedTemplateConfig;
import com.baidu.searchbox.feed.base.FeedTemplateTypes;
import com.baidu.searchbox.feed.base.TemplateChangeHandler;
import com.baidu.searchbox.feed.controller.FeedCacheRegistry;
import com.baidu.searchbox.feed.controller.FeedChannelHelper;
import com.baidu.searchbox.feed.controller.FeedClickReporter;
import com.baidu.searchbox.feed.controller.FeedControllerHelper;
import com.baidu.searchbox.feed.controller.FeedDataManager;
import com.baidu.searchbox.feed.controller.FeedIntentHelper;
import com.baidu.searchbox.feed.controller.FeedPendingStore;
import com.baidu.searchbox.feed.controller.FeedRefreshController;
import com.baidu.searchbox.feed.controller.FeedTipsManager;
import com.baidu.searchbox.feed.controller.mutevideo.MuteVideoPlayController;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.db.FeedDBControl;
import com.baidu.searchbox.feed.event.AdStateEvent;
import com.baidu.searchbox.feed.event.ChannelEvent;
import com.baidu.searchbox.feed.event.FeedCommandEvent;
import com.baidu.searchbox.feed.event.FeedListEvent;
import com.baidu.searchbox.feed.event.FeedLoadEvent;
import com.baidu.searchbox.feed.event.FeedLoadMoreEvent;
import com.baidu.searchbox.feed.event.FeedLoadResultEvent;
import com.baidu.searchbox.feed.event.FeedNotifyEvent;
import com.baidu.searchbox.feed.event.FeedRefreshEvent;
import com.baidu.searchbox.feed.event.FeedRefreshEvent2;
import com.baidu.searchbox.feed.event.FeedResumeEvent;
import com.baidu.searchbox.feed.event.FeedStateEvent;
import com.baidu.searchbox.feed.event.MuteVideoEvent;
import com.baidu.searchbox.feed.event.PullRefreshEvent;
import com.baidu.searchbox.feed.event.RecyclerResetEvent;
import com.baidu.searchbox.feed.event.RequestResultEvent;
import com.baidu.searchbox.feed.ioc.FeedIoc;
import com.baidu.searchbox.feed.ioc.FeedPrefetchIoc;
import com.baidu.searchbox.feed.ioc.FeedStartupIoc;
import com.baidu.searchbox.feed.ioc.FeedTouchHandlerFactory;
import com.baidu.searchbox.feed.model.FeedContent;
import com.baidu.searchbox.feed.model.FeedDislikeItem;
import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.searchbox.feed.model.FeedFlowInfo;
import com.baidu.searchbox.feed.model.FeedInsertBundle;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemActions;
import com.baidu.searchbox.feed.model.FeedItemInfo;
import com.baidu.searchbox.feed.model.FeedItemUtils;
import com.baidu.searchbox.feed.model.FeedQuery;
import com.baidu.searchbox.feed.model.FeedModelHelper;
import com.baidu.searchbox.feed.model.FeedStateItem;
import com.baidu.searchbox.feed.model.FeedTtsModel;
import com.baidu.searchbox.feed.model.factory.FeedItemFactory;
import com.baidu.searchbox.feed.stat.FeedErrorEvent;
import com.baidu.searchbox.feed.stat.FeedErrorLogger;
import com.baidu.searchbox.feed.stat.FeedPageEventLogger;
import com.baidu.searchbox.feed.stat.FeedPerfLogger;
import com.baidu.searchbox.feed.stat.FeedStatManager;
import com.baidu.searchbox.feed.statistic.FeedStatistics;
import com.baidu.searchbox.feed.tab.interaction.FeedInteraction;
import com.baidu.searchbox.feed.tab.interaction.FeedTabInteraction;
import com.baidu.searchbox.feed.tab.interaction.tts.TtsProgressEvent;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.tab.navigation.tts.TtsConfigManager;
import com.baidu.searchbox.feed.template.DefaultFeedDivider;
import com.baidu.searchbox.feed.template.TemplateManager;
import com.baidu.searchbox.feed.template.common.ExtraData;
import com.baidu.searchbox.feed.template.lifecycle.TemplateLifecycleManager;
import com.baidu.searchbox.feed.template.touch.helper.TemplateTouchHelper;
import com.baidu.searchbox.feed.template.tplinterface.PlayableTemplate;
import com.baidu.searchbox.feed.touch.FeedTouchHandler;
import com.baidu.searchbox.feed.tts.core.FeedTTSManager;
import com.baidu.searchbox.feed.tts.model.IFeedTTSModel;
import com.baidu.searchbox.feed.type.FeedTypeChecker;
import com.baidu.searchbox.feed.util.FeedPageStats;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.feed.util.FeedValidationUtils;
import com.baidu.searchbox.feed.util.FeedVideoLifecycle;
import com.baidu.searchbox.feed.util.SchemeLauncher;
import com.baidu.android.util.concurrent.task.Task;
import com.baidu.android.util.concurrent.task.TaskManager;
import com.baidu.android.util.concurrent.task.TaskOperation;
import com.baidu.searchbox.feed.video.helper.FeedVideoHelper;
import com.baidu.searchbox.feed.video.model.VideoModel;
import com.baidu.searchbox.feed.widget.feedflow.BaseTimeLine;
import com.baidu.searchbox.feed.widget.feedflow.DefaultRefreshHeader;
import com.baidu.searchbox.feed.widget.feedflow.FeedEmptyView;
import com.baidu.searchbox.feed.widget.feedflow.FeedFooterView;
import com.baidu.searchbox.feed.widget.feedflow.FeedHeaderView;
import com.baidu.searchbox.feed.widget.feedflow.LongPullToRefreshView;
import com.baidu.searchbox.feed.widget.feedflow.RefreshTimeLine;
import com.baidu.searchbox.feed.widget.feedflow.WrapContentLinearLayoutManager;
import com.baidu.searchbox.feed.widget.newsfeedback.FeedbackDialog;
import com.baidu.searchbox.player.VideoPlayerWithUbc;
import com.baidu.searchbox.player.manager.VideoPlayerManager;
import com.baidu.searchbox.prefetch.PrefetchManager;
import com.baidu.searchbox.prefetch.base.PrefetchItem;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class FeedBasePageView extends AbsFeedPageView
        implements LongPullToRefreshView.OnDispatchTouchEventListener {
    public static final boolean DEBUG = FeedAppContext.GLOBAL_DEBUG;
    public static final boolean debugOverride = DEBUG & false;

    /**
     * View type of the header row, taken as the header template's index in
     * FeedTemplateTypes.TEMPLATE_LIST. FeedAdapter compares getItemViewType results against these
     * four constants to pick out the special rows.
     */
    public static final int VIEW_TYPE_HEADER =
            FeedTemplateTypes.TEMPLATE_LIST.indexOf(FeedTemplateConfig.TEMPLATE_CONFIG.getHeaderTemplate());
    public static final int VIEW_TYPE_FOOTER =
            FeedTemplateTypes.TEMPLATE_LIST.indexOf(FeedTemplateConfig.TEMPLATE_CONFIG.getFooterTemplate());
    public static final int VIEW_TYPE_TIMELINE =
            FeedTemplateTypes.TEMPLATE_LIST.indexOf(FeedTemplateConfig.TEMPLATE_CONFIG.getTimeLineTemplate());
    public static final int VIEW_TYPE_EXTRA =
            FeedTemplateTypes.TEMPLATE_LIST.indexOf(FeedTemplateConfig.TEMPLATE_CONFIG.getExtraTemplate());
    /**
     * Static, so a single value is shared by every page instance; onHomeState sets it back to
     * false.
     */
    public static boolean headerResetNeeded = false;

    /**
     * Set at the end of createView; reportFirstInteraction measures the first click or pull from
     * this moment.
     */
    public long appStartTime;
    /**
     * Last value passed to onUserVisibleHint. While it is false, onViewResume only clears
     * mIsPaused, and saveFadedTimeAndRead stores a faded time only while it is true.
     */
    public boolean userVisible;
    /**
     * Time of the last feed click. observerPageDuration treats -1 as "no click waiting to be
     * reported" and sets it back to -1 after it reports the stay time.
     */
    public long lastClickTime;
    public String lastClickFeedId;
    public FeedSettings feedConfig;
    public FeedDataManager dataManager;
    public AdManagerFactory.FeedAdManager adManager;
    public TemplateLifecycleManager templateManager;
    public TouchTracker touchTracker;
    public View emptyView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;
    public FeedAdapter feedAdapter;
    public FeedHeaderView headerView;
    public FeedFooterView footerView;
    public FeedFooterView extraFooterView;
    public LongPullToRefreshView refreshView;
    public BaseTimeLine timeLine;
    /**
     * Delayed prefetch task for the settling state. A new settle replaces it, and drag, click and
     * destroy remove it from the handler.
     */
    public Runnable pendingRunnable;
    /**
     * Set by getEmptyView and cleared when initEmptyView finds data again; while it is true,
     * initEmptyView skips its create-or-show step.
     */
    public boolean emptyViewCreated;
    /**
     * Pixel offset read from a dimension resource; in the home state the empty view is shifted up
     * by this amount.
     */
    public int emptyViewMarginTop;
    /**
     * Refresh tips settings. A fetch result's tipsConfig replaces it, and otherwise
     * getRefreshTipsConfig fills in a default; its maxCount caps paging in onLoadMore.
     */
    public FeedModelHelper tipsConfig;
    public boolean refreshPending;
    public FeedTouchHandler touchHandler;
    public String mChannelId;
    public String mChannelTitle;
    public Context mContext;
    public boolean mIsPaused;
    /**
     * Zero means this channel has never been refreshed. In that case updateRefreshHeader fetches
     * from the network and refreshFeedIfNeed skips its auto-refresh branch.
     */
    public long mLastRefreshTime;
    public RecyclerView mRecyclerView;
    /**
     * Latest RecyclerView scroll state; onViewDetachedFromWindow ends a row's exposure only while
     * this is not idle.
     */
    public int mScrollState;
    /**
     * hasMoreData and loadingMore keep page loads from overlapping: onLoadMore sets loadingMore,
     * and onLoadMoreDataUpdate or loadNextPageFromCache clears it when a page result arrives.
     */
    public boolean hasMoreData = true;
    public boolean loadingMore = false;
    /**
     * Pull-refresh state from setCurrentPullState. A change from 1 to 2 starts pull timing, and
     * load results and pull-click logs are posted only while the state is 1.
     */
    public int pullState = 1;
    /**
     * Source tag of the latest refresh, sent as the page field of refresh-count reports.
     * pullToRefresh sets it from its caller and onLoadMore sets it to "7".
     */
    public String refreshSource = "0";
    public boolean pullStarted = false;
    /**
     * pullStartTime and interactionStartTime are start times that onFeedClick reads to report a
     * wait time; each is reset to 0 once used, so a later click does not count it twice.
     */
    public long pullStartTime = 0L;
    public long interactionStartTime = 0L;
    /**
     * Makes reportFirstInteraction a one-shot for the life of this page.
     */
    public boolean firstInteractionReported = false;
    /**
     * Footer state bound into the footer row. The code uses -1 after a page was added, 1 while
     * loading from the network, 2 when the cache or database has nothing more, 3 after a failed
     * load (an upward over-scroll then retries), and 4 once maxCount feeds are shown.
     */
    public int loadState = -1;
    public FeedbackDialog feedbackDialog = null;
    /**
     * Runs the delayed settle prefetch. onViewDestroy sets it to null, after which settle-state
     * prefetches are no longer posted.
     */
    public Handler handler = new Handler();
    /**
     * TTS state from onFeedStateChanged; isTtsActive treats 1 and 2 as active, and onTtsItemClick
     * raises 0 to 1.
     */
    public int mFeedState = 0;
    /**
     * Makes the "UI ready" callback and the FeedStateEvent in onBindViewHolder fire only on the
     * first bind.
     */
    public boolean firstBindPending = true;
    /**
     * Holds objects given to putExtraObject; initEmptyView and the first bind read its
     * "callback_uiready" entry as a FeedTabInteraction.
     */
    public SimpleArrayMap<String, Object> callbackMap = new SimpleArrayMap<>(2);
    /**
     * Set by a feed click, or by a FeedNotifyEvent while this channel is current. It is passed to
     * shouldAutoRefresh and gates the prefetch resume and leave hooks, and refreshes and page
     * loads clear it.
     */
    public boolean returnedFromDetail = false;
    public int mCurrentPosition = -1;
    public int mLastPosition = -1;

    /**
     * Given to every fetchFeeds call on this page, from updateRefreshHeader and pullToRefresh;
     * pullToRefresh does nothing while it is null.
     */
    public FeedDataManager.OnFetchListener fetchListener = new FeedBasePageView$1(this);
    /**
     * Fetch state set by the fetch listener: -1 once a fetch has come back.
     */
    public int fetchState = -1;
    public boolean fetchFinished;
    public long lastFetchTime;

    /**
     * Registered in createView and removed in onViewDestroy; any data change redraws the whole
     * list.
     */
    public FeedDataManager.OnDataChangedListener dataChangedListener =
            new FeedDataManager.OnDataChangedListener() {
                @Override
                public void onDataChanged() {
                    notifyListRefresh();
                }
            };

    /**
     * Added to the data manager in createView and removed again in onViewDestroy.
     */
    public FeedDataManager.OnLoadHistoryListener historyListener = new FeedBasePageView$22(this);

    /**
     * Called back by autoRefreshByPreConnect from refreshFeedIfNeed; a non-null listener is one
     * condition for taking the pre-connect route.
     */
    public FeedDataManager.OnPreConnectListener preConnectListener =
            new FeedDataManager.OnPreConnectListener() {
                @Override
                public void onPreConnected() {
                    refreshOnPreConnect();
                }
            };

    @Override
    public boolean initPage(Activity activity, String packageName, String className, Bundle bundle) {
        this.mContext = activity;
        if (bundle != null) {
            mChannelId = bundle.getString("channelId");
            mChannelTitle = bundle.getString("CHANNEL_TITLE");
        }
        return true;
    }

    @Override
    public View createView(Activity activity, Bundle bundle) {
        if (this.mContext == null) {
            this.mContext = activity;
        }
        LayoutInflater inflater;
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
        } else {
            if (DEBUG) {
                throw new IllegalArgumentException("Occurs context NullPointException when createView");
            }
            if (FeedAppContext.getAppContext() == null) {
                return null;
            }
            inflater = LayoutInflater.from(FeedAppContext.getAppContext());
        }
        feedConfig = FeedAppContext.getFeedSettings();

        View feedView = inflater.inflate(R.layout.feed_fragment_feed_flow, null, false);
        if (feedView == null || !(feedView instanceof LongPullToRefreshView)) {
            return null;
        }

        // List events redraw every row on the main thread; other subscriptions below use register
        // or registerOnPosting instead.
        EventBus.registerOnMain(this, FeedListEvent.class, new Action1<FeedListEvent>() {
            @Override
            public void call(FeedListEvent event) {
                notifyListRefresh();
            }
        });
        registerFeedEvents();
        FeedIoc.Impl.get().init();
        // The dimension is a float in pixels and the cast drops the fraction, so 40.7 becomes 40.
        emptyViewMarginTop = (int) mContext.getResources()
                .getDimension(R.dimen.feed_half_screen_empty_view_margin_top);
        refreshView = (LongPullToRefreshView) feedView;
        refreshView.configRefreshHeader(new DefaultRefreshHeader(mContext));
        refreshView.configLoadingViewEmotion(mChannelId);
        refreshView.setDispatchTouchEventListener(this);
        // The RecyclerView has to be found here first: the layout manager, the scroll listener
        // from initPendingPrefetchUpdates and initTouchListener all attach to it.
        mRecyclerView = (RecyclerView) feedView.findViewById(R.id.refreshable_view);
        layoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The ad manager and the listeners below are built on this channel's data manager, so it
        // has to exist before them.
        dataManager = createDataManager(mChannelId);
        adManager = AdManagerFactory.create(dataManager);
        templateManager = new TemplateLifecycleManager();
        dataManager.setChannelTitle(mChannelTitle);
        dataManager.addHistoryListener(historyListener);
        dataManager.addDataChangedListener(dataChangedListener);
        initPendingPrefetchUpdates();
        initTouchListener();
        // setData keeps the list reference it is given, so the adapter reads the data manager's
        // feed list directly rather than a snapshot.
        feedAdapter = new FeedAdapter();
        feedAdapter.setChannelId(mChannelId);
        feedAdapter.setData(dataManager.getFeedList());
        // The second argument is true only for channel "1".
        touchHandler = FeedTouchHandlerFactory.Impl.get().create(mRecyclerView, TextUtils.equals("1", mChannelId));
        mRecyclerView.setAdapter(feedAdapter);

        // createItemDecoration passes feedAdapter, so this has to come after the adapter is
        // created.
        itemDecoration = createItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        FeedStatManager.get(mChannelId).attach(feedAdapter);
        // Read before updateRefreshHeader, which chooses between a cache load and a network fetch
        // based on this value.
        mLastRefreshTime = dataManager.getLastRefreshTime();
        updateRefreshHeader();
        refreshView.setOnRefreshListener(new FeedBasePageView$PullRefreshListener(this));
        // A bundle with "load" equal to 1 detaches any existing empty view and clears the field,
        // so initEmptyView will build a new one later.
        if (bundle != null && bundle.getInt("load", 0) == 1) {
            removeFromParent(emptyView);
            emptyView = null;
        }

        EventBus.register(this, FeedLoadEvent.class, new Action1<FeedLoadEvent>() {
            @Override
            public void call(FeedLoadEvent event) {
                onLoadEvent(event);
            }
        });
        EventBus.registerOnPosting(this, MuteVideoEvent.class, new Action1<MuteVideoEvent>() {
            @Override
            public void call(MuteVideoEvent event) {
                onMuteVideoEvent(event);
            }
        });
        EventBus.register(this, FeedLoadMoreEvent.class, new Action1<FeedLoadMoreEvent>() {
            @Override
            public void call(FeedLoadMoreEvent event) {
                notifyListRefresh();
            }
        });
        EventBus.registerOnPosting(this, ChannelEvent.class, new Action1<ChannelEvent>() {
            @Override
            public void call(ChannelEvent event) {
                onChannelSwitched(mChannelId);
            }
        });
        // Any FeedRefreshEvent starts an animated refresh with source "4", whatever the event
        // carries.
        EventBus.registerOnPosting(this, FeedRefreshEvent.class, new Action1<FeedRefreshEvent>() {
            @Override
            public void call(FeedRefreshEvent event) {
                handleAutoRefresh("4", true);
            }
        });
        EventBus.registerOnMain(this, AdStateEvent.class, new Action1<AdStateEvent>() {
            @Override
            public void call(AdStateEvent event) {
                notifyListRefresh();
            }
        });
        EventBus.register(this, TtsProgressEvent.class, new Action1<TtsProgressEvent>() {
            @Override
            public void call(TtsProgressEvent event) {
                // Progress events without an id are ignored, since scrollToTTSPlayingItem looks
                // the feed up by id.
                if (event.id == null) {
                    return;
                }
                scrollToTTSPlayingItem(event.id);
            }
        });
        EventBus.register(this, RecyclerResetEvent.class, new Action1<RecyclerResetEvent>() {
            @Override
            public void call(RecyclerResetEvent event) {
                // Setting the same adapter again makes the RecyclerView throw away its current
                // views and bind fresh ones.
                mRecyclerView.setAdapter(feedAdapter);
            }
        });
        // Only the main channel reacts to request results, by checking whether a refresh is due.
        if (dataManager.isMainChannel()) {
            EventBus.register(this, RequestResultEvent.class, new Action1<RequestResultEvent>() {
                @Override
                public void call(RequestResultEvent event) {
                    refreshFeedIfNeed();
                }
            });
        }
        setAppStartTime(System.currentTimeMillis());
        // Empty hook, called after all wiring is done.
        onInitComplete();
        return refreshView;
    }

    public void updateRefreshHeader() {
        // Three cases. No rows but an earlier refresh: run the cold-start hook for channel "1" and
        // load from the database if the initial load has not happened. Never refreshed (time 0):
        // fetch from the network with source "4". Rows present and refreshed before: nothing to
        // do.
        if (!hasFeedData() && mLastRefreshTime != 0L) {
            if (TextUtils.equals("1", mChannelId)) {
                FeedStartupIoc.Impl.get().onColdStart();
            }
            if (!dataManager.isInitialLoaded()) {
                loadCachedFeeds();
            }
        } else if (mLastRefreshTime == 0L) {
            dataManager.fetchFeeds(fetchListener, "4");
        }
    }

    public FeedDataManager createDataManager(String channelId) {
        // Overridable; the default asks FeedChannelHelper for the manager of the given channel id.
        return FeedChannelHelper.getDataManager(channelId);
    }

    @Override
    public void onExternalRefresh(String from, String source) {
        handleAutoRefresh(source, true);
    }

    @Override
    public void onFontSizeChanged(int fontSize) {
        // A full rebind makes every visible row re-apply its text size.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            // The decoration is told about the new mode before the rebind below, so the redraw
            // uses the updated dividers.
            if (itemDecoration instanceof FeedItemDecoration) {
                ((FeedItemDecoration) itemDecoration).onFeedNightModeChanged(isNightMode);
            }
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreate() {
        // Only channel "1" starts the ad download manager and reads the saved download states;
        // onViewStop writes them back.
        if (mChannelId.equals("1")) {
            AdDownloadManager.getInstance().onAppStart();
            AdDownloadUtils.syncDownloadState("ad_download_read");
        }
    }

    @Override
    public void onViewStart() {
        if (templateManager != null) {
            // Template lifecycle events are forwarded together with the layout manager, which
            // gives access to the views currently laid out.
            templateManager.onStart(layoutManager);
        }
    }

    @Override
    public void onViewStop() {
        if (templateManager != null) {
            templateManager.onStop(layoutManager);
        }
        AdDownloadUtils.syncDownloadState("ad_download_write");
    }

    @Override
    public void onViewResume() {
        // Cleared before the visibility check, so a hidden page still counts as not paused for
        // refreshFeedIfNeed.
        mIsPaused = false;
        if (!userVisible) {
            return;
        }
        // The prefetch resume hook runs only for channel "1" after a return from a detail page,
        // with the currently visible range.
        if (returnedFromDetail && mChannelId.equals("1")) {
            FeedPrefetchIoc.Impl.get().onPageResume(
                    feedAdapter, findFirstVisibleItemPosition(), findLastVisibleItemPosition());
        }
        // Feeds disliked elsewhere are removed only while this channel or channel "1" is the
        // current one.
        if (TextUtils.equals(TabController.INSTANCE.getCurrentChannelId(), mChannelId)
                || TextUtils.equals(TabController.INSTANCE.getCurrentChannelId(), "1")) {
            observerPageDurationReturn();
        }
        // Stay-time reporting and the insert check come before the refresh check, which may clear
        // returnedFromDetail.
        observerPageDuration();
        checkFirstLookEntrance();
        dataManager.incrementUserRefreshCount();
        refreshFeedIfNeed();
        if (templateManager != null) {
            templateManager.onResume(layoutManager);
        }
        updateItemState();
        // Only channel "2" posts FeedResumeEvent.
        if (TextUtils.equals(mChannelId, "2")) {
            EventBus.post(new FeedResumeEvent());
        }
    }

    @Override
    public void putExtraObject(String key, Object value) {
        if (value == null) {
            return;
        }
        callbackMap.put(key, value);
    }

    @Override
    public Object getExtraObject(String key) {
        return callbackMap.get(key);
    }

    private void registerFeedEvents() {
        // A FeedNotifyEvent marks a return from detail, but only for the current channel; see
        // markReturnFromDetail.
        EventBus.registerOnMain(this, FeedNotifyEvent.class, new Action1<FeedNotifyEvent>() {
            @Override
            public void call(FeedNotifyEvent event) {
                markReturnFromDetail();
            }
        });
    }

    /**
     * Marks unconsumed state items as consumed and refreshes the visible range once.
     */
    private void checkFirstLookEntrance() {
        List<FeedStateItem> list = FeedCacheRegistry.get("feed").getStateList();
        if (list != null && list.size() > 0) {
            boolean changed = false;
            for (int i = 0; i < list.size(); i++) {
                FeedStateItem item = list.get(i);
                if (item != null && !item.consumed) {
                    item.consumed = true;
                    changed = true;
                }
            }
            if (changed) {
                if (mRecyclerView != null) {
                    // Change animations are turned off so that the range update below redraws the
                    // rows in place instead of cross-fading them.
                    RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
                    if (itemAnimator != null && itemAnimator instanceof DefaultItemAnimator) {
                        DefaultItemAnimator animator = (DefaultItemAnimator) itemAnimator;
                        if (animator.getSupportsChangeAnimations()) {
                            animator.setSupportsChangeAnimations(false);
                        }
                    }
                }
                // For visible positions 2 to 6 the range covers 6 - 2 + 1 = 5 rows starting at 2.
                int firstPosition = findFirstVisibleItemPosition();
                int lastPosition = findLastVisibleItemPosition();
                if (feedAdapter != null) {
                    feedAdapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1);
                }
            }
        }
    }

    /**
     * Removes the feeds that were disliked elsewhere from this list.
     */
    private void observerPageDurationReturn() {
        ArrayList<FeedDislikeItem> list = FeedPendingStore.getInstance().getDislikedItems();
        if (list != null && list.size() > 0) {
            for (FeedDislikeItem item : list) {
                // Dislikes for feeds this data manager does not hold, or that are missing from the
                // adapter list, are skipped.
                FeedItem feed = dataManager.getFeedById(item.nid);
                if (feed == null) {
                    continue;
                }
                int index = feedAdapter.getFeedList().indexOf(feed);
                if (index != -1) {
                    removeFeed(feed, index);
                }
            }
        }
    }

    @Override
    public void refreshFeedIfNeed() {
        // The display list is pruned and the adapter redrawn only when the main list actually lost
        // an expired feed.
        if (dataManager.dropExpired(dataManager.getFeedList(), true)) {
            dataManager.dropExpired(dataManager.getDisplayFeedList(), true);
            feedAdapter.notifyDataSetChanged();
        }
        boolean needRefresh = FeedRefreshController.getInstance().needRefresh(1);
        boolean isRecommend = TextUtils.equals(mChannelId, "1");
        if (isRecommend && needRefresh) {
            if (refreshView != null) {
                refreshView.dismissLoadingAndNoResultTip();
            }
            handleAutoRefresh("4", true);
            // Clearing the flag right after use means one request from the controller triggers a
            // single refresh.
            FeedRefreshController.getInstance().clearRefresh(1);
        } else if (mLastRefreshTime != 0L) {
            if (!mIsPaused && !FeedTipsManager.getInstance().isChannelBlocked(mChannelId)
                    && dataManager.shouldAutoRefresh(returnedFromDetail, true)) {
                // The pre-connect route is taken when the listener exists, no pre-connection is up
                // yet and the tips manager allows it; otherwise the header refresh starts
                // directly.
                if (preConnectListener != null && !dataManager.isPreConnected()
                        && FeedTipsManager.getInstance().canPreConnect("1")) {
                    dataManager.autoRefreshByPreConnect(preConnectListener);
                } else {
                    refreshOnPreConnect();
                }
            }
            // The detail-return flag survives a paused check so that the next resume can still use
            // it.
            if (!mIsPaused) {
                returnedFromDetail = false;
            }
        }
        // Time labels are given seconds, so a pull time of 5000 ms is passed as 5.
        int childCount = mRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                if (child instanceof FeedTemplate) {
                    ((FeedTemplate) child).updateRefreshTime();
                } else if (child instanceof RefreshTimeLine) {
                    ((RefreshTimeLine) child).updateTime(dataManager.getPullRefreshTime() / 1000L,
                            getRefreshTipsConfig());
                }
            }
        }
    }

    private void refreshOnPreConnect() {
        // Starts the header refresh with source "4", then reports "type" "1" when the main channel
        // is pre-connected and "2" otherwise.
        scheduleRefreshHeader("4");
        HashMap<String, String> ubcMap = new HashMap<>(4);
        ubcMap.put("type", dataManager.isMainChannel() && dataManager.isPreConnected() ? "1" : "2");
        ubcMap.put("from", "feed");
        ubcMap.put("source", "na");
        ubcMap.put("page", "list");
        FeedStatistics.onEvent("537", ubcMap, "feed");
    }

    private FeedModelHelper getRefreshTipsConfig() {
        // Lazily falls back to the default config when no fetch result has supplied one.
        if (tipsConfig == null) {
            tipsConfig = FeedModelHelper.getDefault();
        }
        return tipsConfig;
    }

    @Override
    public void onViewPause() {
        mIsPaused = true;
        saveFadedTimeAndRead();
        uploadDisplayStat();
        FeedPerfLogger.get(mChannelId).setInterrupted(true);
        if (templateManager != null) {
            templateManager.onPause(layoutManager);
        }
        MuteVideoPlayController.getInstance().stopPlaying(mChannelId);
        saveDirtyFeeds();
        if (dataManager != null) {
            dataManager.flushFeedOperations();
        }
        // Open feedback dialogs are closed so they do not stay on screen over a paused page.
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
        FeedVideoLifecycle.reset();
        FeedPrefetchIoc.Impl.get().onPagePause(
                feedAdapter, findFirstVisibleItemPosition(), findLastVisibleItemPosition());
        // The leave hook runs only when the pause is not caused by opening a detail page.
        if (!returnedFromDetail && dataManager != null) {
            FeedPrefetchIoc.Impl.get().onPageLeave(dataManager.getFeedConfig(), dataManager.getFeedList());
        }
    }

    private void uploadDisplayStat() {
        FeedFlowInfo flowInfo = dataManager.getFeedConfig();
        // Upload happens only when the flow info exists and asks for it.
        if (flowInfo != null && flowInfo.needUpload()) {
            FeedStatManager.get(mChannelId).uploadFeeds(dataManager.getDisplayFeedList());
        }
    }

    @Override
    public void onViewDestroy() {
        // Listeners are removed and events unregistered first, so no callback can touch the page
        // while its cache is being saved.
        if (dataManager != null) {
            dataManager.removeHistoryListener(historyListener);
            dataManager.removeDataChangedListener(dataChangedListener);
        }
        if (templateManager != null) {
            templateManager.onDestroy(layoutManager);
        }
        EventBus.unregister(this);
        saveFeedCache();
        FeedStatManager.get(mChannelId).release();
        // Pending prefetch work is removed before the handler is dropped; afterwards settle-state
        // prefetches are skipped because the handler is null.
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
            handler = null;
            pendingRunnable = null;
        }
    }

    private void setAppStartTime(long startTime) {
        this.appStartTime = startTime;
    }

    private void recordClick(FeedItem feed) {
        // Remembers the time and id that observerPageDuration uses to compute the stay time on
        // return.
        if (feed != null) {
            lastClickTime = System.currentTimeMillis();
            lastClickFeedId = feed.id;
        }
    }

    @Override
    public void onTouchForwarded(MotionEvent event) {
        if (touchTracker == null) {
            touchTracker = new TouchTracker();
        }
        touchHandler.onTouch(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (refreshView != null) {
                refreshView.setTouchDown(true);
            }
            onTouchDown(touchTracker, event);
        } else if (action == MotionEvent.ACTION_UP) {
            if (refreshView != null) {
                refreshView.setTouchDown(false);
            }
            onTouchUp(touchTracker, event);
        }
    }

    @Override
    public void onFeedStateChanged(int state, String... args) {
        // With TTS disabled the state is not even stored. A repeated state does nothing; a new
        // state redraws the list only for the channel that is playing and whose switch is on.
        if (!FeedConfig.Module.getInstance().isTtsEnabled()) {
            return;
        }
        if (this.mFeedState != state) {
            this.mFeedState = state;
            if (!TextUtils.equals(mChannelId, FeedTTSManager.getInstance().getPlayingChannelId())) {
                return;
            }
            Map<String, Boolean> supportMap = TtsConfigManager.getInstance().getTtsSwitchMap(mContext);
            // A channel missing from the switch map counts as switched off.
            if (supportMap.containsKey(mChannelId) ? !supportMap.get(mChannelId).booleanValue() : true) {
                return;
            }
            // The redraw is posted to the main handler because this callback may arrive on another
            // thread.
            FeedAppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyListRefresh();
                }
            });
        }
    }

    public boolean isTtsActive() {
        // Both conditions are needed: the subclass must support TTS and the state must be 1 or 2.
        return isSupportTTS() && (this.mFeedState == 1 || this.mFeedState == 2);
    }

    public void onLoadEvent(FeedLoadEvent event) {
        if (event == null) {
            return;
        }
        // Load events for other channels are ignored.
        if (!TextUtils.equals(mChannelId, event.channelId)) {
            return;
        }
        List<FeedItem> list = feedAdapter.getFeedList();
        // The last adapter feed is the anchor for the next page; an empty list passes null.
        // autoLoad false means a no-network case shows a toast.
        onLoadMore(list != null && list.size() > 0 ? list.get(list.size() - 1) : null, false);
    }

    private void reportFirstInteraction() {
        if (!firstInteractionReported) {
            firstInteractionReported = true;
            // The interval is reported in whole seconds, so 12500 ms becomes "12".
            long interval = System.currentTimeMillis() - appStartTime;
            HashMap<String, String> ubcMap = new HashMap<>(3);
            ubcMap.put("interval", String.valueOf(interval / 1000L));
            ubcMap.put("tab_id", mChannelId);
            FeedStatistics.onEvent("62", ubcMap, "feed");
        }
    }

    @Override
    public void onHomeState() {
        if (layoutManager != null && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            translateEmptyView(-emptyViewMarginTop);
            handlePlayingTemplates(false);
            refreshView.dismissLoadingAndNoResultTip();
        }
        if (refreshView != null) {
            refreshView.setLoadingViewMarginTop(9);
        } else {
            DefaultRefreshHeader.mLoadingViewTopMargin = 9;
        }
        headerResetNeeded = false;
    }

    @Override
    public void onTabState() {
        translateEmptyView(0);
        if (refreshView != null) {
            refreshView.setLoadingViewMarginTop(16);
        } else {
            DefaultRefreshHeader.mLoadingViewTopMargin = 16;
        }
    }

    private void translateEmptyView(int offset) {
        // Only a visible empty view is animated, over 200 ms.
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.animate().setDuration(200L).translationY(offset).start();
        }
    }

    private void loadCachedFeeds() {
        // The database read runs on the IO scheduler and the results are applied on the main
        // thread.
        final boolean isRecommend = TextUtils.equals("1", mChannelId);
        Observable.just("").subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<String, ArrayList<FeedItem>>() {
                    @Override
                    public ArrayList<FeedItem> call(String input) {
                        return dataManager.loadFeedsFromDb(isRecommend);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<FeedItem>>() {
                    @Override
                    public void call(ArrayList<FeedItem> feeds) {
                        // Intents are resolved in the background so that clicks can reuse them;
                        // the shared player is made sure to exist before the list is redrawn and
                        // the empty view re-evaluated.
                        resolveIntentsAsync(feeds);
                        initPendingReplaceUpdate();
                        notifyDataChanged(feedAdapter, 0, feeds == null ? 0 : feeds.size());
                        initEmptyView();
                    }
                });
    }

    /**
     * Reports the stay time of the last opened feed after returning from its detail page.
     */
    private void observerPageDuration() {
        // A click made 45300 ms ago reports "45" seconds. Follow states are recorded for "pro"
        // items matching the last clicked id, and the insert check runs 100 ms later, once the
        // list has settled after the return.
        if (lastClickTime != -1L) {
            String stayTime = String.valueOf((System.currentTimeMillis() - lastClickTime) / 1000L);
            FeedPageStats.getInstance().recordStay(lastClickFeedId, stayTime);
            lastClickTime = -1L;
            List<FeedStateItem> list = FeedCacheRegistry.get("feed").getStateList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    FeedStateItem item = list.get(i);
                    String clickedId = dataManager.getLastClickedId();
                    if (item != null && TextUtils.equals(item.nid, clickedId)
                            && TextUtils.equals(item.type, "pro")) {
                        FeedPageStats.getInstance().recordFollow(item.nid, TextUtils.equals(item.status, "1"));
                    }
                }
            }
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkInsertAfterReturn();
                }
            }, 100L);
            // Tells the data manager about the return after the insert check has been scheduled.
            dataManager.onReturnFromDetail();
        }
    }

    private boolean canInsertFor(FeedItem feed) {
        // Returns false for a null feed or an insertTypeId that does not parse as an integer, such
        // as "abc", since the exception is caught. Otherwise it returns true when the data manager
        // still has a count above zero for that type and has not inserted after this feed yet.
        boolean result = false;
        if (feed != null) {
            try {
                int typeId = Integer.valueOf(feed.info.insertTypeId);
                if (dataManager.getIdCount(typeId) > 0 && !dataManager.hasInserted(feed)) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    private void requestInsertFor(FeedItem feed) {
        // Any click that cannot lead to an insert clears pending insert feeds, so an insert
        // applies only to the feed that asked for it.
        if (feed != null && !TextUtils.isEmpty(feed.insertFlag) && canInsertFor(feed)) {
            dataManager.requestInsert(feed);
        } else {
            dataManager.clearInsertFeeds();
        }
    }

    private void checkInsertAfterReturn() {
        // Runs after a return from detail. Mode "0" inserts after the last visible row, any other
        // mode after the clicked feed, and the target must be inside the feed list.
        FeedInsertBundle.ThresholdConfig config = dataManager.getInsertFeedInfo();
        if (!FeedValidationUtils.isThresholdValid(config)) {
            return;
        }
        String clickedId = dataManager.getLastClickedId();
        if (TextUtils.isEmpty(clickedId)) {
            return;
        }
        int position = dataManager.indexOfFeedInList(clickedId);
        FeedItem feed = dataManager.getFeedAt(position);
        if (position != -1 && feed != null && !TextUtils.isEmpty(config.insertMode)) {
            int insertPosition;
            if (TextUtils.equals(config.insertMode, "0")) {
                insertPosition = findLastVisibleItemPosition();
            } else {
                insertPosition = position;
            }
            if (insertPosition >= 0 && insertPosition < dataManager.getFeedList().size()) {
                if (canInsertFor(feed) && FeedValidationUtils.isThresholdReached(
                        dataManager.getInsertFeedInfo(), FeedPageStats.getInstance())) {
                    // The insert flag is cleared before trying, so a feed gets at most one insert
                    // attempt.
                    if (feed != null) {
                        feed.insertFlag = null;
                    }
                    ArrayList<FeedItem> insertFeeds = dataManager.getInsertFeeds();
                    FeedQuery insertOp = dataManager.getInsertConfig();
                    // Inserted feeds take priority; a message-box op is tried only when there are
                    // none. Either success uses up one count of the feed's type.
                    if (insertFeeds(insertPosition, feed, insertFeeds)) {
                        dataManager.decreaseIdCount(Long.valueOf(feed.info.insertTypeId).longValue(), 1);
                    } else if (insertOp(position, feed, insertOp)) {
                        dataManager.decreaseIdCount(Long.valueOf(feed.info.insertTypeId).longValue(), 1);
                    }
                }
                // Page stats are cleared whenever the target was in range, even when no insert
                // happened.
                FeedPageStats.getInstance().clear();
            }
        }
    }

    private boolean insertFeeds(int position, FeedItem feed, ArrayList<FeedItem> list) {
        // Items go after the target row, so a target of 4 sets insert position 5. The feeds are
        // saved to the database before the adapter is told about the inserted range the data
        // manager reports.
        if (list != null && list.size() > 0) {
            dataManager.setInsertPosition(position + 1);
            dataManager.saveFeedOps(list);
            dataManager.insertFeedsAfter(position, list);
            dataManager.saveFeedsToDb(list, false);
            feedAdapter.notifyItemRangeInserted(dataManager.getInsertIndex(), dataManager.getInsertCount());
            return true;
        }
        return false;
    }

    private boolean insertOp(int position, FeedItem feed, FeedQuery insertConfig) {
        // Only a feed with data and no attachment, which has not had an op inserted yet, can take
        // one. The op is stamped as displayed now, stored on the feed, persisted, and the list is
        // redrawn.
        if (feed != null && feed.data != null && feed.data.attachment == null && insertConfig != null
                && !FeedItemUtils.hasInsertedOp(feed)) {
            FeedPageStats.getInstance().clear();
            insertConfig.isDisplay = true;
            insertConfig.displayTime = System.currentTimeMillis();
            dataManager.setInsertPosition(position);
            dataManager.addFeedOp(insertConfig);
            feed.data.insertOp = insertConfig;
            dataManager.replaceFeedById(feed);
            dataManager.updateFeedStatus(feed);
            feedAdapter.notifyDataChanged();
            FeedPageEventLogger.onInsertOp("feed", "view", insertConfig.type, feed, insertConfig.content);
            return true;
        }
        return false;
    }

    private boolean isValidClick() {
        // Without a tracked touch the click counts as valid; otherwise the ad helper judges it
        // from the down x coordinate.
        if (touchTracker == null) {
            return true;
        }
        int downX = touchTracker.downPosition[0];
        return AdStateHolder.isValidTouch(mContext, downX);
    }

    private void openFeed(FeedItem feed, FeedTemplate template, Intent intent) {
        // A download command is dispatched through the download app's scheme. A resolved intent
        // goes through CommandRouter, and anything else is launched as a scheme string.
        if (feed != null && feed.data != null) {
            if (FeedVideoHelper.isVideo(feed)) {
                FeedVideoHelper.onJumpStart(feed.id);
                FeedVideoHelper.onPrepare(feed.id);
                FeedVideoHelper.onPrepareEnd(feed.id);
            }
            FeedItemActions.markClicked(feed);
            String command = feed.data.cmd;
            saveVideoScheme(command);
            if (FeedItemActions.isDownloadCommand(feed)) {
                String scheme = feed.data.ext.download.app.command.scheme;
                CommandDispatcher.invoke(mContext, scheme);
            } else if (intent != null) {
                CommandRouter.dispatch(mContext, new CommandRequest(command, intent));
            } else {
                SchemeLauncher.launch(mContext, command, false);
            }
            FeedItemInfo info = feed.info;
            // Read state is set only once: timestamp, TTS read state 1, a re-render of the
            // template, and persistence.
            if (!info.isRead) {
                info.isRead = true;
                info.readTimeStamp = String.valueOf(System.currentTimeMillis());
                feed.getTtsModel().setReadState(1);
                dataManager.recordFeedAction(feed);
                template.update(feed, ExtraData.newInstance(true, isTtsActive()));
                dataManager.updateFeedReadState(feed, info.isRead);
            }
            if (FeedVideoHelper.isVideo(feed)) {
                FeedVideoHelper.onJumpEnd(feed.id);
                FeedVideoHelper.onReadUpdated(feed.id);
            }
        }
    }

    public void onFeedClick(FeedItem feed, FeedTemplate template, int position, boolean fromTts) {
        // Ignored unless feed data and template are present. Marks a detail return, records the
        // click point and click, prefetches the clicked row, opens the feed, asks for an insert
        // unless the click came from TTS, reports ad and click statistics, and posts a sticky
        // PullRefreshEvent.
        if (feed != null && feed.data != null && template != null) {
            returnedFromDetail = true;
            recordClickPoint();
            // State 3 with the range position to position + 1 prefetches only the clicked row; a
            // one-row range also skips the extra video rows.
            prefetch(3, position, position + 1);
            if (FeedVideoHelper.isVideo(feed)) {
                FeedVideoHelper.onItemClick(feed.id);
            }
            FeedStatistics.onFeedClick(feed.id, "feed");
            FeedPageEventLogger.onCommandClick(feed.data.cmd);
            recordClick(feed);
            if (pullState == 1) {
                FeedPageEventLogger.onPullClick();
            }
            // An intent resolved earlier in the background is reused; otherwise it is resolved now
            // on this thread.
            Intent intent = feed.info.getTransient("intentWrapper", null);
            openFeed(feed, template, intent == null ? resolveIntent(feed) : intent);
            if (!fromTts) {
                requestInsertFor(feed);
            }
            if (FeedTypeChecker.isAd(feed)) {
                String touchInfo = template instanceof View ? getTouchInfo((View) template) : "INVALID VIEW";
                AdReporter.reportClick(dataManager, mContext, feed, touchInfo);
            }
            AdStateHolder.onAdClick(feed);
            if (NetWorkUtils.isNetworkConnected(mContext)) {
                long waitTime;
                // Pull start wins over touch start. For a pull started at 10000 ms and a click at
                // 13000 ms, the wait time is 3000 ms; a wait of 0 is reported without a time.
                if (0L != pullStartTime) {
                    waitTime = System.currentTimeMillis() - pullStartTime;
                    pullStartTime = 0L;
                } else if (0L != interactionStartTime) {
                    waitTime = System.currentTimeMillis() - interactionStartTime;
                    interactionStartTime = 0L;
                } else {
                    waitTime = 0L;
                }
                String key = fromTts ? "tts_icon_clk" : "clk";
                if (waitTime > 0L) {
                    FeedClickReporter.report(feed, null, key, position, null, waitTime);
                } else {
                    FeedClickReporter.report(feed, null, key, position, null);
                }
            }
            reportFirstInteraction();
            EventBus.postSticky(new PullRefreshEvent(true, false));
            FeedControllerHelper.setClicked(true);
            if (FeedVideoHelper.isVideo(feed)) {
                FeedVideoHelper.onClickHandled(feed.id);
            }
        }
    }

    private Intent resolveIntent(FeedItem feed) {
        // Only a non-empty command that is not a united scheme is parsed, as JSON, into an intent.
        // A JSON error or a null router result gives null, and atlas feeds get their image URL as
        // the default album image.
        FeedIntentHelper.prepare(feed);
        if (feed != null && feed.data != null && !TextUtils.isEmpty(feed.data.cmd)
                && !UnitedSchemeUtils.isUnitedScheme(feed.data.cmd)) {
            Intent intent;
            try {
                JSONObject object = new JSONObject(feed.data.cmd);
                intent = CommandRouter.parseIntent(mContext, object, 1);
            } catch (JSONException e) {
                e.printStackTrace();
                intent = null;
            }
            if (intent == null) {
                return null;
            }
            if (FeedTypeChecker.isAtlas(feed)) {
                intent.putExtra("com.baidu.searchbox.EXTRA_ALBUMS_DEFAULT_IMAGE", feed.getContent().getImageUrl());
            }
            return intent;
        }
        return null;
    }

    /**
     * Applies a network refresh result: reports server errors, applies the flow and tips config,
     * replaces the list with the new feeds, saves them, counts new feeds against those filtered
     * out, and then decides whether to show a "no new data" redraw, a bad-network toast or the
     * empty view.
     */
    public void onFetchSuccess(FeedFetchResult result, int pullType, String source) {
        long startTime = System.currentTimeMillis();
        long refreshTime = System.currentTimeMillis();
        ArrayList<FeedItem> feedList;
        if (result != null) {
            if (!TextUtils.equals(result.errno, "0")) {
                // Error "100" only moves the refresh id to the server time; other non-zero codes
                // are reported as type-6 errors.
                if (TextUtils.equals(result.errno, "100")) {
                    long lastRefreshTime = dataManager.parseTimeOrNow(result.timestamp);
                    dataManager.setRefreshId(lastRefreshTime);
                } else {
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("code", result.errno);
                    } catch (JSONException e) {
                    }
                    FeedErrorEvent event = new FeedErrorEvent();
                    event.type = 6;
                    event.description = "FeedFlowModel Code Error";
                    event.message = errorObj.toString();
                    FeedErrorLogger.get(mChannelId).addEvent(event).setPage("feedflow").reportError("333");
                }
            }
            feedList = result.feeds;
            refreshTime = dataManager.parseTimeOrNow(result.timestamp);
            if (result.flowInfo != null) {
                dataManager.applyFeedConfig(result.flowInfo);
                feedAdapter.notifyDataSetChanged();
            }
            if (result.tipsConfig != null) {
                FeedModelHelper config = tipsConfig = result.tipsConfig;
                if (refreshView != null) {
                    refreshView.setTipsWithType(config.tips, 0);
                }
            }
            if (result.guide != null) {
                dataManager.showFeedGuide(mContext, result.guide, this);
            }
            if (result.guide != null && result.guide.ops != null) {
                dataManager.applyGuide(result.guide);
            }
        } else {
            feedList = null;
        }
        // receivedCount keeps the raw count, so the duplicate report below can compare it with the
        // number actually new.
        int receivedCount = feedList != null ? feedList.size() : 0;
        int newCount;
        if (feedList != null && feedList.size() > 0) {
            // Filtered feeds are taken before dedupe and the time-line card are applied; their
            // count is subtracted later to get newCount.
            ArrayList<FeedItem> filteredFeeds = dataManager.filterFeeds(feedList);
            if (dataManager.isRemoveDuplicateEnable()) {
                dataManager.updateFeedLists(feedList);
            }
            // Each feed gets its position within this response as data.index, starting again at 0
            // for each fetch.
            for (int i = 0; i < feedList.size(); i++) {
                if (feedList.get(i) != null && feedList.get(i).data != null) {
                    feedList.get(i).data.index = i;
                }
            }
            int insertCount = feedList.size();
            if (result != null && result.flowInfo != null) {
                dataManager.setTabSwitched(result.flowInfo.tabState);
            }
            // A time-line card is added only when the tab-switched flag is set, the data manager
            // says newer feeds exist, and the layout is not a staggered grid.
            if (insertCount > 0 && dataManager.isTabSwitchedFlag() && dataManager.hasNewFeedsAvailable()
                    && !(layoutManager instanceof StaggeredGridLayoutManager)) {
                appendExtraCard(feedList);
            }
            mLastRefreshTime = refreshTime;
            dataManager.setRefreshId(refreshTime);
            dataManager.savePullRefreshTime(refreshTime);
            dataManager.setMiddleRefreshShown(false);
            dataManager.setBottomRefreshShown(false);
            // A non-empty response replaces the whole list rather than adding to it.
            if (insertCount > 0) {
                dataManager.clearFeedList();
                dataManager.addFeeds(feedList, true);
                dataManager.saveFeedsToDb(feedList, !dataManager.hasDbSaved());
                dataManager.checkAdPositions();
            }
            FeedPerfLogger.get(mChannelId).recordList(feedList);
            // The empty view is checked just before the next draw, and the listener removes itself
            // so it runs once.
            final boolean isEmptyFlow = feedList.size() <= 0;
            ViewTreeObserver vto = mRecyclerView.getViewTreeObserver();
            if (vto != null) {
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (isEmptyFlow) {
                            initEmptyView();
                        }
                        return true;
                    }
                });
            }
            long cost = System.currentTimeMillis() - startTime;
            FeedPerfLogger.get(mChannelId).recordStage("P26", cost);
            notifyDataChanged(feedAdapter, 0, feedList.size());
            mRecyclerView.scrollToPosition(0);
            // With 20 received and 3 filtered out, newCount is 17; when all 20 are filtered,
            // newCount is 0 and an AllDataDuplicate event is reported.
            newCount = insertCount - filteredFeeds.size();
            postLoadResult(newCount);
            if (receivedCount != newCount && (newCount <= 0 || feedList.size() == 0)) {
                FeedErrorEvent event = new FeedErrorEvent();
                event.type = 4;
                event.description = "AllDataDuplicate";
                FeedErrorLogger.get(mChannelId).addEvent(event).setPage("feedflow").reportError("333");
            }
            dataManager.clearTabRefreshCount();
        } else {
            // -1 signals a fetch with no feeds. The main channel also posts a sticky
            // FeedRefreshEvent2 once, guarded by the silent-refresh flag.
            postLoadResult(-1);
            if (!dataManager.isSilentRefreshed() && dataManager.isMainChannel()) {
                EventBus.postSticky(new FeedRefreshEvent2(1));
                dataManager.setSilentRefreshed(true);
            }
            newCount = receivedCount;
        }
        boolean noNewData;
        // "No new data" is judged only when the page already shows rows. A null list means the
        // fetch failed and shows a bad-network toast unless the empty view is up.
        if (hasFeedData()) {
            if (feedList == null) {
                if (emptyView == null || emptyView.getVisibility() != View.VISIBLE) {
                    UniversalToast.makeText(mContext, R.string.feed_update_toast_bad_net).showToast();
                }
                noNewData = false;
            } else if (feedList.size() == 0 || newCount <= 0) {
                noNewData = true;
            } else {
                noNewData = false;
            }
        } else {
            noNewData = false;
        }
        FeedFlowInfo flowInfo = result != null ? result.flowInfo : null;
        if (flowInfo != null) {
            reportRefreshCount(flowInfo.grCount, flowInfo.serverCount, newCount);
        }
        dataManager.persistFeedList(dataManager.getDisplayFeedList());
        // A pullType of -2 delays the UI step by 500 ms; other types run it at once.
        final boolean firstRefresh = pullType == -2;
        final int removedCount = flowInfo == null ? 0 : flowInfo.removedCount;
        // Feeds removed by the server force a redraw only when this response also brought new
        // feeds.
        final boolean hasRemoved = removedCount > 0 && feedList != null && feedList.size() > 0;
        final int finalNewCount = newCount;
        final boolean finalNoNewData = noNewData;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (refreshView != null) {
                    refreshView.dismissLoadingAndNoResultTip();
                }
                if (finalNoNewData || (hasRemoved && finalNewCount > 0)) {
                    notifyListRefresh();
                }
                initEmptyView();
            }
        }, firstRefresh ? 500L : 0L);
        FeedTipsManager.getInstance().onRefreshed();
        FeedTTSManager.getInstance().setFeedState(mFeedState);
    }

    private void appendExtraCard(List<FeedItem> feedList) {
        // Adds a synthetic item at the end whose id and layout are both the time-line template's
        // name, and drops ads from the display list.
        FeedItem item = FeedItemFactory.create();
        item.layout = item.id = FeedTemplateConfig.TEMPLATE_CONFIG.getTimeLineTemplate().getName();
        feedList.add(item);
        dataManager.removeAdFromDisplay();
    }

    private void onLoadMoreDataUpdate(FeedFlowInfo flowInfo, ArrayList<FeedItem> list, int rule) {
        // Adds a page returned by the history load. Indices restart at 0 within the page, the
        // counts are reported, a time-line card may be appended, and the feeds are added after the
        // existing ones. An empty or null page sets the error footer, loadState 3 and a toast. TTS
        // receives the loaded models with the given rule.
        loadingMore = false;
        mLastRefreshTime = dataManager.getLastRefreshTime();
        int sizeBefore = dataManager.getFeedList().size();
        if (list != null && list.size() > 0) {
            hasMoreData = true;
            if (dataManager.isRemoveDuplicateEnable()) {
                dataManager.updateFeedLists(list);
            }
            int originalCount = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).data != null) {
                    list.get(i).data.index = i;
                }
            }
            if (flowInfo != null) {
                reportRefreshCount(flowInfo.grCount, flowInfo.serverCount, originalCount);
                dataManager.setTabSwitched(flowInfo.tabState);
            }
            if (dataManager.isTabSwitchedFlag() && dataManager.hasNewFeedsAvailable()
                    && !(layoutManager instanceof StaggeredGridLayoutManager)) {
                appendExtraCard(list);
            }
            // The insert index is the list size before adding, so a list of 20 gains rows from
            // index 20 onward.
            int insertIndex = dataManager.getFeedList().size();
            dataManager.addFeeds(list, false);
            dataManager.saveFeedsToDb(list, false);
            dataManager.checkAdPositions();
            if (list.size() > 0) {
                loadState = -1;
            } else {
                loadState = 3;
            }
            notifyDataChanged(feedAdapter, insertIndex, list.size());
            EventBus.post(new FeedLoadMoreEvent(1));
            dataManager.clearTabRefreshCount();
        } else {
            // Exposure timing is marked interrupted; state 3 lets an upward over-scroll on the
            // footer retry the load.
            FeedPerfLogger.get(mChannelId).setInterrupted(true);
            hasMoreData = false;
            if (footerView != null) {
                footerView.setState(FeedFooterView.LOAD_ERROR_STATE);
            }
            loadState = 3;
            hasMoreData = true;
            notifyDataChanged(feedAdapter, sizeBefore, 0);
            UniversalToast.makeText(mContext, R.string.feed_update_toast_bad_net).showToast();
        }
        ArrayList<IFeedTTSModel> ttsModels = new ArrayList<>();
        // A null page gives TTS an empty list.
        if (list != null) {
            for (FeedItem feed : list) {
                ttsModels.add(feed.getTtsModel());
            }
        }
        FeedTTSManager.getInstance().onFeedsLoaded(rule, ttsModels);
    }

    public void removeFeed(FeedItem feed, int position) {
        // Ends the feed's exposure and records it before removing it; the adapter position is
        // passed through unchanged. Fewer than 5 remaining feeds hide the footer.
        if (feed != null) {
            feed.info.markShowEnd();
            if (dataManager != null) {
                dataManager.recordFeedAction(feed);
            }
        }
        if (dataManager != null) {
            dataManager.removeFeed(feed);
        }
        feedAdapter.notifyItemRemoved(position);
        if (footerView != null) {
            if (dataManager != null && dataManager.getFeedList().size() < 5) {
                footerView.setVisibility(View.GONE);
            }
        }
        initEmptyView();
        onFeedRemoved(position);
    }

    private void reportRefreshCount(int grCount, int serverCount, int clientCount) {
        // Sends the three counts as a JSON ext field, tagged with the refresh source as page and
        // the channel as source.
        JSONObject data = new JSONObject();
        HashMap<String, String> ubcMap = new HashMap<>(5);
        ubcMap.put("from", "feed");
        ubcMap.put("type", "refresh");
        ubcMap.put("page", refreshSource);
        ubcMap.put("source", mChannelId);
        try {
            data.put("gr_cnt", grCount);
            data.put("server_cnt", serverCount);
            data.put("client_cnt", clientCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ubcMap.put("ext", data.toString());
        FeedStatistics.onEvent("596", ubcMap, "feed");
    }

    private void reportRefreshTipShow(String page) {
        HashMap<String, String> ubcMap = new HashMap<>(3);
        ubcMap.put("from", "feed");
        ubcMap.put("type", "show");
        ubcMap.put("page", page);
        FeedStatistics.onEvent("585", ubcMap, "feed");
    }

    private void initPendingPrefetchUpdates() {
        // Each scroll state change records the state and triggers prefetching; coming to rest also
        // preloads an ad landing page. Scrolling checks for visible templates and whether the list
        // end is near.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                setScrollState(newState);
                onScrollStateChange(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    preloadAdLanding();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward scroll shows the footer, also one made after the next page was asked.
                if (footerView != null && dy > 0) {
                    footerView.setVisibility(View.VISIBLE);
                }
                if (layoutManager instanceof LinearLayoutManager) {
                    checkVisibleViews((LinearLayoutManager) layoutManager,
                            findFirstVisibleItemPosition(), findLastVisibleItemPosition());
                }
                if (hasFeedData()) {
                    // The adapter's last index is passed, so with 20 feeds plus a footer the value
                    // is 20.
                    checkLoadMore(feedAdapter.getItemCount() - 1, findLastVisibleItemPosition());
                }
            }
        });
    }

    private void initPendingReplaceUpdate() {
        // Registers a shared player under "feed_landing_cache" only when none exists yet.
        VideoPlayerManager playerManager = VideoPlayerManager.getInstance();
        if (playerManager.get("feed_landing_cache") == null) {
            playerManager.put("feed_landing_cache", new VideoPlayerWithUbc("feed_landing_cache"));
        }
    }

    private void preloadAdLanding() {
        // Runs only when both visible positions are at least 1. It preloads the landing page of
        // the first visible feed the ad helper selects, then stops.
        List<FeedItem> feedList = feedAdapter.getFeedList();
        int firstPosition = findFirstVisibleItemPosition();
        int lastPosition = findLastVisibleItemPosition();
        if (firstPosition >= 1 && lastPosition >= 1) {
            for (; firstPosition <= lastPosition; firstPosition++) {
                if (firstPosition < feedList.size()
                        && AdStateHolder.needPreloadLanding(feedList.get(firstPosition))) {
                    FeedItem feed = feedList.get(firstPosition);
                    if (feed != null) {
                        FeedIoc.Impl.get().preloadLanding(feed.getContent().getLandingUrl(),
                                AdFeedHelper.buildLandingExt(feed.getContent().getLandingUrl()));
                        return;
                    }
                }
            }
        }
    }

    private void initTouchListener() {
        // Returns false, so the RecyclerView still handles every event; the listener only tracks
        // moves and the touch start time that onFeedClick uses.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        interactionStartTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used; a finger moving up gives a negative
                        // distance.
                        onOverScroll(event.getRawY() - lastY);
                        lastY = event.getRawY();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void onOverScroll(float distance) {
        // Retries paging after a failed load: while idle, with more data and loadState 3, an
        // upward move with the footer as the last visible view loads the page after the last
        // adapter feed.
        if (!loadingMore && hasMoreData && (int) distance < 0 && loadState == 3) {
            int lastPosition = findLastVisibleItemPosition();
            if (layoutManager.findViewByPosition(lastPosition) == footerView && dataManager.getFeedList() != null) {
                int size = dataManager.getFeedList().size();
                if (size > 0) {
                    ArrayList<FeedItem> feedList = feedAdapter.getFeedList();
                    size--;
                    onLoadMore(feedList.get(size), false);
                }
            }
        }
    }

    private void checkVisibleViews(LinearLayoutManager manager, int firstPosition, int lastPosition) {
        // Does something only while the template touch helper is enabled, and then walks the
        // visible positions of the linear manager.
        if (TemplateTouchHelper.isEnabled()) {
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            for (; first <= last; first++) {
                manager.findViewByPosition(first);
            }
        }
    }

    private List<PrefetchItem> collectPrefetchItems(int start, int end, List<FeedItem> list,
                                                    boolean wifi, boolean forClick) {
        List<PrefetchItem> items = new ArrayList<>();
        if (list != null && list.size() != 0) {
            // For start 2, end 8 and a video count of 3, pages cover rows 2 to 7 and videos rows 2
            // to 10. A one-row range such as 5 to 6 adds no video rows.
            int videoEnd = (end - start == 1 ? 0 : dataManager.getPrefetchVideoCount()) + end;
            int from = Math.max(0, start);
            int to = Math.min(end, list.size());
            int videoTo = Math.min(videoEnd, list.size());
            if (FeedUtils.isReactPrefetchEnabled() && !TextUtils.isEmpty(FeedUtils.getReactBundleUrl())) {
                items.add(new PrefetchItem.Builder().setId(FeedUtils.getReactFeedId())
                        .setUrl(FeedUtils.getReactBundleUrl()).setType("type_image").build());
            }
            for (int i = from; i < to; i++) {
                if (list.get(i) != null) {
                    FeedItem feed = list.get(i);
                    FeedContent content = feed.getContent();
                    if (!TextUtils.isEmpty(feed.id)) {
                        // A React URL takes precedence over both the ad and the plain page
                        // prefetch for a feed.
                        if (FeedUtils.isReactPrefetchEnabled() && !TextUtils.isEmpty(getReactPrefetchUrl(feed.id))) {
                            items.add(new PrefetchItem.Builder()
                                    .setId(TextUtils.isEmpty(FeedUtils.getReactFeedId()) ? feed.id
                                            : FeedUtils.getReactFeedId())
                                    .setUrl(getReactPrefetchUrl(feed.id)).setType("type_html").build());
                        } else if (FeedTypeChecker.isAd(feed)) {
                            // An ad page is prefetched at most once; isPrefetched is set before
                            // the item is added.
                            if (!feed.info.isPrefetched && AdStateHolder.canPrefetch(mContext, feed)) {
                                feed.info.isPrefetched = true;
                                Map<String, String> extras = new HashMap<>();
                                String ext = feed.data.ext.adInfo != null
                                        && !TextUtils.isEmpty(feed.data.ext.adInfo.extInfo)
                                        ? feed.data.ext.adInfo.extInfo : "";
                                extras.put("prefetch_type", "" + content.getPrefetchType());
                                extras.put("ext", ext);
                                extras.put("lp_real_url", content.getLandingUrl());
                                items.add(new PrefetchItem.Builder().setId(feed.id).setUrl(content.getPrefetchUrl(true))
                                        .setType("type_ad_html").setExtras(extras).build());
                            }
                        } else if ((!forClick || !FeedAbSwitch.isTouchPrefetchEnabled())
                                && !TextUtils.isEmpty(content.getPrefetchUrl(wifi || forClick))) {
                            // This plain page item is skipped for clicks while touch prefetch is
                            // switched on.
                            items.add(new PrefetchItem.Builder().setId(feed.id)
                                    .setUrl(content.getPrefetchUrl(wifi || forClick)).setType("type_html").build());
                        }
                    }
                    if (!TextUtils.isEmpty(content.getIframeUrl())) {
                        items.add(new PrefetchItem.Builder().setId(content.getIframeUrl())
                                .setUrl(content.getIframeUrl()).setType("type_iframe").build());
                    }
                    if (!TextUtils.isEmpty(content.getTitleTextUrl()) && !TextUtils.isEmpty(feed.id)) {
                        items.add(new PrefetchItem.Builder().setId(feed.id).setUrl(content.getTitleTextUrl())
                                .setType("type_text").build());
                    }
                    if (!TextUtils.isEmpty(content.getContentTextUrl()) && !TextUtils.isEmpty(feed.id)) {
                        items.add(new PrefetchItem.Builder().setId(feed.id).setUrl(content.getContentTextUrl())
                                .setType("type_text").build());
                    }
                    // Images are fetched on wifi or for a click; for a click with touch prefetch
                    // on, only the video branch below can add one.
                    if ((!forClick || !FeedAbSwitch.isTouchPrefetchEnabled()) && (wifi || forClick)
                            && !TextUtils.isEmpty(content.getImageUrl()) && !TextUtils.isEmpty(feed.id)) {
                        items.add(new PrefetchItem.Builder().setId(feed.id).setUrl(content.getImageUrl())
                                .setType(FeedTypeChecker.isAtlas(feed) ? "type_atlas" : "type_image").build());
                    }
                    if ((wifi || forClick) && !TextUtils.isEmpty(content.getImageUrl())
                            && FeedTypeChecker.isVideo(feed)) {
                        items.add(new PrefetchItem.Builder().setId(feed.id).setUrl(content.getImageUrl())
                                .setType("type_image").build());
                    }
                    if (!forClick && !TextUtils.isEmpty(content.getSmartAppUrl()) && !TextUtils.isEmpty(feed.id)
                            && (FeedTypeChecker.isSmartApp(feed) || FeedTypeChecker.isAd(feed))) {
                        items.add(new PrefetchItem.Builder().setId(feed.id).setUrl(content.getSmartAppUrl())
                                .setType("type_smart_app").build());
                    }
                    // Every ad row in range is reported as prefetched, whether or not an item was
                    // added for it.
                    if (AdStateHolder.isAd(feed.data)) {
                        AdStateHolder.onAdPrefetched(feed.data);
                    }
                }
            }
            items.addAll(collectVideoPrefetchItems(from, videoTo, list));
        }
        return items;
    }

    private void resolveIntentsAsync(final ArrayList<FeedItem> list) {
        // Resolves intents off the main thread and caches each non-null one on the feed under
        // "intentWrapper" for onFeedClick.
        if (list != null && list.size() > 0) {
            ElasticTasks.post(new Runnable() {
                @Override
                public void run() {
                    for (FeedItem feed : list) {
                        Intent intent = resolveIntent(feed);
                        if (intent != null) {
                            feed.info.putTransient("intentWrapper", intent);
                        }
                    }
                }
            }, "feed_resolveModelIntent", 2);
        }
    }

    private List<PrefetchItem> collectVideoPrefetchItems(int start, int end, List<FeedItem> list) {
        // Returns an empty list without an active network. Auto-play or loop content uses
        // "type_auto_video"; otherwise the type is the mini or plain video type.
        List<PrefetchItem> items = new ArrayList<>();
        if (!NetWorkUtils.hasActiveNetwork()) {
            return items;
        }
        for (; start < end; start++) {
            if (list.get(start) != null) {
                FeedItem feed = list.get(start);
                if (FeedTypeChecker.isVideo(feed) || FeedTypeChecker.isMiniVideo(feed)) {
                    FeedContent content = feed.getContent();
                    String type = "type_auto_video";
                    if (!content.isAutoPlay() && !content.isLoopPlay()) {
                        if (content.isMiniVideo()) {
                            type = "type_mini_video";
                        } else {
                            type = "type_video";
                        }
                    }
                    if (content.getAutoVideoInfo() != null) {
                        items.add(new PrefetchItem.Builder().setId(feed.id)
                                .setVideoInfo(content.getAutoVideoInfo()).setType(type).build());
                    }
                    if (content.getVideoInfo() != null) {
                        VideoModel video = VideoModel.parse(content.getVideoJson());
                        // The model's own prefetch rule is checked only when the command is a
                        // video or mini-video landing scheme; otherwise the video info is added
                        // unconditionally.
                        if ((video != null && feed.data != null && !TextUtils.isEmpty(feed.data.cmd)
                                && isVideoLandingOrMiniScheme(feed.data.cmd))
                                ? VideoModel.shouldPrefetch(video) : true) {
                            items.add(new PrefetchItem.Builder().setId(feed.id)
                                    .setVideoInfo(content.getVideoInfo()).setType(type).build());
                        }
                    }
                }
            }
        }
        return items;
    }

    private String getReactPrefetchUrl(String feedId) {
        // Uses the configured React feed id when there is one, else the feed's own id; an empty
        // host yields "".
        if (!TextUtils.isEmpty(FeedUtils.getReactHost())) {
            return new StringBuilder().append(FeedUtils.getReactHost())
                    .append("/feed/data/box/landingreact?cmd=157&feed_id=")
                    .append(!TextUtils.isEmpty(FeedUtils.getReactFeedId()) ? FeedUtils.getReactFeedId() : feedId)
                    .append("&refresh=3").toString();
        }
        return "";
    }

    @Override
    public void onScrollStateChange(int state) {
        prefetch(state, findFirstVisibleItemPosition(), findLastVisibleItemPosition() + 1);
    }

    /**
     * Prefetch by trigger: 0 scroll idle, 1 dragging, 2 settling, 3 item click.
     */
    private void prefetch(int state, final int firstPosition, final int lastPosition) {
        if (dataManager.isPrefetchSwitchEnable() && NetWorkUtils.hasActiveNetwork()) {
            // At rest the range reaches two rows further: for visible rows 3 to 7 the end becomes
            // 8 + 2 = 10, which collects rows 3 to 9.
            if (state == 0) {
                List<PrefetchItem> items = collectPrefetchItems(firstPosition, lastPosition + 2,
                        feedAdapter.getFeedList(), NetWorkUtils.isWifiNetworkConnected(mContext), false);
                if (items.size() > 0) {
                    PrefetchManager.getInstance().prefetch(0, items);
                }
            } else if (state == 1) {
                if (handler != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                PrefetchManager.getInstance().prefetch(1, null);
            } else if (state == 2) {
                // Settling schedules the collection 300 ms later, unless a page is loading, and
                // replaces any earlier pending task.
                if (!loadingMore) {
                    Runnable task = pendingRunnable = new Runnable() {
                        @Override
                        public void run() {
                            List<PrefetchItem> items = collectPrefetchItems(firstPosition, lastPosition,
                                    feedAdapter.getFeedList(), NetWorkUtils.isWifiNetworkConnected(mContext), false);
                            if (items.size() > 0) {
                                PrefetchManager.getInstance().prefetch(2, items);
                            }
                        }
                    };
                    if (handler != null) {
                        handler.postDelayed(task, 300L);
                    }
                }
            } else if (state == 3) {
                // A click cancels pending settle work and collects with forClick set.
                this.handler.removeCallbacks(pendingRunnable);
                List<PrefetchItem> items = collectPrefetchItems(firstPosition, lastPosition,
                        feedAdapter.getFeedList(), NetWorkUtils.isWifiNetworkConnected(mContext), true);
                if (items.size() > 0) {
                    PrefetchManager.getInstance().prefetch(3, items);
                }
            }
        }
    }

    private void checkLoadMore(int itemCount, int lastPosition) {
        // Does nothing unless the preload offset is positive. A linear list triggers only at
        // exactly itemCount - offset; a staggered grid triggers at or past it. For 20 with offset
        // 3, the target is 17.
        if (dataManager.getPreloadOffset() > 0) {
            int target = itemCount - dataManager.getPreloadOffset();
            boolean reached = layoutManager instanceof LinearLayoutManager ? lastPosition == target
                    : layoutManager instanceof StaggeredGridLayoutManager && lastPosition >= target;
            if (reached && !loadingMore && hasMoreData) {
                // Without a header row, feed index itemCount - 1 is the last feed.
                onLoadMore(feedAdapter.getFeedList().get(itemCount - 1), true);
            }
        }
    }

    private void onLoadMore(FeedItem feed, boolean autoLoad) {
        // Once maxCount feeds are shown, the footer switches to the end state, TTS is told with
        // rule 0, and no load starts.
        refreshSource = "7";
        if (footerView != null) {
            if (feedAdapter != null && feedAdapter.getFeedList() != null
                    && feedAdapter.getFeedList().size() >= getRefreshTipsConfig().maxCount) {
                loadState = 4;
                footerView.setState(FeedFooterView.ALREADY_IN_THE_END);
                footerView.setVisibility(View.VISIBLE);
                FeedTTSManager.getInstance().onFeedsLoaded(0, null);
                return;
            }
        }
        hasMoreData = true;
        loadingMore = true;
        returnedFromDetail = false;
        // Load modes other than 0 and 1, without the tab-switched flag, page from the network; the
        // rest page from memory or the database.
        if (dataManager.getLoadMoreMode() != 0 && dataManager.getLoadMoreMode() != 1
                && !dataManager.isTabSwitchedFlag()) {
            // Offline: a toast only for manual loads, error state 3 so an over-scroll can retry,
            // and the busy flag is released at once.
            if (!NetWorkUtils.isNetworkConnected(mContext)) {
                if (!autoLoad) {
                    UniversalToast.makeText(mContext, R.string.feed_update_toast_bad_net).showToast();
                }
                loadState = 3;
                if (footerView != null) {
                    footerView.setState(FeedFooterView.LOAD_ERROR_STATE);
                    footerView.setVisibility(View.VISIBLE);
                }
                hasMoreData = true;
                loadingMore = false;
                return;
            }
            dataManager.loadHistoryFeedsAsync(feed, "7");
            loadState = 1;
            if (footerView != null) {
                footerView.setState(FeedFooterView.LOADING_MORE_STATE);
                footerView.setVisibility(View.VISIBLE);
            }
            // Channel "1" also posts a restart command when a network page load starts.
            if (TextUtils.equals(mChannelId, "1")) {
                EventBus.post(new FeedCommandEvent("command_restart"));
            }
        } else {
            onLoadMoreFromCacheOrDb(feed);
        }
    }

    private void onLoadMoreFromCacheOrDb(FeedItem feed) {
        // With a memory cache, pending database updates are merged into the display list first,
        // then the feeds after the anchor form the next page.
        if (dataManager.hasMemoryCache()) {
            if (FeedDBControl.getInstance().feedCache != null
                    && FeedDBControl.getInstance().feedCache.size() > 0) {
                // The shared cache is locked while merging and clearing, so updates added
                // meanwhile are not lost between the two steps.
                synchronized (FeedDBControl.getInstance().feedCache) {
                    mergePendingUpdates(dataManager.getDisplayFeedList(), FeedDBControl.getInstance().feedCache);
                    FeedDBControl.getInstance().feedCache.clear();
                }
            }
            loadNextPageFromCache(dataManager.getFeedsAfter(feed));
        } else {
            loadNextPageFeedsFromDBAsync();
        }
    }

    private void mergePendingUpdates(ArrayList<FeedItem> list, HashMap<String, FeedItem> updates) {
        // Updates match by id and must also have the same layout; then the deleted flag, extra and
        // data are copied. Null, deleted or expired feeds are then removed.
        if (list != null && list.size() > 0 && updates != null && updates.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FeedItem feed = list.get(i);
                FeedItem update = feed != null ? updates.get(feed.id) : null;
                if (feed != null && update != null && TextUtils.equals(feed.id, update.id)
                        && TextUtils.equals(feed.layout, update.layout)) {
                    feed.info.isDeleted = update.info.isDeleted;
                    feed.extra = update.extra;
                    feed.data = update.data;
                }
            }
            // Drop deleted or expired feeds
            for (int i = 0; i < list.size(); i++) {
                FeedItem feed = list.get(i);
                if (feed == null || feed.info.isDeleted || FeedItem.getState(feed).isExpired()) {
                    list.remove(feed);
                    // Stepping back keeps the loop on the element that moved into the freed slot.
                    i--;
                }
            }
        }
    }

    private void loadNextPageFromCache(ArrayList<FeedItem> list) {
        // A non-empty list is appended and marks loadState -1; an empty or null one sets the
        // no-more footer and state 2. TTS always gets the models with rule 1.
        loadingMore = false;
        int insertIndex = dataManager.getFeedList().size();
        if (dataManager != null && list != null && list.size() > 0) {
            hasMoreData = true;
            dataManager.appendFeeds(list);
            dataManager.checkAdPositions();
            loadState = -1;
            notifyDataChanged(feedAdapter, insertIndex, list.size());
        } else {
            hasMoreData = false;
            if (footerView != null) {
                footerView.setState(FeedFooterView.NO_MORE_DATA_STATE);
            }
            loadState = 2;
        }
        IFeedTTSModel[] models = FeedUtils.toTtsModels(list == null ? new ArrayList<FeedItem>() : list);
        FeedTTSManager.getInstance().onFeedsLoaded(1, Arrays.asList(models));
    }

    private void loadNextPageFeedsFromDBAsync() {
        // The database read runs on a worker thread; its result goes through the task params to
        // the UI-thread step.
        new TaskManager("loadNextPageFeedsFromDBAsync", true)
                .next(new Task(Task.RunningStatus.WORK_THREAD) {
                    @Override
                    public TaskOperation onExecute(TaskOperation operation) {
                        operation.setTaskParams(new Object[]{dataManager.loadMoreFeedsFromDb()});
                        return operation;
                    }
                })
                .next(new Task(Task.RunningStatus.UI_THREAD) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public TaskOperation onExecute(TaskOperation operation) {
                        Object[] params = operation.getTaskParams();
                        ArrayList<FeedItem> list = params != null && params.length > 0
                                ? (ArrayList<FeedItem>) params[0] : null;
                        loadNextPageFromCache(list);
                        initEmptyView();
                        return operation;
                    }
                })
                .execute();
    }

    private void initEmptyView() {
        // An empty adapter list shows the empty view and hides the RecyclerView, sends the
        // UI-ready callback and a FeedStateEvent, and logs a "WifiViewShown" info event. A null
        // list counts as non-empty and shows the RecyclerView.
        List<FeedItem> feedList = feedAdapter.getFeedList();
        if (feedList != null && feedList.size() == 0) {
            if (!emptyViewCreated) {
                if (emptyView == null) {
                    View view = getEmptyView();
                    emptyView = view;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            if (emptyView != null) {
                // Home state 0 lifts the empty view by the margin; other states keep it at 0.
                if (TabController.INSTANCE.getHomeState() == 0) {
                    emptyView.setTranslationY(-emptyViewMarginTop);
                } else {
                    emptyView.setTranslationY(0.0F);
                }
                emptyView.setVisibility(View.VISIBLE);
            }
            FeedTabInteraction callback = (FeedTabInteraction) callbackMap.get("callback_uiready");
            if (callback != null) {
                callback.onFeedUIReady(null);
            }
            EventBus.post(new FeedStateEvent(hasFeedData(), mChannelId));
            FeedErrorEvent event = new FeedErrorEvent();
            event.type = 3;
            event.description = "WifiViewShown";
            String ext;
            try {
                JSONObject object = new JSONObject();
                object.put("c_id", mChannelId);
                ext = object.toString();
            } catch (Exception e) {
                e.printStackTrace();
                ext = "";
            }
            FeedErrorLogger.get(mChannelId).addEvent(event).setPage("feedflow").setExt(ext).reportInfo("334");
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
                emptyViewCreated = false;
            }
        }
        // The error logger is ended on both paths.
        FeedErrorLogger.get(mChannelId).end();
    }

    public View getEmptyView() {
        // Adds the view to the refresh container hidden and marks it created; tapping retry starts
        // an animated refresh with source "4".
        FeedEmptyView view = new FeedEmptyView(mContext);
        refreshView.addErrorView(view);
        view.setVisibility(View.GONE);
        emptyViewCreated = true;
        view.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAutoRefresh("4", true);
            }
        });
        return view;
    }

    private void postLoadResult(int count) {
        // Results are posted only while pullState is 1.
        if (1 == pullState) {
            FeedLoadResultEvent event = new FeedLoadResultEvent();
            event.state = 1;
            event.count = count;
            EventBus.post(event);
        }
    }

    private void onTouchDown(TouchTracker tracker, MotionEvent event) {
        // Each press resets up time, up position and hasMoved, so they describe only the current
        // gesture.
        tracker.downTime = System.currentTimeMillis();
        tracker.upTime = tracker.downTime;
        tracker.downPosition = new int[]{(int) event.getRawX(), (int) event.getRawY()};
        tracker.upPosition = new int[]{-1, -1};
        tracker.hasMoved = false;
    }

    private void onTouchUp(TouchTracker tracker, MotionEvent event) {
        tracker.upPosition = new int[]{(int) event.getRawX(), (int) event.getRawY()};
        tracker.upTime = System.currentTimeMillis();
        tracker.duration = (int) (tracker.upTime - tracker.downTime);
        if (tracker.duration > 0) {
            tracker.totalDuration += tracker.duration;
        }
        if (!tracker.hasMoved) {
            int dx = tracker.upPosition[0] - tracker.downPosition[0];
            int dy = tracker.upPosition[1] - tracker.downPosition[1];
            // A gesture counts as a move at 10 px or more: dx 6 and dy 8 give exactly 10. Only
            // positive durations are added to totalDuration.
            if ((int) Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0)) >= 10) {
                tracker.hasMoved = true;
                tracker.moveCount++;
            }
        }
    }

    // Accessors for the page's listener classes (FeedBasePageView$1, $22, $PullRefreshListener).
    static void setFetchState(FeedBasePageView view, int state) {
        view.fetchState = state;
    }

    static void setFetchFinished(FeedBasePageView view, boolean finished) {
        view.fetchFinished = finished;
    }

    static void setLastFetchTime(FeedBasePageView view, long time) {
        view.lastFetchTime = time;
    }

    /**
     * Re-evaluates the empty view after a fetch completes.
     */
    static void updateAfterFetch(FeedBasePageView view) {
        view.initEmptyView();
    }

    static int getRefreshType(FeedBasePageView view) {
        return view.pullState;
    }

    static void forwardRefreshedData(FeedBasePageView view, FeedFlowInfo flowInfo, ArrayList<FeedItem> list,
                                     int rule) {
        view.onLoadMoreDataUpdate(flowInfo, list, rule);
    }

    static void forwardResolveIntents(FeedBasePageView view, ArrayList<FeedItem> list) {
        view.resolveIntentsAsync(list);
    }

    // Accessors for the holders' listeners (FeedRefreshClickListener, FeedPrefetchTouchListener,
    // FeedVideoPrepareTouchListener).
    static FeedFooterView getFooterView(FeedBasePageView view) {
        return view.footerView;
    }

    static void forwardLoadNextPage(FeedBasePageView view, FeedItem feed, boolean autoLoad) {
        view.onLoadMore(feed, autoLoad);
    }

    static int getScrollState(FeedBasePageView view) {
        return view.mScrollState;
    }

    /**
     * Exposes the private landing-scheme check to the holders' listeners.
     */
    static boolean isVideoLandingScheme(FeedBasePageView view, String scheme) {
        return view.isVideoLandingScheme(scheme);
    }

    /**
     * Drops the items that a list answer says the user disliked elsewhere.
     */
    static void applyDislikeList(FeedBasePageView view, ArrayList<FeedDislikeItem> list) {
        if (list == null) {
            return;
        }
        for (FeedDislikeItem item : list) {
            FeedItem feed = view.dataManager.getFeedById(item.nid);
            // A feed missing from the data manager maps to -1 and is skipped.
            int index = feed == null ? -1 : view.feedAdapter.getFeedList().indexOf(feed);
            if (index != -1) {
                view.removeFeed(feed, index);
            }
        }
    }

    /**
     * Page events of the list: 0 refreshed, 1 dragged, 2 come to rest. Once the list is refreshed or
     * at rest, its muted videos in view play.
     */
    void dispatchPageEvent(int event) {
        if (event == 0 || event == 2) {
            MuteVideoPlayController.getInstance().playFirstAvailable(mChannelId);
        }
    }

    public void pullToRefresh(int state, String source) {
        // The detail-return flag and source are always set; pullState changes and the fetch starts
        // only when both listener and data manager exist.
        returnedFromDetail = false;
        this.refreshSource = source;
        if (fetchListener != null && dataManager != null) {
            this.pullState = state;
            dataManager.fetchFeeds(fetchListener, source);
        }
    }

    @Override
    public void handleAutoRefresh(String source, boolean withAnimation) {
        if (!withAnimation) {
            pullToRefresh(pullState, source);
        } else {
            if (refreshView != null && (refreshView.getState() == 0 || refreshView.getState() == 1)) {
                mRecyclerView.scrollToPosition(0);
                refreshView.setRefreshSource(source);
                refreshView.doPullRefreshing();
            } else if (dataManager.isPreConnected()) {
                if (refreshView != null && refreshView.getState() == 3) {
                    pullToRefresh(pullState, source);
                }
            }
        }
    }

    private void scheduleRefreshHeader(final String source) {
        // Like the animated path of handleAutoRefresh, but posted to the refresh view's queue and
        // without a fallback fetch.
        if (refreshView != null && (refreshView.getState() == 0 || refreshView.getState() == 1)) {
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(0);
                    refreshView.setRefreshSource(source);
                    refreshView.doPullRefreshing();
                }
            });
        }
    }

    @Override
    public boolean hasFeedData() {
        // Counts only the adapter's feed list, not the header or footer rows.
        return feedAdapter != null && feedAdapter.getFeedList().size() > 0;
    }

    @Override
    public void setCurrentPullState(int state) {
        // pullStarted is not reset, so pull timing starts on the first 1-to-2 change only.
        if (this.pullState == 1 && state == 2) {
            if (!pullStarted) {
                pullStarted = true;
                pullStartTime = System.currentTimeMillis();
            }
            reportFirstInteraction();
        }
        this.pullState = state;
    }

    private void saveFeedCache() {
        // Keeps at most cacheCount feeds when that count is positive: 50 feeds with a count of 30
        // save the first 30, and a count of 0 saves all of them.
        if (feedAdapter != null) {
            List<FeedItem> feedList = feedAdapter.getFeedList();
            if (feedList != null) {
                int size = feedList.size();
                int maxCount = dataManager.getCacheCount();
                ArrayList<FeedItem> list = size > maxCount && maxCount > 0
                        ? new ArrayList<>(feedList.subList(0, maxCount)) : new ArrayList<>(feedList);
                if (dataManager != null) {
                    dataManager.saveFeedCache(list);
                }
            }
        }
    }

    private void saveDirtyFeeds() {
        // Checks only the first min(cacheCount, size) feeds, saves the dirty ones and clears their
        // flags; a non-positive cache count saves nothing.
        if (feedAdapter != null && dataManager != null) {
            List<FeedItem> feedList = feedAdapter.getFeedList();
            if (feedList == null) {
                return;
            }
            List<FeedItem> list = new ArrayList<>();
            int count = Math.min(dataManager.getCacheCount(), feedList.size());
            for (int i = 0; i < count; i++) {
                FeedItem feed = feedList.get(i);
                if (feed != null && feed.info.isDirty) {
                    list.add(feed);
                    feed.info.isDirty = false;
                }
            }
            if (list.size() > 0) {
                dataManager.saveFeedCache(list);
            }
        }
    }

    private void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public void handlePlayingTemplates(boolean pause) {
        // pause true pauses playing templates; false stops them. Idle templates are left alone.
        for (View view : getVisibleViews()) {
            if (view != null && view instanceof PlayableTemplate) {
                PlayableTemplate template = (PlayableTemplate) view;
                if (template.isPlaying()) {
                    if (pause) {
                        template.pause();
                        continue;
                    }
                    template.stop();
                }
            }
        }
    }

    private ArrayList<View> getVisibleViews() {
        // Entries can be null for positions without a view. With no laid-out rows both positions
        // are -1, and the list holds a single null.
        ArrayList<View> list = new ArrayList<>();
        if (layoutManager != null) {
            int firstPosition = findFirstVisibleItemPosition();
            int lastPosition = findLastVisibleItemPosition();
            for (; firstPosition <= lastPosition; firstPosition++) {
                list.add(layoutManager.findViewByPosition(firstPosition));
            }
        }
        return list;
    }

    @Override
    public void onChannelSwitched(String channelId) {
        handlePlayingTemplates(false);
        MuteVideoPlayController.getInstance().stopPlaying(mChannelId);
        if (TabController.INSTANCE.getHomeState() != 0) {
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE
                    && emptyView.getTranslationY() < 0.0F) {
                translateEmptyView(0);
                return;
            }
        }
        if (TabController.INSTANCE.getHomeState() == 0) {
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE
                    && emptyView.getTranslationY() == 0.0F) {
                translateEmptyView(-emptyViewMarginTop);
            }
        }
    }

    private void onTtsItemClick(FeedItem feed) {
        // The source falls back to "active" when the template manager is not ready or has none.
        // Clicking the feed already playing logs "pause" in state 1, otherwise "play".
        boolean isReady = TemplateManager.getInstance().isReady();
        String from = TemplateManager.getInstance().getFrom();
        if (!isReady || TextUtils.isEmpty(from)) {
            from = "active";
        }
        if (mFeedState == 0) {
            mFeedState = 1;
        }
        FeedTtsModel ttsModel = (FeedTtsModel) FeedTTSManager.getInstance().getCurrentPlayItem();
        boolean isSameFeed = FeedUtils.isSameFeed(feed, ttsModel == null ? null : ttsModel.getTtsId());
        if (isSameFeed) {
            FeedPageEventLogger.onTtsAction(feed, mFeedState == 1 ? "pause" : "play", from);
        } else {
            FeedPageEventLogger.onTtsAction(feed, "play", from);
        }
        FeedTTSManager.getInstance().play(mContext, feed.getTtsModel());
        TemplateManager.getInstance().reset();
    }

    private void onMsgBoxClicked(FeedItem feed) {
        // Requires an insert op with a non-empty command. The op is marked read once, with a
        // timestamp, and saved through addFeedOp.
        if (feed != null && feed.data != null && feed.data.insertOp != null && !feed.data.insertOp.cmd.isEmpty()) {
            FeedQuery insertOp = feed.data.insertOp;
            FeedPageEventLogger.onInsertOp("feed", "click", insertOp.type, feed, insertOp.content);
            CommandDispatcher.invoke(mContext, insertOp.cmd);
            if (!insertOp.isRead) {
                insertOp.isRead = true;
                insertOp.readTime = System.currentTimeMillis();
                dataManager.addFeedOp(insertOp);
            }
        }
    }

    @Override
    public void onUserVisibleHint(boolean visible) {
        // Hiding saves exposure and marks timing interrupted. Showing runs the same dislike,
        // stay-time and first-look checks as onViewResume, then restarts exposure.
        if (!visible) {
            saveFadedTimeAndRead();
            FeedPerfLogger.get(mChannelId).setInterrupted(true);
        } else {
            if (dataManager != null) {
                if (TextUtils.equals(TabController.INSTANCE.getCurrentChannelId(), mChannelId)
                        || TextUtils.equals(TabController.INSTANCE.getCurrentChannelId(), "1")) {
                    observerPageDurationReturn();
                }
                observerPageDuration();
                checkFirstLookEntrance();
            }
            updateItemState();
        }
        // Stored last so that saveFadedTimeAndRead still sees the earlier visible state when the
        // page is being hidden.
        this.userVisible = visible;
    }

    @Override
    public void notifyListRefresh(String... args) {
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the touch description reported with an ad click.
     */
    private String getTouchInfo(View view) {
        if (touchTracker == null) {
            return "";
        }
        // The result has nine comma-separated fields: "v2", 0 for portrait or 1, down x and y, the
        // view's top and bottom on screen, screen width and height, and dpi, for example
        // "v2,0,540,1200,1000,1300,1080,2340,440".
        int[] location = new int[2];
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        view.getLocationOnScreen(location);
        int top = location[1];
        int bottom = view.getHeight() + top;
        String[] values = new String[9];
        values[0] = "v2";
        values[1] = DeviceUtils.ScreenInfo.isScreenPortrait() ? "0" : "1";
        values[2] = String.valueOf(touchTracker.downPosition[0]);
        values[3] = String.valueOf(touchTracker.downPosition[1]);
        values[4] = String.valueOf(top);
        values[5] = String.valueOf(bottom);
        values[6] = String.valueOf(displayMetrics.widthPixels);
        values[7] = String.valueOf(displayMetrics.heightPixels);
        values[8] = String.valueOf(displayMetrics.densityDpi);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            builder.append(values[i]);
            if (i != 8) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    private void onMuteVideoEvent(MuteVideoEvent event) {
        MuteVideoPlayController.getInstance().playFirstAvailable(mChannelId);
    }

    private void markReturnFromDetail() {
        // Only the channel that is current takes the flag.
        if (TextUtils.equals(TabController.INSTANCE.getCurrentChannelId(), mChannelId)) {
            returnedFromDetail = true;
        }
    }

    private void scrollToTTSPlayingItem(final String id) {
        // The index lookup runs on a background task and the scroll is posted back to the
        // RecyclerView; negative positions are ignored.
        ElasticTasks.post(new Runnable() {
            @Override
            public void run() {
                final int position = dataManager.indexOfFeedInList(id);
                if (position < 0 || mRecyclerView == null) {
                    return;
                }
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPositionWithOffset(position, 0);
                    }
                });
            }
        }, "FeedScrollToTTSItemThread", 1);
    }

    private void scrollToPositionWithOffset(int position, int offset) {
        // Other layout managers are left unscrolled.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        }
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * A staggered grid takes the smallest first position across its spans; a null-pointer failure
     * or any other manager gives -1.
     */
    public int findFirstVisibleItemPosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            try {
                return FeedUtils.minPosition(((StaggeredGridLayoutManager) layoutManager)
                        .findFirstVisibleItemPositions(null));
            } catch (NullPointerException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * A staggered grid takes the largest last position across its spans, with the same -1
     * fallback.
     */
    public int findLastVisibleItemPosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            try {
                return FeedUtils.maxPosition(((StaggeredGridLayoutManager) layoutManager)
                        .findLastVisibleItemPositions(null));
            } catch (NullPointerException e) {
                return -1;
            }
        }
        return -1;
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new FeedItemDecoration(feedAdapter);
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    @Override
    public FeedItem getFirstVisibleFeed() {
        if (layoutManager == null) {
            // Without a layout manager the search for an unread feed starts from position 0.
            return dataManager.getNextUnreadFeed(0);
        }
        return dataManager.getNextUnreadFeed(findFirstVisibleItemPosition());
    }

    private void updateItemState() {
        // Clears the touch-down flag, then starts exposure for visible templates whose feed is
        // still known to the data manager.
        if (refreshView != null) {
            refreshView.setTouchDown(false);
        }
        for (View view : getVisibleViews()) {
            if (view != null && view instanceof FeedTemplate) {
                FeedItem feed = ((FeedTemplate) view).getFeedModel();
                if (feed != null) {
                    if (dataManager != null && dataManager.getFeedById(feed.id) != null) {
                        feed.info.markShowStart();
                        dataManager.recordFeedAction(feed);
                    }
                }
            }
        }
    }

    private void saveFadedTimeAndRead() {
        // The faded time is saved only while the page is visible; every visible known feed then
        // ends its exposure.
        if (dataManager != null && userVisible) {
            dataManager.saveFadedTime(System.currentTimeMillis());
        }
        for (View view : getVisibleViews()) {
            if (view != null && view instanceof FeedTemplate) {
                FeedItem feed = ((FeedTemplate) view).getFeedModel();
                if (feed != null) {
                    if (dataManager != null && dataManager.getFeedById(feed.id) != null) {
                        feed.info.markShowEnd();
                        dataManager.recordFeedAction(feed);
                    }
                }
            }
        }
    }

    private void setScrollState(int state) {
        this.mScrollState = state;
    }

    private void recordClickPoint() {
        if (touchTracker == null) {
            return;
        }
        // Writes the down point into the static DazzleConfig.clickPoint shared with other code,
        // creating it on first use.
        if (DazzleConfig.clickPoint == null) {
            DazzleConfig.clickPoint = new Point();
        }
        DazzleConfig.clickPoint.x = touchTracker.downPosition[0];
        DazzleConfig.clickPoint.y = touchTracker.downPosition[1];
    }

    private void saveVideoScheme(String scheme) {
        // For a video landing scheme it stores the scheme and resets the open scheme and the
        // refresh count.
        if (isVideoLandingScheme(scheme)) {
            FeedPreferences.getInstance().putString("video_back_na_detail_scheme", scheme);
            FeedPreferences.getInstance().putString("open_video_detail_scheme", "");
            FeedPreferences.getInstance().putInt("video_back_detail_refresh_times", 0);
        }
    }

    private boolean isVideoLandingScheme(String scheme) {
        if (TextUtils.equals("invokeVideoLandingPage", UnitedSchemeUtils.getAction(Uri.parse(scheme)))) {
            return true;
        }
        return false;
    }

    private boolean isVideoLandingOrMiniScheme(String scheme) {
        // Matches both the video and the mini-video landing actions.
        String action = UnitedSchemeUtils.getAction(Uri.parse(scheme));
        return TextUtils.equals(action, "invokeVideoLandingPage")
                || TextUtils.equals(action, "invokeMiniVideoLandingPage");
    }

    public void addFooterChild(View view, boolean clickEffect) {
        // onCreateViewHolder uses this view as the footer only while footerView is unset, so
        // children added after the footer row exists do not reach it.
        if (extraFooterView == null) {
            extraFooterView = new FeedFooterView(mContext);
            extraFooterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        extraFooterView.useClickEffect(clickEffect);
        extraFooterView.setVisibility(View.GONE);
        extraFooterView.addFooterChild(view);
    }

    public void notifyDataChanged(FeedAdapter adapter, int start, int count) {
        // Redraws the whole adapter whatever range is given.
        adapter.notifyDataChanged();
    }

    public String getRefreshSource() {
        return refreshSource;
    }

    public void onInitComplete() {
    }

    public void onFeedRemoved(int position) {
    }

    @Override
    public abstract boolean isSupportTTS();

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Touch state of the current gesture.
     */
    private class TouchTracker {
        public boolean hasMoved;
        public int moveCount;
        public int totalDuration;
        public long downTime;
        public long upTime;
        public int duration;
        public int[] downPosition;
        public int[] upPosition;

        private TouchTracker() {
            moveCount = 0;
            totalDuration = 0;
            downTime = -1L;
            upTime = -1L;
            duration = -1;
            downPosition = new int[]{-1, -1};
            upPosition = new int[]{-1, -1};
        }
    }

    class ClickableViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the header, footer and time-line rows.
         */
        public FeedBasePageView pageView = FeedBasePageView.this;

        /**
         * The time line and the footer refresh the page or load its next page on a click.
         */
        public ClickableViewHolder(View view, boolean hasMore) {
            super(view);
            // The click listener receives both the holder and this page.
            view.setOnClickListener(new FeedRefreshClickListener(this, FeedBasePageView.this));
        }
    }

    /**
     * Holder for regular feed rows: a click on the whole view goes through onClick, and child
     * clicks are routed by the part clicked.
     */
    class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FeedBasePageView pageView = FeedBasePageView.this;
        public List<View.OnTouchListener> touchListeners = new ArrayList<>();

        public TemplateViewHolder(final FeedTemplate template) {
            super((View) template);
            final View view = (View) template;
            view.setOnClickListener(this);
            // Touch listeners are added per A/B switch: touch prefetch, and video prepare in mode
            // 2.
            if (FeedAbSwitch.isTouchPrefetchEnabled()) {
                touchListeners.add(new FeedPrefetchTouchListener(this));
            }
            if (FeedAbSwitch.getVideoPrepareMode() == 2) {
                touchListeners.add(new FeedVideoPrepareTouchListener(this));
            }
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean result = false;
                    // Every listener sees each event; the event counts as consumed if any of them
                    // returns true.
                    for (View.OnTouchListener listener : touchListeners) {
                        if (listener.onTouch(v, event)) {
                            result = true;
                        }
                    }
                    return result;
                }
            });
            template.setOnChildViewClickListener(new FeedTemplate.OnChildViewClickListener() {
                @Override
                public void onChildViewClick(View childView, int clickedPart) {
                    FeedItem feed = template.getFeedModel();
                    if (feed == null) {
                        return;
                    }
                    // Part 1 is the TTS control, part 2 the message box, and any other part opens
                    // the feed.
                    if (clickedPart == 1) {
                        onTtsItemClick(feed);
                    } else if (clickedPart == 2) {
                        onMsgBoxClicked(feed);
                    } else {
                        onFeedClick(feed, template, getAdapterPosition(), false);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (view instanceof FeedTemplate) {
                FeedTemplate template = (FeedTemplate) view;
                int position = mRecyclerView.getLayoutManager().getPosition(view);
                if (template.getFeedModel() != null
                        && AdStateHolder.isAd(template.getFeedModel().data)
                        && !isValidClick()) {
                    return;
                }
                onFeedClick(template.getFeedModel(), template, position, false);
            }
        }
    }

    /**
     * Maps the page's feed list to rows: an optional header at 0, feeds, then the footer as the
     * last row, with time-line items shown as their own row type.
     */
    public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements FeedInteraction {
        public ArrayList<FeedItem> feedList;
        public String mChannelId;
        public TextPaint mPaint = new TextPaint();

        public void setData(ArrayList<FeedItem> feedList) {
            this.feedList = feedList;
        }

        public void setChannelId(String channelId) {
            this.mChannelId = channelId;
        }

        @Override
        public ArrayList<FeedItem> getFeedList() {
            return feedList;
        }

        public String getChannelId() {
            return mChannelId;
        }

        public FeedItem getFeedItem(int position) {
            // Returns null for any index outside the list, or when no list is set.
            if (feedList != null && position >= 0 && position < feedList.size()) {
                return feedList.get(position);
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Header, footer and time-line rows reuse the page's single views rather than the
            // created template; the footer is created once, from extraFooterView when that exists,
            // and starts hidden.
            FeedTemplate template = FeedTemplateTypes.TEMPLATE_LIST.getFeedTemplate(viewType).create(mContext);
            if (template != null) {
                template.applyRoundUiPolicy();
            }
            if (template instanceof FeedHeaderView) {
                applyLayoutParams(headerView);
                return new ClickableViewHolder(headerView, hasMoreData);
            }
            if (template instanceof FeedFooterView) {
                if (footerView == null) {
                    if (extraFooterView == null) {
                        footerView = new FeedFooterView(mContext);
                    } else {
                        footerView = extraFooterView;
                    }
                }
                footerView.setVisibility(View.GONE);
                applyLayoutParams(footerView);
                return new ClickableViewHolder(footerView, hasMoreData);
            }
            if (template instanceof BaseTimeLine) {
                timeLine = (BaseTimeLine) template;
                applyLayoutParams(timeLine);
                return new ClickableViewHolder(timeLine, hasMoreData);
            }
            return new TemplateViewHolder(template);
        }

        /**
         * In a staggered grid the row spans all
         * columns.
         */
        private void applyLayoutParams(View view) {
            if (layoutManager instanceof LinearLayoutManager) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                view.setLayoutParams(params);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FeedItem next = null;
            if (firstBindPending) {
                FeedTabInteraction callback = (FeedTabInteraction) callbackMap.get("callback_uiready");
                if (callback != null) {
                    callback.onFeedUIReady(null);
                }
                EventBus.post(new FeedStateEvent(hasFeedData(), mChannelId));
                firstBindPending = false;
            }
            int itemViewType = getItemViewType(position);
            if (VIEW_TYPE_HEADER == itemViewType) {
                headerView.update();
            } else if (VIEW_TYPE_FOOTER == itemViewType) {
                footerView.update();
                footerView.setState(loadState);
                FeedFooterView.DisplayStyle style = FeedTTSManager.getInstance().isPlayerShown()
                        ? new FeedFooterView.DisplayStyle("style_with_bottom_space")
                        : new FeedFooterView.DisplayStyle("style_normal");
                footerView.setDisplayStyle(style);
                // The bottom-refresh tip is reported once, when the no-more state is shown with
                // the footer visible.
                if (loadState == 2 && !dataManager.isBottomRefreshShown()
                        && footerView.getVisibility() == View.VISIBLE) {
                    reportRefreshTipShow("bottom_refresh");
                    dataManager.setBottomRefreshShown(true);
                }
            } else if (VIEW_TYPE_TIMELINE == itemViewType) {
                ((RefreshTimeLine) holder.itemView)
                        .updateTime(dataManager.getPullRefreshTime() / 1000L, getRefreshTipsConfig());
                ((RefreshTimeLine) holder.itemView).applyFeedNightMode();
                // The middle-refresh tip is reported only once.
                if (!dataManager.isMiddleRefreshShown()) {
                    reportRefreshTipShow("middle_refresh");
                    dataManager.setMiddleRefreshShown(true);
                }
            } else {
                if (headerView != null) {
                    position--;
                }
                FeedItem feed = feedList.get(position);
                FeedItemInfo info = feed.info;
                info.position = position;
                if (FeedTypeChecker.isAd(feed)) {
                    TemplateTouchHelper.attach(mRecyclerView);
                }
                // Every feed except the last gets the following feed as its neighbour.
                if (!(position >= 0 && position == feedList.size() - 1)) {
                    next = feedList.get(position + 1);
                }
                TemplateChangeHandler policy = FeedTemplateConfig.TEMPLATE_CONFIG.getTemplatePolicy();
                // Two consecutive title-only items are joined
                if (next != null && policy.matches("equals:TITLE_ONLY_TOP", feed.layout)
                        && policy.matches("equals:TITLE_ONLY_TOP", next.layout)) {
                    info.joinNext = true;
                    if (next != null) {
                        next.info.joinPrevious = true;
                    }
                } else {
                    info.joinNext = false;
                }
                FeedTemplate itemView = (FeedTemplate) holder.itemView;
                itemView.update(feed, ExtraData.newInstance(false, isTtsActive()));
                DefaultFeedDivider.getFeedDividerPolicy()
                        .handleDivider(this, layoutManager, holder.itemView, position);
                itemView.setChannelId(mChannelId);
                itemView.applyFontSize();
                itemView.applyFeedNightMode();
                // Rows not yet shown get a pre-draw hook; the show time is stamped only for new,
                // non-history rows.
                if (!info.hasShown) {
                    itemView.setOnPreDrawListener();
                }
                AdReporter.bindView(dataManager, feed, holder.itemView);
                if (!info.hasShown && !info.isHistory) {
                    info.showTime = String.valueOf(System.currentTimeMillis());
                }
                adManager.registerExposure(position, feed, feedList);
            }
            // Runs for every row type; for feed rows the position is already adjusted by the
            // header offset.
            dataManager.insertFeedsAfterPrefetch(position, feedList);
            dataManager.insertFeedsAfterPull(position, feedList);
        }

        @Override
        public FeedItem getRealFeedModelByPosition(int position) {
            FeedItem feed = null;
            if (position >= 0 && (headerView == null || position != 0 && position <= feedList.size() + 2)
                    && (headerView != null || position <= feedList.size() + 1)) {
                int itemViewType = getItemViewType(position);
                if (itemViewType != VIEW_TYPE_FOOTER && itemViewType != VIEW_TYPE_TIMELINE
                        && itemViewType != VIEW_TYPE_HEADER && itemViewType != -1
                        && (headerView != null && position - 1 < feedList.size()
                        || headerView == null && position < feedList.size())) {
                    feed = feedList.get(headerView != null ? position - 1 : position);
                }
            }
            return feed;
        }

        @Override
        public int getItemCount() {
            int count = 1;
            if (feedList != null && feedList.size() > 0) {
                return headerView == null ? feedList.size() + 1 : feedList.size() + 2;
            }
            if (footerView == null) {
                count = 0;
            }
            return headerView != null ? count + 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= 0 && feedList != null) {
                int itemCount = getItemCount();
                if (headerView != null && position == 0) {
                    return VIEW_TYPE_HEADER;
                }
                if (position == itemCount - 1) {
                    return VIEW_TYPE_FOOTER;
                }
                int index = headerView != null ? position - 1 : position;
                FeedItem feed = feedList.get(index);
                if (FeedTemplateConfig.TEMPLATE_CONFIG.isTimeLineLayout(feed.layout)) {
                    return VIEW_TYPE_TIMELINE;
                }
                if (feed.info.templateType != -1) {
                    return feed.info.templateType;
                }
                int ordinal = FeedTemplateTypes.TEMPLATE_LIST.indexOf(feed.layout);
                int viewType = FeedTemplateConfig.TEMPLATE_CONFIG.getTemplatePolicy()
                        .resolveViewType("getItemViewType:changeOrdinal", feed.layout, feed, ordinal, mContext, mPaint);
                feed.info.templateType = viewType;
                if (viewType != -1) {
                    return viewType;
                }
            }
            return -1;
        }

        public void notifyDataChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder.itemView instanceof FeedTemplate) {
                FeedItem feed = ((FeedTemplate) holder.itemView).getFeedModel();
                if (feed != null) {
                    feed.info.markShowStart();
                    dataManager.recordFeedAction(feed);
                }
            }
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder.itemView instanceof FeedTemplate) {
                FeedItem feed = ((FeedTemplate) holder.itemView).getFeedModel();
                // Detaching ends exposure only while the list is scrolling.
                if (feed != null && mScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    feed.info.markShowEnd();
                    dataManager.recordFeedAction(feed);
                }
            }
            super.onViewDetachedFromWindow(holder);
        }
    }
}
