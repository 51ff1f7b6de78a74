/*
 * Android service that exposes playback control to the app in two ways: start intents carrying an
 * action string, and a binder that returns this object as a PlaybackController. The query and
 * control methods forward straight to the MediaPlayManager singleton, which holds the player
 * state; the service keeps no playback state of its own. onCreate hands the manager this instance
 * and onDestroy withdraws it, so the manager's reference is set only while the service lives.
 */
package com.baidu.wenku.audio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.player.presenter.protocol.OnPlayerEventListener;
import com.baidu.wenku.audio.player.presenter.protocol.PlaybackController;

import java.util.List;

/**
 * playback control service
 */
public class PlaybackService extends Service implements PlaybackController {
    /**
     * One binder per service instance; onBind returns this same object to every client.
     */
    public IBinder binder = new PlaybackBinder();

    /**
     * onCreate
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this instance with the manager before any command can arrive, since onCreate
        // precedes both onStartCommand and onBind.
        MediaPlayManager.getInstance().setService(this);
    }

    /**
     * onBind
     *
     * @param arg0
     * @return IBinder
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * Inner class so getService can return the enclosing service; clients receive it typed as
     * PlaybackController, so methods outside that interface need a cast to PlaybackService.
     */
    public class PlaybackBinder extends Binder {
        /**
         * getService
         *
         * @return return instance
         */
        public PlaybackController getService() {
            return PlaybackService.this;
        }
    }

    /**
     * Service start method
     *
     * @param pContext context
     * @param pAction  action
     */
    public static void startCommand(Context pContext, String pAction) {
        try {
            // Explicit component intent, so only this service receives it; the action string
            // selects the branch in onStartCommand.
            Intent i = new Intent(pContext, PlaybackService.class);
            i.setAction(pAction);
            // Creates the service if it isn't running, calling onCreate first, then delivers the
            // intent to onStartCommand.
            pContext.startService(i);
        } catch (Exception e) {
            // Any exception from startService is printed and dropped, so a refused start loses the
            // command instead of failing the calling receiver.
            e.printStackTrace();
        }
    }

    /**
     * onStartCommand
     *
     * @param intent intent
     * @param flags  intent flags
     * @param startId service start Id
     * @return int
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action, and actions that match no case, are ignored, but the service
        // is still left started.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "com.baidu.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE":
                    playOrPause();
                    break;
                case "com.baidu.soundroad.ACTION_MEDIA_NEXT":
                    next();
                    break;
                case "com.baidu.soundroad.ACTION_MEDIA_PREVIOUS":
                    prev();
                    break;
                // Only ACTION_QUIT stops the service; ACTION_MEDIA_CLOSE goes to close, which just
                // calls the manager.
                case "com.baidu.soundroad.ACTION_QUIT":
                    quit();
                    break;
                case "com.baidu.soundroad.ACTION_MEDIA_CLOSE":
                    close();
                    break;
                default:
                    break;
            }
        }
        // If the process is killed, the system won't recreate the service to redeliver these
        // one-shot commands; it waits for the next explicit start.
        return START_NOT_STICKY;
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so the manager stops pointing at a service that is being
        // torn down.
        MediaPlayManager.getInstance().setService(null);
        super.onDestroy();
    }

    /**
     * isIdle
     *
     * @return boolean
     */
    public boolean isIdle() {
        return MediaPlayManager.getInstance().isIdle();
    }

    /**
     * isPrepareing
     *
     * @return boolean
     */
    public boolean isPrepareing() {
        return MediaPlayManager.getInstance().isPrepareing();
    }

    /**
     * isPlaying
     *
     * @return boolean
     */
    @Override
    public boolean isPlaying() {
        return MediaPlayManager.getInstance().isPlaying();
    }

    /**
     * isPausing
     *
     * @return boolean
     */
    public boolean isPausing() {
        return MediaPlayManager.getInstance().isPausing();
    }

    /**
     * getAudioSessionId
     *
     * @return int
     */
    public int getAudioSessionId() {
        return MediaPlayManager.getInstance().getAudioSessionId();
    }

    /**
     * getCurrentAudioPosition
     *
     * @return int
     */
    @Override
    public int getCurrentAudioPosition() {
        // Served by the manager's getCurrentAudioPosition, a separate method from
        // getCurrentPosition below.
        return MediaPlayManager.getInstance().getCurrentAudioPosition();
    }

    /**
     * getAudioByPosition
     *
     * @param pos
     * @return AudioTile
     */
    public AudioTile getAudioByPosition(int pos) {
        // The index goes to the manager as given; no range check happens here.
        return MediaPlayManager.getInstance().getAudioByPosition(pos);
    }

    /**
     * refreshSource
     *
     * @param bookId bookId
     * @param list   AudioTile
     */
    public void refreshSource(String bookId, List<AudioTile> list) {
        // Like setSource and addSource, this passes the book id and list unchanged to the
        // same-named manager method; how each one treats the current list is decided there.
        MediaPlayManager.getInstance().refreshSource(bookId, list);
    }

    /**
     * getVolume
     *
     * @return int
     */
    public int getVolume() {
        return MediaPlayManager.getInstance().getVolume();
    }

