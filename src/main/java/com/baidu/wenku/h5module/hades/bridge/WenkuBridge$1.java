/*
 * Builds a fixed lookup table from a string name to a HandlerMethod by filling itself with 104
 * entries when constructed. The constructor first gives the static $ic hook a chance to take over
 * construction. If the hook does not take over, the constructor creates every HandlerMethod with a
 * name and a null second argument, then stores each one under a string key. Most keys equal their
 * handler's name, but three differ: "share", "goAnswerDetail" and "getBdjsonResultFromNative". The
 * result is an ordinary mutable HashMap, so any code holding it can still add, replace or remove
 * entries later.
 */
package com.baidu.wenku.h5module.hades.bridge;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.HashMap;

import service.web.system.bridge.HandlerMethod;

/**
 * Extends HashMap directly, so the instance is itself the table and needs no wrapper. Lookups go
 * through the inherited get with the string key.
 */
public final class WenkuBridge$1 extends HashMap<String, HandlerMethod> {
    /**
     * Static hook shared by all instances; while it is null, the constructor below always fills
     * the map.
     */
    public static Interceptable $ic;
    /**
     * Not read anywhere in this class; transient keeps it out of Java serialization of the map.
     */
    public transient FieldHolder $fh;

    public WenkuBridge$1() {
        // Reads the static hook once into a local, so the null check and both calls use the same
        // instance even if $ic is reassigned meanwhile.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            // Lets the hook inspect the context under id 65536 and set newInitContext.flag before
            // any entry is added.
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // Bit 1 of the flag means the hook handles construction: flag 1 or 3 gives (i & 1) = 1
            // and takes this branch, while flag 0 or 2 gives 0 and falls through to the normal
            // body.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                // The hook needs the instance being built, so thisArg must be set before
                // invokeInitBody is called.
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                // Returning here skips every put below, so when the hook takes over, this
                // constructor leaves the map empty.
                return;
            }
        }
        // All 104 handlers are created before the first put, so if any HandlerMethod constructor
        // throws, no entry has been added yet.
        HandlerMethod build = new HandlerMethod("closePage", null);
        HandlerMethod build2 = new HandlerMethod("setShare", null);
        HandlerMethod build3 = new HandlerMethod("showActionShare", null);
        HandlerMethod build4 = new HandlerMethod("setTitle", null);
        HandlerMethod build5 = new HandlerMethod("setTicket", null);
        HandlerMethod build6 = new HandlerMethod("showDislikeDialog", null);
        HandlerMethod build7 = new HandlerMethod("forceReload", null);
        HandlerMethod build8 = new HandlerMethod("showNativeRightBtn", null);
        HandlerMethod build9 = new HandlerMethod("openVipService", null);
        HandlerMethod build10 = new HandlerMethod("showVoucherList", null);
        HandlerMethod build11 = new HandlerMethod("continueVipService", null);
        HandlerMethod build12 = new HandlerMethod("continuePay", null);
        HandlerMethod build13 = new HandlerMethod("cancelPay", null);
        HandlerMethod build14 = new HandlerMethod("getTicket", null);
        HandlerMethod build15 = new HandlerMethod("openWeb", null);
        HandlerMethod build16 = new HandlerMethod("openBook", null);
        HandlerMethod build17 = new HandlerMethod("openAnswer", null);
        HandlerMethod build18 = new HandlerMethod("showActionSheet", null);
        HandlerMethod build19 = new HandlerMethod("answerLoadFinished", null);
        HandlerMethod build20 = new HandlerMethod("textParseFinished", null);
        HandlerMethod build21 = new HandlerMethod("answerUpdate", null);
        HandlerMethod build22 = new HandlerMethod("switchOnlineSearchTab", null);
        HandlerMethod build23 = new HandlerMethod("shareByType", null);
        HandlerMethod build24 = new HandlerMethod("showNaLogin", null);
        HandlerMethod build25 = new HandlerMethod("copyContent", null);
        HandlerMethod build26 = new HandlerMethod("setAutoReload", null);
        HandlerMethod build27 = new HandlerMethod("showReloadPage", null);
        HandlerMethod build28 = new HandlerMethod("clickAD", null);
        HandlerMethod build29 = new HandlerMethod("sendADLog", null);
        HandlerMethod build30 = new HandlerMethod("openSearchList", null);
        HandlerMethod build31 = new HandlerMethod("goBack", null);
        HandlerMethod build32 = new HandlerMethod("clickRightBtn", null);
        HandlerMethod build33 = new HandlerMethod("getElementPosition", null);
        HandlerMethod build34 = new HandlerMethod("stopLoading", null);
        HandlerMethod build35 = new HandlerMethod("showFeedLoading", null);
        HandlerMethod build36 = new HandlerMethod("showAttentionTap", null);
        HandlerMethod build37 = new HandlerMethod("doWebViewCssError", null);
        HandlerMethod build38 = new HandlerMethod("goToIndex", null);
        HandlerMethod build39 = new HandlerMethod("sendReloadText", null);
        HandlerMethod build40 = new HandlerMethod("setReadPageTitle", null);
        HandlerMethod build41 = new HandlerMethod("openNovel", null);
        HandlerMethod build42 = new HandlerMethod("goToFeedback", null);
        HandlerMethod build43 = new HandlerMethod("autoPayVipService", null);
        HandlerMethod build44 = new HandlerMethod("cancelNaPayAuth", null);
        HandlerMethod build45 = new HandlerMethod("cannotCancelNaPayAuth", null);
        HandlerMethod build46 = new HandlerMethod("needToRefresh", null);
        HandlerMethod build47 = new HandlerMethod("setTitleBarModel", null);
        HandlerMethod build48 = new HandlerMethod("getNaData", null);
        HandlerMethod build49 = new HandlerMethod("getNATestForAB", null);
        HandlerMethod build50 = new HandlerMethod("invite", null);
        HandlerMethod build51 = new HandlerMethod("getNACommanParams", null);
        HandlerMethod build52 = new HandlerMethod("sendDislikeDocId", null);
        HandlerMethod build53 = new HandlerMethod("aiCheck", null);
        HandlerMethod build54 = new HandlerMethod("aiCheckResult", null);
        HandlerMethod build55 = new HandlerMethod("signIn", null);
        HandlerMethod build56 = new HandlerMethod("naSelect", null);
        HandlerMethod build57 = new HandlerMethod("showPayLandingGoodsCDKey", null);
        HandlerMethod build58 = new HandlerMethod("pay", null);
        HandlerMethod build59 = new HandlerMethod("shareByClient", null);
        HandlerMethod build60 = new HandlerMethod("dialogConfirmation", null);
        HandlerMethod build61 = new HandlerMethod("showLearningClockInRulesPopView", null);
        HandlerMethod build62 = new HandlerMethod("gotoLearningDocAggregationPage", null);
        HandlerMethod build63 = new HandlerMethod("showCommonPopup", null);
        HandlerMethod build64 = new HandlerMethod("openPrivilegeService", null);
        HandlerMethod build65 = new HandlerMethod("shareImageAction", null);
        HandlerMethod build66 = new HandlerMethod("goToCourseDetail", null);
        HandlerMethod build67 = new HandlerMethod("getNewerPacket", null);
        HandlerMethod build68 = new HandlerMethod("showVipWelfareDialog", null);
        HandlerMethod build69 = new HandlerMethod("execPayLandingGoods", null);
        HandlerMethod build70 = new HandlerMethod("goToCorpusDetail", null);
        HandlerMethod build71 = new HandlerMethod("goToAudioDetail", null);
        HandlerMethod build72 = new HandlerMethod("signVoucher", null);
        HandlerMethod build73 = new HandlerMethod("showVoucherCenterDialog", null);
        HandlerMethod build74 = new HandlerMethod("goH5AnswerDetail", null);
        HandlerMethod build75 = new HandlerMethod("goToQuestion", null);
        HandlerMethod build76 = new HandlerMethod("judgeAnswerDetail", null);
        HandlerMethod build77 = new HandlerMethod("goTostTask", null);
        HandlerMethod build78 = new HandlerMethod("postNotifi", null);
        HandlerMethod build79 = new HandlerMethod("popStsignMessage", null);
        HandlerMethod build80 = new HandlerMethod("opensystemPush", null);
        HandlerMethod build81 = new HandlerMethod("stShiftTab", null);
        HandlerMethod build82 = new HandlerMethod("openPaper", null);
        HandlerMethod build83 = new HandlerMethod("setbgColor", null);
        HandlerMethod build84 = new HandlerMethod("getImgDetail", null);
        HandlerMethod build85 = new HandlerMethod("popNewUserGiftView", null);
        HandlerMethod build86 = new HandlerMethod("openBlindBox", null);
        HandlerMethod build87 = new HandlerMethod("turnBdJson", null);
        HandlerMethod build88 = new HandlerMethod("speak", null);
        HandlerMethod build89 = new HandlerMethod("cancelSpeak", null);
        HandlerMethod build90 = new HandlerMethod("collectWord", null);
        HandlerMethod build91 = new HandlerMethod("collectTopic", null);
        HandlerMethod build92 = new HandlerMethod("searchTimeStatistic", null);
        HandlerMethod build93 = new HandlerMethod("openH5WxPay", null);
        HandlerMethod build94 = new HandlerMethod("openH5WxWebview", null);
        HandlerMethod build95 = new HandlerMethod("notifyWxPayH5Success", null);
        HandlerMethod build96 = new HandlerMethod("doVipExchange", null);
        HandlerMethod build97 = new HandlerMethod("doPresentSearchAdWindow", null);
        HandlerMethod build98 = new HandlerMethod("doChangeSearchBarTopStyle", null);
        HandlerMethod build99 = new HandlerMethod("payResult", null);
        HandlerMethod build100 = new HandlerMethod("queryAnswerResult", null);
        HandlerMethod build101 = new HandlerMethod("saveAiImMsg", null);
        HandlerMethod build102 = new HandlerMethod("loadAiImMsg", null);
        HandlerMethod build103 = new HandlerMethod("isNewDay", null);
        HandlerMethod build104 = new HandlerMethod("openAnswerDetailPage", null);
        // Every key below is distinct, so no put overwrites an earlier one and the map ends with
        // exactly 104 entries. HashMap does not keep this insertion order when iterating.
        put("closePage", build);
        put("setShare", build2);
        // The key "share" maps to the handler built with the name "showActionShare". There is no
        // key "showActionShare", so that handler is only reachable through "share".
        put("share", build3);
        put("setTitle", build4);
        put("setTicket", build5);
        put("showDislikeDialog", build6);
        put("forceReload", build7);
        put("showNativeRightBtn", build8);
        put("openVipService", build9);
        put("showVoucherList", build10);
        put("continueVipService", build11);
        put("continuePay", build12);
        put("cancelPay", build13);
        put("getTicket", build14);
        put("openWeb", build15);
        put("openBook", build16);
        put("openAnswer", build17);
        // This key is unrelated to the "share" entry above: "showActionSheet" maps to a handler
        // built with its own name.
        put("showActionSheet", build18);
        put("answerLoadFinished", build19);
        put("textParseFinished", build20);
        put("answerUpdate", build21);
        put("switchOnlineSearchTab", build22);
        put("shareByType", build23);
        put("showNaLogin", build24);
        put("copyContent", build25);
        put("setAutoReload", build26);
        put("showReloadPage", build27);
        put("clickAD", build28);
        put("sendADLog", build29);
        put("openSearchList", build30);
        put("goBack", build31);
        put("clickRightBtn", build32);
        put("getElementPosition", build33);
        put("stopLoading", build34);
        put("showFeedLoading", build35);
        put("showAttentionTap", build36);
        put("doWebViewCssError", build37);
        put("goToIndex", build38);
        put("sendReloadText", build39);
        put("setReadPageTitle", build40);
        put("openNovel", build41);
        put("goToFeedback", build42);
        put("autoPayVipService", build43);
        put("cancelNaPayAuth", build44);
        put("cannotCancelNaPayAuth", build45);
        put("needToRefresh", build46);
        put("setTitleBarModel", build47);
        put("getNaData", build48);
        put("getNATestForAB", build49);
        put("invite", build50);
        put("getNACommanParams", build51);
        put("sendDislikeDocId", build52);
        put("aiCheck", build53);
        put("aiCheckResult", build54);
        put("signIn", build55);
        put("naSelect", build56);
        put("showPayLandingGoodsCDKey", build57);
        put("pay", build58);
        put("shareByClient", build59);
        put("dialogConfirmation", build60);
        put("showLearningClockInRulesPopView", build61);
        put("gotoLearningDocAggregationPage", build62);
        put("showCommonPopup", build63);
        put("openPrivilegeService", build64);
        put("shareImageAction", build65);
        put("goToCourseDetail", build66);
        put("getNewerPacket", build67);
        put("showVipWelfareDialog", build68);
        put("execPayLandingGoods", build69);
        put("goToCorpusDetail", build70);
        put("goToAudioDetail", build71);
        put("signVoucher", build72);
        put("showVoucherCenterDialog", build73);
        // The key "goAnswerDetail" maps to the handler named "goH5AnswerDetail"; a lookup by
        // "goH5AnswerDetail" returns null.
        put("goAnswerDetail", build74);
        put("goToQuestion", build75);
        put("judgeAnswerDetail", build76);
        put("goTostTask", build77);
        put("postNotifi", build78);
        put("popStsignMessage", build79);
        put("opensystemPush", build80);
        put("stShiftTab", build81);
        put("openPaper", build82);
        put("setbgColor", build83);
        put("getImgDetail", build84);
        put("popNewUserGiftView", build85);
        put("openBlindBox", build86);
        // The key "getBdjsonResultFromNative" maps to the handler named "turnBdJson"; no key
        // equals that handler name.
        put("getBdjsonResultFromNative", build87);
        put("speak", build88);
        put("cancelSpeak", build89);
        put("collectWord", build90);
        put("collectTopic", build91);
        put("searchTimeStatistic", build92);
        put("openH5WxPay", build93);
        put("openH5WxWebview", build94);
        put("notifyWxPayH5Success", build95);
        put("doVipExchange", build96);
        put("doPresentSearchAdWindow", build97);
        put("doChangeSearchBarTopStyle", build98);
        put("payResult", build99);
        put("queryAnswerResult", build100);
        put("saveAiImMsg", build101);
        put("loadAiImMsg", build102);
        put("isNewDay", build103);
        // To add an entry, create a HandlerMethod above and put it here under a key that is not
        // already used. Reusing a key would silently replace the earlier handler.
        put("openAnswerDetailPage", build104);
    }
}
