/*
 * Bottom-sheet view that shows a document's download, send or save options and styles its buttons
 * from a numeric source type. It also drives SourceDocPresenter for opening, paying and voucher
 * selection. The static analyzeSourceDocData maps the server's download status to one of three
 * outcomes: the VIP pay page, no action, or showSourceDocPopup, which builds this view with a
 * source type and doc type and shows it in a shared static popup. During construction initView
 * binds the layout, applies theme colors, lays out the buttons in setDocInfo, registers for event
 * type 43 and checks VIP status. Button clicks lead either to the VIP pay page or to the
 * presenter's openSourceDoc, and the presenter answers through the DocSourceView methods. Static
 * fields carry state between popups, and clearSource on dismiss removes the event handler.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.common.misc.EmailShareHelper;
import com.baidu.common.misc.TextSizeSpanHelper;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.manage.DownloadProgressManager;
import com.baidu.student.onlinewenku.guide.NetDiskGuide;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.student.onlinewenku.sourcedoc.SourceDocPresenter;
import com.baidu.student.onlinewenku.view.contract.DocSourceView;
import com.baidu.student.onlinewenku.view.contract.VoucherSelectCallback;
import com.baidu.student.util.VerticalImageSpan;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.AnimatorPopupWindow;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.VipReCallDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.base.params.DocExtSaleRequest;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.plugin.wps.WpsFileOpener;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocAvailableVoucherEntity;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.exception.WKError;
import com.baidu.wenku.uniformcomponent.listener.CommonCallback;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.DateUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements VoucherSelectCallback for the voucher chooser and the price popup, both of which
 * register this view, DocSourceView for presenter callbacks, and EventHandler for event type 43.
 * Most fields are public and are set either in initView or in the long constructor. The numeric
 * sourceType chosen by analyzeSourceDocData decides which buttons setDocInfo shows.
 */
public class SourceDocView extends RelativeLayout implements VoucherSelectCallback, DocSourceView, EventHandler {
    /**
     * The BTN_STATUS values are the same numbers setDocInfo branches on as sourceType, although
     * analyzeSourceDocData passes them as literals; for example BTN_STATUS_RENEW_VIP is 9, the
     * sourceType that shows the renew layout.
     */
    public static final int BTN_STATUS_DISABLE = 0;
    public static final int BTN_STATUS_ENABLE = 1;
    public static final int BTN_STATUS_ENABLE_PRIVILEGE = 6;
    public static final int BTN_STATUS_ENABLE_VF = 4;
    public static final int BTN_STATUS_ENABLE_VIP_TIPS = 5;
    public static final int BTN_STATUS_ENABLE_WEALTH = 7;
    public static final int BTN_STATUS_NOT_BUY = 8;
    public static final int BTN_STATUS_ORG_VIP = 100;
    public static final int BTN_STATUS_PD_AVIP_EGT1 = 13;
    public static final int BTN_STATUS_PD_NO_VIP = 10;
    public static final int BTN_STATUS_PD_NVIP_EQ0 = 12;
    public static final int BTN_STATUS_PD_OVIP_EQ0 = 11;
    public static final int BTN_STATUS_RENEW_VIP = 9;
    public static final int BTN_STATUS_TWO_PRIVILEGE = 2;
    public static final int BTN_STATUS_TWO_VIP = 3;
    public static final int FROM_READER = 0;
    /**
     * The TYPE_DOWNLOAD values match the downloadStatus cases in analyzeSourceDocData and
     * handleHistoryAction; 0 and 6 are the only listed statuses for which analyzeSourceDocData
     * returns false.
     */
    public static final int TYPE_DOWNLOAD_AGAIN = 3;
    public static final int TYPE_DOWNLOAD_EDUVIP = 12;
    public static final int TYPE_DOWNLOAD_EDUVIP_OR_DJ = 11;
    public static final int TYPE_DOWNLOAD_FILE_NOT_FOUND = 0;
    public static final int TYPE_DOWNLOAD_FIRST = 2;
    public static final int TYPE_DOWNLOAD_HAS_BUY_DOC = 17;
    public static final int TYPE_DOWNLOAD_HAS_VIP_NOT_DJ_WE = 16;
    public static final int TYPE_DOWNLOAD_MEMEBER_FREE = 8;
    public static final int TYPE_DOWNLOAD_NOT_DJ_HAS_WE = 4;
    public static final int TYPE_DOWNLOAD_NOT_DJ_WE = 5;
    public static final int TYPE_DOWNLOAD_ONLY_PRIVILEGE = 10;
    public static final int TYPE_DOWNLOAD_ORG_VIP_DOC = 10000;
    public static final int TYPE_DOWNLOAD_PD_AVIP_EGT1 = 21;
    public static final int TYPE_DOWNLOAD_PD_NO_VIP = 18;
    public static final int TYPE_DOWNLOAD_PD_NVIP_EQ0 = 20;
    public static final int TYPE_DOWNLOAD_PD_OVIP_EQ0 = 19;
    public static final int TYPE_DOWNLOAD_PRIVILEGE_OR_DJ = 9;
    public static final int TYPE_DOWNLOAD_RMB = 7;
    public static final int TYPE_DOWNLOAD_SEARCH_ERROR = 6;
    public static final int TYPE_DOWNLOAD_SPECIAL_CAHNNEL_FIRST_FREE = 13;
    public static final int TYPE_DOWNLOAD_VF_NOT_VIP_DJ = 15;
    public static final int TYPE_DOWNLOAD_VF_NOT_VIP_HAS_DJ = 14;
    public static final int TYPE_DOWNLOAD_ZERO_DJ = 1;
    /**
     * Reset to true each time a sourceType 8 popup opens and set to false once showRecallDialog
     * shows its dialog, so the recall appears at most once per such popup.
     */
    public static boolean shouldShowRecall = true;
    /**
     * Shared across instances. showSourceDocPopup replaces it, and both dissmissPop and the
     * popup's dismiss listener set it back to null, so only the most recent popup is tracked.
     */
    public static PopupHelper sourcePopup;
    /**
     * Written by onEvent with the current channel. The long constructor adopts it in place of its
     * own channel argument and then clears it, so exactly one later construction consumes it.
     */
    public static String historyOperation = "";
    /**
     * Set by analyzeSourceDocData to the last analyzed download status and read by
     * handleHistoryAction. It reflects the most recent analysis, not necessarily this view's
     * document.
     */
    public static int historyType = -1;
    public WalletPayView walletPayView;
    /**
     * Text amount of the chosen voucher; when non-empty, updatePayPriceDesc subtracts it from the
     * original price.
     */
    public String voucherAmount;
    public View downloadInfoLayout;
    public WKImageView downloadInfoImage;
    public WKTextView downloadTitleText;
    public WKTextView downloadSizeText;
    public WKTextView downloadPriceText;
    public WKTextView downloadInfoText;
    public WKTextView downloadBtn;
    public View docVoucherSelectLayout;
    public TextView docVoucherSelectTitle;
    public WKTextView docVoucherSelectText;
    public View alphaView;
    public PopupHelper payPricePopup;
    public PopupHelper voucherSelectPopup;
    public View downloadBtnLayout;
    public WKTextView downloadRightBtn;
    public View downloadLine;
    public View privilegeLayout;
    public View bottomView;
    public WKTextView tvVipFree;
    public WKTextView privilegeLeftBtn;
    public WKTextView privilegeRightBtn;
    public WKTextView shareBtn;
    public PayVoucherView payVoucherView;
    public View downloadRootView;
    public WKImageView downloadCoverImage;
    public ConfirmBtnListener confirmBtnListener;
    public WKTextView jumpToVipTv;
    public WKTextView discountDescTv;
    public TextView orgVipInfoText;
    public PayPriceDescView payPriceDescView;
    public DocVoucherSelectView docVoucherSelectView;
    public Context mContext;
    public String mUserType;
    /**
     * Copy of the server's voucher list. docVoucherSuccess clears and refills it, and only element
     * 0 decides what the select row shows.
     */
    public List<DocAvailableVoucherEntity.VoucherInfo> mVoucherList = new ArrayList<>();
    /**
     * Set by updateTipText to 0, 1 or 2 depending on which tip branch ran; -1 means no tip has
     * been chosen yet.
     */
    public int tipType = -1;
    /**
     * Resolved from application resources during field initialisation, before any constructor body
     * runs, so it does not depend on the context passed in.
     */
    public String sendQqText = WKApplication.instance().getResources().getString(R.string.source_doc_qq_send);
    public String sendWechatText = WKApplication.instance().getResources().getString(R.string.source_doc_wechat_send);
    /**
     * Layout selector read by setDocInfo and updateTipText; the default 0 renders the disabled
     * button.
     */
    public int sourceType = 0;
    public String shareChannel = "QQ";
    /**
     * "0" keeps the button text chosen by sourceType; setDocInfo overwrites that text for "1",
     * "2", "3" and any other value.
     */
    public String docType = "0";
    public boolean needShowFreeTag = false;
    /**
     * Set on every click that reaches clickListener, including share clicks; callers read it
     * through isUserClick.
     */
    public boolean userClicked = false;
    public boolean shareClicked = false;
    /**
     * Order matters here. userClicked is set for every click, the VIP link and the share button
     * return early, and the action buttons check their visible label before falling through to the
     * presenter. Clicks from other views that share this listener only set userClicked.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            userClicked = true;
            if (v == jumpToVipTv) {
                // Closes the price and voucher popups first; openVip also closes the outer popup
                // before opening the VIP page.
                dissmiss();
                openVip();
                return;
            }
            if (v == shareBtn) {
                shareClicked = true;
                return;
            }
            if (v == downloadBtn || v == downloadRightBtn || v == privilegeLeftBtn || v == privilegeRightBtn) {
                // The label is compared as plain text, so labels styled through TextSizeSpanHelper
                // still match, because toString keeps the characters and drops the spans.
                String btnText = ((TextView) v).getText().toString();
                // Both helpers may set statCode as a side effect, and buildBundle on the next
                // lines reads statCode as the button-click source, so the check must run first.
                // The second helper runs only when the first returns false. For the trans-save
                // labels statCode keeps its previous value.
                if (isFreeDownloadActionText(btnText) || isShortFreeActionText(btnText)) {
                    // VIP-free buttons lead to the VIP purchase page
                    dissmissPop();
                    SourceDocPresenter.startVipPayChecked((Activity) mContext,
                            buildBundle(mBook, true, "", statCode, shareChannel, sourceDocInfo), mBook);
                    return;
                }
                // For a regular action the statistics event fires before the presenter starts its
                // open flow, and the confirm listener is notified last.
                reportBtnStat(shareChannel);
                docPresenter.openSourceDoc(getContext(), shareChannel, mBook, sourceDocInfo, docType);
                if (confirmBtnListener != null) {
                    confirmBtnListener.onConfirmBtnClick();
                }
            }
        }
    };
    public SourceDocPresenter docPresenter;
    public WenkuBook mBook;
    public String statCode;
    public SourceDocInfoEntity sourceDocInfo;

    /**
     * Callback pair set by showSourceDocPopup. onConfirmBtnClick runs after an action button or
     * pay. onPaidSuccess runs from onEvent before the delayed history action.
     */
    public interface ConfirmBtnListener {
        void onPaidSuccess();

