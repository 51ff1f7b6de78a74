/*
 * Hosts an H5 page on a web view and answers the native bridge calls that page makes, for
 * subclasses to extend. The context, empty view and loading layout come in through the
 * constructor. The two web views are injected later through setWebView and setAgentWeb, and must
 * be set before any method that reads them runs. Page-load callbacks show and hide a loading state
 * over the web view, and JavaScript callbacks are evaluated on the UI thread. Most bridge methods
 * do nothing here, some hand off to SearchAnswerDefaults, and several reach H5PayController or the
 * business manager only when the context is an Activity.
 */
package com.baidu.wenku.h5module.hades.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.alibaba.fastjson.JSONObject
import com.baidu.bdlayout.ui.reader.ReaderController2
import com.baidu.wenku.eventcomponent.Event
import com.baidu.wenku.eventcomponent.EventDispatcher
import com.baidu.wenku.eventcomponent.EventHandler
import com.baidu.wenku.h5module.H5PayController
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerDefaults
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerView
import com.baidu.wenku.h5module.model.bean.PayAuthCancelBean
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand
import com.baidu.wenku.h5servicecomponent.tools.H5Tools
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils

import component.toolkit.utils.App

import service.web.panel.BasisView
import service.web.panel.WebFlow
import service.web.system.AgentWebView

