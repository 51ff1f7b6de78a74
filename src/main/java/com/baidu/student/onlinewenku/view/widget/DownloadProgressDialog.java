/*
 * Shows a download progress dialog with a title, a progress bar and a cancel button, styled for
 * day or night mode. The constructor only stores the title and the mode. onCreate inflates
 * dialog_doc_download, looks up the views, attaches the click and key listeners, and then calls
 * initView. Until onCreate runs, the view fields stay null. refreshProgress only moves the bar
 * forward, and any value above 100 dismisses the dialog. A cancel from the button or the Back key
 * is reported to the ButtonClickListener set through setButtonClickListener.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.student.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;

public class DownloadProgressDialog extends AlertDialog {
    public static Interceptable $ic = null;
    public static final int PROGRESS = 1;
    public transient FieldHolder $fh;
    public ButtonClickListener buttonClickListener;
    public WKTextView leftButton;
    public String title;
    public boolean isNightMode;
    public Context mContext = null;
    public WKTextView titleView = null;
    public ProgressBar progressBar = null;
    public RelativeLayout rootLayout = null;

    public interface ButtonClickListener {
        void onCancel();
    }

    /**
     * The Activity is kept as mContext so initView can later resolve theme colors and drawables
     * from its resources.
     */
    public DownloadProgressDialog(Activity activity, String title, boolean isNightMode) {
        super(activity);
        this.leftButton = null;
        this.mContext = activity;
        this.title = title;
        this.isNightMode = isNightMode;
    }

    /**
     * Must run after onCreate has bound titleView, leftButton, progressBar and rootLayout, because
     * it dereferences all four without null checks.
     */
    private void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            // A null title leaves whatever text the layout itself defines.
            if (this.title != null) {
                this.titleView.setText(this.title);
            }
            // The night branch returns early so the day resources below are not applied over it;
            // both branches give the button text color_525252.
            if (this.isNightMode) {
                this.rootLayout.setBackgroundResource(R.drawable.down_dialog_bg_night);
                this.titleView.setTextColor(this.mContext.getResources().getColor(R.color.color_858585));
                this.leftButton.setTextColor(this.mContext.getResources().getColor(R.color.color_525252));
                this.leftButton.setBackgroundResource(R.drawable.shape_dialog_doc_download_cancel_night_bg);
                this.progressBar.setProgressDrawable(this.mContext.getResources().getDrawable(R.drawable.bg_dialog_doc_download_progress_night_cartoon));
                return;
            }
            this.rootLayout.setBackgroundResource(R.drawable.down_dialog_bg);
            this.titleView.setTextColor(this.mContext.getResources().getColor(R.color.color_333333));
            this.leftButton.setTextColor(this.mContext.getResources().getColor(R.color.color_525252));
            this.leftButton.setBackgroundResource(R.drawable.shape_dialog_doc_download_cancel_day_bg);
            this.progressBar.setProgressDrawable(this.mContext.getResources().getDrawable(R.drawable.bdreader_progress_cartoon_drawable));
        }
    }

    public void refreshProgress(int progress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, progress) == null) {
            // Any value above 100 closes the dialog instead of drawing. A caller can therefore
            // send 101 to finish, while exactly 100 fills the bar and leaves the dialog open.
            if (progress > 100) {
                dismiss();
                return;
            }
            // Only values larger than the last drawn one are applied: after 40, a late 30 is
            // dropped and 55 moves the bar. Before onCreate the bar is null, so nothing is drawn
            // and lastProgress stays unchanged.
            if (this.progressBar != null && progress > this.lastProgress) {
                this.progressBar.setProgress(progress);
                this.lastProgress = progress;
            }
        }
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, buttonClickListener) == null) {
            this.buttonClickListener = buttonClickListener;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, bundle) == null) {
            super.onCreate(bundle);
            // A transparent window background leaves the drawable that initView sets on rootLayout
            // as the only visible background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_doc_download);
            this.titleView = (WKTextView) findViewById(R.id.title);
            this.leftButton = (WKTextView) findViewById(R.id.left_button);
            this.progressBar = (ProgressBar) findViewById(R.id.download_progressbar);
            this.rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
            this.leftButton.setOnClickListener(this.clickListener);
            setOnKeyListener(this.keyListener);
            initView();
        }
    }

    /**
     * Field initializers run before any constructor body completes, so keyListener and
     * clickListener are already set when onCreate attaches them.
     */
    public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            InterceptResult invokeLIL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeLIL = interceptable.invokeLIL(1048576, this, dialogInterface, keyCode, keyEvent)) != null) {
                return invokeLIL.booleanValue;
            }
            // The Back key reports cancel once per press and ignores auto-repeats. The
            // dialog itself is not dismissed here.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0 && DownloadProgressDialog.this.buttonClickListener != null) {
                DownloadProgressDialog.this.buttonClickListener.onCancel();
                return true;
            }
            // Returning true here as well consumes every other key, and Back when no listener is
            // set, so no key event reaches the dialog's default handling.
            return true;
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @Override
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                // The id check limits this listener to left_button, which is the only view it is
                // attached to in onCreate.
                if (view.getId() == R.id.left_button) {
                    if (DownloadProgressDialog.this.buttonClickListener != null) {
                        DownloadProgressDialog.this.buttonClickListener.onCancel();
                    }
                    // Unlike the Back key, the button both reports onCancel and dismisses the
                    // dialog, and it still dismisses when no listener is set.
                    DownloadProgressDialog.this.dismiss();
                }
            }
        }
    };
    /**
     * lastProgress starts at 0 and is never lowered, so a dialog that is shown again keeps
     * ignoring values at or below its previous peak.
     */
    public int lastProgress = 0;
}