        void onConfirmBtnClick();
    }

    /**
     * Matches only for sourceType 4 and 5, against the same string resources that
     * setVipFreeBtnText writes (isFreeDoc false for 4, true for 5), so labels from other source
     * types never match. The download and send labels also record a stat code; the trans-save
     * labels match without changing it.
     */
    private boolean isFreeDownloadActionText(String action) {
        if (this.sourceType == 4) {
            if (this.mContext.getString(R.string.source_doc_vip_free_down).equals(action)) {
                this.statCode = "1003";
                LogUtils2.d("-------------1003--------5884-----------免费---------------------开通VIP免费下载---");
                return true;
            } else if (this.mContext.getString(R.string.source_doc_vip_free_send).equals(action)) {
                this.statCode = "1004";
                LogUtils2.d("-------------1004---------5885-----------免费--------------------开通VIP免费发送---");
                return true;
            } else if (this.mContext.getString(R.string.source_doc_vip_free_trans_save).equals(action)) {
                return true;
            }
        } else if (this.sourceType == 5) {
            if (this.mContext.getString(R.string.source_doc_vip_free_tk_down).equals(action)) {
                LogUtils2.d("---------------1001--------5880----------免券--------------------开通VIP免券下载---");
                this.statCode = "1001";
                return true;
            } else if (this.mContext.getString(R.string.source_doc_vip_free_tk_send).equals(action)) {
                this.statCode = "1002";
                LogUtils2.d("---------------1002--------5881------------免券------------------开通VIP免券发送---");
                return true;
            } else if (this.mContext.getString(R.string.source_doc_vip_free_tk_trans_save).equals(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same check for sourceType 3, whose right button text comes from setVipFreeSendBtnText.
     * It uses the short label resources and assigns the same stat codes as the long download and
     * send labels.
     */
    private boolean isShortFreeActionText(String action) {
        if (this.sourceType == 3) {
            if (this.mContext.getString(R.string.source_doc_vip_free_down_short).equals(action)) {
                this.statCode = "1003";
                LogUtils2.d("");
                return true;
            } else if (this.mContext.getString(R.string.source_doc_vip_free_send_short).equals(action)) {
                this.statCode = "1004";
                LogUtils2.d("");
                return true;
            } else if (this.mContext.getString(R.string.source_doc_vip_free_send_trans_save).equals(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the caller tell, after dismissal, whether the sheet was closed after any click on its
     * buttons.
     */
    public boolean isUserClick() {
        return this.userClicked;
    }

    public boolean isShareClick() {
        return this.shareClicked;
    }

    /**
     * Counterpart of the addEventHandler call in initView; the popup dismiss listener calls it so
     * a dismissed view stops receiving event 43.
     */
    public void clearSource() {
        LogUtils2.d("clearSource:....removeHandler");
        EventDispatcher.getInstance().removeEventHandler(43, this);
    }

    public SourceDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SourceDocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sets every field that setDocInfo reads before initView runs, because initView calls
     * setDocInfo at once. A pending historyOperation from a previous popup overrides the channel
     * argument and is cleared here. needExtraUTicket is copied onto the presenter only when info
     * and its data exist.
     */
    public SourceDocView(Context context, WenkuBook book, String docType, SourceDocInfoEntity info, int sourceType, String shareChannel, boolean needShowFreeTag) {
        super(context);
        this.docPresenter = new SourceDocPresenter(this);
        this.mBook = book;
        this.sourceType = sourceType;
        this.statCode = "";
        this.sourceDocInfo = info;
        if (!TextUtils.isEmpty(historyOperation)) {
            this.shareChannel = historyOperation;
            historyOperation = "";
        } else {
            this.shareChannel = shareChannel;
        }
        this.docType = docType;
        this.needShowFreeTag = needShowFreeTag;
        if (info != null && info.data != null) {
            this.docPresenter.needExtraUTicket = info.data.needExtraUTicket;
        }
        initView(context);
    }

    /**
     * Views are bound before listeners are attached. Theme colors run before setDocInfo so its
     * per-type colors win, and the event handler is registered only after the layout is filled.
     * The VIP status check runs last and may call updateTipText again when the answer arrives.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_source_doc_view, this);
        this.downloadRootView = findViewById(R.id.source_doc_download_root);
        this.downloadCoverImage = (WKImageView) findViewById(R.id.source_doc_download_cover);
        this.downloadTitleText = (WKTextView) findViewById(R.id.source_doc_download_title_text);
        this.downloadSizeText = (WKTextView) findViewById(R.id.source_doc_download_size_text);
        this.downloadPriceText = (WKTextView) findViewById(R.id.source_doc_download_price_text);
        this.downloadInfoText = (WKTextView) findViewById(R.id.source_doc_download_info_text);
        this.downloadInfoImage = (WKImageView) findViewById(R.id.source_doc_download_info_image);
        this.downloadInfoLayout = findViewById(R.id.rl_source_doc_download_info_layout);
        this.downloadBtnLayout = findViewById(R.id.source_doc_download_btn_layout);
        this.downloadBtn = (WKTextView) findViewById(R.id.source_doc_download_btn);
        this.downloadRightBtn = (WKTextView) findViewById(R.id.source_doc_down_right_btn);
        this.downloadLine = findViewById(R.id.source_doc_download_line);
        this.jumpToVipTv = (WKTextView) findViewById(R.id.jump_to_vip_tv);
        this.discountDescTv = (WKTextView) findViewById(R.id.tv_discount_desc);
        this.privilegeLayout = findViewById(R.id.source_doc_privilege_layout);
        this.tvVipFree = (WKTextView) findViewById(R.id.tv_vip_free);
        this.privilegeLeftBtn = (WKTextView) findViewById(R.id.source_doc_privilege_left_btn);
        this.privilegeRightBtn = (WKTextView) findViewById(R.id.source_doc_privilege_right_btn);
        this.bottomView = findViewById(R.id.source_doc_bottom_view);
        this.shareBtn = (WKTextView) findViewById(R.id.source_doc_share_btn);
        ViewClickUtils.setPressedAlpha(this.shareBtn);
        this.walletPayView = (WalletPayView) findViewById(R.id.pay_view);
        this.orgVipInfoText = (TextView) findViewById(R.id.org_vip_download_info_text);
        this.shareBtn.setOnClickListener(this.clickListener);
        this.downloadBtn.setOnClickListener(this.clickListener);
        this.downloadRightBtn.setOnClickListener(this.clickListener);
        this.privilegeLeftBtn.setOnClickListener(this.clickListener);
        this.privilegeRightBtn.setOnClickListener(this.clickListener);
        this.jumpToVipTv.setOnClickListener(this.clickListener);
        // Also builds the two inner popups, which casts mContext to Activity, so the view must be
        // created with an Activity context.
        initVoucherViews();
        applyThemeColors();
        setDocInfo(this.sourceDocInfo);
        LogUtils2.d("initView:...addHandler");
        // Undone by clearSource, which the popup dismiss listener calls.
        EventDispatcher.getInstance().addEventHandler(43, this);
        startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.slide_in_bottom_delay));
        loadVoucherIfLoggedIn();
    }

    /**
     * Starts in the plain button state, with the button row shown and the voucher pay panel
     * hidden; showVoucherPayLayout reverses this only for sourceType 8.
     */
    private void initVoucherViews() {
        this.payVoucherView = (PayVoucherView) findViewById(R.id.voucher_pay_layout);
        this.downloadBtnLayout.setVisibility(View.VISIBLE);
        this.payVoucherView.setVisibility(View.GONE);
        this.docVoucherSelectLayout = findViewById(R.id.doc_voucher_select_layout);
        this.docVoucherSelectTitle = (TextView) findViewById(R.id.doc_voucher_select_title);
        this.docVoucherSelectText = (WKTextView) findViewById(R.id.doc_voucher_select_tv);
        this.alphaView = findViewById(R.id.source_doc_view_alpha);
        this.docVoucherSelectText.setOnClickListener(this.clickListener);
        this.payVoucherView.setChildOnClickListener(this.clickListener);
        ViewClickUtils.setPressedAlpha(this.docVoucherSelectText);
        initPopups((Activity) this.mContext);
    }

    /**
     * Runs only when the user is logged in and the presenter has not yet loaded VIP state. On
     * success it reruns updateTipText; on error the current tip stays.
     */
    private void loadVoucherIfLoggedIn() {
        if (ServiceLocator.getInstance().getAccountService().isLogin() && this.docPresenter != null && !this.docPresenter.mIsVipLoadSuccess) {
            BusinessServiceHub.getInstance().getWenkuServiceApi().checkVipStatus(new ResultCallback() {
                @Override
                public void onSuccess(int status, Object data) {
                    updateTipText();
                }

                @Override
                public void onError(int status, Object data) {
                }
            });
        }
    }

    /**
     * Asks the presenter for vouchers only when there is a presenter, a book and a non-empty
     * document id; otherwise nothing is fetched.
     */
    private void getDocAvailableVoucher() {
        if (this.docPresenter != null && this.mBook != null && !TextUtils.isEmpty(this.mBook.mWkId)) {
            this.docPresenter.fetchVoucher(this.mBook.mWkId);
        }
    }

    /**
     * Day mode changes only the price color; night mode restyles the card, texts, divider, button
     * and bottom bar. Later steps in setDocInfo can override these colors, for example the pro-doc
     * and discount branches recolor the price text.
     */
    private void applyThemeColors() {
        if (ReaderFlags.isNightMode) {
            this.downloadRootView.setBackgroundResource(R.drawable.shape_black_arc_bg);
            this.downloadInfoImage.setImageResource(R.drawable.exclamatory_mark_night);
            this.downloadTitleText.setTextColor(getResources().getColor(R.color.color_858585));
            this.downloadSizeText.setTextColor(getResources().getColor(R.color.color_858585));
            this.downloadInfoText.setTextColor(getResources().getColor(R.color.color_858585));
            this.downloadPriceText.setTextColor(getResources().getColor(R.color.color_b09100));
            this.downloadLine.setBackgroundColor(getResources().getColor(R.color.bdreader_menu_more_divider_night));
            this.downloadBtn.setTextColor(getResources().getColor(R.color.color_80ffffff));
            this.privilegeLeftBtn.setTextColor(Color.parseColor(""));
            this.privilegeLeftBtn.setBackgroundResource(R.drawable.confirm_btn_selector_night_cartoon);
            this.bottomView.setBackgroundColor(getResources().getColor(R.color.bdreader_menu_more_bg_night));
            return;
        }
        this.downloadPriceText.setTextColor(getResources().getColor(R.color.color_fdd000));
    }

    /**
     * Reads info.data and mBook without null checks, so it needs both from the long constructor.
     * It works in four stages: choose buttons by sourceType, style the price line, show discount
     * hints, then let docType overwrite the main button label. Example: downloadStatus 8 arrives
     * as sourceType 1 with needShowFreeTag true, so setEnterBtn builds the main button and the
     * VIP-free tag is shown.
     */
    private void setDocInfo(SourceDocInfoEntity info) {
        // Stores the status on the shared WenkuBook so later code that holds the same book can
        // read it.
        this.mBook.downloadStatus1 = info.data.downloadStatus;
        // The copywriter2 row is set first; updateTipText at the end may replace it for some
        // source types.
        updateCopywriter2();
        if (this.sourceType == 7) {
            setUseTicketBtn(this.downloadBtn);
            if (this.needShowFreeTag) {
                showVipFreeTag();
            }
        } else if (this.sourceType == 1) {
            setEnterBtn(this.downloadBtn, info.data.downloadStatus);
            if (this.needShowFreeTag) {
                showVipFreeTag();
            }
        } else if (this.sourceType == 0) {
            setDisabledEnterBtn(this.downloadBtn);
        } else if (this.sourceType == 9) {
            // For sourceType 9, a contract status of 1 shows a single renew button. Any other
            // value switches to the two-button row, with a buy-privilege button on the left and a
            // renew button on the right.
            if (this.sourceDocInfo != null && this.sourceDocInfo.data.contractStatus == 1) {
                setRenewVipBtn(this.downloadBtn);
            } else {
                this.downloadBtnLayout.setVisibility(View.GONE);
                this.privilegeLayout.setVisibility(View.VISIBLE);
                setToBuyPrivilegeBtn(this.privilegeLeftBtn);
                setRenewVipRightBtn(this.privilegeRightBtn);
            }
        } else if (this.sourceType == 4) {
            setVipFreeBtnText(this.downloadBtn, false);
            showVipFreeTag();
        } else if (this.sourceType == 5) {
            setVipFreeBtnText(this.downloadBtn, true);
        } else if (this.sourceType == 6) {
            setUsePrivilegeBtn(this.downloadBtn);
        } else if (this.sourceType == 3) {
            // sourceTypes 3 and 2 hide the single-button row and use the two-button row. The
            // ticket label goes on the left, and a VIP-free label (type 3) or privilege label
            // (type 2) goes on the right.
            this.downloadBtnLayout.setVisibility(View.GONE);
            this.privilegeLayout.setVisibility(View.VISIBLE);
            setVipFreeSendBtnText(this.privilegeRightBtn);
            setUseTicketText(this.privilegeLeftBtn);
            showVipFreeTag();
        } else if (this.sourceType == 2) {
            this.privilegeLayout.setVisibility(View.VISIBLE);
            this.downloadBtnLayout.setVisibility(View.GONE);
            setUsePrivilegeBtn(this.privilegeRightBtn);
            setUseTicketText(this.privilegeLeftBtn);
        } else if (this.sourceType == 8) {
            // sourceType 8 replaces the buttons with the voucher payment panel and starts the
            // voucher fetch.
            showVoucherPayLayout();
        } else if (this.sourceType == 10) {
            // sourceTypes 10 to 13 each supply a download and send label pair; setDownloadBtnText
            // chooses between them by channel.
            String downloadText = this.mContext.getString(R.string.source_doc_pd_no_vip_download);
            String sendText = this.mContext.getString(R.string.source_doc_pd_no_vip_send);
            setDownloadBtnText(this.downloadBtn, downloadText, sendText);
        } else if (this.sourceType == 11) {
            String downloadText = this.mContext.getString(R.string.source_doc_pd_ovip_eq0_download);
            String sendText = this.mContext.getString(R.string.source_doc_pd_ovip_eq0_send);
            setDownloadBtnText(this.downloadBtn, downloadText, sendText);
        } else if (this.sourceType == 12) {
            String downloadText = this.mContext.getString(R.string.source_doc_pd_nvip_eq0_download);
            String sendText = this.mContext.getString(R.string.source_doc_pd_nvip_eq0_send);
            setDownloadBtnText(this.downloadBtn, downloadText, sendText);
        } else if (this.sourceType == 13) {
            String downloadText = this.mContext.getString(R.string.source_doc_pd_avip_egt1_download);
            String sendText = this.mContext.getString(R.string.source_doc_pd_avip_egt1_send);
            setDownloadBtnText(this.downloadBtn, downloadText, sendText);
        } else if (this.sourceType == 100) {
            setOrgVipBtn(this.downloadBtn);
        }
        // Pro documents show a fixed tag in place of a price, with its own background, padding,
        // color and pixel text size. Otherwise copywriter1 supplies the price, using the
        // struck-through form from buildStrikeCopywriter when that form is non-null, and an empty
        // copywriter1 hides the price.
        if (this.mBook != null && this.mBook.isProDoc()) {
            this.downloadPriceText.setText(R.string.vip_doc);
            this.downloadPriceText.setBackgroundResource(R.drawable.bg_exchange_vip_free_shape);
            int leftRight = getResources().getDimensionPixelOffset(R.dimen.pd_tag_bg_padding_left_right);
            int topBottom = getResources().getDimensionPixelOffset(R.dimen.pd_tag_bg_padding_top_bottom);
            this.downloadPriceText.setPadding(leftRight, topBottom, leftRight, topBottom);
            this.downloadPriceText.setTextColor(getResources().getColor(R.color.color_e4c484));
            int spSize = getResources().getDimensionPixelSize(R.dimen.pd_tag_text_size);
            this.downloadPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spSize);
        } else if (info != null) {
            if (info.data.copywriter1 == null || info.data.copywriter1.isEmpty()) {
                this.downloadPriceText.setVisibility(View.GONE);
            } else if (this.docPresenter != null) {
                SpannableString spannableString = SourceDocPresenter.buildStrikeCopywriter(info);
                if (spannableString == null) {
                    this.downloadPriceText.setText(info.data.copywriter1);
                } else {
                    this.downloadPriceText.setText(spannableString);
                }
            }
        }
        if (this.mBook != null) {
            // Cover, title and size are set only when both extension and title are present; the
            // cover drawable is picked by extension, with a night variant.
            if (this.mBook.mExtName != null && this.mBook.mTitle != null) {
                if (ReaderFlags.isNightMode) {
                    this.downloadCoverImage.setImageDrawable(FileTypeUtils.getNightFileTypeDrawable(this.mBook.mExtName, getContext()));
                } else {
                    this.downloadCoverImage.setImageDrawable(FileTypeUtils.getFileTypeDrawable(this.mBook.mExtName, getContext()));
                }
                this.downloadTitleText.setText(this.mBook.mTitle);
                this.downloadSizeText.setText(getResources().getString(R.string.source_doc_sizes, ApkFileUtils.formatFileSize(this.mBook.mSize)));
            }
            // Discount hints are skipped for downloadStatus 3 and 17, where the VIP link is
            // hidden. Discount type "1" always shows the VIP link; type "2" shows it only to
            // non-VIP users, and both color the price red. Example for type "2": origin "12" and
            // discount "4" give "8" through getFavourablePrice.
            if (info != null && info.data.downloadStatus != 3 && info.data.downloadStatus != 17) {
                // VIP state here is the cached "is_vip" preference, which analyzeSourceDocData can
                // set to true on the trans-save path.
                boolean isVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
                if ("1".equals(this.mBook.mDiscountType)) {
                    this.discountDescTv.setText(Html.fromHtml(getResources().getString(R.string.discount_type1_desc)));
                    this.discountDescTv.setVisibility(View.VISIBLE);
                    this.jumpToVipTv.setText(R.string.vip_free_doc);
                    this.jumpToVipTv.setVisibility(View.VISIBLE);
                    this.downloadPriceText.setTextColor(getResources().getColor(R.color.color_E54743));
                    updateVipButtonTheme();
                } else if ("2".equals(this.mBook.mDiscountType)) {
                    String discountPrice = getFavourablePrice(this.mBook.mOriginPrice, this.mBook.mDiscountPrice);
                    if (isVip) {
                        this.jumpToVipTv.setVisibility(View.GONE);
                        this.discountDescTv.setText(Html.fromHtml(getResources().getString(R.string.discount_type2_vip_desc, discountPrice)));
                    } else {
                        this.jumpToVipTv.setText(R.string.vip_discount_doc);
                        this.jumpToVipTv.setVisibility(View.VISIBLE);
                        this.discountDescTv.setText(Html.fromHtml(getResources().getString(R.string.discount_type2_nvip_desc, discountPrice)));
                    }
                    this.discountDescTv.setVisibility(View.VISIBLE);
                    this.downloadPriceText.setTextColor(getResources().getColor(R.color.color_E54743));
                    updateVipButtonTheme();
                } else {
                    this.jumpToVipTv.setVisibility(View.GONE);
                }
            } else {
                this.jumpToVipTv.setVisibility(View.GONE);
            }
        }
        // Runs after the sourceType branch, so any docType other than "0" replaces the main button
        // text that branch set. For "1" and "2" the label depends on the channel: the three
        // literals in the first group, trans_save, or anything else.
        switch (this.docType) {
            case "0":
                break;
            case "1":
            case "2":
                switch (this.shareChannel) {
                    case "QQ":
                    case "微信":
                    case "邮箱":
                        this.downloadBtn.setText("使用下载特权发送");
                        break;
                    case "trans_save":
                        this.downloadBtn.setText("使用下载特权转存");
                        break;
                    default:
                        this.downloadBtn.setText("使用下载特权下载");
                        break;
                }
                break;
            case "3":
                this.downloadBtn.setText("新用户免费获取");
                break;
            default:
                this.downloadBtn.setText(this.sendQqText);
                break;
        }
        // When neither the VIP-free tag nor the price line is visible, the size line's padding is
        // cleared.
        if (this.tvVipFree.getVisibility() == View.GONE && this.downloadPriceText.getVisibility() == View.GONE) {
            this.downloadSizeText.setPadding(0, 0, 0, 0);
        }
        // Runs last, so for the source types it handles, the tip replaces the copywriter2 row set
        // at the start.
        updateTipText();
    }

    /**
     * Styles the VIP link and passes the current night flag to the wallet pay panel; the two
     * branches make the same calls and differ only in the colors.
     */
    private void updateVipButtonTheme() {
        if (ReaderFlags.isNightMode) {
            this.jumpToVipTv.setBackgroundColor(Color.parseColor(""));
            this.jumpToVipTv.setTextColor(Color.parseColor(""));
            this.walletPayView.setNightMode(ReaderFlags.isNightMode);
            return;
        }
        this.jumpToVipTv.setBackgroundColor(Color.parseColor(""));
        this.jumpToVipTv.setTextColor(Color.parseColor(""));
        this.walletPayView.setNightMode(ReaderFlags.isNightMode);
    }

    /**
     * Without copywriter2 the whole info row is hidden; with it, the text, icon and row are shown.
     * Nothing changes when sourceDocInfo or its data is null.
     */
    private void updateCopywriter2() {
        if (this.sourceDocInfo != null && this.sourceDocInfo.data != null) {
            if (this.sourceDocInfo.data.copywriter2 == null || this.sourceDocInfo.data.copywriter2.isEmpty()) {
                this.downloadInfoText.setVisibility(View.GONE);
                this.downloadInfoImage.setVisibility(View.GONE);
                this.downloadInfoLayout.setVisibility(View.GONE);
                return;
            }
            this.downloadInfoText.setVisibility(View.VISIBLE);
            this.downloadInfoImage.setVisibility(View.VISIBLE);
            this.downloadInfoLayout.setVisibility(View.VISIBLE);
            this.downloadInfoText.setText(this.sourceDocInfo.data.copywriter2);
        }
    }

    /**
     * This class never hides the tag again, so once shown it stays for the life of the view; only
     * its gold shade follows night mode.
     */
    private void showVipFreeTag() {
        this.tvVipFree.setVisibility(View.VISIBLE);
        if (ReaderFlags.isNightMode) {
            this.tvVipFree.setTextColor(getResources().getColor(R.color.color_ac9360));
        } else {
            this.tvVipFree.setTextColor(getResources().getColor(R.color.color_e4c484));
        }
    }

    /**
     * Left button of the two-button row. Its label follows the presenter's share-type check, then
     * its trans-save check, and otherwise uses the plain download text.
     */
    private void setUseTicketText(WKTextView privilegeLeftBtn) {
        if (this.docPresenter.isQQShareType(this.shareChannel)) {
            privilegeLeftBtn.setText(this.mContext.getString(R.string.source_doc_use_ticket_send));
        } else if (this.docPresenter.isTransSaveType(this.shareChannel)) {
            privilegeLeftBtn.setText(this.mContext.getString(R.string.source_doc_use_ticket_trans_save));
        } else {
            privilegeLeftBtn.setText(this.mContext.getString(R.string.source_doc_use_ticket));
        }
        if (ReaderFlags.isNightMode) {
            privilegeLeftBtn.setTextColor(getResources().getColor(R.color.color_858585));
            privilegeLeftBtn.setBackgroundResource(R.drawable.confirm_btn_selector_grey_night_cartoon);
            return;
        }
        privilegeLeftBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
        privilegeLeftBtn.setBackgroundResource(R.drawable.confirm_btn_selector_grey_cartoon);
    }

    /**
     * Hides the normal rows and bottom bar, shows the wallet panel, and fills the price line
     * before any voucher is known. It then asks for vouchers; docVoucherSuccess refreshes the
     * price line again when it runs.
     */
    private void showVoucherPayLayout() {
        this.payVoucherView.setVisibility(View.VISIBLE);
        this.downloadBtnLayout.setVisibility(View.GONE);
        this.bottomView.setVisibility(View.GONE);
        if (this.walletPayView != null) {
            this.walletPayView.show(true);
        }
        updatePayPriceDesc();
        getDocAvailableVoucher();
    }

    /**
     * Three cases decide the pair passed to the voucher panel. With a voucher, the first value is
     * the original price minus the voucher and the second is the voucher amount. With a confirm
     * price that differs from the original, the pair is the confirm price and the saving.
     * Otherwise only the confirm price is given. Example: origin "20" with voucher "5" gives
     * ("15", "5"); origin "20" with confirm "18" and no voucher gives ("18", "2").
     */
    private void updatePayPriceDesc() {
        if (!TextUtils.isEmpty(this.voucherAmount)) {
            String discountPrice = getFavourablePrice(this.mBook.mOriginPrice, this.voucherAmount);
            this.payVoucherView.setPayPriceDesc(discountPrice, "" + this.voucherAmount);
        } else if (!this.mBook.mConfirmPrice.equals(this.mBook.mOriginPrice)) {
            String discountPrice2 = getFavourablePrice(this.mBook.mOriginPrice, this.mBook.mConfirmPrice);
            this.payVoucherView.setPayPriceDesc(this.mBook.mConfirmPrice, "" + discountPrice2);
        } else {
            this.payVoucherView.setPayPriceDesc(this.mBook.mConfirmPrice, "");
        }
        this.payVoucherView.setTheme(this.shareChannel);
    }

    /**
     * Uses the download label only when the channel is exactly "DOWNLOAD", otherwise the send
     * label. Text from the first "(" to the end gets absolute size 12 through TextSizeSpanHelper;
     * for a label "Get (1 ticket)" the span covers index 4 to 14.
     */
    private void setDownloadBtnText(WKTextView btnText, String tabDownloadText, String tabSendText) {
        if (this.shareChannel.equals("DOWNLOAD")) {
            if (tabDownloadText.contains("(")) {
                btnText.setText(TextSizeSpanHelper.applyAbsoluteSize(tabDownloadText, tabDownloadText.indexOf("("), tabDownloadText.length(), 12));
            } else {
                btnText.setText(tabDownloadText);
            }
        } else if (tabSendText.contains("(")) {
            btnText.setText(TextSizeSpanHelper.applyAbsoluteSize(tabSendText, tabSendText.indexOf("("), tabSendText.length(), 12));
        } else {
            btnText.setText(tabSendText);
        }
        if (ReaderFlags.isNightMode) {
            btnText.setTextColor(getResources().getColor(R.color.color_80ffffff));
            btnText.setBackgroundResource(R.drawable.privilege_btn_selector_night_cartoon);
            return;
        }
        btnText.setBackgroundResource(R.drawable.privilege_btn_selector_cartoon);
        btnText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * Picks one of six labels from the channel type and isFreeDoc. These are the same resources
     * isFreeDownloadActionText compares against. It then applies the size span from the first "("
     * as setDownloadBtnText does.
     */
    private void setVipFreeBtnText(WKTextView downloadBtn, boolean isFreeDoc) {
        downloadBtn.setEnabled(true);
        String vipFreeText;
        if (this.docPresenter.isQQShareType(this.shareChannel)) {
            if (isFreeDoc) {
                vipFreeText = this.mContext.getString(R.string.source_doc_vip_free_tk_send);
            } else {
                vipFreeText = this.mContext.getString(R.string.source_doc_vip_free_send);
            }
        } else if (this.docPresenter.isTransSaveType(this.shareChannel)) {
            if (isFreeDoc) {
                vipFreeText = this.mContext.getString(R.string.source_doc_vip_free_tk_trans_save);
            } else {
                vipFreeText = this.mContext.getString(R.string.source_doc_vip_free_trans_save);
            }
        } else if (isFreeDoc) {
            vipFreeText = this.mContext.getString(R.string.source_doc_vip_free_tk_down);
        } else {
            vipFreeText = this.mContext.getString(R.string.source_doc_vip_free_down);
        }
        if (vipFreeText.contains("(")) {
            downloadBtn.setText(TextSizeSpanHelper.applyAbsoluteSize(vipFreeText, vipFreeText.indexOf("("), vipFreeText.length(), 12));
        } else {
            downloadBtn.setText(vipFreeText);
        }
        if (ReaderFlags.isNightMode) {
            downloadBtn.setTextColor(getResources().getColor(R.color.color_80ffffff));
            downloadBtn.setBackgroundResource(R.drawable.privilege_btn_selector_night_cartoon);
            return;
        }
        downloadBtn.setBackgroundResource(R.drawable.privilege_btn_selector_cartoon);
        downloadBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * Right button for sourceType 3; the three short labels it can set are exactly the ones
     * isShortFreeActionText recognizes.
     */
    private void setVipFreeSendBtnText(WKTextView rightBtn) {
        rightBtn.setEnabled(true);
        String sendText = this.docPresenter.isQQShareType(this.shareChannel) ? this.mContext.getString(R.string.source_doc_vip_free_send_short) : this.docPresenter.isTransSaveType(this.shareChannel) ? this.mContext.getString(R.string.source_doc_vip_free_send_trans_save) : this.mContext.getString(R.string.source_doc_vip_free_down_short);
        rightBtn.setText(sendText);
        if (ReaderFlags.isNightMode) {
            rightBtn.setTextColor(getResources().getColor(R.color.color_80ffffff));
            rightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_night_cartoon);
            return;
        }
        rightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_cartoon);
        rightBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * Only sourceTypes 1, 2, 3, 4, 5 and 7 get a tip, and nothing happens without a presenter. For
     * non-VIP users, tipType is 1 when a ticket is available or sourceType is 7, and 2 when the
     * extra ticket count is 0 or sourceType is 1; otherwise it is 0 and the other tip string is
     * used. Example: sourceType 2, no ticket, extra ticket count 3 gives tipType 0. VIP users get
     * the copywriter2 row back.
     */
    private void updateTipText() {
        String tipText;
        if (this.docPresenter == null) {
            return;
        }
        if (this.sourceType == 1 || this.sourceType == 2 || this.sourceType == 3 || this.sourceType == 5 || this.sourceType == 4 || this.sourceType == 7) {
            if (!this.docPresenter.mIsVip) {
                this.downloadInfoText.setVisibility(View.GONE);
                this.downloadInfoImage.setVisibility(View.GONE);
                this.downloadInfoLayout.setVisibility(View.VISIBLE);
                if (this.docPresenter.isTicketAvailable() || this.sourceType == 7) {
                    this.tipType = 1;
                    tipText = getResources().getString(R.string.source_doc_share_tip2);
                    showVipTip(getContext(), this.downloadInfoText, tipText);
                } else if (this.docPresenter.getExtraUTicket() == 0 || this.sourceType == 1) {
                    this.tipType = 2;
                    tipText = getResources().getString(R.string.source_doc_share_tip2);
                    showVipTip(getContext(), this.downloadInfoText, tipText);
                } else {
                    this.tipType = 0;
                    tipText = getResources().getString(R.string.source_doc_share_tip1);
                    showVipTip(getContext(), this.downloadInfoText, tipText);
                }
            } else {
                this.downloadInfoImage.setVisibility(View.VISIBLE);
                this.downloadInfoLayout.setVisibility(View.VISIBLE);
                updateCopywriter2();
            }
        }
    }

    /**
     * Single renew button, used for sourceType 9 when the contract status is 1.
     */
    private void setRenewVipBtn(WKTextView downloadBtn) {
        downloadBtn.setEnabled(true);
        downloadBtn.setText(this.mContext.getString(R.string.source_doc_renew_vip));
        if (ReaderFlags.isNightMode) {
            downloadBtn.setTextColor(getResources().getColor(R.color.color_80ffffff));
            downloadBtn.setBackgroundResource(R.drawable.privilege_btn_selector_night_cartoon);
            return;
        }
        downloadBtn.setBackgroundResource(R.drawable.privilege_btn_selector_cartoon);
        downloadBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * Single ticket button for sourceType 7. Its label follows the channel as in setUseTicketText,
     * but it uses the confirm-style background and dark text in both themes.
     */
    private void setUseTicketBtn(WKTextView downloadBtn) {
        if (this.docPresenter.isQQShareType(this.shareChannel)) {
            downloadBtn.setText(this.mContext.getString(R.string.source_doc_use_ticket_send));
        } else if (this.docPresenter.isTransSaveType(this.shareChannel)) {
            downloadBtn.setText(this.mContext.getString(R.string.source_doc_use_ticket_trans_save));
        } else {
            downloadBtn.setText(this.mContext.getString(R.string.source_doc_use_ticket));
        }
        downloadBtn.setEnabled(true);
        if (ReaderFlags.isNightMode) {
            downloadBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            downloadBtn.setBackgroundResource(R.drawable.confirm_btn_selector_night_cartoon);
            return;
        }
        downloadBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
        downloadBtn.setBackgroundResource(R.drawable.confirm_btn_selector_cartoon);
    }

    /**
     * notVip is true only when the cached VIP flag is false and downloadStatus is 1. In that case
     * the right button is shown and the main button gets the grey style. Example: a non-VIP user
     * with status 2 sees only the main button, in the normal style.
     */
    private void setEnterBtn(WKTextView btn, int downloadStatus) {
        SharedPreferenceCache mConfigDb = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext());
        boolean notVip = !mConfigDb.getBoolean("is_vip", false) && downloadStatus == 1;
        this.downloadRightBtn.setVisibility(notVip ? View.VISIBLE : View.GONE);
        if (this.docPresenter.isQQShareType(this.shareChannel)) {
            btn.setText(this.mContext.getString(R.string.source_doc_enter_send));
        } else if (this.docPresenter.isTransSaveType(this.shareChannel)) {
            btn.setText(this.mContext.getString(R.string.source_doc_enter_trans_save));
        } else {
            btn.setText(this.mContext.getString(R.string.source_doc_enter_down));
        }
        btn.setEnabled(true);
        if (ReaderFlags.isNightMode) {
            btn.setTextColor(getResources().getColor(notVip ? R.color.color_858585 : R.color.color_1f1f1f));
            btn.setBackgroundResource(notVip ? R.drawable.confirm_btn_selector_grey_night_cartoon : R.drawable.confirm_btn_selector_night_cartoon);
            this.downloadRightBtn.setTextColor(getResources().getColor(R.color.color_80ffffff));
            this.downloadRightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_night_cartoon);
            return;
        }
        btn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
        btn.setBackgroundResource(notVip ? R.drawable.confirm_btn_selector_grey_cartoon : R.drawable.confirm_btn_selector_cartoon);
        this.downloadRightBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
        this.downloadRightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_cartoon);
    }

    /**
     * Used for sourceType 100. The organisation line appears only when the book reports org VIP.
     * The label has only the share and download variants, with no trans-save case.
     */
    private void setOrgVipBtn(WKTextView btn) {
        if (this.mBook != null && this.mBook.isOrgVip()) {
            this.orgVipInfoText.setVisibility(View.VISIBLE);
            this.orgVipInfoText.setText(getResources().getString(R.string.source_doc_org_vip, this.mBook.mOrgInfo.mOrgName));
        }
        if (this.docPresenter.isQQShareType(this.shareChannel)) {
            btn.setText(this.mContext.getString(R.string.source_doc_enter_send));
        } else {
            btn.setText(this.mContext.getString(R.string.source_doc_enter_down));
        }
        btn.setEnabled(true);
        if (ReaderFlags.isNightMode) {
            btn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            btn.setBackgroundResource(R.drawable.confirm_btn_selector_night_cartoon);
            this.downloadRightBtn.setTextColor(getResources().getColor(R.color.color_80ffffff));
            this.downloadRightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_night_cartoon);
            return;
        }
        btn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
        btn.setBackgroundResource(R.drawable.confirm_btn_selector_cartoon);
        this.downloadRightBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
        this.downloadRightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_cartoon);
    }

    /**
     * Privilege label, used as the single button for sourceType 6 and as the right button for
     * sourceType 2.
     */
    private void setUsePrivilegeBtn(WKTextView rightBtn) {
        rightBtn.setEnabled(true);
        if (this.docPresenter.isQQShareType(this.shareChannel)) {
            rightBtn.setText(this.mContext.getString(R.string.source_doc_use_privilege_send));
        } else if (this.docPresenter.isTransSaveType(this.shareChannel)) {
            rightBtn.setText(this.mContext.getString(R.string.source_doc_use_privilege_trans_save));
        } else {
            rightBtn.setText(this.mContext.getString(R.string.source_doc_use_privilege));
        }
        if (ReaderFlags.isNightMode) {
            rightBtn.setTextColor(getResources().getColor(R.color.color_80ffffff));
            rightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_night_cartoon);
            return;
        }
        rightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_cartoon);
        rightBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * Left button of the renew layout for sourceType 9, with its own buy-privilege backgrounds
     * rather than the shared privilege selector.
     */
    private void setToBuyPrivilegeBtn(WKTextView leftBtn) {
        leftBtn.setEnabled(true);
        leftBtn.setText(this.mContext.getString(R.string.source_doc_to_buy_privilege));
        if (ReaderFlags.isNightMode) {
            leftBtn.setTextColor(getResources().getColor(R.color.color_ac9360));
            leftBtn.setBackgroundResource(R.drawable.privilege_buy_btn_selector_night);
            return;
        }
        leftBtn.setBackgroundResource(R.drawable.privilege_buy_btn_selector);
        leftBtn.setTextColor(getResources().getColor(R.color.color_vip_show_end));
    }

    /**
     * Right button of the renew layout; it uses a different renew string from the single renew
     * button.
     */
    private void setRenewVipRightBtn(WKTextView rightBtn) {
        rightBtn.setEnabled(true);
        rightBtn.setText(this.mContext.getString(R.string.source_doc_renew_vip_r));
        if (ReaderFlags.isNightMode) {
            rightBtn.setTextColor(getResources().getColor(R.color.color_80ffffff));
            rightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_night_cartoon);
            return;
        }
        rightBtn.setBackgroundResource(R.drawable.privilege_btn_selector_cartoon);
        rightBtn.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    /**
     * sourceType 0 disables the button; only its label follows the channel, and no colors are set
     * here.
     */
    private void setDisabledEnterBtn(WKTextView btn) {
        btn.setEnabled(false);
        if (this.docPresenter.isQQShareType(this.shareChannel)) {
            btn.setText(this.mContext.getString(R.string.source_doc_disable_enter_send));
        } else if (this.docPresenter.isTransSaveType(this.shareChannel)) {
            btn.setText(R.string.source_doc_disable_enter_trans_save);
        } else {
            btn.setText(this.mContext.getString(R.string.source_doc_disable_enter_down));
        }
    }

    /**
     * When the trial covers fewer pages than the document, a DocExtSaleRequest is sent instead of
     * opening the file; success dismisses the popup and failure shows the download-failed toast.
     * Otherwise the file opener starts with the stat code. Example: 5 trial pages of 20 sends the
     * request; 20 of 20 opens the file.
     */
    @Override
    public void openSourceDoc(String statCode) {
        if (this.mBook.getTrialPageCount() < this.mBook.mRealPageNum) {
            DocExtSaleRequest request = new DocExtSaleRequest(this.mBook.mWkId);
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    dissmissPop();
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    WenkuToast.showShort(mContext, R.string.source_doc_download_fail);
                }
            });
            return;
        }
        WpsFileOpener.openFile(statCode, getContext());
    }

