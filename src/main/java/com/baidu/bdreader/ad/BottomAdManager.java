/*
 * Decides whether to show the reader's bottom ad and drives the ad service to load, attach and
 * release it. The ad style and on/off switch are read from shared preferences when the singleton
 * is built and again on reloadSettings. The shown flow is preload, then isShowBottomAD, then
 * showBottomADPreloaded, then releaseAd. Showing or clicking an ad resets the shared
 * PageTurnCounter period, which couples this class to page-turn counting. Some interface methods
 * are left empty.
 */
package com.baidu.bdreader.ad;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdreader.catalog.CatalogModel;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.ui.listener.IADEventListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Hashtable;

/**
 * 管理阅读器底部广告
 */
public class BottomAdManager implements IADEventListener {

    public static BottomAdManager instance;

    // 广告样式, 为 2 时展示底部广告
    public int adType;
    // 底部广告开关
    public boolean bottomAdEnabled;

    private BottomAdManager() {
        // Missing keys default to style 2 and switch 1, so the bottom ad counts as enabled unless
        // preferences say otherwise.
        adType = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt(
                "read_ad_type", 2);

        bottomAdEnabled = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt(
                "read_ad_bottom_switch", 1) != 0;
    }

    public static BottomAdManager getInstance() {
        if (instance == null) {
            // Created on first use and then reused; construction reads preferences once.
            instance = new BottomAdManager();
        }
        return instance;
    }

    /**
     * 重新读取广告配置
     */
    public void reloadSettings() {
        adType = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt(
                "read_ad_type", 2);

        bottomAdEnabled = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt(
                "read_ad_bottom_switch", 1) != 0;
    }

    /**
     * 底部是否展示广告: adType 为 2 && bottomAdEnabled && 当前章节有广告 && 本章尚未展示过广告
     *
     * @return true 展示底部广告
     */
    @Override
    public boolean isShowBottomAD(int chapIndex, boolean isChapHasShowAd) {
        // Needs both style 2 and the switch on; any other style returns false before the book is
        // looked at.
        if (getADType() == 2 && bottomAdEnabled) {
            if (ReaderController.getInstance().getBookEntity() == null) {
                return false;
            }
            CatalogModel catalogModel = (CatalogModel) ReaderController.getInstance().getBookEntity().pmCatalogModel;
            // The catalog field is cast to CatalogModel, and the chapter qualifies only if it has
            // an ad and none has been shown in it yet.
            return catalogModel.isHasAd(chapIndex) && !isChapHasShowAd;
        }
        return false;
    }

    /**
     * 返回底部广告的展示样式
     */
    @Override
    public int getADType() {
        return adType;
    }

    /**
     * 添加广告, 并返回添加结果
     *
     * @param context 上下文
     * @param bottomadParent 广告容器
     * @return true 添加成功
     */
    @Override
    public boolean showBottomADPreloaded(final Context context, RelativeLayout bottomadParent) {

        if (context == null || bottomadParent == null) {
            return false;
        }
        // The click listener restarts counting with the repeat interval: a stored 0 becomes a
        // period of 5 through setThresholdWithDefault, and reset clears the count.
        boolean ret = ServiceLocator.getInstance().getAdsService().attachAdToGroup(bottomadParent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int readAdBottomRepeatInterval = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt(
                        "read_ad_bottom_repeat_interval", 0);
                PageTurnCounter.getInstance().setThresholdWithDefault(readAdBottomRepeatInterval);
                PageTurnCounter.getInstance().reset();
            }
        });
        // After a successful attach the period switches to the bottom interval;
        // setThresholdWithDefault keeps turnCount, so turns already counted still count.
        if (ret) {
            // 展示成功后按底部广告间隔重新设置周期
            int readAdBottomInterval = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt(
                    "read_ad_bottom_interval", 0);
            PageTurnCounter.getInstance().setThresholdWithDefault(readAdBottomInterval);
        }
        return ret;
    }

    @Override
    public void putResourceViewMap(Hashtable<String, View> mResourceViewCache) {

    }

    @Override
    public void preloadingBottomAD(Context context, String bookId, String cpage, ResultCallback cb) {
        // With no context, nothing is requested and the callback is never invoked.
        if (context == null) {
            return;
        }
        // Passes the book id, page and callback to the ad service under the fixed slot value 94.
        ServiceLocator.getInstance().getAdsService().showAdWithListener(context, 94, bookId, cpage, cb);
    }

    @Override
    public void hideAD(Context context, RelativeLayout parent) {        // 无功能
    }

    @Override
    public void releaseAd(RelativeLayout bottomadParent, int eventFlag) {
        if (bottomadParent != null && bottomadParent.getChildCount() > 0) {
            try {
                // Only the first child is handed to bindAdView before every child is removed; any
                // Throwable is printed and swallowed.
                View view = bottomadParent.getChildAt(0);
                if (view != null) {
                    ServiceLocator.getInstance().getAdsService().bindAdView(view);
                }

                bottomadParent.removeAllViews();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Resumes ads even when the container was null or empty.
        ServiceLocator.getInstance().getAdsService().resumeAds();
    }

    @Override
    public int getBottomAdInterval() {
        // Reads preferences on each call instead of a cached field, so a stored change is seen at
        // once; a missing key yields 0.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt(
                "read_ad_bottom_interval", 0);
    }

    @Override
    public void setAdNightMode(boolean mode) {      // 无功能
    }

}
