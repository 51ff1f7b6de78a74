package com.baidu.wenku.newscanmodule.knowledgepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.knowledgedetail.view.KnowledgeDetailsActivity;
import com.baidu.wenku.newscanmodule.knowledgepic.match.KnowledgePicMatcher;
import com.baidu.wenku.newscanmodule.knowledgepic.recognition.KnowledgePicPresenter;
import com.baidu.wenku.newscanmodule.knowledgepic.view.activity.ArKnowledgePicActivity;
import com.baidu.wenku.newscanmodule.main.view.activity.NewScanActivity;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import contentserver.ContentServer;

/**
 * A picture of the content server's held question, picked on the scan page for knowledge points, is recognized and
 * its text looked up: the point found is drawn on it and opens its details, whose card and documents load, and a
 * document opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArKnowledgePicActivityTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private final String recognition0 = ApiUrls2.imageRecognitionUrl;
    private final String image0 = ApiUrls2.knowledgeImageUrl;
    private final String query0 = ApiUrls2.knowledgeQueryUrl;
    private ContentServer server;
    private File picture;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        ApiUrls2.imageRecognitionUrl = server.url() + "naapi/api/imagerecognition?";
        ApiUrls2.knowledgeImageUrl = server.url() + "naapi/knowledge/imagerecognition?";
        ApiUrls2.knowledgeQueryUrl = server.url() + "naapi/knowledge/query?";
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        Files.copy(new File("../stubs/contentserver/data/files/questions/q001.png").toPath(), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        ApiUrls2.imageRecognitionUrl = recognition0;
        ApiUrls2.knowledgeImageUrl = image0;
        ApiUrls2.knowledgeQueryUrl = query0;
        KnowledgePicMatcher.instance = null;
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
        for (int i = 0; i < 300 && !activity.recognized; i++) {
            Readers.idle(40);
        }
        Readers.idle(400);
        // the held question's text gave its knowledge point, which is drawn on the picture and opens its details
        ArEntBean point = (ArEntBean) KnowledgePicPresenter.getEntBeans(activity.presenter).get(0);
        assertEquals("Photosynthesis", point.entName);
        activity.itemClickListener.onItemClick((point.leftPicPos + point.rightPicPos) / 2, (point.topPicPos + point.bottomPicPos) / 2);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowledgeDetailsActivity.class.getName(), details.getComponent().getClassName());
        EntBinList.EntBin entBin = details.getBundleExtra("bundle").getParcelable("data_list");
        assertEquals("k001", entBin.entUuid);

        // the details show the point's card and its documents; a document opens in the reader
        KnowledgeDetailsActivity detail = Robolectric.buildActivity(KnowledgeDetailsActivity.class, details).setup().get();
        for (int i = 0; i < 300 && detail.adapter.getItemCount() < 3; i++) {
            Readers.idle(40);
        }
        assertEquals(3, detail.adapter.getItemCount());
        RecyclerView.ViewHolder card = detail.adapter.onCreateViewHolder(detail.recyclerView, detail.adapter.getItemViewType(0));
        detail.adapter.onBindViewHolder(card, 0);
        assertTrue(texts(card.itemView), texts(card.itemView).startsWith("Photosynthesis is the process"));
        RecyclerView.ViewHolder row = detail.adapter.onCreateViewHolder(detail.recyclerView, detail.adapter.getItemViewType(2));
        detail.adapter.onBindViewHolder(row, 2);
        assertTrue(texts(row.itemView), texts(row.itemView).contains("Plant cells: a short guide"));
        row.itemView.performClick();
        for (int i = 0; i < 300 && ProgressStore.getInstance().queryProgress("doc001", "") == null; i++) {
            Readers.idle(20);
        }
        assertNotNull(ProgressStore.getInstance().queryProgress("doc001", ""));

        // closing the page detaches it from the recognition
        page.destroy();
        assertNull(activity.presenter.arView);
    }

    /** The texts of the view's text views, one after the other. */
    private static String texts(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
