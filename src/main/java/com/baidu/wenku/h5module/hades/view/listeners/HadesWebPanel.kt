/*
 * Hosts a web page inside a given layout. The constructor builds the webview, wires an agent with
 * an SSL and title listener and a popup client, and registers for login events, but loads nothing.
 * initWebViewClient installs the deep-link client and starts the first load, or shows the empty
 * view when offline. Login, payment and open-web callbacks push results back into the page or out
 * through payResultCallback. destroy undoes the login registration and tears down the webview.
 */
package com.baidu.wenku.h5module.hades.view.listeners

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.baidu.wenku.base.view.widget.MessageDialog
import com.baidu.wenku.h5module.hades.view.HadesViewBase
import com.baidu.wenku.h5module.hades.view.config.DeepLinkWebViewClient
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient
import com.baidu.wenku.h5module.hades.view.config.PopupWebViewClient
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview
import com.baidu.wenku.h5module.presenter.H5Navigator
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener
import com.baidu.wenku.h5servicecomponent.tools.H5Tools
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView
import com.baidu.wenku.netcomponent.HttpRequestManager
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.listener.ILoginListener
import com.baidu.wenku.uniformcomponent.utils.LogUtils2
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2
import com.baidu.wenku.uniformservicecomponent.ServiceLocator
import service.web.system.AgentWebView

/**
 * Web panel hosting a HadesWebview, wired with H5WebViewClient (SSL prompts, load errors),
 * PopupWebViewClient (multi-window) and login callbacks.
 */
