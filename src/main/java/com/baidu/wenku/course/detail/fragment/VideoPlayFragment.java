/*
 * Runs a course video screen: it takes one VideoEntity from the fragment arguments, keeps a
 * growing playlist of entities it has been asked to play, and hands that list plus an index to the
 * player container. Every start goes through play(), which checks the network and, off Wi-Fi,
 * plays only if the process-wide mobile-data flag is set; otherwise a remind dialog asks first,
 * and its confirm sets the flag and plays. A single watch listener is added before each start; it
 * marks watchRecorded and, when playback asks whether to continue, returns to portrait and shows a
 * replay button. Header and player callbacks lead to sharing and to toggling the collect state,
 * while lifecycle callbacks pause, resume and finally release the shared player.
 */
package com.baidu.wenku.course.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.video.PlayerManager;
import com.baidu.wenku.course.detail.video.PlayerWatchListener;
import com.baidu.wenku.course.detail.video.VideoEntity;
import com.baidu.wenku.course.detail.video.view.DefaultPlayWatchListener;
import com.baidu.wenku.course.detail.video.view.RealVideoPlayer;
import com.baidu.wenku.course.detail.video.view.VideoPlayerContainer;
import com.baidu.wenku.course.detail.view.PlayRemindDialog;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:VideoPlayFragment
 * @PackageName: com.baidu.wenku.course.detail.fragment
 * @Description: 视频播放fragment
 */
public class VideoPlayFragment extends BaseFragment implements View.OnClickListener, RealVideoPlayer.OnOperateClickListener {
    //总开关，是否允许4G视频播放,静态变量
    public static boolean mAllOw4GPlay = false;
    /**
     * Set to true on the first progress callback and never reset in this class.
     */
    public boolean watchRecorded = false;

    private Activity mActivity;
    /**
     * Index into videoList last passed to play(); the replay button and the dialog's confirm both
     * reuse it.
     */
    private int playIndex;//播放下标
    private VideoPlayerContainer playerContainer;
    private VideoEntity videoEntity;
    private ImageView backIv, collectIv, shareIv;
    private WKTextView playTv;//重播按钮
    /**
     * Entries are only ever added; setPlayIndexVideo matches them by getId, so choosing a video
     * already in the list replays its slot instead of adding a copy.
     */
    private List<VideoEntity> videoList = new ArrayList<>();

    private PlayRemindDialog remindDialog;
    private Handler mHandler;

    public VideoPlayFragment() {
    }

