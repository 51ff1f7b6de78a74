/*
 * Base layout for a VIP card in the reader: a shared click listener sends the user toward VIP
 * purchase and records the click, and bindData decides whether a limit view should appear for a
 * book. A click first drops fast repeats. If the user is logged out, it runs login and continues
 * in the success callback. Both paths check for an abnormal account before opening the VIP pay
 * page for the current book from WenkuBookQueue. The hideTag flag is set only through setHideTag
 * and forces the limit view hidden on later binds. Every constructor calls initView, and
 * subclasses can override initView and the show/hide hooks.
 */
package com.baidu.wenku.bdreader.ui.widget.vipcard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.widget.AbnormalAccountDialog;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.vippay.VipPayHelper;

public class ReaderVipCardBaseView extends ConstraintLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Once set, nothing in this class clears it, so every later bindData keeps the limit view
     * hidden even for a read-restricted book.
     */
    public boolean hideTag;
    /**
     * Each accepted click opens VIP pay or login and always sends both tracking events.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                // Repeated taps inside the short fast-click window return early, so neither login,
                // payment nor tracking fire twice.
                if (ViewClickUtils.isFastClickShort()) {
                    return;
                }
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    // The context is cast to Activity, so a logged-out tap throws
                    // ClassCastException if the view was inflated with a non-Activity context.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener((Activity) ReaderVipCardBaseView.this.getContext(), new DefaultLoginListener() {
                        public static Interceptable $ic;
                        public transient FieldHolder $fh;

                        @Override
                        public void onLoginSuccess(int i) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeI(1048576, this, i) == null) {
                                // On this path the pay page opens only after login succeeds and
                                // only when no abnormal-account dialog was shown.
                                if (!ReaderVipCardBaseView.this.showAbnormalAccountDialogIfNeed(ReaderVipCardBaseView.this.getContext())) {
                                    VipPayHelper.openVipPayWithDocId(ReaderVipCardBaseView.this.getContext(), "ydy_position_center_card", WenkuBookQueue.getInstance().getCurrentBook(), "tuijianka");
                                }
                            }
                        }
                    });
                } else if (!ReaderVipCardBaseView.this.showAbnormalAccountDialogIfNeed(ReaderVipCardBaseView.this.getContext())) {
                    // The logged-in path uses the same check and the same position and source
                    // strings as the login callback, so both routes open an identical page.
                    VipPayHelper.openVipPayWithDocId(ReaderVipCardBaseView.this.getContext(), "ydy_position_center_card", WenkuBookQueue.getInstance().getCurrentBook(), "tuijianka");
                }
                // Tracking runs right after the branch on every accepted click, whether or not
                // login has finished or the abnormal dialog appeared. The cached is_vip flag
                // defaults to false and is sent as "1" or "0".
                boolean z = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
                // With ads enabled the act id is 50578, otherwise 50525, and that same id is
                // passed both as the first argument and as the act_id value.
                String str = WKConfig.getInstance().isAdEnabled() ? "50578" : "50525";
                CtjManager.getInstance().addAct(str, "act_id", str, "isVip", z ? "1" : "0");
                EventTracker.instance.createEvent("docDeatil", "clk", "selectDocLabel").onEvent("6161");
            }
        }
    };

    public ReaderVipCardBaseView(Context context) {
        super(context);
        initView(context);
    }

    public ReaderVipCardBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public ReaderVipCardBaseView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    public ReaderVipCardBaseView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initView(context);
    }

    /**
     * Shows an AbnormalAccountDialog with the configured tip and returns true only when
     * abnormalAccountInfo exists and isAbnormalAccount equals 1. A null info or any other value
     * returns false without a dialog.
     */
    public boolean showAbnormalAccountDialogIfNeed(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048581, this, context)) != null) {
            return invokeL.booleanValue;
        }
        if (WKConfig.getInstance().abnormalAccountInfo == null || WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount != 1) {
            return false;
        }
        new AbnormalAccountDialog(context, WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show();
        return true;
    }

    /**
     * Hides first, then shows the limit view only for a read-restricted book when cardInfo does
     * not request hiding and hideTag is false. A null dataEntity or cardInfo counts as not
     * requesting it, so a restricted book with null dataEntity and hideTag false ends in
     * showLimitExpendView.
     */
    private void updateLimitView(WenkuBook wenkuBook, RederRenewInfo.DataEntity dataEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65540, this, wenkuBook, dataEntity) == null) {
            hideLimitExpendView();
            if (DocReadInterceptManager.getInstance().isReadRestricted(wenkuBook)) {
                if (dataEntity != null && dataEntity.cardInfo != null && dataEntity.cardInfo.isHideLimitView) {
                    hideLimitExpendView();
                } else if (this.hideTag) {
                    hideLimitExpendView();
                } else {
                    showLimitExpendView();
                }
            } else {
                hideLimitExpendView();
            }
        }
    }

    /**
     * Rebinding re-evaluates the limit view from scratch, because updateLimitView hides before
     * deciding.
     */
    public void bindData(WenkuBook wenkuBook, RederRenewInfo.DataEntity dataEntity, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLZ(1048576, this, wenkuBook, dataEntity, z) == null) {
            updateLimitView(wenkuBook, dataEntity);
        }
    }

    public void hideLimitExpendView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
        }
    }

    /**
     * This runs from every constructor right after super, so a subclass override runs before the
     * subclass's own field initialisers.
     */
    public void initView(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, context) == null) {
        }
    }

    public void setHideTag() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            this.hideTag = true;
        }
    }

    /**
     * Night mode dims the whole card, children included, to 60% opacity, and day mode restores
     * full opacity.
     */
    public void setNightMode(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048580, this, z) == null) {
            setAlpha(z ? 0.6f : 1.0f);
        }
    }

    public void showLimitExpendView() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048582, this) != null) {
        }
    }
}
