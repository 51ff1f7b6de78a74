/*
 * Shows a dialog where the user types a redemption code and submits it through ExchangeVipModel.
 * onCreate inflates the layout and wires one shared click listener to the cancel, confirm and
 * clear controls. It also schedules a synthetic tap on the input 300 ms later. Confirm strips
 * spaces, rejects empty input with a toast, then starts the request. On success it shows a toast,
 * reports the numeric result to the listener and dismisses; on error it either opens login or
 * clears the input and shows an error hint.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.model.ExchangeVipModel;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 兑换码兑换对话框
 */
public class ExchangeVipDialog extends Dialog {
    private WKEditText inputEditText;
    private WKTextView leftTextView;
    private WKTextView rightTextView;
    private WKImageView clearImageView;
    private View leftLayout, rightLayout;

    /**
     * Optional button labels, applied in onCreate only when non-empty; otherwise the layout's own
     * text stays.
     */
    private String leftText, rightText;
    /**
     * May be null; the success path checks before calling it.
     */
    private ExchangeResultListener listener;

    private String defaultName;

    private boolean exchanging = false;
    /**
     * Kept for resource lookups and for the Activity cast in handleExchangeCode.
     */
    private Context mContext;

    public ExchangeVipDialog(Context context) {
        super(context);
        mContext = context;

    }

    public void setListener(ExchangeResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_exchange_vip);
        // These lookups only work after setContentView, so every view field is null until onCreate
        // has run.
        leftTextView = findViewById(R.id.left_text);
        rightTextView = findViewById(R.id.right_text);
        inputEditText = findViewById(R.id.et_input_title);

        clearImageView = findViewById(R.id.wkiv_clear);

        leftLayout = findViewById(R.id.layout_left_text);
        rightLayout = findViewById(R.id.layout_right_text);
        leftLayout.setOnClickListener(mOnClickListener);
        rightLayout.setOnClickListener(mOnClickListener);
        clearImageView.setOnClickListener(mOnClickListener);

        // 背景透明设置
        Window window = getWindow();
        if (window != null) {
            // Clears the window's default background so only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (!TextUtils.isEmpty(leftText))
            leftTextView.setText(leftText);

        if (!TextUtils.isEmpty(rightText))
            rightTextView.setText(rightText);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils2.d("beforeTextChanged:.....");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils2.d("onTextChanged:.....");
                // Trimming makes whitespace-only input count as empty, e.g. "  " resets the hint
                // to the default prompt and color, replacing any error hint.
                String text = s.toString().trim();
                if (text.length() <= 0) {
                    setHintText("请输入兑换码", false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils2.d("afterTextChanged:.....:" + s.toString() + ":defaultName:" + defaultName);
            }
        });

        // 延时模拟点击输入框
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread 300 ms after onCreate, tapping the input so it takes focus
                // without the user touching it.
                simulateClick(inputEditText);
            }
        }, 300);

    }

    /**
     * One listener serves all three views and branches on the view id; a click from any other id
     * does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.layout_left_text) {
                dismiss();
                return;
            } else if (viewId == R.id.layout_right_text) {
                // Only plain spaces are removed, e.g. "AB 12 CD" becomes "AB12CD"; the empty check
                // runs on the stripped text, so a code of only spaces is rejected.
                String content = inputEditText.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(content)) {
                    WenkuToast.showShort(getContext(), "兑换码不能为空，请重新输入");
                    return;
                }
                requestExchange(content);
                onExchangeStart();
                return;
            } else if (viewId == R.id.wkiv_clear) {
                inputEditText.setText("");
                setHintText("请输入兑换码", false);
                return;
            }
        }
    };

    private void requestExchange(String text) {
        ExchangeVipModel exchangeVipModel = new ExchangeVipModel(new ParamsBaseListener() {
            @Override
            public void onSuccess(int reqId, Object data) {
                // Any non-Integer result reaches the listener as -1.
                int exchangeCode = -1;
                if (data instanceof Integer) {
                    exchangeCode = ((Integer) data).intValue();
                }
                final int finalCode = exchangeCode;
                //兑换码兑换成功
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WenkuToast.showShort(getContext(), "兑换成功");
                    }
                });
                if (listener != null) {
                    listener.onResult(finalCode);
                }
                onExchangeEnd();
                dismiss();
            }

            @Override
            public void onError(int reqId, Object data) {
                // The request id, not the data, is what handleExchangeCode uses to choose between
                // login and the error hint.
                handleExchangeCode(reqId);
            }
        });
        exchangeVipModel.loadData(text);
    }

    private void handleExchangeCode(int code) {

        // Codes 2 and 200001 mean not logged in: they open the login page and leave the input
        // untouched. mContext must be an Activity for this cast to succeed.
        if (code == 2 || code == 200001) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) mContext, 0);
        } else {
            inputEditText.setText("");
            setHintText("输入的兑换码不正确", true);
        }
    }


    /**
     * The message is shown as the input's hint, not as its text; showError only chooses which of
     * the two color resources the hint uses.
     */
    private void setHintText(String error, boolean showError) {
        if (showError) {
            inputEditText.setHintTextColor(mContext.getResources().getColor(R.color.color_e4c484));
        } else {
            inputEditText.setHintTextColor(mContext.getResources().getColor(R.color.color_c1c1c1));
        }
        inputEditText.setHint(error);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Dispatches a down event followed by an up event at an offset of 20 from the view's left and
     * top, so the edit text handles them as a tap.
     */
    private void simulateClick(WKEditText window) {
        MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, window.getLeft() + 20, window.getTop() + 20, 0);
        window.dispatchTouchEvent(downEvent);
        MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, window.getLeft() + 20, window.getTop() + 20, 0);
        window.dispatchTouchEvent(upEvent);
    }


    private void onExchangeStart() {
    }

    private void onExchangeEnd() {
    }

    /**
     * Receives the integer returned by a successful exchange, or -1 when that result was not an
     * Integer.
     */
    public interface ExchangeResultListener {
        void onResult(int resultCode);
    }
}
