/*
 * A floating bar shown next to a text selection in the reader, offering copy and translate. The
 * rectangle constructor runs init, which inflates the layout and reads the screen size, and then
 * setSelectInfo, which picks a preferred side. onMeasure places the bar and its arrow once for
 * each needLayout request. Copy passes account, book and VIP checks, and may detour through login
 * (onLoginSuccess) and VIP payment. Translate widens the bar, shows a loading view and starts an
 * async request whose callbacks parse the JSON and post the result back for display. The listeners
 * registered in init are removed on detach.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.MaxHeightScrollView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.base.params.QueryParams;
import com.baidu.wenku.bdreader.readcontrol.ReaderControl;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.ui.dialog.VipCopyDialog;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.TranslateTextBean;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.AbnormalAccountDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.vippay.VipPayHelper;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

/**
 * onMeasure replaces the bar's own layout params with RelativeLayout params, so its alignment
 * rules and margins apply inside a RelativeLayout parent.
 */
public class BDReaderSelectFlowBar extends RelativeLayout implements View.OnClickListener, EventHandler, ILoginListener {
    public View lineAbove;
    public WKTextView copyButton;
    public WKTextView translateButton;
    public WKTextView translateContentAbove;
    public WKTextView translateContentBelow;
    public WKTextView translateTitleAbove;
    public WKTextView translateTitleBelow;
    public ImageView arrowUp;
    public ImageView arrowDown;
    public LinearLayout buttonLayout;
    public RelativeLayout translateRootAbove;
    public RelativeLayout translateRootBelow;
    public MaxHeightScrollView contentContainerAbove;
    public MaxHeightScrollView contentContainerBelow;
    public RelativeLayout loadingContainerAbove;
    public RelativeLayout loadingContainerBelow;
    public WenkuCommonLoadingView loadingAbove;
    public WenkuCommonLoadingView loadingBelow;
    /**
     * Optional. It is told after each copy, with the selection as it is, even when that is null or
     * empty.
     */
    public SelectFlowBarListener flowBarListener;
    public String selectText;
    /**
     * Shown as the error result when the translation request itself fails.
     */
    public String defaultText = "";
    // Selection anchor: x, top y, bottom y
    public int[] selectRect;
    // Recompute the bar position on the next measure pass
    public boolean needLayout = false;
    /**
     * Set by setSelectInfo. When true the bar always goes above the selection. When false it goes
     * below only if there is room, and above otherwise.
     */
    public boolean preferUpShow = true;
    // True when the bar is shown above the selection
    public boolean isUpShow;
    /**
     * onMeasure doubles this value to get the full display height used in the vertical margins.
     */
    public int halfScreenHeight;
    public int arrowMargin = (int) getResources().getDimension(R.dimen.translate_arrow_width_margin);
    public int nightTextColor = getResources().getColor(R.color.menu_text_color_night);
    public int nightUnselectedColor = getResources().getColor(R.color.setting_menu_right_text_unselected_color_night);
    /**
     * Decides whether copying needs VIP, and is passed to the VIP payment page.
     */
    public WenkuBook mBook;
    /**
     * Read once in init, and used to tell which half of the screen the selection's x falls in.
     */
    public int mScreenWidth;

    public interface SelectFlowBarListener {
        void onTextCopied(String str);
    }

    /**
     * Only this constructor sets a selection. init must run first because setSelectInfo compares
     * against halfScreenHeight. Instances built from XML keep selectRect null, so onMeasure never
     * positions them.
     */
    public BDReaderSelectFlowBar(Context context, int[] rect, String selectText) {
        super(context);
        init(context);
        setSelectInfo(rect, selectText);
    }

