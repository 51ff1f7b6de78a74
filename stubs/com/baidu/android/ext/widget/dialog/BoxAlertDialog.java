// Stand-in for the maker's widget library (com.baidu.android.ext.widget).
package com.baidu.android.ext.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class BoxAlertDialog extends AlertDialog {
    protected BoxAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