    /**
     * getMaxVolume
     *
     * @return int
     */
    public int getMaxVolume() {
        return MediaPlayManager.getInstance().getMaxVolume();
    }

    /**
     * getRate
     *
     * @return float
     */
    public float getRate() {
        return MediaPlayManager.getInstance().getRate();
    }

    /**
     * getPlayingAudio
     *
     * @return AudioTile
     */
    @Override
    public AudioTile getPlayingAudio() {
        return MediaPlayManager.getInstance().getPlayingAudio();
    }

    /**
     * getPlayingList
     *
     * @return List<AudioTile>
     */
    public List<AudioTile> getPlayingList() {
        return MediaPlayManager.getInstance().getPlayingList();
    }

    /**
     * play
     *
     * @param audioId int
     */
    @Override
    public void play(int audioId) {
        // Overload taking an int id; play(AudioTile) below passes a whole tile instead.
        MediaPlayManager.getInstance().play(audioId);
    }

    /**
     * play
     *
     * @param song
     */
    public void play(AudioTile song) {
        MediaPlayManager.getInstance().play(song);
    }

    /**
     * next
     */
    @Override
    public void next() {
        MediaPlayManager.getInstance().next();
    }

    /**
     * hasNext
     */
    @Override
    public boolean hasNext() {
        return MediaPlayManager.getInstance().hasNext();
    }

    /**
     * prev
     */
    public void prev() {
        MediaPlayManager.getInstance().prev();
    }

    /**
     * hasPrev
     */
    @Override
    public boolean hasPrev() {
        return MediaPlayManager.getInstance().hasPrev();
    }

    /**
     * pause
     */
    @Override
    public void pause() {
        MediaPlayManager.getInstance().pause();
    }

    /**
     * stop
     */
    @Override
    public void stop() {
        MediaPlayManager.getInstance().stop();
    }

    /**
     * playOrPause
     */
    @Override
    public void playOrPause() {
        // Every play/pause intent ends here, whether from the media button, noisy-audio or
        // notification receiver.
        MediaPlayManager.getInstance().playOrPause();
    }

    /**
     * release
     */
    public void release() {
        // Only delegates; unlike quit, the service keeps running.
        MediaPlayManager.getInstance().release();
    }

    /**
     * quit
     */
    public void quit() {
        // The manager's quit runs first and release second; stopSelf comes last so that onDestroy,
        // which clears the manager's service reference, can only follow once both calls have
        // returned.
        MediaPlayManager.getInstance().quit();
        MediaPlayManager.getInstance().release();
        // stopSelf ends the service only once no client is still bound; until then the binder
        // keeps working.
        stopSelf();
    }

    /**
     * close
     */
    @Override
    public void close() {
        // Unlike quit, this leaves the service running and registered with the manager.
        MediaPlayManager.getInstance().close();
    }

    /**
     * seekTo
     *
     * @param pos int
     */
    @Override
    public void seekTo(int pos) {
        MediaPlayManager.getInstance().seekTo(pos);
    }

    /**
     * setVolume
     *
     * @param i
     */
    public void setVolume(int i) {
        MediaPlayManager.getInstance().setVolume(i);
    }

    /**
     * refreshVolume
     */
    @Override
    public void refreshVolume() {
        MediaPlayManager.getInstance().refreshVolume();
    }

    /**
     * setMute
     *
     * @param isMute boolean
     */
    public void setMute(boolean isMute) {
        MediaPlayManager.getInstance().setMute(isMute);
    }

    /**
     * setRate
     *
     * @param rate  float
     */
    @Override
    public boolean setRate(float rate) {
        // The boolean comes straight from the manager's setRate.
        return MediaPlayManager.getInstance().setRate(rate);
    }

    /**
     * setSource
     *
     * @param bookId bookId
     * @param list   List<AudioTile> list
     */
    public void setSource(String bookId, List<AudioTile> list) {
        MediaPlayManager.getInstance().setSource(bookId, list);
    }

    /**
     * addSource
     *
     * @param bookId bookId
     * @param list   List<AudioTile> list
     */
    public void addSource(String bookId, List<AudioTile> list) {
        MediaPlayManager.getInstance().addSource(bookId, list);
    }

    /**
     * getSourceLength
     *
     * @return int
     */
    public int getSourceLength() {
        return MediaPlayManager.getInstance().getSourceLength();
    }

    /**
     * getCurrentPosition
     *
     * @return int
     */
    @Override
    public int getCurrentPosition() {
        return MediaPlayManager.getInstance().getCurrentPosition();
    }

    /**
     * getDuration
     *
     * @return int
     */
    @Override
    public int getDuration() {
        return MediaPlayManager.getInstance().getDuration();
    }

    /**
     * addListener
     *
     * @param onPlayerEventListener OnPlayerEventListener
     */
    @Override
    public void addListener(OnPlayerEventListener onPlayerEventListener) {
        // Registration lives in the manager, not in this service; removeListener below is the
        // matching way to drop one.
        MediaPlayManager.getInstance().addListener(onPlayerEventListener);
    }

    /**
     * removeListener
     *
     * @param onPlayerEventListener OnPlayerEventListener
     */
    @Override
    public void removeListener(OnPlayerEventListener onPlayerEventListener) {
        MediaPlayManager.getInstance().removeListener(onPlayerEventListener);
    }

}
