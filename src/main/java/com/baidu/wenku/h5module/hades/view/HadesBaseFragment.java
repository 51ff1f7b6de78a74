/*
 * Base for fragments that host a web page and answer the calls the page makes into native code
 * through the WebFlow and SearchAnswerView interfaces. Most calls are passed to an H5PayController
 * held in bridgeEvent, or to BusinessServiceHub navigators. Results go back to the page as
 * JavaScript calls, either through mAgentWeb in onJsCallback or through the WebView from
 * getWebView() in evaluateJs. initViews must run first: it creates bridgeEvent and registers for
 * event 140, which reloads webView, and onDetach removes that registration and destroys mAgentWeb.
 * URLs queued by needToRefresh are checked against the current page in onResume. Many interface
 * methods only log or are empty here.
 */
package com.baidu.wenku.h5module.hades.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKBottomLinearView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.H5PayController;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.ActionCallback;
import com.baidu.wenku.h5module.hades.view.dialog.SearchAdDownloadResourceDialog;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerView;
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerDefaults;
import com.baidu.wenku.h5module.model.bean.PayAuthCancelBean;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;
import service.web.system.AgentWebView;

/**
 * Abstract, so concrete pages supply getWebView() and override the empty bridge methods they need;
 * it also implements EventHandler so that EventDispatcher can deliver event 140 to onEvent.
 */
public abstract class HadesBaseFragment extends BaseFragment implements EventHandler, SearchAnswerView, WebFlow {
    public static String TAG = "HadesBaseFragment";

    /**
     * Two web handles are kept: mAgentWeb carries onJsCallback and is destroyed in onDetach, while
     * webView is the one onEvent reloads; neither is assigned in this class.
     */
    public AgentWebView mAgentWeb;
    public HadesWebview webView;
    public RelativeLayout loadingLayout;
    public View emptyView;
    /**
     * Holds the most recent action sheet popup so that its item and cancel listeners can dismiss
     * it; each showActionSheet call replaces it.
     */
    public PopupHelper actionSheetDialog;
    /**
     * Fallback from-type in openBook when the page sends none, and the header type passed to
     * openPage and showTab; with the default, openBook sends "112".
     */
    public int mHeaderType = 112;
    /**
     * URLs waiting for a reload, filled by needToRefresh and drained one match at a time in
     * onResume; duplicates are kept.
     */
    public List<String> refreshList = new LinkedList();
    /**
     * Created in initViews; most pay and ad methods below call it without a null check, so they
     * require initViews to have run.
     */
    public H5PayController bridgeEvent;
    public int titleRightClickType = 0;
    public int titleRightPageType = 0;
    public String shareTitle = "示例书屋";
    public String shareDes = "千里之行，始于足下";
    public String sharePicUrl = "https://static.example/img/logo.png";
    public String shareClickUrl = "https://library.example";
    public static final String PAGE_FROM_TYPE = "from_type";

    /**
     * A CSS failure in the page is treated like any load error and shows the inherited error view.
     */
    public void doWebViewCssError() {
        showErrorView();
    }

    /**
     * The base returns null, so refreshFortuneTicket and getTicket pass a null view unless a
     * subclass overrides this.
     */
    public WKTextView getFortuneTextView() {
        return null;
    }

    public int getScrollTop() {

        return 0;
    }

    /**
     * Only hides the loading layout and empty view when bridgeEvent exists; before initViews it
     * does nothing.
     */
    public void stopLoading() {
        if (bridgeEvent != null) {
            bridgeEvent.dismissLoadingView(loadingLayout, emptyView);
        }
    }

    /**
     * Reuses an existing bridgeEvent, so calling it twice keeps the same controller; the handler
     * registration is undone in onDetach.
     */
    public void initViews() {
        if (bridgeEvent == null) {
            bridgeEvent = new H5PayController();
        }
        EventDispatcher.getInstance().addEventHandler(140, this);
    }

