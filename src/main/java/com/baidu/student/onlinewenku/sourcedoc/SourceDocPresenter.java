/*
 * Drives the source-document flows of a reader screen: opening, downloading, sharing,
 * transferring, paying for and vouchering a document. Each outcome is reported back to the
 * DocSourceView held in mView. Requests go through the SourceDocService model or
 * HttpRequestManager, and their callbacks call back into mView after checking it for null. The
 * download path runs downloadDocInfo, then buyDocCopy and downloadAndOpen. downloadAndOpen saves
 * the file under ReaderSettings.originalDownloadDir with a name from buildLocalFileName, then
 * branches on a type string to open, share, mail or report a transfer. The voucher id set through
 * setVoucherId is read later by payForDoc, and the ticket and VIP fields are read from shared
 * preferences when the presenter is built.
 */
package com.baidu.student.onlinewenku.sourcedoc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.model.SourceDocVerifier;
import com.baidu.student.base.model.source.SourceDocService;
import com.baidu.student.manage.SourceDocManager;
import com.baidu.student.onlinewenku.model.bean.SourceDocDownloadEntity;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.student.onlinewenku.view.contract.DocSourceView;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.base.params.DocExtSaleRequest;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.plugin.wps.WpsFileOpener;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.paywizardservicecomponent.payment.PayCallback;
import com.baidu.wenku.paywizardservicecomponent.PayLauncher;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.PayOrder;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocAvailableVoucherEntity;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.Cancellable;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.exception.WKError;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.ErrorLogger;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.vippay.VipPayHelper;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.List;

public class SourceDocPresenter {

    /**
     * Receives every result. Callbacks below check it for null before each use, so a null view
     * simply stops UI updates from requests still in flight.
     */
    public DocSourceView mView;
    /**
     * Created in the constructor as a SourceDocVerifier and used for the load, reload, school-doc
     * and voucher lookups. The methods that start those requests return early when it is null,
     * except fetchVoucher.
     */
    public SourceDocService mModel;
    /**
     * Set through setVoucherId. payForDoc attaches it to the order only when it is non-empty, but
     * puts it into the web payment URL as it stands.
     */
    public String mVoucherId;
    /**
     * Extra ticket count kept as text; getExtraUTicket parses it and treats null or empty as 0.
     */
    public String needExtraUTicket;
    /**
     * Ticket count kept as text; getUserTicket turns it into an int.
     */
    public String mUserTicket;
    /**
     * VIP flag and its load-success flag are snapshots of shared preferences; nothing in this
     * class re-reads them after construction.
     */
    public boolean mIsVip;
    public boolean mIsVipLoadSuccess;

