/*
 * Older reader vip card view. It inflates its layout into itself and fills the title, price bubble
 * and buy button from renew info. It can switch into a limit-expended mode whose tap leads to
 * login or vip purchase. The TextViews used by the other methods are set in initView. Once
 * showLimitExpendView tags the price text, bindData stops updating texts; this class never clears
 * that tag, so limit mode survives later rebinds. Each method first offers the call to the $ic
 * interceptor and runs its own body only when that returns null.
 */
package com.baidu.wenku.bdreader.ui.widget.vipcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.vippay.VipPayHelper;

public class ReaderVipCardViewOld extends ReaderVipCardBaseView {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * These views stay null until initView finds them, which is why bindData and
     * showLimitExpendView check them before use.
     */
    public TextView buyVipButton;
    public TextView limitExpendText;
    public TextView redPriceText;
    public TextView vipTopCardTitle;

    public ReaderVipCardViewOld(Context context) {
        super(context);
    }

    public ReaderVipCardViewOld(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ReaderVipCardViewOld(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public ReaderVipCardViewOld(Context context, AttributeSet attributeSet, int i, int i1) {
        super(context, attributeSet, i, i1);
    }

    @Override // com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardBaseView
    public void initView(Context context) {
        // Titan hotfix hook: a non-null result means the patched body already ran
        if ($ic == null || $ic.invokeL(1048578, this, context) == null) {
            // Inflating with this as the root attaches the layout's views as children, so the
            // findViewById lookups below search inside this card.
            LayoutInflater.from(context).inflate(R.layout.layout_vip_card_reader_old, this);
            this.limitExpendText = (TextView) findViewById(R.id.no_vip_expend_tv);
            View findViewById = findViewById(R.id.rl_vip_card_root);
            this.buyVipButton = (TextView) findViewById(R.id.tv_buy_vip);
            this.redPriceText = (TextView) findViewById(R.id.tv_vip_red_price);
            this.vipTopCardTitle = (TextView) findViewById(R.id.vip_top_card_title);
            // The buy button and the whole card root share the base view's mOnClickListener, so a
            // tap on either triggers the same action.
            this.buyVipButton.setOnClickListener(this.mOnClickListener);
            findViewById.setOnClickListener(this.mOnClickListener);
        }
    }

    @Override // com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardBaseView
    public void bindData(WenkuBook wenkuBook, RederRenewInfo.DataEntity dataEntity, boolean z) {
        if ($ic == null || $ic.invokeLLZ(1048576, this, wenkuBook, dataEntity, z) == null) {
            // The base bind runs before the tag check, so it still happens in limit mode.
            super.bindData(wenkuBook, dataEntity, z);
            TextView textView = this.redPriceText;
            // All three views must exist; otherwise only the base bind takes effect.
            if (textView != null && this.vipTopCardTitle != null && this.buyVipButton != null) {
                // Tagged by showLimitExpendView; the card stays in limit mode
                if (textView.getTag() != null) {
                    return;
                }
                // Missing renew info, card info or texts hides the whole card rather than leaving
                // old text in place.
                if (dataEntity == null || dataEntity.cardInfo == null || dataEntity.cardInfo.texts == null) {
                    setVisibility(View.GONE);
                    return;
                }
                this.vipTopCardTitle.setText(dataEntity.cardInfo.texts.text1);
                // A null or empty bubble text hides the red price badge; for example, a bubble
                // text of "" gives GONE.
                if (TextUtils.isEmpty(dataEntity.cardInfo.texts.btnBubbleText)) {
                    this.redPriceText.setVisibility(View.GONE);
                } else {
                    this.redPriceText.setText(dataEntity.cardInfo.texts.btnBubbleText);
                    this.redPriceText.setVisibility(View.VISIBLE);
                }
                // Only isAbnormalAccount == 1 switches to the fixed unlock labels. A null info
                // object or any other value uses the server's smallBtnText.
                if (WKConfig.getInstance().abnormalAccountInfo == null || WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount != 1) {
                    this.buyVipButton.setText(dataEntity.cardInfo.texts.smallBtnText);
                } else {
                    TextView textView2 = this.limitExpendText;
                    if (textView2 != null) {
                        textView2.setText("阅读全文");
                    }
                    this.buyVipButton.setText("解锁全部资源");
                }
                // Night mode is applied after the texts are set, and it repaints the price badge
                // background.
                setNightMode(z);
                // The vip flag defaults to false when absent and is logged as "1" or "0".
                boolean z2 = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
                CtjManager.getInstance().addAct("50524", "act_id", "50524", "isVip", z2 ? "1" : "0");
            }
        }
    }

    @Override // com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardBaseView
    public void showLimitExpendView() {
        if ($ic == null || $ic.invokeV(1048580, this) == null) {
            TextView textView = this.limitExpendText;
            if (textView != null) {
                // A fresh listener is installed on each call, replacing any earlier one.
                textView.setOnClickListener(new View.OnClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if ($ic == null || $ic.invokeL(1048576, this, view) == null) {
                            // Rapid repeat taps are dropped before any login or payment check.
                            if (ViewClickUtils.isFastClickShort()) {
                                return;
                            }
                            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                                // Logged-out users go to login with request code 89. The context
                                // is cast to Activity, so the card must be hosted with an Activity
                                // context or this throws.
                                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) ReaderVipCardViewOld.this.getContext(), 89);
                            } else if (!ReaderVipCardViewOld.this.showAbnormalAccountDialogIfNeed(ReaderVipCardViewOld.this.getContext())) {
                                // Logged-in users go to vip payment for the queue's current book,
                                // but only when showAbnormalAccountDialogIfNeed returns false.
                                VipPayHelper.openVipPayWithDocId(ReaderVipCardViewOld.this.getContext(), "ydy_position_expend_limit", WenkuBookQueue.getInstance().getCurrentBook(), "lanjie");
                            }
                        }
                    }
                });
                setVisibility(View.VISIBLE);
                ViewParent parent = getParent();
                // The parent is made visible only when it is a ViewGroup carrying a tag; untagged
                // parents keep their visibility.
                if ((parent instanceof ViewGroup) && ((ViewGroup) getParent()).getTag() != null) {
                    ((ViewGroup) parent).setVisibility(View.VISIBLE);
                }
                this.limitExpendText.setVisibility(View.VISIBLE);
            }
            TextView textView2 = this.redPriceText;
            if (textView2 != null) {
                // Any non-null tag is the marker bindData checks, so from here on later binds skip
                // all text updates.
                textView2.setTag("gone");
                this.redPriceText.setVisibility(View.GONE);
            }
        }
    }

    @Override // com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardBaseView
    public void hideLimitExpendView() {
        if ($ic == null || $ic.invokeV(1048577, this) == null) {
            TextView textView = this.limitExpendText;
            if (textView != null) {
                // INVISIBLE rather than GONE keeps the text's space in the layout.
                textView.setVisibility(View.INVISIBLE);
            }
            TextView textView2 = this.redPriceText;
            if (textView2 != null) {
                // The badge is shown again even if bindData had hidden it for an empty bubble. The
                // tag set in limit mode is left in place.
                textView2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override // com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardBaseView
    public void setNightMode(boolean z) {
        if ($ic == null || $ic.invokeZ(1048579, this, z) == null) {
            super.setNightMode(z);
            // Relies on initView having set redPriceText; the badge switches between the night and
            // day drawables.
            this.redPriceText.setBackgroundResource(z ? R.drawable.vip_red_price_night : R.drawable.vip_red_price_p);
        }
    }
}
