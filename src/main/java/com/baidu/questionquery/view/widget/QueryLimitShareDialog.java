/*
 * Bottom-anchored, non-cancelable sheet shown when the base query limit is reached, offering four
 * share targets and a close button. onCreate inflates the layout, builds a colored message
 * containing two numbers, sizes the window from the width field and wires every button to one
 * click handler. A share tap builds a ShareInfo, passes it to ShareManager with the hosting
 * Activity, then tells the ShareListener2 and logs the target. A close tap tells the listener and
 * logs. Either path ends in dismiss.
 */
package com.baidu.questionquery.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class QueryLimitShareDialog extends Dialog {

    /**
     * Must be an Activity, because onShareItemClick casts it to Activity for ShareManager. Any
     * other Context throws ClassCastException on the first share tap.
     */
    public Context	mContext;

    /**
     * Window width applied once in onCreate. setWidth must be called before the dialog is first
     * shown, otherwise the value used is the default 0.
     */
    public int width;

    public WKTextView messageView;

    public View penyouquanView;

    public View weixinView;

    public View qqHaoyouView;

    public View weiboView;

    public View closeView;
    
    public interface ShareListener2 {
        void onShareResult(boolean toShare);
        
        void onClose();
    }

    /**
     * Optional. While it is null, share taps neither share nor log and close taps do not log,
     * though both still dismiss.
     */
    public ShareListener2 listener;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setListener(ShareListener2 listener) {
        this.listener = listener;
    }

    public QueryLimitShareDialog(Context context) {
        super(context, R.style.TransparentDialog);
        mContext = context;
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The close event is logged only when a listener is set.
            if (id == com.baidu.questionquery.R.id.close) {
                if (listener != null) {
                    listener.onClose();
                    CtjManager.getInstance().addAct("50041");
                }
                dismiss();
            } else if (id == com.baidu.questionquery.R.id.penyouquan || id == com.baidu.questionquery.R.id.weixin
                    || id == com.baidu.questionquery.R.id.qqhaoyou || id == com.baidu.questionquery.R.id.weibo) {
                // The sharing call sits inside the listener check, so without a listener a share
                // tap only closes the dialog.
                if (listener != null) {
                    onShareItemClick(id);
                    // Passes true right after share has been called, without waiting for any
                    // outcome.
                    listener.onShareResult(true);
                    // Log index of the tapped target: 1 for penyouquan, 2 for weixin, 3 for
                    // qqhaoyou and 4 for weibo, tested in that order.
                    int icon = 1;
                    if(id == com.baidu.questionquery.R.id.penyouquan) {
                        icon = 1;
                    } else if(id == com.baidu.questionquery.R.id.weixin) {
                        icon = 2;
                    } else if(id == com.baidu.questionquery.R.id.qqhaoyou) {
                        icon = 3;
                    } else if(id == com.baidu.questionquery.R.id.weibo) {
                        icon = 4;
                    }
                    CtjManager.getInstance().addAct("free_limit_share", "act_id", "50040", "icon", icon);
                }
                dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.baidu.questionquery.R.layout.query_limit_share_dialog_layout);

        messageView = (WKTextView) findViewById(com.baidu.questionquery.R.id.message);

        penyouquanView = findViewById(com.baidu.questionquery.R.id.penyouquan);
        weixinView = findViewById(com.baidu.questionquery.R.id.weixin);
        qqHaoyouView = findViewById(com.baidu.questionquery.R.id.qqhaoyou);
        weiboView = findViewById(com.baidu.questionquery.R.id.weibo);
        closeView = findViewById(com.baidu.questionquery.R.id.close);

        updateMessage();

        // Anchors the window at the screen bottom and copies width into its layout params.
        // setAttributes pushes the edited params to the window.
        getWindow().setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams attributes2 = getWindow().getAttributes();
        attributes2.width = width;
        getWindow().setAttributes(attributes2);

        penyouquanView.setOnClickListener(mOnClickListener);
        weixinView.setOnClickListener(mOnClickListener);
        qqHaoyouView.setOnClickListener(mOnClickListener);
        weiboView.setOnClickListener(mOnClickListener);
        closeView.setOnClickListener(mOnClickListener);

        // Back presses and outside touches do not close the sheet. Only close or a share target
        // does.
        setCancelable(false);

        CtjManager.getInstance().addAct("50039");
    }

    private void updateMessage() {
        String msgOne = ServiceLocator.getInstance().getAppService().getAppContext()
                .getString(com.baidu.questionquery.R.string.query_result_base_limit_msg_1);
        int msgOneLen = msgOne.length();
        String msgTwo = ServiceLocator.getInstance().getAppService().getAppContext()
                .getString(com.baidu.questionquery.R.string.query_result_base_limit_msg_2);
        int msgTwoLen = msgTwo.length();
        String msgThree = ServiceLocator.getInstance().getAppService().getAppContext()
                .getString(com.baidu.questionquery.R.string.query_result_base_limit_msg_3);
        int msgThreeLen = msgThree.length();
		WKConfig.getInstance();
		String msgFour = String.valueOf(WKConfig.mShareFreeCount);
        int msgFourLen = msgFour.length();
		WKConfig.getInstance();
		String msgFive = String.valueOf(WKConfig.mShareScAddCount);
        int msgFiveLen = msgFive.length();
        // Segment order is msgOne, free count, msgTwo, add count, msgThree, so msgFour and msgFive
        // sit second and fourth. Offsets are running sums: lengths 4, 1, 3, 1 and 2 give spans
        // [0,4), [4,5), [5,8), [8,9) and [9,11).
        String msg = msgOne + msgFour + msgTwo + msgFive + msgThree;
        SpannableString info = new SpannableString(msg);
        // Text segments are dark and both numbers are highlighted. Each span is added only for a
        // non-empty segment, so no zero-length span is created.
        if (msgOneLen > 0) {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#1f1f1f")), 0, msgOneLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (msgFourLen > 0) {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#27C596")), msgOneLen, msgOneLen + msgFourLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (msgTwoLen > 0) {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#1f1f1f")), msgOneLen + msgFourLen, msgOneLen + msgFourLen + msgTwoLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (msgFiveLen > 0) {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#27C596")), msgOneLen + msgFourLen + msgTwoLen, msgOneLen + msgFourLen + msgTwoLen + msgFiveLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (msgThreeLen > 0) {
            info.setSpan(new ForegroundColorSpan(Color.parseColor("#1f1f1f")), msgOneLen + msgFourLen + msgTwoLen + msgFiveLen, msgOneLen + msgFourLen + msgTwoLen + msgFiveLen + msgThreeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageView.setText(info);
    }

    /**
     * Fills one ShareInfo with the same title, summary and target link for every target, then
     * picks the ShareManager channel and shareType by view id. An id outside the four shares
     * nothing. Called from the click handler before the listener is told.
     */
    public void onShareItemClick(int id) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = 0;
        shareInfo.title = ServiceLocator.getInstance().getAppService().getAppContext().getString(com.baidu.questionquery.R.string.query_result_share_title);
        shareInfo.summary= ServiceLocator.getInstance().getAppService().getAppContext().getString(com.baidu.questionquery.R.string.query_result_share_content);
        shareInfo.targetUrl ="https://share.example/st-san-home/jump_download?fromKey=na";
        if (id == com.baidu.questionquery.R.id.penyouquan) {//朋友圈
            shareInfo.shareType = 1;
            ShareManager.getInstance().share(0, shareInfo, (Activity) mContext);
        } else if (id == com.baidu.questionquery.R.id.weixin) {//微信好友
            shareInfo.shareType = 0;
            ShareManager.getInstance().share(1, shareInfo, (Activity) mContext);
        } else if (id == com.baidu.questionquery.R.id.qqhaoyou) {//QQ好友
            shareInfo.shareType = 1;
            ShareManager.getInstance().share(3, shareInfo, (Activity) mContext);
        } else if (id == com.baidu.questionquery.R.id.weibo) {//微博
            ShareManager.getInstance().share(4, shareInfo, (Activity) mContext);
        }
    }
}
