package com.baidu.wenku.h5module.hades.view.widget;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.model.bean.PayAuthCancelBean;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

import java.util.List;
import java.util.Map;

import service.web.panel.BasisView;

/**
 * Callbacks the answer page dispatches to the host. doChangeSearchBarTopStyle,
 * doPresentSearchAdWindow, loadAiImMsg, saveAiImMsg, queryAnswerResult, payResult and
 * openAnswerDetailPage have static counterparts in SearchAnswerDefaults. Those counterparts take
 * the view first and match the remaining parameters, so a signature change here has to be mirrored
 * there.
 */
public interface SearchAnswerView extends BasisView {
    void aiCheck(String action, String data, Map<String, Object> params);

    void aiCheckResult(boolean passed);

    void answerLoadFinished();

    void answerUpdate(String answerId, String content);

    void cancelPay(H5RequestCommand h5RequestCommand);

    void cancelPayAuth(String authType, String callback, PayAuthCancelBean payAuthCancelBean);

    void cancelPayAuthTip(String tip);

    void clickAD(H5RequestCommand h5RequestCommand);

    void clickRightBtn(H5RequestCommand h5RequestCommand);

    void collectTopic();

    void continuePay(H5RequestCommand h5RequestCommand);

    void continueVipService(H5RequestCommand h5RequestCommand);

    void copyContent(H5RequestCommand h5RequestCommand);

    void doChangeSearchBarTopStyle(String backgroundColor);

    void doPresentSearchAdWindow(String url, String title);

    void doVipExchange();

    void execPayLandingGoods(H5RequestCommand h5RequestCommand, String goodsId, String callback);

    void forceReload();

    void getElementPosition(int top, int bottom, String callback);

    String getJsonNaData();

    void getNewerPacket(String type, String callback);

    void getTicket(H5RequestCommand h5RequestCommand);

    void goH5AnswerDetail();

    void goToCorpusDetail(String corpusId, String from);

    void goToCourseDetail(String courseId, String from);

    void goToIndex(String index, String from);

    void goTostTask(String taskId, String url, int type);

    void gotoLearningDocAggregationPage(String id, String title);

    void gotoQuestion(String questionId);

    void gotoSystemNotifySetting();

    void invite();

    void judgeAnswerDetail(boolean hasDetail);

    /**
     * The BasisView argument is separate from the receiver; the SearchAnswerDefaults counterpart
     * passes it through as loadView.
     */
    void loadAiImMsg(BasisView basisView, String qid, String question);

    void naSelect(String title, String type, String selected, String callback, List<String> options, String extra);

    void needToRefresh(String type);

    void notifyWxPayH5Success();

    void onNewUserGiftDialogShow();

    void openAnswer(String answerId);

    void openAnswerDetailPage(String qid, String answerId);

    void openBook(H5RequestCommand h5RequestCommand);

    void openPaper(String paperId);

    void openPrivilegeService(H5RequestCommand h5RequestCommand);

    void openRedTip(String title, String content, String url, String buttonText, String callback);

    void openVipService(H5RequestCommand h5RequestCommand);

    void openWeb(H5RequestCommand h5RequestCommand);

    void pay(String orderId, String callback);

    void payResult(boolean success);

    void postNotifi(int type);

    void queryAnswerResult(String qid);

    void refreshFortuneTicket(H5RequestCommand h5RequestCommand);

    void saveAiImMsg(String question);

    void sendADLog(H5RequestCommand h5RequestCommand);

    void sendDislikeDocId(String docId);

    void sendReloadText(String text);

    void setAutoReload();

    void setImgUrl(String imgUrl);

    void setReadPageTitle(String title, String subTitle, String leftIcon, String rightIcon, boolean showBack);

    void setTitleBarModel(boolean show);

    void setbgColor(String color);

    void shareByClient();

    /**
     * Overload of the no-argument shareByClient; implementations must handle both forms.
     */
    void shareByClient(H5RequestCommand h5RequestCommand);

    void shareByType(String type, String title, String content, String url);

    void shareImageAction(String type, String imageUrl, String callback);

    void shouDilaog(String title, String content);

    /**
     * The selection is an int index here, while naSelect passes its selection as a String.
     */
    void showActionSheet(String title, List<String> items, String cancelText, int selectedIndex, String callback, String extra);

    void showCommonPopup(String type, String data);

    void showErrorView();

    void showFeedLoading();

    void showLearningClockInRulesPopView(String title, String content);

    void showNaLogin();

    void showNativeRightBtn(H5RequestCommand h5RequestCommand);

    void showPayLandingGoodsCDKey(String title, String cdKey, String goodsName, String price, String buttonText, String url, String callback, String extra);

    void showReloadPage(String url);

    void showRightShareIcon(H5RequestCommand h5RequestCommand);

    void showSignDialog(JSONObject jsonObject, String title, String callback);

    void showVipWelfareDialog(H5RequestCommand h5RequestCommand, String title, String callback);

    void showVoucherList(H5RequestCommand h5RequestCommand);

    void signIn(boolean signed, String days, String reward, String callback);

    void stShiftTab(String tab);

    void stopLoading();

    void switchOnlineSearchTab(String tab);

    void textParseFinished(JSONObject jsonObject);
}
