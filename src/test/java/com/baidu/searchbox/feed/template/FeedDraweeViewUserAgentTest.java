package com.baidu.searchbox.feed.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.baidu.wenku.testing.LocalServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A feed image is fetched through the app's Fresco pipeline with the feed's User-Agent. */
@RunWith(RobolectricTestRunner.class)
public class FeedDraweeViewUserAgentTest {

    @Test
    public void imageRequestCarriesUserAgent() throws Exception {
        final AtomicReference<String> agent = new AtomicReference<>();
        LocalServer server = LocalServer.start(exchange -> {
            agent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            LocalServer.reply(exchange, "no image");
        });
        try {
            // the pipeline's fetch, as a feed image's controller submits it
            Fresco.getImagePipeline().fetchEncodedImage(
                    ImageRequest.fromUri(Uri.parse(server.url() + "feed/cover.png")), "feed_list");
            for (int i = 0; i < 500 && agent.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(FeedDraweeView.USER_AGENT, agent.get());
        } finally {
            server.stop();
        }
    }
}
