/*
 * Lets the user crop the image named by the launching intent's data URI to a square and returns
 * the crop as JPEG bytes. onCreate resets the shared ImageManager and caps decode size, then
 * setupViews loads the bitmap asynchronously, hands it and its EXIF data to CropImageView, and
 * wires the buttons. Save runs cropImage, which scales and compresses on an AsyncTask and finishes
 * with RESULT_OK and the bytes under EXTRA_IMAGE. Cancel finishes with RESULT_CANCELED. The
 * business-type extra decides whether the crop keeps its size or shrinks to 160 x 160.
 */
package service.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.wenku.base.view.widget.WKButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import service.passport.R;
import service.passport.cropper.CropImageView;

public class ImageCropActivity extends Activity {
    public static final int BUSINESS_FROM_ACCOUNT_CENTER = 1;
    public static final int BUSSINESS_FROM_EXTERNAL = 2;
    public static final int BUSSINESS_SET_PORTRAIT = 0;
    public static final String EXTRA_PARAM_FROM_BUSINESS = "extra_business_from";
    /**
     * 524288 bytes is 512 KiB. The compression loop in cropImage stops at this limit.
     */
    public static final int UPLOAD_IMAGE_MAX_SIZE = 524288;

    public static final int UPLOAD_IMAGE_HEIGHT = 160;

    public static final int UPLOAD_IMAGE_WIDTH = 160;
    public static String EXTRA_IMAGE = "extra_image";

    public CropImageView cropImageView;
    public int businessType;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageManager.clean();
        // Limits decoded bitmaps to 1048576 pixels, for example 1024 x 1024.
        ImageManager.getInstance().setMaxNumOfPixels(1048576);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.layout_sapi_image_crop);
        // The key read below is the same string as EXTRA_PARAM_FROM_BUSINESS.
        Intent intent = getIntent();
        // A missing extra defaults to BUSSINESS_SET_PORTRAIT, which scales the crop to 160 x 160.
        this.businessType = intent.getIntExtra("extra_business_from", BUSSINESS_SET_PORTRAIT);
        this.cropImageView = (CropImageView) findViewById(R.id.sapi_image_crop_view);
        WKButton saveBtn = (WKButton) findViewById(R.id.image_corp_save);
        WKButton cancelBtn = (WKButton) findViewById(R.id.image_corp_cancel);
        ImageManager.getInstance().loadImage(this, getIntent().getData(), new AsyncImageLoader.IAsyncImageLoaderListener() {
            public void onComplete(Bitmap bitmap) {
                // A load failure closes the screen without setResult, so the caller gets
                // RESULT_CANCELED.
                if (bitmap == null) {
                    ImageCropActivity.this.finish();
                    return;
                }
                ExifInterface exif;
                try {
                    // EXIF is read from the URI path. An IOException leaves exif null, and
                    // cropping still goes ahead.
                    exif = new ExifInterface(ImageCropActivity.this.getIntent().getData().getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    exif = null;
                }
                ImageCropActivity.this.cropImageView.setImageBitmap(bitmap, exif);
                // Locks the crop frame to a 1:1 square.
                ImageCropActivity.this.cropImageView.setFixedAspectRatio(true);
                ImageCropActivity.this.cropImageView.setAspectRatio(1, 1);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ImageCropActivity.this.setResult(RESULT_CANCELED);
                ImageCropActivity.this.finish();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageCropActivity.this.cropImage();
            }
        });
    }

    private void cropImage() {
        Bitmap croppedImage = this.cropImageView.getCroppedImage();
        // A null or recycled crop does nothing, and the activity stays open.
        if (croppedImage != null && !croppedImage.isRecycled()) {
            new AsyncTask<Bitmap, Void, byte[]>() {

                public byte[] doInBackground(Bitmap... params) {
                    if (params[0] == null || params[0].isRecycled()) {
                        return null;
                    }
                    int width;
                    int height;
                    // Account-center and external callers keep the cropped size; any other type is
                    // scaled to 160 x 160.
                    if (businessType == BUSINESS_FROM_ACCOUNT_CENTER || businessType == BUSSINESS_FROM_EXTERNAL) {
                        width = params[0].getWidth();
                        height = params[0].getHeight();
                    } else {
                        height = ImageCropActivity.UPLOAD_IMAGE_HEIGHT;
                        width = ImageCropActivity.UPLOAD_IMAGE_WIDTH;
                    }
                    Bitmap thumbnail = Bitmap.createScaledBitmap(params[0], width, height, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int quality = 100;
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // Halve the JPEG quality until the image fits the upload size limit
                    while (baos.toByteArray().length > UPLOAD_IMAGE_MAX_SIZE && quality > 0) {
                        // Quality steps 100, 50, 25, 12, 6, 3, 1, 0. At 0 the loop ends even if
                        // the bytes still exceed UPLOAD_IMAGE_MAX_SIZE.
                        quality /= 2;
                        baos.reset();
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                    // createScaledBitmap can return the source itself when the size is unchanged.
                    // Recycling it here would break the recycle of the source below.
                    if (thumbnail != params[0]) {
                        thumbnail.recycle();
                    }
                    // The cropped bitmap is recycled after encoding, so it cannot be reused.
                    params[0].recycle();
                    return baos.toByteArray();
                }

                // When doInBackground returned null, a null array is still put under EXTRA_IMAGE
                // with RESULT_OK.
                public void onPostExecute(byte[] result) {
                    Intent data = new Intent();
                    Bundle bound = new Bundle();
                    bound.putByteArray(ImageCropActivity.EXTRA_IMAGE, result);
                    data.putExtras(bound);
                    ImageCropActivity.this.setResult(RESULT_OK, data);
                    ImageCropActivity.this.finish();
                }
            }.execute(new Bitmap[]{croppedImage});
        }
    }
}
