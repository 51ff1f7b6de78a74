/*
 * Receives the outcome of a pass-note submission started by PassNoteHelper.submitNote and routes
 * it. Status code 0 leads to sharing the note, codes 1 and 2 from either the result or an error
 * open the limit-share dialog, and other cases show a toast. The view and activity given at
 * construction are kept in fields, and the view, when present, is made clickable again in each of
 * the three outcome handlers. The static $ic hook can take over the constructor and every method
 * except onSuccess, which delegates to handleResult.
 */
package com.baidu.student.passnote.main;

import android.app.Activity;
import android.view.View;

import com.baidu.student.passnote.main.detail.model.callback.Callback2;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailSubmitEntity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import component.toolkit.utils.ToastUtils;

public final class SubmitCallback implements Callback2 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * May be null, for example when openModule submits without a view; each use below is
     * null-checked.
     */
    public View view;
    public Activity activity;

    /**
     * If the hook takes over through flag bit 1, the constructor returns before view and activity
     * are assigned here.
     */
    public SubmitCallback(View view, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] args = {view, activity};
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int ignoredFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.view = view;
        this.activity = activity;
    }

    public void handleResult(PassNoteDetailSubmitEntity entity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, entity) == null) {
            if (this.view != null) {
                this.view.setClickable(true);
            }
            // Code 0 shares the new note by its id through the router. Codes 1 and 2 both show the
            // limit dialog. Any other code toasts "code:msg", so code 5 with message "busy" shows
            // "5:busy".
            switch (entity.status.code) {
                case 0:
                    PassNoteHelper.shareNote(this.activity, entity.mData.noteId);
                    return;
                case 1:
                case 2:
                    PassNoteHelper.handleLimitReached(this.activity);
                    return;
                default:
                    ToastUtils.showToast(entity.status.code + ":" + entity.status.msg);
                    return;
            }
        }
    }

    /**
     * Casts the untyped result; a result of any other type throws ClassCastException here.
     */
    @Override // com.baidu.student.passnote.main.detail.model.callback.Callback2
    public void onSuccess(Object result) {
        handleResult((PassNoteDetailSubmitEntity) result);
    }

    @Override // com.baidu.student.passnote.main.detail.model.callback.Callback2
    public void onFailure(int code, String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, code, message) == null) {
            ToastUtils.showToast(code + ":发起失败," + message);
            if (this.view != null) {
                this.view.setClickable(true);
            }
        }
    }

    /**
     * Unlike handleResult, the error toast always shows first. Codes 1 and 2 then also open the
     * limit dialog, while -1, 0 and all other codes stop after the toast.
     */
    @Override // com.baidu.student.passnote.main.detail.model.callback.Callback2
    public void onError(int code, String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048579, this, code, message) == null) {
            if (this.view != null) {
                this.view.setClickable(true);
            }
            ToastUtils.showToast(code + ":发起失败," + message);
            switch (code) {
                case -1:
                    return;
                case 0:
                default:
                    return;
                case 1:
                case 2:
                    PassNoteHelper.handleLimitReached(this.activity);
                    return;
            }
        }
    }
}