    /**
     * After a successful payment, the presenter restarts the same open flow with the current
     * channel, book, info and doc type.
     */
    @Override
    public void paySuccess(PayRequest req) {
        if (this.docPresenter != null) {
            this.docPresenter.openSourceDoc(getContext(), this.shareChannel, this.mBook, this.sourceDocInfo, this.docType);
        }
    }

    /**
     * Shows the request's error message only when there is one; otherwise a failed payment shows
     * nothing here.
     */
    @Override
    public void payFailed(PayRequest req) {
        if (req != null && !TextUtils.isEmpty(req.getErrorMessage())) {
            WenkuToast.showShort(WKApplication.instance(), req.getErrorMessage());
        }
    }

    /**
     * Progress display is delegated to the shared DownloadProgressManager with the current night
     * flag; the context must be an Activity.
     */
    @Override
    public void showProgressDialog(String startProgress, ParamsBaseListener docCallback) {
        DownloadProgressManager.getInstance().showProgressDialog((Activity) getContext(), startProgress, ReaderFlags.isNightMode, docCallback);
    }

    @Override
    public void refreshProgress(int percent) {
        DownloadProgressManager.getInstance().refreshProgress(percent);
    }

    @Override
    public void dismissProgressDialog() {
        DownloadProgressManager.getInstance().dismissProgressDialog();
    }