    /**
     * Reloads the page if its current URL was queued. The loop stops at the first match and
     * removes only that entry, so one resume reloads at most once. Example: refreshList
     * ["u1","u2"] with the page on "u2" skips index 0, matches index 1, reloads and leaves ["u1"].
     * If getWebView() returns null, the whole check is skipped.
     */
    public void onResume() {
        super.onResume();
        if (refreshList != null) {
            for (int index = 0; index < refreshList.size(); index++) {
                String currentUrl = refreshList.get(index);
                WebView mWebView = getWebView();
                if (mWebView == null) {
                    return;
                }
                String currentUrl2 = mWebView.getUrl();
                if (!TextUtils.isEmpty(currentUrl2) && currentUrl2.equals(currentUrl)) {
                    mWebView.reload();
                    refreshList.remove(index);
                    return;
                }
            }
        }
    }

    /**
     * Destroys mAgentWeb before unregistering so no further reload events reach a fragment that is
     * leaving its activity.
     */
    public void onDetach() {
        super.onDetach();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        EventDispatcher.getInstance().removeEventHandler(140, this);
    }

    @Override
    public Object getTarget() {
        LogUtils2.d(TAG, "----------------------getTarget");
        return mContext;
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject jsonObject) {
        LogUtils2.d(TAG, "----------------------onExtraBridge");
        return null;
    }

    @Override
    public <T> T getArg(String key, T defValue) {
        LogUtils2.d(TAG, "----------------------getArg");
        return null;
    }

    @Override
    public <T> void putArg(String key, T value) {
        LogUtils2.d(TAG, "----------------------putArg");
    }

    @Override
    public void removeArg(String key) {
        LogUtils2.d(TAG, "----------------------removeArg");
    }

    @Override
    public void setTitle(String title) {
        LogUtils2.d(TAG, "----------------------setTitle");
    }

    @Override
    public void closeView() {
        LogUtils2.d(TAG, "----------------------closeView");
        if (mContext != null) {
            mContext.finish();
        }
    }

    @Override
    public void showTitleRightButtons(String callbackId, String callbackFunction, JSONObject jsonObject) {
        LogUtils2.d(TAG, "----------------------showTitleRightButtons");
    }

    @Override
    public void exeRoute(String router, String callbackId, String callbackFunction) {
        if (ViewClickUtils.isClickWithin(500L)) {
            return;
        }
        LogUtils2.d(TAG, "----------------------exeRoute--router:" + router);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(mContext, router);
    }

    @Override
    public void tryLogin() {
        LogUtils2.d(TAG, "----------------------tryLogin");
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(mContext);
    }

    @Override
    public void showLoginDialog() {
        LogUtils2.d(TAG, "----------------------showLoginDialog");
    }

    @Override
    public void showLoading(boolean show) {
        LogUtils2.d(TAG, "----------------------showLoading");
    }

    @Override
    public void showLoadFail(boolean show) {
        LogUtils2.d(TAG, "----------------------showLoadFail");
    }

    @Override
    public void openPicture(String url, int x, int y, int width, int height) {
        LogUtils2.d(TAG, "----------------------openPicture");
    }

    @Override
    public void doShare(String shareTitle, String shareDesc, String shareIconUrl, String shareUrl) {
        LogUtils2.d(TAG, "----------------------doShare");
    }

    @Override
    public void onTimeOut() {
        LogUtils2.d(TAG, "----------------------onTimeOut");
    }

    /**
     * Same action as tryLogin, without the WebFlow override.
     */
    public void gotoLogin() {
        LogUtils2.d(TAG, "----------------------gotoLogin");
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(mContext);
    }

