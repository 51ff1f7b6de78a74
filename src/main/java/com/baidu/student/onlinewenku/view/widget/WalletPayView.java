/*
 * A payment-method chooser: a LinearLayout holding a title and three WalletItemView rows
 * (wechatItem, alipayItem, baifubaoItem) that act as a single choice. init builds the rows, orders
 * them, pre-checks one based on WKConfig's current payChannel, and adds a divider unless
 * lineHidden is set. A click on a row goes to onClick, which checks that row and unchecks the
 * other two by view id. selectWalletPayChannel later writes the checked row's code back to
 * WKConfig.payChannel and saves it, or sets "ALL" when the view is not visible. setNightMode
 * restyles the rows, title and divider.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class WalletPayView extends LinearLayout implements View.OnClickListener {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WalletItemView wechatItem;
    public WalletItemView alipayItem;
    public WalletItemView baifubaoItem;
    public View dividerView;
    /**
     * When init runs from a constructor this is still false, so the divider is built then; only
     * hideLine sets it to true.
     */
    public boolean lineHidden;
    public TextView mTitleView;

    public WalletPayView(Context context) {
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // When the interceptor's init step sets bit 0 of the flag, it runs the constructor
            // body and init is skipped, leaving every row field null.
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        init();
    }

    public WalletPayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = context;
            initArgs[1] = attributeSet;
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        init();
    }

    private void init() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            this.wechatItem = new WalletItemView(getContext());
            this.alipayItem = new WalletItemView(getContext());
            this.baifubaoItem = new WalletItemView(getContext());
            this.wechatItem.setImageResource(R.drawable.wallet_pay_wacher);
            this.alipayItem.setImageResource(R.drawable.wallet_pay_alipy);
            this.baifubaoItem.setImageResource(R.drawable.wallet_pay_baifubao);
            this.wechatItem.setText("微信支付");
            // onClick switches on these ids, so each row's id must stay paired with its own icon
            // and text.
            this.wechatItem.setId(R.id.wallet_pay_wx);
            this.alipayItem.setText("支付宝支付");
            this.alipayItem.setId(R.id.wallet_pay_alipy);
            // This exact text is what makes WalletItemView show its description view for this row.
            this.baifubaoItem.setText("度小满支付");
            this.baifubaoItem.setId(R.id.wallet_pay_dxm);
            this.wechatItem.setOnClickListener(this);
            this.alipayItem.setOnClickListener(this);
            this.baifubaoItem.setOnClickListener(this);
            // The title gets a 15dp left margin and a 7dp bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DeviceInfoUtils.dp2px(getContext(), 15.0f);
            layoutParams.bottomMargin = DeviceInfoUtils.dp2px(getContext(), 7.0f);
            this.mTitleView = new WKTextView(getContext());
            this.mTitleView.setText("支付方式");
            this.mTitleView.setTextColor(getResources().getColor(R.color.color_222222));
            this.mTitleView.setTextSize(18.0f);
            addView(this.mTitleView, layoutParams);
            // All three rows span the full width and share this one params object.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // "zfb" puts alipayItem first and checks it, "dxm" does the same for baifubaoItem, and
            // any other value, including null, puts wechatItem first and checks it. Example: "dxm"
            // gives the order baifubao, wechat, alipay.
            if ("zfb".equals(WKConfig.getInstance().payChannel)) {
                addView(this.alipayItem, layoutParams2);
                addView(this.wechatItem, layoutParams2);
                addView(this.baifubaoItem, layoutParams2);
                this.wechatItem.setChecked(false);
                this.alipayItem.setChecked(true);
                this.baifubaoItem.setChecked(false);
            } else if ("dxm".equals(WKConfig.getInstance().payChannel)) {
                addView(this.baifubaoItem, layoutParams2);
                addView(this.wechatItem, layoutParams2);
                addView(this.alipayItem, layoutParams2);
                this.wechatItem.setChecked(false);
                this.alipayItem.setChecked(false);
                this.baifubaoItem.setChecked(true);
            } else {
                addView(this.wechatItem, layoutParams2);
                addView(this.alipayItem, layoutParams2);
                addView(this.baifubaoItem, layoutParams2);
                this.wechatItem.setChecked(true);
                this.alipayItem.setChecked(false);
                this.baifubaoItem.setChecked(false);
            }
            // The divider is 0.5dp tall and full width, with 10dp above it and 15dp below; the
            // return skips the 23dp bottom padding set below.
            if (!this.lineHidden) {
                int dp2px = DeviceInfoUtils.dp2px(getContext(), 0.5f);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px);
                layoutParams3.topMargin = DeviceInfoUtils.dp2px(getContext(), 10.0f);
                layoutParams3.bottomMargin = DeviceInfoUtils.dp2px(getContext(), 15.0f);
                this.dividerView = new View(getContext());
                this.dividerView.setBackgroundColor(getResources().getColor(R.color.bdreader_menu_more_divider_day));
                addView(this.dividerView, layoutParams3);
                return;
            }
            // Reached only when lineHidden was already true; the existing left, top and right
            // padding is kept.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), DeviceInfoUtils.dp2px(getContext(), 23.0f));
        }
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, view) == null) {
            // Each case checks one row and unchecks the other two, so exactly one row is checked
            // after any row click; other ids change nothing.
            switch (view.getId()) {
                case R.id.wallet_pay_alipy:
                    this.wechatItem.setChecked(false);
                    this.alipayItem.setChecked(true);
                    this.baifubaoItem.setChecked(false);
                    return;
                case R.id.wallet_pay_dxm:
                    this.wechatItem.setChecked(false);
                    this.alipayItem.setChecked(false);
                    this.baifubaoItem.setChecked(true);
                    return;
                case R.id.wallet_pay_wx:
                    this.wechatItem.setChecked(true);
                    this.alipayItem.setChecked(false);
                    this.baifubaoItem.setChecked(false);
                    return;
                default:
                    return;
            }
        }
    }

    public void selectWalletPayChannel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // When the view is visible, the first checked row wins in the order wechat, alipay,
            // baifubao. If none is checked, payChannel keeps its previous value and that value is
            // still saved as pay_channel_id. Any other visibility sets "ALL" and saves nothing.
            if (getVisibility() == View.VISIBLE) {
                if (this.wechatItem != null && this.wechatItem.isChecked()) {
                    WKConfig.getInstance().payChannel = "wx";
                } else if (this.alipayItem != null && this.alipayItem.isChecked()) {
                    WKConfig.getInstance().payChannel = "zfb";
                } else if (this.baifubaoItem != null && this.baifubaoItem.isChecked()) {
                    WKConfig.getInstance().payChannel = "dxm";
                }
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyString("pay_channel_id", WKConfig.getInstance().payChannel);
            } else {
                WKConfig.getInstance().payChannel = "ALL";
            }
        }
    }

    public void show() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // Visibility follows isCashierEnabled each time this is called, which in turn decides
            // whether selectWalletPayChannel stores a row's code or "ALL".
            if (WKConfig.getInstance().isCashierEnabled()) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    public void show(boolean visible) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048581, this, visible) == null) {
            // Unlike show(), this ignores isCashierEnabled and takes the caller's choice directly.
            if (visible) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    public void setNightMode(boolean nightMode) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048579, this, nightMode) != null) {
            return;
        }
        // There are no null checks here, so init must have built the rows and title before this is
        // called.
        this.baifubaoItem.setTitleMode(nightMode);
        this.wechatItem.setTitleMode(nightMode);
        this.alipayItem.setTitleMode(nightMode);
        // Night mode dims all three rows to 80% alpha and gives the title the night footer colour;
        // day mode restores full alpha and color_222222.
        if (nightMode) {
            this.wechatItem.setAlpha(0.8f);
            this.baifubaoItem.setAlpha(0.8f);
            this.alipayItem.setAlpha(0.8f);
            this.mTitleView.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));
        } else {
            this.wechatItem.setAlpha(1.0f);
            this.baifubaoItem.setAlpha(1.0f);
            this.alipayItem.setAlpha(1.0f);
            this.mTitleView.setTextColor(getResources().getColor(R.color.color_222222));
        }
        // dividerView is null when init skipped it, so only an existing divider is recoloured:
        // black at night, the day divider colour otherwise.
        if (this.dividerView != null) {
            if (nightMode) {
                this.dividerView.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                this.dividerView.setBackgroundColor(getResources().getColor(R.color.bdreader_menu_more_divider_day));
            }
        }
    }

    /**
     * Sets the flag, hides the divider if it was created, and applies the same bottom padding
     * that init uses when the flag is already set.
     */
    public void hideLine() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.lineHidden = true;
            // The divider stays in the layout as GONE, so setNightMode still recolours it later.
            if (this.dividerView != null) {
                this.dividerView.setVisibility(View.GONE);
            }
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), DeviceInfoUtils.dp2px(getContext(), 23.0f));
        }
    }
}
