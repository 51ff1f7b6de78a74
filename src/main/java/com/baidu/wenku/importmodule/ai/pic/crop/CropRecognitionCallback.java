/*
 * Receives the outcome of recognising one cropped image and folds it into the presenter's counters
 * and the shared RecognitionResultStore. Both outcomes count one finished step and store an entry
 * for the image's index: the recognised result on success, or null on error. Each then runs the
 * same completion test as CropPresenter.checkRecognitionDone: the run ends only when the task loop
 * has stopped and every image is counted. Ending means either opening the edit screen with the
 * success and fail counts, or a failure report.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import android.content.Context;

import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.pic.model.AiPicBean;
import com.baidu.wenku.importmodule.ai.pic.model.AiPicRecognitionModel;
import com.baidu.wenku.importmodule.ai.pic.model.ImageCropBean;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class CropRecognitionCallback implements AiPicRecognitionModel.AiPicRecognitionCallback {
    /**
     * Presenter whose counters this callback updates; the remaining fields identify which crop the
     * result belongs to.
     */
    public final CropPresenter presenter;
    public final ImageCropBean cropBean;
    public final int position;
    public final String imagePath;

    public CropRecognitionCallback(CropPresenter presenter, String imagePath, int position, ImageCropBean cropBean) {
        this.presenter = presenter;
        this.imagePath = imagePath;
        this.position = position;
        this.cropBean = cropBean;
    }

    @Override // com.baidu.wenku.importmodule.ai.pic.model.AiPicRecognitionModel.AiPicRecognitionCallback
    public void onSuccess(AiPicBean result) {
        // Both counters are bumped before the store write and the completion test, so the test
        // below already includes this image.
        CropPresenter.incrementSuccessCount(this.presenter);
        CropPresenter.incrementFinishedCount(this.presenter);
        // Stored whether or not a view exists, so the result survives even when no screen is
        // attached.
        RecognitionResultStore.getInstance().addResult(this.imagePath, result, this.position, this.cropBean);
        // Without a view, counting and storing still happen, but no completion is reported.
        if (CropPresenter.getView(this.presenter) == null) {
            return;
        }
        // Same test as checkRecognitionDone, without its extra increment, because finishedCount
        // was already raised above.
        if (CropPresenter.getRunning(this.presenter) || CropPresenter.getFinishedCount(this.presenter) != CropPresenter.getTotalCount(this.presenter)) {
            CropPresenter.getView(this.presenter).setProgressText();
            return;
        }
        CropPresenter.setFinishedCount(this.presenter, 0);
        // hasValidResults can fail the run even when successCount is positive, depending on what
        // the store holds.
        if (CropPresenter.getSuccessCount(this.presenter) <= 0 || !RecognitionResultStore.getInstance().hasValidResults()) {
            if (!CropPresenter.isCancelled(this.presenter)) {
                Context context = ServiceLocator.getInstance().getAppService().getAppContext();
                WenkuToast.showShort(context, R.string.ai_scan_fail);
            }
            CropPresenter.getView(this.presenter).onRecognitionFailed(false);
            return;
        }
        CropPresenter.getView(this.presenter).startEditActivity(CropPresenter.getSuccessCount(this.presenter), CropPresenter.getFailCount(this.presenter), CropPresenter.getSelectedPosition(this.presenter));
    }

    @Override // com.baidu.wenku.importmodule.ai.pic.model.AiPicRecognitionModel.AiPicRecognitionCallback
    public void onError(int statusCode, Object response) {
        // A failed recognition is counted in failCount, which startEditActivity receives. Crop
        // failures in RecognitionTask do not touch this counter.
        CropPresenter.incrementFailCount(this.presenter);
        CropPresenter.incrementFinishedCount(this.presenter);
        // A new bean built from this crop is what the store receives for the failed index.
        ImageCropBean rawCropBean = new ImageCropBean(this.cropBean);
        // After cancelRequest the counter is reset to 0. With a non-empty run the completion test
        // then sees 0 against totalCount and only refreshes progress.
        if (CropPresenter.isCancelled(this.presenter)) {
            CropPresenter.setFinishedCount(this.presenter, 0);
            // The bean stored for a cancelled request has its frame bottom lowered by 0.001.
            rawCropBean.frameRectF.bottom -= 0.001f;
        }
        // A null result is stored for this index together with the crop bean.
        RecognitionResultStore.getInstance().addResult(this.imagePath, null, this.position, rawCropBean);
        if (CropPresenter.getView(this.presenter) == null) {
            return;
        }
        if (CropPresenter.getRunning(this.presenter) || CropPresenter.getFinishedCount(this.presenter) != CropPresenter.getTotalCount(this.presenter)) {
            CropPresenter.getView(this.presenter).setProgressText();
            return;
        }
        CropPresenter.setFinishedCount(this.presenter, 0);
        // Even with failures, any success plus valid stored results still opens the edit screen,
        // passing the fail count.
        if (CropPresenter.getSuccessCount(this.presenter) <= 0 || !RecognitionResultStore.getInstance().hasValidResults()) {
            if (!CropPresenter.isCancelled(this.presenter)) {
                Context context = ServiceLocator.getInstance().getAppService().getAppContext();
                WenkuToast.showShort(context, R.string.ai_scan_fail);
            }
            CropPresenter.getView(this.presenter).onRecognitionFailed(false);
            return;
        }
        CropPresenter.getView(this.presenter).startEditActivity(CropPresenter.getSuccessCount(this.presenter), CropPresenter.getFailCount(this.presenter), CropPresenter.getSelectedPosition(this.presenter));
    }
}
