/*
 * Shows a one-time notice dialog announcing the scan feature, built from a fixed layout with
 * hard-coded title and info text, and reports the user's choice to an optional
 * NoticeBootDialogShowListener. The constructor only stores the listener; views are looked up and
 * wired in onCreate. The bottom button reports onClick after closing. The close icon, a touch on
 * the area around the picture, the back key and a cancel each report onDismiss. Every method first
 * offers its call to the static interceptor and returns early when that yields a result.
 */
package com.baidu.wenku.newscanmodule.help.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.help.listener.NoticeBootDialogShowListener;

public class NoticeScanDialog extends AlertDialog {
    /**
     * When this is non-null, each method passes its call to it first and skips its own body if it
     * returns a non-null result; when null, the plain code below runs.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View bottomButton;
    public View closeView;
    public WKTextView infoView;
    /**
     * May be null; every callback checks it before calling, so the dialog also works with no
     * listener.
     */
    public NoticeBootDialogShowListener listener;
    public View picRootView;
    public View picView;
    public WKTextView titleView;

    /**
     * Static accessor the inner listener classes use to read the listener; it can return null.
     */
    public static NoticeBootDialogShowListener getListener(NoticeScanDialog noticeScanDialog) {
        return noticeScanDialog.listener;
    }

    /**
     * Only stores the listener; the view fields stay null until onCreate has run, so nothing may
     * touch them before the dialog is shown.
     */
    public NoticeScanDialog(Context context, NoticeBootDialogShowListener noticeBootDialogShowListener) {
        super(context);
        this.listener = noticeBootDialogShowListener;
    }

    @Override // android.app.AlertDialog, android.app.Dialog
    public void onCreate(Bundle bundle) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048577, this, bundle) == null)) {
            return;
        }
        super.onCreate(bundle);
        // A transparent window background lets only the layout's own shapes show, not the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.nc_layout_notice_boot_dialog);
        this.titleView = findViewById(R.id.tv_top_title);
        this.infoView = findViewById(R.id.tv_top_info);
        this.picRootView = findViewById(R.id.root_dialog_pic_image);
        this.picView = findViewById(R.id.dialog_pic_image);
        this.bottomButton = findViewById(R.id.tv_bottom_btn);
        this.closeView = findViewById(R.id.dialog_pic_close);
        this.titleView.setText("全新扫一扫上线啦");
        this.infoView.setText("查词、翻译、二维码、文字提取多合一");
        // Closes first, then reports onClick, which is distinct from the onDismiss reported by
        // every other way of closing.
        this.bottomButton.setOnClickListener(new View.OnClickListener() {
            public static Interceptable $ic;

            public void onClick(View view) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                    NoticeScanDialog.this.dismiss();
                    if (NoticeScanDialog.getListener(NoticeScanDialog.this) != null) {
                        NoticeScanDialog.getListener(NoticeScanDialog.this).onClick();
                    }
                }
            }
        });
        // Here onDismiss is reported before the dialog closes, the reverse order from the bottom
        // button.
        this.closeView.setOnClickListener(new View.OnClickListener() {
            public static Interceptable $ic;

            public void onClick(View view) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                    if (NoticeScanDialog.getListener(NoticeScanDialog.this) != null) {
                        NoticeScanDialog.getListener(NoticeScanDialog.this).onDismiss();
                    }
                    NoticeScanDialog.this.dismiss();
                }
            }
        });
        // Touches on the picture itself are consumed so they do not close the dialog.
        this.picView.setOnTouchListener(new View.OnTouchListener() {
            public static Interceptable $ic;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InterceptResult invokeLL = interceptable.invokeLL(1048576, this, view, motionEvent);
                    if (invokeLL != null) {
                        return invokeLL.booleanValue;
                    }
                }
                return true;
            }
        });
        // Touches the picture consumes never reach this root, so this fires only for touches on
        // the surrounding area, and it closes the dialog on any such event.
        this.picRootView.setOnTouchListener(new View.OnTouchListener() {
            public static Interceptable $ic;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InterceptResult invokeLL = interceptable.invokeLL(1048576, this, view, motionEvent);
                    if (invokeLL != null) {
                        return invokeLL.booleanValue;
                    }
                }
                if (NoticeScanDialog.getListener(NoticeScanDialog.this) != null) {
                    NoticeScanDialog.getListener(NoticeScanDialog.this).onDismiss();
                }
                NoticeScanDialog.this.dismiss();
                return true;
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static Interceptable $ic;

            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InterceptResult invokeLIL = interceptable.invokeLIL(1048576, this, dialogInterface, i, keyEvent);
                    if (invokeLIL != null) {
                        return invokeLIL.booleanValue;
                    }
                }
                // Key code 4 is KeyEvent.KEYCODE_BACK; every other key returns false so the
                // dialog's default key handling still applies.
                if (i != 4) {
                    return false;
                }
                if (NoticeScanDialog.getListener(NoticeScanDialog.this) != null) {
                    NoticeScanDialog.getListener(NoticeScanDialog.this).onDismiss();
                }
                NoticeScanDialog.this.dismiss();
                // Consuming the back key stops the dialog's default back-press cancel, so the
                // cancel listener below does not also report onDismiss for it.
                return true;
            }
        });
        // Covers cancels such as the outside touch enabled below; the dialog is dismissed after
        // cancelling without a call here, so only onDismiss is reported.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static Interceptable $ic;

            public void onCancel(DialogInterface dialogInterface) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048576, this, dialogInterface) == null) {
                    if (NoticeScanDialog.getListener(NoticeScanDialog.this) != null) {
                        NoticeScanDialog.getListener(NoticeScanDialog.this).onDismiss();
                    }
                }
            }
        });
        // A touch outside the dialog window cancels it, which runs the cancel listener above.
        setCanceledOnTouchOutside(true);
    }

    @Override // android.app.Dialog
    public void dismiss() {
        Interceptable interceptable = $ic;
        // Runs the platform dismiss only when no interceptor result is returned.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Failures while dismissing are ignored.
            try {
                super.dismiss();
            } catch (Throwable unused) {
            }
        }
    }
}
