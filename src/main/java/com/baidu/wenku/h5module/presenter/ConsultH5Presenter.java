/*
 * Handles an H5 consult page. Each URL entry point reads the JSON in the "context" query parameter
 * and stores its "nid" in mNid. openConsultPage asks the model for page info, updates the view's
 * collected flag and caches the abstract, title, share URL and image URL. reportConsultClick and
 * closeConsultPage call the model and set the flag to true or false depending on the returned
 * status. loadAdBanner builds a share from the cached fields, so it does nothing until page info
 * has filled mShareUrl. Model and view are injected through setModel and setView. The model
 * callbacks check view for null, because onDestroy clears it.
 */
package com.baidu.wenku.h5module.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.mvp.BasePresenter;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.contract.ConsultH5Contract;
import com.baidu.wenku.h5module.model.bean.ConsultPageInfoBean;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import component.toolkit.utils.StringUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.net.URLEncoder;

public class ConsultH5Presenter extends BasePresenter<ConsultH5Contract.ConsultH5Model, ConsultH5Contract.ConsultH5View> implements ConsultH5Contract.ConsultH5Presenter {

    public Context mContext;
    public String mNid;
    public String mShareUrl;
    public String mTitle;
    public String mAbs;
    public String shareSmallPicUrl;

    public ConsultH5Presenter(Context context) {
        mContext = context;
        mNid = "";
    }

    @Override
    public void openConsultPage(String url) {
        try {
            Uri uri = Uri.parse(url);
            String context = uri.getQueryParameter("context");
            // If parsing the URL or its JSON throws, the catch below skips the request, the event
            // and the log call alike.
            String nid = JSONObject.parseObject(context).getString("nid");
            mNid = nid;
            // The request needs both a non-empty nid and an injected model. The event and the log
            // call below still run with mNid when either is missing.
            if (!TextUtils.isEmpty(mNid) && null != model) {
                model.loadConsultPageInfo(mNid, "1", new ConsultH5Contract.OnConsultReqListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // Only mIsCollected equal to 1 counts as collected. The four cached fields
                        // are read later by loadAdBanner.
                        ConsultPageInfoBean.ConsultPageInfo consultPageInfo = (ConsultPageInfoBean.ConsultPageInfo) object;
                        if (null != view) {
                            view.onCloStatusUpdate(consultPageInfo.mIsCollected == 1);
                        }
                        mAbs = consultPageInfo.mAbs;
                        mTitle = consultPageInfo.mTitle;
                        mShareUrl = consultPageInfo.mShareUrl;
                        shareSmallPicUrl = consultPageInfo.mImgUrl;
                    }

                    @Override
                    public void onError(int errno, Object msg) {

                    }
                });
            }

