/*
 * Runs the full-screen audio player screen: it shows the current track, course cover and shop
 * header, a seek bar with time labels, play and skip controls, and a list of course detail items.
 * Playback state comes from the AudioPlayerManager singleton through mPlayerListener, which turns
 * player events into view updates. PlayPresenter handles queue loading, playback and sharing, and
 * AudioDetailPresenter handles detail data, shop follow, free receive and reloads. The presenters
 * are created in getExtraData before initViews reaches them through initData. Seek positions use a
 * 0 to 10000 scale, and the buy flow requires login before receiving or paying.
 */
package com.baidu.wenku.audio.player;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.detail.adapter.AudioDetailAdapter;
import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.detail.model.entity.DetailShowItem;
import com.baidu.wenku.audio.detail.presenter.AudioDetailPresenter;
import com.baidu.wenku.audio.detail.presenter.AudioDetailView;
import com.baidu.wenku.audio.inface.AudioClickListener;
import com.baidu.wenku.audio.inface.PayCallback;
import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.bean.PlayQueueListEntity;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.player.presenter.PlayPresenter;
import com.baidu.wenku.audio.player.presenter.protocol.OnPlayerEventListener;
import com.baidu.wenku.audio.player.presenter.protocol.PlayerEventAdapter;
import com.baidu.wenku.audio.player.widget.PlayerSeekBar;
import com.baidu.wenku.audio.utils.BitmapUtils;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.newcontentmodule.utils.MiscUtils;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

/**
 * Serves as the view for both presenters, a handler for dispatcher event type 100004, and a login
 * listener for the business manager.
 */
