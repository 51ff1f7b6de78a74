/*
 * Runs the payment panel shown in the document reader: it shows a document's price, the best
 * voucher on offer and a confirm button that starts the purchase. A caller fills it through
 * setCurrentPrice or setCurrentAndOriginalPrice. Each stores the original price and document id,
 * rebinds the confirm button and asks DocVoucherPresenter for the best voucher. The presenter
 * answers through the VoucherView callbacks, showBestVoucherInfo and drawDocVoucherSuccess, which
 * rewrite the voucher area and possibly the price line. The voucher button's text is shared state:
 * both click paths branch on whether it reads "已领取" or "开通VIP". While attached to a window the
 * view listens for event 90, which reloads the best voucher. After showPDView the panel switches
 * to a title-only mode in which setColorMode does nothing.
 */
package com.baidu.wenku.paywizardservicecomponent.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.paywizardservicecomponent.payment.PayCallback;
import com.baidu.wenku.paywizardservicecomponent.PayLauncher;
import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.PayOrder;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.voucher.presenter.DocVoucherPresenter;
import com.baidu.wenku.paywizardservicecomponent.voucher.view.VoucherView;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocVoucherEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.text.DecimalFormat;

/**
 * Serves three roles: click listener for the two voucher buttons, handler for dispatched event 90,
 * and the view the voucher presenter reports back to.
 */
public class ReaderPayView extends LinearLayout implements View.OnClickListener, EventHandler, VoucherView {
    private WKTextView buyText;
    private RelativeLayout priceInfoLayout;
    private WKTextView headerText;
    private WKTextView currentPriceText;
    private WKTextView originalPriceText;
    private View confirmBtn;
    //付费专辑title
    private View pdTitleLayout;
    /**
     * Left null by the two XML constructors; every use checks it for null first.
     */
    private ReaderPayListener readerPayListener;
    /**
     * Null until a price setter runs; it is reused by the event-driven voucher reload and by the
     * after-voucher discount calculation.
     */
    private String mOriginPrice;
    private String mDocId;
    //领券相关
    private View docVoucherLayout;
    private View docVoucherDescLayout;
    private TextView voucherDescText;
    private DocVoucherPresenter voucherPresenter;
    private TextView voucherBtn;
    private TextView voucherMoreBtn;
    /**
     * Last voucher pushed by the presenter, possibly null; claiming is only started when it is
     * non-null.
     */
    private DocVoucherEntity.VoucherInfo bestVoucher;
    /**
     * Snapshot of the "is_vip" preference, taken at init and re-read in refreshVoucherButton;
     * drawDocVoucherSuccess decides whether to show its dialog from this value.
     */
    private boolean mIsVip;

    private View vipDocFlagView;

    /**
     * The only constructor that sets the listener; views inflated from XML need
     * setReaderPayListener.
     */
    public ReaderPayView(Context context, ReaderPayListener listener) {
        super(context);
        initView(context);
        setReaderPayListener(listener);
    }

    public ReaderPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReaderPayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setReaderPayListener(ReaderPayListener listener) {
        readerPayListener = listener;
    }

