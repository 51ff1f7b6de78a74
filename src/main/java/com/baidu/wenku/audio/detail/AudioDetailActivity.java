/*
 * Shows the detail page for one audio course named by the "audioId" extra. initViews wires the
 * views and asks the presenter to load. The presenter answers through setAudioDetailData,
 * refreshListData and loadDataError, which post their UI work to the main thread. Three tabs
 * follow sections of one RecyclerView: scrolling picks the tab from presenter.getTabPositions(),
 * tapping a tab scrolls the list, and tabSwitching stops the two from feeding back. Purchases and
 * follows that need login are recorded in pendingBuy and pendingFollow and replayed after
 * onLoginSuccess reloads. A bound PlaybackService reports playback so the playing catalog row is
 * highlighted.
 */
package com.baidu.wenku.audio.detail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.detail.adapter.AudioDetailAdapter;
import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.detail.model.entity.DetailShowItem;
import com.baidu.wenku.audio.detail.presenter.AudioDetailPresenter;
import com.baidu.wenku.audio.detail.presenter.AudioDetailView;
import com.baidu.wenku.audio.detail.view.AudioDetailTopView;
import com.baidu.wenku.audio.inface.AudioClickListener;
import com.baidu.wenku.audio.inface.PayCallback;
import com.baidu.wenku.audio.player.AudioPlayerManager;
import com.baidu.wenku.audio.player.PlayActivity;
import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.player.presenter.protocol.OnPlayerEventListener;
import com.baidu.wenku.audio.player.presenter.protocol.PlaybackController;
import com.baidu.wenku.audio.player.presenter.protocol.PlayerEventAdapter;
import com.baidu.wenku.audio.service.PlaybackService;
import com.baidu.wenku.audio.share.AudioShareHelper;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import component.toolkit.utils.App;
import component.toolkit.utils.toast.WenkuToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName AudioDetailActivity
 * @Description 详情页活动
 */
public class AudioDetailActivity extends BaseFragmentActivity implements AudioDetailView, EventHandler, ILoginListener {
    public RecyclerView mRecyclerView;
    /**
     * Course id from the intent. It is the key for every loadData call and is compared with ids
     * carried by events and by the player.
     */
    public String mAudioId;
    public AudioDetailPresenter presenter;
    public AudioDetailAdapter adapter;
    public AudioDetailTopView topView;

    public TextView buyButton;

    public AudioEntity audioEntity;

    public View backButton;
    public View shareButton;
    public View shopButton;
    public View errorLayout;

    // 登录后要立即购买
    public boolean pendingBuy;
    // 登录后自动关注
    public boolean pendingFollow;


    /**
     * True from a drag until the list is idle again. onScrolled updates tabs only while it is set,
     * so scrolls started by tab taps never change the tab.
     */
    public boolean isScrolling = false;
    /**
     * Set by selectTab just before a programmatic tab selection. onTabSelected reads it and then
     * clears it, so only that one selection skips scrolling the list.
     */
    public boolean tabSwitching = false;
    /**
     * Index of the tab last chosen by scrolling, written next to each selectTab call in the scroll
     * handler.
     */
    public int currentTabIndex = 0;

    public ImageView errorImage;
    public TextView errorText;
    public View reqButton;
    /**
     * True between onResume and onPause, and also set in initViews. Event 95 uses it to decide
     * whether this page should close itself.
     */
    public boolean resumed = false;
    /**
     * Stays null until the service connection delivers it. checkServiceAlive binds only while it
     * is null.
     */
    public PlaybackController playerPresenter;
    public LinearLayoutManager layoutManager;
    public TabLayout tabLayout;
    /**
     * Indexes 0 to 2 here match the tab positions and the section starts returned by
     * presenter.getTabPositions().
     */
    public String[] tabTitles = new String[]{"目录", "详情", "推荐"};
    /**
     * The list most recently given to the adapter. It stays null until the first refreshListData
     * runs, and the player callbacks check for that.
     */
    public List<DetailShowItem> mItemList;
    public AppBarLayout appBarLayout;
    // 当前正在播放的有声id
    public String playingAudioId;

