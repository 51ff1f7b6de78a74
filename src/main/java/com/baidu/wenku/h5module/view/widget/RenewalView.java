package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

/**
 * 服务/会员/运营商 到期续费提示浮层，盖在页面之上；按钮的处理交给页面设置的监听
 */
public class RenewalView extends FrameLayout implements View.OnClickListener {

    public enum RenewalType {
        RENEWAL_TYPE_SERVICE, RENEWAL_TYPE_VIP, RENEWAL_TYPE_MOBILE
    }

    public interface RenewalListener {
        void onSureButtonClicked();

        void onCancelButtonClicked();

        void onCloseButtonClicked();
    }

    /**
     * type: 0 确定（右侧按钮），1 取消（左侧按钮），2 关闭
     */
    public interface RenewalViewListener {
        void onTextClickListener(int type);
    }

    public interface onRenewalClickListener {
        void onRenewalLeftButtonClick();

        void onRenewalRightButtonClick();
    }

    private static final int TYPE_SURE = 0;
    private static final int TYPE_CANCEL = 1;
    private static final int TYPE_CLOSE = 2;

    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView sureButton;
    private final TextView closeButton;
    private RenewalType renewalType = RenewalType.RENEWAL_TYPE_SERVICE;

    private RenewalListener renewalListener;
    private RenewalViewListener renewalViewListener;
    private onRenewalClickListener renewalClickListener;
    private ParamsBaseListener paramsListener;

    public RenewalView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.parseColor("#99000000"));
        // 浮层拦截点击，不透传到下面的页面
        setClickable(true);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        panel.setBackground(bg);
        int padding = dp(20);
        panel.setPadding(padding, padding, padding, padding);

        closeButton = createText(context, "×", 18);
        closeButton.setGravity(Gravity.END);
        panel.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = createText(context, "", 16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#222222"));
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        msgParams.bottomMargin = dp(20);
        panel.addView(messageView, msgParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = createText(context, "", 15);
        sureButton = createText(context, "", 15);
        sureButton.setTextColor(Color.parseColor("#1F1F1F"));
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, dp(40), 1));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, dp(40), 1));
        panel.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutParams panelParams = new LayoutParams(dp(280), LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(panel, panelParams);

        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        setRenewalType(renewalType);
    }

    public void setRenewalType(RenewalType type) {
        if (type == null) {
            return;
        }
        renewalType = type;
        if (type == RenewalType.RENEWAL_TYPE_VIP) {
            messageView.setText("会员已到期，续费后可继续使用会员权益");
            cancelButton.setText("暂不续费");
            sureButton.setText("立即续费");
        } else if (type == RenewalType.RENEWAL_TYPE_MOBILE) {
            messageView.setText("运营商服务已到期，开通会员后可继续使用");
            cancelButton.setText("取消");
            sureButton.setText("开通会员");
        } else {
            messageView.setText("服务已到期，购买后可继续使用");
            cancelButton.setText("取消");
            sureButton.setText("购买服务");
        }
    }

    public void setListener(RenewalListener listener) {
        renewalListener = listener;
    }

    public void setListener(RenewalViewListener listener) {
        renewalViewListener = listener;
    }

    public void setListener(onRenewalClickListener listener) {
        renewalClickListener = listener;
    }

    /**
     * onSuccess 收到按钮类型（0 确定，1 取消，2 关闭）
     */
    public void setListener(ParamsBaseListener listener) {
        paramsListener = listener;
    }

    @Override
    public void onClick(View v) {
        int type = v == sureButton ? TYPE_SURE : (v == cancelButton ? TYPE_CANCEL : TYPE_CLOSE);
        if (renewalListener != null) {
            if (type == TYPE_SURE) {
                renewalListener.onSureButtonClicked();
            } else if (type == TYPE_CANCEL) {
                renewalListener.onCancelButtonClicked();
            } else {
                renewalListener.onCloseButtonClicked();
            }
        }
        if (renewalViewListener != null) {
            renewalViewListener.onTextClickListener(type);
        }
        if (renewalClickListener != null) {
            // 关闭与左侧按钮同为放弃续费
            if (type == TYPE_SURE) {
                renewalClickListener.onRenewalRightButtonClick();
            } else {
                renewalClickListener.onRenewalLeftButtonClick();
            }
        }
        if (paramsListener != null) {
            paramsListener.onSuccess(type, renewalType);
        }
    }

    private TextView createText(Context context, String text, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
