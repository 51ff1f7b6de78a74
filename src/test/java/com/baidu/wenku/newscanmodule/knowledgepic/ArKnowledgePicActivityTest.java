package com.baidu.wenku.newscanmodule.knowledgepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.knowledgedetail.view.KnowledgeDetailsActivity;
import com.baidu.wenku.newscanmodule.knowledgepic.match.KnowledgePicMatcher;
import com.baidu.wenku.newscanmodule.knowledgepic.view.activity.ArKnowledgePicActivity;
import com.baidu.wenku.newscanmodule.main.view.activity.NewScanActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** A picture picked on the scan page for knowledge points is recognized, and its text looked up: the points found are listed and open their details. */
@RunWith(RobolectricTestRunner.class)
public class ArKnowledgePicActivityTest {
    private final Map<String, String> forms = new ConcurrentHashMap<>();
    private LocalServer server;
    private File picture;
    private String image0;
    private String query0;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            forms.put(path, LocalServer.body(exchange));
            LocalServer.reply(exchange, path.contains("imagerecognition")
                    ? "{\"direction\":0,\"words_result\":[{\"words\":\"植物的光合作用\",\"location\":{\"left\":20,\"top\":60,\"width\":160,\"height\":20}}]}"
                    : "{\"status\":{\"code\":0},\"data\":{\"bin_list\":[{\"ent_uuid\":\"k1\",\"ent_name\":\"光合作用\",\"match_str\":\"叶绿体\"}]}}");
        });
        image0 = ApiUrls2.knowledgeImageUrl;
        query0 = ApiUrls2.knowledgeQueryUrl;
        ApiUrls2.knowledgeImageUrl = server.url() + "naapi/knowledge/imagerecognition?";
        ApiUrls2.knowledgeQueryUrl = server.url() + "naapi/knowledge/query?";
        picture = File.createTempFile("scan", ".png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        ApiUrls2.knowledgeImageUrl = image0;
        ApiUrls2.knowledgeQueryUrl = query0;
        KnowledgePicMatcher.instance = null;
        server.stop();
        picture.delete();
    }

    @Test
    public void pickedPictureShowsKnowledgePoints() throws Exception {
        NewScanActivity scan = Robolectric.buildActivity(NewScanActivity.class).setup().get();
        scan.findViewById(R.id.nc_goto_album).performClick();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        scan.findViewById(R.id.tv_ar_knowledge).performClick();
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(picture.getPath(), intent.getStringExtra(ArKnowledgePicActivity.IMAGE_URL));

        ActivityController<ArKnowledgePicActivity> page = Robolectric.buildActivity(ArKnowledgePicActivity.class, intent).setup();
        ArKnowledgePicActivity activity = page.get();
        for (int i = 0; i < 500 && !activity.recognized; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the picture went to recognition, its text to the knowledge search
        assertTrue(forms.get("/naapi/knowledge/imagerecognition").contains("ar_type=2"));
        assertTrue(forms.get("/naapi/knowledge/query"), ("&" + forms.get("/naapi/knowledge/query") + "&")
                .contains("&query_str=" + URLEncoder.encode("植物的光合作用", "UTF-8") + "&"));

        // the point found is listed, and a tap on it opens its details
        assertEquals(View.VISIBLE, activity.noKnowledgeLayout.getVisibility());
        assertEquals(1, activity.knowledgeList.getChildCount());
        activity.knowledgeList.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowledgeDetailsActivity.class.getName(), details.getComponent().getClassName());
        EntBinList.EntBin entBin = details.getBundleExtra("bundle").getParcelable("data_list");
        assertEquals("k1", entBin.entUuid);

        // closing the page detaches it from the recognition
        page.destroy();
        assertNull(activity.presenter.arView);
    }
}
