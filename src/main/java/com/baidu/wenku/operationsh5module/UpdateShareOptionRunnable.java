/*
 * Applies a type-105 share-option command. It either shows the share icon on the right button and
 * merges the non-empty share texts into the fragment, or hides the button and resets its resource
 * id.
 */
package com.baidu.wenku.operationsh5module;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class UpdateShareOptionRunnable implements Runnable {
    public final OperationsH5Fragment fragment;
    public final H5RequestCommand command;

    public UpdateShareOptionRunnable(OperationsH5Fragment fragment, H5RequestCommand command) {
        this.fragment = fragment;
        this.command = command;
    }

    @Override
    public void run() {
        if (command.showTitleRightShareIcon) {
            // The id is stored because onClick checks it to decide whether a tap opens sharing.
            OperationsH5Fragment.setRightBtnResId(fragment, R.drawable.op_ic_right_share);
            OperationsH5Fragment.getRightButton(fragment).setVisibility(View.VISIBLE);
            OperationsH5Fragment.getRightButton(fragment).setImageResource(OperationsH5Fragment.getRightBtnResId(fragment));
            // An empty or null field keeps the previous value. Example: if shareTitle is set and
            // shareDes is empty, only the title changes.
            if (!TextUtils.isEmpty(command.shareTitle)) {
                fragment.shareTitle = command.shareTitle;
            }

            if (!TextUtils.isEmpty(command.shareDes)) {
                fragment.shareDes = command.shareDes;
            }

            if (!TextUtils.isEmpty(command.sharePicUrl)) {
                fragment.sharePicUrl = command.sharePicUrl;
            }

            if (!TextUtils.isEmpty(command.shareClickUrl)) {
                fragment.shareClickUrl = command.shareClickUrl;
            }
        } else {
            // With -1 stored, onClick ignores taps on the right button.
            OperationsH5Fragment.setRightBtnResId(fragment, -1);
            OperationsH5Fragment.getRightButton(fragment).setVisibility(View.GONE);
        }
    }
}
