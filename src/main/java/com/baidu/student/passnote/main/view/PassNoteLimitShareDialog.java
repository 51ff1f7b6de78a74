/*
 * Shows a share dialog that the user cannot cancel, with four share-channel buttons and a close
 * button. Tapping a channel does four things in order: it builds a ShareInfo and hands it to
 * ShareManager, sends a PassNoteCommonRequest asynchronously, logs a stats event with the channel
 * code, and dismisses the dialog. onCreate must run before any click, because it inflates the
 * layout, sizes the window and wires one shared listener to all five views. The constructor's
 * context is cast to Activity when sharing, so it has to be an Activity.
 */
package com.baidu.student.passnote.main.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.list.PassNoteCommonRequest;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ScreenUtils;

/**
 * 分享弹框，不可取消
 * 打开时上报统计 ID : 50178，点击分享渠道时上报 50179
 */
public class PassNoteLimitShareDialog extends Dialog {
    /**
     * Kept so onShareItemClick can cast it to Activity; a context that is not an Activity would
     * throw ClassCastException at share time.
     */
    public Context mContext;
    public View friendCircleView;  //朋友圈
    public View weixinView;        //微信朋友
    public View qqFriendView;      //QQ
    public View weiboView;         //微博
    public View mCloseView;        //关闭弹框

    public PassNoteLimitShareDialog(Context context) {
        super(context, R.style.TransparentDialog);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_pass_notes_limit_share);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is the screen width minus 84dp. For example, on a 1080px screen where
        // dp2px(84) is 252px, the dialog is 828px wide.
        params.width = ScreenUtils.getScreenWidth() - DeviceInfoUtils.dp2px(84.0F);
        // The changed params are written back so the window applies the new width.
        getWindow().setAttributes(params);

        // Must follow setContentView, because findViewById searches the inflated layout; called
        // earlier, it would return null and setOnClickListener would throw.
        findView();
        // The back key and outside touches no longer dismiss the dialog, so only the close view or
        // a channel tap closes it.
        setCancelable(false);
        CtjManager.getInstance().addAct("50178");
    }

    private void findView() {
        friendCircleView = findViewById(R.id.limit_share_penyouquan);
        weixinView = findViewById(R.id.limit_share_weixin);
        qqFriendView = findViewById(R.id.limit_share_qqhaoyou);
        weiboView = findViewById(R.id.limit_share_weibo);
        mCloseView = findViewById(R.id.limit_share_close);

        friendCircleView.setOnClickListener(mOnClickListener);
        weixinView.setOnClickListener(mOnClickListener);
        qqFriendView.setOnClickListener(mOnClickListener);
        weiboView.setOnClickListener(mOnClickListener);
        mCloseView.setOnClickListener(mOnClickListener);
    }

    /**
     * One listener serves all five views and dispatches on view id; any other id does nothing.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.limit_share_close) {
                dismiss();
            } else if (id == R.id.limit_share_penyouquan
                    || id == R.id.limit_share_weixin
                    || id == R.id.limit_share_qqhaoyou
                    || id == R.id.limit_share_weibo) {
                // The share is launched before the dialog dismisses itself, and the dialog closes
                // after every channel tap whatever the share's outcome.
                onShareItemClick(id);
                sendLimitRequest();
                reportShareClick(id);
                dismiss();
            }
        }
    };

    private void reportShareClick(int viewId) {
        // 1 is only a fallback; from onClick the id always matches one of the four branches.
        int shareType = 1;  // 分享渠道 1朋友圈 2微信 3QQ 4微博
        if (viewId == R.id.limit_share_penyouquan) {
            shareType = 1;
        } else if (viewId == R.id.limit_share_weixin) {
            shareType = 2;
        } else if (viewId == R.id.limit_share_qqhaoyou) {
            shareType = 3;
        } else if (viewId == R.id.limit_share_weibo) {
            shareType = 4;
        }
        CtjManager.getInstance().addAct("50179", "icon", shareType);
    }

    /**
     * Fires the request asynchronously, and nothing here reads its response or error.
     */
    private void sendLimitRequest() {
        PassNoteCommonRequest request = new PassNoteCommonRequest();
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), new CodedCallback() {
            @Override
            public void onSuccess(int errorCode, String data) {
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Title and summary come from the app-level context rather than the dialog's. The tapped view
     * picks the channel number passed to ShareManager.share: 0, 1, 3 or 4.
     */
    private void onShareItemClick(int viewId) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = 0;
        shareInfo.title = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.query_result_share_title); // 标题
        shareInfo.summary = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.query_result_share_content); // 描述
        shareInfo.targetUrl = "https://share.example/st-san-home/jump_download?fromKey=na_xzt";
        if (viewId == R.id.limit_share_penyouquan) {
            shareInfo.shareType = 1;
            ShareManager.getInstance().share(0, shareInfo, (Activity) mContext);
        } else if (viewId == R.id.limit_share_weixin) {
            shareInfo.shareType = 0;
            ShareManager.getInstance().share(1, shareInfo, (Activity) mContext);
        } else if (viewId == R.id.limit_share_qqhaoyou) {
            shareInfo.shareType = 1;
            ShareManager.getInstance().share(3, shareInfo, (Activity) mContext);
        } else if (viewId == R.id.limit_share_weibo) {
            ShareManager.getInstance().share(4, shareInfo, (Activity) mContext);
        }
    }
}
