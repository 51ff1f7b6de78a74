/*
 * Shows and dismisses two privacy dialogs, one for taking photos and one for audio, for the
 * ActionClickBinder interface. setPrimaryAction builds the photo dialog and setSecondaryAction the
 * audio dialog. Each wraps the caller's listener in TakePhotoPrivacyListener or
 * AudioPrivacyListener, so an agree click is saved before the caller hears of it. The latest
 * dialog of each kind is kept in a field. onActionShow dismisses the photo dialog and onActionHide
 * the audio one, each only if it is showing. Every method first offers its call to the interceptor
 * in $ic.
 */
package com.baidu.student;

import android.content.Context;

import com.baidu.student.splash.view.dialog.AudioPrivacyDialog;
import com.baidu.student.splash.view.dialog.TakePhotoPrivacyDialog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.listener.OnActionClickListener;
import com.baidu.wenku.uniformbusinesscomponent.ActionClickBinder;

public class PrivacyDialogManager implements ActionClickBinder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null until setPrimaryAction first runs with a non-null context; replaced on each such call
     * after that.
     */
    public TakePhotoPrivacyDialog takePhotoDialog;
    /**
     * Null until setSecondaryAction first runs with a non-null context; replaced on each such call
     * after that.
     */
    public AudioPrivacyDialog audioDialog;

    /**
     * With no interceptor, or with flag & 1 zero, the constructor does nothing and both dialog
     * fields start null.
     */
    public PrivacyDialogManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public void setPrimaryAction(Context context, OnActionClickListener listener) {
        Interceptable interceptable = $ic;
        // A non-null result from $ic replaces the whole method body.
        if (!(interceptable == null || interceptable.invokeLL(1048578, this, context, listener) == null)) {
            return;
        }
        // A null context leaves any existing dialog and its listener untouched.
        if (context == null) {
            return;
        }
        // The photo dialog is built on every call with the given context and listener. A previous
        // dialog still showing is dismissed first.
        if (this.takePhotoDialog != null && this.takePhotoDialog.isShowing()) {
            this.takePhotoDialog.dismiss();
        }
        // The context and listener from this call are the ones used for the dialog that is shown.
        this.takePhotoDialog = TakePhotoPrivacyDialog.getDialog(context);
        this.takePhotoDialog.setAnimId(R.anim.dialog_in_bottom);
        this.takePhotoDialog.setOnActionClickListener(new TakePhotoPrivacyListener(this, listener));
        TakePhotoPrivacyDialog takePhotoPrivacyDialog = this.takePhotoDialog;
        // show() runs only when the dialog exists and is not already showing.
        if (takePhotoPrivacyDialog != null && !takePhotoPrivacyDialog.isShowing()) {
            this.takePhotoDialog.show();
        }
    }

    @Override
    public void setSecondaryAction(Context context, OnActionClickListener listener) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeLL(1048579, this, context, listener) == null)) {
            return;
        }
        if (context == null) {
            return;
        }
        // A new audio dialog is built on every call, replacing the previous instance and its
        // listener. A previous dialog still showing is dismissed first.
        if (this.audioDialog != null && this.audioDialog.isShowing()) {
            this.audioDialog.dismiss();
        }
        // Uses the custom_common_dialog style and the same bottom-in animation as the photo
        // dialog.
        this.audioDialog = new AudioPrivacyDialog(context, R.style.custom_common_dialog);
        this.audioDialog.setAnimId(R.anim.dialog_in_bottom);
        this.audioDialog.setOnActionClickListener(new AudioPrivacyListener(this, listener));
        AudioPrivacyDialog audioPrivacyDialog = this.audioDialog;
        if (audioPrivacyDialog != null && !audioPrivacyDialog.isShowing()) {
            this.audioDialog.show();
        }
    }

    /**
     * Dismisses only the photo dialog, and does nothing if none was built or it is not showing.
     */
    @Override
    public void onActionShow() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            TakePhotoPrivacyDialog takePhotoPrivacyDialog = this.takePhotoDialog;
            if (takePhotoPrivacyDialog != null && takePhotoPrivacyDialog.isShowing()) {
                this.takePhotoDialog.dismiss();
            }
        }
    }

    /**
     * Dismisses only the audio dialog, and does nothing if none was built or it is not showing.
     */
    @Override
    public void onActionHide() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            AudioPrivacyDialog audioPrivacyDialog = this.audioDialog;
            if (audioPrivacyDialog != null && audioPrivacyDialog.isShowing()) {
                this.audioDialog.dismiss();
            }
        }
    }
}
