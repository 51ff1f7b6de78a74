/*
 * Sends three asynchronous HTTP requests for a search advertising flow and routes each result to a
 * view callback: loading operation resource data, checking a phone number, and submitting a
 * verification code. Each response is parsed with fastjson first into BasicErrorModel to read its
 * status code. Only when that code is 0 is the "data" field parsed again into a result model.
 * Network failures, unexpected status codes and parse exceptions all become failure callbacks,
 * either onLoadFail or a short message. Each constructor fills only two of the three callback
 * fields, so it decides which calls can be used.
 */
package com.baidu.wenku.h5module.hades.view.config;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.h5module.hades.entity.SearchAdDownloadResourceModel;
import com.baidu.wenku.h5module.hades.entity.SearchAdSendResourceModel;
import com.baidu.wenku.h5module.hades.view.BrandPackageInfoRequest;
import com.baidu.wenku.h5module.hades.view.BrandPackageRequest;
import com.baidu.wenku.h5module.hades.view.PhoneNumberCheckCallback;
import com.baidu.wenku.h5module.hades.view.SearchAdDataCallback;
import com.baidu.wenku.h5module.hades.view.VerifyCodeCheckCallback;
import com.baidu.wenku.h5module.hades.view.VerifyCodeRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;

/**
 * presenter&&contract
 */

public class SearchAdPresenter {
    /**
     * Set only by the second constructor; loadSearchAd reports through it.
     */
    public SearchAdDataCallback searchAdView ; // 下载资源的回调
    /**
     * Set by both constructors, so checkPhoneNumber works with either.
     */
    public PhoneNumberCheckCallback phoneCheckView ; // 验证手机号的回调
    /**
     * Set only by the first constructor; sendVerifyCode reports through it.
     */
    public VerifyCodeCheckCallback verifyCodeView ; // 验证码验证的回调

    /**
     * Leaves searchAdView null, so this suits checkPhoneNumber and sendVerifyCode but not
     * loadSearchAd.
     */
    public SearchAdPresenter(PhoneNumberCheckCallback phoneCheckView , VerifyCodeCheckCallback verifyCodeView){
        this.phoneCheckView = phoneCheckView ;
        this.verifyCodeView = verifyCodeView ;
    }

    /**
     * Leaves verifyCodeView null, so this suits loadSearchAd and checkPhoneNumber but not
     * sendVerifyCode.
     */
    public SearchAdPresenter(SearchAdDataCallback searchAdView , PhoneNumberCheckCallback phoneCheckView){
        this.searchAdView = searchAdView ;
        this.phoneCheckView = phoneCheckView ;
    }

