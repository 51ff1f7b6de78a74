/*
 * Carries out commands that an H5 page sends over the bridge, each taking an H5RequestCommand
 * together with the Activity, Context or WebView involved. Most methods either start a native
 * screen or service through BusinessServiceHub and ServiceLocator, or answer the page by loading a
 * javascript: URL into its WebView. Later replies from dialogs, the share popup, the reward
 * request and the add-to-library request arrive in the H5CommandHandler2$N listeners, which call
 * back into callJsCallback, notifyDownload, reloadTaskPage or setBackgroundDim here. The only
 * state is dataModel.
 */
package com.baidu.wenku.h5module.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.listener.OnWenkuItemListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.model.DialogEntityBuilder;
import com.baidu.wenku.h5module.model.H5ApiModel;
import com.baidu.wenku.h5module.view.activity.PullHeaderH5Activity;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.H5BaseActivity;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.widget.LocalPopUpDialog;
import com.baidu.wenku.uniformcomponent.ui.widget.PicPopUpDialog;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import service.interfaces.ServiceTransfer;

import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.HashMap;
import java.util.Map;

public class H5CommandHandler2 {
    /**
     * Null until the verification dialog first fetches a code or submits; H5CommandHandler2$1 then
     * creates it and reuses it on later calls.
     */
    public H5ApiModel dataModel;

    /**
     * With the flag false, mFromType becomes 8 only for a cloudknowledge command and otherwise
     * keeps what WenkuBook gives it.
     */
    public void openPayDocPrompt(final Context context, final H5RequestCommand h5RequestCommand, final int fromType) {
        openPayDoc(context, h5RequestCommand, fromType, false);
    }