    /**
     * After a successful transfer, shows the net-disk guide on the hosting activity.
     */
    @Override
    public void docTransSaveSuccess() {
        String docId = "";
        if (this.mBook != null) {
            docId = this.mBook.mWkId;
        }
        NetDiskGuide.show((Activity) this.mContext, 300);
    }

    /**
     * Every failure code shows the same transfer-failed toast.
     */
    @Override
    public void docTransSaveFail(WKError.WenkuError errorCode) {
        WenkuToast.showShort(getContext(), R.string.source_doc_trans_save_fail);
    }

    /**
     * Acts only when the data sets mShowVoucher to 1 and has a non-null first voucher; in any
     * other case the row is hidden. It first resets the presenter's voucher id, and only
     * showSelectedVoucher sets a new one. For VIP users, discount type "2" shows a discount hint
     * and adds the default voucher entry; otherwise a preselected voucher in state 2 is applied.
     * Non-VIP users get a voucher applied only when it is preselected, in state 2 and of user type
     * "0". The price line is refreshed at the end.
     */
    @Override
    public void docVoucherSuccess(DocAvailableVoucherEntity.VoucherData data) {
        boolean isVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
        if (data != null && data.mShowVoucher == 1) {
            this.mVoucherList.clear();
            this.mVoucherList.addAll(data.mVoucherList);
            if (this.mVoucherList == null || this.mVoucherList.size() <= 0 || this.mVoucherList.get(0) == null) {
                this.docVoucherSelectLayout.setVisibility(View.GONE);
                return;
            }
            this.docVoucherSelectLayout.setVisibility(View.VISIBLE);
            DocAvailableVoucherEntity.VoucherInfo voucher = this.mVoucherList.get(0);
            String text = voucher.mAmount;
            this.mUserType = voucher.mUserType;
            this.docPresenter.setVoucherId("");
            setVoucherTheme(Color.parseColor(""));
            if (isVip) {
                if ("2".equals(this.mBook.mDiscountType)) {
                    // With nothing preselected and more vouchers available, a state-2 first
                    // voucher gets the discount tip and other states go through
                    // setCouponDiscountText; otherwise the VIP discount text is shown.
                    if (data.mSelected == 0 && data.mMore == 1) {
                        if (voucher.mGetStatus == 2) {
                            this.docVoucherSelectText.setText(Html.fromHtml(getResources().getString(R.string.select_doc_voucher_discout_tip, text)));
                        } else {
                            setCouponDiscountText(text, voucher.mGetStatus);
                        }
                    } else {
                        this.docVoucherSelectText.setText(getResources().getString(R.string.vip_with_discount));
                    }
                    this.docPresenter.addDefaultVoucher(this.mVoucherList);
                } else if (data.mSelected == 1 && voucher.mGetStatus == 2) {
                    showSelectedVoucher(text, voucher.mVoucherId, voucher.mTitle, voucher.mUserType);
                } else {
                    setCouponDiscountText(text, voucher.mGetStatus);
                }
            } else if (voucher.mGetStatus == 2) {
                if (data.mSelected == 1 && "0".equals(voucher.mUserType)) {
                    showSelectedVoucher(text, voucher.mVoucherId, voucher.mTitle, "");
                } else if ("1".equals(voucher.mUserType)) {
                    this.docVoucherSelectText.setText(String.format("", this.mContext.getString(R.string.coupon_discount), text));
                } else {
                    setCouponDiscountText(text, voucher.mGetStatus);
                }
            } else {
                setCouponDiscountText(text, voucher.mGetStatus);
            }
            updatePayPriceDesc();
            return;
        }
        this.docVoucherSelectLayout.setVisibility(View.GONE);
    }

