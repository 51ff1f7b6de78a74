/*
 * Carries out commands that an H5 page sends to the native app, most of them arriving as an
 * H5RequestCommand. Methods either call back into the page by loading javascript: URLs on a
 * WebView, or open native screens and dialogs through BusinessServiceHub and ServiceLocator. The
 * dialog callbacks PaymentVerifier, ShareCloseListener and AdsCallback keep a reference back to
 * this handler. The only mutable state, dataModel, is created lazily by PaymentVerifier through
 * the static accessors and reused afterwards. Each instance method other than the constructor
 * first offers the call to the Titan interceptor in $ic and runs its own body only when none is
 * installed or it returns null.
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

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.model.H5ApiModel;
import com.baidu.wenku.h5module.view.activity.PullHeaderH5Activity;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.H5BaseActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;

import service.web.system.AgentWebView;

public class H5CommandHandler {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Null until PaymentVerifier's first code fetch or submit creates it. It is then reused for
     * every later verification call on this handler.
     */
    public H5ApiModel dataModel;

    /**
     * Opens the document named by the command's wkId in the reader. Before opening, it writes the
     * doc id, the fromType argument and the command's smallFlowType into the reader-book service
     * cache, so these values are in place when openBookWithAnswer runs.
     */
    public void openWenkuBook(Context context, H5RequestCommand h5RequestCommand, String fromType, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048581, this, new Object[]{context, h5RequestCommand, fromType, Boolean.valueOf(z)}) == null) {
            // The book has an empty title and a null third argument. mFromType is set to 7
            // whatever fromType is passed in.
            WenkuBook wenkuBook = new WenkuBook(h5RequestCommand.wkId, "", null);
            wenkuBook.mExtName = "";
            wenkuBook.mFromType = 7;
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", wenkuBook.mWkId);
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", fromType);
            if (!TextUtils.isEmpty(h5RequestCommand.data)) {
                LogUtils2.d("搜索query", "-----获取query-----------command.data:" + h5RequestCommand.data);
                // Reads the retrievalContent list out of the command's data string. isFromAnswer
                // becomes true only when that list has at least one entry, so data that yields
                // null or an empty list opens the book as a normal read.
                ArrayList<String> list = CommonFunctionUtils.getList("retrievalContent", h5RequestCommand.data);
                // the searched words go to the reader; no list clears any words of an earlier book
                ReaderController2.answerIds = list;
                if (list == null || list.size() <= 0) {
                    wenkuBook.isFromAnswer = false;
                } else {
                    wenkuBook.isFromAnswer = true;
                }
            } else {
                // With no data, both the flag and the reader's stored words are reset, so words
                // from an earlier search do not carry over.
                wenkuBook.isFromAnswer = false;
                ReaderController2.answerIds = null;
            }
            // The cached from_type comes from the method argument, but isFromAc is decided by the
            // command's own fromType field. Only the exact string fromH5Ac sets it.
            if ("fromH5Ac".equals(h5RequestCommand.fromType)) {
                wenkuBook.isFromAc = true;
            } else {
                wenkuBook.isFromAc = false;
            }
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("channel_type", h5RequestCommand.smallFlowType);
            // The cache writes come before this call so the values are already stored when the
            // book opens.
            BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(context, wenkuBook, true);
        }
    }

    public void setFortuneTicket(WKTextView wKTextView, H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        // A null text view is ignored, but the command itself is read without a check.
        if ((interceptable == null || interceptable.invokeLL(1048584, this, wKTextView, h5RequestCommand) == null) && wKTextView != null) {
            wKTextView.setText(h5RequestCommand.fortuneTicket);
        }
    }

    public void showShareDialog(WebView webView, Context context, H5RequestCommand h5RequestCommand, WKTextView wKTextView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048583, this, webView, context, h5RequestCommand, wKTextView) == null) {
            // The dialog shows the command's three text lines and image. The PaymentVerifier
            // passed as callback keeps this handler, the command and the WebView, so that a
            // successful reward can scroll the page and call reloadTaskPage.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().showVerificationDialog(context, h5RequestCommand.topText, h5RequestCommand.centerText, h5RequestCommand.bottomText, h5RequestCommand.imgUrl, new PaymentVerifier(this, h5RequestCommand, webView));
        }
    }

    /**
     * The header type is forwarded only on the plain H5 branch; read pages ignore it.
     */
    public void openPage(Activity activity, H5RequestCommand h5RequestCommand, int headerType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(1048578, this, activity, h5RequestCommand, headerType) == null) {
            // Read pages go to the reader with a null second argument. Other pages open as a
            // common H5 page with from-type 2.
            if (h5RequestCommand.isReadPage) {
                H5Navigator.openReader(activity, null, h5RequestCommand.jumpUrl, h5RequestCommand.titleName);
            } else {
                H5Navigator.openCommonH5WithFromType(activity, h5RequestCommand.titleName, h5RequestCommand.jumpUrl, 2, headerType);
            }
        }
    }

    public void startH5Activity(Context context, H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048579, this, context, h5RequestCommand) == null) {
            Intent intent = new Intent();
            // Opens the pull-header H5 screen with the command's jumpUrl and titleName as the url
            // and title extras.
            intent.setClass(context, PullHeaderH5Activity.class);
            intent.putExtra("url", h5RequestCommand.jumpUrl);
            intent.putExtra("title", h5RequestCommand.titleName);
            // Starting an activity from a non-Activity context without it makes startActivity throw.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public void changeFontSize(WebView webView, int fontSize) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLI(1048582, this, webView, fontSize) == null) && webView != null) {
            // The number is sent to window.changeFontSize as a quoted string; for example, 16
            // becomes changeFontSize('16'). A null WebView is ignored.
            webView.loadUrl("javascript:window.changeFontSize('" + fontSize + "');");
        }
    }

    public void setDayStyle(WebView webView, int dayStyle) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLI(1048585, this, webView, dayStyle) == null) && webView != null) {
            // Uses the same pattern as changeFontSize but calls window.dayStyle. The int is passed
            // as a quoted string.
            webView.loadUrl("javascript:window.dayStyle('" + dayStyle + "');");
        }
    }

    public void setBackgroundDim(boolean dim, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZL(1048588, this, dim, activity) == null) {
            // A dim request sets the window alpha to 0.4, and false restores it to 1.0.
            // showBuyDialog dims, and ShareCloseListener undoes the dim.
            if (dim) {
                CommonFunctionUtils.changeBackgroundAlpha(activity, 0.4f);
            } else {
                CommonFunctionUtils.changeBackgroundAlpha(activity, 1.0f);
            }
        }
    }

    public void showLoginDialog(Activity activity) {
        Interceptable interceptable = $ic;
        // A null activity skips the login. refreshWebCookie and refreshHadesWebView call this when
        // the user is logged out or the view needs a retry.
        if ((interceptable == null || interceptable.invokeL(1048587, this, activity) == null) && activity != null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 28);
        }
    }

    public void copyToClipboard(Context context, H5RequestCommand h5RequestCommand, WebView webView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048580, this, context, h5RequestCommand, webView) == null) {
            // Any exception in this block, from the clipboard, the toast or the dialog call, is
            // caught, so the page command returns normally. An empty or null copyTicket does
            // nothing.
            try {
                if (!TextUtils.isEmpty(h5RequestCommand.copyTicket)) {
                    // The clipboard is taken from the application context, not from the passed
                    // context, so the copy still works when context is not an Activity.
                    ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator.getInstance().getAppService().getAppContext().getSystemService("clipboard");
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("wenku", h5RequestCommand.copyTicket));
                    }
                    // A toast appears only when showCopyTip is exactly 1.
                    if (h5RequestCommand.showCopyTip == 1) {
                        WenkuToast.showShort(context, context.getString(R.string.copy_success));
                    }
                    // Copying an answer from an Activity also offers the copy-answer dialog and
                    // adds a learn card. Other contexts and copy types skip both steps.
                    if ((context instanceof Activity) && "copyAnswer".equals(h5RequestCommand.copyType)) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().tryToShowDialogOnCopyAnswer((Activity) context);
                        addLearnCard();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void requestLogin(Activity activity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, activity, str) == null) {
            // The new AdsCallback routes any link the welcome ad asks to open through the app
            // router.
            ServiceLocator.getInstance().getAdsService().handleWelcomeAd(activity, str, new AdsCallback(this));
        }
    }

    public void notifyLoginStatus(WebView webView, String loginState) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLL(1048586, this, webView, loginState) == null) && webView != null) {
            // The login state string is quoted into window.isLogin. A null WebView is ignored.
            webView.loadUrl("javascript:window.isLogin('" + loginState + "');");
        }
    }

    public void collectTopic() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            // Adds the same fixed learn card that copying an answer adds.
            addLearnCard();
        }
    }

    public void reloadTaskPage(WebView webView) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048591, this, webView) == null) && webView != null) {
            // VerifyResultListener calls this after a successful reward submit.
            webView.loadUrl("javascript:window.reloadeTaskPage();");
        }
    }

    private void addLearnCard() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            // The card has the fixed id item_type_content_id and file type 8, and it is added
            // under type 8.
            HomeLearnCardEntity homeLearnCardEntity = new HomeLearnCardEntity();
            homeLearnCardEntity.mId = "item_type_content_id";
            homeLearnCardEntity.mFileType = 8;
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(8, homeLearnCardEntity);
        }
    }

    public void notifyNewVersion(Activity activity, WebView webView) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLL(1048590, this, activity, webView) == null) && webView != null) {
            // Tells the page a new version exists. When an activity is given, it also starts login
            // for a result with 9 as the second argument. A null WebView skips both steps.
            webView.loadUrl("javascript:window.isNewVersion(1);");
            if (activity != null) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 9);
            }
        }
    }

    public void notifyLoginSuccess(WebView webView) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048593, this, webView) == null) && webView != null) {
            // Injects a loginSuccess state into the page with an empty payload.
            webView.loadUrl("javascript:window.injectH5State('loginSuccess','');");
        }
    }

    public void refreshWebCookie(Activity activity, WebView webView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048592, this, activity, webView) == null) {
            // When logged out, it prompts login. When logged in with a WKHWebView that needs a
            // retry, it logs out and prompts login again. Otherwise, inside an H5BaseActivity, it
            // refreshes the cookie for that activity's load URL. Other WebView types do nothing
            // when the user is logged in.
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                if (webView != null && (webView instanceof WKHWebView)) {
                    WKHWebView wKHWebView = (WKHWebView) webView;
                    if (wKHWebView.isNeedRetry()) {
                        logout();
                        showLoginDialog(activity);
                    } else if (activity != null && (activity instanceof H5BaseActivity)) {
                        wKHWebView.refreshCookie(((H5BaseActivity) activity).getLoadUrl());
                    }
                }
            } else {
                showLoginDialog(activity);
            }
        }
    }

    public void refreshHadesWebView(Activity activity, WebView webView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048594, this, activity, webView) == null) {
            // Makes the same decision as refreshWebCookie but for HadesWebview. On success, the
            // page reloads from the activity's load URL in a HadesBaseActivity, or from the
            // WebView's current URL otherwise.
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                if (webView != null && (webView instanceof HadesWebview)) {
                    if (((HadesWebview) webView).isNeedRetry()) {
                        logout();
                        showLoginDialog(activity);
                    } else if (activity != null) {
                        // The cookie is refreshed before either loadUrl below, so the reload runs
                        // after the new cookie is set.
                        AgentWebView.refreshCookie(ServiceLocator.getInstance().getAppService().getBdussCookie());
                        if (activity instanceof HadesBaseActivity) {
                            webView.loadUrl(((HadesBaseActivity) activity).getLoadUrl());
                        } else {
                            webView.loadUrl(webView.getUrl());
                        }
                    }
                }
            } else {
                showLoginDialog(activity);
            }
        }
    }

    private void logout() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().logout();
        }
    }

    public void showBuyDialog(Activity activity, View view, String wkId, String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048577, this, activity, view, wkId, title) == null) {
            WenkuBook wenkuBook = new WenkuBook(wkId, title, null);
            // Dims the background before the popup appears. ShareCloseListener restores full alpha
            // when the popup's visibility changes or it resets.
            setBackgroundDim(true, activity);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, 2, wenkuBook, new ShareCloseListener(this, activity), true);
        }
    }

    /**
     * If an installed interceptor sets bit 1 of the init flag, the interceptor runs the
     * constructor body. Nothing else is initialised here, and dataModel starts null.
     */
    public H5CommandHandler() {
        boolean z;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                if ((i & 2) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * These static accessors let PaymentVerifier read dataModel and set it lazily. setDataModel
     * returns the model it stored so the caller can use it at once.
     */
    public static H5ApiModel getDataModel(H5CommandHandler h5CommandHandler) {
        return h5CommandHandler.dataModel;
    }

    public static H5ApiModel setDataModel(H5CommandHandler h5CommandHandler, H5ApiModel h5ApiModel) {
        h5CommandHandler.dataModel = h5ApiModel;
        return h5ApiModel;
    }
}
