/*
 * Runs one recognition pass off the caller's thread over the crop beans given to
 * CropPresenter.startRecognition. For each bean without a stored result, it clamps the crop frame
 * to the image, maps it to source pixels, and decodes only that region. It saves the region under
 * ImportDraftUtils.aiDir and posts a RecognizeImageRunnable. Beans already in
 * RecognitionResultStore are counted as successes, and each crop error posts a runnable that
 * counts the image as finished. All presenter updates other than the running, total, finished and
 * selected setters at the start go through runnables posted with runTaskOnUiThread. isRunning is
 * true for the whole loop, and clearing it from outside stops the loop.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;

import com.baidu.common.cropimage.util.ImageUtils;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.pic.model.ImageCropBean;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ImageSaver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RecognitionTask implements Runnable {
    public final CropPresenter presenter;
    public final Context context;
    /**
     * Raw List of ImageCropBean, cast back in run().
     */
    public final List cropImageList;

    public RecognitionTask(CropPresenter presenter, List imageCropBeanList, Context context) {
        this.presenter = presenter;
        this.cropImageList = imageCropBeanList;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        int index = 0;
        InputStream inputStream = null;
        // isRunning stays true until the loop ends, so callbacks that arrive meanwhile only
        // refresh progress instead of ending the run.
        CropPresenter.setRunning(this.presenter, true);
        // totalCount covers every bean, including those skipped because a result is already
        // stored.
        CropPresenter.setTotalCount(this.presenter, this.cropImageList.size());
        CropPresenter.setFinishedCount(this.presenter, 0);
        CropPresenter.setSelectedPosition(this.presenter, -1);
        for (ImageCropBean imageCropBean : (List<ImageCropBean>) this.cropImageList) {
            // The store is keyed by bean and index, so index must advance for every bean,
            // including skipped and failed ones.
            if (!RecognitionResultStore.getInstance().containsResult(imageCropBean, index)) {
                // Any result held for this index is dropped before the crop is redone.
                TaskExecutor2.runTaskOnUiThread(new RemoveResultRunnable(this, index));
                inputStream = null;
                BitmapRegionDecoder decoder = null;
                try {
                    Uri sourceImageUri = Uri.fromFile(new File(imageCropBean.sourceImagePath));
                    ContentResolver contentResolver = this.context.getContentResolver();
                    inputStream = contentResolver.openInputStream(sourceImageUri);
                    // Clamping edits the bean's frameRectF in place, so the clipped frame remains
                    // on the bean after this run. If either rect is null, clamping is skipped, and
                    // the mapping below then throws NullPointerException, which the Exception
                    // branch catches.
                    if (imageCropBean.imageRectF != null && imageCropBean.frameRectF != null) {
                        if (imageCropBean.frameRectF.left < imageCropBean.imageRectF.left) {
                            imageCropBean.frameRectF.left = imageCropBean.imageRectF.left;
                        }
                        if (imageCropBean.frameRectF.top < imageCropBean.imageRectF.top) {
                            imageCropBean.frameRectF.top = imageCropBean.imageRectF.top;
                        }
                        if (imageCropBean.frameRectF.right > imageCropBean.imageRectF.right) {
                            imageCropBean.frameRectF.right = imageCropBean.imageRectF.right;
                        }
                        if (imageCropBean.frameRectF.bottom > imageCropBean.imageRectF.bottom) {
                            imageCropBean.frameRectF.bottom = imageCropBean.imageRectF.bottom;
                        }
                    }
                    // newInstance reads the stream from its current position; isShareable false
                    // lets the decoder hold its own copy of the data.
                    decoder = BitmapRegionDecoder.newInstance(inputStream, false);
                    int decoderWidth = decoder.getWidth();
                    int decoderHeight = decoder.getHeight();
                    // Map the crop frame from view coordinates onto the source image's pixels.
                    float frame2ImageW = imageCropBean.imageRectF.right - imageCropBean.imageRectF.left;
                    float frame2ImageH = imageCropBean.imageRectF.bottom - imageCropBean.imageRectF.top;
                    float frameW = imageCropBean.frameRectF.right - imageCropBean.frameRectF.left;
                    float frameH = imageCropBean.frameRectF.bottom - imageCropBean.frameRectF.top;
                    // For example, imageRectF from 100 to 500 (width 400) over a 2000-pixel-wide
                    // source, with a frame from 200 to 400, gives startX = 100*2000/400 = 500 and
                    // endX = 500 + 200*2000/400 = 1500.
                    float startX = ((imageCropBean.frameRectF.left - imageCropBean.imageRectF.left) * decoderWidth) / frame2ImageW;
                    float startY = ((imageCropBean.frameRectF.top - imageCropBean.imageRectF.top) * decoderHeight) / frame2ImageH;
                    float endX = startX + ((frameW * decoderWidth) / frame2ImageW);
                    float endY = startY + ((decoderHeight * frameH) / frame2ImageH);
                    // Casting truncates toward zero, so fractional edges round down.
                    Rect rect = new Rect((int) startX, (int) startY, (int) endX, (int) endY);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The sample size comes from the full image size, not the region size, so a
                    // small region of a large image is still downsampled.
                    options.inSampleSize = ImageSaver.calculateInSampleSize(decoderWidth, decoderHeight);
                    Bitmap bitmap = decoder.decodeRegion(rect, options);
                    // The check is case-sensitive, so a ".PNG" source is saved as a JPEG.
                    boolean isPng = imageCropBean.sourceImagePath.endsWith(".png");
                    String suffix = isPng ? "_crop.png" : "_crop.jpg";
                    // Files are named by index, so each run overwrites the crops of the previous
                    // run at the same positions.
                    String fileName = ImportDraftUtils.aiDir + File.separator + index + suffix;
                    if (isPng) {
                        ImageSaver.saveBitmapAsImage(bitmap, fileName, 500, true);
                    } else {
                        ImageSaver.saveBitmapAsImage(bitmap, fileName, 500, false);
                    }
                    // A cancel seen after saving stops the loop before recognition is posted for
                    // this image; finally still closes the stream and recycles the decoder.
                    if (!CropPresenter.getRunning(this.presenter)) {
                        break;
                    }
                    // Only the first image cropped in this run sets selectedPosition.
                    if (CropPresenter.getSelectedPosition(this.presenter) == -1) {
                        CropPresenter.setSelectedPosition(this.presenter, index);
                    }
                    int position = index;
                    // index advances once per bean, whether its crop succeeds, fails or a result
                    // is already stored.
                    index = position + 1;
                    // Recognition starts through the presenter on the thread runTaskOnUiThread
                    // uses; the count for this image happens later in the callback.
                    TaskExecutor2.runTaskOnUiThread(new RecognizeImageRunnable(this, fileName, position, imageCropBean));
                } catch (IOException e) {
                    LogUtils2.e("An error occurred while cropping the image: " + e.getMessage());
                    index++;
                    TaskExecutor2.runTaskOnUiThread(new CropIoErrorRunnable(this));
                } catch (OutOfMemoryError e2) {
                    LogUtils2.e("OOM Error: " + e2.getMessage());
                    index++;
                    TaskExecutor2.runTaskOnUiThread(new OomErrorRunnable(this));
                } catch (Exception e3) {
                    LogUtils2.e("An unexpected error has occurred: " + e3.getMessage());
                    index++;
                    TaskExecutor2.runTaskOnUiThread(new UnexpectedErrorRunnable(this));
                } finally {
                    ImageUtils.closeQuietly(inputStream);
                    if (decoder != null) {
                        decoder.recycle();
                    }
                }
            } else {
                // A bean with a stored result is counted as a success without new work, unless the
                // loop has been stopped.
                index++;
                if (!CropPresenter.getRunning(this.presenter)) {
                    break;
                }
                TaskExecutor2.runTaskOnUiThread(new SuccessStepRunnable(this));
            }
        }
        // Cleared however the loop ends. Callbacks that arrive after this can then complete the
        // run once finishedCount reaches totalCount.
        CropPresenter.setRunning(this.presenter, false);
    }
}
