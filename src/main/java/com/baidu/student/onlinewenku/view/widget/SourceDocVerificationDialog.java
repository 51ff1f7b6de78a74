/*
 * Shows a captcha dialog whose callback does all fetching and submitting. Creating the dialog asks
 * the callback for a code pair, loads the pair's first element as an image, and on confirm submits
 * the trimmed input together with the pair's second element. Fetch and submit results come back
 * through ParamsBaseListener callbacks that switch the image, progress and refresh views, or
 * dismiss on a successful submit. A failed submit clears the input and requests a new pair. View
 * fields are only assigned in initView, so the fetch and update paths rely on onCreate having run;
 * with a null callback nothing is fetched or submitted.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.student.R;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 原文验证对话框
 */
public class SourceDocVerificationDialog extends Dialog {
    public RelativeLayout codeImageRoot;
    public WKEditText editText;
    public ImageView codeImage;
    public ProgressBar refreshProgress;
    public WKTextView refreshText;
    public VerificationDialog.VerificationCallback callback;
    /**
     * A successful fetch replaces this whole array with whatever String[] it returned, even one of
     * the wrong length. Until then both entries are null, so a submit before any fetch sends null
     * as its second value.
     */
    public String[] codeData = new String[2];      // 验证码数据，第一个元素用于加载验证码图片，第二个元素随输入一起提交
    /**
     * Reused across submits; both entries are overwritten right before each submit call.
     */
    public String[] inputData = new String[2];     // 待提交的数据，第一个元素是用户输入，第二个元素取自验证码数据

    public SourceDocVerificationDialog(Context context, int themeResId,
                                       VerificationDialog.VerificationCallback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    public SourceDocVerificationDialog(Context context, VerificationDialog.VerificationCallback callback) {
        super(context);
        this.callback = callback;
    }

    public SourceDocVerificationDialog(Context context, boolean cancelable,
                                       DialogInterface.OnCancelListener cancelListener,
                                       VerificationDialog.VerificationCallback callback) {
        super(context, cancelable, cancelListener);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_source_doc_verification);
        initView();
        // Starts the first fetch with refreshing false, so the progress bar keeps whatever
        // visibility the layout gives it.
        setRefreshing(false);
    }

    private void initView() {
        WKTextView confirmText = (WKTextView) this.findViewById(R.id.verification_confirm_text);
        WKTextView cancelText = (WKTextView) this.findViewById(R.id.verification_cancel_text);
        codeImageRoot = (RelativeLayout) this.findViewById(R.id.verification_code_image_root);
        editText = (WKEditText) this.findViewById(R.id.verification_edit_text);
        codeImage = (ImageView) this.findViewById(R.id.verification_code_image);
        refreshProgress = (ProgressBar) this.findViewById(R.id.verification_refresh_progress);
        refreshText = (WKTextView) this.findViewById(R.id.verification_refresh_text);
        confirmText.setOnClickListener(mOnClickListener);
        codeImage.setOnClickListener(mOnClickListener);
        refreshText.setOnClickListener(mOnClickListener);
        cancelText.setOnClickListener(mOnClickListener);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the normal hint and grey colour on any text change, which undoes the
                // orange error hint that applyVerifyResult sets.
                editText.setHint(R.string.input_code);
                editText.setHintTextColor(getContext().getResources().getColor(R.color.color_c1c1c1));
            }
        });
    }

    /**
     * 重新获取验证码，refreshing 为 true 时显示加载进度
     */
    private void setRefreshing(boolean refreshing) {
        // Only turns the progress bar on; updateCodeImage hides it again once the fetch reports
        // success or failure.
        if (refreshing) {
            refreshProgress.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            callback.fetchCode(new ParamsBaseListener() {
                @Override
                public void onError(int code, Object obj) {
                    updateCodeImage(false);
                }

                @Override
                public void onSuccess(int code, Object obj) {
                    // A null result, a non-array result or a missing image view is ignored here
                    // with no view update, so the previous state stays on screen.
                    if (obj != null && obj instanceof String[]
                            && codeImage != null) {
                        codeData = (String[]) obj;
                        // Both entries must be non-empty. For example, {"img", ""} fails this
                        // check and shows the refresh text, yet codeData already holds that pair
                        // and a later submit would send "".
                        if (codeData.length == 2 && !TextUtils.isEmpty(codeData[0])
                                && !TextUtils.isEmpty(codeData[1])) {
                            updateCodeImage(true);
                            // If loadImage throws, the image is loaded again with the loader's
                            // variant that uses no placeholder or fail image.
                            try {
                                ServiceLocator.getInstance().getImageLoadService().loadImage(codeImage, codeData[0]);
                            } catch (Exception e) {
                                ServiceLocator.getInstance().getImageLoadService().loadImageWithoutPlaceholderAndFailHolder(codeImage, codeData[0]);
                                e.printStackTrace();
                            }
                        } else {
                            updateCodeImage(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * 提交验证码
     */
    private void submitVerification() {
        // When offline, shows a toast through the application context and closes the dialog
        // instead of submitting.
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            dismiss();
            return;
        }
        // The length check keeps codeData[1] in range, since a fetch may have stored a shorter
        // array.
        if (callback != null && editText != null && codeData != null && codeData.length >= 2) {
            inputData[0] = editText.getText().toString().trim();
            inputData[1] = codeData[1];
            callback.submit(inputData[0], inputData[1], new ParamsBaseListener() {
                @Override
                public void onError(int code, Object obj) {
                    applyVerifyResult(false);
                }

                @Override
                public void onSuccess(int code, Object obj) {
                    applyVerifyResult(true);
                }
            });
        }
    }

    /**
     * 更新验证码图片的状态
     */
    private void updateCodeImage(boolean isSuccess) {
        // Fetch results arrive asynchronously and may come after dismissal; when the dialog is not
        // showing, the view changes are skipped.
        if (!this.isShowing()) {
            return;
        }
        if (isSuccess) {
            codeImage.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.GONE);
            refreshText.setVisibility(View.GONE);
            codeImageRoot.setBackgroundResource(R.drawable.shape_verification_code_transparent);
        } else {
            codeImage.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            refreshText.setVisibility(View.VISIBLE);
            codeImageRoot.setBackgroundResource(R.drawable.shape_verification_code_background);
        }
    }

    /**
     * 应用验证码提交的结果
     */
    private void applyVerifyResult(boolean isSuccess) {
        // Same guard as in updateCodeImage, so a late submit result neither dismisses nor edits a
        // closed dialog.
        if (!this.isShowing()) {
            return;
        }
        if (isSuccess) {
            this.dismiss();
        } else {
            // On failure, requests a new code pair without showing progress, then resets the input
            // field.
            setRefreshing(false);
            // Clearing the text fires the TextWatcher, which resets the hint. The error hint and
            // colour must therefore be set after this call, or they would be overwritten.
            editText.setText("");
            editText.setHint("输入错误，请重新输入");
            editText.setHintTextColor(getContext().getResources().getColor(R.color.color_fe7302));
        }
    }

    /**
     * One listener serves all four views and picks the action by view id. Tapping the image
     * fetches again silently, while the refresh text fetches with the progress bar shown.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.verification_confirm_text) {
                submitVerification();
            } else if (id == R.id.verification_code_image) {
                setRefreshing(false);
            } else if (id == R.id.verification_refresh_text) {
                setRefreshing(true);
            } else if (id == R.id.verification_cancel_text) {
                SourceDocVerificationDialog.this.dismiss();
            }
        }
    };
}
