package com.baidu.wenku.audio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.player.presenter.protocol.PlayerEventAdapter;
import com.baidu.wenku.audio.receiver.MediaButtonReceiver;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import component.toolkit.utils.App;

/**
 * A queue handed to the play service is played from the chosen item; a position past its end starts nothing.
 * The headset keys and the noisy-output receiver command the service.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    private PlaybackService service;
    private final List<String> events = new ArrayList<>();
    private final PlayerEventAdapter listener = new PlayerEventAdapter() {
        @Override
        public void onTrackChange(AudioTile audioTile) {
            events.add("track:" + audioTile.mAudioId);
        }

        @Override
        public void onPlayPositionOutOfIndex(int tag) {
            events.add("out:" + tag);
        }
    };

    @Test
    public void queuePlaysFromTheChosenItem() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;

        service = Robolectric.buildService(PlaybackService.class).create().get();
        service.addListener(listener);
        service.setSource("album1", Arrays.asList(tile("a1"), tile("a2")));

        service.play(1);
        assertEquals("a2", service.getPlayingAudio().mAudioId);
        assertEquals(1, service.getCurrentAudioPosition());

        service.play(2);
        assertEquals(Arrays.asList("track:a2", "out:1"), events);
        assertEquals("a2", service.getPlayingAudio().mAudioId);
    }

    @Test
    public void headsetKeysAndNoisyOutputCommandTheService() {
        Application app = RuntimeEnvironment.getApplication();
        queuePlaysFromTheChosenItem();
        service.play(0);
        nextPlaybackCommand(app);
        List<String> buttonReceivers = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0)) {
            buttonReceivers.add(info.activityInfo.name);
        }
        assertTrue(buttonReceivers.toString(), buttonReceivers.contains(MediaButtonReceiver.class.getName()));

        pressKey(app, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertNull(nextPlaybackCommand(app));
        pressKey(app, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        Intent next = nextPlaybackCommand(app);
        assertEquals("com.baidu.soundroad.ACTION_MEDIA_NEXT", next.getAction());
        service.onStartCommand(next, 0, 1);
        assertEquals("a2", service.getPlayingAudio().mAudioId);

        MediaPlayManager.getInstance().noisyReceiver.onReceive(app, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertEquals("com.baidu.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE", nextPlaybackCommand(app).getAction());
    }

    @Test
    public void pauseKeyLeavesAStoppedPlayerStoppedAndPlayKeyStartsIt() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        MediaPlayManager.getInstance().stop();

        pressKey(app, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertNull(nextPlaybackCommand(app));
        pressKey(app, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals("com.baidu.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE", nextPlaybackCommand(app).getAction());
    }

    /** A media key as the system hands it to the media-button receiver, in an ordered broadcast. */
    private static void pressKey(Application app, int action, int keyCode) {
        MediaButtonReceiver receiver = new MediaButtonReceiver();
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.removeListener(listener);
            MediaPlayManager.getInstance().stop();
            MediaPlayManager.getInstance().setService(null);
        }
    }

    /** The next command started on the play service; other players' services (the new-content one hears the keys too) are passed over. */
    private static Intent nextPlaybackCommand(Application app) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (PlaybackService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static AudioTile tile(String id) {
        AudioTile tile = new AudioTile();
        tile.mAudioId = id;
        tile.mTrackName = id;
        tile.mUrl = "http://localhost/" + id + ".mp3";
        return tile;
    }
}
