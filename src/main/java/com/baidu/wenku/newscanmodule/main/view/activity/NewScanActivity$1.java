/*
 * Handles the choose dialog's actions. The find-word toggle either starts finding, after a network
 * check, or stops it by hand. The three mode buttons share one sequence: hide the dialog, set the
 * auto flag, stop finding, then take a picture or pick one from the album. Each button passes its
 * own code (1, 2 or 0), and these match the sourceType values that NewScanActivity$3 branches on.
 * Every handler except isFindWordOn ignores calls that isFastClickShort flags as too quick.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import com.baidu.wenku.newscanmodule.main.view.widget.NewScanChooseDialog;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class NewScanActivity$1 implements NewScanChooseDialog.NewScanChooseDialogShowListener {
    /**
     * Activity that all handlers read and drive; this listener keeps no state of its own.
     */
    public final NewScanActivity activity;

    public NewScanActivity$1(NewScanActivity newScanActivity) {
        this.activity = newScanActivity;
    }

    @Override // com.baidu.wenku.newscanmodule.main.view.widget.NewScanChooseDialog.NewScanChooseDialogShowListener
    public void onFindWordToggled() {
        if (!ViewClickUtils.isFastClickShort()) {
            // Turning finding on only starts the check here; the find loop begins in
            // NewScanActivity$1$1 once triggerWifiCheck succeeds.
            if (!this.activity.isContinueFindWord()) {
                NewScanActivity.triggerWifiCheck(this.activity, new NewScanActivity$1$1(this));
                return;
            }
            // Turning finding off: the by-hand flag marks the stop as user-driven before finding
            // and the animation stop. The presenter may be null, so it is checked before being
            // told.
            this.activity.setByHandFindWordFlag(true);
            this.activity.stopFindWord();
            this.activity.endAnim();
            if (NewScanActivity.getScanPresenter(this.activity) != null) {
                NewScanActivity.getScanPresenter(this.activity).onFindWordStopped();
            }
        }
    }

    @Override // com.baidu.wenku.newscanmodule.main.view.widget.NewScanChooseDialog.NewScanChooseDialogShowListener
    public boolean isFindWordOn() {
        // Reads the activity's flag directly, so the dialog's switch reflects the activity's
        // state.
        return this.activity.isContinueFindWord();
    }

    @Override // com.baidu.wenku.newscanmodule.main.view.widget.NewScanChooseDialog.NewScanChooseDialogShowListener
    public void onArKnowledgeClick() {
        if (!ViewClickUtils.isFastClickShort()) {
            NewScanActivity.triggerHideChooseDialog(this.activity, false);
            // The auto flag and the find stop come before the capture, in the same order in all
            // three mode handlers.
            this.activity.setAutoFindWordFlag(true);
            this.activity.stopFindWord();
            // capture mode 2 picks an existing picture from the album instead of taking one
            if (NewScanActivity.getScanPresenter(this.activity) == null || NewScanActivity.getScanPresenter(this.activity).captureMode != 2) {
                this.activity.takePicture(1);
                return;
            }
            this.activity.selectPicFromAlbum(1, NewScanActivity.getFileName(this.activity));
            // Only the album path calls pauseAllStatus(false); the camera path returns right after
            // takePicture.
            this.activity.pauseAllStatus(false);
        }
    }

    @Override // com.baidu.wenku.newscanmodule.main.view.widget.NewScanChooseDialog.NewScanChooseDialogShowListener
    public void onExtractTextClick() {
        if (!ViewClickUtils.isFastClickShort()) {
            NewScanActivity.triggerHideChooseDialog(this.activity, false);
            this.activity.setAutoFindWordFlag(true);
            this.activity.stopFindWord();
            if (NewScanActivity.getScanPresenter(this.activity) == null || NewScanActivity.getScanPresenter(this.activity).captureMode != 2) {
                // Same flow as onArKnowledgeClick, with code 2.
                this.activity.takePicture(2);
                return;
            }
            this.activity.selectPicFromAlbum(2, NewScanActivity.getFileName(this.activity));
            this.activity.pauseAllStatus(false);
        }
    }

    @Override // com.baidu.wenku.newscanmodule.main.view.widget.NewScanChooseDialog.NewScanChooseDialogShowListener
    public void onTranslateClick() {
        if (!ViewClickUtils.isFastClickShort()) {
            NewScanActivity.triggerHideChooseDialog(this.activity, false);
            this.activity.setAutoFindWordFlag(true);
            this.activity.stopFindWord();
            if (NewScanActivity.getScanPresenter(this.activity) == null || NewScanActivity.getScanPresenter(this.activity).captureMode != 2) {
                // Same flow again, with code 0.
                this.activity.takePicture(0);
                return;
            }
            this.activity.selectPicFromAlbum(0, NewScanActivity.getFileName(this.activity));
            this.activity.pauseAllStatus(false);
        }
    }
}