    /**
     * The entity is stored under "mVideoContentEntity", the same key initViews reads back, so
     * VideoEntity must be Serializable.
     */
    public static VideoPlayFragment newInstance(VideoEntity videoEntity) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mVideoContentEntity", videoEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; the Handler is bound to the looper
        // of the thread that attaches the fragment.
        mActivity = (Activity) context;
        mHandler = new Handler();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later back clicks and share dimming find null and skip their window work.
        mActivity = null;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_video_play;
    }

    @Override
    public void initViews() {
        super.initViews();
        playerContainer = mContainer.findViewById(R.id.vpc_video_container);
        //header
        backIv = playerContainer.findViewById(R.id.iv_header_back);
        backIv.setOnClickListener(this);
        shareIv = playerContainer.findViewById(R.id.iv_header_share);
        shareIv.setOnClickListener(this);
        collectIv = playerContainer.findViewById(R.id.iv_header_collect);
        collectIv.setOnClickListener(this);
        playTv = playerContainer.findViewById(R.id.tv_header_play);
        playTv.setOnClickListener(this);

        if (getArguments() != null) {
            videoEntity = (VideoEntity) getArguments().getSerializable("mVideoContentEntity");
        }
        // Any player left running from an earlier screen is stopped and released before this
        // fragment starts its own video.
        if (PlayerManager.getPlayer() != null) {
            PlayerManager.getPlayer().stop();
            PlayerManager.getPlayer().release();
        }

        playInitialVideo();
    }

    /**
     * 初始化视频播放
     */
    private void playInitialVideo() {
        // With no argument entity nothing plays and the collect icon keeps its default state.
        if (videoEntity != null) {
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            videoList.add(videoEntity);
            play(0);
            setTopViewUi(videoEntity.getCollect());
        }
    }

    /**
     * 播放选择的视频
     */
    public void setPlayIndexVideo(VideoEntity videoContentEntity) {
        if (videoContentEntity != null) {
            videoEntity = videoContentEntity;
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            // This local shadows the field; the field is only updated inside play().
            int playIndex = -1;
            // The current player is stopped only when something may be playing; for example, with
            // list [A, B], choosing B plays index 1, while choosing C appends it and plays index
            // 2.
            if (videoList.size() > 0) {
                PlayerManager.getPlayer().stop();
                PlayerManager.getPlayer().release();
                for (int index = 0; index < videoList.size(); index++) {
                    if (TextUtils.equals(videoList.get(index).getId(), videoContentEntity.getId())) {
                        playIndex = index;
                        break;
                    }
                }
                if (playIndex == -1) {
                    videoList.add(videoContentEntity);
                    play(videoList.size() - 1);
                } else {
                    play(playIndex);
                }
            } else {
                videoList.add(videoContentEntity);
                play(0);
            }
            // The collect icon follows the newly chosen entity, not the one that was playing
            // before.
            setTopViewUi(videoEntity.getCollect());
        }
    }

    /**
     * Finds the real player view inside the container and selects its collect icon only when the
     * status is exactly "1"; null or any other value deselects it.
     */
    public void setTopViewUi(String collectStatus) {
        RealVideoPlayer player = (RealVideoPlayer) playerContainer.findViewById(R.id.fl_real_player);
        if (player != null) {
            if (player.mCollectIv != null) {
                //修改收藏状态
                player.mCollectIv.setSelected(TextUtils.equals(collectStatus, "1") ? true : false);
            }
        }
    }

    private void showReplayButton() {
        playTv.setVisibility(View.VISIBLE);
        playTv.setText("重新播放");
    }

    private void play(int position) {
        // Recorded before the network checks, so a later replay or dialog confirm targets this
        // index even if nothing started now.
        playIndex = position;
        if (!NetworkUtils2.isNetworkAvailable(
                ServiceLocator.getInstance().getAppService().getAppContext())) {
            ToastUtils.t("请检查您的网络");
        } else {
            // On Wi-Fi playback starts at once; on any other connection it needs either the static
            // flag or the user's confirmation.
            if (!NetworkUtils2.isWifiConnected(ServiceLocator.getInstance().getAppService().getAppContext())) {
                if (mAllOw4GPlay) {
                    PlayerManager.getPlayer().addWatchListener(watchListener);
                    playerContainer.play(this, videoList, position);
                } else {
                    // The dialog is built once and reused; its confirm reads the field playIndex
                    // rather than this call's position, so it plays the most recently requested
                    // index.
                    if (remindDialog == null) {
                        remindDialog = new PlayRemindDialog(mActivity, R.style.video_remind_dialog);
                        remindDialog.setCanceledOnTouchOutside(false);
                        remindDialog.setOnRemindClickListener(new PlayRemindDialog.OnRemindClickListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                // Static, so after one confirmation every later play in this
                                // process skips the dialog.
                                mAllOw4GPlay = true;
                                PlayerManager.getPlayer().addWatchListener(watchListener);
                                playerContainer.play(VideoPlayFragment.this, videoList, playIndex);
                            }
                        });
                    }
                    // Dismissing first lets repeated play() calls show the same dialog again
                    // instead of stacking.
                    if (remindDialog.isShowing()) {
                        remindDialog.dismiss();
                    }
                    remindDialog.show();
                }
            } else {
                PlayerManager.getPlayer().addWatchListener(watchListener);
                playerContainer.play(this, videoList, position);
            }
        }
    }

    /**
     * Only progress and continue checks carry behavior here; the other overrides are left empty.
     */
    private PlayerWatchListener watchListener = new DefaultPlayWatchListener() {

        @Override
        public void onBuffering() {
            super.onBuffering();
        }

        @Override
        public void onPlayProgress(VideoEntity currentEntity, long currentPosition, long totalDuration, float
                playspeed, int currentIndex) {
            if (!watchRecorded) {
                watchRecorded = true;
            }
        }

        @Override
        public boolean canContinue() {
            // The UI work is posted through mHandler, so it runs on that handler's looper after
            // this callback returns; once onDestroy has nulled the handler, nothing is shown.
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Configuration configuration = getResources().getConfiguration();
                        if (playerContainer != null) {
                            // A full-screen landscape view is first switched back to portrait so
                            // the header's replay button can be seen.
                            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                playerContainer.changeToPor();
                            }
                        }
                        showReplayButton();
                    }
                });
            }
            // Always true, whether or not the posted work runs.
            return true;
        }

        @Override
        public void onVideoPrepared(VideoEntity entity) {
        }

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onProgressUpdate(VideoEntity entity, long position) {
        }

        @Override
        public void onVideoChanged(VideoEntity oldEntity, VideoEntity newEntity) {
        }

        @Override
        public void onStateChanged(int state) {
        }

        @Override
        public void onError() {
        }

    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_header_back) {
            if (mActivity != null) {
                mActivity.finish();
            }
        } else if (view.getId() == R.id.tv_header_play) {
            // Replays the last requested index, going through the same network and mobile-data
            // checks as the first play.
            play(playIndex);
        } else if (view.getId() == R.id.iv_header_share) {
            share();
        } else if (view.getId() == R.id.iv_header_collect) {
            toggleCollect(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a paused player, so a stopped or released player is not restarted by
        // returning to the screen.
        if (PlayerManager.getPlayer().isPause()) {
            PlayerManager.getPlayer().resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PlayerManager.getPlayer().isPlaying()) {
            PlayerManager.getPlayer().pause();
        }
    }

    /**
     * 切换回竖屏
     */
    public void setVideoChangeToPor() {
        if (playerContainer != null) {
            playerContainer.changeToPor();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onShareClick() {
        share();
    }

    @Override
    public void onCollectClick(View view) {
        toggleCollect(view);
    }

    /**
     * 分享
     */
    public void share() {
        // Uses whichever entity was selected last, since setPlayIndexVideo replaces videoEntity.
        if (videoEntity == null) {
            return;
        }
        WenkuBook wenkuBook = new WenkuBook();
        wenkuBook.mWkId = videoEntity.getWkId();
        wenkuBook.mTitle = videoEntity.getMediaTitle();
        wenkuBook.shareDes = videoEntity.getMDesc();
        wenkuBook.shareUrl = videoEntity.getMShareUrl();
        wenkuBook.shareSmallPicUrl = videoEntity.getMImage();
        // The value 1 is passed through unchanged as the popup's processing page.
        shareBook(mActivity, wenkuBook, 1);
    }

    private void shareBook(final Activity activity, WenkuBook wenkuBook, int processingPage) {
        // The window is dimmed before the popup opens; both a visibility change and a reset
        // restore full opacity.
        setBackgroundDimmed(activity, true);
        ShareActions shareActions = new ShareActions() {
            @Override
            public void onVisibilityChanged(boolean isShow, boolean isSuccessShare) {
                setBackgroundDimmed(activity, false);
            }

            @Override
            public void onReset() {
                setBackgroundDimmed(activity, false);
            }
        };
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, processingPage, wenkuBook, shareActions, true);
    }

    /**
     * 背景变暗
     */
    private void setBackgroundDimmed(Activity activity, boolean isShareShow) {
        // For example, opening the share popup sets window alpha to 0.4 and any popup callback
        // sets it back to 1.0.
        if (isShareShow) {
            changeBackgroundAlpha(activity, 0.4f);
        } else {
            changeBackgroundAlpha(activity, 1.0f);
        }
    }

    private void changeBackgroundAlpha(Activity activity, float alpha) {
        // After onDetach mActivity is null, so a late popup callback changes nothing.
        if (null == activity) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 收藏操作 true： 收藏 false：取消收藏
     */
    private void toggleCollect(View view) {
        if (view == null) {
            return;
        }
        // A logged-out user is sent to login with request code 55 and the collect state is left
        // unchanged.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(mActivity, 55);
            return;
        }
        // The clicked view's current selection decides the direction: selected means cancel,
        // unselected means collect; on error the state stays as it was and only a toast is shown.
        if (view.isSelected()) {
            BusinessServiceHub.getInstance().getBookDataService().fetchBookInfo(videoEntity.getId(),
                    new ResultCallback() {
                        @Override
                        public void onSuccess(int statusCode, Object object) {
                            view.setSelected(false);
                            // When the click came from a view other than the header icon, such as
                            // one passed through onCollectClick, the header icon is updated too so
                            // both show the same state.
                            if (view != collectIv) {
                                collectIv.setSelected(false);
                            }
                            ToastUtils.t("取消成功");
                        }

                        @Override
                        public void onError(int i, Object s) {
                            ToastUtils.t("服务器异常，请稍后重试");
                        }
                    });
        } else {
            BusinessServiceHub.getInstance().getBookDataService().fetchBookData(videoEntity.getId(),
                    new ResultCallback() {
                        @Override
                        public void onSuccess(int statusCode, Object object) {
                            view.setSelected(true);
                            if (view != collectIv) {
                                collectIv.setSelected(true);
                            }
                            ToastUtils.t("收藏成功");
                        }

                        @Override
                        public void onError(int i, Object s) {
                            ToastUtils.t("服务器异常，请稍后重试");
                        }
                    });
        }
    }

    @Override
    public void bindCollectData(View view) {
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the player is stopped and released; the dialog is
        // dismissed and dropped, and pending handler callbacks are cleared so a queued
        // replay-button update never runs after destruction.
        PlayerManager.getPlayer().removeWatchListener(watchListener);
        PlayerManager.getPlayer().stop();
        PlayerManager.getPlayer().release();
        if (remindDialog != null) {
            if (remindDialog.isShowing()) {
                remindDialog.dismiss();
            }
            remindDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