    /**
     * Makes sure the learn card is added at most once per page instance, on the first playback
     * start after the course data has arrived.
     */
    public boolean learnCardReported = false;

    /**
     * Also starts the service through the application context, so it keeps running as a started
     * service after this page unbinds. A failing start is only printed, and the binder is used
     * either way.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                App.getInstance().app.startService(new Intent(App.getInstance().app, PlaybackService.class));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            playerPresenter = ((PlaybackService.PlaybackBinder) service).getService();
            playerPresenter.addListener(onPlayerEventListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs. playerPresenter keeps its old value, so checkServiceAlive will not bind
            // again after a disconnect.
            LogUtils2.e("AudioDetailActivity-----------onServiceDisconnected");
        }
    };

    /**
     * Result of bindService. onDestroy unbinds only when it is true and then resets it.
     */
    public boolean serviceBound;

    /**
     * Runs on each resume. Once a controller has arrived, later calls do nothing.
     */
    public void checkServiceAlive() {
        if (playerPresenter == null) {
            serviceBound = bindService(new Intent(this, PlaybackService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_audio_detail;
    }

    @Override
    public void getExtraData(Intent extraData) {
        super.getExtraData(extraData);
        // The key must match the one written by startAudioDetailActivity.
        mAudioId = extraData.getStringExtra("audioId");
    }

    @Override
    public void onResume() {
        super.onResume();
        checkServiceAlive();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void initViews() {
        super.initViews();
        CtjManager.getInstance().addAct("50520");
        // Marks this page as foreground before the event 95 posted at the end of initViews is
        // delivered, so the page does not close itself on its own event.
        resumed = true;
        // 初始化Rv
        mRecyclerView = findViewById(R.id.rv_audio);
        backButton = findViewById(R.id.back_btn);

        topView = findViewById(R.id.top_view);

        shopButton = findViewById(R.id.btn_bottom_shop);
        shareButton = findViewById(R.id.tv_share);
        buyButton = findViewById(R.id.btn_buy);

        tabLayout = findViewById(R.id.top_tablayout);
        errorLayout = findViewById(R.id.audio_rl_error);
        errorImage = findViewById(R.id.audio_iv_error);
        errorText = findViewById(R.id.tv_error_text);
        reqButton = findViewById(R.id.btn_req);
        appBarLayout = findViewById(R.id.apl_header);

        backButton.setOnClickListener(clickListener);
        shopButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
        reqButton.setOnClickListener(clickListener);

        // Created before setupTabs and the scroll listener, because both call
        // presenter.getTabPositions() from their callbacks.
        presenter = new AudioDetailPresenter(this);

        setupTabs();

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AudioDetailAdapter(this, "detail");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_SETTLING leaves the flag unchanged, so a fling that follows a drag
                // keeps updating the tab until the list stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolling) {
                    // Picks the tab from the first visible row. Example with positions {0, 12,
                    // 20}: a first row of 5 selects tab 0, 15 selects tab 1, and 23 selects tab 2.
                    // This needs at least three ascending entries.
                    int[] tabs = presenter.getTabPositions();
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    if (firstPos < tabs[1]) {
                        selectTab(0);
                        currentTabIndex = 0;
                    } else if (firstPos >= tabs[1] && firstPos < tabs[2]) {
                        selectTab(1);
                        currentTabIndex = 1;
                        // When the list bottom is reached while the first row is still in the
                        // detail section, the recommendation tab is chosen, because a short last
                        // section can never reach the top.
                        int lastPostion = layoutManager.findLastVisibleItemPosition();
                        if (lastPostion == adapter.getItemCount() - 1) {
                            selectTab(2);
                            currentTabIndex = 2;
                        }
                    } else if (firstPos >= tabs[2]) {
                        selectTab(2);
                        currentTabIndex = 2;
                    }
                }
            }
        });
        adapter.setAudioClickListener(new AudioClickListener() {
            @Override
            public void onPlayClick() {
                presenter.playAll();
            }

            @Override
            public void onShareClick() {
                // The adapter's share action opens the shop page with the same source suffix that
                // the bottom shop button uses.
                AudioShareHelper.openShop(AudioDetailActivity.this, audioEntity, "?fr=na_audio_detail");
            }

            @Override
            public void onDownloadClick() {
                // Follows the shop first, which may open login and set pendingFollow. The code
                // below returns early when there is no shop info, or when the shop is not the
                // user's own and the user is logged out.
                followShop();
                AudioEntity.ShopInfo shopInfo = audioEntity.mData.shopInfo;
                if (shopInfo == null) {
                    return;
                }
                if (!shopInfo.isOwnShop) {
                    if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                        return;
                    }
                    isVip();
                }
            }

            @Override
            public void onOrderClick() {
                // Unfollows without checking login first, then runs the same shop and login checks
                // as the follow path.
                unfollowShop();
                AudioEntity.ShopInfo shopInfo = audioEntity.mData.shopInfo;
                if (shopInfo == null) {
                    return;
                }
                if (!shopInfo.isOwnShop) {
                    if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                        return;
                    }
                    isVip();
                }
            }

            @Override
            public void onCatalogClick(CatalogInfo catalogInfo, int index) {
                // Stores the tapped chapter id, then opens the player with the course id, the
                // chapter id and the loaded entity.
                playingAudioId = catalogInfo.videoHstrId;
                PlayActivity.start(AudioDetailActivity.this, AudioDetailActivity.this.mAudioId, AudioDetailActivity.this.playingAudioId, AudioDetailActivity.this.audioEntity);
            }
        });

        // First load. Results come back through setAudioDetailData, refreshListData or
        // loadDataError.
        presenter.loadData(mAudioId);

        buyButton.setOnClickListener(clickListener);

        AudioPlayerManager.getInstance();

        // Enables onLoginSuccess, whose reload lets renderAudioEntity replay a buy or follow that
        // was waiting for login.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        // 注册事件监听
        EventDispatcher.getInstance().addEventHandler(95, this);
        EventDispatcher.getInstance().addEventHandler(93, this);
        EventDispatcher.getInstance().addEventHandler(94, this);

        reportAudioView();

        // Posted so the event goes out after setup is done. Every other registered detail page
        // that is not resumed then finishes, while this page stays because resumed is already
        // true.
        backButton.post(new Runnable() {
            @Override
            public void run() {
                Event event = new Event(95, "");
                EventDispatcher.getInstance().sendEvent(event);
            }
        });
    }

    /**
     * Collapses the app bar by setting its offset to minus its full height. This only happens when
     * the layout behavior is AppBarLayout.Behavior; with any other behavior nothing changes.
     */
    private void scrollToTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-appBarLayout.getHeight());
        }
    }


    /**
     * 上报当前音频的访问时间
     */
    private void reportAudioView() {
        // Keyed by course id, with the time in whole seconds. For example, 12345678 ms gives
        // "12345".
        Map<String, String> params = new HashMap<>();
        params.put(mAudioId, String.valueOf(System.currentTimeMillis() / 1000));
        // Both callbacks are empty, so a failed report has no visible effect.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().reportAudioRead(params, new ResultCallback() {
            @Override
            public void onSuccess(int requestId, Object result) {

            }

            @Override
            public void onError(int errNum, Object errMsg) {

            }
        });
    }


    private void selectTab(int tbi) {
        if (tbi == tabLayout.getSelectedTabPosition()) return;
        // Marks the next selection as coming from scrolling, so onTabSelected does not scroll the
        // list back to that section's start. Returns early when the target is already selected.
        tabSwitching = true;
        // Only indexes 0 to 2 are passed, which matches the three tabs added in setupTabs, so
        // getTabAt returns a tab.
        tabLayout.getTabAt(tbi).select();
    }

    private void setupTabs() {
        // The first tab is selected while no listener is attached yet, so this selection does not
        // scroll the list.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]), 1, false);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]), 2, false);

        // Deferred to a later message so the tab views exist when their layout params are
        // replaced.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 40, 40);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only user taps get here with tabSwitching false. Tabs 0 and 1 jump to their
                // section start. Tab 2 collapses the header and jumps to the last row so that the
                // final section comes into view.
                if (!tabSwitching) {
                    int pos = tab.getPosition();
                    int[] tabs = presenter.getTabPositions();
                    if (pos == 2) {
                        scrollToTop();
                        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        mRecyclerView.scrollToPosition(tabs[pos]);
                    }
                }
                // Cleared on every selection, so the next user tap scrolls again.
                tabSwitching = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reads the cached "is_vip" flag and returns false when it has never been stored.
     */
    private boolean isVip() {
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("is_vip", false);
    }

    public static void startAudioDetailActivity(Context context, String audioId) {
        Intent intent = new Intent(context, AudioDetailActivity.class);
        intent.putExtra("audioId", audioId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Chooses the action by view id. All five buttons wired in initViews share this
            // listener.
            int id = v.getId();
            if (id == R.id.back_btn) {
                finish();
            } else if (id == R.id.btn_buy) {
                // 已支付的直接进入播放页
                AudioEntity.PayInfo payInfo = audioEntity != null ? audioEntity.mData.payInfo : null;
                // Paid course: if the player already holds this course, the player page is
                // reopened. Otherwise the first catalog entry is played. An unpaid course, or one
                // whose data has not loaded, goes to buy().
                if (payInfo != null && payInfo.isPaid) {
                    String aid = AudioPlayerManager.getInstance().getCurrentAudioId();
                    // 如果正在播放，则跳转回来
                    if (!TextUtils.isEmpty(aid) && mAudioId.equals(aid)) {
                        PlayActivity.start(AudioDetailActivity.this);
                    } else {
                        // 如果没在播放，则播放第一首
                        CatalogInfo first = adapter.getFirstCatalog();
                        if (first != null) {
                            PlayActivity.start(AudioDetailActivity.this, AudioDetailActivity.this.mAudioId, first.videoHstrId, audioEntity);
                            // Marks adapter position 0 as the playing row right away.
                            adapter.refreshPlayItem(0);
                        }
                    }
                } else {
                    buy();
                }
                boolean isVip = false;
                if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                    isVip = isVip();
                }
                boolean setDiscount = false;
                if (payInfo != null) {
                    setDiscount = payInfo.isSetDiscount;
                }
            } else if (id == R.id.tv_share) {
                AudioShareHelper.share(AudioDetailActivity.this, audioEntity);
            } else if (id == R.id.btn_bottom_shop) {
                AudioShareHelper.openShop(AudioDetailActivity.this, audioEntity, "?fr=na_audio_detail");
            } else if (id == R.id.btn_req) {
                // Retry from the network error view. Nothing happens when there is no course id or
                // no presenter.
                if (!TextUtils.isEmpty(mAudioId) && presenter != null) {
                    presenter.loadData(mAudioId);
                }
            }
        }
    };

    @Override
    public void loadDataError() {
        // Shows the network variant of the error view, with the retry button visible.
        showErrorState(true);
    }

    @Override
    public void setAudioDetailData(AudioEntity entity) {
        // Assigned right away on the calling thread, before the posted render runs, so click
        // handlers and buy() see the new entity even while the render is still queued.
        audioEntity = entity;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderAudioEntity(entity);
            }
        });
    }

    /**
     * Clears any error view first. Any course status other than 2 shows the non-network error
     * without a retry button and skips all binding. Otherwise it fills the header, sets the buy
     * button, replays pending actions and passes the paid flags to the adapter.
     */
    private void renderAudioEntity(AudioEntity entity) {
        hideErrorView();
        AudioEntity.CourseInfo courseInfo = entity.mData.courseInfo;
        if (courseInfo.courseStatus != 2) {
            showErrorState(false);
            return;
        }
        topView.bindData(entity);

        AudioEntity.PayInfo payInfo = entity.mData.payInfo;
        // 设置按钮
        if (!payInfo.isPaid) {
            // A free-limited course shows the claim label. Otherwise the price is included: a
            // price of "9.9" gives "¥9.9立即购买".
            if (courseInfo.isFreelimit) {
                buyButton.setText("免费领取");
            } else {
                buyButton.setText("¥" + payInfo.price + "立即购买");
            }
            buyButton.setBackground(getResources().getDrawable(R.drawable.audio_buy_btn_bg));
            // Cleared before buy() runs, so the replay happens once per login. buy() sets the flag
            // again only if the user is still logged out.
            if (pendingBuy) {
                pendingBuy = false;
                buy();
            }
        } else {
            buyButton.setText("开始播放");
            buyButton.setBackground(getResources().getDrawable(R.drawable.audio_green_btn_bg));
        }

        // Replayed whether or not the course is paid, because a follow does not depend on purchase
        // state.
        if (pendingFollow) {
            pendingFollow = false;
            followShop();
        }

        if (adapter != null) {
            adapter.setPaid(payInfo.hadPay(), payInfo.isNeedPay());
        }
    }

    @Override
    public void refreshListData(List<DetailShowItem> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the main thread together with the adapter data, so the player
                // callbacks read the same list the adapter shows.
                mItemList = list;
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                refreshPlayingState();
            }
        });
    }

    /**
     * Highlights a row only when the player's album id equals this course, playback is running,
     * and the player's position is a catalog row inside the list. Example: position 3 in a list of
     * 10 whose item 3 is a CatalogInfo leads to refreshPlayItem(3). With no album, pid stays ""
     * and nothing is highlighted.
     */
    private void refreshPlayingState() {
        String pid = "";
        if (AudioPlayerManager.getInstance().audioData != null && AudioPlayerManager.getInstance().audioData.albumEntity != null) {
            pid = AudioPlayerManager.getInstance().audioData.albumEntity.mData.mCourseId;
        }
        boolean isStart = MediaPlayManager.getInstance().isPlaying();
        int position = MediaPlayManager.getInstance().getCurrentAudioPosition();
        // The player's position is used directly as a list index, so the bounds check comes first.
        if (position >= 0 && position < mItemList.size() && mItemList.get(position).mData instanceof CatalogInfo) {
            if (mAudioId.equals(pid) && isStart) {
                adapter.refreshPlayItem(position);
            }
        }
    }

    @Override
    public void refreshShop(int state) {
        adapter.refreshShopItem();
    }

    @Override
    public void aduioReceived(boolean result) {
        // After a successful claim, the page reloads so that the paid state and the button text
        // update.
        if (result) {
            WenkuToast.showLong("领取成功");
            presenter.loadData(mAudioId);
        } else {
            WenkuToast.showLong("领取失败");
        }
    }

    /**
     * 购买
     */
    private void buy() {
        if (!(ServiceLocator.getInstance().getAccountService().isLogin())) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(AudioDetailActivity.this, 65);
            pendingBuy = true;
            return;
        }
        if (audioEntity != null) {
            AudioEntity.PayInfo payInfo = audioEntity.mData.payInfo;
            AudioEntity.CourseInfo courseInfo = audioEntity.mData.courseInfo;
            if (courseInfo.isFreelimit) {
                presenter.receiveFreeAudio(courseInfo.courseHstrId);
            } else {
                Bundle data = new Bundle();
                // The price arrives as a string and is passed on as a float.
                data.putFloat("audio_price", Float.parseFloat(payInfo.price));
                data.putString("audio_title", courseInfo.courseTitle);
                data.putString("audio_cover", courseInfo.courseImgUrl);
                data.putString("audio_docNum", courseInfo.audioCounts);
                data.putString("audio_id", courseInfo.courseHstrId);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().payAudio(AudioDetailActivity.this, data, new PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        WenkuToast.showLong("支付成功");
                        // Reloads after payment so the button switches to the play state.
                        presenter.loadData(mAudioId);
                    }

                    @Override
                    public void onPayFailed() {
                        WenkuToast.showLong("支付失败");
                    }

                    @Override
                    public void payCancel() {
                        WenkuToast.showLong("取消支付");
                    }

                });
            }
        }
    }


    @Override
    public void onLoginSuccess(int i) {
        // Reloading also replays any pending buy or follow once the new data renders.
        presenter.loadData(mAudioId);
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    /**
     * Logged-out users get the same login flow as buy(), with pendingFollow set for the replay.
     * When logged in, the follow request is sent only if the shop is not already followed.
     */
    private void followShop() {
        if (!(ServiceLocator.getInstance().getAccountService().isLogin())) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(AudioDetailActivity.this, 65);
            pendingFollow = true;
        } else {
            AudioEntity.ShopInfo shopInfo = this.audioEntity.mData.shopInfo;
            // 需要判断是否已经关注
            if (shopInfo != null && !shopInfo.isFollowed) {
                presenter.changeFollowState(shopInfo.shopName, shopInfo.shopId, 1);
            }
        }
    }

    /**
     * Sends the unfollow (state 0) without checking login or the current follow state. Nothing is
     * sent when there is no shop info.
     */
    private void unfollowShop() {
        AudioEntity.ShopInfo shopInfo = this.audioEntity.mData.shopInfo;
        if (shopInfo == null) {
            return;
        }
        presenter.changeFollowState(shopInfo.shopName, shopInfo.shopId, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the login listener and the three event handlers that initViews registered.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(95, this);
        EventDispatcher.getInstance().removeEventHandler(93, this);
        EventDispatcher.getInstance().removeEventHandler(94, this);

        // The listener is added only once the connection arrives, so unbinding follows the bind
        // flag and listener removal also waits for a connected controller.
        if (serviceBound) {
            unbindService(serviceConnection);
            if (playerPresenter != null) {
                playerPresenter.removeListener(onPlayerEventListener);
            }
            serviceBound = false;
        }
    }

    /**
     * @param tabLayout
     * @param leftDip
     * @param rightDip
     * @Description 设置Tab的间距
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // getDeclaredField searches only the exact runtime class. If that class has no "mTabStrip"
        // field, or reading it fails, the method prints the error and returns without changing
        // anything.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip == null) {
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (ll_tab == null) {
            return;
        }

        // Uses the system display metrics. Example: 40 dip at density 2.0 gives 80 px on each
        // side.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        // Each tab view loses its padding and gets zero width with weight 1, so the tabs split the
        // strip evenly, minus the side margins.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void showErrorState(final boolean isNetwork) {
        // Posted to the main thread because loadDataError and renderAudioEntity can reach this
        // method from different threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNetwork) {// 网络异常
                    errorImage.setImageDrawable(getResources()
                            .getDrawable(R.drawable.empty_guide_no_network));
                    errorText.setText("加载失败，请检查网络");
                    reqButton.setVisibility(View.VISIBLE);
                } else { // 数据异常
                    errorImage.setImageDrawable(getResources()
                            .getDrawable(R.drawable.icon_empty_view));
                    errorText.setText("该音频已下架");
                    reqButton.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideErrorView() {
        // Called at the start of renderAudioEntity, which already runs on the main thread.
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEvent(Event event) {
        // Events are ignored once the page is finishing, so a closing page never reloads or
        // finishes a second time.
        if (isFinishing()) {
            return;
        }
        switch (event.getType()) {
            case 95: {
                // 新的详情页打开时，关闭不在前台的旧详情页
                if (!resumed) {
                    finish();
                }
                break;
            }
            case 93: {
                // Event 93 carries a course id string. Only the page showing that course reloads.
                String id = (String) event.getData();
                LogUtils2.d("------detail---------刷新数据------:mAudioID:" + mAudioId + "-----colId:" + id);
                if (mAudioId.equals(id)) {
                    presenter.loadData(mAudioId);
                }
                break;
            }
            case 94: {
                // Event 94 carries an int. The value 1 marks the shop as followed and any other
                // value marks it unfollowed. The shop row is refreshed even when no entity has
                // loaded.
                int foOrUnfollow = (int) event.getData();
                LogUtils2.d("------detail---------刷新数据------:foOrUnfollow:" + foOrUnfollow);
                if (audioEntity != null && audioEntity.mData != null && audioEntity.mData.shopInfo != null) {
                    if (foOrUnfollow == 1) {
                        audioEntity.mData.shopInfo.isFollowed = true;
                    } else {
                        audioEntity.mData.shopInfo.isFollowed = false;
                    }
                }
                adapter.refreshShopItem();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Receives events from the bound PlaybackController. It is added on connection and removed in
     * onDestroy.
     */
    public OnPlayerEventListener onPlayerEventListener = new PlayerEventAdapter() {
        @Override
        public void onStart(AudioTile audioTile) {
            LogUtils2.d("--queue-分页加载数据：onStart-----title:" + audioTile.mTrackName + "--size:" + (mItemList == null ? 0 : mItemList.size()));
            String id = audioTile.mAudioId;
            // Walks the list until the playing chapter is found. Each non-catalog row first clears
            // the highlight. Example: for [header, A, B] with B starting, index 0 clears, index 1
            // does not match, and index 2 is highlighted.
            for (int i = 0; mItemList != null && i < mItemList.size(); i++) {
                if (mItemList.get(i).mData instanceof CatalogInfo) {
                    if (id.equals(((CatalogInfo) mItemList.get(i).mData).videoHstrId)) {
                        adapter.refreshPlayItem(i);
                        break;
                    }
                } else {
                    adapter.refreshPlayItem(-1);
                }
            }
            // add learn card
            if (audioEntity != null && !learnCardReported) {
                learnCardReported = true;
                AudioEntity.CourseInfo courseInfo = audioEntity.mData.courseInfo;
                HomeLearnCardEntity entity = new HomeLearnCardEntity();
                entity.mId = mAudioId;
                entity.mFileType = 3;
                entity.mTitle = courseInfo.courseTitle;
                entity.mCourseNum = courseInfo.audioCounts;
                entity.mImgUrl = courseInfo.courseImgUrl;
                entity.mViewCount = NumberFormatUtils.formatCount(courseInfo.allPlayCount);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(3, entity);
            }
        }

        @Override
        public void onCompletion(AudioTile audioTile) {
            if (adapter != null) {
                // Completion, pause, error and stop all clear the playing highlight by passing -1.
                adapter.refreshPlayItem(-1);
            }
        }

        @Override
        public void onProgressChange(AudioTile audioTile, int max, int progress) {
        }

        @Override
        public void onPaused(AudioTile audioTile) {
            if (adapter != null) {
                adapter.refreshPlayItem(-1);
            }
        }

        @Override
        public void onError(String s) {
            if (adapter != null) {
                adapter.refreshPlayItem(-1);
            }
        }

        @Override
        public void onStop(AudioTile audioTile) {
            if (adapter != null) {
                adapter.refreshPlayItem(-1);
            }
        }
    };
}