abstract class HadesViewBase(
        private var context: Context,
        private var emptyView: View,
        private var loadingLayout: ViewGroup,
) : EventHandler, WebFlow, SearchAnswerView {
    /**
     * Late-initialized, so getAgentWeb, destroy and onJsCallback throw
     * UninitializedPropertyAccessException until setAgentWeb has been called.
     */
    private lateinit var mAgentWeb: AgentWebView
    /**
     * Late-initialized, so getHadesWebview, getWebView and onLoadStart throw
     * UninitializedPropertyAccessException until setWebView has been called.
     */
    private lateinit var webView: HadesWebview

    /**
     * One controller per instance, created in init. copyContent, forceReload, showNaLogin and
     * stopLoading all reach the page through it.
     */
    private val bridgeEvent: H5PayController
    /**
     * Key-value store behind getArg, putArg and removeArg; setAutoReload also writes into it
     * directly.
     */
    private val argMap: HashMap<String, Any>

    init {
        bridgeEvent = H5PayController()
        argMap = hashMapOf()
    }

    fun getLoadingLayout(): ViewGroup = loadingLayout

    fun getContext(): Context = context

    fun getEmptyView(): View = emptyView

    fun setWebView(webview: HadesWebview) {
        webView = webview
    }

    fun getHadesWebview(): HadesWebview = webView

    fun setAgentWeb(agentWeb: AgentWebView) {
        mAgentWeb = agentWeb
    }

    fun getAgentWeb(): AgentWebView = mAgentWeb

    fun getBridgeEvent(): H5PayController = bridgeEvent

    /**
     * Only the agent web view is torn down here, so a subclass that overrides this should call
     * super to keep that step.
     */
    open fun destroy() {
        getAgentWeb().destroy()
    }

    override fun onLoadStart(url: String?) {
        // Pairs with onLoadFinish: the loading layout is shown over the web view here, and
        // onLoadFinish hides it again with the same layout and empty view.
        H5Tools.getInstance().showLoading(context, loadingLayout, emptyView, getHadesWebview())
    }

    override fun onLoadFinish(conformFailed: Boolean, url: String?) {
        // Neither conformFailed nor url is read, so the loading state is dismissed whether or not
        // the load failed.
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView)
    }

    /**
     * Returns the same HadesWebview as getHadesWebview, so the bridge's view of the page requires
     * setWebView first as well.
     */
    override fun getWebView(): WebView = getHadesWebview()

    override fun onJsCallback(callbackId: String?, callbackFunction: String?, response: String?) {
        // The evaluation is handed to runTaskOnUiThread because WebView methods are meant to be
        // called on the UI thread, and bridge callbacks may arrive on another one.
        TaskExecutor2.runTaskOnUiThread { getAgentWeb().evaluateJavascript(callbackId, callbackFunction, response, null) }
    }

    override fun <T : Any?> getArg(key: String?, defaultValue: T): T {
        // Falls back to defaultValue when the key is null, absent or mapped to null. The cast is
        // unchecked, so a stored value of another type fails only where the caller uses it.
        // Example: after setAutoReload, getArg("openRefresh", false) returns true, while
        // getArg("missing", 0) returns 0.
        return if (key != null && argMap[key] != null) argMap[key] as T else defaultValue
    }

    override fun <T> putArg(key: String?, value: T) {
        // A null key is ignored. The value is cast to non-null Any, so use removeArg to clear an
        // entry rather than storing null.
        key?.let { argMap.put(key, value as Any) }
    }

    override fun removeArg(key: String?) {
        // A null key is ignored, and removing an absent key leaves the map unchanged.
        key?.let { argMap.remove(key) }
    }

    /**
     * This and the other empty overrides give the bridge call no effect unless a subclass
     * overrides them.
     */
    override fun aiCheck(callbackId: String?, callbackFunction: String?, map: MutableMap<String, Any>?) {
    }

    override fun aiCheckResult(access: Boolean) {
    }

    override fun answerLoadFinished() {
    }

    override fun answerUpdate(answerId: String?, addStatus: String?) {
    }

    override fun cancelPay(command: H5RequestCommand?) {
    }

    override fun cancelPayAuth(callbackId: String?, callbackFunction: String?, payAuthCancelBean: PayAuthCancelBean?) {
    }

    override fun cancelPayAuthTip(msg: String?) {
    }

    override fun clickAD(command: H5RequestCommand?) {
    }

    override fun clickRightBtn(command: H5RequestCommand?) {
    }

    override fun closeView() {
    }

    override fun collectTopic() {
    }

    override fun continuePay(command: H5RequestCommand?) {
    }

    override fun continueVipService(command: H5RequestCommand?) {

    }

    override fun copyContent(command: H5RequestCommand?) {
        // Only runs with an Activity context and passes the command on to showCouponView; with any
        // other context the call is dropped without notice.
        if (context is Activity) {
            bridgeEvent.showCouponView(context as Activity, getWebView(), command)
        }
    }

    override fun doChangeSearchBarTopStyle(style: String?) {
        // The interface's default body stands in SearchAnswerDefaults.
        SearchAnswerDefaults.doChangeSearchBarTopStyle(this, style)
    }

    override fun doPresentSearchAdWindow(text: String?, adUrl: String?) {
        // The body lives in SearchAnswerDefaults, as it does for the other calls that delegate
        // there with this as the view.
        SearchAnswerDefaults.doPresentSearchAdWindow(this, text, adUrl)
    }

    override fun doShare(shareTitle: String?, shareDesc: String?, shareIconUrl: String?, shareUrl: String?) {

    }

    override fun doVipExchange() {
    }

    override fun enableRefresh() {
    }

    override fun execPayLandingGoods(command: H5RequestCommand?, cbId: String?, callbackFun: String?) {

    }

    override fun exeRoute(url: String?, callbackId: String?, callbackFunction: String?) {
        // ignore repeated taps within 500 ms
        if (ViewClickUtils.isClickWithin(500)) {
            // A tap inside the window is dropped here, so no permission check runs for it.
            return
        }
        // Unlike the Activity-only methods, this does not skip the call. A non-Activity context is
        // passed to checkDocPermission as null.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(context as? Activity, url)
    }

    override fun forceReload() {
        // The web view is refreshed only when the context is an Activity; otherwise the reload
        // request is ignored.
        if (context is Activity) {
            bridgeEvent.payHelper.refreshHadesWebView((context as Activity), getWebView())
        }
    }

    override fun getElementPosition(top: Int, bottom: Int, eleKey: String?) {
    }

    override fun getJsonNaData(): String {
        // The reader's cached from_type becomes readerFrom in the payload sent to the page.
        val channel = ReaderController2.getCacheValue("from_type")
        val app_ver = DeviceInfoUtils.getAppVersionName(App.getInstance().app.applicationContext)
        val fr = "3"
        // Builds a nested object, for example
        // {"data":{"readerFrom":channel,"fr":"3","app_ver":"<version name>"}}, with the three
        // fields under the data key.
        val jsonObject = JSONObject()
        val dataJson = JSONObject()
        dataJson["readerFrom"] = channel
        dataJson["fr"] = fr
        dataJson["app_ver"] = app_ver
        jsonObject["data"] = dataJson
        return jsonObject.toJSONString()
    }

    override fun getNewerPacket(callbackId: String?, callbackFunction: String?) {
    }

    override fun getTarget(): Any {
        // Returns this instance, so whatever dispatches on the target reaches this object and its
        // subclass overrides.
        return this
    }

    override fun getTicket(command: H5RequestCommand?) {
    }

    override fun goH5AnswerDetail() {

    }

    override fun goTostTask(taskType: String?, taskId: String?, taskStatus: Int) {
    }

    override fun goToCorpusDetail(corpusId: String?, from: String?) {
    }

    override fun goToCourseDetail(courseId: String?, from: String?) {
    }

    override fun goToIndex(labelId: String?, labelType: String?) {
    }

    override fun gotoLearningDocAggregationPage(callbackId: String?, callbackFunction: String?) {
    }

    override fun gotoQuestion(queryStr: String?) {
    }

    override fun gotoSystemNotifySetting() {
    }

    override fun invite() {
    }

    override fun judgeAnswerDetail(isAnswerNull: Boolean) {

    }

    override fun loadAiImMsg(basisView: BasisView?, userExtraId: String?, cityName: String?) {
        // Forwards to SearchAnswerDefaults, passing this view along with the basis view and user
        // fields.
        SearchAnswerDefaults.loadAiImMsg(this, basisView, userExtraId, cityName)
    }

    override fun naSelect(
        callbackId: String?,
        callbackFunction: String?,
        lastSelect: String?,
        title: String?,
        data: List<String>?,
        flag: String?,
    ) {
    }

    override fun needToRefresh(url: String?) {
    }

    /**
     * Events delivered to this handler are ignored here.
     */
    override fun onEvent(event: Event?) {
    }

    override fun onExtraBridge(
        handler: String?,
        action: String?,
        isSync: Boolean,
        callbackId: String?,
        callbackFunction: String?,
        params: JSONObject?,
    ): String? {
        // Null is returned for every handler and action, both sync and async, so extra bridge
        // calls yield no result unless a subclass overrides this.
        return null
    }

    override fun onNewUserGiftDialogShow() {

    }

    override fun onProgressChanged(progress: Int, url: String?) {
    }

    override fun onRefreshFinish() {
    }

    override fun onTimeOut() {
    }

    override fun openAnswer(answerId: String?) {
    }

    override fun openAnswerDetailPage(openMode: String?, answerId: String?) {
        SearchAnswerDefaults.openAnswerDetailPage(this, openMode, answerId)
    }

    override fun openH5WxPay(url: String?, needFinish: Boolean) {
    }

    override fun openBook(command: H5RequestCommand?) {

    }

    override fun openPaper(lunwenId: String?) {
    }

    override fun openPicture(imageUrl: String?, x: Int, y: Int, width: Int, height: Int) {
    }

    override fun openPrivilegeService(command: H5RequestCommand?) {
    }

    override fun openRedTip(title: String?, content: String?, leftText: String?, rightText: String?, rightRouter: String?) {
    }

    override fun openVipService(command: H5RequestCommand?) {
    }

    override fun openWeb(command: H5RequestCommand?) {
    }

    override fun pay(goodsId: String?, goodsType: String?) {
    }

    override fun payResult(success: Boolean) {
        SearchAnswerDefaults.payResult(this, success)
    }

    override fun sendReloadText(showStr: String?) {
    }

    override fun notifyWxPayH5Success() {

    }

    override fun postNotifi(signStatus: Int) {
        // Only a signStatus of 1 dispatches event 116 with the payload "1"; any other status sends
        // nothing.
        if (signStatus == 1) {
            EventDispatcher.getInstance().sendEvent(Event(116, "1"))
        }
    }

    override fun queryAnswerResult(param: String?) {
        SearchAnswerDefaults.queryAnswerResult(this, param)
    }

    override fun refreshFortuneTicket(command: H5RequestCommand?) {

    }

    override fun saveAiImMsg(msgData: String?) {
        SearchAnswerDefaults.saveAiImMsg(this, msgData)
    }

    override fun sendADLog(command: H5RequestCommand?) {

    }

    override fun sendDislikeDocId(docId: String?) {

    }

    override fun setReadPageTitle(author: String?, iconUrl: String?, articleId: String?, authorId: String?, isFollow: Boolean) {
    }

    override fun setAutoReload() {
        // Stores true under openRefresh, where getArg can read it; nothing in this class clears it
        // except removeArg.
        argMap["openRefresh"] = true
    }

    override fun setImgUrl(imgUrl: String?) {
    }

    override fun setTitle(title: String?) {
    }

    override fun setTitleBarModel(isDark: Boolean) {
    }

    override fun setbgColor(colorJson: String?) {
    }

    override fun shareByClient() {
    }

    override fun shareByClient(params: H5RequestCommand?) {
    }

    override fun shareImageAction(shareImgUrl: String?, callbackId: String?, callbackFunction: String?) {
    }

    override fun shareByType(type: String?, name: String?, userIconUrl: String?, inviteCode: String?) {
        // Sharing goes through the business manager and needs an Activity; with any other context
        // nothing is shared.
        if (context is Activity) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager()
                .shareDocument((context as Activity), type, name, userIconUrl, inviteCode)

        }
    }

    override fun shouDilaog(dialogType: String?, amount: String?) {

    }

    override fun showActionSheet(key: String?, sheet: List<String>?, cancel: String?, colorPosition: Int, callbackId: String?, callbackFunction: String?) {
    }

    override fun showCommonPopup(showType: String?, callback: String?) {
    }

    override fun showErrorView() {
    }

    override fun showFeedLoading() {
    }

    override fun showLearningClockInRulesPopView(callbackId: String?, callbackFunction: String?) {
    }

    override fun showLoadFail(isShow: Boolean) {
    }

    override fun showLoading(isShow: Boolean) {
    }

    override fun showLoginDialog() {

    }

    override fun showNaLogin() {
        // Refreshes the login state shown in the web view, and only with an Activity context.
        if (context is Activity) {
            bridgeEvent.refreshLoginState(context as Activity, getWebView())
        }
    }

    override fun showNativeRightBtn(command: H5RequestCommand?) {
    }

    override fun showPayLandingGoodsCDKey(callbackId: String?, callbackFunction: String?, tpl: String?, ch: String?, phone: String?, goodsId: String?, title: String?, desc: String?) {
    }

    override fun showReloadPage(errorMsg: String?) {

    }

    override fun showRightShareIcon(params: H5RequestCommand?) {
    }

    override fun showSignDialog(param: JSONObject?, callbackId: String?, callbackFunction: String?) {
    }

    override fun showTitleRightButtons(callbackId: String?, callbackFunction: String?, params: JSONObject?) {
    }

    override fun showVipWelfareDialog(command: H5RequestCommand?, cbId: String?, callbackFun: String?) {
    }

    override fun showVoucherList(command: H5RequestCommand?) {
    }

    override fun signIn(auto: Boolean, fromResource: String?, callbackId: String?, callbackFunction: String?) {
    }

    override fun stShiftTab(type: String?) {
    }

    override fun stopLoading() {
        // Hides loading through the controller's dismissLoadingView, unlike onLoadFinish, which
        // uses H5Tools; both receive the same layout and empty view.
        bridgeEvent.dismissLoadingView(loadingLayout, emptyView)
    }

    override fun switchOnlineSearchTab(od: String?) {
    }

    override fun textParseFinished(param: JSONObject?) {
    }

    override fun tryLogin() {
        // Like exeRoute, a non-Activity context is passed on as null instead of skipping the call.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(context as? Activity)
    }
}
