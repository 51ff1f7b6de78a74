package com.baidu.wenku.importmodule.ai.pic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.pic.crop.RecognitionResultStore;
import com.baidu.wenku.importmodule.ai.pic.model.AiPicBean;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** A signed-in user saves the text recognised from a picture: it is kept as a draft document. */
@RunWith(RobolectricTestRunner.class)
public class AiPicEditionSaveTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // the saved draft is uploaded to the content server
        server = ContentServer.start(folder.getRoot());
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void saveKeepsTheRecognisedTextAsADraft() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SignIn.as("picsaver");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "0_crop.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AiPicBean bean = new AiPicBean();
        bean.mWordsResult = new ArrayList<>();
        AiPicBean.WordsResultEntity words = new AiPicBean.WordsResultEntity();
        words.mWords = "Photosynthesis";
        words.mLocation = new AiPicBean.WordsResultEntity.LocationEntity();
        bean.mWordsResult.add(words);
        RecognitionResultStore.getInstance().clearData();
        RecognitionResultStore.getInstance().addResult(picture.getAbsolutePath(), bean, 0, null);

        Activity crop = Robolectric.buildActivity(Activity.class).setup().get();
        AiPicEditionActivity.startPicRecognitionActivity(crop, false, 1, 0, 0);
        Intent intent = shadowOf(crop).getNextStartedActivity();
        AiPicEditionActivity activity = Robolectric.buildActivity(AiPicEditionActivity.class, intent).setup().get();
        activity.findViewById(R.id.recognition_result_btn_right).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.layout_right_text).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        assertEquals("文件保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // the draft is named after the text's start
        File draft = new File(ImportDraftUtils.draftDir, "Photosynthes\u2026.txt");
        assertTrue(new String(Files.readAllBytes(draft.toPath()), StandardCharsets.UTF_8).contains("Photosynthesis"));
        // and the user is taken to the my-import list
        assertEquals(CommonDocActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the upload's answer is handled before the test ends
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
