/*
 * Lets the user adjust a crop frame over an image, then either hands the cropped file back to a
 * calling detail screen or opens that screen with it. At start, a background task compresses the
 * image and copies it to fixed TranslateFilePaths locations. After a 200 ms delay it loads the
 * result into the CropImageView on the UI thread, with a loading view shown until the load ends.
 * The crop listener keeps mRectF in step with the frame so it can be restored or returned. The
 * right button saves the crop to cropFilePath and shrinks it on a ThreadHelper worker when it
 * exceeds the screen; the cropping flag blocks repeat taps until an error callback or the final UI
 * step clears it.
 */
package com.baidu.wenku.newscanmodule.translate.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.common.cropimage.CropImageView;
import com.baidu.common.cropimage.callback.BitmapCallback;
import com.baidu.common.cropimage.callback.SuccessCallback;
import com.baidu.common.cropimage.callback.UriCallback;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.newscanmodule.image.BitmapUtils;
import com.baidu.wenku.newscanmodule.image.TranslateFilePaths;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.ImageSaver;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;

public class TranslateImageCropActivity extends BaseActivity {
    /**
     * Passed to TranslateDetailActivity.setResult when the user leaves with the left button, but
     * only in the for-result launch (fromActivity == 1).
     */
    public static final int FAIL = 30002;
    public static final String FROM_CAMERA = "from_camera";
    /**
     * Used both as the request code of startImageCropActivity and for the detail activity opened
     * here; handleCropResult and handleFinishResult act only when the request code equals it.
     */
    public static final int REQUEST_CODE_SKIP = 40001;
    /**
     * Passed to TranslateDetailActivity.setResult after a successful crop in the for-result
     * launch.
     */
    public static final int SUC = 30001;

    private CropImageView cropImageView;
    private WKTextView leftButton;
    private WKTextView rightButton;
    /**
     * Source path from the intent; it is read once to build the scaled copy and is returned
     * unchanged on cancel.
     */
    private String imagePath;
    private View loadingView;
    /**
     * Starts as the caller's frame (may be null), then is replaced by a copy on every
     * onCropRectChanged, so it holds the latest frame for restoring or returning.
     */
    private RectF mRectF = null;
    private boolean fromCamera = false;
    private int fromType;
    /**
     * 1 only when launched through startImageCropActivityForResult, otherwise 0; it picks between
     * returning a result and opening the detail screen itself.
     */
    private int fromActivity;
    private WenkuCommonLoadingView loadingAnimView;
    /**
     * Set before startCrop and cleared on each error callback or at the end of the UI step, so a
     * second tap during a crop is ignored.
     */
    private boolean cropping = false;