    @Override
    public void shareByClient(final H5RequestCommand entity) {
        if (bridgeEvent != null) {
            final WenkuBook book = new WenkuBook();
            book.shareUrl = entity.shareClickUrl;
            book.mTitle = entity.shareTitle;
            book.shareDes = entity.shareDes;
            book.shareSmallPicUrl = entity.sharePicUrl;
            book.mCallbackFun = entity.callbackFun;
            book.mCallbackActionId = entity.callbackActionId;
            bridgeEvent.shareBook(mContext, book, 3, new ShareActions(){

                @Override
                public void onDismiss() {
                    // tell the page the share was cancelled once the panel is gone
                    TaskExecutor2.scheduleTaskOnUiThread(new Runnable(){

                        // Runs 600 ms after dismissal on the UI thread. The cancel message
                        // {"op":"cancel"} goes out only when both the action id and the callback
                        // function are non-empty, and any failure is logged, not thrown.
                        public void run() {
                            try {
                                if (book != null && !TextUtils.isEmpty(book.mCallbackActionId) && !TextUtils.isEmpty(book.mCallbackFun)) {
                                    JSONObject jObject = new JSONObject();
                                    jObject.put("op", "cancel");
                                    onJsCallback(book.mCallbackActionId, book.mCallbackFun, jObject.toString());
                                }
                            } catch (Exception e2) {
                                LogUtils2.e(e2.toString());
                                return;
                            }
                        }
                    }, 600L);
                }

            });
        }
    }


