/*
 * Drives the AI picture-import crop screen: it loads crop beans from an Intent, saves images, and
 * runs recognition over a list of crops. startRecognition hands the list to a RecognitionTask on
 * TaskExecutor2, which crops each image and posts helper runnables back through runTaskOnUiThread.
 * Those runnables and CropRecognitionCallback update this presenter's shared counters through the
 * static accessors. Completion is handled by whichever step finds isRunning false and
 * finishedCount equal to totalCount. That step resets finishedCount and opens the edit screen or
 * reports failure. cancelRequest stops the loop and the network work; the next startRecognition
 * clears the success, fail and cancelled state.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.pic.model.AiPicRecognitionModel;
import com.baidu.wenku.importmodule.ai.pic.model.ImageCropBean;
import com.baidu.wenku.importmodule.ai.pic.model.RecognitionResultBean;
import com.baidu.wenku.importmodule.ai.pic.view.PicImportView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class CropPresenter {
    /**
     * Beans built by loadImagesFromIntent and passed to the view; recognition itself works on the
     * list given to startRecognition.
     */
    public List<ImageCropBean> cropImageList;
    /**
     * True while a RecognitionTask loop is cropping. Completion checks wait until it is false, and
     * clearing it early makes the loop break.
     */
    public boolean isRunning = false;
    public boolean cancelled = false;
    /**
     * Steps finished in the current run: successes, failures and already-stored images alike. When
     * it reaches totalCount with isRunning false, the run is over; it is reset to 0 afterwards.
     */
    public int finishedCount;
    /**
     * Set by RecognitionTask to the size of its list.
     */
    public int totalCount;
    public int successCount;
    public int failCount;
    /**
     * Index of the first image cropped in this run, or -1 while none has been; passed to
     * startEditActivity.
     */
    public int selectedPosition = -1;
    public AiPicRecognitionModel recognitionModel;
    public PicImportView view;

    // Static accessors used by the helper runnables and the recognition callback.
    public static int setTotalCount(CropPresenter presenter, int totalCount) {
        presenter.totalCount = totalCount;
        return totalCount;
    }

    public static void callRecognizeImage(CropPresenter presenter, String imagePath, int position, ImageCropBean cropBean) {
        presenter.recognizeImage(imagePath, position, cropBean);
    }

    public static boolean getRunning(CropPresenter presenter) {
        return presenter.isRunning;
    }

    public static boolean setRunning(CropPresenter presenter, boolean isRunning) {
        presenter.isRunning = isRunning;
        return isRunning;
    }

    /**
     * Post-increment, so the value returned is the count before this call; the same holds for the
     * other increment helpers.
     */
    public static int incrementSuccessCount(CropPresenter presenter) {
        return presenter.successCount++;
    }

    public static int setFinishedCount(CropPresenter presenter, int finishedCount) {
        presenter.finishedCount = finishedCount;
        return finishedCount;
    }

    public static int setSelectedPosition(CropPresenter presenter, int selectedPosition) {
        presenter.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    public static void callCheckRecognitionDone(CropPresenter presenter) {
        presenter.checkRecognitionDone();
    }

    public static int getSelectedPosition(CropPresenter presenter) {
        return presenter.selectedPosition;
    }

    public static int incrementFinishedCount(CropPresenter presenter) {
        return presenter.finishedCount++;
    }

    public static PicImportView getView(CropPresenter presenter) {
        return presenter.view;
    }

    public static int getFinishedCount(CropPresenter presenter) {
        return presenter.finishedCount;
    }

    public static int getTotalCount(CropPresenter presenter) {
        return presenter.totalCount;
    }

    public static int getSuccessCount(CropPresenter presenter) {
        return presenter.successCount;
    }

    public static boolean isCancelled(CropPresenter presenter) {
        return presenter.cancelled;
    }

    public static int getFailCount(CropPresenter presenter) {
        return presenter.failCount;
    }

    public static int incrementFailCount(CropPresenter presenter) {
        return presenter.failCount++;
    }

    public CropPresenter(PicImportView view) {
        this.view = view;
        this.recognitionModel = new AiPicRecognitionModel();
        // Raw ArrayList is assigned to a List<ImageCropBean> field; only ImageCropBean instances
        // are ever added here.
        this.cropImageList = new ArrayList();
        this.finishedCount = 0;
    }

    public void loadImagesFromIntent(Intent intent) {
        ImageCropBean cropBean;
        // A non-empty "image_path" extra means a single new image. Otherwise the list is rebuilt
        // from results already held in RecognitionResultStore.
        String str = intent.getStringExtra("image_path");
        // Position defaults to 0 and is only forwarded to the view, never used to index
        // cropImageList here.
        int position = intent.getIntExtra("image_position", 0);
        if (!TextUtils.isEmpty(str)) {
            cropBean = new ImageCropBean();
            cropBean.sourceImagePath = str;
            this.cropImageList.add(cropBean);
        } else {
            List<RecognitionResultBean> resultBeanList = RecognitionResultStore.getInstance().getResults();
            for (RecognitionResultBean result : resultBeanList) {
                // Each stored result contributes a new bean built from its crop bean, so later
                // crop edits work on these beans rather than on the stored ones.
                cropBean = new ImageCropBean(result.imageCropBean);
                this.cropImageList.add(cropBean);
            }
        }
        if (this.view != null) {
            this.view.onDataReturn(this.cropImageList, position);
        }
    }

    public void addGalleryImageFromIntent(Intent intent) {
        String path = intent.getStringExtra("image_path");
        // Without a path nothing reaches the view; otherwise the new bean goes only to the view
        // and is not added to cropImageList.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ImageCropBean cropBean = new ImageCropBean();
        cropBean.sourceImagePath = path;
        if (this.view != null) {
            this.view.addGalleryImage(cropBean);
        }
    }

    public void saveImageToGallery(final String imagePath) {
        // Decoding and saving run through TaskExecutor2 so the caller does not wait on file I/O.
        TaskExecutor2.executeTask(new SaveImageRunnable(this, imagePath));
    }

    public void cancelRequest() {
        // Setting cancelled first means a failure arriving after this point shows no toast. The
        // onError callback also sees it and resets finishedCount.
        this.cancelled = true;
        HttpRequestManager.getInstance().cancelByTag("image_recognition");
        // The task loop checks this flag after each crop and breaks when it is false.
        this.isRunning = false;
        this.finishedCount = 0;
    }

    public void startRecognition(Context context, List<ImageCropBean> imageCropBeanList) {
        // A run starts only when none is active, the list is non-empty, and finishedCount is 0 or
        // less. A run still counting callbacks (finishedCount > 0) blocks a new one.
        if (!this.isRunning && imageCropBeanList != null && imageCropBeanList.size() > 0 && this.finishedCount <= 0) {
            // Counts and the cancel flag are cleared here. finishedCount, totalCount and
            // selectedPosition are reset by the task itself when it starts.
            this.successCount = 0;
            this.failCount = 0;
            this.cancelled = false;
            TaskExecutor2.executeTask(new RecognitionTask(this, imageCropBeanList, context));
        }
    }

    /**
     * Called from the crop-error and already-stored runnables, each of which is one finished step.
     * onSuccess and onError repeat the same check inline after doing their own increment.
     */
    private void checkRecognitionDone() {
        if (this.view == null) {
            return;
        }
        // The increment happens before the completion test. For example, with totalCount 3 and two
        // steps already counted, this call makes it 3 and can end the run.
        int i = this.finishedCount + 1;
        this.finishedCount = i;
        // While the loop still runs, or steps remain, only the progress text is refreshed.
        if (this.isRunning || i != this.totalCount) {
            this.view.setProgressText();
            return;
        }
        // Reset before branching, so a later step of the same run starts again from 0.
        this.finishedCount = 0;
        // The run fails when nothing succeeded, or when the store reports no usable results. The
        // toast is suppressed after cancelRequest, but the view is told in both cases.
        if (this.successCount <= 0 || !RecognitionResultStore.getInstance().hasValidResults()) {
            if (!this.cancelled) {
                Context context = ServiceLocator.getInstance().getAppService().getAppContext();
                WenkuToast.showShort(context, R.string.ai_scan_fail);
            }
            this.view.onRecognitionFailed(false);
            return;
        }
        this.view.startEditActivity(this.successCount, this.failCount, this.selectedPosition);
    }

    private void recognizeImage(final String imagePath, int position, final ImageCropBean cropBean) {
        // An empty path returns without starting recognition, so no callback fires and nothing is
        // counted for that image.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        this.recognitionModel.recognize(imagePath, new CropRecognitionCallback(this, imagePath, position, cropBean));
    }
}
