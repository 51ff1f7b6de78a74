/*
 * Renders the footer shown at the end of a reader page. It shows an expand prompt or a pay view, a
 * tool strip, a corpus area, a recommendation header, a renewal card and an ad card. initView
 * inflates the layout once and adds the renewal card in code. The owner calls foldList first, then
 * bindViewData for each book, which sets the visibility of every section and then applies colours.
 * Renewal and ad data passed to the setters are cached in fields, so each later bindViewData
 * applies them again. releaseView clears the pay listener.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.wenku.adscomponent.manager.AdViewHelper;
import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.adscomponent.reader.view.ReaderBaseAdCardView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.book.DocReadInterceptManager;
import com.baidu.wenku.bdreader.menu.BDReaderFooterMenu;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardBaseView;
import com.baidu.wenku.bdreader.ui.widget.vipcard.ReaderVipCardFactory;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.paywizardservicecomponent.view.ReaderPayView;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

import kotlin.Pair;

/**
 * All three constructors call initView, so every child view field is set before any public method
 * can run.
 */
public class ReaderFooterView extends BDReaderNormalViewBase {
    private View bottomView;
    private FrameLayout corpusView;
    private FrameLayout adCardContainer;
    /**
     * Last list given to setFooterAdCardData, kept so that bindViewData can build or recolour the
     * ad card again on each rebind.
     */
    private List<TabADEntity> adCardList;
    /**
     * One listener serves the expand text and the three tool buttons, and picks its action by view
     * id. The tool branches cast getContext() to Activity, so this view must be inflated with an
     * Activity context. Each tool passes its own operation scheme string to checkDocPermission.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.bdreader_footer_expand) {//展开全文
                applyExpand(true);
                CtjManager.getInstance().addAct("50529");
            } else if (vId == R.id.bdreader_footer_tool_analyze) { // 题目解析
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .checkDocPermission((Activity) getContext(),
                                "bdwkst://student/operation?type=142");
            } else if (vId == R.id.bdreader_footer_tool_scan) { // 扫描
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .checkDocPermission((Activity) getContext(),
                                "bdwkst://student/operation?type=157");
            } else if (vId == R.id.bdreader_footer_tool_question) {// 找答案
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .checkDocPermission((Activity) getContext(),
                                "bdwkst://student/operation?type=158");
            }
        }
    };
    private WKTextView readerExpandText;
    private ReaderPayView readerPayView;

    private WKTextView readerRecommendHead;

    private View readerToolView;
    private WKTextView readerToolAnalyze;
    private WKTextView readerToolScan;
    private WKTextView readerToolQuestion;
    private View readerToolBottomLine;
    private View readerToolTopLine;
    private WKTextView readerToolText;
    private View readerToolLine1;
    private View readerToolLine2;
    /**
     * Built by ReaderVipCardFactory in initView rather than inflated, and inserted as the first
     * child of the root layout.
     */
    ReaderVipCardBaseView vipCardView;
    /**
     * Written only when setVipCardData decides to show the card. When it is non-null, bindViewData
     * calls setVipCardData again.
     */
    RederRenewInfo.DataEntity renewData;
    /**
     * Set by foldList and read only by bindViewData. If it is true, the expand prompt is shown and
     * the pay view is kept hidden.
     */
    private boolean folded = false;

    public ReaderFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ReaderFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReaderFooterView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only stores the flag. Nothing on screen changes until the next bindViewData call.
     */
    public void foldList(boolean fold) {
        this.folded = fold;
    }

    /**
     * Detaches the listener that bindViewData gave the pay view, so the pay view no longer refers
     * to the caller's listener.
     */
    public void releaseView() {
        if (readerPayView != null) {
            readerPayView.setReaderPayListener(null);
        }
    }

    /**
     * When show is true, calls expandReaderPage(false) and shows the progress menu if the business
     * root view exists. The event is logged whether show is true or false; the click handler is
     * the only caller shown, and it passes true.
     */
    private void applyExpand(boolean show) {
        if (show) {
            BookReaderManager.getInstance().expandReaderPage(false);
            if (ReaderMenuManager.businessRootView != null) {
                ReaderMenuManager.businessRootView.setProgressMenuVisibility(View.VISIBLE);
            }
        }
        ConfigState.onEvent("6320"
                + "阅读更多2");
    }

