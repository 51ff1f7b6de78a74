package com.baidu.wenku.audio.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.wenku.audio.player.bean.AudioTile;
import com.baidu.wenku.audio.player.manager.MediaPlayManager;
import com.baidu.wenku.audio.player.presenter.protocol.PlayerEventAdapter;
import com.baidu.wenku.uniformservicecomponent.IPassportService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import component.toolkit.utils.App;

/** A queue handed to the play service is played from the chosen item; a position past its end starts nothing. */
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
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IPassportService.class.getClassLoader(),
                new Class[]{IPassportService.class}, (proxy, method, args) -> "getBduss".equals(method.getName()) ? "" : null));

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

    @After
    public void tearDown() {
        if (service != null) {
            service.removeListener(listener);
            MediaPlayManager.getInstance().stop();
            MediaPlayManager.getInstance().setService(null);
        }
    }

    private static AudioTile tile(String id) {
        AudioTile tile = new AudioTile();
        tile.mAudioId = id;
        tile.mTrackName = id;
        tile.mUrl = "http://localhost/" + id + ".mp3";
        return tile;
    }
}
