package com.baidu.wenku.newscanmodule.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.translate.view.activity.TranslateDetailActivity;
import com.baidu.wenku.newscanmodule.translate.view.widget.TranslatePicPreview;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import contentserver.ContentServer;

/** A picture of the content server's held question is recognized and its text translated: the translation is drawn over it and the language tags show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslateDetailActivityTest {
    private ContentServer server;
    private File picture;
    private String image0;
    private String text0;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        image0 = ApiUrls2.translateImageUrl;
        text0 = ApiUrls2.translateUrl;
        ApiUrls2.translateImageUrl = server.url() + "naapi/api/translateimage?";
        ApiUrls2.translateUrl = server.url() + "naapi/api/translate?";
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        Files.copy(new File("../stubs/contentserver/data/files/questions/q001.png").toPath(), picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        ApiUrls2.translateImageUrl = image0;
        ApiUrls2.translateUrl = text0;
        server.stop();
        picture.delete();
    }

    @Test
    public void pictureIsTranslated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateDetailActivity.class)
                .putExtra(TranslateDetailActivity.IMAGE_URL, picture.getPath());
        TranslateDetailActivity activity = Robolectric.buildActivity(TranslateDetailActivity.class, intent).setup().get();
        View bar = activity.findViewById(R.id.translate_detail_operation);
        for (int i = 0; i < 300 && bar.getVisibility() != View.VISIBLE; i++) {
            Readers.idle(40);
        }
        assertEquals(View.VISIBLE, bar.getVisibility());
        Readers.idle(1000);

        // the recognized text came back translated: its language tags show and no "unsupported" dialog
        assertEquals(View.VISIBLE, activity.findViewById(R.id.translate_detail_title_tag).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(((TranslatePicPreview) activity.findViewById(R.id.iv_scan_bg)).isNoTranslate());
    }

    @Test
    public void openedWithoutPictureCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateDetailActivity.class);
        TranslateDetailActivity activity = Robolectric.buildActivity(TranslateDetailActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPictureEndsInFailure() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateDetailActivity.class)
                .putExtra(TranslateDetailActivity.IMAGE_URL, new File(picture.getParentFile(), "gone.png").getPath());
        TranslateDetailActivity activity = Robolectric.buildActivity(TranslateDetailActivity.class, intent).setup().get();
        View close = activity.findViewById(R.id.translate_detail_title_close);
        for (int i = 0; i < 100 && close.getVisibility() != View.VISIBLE; i++) {
            Readers.idle(40);
        }

        // the "translating" bar gives way to the close button and the "unsupported" dialog
        assertEquals(View.VISIBLE, close.getVisibility());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
