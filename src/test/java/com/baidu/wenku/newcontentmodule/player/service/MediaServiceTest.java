package com.baidu.wenku.newcontentmodule.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.widget.RemoteViews;

import com.baidu.wenku.newcontentmodule.model.entity.AlbumEntity;
import com.baidu.wenku.newcontentmodule.model.entity.Audio;
import com.baidu.wenku.newcontentmodule.player.MediaAidlInterface;
import com.baidu.wenku.newcontentmodule.utils.PlayModelConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import component.toolkit.utils.App;

/** A course's chapters handed to the play service become its queue, from the chapter the course names. */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    @Test
    public void courseChaptersBecomeTheQueue() throws Exception {
        AlbumEntity album = course();
        PlayModel model = PlayModelConverter.toPlayModel(album, 1);

        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        MediaAidlInterface player = MediaAidlInterface.Stub.asInterface(service.onBind(new Intent()));
        player.openPlayer(model, false);

        assertEquals(2, player.getQueueSize());
        assertEquals(1, player.getQueuePosition());
        assertEquals("second", player.getCurrentTrack().mTitle);
        assertEquals("course", player.getCurrentTrack().albumTitle);
    }

    @Test
    public void reopeningThePlayingCourseKeepsItPlaying() throws Exception {
        AlbumEntity album = course();

        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        MediaAidlInterface player = MediaAidlInterface.Stub.asInterface(service.onBind(new Intent()));
        player.openPlayer(PlayModelConverter.toPlayModel(album, 1), true);
        assertTrue(player.isPlaying());

        // the same course and chapter opened again, e.g. from its page
        player.openPlayer(PlayModelConverter.toPlayModel(album, 1), true);
        assertTrue(player.isPlaying());
        assertEquals(1, player.getQueuePosition());
    }

    @Test
    public void repeatedNotificationUpdatesKeepItsSize() throws Exception {
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        MediaAidlInterface player = MediaAidlInterface.Stub.asInterface(service.onBind(new Intent()));
        player.openPlayer(PlayModelConverter.toPlayModel(course(), 1), false);
        // the notifier is made once per process, for the service that asked first
        MediaNotifier notifier = MediaNotifier.getInstance(service);
        notifier.service = service;

        notifier.showNotification();
        int size = parcelSize(notifier.remoteViews);
        // a long session: the notification is updated on every start, pause and track change
        for (int i = 0; i < 20; i++) {
            notifier.showNotification();
        }
        assertEquals(size, parcelSize(notifier.remoteViews));
    }

    private static int parcelSize(RemoteViews views) {
        Parcel parcel = Parcel.obtain();
        try {
            views.writeToParcel(parcel, 0);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    /** A course "c1" of two chapters, "first" and "second". */
    private static AlbumEntity course() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        AlbumEntity album = new AlbumEntity();
        album.courseId = "c1";
        album.title = "course";
        album.coverUrl = "";
        album.mChapterList = Arrays.asList(chapter("a1", "first"), chapter("a2", "second"));
        return album;
    }

    private static Audio chapter(String id, String title) {
        Audio audio = new Audio();
        audio.id = id;
        audio.title = title;
        audio.mChapterUrl = id + ".mp3";
        return audio;
    }
}
