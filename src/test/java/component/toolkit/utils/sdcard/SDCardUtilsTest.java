package component.toolkit.utils.sdcard;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import component.toolkit.utils.App;

/** Saving a picture to the gallery tells whether it was saved. */
@RunWith(RobolectricTestRunner.class)
public class SDCardUtilsTest {

    /** A gallery that lists a picture but cannot store its file. */
    public static class RefusingGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void aPictureTheGalleryRefusesIsNotReportedSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new RefusingGallery());

        assertFalse(SDCardUtils.saveImage2DCIM(app, "page", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }
}
