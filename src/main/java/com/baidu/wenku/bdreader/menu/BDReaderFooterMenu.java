/*
 * Implements the reader's bottom menu bar: a collect toggle, a source-document button that either
 * downloads or sends the file, and entries for send, open, share and save-to-disk, all handled by
 * one click listener that hands work to BDReaderMenuManager. The caller picks a mode with setFrom,
 * which reads the current WenkuBook, checks the download folder for a local copy and may fetch
 * sale details asynchronously. Those results land in shared fields such as sourceDocExist,
 * collectClickable, sourceDocEnable and mDocPayType. The refresh methods (refreshSourceDocBtn,
 * setVipButton, refreshSourceSend, refreshShareAndTrans) read those fields and the book's ext info
 * to decide which views show, how they are styled and whether they are enabled. setNightModel
 * swaps the resource ids those methods use and then re-runs them. Events of types 86 and 148 from
 * EventDispatcher can start a download or restyle the button; the handlers are registered in init
 * and removed on detach.
 */
package com.baidu.wenku.bdreader.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.paging.PagedLayout;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.base.params.DocExtSaleRequest;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Inflates bdreader_menu_footer into itself and implements EventHandler so dispatcher events of
 * types 86 and 148 reach onEvent.
 */
public class BDReaderFooterMenu extends RelativeLayout implements EventHandler {
    public WKImageView ivShare;
    public WKImageView ivSourceDocOpen;
    public WKImageView ivSourceDocSend;
    public WKImageView ivSourceTrans;
    public LinearLayout llCollect;
    public LinearLayout llControl;
    public LinearLayout llFooterNormaLayout;
    public LinearLayout llFooterSourceDocLayout;
    public LinearLayout llShare;
    public LinearLayout llSourceDocOpen;
    public LinearLayout llSourceDocSend;
    public LinearLayout llSourceTrans;
    public Animation mAnimation;
    public View mFooterMenuStroke;
    /**
     * Entry mode stored by setFrom; refreshShareAndTrans hides the share entry when it is 1 or 3.
     */
    public int mFrom;
    public ImageView mSendIv;
    public WKTextView mSendTv;
    public WKImageView readerCollect;
    public LinearLayout readerMoreMenuSendSourceDoc;
    public WKImageView sourceDocIcon;
    public RelativeLayout sourceDocRoot;
    public WKTextView sourceDocSend;
    public RelativeLayout sourceDocSendRoot;
    public WKTextView sourceDocText;
    public WKTextView sourceDocText2;
    public WKTextView tvCollect;
    public WKTextView tvShare;
    public WKTextView tvSourceDocOpen;
    public WKTextView tvSourceDocSend;
    public WKTextView tvSourceTrans;
    public boolean isNightMode = false;
    /**
     * Cleared by setFrom or setFromType when collecting is not allowed; it then also forces the
     * source-doc button into its send state and stops setVipButton from restyling.
     */
    public boolean collectClickable = true;
    /**
     * While true, every click in mOnClickListener is ignored.
     */
    public boolean dataCorrupted = false;
    /**
     * Set from checkSourceDocFile; a found local copy switches the source-doc button from download
     * to send.
     */
    public boolean sourceDocExist = false;
    /**
     * Cleared for modes 1 and 3 and for type 5, which makes refreshSourceDocBtn show the greyed
     * send entry.
     */
    public boolean sourceDocEnable = true;
    public boolean isVipFree = false;
    /**
     * Pay type from the sale request, kept as a string; the setVipDefault methods treat "2" and
     * "1" specially and any other value as the plain case.
     */
    public String mDocPayType = "0";
    /**
     * Resource ids read by setHaveCollectedButton; these defaults are day values, and
     * setNightModel overwrites all six before restyling the collect button.
     */
    public int icCollected = R.drawable.ic_collected_day;
    public int icNoCollected = R.drawable.ic_not_collected_day;
    public int icCollectNotClickable = R.drawable.collect_not_clickable_day;
    public int textCollectedColor = R.color.bdreader_menu_footer_day_collected;
    public int textNotCollectedColor = R.color.bdreader_menu_footer_night_collected;
    public int textColorUnable = R.color.bdreader_menu_footer_day_unable;
    /**
     * Loaded in init; isFreeDownLoadView compares the button's current text against it.
     */
    public String freeText;
    public boolean isPdf = false;
    public boolean isProDoc = false;
    /**
     * Last value passed to setVisibility; the delayed show reads it to learn whether the view was
     * set to GONE in the meantime.
     */
    public int mVisibility = VISIBLE;