    public BDReaderSelectFlowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderSelectFlowBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Positions the bar once per request. needLayout is set by setSelectInfo, by translate and
        // by the result display, and the length check protects the three reads of selectRect.
        if (this.needLayout && this.selectRect != null && this.selectRect.length > 2) {
            int selfWidth = getMeasuredWidth();
            int selfHeight = getMeasuredHeight();
            // Cleared before setLayoutParams below asks for another layout, so the next measure
            // skips this block instead of repositioning again.
            this.needLayout = false;
            LayoutParams flowBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams upArrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams downArrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Rule 3 is RelativeLayout.BELOW, so the down arrow sits under the bar body.
            downArrowParams.addRule(3, R.id.select_bar_root);
            int tempMarginRight = 0;
            int tempMarginTop = 0;
            int tempMarginBottom = 0;
            // Becomes the bar's left margin. The right-side branch resets it to 0 and uses a right
            // margin instead.
            int spacing = 35;
            // Align to the screen side the selection is on, keeping at least 35px from the edge
            if (this.selectRect[0] <= this.mScreenWidth / 2) {
                // Rule 9 is ALIGN_PARENT_LEFT. With selfWidth 400, x 100 gives tempLeft -100, so
                // the bar keeps 35px on the left and the arrows shift by 100 - 35 - arrowMargin. x
                // 500 gives tempLeft 300, which becomes the left margin, and the arrows are
                // centred (14 is CENTER_HORIZONTAL).
                flowBarParams.addRule(9);
                int tempLeft = this.selectRect[0] - (selfWidth / 2);
                if (tempLeft < 35) {
                    int margin = (this.selectRect[0] - 35) - this.arrowMargin;
                    upArrowParams.setMargins(margin, 0, 0, 0);
                    downArrowParams.setMargins(margin, 0, 0, 0);
                } else {
                    spacing = tempLeft;
                    upArrowParams.setMargins(0, 0, 0, 0);
                    downArrowParams.setMargins(0, 0, 0, 0);
                    upArrowParams.addRule(14);
                    downArrowParams.addRule(14);
                }
            } else {
                // Rule 11 is ALIGN_PARENT_RIGHT. With screen width 1080 and selfWidth 400, x 1000
                // gives tempRight -120. The bar keeps a 35px right margin, spanning 645 to 1045,
                // and the arrow offset is 1000 + 35 - 1080 + 400 = 355 minus arrowMargin, which is
                // x measured from the bar's left edge.
                flowBarParams.addRule(11);
                spacing = 0;
                int tempRight = this.mScreenWidth - (this.selectRect[0] + (selfWidth / 2));
                if (tempRight < 35) {
                    int margin2 = ((this.selectRect[0] + 35) - this.mScreenWidth) + selfWidth;
                    margin2 -= this.arrowMargin;
                    upArrowParams.setMargins(margin2, 0, 0, 0);
                    downArrowParams.setMargins(margin2, 0, 0, 0);
                    tempMarginRight = 35;
                } else {
                    tempMarginRight = tempRight;
                    upArrowParams.addRule(14);
                    downArrowParams.addRule(14);
                }
            }
            // Rule 12 is ALIGN_PARENT_BOTTOM. With screen height 1920, selection top 800 and bar
            // height 300, the margin is 1920 - 800 - 10 = 1110. Both 1110 + 540 = 1650 and 1110 +
            // 300 - 10 = 1400 fit, so it is kept. Otherwise the margin becomes 1920 - bottom +
            // 100.
            if (this.preferUpShow) {
                tempMarginBottom = ((this.halfScreenHeight * 2) - this.selectRect[1]) - 10;
                flowBarParams.addRule(12);
                this.isUpShow = true;
                if (tempMarginBottom + 540 > this.halfScreenHeight * 2 || (tempMarginBottom + selfHeight) - 10 > this.halfScreenHeight * 2) {
                    tempMarginBottom = ((this.halfScreenHeight * 2) - this.selectRect[2]) + 100;
                }
            } else {
                // Rule 10 is ALIGN_PARENT_TOP. The bar goes below only if both the 540 check and
                // the bar-height check fit the screen. Otherwise it falls back to the same
                // bottom-aligned margin as the above case, and isUpShow records the final side.
                int tempBottom = this.selectRect[2] - 10;
                if (tempBottom + 540 <= this.halfScreenHeight * 2 && (selfHeight + tempBottom) - 10 <= this.halfScreenHeight * 2) {
                    tempMarginTop = tempBottom;
                    flowBarParams.addRule(10);
                    this.isUpShow = false;
                } else {
                    tempMarginBottom = ((this.halfScreenHeight * 2) - this.selectRect[2]) + 100;
                    this.isUpShow = true;
                    flowBarParams.addRule(12);
                }
            }
            // The arrow nearest the selection is shown: a bar above the selection shows the down
            // arrow.
            if (this.isUpShow) {
                this.arrowUp.setVisibility(GONE);
                this.arrowDown.setVisibility(VISIBLE);
            } else {
                this.arrowUp.setVisibility(VISIBLE);
                this.arrowDown.setVisibility(GONE);
            }
            this.arrowUp.setLayoutParams(upArrowParams);
            this.arrowDown.setLayoutParams(downArrowParams);
            // Only one horizontal margin is non-zero, because the left branch leaves the right
            // margin 0 and the right branch sets spacing to 0.
            flowBarParams.setMargins(spacing, tempMarginTop, tempMarginRight, tempMarginBottom);
            setLayoutParams(flowBarParams);
        }
    }

    /**
     * Registers this view as a login listener and for event type 82, and onDetachedFromWindow
     * removes both. It must run before setSelectInfo.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_select_flow_bar, this);
        this.lineAbove = findViewById(R.id.select_bar_line_above);
        this.copyButton = (WKTextView) findViewById(R.id.select_bar_copy);
        this.translateButton = (WKTextView) findViewById(R.id.select_bar_translate);
        this.translateContentAbove = (WKTextView) findViewById(R.id.translate_content_above);
        this.translateContentBelow = (WKTextView) findViewById(R.id.translate_content_below);
        this.translateTitleAbove = (WKTextView) findViewById(R.id.translate_title_above);
        this.translateTitleBelow = (WKTextView) findViewById(R.id.translate_title_below);
        this.arrowUp = (ImageView) findViewById(R.id.select_bar_arrow_up);
        this.arrowDown = (ImageView) findViewById(R.id.select_bar_arrow_down);
        this.buttonLayout = (LinearLayout) findViewById(R.id.select_bar_btn);
        this.translateRootAbove = (RelativeLayout) findViewById(R.id.select_bar_translate_root_above);
        this.translateRootBelow = (RelativeLayout) findViewById(R.id.select_bar_translate_root_below);
        this.contentContainerAbove = (MaxHeightScrollView) findViewById(R.id.select_bar_content_container_above);
        this.contentContainerBelow = (MaxHeightScrollView) findViewById(R.id.select_bar_content_container_below);
        this.loadingContainerAbove = (RelativeLayout) findViewById(R.id.select_bar_loading_container_above);
        this.loadingContainerBelow = (RelativeLayout) findViewById(R.id.select_bar_loading_container_below);
        this.loadingAbove = (WenkuCommonLoadingView) findViewById(R.id.select_bar_loading_above);
        this.loadingBelow = (WenkuCommonLoadingView) findViewById(R.id.select_bar_loading_below);
        this.copyButton.setOnClickListener(this);
        this.translateButton.setOnClickListener(this);
        // Read once here, so a later change in display size does not reach onMeasure.
        this.halfScreenHeight = DeviceInfoUtils.getDisplayHeight(ServiceLocator.getInstance().getAppService().getAppContext()) / 2;
        this.mScreenWidth = DeviceInfoUtils.getDisplayWidth(ServiceLocator.getInstance().getAppService().getAppContext());
        // Night colours are applied once here. The translate button is recoloured again when a
        // result is shown.
        if (ReaderFlags.isNightMode) {
            this.copyButton.setTextColor(this.nightTextColor);
            this.translateButton.setTextColor(this.nightTextColor);
            this.translateContentAbove.setTextColor(this.nightTextColor);
            this.translateContentBelow.setTextColor(this.nightTextColor);
            this.translateTitleAbove.setTextColor(this.nightUnselectedColor);
            this.translateTitleBelow.setTextColor(this.nightUnselectedColor);
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        EventDispatcher.getInstance().addEventHandler(82, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_bar_copy) {
            // An account flagged abnormal gets only the tip dialog, whatever the state of the
            // book.
            if (WKConfig.getInstance().abnormalAccountInfo != null && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
                new AbnormalAccountDialog(getContext(), WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show();
            } else if (this.mBook == null || !(this.mBook.mHasPaid || this.mBook.mPriStatus == 3 || this.mBook.mImportType != 0)) {
                if (WKConfig.getInstance().isVip()) {
                    copyText();
                    return;
                }
                // For a non-VIP user, the dialog's open-VIP action runs BDReaderSelectFlowBar$1,
                // which logs in first if needed and comes back through onLoginSuccess.
                VipCopyDialog cDialog = new VipCopyDialog(getContext());
                cDialog.setOpenVipClick(new BDReaderSelectFlowBar$1(this));
                cDialog.show();
                ReaderControl.releaseChapterCache();
            } else {
                copyText();
            }
        } else if (id == R.id.select_bar_translate) {
            // Each tap starts a new request. Once a result is shown the button is no longer
            // clickable.
            translate(this.selectText);
        }
    }

    /**
     * Reached from a direct copy tap, from a VIP confirmation after login and from event 82. A
     * null or empty selection skips the clipboard, but the listener is still called with that
     * value.
     */
    private void copyText() {
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "");
        if (!TextUtils.isEmpty(this.selectText)) {
            ScreenUtils2.copyToClipboard(this.selectText, ServiceLocator.getInstance().getAppService().getAppContext());
        }
        if (this.flowBarListener != null) {
            this.flowBarListener.onTextCopied(this.selectText);
        }
    }

    private void translate(String text) {
        // Widens the button row to 234dp for the result panel. needLayout makes the next measure
        // re-place the bar for its new width.
        ViewGroup.LayoutParams ballonBtnParams = this.buttonLayout.getLayoutParams();
        ballonBtnParams.width = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 234.0f);
        this.buttonLayout.setLayoutParams(ballonBtnParams);
        this.needLayout = true;
        // The panel opens on the side onMeasure last chose, and only the above side also shows the
        // divider line.
        if (this.isUpShow) {
            this.lineAbove.setVisibility(VISIBLE);
            this.translateRootAbove.setVisibility(VISIBLE);
            this.loadingAbove.setVisibility(VISIBLE);
        } else {
            this.translateRootBelow.setVisibility(VISIBLE);
            this.loadingBelow.setVisibility(VISIBLE);
        }
        QueryParams queryParams = new QueryParams(text);
        // The request is asynchronous. BDReaderSelectFlowBar$2 receives the reply and parsing
        // happens in a separate task.
        HttpRequestManager.getInstance().getAsync(queryParams.buildRequestUrl(), queryParams.buildFullParamsMap(), (LoadCallback) new BDReaderSelectFlowBar$2(this));
    }

    /**
     * Expects status.code 0, then data.result, and shows only the dst of the first transResult
     * entry of the first result. A non-zero code, a missing level, an empty list or any exception,
     * including one from a null body, ends in an error display with empty text.
     */
    private void parseTranslateResult(int statusCode, String response) {
        boolean isError = false;
        try {
            JSONObject object = JSONObject.parseObject(response);
            if (object.getJSONObject("status").getIntValue("code") != 0) {
                isError = true;
            } else {
                JSONObject data = object.getJSONObject("data");
                if (data == null) {
                    isError = true;
                } else {
                    JSONArray resultArray = data.getJSONArray("result");
                    if (resultArray == null) {
                        isError = true;
                    } else {
                        List<TranslateTextBean> resultList = JSON.parseArray(resultArray.toString(), TranslateTextBean.class);
                        if (resultList == null || resultList.size() <= 0) {
                            isError = true;
                        } else {
                            TranslateTextBean translateTextBean = resultList.get(0);
                            if (translateTextBean.transResult == null || translateTextBean.transResult.size() <= 0) {
                                isError = true;
                            } else {
                                // A null dst makes trim throw inside this try block, and the catch
                                // turns that into the error display.
                                showTranslateResult(false, translateTextBean.transResult.get(0).dst);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        if (isError) {
            showTranslateResult(true, "");
        }
    }

    private void showTranslateResult(boolean hasError, String text) {
        // text must not be null. It is trimmed here, before the hop to the UI thread where
        // BDReaderSelectFlowBar$3 updates the views.
        String trim = text.trim();
        TaskExecutor2.runTaskOnUiThread(new BDReaderSelectFlowBar$3(this, hasError, trim));
    }

    /**
     * Prefers showing above when the selection's top is at or below mid-screen, or when the
     * selection spans the middle and its top is no farther from the middle than its bottom. With a
     * half height of 960, top 900 and bottom 1100 give 60 <= 140, so above; top 300 and bottom 700
     * give below.
     */
    private void setSelectInfo(int[] rect, String selectText) {
        this.selectRect = rect;
        this.selectText = selectText;
        if (rect[1] >= this.halfScreenHeight || rect[2] > this.halfScreenHeight && Math.abs(rect[1] - this.halfScreenHeight) <= Math.abs(this.selectRect[2] - this.halfScreenHeight)) {
            this.preferUpShow = true;
        } else {
            this.preferUpShow = false;
        }
        // Makes the next onMeasure position the bar for this selection.
        this.needLayout = true;
    }

    public void setFlowBarListener(SelectFlowBarListener listener) {
        this.flowBarListener = listener;
    }

    /**
     * Only request code 53, the one passed by BDReaderSelectFlowBar$1, resumes the copy flow, so
     * other logins leave this bar idle.
     */
    @Override
    public void onLoginSuccess(int requestCode) {
        if (requestCode != 53) {
            return;
        }
        if (WKConfig.getInstance().abnormalAccountInfo == null || WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount != 1) {
            // Asks for VIP status, and BDReaderSelectFlowBar$4 then copies or opens payment. An
            // abnormal account gets the tip dialog instead.
            BusinessServiceHub.getInstance().getWenkuServiceApi().checkVipStatus(new BDReaderSelectFlowBar$4(this));
        } else {
            new AbnormalAccountDialog(getContext(), WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show();
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    /**
     * Reached from the dialog callback for a signed-in user and from a failed VIP check after
     * login.
     */
    private void gotoVipPay() {
        VipPayHelper.openVipPayWithDocId(getContext(), "", this.mBook, "");
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(119));
    }

    @Override
    public void onEvent(Event event) {
        // The event data must be an Integer, and only the value 1 copies the selection and enters
        // edit mode.
        if (event.getType() == 82 && ((Integer) event.getData()).intValue() == 1) {
            copyText();
            BusinessServiceHub.getInstance().getWenkuServiceApi().enterEditMode();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registrations in init. Without it the singletons would keep referencing
        // and calling a detached bar.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(82, this);
    }

    /**
     * Must be called before the first copy tap. Until then mBook is null and copying needs VIP.
     */
    public void setBook(WenkuBook book) {
        this.mBook = book;
    }

    // Accessors used by the callback classes of this widget
    public static void accessGotoVipPay(BDReaderSelectFlowBar bar) {
        bar.gotoVipPay();
    }

    public static void accessParseTranslateResult(BDReaderSelectFlowBar bar, int statusCode, String response) {
        bar.parseTranslateResult(statusCode, response);
    }

    public static void accessShowTranslateResult(BDReaderSelectFlowBar bar, boolean hasError, String text) {
        bar.showTranslateResult(hasError, text);
    }

    public static boolean accessSetNeedLayout(BDReaderSelectFlowBar bar, boolean needLayout) {
        bar.needLayout = needLayout;
        return needLayout;
    }

    public static String accessDefaultText(BDReaderSelectFlowBar bar) {
        return bar.defaultText;
    }

    public static LinearLayout accessButtonLayout(BDReaderSelectFlowBar bar) {
        return bar.buttonLayout;
    }

    public static boolean accessIsUpShow(BDReaderSelectFlowBar bar) {
        return bar.isUpShow;
    }

    public static WKTextView accessTranslateTitleAbove(BDReaderSelectFlowBar bar) {
        return bar.translateTitleAbove;
    }

    public static WKTextView accessTranslateContentAbove(BDReaderSelectFlowBar bar) {
        return bar.translateContentAbove;
    }

    public static RelativeLayout accessLoadingContainerAbove(BDReaderSelectFlowBar bar) {
        return bar.loadingContainerAbove;
    }

    public static WenkuCommonLoadingView accessLoadingAbove(BDReaderSelectFlowBar bar) {
        return bar.loadingAbove;
    }

    public static MaxHeightScrollView accessContentContainerAbove(BDReaderSelectFlowBar bar) {
        return bar.contentContainerAbove;
    }

    public static WKTextView accessTranslateTitleBelow(BDReaderSelectFlowBar bar) {
        return bar.translateTitleBelow;
    }

    public static WKTextView accessTranslateContentBelow(BDReaderSelectFlowBar bar) {
        return bar.translateContentBelow;
    }

    public static RelativeLayout accessLoadingContainerBelow(BDReaderSelectFlowBar bar) {
        return bar.loadingContainerBelow;
    }

    public static WenkuCommonLoadingView accessLoadingBelow(BDReaderSelectFlowBar bar) {
        return bar.loadingBelow;
    }

    public static MaxHeightScrollView accessContentContainerBelow(BDReaderSelectFlowBar bar) {
        return bar.contentContainerBelow;
    }

    public static WKTextView accessTranslateButton(BDReaderSelectFlowBar bar) {
        return bar.translateButton;
    }

    public static int accessNightUnselectedColor(BDReaderSelectFlowBar bar) {
        return bar.nightUnselectedColor;
    }

    public static void accessCopyText(BDReaderSelectFlowBar bar) {
        bar.copyText();
    }
}
