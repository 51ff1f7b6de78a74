/*
 * Shows the media service's play queue in a dialog pinned to the bottom of the screen and lets the
 * user pick or pause a track. onCreateView builds a QueueAdapter from
 * MediaServiceClient.getQueue() and registers both an event handler for type 48 and a
 * MyPlayCallback; onDismiss removes both, so the two must stay paired. The adapter shows every
 * track when repeatMode is 1, and otherwise only tracks whose audition is 1, so a shown row
 * position can differ from the service queue index. toQueueIndex converts between the two with the
 * same rule whenever a row is drawn or tapped.
 */
package com.baidu.wenku.newcontentmodule.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.newcontentmodule.R;
import com.baidu.wenku.newcontentmodule.activity.PlayerActivity;
import com.baidu.wenku.newcontentmodule.h5view.H5VoiceActivity;
import com.baidu.wenku.newcontentmodule.player.service.AbsPlayCallback;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;
import com.baidu.wenku.newcontentmodule.utils.MiscUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 播放队列页面
 */

public class PlayQueueFragment extends AttachDialogFragment implements View.OnClickListener {
    /**
     * Only stored through setPlayingActivity; no other shown code here reads it.
     */
    public PlayerActivity playingActivity;

    // 标题
    public WKTextView titleView;
    // 关闭
    public WKTextView closeView;
    // 播放列表页面
    public ListView listView;
    // 播放列表适配器
    public QueueAdapter queueAdapter;
    // 播放page index
    public int playingPosition = -1;
    // 播放queue变化
    public PlayQuueuListener queueListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless style so the custom layout fills the dialog window.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window takes the full width and 65% of the screen height, truncated by the int cast,
        // so a 1920 px screen gives 1248 px.
        int dm_height = mContext.getResources().getDisplayMetrics().heightPixels;
        int height = (int) (dm_height * 0.65);
        // get the window
        Window window = getDialog().getWindow();
        // set the layout
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // other setting
        getDialog().setCanceledOnTouchOutside(true);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gravity BOTTOM | CENTER_HORIZONTAL docks the sheet at the bottom; the no-title feature
        // is requested before the content view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        View page = inflater.inflate(R.layout.fragment_play_queue, container);
        titleView = page.findViewById(R.id.tv_play_queue_title);
        closeView = page.findViewById(R.id.tv_play_queue_close);
        listView = page.findViewById(R.id.tv_play_queue_list_view);
        titleView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Reads the service state before building the adapter so the first draw already marks the
        // current track.
        playingPosition = MediaServiceClient.getCurrentIndex();
        queueAdapter = new QueueAdapter(MediaServiceClient.getQueue());
        listView.setAdapter(queueAdapter);
        // Registered here and removed in onDismiss; without the removal a dismissed fragment would
        // keep receiving events.
        EventDispatcher.getInstance().addEventHandler(48, mOnEventListener);
        listView.setSelection(MediaServiceClient.getQueuePosition());
        // The callback is kept in a field because removeCallback in onDismiss needs the same
        // instance.
        callback = new MyPlayCallback();
        MediaServiceClient.addCallback(callback);
        return page;
    }

    public void setPlayingActivity(PlayerActivity playingActivity) {
        this.playingActivity = playingActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        MediaServiceClient.removeCallback(callback);
        EventDispatcher.getInstance().removeEventHandler(48, mOnEventListener);
    }

    @Override
    public void onClick(View v) {
        // The title view also routes clicks here, but only the close view acts on them. Exceptions
        // from dismiss are caught and printed instead of crashing.
        if (v == closeView) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setQueueListener(PlayQuueuListener listener) {
        this.queueListener = listener;
    }

    /**
     * Appends the shown tracks of playQueue to queue and creates the list when queue is null;
     * playQueue itself must not be null. Null tracks are skipped. For example, with repeatMode 0
     * and tracks A(audition 1), B(0), C(1), the result is [A, C]; with repeatMode 1 it is [A, B,
     * C].
     */
    public List<MusicTrack> setQueueList(List<MusicTrack> queue, List<MusicTrack> playQueue) {
        if (null == queue) {
            queue = new ArrayList<>();
        }
        PlayModel playModel = MediaServiceClient.getPlayModel();
        boolean isWholeBookPlay = playModel != null && playModel.repeatMode == 1;
        for (MusicTrack track : playQueue) {
            if (null != track) {
                // 整本连播时全部加入，否则只加入标记为 1 的曲目
                if (isWholeBookPlay || track.audition == 1) {
                    queue.add(track);
                }
            }
        }
        return queue;
    }

    /**
     * 列表item点击事件
     *
     * @param index
     */
    public void listItemClick(int index) {
        // Local copy so the null check and the later use see the same adapter.
        QueueAdapter queueAdapter = this.queueAdapter;
        if (queueAdapter != null) {
            MusicTrack track = queueAdapter.getTrack(index);
            if (track != null) {
                PlayModel playModel = MediaServiceClient.getPlayModel();
                // A track that is not free is refused with a toast unless whole-book play is on.
                // When there is no play model the check is skipped and playback goes ahead.
                if (track.audition != 1 && playModel != null && playModel.repeatMode != 1) {
                    WenkuToast.showLong(getContext(), getString(R.string.nc_tips_audio_didnot_buy));
                    return;
                }
            }

            // The shown position must be mapped first: with shown [A, C] from queue [A, B, C],
            // tapping row 1 means queue index 2.
            int queueIndex = toQueueIndex(index);
            // Tapping the track that is already current toggles between play and pause instead of
            // restarting it.
            if (queueIndex == MediaServiceClient.getCurrentIndex()) {
                if (MediaServiceClient.isPlaying())
                    MediaServiceClient.pause();
                else
                    MediaServiceClient.play();
            } else {
                PlayModel playModel = MediaServiceClient.getPlayModel();
                if (playModel != null) {
                    // The target queue index is handed to the play model, which is then reopened.
                    // The model is passed even when it is null.
                    playModel.setListSize(queueIndex);
                }
                MediaServiceClient.openPlayModel(playModel, true);
            }
            playingPosition = index;
        }
    }

    /**
     * Maps a shown list position to its index in the service queue, using the same filter as
     * setQueueList.
     */
    private int toQueueIndex(int position) {
        // Walks the service queue with the same filter as setQueueList and returns the raw index
        // of the position-th kept track. Because && short-circuits, shown is incremented only for
        // kept tracks. For queue [A(1), B(0), C(1)] with repeatMode 0, position 1 returns 2. If
        // the queue is null or has too few kept tracks, position is returned unchanged.
        List<MusicTrack> playQueue = MediaServiceClient.getQueue();
        PlayModel playModel = MediaServiceClient.getPlayModel();
        boolean isWholeBookPlay = playModel != null && playModel.repeatMode == 1;
        int shown = -1;
        if (playQueue != null) {
            for (int i = 0; i < playQueue.size(); i++) {
                MusicTrack track = playQueue.get(i);
                if (track != null && (isWholeBookPlay || track.audition == 1) && ++shown == position) {
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * Caches one row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        public WKTextView freeView;
        public WKTextView titleView;
        public WKTextView timeView;
        public ImageView playIcon;
        public View divider;
        public ImageView lockView;
        public LinearLayout leftView;//左侧点击区域
    }

    class QueueAdapter extends BaseAdapter {
        public List<MusicTrack> mQueue;

        public QueueAdapter(List<MusicTrack> queue) {
            // mQueue is still null here, so setQueueList creates a new list.
            this.mQueue = setQueueList(this.mQueue, queue);
        }

        /**
         * Clears and refills the same list, notifying after each step. A null queue leaves the
         * list empty rather than keeping old rows.
         */
        public void update(List<MusicTrack> queue) {
            if (mQueue != null) {
                mQueue.clear();
                notifyDataSetChanged();
            }
            if (queue != null) {
                mQueue = setQueueList(mQueue, queue);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mQueue != null ? mQueue.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getTrack(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public MusicTrack getTrack(int position) {
            // Out-of-range positions, including -1, give null rather than an exception.
            return (position >= 0 && position < mQueue.size()) ? (mQueue.get(position)) : null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == mQueue || position >= mQueue.size()) {
                return null;
            }
            final MusicTrack track = mQueue.get(position);
            if (track == null) {
                return null;
            }

            // A recycled view is reused only when its tag is a ViewHolder; otherwise a fresh row
            // is inflated.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(getActivity(), R.layout.nc_voice_class_catalog_layout, null);
                holder = new ViewHolder();
                holder.playIcon = convertView.findViewById(R.id.tv_class_catalog_play_view);
                holder.freeView = convertView.findViewById(R.id.tv_class_catalog_item_free_view);
                holder.titleView = convertView.findViewById(R.id.tv_class_catalog_item_title_view);
                holder.lockView = convertView.findViewById(R.id.tv_class_catalog_lock_view);
                holder.timeView = convertView.findViewById(R.id.tv_class_catalog_item_time_view);
                holder.divider = convertView.findViewById(R.id.class_catalog_diliver);
                holder.leftView = convertView.findViewById(R.id.ll_left_view);
                convertView.setTag(holder);
            }
            // Compares the mapped queue index, not the row position, with the service position.
            // That row gets the playing or paused icon, and every other row gets the normal icon.
            if (toQueueIndex(position) == MediaServiceClient.getQueuePosition()) {
                if (MediaServiceClient.isPlaying()) {
                    holder.playIcon.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getDrawable(R.drawable.nc_catalog_playing));
                } else
                    holder.playIcon.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getDrawable(R.drawable.nc_catalog_playing_pause));
            } else {
                holder.playIcon.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                        .getDrawable(R.drawable.nc_catalog_normal));
            }

            holder.titleView.setText(track.mTitle);
            holder.timeView.setText(MiscUtils.formatDuration(track.mDuration));

            PlayModel playModel = MediaServiceClient.getPlayModel();
            boolean isWholeBookPlay = playModel != null && playModel.repeatMode == 1;
            // The lock icon follows the same rule as the filter and the click check: not free, and
            // whole-book play is off.
            if (track.audition != 1 && !isWholeBookPlay) {
                holder.lockView.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                        .getDrawable(R.drawable.nc_catalog_item_lock));
            } else {
                holder.lockView.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                        .getDrawable(R.drawable.nc_catalog_item_show_normal));
            }
            // 显示限免标示
            if (track.audition == 1) {
                holder.freeView.setVisibility(View.VISIBLE);
            } else {
                holder.freeView.setVisibility(View.GONE);
            }
            // The last row hides its bottom divider.
            if (position == mQueue.size() - 1) { // 如果是最后一项，则不显示底部分割线
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // Listeners are rebound on every call because recycled rows would otherwise keep the
            // track or position of the row they last showed.
            holder.lockView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent vipIntent = new Intent(getActivity(), H5VoiceActivity.class);
                    vipIntent.putExtra("url", track.mSource);
                    vipIntent.putExtra("title", track.mTitle);
                    // The track's source and title are passed to H5VoiceActivity together with a
                    // fixed header type value.
                    vipIntent.putExtra("headerType", 112);
                    startActivity(vipIntent);
                }
            });
            holder.playIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listItemClick(position);
                }
            });
            holder.leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listItemClick(position);
                }
            });
            return convertView;
        }
    }

    /**
     * Keeps the rows in step with the player. Pause, start and position changes only redraw the
     * rows so the icons update, while a queue change rebuilds the filtered list.
     */
    class MyPlayCallback extends AbsPlayCallback {
        @Override
        public void onPaused(String extra) throws RemoteException {
            super.onPaused(extra);
            queueAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStarting(String extra) throws RemoteException {
            super.onStarting(extra);
            queueAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayQueueChanged(List<MusicTrack> queue) throws RemoteException {
            super.onPlayQueueChanged(queue);
            queueAdapter.update(queue);
            // Re-read after the rebuild because the current index may have moved along with the
            // queue.
            playingPosition = MediaServiceClient.getCurrentIndex();
        }

        @Override
        public void onQueuePositionChanged(int position) throws RemoteException {
            super.onQueuePositionChanged(position);
            queueAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Event type 48 only triggers a redraw. The adapter check covers events that arrive before
     * onCreateView has run.
     */
    public EventHandler mOnEventListener = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            if (event.getType() == 48) {
                if (queueAdapter != null) {
                    queueAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Set in onCreateView and read in onDismiss.
     */
    public MyPlayCallback callback;

    public interface PlayQuueuListener {

    }
}