    /**
     * Throws IllegalArgumentException for a null or empty path, and marks FROM_ACTIVITY as 1 so a
     * finished crop is reported back rather than opening the detail screen; rectF may be null, in
     * which case the view's own frame is used.
     */
    public static void startImageCropActivityForResult(final Activity activity, final String imagePath,
                                                       final boolean mFromCamera, final int requestCode, final RectF rectF) {
        if (imagePath == null || imagePath.isEmpty()) {
            throw new IllegalArgumentException("图片地址不能为空");
        }

        Intent intent = new Intent(activity, TranslateImageCropActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra(FROM_CAMERA, mFromCamera);
        intent.putExtra("image_rect_f", rectF);
        intent.putExtra("FROM_ACTIVITY", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Leaves FROM_ACTIVITY unset, so getExtraData reads 0 and this activity opens the detail
     * screen itself; fromType is forwarded there, and the request code is always
     * REQUEST_CODE_SKIP.
     */
    public static void startImageCropActivity(final Activity activity, final String imagePath,  final boolean mFromCamera,
                                              final int fromType, final RectF rectF) {
        if (imagePath == null || imagePath.isEmpty()) {
            throw new IllegalArgumentException("图片地址不能为空");
        }

        Intent intent = new Intent(activity, TranslateImageCropActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra(FROM_CAMERA, mFromCamera);
        intent.putExtra("image_rect_f", rectF);
        intent.putExtra("FROM_TYPE", fromType);
        activity.startActivityForResult(intent, REQUEST_CODE_SKIP);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_translate_photo_crop;
    }

    @Override
    public void getExtraData(Intent intent) {
        // Missing extras fall back to null path and frame, false, 0 and 0.
        imagePath = intent.getStringExtra("image_path");
        mRectF = intent.getParcelableExtra("image_rect_f");
        fromCamera = intent.getBooleanExtra(FROM_CAMERA, false);
        fromType = intent.getIntExtra("FROM_TYPE", 0);
        fromActivity = intent.getIntExtra("FROM_ACTIVITY", 0);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Turns off the enter transition; onRelease does the same on exit.
        overridePendingTransition(R.anim.none, R.anim.none);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        leftButton = (WKTextView) findViewById(R.id.image_crop_btn_left);
        rightButton = (WKTextView) findViewById(R.id.image_crop_right);
        loadingView = (View)findViewById(R.id.image_crop_pic_detail_scan);
        loadingAnimView = findViewById(R.id.anim_image_crop);

        leftButton.setOnClickListener(mOnClickListener);
        rightButton.setOnClickListener(mOnClickListener);

        cropImageView.setCropListener(cropListener, 0);

        // While this view is visible the right button returns early, and the left button stays
        // disabled until a load succeeds.
        loadingView.setVisibility(View.VISIBLE);

        // Posted to the view's queue so the animation starts after the current UI work, not during
        // initViews.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingAnimView != null) {
                    loadingAnimView.showLoadingView(true);
                }
            }
        });

        leftButton.setEnabled(false);

        // File work runs off the UI thread: it compresses at quality 100 into selectImageScalePath
        // and copies that into cropCopyFilePath before any view call is scheduled back.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                ImageSaver.compressImageFile(imagePath, TranslateFilePaths.selectImageScalePath, 100);
                FileUtils2.copyFile(new File(TranslateFilePaths.selectImageScalePath), TranslateFilePaths.cropCopyFilePath);

                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Loads the scaled copy, not imagePath, so the view works on the
                        // compressed file.
                        cropImageView.startLoad(Uri.fromFile(new File(TranslateFilePaths.selectImageScalePath)), new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                if (loadingView != null) {
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (loadingAnimView != null) {
                                    loadingAnimView.showLoadingView(false);
                                }

                                LogUtils2.d("图片加载成功");

                                // The caller's frame is applied only after a successful load, and
                                // only when one was passed.
                                if (mRectF != null) {
                                    LogUtils2.d("hello: onSuccess:mRectF:" + mRectF.toString());
                                    cropImageView.setRectF(mRectF);
                                }

                                cropImageView.setLockModeEnabled(false);
                                leftButton.setEnabled(true);
                            }

                            @Override
                            public void onError() {
                                if (loadingView != null) {
                                    loadingView.setVisibility(View.GONE);
                                }
                                if (loadingAnimView != null) {
                                    loadingAnimView.showLoadingView(false);
                                }
                                LogUtils2.d("图片加载失败");
                            }
                        });

                    }
                }, 200);
            }
        });


    }

    /**
     * An empty path returns silently. Otherwise it proceeds when the file exists, or when it did
     * not exist and mkdirs creates it. The detail screen's answer comes back through
     * onActivityResult with REQUEST_CODE_SKIP.
     */
    private void openDetailActivity(final String imagePath, final int fromType) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        final File file = new File(imagePath);
        if ((!file.exists() && file.mkdirs()) || file.exists()) {
            Intent intent = new Intent(this, TranslateDetailActivity.class);
            intent.putExtra("FROM_TYPE", fromType);
            intent.putExtra("image_url", imagePath);
            startActivityForResult(intent, REQUEST_CODE_SKIP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is dropped, whatever its code.
        if (data == null) {
            return;
        }

        // Result code 50002 goes to handleCropResult and 50001 to handleFinishResult; any other
        // code is ignored.
        if (resultCode == 50002) {
            /**
             * 裁剪后数据处理
             */
            handleCropResult(requestCode, data);
        } else if (resultCode == 50001) {
            handleFinishResult(requestCode, data);
        }
    }

    private void handleCropResult(final int requestCode, final Intent data) {
        if (requestCode == REQUEST_CODE_SKIP) {
            // Puts the last frame held in mRectF back on the view when returning from the detail
            // screen.
            cropImageView.setRectF(mRectF);
        }
    }

    private void handleFinishResult(final int requestCode, final Intent data) {
        if (requestCode == REQUEST_CODE_SKIP) {
            // Reports RESULT_OK with an empty intent to whoever started this activity, then closes
            // it.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Only onCropRectChanged has an effect; the other callbacks are empty and shouldInterceptCrop
     * always lets the crop proceed.
     */
    private CropImageView.CropListener cropListener = new CropImageView.CropListener() {
        @Override
        public void onCropStateChanged(final boolean b) {

        }

        @Override
        public void onCropRectChanged(final RectF rectF, final RectF rectF2, final int n) {

            if (rectF != null) {
                // Copies the coordinates into a new RectF so mRectF does not share the object
                // passed in; a null rect leaves the previous frame in place.
                mRectF = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
            }
        }

        @Override
        public void onCropStart(final int position) {

        }

        @Override
        public void onCropEnd(final int i) {

        }

        @Override
        public boolean shouldInterceptCrop(final int i) {
            return false;
        }

        @Override
        public void onImageViewTouch(final int i) {
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            int id = v.getId();

            if (id == R.id.image_crop_btn_left) {
                // In the for-result launch the original path is reported with FAIL before closing;
                // otherwise the activity just closes.
                if (fromActivity == 1) {
                    TranslateDetailActivity.setResult(TranslateImageCropActivity.this, FAIL, imagePath);
                }

                finish();

            } else if (id == R.id.image_crop_right) {
                // Ignores taps while the image is still loading.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (cropping) {
                    return;
                }
                cropping = true;

                // The crop is written to cropFilePath. The bitmap callback's success only logs;
                // the Uri callback carries the flow onward, and either error callback re-enables
                // tapping.
                cropImageView.startCrop(Uri.fromFile(new File(TranslateFilePaths.cropFilePath)), new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap) {
                        LogUtils2.d("图片裁剪成功");
                    }

                    @Override
                    public void onError() {
                        cropping = false;
                        LogUtils2.d("图片裁剪失败");
                    }
                }, new UriCallback() {
                    @Override
                    public void onUriLoaded(final Uri uri) {
                        LogUtils2.d("裁剪图片保存成功:" + uri.getPath());

                        // 裁剪图大于屏幕尺寸时缩放后另存
                        ThreadHelper.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the saved crop back from disk, on a ThreadHelper worker,
                                // to compare its size with the screen.
                                Bitmap bitmap = BitmapUtils.loadBitmap(TranslateFilePaths.cropFilePath);

                                // Shrinking happens when either side is larger, e.g. on a
                                // 1080-wide, 1920-high window a 1500x1000 crop takes this branch
                                // because 1500 > 1080, while 800x1200 or a null bitmap goes to the
                                // else branch.
                                if (bitmap != null && (bitmap.getWidth() > DeviceInfoUtils.getScreenWidth(TranslateImageCropActivity.this)
                                        || bitmap.getHeight() > DeviceInfoUtils.getWindowHeight(TranslateImageCropActivity.this))) {

                                    Bitmap fitbitmap = BitmapUtils.fitAndCrop(bitmap, DeviceInfoUtils.getScreenWidth(TranslateImageCropActivity.this),
                                            DeviceInfoUtils.getWindowHeight(TranslateImageCropActivity.this));

                                    // The fitted bitmap goes to a temporary file, which is
                                    // recompressed at quality 100 into orgCopyFilePath; an empty
                                    // temp path skips that step.
                                    String tempPath = FileUtils2.saveTempBitmap(fitbitmap);

                                    if (!TextUtils.isEmpty(tempPath)){
                                        ImageSaver.compressImageFile(tempPath, TranslateFilePaths.orgCopyFilePath, 100);
                                    }

                                    // Freed here because the UI step below reads only file paths,
                                    // never this bitmap.
                                    if (fitbitmap != null && !fitbitmap.isRecycled()) {
                                        fitbitmap.recycle();
                                    }

                                    ThreadHelper.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (cropImageView!=null){
                                                cropImageView.refreshFrameData();
                                            }

                                            // The for-result launch returns orgCopyFilePath with
                                            // the frame and closes. The other launch releases the
                                            // worker first and opens the detail screen with
                                            // cropFilePath.
                                            if (fromActivity == 1) {
                                                TranslateDetailActivity.setResult(TranslateImageCropActivity.this, SUC, TranslateFilePaths.orgCopyFilePath,
                                                        mRectF);
                                                finish();
                                            } else {
                                                onRelease();
                                                openDetailActivity(TranslateFilePaths.cropFilePath, fromType);
                                            }
                                            // Cleared last, so tapping stays blocked until the
                                            // next screen has been started or the result set.
                                            cropping = false;
                                        }
                                    });


                                } else {

                                    // Crops that fit the screen, or could not be decoded, are
                                    // reported straight from cropFilePath without rescaling.
                                    ThreadHelper.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (cropImageView!=null){
                                                cropImageView.refreshFrameData();
                                            }

                                            if (fromActivity == 1) {
                                                TranslateDetailActivity.setResult(TranslateImageCropActivity.this, SUC, TranslateFilePaths.cropFilePath,
                                                        mRectF);
                                                finish();
                                            } else {
                                                onRelease();
                                                openDetailActivity(TranslateFilePaths.cropFilePath, fromType);
                                            }
                                            cropping = false;
                                        }
                                    });


                                }

                                // The decoded crop is freed on the worker once the UI step is
                                // posted, since that step does not use it.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError() {
                        cropping = false;
                        LogUtils2.d("裁剪图片保存失败");
                    }
                });
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        onRelease();
    }

    /**
     * Can run twice, once before opening the detail screen and again when this activity later
     * finishes.
     */
    private void onRelease() {
        overridePendingTransition(R.anim.none, R.anim.none);
        ThreadHelper.shutdown();
    }
}