    /**
     * A null book returns at once and leaves every section as the last bind set it. Sections are
     * set in this order: the bottom extra view, corpus, the expand prompt or pay view, tools,
     * recommendation header, colours, then the cached renewal and ad cards.
     */
    public void bindViewData(boolean isReaderPage, boolean showAdView, WenkuBook myBook, int numRecommendation,
            ReaderPayView.ReaderPayListener paylistener) {
        if (null == myBook) {
            return;
        }

        // showAdView controls only the bottom extra view. The ad card container is handled
        // separately by setFooterAdCardData.
        if (showAdView) {
            bottomView.setVisibility(VISIBLE);
        } else {
            bottomView.setVisibility(GONE);
        }

        String wkId = null;
        boolean isPageEqual = false;
        if (null != myBook) {
            wkId = myBook.mWkId;
            isPageEqual = myBook.isPageEqual();
        }
        // An empty wkId skips the corpus request, and corpusView keeps whatever it already holds.
        loadCorpusView(wkId);

        // Folded pages show the expand prompt and write the open_full_text memo field.
        // hideExpendText may then hide the prompt again; because the pay view also needs !folded,
        // a folded page with restricted reading shows neither.
        if (folded) {
            readerExpandText.setText(getContext().getResources().getString(R.string.reader_expand_text));
            readerExpandText.setVisibility(VISIBLE);
            readerExpandText.setOnClickListener(mOnClickListener);
            ReaderController2.putJsonField("memo", "open_full_text", "1", false);
            CtjManager.getInstance().addAct("50528");
            hideExpendText(myBook);
        } else {
            // Unfolded pages remove the prompt's listener and hide the prompt. The renewal card is
            // hidden here, but setVipCardData further down may make it visible again.
            readerExpandText.setOnClickListener(null);
            readerExpandText.setVisibility(GONE);
            vipCardView.setVisibility(GONE);
            ReaderController2.putJsonField("memo", "align_bottom", "1", false);
        }

        // The pay view needs: not folded, not an answer doc, and either a sale doc or fewer trial
        // pages than real pages. Example: 3 trial pages of 10 gives 3 < 10, so it is shown. A
        // non-sale doc with 10 trial pages of 10 hides it.
        if (null != myBook && !folded && ((myBook.getTrialPageCount() < myBook.mRealPageNum || myBook.isSaleDoc())
                && !myBook.mAnswerDoc)) {
            readerPayView.setVisibility(VISIBLE);
            // Pro docs use the PD style, which skips both the price setup and setPagePadding.
            if (myBook.isProDoc()) {
                // 显示PD样式支付View
                readerPayView.showPDView(ReaderFlags.isNightMode, false);
            } else {
                // Prices are set only when both the confirm price and the origin price are
                // non-empty. Otherwise the pay view keeps whatever price text it had before.
                if (!TextUtils.isEmpty(myBook.mConfirmPrice) && !TextUtils.isEmpty(myBook.mOriginPrice)) {

                    // The page code passed with the price is "303" normally and "304" while
                    // ReaderController2.isAnimating is true.
                    String page = "303";
                    if (ReaderController2.isAnimating) {
                        page = "304";
                    }

                    // The prices are compared as strings. "1.0" and "1.00" therefore count as
                    // different and take the two-price branch.
                    if (myBook.mConfirmPrice.equals(myBook.mOriginPrice)) {
                        readerPayView.setCurrentPrice(myBook.mConfirmPriceWord, myBook.mOriginPrice, myBook.mWkId, page,
                                "");
                    } else {
                        readerPayView.setCurrentAndOriginalPrice(myBook.mConfirmPriceWord, myBook.mOriginPrice,
                                myBook.mWkId, page, "");
                    }
                }
                readerPayView.setPagePadding();
            }

            // Attached on every visible path, which replaces any listener from an earlier bind.
            readerPayView.setReaderPayListener(paylistener);
        } else {
            readerPayView.setVisibility(GONE);
        }

        // The tool strip needs both no page animation and mPsSwitch. Clearing the listeners when
        // it is hidden means the hidden buttons dispatch nothing.
        if (!ReaderController2.isAnimating && myBook.mPsSwitch) {
            readerToolView.setVisibility(VISIBLE);
            readerToolAnalyze.setOnClickListener(mOnClickListener);
            readerToolScan.setOnClickListener(mOnClickListener);
            readerToolQuestion.setOnClickListener(mOnClickListener);
        } else {
            readerToolView.setVisibility(GONE);
            readerToolAnalyze.setOnClickListener(null);
            readerToolScan.setOnClickListener(null);
            readerToolQuestion.setOnClickListener(null);
        }

        // The action code and the tracking event fire on every bind that has a positive count.
        // "shijuan" is "yes" only when isTestPaper equals 1.
        if (numRecommendation > 0) {
            readerRecommendHead.setVisibility(VISIBLE);
            CtjManager.getInstance().addAct("50526");

            EventTracker.instance.createEvent("docDeatil", "view", "commendDoc")
                    .addExtras(new Pair<>("shijuan", myBook.isTestPaper == 1 ? "yes" : "no"))
                    .onEvent("6161");
        } else {
            readerRecommendHead.setVisibility(GONE);
        }

        // Colours are applied after the visibility changes. The cached cards come last, so
        // setVipCardData decides the renewal card's final visibility and overrides the GONE from
        // the unfolded branch.
        setColorMode(getContext(), isPageEqual);
        // 续费卡片
        if (renewData != null) {
            setVipCardData(renewData);
        }
        // 广告卡片
        if (adCardList != null && adCardList.size() > 0) {
            setFooterAdCardData(adCardList);
        }
    }
    
