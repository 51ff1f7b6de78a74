package com.baidu.searchbox.unitedscheme.ioc;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.SchemeConfirmDialog;
import com.baidu.searchbox.unitedscheme.UnitedSchemeRequest;

/**
 * What the host app gives the scheme dispatch: statistics and its dialogs.
 */
public interface ISchemeIoc {
    void doStatistic(String id, String value);

    boolean needShowConfirmWindow(Context context, UnitedSchemeRequest request, CallbackHandler handler);

    void showConfirmDialog(Context context, SchemeConfirmDialog.ConfirmCallback callback);

    void showSchemeNotSupportDialog(Context context);
}
