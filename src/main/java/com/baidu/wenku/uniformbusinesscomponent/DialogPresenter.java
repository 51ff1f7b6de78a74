/*
 * Declares three dialog-showing methods and a dismissDialog that takes no argument, so the
 * implementation must itself keep track of what it showed.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.view.View;

import javax.annotation.Nullable;

public interface DialogPresenter {
    void showDialogWithView(Activity activity, int dialogId, String title, String content, View anchorView);
    /**
     * anchorView is marked Nullable here and in showTipDialog, but not in showDialogWithView.
     */
    void showAnchoredDialog(Activity activity, int xOffset, String content, @Nullable View anchorView);
    void showTipDialog(Activity activity, String title, String content, @Nullable View anchorView);
    void dismissDialog();
}