public class PlayActivity extends BaseFragmentActivity implements View.OnClickListener, AudioDetailView, PlayView, EventHandler, ILoginListener {
    /**
     * Values stored in loginAction by startToLogin; the buy button passes 1 (pay) when the user is
     * logged out.
     */
    public static final int AFTER_LOGIN_ACTION_NONE = 0;
    public static final int AFTER_LOGIN_ACTION_PAY = 1;
    public static String TAG = PlayActivity.class.getSimpleName();
    public AudioDetailAdapter detailAdapter;
    public AudioDetailPresenter detailPresenter;
    public TextView mBuyButton;
    public LinearLayoutManager mLayoutManager;
    /**
     * Set when a shop follow is requested while logged out; setAudioDetailData consumes it once
     * and retries the follow after detail data arrives.
     */
    public boolean pendingFollow;
    public ImageView mPlayQueueIV;
    public TextView mCurrentTimeTV;
    public TextView mTotalTimeTV;
    public TextView mSeekInfoTV;
    /**
     * Stays null until getExtraData creates it together with detailPresenter.
     */
    public PlayPresenter playPresenter = null;
    public ImageView mBgImageView;
    public ImageView mCurrentItemIV;
    public ImageView shopIV;
    public WKTextView mTvTitle;
    public View toolBarLeft;
    public View mShareIV;
    public View mBuyLayout;
    /**
     * Started, resumed or paused by updatePlayButtonState only when non-null, and dropped in
     * onDestroy after its update listeners are removed.
     */
    public ValueAnimator mPlayAnimator;
    public TextView mAudioNameTV;
    public TextView mShopNameTV;
    public TextView mCourseNameTV;
    public TextView mPlayCountTV;
    public ImageView mPlayIV;
    public PlayerSeekBar mSeekPS;
    public ImageView preIV;
    public ImageView mNextIV;
    /**
     * Set to true when either the play list result or the detail items arrive; startPlayAudioList
     * does nothing until it is true.
     */
    public boolean isDataReady = false;
    public RecyclerView mRecyclerView;
    /**
     * Holds the AFTER_LOGIN_ACTION_* value passed to the latest startToLogin call.
     */
    public int loginAction = 0;
    // true while the user drags the seek bar, so player progress does not overwrite it
    public boolean seeking = false;
    /**
     * Wall-clock time in milliseconds of the most recent onResume.
     */
    public long mResumeTime = 0L;
    /**
     * Registered with the player manager in initData and removed in onDestroy. Some handlers post
     * their view work through runOnUiThread, while others update views directly.
     */
    public OnPlayerEventListener mPlayerListener = new PlayerEventAdapter() {
        @Override
        public void onDataSourceReset(String code) {
            if (TextUtils.isEmpty(code)) {
                return;
            }
            int type = -1;
            switch (code) {
                case "1000":
                    type = 0;
                    break;
                case "1001":
                    type = 1;
                    break;
                default:
                    break;
            }
            if (type != 0) {
                if (type == 1 && AudioPlayerManager.getInstance().audioData != null) {
                    AudioPlayerManager.getInstance().resetPlayQueue();
                    PlayActivity.this.updateUIData();
                    PlayActivity.this.updateSkipButtons();
                }
            } else {
                LogUtils2.e(PlayActivity.TAG, "下一页数据加载成功");
            }
        }

        @Override
        public void onTrackChange(final AudioTile audioTile) {
            PlayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlayActivity.this.updateAudioInfo();
                    PlayActivity.this.updateSeekBar((int) audioTile.mDuration, 0);
                }
            });
        }

        @Override
        public void onStop(AudioTile audioTile) {
            super.onStop(audioTile);
            PlayActivity.this.updatePlayButtonState(false);
        }

        @Override
        public void onError(String error) {
            PlayActivity.this.updatePlayButtonState(false);
        }

        @Override
        public void onStart(AudioTile audioTile) {
            PlayPresenter.isPlaying = AudioPlayerManager.getInstance().isPlaying();
            PlayActivity.this.mSeekPS.setLoading(false);
            if (!AudioPlayerManager.getInstance().isCurrentAudio(audioTile.mAudioId)) {
                PlayActivity.this.updatePlayButtonState(false);
            } else {
                PlayActivity.this.updatePlayButtonState(true);
            }
        }

        @Override
        public void onPaused(AudioTile audioTile) {
            PlayActivity.this.updatePlayButtonState(false);
        }

        @Override
        public void onCompletion(AudioTile audioTile) {
            PlayActivity.this.updatePlayButtonState(false);
            if (AudioPlayerManager.getInstance().hasNext()) {
                PlayActivity.this.updateSeekBar((int) audioTile.mDuration, 0);
            }
        }

        @Override
        public void onProgressChange(AudioTile audioTile, int position, int duration) {
            if (!PlayActivity.this.seeking) {
                PlayActivity.this.updateSeekBar(duration, position);
            }
        }

        @Override
        public void onBufferingUpdate(AudioTile audioTile, int percent) {
            PlayActivity.this.mSeekPS.setSecondaryProgress((int) (percent / 100.0f * 10000.0f));
            PlayActivity.this.mSeekPS.setLoading(false);
        }

        @Override
        public void onSeekTo(AudioTile audioTile) {
            if (AudioPlayerManager.getInstance().getPlayer() != null) {
                PlayActivity.this.updateSeekBar((int) audioTile.mDuration, AudioPlayerManager.getInstance().getPlayer().getCurrentPosition());
            }
        }

        @Override
        public void onPlayPositionOutOfIndex(int position) {
            // Only position 0 is logged; other out-of-range positions are ignored.
            if (position == 0) {
                LogUtils2.e(PlayActivity.TAG);
            }
        }

        @Override
        public void onVolumeChange(AudioTile audioTile, int left, int right) {
        }
    };

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    public void showLoading() {
    }

    public void showError() {
    }

    @Override
    public void loadDataError() {
    }

    public void getPlayListResultFail() {
    }

    @Override
    public void showLoadingDialog() {
        if (!isActive) {
        }
    }

    @Override
    public void hideLoadingDialog() {
    }

    /**
     * Opens the player with no extras. The flag check below matches the one in the other two start
     * methods.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PlayActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The course id, clicked audio id and is_online=true extras reach PlayPresenter, which
     * receives this intent in getExtraData.
     */
    public static void startOnline(Context context, String courseId, String clickAudioId) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("click_audio_id", clickAudioId);
        intent.putExtra("is_online", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passing the entity through putExtra requires AudioEntity to be Serializable or Parcelable,
     * so it arrives as a copy.
     */
    public static void start(Context context, String courseId, String clickAudioId, AudioEntity audioEntity) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("click_audio_id", clickAudioId);
        intent.putExtra("audio_entity", audioEntity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        this.detailPresenter = new AudioDetailPresenter(this);
        this.playPresenter = new PlayPresenter(this, intent, this.detailPresenter);
    }

    @Override
    public void initViews() {
        initToolbar();
        this.mAudioNameTV = (TextView) findViewById(R.id.audio_name_tv);
        this.mShopNameTV = (TextView) findViewById(R.id.audio_shop_name_tv);
        this.mCourseNameTV = (TextView) findViewById(R.id.audio_play_course_name);
        this.mPlayCountTV = (TextView) findViewById(R.id.audio_play_count);
        this.mPlayIV = (ImageView) findViewById(R.id.iv_playview_start);
        this.mSeekPS = (PlayerSeekBar) findViewById(R.id.ps_playview_seekbar);
        // 10000 is the scale that updateSeekBar, onBufferingUpdate and the seek listener all
        // convert to and from.
        this.mSeekPS.setMax(10000);
        this.preIV = (ImageView) findViewById(R.id.iv_playview_last);
        this.mNextIV = (ImageView) findViewById(R.id.iv_playview_next);
        this.mPlayQueueIV = (ImageView) findViewById(R.id.iv_playview_list);
        this.mSeekInfoTV = (TextView) findViewById(R.id.tv_seek_progress);
        this.mCurrentTimeTV = (TextView) findViewById(R.id.tv_playview_currentime);
        this.mTotalTimeTV = (TextView) findViewById(R.id.tv_playview_totalTime);
        this.mBgImageView = (ImageView) findViewById(R.id.iv_playview_audio_bg);
        this.mCurrentItemIV = (ImageView) findViewById(R.id.iv_playview_audio_head_bg);
        this.shopIV = (ImageView) findViewById(R.id.audio_play_iv_shop);
        this.mShareIV = findViewById(R.id.audio_play_share);
        this.mBuyLayout = findViewById(R.id.audio_play_buy_tv);
        this.mBuyButton = (TextView) findViewById(R.id.audio_play_buy_btn);
        this.toolBarLeft.setOnClickListener(this);
        this.mPlayIV.setOnClickListener(this);
        this.preIV.setOnClickListener(this);
        this.mNextIV.setOnClickListener(this);
        this.mPlayQueueIV.setOnClickListener(this);
        this.mShareIV.setOnClickListener(this);
        this.mBuyButton.setOnClickListener(this);
        ViewClickUtils.setPressedAlpha(this.preIV);
        ViewClickUtils.setPressedAlpha(this.mNextIV);
        ViewClickUtils.setPressedAlpha(this.mShareIV);
        ViewClickUtils.setPressedAlpha(this.mBuyButton);
        this.mSeekPS.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());
        // Paired with removeEventHandler for the same type in onDestroy.
        EventDispatcher.getInstance().addEventHandler(100004, this);
        initData();
    }

    /**
     * Besides the title and back button, this builds the detail list with an adapter in "play"
     * mode. In that adapter's callbacks, the download click follows the shop, the order click
     * unfollows it, and the share click shares the whole course. The catalog and play clicks do
     * nothing.
     */
    private void initToolbar() {
        this.toolBarLeft = findViewById(R.id.backbutton);
        this.mTvTitle = (WKTextView) findViewById(R.id.title);
        this.mTvTitle.setText("音频");
        this.mRecyclerView = (RecyclerView) findViewById(R.id.rv_audio);
        this.mLayoutManager = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.detailAdapter = new AudioDetailAdapter(this, "play");
        this.detailAdapter.setAudioClickListener(new AudioClickListener() {
            @Override
            public void onCatalogClick(CatalogInfo catalogInfo, int index) {
            }

            @Override
            public void onDownloadClick() {
                PlayActivity.this.followShopIfNeeded();
            }

            @Override
            public void onOrderClick() {
                PlayActivity.this.unfollowShop();
            }

            @Override
            public void onPlayClick() {
            }

            @Override
            public void onShareClick() {
                PlayActivity.this.playPresenter.shareCourse(PlayActivity.this);
            }
        });
        this.mRecyclerView.setAdapter(this.detailAdapter);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                PlayActivity.this.mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onEvent(Event event) {
        try {
            if (event.getType() != 100004) {
                return;
            }
            event.getData();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.play_activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
        PlayPresenter.isPlaying = AudioPlayerManager.getInstance().isPlaying();
        if (PlayPresenter.isPlaying) {
            updatePlayButtonState(true);
        } else {
            updatePlayButtonState(false);
        }
        // The screen stays on while the
        // activity is resumed, and onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.mResumeTime = System.currentTimeMillis();
    }

    /**
     * The listener is added before loadPlayList so that player events raised by loading reach this
     * screen. If a track is already playing, the bar is set to its current position at once
     * instead of waiting for the next progress event.
     */
    private void initData() {
        AudioPlayerManager.getInstance().addPlayerEventListener(this.mPlayerListener);
        this.playPresenter.loadPlayList();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        AudioTile playingAudio = MediaPlayManager.getInstance().getPlayingAudio();
        if (AudioPlayerManager.getInstance().getPlayer() != null && playingAudio != null) {
            updateSeekBar((int) playingAudio.mDuration, AudioPlayerManager.getInstance().getPlayer().getCurrentPosition());
        }
    }

    /**
     * Reads the course from the queue's album entity and returns if no queue data exists. The
     * cover is loaded into three views, and loadCoverImage later sets a blurred copy on
     * mCurrentItemIV. Any exception, such as a null nested field, is caught and printed, so the
     * labels after the failing step keep their old text.
     */
    private void loadCourseInfo() {
        try {
            PlayQueueListEntity playQueueListEntity = AudioPlayerManager.getInstance().audioData;
            if (playQueueListEntity == null) {
                return;
            }
            AudioEntity audioEntity = playQueueListEntity.albumEntity;
            String coverUrl = audioEntity.mData.courseInfo.courseImgUrl;
            if (!TextUtils.isEmpty(coverUrl)) {
                GlideImageLoader.getInstance().loadImage(this, coverUrl, this.mBgImageView, false);
                GlideImageLoader.getInstance().loadImage(this, coverUrl, this.shopIV, false);
                GlideImageLoader.getInstance().loadImage(this, coverUrl, this.mCurrentItemIV, false);
                loadCoverImage(this.mCurrentItemIV, coverUrl);
            }
            this.mCourseNameTV.setText(audioEntity.mData.courseInfo.courseTitle);
            this.mShopNameTV.setText(audioEntity.mData.shopInfo.shopName + "的店铺");
            String str3 = audioEntity.mData.courseInfo.allPlayCount + "次收听";
            this.mPlayCountTV.setText(str3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without changes if either the current catalog or the entity is missing.
     * catalogInfo.duration is in milliseconds, so 185000 shows as 185 seconds. The trailing badge
     * on the title depends on the course's payInfo, while the buy panel depends on the presenter's
     * shouldShowPay for this catalog.
     */
    public void updateAudioInfo() {
        CatalogInfo catalogInfo = AudioPlayerManager.getInstance().getCurrentCatalog();
        AudioEntity audioEntity = AudioPlayerManager.getInstance().getCurrentAudioEntity();
        if (catalogInfo == null || audioEntity == null) {
            return;
        }
        this.mCurrentTimeTV.setText(MiscUtils.formatDuration(0));
        this.mTotalTimeTV.setText(MiscUtils.formatDuration(catalogInfo.duration / 1000));
        boolean needPay = this.playPresenter.shouldShowPay(audioEntity, catalogInfo);
        if (needPay) {
            showPayState();
        } else {
            hidePayState();
        }
        if (audioEntity.mData.payInfo.isNeedPay()) {
            Drawable drawable = getResources().getDrawable(R.drawable.audio_try_white_bg);
            this.mAudioNameTV.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
        } else {
            this.mAudioNameTV.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        }
        this.mAudioNameTV.setText(catalogInfo.title);
    }

    /**
     * Skipped when the position is -1 or the duration is not positive. Float arithmetic avoids int
     * overflow, since position × 10000 in int would exceed Integer.MAX_VALUE past about 214748 ms.
     * For example, position 45000 and duration 180000 give 45000 × 10000 / 180000 = 2500. Progress
     * is clamped to 0..10000, and the time label clamps the position to the duration.
     */
    public void updateSeekBar(int duration, int currentPosition) {
        int progress;
        if (currentPosition != -1 && duration > 0) {
            int rawProgress = (int) ((currentPosition * 10000.0f) / duration);
            if (rawProgress < 0) {
                progress = 0;
            } else {
                progress = rawProgress > 10000.0f ? 10000 : rawProgress;
            }
            this.mSeekPS.setProgress(progress);
            if (currentPosition >= duration) {
                currentPosition = duration;
            }
            this.mCurrentTimeTV.setText(MiscUtils.formatDuration(currentPosition / 1000));
            this.mTotalTimeTV.setText(MiscUtils.formatDuration(duration / 1000));
        }
    }

    /**
     * Posts to the UI thread, so player callbacks on any thread may call it. The icon shows the
     * next action: pause while playing, play otherwise. A paused animator is resumed instead of
     * restarted so it does not jump back to its start.
     */
    public void updatePlayButtonState(final boolean playing) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    PlayActivity.this.mPlayIV.setImageResource(R.drawable.ic_playview_pause);
                    if (PlayActivity.this.mPlayAnimator != null) {
                        if (PlayActivity.this.mPlayAnimator.isPaused()) {
                            PlayActivity.this.mPlayAnimator.resume();
                        } else {
                            PlayActivity.this.mPlayAnimator.start();
                        }
                    }
                } else {
                    PlayActivity.this.mPlayIV.setImageResource(R.drawable.ic_playview_play);
                    if (PlayActivity.this.mPlayAnimator != null) {
                        PlayActivity.this.mPlayAnimator.pause();
                    }
                }
                PlayActivity.this.updateSkipButtons();
            }
        });
    }

    /**
     * Results that are not a Bitmap and load errors are ignored. The blur runs inside the
     * callback, and only the finished bitmap is posted to the UI thread.
     */
    private void loadCoverImage(final ImageView imageView, String url) {
        ServiceLocator.getInstance().getImageLoadService().loadUrlImage(url, new ResultCallback() {
            @Override
            public void onSuccess(int respCode, Object object) {
                if (object == null || !(object instanceof Bitmap)) {
                    return;
                }
                final Bitmap blurred = BitmapUtils.blur((Bitmap) object, 50, true);
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(blurred);
                    }
                });
            }

            @Override
            public void onError(int errCode, Object extra) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ViewClickUtils.isFastClick(500, TAG)) {
            return;
        }
        if (v == this.mPlayIV) {
            AudioPlayerManager.getInstance().playOrPause();
        } else if (v == this.preIV) {
            this.playPresenter.playPrevious(this);
        } else if (v == this.mNextIV) {
            this.playPresenter.playNext(this);
        } else if (v == this.mPlayQueueIV) {
            showPlayQueue();
        } else if (v == this.toolBarLeft) {
            finish();
        } else if (v == this.mShareIV) {
            this.playPresenter.shareAudio(this);
        } else if (v == this.mBuyButton) {
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                startToLogin(1);
                return;
            }
            buy();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        if (AudioPlayerManager.getInstance().getPlayer() != null) {
            AudioPlayerManager.getInstance().getPlayer().removeListener(this.mPlayerListener);
        }
        PlayPresenter playPresenter = this.playPresenter;
        if (playPresenter != null) {
            playPresenter.onRelease();
        }
        ValueAnimator playAnimator = this.mPlayAnimator;
        if (playAnimator != null) {
            playAnimator.removeAllUpdateListeners();
            this.mPlayAnimator = null;
        }
        EventDispatcher.getInstance().removeEventHandler(100004, this);
    }

    /**
     * Offline shows a toast. Without a presenter or before data is ready it returns silently;
     * otherwise it asks the player to advance to the next track.
     */
    public void startPlayAudioList() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            WenkuToast.showShort(this, R.string.str_play_network_unavailable);
            return;
        } else if (this.playPresenter == null || !this.isDataReady) {
            return;
        }
        AudioPlayerManager.getInstance().getPlayer().next();
    }

    /**
     * Needs both the presenter and queue data and logs which one is missing. The fragment is shown
     * under the tag "playqueueframent".
     */
    private void showPlayQueue() {
        PlayQueueListEntity playQueueListEntity = AudioPlayerManager.getInstance().audioData;
        if (this.playPresenter == null || playQueueListEntity == null) {
            LogUtils2.e(TAG, "showPlayQueueFragment error playPresenter = " + (this.playPresenter == null) + "playQueueListEntity = " + (playQueueListEntity == null));
            return;
        }
        PlayQueueFragment playQueueFragment = new PlayQueueFragment();
        if (playQueueFragment.getArguments() != null) {
            playQueueFragment.getArguments().clear();
        }
        playQueueFragment.show(getSupportFragmentManager(), "playqueueframent");
    }

    /**
     * Records the action before opening the user center; onLoginSuccess reloads data after a
     * successful login.
     */
    public void startToLogin(int afterLoginAction) {
        this.loginAction = afterLoginAction;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(this);
    }

    /**
     * Alpha 125 of 255 roughly halves the icon when there is no next or previous track. This only
     * dims the buttons; their clicks still reach the presenter.
     */
    private void updateSkipButtons() {
        if (!AudioPlayerManager.getInstance().hasNext()) {
            this.mNextIV.setImageAlpha(125);
        } else {
            this.mNextIV.setImageAlpha(255);
        }
        if (!AudioPlayerManager.getInstance().hasPre()) {
            this.preIV.setImageAlpha(125);
        } else {
            this.preIV.setImageAlpha(255);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void getPlayListResultOk(PlayQueueListEntity result, CatalogInfo currentInfo) {
        this.isDataReady = true;
        startPlayAudioList();
    }

    /**
     * Refreshes the course header and track info, then sets the button to the playing state.
     */
    public void updateUIData() {
        loadCourseInfo();
        updateAudioInfo();
        updatePlayButtonState(true);
    }

    private void showSeekInfo(SeekBar seekBar) {
        int precentWidth = seekBar.getWidth();
        int max = seekBar.getMax();
        int progress = seekBar.getProgress();
        int[] location = new int[2];
        seekBar.getLocationOnScreen(location);
    }

    /**
     * progress holds the last value the user dragged to, on the 0 to 10000 scale, and -1 means no
     * seek is pending.
     */
    class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        public int progress = 0;

        public MyOnSeekBarChangeListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && AudioPlayerManager.getInstance().getPlayer() != null) {
                this.progress = progress;
                int duration = AudioPlayerManager.getInstance().getPlayer().getDuration();
                int position = (int) (duration * (this.progress / 10000.0f));
                String ms = MiscUtils.formatDuration(position / 1000);
                if (position <= duration) {
                    PlayActivity.this.mCurrentTimeTV.setText(ms);
                }
                String seekInfo = ms + "/" + MiscUtils.formatDuration(duration / 1000);
                // The seek hint shows only while the buy layout is
                // not visible.
                if (PlayActivity.this.mBuyLayout.getVisibility() != View.VISIBLE) {
                    PlayActivity.this.mSeekInfoTV.setVisibility(View.VISIBLE);
                    PlayActivity.this.mSeekInfoTV.setText(seekInfo);
                    PlayActivity.this.showSeekInfo(seekBar);
                    return;
                }
                return;
            }
            this.progress = -1;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            PlayActivity.this.seeking = true;
            PlayActivity.this.mSeekPS.setThumb(PlayActivity.this.getResources().getDrawable(R.drawable.ic_playview_playbar_btn_big));
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int i = this.progress;
            if (i >= 0 && AudioPlayerManager.getInstance().getPlayer() != null) {
                AudioPlayerManager.getInstance().seekTo((int) (((long) AudioPlayerManager.getInstance().getPlayer().getDuration()) * (i / 10000.0f)));
                this.progress = -1;
            }
            PlayActivity.this.seeking = false;
            PlayActivity.this.mSeekInfoTV.setVisibility(View.GONE);
            PlayActivity.this.mSeekPS.setThumb(PlayActivity.this.getResources().getDrawable(R.drawable.ic_playview_playbar_btn));
        }
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayActivity.this.playPresenter.reloadAfterLogin();
                PlayActivity.this.detailPresenter.loadData(PlayActivity.this.playPresenter.courseId);
            }
        }, 1000L);
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void refreshShop(int shopFollowedStatus) {
        if (this.playPresenter.audioEntity != null && this.playPresenter.audioEntity.mData != null && this.playPresenter.audioEntity.mData.shopInfo != null) {
            if (shopFollowedStatus == 1) {
                this.playPresenter.audioEntity.mData.shopInfo.isFollowed = true;
            } else {
                this.playPresenter.audioEntity.mData.shopInfo.isFollowed = false;
            }
        }
        EventDispatcher.getInstance().sendEvent(new Event(94, Integer.valueOf(shopFollowedStatus)));
        this.detailAdapter.refreshShopItem();
    }

    @Override
    public void setAudioDetailData(AudioEntity audioEntity) {
        this.playPresenter.setAudioEntity(audioEntity);
        if (this.pendingFollow) {
            this.pendingFollow = false;
            followShopIfNeeded();
        }
    }

    @Override
    public void refreshListData(List<DetailShowItem> items) {
        this.playPresenter.loadPlayList();
    }

    @Override
    public void aduioReceived(boolean result) {
        if (result) {
            WenkuToast.showLong("领取成功");
        } else {
            WenkuToast.showLong("领取失败");
        }
        String courseId = this.playPresenter.courseId;
        EventDispatcher.getInstance().sendEvent(new Event(93, courseId));
        this.detailPresenter.loadData(courseId);
    }

    @Override
    public void showPlayDetailInfo(final List<DetailShowItem> detailItems) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayActivity.this.detailAdapter.setData(detailItems);
                PlayActivity.this.detailAdapter.notifyDataSetChanged();
                PlayActivity.this.isDataReady = true;
                PlayActivity.this.updateUIData();
            }
        });
    }

    /**
     * Any course status other than 2 disables the button with an off-shelf message and leaves the
     * panel's visibility unchanged. For unpaid courses, the label is the free-receive text for
     * free-limit courses or the price with a buy text otherwise. For paid courses, the label keeps
     * its previous text. buy() compares the label to the free-receive text, so changing that
     * string changes which path buy takes.
     */
    private void showPayState() {
        AudioEntity.CourseInfo courseInfo = this.playPresenter.audioEntity.mData.courseInfo;
        if (courseInfo.courseStatus != 2) {
            this.mBuyButton.setText("该音频已经下架");
            this.mBuyButton.setEnabled(false);
            return;
        }
        this.mBuyButton.setEnabled(true);
        AudioEntity.PayInfo payInfo = this.playPresenter.audioEntity.mData.payInfo;
        if (!payInfo.isPaid) {
            if (courseInfo.isFreelimit) {
                this.mBuyButton.setText("免费领取");
            } else {
                this.mBuyButton.setText("¥" + payInfo.price + "立即购买");
            }
        }
        this.mBuyLayout.setVisibility(View.VISIBLE);
        this.mBuyButton.setVisibility(View.VISIBLE);
        this.mBgImageView.setAlpha(0.3f);
    }

    /**
     * Restores full background opacity after showPayState dimmed it to 0.3.
     */
    private void hidePayState() {
        this.mBuyLayout.setVisibility(View.GONE);
        this.mBuyButton.setVisibility(View.GONE);
        this.mBgImageView.setAlpha(1.0f);
    }

    /**
     * A logged-out user is sent to login with request code 65. The free-receive path is chosen by
     * the button's current label. Otherwise a pay bundle is built, where Float.parseFloat throws
     * if the price is not a number. Every pay outcome reloads the course detail so that the pay
     * state reflects the result.
     */
    private void buy() {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 65);
            return;
        }
        AudioEntity.CourseInfo courseInfo = this.playPresenter.audioEntity.mData.courseInfo;
        if ("免费领取".equals(this.mBuyButton.getText().toString())) {
            this.detailPresenter.receiveFreeAudio(courseInfo.courseHstrId);
        } else if (this.playPresenter.audioEntity == null) {
        } else {
            Bundle bundle = new Bundle();
            AudioEntity.PayInfo payInfo = this.playPresenter.audioEntity.mData.payInfo;
            AudioEntity.CourseInfo courseInfo2 = this.playPresenter.audioEntity.mData.courseInfo;
            bundle.putFloat("audio_price", Float.parseFloat(payInfo.price));
            bundle.putString("audio_title", courseInfo2.courseTitle);
            bundle.putString("audio_cover", courseInfo2.courseImgUrl);
            bundle.putString("audio_docNum", courseInfo2.audioCounts);
            bundle.putString("audio_id", courseInfo2.courseHstrId);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().payAudio(this, bundle, new PayCallback() {
                @Override
                public void onPaySuccess() {
                    WenkuToast.showLong("支付成功");
                    PlayActivity.this.detailPresenter.loadData(PlayActivity.this.playPresenter.courseId);
                }

                @Override
                public void onPayFailed() {
                    WenkuToast.showLong("支付失败");
                    PlayActivity.this.detailPresenter.loadData(PlayActivity.this.playPresenter.courseId);
                }

                @Override
                public void payCancel() {
                    PlayActivity.this.detailPresenter.loadData(PlayActivity.this.playPresenter.courseId);
                    WenkuToast.showLong("取消支付");
                }
            });
        }
    }

    /**
     * A logged-out request opens login with code 65 and sets pendingFollow so the follow runs
     * after detail data reloads. A logged-in user follows with state 1 only when the shop exists
     * and is not already followed.
     */
    private void followShopIfNeeded() {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 65);
            this.pendingFollow = true;
            return;
        }
        AudioEntity.ShopInfo shopInfo = this.playPresenter.audioEntity.mData.shopInfo;
        if (shopInfo != null && !shopInfo.isFollowed) {
            this.detailPresenter.changeFollowState(shopInfo.shopName, shopInfo.shopId, 1);
        }
    }

    /**
     * Sends unfollow state 0 without checking the current follow flag; a missing shop returns
     * silently.
     */
    private void unfollowShop() {
        AudioEntity.ShopInfo shopInfo = this.playPresenter.audioEntity.mData.shopInfo;
        if (shopInfo == null) {
            return;
        }
        this.detailPresenter.changeFollowState(shopInfo.shopName, shopInfo.shopId, 0);
    }

    private void refreshOnResume() {
    }
}
