package com.baidu.wenku.newcontentmodule.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;

import java.util.List;

/**
 * Calls from the player screens to MediaService. MediaServiceStub is the service side; clients
 * get it through Stub.asInterface on the binder from onServiceConnected.
 */
public interface MediaAidlInterface extends IInterface {
    void openPlayer(PlayModel playMode, boolean igonreSameTrack) throws RemoteException;

    PlayModel getPlayModel() throws RemoteException;

    void stop() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    int prev() throws RemoteException;

    int next() throws RemoteException;

    void setVolume(float volume) throws RemoteException;

    float getVolume() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    List<MusicTrack> getQueue() throws RemoteException;

    int getQueueSize() throws RemoteException;

    long duration() throws RemoteException;

    long position() throws RemoteException;

    int secondPosition() throws RemoteException;

    long seek(long position) throws RemoteException;

    void seekRelative(long deltaInMs) throws RemoteException;

    boolean setPlaybackSpeed(float speed) throws RemoteException;

    float getPlaySpeed() throws RemoteException;

    void clearQueue() throws RemoteException;

    void setIsFavorite(String mediaId, boolean isFavorite) throws RemoteException;

    void setIsSubscribe(String aid, boolean isSubscribe) throws RemoteException;

    String getTrackId() throws RemoteException;

    MusicTrack getCurrentTrack() throws RemoteException;

    MusicTrack getTrack(int offset) throws RemoteException;

    String getAlbumId() throws RemoteException;

    String getAlbumCoverUrl() throws RemoteException;

    int getQueuePosition() throws RemoteException;

    void setQueuePosition(int pos, boolean switchMusic) throws RemoteException;

    int getPlaylistType() throws RemoteException;

    boolean isPrepared() throws RemoteException;

    boolean hasNext() throws RemoteException;

    boolean hasPre() throws RemoteException;

    boolean hasNextPay() throws RemoteException;

    boolean hasPrePay() throws RemoteException;

    void delayShutdown(int delay) throws RemoteException;

    void setMediaServiceCallback(MediaServiceCallback callback) throws RemoteException;

    void stopService() throws RemoteException;

    boolean checkPalyable() throws RemoteException;

    void sendStatTrackPlayDuration(boolean exitApp) throws RemoteException;

    abstract class Stub extends Binder implements MediaAidlInterface {
        private static final String DESCRIPTOR = "com.baidu.wenku.newcontentmodule.player.MediaAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        // the service runs in the app's process, so the binder is the Stub itself
        public static MediaAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (MediaAidlInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
