package service.passport.cropper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void croppedImageIsTheCentredSquareOfTheImageTurnedByItsExif() throws Exception {
        // 40 x 20: the left half red, the right half blue; EXIF says turn 90 degrees clockwise
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
            }
        }
        File jpeg = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(bitmap, new ExifInterface(jpeg.getPath()));
        view.setFixedAspectRatio(true);
        view.setAspectRatio(1, 1);
        Bitmap cropped = view.getCroppedImage();

        // turned upright it is 20 x 40, red above blue; the square is its middle
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(19, 0));
        assertEquals(Color.BLUE, cropped.getPixel(0, 19));
    }
}