    /**
     * Records the amount for updatePayPriceDesc and the id on the presenter, then shows the amount
     * and title through the tip resource. The caller must refresh the price line afterwards, as
     * updateVoucher and docVoucherSuccess do.
     */
    private void showSelectedVoucher(String amount, String voucherId, String title, String userType) {
        String couponTypeText = "1".equals(userType) ? "" : "";
        this.voucherAmount = amount;
        this.docPresenter.setVoucherId(voucherId);
        this.docVoucherSelectText.setText(Html.fromHtml(getResources().getString(R.string.select_doc_voucher_tip, this.voucherAmount, title, couponTypeText)));
        setVoucherTheme(Color.parseColor(""));
        this.docVoucherSelectTitle.setText("");
    }

    /**
     * In night mode the argument is ignored and fixed colors are used; in day mode the argument
     * colors the select text.
     */
    private void setVoucherTheme(int colorBlue) {
        if (ReaderFlags.isNightMode) {
            this.docVoucherSelectText.setTextColor(Color.parseColor(""));
            this.docVoucherSelectTitle.setTextColor(Color.parseColor(""));
            return;
        }
        this.docVoucherSelectText.setTextColor(colorBlue);
        this.docVoucherSelectTitle.setTextColor(Color.parseColor(""));
    }

