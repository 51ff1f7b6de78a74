/*
 * Runs on the UI thread one second after BDReaderDivertMenu$2 has parsed the server reply into a
 * FromData. It copies the invite config's title and button text into the bar. It then asks the
 * menu's isNeedToShow whether the bar should appear. When the bar is shown, this also stores the
 * route URL that the go button later opens, and logs a show event.
 */
package com.baidu.wenku.bdreader.menu;

import android.view.View;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.entity.ReaderDivertModel;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BDReaderDivertMenu$2$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final BDReaderDivertMenu$2 this$1;
    public final ReaderDivertModel.FromData val$fromData;

    public BDReaderDivertMenu$2$1(BDReaderDivertMenu$2 bDReaderDivertMenu$2, ReaderDivertModel.FromData fromData) {
        this.this$1 = bDReaderDivertMenu$2;
        this.val$fromData = fromData;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            ReaderDivertModel.FromData fromData = this.val$fromData;
            // A null FromData, or one without an invite config, leaves the bar exactly as it was.
            if (fromData != null) {
                ReaderDivertModel.InviteActivityConfig inviteActivityConfig = fromData.mInviteActivityConfig;
                if (inviteActivityConfig == null) {
                    return;
                }
                // The texts are set before the visibility check, so they are updated even when the
                // bar ends up hidden.
                this.this$1.this$0.mDivertContent.setText(inviteActivityConfig.mTitle);
                this.this$1.this$0.mDivertGoBtn.setText(inviteActivityConfig.mInviteText);
                if (this.this$1.this$0.isNeedToShow(inviteActivityConfig)) {
                    // mRouterUrl is only assigned on this branch, so onClick's go button acts only
                    // after a config has passed isNeedToShow.
                    this.this$1.this$0.mRouterUrl = inviteActivityConfig.mRouteUrl;
                    this.this$1.this$0.setVisibility(View.VISIBLE);
                    // The logged fields are the cached "is_vip" flag (default false), the login
                    // state, the doc type stored by setFrom (null if no book was current) and the
                    // channel id.
                    CtjManager.getInstance().addAct("50342", "isVip", Boolean.valueOf(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false)), "isLogin", Boolean.valueOf(ServiceLocator.getInstance().getAccountService().isLogin()), "docType", this.this$1.this$0.mDocType, "channel", ChannelUtils.getInstance(this.this$1.this$0.mContext).getChannelID());
                    return;
                }
                // A config that fails isNeedToShow hides a bar that was shown
                // earlier.
                this.this$1.this$0.setVisibility(View.GONE);
            }
        }
    }
}
