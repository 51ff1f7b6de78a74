/*
 * Runs a full-screen audio player screen on top of a playback service reached through
 * MediaServiceClient. Setting the layout binds the service, and initViews wires the views, then
 * initDatas registers a callback so service events redraw the title, cover, skip buttons, play
 * button and seek bar. Taps and seek-bar drags go back to the service as play, pause, skip and
 * seek calls. A new intent with a different album or audio id loads a fresh play model from
 * AudioModel into the service. isAlive guards late async results, and isSeeking stops service
 * progress ticks from moving the bar while the user drags it; onDestroy undoes the callback, the
 * cover task, the dialogs and the binding.
 */
package com.baidu.wenku.newcontentmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.baidu.wenku.base.view.widget.CircleImageView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.netcomponent.callback.TaskCallback;
import com.baidu.wenku.newcontentmodule.R;
import com.baidu.wenku.newcontentmodule.fragment.PlayQueueFragment;
import com.baidu.wenku.newcontentmodule.h5view.H5VoiceActivity;
import com.baidu.wenku.newcontentmodule.model.voice.AudioModel;
import com.baidu.wenku.newcontentmodule.player.service.AbsPlayCallback;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;
import com.baidu.wenku.newcontentmodule.utils.BlurBitmapTask;
import com.baidu.wenku.newcontentmodule.utils.CustomProgressDialog;
import com.baidu.wenku.newcontentmodule.utils.MiscUtils;
import com.baidu.wenku.newcontentmodule.utils.PlayerSeekBar;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class PlayerActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String BUNDLE_KEY_AUDIO_ID = "BUNDLE_KEY_AUDIO_ID";
    public static final String BUNDLE_KEY_ALBUM_ID = "BUNDLE_KEY_ALBUM_ID";
    /**
     * Handle returned by bindService in setContentView; onDestroy passes it to unbindService and
     * then clears its mContent and this field.
     */
    public MediaServiceClient.ServiceHandle playerContent;
    public WKTextView durationPlayed, durationTotal, mTitle, contentView, catalogView;
    public ImageView playControl, previousButton, nextButton, albumBackCover, closeButton;
    public CircleImageView coverView;
    public RelativeLayout topView;

    public PlayerSeekBar seekBar;

    public AudioModel playDataLoader;
    public CustomProgressDialog progressDialog;

    /**
     * Refreshed from the service on every bindTrack.
     */
    public float playSpeed = 1f;

    /**
     * Set true in initDatas and false in onDestroy; the cover task and the load-failure callback
     * check it so they do nothing after the screen is destroyed.
     */
    public boolean isAlive = false;

    /**
     * True between the start and end of a seek-bar touch; while set, onProgressChanged from the
     * service does not redraw the bar.
     */
    public boolean isSeeking = false;

    public MyPlayCallback playCallback;

    public String audioId;
    public String albumId;
    public AlertDialog errorDialog;
    public BlurBitmapTask coverTask;
    /**
     * Starts empty, so the first loadCover call always starts a blur task.
     */
    public String currentCoverUrl = "";

    //启动Player
    public static void startPlayer(Context context) {
        // A non-Activity context has no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK; any exception from starting is printed and swallowed.
        try {
            Intent playIntent = new Intent(context, PlayerActivity.class);
            if (!(context instanceof Activity)) {
                playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(playIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int resId) {
        // Overridden so the service binding and the entry animation happen whenever a layout is
        // set on this activity.
        super.setContentView(resId);
        // 绑定service
        playerContent = MediaServiceClient.bindService(this, null);
        overridePendingTransition(R.anim.nc_out_from_up_to_bottom, R.anim.none);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.nc_player_activity_layout;
    }

    @Override
    public void initViews() {

        albumBackCover = (ImageView) findViewById(R.id.nc_player_album_back_cover);

        closeButton = (ImageView) findViewById(R.id.iv_player_close);
        playControl = (ImageView) findViewById(R.id.player_play_control);
        durationPlayed = (WKTextView) findViewById(R.id.player_duration_played);
        durationTotal = (WKTextView) findViewById(R.id.player_duration_total);
        seekBar = (PlayerSeekBar) findViewById(R.id.player_seekbar);
        mTitle = (WKTextView) findViewById(R.id.tv_title_view);

        previousButton = (ImageView) findViewById(R.id.player_previous_btn);
        nextButton = (ImageView) findViewById(R.id.player_next_btn);
        catalogView = (WKTextView) findViewById(R.id.tv_class_catalog_view);
        contentView = (WKTextView) findViewById(R.id.tv_class_content_view);
        coverView = (CircleImageView) findViewById(R.id.cv_cover_view);
        topView = (RelativeLayout) findViewById(R.id.ll_player_top_view);
        // The tag holds the play state that togglePlay casts to Boolean, so it must hold a value
        // before the first tap.
        playControl.setTag(false);
        // From KitKat on, the top bar is padded by the status bar height so its content sits below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int status_height = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            topView.setPadding(0, status_height, 0, 0);
        }

        // Runs before the listeners are attached, so the first bind of the current track happens
        // with no click handlers set.
        initDatas();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playControl.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        catalogView.setOnClickListener(this);
        contentView.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());

    }

    @Override
    public void onResume() {
        // BaseFragmentActivity.onResume reports the resume to the lifecycle service.
        super.onResume();
    }

    public void initDatas() {
        isAlive = true;
        playDataLoader = new AudioModel();
        MediaServiceClient.addCallback(playCallback = new MyPlayCallback());
        getLocalData();
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            albumId = intent.getStringExtra(BUNDLE_KEY_ALBUM_ID);
            audioId = intent.getStringExtra(BUNDLE_KEY_AUDIO_ID);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which parseIntent reads next.
        setIntent(intent);

        String oldAlbum = this.albumId;
        String oldAudio = this.audioId;

        parseIntent(getIntent());
        // Reloads only when the album or audio id actually changed; TextUtils.equals treats two
        // nulls as equal, so an intent with neither extra does not reload.
        if (!TextUtils.equals(this.albumId, oldAlbum) || !TextUtils.equals(this.audioId, oldAudio)) {
            loadPlayData(albumId, audioId);
        }
    }

    public void showProgressDialog() {
        showProgressDialog("请稍候...");
    }

    public void showProgressDialog(String message) {
        // One dialog is reused: an existing one is dismissed and shown again with the new message,
        // otherwise it is created once with the custom style.
        if (progressDialog != null) {
            progressDialog.dismiss();
        } else {
            progressDialog = new CustomProgressDialog(this, R.style.room_Custom_Progress);
        }

        progressDialog.show(message, false, null);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.nc_out_from_bottom_to_up);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_class_content_view) {
            MusicTrack track = MediaServiceClient.getCurrentTrack();
            // The content page opens only when the current track has a non-empty source URL, which
            // is passed on with the track title.
            if (track != null && !TextUtils.isEmpty(track.mSource)) {
                Intent i = new Intent(this, H5VoiceActivity.class);
                i.putExtra("url", track.mSource);
                i.putExtra("title", track.mTitle);
                i.putExtra("headerType", 112);
                startActivity(i);
            }
        } else if (id == R.id.tv_class_catalog_view) {
            showPlayQueue();
        } else if (id == R.id.player_play_control) {
            togglePlay(playControl);
        } else if (id == R.id.player_previous_btn) {
            // Skipping needs the network, so without it a toast is shown and nothing else happens.
            if (!checkNetwork()) {
                return;
            }

            // A negative result means the service did not move, so the screen is left as it is;
            // otherwise the new current track is bound.
            if (MediaServiceClient.previous() >= 0) {
                bindTrack(MediaServiceClient.getCurrentTrack());

            }

        } else if (id == R.id.player_next_btn) {
            if (!checkNetwork()) {
                return;
            }

            if (MediaServiceClient.next() >= 0) {
                bindTrack(MediaServiceClient.getCurrentTrack());
            }
        }

    }

    private boolean checkNetwork() {
        if (NetworkUtils2.isNetworkAvailable(this)) {
            return true;
        } else {

            WenkuToast.showLong(this, getString(R.string.nc_tips_network_unconnected));
            return false;
        }
    }

    private void updatePlayButton(boolean isPlaying) {
        // The tag mirrors the state shown, which togglePlay reads on the next tap.
        playControl.setTag(isPlaying);
        if (isPlaying) {
            playControl.setImageResource(R.drawable.nc_player_play);
        } else {
            playControl.setImageResource(R.drawable.nc_player_pause);
        }

    }

    private void updateProgressBar(int position, int duration) {
        // -1 for either value resets the bar, the buffered progress and both time labels.
        if (position == -1 || duration == -1) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);

            durationPlayed.setText("00:00");
            durationTotal.setText("00:00");
            return;
        }

        // Clamping keeps the played time from passing the total. Example: position 30000 and
        // duration 120000 give percent 25 and labels from formatDuration(30) and
        // formatDuration(120). With duration 0 the float division gives NaN or negative infinity,
        // which the int cast and the clamps turn into 0.
        if (position > duration) position = duration;

        int percent = (int) (100f * position / duration);
        if (percent < 0) {
            percent = 0;
        }

        if (percent > 100) {
            percent = 100;
        }

        seekBar.setProgress(percent);

        // Positions are divided by 1000 with integer division before formatting, so the sub-second
        // part is dropped.
        durationPlayed.setText(MiscUtils.formatDuration(position / 1000));
        durationTotal.setText(MiscUtils.formatDuration(duration / 1000));
    }

    private void bindTrack(MusicTrack track) {
        // A null track leaves every view unchanged.
        if (track == null) {
            return;
        }

        if (!TextUtils.isEmpty(track.mCoverUrl)) {
            GlideImageLoader.getInstance().loadImageWithResPlaceholder(ServiceLocator.getInstance().getAppService().getAppContext(), track.mCoverUrl, R.drawable.nc_place_holder_album, coverView);
        } else {
            // Without a cover URL the default album drawable is shown instead of a Glide load.
            coverView.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.nc_albumcover));
        }

        // hasNextPay and hasPrePay decide both whether each skip button is enabled and which icon
        // it shows.
        boolean hasNext = MediaServiceClient.hasNextPay();
        boolean hasPre = MediaServiceClient.hasPrePay();

        nextButton.setEnabled(hasNext);

        previousButton.setEnabled(hasPre);

        if (!hasNext) {
            nextButton.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.nc_player_next_unable_icon));
        } else {
            nextButton.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.nc_player_next_icon));
        }

        if (!hasPre) {
            previousButton.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.nc_player_previous_unable_icon));
        } else {
            previousButton.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.nc_player_previous_icon));
        }

        playSpeed = MediaServiceClient.getPlaySpeed();

        // The service's long position and duration are cast to int before updateProgressBar
        // computes the percentage.
        updateProgressBar((int) MediaServiceClient.position(), (int) MediaServiceClient.duration());
    }


    private void togglePlay(View play) {

        // The tag set by updatePlayButton, not the service, decides whether a tap means play or
        // pause.
        boolean isPlaying = (Boolean) playControl.getTag();

        if (!isPlaying) {
            // Playback is refused with a toast when the service reports the current audio cannot
            // be played.
            if (!MediaServiceClient.checkPalyable()) {
                WenkuToast.showLong(this, getString(R.string.nc_tips_audio_didnot_buy));
                return;
            }
            // The button flips before the service call; onStarting and onPaused set it again once
            // the service reports the real state.
            updatePlayButton(!isPlaying);

            MusicTrack currentTrack = MediaServiceClient.getCurrentTrack();
            // On the last track, if mDuration minus mLastTime is 2 or less, for example 300 and
            // 299, the saved time is reset and playback restarts from 0 instead of resuming at the
            // end.
            if (currentTrack != null && !MediaServiceClient.hasNextPay()) {
                long playDuration = currentTrack.mDuration;
                long lastTime = currentTrack.mLastTime;

                long minus = playDuration - lastTime;

                if (minus <= 2) {
                    currentTrack.mLastTime = 0;
                    MediaServiceClient.seek(0);
                }

            }

            MediaServiceClient.play();
        } else {
            updatePlayButton(!isPlaying);

            MediaServiceClient.pause();
        }
    }


    private void loadPlayData(String album, String id) {
        // An empty album cannot be loaded; the toast appears only if the service also has no
        // queue, so the existing queue can still play.
        if (TextUtils.isEmpty(album)) {
            if (!MediaServiceClient.hasQueue()) {
                WenkuToast.showLong(this, "数据异常");
            }
            return;
        }

        if (playDataLoader == null) {
            playDataLoader = new AudioModel();
        }

        showProgressDialog();

        // The request uses the albumId and audioId fields, which onNewIntent has just set to the
        // values passed in.
        playDataLoader.loadAudioPlayModel(albumId, audioId, new TaskCallback() {
            @Override
            public void onProgressEvent(int status, int requestId, long index, Object result) {
                dismissProgressDialog();
                // The progress dialog is dismissed before the type check, so a result that is not
                // a PlayModel closes the dialog and is ignored.
                if (!(result instanceof PlayModel)) {
                    return;
                }
                PlayModel playModel = (PlayModel) result;

                MediaServiceClient.openPlayModel(playModel, true);
                // A positive index is a resume offset scaled by 1000 for seek; index 45 becomes
                // seek(45000).
                if (index > 0) {
                    MediaServiceClient.seek(index * 1000);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // After onDestroy has cleared isAlive the failure is ignored; otherwise a toast is
                // shown, the dialog closes and the screen finishes.
                if (!PlayerActivity.this.isAlive) {
                    return;
                }
                WenkuToast.showLong(ServiceLocator.getInstance().getAppService().getAppContext(), "加载播放数据失败");
                dismissProgressDialog();
                finish();
            }

        });
    }

    public void getLocalData() {
        MusicTrack track = MediaServiceClient.getCurrentTrack();
        // With no current track the views keep their layout defaults and the cover is not loaded.
        if (track != null) {
            bindTrack(MediaServiceClient.getCurrentTrack());
            updatePlayButton(MediaServiceClient.isPlaying());
            updateTitleContent();
            loadCover(track.mCoverUrl);
        }
    }

    public void updateTitleContent() {
        // Posted to the UI thread, so the current track is read when the task runs rather than
        // when it is posted; a missing or empty title falls back to a placeholder text.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {

                MusicTrack track = MediaServiceClient.getCurrentTrack();
                String title = "暂无标题";

                if (track != null && !TextUtils.isEmpty(track.mTitle)) {
                    title = track.mTitle;
                }
                mTitle.setText(title);
            }
        });
    }

    /**
     * Keeps the player screen in sync with the playback service.
     */
    class MyPlayCallback extends AbsPlayCallback {
        @Override
        public void onAudioLoading(boolean loading) throws RemoteException {
            super.onAudioLoading(loading);
            // Shows or hides the loading state on the seek bar.
            seekBar.setLoading(loading);
        }

        @Override
        public void onPaused(String text) throws RemoteException {
            super.onPaused(text);
            // Both pause and start rebind the track so the skip buttons and progress match the
            // service before the play button is set.
            bindTrack(MediaServiceClient.getCurrentTrack());
            updatePlayButton(false);

        }

        @Override
        public void onStarting(String text) throws RemoteException {
            super.onStarting(text);
            bindTrack(MediaServiceClient.getCurrentTrack());
            updatePlayButton(true);
            updateTitleContent();
        }

        @Override
        public void onCompletion(MusicTrack track) throws RemoteException {
            super.onCompletion(track);
            // Completion only resets the play button; the bar and labels keep their last values.
            updatePlayButton(false);
        }

        @Override
        public void onCompletionAll() throws RemoteException {
            super.onCompletionAll();
            updatePlayButton(false);
        }

        @Override
        public void onProgressChanged(String text, long timeplayed, long duration) throws RemoteException {
            super.onProgressChanged(text, timeplayed, duration);
            // 更新进度条
            if (!isSeeking) {
                updateProgressBar((int) timeplayed, (int) duration);
            }

        }

        @Override
        public void onQueuePositionChanged(int position) throws RemoteException {
            super.onQueuePositionChanged(position);
            // A queue position or queue change can alter the current track and its neighbours, so
            // the whole track is rebound.
            bindTrack(MediaServiceClient.getCurrentTrack());

        }

        @Override
        public void onPlayQueueChanged(List<MusicTrack> queue) throws RemoteException {
            super.onPlayQueueChanged(queue);

            bindTrack(MediaServiceClient.getCurrentTrack());
        }

        @Override
        public void onBufferingUpdate(String url, int percent) throws RemoteException {
            super.onBufferingUpdate(url, percent);
            // The service's buffered percent is shown as secondary progress on the 0 to 100 bar.
            seekBar.setSecondaryProgress(percent);

        }

        @Override
        public void onLoadingNewList(int index, int total, int dir) throws RemoteException {
            super.onLoadingNewList(index, total, dir);

            // dir 1 shows the progress dialog and dir 3 closes it; dir 2 closes it and replaces
            // any error dialog already showing with a new one. Other values do nothing here.
            if (dir == 1) {
                showProgressDialog();
            } else if (dir == 3) {
                dismissProgressDialog();
            } else if (dir == 2) {
                dismissProgressDialog();

                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }

                errorDialog = new AlertDialog.Builder(PlayerActivity.this).setMessage("加载音频数据出错").setPositiveButton("知道了", null).create();
                errorDialog.show();
            }
        }
    }

    class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * -1 means no drag value is pending; otherwise it holds the last percentage the user
         * dragged to.
         */
        public int trackingProgress = -1;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Example: duration 200000 and progress 40 give position 80000, so the played
                // label shows formatDuration(80) while the user drags, before any seek happens.
                this.trackingProgress = progress;

                long duration = MediaServiceClient.duration();
                int position = (int) (duration * (this.trackingProgress / 100f));

                if (position <= duration) {
                    durationPlayed.setText(MiscUtils.formatDuration(position / 1000));
                }

            } else {
                // A change made in code, such as setProgress from bindTrack, clears the pending
                // value, so releasing the bar afterwards does not seek.
                trackingProgress = -1;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only a pending drag value seeks; the position is computed again from the current
            // duration, paused playback resumes and the play-duration stat is sent before the
            // value is cleared.
            if (this.trackingProgress >= 0) {
                long duration = MediaServiceClient.duration();
                int position = (int) (duration * (this.trackingProgress / 100f));

                MediaServiceClient.seek(position);

                if (!MediaServiceClient.isPlaying()) {
                    MediaServiceClient.play();
                }
                MediaServiceClient.sendStatTrackPlayDuration(true);

                this.trackingProgress = -1;
            }
            // Cleared on every release, whether or not a seek happened, so service ticks update
            // the bar again.
            isSeeking = false;
        }

    }

    private void showPlayQueue() {
        PlayQueueFragment playlistFragment = new PlayQueueFragment();
        // The fragment is handed this activity before it is shown as a dialog.
        playlistFragment.setPlayingActivity(this);
        playlistFragment.show(getSupportFragmentManager(), "playqueueframent");
    }

    private void loadCover(String url) {
        // Only the same non-empty URL is skipped; an empty or null URL starts a new task each
        // time.
        if (!TextUtils.isEmpty(currentCoverUrl) && TextUtils.equals(currentCoverUrl, url)) {
            return;
        }

        currentCoverUrl = url;
        // The previous blur task is cancelled and its bitmap released before a new one replaces
        // it.
        if (coverTask != null) {
            coverTask.cancel(true);
            coverTask.releaseBitmap();
            coverTask = null;

        }

        coverTask = new BlurBitmapTask(this, url, 20, 300, 300) {
            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // A cancelled task, or one finishing after onDestroy, does not touch the view; a
                // null or recycled bitmap is also not shown.
                if (isCancelled() || !isAlive) {
                    return;
                }

                if (bitmap != null && !bitmap.isRecycled()) {
                    albumBackCover.setImageBitmap(bitmap);
                }
            }

        };
        coverTask.execute();
    }

    @Override
    public void onDestroy() {
        // Cleanup runs in this order: release the cover bitmap, stop service callbacks, close
        // dialogs, and unbind the service last.
        super.onDestroy();

        if (coverTask != null) {
            coverTask.cancel(true);
            coverTask.releaseBitmap();
            coverTask = null;

        }

        if (playCallback != null) {
            // Removing the callback stops service events from reaching the views of this destroyed
            // screen.
            MediaServiceClient.removeCallback(playCallback);
            playCallback = null;

        }

        isAlive = false;
        coverTask = null;
        dismissProgressDialog();
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        // 释放绑定
        MediaServiceClient.unbindService(playerContent);

        if (playerContent != null) {
            playerContent.mContent = null;
        }

        playerContent = null;

    }

}
