/*
 * Callback contract for a search-answer screen: each method is something the screen can be asked
 * to show, open, pay for, share or report. Several methods carry a callbackId and a
 * callbackFunction, always in that order, next to their own arguments. Others take an
 * H5RequestCommand instead of loose values. SearchAnswerDefaults has static helpers whose names
 * match seven of these methods (loadAiImMsg, doPresentSearchAdWindow, doChangeSearchBarTopStyle,
 * saveAiImMsg, queryAnswerResult, payResult, openAnswerDetailPage). Those helpers take the view as
 * their first argument and forward only to their interceptor, never to the view.
 */
package com.baidu.wenku.h5module.hades.view.widget;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.model.bean.PayAuthCancelBean;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

import java.util.List;
import java.util.Map;

import service.web.panel.BasisView;

/**
 * Extends BasisView, so any implementation can also be passed where a BasisView is expected,
 * including as the first argument of loadAiImMsg below.
 */
public interface SearchAnswerView extends BasisView {
    /**
     * The params map comes after the callbackId/callbackFunction pair here, while most other
     * methods put the pair last.
     */
    void aiCheck(String callbackId, String callbackFunction, Map<String, Object> params);

    void aiCheckResult(boolean passed);

    void answerLoadFinished();

    void answerUpdate(String answerId, String addStatus);

    void cancelPay(H5RequestCommand h5RequestCommand);

    void cancelPayAuth(String callbackId, String callbackFunction, PayAuthCancelBean payAuthCancelBean);

    void cancelPayAuthTip(String tip);

    void clickAD(H5RequestCommand h5RequestCommand);

    void clickRightBtn(H5RequestCommand h5RequestCommand);

    void collectTopic();

    void continuePay(H5RequestCommand h5RequestCommand);

    void continueVipService(H5RequestCommand h5RequestCommand);

    void copyContent(H5RequestCommand h5RequestCommand);

    void doChangeSearchBarTopStyle(String backgroundColor);

    void doPresentSearchAdWindow(String adId, String keyWord);

    void doVipExchange();

    void execPayLandingGoods(H5RequestCommand h5RequestCommand, String callbackId, String callbackFunction);

    void forceReload();

    void getElementPosition(int top, int bottom, String key);

    /**
     * The only method in this interface that returns a value; every other method is void.
     */
    String getJsonNaData();

    void getNewerPacket(String callbackId, String callbackFunction);

    void getTicket(H5RequestCommand h5RequestCommand);

    void goH5AnswerDetail();

    void goToCorpusDetail(String corpusId, String wkBehavior);

    void goToCourseDetail(String courseId, String wkBehavior);

    void goToIndex(String labelId, String labelType);

    void goTostTask(String type, String taskId, int status);

    void gotoLearningDocAggregationPage(String callbackId, String callbackFunction);

    void gotoQuestion(String questionId);

    void gotoSystemNotifySetting();

    void invite();

    void judgeAnswerDetail(boolean hasDetail);

    /**
     * Takes a BasisView besides the callback pair; SearchAnswerDefaults.loadAiImMsg has the same
     * three arguments after the view.
     */
    void loadAiImMsg(BasisView basisView, String callbackId, String callbackFunction);

    void naSelect(String callbackId, String callbackFunction, String lastSelected, String title, List<String> options, String flag);

    void needToRefresh(String path);

    void notifyWxPayH5Success();

    void onNewUserGiftDialogShow();

    void openAnswer(String wkId);

    void openAnswerDetailPage(String qid, String answerId);

    void openBook(H5RequestCommand h5RequestCommand);

    void openPaper(String paperId);

    void openPrivilegeService(H5RequestCommand h5RequestCommand);

    void openRedTip(String head, String subhead, String leftBtn, String rightBtn, String router);

    void openVipService(H5RequestCommand h5RequestCommand);

    void openWeb(H5RequestCommand h5RequestCommand);

    void pay(String goodsId, String goodsType);

    /**
     * SearchAnswerDefaults.payResult takes the same boolean after the view.
     */
    void payResult(boolean success);

    void postNotifi(int type);

    void queryAnswerResult(String query);

    void refreshFortuneTicket(H5RequestCommand h5RequestCommand);

    void saveAiImMsg(String question);

    void sendADLog(H5RequestCommand h5RequestCommand);

    void sendDislikeDocId(String docId);

    void sendReloadText(String text);

    void setAutoReload();

    void setImgUrl(String imgUrl);

    void setReadPageTitle(String author, String icon, String articleId, String authorId, boolean isFollow);

    void setTitleBarModel(boolean show);

    void setbgColor(String color);

    void shareByClient();

    /**
     * Overload of the no-argument shareByClient above; implementations must provide both.
     */
    void shareByClient(H5RequestCommand h5RequestCommand);

    void shareByType(String type, String title, String content, String url);

    void shareImageAction(String imageUrl, String callbackId, String callbackFunction);

    void shouDilaog(String title, String content);

    /**
     * colorPosition is a plain int next to the titles list, and the callback pair comes last.
     */
    void showActionSheet(String key, List<String> titles, String cancelText, int colorPosition, String callbackId, String callbackFunction);

    void showCommonPopup(String type, String data);

    void showErrorView();

    void showFeedLoading();

    void showLearningClockInRulesPopView(String callbackId, String callbackFunction);

    void showNaLogin();

    void showNativeRightBtn(H5RequestCommand h5RequestCommand);

    /**
     * Takes eight String parameters in a fixed order, so callers must keep the order exact; the
     * compiler cannot catch two swapped values.
     */
    void showPayLandingGoodsCDKey(String callbackId, String callbackFunction, String goodsTpl, String ch, String phone, String goodsId, String popTitle, String popDesc);

    void showReloadPage(String url);

    void showRightShareIcon(H5RequestCommand h5RequestCommand);

    void showSignDialog(JSONObject jsonObject, String callbackId, String callbackFunction);

    void showVipWelfareDialog(H5RequestCommand h5RequestCommand, String callbackId, String callbackFunction);

    void showVoucherList(H5RequestCommand h5RequestCommand);

    void signIn(boolean auto, String fromSource, String callbackId, String callbackFunction);

    void stShiftTab(String tab);

    void stopLoading();

    void switchOnlineSearchTab(String tab);

    void textParseFinished(JSONObject jsonObject);
}
