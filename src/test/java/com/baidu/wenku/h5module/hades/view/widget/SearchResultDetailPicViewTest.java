package com.baidu.wenku.h5module.hades.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.baidu.wenku.h5module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

import component.toolkit.utils.App;

/** Saving a search result picture: the download button puts the picture into the gallery. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultDetailPicViewTest {

    @Test
    public void downloadSavesPictureToGallery() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchResultDetailPicView view = new SearchResultDetailPicView(activity);
        ((ImageView) view.findViewById(R.id.iv_search_result_pic))
                .setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        view.findViewById(R.id.iv_search_result_pic_view_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues values = inserts.get(0).getContentValues();
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("题目图片"));
    }
}
