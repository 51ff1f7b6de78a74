package com.baidu.wenku.newscanmodule.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.main.view.activity.NewScanActivity;
import com.baidu.wenku.testing.Readers;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

/**
 * A picture with nothing in it, picked from the album on the scan page, is recognized and gets the failure dialog;
 * a held question's picture picked next is recognized and offers the picture's choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewScanAlbumTest {
    private final String recognition0 = ApiUrls2.imageRecognitionUrl;
    private ContentServer server;
    private File picture;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls2.imageRecognitionUrl = server.url() + "naapi/api/imagerecognition?";
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        BufferedImage empty = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        empty.createGraphics().fillRect(0, 0, 200, 100);
        ImageIO.write(empty, "png", picture);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
        ApiUrls2.imageRecognitionUrl = recognition0;
        picture.delete();
    }

    @Test
    public void emptyPictureGetsFailureDialog() throws Exception {
        ActivityController<NewScanActivity> controller = Robolectric.buildActivity(NewScanActivity.class).setup();
        NewScanActivity scan = controller.get();
        // the preview's surface comes, as on a device once the screen shows: its back camera opens
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SurfaceView preview = scan.findViewById(R.id.new_preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        scan.noticeDialog.findViewById(R.id.tv_bottom_btn).performClick();
        scan.findViewById(R.id.nc_goto_album).performClick();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 200 && (scan.messageDialog == null || !scan.messageDialog.isShowing()); i++) {
            Readers.idle(40);
        }
        // the picture's recognition found nothing, as its code reading did
        assertEquals(2, scan.findDocState);
        assertTrue(scan.messageDialog.isShowing());

        // its OK goes back to the camera; a held question's picture, picked next while the album covers
        // the page, is recognized: its loading gives way to the picture's choices
        scan.messageDialog.findViewById(R.id.layout_right_text).performClick();
        scan.findViewById(R.id.nc_goto_album).performClick();
        controller.pause().stop();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("../stubs/contentserver/data/files/questions/q001.png").getAbsoluteFile())));
        controller.restart().resume();
        for (int i = 0; i < 1000 && scan.findDocState == 0; i++) {
            Readers.idle(40);
        }
        assertEquals(1, scan.findDocState);
        assertEquals(View.GONE, scan.findViewById(R.id.lv_pic_detail_scan).getVisibility());
        // the picture stands in place of the live view: opaque, filling the page, drawn over the hint
        View shown = scan.findViewById(R.id.iv_pic_detail);
        ViewGroup page = (ViewGroup) shown.getParent();
        assertTrue(shown.isShown() && shown.getBackground() != null && shown.getBackground().getOpacity() == PixelFormat.OPAQUE
                && shown.getWidth() == page.getWidth() && shown.getHeight() == page.getHeight()
                && page.indexOfChild(shown) > page.indexOfChild((View) scan.findViewById(R.id.tv_animation_text).getParent()));
        assertEquals(View.VISIBLE, scan.chooseDialog.getVisibility());
    }

    @Test
    public void backAfterCancelledPickClosesScreen() {
        ActivityController<NewScanActivity> controller = Robolectric.buildActivity(NewScanActivity.class).setup();
        NewScanActivity scan = controller.get();
        scan.noticeDialog.findViewById(R.id.tv_bottom_btn).performClick();
        scan.findViewById(R.id.nc_goto_album).performClick();
        // the album is left without a picture: the page goes back to the camera, so back then leaves it
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        scan.findViewById(R.id.nc_goto_back).performClick();

        assertTrue(scan.isFinishing());
    }
}