    public SourceDocPresenter(DocSourceView view) {
        mView = view;
        mModel = new SourceDocVerifier();
        // Preferences are read once here with defaults "0", false and false. Later changes to
        // these keys are not seen by this instance unless the public fields are assigned again.
        mUserTicket = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("user_ticket", "0");
        mIsVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);
        mIsVipLoadSuccess = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip_load_sucess", false);
    }

    /**
     * True when type is "QQ" or equals either of the other two literals; downloadAndOpen compares
     * against the same literals to pick a sharing branch.
     */
    public boolean isQQShareType(String type) {
        return "".equals(type) || "".equals(type) || "QQ".equals(type);
    }

    /**
     * Matches the same "trans_save" token that downloadAndOpen uses to report a finished transfer
     * through the view.
     */
    public boolean isTransSaveType(String type) {
        return "trans_save".equals(type);
    }

    /**
     * 打开文档
     */
    public void openSourceDoc(Context context, String type, WenkuBook book, SourceDocInfoEntity docInfo, String wkId) {

        // The full detail is fetched only when the book has fewer trial pages than real pages. For
        // example, trial 3 of real 20 triggers the request, while trial 20 of 20 goes straight to
        // downloadDocInfo.
        if (book.getTrialPageCount() < book.mRealPageNum) {
            // 通过网络重新获取文档详细信息

            DocExtSaleRequest request = new DocExtSaleRequest(book.mWkId);
            // Every outcome that does not open the reader falls back to downloadDocInfo: an HTTP
            // code other than 200, a missing or non-zero status code, a parse exception, or the
            // failure callback. The caller therefore always gets either the reader or a download
            // attempt.
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(), new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response);
                                JSONObject statusObj = jsonObject.getJSONObject("status");
                                if (statusObj != null && statusObj.getIntValue("code") == 0) {
                                    JSONObject wkinfoData = jsonObject.getJSONObject("data");
                                    WenkuBook detailBook = new WenkuBook();
                                    WenkuBookManager.fillBookFromJson(detailBook, wkinfoData);
                                    // The freshly fetched detail decides: if its trial pages now
                                    // cover its page count, the document is read in place instead
                                    // of downloaded.
                                    if (detailBook.getTrialPageCount() >= detailBook.mPageNum) {
                                        // The original book, type and ids are registered with
                                        // SourceDocManager before the reader starts, while the
                                        // reader itself is given the freshly filled detailBook.
                                        // PPT books go to the PPT reader.
                                        SourceDocManager.getInstance().setup(type, book, docInfo, wkId);
                                        if (book.isPPT()) {
                                            PPTReaderActivity.startPptActivity(context, detailBook);
                                        } else {
                                            BusinessServiceHub.getInstance().getReaderBookService().openBook(context, detailBook);
                                        }
                                    } else {
                                        downloadDocInfo(type, book, docInfo, wkId);
                                    }
                                } else {
                                    downloadDocInfo(type, book, docInfo, wkId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                downloadDocInfo(type, book, docInfo, wkId);
                            }
                        } else {
                            downloadDocInfo(type, book, docInfo, wkId);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        downloadDocInfo(type, book, docInfo, wkId);
                    }

                }
            );
        } else {
            downloadDocInfo(type, book, docInfo, wkId);
        }
    }

    /**
     * Builds a read URL from the cached from_type and opens it as a common page. openDocUrl and
     * openDocFrom206 pass 0 as the last buildReadUrl argument; openDocFrom206Flagged passes 1 and
     * a fragment name in place of the rank text.
     */
    public static void openDocUrl(Context context, String wkid, String fromSrc, String rankTxt) {
        String fromType = BusinessServiceHub.getInstance().getReaderBookService().getCacheValue("from_type");
        String refer = CommonUtils.buildReadUrl(wkid, fromType, fromSrc,rankTxt, 0);
        BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(context, "", refer, 1, true);
    }
    public static void openDocFrom206(Context context, String wkid, String rankTxt) {
        String fromType = BusinessServiceHub.getInstance().getReaderBookService().getCacheValue("from_type");
        String refer = CommonUtils.buildReadUrl(wkid, fromType, "206", rankTxt, 0);
        BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(context, "", refer, 1, true);
    }
    public static void openDocFrom206Flagged(Context context, String wkid, String fragname) {
        String fromType = BusinessServiceHub.getInstance().getReaderBookService().getCacheValue("from_type");
        String refer = CommonUtils.buildReadUrl(wkid, fromType, "206", fragname, 1);
        BusinessServiceHub.getInstance().getWenkuRouter().openCommonPage(context, "", refer, 1, true);
    }

    /**
     * Reports an event whose id is str appended to a fixed prefix.
     */
    public static void saveStatistic(String str) {
        ConfigState.onEvent("6324" + str);
    }

    /**
     * Appends the device screen size as the screen query parameter of the VIP cashier panel URL.
     */
    public static String getScreenUrl() {
        return ApiUrls.Urls.vipCashierPanelUrl + "?screen=" + DeviceInfoUtils.getScreenSize();
    }

    public static void startVipPay(Context c, Bundle bundle , WenkuBook book) {
        String vipPaySource = "";
        if(bundle!=null){
            // vipPaySource stays empty when bundle is null. It falls back to "203" only when a
            // bundle exists but lacks the key.
            vipPaySource = bundle.getString("vipPaySource","203");
        }
        VipPayHelper.openVipPayWithBundleAndDocId(c , bundle , vipPaySource,book,"");
        // The reader's VIP pay flag is cleared here only when the global reset flag equals 1;
        // startVipPayAndReset clears it regardless.
        if (WKConfig.getInstance().vipPayResetFlag == 1){
            BusinessServiceHub.getInstance().getReaderBookService().setVipPayFlag(false);
        }
    }
    // 触发充值，不重置
    public static void startVipPayChecked(Context c, Bundle bundle, WenkuBook book) {
        // A null bundle aborts before the statistic is logged, so startVipPay's null-bundle branch
        // is never reached from here. Clearing the VIP pay flag stays conditional on the global
        // config.
        if (bundle == null) {
            return;
        }
        saveStatistic("");
        startVipPay(c ,  bundle,book);
    }
    // 触发充值，并且更改缓存数值（重置）
    public static void startVipPayAndReset(Context c, Bundle bundle, WenkuBook book) {
        // Same guard and statistic as startVipPayChecked, but the VIP pay flag is cleared after
        // launching in every case, so it ends false whatever the config flag says.
        if (bundle == null) {
            return;
        }
        saveStatistic("");
        startVipPay(c ,  bundle,book);
        BusinessServiceHub.getInstance().getReaderBookService().setVipPayFlag(false);
    }

    /**
     * 获取文档信息并针对不同的类型进行处理
     */
    public void downloadDocInfo(final String type, final WenkuBook book, final SourceDocInfoEntity docInfo, final String wkid) {
        // Needs both the model and a view with a context; otherwise it returns silently without
        // calling downloadFail.
        if (mModel == null) {
            return;
        }

        if (mView == null || mView.getMContext() == null) {
            return;
        }
        // Failure reports the general error code. Success parses the response twice: once for the
        // status check and once into SourceDocDownloadEntity.
        mModel.loadSourceDoc(mView.getMContext(), book.mWkId, docInfo, wkid, new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String strResponse) {
                if (mView != null) {
                    mView.downloadFail(WKError.WenkuError.CODE_GENERAL_ERROR);
                }
            }

            @Override
            public void onSuccess(int statusCode, String strResponse) {
                if (mView == null) {
                    return;
                }

                try {
                    // A WenkuException raised here is caught below and its pmErrorNo goes to
                    // downloadFail. Any other exception, such as a parse error, maps to the
                    // general error code and is also reported to ErrorLogger.
                    WKError.checkStatus(JSON.parseObject(strResponse));
                    SourceDocDownloadEntity data = JSON
                        .parseObject(strResponse,
                            SourceDocDownloadEntity.class);
                    // The purchased copy is handed to the download service before the source file
                    // download starts. buyDocCopy also stores copyDocId on the book, which
                    // findLocalFile later uses to match file names.
                    buyDocCopy(book, data.data.copyDocId);

                    // Downloads from the share URL without replacing an existing file. The last
                    // argument is true only when the info's downloadStatus equals 1.
                    downloadAndOpen(data.data.shareUrl, false, book, type, docInfo.data.downloadStatus == 1);
                    // Free-download bookkeeping is notified once the download has been started,
                    // before the file has arrived.
                    FreeDownLoadManager.getInstance().onDownloadSuccess(book.mWkId);
                } catch (WKError.WenkuException e) {
                    mView.downloadFail(e.pmErrorNo);
                    e.printStackTrace();

                } catch (Exception e) {
                    mView.downloadFail(WKError.WenkuError.CODE_GENERAL_ERROR);
                    ErrorLogger.getInstance().reportCommonParams("JSONException", "DocOperatorReq", e.getMessage());
                }
            }
        });

    }

    /**
     * 转存文档
     */
    public void transSaveDoc(final String type, final WenkuBook book, final SourceDocInfoEntity docInfo, final String wkid) {
        // Unlike downloadDocInfo, this checks only for a null view, not for its context.
        if (mModel == null) {
            return;
        }

        if (mView == null) {
            return;
        }
        // The failure callback only defers to the base class and tells the view nothing. Success
        // calls docTransSaveSuccess only when status.code is 0 after checkStatus passes; otherwise
        // the view gets the general error code.
        mModel.reloadSourceDoc(mView.getMContext(), book.mWkId, docInfo, wkid, new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String strResponse) {
                super.onFailure(statusCode, strResponse);
            }

            @Override
            public void onSuccess(int statusCode, String strResponse) {
                if (mView == null) {
                    return;
                }
                if (mView == null) {
                    return;
                }

                try {
                    WKError.checkStatus(JSON.parseObject(strResponse));
                    SourceDocDownloadEntity data = JSON.parseObject(strResponse, SourceDocDownloadEntity.class);

                    if (data.status.code == 0) {
                        mView.docTransSaveSuccess();
                        // Event 50 is the same event sent after a finished download in
                        // downloadAndOpen.
                        EventDispatcher.getInstance().sendEvent(new Event(50, null));
                    } else {
                        mView.docTransSaveFail(WKError.WenkuError.CODE_GENERAL_ERROR);
                    }
                } catch (WKError.WenkuException e) {
                    mView.docTransSaveFail(e.pmErrorNo);
                    e.printStackTrace();

                } catch (Exception e) {
                    mView.docTransSaveFail(WKError.WenkuError.CODE_GENERAL_ERROR);
                    ErrorLogger.getInstance().reportCommonParams("JSONException", "DocOperatorReq", e.getMessage());
                }
            }
        });
    }

    /**
     * 下载高校机构文档
     */
    public void downloadSchoolDoc(Context context, final WenkuBook book, final String type) {
        // Uses the model's loadDoc, whose response is read for a url field; no view check is made
        // before starting.
        if (mModel == null) {
            return;
        }

        mModel.loadDoc(context, book.mWkId, new CodedCallback() {
            @Override
            public void onFailure(int statusCode, String strResponse) {
                WenkuToast.show("");
                super.onFailure(statusCode, strResponse);
            }

            @Override
            public void onSuccess(int statusCode, String strResponse) {
                try {
                    LogUtils2.d("",
                        "------获取高校机构文档下载地址response：" + strResponse);
                    if (!TextUtils.isEmpty(strResponse)) {
                        String url = JSON.parseObject(strResponse).getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            downloadAndOpen(url, false, book, type, false);
                            FreeDownLoadManager.getInstance().onDownloadSuccess(book.mWkId);
                        } else {
                            WenkuToast.show("");
                        }
                    } else {
                        WenkuToast.show("");
                    }
                } catch (Exception e) {
                    WenkuToast.show("下载数据异常");
                    ErrorLogger.getInstance().reportCommonParams("JSONException", "orgvip/submit/download", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a cancellable progress dialog and starts one tagged download into the original
     * download directory. On success it dispatches on type: the sharing literals go to
     * handleDocShare for pro documents and to a share method otherwise, "DOWNLOAD" opens the
     * result through the view, and "trans_save" reports the transfer. A type matching no branch
     * gets only the dialog handling, the optional business dialog and event 50.
     */
    private void downloadAndOpen(String url, boolean replace, WenkuBook book, String type, boolean copyrightDoc) {

        // The expected local name is computed once; both the dialog's cancel listener and the
        // failure path delete the file at this path.
        final String fileName = buildLocalFileName(book);
        if (mView != null) {
            mView.showProgressDialog("" + book.mTitle, new ParamsBaseListener() {

                @Override
                public void onSuccess(int statusCode, Object statusMessage) {
                    // Cancelling the dialog deletes any partial file and cancels requests under
                    // this class's tag, the same tag the download below is started with.
                    File file = new File(ReaderSettings.originalDownloadDir + "/" + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    HttpRequestManager.getInstance().cancel("SourceDocPresenter");
                }

                @Override
                public void onError(int errorCode, Object errorMsg) {
                    // 出现错误

                }
            });
        }

        // Requests under this tag are cancelled before a new one is started with the same tag, so
        // a new call replaces an earlier download from this presenter instead of running beside
        // it.
        HttpRequestManager.getInstance().cancel("SourceDocPresenter");
        HttpRequestManager.getInstance().downloadFileAsyncTagged("SourceDocPresenter",
            url,
            ReaderSettings.originalDownloadDir,
            fileName,
            replace,
            new BaseStringCallback() {

                @Override
                public void onSuccess(String strResponse) {
                    // The saved file is looked up on disk instead of assuming fileName, and its
                    // real name is what the share methods receive. The name stays empty when no
                    // file matches, and the share methods then rebuild the expected name.
                    File file = findLocalFile(book);
                    String newName = "";
                    if (file != null) {
                        newName = file.getName();
                    }

                    // The app-wide download counter is incremented before dispatching on type,
                    // whichever branch follows.
                    ServiceLocator.getInstance().getAppService().incrementDownloaded();

                    if (mView != null) {
                        mView.dismissProgressDialog();
                    }

                    // For a pro document every sharing type defers to handleDocShare with the
                    // download's response string. handleDocShare opens the document before sharing
                    // it.
                    if (type.equals("QQ")) {
                        if (book.isProDoc()) {
                            handleDocShare(book, type, strResponse);
                        } else {
                            shareDocFileNow(book, null, newName);
                        }
                    } else if (type.equals("")) {
                        if (book.isProDoc()) {
                            handleDocShare(book, type, strResponse);
                        } else {
                            shareDocToQQ(book, null, newName);
                        }
                    } else if (type.equals("DOWNLOAD")) {
                        if (mView != null) {
                            mView.openSourceDoc(strResponse);
                        }
                    } else if (type.equals("trans_save")) {
                        if (mView != null) {
                            mView.docTransSaveSuccess();
                        }
                    } else if (type.equals("")) {
                        if (book.isProDoc()) {
                            handleDocShare(book, type, strResponse);
                        } else {
                            if (mView != null) {
                                mView.sendToEmail(strResponse);
                            }
                        }
                    }

                    // After a successful download the business manager may show a dialog, but only
                    // when the view's context is an Activity.
                    if (mView != null && mView.getMContext() instanceof Activity) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().tryToShowDialogOnDownloadDoc((Activity) mView.getMContext());
                    }
                    EventDispatcher.getInstance().sendEvent(new Event(50, null));
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    if (mView != null) {
                        mView.dismissProgressDialog();
                    }
                    // On failure the dialog closes, a toast is shown and the partial file at the
                    // expected name is deleted; the view receives no failure callback.
                    WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_download_fail);
                    File file = new File(ReaderSettings.originalDownloadDir + "/" + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    // Multiplies before dividing, in long arithmetic, so small fractions do not
                    // truncate to 0. For 512 of 2048 bytes the progress is 100 × 512 / 2048 = 25.
                    int progress = (int) ((100 * bytesWritten) / totalSize);
                    if (mView != null) {
                        mView.refreshProgress(progress);
                    }
                }
            }
        );
        // The preparing toast appears right after the download is queued: for the sharing literals
        // it reads as send-prepare, for "DOWNLOAD" as open-prepare. Other types show none.
        if (type.equals("QQ") || type.equals("") || type.equals("")) {
            WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_send_prepare);
        } else if (type.equals("DOWNLOAD")) {
            WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_open_prepare);
        }
    }

    /**
     * Opens a downloaded pro document and then shares it on the channel named by type. When the
     * book has fewer trial pages than real ones, the detail is refetched; only if it turns out
     * fully readable is it opened in the reader and shared. Otherwise the downloaded file is
     * opened with WpsFileOpener and shared at once.
     */
    private void handleDocShare(WenkuBook book, final String type, final String strResponse) {
        // Same trial-page test as openSourceDoc, but here a failed request, a non-zero status or a
        // still-partial detail ends silently instead of falling back to a download.
        if (book.getTrialPageCount() < book.mRealPageNum) {
            // 通过网络重新获取文档详细信息

            DocExtSaleRequest request = new DocExtSaleRequest(book.mWkId);
            HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            JSONObject statusObj = jsonObject.getJSONObject("status");
                            if (statusObj != null && statusObj.getIntValue("code") == 0) {
                                JSONObject wkinfoData = jsonObject.getJSONObject("data");
                                WenkuBook detailBook = new WenkuBook();
                                WenkuBookManager.fillBookFromJson(detailBook, wkinfoData);

                                if (detailBook.getTrialPageCount() >= detailBook.mPageNum) {
                                    if (mView != null) {
                                        // 打开文档
                                        if (book.isPPT()) {
                                            PPTReaderActivity.startPptActivity(mView.getMContext(), detailBook);
                                        } else {
                                            BusinessServiceHub.getInstance().getReaderBookService().openBook(mView.getMContext(), detailBook);
                                        }

                                        // 分享本地文件
                                        File file = findLocalFile(book);
                                        String newName = "";
                                        if (file != null) {
                                            newName = file.getName();
                                        }
                                        // 按分享渠道字符串的哈希值匹配
                                        int shareIndex = -1;
                                        // The type's hash code is compared first, and equals then
                                        // confirms the literal. The value paired with "QQ" selects
                                        // index 0, and the other two values select the two
                                        // remaining literals. A type matching none leaves
                                        // shareIndex at -1, so the switch does nothing.
                                        int hashCode = type.hashCode();
                                        if (hashCode != 2592) {
                                            if (hashCode != 779763) {
                                                if (hashCode == 1179843 && type.equals("")) {
                                                    shareIndex = 2;
                                                }
                                            } else if (type.equals("")) {
                                                shareIndex = 1;
                                            }
                                        } else if (type.equals("QQ")) {
                                            shareIndex = 0;
                                        }
                                        switch (shareIndex) {
                                            case 0:
                                                // Index 0 shares detailBook while index 1 shares the
                                                // original book, so title and extension come from
                                                // different objects in the two branches.
                                                shareDocFileNow(detailBook, null, newName);
                                                break;
                                            case 1:
                                                shareDocToQQ(book, null, newName);
                                                break;
                                            case 2:
                                                if (mView != null) {
                                                    mView.sendToEmail(strResponse);
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            });
        } else {
            if (mView != null) {
                File file = findLocalFile(book);
                String newName = "";
                if (file != null) {
                    newName = file.getName();
                }
                // The file is opened before the share starts. Case 2 below has no separate view
                // check because mView was already checked at the top of this branch.
                WpsFileOpener.openFile(strResponse, mView.getMContext());
                // 按分享渠道字符串的哈希值匹配
                int shareIndex = -1;
                int hashCode = type.hashCode();
                if (hashCode != 2592) {
                    if (hashCode != 779763) {
                        if (hashCode == 1179843 && type.equals("")) {
                            shareIndex = 2;
                        }
                    } else if (type.equals("")) {
                        shareIndex = 1;
                    }
                } else if (type.equals("QQ")) {
                    shareIndex = 0;
                }
                switch (shareIndex) {
                    case 0:
                        shareDocFileNow(book, null, newName);
                        break;
                    case 1:
                        shareDocToQQ(book, null, newName);
                        break;
                    case 2:
                        mView.sendToEmail(strResponse);
                        break;
                }
            }
        }
    }

    /**
     * Removes the first <del>…</del> pair from copywriter1 and strikes through the text that was
     * between the tags; returns null when there is no <del>. For "ab<del>cd</del>ef", sPos is 2
     * and endPos is 9, the text becomes "abcdef", and the span covers 2 to 9 − 5 = 4, i.e. "cd".
     * The 5 is subtracted because removing the 5-character opening tag shifts the end left by 5.
     */
    public static SpannableString buildStrikeCopywriter(SourceDocInfoEntity data) {
        if (data.data.copywriter1.contains("<del>")) {
            int sPos = data.data.copywriter1.indexOf("<del>");
            int endPos = data.data.copywriter1.indexOf("</del>");
            String sourceStr = data.data.copywriter1.substring(0, sPos)
                + data.data.copywriter1.substring(sPos + 5, endPos)
                + data.data.copywriter1.substring(endPos + 6);
            SpannableString spanStr = new SpannableString(
                sourceStr);
            StrikethroughSpan span1 = new StrikethroughSpan();
            spanStr.setSpan(span1, sPos, endPos - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        }
        return null;
    }

    private void shareDocFileNow(WenkuBook book, Context context, String newName) {
        ShareInfo shareInfo = new ShareInfo();
        // The extension is taken after the saved file's last dot, e.g. "x-1.pdf" gives "pdf".
        // Without a dot it falls back to the book's extension, or to "doc" when that is null.
        int index = newName.lastIndexOf(".");
        if (index != -1) {
            shareInfo.fileExtension = newName.substring(index + 1);
        } else {
            if (book.mExtName == null) {
                shareInfo.fileExtension = "doc";
            } else {
                shareInfo.fileExtension = book.mExtName;
            }
        }
        shareInfo.shareFlag = 1;
        shareInfo.title = book.mTitle;
        shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content), book.mTitle);
        // An empty name means no saved file was found, so the path is rebuilt from
        // buildLocalFileName.
        if (newName.isEmpty()) {
            shareInfo.imageLocalPath = ReaderSettings.originalDownloadDir + "/" + buildLocalFileName(book);
        } else {
            shareInfo.imageLocalPath = ReaderSettings.originalDownloadDir + "/" + newName;
        }
        shareInfo.targetUrl = "";
        // Every caller in this class passes a null context, so sharing goes through
        // mView.startShare. The ShareManager branch casts context to Activity. Channel 3 is used
        // here, versus 1 in shareDocToQQ.
        if (context != null) {
            ShareManager.getInstance().shareFile(3, shareInfo, (Activity) context);
        } else {
            if (mView != null) {
                mView.startShare(3, shareInfo);
            }
        }
    }

    private void shareDocToQQ(WenkuBook book, Context context, String newName) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.title = book.mTitle;
        shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content), book.mTitle);
        String filePath;
        if (newName.isEmpty()) {
            filePath = ReaderSettings.originalDownloadDir + "/" + buildLocalFileName(book);
        } else {
            filePath = ReaderSettings.originalDownloadDir + "/" + newName;
        }
        // QQ分享需要判断文件是否存在，大小等
        if (!isShareableFile(filePath)) {
            // A missing or oversized file stops the share with a guidance toast before any path is
            // put into ShareInfo.
            WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_send_guide_to_qq);
            return;
        }
        shareInfo.imageLocalPath = filePath;
        shareInfo.targetUrl = "";
        if (context != null) {
            ShareManager.getInstance().shareFile(1, shareInfo, (Activity) context);
        } else {
            if (mView != null) {
                mView.startShare(1, shareInfo);
            }
        }

    }

    /**
     * True only for an existing file of at most 10485760 bytes (10 × 1024 × 1024); a file of
     * exactly that size passes.
     */
    private boolean isShareableFile(final String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        // 不超过10MB
        if (file.length() > 10485760L) {
            return false;
        }

        return true;
    }

    /**
     * Marks the book as a purchased copy and hands it to the download service with the "purchase"
     * source. liveSourceType is 1 for an mbXReader book, otherwise 2 when mFlowType is 1, and 0 in
     * all other cases; the mbXReader check wins when both apply. The context is null when there is
     * no view.
     */
    private void buyDocCopy(final WenkuBook book, final String copyDocId) {
        book.mCopyDocId = copyDocId;
        book.mImportType = 10;
        book.mCacheSource = 1;
        int liveSourceType;
        Context context = null;
        if (mView != null) {
            context = mView.getMContext();
        }
        if (book.mbXReader) {
            liveSourceType = 1;
        } else {
            if (book.mFlowType == 1) {
                liveSourceType = 2;
            } else {
                liveSourceType = 0;
            }
        }
        ServiceLocator.getInstance().getDownloadService().downloadBook(context, book, "purchase", liveSourceType);
    }

    /**
     * Builds a PayOrder carrying the current voucher, then either opens a web payment page or
     * launches the native payment flow, reporting the outcome through the view.
     */
    public void payForDoc(final Activity activity, final String docId, final String docTitle, String productId, final String shareType) {

        isQQShareType(shareType);

        final PayOrder order = new PayOrder(docId, docTitle, "");
        order.setContext(activity);
        order.setReferSource(WKConfig.getInstance().referSource);
        if (!TextUtils.isEmpty(mVoucherId)) {
            order.setVoucherId(mVoucherId);
        }

        // 网页版本购买逻辑
        if (TextUtils.equals("", WKConfig.getInstance().referSource)) {
            String payUrl = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/wxpaystart?goodsId=" + docId + "&goodsType=1&voucherId=" + mVoucherId;
            BusinessServiceHub.getInstance().getWenkuRouter().openWithListener(activity, payUrl, new Cancellable() {
                @Override
                public void release() {
                    WenkuToast.showShort(activity, "");
                    if (mView != null) {
                        mView.paySuccess(order);
                    }
                }

                @Override
                public void cancel() {
                    WenkuToast.showShort(activity, "");
                    PaymentManager.getInstance().setListener(null);
                    if (mView != null) {
                        mView.payCancel(order);
                    }
                }
            });
            return;
        }

        // The same callback is registered with PaymentManager and passed to PayLauncher. Failure
        // and cancel clear the registered listener, while success leaves it in place.
        PayCallback callback = new PayCallback() {

            @Override
            public Context getContext() {
                if (mView != null) {
                    return mView.getMContext();
                }
                return null;
            }

            @Override
            public void paySuccess(PayRequest request) {
                if (mView != null) {
                    mView.paySuccess(request);
                }
            }

            @Override
            public void payFailed(PayRequest request) {
                PaymentManager.getInstance().setListener(null);
                if (mView != null) {
                    mView.payFailed(request);
                }
            }

            @Override
            public void payCancel(PayRequest request) {
                PaymentManager.getInstance().setListener(null);
                if (mView != null) {
                    mView.payCancel(request);
                }
            }
        };
        PaymentManager.getInstance().setListener(callback);

        PayLauncher.launch(order, callback, 0);
    }

    /**
     * Opens the business manager's image share only for an Activity context; a null context also
     * fails the instanceof test.
     */
    public void showVipDialog(final Context context, int type) {
        if (context != null && context instanceof Activity) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().shareImage((Activity) context, 1, 21);
        }
    }

    /**
     * Parses mUserTicket and returns 0 when it is empty or not a number; e.g. "5" gives 5 and
     * "abc" gives 0.
     */
    public int getUserTicket() {
        if (!TextUtils.isEmpty(mUserTicket)) {
            try {
                return Integer.parseInt(mUserTicket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * True only with at least one ticket and no extra ticket needed. For example, 2 tickets with
     * extra "0" gives true, and extra "1" gives false.
     */
    public boolean isTicketAvailable() {
        return getUserTicket() > 0 && getExtraUTicket() == 0;
    }

    public int getExtraUTicket() {
        // Null or empty yields 0. Unlike getUserTicket, a parse failure is not caught here and
        // propagates to the caller as a NumberFormatException.
        return !TextUtils.isEmpty(needExtraUTicket) ? Integer.parseInt(needExtraUTicket) : 0;
    }

    public void fetchVoucher(final String docId) {
        // The model lookup is started inside a task handed to TaskExecutor2 instead of on the
        // caller's thread.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                mModel.onDocResult(docId, new ResultCallback() {
                    @Override
                    public void onSuccess(int code, Object param) {
                        // Only a VoucherData param is forwarded; a success with any other param
                        // leaves the view uncalled. An error reports null through the same
                        // docVoucherSuccess method.
                        if (param != null && param instanceof DocAvailableVoucherEntity.VoucherData) {
                            DocAvailableVoucherEntity.VoucherData voucherData = (DocAvailableVoucherEntity.VoucherData) param;
                            if (mView != null) {
                                mView.docVoucherSuccess(voucherData);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, Object param) {
                        if (mView != null) {
                            mView.docVoucherSuccess(null);
                        }
                    }
                });
            }
        });
    }

    public void setVoucherId(String voucherId) {
        mVoucherId = voucherId;
    }

    /**
     * Inserts a fixed VIP-discount entry at index 0 so it comes first in the list; a null list is
     * left alone. The entry has user type "1", amount "8" and get status 2.
     */
    public void addDefaultVoucher(List<DocAvailableVoucherEntity.VoucherInfo> voucherList) {
        DocAvailableVoucherEntity.VoucherInfo defaultVoucher = new DocAvailableVoucherEntity.VoucherInfo();
        defaultVoucher.mUserType = "1";
        defaultVoucher.mAmount = "8";
        defaultVoucher.mIsVipDiscount = true;
        defaultVoucher.mTitle = "";
        defaultVoucher.mRangeShow = "不与代金券共用";
        defaultVoucher.mExpire = "";
        defaultVoucher.mGetStatus = 2;
        if (voucherList != null) {
            voucherList.add(0, defaultVoucher);
        }
    }

    public void onViewClick(View view, int flag) {
    }

    /**
     * Scans the download directory and returns the first file, in listFiles order, whose name
     * contains the separator-stripped title-wkId or title-copyDocId. Returns null when the book is
     * null, the folder is missing or empty, or nothing matches.
     */
    private File findLocalFile(WenkuBook book) {
        if (book == null) {
            return null;
        }
        String path = ReaderSettings.originalDownloadDir + "/";
        File folder = new File(path);
        File file = null;
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files == null || files.length <= 0) {
                return file;
            }
            for (File file2 : files) {
                String fileName = file2.getName();
                // Matching uses contains, so a name with extra text around the expected stem still
                // matches; e.g. title "Notes" with wkId "a1" matches "Notes-a1(1).doc".
                if (fileName.contains(stripSeparators((book.mTitle + "-") + book.mWkId)) || fileName.contains(stripSeparators(book.mTitle + "-" + book.mCopyDocId))) {
                    file = file2;
                }
                if (file != null) {
                    return file;
                }
            }
        }
        return file;
    }

    private static String buildLocalFileName(WenkuBook book) {
        String name;
        if (book.mExtName == null) {
            // A null extension defaults to ".doc", which is also the fallback extension used by
            // shareDocFileNow.
            name = book.mTitle + "-" + book.mWkId + ".doc";
        } else {
            // Dots inside the stored extension are removed before the single dot added here, so
            // both "pdf" and ".pdf" give one dot. For example, title "A/B", wkId "x9" and
            // extension ".pdf" give "A_B-x9.pdf" after stripping.
            name = book.mTitle + "-" + book.mWkId + "." + book.mExtName.replace(".", "");
        }
        return stripSeparators(name);
    }

    /**
     * Replaces both forward and back slashes with underscores, so a title cannot add directory
     * levels to the path built from the download directory.
     */
    private static String stripSeparators(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

}
