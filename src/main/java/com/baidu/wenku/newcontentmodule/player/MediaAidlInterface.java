package com.baidu.wenku.newcontentmodule.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;
import com.baidu.wenku.newcontentmodule.player.service.PlayModel;

import java.util.List;

/**
 * Calls from the player screens to MediaService. MediaServiceStub is the service side; clients
 * get it through Stub.asInterface on the binder from onServiceConnected: the Stub itself in the
 * same process, a Proxy that sends each call as one binder transaction otherwise.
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

        static final int TRANSACTION_openPlayer = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getPlayModel = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_prev = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_next = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getQueue = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getQueueSize = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_duration = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_position = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_secondPosition = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_seek = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_seekRelative = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setPlaybackSpeed = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getPlaySpeed = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_clearQueue = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setIsFavorite = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setIsSubscribe = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getTrackId = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getCurrentTrack = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getTrack = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getAlbumId = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getAlbumCoverUrl = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_getQueuePosition = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_setQueuePosition = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_getPlaylistType = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_isPrepared = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_hasNext = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_hasPre = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_hasNextPay = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_hasPrePay = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_delayShutdown = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_setMediaServiceCallback = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_stopService = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_checkPalyable = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_sendStatTrackPlayDuration = IBinder.FIRST_CALL_TRANSACTION + 39;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MediaAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MediaAidlInterface) {
                return (MediaAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_openPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    PlayModel playMode = data.readInt() != 0 ? PlayModel.CREATOR.createFromParcel(data) : null;
                    boolean igonreSameTrack = data.readInt() != 0;
                    openPlayer(playMode, igonreSameTrack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlayModel: {
                    data.enforceInterface(DESCRIPTOR);
                    PlayModel result = getPlayModel();
                    reply.writeNoException();
                    if (result != null) {
                                            reply.writeInt(1);
                                            result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                                        } else {
                                            reply.writeInt(0);
                                        }
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    play();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prev: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = prev();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_next: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = next();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    float volume = data.readFloat();
                    setVolume(volume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = getVolume();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isPlaying();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getQueue: {
                    data.enforceInterface(DESCRIPTOR);
                    List<MusicTrack> result = getQueue();
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getQueueSize: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getQueueSize();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_duration: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = duration();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_position: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = position();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_secondPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = secondPosition();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_seek: {
                    data.enforceInterface(DESCRIPTOR);
                    long position = data.readLong();
                    long result = seek(position);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_seekRelative: {
                    data.enforceInterface(DESCRIPTOR);
                    long deltaInMs = data.readLong();
                    seekRelative(deltaInMs);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPlaybackSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float speed = data.readFloat();
                    boolean result = setPlaybackSpeed(speed);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPlaySpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float result = getPlaySpeed();
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_clearQueue: {
                    data.enforceInterface(DESCRIPTOR);
                    clearQueue();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIsFavorite: {
                    data.enforceInterface(DESCRIPTOR);
                    String mediaId = data.readString();
                    boolean isFavorite = data.readInt() != 0;
                    setIsFavorite(mediaId, isFavorite);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIsSubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    String aid = data.readString();
                    boolean isSubscribe = data.readInt() != 0;
                    setIsSubscribe(aid, isSubscribe);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTrackId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getTrackId();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getCurrentTrack: {
                    data.enforceInterface(DESCRIPTOR);
                    MusicTrack result = getCurrentTrack();
                    reply.writeNoException();
                    if (result != null) {
                                            reply.writeInt(1);
                                            result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                                        } else {
                                            reply.writeInt(0);
                                        }
                    return true;
                }
                case TRANSACTION_getTrack: {
                    data.enforceInterface(DESCRIPTOR);
                    int offset = data.readInt();
                    MusicTrack result = getTrack(offset);
                    reply.writeNoException();
                    if (result != null) {
                                            reply.writeInt(1);
                                            result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                                        } else {
                                            reply.writeInt(0);
                                        }
                    return true;
                }
                case TRANSACTION_getAlbumId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getAlbumId();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getAlbumCoverUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getAlbumCoverUrl();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getQueuePosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getQueuePosition();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setQueuePosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int pos = data.readInt();
                    boolean switchMusic = data.readInt() != 0;
                    setQueuePosition(pos, switchMusic);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlaylistType: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getPlaylistType();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isPrepared: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isPrepared();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasNext: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = hasNext();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasPre: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = hasPre();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasNextPay: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = hasNextPay();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasPrePay: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = hasPrePay();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_delayShutdown: {
                    data.enforceInterface(DESCRIPTOR);
                    int delay = data.readInt();
                    delayShutdown(delay);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMediaServiceCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    MediaServiceCallback callback = MediaServiceCallback.Stub.asInterface(data.readStrongBinder());
                    setMediaServiceCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopService: {
                    data.enforceInterface(DESCRIPTOR);
                    stopService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkPalyable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = checkPalyable();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendStatTrackPlayDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean exitApp = data.readInt() != 0;
                    sendStatTrackPlayDuration(exitApp);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MediaAidlInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void openPlayer(PlayModel playMode, boolean igonreSameTrack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (playMode != null) {
                                            data.writeInt(1);
                                            playMode.writeToParcel(data, 0);
                                        } else {
                                            data.writeInt(0);
                                        }
                    data.writeInt(igonreSameTrack ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_openPlayer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PlayModel getPlayModel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlayModel, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? PlayModel.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_play, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int prev() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_prev, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int next() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_next, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setVolume(float volume) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(volume);
                    mRemote.transact(Stub.TRANSACTION_setVolume, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getVolume() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVolume, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPlaying, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<MusicTrack> getQueue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getQueue, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(MusicTrack.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getQueueSize() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getQueueSize, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long duration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_duration, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long position() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_position, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int secondPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_secondPosition, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long seek(long position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(position);
                    mRemote.transact(Stub.TRANSACTION_seek, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void seekRelative(long deltaInMs) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(deltaInMs);
                    mRemote.transact(Stub.TRANSACTION_seekRelative, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setPlaybackSpeed(float speed) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(speed);
                    mRemote.transact(Stub.TRANSACTION_setPlaybackSpeed, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public float getPlaySpeed() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlaySpeed, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearQueue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearQueue, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setIsFavorite(String mediaId, boolean isFavorite) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(mediaId);
                    data.writeInt(isFavorite ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setIsFavorite, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setIsSubscribe(String aid, boolean isSubscribe) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(aid);
                    data.writeInt(isSubscribe ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setIsSubscribe, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getTrackId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTrackId, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public MusicTrack getCurrentTrack() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentTrack, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? MusicTrack.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public MusicTrack getTrack(int offset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(offset);
                    mRemote.transact(Stub.TRANSACTION_getTrack, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? MusicTrack.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAlbumId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAlbumId, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAlbumCoverUrl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAlbumCoverUrl, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getQueuePosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getQueuePosition, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setQueuePosition(int pos, boolean switchMusic) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pos);
                    data.writeInt(switchMusic ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setQueuePosition, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPlaylistType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlaylistType, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPrepared() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPrepared, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasNext() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasNext, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasPre() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasPre, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasNextPay() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasNextPay, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasPrePay() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasPrePay, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void delayShutdown(int delay) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(delay);
                    mRemote.transact(Stub.TRANSACTION_delayShutdown, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setMediaServiceCallback(MediaServiceCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setMediaServiceCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean checkPalyable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_checkPalyable, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendStatTrackPlayDuration(boolean exitApp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(exitApp ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_sendStatTrackPlayDuration, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