    /**
     * The flag z wins over the command: true gives mFromType 7 even for cloudknowledge. The doc
     * id, fromType and smallFlowType are written to the reader service's cache before
     * openBookWithAnswer is called; for example, fromType 3 is stored as the string "3".
     */
    public void openPayDoc(Context context, H5RequestCommand h5RequestCommand, int fromType, boolean z) {
        WenkuBook wenkuBook = new WenkuBook(h5RequestCommand.wkId, "", null);
        wenkuBook.mExtName = "";
        if (z) {
            wenkuBook.mFromType = 7;
        } else if ("cloudknowledge".equals(h5RequestCommand.fromType)) {
            wenkuBook.mFromType = 8;
        }
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", wenkuBook.mWkId);
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(fromType));
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("channel_type", h5RequestCommand.smallFlowType);
        BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(context, wenkuBook, true);
    }

    public void openClassification(Context context, H5RequestCommand h5RequestCommand) {
        // Acts only when wkId is the literal ClassificationActivity; a null command or any other
        // id does nothing.
        if (h5RequestCommand != null && "ClassificationActivity".equals(h5RequestCommand.wkId)) {
            Intent intent = new Intent("com.baidu.wenku.openClassification");
            intent.putExtra("requestUrl", h5RequestCommand.jumpUrl);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android refuses the start.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Every non-null view gets the same titleName and a null array is ignored, but the command
     * must be non-null once any view is set.
     */
    public void setTitles(WKTextView[] wKTextViewArr, H5RequestCommand h5RequestCommand) {
        if (wKTextViewArr != null) {
            for (WKTextView wKTextView : wKTextViewArr) {
                if (wKTextView != null) {
                    wKTextView.setText(h5RequestCommand.titleName);
                }
            }
        }
    }

    public void setTicketText(WKTextView wKTextView, H5RequestCommand h5RequestCommand) {
        if (wKTextView != null) {
            wKTextView.setText(h5RequestCommand.fortuneTicket);
        }
    }

    /**
     * The dialog's texts and image come from the command; H5CommandHandler2$1 keeps this command
     * and webView so the reward claim can read goodsType and goodsId and then reload that page.
     */
    public void showVerificationDialog(WebView webView, Context context, H5RequestCommand h5RequestCommand, WKTextView wKTextView) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showVerificationDialog(context, h5RequestCommand.topText, h5RequestCommand.centerText, h5RequestCommand.bottomText, h5RequestCommand.imgUrl, new H5CommandHandler2$1(this, h5RequestCommand, webView));
    }

    /**
     * isReadPage picks the reader; headerType is used only on the common H5 path, which passes
     * from type 2.
     */
    public void openReader(Activity activity, H5RequestCommand h5RequestCommand, int headerType) {
        if (h5RequestCommand.isReadPage) {
            H5Navigator.openReader(activity, null, h5RequestCommand.jumpUrl, h5RequestCommand.titleName);
        } else {
            H5Navigator.openCommonH5WithFromType(activity, h5RequestCommand.titleName, h5RequestCommand.jumpUrl, 2, headerType);
        }
    }

    /**
     * Opens by intent action, so the handler of that action gets url and title with the fixed
     * from_type 2 and headerType 112.
     */
    public void openFloatingPage(Activity activity, H5RequestCommand h5RequestCommand) {
        Intent intent = new Intent("com.baidu.wenku.voice.openH5.floting.acitivtypage");
        intent.putExtra("url", h5RequestCommand.jumpUrl);
        intent.putExtra("title", h5RequestCommand.titleName);
        intent.putExtra("from_type", 2);
        intent.putExtra("headerType", 112);
        activity.startActivity(intent);
    }

    public void openDocument(Activity activity, H5RequestCommand h5RequestCommand) {
        // The reader opens the document by its id; the page data has no place on that path.
        BusinessServiceHub.getInstance().getReaderBookService().openBook(activity, new WenkuBook(h5RequestCommand.wkId, h5RequestCommand.titleName, null));
    }

    public void openDocumentUrl(Activity activity, H5RequestCommand h5RequestCommand) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, h5RequestCommand.jumpUrl);
    }

    /**
     * The activity argument is unused.
     */
    public String getAppInfo(Activity activity) {
        return ServiceTransfer.$().getBaseApi().getAppFullParamsJsonString();
    }

    /**
     * Builds the same WenkuBook as openDocument, so both commands open a book the same way.
     */
    public void openDocumentWithData(Activity activity, H5RequestCommand h5RequestCommand) {
        BusinessServiceHub.getInstance().getReaderBookService().openBook(activity, new WenkuBook(h5RequestCommand.wkId, h5RequestCommand.titleName, null));
    }

    public void openDataPage(Activity activity, H5RequestCommand h5RequestCommand) {
        LogUtils2.d("H5CommandHandler2", "openDataPage unserved");
    }

    public void openH5Page(Context context, H5RequestCommand h5RequestCommand) {
        Intent intent = new Intent();
        intent.setClass(context, PullHeaderH5Activity.class);
        intent.putExtra("url", h5RequestCommand.jumpUrl);
        intent.putExtra("title", h5RequestCommand.titleName);
        // Same NEW_TASK rule as in openClassification.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void reloadTaskPage(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.reloadeTaskPage();");
    }

    /**
     * The number is quoted, so the page receives a string: size 16 becomes changeFontSize('16'); a
     * null view loads nothing.
     */
    public void changeFontSize(WebView webView, int fontSize) {
        String script = "javascript:window.changeFontSize('" + fontSize + "');";
        if (webView == null) {
            return;
        }
        webView.loadUrl(script);
    }

    public void setDayStyle(WebView webView, int dayStyle) {
        String script = "javascript:window.dayStyle('" + dayStyle + "');";
        if (webView == null) {
            return;
        }
        webView.loadUrl(script);
    }

    public void notifyLoginSuccess(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.injectH5State('loginSuccess','');");
    }

    /**
     * Logged-out users get the login screen with request code 5 and nothing is added. The context
     * is cast to Activity on both paths, so it must be one.
     */
    public void addToShelf(final Context context, WebView webView, H5RequestCommand h5RequestCommand) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            final String wkId = h5RequestCommand.wkId;
            String wkName = h5RequestCommand.wkName;
            // wkId is captured in the listener so the later page notice names this same document.
            addToMyWenku((Activity) context, new WenkuBook(wkId, wkName, ""), new H5CommandHandler2$2(this, context, webView, wkId), "inapp", 0);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 5);
        }
    }

    /**
     * Checks login, then network, before loading the book's online detail; a failed check returns
     * false without calling the listener, and true only means the request was sent. str and i are
     * unused.
     */
    private boolean addToMyWenku(Activity activity, WenkuBook wenkuBook, final OnWenkuItemListener onWenkuItemListener, String str, int i) {
        // Counted before any check, so failed attempts are counted too.
        StatisticsApi.onEventByResId("mywenku_action", R.string.stat_addtomywenku);
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 25);
            return false;
        } else if (!NetworkUtils2.isNetworkAvailable(activity)) {
            WenkuToast.showShort(activity, R.string.network_not_available);
            return false;
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(wenkuBook.mWkId, new H5CommandHandler2$6(this, onWenkuItemListener, wenkuBook, activity));
            return true;
        }
    }

    /**
     * Example: id abc gives injectH5State('download','abc'), with the id placed inside the quotes
     * as is.
     */
    public void notifyDownload(WebView webView, String str) {
        if (webView != null) {
            webView.loadUrl("javascript:window.injectH5State('download','" + str + "');");
        }
    }

    /**
     * The dim is set before the popup shows and is undone by the H5CommandHandler2$3 callbacks;
     * view is unused.
     */
    public void showBookPopup(final Activity activity, View view, String wkId, String title) {
        WenkuBook wenkuBook = new WenkuBook(wkId, title, null);
        setBackgroundDim(true, activity);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, 2, wenkuBook, new H5CommandHandler2$3(this, activity), true);
    }

    public void setBackgroundDim(boolean dim, Activity activity) {
        if (dim) {
            CommonFunctionUtils.changeBackgroundAlpha(activity, 0.4f);
        } else {
            CommonFunctionUtils.changeBackgroundAlpha(activity, 1.0f);
        }
    }

    // Describes the current network as JSON for the H5 page.
    public String getNetworkType() {
        // Maps the NetworkUtils2 id to a code and a name: 0 gives 5 wifi, 1 gives 3 3g, 2 gives 2
        // 2g, 3 gives 4 4g, 4 gives 1 offline, and -1 or any other id gives 1000 unknown. For
        // example, id 1 yields networkType 3 with networkDescription 3g.
        int networkTypeId = NetworkUtils2.getNetworkTypeId(ServiceLocator.getInstance().getAppService().getAppContext());
        JSONObject jSONObject = new JSONObject();
        if (networkTypeId == -1) {
            jSONObject.put("networkType", 1000);
            jSONObject.put("networkDescription", "unknown");
        } else if (networkTypeId != 0) {
            if (networkTypeId != 1) {
                if (networkTypeId != 2) {
                    if (networkTypeId != 3) {
                        if (networkTypeId != 4) {
                            jSONObject.put("networkType", 1000);
                            jSONObject.put("networkDescription", "unknown");
                        } else {
                            jSONObject.put("networkType", 1);
                            jSONObject.put("networkDescription", "offline");
                        }
                    } else {
                        jSONObject.put("networkType", 4);
                        jSONObject.put("networkDescription", "4g");
                    }
                } else {
                    jSONObject.put("networkType", 2);
                    jSONObject.put("networkDescription", "2g");
                }
            } else {
                jSONObject.put("networkType", 3);
                jSONObject.put("networkDescription", "3g");
            }
        } else {
            jSONObject.put("networkType", 5);
            jSONObject.put("networkDescription", "wifi");
        }
        return jSONObject.toString();
    }

    /**
     * A null webView also skips the login screen; otherwise the page gets isNewVersion(1), and a
     * non-null activity opens login with request code 9.
     */
    public void notifyNewVersion(Activity activity, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.isNewVersion(1);");
        if (activity != null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 9);
        }
    }

    public void showLoginPrompt(Activity activity) {
        if (activity != null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 28);
        }
    }

    public void copyTicketToClipboard(Context context, H5RequestCommand h5RequestCommand, WebView webView) {
        // A null webView stops the copy too, not only the script.
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.isNewVersion(1);");
        // A null or empty copyTicket copies nothing and shows no toast.
        if (!TextUtils.isEmpty(h5RequestCommand.copyTicket)) {
            // The toast shows even when the clipboard service is null; any exception from copying
            // or from the toast is only logged.
            try {
                ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator.getInstance().getAppService().getAppContext().getSystemService("clipboard");
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("wenku", h5RequestCommand.copyTicket));
                }
                WenkuToast.showShort(context, context.getString(R.string.copy_success));
            } catch (Exception e) {
                LogUtils2.d(e.toString());
            }
        }
    }

    /**
     * Example: loginState 1 gives window.isLogin('1').
     */
    public void notifyIsLogin(WebView webView, String loginState) {
        String script = "javascript:window.isLogin('" + loginState + "');";
        if (webView == null) {
            return;
        }
        webView.loadUrl(script);
    }

    /**
     * Calls the page function named by callbackFun with the action id and the result as two
     * single-quoted strings, so the result must hold no single quote. Example: onDone, id 3 and
     * {"buttonClick":0} give onDone('3','{"buttonClick":0}').
     */
    public void callJsCallback(H5RequestCommand h5RequestCommand, WebView webView, String result) {
        String script = "javascript:" + h5RequestCommand.callbackFun + "('" + h5RequestCommand.callbackActionId + "','" + result + "');";
        if (webView == null) {
            return;
        }
        webView.loadUrl(script);
    }

    public void showLocalPopUp(Activity activity, H5RequestCommand h5RequestCommand, WebView webView) {
        // Content comes from buildAlertDialog; the H5CommandHandler2$4 listener sends the pressed
        // button back through callJsCallback.
        LocalPopUpDialog localPopUpDialog = new LocalPopUpDialog(activity, new DialogEntityBuilder().buildAlertDialog(h5RequestCommand));
        localPopUpDialog.setButtonClickListener(new H5CommandHandler2$4(this, h5RequestCommand, webView));
        localPopUpDialog.show();
    }

    public void showPicPopUp(Activity activity, H5RequestCommand h5RequestCommand, WebView webView) {
        // Uses the TransparentDialog style and buildNormalDialog content; H5CommandHandler2$5
        // sends the replies back.
        PicPopUpDialog picPopUpDialog = new PicPopUpDialog(activity, R.style.TransparentDialog, new DialogEntityBuilder().buildNormalDialog(h5RequestCommand));
        picPopUpDialog.setButtonClickListener(new H5CommandHandler2$5(this, h5RequestCommand, webView));
        picPopUpDialog.show();
    }

    public void addCtjAction(H5RequestCommand h5RequestCommand) {
        // A non-null dataDic is changed in place, so act_id stays in the command's own map and
        // replaces any earlier act_id; a null dataDic gets a new map.
        Map<String, Object> map = h5RequestCommand.dataDic;
        Map<String, Object> hashMap = map == null ? new HashMap<>() : map;
        hashMap.put("act_id", h5RequestCommand.ctjActionId);
        CtjManager.getInstance().addAct("", hashMap);
    }

    public String getUserAgent() {
        return DeviceInfoUtils.getUserAgentInfo(ServiceLocator.getInstance().getAppService().getAppContext());
    }

    public void showToast(Context context, H5RequestCommand h5RequestCommand) {
        WenkuToast.showShort(context, h5RequestCommand.content);
    }

    /**
     * Logged out, the login prompt opens. Logged in with a WKHWebView that needs a retry, the user
     * is logged out and prompted; otherwise an H5BaseActivity has the cookie refreshed for its
     * load URL. Any other view or activity does nothing while logged in.
     */
    public void syncLoginState(Activity activity, WebView webView) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (webView != null && (webView instanceof WKHWebView)) {
                WKHWebView wKHWebView = (WKHWebView) webView;
                if (wKHWebView.isNeedRetry()) {
                    logout();
                    showLoginPrompt(activity);
                } else if (activity != null && (activity instanceof H5BaseActivity)) {
                    wKHWebView.refreshCookie(((H5BaseActivity) activity).getLoadUrl());
                }
            }
        } else {
            showLoginPrompt(activity);
        }
    }

    private void logout() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().logout();
    }

    public void showAds(Activity activity, String str) {
        ServiceLocator.getInstance().getAdsService().handleWelcomeAd(activity, str, new H5CommandHandler2$7(this));
    }

    /**
     * Commands of the bridge that act on the page's view: 101 copies the page's text, 120 forces
     * the login cookie again, 121 reports the ad log. The other types that the bridge hands here
     * have no handler in this version and are only logged.
     */
    public void handleUiCommand(BridgeView bridgeView, H5RequestCommand h5RequestCommand, int type) {
        // 101 copies the command's copyTicket through copyTicketToClipboard; 120 runs
        // syncLoginState, which may log out or only prompt for login; 121 reports only a non-empty
        // adsClickData.
        if (type == 101) {
            copyTicketToClipboard(bridgeView.getMContext(), h5RequestCommand, bridgeView.getWebView());
        } else if (type == 120) {
            syncLoginState(bridgeView.getMContext(), bridgeView.getWebView());
        } else if (type == 121) {
            if (!TextUtils.isEmpty(h5RequestCommand.adsClickData)) {
                ServiceLocator.getInstance().getAdsService().reportAdEvent(h5RequestCommand.adsClickData);
            }
        } else {
            LogUtils2.d("H5CommandHandler2", "no handler for action " + type);
        }
    }
}
