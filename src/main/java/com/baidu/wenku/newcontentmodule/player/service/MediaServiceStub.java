/*
 * Exposes one MediaService to binder clients by implementing each AIDL stub method as a forward to
 * the MediaService held in mService, which the constructor stores. Every override first checks the
 * static interceptor $ic. When $ic is set and returns a non-null InterceptResult, that result
 * replaces the forward; for void methods, any non-null return alone skips the service call.
 * Otherwise the call reaches the service. Incoming transactions enter through onTransact, which
 * hands them to the generated Stub dispatcher, and that dispatcher calls back into these
 * overrides. The only state kept is the service reference.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.newcontentmodule.player.MediaAidlInterface;

import java.util.List;

public final class MediaServiceStub extends MediaAidlInterface.Stub {
    /**
     * Static hook shared by every instance and checked at the top of each method; while it is
     * null, each method runs only its plain body.
     */
    public static Interceptable $ic;
    /**
     * Target of every forward. Only the plain constructor path assigns it, so when the interceptor
     * runs the constructor body instead, setting it is left to that body.
     */
    public MediaService mService;
    /**
     * Per-instance holder for the interceptor runtime; marked transient, so Java serialization
     * skips it.
     */
    public transient FieldHolder $fh;

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The code, both parcels and the flags are boxed into one Object array because
            // invokeCommon takes mixed arguments; a non-null result supplies the boolean reply
            // directly.
            InterceptResult invokeCommon = interceptable.invokeCommon(1048599, this, new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        try {
            // Unmarshalling and the choice of override are left to the generated Stub. That
            // dispatcher reads the arguments from data, calls the matching method below, and
            // writes its result into reply.
            super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            // Runtime failures from an override reach the binder layer unchanged, while a checked
            // RemoteException is only printed here.
            throw e;
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        // True is reported to the binder once dispatch has run.
        return true;
    }

    public MediaServiceStub(MediaService service) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{service};
            // The interceptor sees the constructor argument first. If it sets bit 1 of the flag,
            // it runs the body itself with thisArg, and the plain assignment below is skipped.
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mService = service;
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void openPlayer(PlayModel playMode, boolean igonreSameTrack) {
        Interceptable interceptable = $ic;
        // invokeLZ carries one object and one boolean. A null result means the interceptor
        // declined, so the service opens the player with the same PlayModel and flag.
        if (interceptable == null || interceptable.invokeLZ(1048600, this, playMode, igonreSameTrack) == null) {
            this.mService.openPlayer(playMode, igonreSameTrack);
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public PlayModel getPlayModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result short-circuits the call, and its objValue is cast to PlayModel, so
            // an interceptor must return that type or a ClassCastException follows.
            InterceptResult invokeV = interceptable.invokeV(1048583, this);
            if (invokeV != null) {
                return (PlayModel) invokeV.objValue;
            }
        }
        return this.mService.getPlayModel();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void stop() throws RemoteException {
        Interceptable interceptable = $ic;
        // For void methods, any non-null InterceptResult counts as handled, and the service is not
        // called.
        if (interceptable == null || interceptable.invokeV(1048615, this) == null) {
            this.mService.stop();
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void pause() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048601, this) == null) {
            this.mService.pause();
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void play() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048602, this) == null) {
            // The AIDL play call maps onto the service's start method rather than a method named
            // play.
            this.mService.start();
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public int prev() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048604, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // The int produced by the service's prev is returned to the client as is.
        return this.mService.prev();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public int next() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048598, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Advancing through the binder goes to gotoNextAndSaveHistory, not a plain next, so every
        // remote next also takes that service path.
        return this.mService.gotoNextAndSaveHistory();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void setVolume(float volume) throws RemoteException {
        Interceptable interceptable = $ic;
        // invokeF carries the float. Without interception, the volume passes to the service
        // unchanged, and any range checks are the service's.
        if (interceptable == null || interceptable.invokeF(1048614, this, volume) == null) {
            this.mService.setVolume(volume);
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public float getVolume() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048591, this);
            if (invokeV != null) {
                return invokeV.floatValue;
            }
        }
        // The interceptor's floatValue field is read for float-returning methods; the service's
        // own value is used otherwise.
        return this.mService.getVolume();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public boolean isPlaying() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048596, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // An intercepted result supplies booleanValue; otherwise the service reports whether it is
        // playing.
        return this.mService.isPlaying();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public List<MusicTrack> getQueue() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048586, this);
            if (invokeV != null) {
                // The raw objValue is cast to List unchecked, so element types are not verified
                // here; a wrong element type only fails later, when a track is read.
                return (List) invokeV.objValue;
            }
        }
        return this.mService.getQueue();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public int getQueueSize() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048588, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // The queue size comes from the service's own count and is not derived from getQueue.
        return this.mService.getQueueSize();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public long duration() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.longValue;
            }
        }
        // The long result travels in longValue when intercepted, like position and seek.
        return this.mService.duration();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public long position() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048603, this);
            if (invokeV != null) {
                return invokeV.longValue;
            }
        }
        return this.mService.position();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public int secondPosition() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048605, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // secondPosition forwards to getSecondPosition, so the AIDL name and the service name
        // differ.
        return this.mService.getSecondPosition();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public long seek(long position) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // invokeJ carries the long target position. The value returned to the client is the
            // one seekAndUpdateHistory produces, not the requested position.
            InterceptResult invokeJ = interceptable.invokeJ(1048606, this, position);
            if (invokeJ != null) {
                return invokeJ.longValue;
            }
        }
        return this.mService.seekAndUpdateHistory(position);
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void seekRelative(long deltaInMs) throws RemoteException {
        Interceptable interceptable = $ic;
        // deltaInMs is passed unchanged, and negative or overlarge deltas are handled only by the
        // service's seekRelative.
        if (interceptable == null || interceptable.invokeJ(1048607, this, deltaInMs) == null) {
            this.mService.seekRelative(deltaInMs);
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public boolean setPlaybackSpeed(float speed) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeF = interceptable.invokeF(1048612, this, speed);
            if (invokeF != null) {
                return invokeF.booleanValue;
            }
        }
        // The boolean result of the service's speed change is reported back, so a client can tell
        // whether the speed took effect.
        return this.mService.setPlaybackSpeed(speed);
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public float getPlaySpeed() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048584, this);
            if (invokeV != null) {
                return invokeV.floatValue;
            }
        }
        return this.mService.getPlaySpeed();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void clearQueue() throws RemoteException {
        Interceptable interceptable = $ic;
        // Clearing goes straight to the service; this class holds no copy of the queue to reset.
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.mService.clearQueue();
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void setIsFavorite(String mediaId, boolean isFavorite) throws RemoteException {
        Interceptable interceptable = $ic;
        // Both the media id and the flag reach the service unchanged; a null mediaId is not
        // filtered here.
        if (interceptable == null || interceptable.invokeLZ(1048609, this, mediaId, isFavorite) == null) {
            this.mService.setIsFavorite(mediaId, isFavorite);
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void setIsSubscribe(String aid, boolean isSubscribe) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(1048610, this, aid, isSubscribe) == null) {
            // Same pattern as setIsFavorite, forwarding the aid and the subscribe flag as given.
            this.mService.setIsSubscribe(aid, isSubscribe);
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public String getTrackId() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048590, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return this.mService.getTrackId();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public MusicTrack getCurrentTrack() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048582, this);
            if (invokeV != null) {
                return (MusicTrack) invokeV.objValue;
            }
        }
        // The track object returned is whatever the service holds. Across processes, the binder
        // then marshals it into the reply parcel.
        return this.mService.getCurrentTrack();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public MusicTrack getTrack(int offset) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // invokeI carries the int offset, and the service's getTrack decides what an
            // out-of-range offset yields.
            InterceptResult invokeI = interceptable.invokeI(1048589, this, offset);
            if (invokeI != null) {
                return (MusicTrack) invokeI.objValue;
            }
        }
        return this.mService.getTrack(offset);
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public String getAlbumId() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048581, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return this.mService.getAlbumId();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public String getAlbumCoverUrl() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return this.mService.getAlbumCoverUrl();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public int getQueuePosition() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048587, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Paired with setQueuePosition below; both read and write the service's position directly.
        return this.mService.getQueuePosition();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void setQueuePosition(int pos, boolean switchMusic) throws RemoteException {
        Interceptable interceptable = $ic;
        // The int and the boolean are boxed into an Object array for invokeCommon before the
        // interceptor sees them.
        if (interceptable == null || interceptable.invokeCommon(1048613, this, new Object[]{Integer.valueOf(pos), Boolean.valueOf(switchMusic)}) == null) {
            this.mService.setQueuePosition(pos, switchMusic);
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public int getPlaylistType() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048585, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // The playlist type is read from the service at each call and not cached.
        return this.mService.getPlaylistType();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public boolean isPrepared() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048597, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // isPrepared, hasNext and hasPre below all forward to same-named service methods without
        // combining them.
        return this.mService.isPrepared();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public boolean hasNext() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048592, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return this.mService.hasNext();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public boolean hasPre() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048594, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return this.mService.hasPre();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public boolean hasNextPay() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048593, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // hasNextPay and hasPrePay declare no RemoteException, unlike most overrides, but forward
        // the same way.
        return this.mService.hasNextPay();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public boolean hasPrePay() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048595, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return this.mService.hasPrePay();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void delayShutdown(int delay) throws RemoteException {
        Interceptable interceptable = $ic;
        // The delay value passes through untouched, and its unit and meaning are set by the
        // service's delayShutdown.
        if (interceptable == null || interceptable.invokeI(1048578, this, delay) == null) {
            this.mService.delayShutdown(delay);
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void setMediaServiceCallback(MediaServiceCallback callback) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048611, this, callback) == null) {
            // The AIDL setter forwards to the service's setServiceCallback, so the client's
            // callback is handed to the service as given.
            this.mService.setServiceCallback(callback);
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void stopService() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048616, this) == null) {
            // Stopping goes through the service's stopService. After it, the stub still holds the
            // same mService reference.
            this.mService.stopService();
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public boolean checkPalyable() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // The method name is kept as spelled in the interface; it forwards to the same-named
        // service method.
        return this.mService.checkPalyable();
    }

    @Override // com.baidu.wenku.newcontentmodule.player.MediaAidlInterface
    public void sendStatTrackPlayDuration(boolean exitApp) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048608, this, exitApp) == null) {
            // Only exitApp comes from the client, and the service's second argument is always
            // false from this path.
            this.mService.sendStatTrackPlayDuration(exitApp, false);
        }
    }
}
