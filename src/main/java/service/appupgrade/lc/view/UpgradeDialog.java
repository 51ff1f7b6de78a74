/*
 * Shows an app-upgrade prompt filled from a ClientUpdateInfo: the top line formats the version
 * name and the center shows the changelog. When the update is forced, the close icon is hidden and
 * dismiss() refuses to close the dialog, so it stays on screen even after the download button is
 * pressed. The download button resets a stored flag, asks LcPlatform to start the download,
 * records an event and then tries to dismiss. show() records its own event each time the dialog
 * appears.
 */
package service.appupgrade.lc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import component.toolkit.utils.App;

import service.appupgrade.R;
import service.appupgrade.lc.manager.LcPlatform;

/**
 * 更新弹窗
 */

public class UpgradeDialog extends AlertDialog {

    public Context mContext;
    public ImageView dialogPicClose;
    public WKTextView tvBottomBtn, tvCenter, tvTop;

    /**
     * May be null for checkIsForceUpdate, but onCreate reads mVername and mChangelog directly, so
     * it must be set before show() is called.
     */
    public ClientUpdateInfo mClientInfo = null;

    public UpgradeDialog(Context context, ClientUpdateInfo clientUpdateInfo) {
        super(context);
        mContext = context;
        mClientInfo = clientUpdateInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window spans the full width and takes its height from the layout. The transparent
        // background lets the layout's own shape show without the default frame.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.upgrade_dialog_layout);
        tvBottomBtn = (WKTextView) findViewById(R.id.tv_bottom_btn);
        tvCenter = (WKTextView) findViewById(R.id.tv_center);
        tvTop = (WKTextView) findViewById(R.id.tv_top);
        dialogPicClose = (ImageView) findViewById(R.id.dialog_pic_close);
        // In forced mode only the bottom button is left for the user to act on.
        dialogPicClose.setVisibility(checkIsForceUpdate() ? View.GONE : View.VISIBLE);
        // The upgrade_new_version string is used as a format pattern, with the version name as its
        // single argument.
        tvTop.setText(String.format(mContext.getString(R.string.upgrade_new_version), mClientInfo.mVername));
        tvCenter.setText(mClientInfo.mChangelog);
        dialogPicClose.setOnClickListener(mOnClickListener);
        tvBottomBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * One listener serves both views and tells them apart by view id.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.dialog_pic_close) {
                dismiss();
            } else if (viewId == R.id.tv_bottom_btn) {
                // Stores "update_never" as false before the download starts.
                SharedPreferenceCache.getInstance(App.getInstance().app.getApplicationContext()).commitBoolean("update_never", false);
                LcPlatform.getInstance().downloadBtnClick();
                CtjManager.getInstance().addAct("50379");
                // In forced mode this call does nothing, so the dialog stays visible.
                dismiss();
            } else {
                dismiss();
            }
        }
    };

    @Override
    public void show() {
        super.show();
        // The event is recorded after super.show(), so it is recorded only if the dialog window
        // was shown without throwing.
        CtjManager.getInstance().addAct("50378");
    }

    /**
     * 关闭更新弹窗
     */
    @Override
    public void dismiss() {
        // The dialog closes only while it is showing and its context is an Activity that is not
        // finishing. With an application Context, this method never closes the dialog.
        if (isShowing() && (null != mContext) && (mContext instanceof Activity) && !((Activity) mContext).isFinishing()) {
            if (!checkIsForceUpdate()) {
                super.dismiss();
            }
        }
    }

    /**
     * 检查当前是否强制更新
     */
    private boolean checkIsForceUpdate() {
        if (mClientInfo == null)
            return false;
        // Only the exact string "1" counts as forced. A null mIsForceUpdate gives false, because
        // equals is called on the literal.
        return "1".equals(mClientInfo.mIsForceUpdate);
    }
}
