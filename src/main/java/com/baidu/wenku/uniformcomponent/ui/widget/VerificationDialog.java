/*
 * Runs a verification-code dialog. On creation it asks the callback for a code, which is a
 * two-string array: the first entry is loaded as an image and the second is sent back as the
 * question. The image is shown when the code arrives, or a refresh prompt when it doesn't. The
 * confirm button submits the typed answer through the callback, then either closes the dialog or
 * shows an error toast. If the submit listener receives params, the dialog registers for event
 * type 80 and starts an activity carrying those params; a true event of that type makes it submit
 * again. dismiss drops that registration, and view updates from late callbacks are skipped once
 * the dialog is closed.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.toast.WenkuToast;

/**
 * Implements EventHandler only so that submitCode can register it for event type 80 during the
 * params flow.
 */
public class VerificationDialog extends Dialog implements EventHandler {
    private WKTextView mainText;
    private WKTextView subText;
    private ImageView backgroundImage;
    private WKTextView bottomButton;
    private LinearLayout codeRoot;
    private RelativeLayout codeImageRoot;
    private WKEditText codeEditText;
    private ImageView codeImageView;
    private ProgressBar refreshProgress;
    private WKTextView refreshText;
    /**
     * All fetching and submitting goes through this callback. loadCode does nothing when it is
     * null.
     */
    private VerificationCallback callback;
    private ImageView mCloseBtn;

    /**
     * Starts as two null slots and is replaced on every successful fetch, even when the new array
     * fails the validity check. Index 0 is loaded as the image and index 1 is passed to submit as
     * the question.
     */
    private String[] verifyData = new String[2];
    private String[] pendingVerifyData = new String[2];


    public VerificationDialog(Context context, VerificationCallback callback) {
        super(context);
        this.callback = callback;
    }

    public VerificationDialog(Context context, int themeResId, VerificationCallback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    public VerificationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                              VerificationCallback callback) {
        super(context, cancelable, cancelListener);
        this.callback = callback;
    }

    /**
     * fetchCode is expected to report success with a String[] of exactly two non-empty entries.
     * submit receives the user's answer and the question from that array.
     */
    public interface VerificationCallback {

        void submit(String answer, String question, ParamsBaseListener listener);

        void fetchCode(ParamsBaseListener listener);
    }

    /**
     * Views must be bound before loadCode runs, because its listener writes to codeImageView and
     * the other views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verification_popup);
        initView();
        loadCode(false);
    }

    private void initView() {
        backgroundImage = findViewById(R.id.verification_image_background);
        bottomButton = findViewById(R.id.verification_bottom_btn);
        codeRoot = findViewById(R.id.verification_code_root);
        codeImageRoot = findViewById(R.id.verification_code_image_root);
        codeEditText = findViewById(R.id.verification_edit_text);
        codeImageView = findViewById(R.id.verification_code_image);
        refreshProgress = findViewById(R.id.verification_refresh_progress);
        refreshText = findViewById(R.id.verification_refresh_text);
        subText = findViewById(R.id.verification_sub_text);
        mainText = findViewById(R.id.verification_main_text);
        mCloseBtn = findViewById(R.id.verification_close_btn);

        bottomButton.setOnClickListener(mOnClickListener);
        codeImageView.setOnClickListener(mOnClickListener);
        refreshText.setOnClickListener(mOnClickListener);
        mCloseBtn.setOnClickListener(mOnClickListener);
        // After each edit, puts back the input_code hint and its gray hint color.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeEditText.setHint(R.string.input_code);
                codeEditText.setHintTextColor(getContext().getResources().getColor(R.color.color_c1c1c1));
            }
        });
    }

    /**
     * Does nothing until onCreate has bound the views, because mainText is null before then. Empty
     * arguments keep the layout's defaults, and the text arguments are rendered as HTML.
     */
    public void setVerificationInfo(String main, String sub, String buttonText, String backImage) {
        if (mainText != null && backgroundImage != null) {
            if (!TextUtils.isEmpty(main)) {
                mainText.setText(Html.fromHtml(main));
            }
            if (!TextUtils.isEmpty(sub)) {
                subText.setText(Html.fromHtml(sub));
            }
            if (!TextUtils.isEmpty(buttonText)) {
                bottomButton.setText(Html.fromHtml(buttonText));
            }
            if (!TextUtils.isEmpty(backImage)) {
                ServiceLocator.getInstance().getImageLoadService().loadImage(backgroundImage, backImage);
            }
        }
    }


