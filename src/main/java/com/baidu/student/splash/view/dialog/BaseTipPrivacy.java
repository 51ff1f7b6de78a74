/*
 * Builds the shared body of a privacy consent dialog: initPrivacyJump turns the privacy-policy and
 * user-agreement titles inside a message into blue, non-underlined tappable spans and wires the
 * two buttons. A tapped title routes to an in-app web page through RouterManager, using mContext
 * as the Activity, then fades out. Either button notifies mListener, if one is set, and then
 * dismisses. Subclasses set their window animation from mAnimId and call initPrivacyJump from
 * their own onCreate.
 */
package com.baidu.student.splash.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.student.manage.RouterManager;

public class BaseTipPrivacy extends Dialog {
    /**
     * -1 means no custom window animation. Subclasses read this only in onCreate, so it must be
     * set before the dialog is first shown.
     */
    public int mAnimId = -1;
    public Context mContext;
    /**
     * May stay null; both button handlers check it before calling and dismiss either way.
     */
    public OnActionClickListener mListener;

    public BaseTipPrivacy(Context context, int i) {
        super(context, i);
        this.mContext = context;
    }

    /**
     * Uses the default privacy-policy page. Callers that need another page, such as the photo
     * dialog, pass their own URL to the five-argument overload.
     */
    public void initPrivacyJump(TextView contentView, TextView disagreeView, TextView agreeView, String text) {
        initPrivacyJump(contentView, disagreeView, agreeView, text, "https://docs.example/st-san-home/privacy_policy");
    }

    /**
     * Only the first occurrence of each title is linked, and a title missing from text gets no
     * link. privacyUrl is inserted unencoded into the route's url parameter; the 《用户协议》 link
     * always uses its fixed URL.
     */
    public void initPrivacyJump(TextView contentView, TextView disagreeView, TextView agreeView, String text, final String privacyUrl) {
        SpannableString spannableString = new SpannableString(text);
        int linkColor = Color.parseColor("#2867ff");
        // Each bracketed title is 6 characters long
        int privacyStart = text.indexOf("《隐私政策》");
        if (privacyStart != -1) {
            // Text inserted at either edge is not coloured.
            spannableString.setSpan(new ForegroundColorSpan(linkColor), privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The ClickableSpan only receives taps because a LinkMovementMethod is set on
            // contentView below. mContext must be an Activity, or the casts in onClick throw
            // ClassCastException.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String route = "bdwkst://student/operation?url=" + privacyUrl + "&title=隐私政策&type=1&isSanPage=1";
                    RouterManager.getInstance().tryRoute((Activity) BaseTipPrivacy.this.mContext, route);
                    ((Activity) BaseTipPrivacy.this.mContext).overridePendingTransition(0, R.anim.fade_out);
                }

                // Overriding without calling super skips the default link colour and underline, so
                // the ForegroundColorSpan colour shows without an underline.
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setUnderlineText(false);
                }
            }, privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Searched independently of the privacy title, so the two titles may appear in either
        // order in the text.
        final int agreementStart = text.indexOf("《用户协议》");
        if (agreementStart != -1) {
            spannableString.setSpan(new ForegroundColorSpan(linkColor), agreementStart, agreementStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Unlike the privacy route, this one has no isSanPage parameter and never uses
                    // privacyUrl.
                    RouterManager.getInstance().tryRoute((Activity) BaseTipPrivacy.this.mContext, "bdwkst://student/operation?url=https://docs.example/st-san-home/user_protocol&title=用户协议&type=1");
                    ((Activity) BaseTipPrivacy.this.mContext).overridePendingTransition(0, R.anim.fade_out);
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setUnderlineText(false);
                }
            }, agreementStart, agreementStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(spannableString);
        // A transparent highlight stops the tapped span from flashing a selection colour.
        contentView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpans get no touch events and the titles are
        // only coloured.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Each call replaces any click listeners already on the two buttons.
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseTipPrivacy.this.mListener != null) {
                    BaseTipPrivacy.this.mListener.onDisagreeClick();
                }
                // Dismiss runs whether or not a listener is set, so every choice closes the
                // dialog.
                BaseTipPrivacy.this.dismiss();
            }
        });
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseTipPrivacy.this.mListener != null) {
                    BaseTipPrivacy.this.mListener.onAgreeClick();
                }
                BaseTipPrivacy.this.dismiss();
            }
        });
    }

    /**
     * Can be called before or after initPrivacyJump, because the handlers read mListener only when
     * a button is tapped.
     */
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.mListener = onActionClickListener;
    }

    public void setAnimId(int animId) {
        this.mAnimId = animId;
    }
}