            EventDispatcher.getInstance().sendEvent(new Event(137, mNid));
            CtjManager.getInstance().addAct("50408", "act_id", "50408", "nid", mNid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportConsultClick(String url) {
        try {
            Uri uri = Uri.parse(url);
            String context = uri.getQueryParameter("context");
            String nid = JSONObject.parseObject(context).getString("nid");
            mNid = nid;
            if (!TextUtils.isEmpty(mNid) && null != model) {
                model.checkConsultAvailable(mNid, new ConsultH5Contract.OnConsultReqListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // A true status marks the item collected, shows the success toast and logs
                        // with isConnected "0". A false status or an error only shows the retry
                        // toast and leaves the flag as it was.
                        Boolean status = (Boolean) object;
                        if (status) {
                            if (null != view) {
                                view.onCloStatusUpdate(true);
                            }
                            WenkuToast.show(mContext.getResources().getString(R.string.collect_success));
                            CtjManager.getInstance().addAct("50409", "act_id", "50409", "nid",
                                    mNid, "isConnected", "0");
                        } else {
                            WenkuToast.show(mContext.getResources().getString(R.string.collect_fail_try_again));
                        }
                    }

                    @Override
                    public void onError(int errno, Object msg) {
                        WenkuToast.show(mContext.getResources().getString(R.string.collect_fail_try_again));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeConsultPage(String url) {
        try {
            Uri uri = Uri.parse(url);
            String context = uri.getQueryParameter("context");
            String nid = JSONObject.parseObject(context).getString("nid");
            mNid = nid;
            if (!TextUtils.isEmpty(mNid) && null != model) {
                // The nid is passed after the listener here. A true status clears the collected
                // flag and logs with isConnected "1".
                model.checkConsultAuth(new ConsultH5Contract.OnConsultReqListener() {
                    @Override
                    public void onSuccess(Object object) {
                        Boolean status = (Boolean) object;
                        if (status) {
                            if (null != view) {
                                view.onCloStatusUpdate(false);
                            }
                            WenkuToast.show(mContext.getResources().getString(R.string.del_collect_success));
                            CtjManager.getInstance().addAct("50409", "act_id", "50409", "nid",
                                    mNid, "isConnected", "1");
                        } else {
                            WenkuToast.show(mContext.getResources().getString(R.string.del_collect_fail));
                        }
                    }

                    @Override
                    public void onError(int errno, Object msg) {
                        WenkuToast.show(mContext.getResources().getString(R.string.del_collect_fail));
                    }
                }, mNid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAdBanner() {
        // Without a share URL from page info there is nothing to share, so no popup and no log
        // call happen.
        if (TextUtils.isEmpty(mShareUrl)) {
            return;
        }

        try {
            Uri uri = Uri.parse(mShareUrl);
            String context = uri.getQueryParameter("context");
            String nid = JSONObject.parseObject(context).getString("nid");
            mNid = nid;

            // getQueryParameter returns the decoded value, so it is URL-encoded again with UTF-8
            // before being written back. For example, {"nid":"a"} becomes
            // %7B%22nid%22%3A%22a%22%7D. The shieldUp parameter is then removed from the link that
            // gets shared.
            if (StringUtils.isParamExist(mShareUrl, "context")) {
                String randomCode = uri.getQueryParameter("context");
                mShareUrl = StringUtils.changeParamForKey(mShareUrl, "context",
                        URLEncoder.encode(randomCode, "UTF-8"));
            }
            if (StringUtils.isParamExist(mShareUrl, "shieldUp")) {
                mShareUrl = StringUtils.removeParam(mShareUrl, "shieldUp");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure above does not stop the share. It proceeds with whatever mNid and
        // mShareUrl already hold.
        WenkuBook book = new WenkuBook();
        book.mWkId = mNid;
        // Each missing field falls back: a fixed default image URL for the picture, and string
        // resources for the title and description.
        book.shareSmallPicUrl = TextUtils.isEmpty(shareSmallPicUrl) ? "https://static.example/app/ic_launcher.png" : shareSmallPicUrl;
        book.shareUrl = mShareUrl;
        book.mTitle = TextUtils.isEmpty(mTitle) ? mContext.getResources().getString(R.string.consult_page_share_title) : mTitle;
        book.shareDes = TextUtils.isEmpty(mAbs) ? mContext.getResources().getString(R.string.consult_page_share_content) : mAbs;

        // The mask is turned off before the popup opens. It is turned back on when the popup
        // resets or its visibility changes in either direction.
        view.onMaskShow(false);

        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(mContext, 16, book, new ShareActions() {
            @Override
            public void onReset() {
                view.onMaskShow(true);
            }

            @Override
            public void onVisibilityChanged(boolean isVisible, boolean isEditing) {
                view.onMaskShow(true);
            }
        }, true);
        CtjManager.getInstance().addAct("50410", "act_id", "50410", "nid", mNid);
    }

    @Override
    public void onDestroy() {
        // Only the view is released. The model and the cached share fields stay set.
        this.view = null;
    }

    public void setModel(ConsultH5Contract.ConsultH5Model model) {
        this.model = model;
    }

    public void setView(ConsultH5Contract.ConsultH5View view) {
        this.view = view;
        // The view is told about this presenter as soon as it is attached, so the argument must
        // not be null.
        this.view.setPresenter(this);
    }
}