    /**
     * isRefresh only decides whether the spinner appears first; updateCodeState hides it again on
     * every result.
     */
    private void loadCode(final boolean isRefresh) {
        if (isRefresh) {
            refreshProgress.setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            callback.fetchCode(new ParamsBaseListener() {
                @Override
                public void onSuccess(int statusCode, Object data) {
                    // Data that isn't a String[] changes nothing on screen. For example, {"img",
                    // "q"} shows the image, while {"img", ""} or a one-element array falls to the
                    // refresh prompt.
                    if (data != null && data instanceof String[] && codeImageView != null) {
                        verifyData = (String[]) data;
                        if (verifyData.length == 2 && !TextUtils.isEmpty(verifyData[0]) && !TextUtils.isEmpty(verifyData[1
                        ])) {
                            updateCodeState(true);
                            // If the primary loader throws, the image is retried through
                            // loadImageWithoutPlaceholderAndFailHolder.
                            try {
                                ServiceLocator.getInstance().getImageLoadService().loadImage(codeImageView, verifyData[0]);
                            } catch (Exception e) {
                                ServiceLocator.getInstance().getImageLoadService().loadImageWithoutPlaceholderAndFailHolder(codeImageView, verifyData[0]);
                                e.printStackTrace();
                            }
                        } else {
                            updateCodeState(false);
                        }
                    }
                }

                @Override
                public void onError(int statusCode, Object data) {
                    updateCodeState(false);
                }
            });
        }
    }


    /**
     * Without a network the dialog is not kept open: it toasts and closes.
     */
    private void confirm() {
        if (codeEditText != null && NetworkUtils2.isNetworkAvailable(getContext())) {
            submitCode();
        } else {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            dismiss();
        }
    }

    /**
     * The isShowing guard stops fetch results that arrive after dismiss from touching views. The
     * two branches swap the image and the refresh text and change the frame background.
     */
    private void updateCodeState(final boolean success) {
        if (!isShowing()) return;
        if (success) {
            codeImageView.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.GONE);
            refreshText.setVisibility(View.GONE);
            codeImageRoot.setBackgroundResource(R.drawable.bg_rect_vcode_transparent);
        } else {
            codeImageView.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            refreshText.setVisibility(View.VISIBLE);
            codeImageRoot.setBackgroundResource(R.drawable.bg_rect_vcode_edit_shape);
        }
    }

    /**
     * Success closes the dialog. Failure keeps it open so the user can try again.
     */
    private void handleVerifyResult(boolean success) {
        if (!isShowing()) return;
        if (success) {
            dismiss();
        } else {
            // 服务器错误
            ToastUtils.t("服务器异常，请稍后重试");
        }
    }

    /**
     * Tapping the image fetches a new code without the spinner. Tapping the refresh text fetches
     * with the spinner shown.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.verification_bottom_btn) {
                confirm();
            } else if (id == R.id.verification_code_image) {
                loadCode(false);
            } else if (id == R.id.verification_refresh_text) {
                loadCode(true);
            } else if (id == R.id.verification_close_btn) {
                dismiss();
            }
        }
    };

    /**
     * Reacts only to type 80 events whose data is Boolean true, by submitting again. Any other
     * type or data is ignored.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getType() == 80 && event.getData() instanceof Boolean) {
            if ((Boolean) event.getData()) {
                submitCode();
            }
        }
    }

    /**
     * The answer is the raw edit-text content. If no fetch has succeeded yet, the initial array
     * still has two slots, so the question passed is null rather than "".
     */
    private void submitCode() {
        callback.submit(codeEditText.getText().toString(), verifyData.length > 1 ? verifyData[1] : "", new ParamsBaseListener() {
                @Override
                public void onSuccess(int statusCode, Object data) {
                    handleVerifyResult(true);
                }

                @Override
                public void onError(int statusCode, Object data) {
                    handleVerifyResult(false);
                }

                // Registers the dialog for type 80 before launching the activity, so an event sent
                // while that activity is open can trigger a resubmit.
                @Override
                public void setParams(Map<String, Object> params) {
                    super.setParams(params);
                    try {
                        EventDispatcher.getInstance().addEventHandler(80, VerificationDialog.this);
                        Intent intent = new Intent();
                        StringBuilder sb = null;
                        if (params != null) {
                            sb = new StringBuilder();
                            // Params are joined in the map's iteration order. For example, {a=1,
                            // b=2} becomes "a=1&b=2&", and the trailing ampersand is then removed.
                            for (Map.Entry<String, Object> entry : params.entrySet()) {
                                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                            }

                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                        }
                        // A non-null but empty map still yields an empty extra string. A null map
                        // adds no extra at all.
                        if (sb != null) {
                            intent.putExtra("spam_data", sb.toString());
                        }
                        // The activity is named by class string inside this app's own package, so
                        // no compile-time reference to it is needed.
                        intent.setClassName(VerificationDialog.this.getContext().getPackageName(), "com.baidu.wenku.h5module.view.activity" +
                                ".AccessActivity");
                        // Starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                        if (!(VerificationDialog.this.getContext() instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        VerificationDialog.this.getContext().startActivity(intent);

                    } catch (Exception e) {
                        // Undoes the registration made above when building or starting the intent
                        // fails, so no handler stays attached without a launched activity.
                        EventDispatcher.getInstance().removeEventHandler(80, VerificationDialog.this);
                        e.printStackTrace();
                    }
                }
            }
        );
    }

    /**
     * Every close path goes through here: the close button, a successful submit and the no-network
     * case. Removing the handler keeps type 80 events from reaching a dismissed dialog.
     */
    @Override
    public void dismiss() {
        EventDispatcher.getInstance().removeEventHandler(80, this);
        super.dismiss();
    }
}