    /**
     * Shows the amount only when it is non-empty and the voucher is in state 0. Any other
     * combination hides the whole select row.
     */
    private void setCouponDiscountText(String couponAmountText, int voucherGetStatus) {
        if (!TextUtils.isEmpty(couponAmountText) && voucherGetStatus == 0) {
            this.docVoucherSelectText.setText(String.format("", this.mContext.getString(R.string.coupon_with_discount), couponAmountText));
            setVoucherTheme(Color.parseColor(""));
            this.docVoucherSelectTitle.setText("");
            return;
        }
        this.docVoucherSelectLayout.setVisibility(View.GONE);
    }

    /**
     * Email sending needs the context to be an Activity.
     */
    @Override
    public void sendToEmail(String statCode) {
        EmailShareHelper.sendFileByEmail((Activity) getContext(), statCode);
    }

    @Override
    public Context getMContext() {
        return this.mContext;
    }

    /**
     * Only the low-wealth error gets its own message; every other code shows the generic failure
     * toast.
     */
    @Override
    public void downloadFail(WKError.WenkuError errorCode) {
        if (errorCode == WKError.WenkuError.STATUS_CODE_LOW_USER_WEALTH) {
            WenkuToast.showShort(getContext(), R.string.source_doc_low_user_wealth);
        } else {
            WenkuToast.showShort(getContext(), R.string.source_doc_download_fail);
        }
    }

    /**
     * Sharing is delegated to ShareManager with the hosting activity, so the context must be an
     * Activity.
     */
    @Override
    public void startShare(int type, ShareInfo shareInfo) {
        ShareManager.getInstance().shareFile(type, shareInfo, (Activity) getContext());
    }

    /**
     * Fires a statistics event chosen by an exact channel match; a channel that matches none of
     * the branches fires nothing.
     */
    private void reportBtnStat(String shareChannel) {
        if (shareChannel.equals("DOWNLOAD")) {
            StatisticsApi.onEventByResId("xreader", R.string.stat_reader_source_wps_confirm);
        } else if (shareChannel.equals("QQ")) {
            StatisticsApi.onEventByResId("source_doc_send_qq_confirm", R.string.stat_reader_source_qq_confirm);
        } else if (shareChannel.equals("")) {
            StatisticsApi.onEventByResId("source_doc_send_wechat_confirm", R.string.stat_reader_source_wechat_confirm);
        }
    }

    public void setConfirmBtnListener(ConfirmBtnListener listener) {
        this.confirmBtnListener = listener;
    }

    /**
     * Handles only event type 43, and the event data must be an Integer. It first copies the
     * channel into historyOperation so the next constructed instance adopts it, and shows a toast
     * when the status is 1. handleHistoryAction then runs through postDelayed: after 300 ms when a
     * confirm listener was notified, after 0 ms otherwise.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getType() == 43) {
            historyOperation = this.shareChannel;
            int status = ((Integer) event.getData()).intValue();
            if (status == 1) {
                WenkuToast.showShort(this.mContext, "成功开通不挂科会员");
            }
            int delay = 0;
            if (this.confirmBtnListener != null) {
                this.confirmBtnListener.onPaidSuccess();
                delay = 300;
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleHistoryAction();
                }
            }, delay);
        }
    }

    /**
     * Closes only the price and voucher popups owned by this view; the outer popup is closed by
     * dissmissPop.
     */
    @Override
    public void dissmiss() {
        if (this.payPricePopup != null && this.payPricePopup.isShowing()) {
            this.payPricePopup.dismiss();
        }
        if (this.voucherSelectPopup != null && this.voucherSelectPopup.isShowing()) {
            this.voucherSelectPopup.dismiss();
        }
    }