    /**
     *  获取运营资源数据
     */
    public void loadSearchAd(String operateKey){
        // The operation key selects which resource the server describes.
        BrandPackageInfoRequest searchAdDataRequest = new BrandPackageInfoRequest(operateKey);
        HttpRequestManager.getInstance().getAsync(searchAdDataRequest.buildUrl(), searchAdDataRequest.buildParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int status, String response) {

                        try {
                            BasicErrorModel basicErrorModel = JSON.parseObject(response, BasicErrorModel.class);
                            // A nonzero status goes through this callback's own onFailure, so it
                            // ends in onLoadFail just like a network failure.
                            if (basicErrorModel.mStatus.mCode != 0) {
                                onFailure(basicErrorModel.mStatus.mCode, basicErrorModel.mStatus.mMsg);
                                return;
                            }
                            // The body is parsed a second time because only its "data" object maps
                            // onto the resource model.
                            SearchAdDownloadResourceModel downloadResourceResultModel = JSON.parseObject(JSON.parseObject(response).getString("data"), SearchAdDownloadResourceModel.class);

                            searchAdView.fetchedSearchAdDialogData(downloadResourceResultModel);

                        } catch (Exception e) {
                            // Any parse failure lands here and is reported as a load failure,
                            // including a body without a status object, which throws when mStatus
                            // is read.
                            searchAdView.onLoadFail();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        // This is the only path in loadSearchAd that checks for a missing view
                        // before calling it.
                        if (searchAdView != null) {
                            searchAdView.onLoadFail();
                        }
                    }
                });
    }

    /**
     *  检查手机号
     */
    public void checkPhoneNumber(final String phoneNum){

        // VerifyCodeRequest builds the URL and parameters from the phone number alone.
        VerifyCodeRequest checkPhoneNumberRequest = new VerifyCodeRequest(phoneNum) ;
        HttpRequestManager.getInstance().getAsync(checkPhoneNumberRequest.buildUrl(), checkPhoneNumberRequest.buildParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int status, String response) {

                        try {
                            BasicErrorModel basicErrorModel = JSON.parseObject(response, BasicErrorModel.class);

                            // Status codes map to user messages: 0 is success, 200002 a bad
                            // parameter format, 500001 an expired token, and 200007 too many
                            // requests. Any other code, e.g. 500000, falls through to the generic
                            // "request failed" text.
                            if (basicErrorModel.mStatus.mCode == 0){   // 手机号校验成功
                                phoneCheckView.checkPhoneNumberSuccess();
                            } else if (basicErrorModel.mStatus.mCode == 200002){  // 参数格式错误
                                phoneCheckView.checkPhoneNumberFail("参数格式错误");
                            } else if (basicErrorModel.mStatus.mCode == 500001){   // token校验失败
                                phoneCheckView.checkPhoneNumberFail("token校验失败，请求过期");
                            } else if (basicErrorModel.mStatus.mCode == 200007){   // 频繁请求
                                phoneCheckView.checkPhoneNumberFail("操作太频繁，稍后再试");
                            } else {  // 未知错误
                                phoneCheckView.checkPhoneNumberFail("请求失败");
                            }

                        } catch (Exception e) {
                            // Malformed bodies get the same generic text as unknown codes.
                            phoneCheckView.checkPhoneNumberFail("请求失败");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        // The parent handling runs first; the view then gets the generic text
                        // whatever the statusCode was.
                        super.onFailure(statusCode, error);
                        phoneCheckView.checkPhoneNumberFail("请求失败");
                    }
                }) ;
    }

    /**
     *  提交验证码并校验
     */
    public void sendVerifyCode(String phoneNumber , String verifyCode , String packageId , String verifyNum){

        // All four values go into one request built by BrandPackageRequest.
        BrandPackageRequest sendVerifyCodeRequest = new BrandPackageRequest(phoneNumber, verifyCode, packageId, verifyNum) ;
        HttpRequestManager.getInstance().getAsync(sendVerifyCodeRequest.buildUrl(), sendVerifyCodeRequest.buildParams(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int status, String response) {

                        try {
                            BasicErrorModel basicErrorModel = JSON.parseObject(response, BasicErrorModel.class);

                            // Here 200008 means a wrong code and prompts the user to re-enter it.
                            // Codes that checkPhoneNumber tells apart, such as 500001 or 200007,
                            // get only the generic text here.
                            if (basicErrorModel.mStatus.mCode == 0){   // 验证码校验成功
                                // On success the "data" object is parsed into the send result and
                                // handed to the view.
                                SearchAdSendResourceModel verifyCodeResultModel = JSON.parseObject(JSON.parseObject(response).getString("data"),
                                        SearchAdSendResourceModel.class);
                                verifyCodeView.checkVerifyCodeSuccess(verifyCodeResultModel);
                            } else if (basicErrorModel.mStatus.mCode == 200002){   // 参数格式错误
                                verifyCodeView.checkVerifyCodeFail("参数格式错误");
                            } else if (basicErrorModel.mStatus.mCode == 200008){  // 验证码错误
                                verifyCodeView.checkVerifyCodeFail("验证码输入错误，请重新输入");
                            } else {  // 未知错误
                                verifyCodeView.checkVerifyCodeFail("请求失败");
                            }

                        } catch (Exception e) {
                            // A body that cannot be parsed, or has no status object, ends with the
                            // generic message.
                            verifyCodeView.checkVerifyCodeFail("请求失败");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        super.onFailure(statusCode, error);
                        // A network failure ends with the same generic message as an unknown
                        // status.
                        verifyCodeView.checkVerifyCodeFail("请求失败");
                    }
                }) ;
    }

}
