/*
 * Shows a dialog while a scan or clearing job runs, with a message picked by the type given to the
 * constructor. Touching outside the dialog does not close it. The right-side button calls
 * cancelScan on the listener and then cancels the dialog. For the SD-book type, a back press does
 * the same. show and cancel log any exception the framework throws instead of passing it to the
 * caller.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol.ICancelScanListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class ScanDialog extends AlertDialog {
    private WKTextView messageText;
    private View leftLayout;
    private View rightLayout;

    /**
     * Must be non-null whenever the right button or the SD-book back key can be pressed, because
     * both call it directly.
     */
    private ICancelScanListener cancelListener = null;
    /**
     * Expected to be TYPE_SCAN_SDBOOK or TYPE_SCAN_XREADERBOOK. Any other value keeps the layout's
     * default message and turns off back-key cancelling.
     */
    private int scanType;
    public static final int TYPE_SCAN_SDBOOK = 0;
    public static final int TYPE_SCAN_XREADERBOOK = 1;

    public ScanDialog(final Context context, ICancelScanListener listener, int type) {
        super(context);
        cancelListener = listener;
        scanType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        setOnKeyListener(mOnKeyListener);
        setContentView(R.layout.scan_dialog);
        leftLayout = findViewById(R.id.layout_left_text);
        messageText = (WKTextView) findViewById(R.id.message_text);

        updateMessageText();

        leftLayout.setVisibility(View.GONE);

        rightLayout = findViewById(R.id.layout_right_text);
        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelListener.cancelScan();
                ScanDialog.this.cancel();
            }
        });
    }

    @Override
    public void show() {
        // If showing fails, the error is only logged and the dialog stays hidden.
        try {
            super.show();
        } catch (Exception e) {
            LogUtils2.e("ScanDialog", e.getMessage());
        }

    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
            LogUtils2.e("ScanDialog", e.getMessage());
        }
    }

    private void updateMessageText() {
        switch (scanType) {
            case TYPE_SCAN_SDBOOK:
                messageText.setText(R.string.mywenku_scanning);
                break;
            case TYPE_SCAN_XREADERBOOK:
                messageText.setText(R.string.uc_cache_clearing);
                break;
            default:
                break;
        }
    }

    private OnKeyListener mOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            LogUtils2.d("ScanDialog", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
            // Repeat count 0 skips auto-repeat events from a held key. For the XReader type this
            // returns false, so the dialog's default back handling runs without calling
            // cancelScan.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0 && scanType == TYPE_SCAN_SDBOOK) {
                LogUtils2.d("ScanDialog", "onKey");
                cancelListener.cancelScan();
                ScanDialog.this.cancel();
                return true;
            }
            return false;
        }
    };

}