    /**
     * Can only hide the prompt, never show it, and it does so only when DocReadInterceptManager
     * reports reading as restricted for this book.
     */
    public void hideExpendText(WenkuBook mWenkuBook){
        if (DocReadInterceptManager.getInstance().isReadRestricted(mWenkuBook)) {
            if (readerExpandText != null) {
                readerExpandText.setVisibility(View.GONE);
            }
        }
    }

    private void loadCorpusView(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // The corpus navigator fills corpusView using the night mode flag as it stands at call
        // time.
        BusinessServiceHub.getInstance().getCorpusNavigator().showCorpusView(getContext(), bookId, corpusView, ReaderFlags.isNightMode);
    }

    /*
    设置结尾广告卡片
     */
    public void setFooterAdCardData(List<TabADEntity> adCardList) {
        // The list is cached first. If the container already holds a ReaderBaseAdCardView, only
        // that card's night mode is refreshed, and the new list is not rendered.
        this.adCardList = adCardList;
        if (adCardContainer.getChildCount() > 0 && adCardContainer.getChildAt(0) instanceof ReaderBaseAdCardView) {
            ReaderBaseAdCardView footerAdCardView = (ReaderBaseAdCardView) adCardContainer.getChildAt(0);
            footerAdCardView.setNightMode(ReaderFlags.isNightMode);
        } else {
            // With no existing card, a non-empty list builds one. A null result leaves the
            // container untouched, and a null or empty list hides the container.
            if (adCardList != null && adCardList.size() > 0) {
                ReaderBaseAdCardView footerAdCardView = AdViewHelper
                        .createCardView(adCardContainer.getContext(), adCardList);
                if (footerAdCardView != null) {
                    footerAdCardView.setNightMode(ReaderFlags.isNightMode);
                    // Clearing before adding keeps at most one child, which is what the index-0
                    // check at the top relies on in the next call.
                    adCardContainer.removeAllViews();
                    adCardContainer.addView(footerAdCardView);
                    adCardContainer.setVisibility(VISIBLE);
                }
            } else {
                adCardContainer.setVisibility(GONE);
            }
        }
    }

    public void setVipCardData(final RederRenewInfo.DataEntity info) {
        // The card is shown only when smallBtnText is non-empty and the current queue book exists
        // and is none of these: an RMB doc, free, download-disabled, private, or a source doc
        // file. A rejected info does not overwrite renewData. bindData still runs in both
        // branches, even with a null book or null info.
        WenkuBook myBook = WenkuBookQueue.getInstance().getCurrentBook();
        if(info != null && info.cardInfo != null && info.cardInfo.texts != null && 
            !TextUtils.isEmpty(info.cardInfo.texts.smallBtnText) && myBook != null 
            && !myBook.isRMBDoc() && !myBook.isFreeDoc() && !isDisableDownload(myBook) && !myBook.isPrivateDoc() && !BDReaderFooterMenu.checkSourceDocFile(myBook)) {
            this.renewData = info;
            vipCardView.setVisibility(VISIBLE);
        } else {
            vipCardView.setVisibility(GONE);
        }
        vipCardView.bindData(myBook,info,ReaderFlags.isNightMode);    
    } 

