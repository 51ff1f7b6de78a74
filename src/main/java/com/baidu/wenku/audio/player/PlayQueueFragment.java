/*
 * Shows the current album's play queue as a dialog anchored to the bottom of the screen, with
 * paged loading and a highlight on the playing track. onCreate takes the playing index, the list
 * and the pay info from the player singletons. onCreateView builds the list, its click handling
 * and the load-more footer. onResume binds PlaybackService so that track changes move the
 * highlight and scroll the list. onDestroyView unbinds and removes the listener.
 */
package com.baidu.wenku.audio.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.detail.model.entity.AudioEntity;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.inface.AudioQueueClickListener;
import com.baidu.wenku.audio.player.adapter.CurrentPlayListAdapter;
import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.bean.PlayQueueListEntity;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.player.presenter.protocol.OnPlayerEventListener;
import com.baidu.wenku.audio.player.presenter.protocol.PlayListCallback;
import com.baidu.wenku.audio.player.presenter.protocol.PlaybackController;
import com.baidu.wenku.audio.player.presenter.protocol.PlayerEventAdapter;
import com.baidu.wenku.audio.player.widget.MoreFooterView;
import com.baidu.wenku.audio.service.PlaybackService;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.lang.reflect.Field;
import java.util.List;

import component.toolkit.utils.App;

/**
 * 播放队列
 */
public class PlayQueueFragment extends DialogFragment implements View.OnClickListener {
    public static String TAG = PlayQueueFragment.class.getName();
    public CurrentPlayListAdapter mAdapter;
    public Activity mContext;
    public List<CatalogInfo> mAudioList;
    /**
     * Index of the playing item in mAudioList; set in onCreate, updated by onTrackChange, and
     * scrolled to in onResume.
     */
    public int mPosition;
    /**
     * Holds the result of bindService; onDestroyView unbinds only when this is true.
     */
    public boolean serviceBound;
    public View mCloseView;
    /**
     * Null until the service connects; checkServiceAlive binds only while it is still null.
     */
    public PlaybackController playerController;
    public IRecyclerView recyclerView;
    public MoreFooterView footerView;
    /**
     * Read in onCreate and passed to the adapter through setPaid, so it must be non-null by then.
     */
    public AudioEntity.PayInfo payInfo;

