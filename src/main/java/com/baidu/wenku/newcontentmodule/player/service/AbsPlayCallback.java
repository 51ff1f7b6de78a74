/*
 * Gives MediaServiceCallback a binder-side implementation in which every callback does nothing
 * unless an installed interceptor claims the call. Subclasses extend it and override only the
 * playback events they care about, such as loading, buffering, progress, queue changes, track
 * changes, completion and errors, instead of implementing the whole interface. Each method passes
 * its arguments to the interceptor under its own constant, and a non-null result from the
 * interceptor ends the call.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.RemoteException;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

/**
 * Because it extends the generated Stub, an instance can be handed across a binder to the service,
 * and the callbacks then arrive on binder threads.
 */
public class AbsPlayCallback extends MediaServiceCallback.Stub {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * An installed interceptor may replace this constructor's body through the init context; with
     * no interceptor, construction only runs the Stub constructor.
     */
    public AbsPlayCallback() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Default no-op; the interceptor receives the loading flag and may act on it.
     */
    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onAudioLoading(boolean z) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048576, this, z) == null) {
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onBufferingUpdate(String str, int i) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048577, this, str, i) == null) {
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onCompletion(MusicTrack musicTrack) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, musicTrack) == null) {
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onCompletionAll() throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
        }
    }

    /**
     * Both strings and both ints go to the interceptor unchanged; without one, errors reported
     * through this base class are dropped.
     */
    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onError(String str, String str2, int i, int i2) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLII(1048580, this, str, str2, i, i2) == null) {
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onLoadingNewList(int i, int i2, int i3) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIII(1048581, this, i, i2, i3) == null) {
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onNextTrack(MusicTrack musicTrack, MusicTrack musicTrack2) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, musicTrack, musicTrack2) == null) {
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onPaused(String str) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, str) == null) {
        }
    }

    /**
     * The list reference is passed through as received from the binder, with no copy.
     */
    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onPlayQueueChanged(List<MusicTrack> list) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, list) == null) {
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onPrepared(String str) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, str) == null) {
        }
    }

    /**
     * The two long arguments are boxed into an Object array because the interceptor's general
     * entry point takes arguments that way, unlike the typed calls used by the other callbacks.
     */
    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onProgressChanged(String str, long j, long j2) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048586, this, new Object[]{str, Long.valueOf(j), Long.valueOf(j2)}) == null) {
        }
    }

    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onQueuePositionChanged(int i) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048587, this, i) == null) {
        }
    }

    /**
     * Like the other callbacks, this does nothing by default, so a subclass must override it to
     * react when playback of the given item starts.
     */
    @Override // com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback
    public void onStarting(String str) throws RemoteException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, str) == null) {
        }
    }
}
