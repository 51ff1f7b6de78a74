package com.baidu.wenku.eventcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.baidu.student.base.eventcenter.WKPlugin;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    private static class Recorder implements EventHandler {
        final List<Event> events = new ArrayList<>();

        @Override
        public void onEvent(Event event) {
            events.add(event);
        }
    }

    @Test
    public void sentEventReachesHandlersOfItsTypeUntilRemoved() {
        Recorder wanted = new Recorder();
        Recorder other = new Recorder();
        EventDispatcher.getInstance().addEventHandler(9001, wanted);
        EventDispatcher.getInstance().addEventHandler(9002, other);

        EventDispatcher.getInstance().sendEvent(new Event(9001, "data"));
        EventDispatcher.getInstance().removeEventHandler(9001, wanted);
        EventDispatcher.getInstance().sendEvent(new Event(9001, "again"));
        EventDispatcher.getInstance().removeEventHandler(9002, other);

        assertEquals(1, wanted.events.size());
        assertEquals("data", wanted.events.get(0).getData());
        assertTrue(other.events.isEmpty());
    }

    @Test
    public void h5CommandReachesOnlyH5HandlerOfItsAction() {
        Recorder h5 = new Recorder();
        Recorder plain = new Recorder();
        EventDispatcher.getInstance().addH5EventHandler(9003, h5);
        EventDispatcher.getInstance().addEventHandler(9003, plain);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        WKPlugin.requestCommand(webView, "{\"action\":9003}");
        EventDispatcher.getInstance().removeh5EventHandler(9003, h5);
        EventDispatcher.getInstance().removeEventHandler(9003, plain);

        assertEquals(1, h5.events.size());
        H5RequestCommand command = (H5RequestCommand) h5.events.get(0).getData();
        assertEquals(webView.hashCode(), command.webViewHashCode);
        assertTrue(plain.events.isEmpty());
    }
}