    @Override
    public void onAttach(Activity context) {
        // The activity is kept because onStart needs its resources to size the window.
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets the same two private DialogFragment flags that super.show sets, then commits with
        // commitAllowingStateLoss, which does not throw if state was already saved. If the
        // reflection fails, the code falls back to the normal show, and any error from that is
        // printed and ignored.
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                super.show(manager, tag);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog);
        // Assumes the player managers already hold this album's data; the chained reads throw if
        // audioData or albumEntity is null.
        mPosition = MediaPlayManager.getInstance().getCurrentAudioPosition();
        mAudioList = AudioPlayerManager.getInstance().audioData.audios;
        payInfo = AudioPlayerManager.getInstance().audioData.albumEntity.mData.payInfo;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window takes 65% of the screen height, truncated: a 1920 px screen gives a 1248 px
        // window.
        int mScreenHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.65);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Anchors the dialog to the bottom edge, centred horizontally.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        View outerView = inflater.inflate(R.layout.fr_play_queue, container);
        // 播放列表
        recyclerView = outerView.findViewById(R.id.swipe_target);
        // Kept in a field because moveToPosition needs it later from onResume and onTrackChange.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mCloseView = outerView.findViewById(R.id.play_queue_close);
        mCloseView.setOnClickListener(this);
        mAdapter = new CurrentPlayListAdapter(getContext());
        mAdapter.setData(mAudioList);
        recyclerView.setIAdapter(mAdapter);
        // Highlights the playing row before any click arrives.
        mAdapter.refreshPlayItem(mPosition);
        mAdapter.setAudioClickListener(new AudioQueueClickListener() {
            @Override
            public void onCatalogClick(CatalogInfo catalogInfo, int position) {
                // Marks the tapped row at once, before playback changes.
                mAdapter.refreshPlayItem(position);
                AudioTile currentAudioTile = MediaPlayManager.getInstance().getPlayingAudio();
                // Starts playback only if nothing is playing or the tapped item has a different
                // audio id, so tapping the current track does not restart it. The controller comes
                // from AudioPlayerManager, not from this fragment's bound playerController.
                if (currentAudioTile == null || !catalogInfo.videoHstrId.equals(currentAudioTile.mAudioId)) {
                    PlaybackController playbackController = AudioPlayerManager.getInstance().getPlaybackController();
                    if (playbackController != null) {
                        playbackController.play(position);
                    }
                }
                // The dialog closes after every tap, whether or not playback changed.
                PlayQueueFragment.this.dismiss();
            }
        });
        if (mAdapter != null) {
            // Tells the adapter whether the album is bought and whether it needs payment.
            mAdapter.setPaid(payInfo.hadPay(), payInfo.isNeedPay());
        }
        footerView = new MoreFooterView(getContext());
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 开始分页加载数据
                if (recyclerView == null || footerView == null) {
                    return;
                }
                // Loads a page only if the list is non-empty, no load is already running and the
                // manager reports more pages. If any check fails, the footer shows its no-more
                // state and load-more is turned off.
                if (mAdapter != null
                        && mAdapter.getItemCount() > 0
                        && !footerView.isRefreshing()
                        && AudioPlayerManager.getInstance().hasMorePages()) {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.onStart();
                    loadPlayList();
                } else {
                    footerView.showNoMoreView();
                    recyclerView.setLoadMoreEnabled(false);
                }
            }
        });
        return outerView;
    }

    // 加载分页数据
    private void loadPlayList() {
        // On failure only the footer spinner stops and load-more stays on, so scrolling again
        // retries. On success the adapter is given mAudioList again rather than catalogList, and
        // load-more is re-enabled or turned off according to hasMorePages.
        AudioPlayerManager.getInstance().requestNextPage(getContext(), new PlayListCallback() {
            @Override
            public void getPlayListResultFail() {
                footerView.onComplete();
            }

            @Override
            public void getPlayListResultOk(PlayQueueListEntity catalogList, CatalogInfo currentChapter) {
                mAdapter.setData(mAudioList);
                footerView.setVisibility(View.VISIBLE);
                footerView.onComplete();

                if (AudioPlayerManager.getInstance().hasMorePages()) {
                    recyclerView.setLoadMoreEnabled(true);
                } else {
                    footerView.showNoMoreView();
                    recyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }

    public LinearLayoutManager layoutManager;

    @Override
    public void onResume() {
        super.onResume();
        // Binds first, then scrolls to the playing item each time the dialog resumes.
        checkServiceAlive();
        moveToPosition(layoutManager, recyclerView, mPosition);
    }

    public void checkServiceAlive() {
        // BIND_AUTO_CREATE creates the service if it is not running.
        if (playerController == null && getActivity() != null) {
            serviceBound = getActivity().bindService(new Intent(getActivity(), PlaybackService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
            LogUtils2.e(TAG, "bindservice:" + serviceBound);
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Also starts the service, so it keeps running after this fragment unbinds. A
                // failure here is printed and ignored, and the binder is still used.
                App.getInstance().app.startService(new Intent(App.getInstance().app, PlaybackService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            playerController = ((PlaybackService.PlaybackBinder) service).getService();
            // Registering the listener lets onTrackChange drive the highlight while the dialog is
            // open.
            playerController.addListener(onPlayerEventListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; playerController keeps its old value, so checkServiceAlive will not bind
            // again.
            LogUtils2.e(TAG, "11");
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Unbinds and removes the listener only if the bind succeeded, then clears the flag so
            // a second call does nothing.
            if (serviceBound) {
                getActivity().unbindService(serviceConnection);
                if (playerController != null) {
                    playerController.removeListener(onPlayerEventListener);
                }
                serviceBound = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener.
        if (v.getId() == R.id.play_queue_close) {
            dismiss();
        }
    }

    /**
     * 移动到指定位置
     */
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        LogUtils2.d("moveToPosition ..: potion:" + n);
        // Before layout both methods return -1, so any n >= 0 falls through to the last branch.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // With rows 3 to 8 visible: n = 2 calls scrollToPosition(2); n = 5 takes child 2 and
        // scrolls by its top, which brings row 5 to the top; n = 12 calls scrollToPosition(12).
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            View currentView = mRecyclerView.getChildAt(n - firstItem);
            mRecyclerView.scrollBy(0, currentView.getTop());
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    public OnPlayerEventListener onPlayerEventListener = new PlayerEventAdapter() {

        @Override
        public void onTrackChange(AudioTile item) {
            LogUtils2.d("--queue-分页加载数据：onStart-----title:" + item.mTrackName + "--size:" + mAudioList.size());
            // Matches tracks by audio id against each item's videoHstrId, and the first match
            // wins. A track not in the loaded pages leaves the list unchanged.
            String trackName = item.mAudioId;
            for (int i = 0; i < mAudioList.size(); i++) {
                if (trackName.equals(mAudioList.get(i).videoHstrId)) {
                    mPosition = i;
                    // The adapter gets the list again before the highlight and scroll are
                    // refreshed.
                    mAdapter.setData(mAudioList);
                    mAdapter.refreshPlayItem(mPosition);
                    moveToPosition(layoutManager, recyclerView, mPosition);
                    return;
                }
            }
        }

        // The remaining events leave the queue as it is.
        @Override
        public void onCompletion(AudioTile item) {
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onPaused(AudioTile item) {
        }

        @Override
        public void onProgressChange(AudioTile item, int duration, int currentPosition) {
        }

        @Override
        public void onStart(AudioTile item) {
        }

        @Override
        public void onStop(AudioTile item) {
        }
    };
}
