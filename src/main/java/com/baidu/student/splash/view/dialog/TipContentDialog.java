/*
 * Builds a centred, non-cancelable consent dialog whose body text links two bracketed document
 * titles to in-app routes, and reports the user's choice through a listener. Callers get an
 * instance from getDialog, may set an animation and a listener before showing it, and onCreate
 * then inflates the layout, builds the styled text and wires both buttons. Each button calls the
 * listener first and then dismisses. The text views exist only after onCreate, so the text
 * accessors need the dialog to have been shown.
 */
package com.baidu.student.splash.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.student.manage.RouterManager;

public class TipContentDialog extends Dialog {

    /**
     * Kept so the link handlers can route and change the transition; they cast it to Activity, so
     * a non-Activity context makes a link tap throw ClassCastException.
     */
    private Context mContext;

    private TextView contentTV;
    private TextView disagreeTV;
    private TextView agreeTV;

    private OnActionClickListener listener;

    /**
     * The value -1 means no custom window animation. It is read only in onCreate, so setAnimId
     * must come before the first show.
     */
    private int animId = -1;

    public TipContentDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        if (animId != -1) {
            window.setWindowAnimations(animId);
        }

        setContentView(R.layout.dialog_tip_content);

        contentTV = findViewById(R.id.tv_content);
        disagreeTV = findViewById(R.id.tv_disagree);
        agreeTV = findViewById(R.id.tv_agree);

        String content = "%s\n1. 存储权限：开启后我们将缓存部分首页图片以提升使用体验，" +
                "您使用图转文字或更换头像时需调取相册权限，但我们不会主动读取您的存储信息；\n" +
                "2. 设备信息权限：开启权限用于获取设备IMEI/MAC信息，以用来识别和区分不同的用户，提供更优质的体验。\n" +
                "您也可以在系统中关闭授权，但可能会影响部分功能的使用。" +
                "另外，我们特别提示您在使用文库大学生版APP前仔细阅读并确认文库大学生版《隐私政策》" +
                "和《用户协议》全部条款，您同意并接受全部条款后再开始使用我们的服务。" +
                "我们将严格按照政策使用与保护您的个人信息，为您提供更好的服务，感谢您的信任。";
        // Fills the single %s at the start of the body with the greeting header, so the header and
        // the numbered permission list form one string.
        content = String.format(content, "欢迎使用文库大学生APP！\n为了给您提供优质、流畅的使用体验，文库大学生版APP" +
                "需要向您申请以下系统权限：");

        SpannableString contentSS = new SpannableString(content);
        int highlightColor = Color.parseColor("#4092d8");

        final String privatePolicy = "《隐私政策》";
        // indexOf finds only the first occurrence. The span runs from pos to pos plus the title
        // length, so the brackets are included, and a missing title (-1) leaves that text plain.
        int pos = content.indexOf(privatePolicy);
        if (pos != -1) {
            // 深色
            contentSS.setSpan(new ForegroundColorSpan(highlightColor),
                    pos, pos + privatePolicy.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 点击
            contentSS.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RouterManager.getInstance().tryRoute((Activity) mContext,
                            "bdwkst://student/operation?url=https://policy.example/san-home/privacy_policy&title=隐私政策&type=1");
                    ((Activity) mContext).overridePendingTransition(0, R.anim.fade_out);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, pos, pos + privatePolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        final String userAgreement = "《用户协议》";
        pos = content.indexOf(userAgreement);
        if (pos != -1) {
            // 深色
            contentSS.setSpan(new ForegroundColorSpan(highlightColor),
                    pos, pos + userAgreement.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 点击
            contentSS.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RouterManager.getInstance().tryRoute((Activity) mContext,
                            "bdwkst://student/operation?url=https://policy.example/san-home/user_protocol&title=用户协议&type=1");
                    ((Activity) mContext).overridePendingTransition(0, R.anim.fade_out);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, pos, pos + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentTV.setText(contentSS);
        // 禁止点击时的背景色
        contentTV.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not send touches to the ClickableSpans, and
        // the links would do nothing.
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());

        disagreeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so a listener sees the dialog still showing.
                // With no listener the button only dismisses.
                if (listener != null) {
                    listener.onDisagree();
                }
                dismiss();
            }
        });
        agreeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
            }
        });
    }

    /**
     * disagreeTV is assigned in onCreate, so calling this before the dialog is first shown throws
     * NullPointerException.
     */
    public void setDisagreeText() {
        disagreeTV.setText("退出");
    }

    /**
     * Same precondition as setDisagreeText: the view must already be inflated.
     */
    public String getDisagreeText() {
        return disagreeTV.getText().toString();
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public static TipContentDialog getDialog(Context context) {
        // Both cancel paths are turned off, so neither a back press nor an outside touch closes
        // the dialog; only the two buttons do.
        TipContentDialog dialog = new TipContentDialog(context, R.style.custom_common_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * onDisagree and onAgree are called from the matching buttons just before the dialog dismisses
     * itself.
     */
    public interface OnActionClickListener {
        void onDisagree();
        void onAgree();
    }
}
