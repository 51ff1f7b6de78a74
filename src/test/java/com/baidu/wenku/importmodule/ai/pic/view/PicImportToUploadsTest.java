package com.baidu.wenku.importmodule.ai.pic.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.manage.RouterManager;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.pic.crop.RecognitionResultStore;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.testing.Readers;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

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

import contentserver.ContentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * A photo of a held question, picked from the import menu's pictures, is recognised on the crop page; the edit page
 * shows its text, and saved there it is uploaded and listed in my uploads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PicImportToUploadsTest {
    private static final String QUESTION = "Which gas do green plants give off in photosynthesis?";
    /** The name the edit page saves the text under: its first letters. */
    private static final String TITLE = "Whichgasdogr\u2026";
    private final String server0 = ApiUrls.Urls.SERVER;
    private final String recognition0 = ApiUrls2.imageRecognitionUrl;
    private final String uploads0 = ApiUrls2.myContributionUrl;
    private boolean agreePrivacy0;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
        ApiUrls2.imageRecognitionUrl = server.url() + "naapi/api/imagerecognition?";
        ApiUrls2.myContributionUrl = server.url() + ApiUrls.Urls.myContributionPath;
        // the user agreed to the privacy terms at the start, so requests carry the device's ids
        agreePrivacy0 = WKConfig.agreePrivacy;
        WKConfig.agreePrivacy = true;
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        RecognitionResultStore.getInstance().clearData();
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        ApiUrls2.imageRecognitionUrl = recognition0;
        ApiUrls2.myContributionUrl = uploads0;
        WKConfig.agreePrivacy = agreePrivacy0;
        BusinessServiceHub.getInstance().folderActionHandler = null;
        BusinessServiceHub.getInstance().bookFolderActions = null;
    }

    @Test
    public void pictureOfAHeldQuestionIsSavedAndListedInMyUploads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SignIn.as("picuser");
        // a photo of the question's picture at twice its size
        BufferedImage held = ImageIO.read(new File("../stubs/contentserver/data/files/questions/q001.png"));
        BufferedImage large = new BufferedImage(held.getWidth() * 2, held.getHeight() * 2, BufferedImage.TYPE_INT_RGB);
        large.createGraphics().drawImage(held, 0, 0, large.getWidth(), large.getHeight(), null);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(large, "png", photo);

        // the user tab's import row opens the import menu; its pictures explains the import once, then asks for a picture
        Activity userTab = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().tryRoute(userTab, "bdwkst://student/operation?type=126");
        Readers.idle(600);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_ai_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_tansfer_tip_btn).performClick();
        AiPicSelectActivity select = Robolectric.buildActivity(AiPicSelectActivity.class, Readers.nextStarted(userTab))
                .setup().get();
        ListView choices = select.dialog.mListView;
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        Intent pick = shadowOf(select).getNextStartedActivity();
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop page recognises the picture and opens the edit page with its text
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, Readers.nextStarted(select)).setup()
                .visible().get();
        Readers.idle(600);
        crop.findViewById(R.id.image_crop_right).performClick();
        AiPicEditionActivity edit = Robolectric.buildActivity(AiPicEditionActivity.class, Readers.nextStarted(crop))
                .setup().visible().get();
        waitUntil(() -> Views.find(edit.getWindow().getDecorView(), QUESTION) != null);
        assertNotNull(Views.find(edit.getWindow().getDecorView(), QUESTION));

        // saved, it is uploaded, and my uploads (the list the save turns to) hold it under the name it was saved as
        edit.findViewById(R.id.recognition_result_btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_right_text).performClick();
        Intent list = Readers.nextStarted(edit);
        WenkuBusinessManager books = BusinessServiceHub.getInstance().getWenkuBusinessManager();
        waitUntil(() -> books.getOfflineBooks().stream().anyMatch(item -> ((WenkuBookItem) item).mBook.mPath.endsWith(TITLE + ".txt")
                && !TextUtils.isEmpty(((WenkuBookItem) item).mBook.mWkId)));
        CommonDocActivity uploads = Robolectric.buildActivity(CommonDocActivity.class, list).setup().get();
        waitUntil(() -> row(uploads) != null);
        assertNotNull(row(uploads));
        // as uploaded: no draft state, no retry
        assertNull(Views.shown(row(uploads), com.baidu.wenku.mydocument.R.id.draft_status_view));
        assertNull(Views.shown(row(uploads), com.baidu.wenku.mydocument.R.id.tv_right_btn));
    }

    /** My uploads' row of the saved text, or null. */
    private static View row(Activity list) {
        View view = Views.find(list.getWindow().getDecorView(), TITLE);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Readers.idle(40);
        }
    }
}