    /**
     * Inflates the layout into this view itself, so every findViewById below searches only this
     * panel. The title and price sections start hidden until showPDView or a price setter reveals
     * one of them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_reader_pay, this);
        setOrientation(LinearLayout.VERTICAL);
        priceInfoLayout = (RelativeLayout) this.findViewById(R.id.reader_pay_price_info_layout);
        headerText = (WKTextView) this.findViewById(R.id.reader_pay_header_text);
        currentPriceText = (WKTextView) this.findViewById(R.id.reader_pay_price_current);
        originalPriceText = (WKTextView) this.findViewById(R.id.reader_pay_price_original);
        confirmBtn = this.findViewById(R.id.reader_pay_confirm_btn);
        buyText = (WKTextView) this.findViewById(R.id.reader_pay_buy);

        pdTitleLayout = findViewById(R.id.pd_rll_title);
        pdTitleLayout.setVisibility(View.GONE);
        priceInfoLayout.setVisibility(View.GONE);

        docVoucherLayout = findViewById(R.id.doc_voucher_layout);
        docVoucherDescLayout = findViewById(R.id.doc_voucher_desc_layout);

        vipDocFlagView = this.findViewById(R.id.vip_doc_flag_view);

        voucherDescText = (TextView) findViewById(R.id.doc_voucer_desc_tv);
        voucherBtn = (TextView) findViewById(R.id.get_voucher_btn);
        voucherMoreBtn = (TextView) findViewById(R.id.doc_voucher_more);

        voucherBtn.setOnClickListener(this);
        voucherMoreBtn.setOnClickListener(this);

        // The presenter holds this view as its callback target, so its results arrive on the
        // VoucherView methods below.
        voucherPresenter = new DocVoucherPresenter(this);

        mIsVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
    }

    /**
     * Returns early once showPDView has made the title visible, so the grey paid-album header
     * styling is not overwritten.
     */
    public void setColorMode(boolean isNight, boolean isMooc) {
        if(pdTitleLayout.getVisibility() == View.VISIBLE){
            return;
        }
        // Both price texts get color_1f1f1f in every branch; only the header colour depends on
        // isNight.
        if (isNight) {
            if (originalPriceText.getVisibility() == View.VISIBLE) {
                setTextColors(getResources().getColor(R.color.color_1f1f1f), getResources().getColor(R.color.color_1f1f1f));
            } else {
                setTextColors(getResources().getColor(R.color.color_1f1f1f), getResources().getColor(R.color.color_1f1f1f));
            }
            headerText.setTextColor(getResources().getColor(R.color.pay_gray_color));
        } else {
            if (originalPriceText.getVisibility() == View.VISIBLE) {
                setTextColors(getResources().getColor(R.color.color_1f1f1f), getResources().getColor(R.color.color_1f1f1f));
            } else {
                setTextColors(getResources().getColor(R.color.color_1f1f1f), getResources().getColor(R.color.color_1f1f1f));
            }
            headerText.setTextColor(getResources().getColor(R.color.text_color_day));
        }
        // Header wording depends only on isMooc and is set on each call.
        if (isMooc) {
            headerText.setText(getResources().getString(R.string.reader_pay_down_text));
        } else {
            headerText.setText(getResources().getString(R.string.reader_pay_header_text));
        }
        confirmBtn.setBackgroundResource(R.drawable.shape_rmb_doc_cartoon_btn);
        buyText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * Hides the price, confirm and voucher sections and shows the title. Because the title is now
     * visible, later setColorMode calls return without changes.
     */
    public void showPDView(boolean isNight, boolean isMooc) {
        if(isMooc){
            // Adds 60dp of bottom padding only in mooc mode; other callers keep their existing
            // padding.
            this.setPadding(0, 0, 0, DeviceInfoUtils.dp2px(getContext(), 60.0F));
        }
        pdTitleLayout.setVisibility(View.VISIBLE);
        priceInfoLayout.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);
        docVoucherLayout.setVisibility(View.GONE);
        headerText.setText(getResources().getString(R.string.reader_pay_pd_header_text));
        int textSize = getResources().getDimensionPixelSize(R.dimen.wk_font_16sp);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerText.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Changes topMargin on the header's existing LayoutParams object in place. The 30dp value is
     * converted to pixels using the application context.
     */
    public void setPagePadding() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText
                .getLayoutParams();
        params.topMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 30.0F);
    }

    /**
     * Shows only the current price and hides the original. originalPrice is still stored and sent
     * to the presenter, so voucher lookup and later discount math use it rather than the price on
     * screen.
     */
    public void setCurrentPrice(String currentPrice, String originalPrice, String docId, String trace, String from) {
        mOriginPrice = originalPrice;
        mDocId = docId;
        priceInfoLayout.setVisibility(View.VISIBLE);
        currentPriceText.setVisibility(View.VISIBLE);
        originalPriceText.setVisibility(View.GONE);

        currentPriceText.setText(currentPrice);
        bindConfirmClick(docId, trace, from);

        if(voucherPresenter != null) {
            // The second argument comes from the presenter's own isVoucherDrawn; the result comes
            // back through showBestVoucherInfo.
            voucherPresenter.loadBestVoucher(originalPrice, voucherPresenter.isVoucherDrawn());
        }
    }

    /**
     * Shows both prices, with a strikethrough across the whole original price. originalPrice must
     * be non-null because its length is read for the span.
     */
    public void setCurrentAndOriginalPrice(String currentPrice, String originalPrice, String docId, String trace, String from) {
        mOriginPrice = originalPrice;
        mDocId = docId;
        priceInfoLayout.setVisibility(View.VISIBLE);
        currentPriceText.setVisibility(View.VISIBLE);
        originalPriceText.setVisibility(View.VISIBLE);

        currentPriceText.setText(currentPrice);
        SpannableString span = new SpannableString(originalPrice);
        span.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        originalPriceText.setText(span);
        bindConfirmClick(docId, trace, from);

        if(voucherPresenter != null) {
            voucherPresenter.loadBestVoucher(originalPrice, voucherPresenter.isVoucherDrawn());
        }
    }

    private void setTextColors(int currentColor, int originalColor) {
        currentPriceText.setTextColor(currentColor);
        originalPriceText.setTextColor(originalColor);
    }

    /**
     * Called on every price update, replacing the previous listener so the newest docId, trace and
     * from are the ones paid for.
     */
    private void bindConfirmClick(final String docId, final String trace, final String from) {
        if(confirmBtn == null) {
            return;
        }
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //弱网
                if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_unable);
                    return;
                }

                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {  //未登录
                    if (readerPayListener != null) {
                        // Source code 14 is passed through to the listener. getContext must be an
                        // Activity or this cast throws.
                        readerPayListener.onLoginRequired((Activity) getContext(), 14);
                    }
                } else if(voucherBtn != null && voucherBtn.getVisibility() == VISIBLE && ("已领取".equals(voucherBtn.getText().toString()) || "开通VIP".equals(voucherBtn.getText().toString()))){
                    EventDispatcher.getInstance().sendEvent(new Event(86, "voucher"));
                } else {  //已登录时购买
                    // The same callback is registered with PaymentManager and passed to the
                    // launcher. payCancel and payFailed clear the registration.
                    PaymentManager.getInstance().setListener(payCallback);
                    PayOrder order = new PayOrder(docId, trace, from);
                    order.setContext((Activity) getContext());
                    PayLauncher.launch(order, payCallback, 0);
                }
            }
        });
    }

    /**
     * Handles only the get-voucher and more buttons; the confirm button has its own listener from
     * bindConfirmClick.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.get_voucher_btn) {
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {  //未登录
                if (readerPayListener != null) {
                    // The user centre opens only when a listener is set, even though the listener
                    // itself is not called here.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter((Activity) getContext());
                }
            } else {  //已登录领券
                //会员
                if("开通VIP".equals(voucherBtn.getText().toString())){
                    String fromType = ReaderController2.getCacheValue("from_type");
                    String readerUrlOne = CommonUtils.buildReadUrl("", fromType,"1304","1028", 1);
                    BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(getContext(),
                            "不挂科会员", readerUrlOne, 1, true);

                    //点击领券
                } else
                if( voucherPresenter != null && bestVoucher != null) {
                    // Starts the claim; the presenter replies through drawDocVoucherSuccess or
                    // drawDocVoucherFail.
                    voucherPresenter.drawDocVoucher(bestVoucher.mModuleId, bestVoucher.mVoucherType);
                }
            }
        } else if(id == R.id.doc_voucher_more){
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {  //未登录
                if (readerPayListener != null) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter((Activity) getContext());
                }
            } else {  //已登录领券
                // Voucher centre address is the host constant followed by the path constant.
                String url = ApiUrls.Urls.tanbiHost + ApiUrls.Urls.voucherCenterPath;
                BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(getContext(),
                                "领券中心", url, 1, false);
            }
        }
    }

    @Override
    public void showBestVoucherInfo(DocVoucherEntity.VoucherInfo voucherInfo) {
        bestVoucher = voucherInfo;
        if (bestVoucher != null  && !TextUtils.isEmpty(bestVoucher.mMinAmount) && !TextUtils.isEmpty(bestVoucher.mAmount)) {
            if("0".equals(bestVoucher.mGetStatus)){
                voucherBtn.setText("立即领取");
                voucherBtn.setAlpha(1.0f);
                docVoucherDescLayout.setAlpha(1.0f);
                voucherBtn.setEnabled(true);
                setVipFlagVisibility(bestVoucher.mUserType);
                showVoucherDesc(bestVoucher.mMinAmount, bestVoucher.mAmount);
                docVoucherDescLayout.setVisibility(View.VISIBLE);
                voucherBtn.setVisibility(View.VISIBLE);
            } else if("2".equals(bestVoucher.mGetStatus) ){
                //已领取过
                setVipFlagVisibility(bestVoucher.mUserType);
                showVoucherDesc(bestVoucher.mMinAmount, bestVoucher.mAmount);
                docVoucherDescLayout.setVisibility(View.VISIBLE);
                voucherBtn.setVisibility(View.VISIBLE);
                refreshVoucherButton();
            } else {
                onFail();
            }

        } else {
            onFail();
        }
    }

    /**
     * Re-reads "is_vip" so a membership bought since init is reflected. VIPs get a dimmed,
     * disabled "已领取" button. For non-VIPs only the text changes; alpha and the enabled state stay
     * as they were.
     */
    private void refreshVoucherButton(){
        mIsVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);

        if (mIsVip) {
            voucherBtn.setText("已领取");
            voucherBtn.setAlpha(0.7f);
            docVoucherDescLayout.setAlpha(0.7f);
            voucherBtn.setEnabled(false);
        } else {
            voucherBtn.setText("开通VIP");
        }
    }

    @Override
    public void drawDocVoucherSuccess(boolean isDocHasVoucher, String discountPrice) {
        if(!mIsVip) {
            VipVoucherTipDialog.getDialog(getContext(), new VipVoucherTipDialog.OnActionClickListener() {
                @Override
                public void onPositiveClick() {
                    String fromType = ReaderController2.getCacheValue("from_type");
                    String readerUrlOne = CommonUtils.buildReadUrl("", fromType,"1302","1026", 1);
                    BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(getContext(),
                            "不挂科会员", readerUrlOne, 7, true);
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public String getAmount() {
                    // Reads bestVoucher when the dialog asks for it, so the amount shown is that
                    // of the voucher held at that moment.
                    return bestVoucher.mAmount;
                }
            }).show();
        }

        refreshVoucherButton();

        //领券成功回调
        String discount = "0";
        try {
            // For example, original "5.00" minus amount "2" gives 3.0, formatted as "3.00". A null
            // or non-numeric value throws into the empty catch and leaves "0".
            float discountPriceFloat = Float.parseFloat(mOriginPrice) - Float.parseFloat(bestVoucher.mAmount);
            DecimalFormat df = new DecimalFormat("0.00");
            discount = df.format(discountPriceFloat);
        } catch (Exception e){

        }

        // The price line is rewritten only when the presenter reports the document has a voucher.
        // The stored original price is struck through beside the new price.
        if(isDocHasVoucher) {
            //刷新文档价格
            currentPriceText.setVisibility(View.VISIBLE);
            currentPriceText.setText("券后¥" + discount);

            SpannableString span = new SpannableString(mOriginPrice);
            span.setSpan(new StrikethroughSpan(), 0, mOriginPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            originalPriceText.setText(span);
            originalPriceText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void drawDocVoucherFail() {

    }

    private void showVoucherDesc(String miniPrice, String discountPrice){
        // Joins the threshold and the amount into a single label, with no currency formatting.
        voucherDescText.setText("满" + miniPrice + "减" + discountPrice );
    }

    private void setVipFlagVisibility(String userType){
        // Only "1" shows the VIP flag; any other value, including null, hides it.
        if("1".equals(userType)){
            vipDocFlagView.setVisibility(VISIBLE);
        } else {
            vipDocFlagView.setVisibility(GONE);
        }
    }

    /**
     * Public so other code can call it, and also used by showBestVoucherInfo. The more button
     * stays visible with fallback text while the description and claim button are hidden.
     */
    public void onFail(){
        docVoucherDescLayout.setVisibility(GONE);
        voucherBtn.setVisibility(GONE);
        voucherMoreBtn.setText("你还有百元优惠券待领取");
    }

    /**
     * getContext returns the host Activity; the cast fails if the view was built with a
     * non-Activity context.
     */
    private PayCallback payCallback = new PayCallback() {
        public Activity getActivity() {
            return (Activity) ReaderPayView.this.getContext();
        }

        @Override
        public Context getContext() {
            return getActivity();
        }

        @Override
        public void paySuccess(PayRequest request) {
            // Forwards success to the reader listener when one is set; the PaymentManager
            // registration is left as it is here.
            if (readerPayListener != null) {
                readerPayListener.onPaySuccess();
            }

        }

        @Override
        public void payCancel(PayRequest request) {
            PaymentManager.getInstance().setListener(null);
        }

        @Override
        public void payFailed(PayRequest request) {
            // Clears the registration first, then shows a toast only when the request carries a
            // non-empty error message.
            PaymentManager.getInstance().setListener(null);
            if (request != null && !TextUtils.isEmpty(request.getErrorMessage())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), request.getErrorMessage());
            }
        }
    };

    /**
     * The host implements this interface. onLoginRequired receives the host Activity and a source
     * code, which the confirm button sets to 14. onPaySuccess follows a successful payment.
     */
    public interface ReaderPayListener {
        void onLoginRequired(Activity activity, int source);

        void onPaySuccess();
    }

    @Override
    public void onEvent(Event event) {
        if(voucherPresenter != null) {
            voucherPresenter.loadBestVoucher(mOriginPrice, voucherPresenter.isVoucherDrawn());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal on detach, so events arrive only while the view is attached;
        // events sent before attachment are not seen.
        EventDispatcher.getInstance().addEventHandler(90, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventDispatcher.getInstance().removeEventHandler(90, this);
    }
}
