package com.baidu.wenku.newcontentmodule.h5view;

import android.os.RemoteException;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.newcontentmodule.player.service.AbsPlayCallback;
import com.baidu.wenku.newcontentmodule.player.service.MusicTrack;

/**
 * Player-service callback that keeps the activity's floating play button and the H5 page in step
 * with playback. Five events call the same pair of activity methods after their superclass
 * handler: queue position change, track start, pause, one track finishing, and the whole queue
 * finishing. The button is refreshed before the status is pushed to the page, and both read the
 * activity's state at the moment of the event. A patch installed through the interceptor can
 * replace any of these bodies.
 */
public class H5VoiceActivity$23 extends AbsPlayCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$23(H5VoiceActivity h5VoiceActivity) {
        super();
        Interceptable interceptable = $ic;
        // Titan hotfix hook: a patch may take over the constructor body
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initArgs[0] = h5VoiceActivity;
            initContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override
    public void onQueuePositionChanged(int i) throws RemoteException {
        Interceptable interceptable = $ic;
        // When the interceptor returns non-null, the superclass handler and both refreshes are
        // skipped for this event.
        if (interceptable == null || interceptable.invokeI(1048579, this, i) == null) {
            // The superclass handler runs first, so any bookkeeping it does is finished before the
            // activity reads play state.
            super.onQueuePositionChanged(i);
            // Redraws the native floating play button from the activity's current play state.
            this.this$0.updateFloatPlayButton();
            // Sends the same play state into the web page, so the page's controls match the native
            // button.
            this.this$0.putPlayStatusToH5();
        }
    }

    @Override
    public void onStarting(String str) throws RemoteException {
        Interceptable interceptable = $ic;
        // A new track starting takes the same refresh path as a queue move, so the page sees the
        // change without waiting for the track to finish.
        if (interceptable == null || interceptable.invokeL(1048580, this, str) == null) {
            super.onStarting(str);
            this.this$0.updateFloatPlayButton();
            this.this$0.putPlayStatusToH5();
        }
    }

    @Override
    public void onPaused(String str) throws RemoteException {
        Interceptable interceptable = $ic;
        // Pausing refreshes both views as well, so the button and the page switch out of their
        // playing state together.
        if (interceptable == null || interceptable.invokeL(1048578, this, str) == null) {
            super.onPaused(str);
            this.this$0.updateFloatPlayButton();
            this.this$0.putPlayStatusToH5();
        }
    }

    @Override
    public void onCompletionAll() throws RemoteException {
        Interceptable interceptable = $ic;
        // The end of the whole queue refreshes both views too. Without this, the button could stay
        // in its playing state after playback stops.
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            super.onCompletionAll();
            this.this$0.updateFloatPlayButton();
            this.this$0.putPlayStatusToH5();
        }
    }

    @Override
    public void onCompletion(MusicTrack musicTrack) throws RemoteException {
        Interceptable interceptable = $ic;
        // The end of a single track also refreshes both views, even when the queue goes on to the
        // next track.
        if (interceptable == null || interceptable.invokeL(1048576, this, musicTrack) == null) {
            super.onCompletion(musicTrack);
            this.this$0.updateFloatPlayButton();
            this.this$0.putPlayStatusToH5();
        }
    }
}
