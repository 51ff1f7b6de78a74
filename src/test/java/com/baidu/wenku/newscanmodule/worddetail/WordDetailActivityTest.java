package com.baidu.wenku.newscanmodule.worddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.main.view.activity.NewScanActivity;
import com.baidu.wenku.newscanmodule.main.wordmatch.CenterWordTracker;
import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;
import com.baidu.wenku.newscanmodule.worddetail.view.fragment.WordDetailFragment;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

/**
 * Camera frames of the content server's held question, handed to the scan page on Wi-Fi as the camera delivers
 * them, find its word: the word detail page opens (and opens again for frames seen back on the scan page),
 * shows the word's card and opens a document found for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordDetailActivityTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private final String recognition0 = ApiUrls2.imageRecognitionUrl;
    private final String segment0 = ApiUrls2.wordSegmentUrl;
    private final String entity0 = ApiUrls2.entityByWordUrl;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        ApiUrls2.imageRecognitionUrl = server.url() + "naapi/api/imagerecognition?";
        ApiUrls2.wordSegmentUrl = server.url() + "naapi/api/wordsegment?";
        ApiUrls2.entityByWordUrl = server.url() + ApiUrls.Urls.entityByWordPath;
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        ApiUrls2.imageRecognitionUrl = recognition0;
        ApiUrls2.wordSegmentUrl = segment0;
        ApiUrls2.entityByWordUrl = entity0;
        CenterWordTracker.clean();
    }

    @Test
    public void foundWordIsLookedUp() throws Exception {
        ActivityController<NewScanActivity> controller = Robolectric.buildActivity(NewScanActivity.class).setup();
        NewScanActivity scan = controller.get();
        // the first visit's notice: its button starts the scan
        scan.noticeDialog.findViewById(com.baidu.wenku.newscanmodule.R.id.tv_bottom_btn).performClick();
        BufferedImage picture = ImageIO.read(new File("../stubs/contentserver/data/files/questions/q001.png"));
        Intent intent = look(scan, picture);
        assertEquals(WordDetailActivity.class.getName(), intent.getComponent().getClassName());
        // the word page covers the scan page; back on it, frames of a held picture open a word page again
        controller.pause().stop().restart().resume();
        // its live view shows the hint again, over the words it looks for
        TextView hint = scan.findViewById(com.baidu.wenku.newscanmodule.R.id.tv_animation_text);
        for (int i = 0; i < 50 && hint.isLayoutRequested(); i++) {
            Readers.idle(20);
        }
        assertTrue(hint.isShown() && hint.getWidth() > 0 && hint.getHeight() > 0);
        assertEquals(scan.getString(com.baidu.wenku.newscanmodule.R.string.tips_get_word_or_qr), hint.getText().toString());
        assertEquals(WordDetailActivity.class.getName(), look(scan, picture).getComponent().getClassName());

        WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        WordDetailFragment page = null;
        for (int i = 0; i < 300 && (page == null || !page.headerTextView.getText().toString().startsWith("Photosynthesis")
                || page.adapter.getItemCount() < 2); i++) {
            Readers.idle(40);
            page = activity.presenter.fragments.isEmpty() ? null : (WordDetailFragment) activity.presenter.fragments.get(0);
        }
        assertEquals(((com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.parseArray(
                new String(java.nio.file.Files.readAllBytes(new File("../stubs/contentserver/data/records/knowledge.json").toPath()), "UTF-8"))
                .get(0)).getString("abstract"), page.headerTextView.getText().toString());

        // the document found for the word opens in the reader when its row is tapped
        int last = page.adapter.getItemCount() - 1;
        RecyclerView.ViewHolder row = page.adapter.onCreateViewHolder(page.recyclerView, page.adapter.getItemViewType(last));
        page.adapter.onBindViewHolder(row, last);
        row.itemView.performClick();
        for (int i = 0; i < 300 && ProgressStore.getInstance().queryProgress("doc001", "") == null; i++) {
            Readers.idle(20);
        }
        assertNotNull(ProgressStore.getInstance().queryProgress("doc001", ""));
    }

    @Test
    public void heldWordShowsItsTranslation() throws Exception {
        // a word found whose card has no text: the page shows the translation its word record holds
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EntBinList.EntBin found = new EntBinList.EntBin();
        found.entName = "apple";
        found.matchStr = "apple";
        found.itemChecked = true;
        WordDetailActivity.startDetailActivity(host, new ArrayList<>(Collections.singletonList(found)));
        WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WordDetailFragment page = (WordDetailFragment) activity.presenter.fragments.get(0);
        for (int i = 0; i < 300 && (page.headerTextView == null || page.headerTextView.getText().length() == 0); i++) {
            Readers.idle(40);
        }
        assertEquals(((com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.parseArray(
                new String(java.nio.file.Files.readAllBytes(new File("../stubs/contentserver/data/records/words.json").toPath()), "UTF-8"))
                .get(0)).getJSONObject("translation").getString("dst"), page.headerTextView.getText().toString());
    }

    /** The page started while the scan page is handed camera frames of the picture, or null. */
    private static Intent look(NewScanActivity scan, BufferedImage picture) throws InterruptedException {
        Camera camera = Camera.open();
        Camera.Size size = camera.new Size(picture.getWidth(), picture.getHeight());
        camera.release();
        byte[] frame = nv21(picture);
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            scan.drawKnowlage(new YuvImage(frame, ImageFormat.NV21, size.width, size.height, null), size, 0);
            Readers.idle(100);
            intent = shadowOf(scan).getNextStartedActivity();
        }
        return intent;
    }

    /** The picture as a camera's NV21 preview frame: its lumas, then a V, U pair for each 2 x 2 block. */
    private static byte[] nv21(BufferedImage picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = picture.getRGB(x, y);
                int r = rgb >> 16 & 0xff;
                int g = rgb >> 8 & 0xff;
                int b = rgb & 0xff;
                frame[y * w + x] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                if (y % 2 == 0 && x % 2 == 0) {
                    frame[w * h + y / 2 * w + x] = (byte) Math.round(128 + 0.5 * r - 0.419 * g - 0.081 * b);
                    frame[w * h + y / 2 * w + x + 1] = (byte) Math.round(128 - 0.169 * r - 0.331 * g + 0.5 * b);
                }
            }
        }
        return frame;
    }
}
