/*
 * Implements QueryDataSource by sending HTTP requests through HttpRequestManager and attaching
 * each request to a callback object in this package. Detail requests go through
 * QuestionDetailCallback and QuestionDetailParseTask, which apply decodeAndDecrypt to each
 * question. Image-cover requests go through ImageCoverResponseCallback, which runs
 * reportAndResetExpiry before reporting success. Extra-data requests go to WordQueryCallback. The
 * two static methods at the end are how those helpers reach the private instance methods.
 */
package com.baidu.questionquery.model;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.questionquery.WKDecryption;
import com.baidu.questionquery.callback.QueryDataSource;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.URLDecoder;

public class QuestionQueryRepository implements QueryDataSource {

    @Override
    public void loadDetail(String bdjson, DetailCallback callback) {
        // A null callback or an empty bdjson ends the call with no request and no notification.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(bdjson)) {
            return;
        }
        String questions = bdjson;
        // One trailing comma is dropped, so "a,b," becomes "a,b".
        if (bdjson.endsWith(",")) {
            questions = bdjson.substring(0, bdjson.length() - 1);
        }
        QuestionInfoRequest request = new QuestionInfoRequest(questions);

        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(),
                (LoadCallback) new QuestionDetailCallback(this, callback));
    }

    @Override
    public void loadDetailWithExtras(String bdjson, String actk, String photoId, QueryExtras extras) {
        // Nothing is sent unless both bdjson and actk are non-empty. photoId is passed on as
        // given, and WordQueryCallback hands no result back to any caller callback.
        if (!TextUtils.isEmpty(bdjson) && !TextUtils.isEmpty(actk)) {
            QuestionImageRequest request = new QuestionImageRequest(bdjson,actk,photoId);
            HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(),
                    request.buildFullParamsMap(),
                    new WordQueryCallback(this));
        }
    }

    @Override
    public void loadImageCover(String contentAddr, ImageCoverCallback callback) {
        // An empty address is reported to the callback right away, without sending any request.
        if (TextUtils.isEmpty(contentAddr)) {
            if (callback != null) {
                callback.onImageCoverWordFail(new Exception("image path is null"));
            }
            return;
        }
        PhotoSearchRequest request = new PhotoSearchRequest(contentAddr);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(),
                new ImageCoverResponseCallback(this, callback));
    }

    //过期时间已到时上报统计，并清空过期时间。
    private void reportAndResetExpiry() {
        long currentVs = BusinessServiceHub.getInstance().getBusinessCallback().getElapsedTime();
        long now = System.currentTimeMillis();
        // A stored value of 0 is skipped. Otherwise, with a stored value of 1000 and now at 1500,
        // a duration from 1000 to 1500 is reported, and the value is reset so later calls do not
        // report it again.
        if (currentVs != 0 && now >= currentVs){
            BusinessServiceHub.getInstance().getWenkuRouter().reportDuration("700739",
                    currentVs,
                    now,
                    3);
            //记得重置这个过期时间
            BusinessServiceHub.getInstance().getBusinessCallback().setElapsedTime(0);
        }
    }

    /**
     * 将接口返回数据进行解码解密, 得到明文
     *
     * @param returnStr Base64 编码的密文
     * @param tk 与 cuid 一起组成密钥
     * @return 明文
     */
    private String decodeAndDecrypt(String returnStr, String tk) {
        String cuid = ServiceLocator.getInstance().getCuidService().getCuid(ServiceLocator.getInstance().getAppService().getAppContext());
        String actk = tk;
        // The key is the cuid string followed directly by tk, with no separator.
        String key = cuid + actk;

        // base64解码
        String srcDataBase64 = returnStr;
        String srcStr = new String(Base64.decode(srcDataBase64, Base64.DEFAULT));
        // Each char of the Base64-decoded text becomes one int, which is the form
        // WKDecryption.decrypt takes.
        int[] srcData = new int[srcStr.length()];
        for (int i = 0; i < srcStr.length(); i++) {
            srcData[i] = (int) srcStr.charAt(i);
        }

        // 解密
        String destStr = WKDecryption.getInstance().decrypt(ServiceLocator.getInstance().getAppService().getAppContext(), srcData, key);

        // url解码
        try {
            destStr = URLDecoder.decode(destStr, "utf-8");
        } catch (Exception e) {
            LogUtils2.d("decodeJson:"+e.getMessage());
            e.printStackTrace();
        }

        return destStr;
    }

    /**
     * Used by QuestionDetailParseTask to run decodeAndDecrypt on a given repository instance.
     */
    public static   String decryptQuestionData(QuestionQueryRepository repository, String bdjson, String actk){
        return repository.decodeAndDecrypt(bdjson, actk);
    }

    /**
     * Used by ImageCoverResponseCallback to run reportAndResetExpiry on a given repository
     * instance.
     */
    public static void triggerExpiryCheck(QuestionQueryRepository repository){
        repository.reportAndResetExpiry();
    }
}