    @Override
    public void openBook(final H5RequestCommand entity) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "网络异常，请稍后尝试");
            return;
        }
        if (!ViewClickUtils.isFastDoubleClick()) {
            TaskExecutor2.runTaskOnUiThread(new Runnable(){

                public void run() {
                    // Needs both bridgeEvent and its payHelper, else the tap is silently ignored.
                    // Four named sources map to fixed numeric codes, for example "bestDoc" becomes
                    // "114"; any other non-empty fromType is passed on unchanged, and a null
                    // command or empty fromType falls back to mHeaderType.
                    if (bridgeEvent != null && bridgeEvent.payHelper != null) {
                        String fromType;
                        if (entity != null && !TextUtils.isEmpty(entity.fromType)) {
                            if ("bestDoc".equals(entity.fromType)) {
                                fromType = String.valueOf(114);
                            } else 
                            if ("vipChannelHome".equals(entity.fromType)) {
                                fromType = String.valueOf(117);
                            } else 
                            if ("vipChannelList".equals(entity.fromType)) {
                                fromType = String.valueOf(118);
                            } else 
                            if ("knowledgeList".equals(entity.fromType)) {
                                fromType = String.valueOf(120);
                            }else{
                                fromType = entity.fromType;
                            }
                        } else {
                            fromType = String.valueOf(mHeaderType);
                        }
                        LogUtils2.d(TAG, "----------------------22--openBook+h5FromType:" + fromType);
                        bridgeEvent.payHelper.openWenkuBook(mContext, entity, fromType, true);
                    }
                }
            });
        }

    }

    /**
     * Posts to the UI thread through the activity and hands the call to mAgentWeb, which is the JS
     * path used by the share cancel callback; it is dropped when there is no activity or no
     * mAgentWeb.
     */
    public void onJsCallback(final String actionId, final String callbackFunction, final String params) {
        if (mContext == null) {
            return;
        }
        mContext.runOnUiThread(new Runnable(){

            public void run() {
                if (HadesBaseFragment.this.mAgentWeb != null) {
                    mAgentWeb.evaluateJavascript(actionId, callbackFunction, params, null);
                }
            }
        });
    }

    @Override
    public void openAnswer(String questionID) {
        LogUtils2.d(TAG, "-----------------h5-----openAnswer");
        BusinessServiceHub.getInstance().getPageNavigator().showTab(mContext, questionID, mHeaderType);
    }

    @Override
    public void showActionSheet(final String key, final List<String> actionList, String cancelBtnTitle, int selectIndex, final String callbackId, final String callbackFunction) {
        if (mContext == null || actionList == null || actionList.isEmpty()) {
            return;
        }
        final View overlayView = new View(mContext);
        overlayView.setBackgroundColor(Color.parseColor("#99000000"));
        RelativeLayout.LayoutParams overlayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayView.setLayoutParams(overlayLayoutParams);
        final ViewGroup decorView = (ViewGroup) mContext.getWindow().getDecorView();
        decorView.addView(overlayView);
        List<WKBottomLinearView.BottomItem> items = new ArrayList();
        for (int i = 0; i < actionList.size(); i++) {
            final String itemText = actionList.get(i);
            if (i == selectIndex) {
                items.add(new WKBottomLinearView.BottomItem(2, itemText));
            } else {
                items.add(new WKBottomLinearView.BottomItem(1, itemText));
            }
        }
        final WKBottomLinearView.BottomItem cancelItem = new WKBottomLinearView.BottomItem(3, cancelBtnTitle);
        WKBottomLinearView actionSheetView = new WKBottomLinearView(mContext, items, cancelItem, new WKBottomLinearView.ActionSheetListener(){
            @Override
            public void onItemClick(int position, String title) {
                // The page receives {"type":"click","position":n,"str":title}. callbackId is the action
                // id and callbackFunction the JS function name.
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", "click");
                jSONObject.put("position", position);
                jSONObject.put("str", title);
                evaluateJs(callbackId, callbackFunction, jSONObject.toJSONString());
                CtjManager.getInstance().addAct("50275", "act_id", "50275", "title", title);
                if (actionSheetDialog != null) {
                    actionSheetDialog.dismiss();
                }

            }

            @Override
            public void onCancel(String title) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", "cancel");
                jSONObject.put("str", title);
                evaluateJs(callbackId, callbackFunction, jSONObject.toJSONString());
                CtjManager.getInstance().addAct("50275", "act_id", "50275", "title", title);
                if (actionSheetDialog != null) {
                    actionSheetDialog.dismiss();
                }

            }
        });
        ViewGroup.LayoutParams actionSheetParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionSheetView.setLayoutParams(actionSheetParams);
        actionSheetView.setBackgroundResource(R.drawable.bg_h5_show_action_sheet);
        // The overlay is removed only in this dismiss listener, so every path that closes the
        // sheet (item click, cancel, dismiss) must go through the popup's dismiss or the dimmed
        // overlay stays on screen.
        this.actionSheetDialog = new PopupHelper.PopupBuilder(mContext).setContentView(actionSheetView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(new PopupWindow.OnDismissListener(){
            public void onDismiss() {
                if (decorView != null && overlayView != null) {
                    decorView.removeView(overlayView);
                }
            }
        }).setAnimationStyle(R.style.Reader_Popup_Menu).show(mContext.getWindow().getDecorView(), 80, 0, 0);
    }

    /**
     * Chooses a launcher by openType: 0 and 2 open a native H5 page (a separate activity for topic
     * commands), 1 opens a common page, 3 a news page. Any other openType opens nothing, yet
     * needFinish still finishes the host activity.
     */
    public void openWeb(H5RequestCommand entity) {
        if (entity == null) {
            return;
        }
        switch (entity.openType) {
            case 0:
            case 2:
                if (entity.isFromTopic) {
                    bridgeEvent.payHelper.startH5Activity(mContext, entity);
                } else {
                    bridgeEvent.payHelper.openPage(mContext, entity, mHeaderType);
                }
                break;
            case 1:
                H5Navigator.openCommonHadesWithUrlType(mContext, entity.titleName, entity.jumpUrl, false);
                break;
            case 3:
                H5Navigator.openNewsHades(mContext, entity.jumpUrl, entity.titleName, 100);
                break;
        }
        if (entity.needFinish && mContext != null) {
            mContext.finish();
        }
    }

    @Override
    public void goToCourseDetail(String courseId, String fromType) {
        BusinessServiceHub.getInstance().getBookDataService().openBookDetail(mContext, courseId, fromType);
    }

    @Override
    public void goToCorpusDetail(String corpusId, String fromType) {
        BusinessServiceHub.getInstance().getCorpusNavigator().startCorpusDetailActivity(mContext, corpusId);
    }

    @Override
    public void answerUpdate(String answerId, String addStatus) {
        LogUtils2.d(TAG, "----------------------answerUpdate");
    }

    @Override
    public void switchOnlineSearchTab(String tabName) {
        LogUtils2.d(TAG, "----------------------switchOnlineSearchTab");
    }

    /**
     * Posted to the UI thread because it updates a view; it reads bridgeEvent.payHelper without a
     * null check.
     */
    public void refreshFortuneTicket(final H5RequestCommand entity) {
        TaskExecutor2.runTaskOnUiThread(new Runnable(){

            public void run() {
                bridgeEvent.payHelper.setFortuneTicket(getFortuneTextView(), entity);
            }
        });
    }

    /**
     * This method and the ones below up to showNaLogin are direct hand-offs to bridgeEvent with
     * the host activity and, where needed, the current WebView.
     */
    public void openVipService(H5RequestCommand entity) {
        bridgeEvent.buyVipCommand(mContext, entity);
    }

    public void continueVipService(H5RequestCommand command) {
        bridgeEvent.buyMemberPlan(mContext, command);
    }

    public void continuePay(H5RequestCommand command) {
        bridgeEvent.purchaseGoodsDetails(mContext, command);
    }

    public void cancelPay(H5RequestCommand command) {
        bridgeEvent.purchaseWithTradeId(mContext, command);
    }

    public void getTicket(H5RequestCommand command) {
        bridgeEvent.showPayView(mContext, getWebView(), getFortuneTextView(), command);
    }

    public void copyContent(H5RequestCommand command) {
        bridgeEvent.showCouponView(mContext, getWebView(), command);
    }

    public void clickAD(H5RequestCommand command) {
        bridgeEvent.handleAdsClick(mContext, command);
    }

    public void sendADLog(H5RequestCommand command) {
        bridgeEvent.handleAdsUrlClick(mContext, command);
    }

    /**
     * Despite reloading in name, it only syncs cookies into the current WebView through the
     * controller.
     */
    public void forceReload() {
        bridgeEvent.syncCookies(mContext, getWebView());
    }

    public void showNaLogin() {
        bridgeEvent.refreshLoginState(mContext, getWebView());
    }

    /**
     * Sends a response to the JavaScript function named by callbackFunction, with actionId as its
     * first argument; an empty function name sends nothing. If evaluateJavascript throws, the same
     * call is loaded as a javascript: URL with the escaped response also URI-encoded.
     */
    private void evaluateJs(String actionId, String callbackFunction, String response) {
        WebView webView = getWebView();
        if (webView != null && !TextUtils.isEmpty(callbackFunction)) {
            String parseResponse = parse(response);
            try {
                webView.evaluateJavascript(getJsFun(actionId, callbackFunction, parseResponse), null);
            } catch (Exception e) {
                webView.loadUrl(getJsFun(actionId, callbackFunction, Uri.encode(parseResponse)));
            }
        }
    }

    /**
     * Escapes the response so it fits inside a single-quoted JS string. Backslashes are doubled
     * first so the backslashes added by later steps are not doubled again. U+2028 and U+2029 are
     * escaped because JavaScript treats them as line terminators. Example: it's becomes it\'s, and
     * a line break becomes \n.
     */
    private String parse(String text) {
        return TextUtils.isEmpty(text) ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\f", "\\f").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Example: actionId "7", function "cb" and the parsed response {\"type\":\"cancel\"} give
     * javascript:cb('7','{\"type\":\"cancel\"}'); the actionId is inserted without escaping.
     */
    private String getJsFun(String actionId, String callbackFunction, String parseResponse) {
        return "javascript:" + callbackFunction + "('" + actionId + "','" + parseResponse + "');";
    }

    /**
     * When the auto-pay manager completes, succActionId is used as the JS function name and
     * cancelActionId as its first argument, with an empty response; "a" and "f" give
     * javascript:f('a','');.
     */
    public void cancelPayAuth(final String cancelActionId, final String succActionId, PayAuthCancelBean rp) {
        if (bridgeEvent != null) {
            bridgeEvent.showAutoPayManager(getActivity(), rp, new ActionCallback(){

                public void onComplete() {
                    evaluateJs(cancelActionId, succActionId, "");
                }
            });
        }
    }

    public void cancelPayAuthTip(String rp) {
        if (bridgeEvent != null) {
            bridgeEvent.showAutoPayTip(getActivity(), rp);
        }
    }

    /**
     * Empty URLs are ignored; the same URL may be queued more than once, and each resume removes
     * one copy.
     */
    public void needToRefresh(String h5Url) {
        if (refreshList != null && !TextUtils.isEmpty(h5Url)) {
            refreshList.add(h5Url);
        }
    }

    public void showVoucherList(H5RequestCommand rq) {
        bridgeEvent.buyGoods(mContext, rq);
    }

    @Override
    public void onEvent(Event arg) {
        if (arg != null && webView != null) {
            int public_h5Type = arg.getType();
            switch (public_h5Type) {
                case 140:
                    webView.reload();
                default:
            }
        }
    }

    /**
     * Shares through the business manager, not through bridgeEvent, so it works before initViews.
     */
    public void shareByType(String title, String des, String picUrl, String url) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().shareDocument(mContext, title, des, picUrl, url);
    }

    public void goH5AnswerDetail() {
        H5Navigator.openQueryResultDetail(getActivity());
    }

    public void gotoQuestion(String qId) {
        // With no query text, the text question search page opens empty. Searching a given text
        // needs a logged-in user; otherwise login type 5 is started.
        if (TextUtils.isEmpty(qId)) {
            BusinessServiceHub.getInstance().getPageNavigator().setPosition(getActivity(), 1);
        } else if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getPageNavigator().showMessage(getActivity(), qId);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(getActivity(), 5);
        }
    }

    /**
     * The tab index is broadcast as event 119 for whatever handler is registered for it; this
     * fragment does not handle it.
     */
    public void stShiftTab(String index) {
        EventDispatcher.getInstance().sendEvent(new Event(119, index));
    }

    /**
     * lunWenId is appended to the route as given, without encoding, and the route goes through the
     * same permission check as exeRoute but without the click guard.
     */
    public void openPaper(String lunWenId) {
        String str = "bdwkst://student/operation?type=214&lunWenId=" + lunWenId;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(getActivity(), str);
    }

    /**
     * The color string is broadcast unchanged as event 128 for other handlers to apply.
     */
    public void setbgColor(String color) {
        EventDispatcher.getInstance().sendEvent(new Event(128, color));
    }

    public void collectTopic() {
        bridgeEvent.collectTopic();
    }

    @Override
    public void doPresentSearchAdWindow(String docId, String baiduVoiceUrl) {
        // The voice URL is URL-encoded through FilePathUtils before it reaches the dialog.
        SearchAdDownloadResourceDialog dlg = new SearchAdDownloadResourceDialog(getActivity(), docId, FilePathUtils.urlEncode(baiduVoiceUrl));
        dlg.show();
    }

    /**
     * The style string is broadcast unchanged as event 164.
     */
    public void doChangeSearchBarTopStyle(String searchbarstyle) {
        EventDispatcher.getInstance().sendEvent(new Event(164, searchbarstyle));
    }

    @Override
    public void aiCheck(String callbackId, String callbackFunction, Map<String, Object> params) {
    }

    @Override
    public void aiCheckResult(boolean nightMode) {
    }

    @Override
    public void answerLoadFinished() {
    }

    @Override
    public void clickRightBtn(H5RequestCommand command) {
    }

    @Override
    public void doVipExchange() {
    }

    @Override
    public void enableRefresh() {
    }

    @Override
    public void execPayLandingGoods(H5RequestCommand command, String callbackId, String callbackFunction) {
    }

    @Override
    public void getElementPosition(int top, int bottom, String elementId) {
    }

    @Override
    public String getJsonNaData() {
        return null;
    }

    @Override
    public void getNewerPacket(String callbackId, String callbackFunction) {
    }

    @Override
    public void goToIndex(String index, String fromType) {
    }

    @Override
    public void goTostTask(String path, String fromType, int limit) {
    }

    @Override
    public void gotoLearningDocAggregationPage(String callbackId, String callbackFunction) {
    }

    @Override
    public void gotoSystemNotifySetting() {
    }

    @Override
    public void invite() {
    }

    @Override
    public void judgeAnswerDetail(boolean stay) {
    }

    @Override
    public void loadAiImMsg(BasisView basisView, String callbackId, String callbackFunction) {
        SearchAnswerDefaults.loadAiImMsg(this, basisView, callbackId, callbackFunction);
    }

    @Override
    public void naSelect(String callbackId, String callbackFunction, String lastSelected, String title, List<String> options, String flag) {
    }

    @Override
    public void notifyWxPayH5Success() {
    }

    @Override
    public void onNewUserGiftDialogShow() {
    }

    @Override
    public void openAnswerDetailPage(String source, String aId) {
        SearchAnswerDefaults.openAnswerDetailPage(this, source, aId);
    }

    @Override
    public void openH5WxPay(String orderId, boolean pay) {
    }

    @Override
    public void openPrivilegeService(H5RequestCommand command) {
    }

    @Override
    public void openRedTip(String strategyId, String resultUrl, String removeType, String actionId, String strategyData) {
    }

    @Override
    public void pay(String payId, String url) {
    }

    @Override
    public void payResult(boolean result) {
        SearchAnswerDefaults.payResult(this, result);
    }

    @Override
    public void postNotifi(int isCallback) {
    }

    @Override
    public void queryAnswerResult(String query) {
        SearchAnswerDefaults.queryAnswerResult(this, query);
    }

    /**
     * Not an override; empty in this class.
     */
    public void refreshCookie() {
    }

    @Override
    public void saveAiImMsg(String params) {
        SearchAnswerDefaults.saveAiImMsg(this, params);
    }

    @Override
    public void sendDislikeDocId(String reason) {
    }

    @Override
    public void sendReloadText(String pageBarType) {
    }

    @Override
    public void setAutoReload() {
    }

    @Override
    public void setImgUrl(String drawableId) {
    }

    @Override
    public void setReadPageTitle(String fromUrl, String rp, String url, String loc, boolean result) {
    }

    @Override
    public void setTitleBarModel(boolean transparent) {
    }

    @Override
    public void shareByClient() {
    }

    @Override
    public void shareImageAction(String imageUrl, String callbackId, String callbackFunction) {
    }

    @Override
    public void shouDilaog(String title, String message) {
    }

    @Override
    public void showCommonPopup(String data, String value) {
    }

    @Override
    public void showFeedLoading() {
    }

    @Override
    public void showLearningClockInRulesPopView(String callbackId, String callbackFunction) {
    }

    @Override
    public void showNativeRightBtn(H5RequestCommand command) {
    }

    @Override
    public void showPayLandingGoodsCDKey(String callbackId, String callbackFunction, String goodsTpl, String ch, String phone, String goodsId, String popTitle, String popDesc) {
    }

    @Override
    public void showReloadPage(String data) {
    }

    @Override
    public void showRightShareIcon(H5RequestCommand command) {
    }

    @Override
    public void showSignDialog(JSONObject jsonObject, String callbackId, String callbackFunction) {
    }

    @Override
    public void showVipWelfareDialog(H5RequestCommand command, String callbackId, String callbackFunction) {
    }

    @Override
    public void signIn(boolean auto, String fromSource, String callbackId, String callbackFunction) {
    }

    @Override
    public void textParseFinished(JSONObject object) {
    }
}