    /**
     * Closes both inner popups and the outer one before opening the VIP page, and records stat
     * code "1025" on the view.
     */
    @Override
    public void openVip() {
        dissmiss();
        dissmissPop();
        this.statCode = "1025";
        SourceDocPresenter.openDocUrl(this.mContext, "", "1301", "1025");
    }

    /**
     * The wallet channel is selected, the action is recorded and the confirm callback fires even
     * when payments are disabled; in that case a toast takes the place of payForDoc.
     */
    @Override
    public void pay() {
        this.walletPayView.selectWalletPayChannel();
        if (WKConfig.getInstance().payDisabled) {
            WenkuToast.showLong(this.mContext, "支付异常，暂时无法购买");
        } else {
            this.docPresenter.payForDoc((Activity) this.mContext, this.mBook.mWkId, "202", this.mBook.mDiscountType, this.shareChannel);
        }
        CtjManager.getInstance().addAct("50374", "act_id", "50374", "status", 0, "payChannel", WKConfig.getInstance().payChannel);
        if (this.confirmBtnListener != null) {
            this.confirmBtnListener.onConfirmBtnClick();
        }
    }

    /**
     * Callback from the voucher chooser, whose popup is closed first. A null info means no
     * voucher. A VIP-discount entry also clears the amount and id but shows the VIP discount text.
     * Any other entry is applied through showSelectedVoucher. The price line is refreshed last.
     */
    @Override
    public void updateVoucher(DocAvailableVoucherEntity.VoucherInfo info) {
        if (this.voucherSelectPopup != null) {
            this.voucherSelectPopup.dismiss();
        }
        if (info == null) {
            this.voucherAmount = "";
            this.docPresenter.setVoucherId("");
            this.docVoucherSelectText.setText("不使用代金券");
            setVoucherTheme(Color.parseColor(""));
        } else {
            this.mUserType = info.mUserType;
            if (info.mIsVipDiscount) {
                this.voucherAmount = "";
                this.docPresenter.setVoucherId("");
                setVoucherTheme(Color.parseColor(""));
                this.docVoucherSelectText.setText(R.string.vip_with_discount);
            } else {
                showSelectedVoucher(info.mAmount, info.mVoucherId, info.mTitle, info.mUserType);
            }
        }
        updatePayPriceDesc();
    }