class HadesWebPanel(
    context: Context,
    private var jumpUrl: String,
    private var webViewLayout: FrameLayout,
    emptyView: View,
    loadingLayout: ViewGroup,
    private val payResultCallback: () -> Unit
) : HadesViewBase(context, emptyView, loadingLayout), ILoginListener {

    /**
     * setWebView must come first, because every later step reads the webview back through
     * getHadesWebview.
     */
    init {
        setWebView(HadesWebview(context))
        getHadesWebview().isVerticalScrollBarEnabled = true
        getHadesWebview().scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        getHadesWebview().layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        webViewLayout.addView(getHadesWebview())

        val webViewClient = H5WebViewClient()
        setTitleListener(webViewClient)

        getHadesWebview().settings.run {
            // Lets page scripts open new windows without a user gesture.
            setSupportMultipleWindows(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
        }

        // context is cast to Activity, so building the panel from any other kind of Context throws
        // ClassCastException.
        setAgentWeb(
            AgentWebView(getHadesWebview(), webViewClient, PopupWebViewClient(context as Activity, jumpUrl))
        )

        getAgentWeb().setWebFlow(this)
        getAgentWeb().setBridge2View(this)

        // Paired with removeLoginListener in destroy, so each panel must be destroyed to drop this
        // registration.
        BusinessServiceHub.getInstance().wenkuBusinessManager.addLoginListener(this)

        emptyView.setOnClickListener { v ->
            handleEmptyViewClick(context, this@HadesWebPanel, loadingLayout, v)
        }
    }

    /**
     * Replaces the webview's client with a deep-link client that shares the loading and empty
     * views. Offline, it only shows the empty view. Online, it loads jumpUrl through the agent
     * after URL mapping.
     */
    fun initWebViewClient() {
        getHadesWebview().webViewClient =
            DeepLinkWebViewClient(getContext() as Activity, getHadesWebview(), null, getLoadingLayout(), getEmptyView())
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            H5Tools.getInstance().showEmptyView(getLoadingLayout(), getEmptyView())
        } else {
            getAgentWeb().loadUrl(HttpRequestManager.getInstance().applyUrlMapping(jumpUrl))
        }
    }

    /**
     * The string goes straight to the webview, so a javascript: URL runs in the current page
     * without navigating.
     */
    fun loadUrlDirect(jsFunction: String) {
        getHadesWebview().loadUrl(jsFunction)
    }

    override fun onLoginSuccess(actionType: Int) {
        getBridgeEvent().payHelper.notifyLoginSuccess(getHadesWebview())
        // actionType 9 also sends a login status of "1", and every success ends by reloading the
        // page.
        if (actionType == 9) {
            getBridgeEvent().payHelper.notifyLoginStatus(getHadesWebview(), "1")
        }
        getHadesWebview().reload()
    }

    override fun onLoginFailed() {}
    override fun onLogoutSuccess() {}

    override fun payResult(isSuccess: Boolean) {
        // Failures are ignored, and only a success reaches payResultCallback.
        if (isSuccess) {
            payResultCallback()
        }
    }

    override fun openWeb(command: H5RequestCommand?) {
        // Only openType 1 opens a new Hades page with the command's title and URL; a null command
        // or any other type does nothing.
        if (command != null && command.openType == 1) {
            H5Navigator.openCommonHadesWithUrlType(getContext(), command.titleName, command.jumpUrl, false)
        }
    }

    private fun setTitleListener(webViewClient: H5WebViewClient) {
        webViewClient.setWebViewTitleListener(WebViewTitleHandler())
    }

    inner class WebViewTitleHandler : WebViewTitleListener {
        private var sslDialog: MessageDialog? = null
        /**
         * Only the latest choice is kept, and each new choice overwrites it together with
         * sslDecisionKey.
         */
        private var sslDecision = 0 // 0=unset, 1=allow, 2=deny
        private var sslDecisionKey: String? = null
        private var sslDialogHandler: SslErrorHandler? = null

        /**
         * For example, host example.com with primaryError 3 gives "example.com|3|" followed by the
         * certificate text. A null error gives null, which never matches a stored key.
         */
        private fun decisionKey(error: SslError?): String? =
            error?.let { "${Uri.parse(it.url)?.host}|${it.primaryError}|${it.certificate}" }

        override fun setSSLError(handler: SslErrorHandler?, error: SslError?) {
            try {
                val key = decisionKey(error)
                // A stored choice is reused only when the key equals the last decided one. After
                // "continue" for host A, a repeat error on A proceeds silently, while host B shows
                // the dialog again.
                val decision = if (key != null && key == sslDecisionKey) sslDecision else 0
                when (decision) {
                    1 -> { error?.let { ServiceLocator.getInstance().appService.onWebSslError(it.primaryError, it.certificate.toString(), it.url) }; handler?.proceed() }
                    2 -> handler?.cancel()
                    else -> {
                        // A dialog still open for an earlier error is dismissed and its handler
                        // cancelled, so that request is not left unanswered when this one replaces
                        // it.
                        if (sslDialog?.isShowing == true) {
                            sslDialog?.dismiss()
                            sslDialogHandler?.cancel()
                        }
                        sslDialogHandler = handler
                        sslDialog = MessageDialog(getContext()).apply {
                            setMessageText("当前网页不安全，是否继续访问？", "取消", "继续")
                            setListener(SslDialogListener(handler, error))
                            show()
                        }
                    }
                }
            } catch (_: Throwable) {
                // Any failure, for example while building the dialog, cancels the request rather
                // than leaving it pending.
                handler?.cancel()
            }
        }

        override fun setTitle(title: String) {}

        override fun uploadWebError(errorCode: Int, msg: String) {
            LogUtils2.d("pageLoadingError:$errorCode")
            // Only bad-URL and host-lookup errors reveal the empty view; all other codes are only
            // logged.
            when (errorCode) {
                WebViewClient.ERROR_BAD_URL, WebViewClient.ERROR_HOST_LOOKUP -> getEmptyView().visibility = View.VISIBLE
            }
        }

        /**
         * Ties the dialog buttons to the handler and error that opened it. Either choice also
         * stores the decision key used by later errors.
         */
        inner class SslDialogListener(
            private val handler: SslErrorHandler?,
            private val error: SslError?
        ) : MessageDialog.NegativeClickListener {

            override fun onNegativeClick() {
                sslDecision = 2
                sslDecisionKey = decisionKey(error)
                handler?.cancel()
            }

            /**
             * Reports the error to the app service before proceeding, like the remembered-allow
             * path in setSSLError.
             */
            override fun onPositiveClick() {
                sslDecision = 1
                sslDecisionKey = decisionKey(error)
                error?.let { ServiceLocator.getInstance().appService.onWebSslError(it.primaryError, it.certificate.toString(), it.url) }
                handler?.proceed()
            }
        }
    }

    override fun destroy() {
        // super.destroy runs first. Then the login listener is removed and the webview is handed,
        // with its layout, to H5Tools for teardown.
        super.destroy()
        BusinessServiceHub.getInstance().wenkuBusinessManager.removeLoginListener(this)
        H5Tools.getInstance().destroyWebView(getHadesWebview(), webViewLayout)
    }

    companion object {
        /**
         * Online, it reloads the mapped jumpUrl directly on the webview, bypassing the agent.
         * Offline, it hides the tapped empty view, shows a short loading animation in
         * loadingLayout, and restores the empty view when the animation ends.
         */
        internal fun handleEmptyViewClick(context: Context, panel: HadesWebPanel, loadingLayout: ViewGroup, v: View) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                panel.getHadesWebview().loadUrl(HttpRequestManager.getInstance().applyUrlMapping(panel.jumpUrl))
            } else {
                v.visibility = View.GONE
                val loadingView = H5LoadingView(context)
                loadingLayout.removeAllViews()
                loadingLayout.addView(loadingView)
                loadingLayout.visibility = View.VISIBLE
                loadingView.startLoadingShort { restoreLoadingLayout(v, loadingLayout) }
            }
        }

        internal fun restoreLoadingLayout(container: View?, loadingLayout: ViewGroup) {
            // A null container returns early and leaves loadingLayout untouched.
            container ?: return
            loadingLayout.removeAllViews()
            loadingLayout.visibility = View.GONE
            container.visibility = View.VISIBLE
        }
    }
}