    /**
     * One listener serves every clickable child; it dispatches on view id and each branch passes
     * the action to BDReaderMenuManager.
     */
    public OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped whenever the layout facade's book loading listener exists and
            // reports isLoaded() as true; when no listener is set the null checks let the click
            // through.
            if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener != null && LayoutFacade.getInstance().getUiListeners().bookLoadingListener.isLoaded()) {
                return;
            }

            if (dataCorrupted) {
                return;
            }

            int i = v.getId();
            // Collect toggle: the tag on readerCollect holds 0 for not collected and 1 for
            // collected; any other tag value makes the click do nothing.
            if (i == R.id.ll_add_my_wenku) {
                // A book with an mImportType other than 0 cannot be collected, so the user gets a
                // toast and no request is made.
                if (ReaderController2.mWkBook != null && ReaderController2.mWkBook.mImportType != 0) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.import_file_cannot_collect);
                    return;
                }
                if ((int) readerCollect.getTag() == 0) {
                    BDReaderMenuManager.getInstance().toAddToMyWenku(true, getContext());
                    collectBtnStatis(true);
                } else if ((int) readerCollect.getTag() == 1) {
                    BDReaderMenuManager.getInstance().toAddToMyWenku(false, getContext());
                    collectBtnStatis(false);
                }
            } else if (i == R.id.ll_send) {
                // A second tap within 1000 ms is ignored so one send is not started twice.
                if (ViewClickUtils.isWithinInterval(1000)) return;

                // The free-download state is read from the button text, so it depends on
                // setVipButton having written freeText into sourceDocText. sFreeDownFlag becomes
                // true only for a user who is not logged in.
                if (isFreeDownLoadView()) {
                    if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                        FreeDownLoadManager.sFreeDownFlag = true;
                    } else {
                        FreeDownLoadManager.sFreeDownFlag = false;
                    }
                }

                // The mask and the share flow run only when the manager allows sending; the two
                // statistics below are recorded either way.
                if (BDReaderMenuManager.getInstance().canSendSourceDoc(getContext())) {
                    BDReaderMenuManager.getInstance().showMask(true);
                    BDReaderMenuManager.getInstance().toShareSourceDoc(getContext());
                }

                CtjManager.getInstance().addAct("50369", "act_id", "50369");
                EventTracker.instance.createEvent("docDeatil", "clk", "send").onEvent("6161");

            } else if (i == R.id.ll_source_doc_send) {
                if (ViewClickUtils.isWithinInterval(1000)) return;

                if (BDReaderMenuManager.getInstance().canSendSourceDoc(getContext())) {
                    BDReaderMenuManager.getInstance().showMask(true);
                    BDReaderMenuManager.getInstance().toShareSourceDoc(getContext());
                }

                CtjManager.getInstance().addAct("50369", "act_id", "50369");
                EventTracker.instance.createEvent("docDeatil", "clk", "send").onEvent("6161");
            } else if (i == R.id.ll_source_doc_open) {
                // Same 1000 ms tap guard as the send entries.
                if (ViewClickUtils.isWithinInterval(1000)) return;

                BDReaderMenuManager.isOpenSourceDocByOther = true;
                BDReaderMenuManager.getInstance().toDownloadSourceDoc(getContext());
            } else if (i == R.id.menu_footer_source_doc || i == R.id.rl_menu_footer_source_doc_icon) {
                // This button uses a shorter 500 ms guard than the other entries.
                if (ViewClickUtils.isWithinInterval(500)) return;

                // Same rule as refreshSourceDocBtn: with a local copy, or when collecting is
                // disabled, the button is in send mode; otherwise it starts a download.
                if (sourceDocExist || !collectClickable) {
                    if (BDReaderMenuManager.getInstance().canSendSourceDoc(getContext())) {
                        BDReaderMenuManager.getInstance().showMask(true);
                        BDReaderMenuManager.getInstance().toShareSourceDoc(getContext());
                    }
                } else {
                    downloadDoc();

                    WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
                    // Privilege documents get an extra statistics event that carries the doc id.
                    if (book != null && book.mUserDocPrivilege != null && book.mUserDocPrivilege.isPrivilegeDoc()) {
                        CtjManager.getInstance().addAct("50519", "act_id", "50519", "doc_id", book.mWkId);
                    }

                    ConfigState.onEvent("6321点击下载");
                    onDownloadActAdd();

                    if (isFreeDownLoadView()) {
                        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                            FreeDownLoadManager.sFreeDownFlag = true;
                        } else {
                            FreeDownLoadManager.sFreeDownFlag = false;
                        }
                    }
                }
            } else if (i == R.id.ll_source_doc_net_disk) {
                // The context is cast to Activity, so this view has to be inflated inside an
                // Activity.
                BDReaderMenuManager.getInstance().showMask(true);
                BDReaderMenuManager.getInstance().toTransNetDisk((Activity) getContext());
                CtjManager.getInstance().addAct("50372", "act_id", "50372");
            } else if (i == R.id.ll_share) {
                // Sharing runs without the canSendSourceDoc check that the send entries use.
                BDReaderMenuManager.getInstance().showMask(true);
                BDReaderMenuManager.getInstance().toShareDoc(getContext());

                EventTracker.instance.createEvent("docDeatil", "clk", "share").onEvent("6161");
            }
        }

    };

    /**
     * Shows the mask and starts the source download; shared by the click handler and by event type
     * 86.
     */
    final void downloadDoc() {
        BDReaderMenuManager.getInstance().showMask(true);
        BDReaderMenuManager.getInstance().toDownloadSourceDoc(getContext());
    }

    /**
     * init runs first so mAnimation exists; the view is then hidden through the base class, and
     * setVisibility(VISIBLE) schedules the delayed slide-in, so the footer appears about 500 ms
     * after creation.
     */
    public BDReaderFooterMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        super.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);

    }

    /**
     * Reports the free-download state by comparing text, so it holds only after setVipButton wrote
     * freeText and before setDocTxt or another restyle replaced it.
     */
    final boolean isFreeDownLoadView() {
        if (sourceDocText != null && sourceDocText.getText().toString().equals(freeText)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records collect-click statistics; actionType is 0 when adding and 1 when removing.
     */
    final void collectBtnStatis(boolean isAddToMyWenKu) {
        String docId = "";
        String docTitle = "";
        if (ReaderController2.mWkBook != null) {
            docId = ReaderController2.mWkBook.mDocID;
        }

        if (ReaderController2.mWkBook != null) {
            docTitle = ReaderController2.mWkBook.mTitle;
        }

        StatisticsApi.onEventByResId("xreader", R.string.stat_collect);
        CtjManager.getInstance()
                .addAct("50370",
                        "act_id", "50370",
                        "actionType", isAddToMyWenKu?0:1);

        ConfigState.onEvent("6323收藏按钮点击");
        EventTracker.instance.createEvent("docDeatil","clk","collect").onEvent("6161");
    }

    @Override
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (visibility == VISIBLE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVisibility == GONE) {
                        return;
                    }
                    startAnimation(mAnimation);
                    // Goes through viewSuperVisibility to the base class, so showing does not
                    // schedule itself again.
                    viewSuperVisibility(visibility);
                }
            }, 500);
        } else
            super.setVisibility(visibility);
    }

    /**
     * Gives the runnable and the animation listener a way to reach RelativeLayout.setVisibility
     * without the delayed override.
     */
    final void viewSuperVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Inflates the layout, caches the child views, wires every clickable child to
     * mOnClickListener, starts the collect tag at 0 and registers for event types 86 and 148.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_menu_footer, this);
        initAnimation();

        mFooterMenuStroke = findViewById(R.id.footer_menu_stroke);
        llFooterNormaLayout = (LinearLayout) findViewById(R.id.ll_footer_normal_layout);
        llFooterSourceDocLayout = (LinearLayout) findViewById(R.id.ll_footer_source_doc_layout);

        llCollect = (LinearLayout) findViewById(R.id.ll_add_my_wenku);
        llControl = (LinearLayout) findViewById(R.id.ll_control);
        readerMoreMenuSendSourceDoc = (LinearLayout) findViewById(R.id.ll_send);
        mSendTv = (WKTextView) findViewById(R.id.tv_send);
        mSendIv = (ImageView) findViewById(R.id.iv_send);
        tvCollect = (WKTextView) findViewById(R.id.tv_add_my_wenku);
        sourceDocText = (WKTextView) findViewById(R.id.menu_footer_source_doc_text);
        sourceDocText2 = (WKTextView) findViewById(R.id.menu_footer_source_doc_text2);
        readerCollect = (WKImageView) findViewById(R.id.iv_add_my_wenku);
        sourceDocSendRoot = (RelativeLayout) findViewById(R.id.rl_menu_footer_source_doc_icon);
        sourceDocIcon = (WKImageView) findViewById(R.id.menu_footer_source_doc_icon);
        sourceDocSend = (WKTextView) findViewById(R.id.menu_footer_source_doc_send);

        llSourceDocSend = (LinearLayout) findViewById(R.id.ll_source_doc_send);
        llSourceDocOpen = (LinearLayout) findViewById(R.id.ll_source_doc_open);

        ivSourceDocSend = (WKImageView) findViewById(R.id.iv_source_doc_send);
        ivSourceDocOpen = (WKImageView) findViewById(R.id.iv_source_doc_open);
        tvSourceDocSend = (WKTextView) findViewById(R.id.tv_source_doc_send);
        tvSourceDocOpen = (WKTextView) findViewById(R.id.tv_source_doc_open);

        sourceDocRoot = (RelativeLayout) findViewById(R.id.menu_footer_source_doc);

        llShare = (LinearLayout) findViewById(R.id.ll_share);
        ivShare = (WKImageView) findViewById(R.id.iv_share);
        tvShare = (WKTextView) findViewById(R.id.tv_share);

        llSourceTrans = (LinearLayout) findViewById(R.id.ll_source_doc_net_disk);
        ivSourceTrans = (WKImageView) findViewById(R.id.iv_source_doc_trans);
        tvSourceTrans = (WKTextView) findViewById(R.id.tv_source_doc_trans);

        llCollect.setOnClickListener(mOnClickListener);
        readerMoreMenuSendSourceDoc.setOnClickListener(mOnClickListener);
        sourceDocRoot.setOnClickListener(mOnClickListener);
        sourceDocSendRoot.setOnClickListener(mOnClickListener);
        llSourceDocSend.setOnClickListener(mOnClickListener);
        llSourceDocOpen.setOnClickListener(mOnClickListener);
        llShare.setOnClickListener(mOnClickListener);
        llSourceTrans.setOnClickListener(mOnClickListener);
        // onClick casts this tag to int, so it has to be set before any click can arrive.
        readerCollect.setTag(0);
        freeText = getResources().getString(R.string.source_doc_free_down_show_text);

        // These registrations pair with the removals in onDetachedFromWindow.
        EventDispatcher.getInstance().addEventHandler(86, this);
        EventDispatcher.getInstance().addEventHandler(148, this);
    }

    /**
     * Slide-in from the bottom used by the delayed show; when it ends, the base visibility is set
     * to VISIBLE again.
     */
    private void initAnimation() {
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                viewSuperVisibility(VISIBLE);
            }
        });
    }

    /**
     * Applies the entry mode for the current book: it stores mFrom, checks for a local copy, then
     * sets collect and source-doc state by import type first (7 to 10) and by mode second.
     * Example: from = 1 on a book with import type 0 disables collecting and the source doc, sets
     * isPdf and restyles the button as greyed.
     */
    public void setFrom(int from) {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        mFrom = from;
        // mFrom is already stored, but without a current book nothing else changes.
        if (book == null)
            return;

        isProDoc = book.isProDoc();
        sourceDocExist = checkSourceDocFile(book);

        // For import types 7, 8 and 9, a finished upload locks the collect entry; otherwise the
        // whole footer is hidden.
        if (book.mImportType == 9 || book.mImportType == 7 || book.mImportType == 8) {
            if (book.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                collectClickable = false;
                // collectClickable is false here, so setHaveCollectedButton takes its disabled
                // branch and the argument has no effect.
                setHaveCollectedButton(true);
            } else {
                setVisibility(GONE);
            }

        } else if (book.mImportType == 10) {
            // Import type 10 in mode 4 shows only the source-doc layout; in any other mode it
            // loads the sale info.
            if (from == 4) {
                llFooterNormaLayout.setVisibility(View.GONE);
                llFooterSourceDocLayout.setVisibility(View.VISIBLE);
            } else {
                updateInfoOnline(book);
            }

        } else if (from == 0 || from == 2) {
            // Modes 0 and 2 load the sale info; isPdf is cleared only under the paged layout and
            // otherwise keeps its previous value.
            updateInfoOnline(book);
            // The paged layout is the one the core store creates for the reflowed (flowing) mode
            if (LayoutFacade.getInstance().getCoreStore().layoutRenderer instanceof PagedLayout) {
                isPdf = false;
            }

        } else if (from == 1) {
            collectClickable = false;
            setHaveCollectedButton(false);
            sourceDocEnable = false;
            isPdf = true;
            refreshSourceDocBtn();

        } else if (from == 3) {
            collectClickable = false;
            setHaveCollectedButton(false);
            sourceDocEnable = false;
            refreshSourceDocBtn();
            isPdf = false;

        } else if (from == 4) {
            llFooterNormaLayout.setVisibility(View.GONE);
            llFooterSourceDocLayout.setVisibility(View.VISIBLE);
            isPdf = false;
        }

        // Runs for every non-null book after whichever branch matched, so the send entry and the
        // control weight follow the new flags.
        refreshSourceSend();
    }

    /**
     * Type 5 disables collecting and the source doc the same way mode 3 does, but leaves isPdf and
     * mFrom as they are.
     */
    public void setFromType(int type) {
        if (type == 5) {
            collectClickable = false;
            setHaveCollectedButton(false);
            sourceDocEnable = false;
            refreshSourceDocBtn();
        }
    }

    /**
     * Fetches sale and privilege data for the book asynchronously and copies each key that is
     * present into the WenkuBook, so later reads of book fields see the server values. Every
     * outcome restyles the source-doc button through setVipButton.
     */
    private void updateInfoOnline(final WenkuBook book) {
        DocExtSaleRequest request = new DocExtSaleRequest(book.mWkId);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request
                .buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Only HTTP 200 is parsed; any other code restyles the button with the current pay
                // type and refreshes the share and disk entries.
                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        LogUtils2.d("------------------updateInfoOnline--hs----bdfm--");

                        JSONObject jobj = JSON.parseObject(response);
                        JSONObject jstatus = jobj.getJSONObject("status");
                        if (jstatus != null) {
                            int status = jstatus.getIntValue("code");
                            // Fields are copied only when status.code is 0; a missing status
                            // object skips them too, but the privilege tip after the try still
                            // runs.
                            if (status == 0) {
                                JSONObject data = jobj.getJSONObject("data");
                                if (data.containsKey("mydoc") && readerCollect != null) {
                                    // A mydoc value of 1 marks the book as collected; other values
                                    // leave the button as it is and never clear it.
                                    if (data.getIntValue("mydoc") == 1) {
                                        setHaveCollectedButton(true);
                                    }
                                }

                                if (data.containsKey("orignal_price")) {
                                    book.mOriginPrice = data.getString("orignal_price");
                                }

                                if (data.containsKey("confirm_price")) {
                                    book.mConfirmPrice = data.getString("confirm_price");
                                }

                                if (data.containsKey("confirm_price_word")) {
                                    book.mConfirmPriceWord = data.getString("confirm_price_word");
                                }

                                if (data.containsKey("extInfo")) {
                                    JSONObject extObj = data.getJSONObject("extInfo");
                                    // Round-trips through a JSON string to bind the nested object
                                    // to the WenkuBook inner class.
                                    book.mExtInfo = JSON.parseObject(extObj.toJSONString(), WenkuBook.ExtInfo.class);
                                }

                                if (data.containsKey("userDocPrivilege")) {
                                    JSONObject extObj = data.getJSONObject("userDocPrivilege");
                                    book.mUserDocPrivilege = JSON.parseObject(extObj.toJSONString(), WenkuBook.UserDocPrivilege.class);
                                }

                                if (data.containsKey("discount_type")) {
                                    book.mDiscountType = data.getString("discount_type");
                                }

                                if (data.containsKey("discount_price")) {
                                    book.mDiscountPrice = data.getString("discount_price");
                                }

                                // When doc_pay_type is absent the type resets to "0" instead of
                                // keeping the previous value. The field is written here because
                                // setVipButton stores it only when its own guard passes.
                                if (data.containsKey("doc_pay_type")) {
                                    mDocPayType = data.getString("doc_pay_type");
                                    book.mDocPayType = mDocPayType;
                                    setVipButton(mDocPayType);
                                } else {
                                    mDocPayType = "0";
                                    book.mDocPayType = mDocPayType;
                                    setVipButton(mDocPayType);
                                }

                                if (data.containsKey("vip_free")) {
                                    book.mVipFree = data.getString("vip_free");
                                }

                                if (data.containsKey("dump_pan")) {
                                    int dump_pan = data.getIntValue("dump_pan");
                                    book.mDumpPan = dump_pan;
                                    // The disk and share entries are refreshed only when dump_pan
                                    // is in the response.
                                    refreshShareAndTrans();
                                }

                                if (data.containsKey("goods_type")) {
                                    int mGoodsType = data.getInteger("goods_type");
                                    book.mGoodsType = mGoodsType;
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or reading, including a status of 0 with no
                        // data object, ends here and restyles the button with the last known pay
                        // type.
                        e.printStackTrace();
                        setVipButton(mDocPayType);
                    }
                    // Runs for every HTTP 200 response, even after a parse failure, and reads the
                    // mUserDocPrivilege that may just have been set.
                    getDownloadTipData(book);
                } else {
                    setVipButton(mDocPayType);
                    refreshShareAndTrans();
                }
            }

            @Override
            public void onFailure(int code, String errContent) {
                // A network failure only restyles the button; the share and disk entries keep
                // their previous state.
                setVipButton(mDocPayType);
            }
        });
    }

    /**
     * 获取用户权益数据提示语
     */
    final void getDownloadTipData(WenkuBook book) {
        // Acts only when the user has a privilege count above zero. The toast text is stored in
        // WKConfig, and when there is no local copy a tip popup is shown anchored to the normal
        // footer layout.
        if (book != null && book.mUserDocPrivilege != null && book.mUserDocPrivilege.mCount > 0) {
            final String vipTip = book.mUserDocPrivilege.mVipTip;
            String toastTxtTip = book.mUserDocPrivilege.mToastTxtTip;
            WKConfig.getInstance().downloadToastTip = toastTxtTip;
            if (!sourceDocExist) {
                // Waits for the next layout pass so the anchor is laid out; the listener removes
                // itself first, so the tip and its statistic fire once.
                llFooterNormaLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llFooterNormaLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        CtjManager.getInstance().addAct("50518");
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().showDownloadTip((Activity) getContext(), vipTip, llFooterNormaLayout);
                    }
                });
            }
        }
    }

    /**
     * Swaps every day or night resource, including the ids kept in fields, then reapplies the
     * collect and source-doc buttons so those ids take effect. setBackgroundColor is followed by
     * setBackgroundResource, so the later call decides the final background.
     */
    public void setNightModel(boolean isNight) {
        isNightMode = isNight;
        if (isNight) {
            setBackgroundColor(getResources().getColor(R.color.menu_night_mode));
            mFooterMenuStroke.setBackgroundResource(R.color.bdreader_menu_footer_divider_night);
            icCollected = R.drawable.ic_collected_night_cartoon;
            icNoCollected = R.drawable.ic_not_collected_night_cartoon;
            icCollectNotClickable = R.drawable.collect_not_clickable_night;
            textCollectedColor = R.color.bdreader_menu_footer_night_default;
            textNotCollectedColor = R.color.bdreader_menu_footer_night_default;
            textColorUnable = R.color.bdreader_menu_footer_night_unable;
            ivSourceDocSend.setImageResource(R.drawable.ic_source_doc_send_night_cartoon);
            ivSourceDocOpen.setImageResource(R.drawable.ic_source_doc_open_night_cartoon);
            ivShare.setImageResource(R.drawable.ic_source_doc_share_night);
            ivSourceTrans.setImageResource(R.drawable.ic_source_doc_trans_save_night_old);
            tvSourceDocSend.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));
            tvSourceDocOpen.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));
            tvShare.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));
            tvSourceTrans.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));

            llSourceDocSend.setBackgroundResource(R.color.transparent);
            llSourceDocOpen.setBackgroundResource(R.color.transparent);
            setBackgroundResource(R.color.bdreader_menu_footer_bg_night);
        } else {
            setBackgroundColor(getResources().getColor(R.color.header_footer_menu_daytime_mode));
            mFooterMenuStroke.setBackgroundResource(R.color.bdreader_menu_footer_divider_day);
            icCollected = R.drawable.ic_collected_day_cartoon;
            icNoCollected = R.drawable.ic_not_collected_day;
            icCollectNotClickable = R.drawable.collect_not_clickable_day;
            textCollectedColor = R.color.bdreader_menu_footer_day_default;
            textNotCollectedColor = R.color.bdreader_menu_footer_day_default;
            textColorUnable = R.color.bdreader_menu_footer_day_unable;
            ivSourceDocSend.setImageResource(R.drawable.ic_source_doc_send_day);
            ivSourceDocOpen.setImageResource(R.drawable.ic_source_doc_open_day);
            ivShare.setImageResource(R.drawable.ic_source_doc_share_day);
            ivSourceTrans.setImageResource(R.drawable.ic_source_doc_trans_save_old);
            tvSourceDocSend.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_default));
            tvSourceDocOpen.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_default));
            tvShare.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_default));
            tvSourceTrans.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_default));

            llSourceDocSend.setBackgroundResource(R.drawable.bd_reader_menu_footer_text_bg_selector);
            llSourceDocOpen.setBackgroundResource(R.drawable.bd_reader_menu_footer_text_bg_selector);
            setBackgroundResource(R.color.bdreader_menu_footer_bg_day);
        }

        // Reads the current tag so the collected state survives the theme switch; when collecting
        // is disabled the tag is not updated and the disabled style is applied again.
        setHaveCollectedButton((int) readerCollect.getTag() == 1);
        refreshSourceDocBtn();
    }

    /**
     * When collecting is allowed, sets icon, tag, label and colour for the given state, with tag 1
     * meaning collected. When it is not, the argument is ignored: the disabled icon and the
     * collected label are shown, both views are disabled and the tag stays unchanged.
     */
    public void setHaveCollectedButton(boolean isCollected) {
        if (collectClickable) {
            if (isCollected) {
                readerCollect.setImageResource(icCollected);
                readerCollect.setTag(1);
                tvCollect.setText(R.string.bdreader_menu_footer_collected);
                tvCollect.setTextColor(getResources().getColor(textCollectedColor));
            } else {
                readerCollect.setImageResource(icNoCollected);
                readerCollect.setTag(0);
                tvCollect.setText(R.string.bdreader_menu_footer_not_collected);
                tvCollect.setTextColor(getResources().getColor(textNotCollectedColor));
            }
        } else {
            readerCollect.setImageResource(icCollectNotClickable);
            tvCollect.setText(R.string.bdreader_menu_footer_collected);
            tvCollect.setTextColor(getResources().getColor(textColorUnable));
            readerCollect.setEnabled(false);
            llCollect.setEnabled(false);
        }
    }

    public void setVipButton(String docPayType) {
        // Restyles only while the button is in download state (source doc enabled, no local copy,
        // collecting allowed); otherwise nothing changes, not even mDocPayType.
        if (sourceDocEnable && !sourceDocExist && collectClickable) {
            mDocPayType = docPayType;
            // 来自免费下载页时，未登录或为新用户则显示免费下载文案，否则显示默认样式
            if (isNightMode) {
                // From the free-download page, a logged-in user who is not new gets the default
                // style; anyone else sees freeText on the RMB background with no second line.
                if (FreeDownLoadManager.getInstance().isFromFreeDownPage()) {
                    if (ServiceLocator.getInstance().getAccountService().isLogin() && !FreeDownLoadManager.getInstance().isNewUser()) {
                        setVipDefaultNight();
                    } else {
                        sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_rmb_doc_btn_selector_night);
                        sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                        if (null != freeText) {
                            sourceDocText.setText(freeText);
                        }
                        sourceDocText2.setVisibility(GONE);
                    }
                } else {
                    setVipDefaultNight();
                }
            } else {
                if (FreeDownLoadManager.getInstance().isFromFreeDownPage()) {
                    if (ServiceLocator.getInstance().getAccountService().isLogin() && !FreeDownLoadManager.getInstance().isNewUser()) {
                        setVipDefaultDack();
                    } else {
                        sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_rmb_doc_btn_selector);
                        sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                        if (null != freeText) {
                            sourceDocText.setText(freeText);
                        }
                        sourceDocText2.setVisibility(GONE);
                    }
                } else {
                    setVipDefaultDack();
                }
            }
            docAct();
        }
    }

    private void docAct() {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book == null) {
            return;
        }
    }

    /**
     * Day style for the download button. A disableDownload of "1" greys and disables it with the
     * offline text at 12sp. Otherwise it uses 16sp, picks the background and the second line (RMB
     * docs first, then pro docs, then pay type "2", "1" or the rest), and setDocTxt fills the main
     * label. Example: a non-RMB, non-pro doc with mDocPayType "1" gets the vip-free background and
     * the free-ticket second line.
     */
    private void setVipDefaultDack() {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book != null && book.mExtInfo != null && "1".equals(book.mExtInfo.disableDownload)) {
            sourceDocRoot.setEnabled(false);
            sourceDocRoot.setBackgroundResource(R.drawable.bdreader_download_grey_bg);
            int defineSize = getResources().getDimensionPixelSize(R.dimen.wk_font_12sp);
            sourceDocText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defineSize);
            sourceDocText.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_bg_day));
            sourceDocText.setText(R.string.reader_doc_offline);
            sourceDocText2.setVisibility(GONE);
        } else {
            sourceDocRoot.setEnabled(true);
            int defineSize = getResources().getDimensionPixelSize(R.dimen.wk_font_16sp);
            sourceDocText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defineSize);

            // The RMB branch skips the second-line setup, so the second line keeps whatever
            // visibility and text it had before.
            if (book != null && book.isRMBDoc()) {
                sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_rmb_doc_btn_selector);
                sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                setDocTxt();

            } else {
                // isProDoc is checked before the pay type, so a pro doc shows the same second line
                // as pay type "2" whatever its pay type.
                if (isProDoc) {
                    sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_doc_vipfree_btn_selector);
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                    sourceDocText2.setVisibility(VISIBLE);
                    sourceDocText2.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                    sourceDocText2.setText(getResources().getString(R.string.reader_more_menu_download_source_doc2));

                } else if ("2".equals(mDocPayType)) {
                    // 会员免费
                    sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_doc_vipfree_btn_selector);
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                    sourceDocText2.setVisibility(VISIBLE);
                    sourceDocText2.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                    sourceDocText2.setText(getResources().getString(R.string.reader_more_menu_download_source_doc2));

                } else if ("1".equals(mDocPayType)) {
                    //免费下载券
                    sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_doc_vipfree_btn_selector);
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                    sourceDocText2.setVisibility(VISIBLE);
                    sourceDocText2.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                    sourceDocText2.setText(getResources().getString(R.string.reader_more_menu_download_freeticketstr));

                } else {
                    // 普通情况
                    sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_rmb_doc_btn_selector);
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                    sourceDocText2.setVisibility(GONE);
                }
                setDocTxt();
            }
        }
    }

    /**
     * Picks the main label by priority: answer source first, then vertical mode, then the default.
     * isFromAc then overrides whatever was picked with a literal label and hides the second line.
     */
    private void setDocTxt() {
        if (ReaderController2.isFromAnswer) {
            sourceDocText.setText(R.string.reader_more_menu_download_answer_doc);
        } else if (ReaderController2.isVerticalMode) {
            sourceDocText.setText(R.string.reader_more_menu_download_source_test_paper);
        } else {
            sourceDocText.setText(R.string.reader_more_menu_download_source_doc);
        }
        if (ReaderController2.isFromAc) {
            sourceDocText.setText("已下载");
            sourceDocText2.setVisibility(GONE);
        }
    }

    /**
     * Handler for event type 148: for a privilege doc the button shows a literal label plus the
     * privilege second line, replacing whatever setVipButton wrote. Any exception is only logged.
     */
    public void updatePrivilegeVipBtn() {
        try {
            WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
            if (book != null && book.mUserDocPrivilege != null && book.mUserDocPrivilege.isPrivilegeDoc()) {
                sourceDocText.setText("免费下载");
                sourceDocText2.setVisibility(VISIBLE);
                sourceDocText2.setText(getResources().getString(R.string.reader_menu_download_doc_privilege));
                sourceDocText2.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            }
        } catch (Exception e) {
            LogUtils2.d("error", e.toString());
        }
    }

    /**
     * Night counterpart of setVipDefaultDack with the same branch order. Vip-free cases use the
     * night background and translucent white text, and this variant leaves the text size
     * unchanged.
     */
    private void setVipDefaultNight() {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book != null && book.mExtInfo != null && "1".equals(book.mExtInfo.disableDownload)) {

            sourceDocRoot.setEnabled(false);
            sourceDocRoot.setBackgroundResource(R.drawable.bdreader_download_grey_bg);
            sourceDocText.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_bg_day));
            sourceDocText.setText(R.string.reader_doc_offline);
            sourceDocText2.setVisibility(GONE);

        } else {
            sourceDocRoot.setEnabled(true);
            if (book != null && book.isRMBDoc()) {
                sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_rmb_doc_btn_selector_night);
                sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                setDocTxt();

            } else {
                if (isProDoc) {
                    sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_doc_vipfree_btn_selector_night);
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_80ffffff));
                    sourceDocText2.setVisibility(VISIBLE);
                    sourceDocText2.setTextColor(getResources().getColor(R.color.color_80ffffff));
                    sourceDocText2.setText(getResources().getString(R.string.reader_more_menu_download_source_doc2));

                } else if ("2".equals(mDocPayType)) {
                    //会员免费
                    sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_doc_vipfree_btn_selector_night);
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_80ffffff));
                    sourceDocText2.setVisibility(VISIBLE);
                    sourceDocText2.setTextColor(getResources().getColor(R.color.color_80ffffff));
                    sourceDocText2.setText(getResources().getString(R.string.reader_more_menu_download_source_doc2));

                } else if ("1".equals(mDocPayType)) {
                    //免费下载券
                    sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_doc_vipfree_btn_selector_night);
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_80ffffff));
                    sourceDocText2.setVisibility(VISIBLE);
                    sourceDocText2.setTextColor(getResources().getColor(R.color.color_80ffffff));
                    sourceDocText2.setText(getResources().getString(R.string.reader_more_menu_download_freeticketstr));

                } else {
                    //普通情况
                    sourceDocRoot.setBackgroundResource(R.drawable.bdreader_source_cartoon_rmb_doc_btn_selector_night);
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                    sourceDocText2.setVisibility(GONE);

                }
                setDocTxt();
            }
        }
    }

    public void setDataCorrupted(boolean isDataCorrupted) {
        dataCorrupted = isDataCorrupted;
    }

    /**
     * Looks for a downloaded copy in ReaderSettings.originalDownloadDir by file name: a file
     * matches when its name contains title + "-" + mWkId or title + "-" + mCopyDocId. Example:
     * title "Notes" with id "a1" matches "Notes-a1.pdf", and because it is a contains test,
     * "Notes-a12.pdf" matches as well. It returns false for a null book, a missing directory or an
     * empty listing.
     */
    public static boolean checkSourceDocFile(WenkuBook book) {
        boolean isSourceDocExsit = false;

        if (book == null)
            return isSourceDocExsit;

        File sourceDocDirFile = new File(ReaderSettings.originalDownloadDir + "/");

        if (sourceDocDirFile.isDirectory()) {
            File[] sourceDocFiles = sourceDocDirFile.listFiles();
            if (sourceDocFiles != null && sourceDocFiles.length > 0) {
                for (File sourceDocFile : sourceDocFiles) {
                    String sourceDocName = sourceDocFile.getName();
                    if (sourceDocName.contains(book.mTitle + "-" + book.mWkId) || sourceDocName.contains(book.mTitle + "-" + book.mCopyDocId)) {
                        isSourceDocExsit = true;
                        break;
                    }
                }
            }
        }

        return isSourceDocExsit;
    }

    /**
     * Scans the download folder again and restyles the source-doc button to match the result.
     */
    public void onFooterMenuRefresh() {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        sourceDocExist = checkSourceDocFile(book);
        refreshSourceDocBtn();
    }


    /**
     * Chooses among three states: a greyed send entry when the source doc is disabled, an active
     * send entry when a local copy exists or collecting is disabled, and otherwise the download
     * button, which setVipButton styles. It then applies the disableDownload flag, sets the send
     * label for vertical mode and refreshes the send, share and disk entries.
     */
    public void refreshSourceDocBtn() {
        if (sourceDocEnable) {
            if (sourceDocExist || !collectClickable) {
                sourceDocSendRoot.setEnabled(true);

                sourceDocText2.setVisibility(GONE);
                sourceDocSendRoot.setVisibility(VISIBLE);
                sourceDocRoot.setVisibility(GONE);

                if (isNightMode) {
                    sourceDocIcon.setImageResource(R.drawable.ic_source_doc_send_night_cartoon);
                    sourceDocSend.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));
                    sourceDocText.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));
                } else {
                    sourceDocIcon.setImageResource(R.drawable.ic_source_doc_send_day);
                    sourceDocText.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_default));
                    sourceDocSend.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_default));
                }
            } else {
                if (isNightMode) {
                    // The colour is set before setVipButton, which may replace it for the case it
                    // picks.
                    sourceDocText.setTextColor(getResources().getColor(R.color.color_80ffffff));
                } else {
                    sourceDocText.setTextColor(getResources().getColor(R.color.white));
                }
                setVipButton(mDocPayType);

                sourceDocSendRoot.setVisibility(GONE);
                sourceDocRoot.setVisibility(VISIBLE);
            }

            WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
            // Overrides the enabled state that the setVipDefault methods set, using the same
            // disableDownload rule.
            if (book != null && book.mExtInfo != null && "1".equals(book.mExtInfo.disableDownload)) {
                sourceDocRoot.setEnabled(false);
            } else {
                sourceDocRoot.setEnabled(true);
            }
        } else {
            if (isNightMode) {
                sourceDocIcon.setImageResource(R.drawable.menu_source_doc_icon_unclickable_night);
                sourceDocSend.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_unable));
                sourceDocText.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_unable));
            } else {
                sourceDocIcon.setImageResource(R.drawable.menu_source_doc_icon_unclickable);
                sourceDocSend.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_unable));
                sourceDocText.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_unable));
            }
            sourceDocSendRoot.setEnabled(false);
            sourceDocText2.setVisibility(GONE);
            sourceDocSendRoot.setVisibility(VISIBLE);
            sourceDocRoot.setVisibility(GONE);
        }
        // The send label is set in all three states, so it follows the vertical mode flag on every
        // refresh.
        if (ReaderController2.isVerticalMode) {
            sourceDocSend.setText(R.string.reader_more_menu_send_source_test_paper);
        } else {
            sourceDocSend.setText(R.string.reader_more_menu_send_source_doc);
        }

        refreshSourceSend();
        refreshShareAndTrans();
    }

    public void refreshShareAndTrans() {
        // Does nothing without a current book.
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();

        if (book == null) {
            return;
        }

        if (book.mExtInfo != null && "1".equals(book.mExtInfo.disableDownload)) {
            llSourceTrans.setEnabled(false);
        } else {
            llSourceTrans.setEnabled(true);
        }

        // A mDumpPan of 1 or 2 shows the disk entry and logs a display statistic on every call
        // that shows it.
        if (book.mDumpPan == 1 || book.mDumpPan == 2) {
            llSourceTrans.setVisibility(VISIBLE);
            transShowStat();
        } else {
            llSourceTrans.setVisibility(GONE);
        }

        // The share entry is hidden for modes 1 and 3, and this method does not make it visible
        // again for other modes.
        if (mFrom == 1 || mFrom == 3) {
            llShare.setVisibility(GONE);
        }

    }

    /**
     * When collecting is allowed and there is no local copy, shows the extra send entry and gives
     * the control area weight 1.0 with left alignment. Otherwise it hides that entry and narrows
     * the control area to weight 0.461, centred. The disableDownload flag affects the send entry
     * only while collecting is allowed.
     */
    public void refreshSourceSend() {
        if (collectClickable) {
            if (sourceDocExist) {
                readerMoreMenuSendSourceDoc.setVisibility(GONE);
                setWeight(0.461f, 0);
                llCollect.setGravity(Gravity.CENTER);
                llControl.setGravity(Gravity.CENTER);
            } else {
                readerMoreMenuSendSourceDoc.setVisibility(VISIBLE);
                setWeight(1.0f, getResources().getDimensionPixelOffset(R.dimen.bdreader_footer_menu_margint_left));
                llCollect.setGravity(Gravity.CENTER);
                llControl.setGravity(Gravity.LEFT);

                Drawable draw = null;
                if (isNightMode) {
                    mSendTv.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));
                    draw = getResources().getDrawable(R.drawable.ic_source_doc_send_night_cartoon);
                } else {
                    mSendTv.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_day_default));
                    draw = getResources().getDrawable(R.drawable.ic_source_doc_send_day);
                }
                mSendIv.setImageDrawable(draw);
                mSendTv.setText(R.string.bdreader_menu_footer_source_doc_send);
            }

            WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
            if (book != null && book.mExtInfo != null && "1".equals(book.mExtInfo.disableDownload)) {
                readerMoreMenuSendSourceDoc.setEnabled(false);
            } else {
                readerMoreMenuSendSourceDoc.setEnabled(true);
            }
        } else {
            readerMoreMenuSendSourceDoc.setVisibility(GONE);
            llCollect.setGravity(Gravity.CENTER);
            llControl.setGravity(Gravity.CENTER);
            setWeight(0.461f, 0);
        }
    }

    private void setWeight(float weight, int marginLet) {
        // Sets the params again after changing the weight, so the parent lays the control area out
        // with the new value.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llControl.getLayoutParams();
        linearParams.weight = weight;
        llControl.setLayoutParams(linearParams);
    }

    /**
     * Logs that the save-to-disk entry was shown; refreshShareAndTrans calls it each time that
     * entry becomes visible.
     */
    public void transShowStat() {
        CtjManager.getInstance().addAct("50371", "act_id", "50371");
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 86:
                String type = (String) event.getData();
                LogUtils2.d("优惠券", "--------type:" + type);
                if ("refresh_bdreader".equals(type)) {
                    BusinessServiceHub.getInstance().getWenkuServiceApi().checkVipStatus(new ResultCallback() {
                        @Override
                        public void onSuccess(int statuscode, Object extra) {
                            // extra is cast to boolean, so the service has to deliver a Boolean
                            // here.
                            boolean isVIP = (boolean) extra;
                            // Only a confirmed VIP reloads the book info and restyles the
                            // source-doc button; otherwise nothing changes.
                            if (isVIP) {
                                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadReadingBookInfo(getContext());
                                refreshSourceDocBtn();
                            }
                        }

                        @Override
                        public void onError(int statuscode, Object extra) {
                            LogUtils2.d("userinfo", "error2----不是vip");
                        }
                    });
                    // Returning here keeps the refresh case from falling through to downloadDoc.
                    return;
                }
                downloadDoc();
                break;
            case 148:
                updatePrivilegeVipBtn();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the two handlers added in init before the base class detaches the view.
        EventDispatcher.getInstance().removeEventHandler(86, this);
        EventDispatcher.getInstance().removeEventHandler(148, this);
        super.onDetachedFromWindow();
    }

    // 下载点击统计
    final void onDownloadActAdd() {
        // Sends the download-click statistic with login state, doc id, the cached is_vip flag
        // (false when absent) and the pay type; without a current book, docType stays "0" and
        // docId stays empty.
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        String docType = "0";
        String docId = "";
        if (book != null) {
            docType = book.mDocPayType;
            docId = book.mWkId;
        }
        CtjManager.getInstance().addAct("50368", "act_id", "50368", "isLogin", ServiceLocator.getInstance().getAccountService().isLogin(), "doc_id", docId, "isVip", SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false), "docType", docType);

        EventTracker.instance.createEvent("docDeatil","clk","updateDoc").onEvent("6161");
    }

}
