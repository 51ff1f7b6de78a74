package com.baidu.searchbox.unitedscheme;

/**
 * The confirm step before a scheme from outside runs; the host app shows the dialog.
 */
public class SchemeConfirmDialog {

    public interface ConfirmCallback {
        void onConfirm();
    }
}