    private boolean isDisableDownload(WenkuBook bookdata) {
        // True only when the ext info's disableDownload is exactly "1". A null book or null ext
        // info gives false.
        if(bookdata != null && bookdata.mExtInfo != null && "1".equals(bookdata.mExtInfo.disableDownload)){
            return true;
        }
        return false;
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view, so rootView is this
        // view and every lookup searches the inflated tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_bdreader_footer, this);
        LinearLayout rootLayout = rootView.findViewById(R.id.bdreader_root_layout);

        readerExpandText = rootView.findViewById(R.id.bdreader_footer_expand);
        readerPayView = rootView.findViewById(R.id.bdreader_footer_pay);
        readerRecommendHead = rootView.findViewById(R.id.bdreader_footer_recommend_head);

        bottomView = rootView.findViewById(R.id.bdreader_footer_bottom_extra);

        readerToolView = rootView.findViewById(R.id.bdreader_footer_tool_root);
        readerToolBottomLine = rootView.findViewById(R.id.bdreader_footer_tool_line_bottom);
        readerToolTopLine = rootView.findViewById(R.id.bdreader_footer_tool_line_top);
        readerToolLine1 = rootView.findViewById(R.id.bdreader_footer_tool_line_1);
        readerToolLine2 = rootView.findViewById(R.id.bdreader_footer_tool_line_2);

        readerToolText = rootView.findViewById(R.id.bdreader_footer_tool_text);
        readerToolAnalyze = rootView.findViewById(R.id.bdreader_footer_tool_analyze);
        readerToolScan = rootView.findViewById(R.id.bdreader_footer_tool_scan);
        readerToolQuestion = rootView.findViewById(R.id.bdreader_footer_tool_question);
        corpusView = rootView.findViewById(R.id.footer_corpus_view);
        adCardContainer = rootView.findViewById(R.id.footer_ad_card_view);
        vipCardView = ReaderVipCardFactory.createCardView(getContext());
        // The renewal card spans the full width, is centred, and has a 10dp bottom margin. It
        // starts GONE and sits at index 0, above the inflated children.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = (int) DeviceInfoUtils.dp2px(10.0F);
        vipCardView.setVisibility(GONE);
        rootLayout.addView(vipCardView, 0, lp);

    }

    private void setColorMode(Context context, boolean isPageEqual) {

        // The day palette applies only when night mode is off and the theme background colour is
        // not 4. Every other case, including a background of 4 in day mode, takes the night
        // palette.
        if (!ReaderFlags.isNightMode && ReaderThemeManager.getInstance().getBackgroundColor() != 4) {
            readerToolText.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerToolAnalyze.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerToolScan.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerToolQuestion.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerRecommendHead.setTextColor(context.getResources().getColor(R.color.color_222222));
            readerExpandText.setTextColor(context.getResources().getColor(R.color.color_1f1f1f));
            Drawable dra = context.getResources().getDrawable(R.drawable.reader_expand_icon_cartoon);
            readerExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, dra, null);
            readerExpandText.setCompoundDrawablePadding(
                    (int) DeviceInfoUtils.dp2px(context, 5.0F));
            readerToolTopLine.setBackgroundColor(
                    context.getResources().getColor(R.color.color_f1f1f1));
            readerToolBottomLine.setBackgroundColor(
                    context.getResources().getColor(R.color.color_f1f1f1));
            readerToolLine1.setBackgroundColor(
                    context.getResources().getColor(R.color.color_f1f1f1));
            readerToolLine2.setBackgroundColor(
                    context.getResources().getColor(R.color.color_f1f1f1));
            // In day mode the ad container gets a light background, and in night mode a
            // transparent one. The pay view gets the same mode flag along with isPageEqual.
            adCardContainer.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
            readerPayView.setColorMode(false, isPageEqual);
        } else {
            readerToolText.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerToolAnalyze.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerToolScan.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerToolQuestion.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerRecommendHead.setTextColor(context.getResources().getColor(R.color.grey_text_night));
            readerExpandText.setTextColor(context.getResources().getColor(R.color.color_858585));
            Drawable dra = context.getResources().getDrawable(R.drawable.reader_expand_icon_night_cartoon);
            readerExpandText.setCompoundDrawablesWithIntrinsicBounds(null, null, dra, null);
            readerExpandText.setCompoundDrawablePadding(
                    (int) DeviceInfoUtils.dp2px(context, 5.0F));
            readerToolTopLine.setBackgroundColor(
                    context.getResources().getColor(R.color.separate_line_night_color));
            readerToolBottomLine.setBackgroundColor(
                    context.getResources().getColor(R.color.separate_line_night_color));
            readerToolLine1.setBackgroundColor(
                    context.getResources().getColor(R.color.separate_line_night_color));
            readerToolLine2.setBackgroundColor(
                    context.getResources().getColor(R.color.separate_line_night_color));
            adCardContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            readerPayView.setColorMode(true, isPageEqual);

        }
    }
}
