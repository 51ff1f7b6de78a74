/*
 * Plays a short beep from a raw resource, and can vibrate, as feedback. The constructor stores the
 * activity and calls updatePrefs. updatePrefs decides from the ringer mode whether to beep and
 * builds a prepared MediaPlayer only when beeping is on and no player exists yet.
 * playBeepAndVibrate uses that player, and onError and close release it; onError then rebuilds it
 * through updatePrefs. updatePrefs, playBeepAndVibrate, onError and close all lock the instance,
 * and because Java monitors are reentrant, onError can call close and updatePrefs while it holds
 * the lock.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.qrcodeservicecomponent.R;

import java.io.Closeable;

public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {
    public Activity activity;
    public boolean playBeepEnabled;
    public MediaPlayer mediaPlayer;
    public boolean vibrate;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * When $ic is set and its init flag has bit 1, the interceptor runs the constructor body and
     * returns early, so activity and mediaPlayer are not assigned by the code below.
     */
    public BeepManager(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {activity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = activity;
        this.mediaPlayer = null;
        updatePrefs();
    }

    public void updatePrefs() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            synchronized (this) {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
                this.playBeepEnabled = shouldBeep(sharedPrefs, this.activity);
                // Reset to false on every call, so playBeepAndVibrate vibrates only if the public
                // field is set to true afterwards.
                this.vibrate = false;
                // The null check keeps an existing player. A failed build leaves the field null,
                // so the next call tries again.
                if (this.playBeepEnabled && this.mediaPlayer == null) {
                    // STREAM_MUSIC is the stream the beep plays on, so the volume
                    // keys adjust it.
                    this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    this.mediaPlayer = buildMediaPlayer(this.activity);
                }
            }
        }
    }

    public void playBeepAndVibrate() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            synchronized (this) {
                // start is skipped when buildMediaPlayer returned null or when beeping is turned
                // off.
                if (this.playBeepEnabled && this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                }
                if (this.vibrate) {
                    Vibrator vibrator = (Vibrator) this.activity.getSystemService("vibrator");
                    // The argument is the vibration length in milliseconds.
                    vibrator.vibrate(200L);
                }
            }
        }
    }

    /**
     * Returns true only when the ringer mode is 2, which is AudioManager.RINGER_MODE_NORMAL;
     * silent and vibrate modes return false.
     */
    public static boolean shouldBeep(SharedPreferences prefs, Context activity) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65537, (Object) null, (Object) prefs, (Object) activity)) != null) {
            return invokeLL.booleanValue;
        }
        boolean shouldPlayBeep = false;
        if (((AudioManager) activity.getSystemService("audio")).getRingerMode() == 2) {
            shouldPlayBeep = true;
        }
        return shouldPlayBeep;
    }

    /**
     * Returns a prepared, non-looping player at full volume, or null if any step throws. On
     * failure the player is released before null is returned, so its resources are freed.
     */
    private MediaPlayer buildMediaPlayer(Context activity) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65538, this, activity)) != null) {
            return (MediaPlayer) invokeL.objValue;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // The descriptor is closed whether or not setDataSource succeeds.
                file.close();
            }
            // Registering this object as the error listener routes playback errors to onError.
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(1.0f, 1.0f);
            // prepare is synchronous, so playBeepAndVibrate can call start without waiting for a
            // callback.
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (Exception e) {
            mediaPlayer.release();
            return null;
        }
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mp, int what, int extra) {
        InterceptResult invokeLII;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLII = interceptable.invokeLII(1048579, this, mp, what, extra)) != null) {
            return invokeLII.booleanValue;
        }
        synchronized (this) {
            // MEDIA_ERROR_SERVER_DIED finishes the activity. Other errors rebuild the
            // player. Returning true marks the error handled.
            if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                this.activity.finish();
            } else {
                close();
                updatePrefs();
            }
        }
        return true;
    }

    /**
     * A second call does nothing, because the field is set to null after release.
     */
    @Override // java.io.Closeable
    public void close() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
            }
        }
    }
}