    /**
     * Builds a new SourceDocView and shows it animated from the bottom of the activity's decor
     * view, with the reader mask turned on. Only sourceType 8 gets a before-dismiss hook, which
     * may show the recall dialog. The dismiss listener removes the mask, unregisters the view's
     * event handler and clears sourcePopup.
     */
    public static void showSourceDocPopup(final Activity activity, WenkuBook book, SourceDocInfoEntity sourceDocInfo, String docType, int sourceType, String shareChannel, boolean loginSuccess, boolean needShowFreeTag, final CommonCallback confirmCallback) {
        AnimatorPopupWindow.OnDismissBeforeListener dismissBeforeListener;
        if (sourceType == 8) {
            shouldShowRecall = true;
            dismissBeforeListener = new AnimatorPopupWindow.OnDismissBeforeListener() {
                @Override
                public boolean onDismissBefore() {
                    // Passes count 0, so showRecallDialog uses the title without a number; the
                    // result is true only when the dialog was shown.
                    return showRecallDialog(activity, 0);
                }
            };
        } else {
            dismissBeforeListener = null;
        }
        final SourceDocView view = new SourceDocView(activity, book, docType, sourceDocInfo, sourceType, shareChannel, needShowFreeTag);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        BDReaderMenuManager.getInstance().showMask(true);
        sourcePopup = new PopupHelper.PopupBuilder(activity).setContentView(view).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true)
                .setOutsideTouchable(false).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        BDReaderMenuManager.getInstance().showMask(false);
                        view.clearSource();
                        sourcePopup = null;
                    }
                }).setDismissBeforeListener(dismissBeforeListener)
                .showAnimated(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
        // Attached after the popup is shown. Confirm clicks reach confirmCallback as onSuccess(0,
        // null). onPaidSuccess has an empty body, but because the listener is non-null, onEvent
        // still uses the 300 ms delay.
        view.setConfirmBtnListener(new ConfirmBtnListener() {
            @Override
            public void onPaidSuccess() {
            }

            @Override
            public void onConfirmBtnClick() {
                if (confirmCallback != null) {
                    confirmCallback.onSuccess(0, null);
                }
            }
        });
    }

    /**
     * Static, so any caller can close the current popup; clearing the field after dismissing means
     * a repeated call finds nothing to dismiss.
     */
    public static void dissmissPop() {
        if (sourcePopup != null) {
            sourcePopup.dismiss();
            sourcePopup = null;
        }
    }

    /**
     * Shows the dialog only when the config flag allows it, shouldShowRecall is still true, and no
     * recall was stored for the current calendar day. The timestamp and flag are written before
     * the dialog is built. Example: count 3 fills the numbered title with toChineseNumber(3);
     * count 0 uses the title without a number.
     */
    public static boolean showRecallDialog(Activity activity, int count) {
        boolean isSummerRecall = WKConfig.getInstance().isDocCashierRecall();
        Context context = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
        long lastRecallTime = SharedPreferenceCache.getInstance(context).getLong("key_doc_recall", 0L);
        long currentTime = System.currentTimeMillis();
        boolean isSameDay = DateUtils.isSameDate(currentTime, lastRecallTime);
        if (!shouldShowRecall || isSameDay || !isSummerRecall) {
            return false;
        }
        SharedPreferenceCache.getInstance(context).putLong("key_doc_recall", currentTime);
        shouldShowRecall = false;
        String countStr = "";
        if (count != 0) {
            countStr = NumberFormatUtils.toChineseNumber(count) + "";
        }
        String title = !TextUtils.isEmpty(countStr) ? activity.getString(R.string.vip_recall_title_doc, countStr) : activity.getString(R.string.vip_recall_title_doc_no_number);
        VipReCallDialog dialog = new VipReCallDialog(activity, 2);
        dialog.setTitleText(title);
        dialog.setSubTitleText(activity.getString(R.string.vip_recall_sub_title_doc));
        dialog.setListener(new VipReCallDialog.NegativeClickListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Short form with tollDoc false and no confirm callback.
     */
    public static boolean analyzeSourceDocData(Activity activity, WenkuBook wenkuBook, SourceDocInfoEntity info, String channel) {
        return analyzeSourceDocData(activity, wenkuBook, info, channel, false, null);
    }

    /**
     * Returns false only for missing info or data and for statuses 0 and 6. Every other path
     * returns true, including unknown statuses, which show nothing. Each popup case passes the
     * source type, doc type and free-tag flag that setDocInfo uses. Statuses 5, 15 and 18 go
     * straight to the VIP pay page, with a click source that depends on whether the channel is
     * "DOWNLOAD". Example: status 14 shows sourceType 3 with the VIP-free tag.
     */
    public static boolean analyzeSourceDocData(Activity activity, WenkuBook wenkuBook, SourceDocInfoEntity info, String channel, boolean tollDoc, CommonCallback confirmCallback) {
        if (info == null || info.data == null) {
            return false;
        }
        // For trans_save, dumpPan 1 opens the VIP pay page and stops. dumpPan 2 stores is_vip as
        // true and continues to the status switch, which affects later VIP checks in setDocInfo
        // and docVoucherSuccess.
        if ("trans_save".equals(channel)) {
            if (info.data.dumpPan == 1) {
                SourceDocPresenter.startVipPayChecked(activity, buildBundle(wenkuBook, false, "217", "1019", channel, info), wenkuBook);
                return true;
            } else if (info.data.dumpPan == 2) {
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("is_vip", true);
            }
        }
        // Stored before the switch, so handleHistoryAction sees this status even on paths that
        // return false.
        historyType = info.data.downloadStatus;
        switch (info.data.downloadStatus) {
            case 0:
                return false;
            case 1:
            case 2:
            case 3:
            case 17:
                showSourceDocPopup(activity, wenkuBook, info, "0", 1, channel, tollDoc, false, confirmCallback);
                return true;
            case 4:
                showSourceDocPopup(activity, wenkuBook, info, "0", 7, channel, tollDoc, false, confirmCallback);
                return true;
            case 5:
                LogUtils2.d("", "---1vip免券---免券免券，下载券不足，非会员，非0积分文档--mDocPayType:1");
                String pageId = "";
                String actId = "1013";
                if (!"DOWNLOAD".equals(channel)) {
                    pageId = "";
                    actId = "1014";
                }
                SourceDocPresenter.startVipPayChecked(activity, buildBundle(wenkuBook, false, pageId, actId, channel, info), wenkuBook);
                return true;
            case 6:
                return false;
            case 7:
                showSourceDocPopup(activity, wenkuBook, info, "0", 8, channel, tollDoc, false, confirmCallback);
                CtjManager.getInstance().addAct("50373", "act_id", "50373", "status", 0);
                return true;
            case 8:
                showSourceDocPopup(activity, wenkuBook, info, "0", 1, channel, tollDoc, true, confirmCallback);
                return true;
            case 9:
                showSourceDocPopup(activity, wenkuBook, info, "1", 2, channel, tollDoc, false, confirmCallback);
                return true;
            case 10:
                showSourceDocPopup(activity, wenkuBook, info, "1", 6, channel, tollDoc, false, confirmCallback);
                return true;
            case 11:
                showSourceDocPopup(activity, wenkuBook, info, "2", 2, channel, tollDoc, false, confirmCallback);
                return true;
            case 12:
                showSourceDocPopup(activity, wenkuBook, info, "2", 6, channel, tollDoc, false, confirmCallback);
                return true;
            case 13:
                showSourceDocPopup(activity, wenkuBook, info, "3", 1, channel, tollDoc, false, confirmCallback);
                return true;
            case 14:
                showSourceDocPopup(activity, wenkuBook, info, "0", 3, channel, tollDoc, true, confirmCallback);
                return true;
            case 15:
                LogUtils2.d("", "---2vip免费，下载券不足，非会员，非0积分文档---mDocPayType:2");
                String pageId2 = "";
                String actId2 = "1015";
                if (!"DOWNLOAD".equals(channel)) {
                    pageId2 = "";
                    actId2 = "1016";
                }
                SourceDocPresenter.startVipPayChecked(activity, buildBundle(wenkuBook, true, pageId2, actId2, channel, info), wenkuBook);
                return true;
            case 16:
                showSourceDocPopup(activity, wenkuBook, info, "0", 9, channel, tollDoc, true, confirmCallback);
                return true;
            case 18:
                LogUtils2.d("", "---3专业文档，非会员----isProDoc:true---mDocPayType:0");
                String pageId3 = "";
                String actId3 = "1017";
                if (!"DOWNLOAD".equals(channel)) {
                    pageId3 = "";
                    actId3 = "1018";
                }
                SourceDocPresenter.startVipPayChecked(activity, buildBundle(wenkuBook, true, pageId3, actId3, channel, info), wenkuBook);
                return true;
            case 19:
                showSourceDocPopup(activity, wenkuBook, info, "0", 11, channel, tollDoc, true, confirmCallback);
                return true;
            case 20:
                showSourceDocPopup(activity, wenkuBook, info, "0", 12, channel, tollDoc, true, confirmCallback);
                return true;
            case 21:
                showSourceDocPopup(activity, wenkuBook, info, "0", 13, channel, tollDoc, true, confirmCallback);
                return true;
            case 10000:
                showSourceDocPopup(activity, wenkuBook, info, "0", 100, channel, tollDoc, false, confirmCallback);
                return true;
            default:
                return true;
        }
    }

    /**
     * Builds the extras for the VIP pay page; when book is null only vipFree is set. The pay URL
     * gets "&isVipDoc=1" appended unless isRMBDoc is true. typeStat maps trans_save to "1",
     * DOWNLOAD to "2", open_vip_discount to "discount" and anything else to "3".
     */
    public static Bundle buildBundle(WenkuBook book, boolean vipFree, String pageId, String actId, String channel, SourceDocInfoEntity info) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("vipFree", vipFree);
        if (book != null) {
            bundle.putString("docId", book.mWkId);
            bundle.putString("vipPaySource", pageId);
            bundle.putString("btnClickSource", actId);
            String url = SourceDocPresenter.getScreenUrl();
            if (!book.isRMBDoc()) {
                url = url + "&isVipDoc=1";
            }
            bundle.putString("payUrl", url);
            bundle.putString("docImg", book.mExtName);
            bundle.putString("docTitle", book.mTitle);
            bundle.putString("docSize", ApkFileUtils.formatFileSize(book.mSize));
            bundle.putBoolean("", book.isProDoc());
            bundle.putString("type", channel);
            bundle.putString("typeStat", "trans_save".equals(channel) ? "1" : "DOWNLOAD".equals(channel) ? "2" : "open_vip_discount".equals(channel) ? "discount" : "3");
            if (info != null && info.data != null) {
                bundle.putString("copywriter1", info.data.copywriter1);
            }
            if (!TextUtils.isEmpty(book.mDiscountType)) {
                bundle.putString("discount_type", book.mDiscountType);
            }
            // Stored only when a discount price exists; the value is the original price minus the
            // discount, computed through getFavourablePrice.
            if (!TextUtils.isEmpty(book.mDiscountPrice)) {
                String favourablePrice = getFavourablePrice(book.mOriginPrice, book.mDiscountPrice);
                bundle.putString("favourablePriceKey", favourablePrice);
            }
            // Stored even when buildStrikeCopywriter returns null, so readers of "spannableString"
            // must handle null.
            SpannableString spannableString = SourceDocPresenter.buildStrikeCopywriter(info);
            bundle.putCharSequence("spannableString", spannableString);
        }
        return bundle;
    }

    /**
     * Subtracts the discount from the price, formats the result with two decimals and drops ".00".
     * Example: "10" and "2" give "8.00", then "8"; "10" and "2.5" give "7.50", which is kept as
     * is. If either string fails to parse, the original price is returned with any ".00" still
     * removed, so "5.00" with an unparsable discount yields "5".
     */
    public static String getFavourablePrice(String price, String discount) {
        String favourablePrice = price;
        try {
            float favourablePriceF = Float.parseFloat(price) - Float.parseFloat(discount);
            favourablePrice = new DecimalFormat("0.00").format(favourablePriceF);
        } catch (Exception e) {
        }
        if (favourablePrice.contains(".00")) {
            return favourablePrice.replace(".00", "");
        }
        return favourablePrice;
    }

    /**
     * Chooses a follow-up from the last analyzed status and the current channel. Statuses 5, 9 to
     * 12, 14 and 15 split on the presenter's share-type check. Statuses 18, 19 and 21 split on an
     * exact "DOWNLOAD" match and do nothing for an empty channel. Other statuses do nothing.
     */
    private void handleHistoryAction() {
        switch (historyType) {
            case 5:
                if (this.docPresenter != null && this.docPresenter.isQQShareType(this.shareChannel)) {
                    onTicketFreeHistorySend();
                } else {
                    onTicketFreeHistoryDownload();
                }
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                if (this.docPresenter != null && this.docPresenter.isQQShareType(this.shareChannel)) {
                    onPrivilegeHistorySend();
                } else {
                    onPrivilegeHistoryDownload();
                }
                break;
            case 14:
            case 15:
                if (this.docPresenter != null && this.docPresenter.isQQShareType(this.shareChannel)) {
                    onVipFreeHistorySend();
                } else {
                    onVipFreeHistoryDownload();
                }
                break;
            case 18:
                if (!TextUtils.isEmpty(this.shareChannel)) {
                    if (this.shareChannel.equals("DOWNLOAD")) {
                        onProNoVipHistoryDownload();
                    } else {
                        onProNoVipHistorySend();
                    }
                }
                break;
            case 19:
                if (!TextUtils.isEmpty(this.shareChannel)) {
                    if (this.shareChannel.equals("DOWNLOAD")) {
                        onProOVipHistoryDownload();
                    } else {
                        onProOVipHistorySend();
                    }
                }
                break;
            case 21:
                if (!TextUtils.isEmpty(this.shareChannel)) {
                    if (this.shareChannel.equals("DOWNLOAD")) {
                        onProAVipHistoryDownload();
                    } else {
                        onProAVipHistorySend();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets a 21 dp left margin and forwards taps on the tip to the share button, which sets both
     * userClicked and shareClicked. It then builds HTML that places an arrow drawable after the
     * text.
     */
    private void showVipTip(final Context context, TextView tipTextView, String text) {
        ((RelativeLayout.LayoutParams) tipTextView.getLayoutParams()).leftMargin = DeviceInfoUtils.dp2px(21.0f);
        tipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareBtn.performClick();
            }
        });
        String imageColor;
        int imageResId;
        if (ReaderFlags.isNightMode) {
            imageResId = R.drawable.invite_arrow_dark_cartoon;
            imageColor = "";
        } else {
            imageResId = R.drawable.invite_arrow_light_cartoon;
            imageColor = "";
        }
        String text2 = text + "<font color=" + imageColor + "" + imageResId + "";
        Spanned htmlSpan = Html.fromHtml(text2, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The image source is the drawable resource id written into the html
                Drawable drawable = context.getResources().getDrawable(Integer.parseInt(source));
                // Bounds must be set before the span can draw; using the intrinsic size keeps the
                // arrow at its natural dimensions.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null);
        // Replaces each ImageSpan from Html.fromHtml with a VerticalImageSpan over the same range;
        // flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE. The cast needs the mutable builder, so any
        // other Spanned type keeps its original image spans.
        if (htmlSpan instanceof SpannableStringBuilder) {
            int length = htmlSpan.length();
            ImageSpan[] imageSpans = htmlSpan.getSpans(0, length, ImageSpan.class);
            for (ImageSpan imageSpan : imageSpans) {
                int start = htmlSpan.getSpanStart(imageSpan);
                int end = htmlSpan.getSpanEnd(imageSpan);
                Drawable drawable = imageSpan.getDrawable();
                VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable, 1);
                SpannableStringBuilder ssb = (SpannableStringBuilder) htmlSpan;
                ssb.setSpan(verticalImageSpan, start, end, 34);
                ssb.removeSpan(imageSpan);
            }
        }
        tipTextView.setText(htmlSpan);
    }

    /**
     * Both popups are built here but not shown. The price popup's dismiss does nothing, while the
     * voucher popup's dismiss sets alphaView's background alpha to 0. Both content views register
     * this view as their callback.
     */
    private void initPopups(Activity activity) {
        this.payPriceDescView = new PayPriceDescView(this.mContext);
        this.payPriceDescView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.payPriceDescView.registerListener(this);
        this.payPricePopup = new PopupHelper.PopupBuilder(activity).setContentView(this.payPriceDescView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        }).setAnimationStyle(R.style.Reader_Popup_Menu).build();
        this.docVoucherSelectView = new DocVoucherSelectView(this.mContext);
        this.docVoucherSelectView.registerCallBack(this);
        this.docVoucherSelectView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.voucherSelectPopup = new PopupHelper.PopupBuilder(activity).setContentView(this.docVoucherSelectView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (alphaView != null) {
                    alphaView.getBackground().setAlpha(0);
                }
            }
        }).setAnimationStyle(R.style.Reader_Popup_Menu).build();
    }

    private void onVipFreeHistoryDownload() {
    }

    private void onVipFreeHistorySend() {
    }

    private void onTicketFreeHistoryDownload() {
    }

    private void onTicketFreeHistorySend() {
    }

    private void onPrivilegeHistoryDownload() {
    }

    private void onPrivilegeHistorySend() {
    }

    private void onProAVipHistoryDownload() {
    }

    private void onProAVipHistorySend() {
    }

    private void onProNoVipHistoryDownload() {
    }

    private void onProOVipHistoryDownload() {
    }

    private void onProNoVipHistorySend() {
    }

    private void onProOVipHistorySend() {
    }

    /**
     * A cancelled payment needs no reaction in this view.
     */
    @Override
    public void payCancel(PayRequest payRequest) {
    }
}
