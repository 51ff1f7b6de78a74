/*
 * A base view for a bottom banner ad. setOnPreLoadedAd stores the ad and document id, sends the
 * ad's loaded tracking URLs and fetches its image into mLoadedTempBitmap, then tells the load
 * listener whether it succeeded. updateAd later takes that bitmap, or a fallback drawable if none
 * has arrived, and passes it to the subclass's updateView. It then sends the exposure URLs and
 * installs a click handler. updateAd does nothing until setOnPreLoadedAd has supplied docId and an
 * entity with Android template data.
 */
package com.baidu.wenku.adscomponent.ydpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.wenku.adscomponent.R;
import com.baidu.wenku.adscomponent.model.bean.AdEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public abstract class CustomBottomAdBaseView extends AbsWarpAdView {
    public OnAdCloseListener adCloseListener;
    public String docId;
    public AdEntity mAdEntity;
    /**
     * Carries the fetched or fallback bitmap from the loader to updateAd, which clears it after
     * each use.
     */
    public Bitmap mLoadedTempBitmap;
    public String preloadTag = "";
    // Set when the view was filled with the fallback bitmap, so a later image result refreshes it.
    public boolean usingDefaultBitmap = false;

    public interface OnAdCloseListener {
        void onClose();
    }

    public abstract void updateView(String title, Bitmap bitmap, boolean isNewTemplate);

    public CustomBottomAdBaseView(Context context) {
        super(context);
    }

    public CustomBottomAdBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onAdClose() {
        if (this.adCloseListener != null) {
            this.adCloseListener.onClose();
        }
    }

    /**
     * Fields are assigned before loading starts, so the callbacks and any later updateAd see this
     * ad's entity and docId.
     */
    public void setOnPreLoadedAd(AdEntity adEntity, String docId, String preloadTag, LoadListener loadListener) {
        this.docId = docId;
        this.preloadTag = preloadTag;
        this.mAdEntity = adEntity;
        setLoadListener(loadListener);
        loadAd(adEntity, docId);
    }

    public void updateAd() {
        // If any link in the entity chain is null, or no docId is set, the call does nothing, so
        // an early call is harmless.
        if (this.docId != null && this.mAdEntity != null && this.mAdEntity.tpl_data != null && this.mAdEntity.tpl_data.android != null) {
            String title = this.mAdEntity.tpl_data.android.title;
            boolean isNewTemplate = isShowNewBottomAd(this.mAdEntity);
            // Suppose updateAd runs before the image arrives. The fallback is shown and
            // usingDefaultBitmap becomes true. When the image later lands, onSuccess sees the flag
            // and calls updateAd again. That call shows the real bitmap and resets the flag to
            // false.
            if (this.mLoadedTempBitmap == null) {
                this.mLoadedTempBitmap = getDefualtAdBitmap();
                this.usingDefaultBitmap = true;
            } else {
                this.usingDefaultBitmap = false;
            }
            updateView(title, this.mLoadedTempBitmap, isNewTemplate);
            // Clearing the bitmap means a later updateAd with no fresh load falls back to the
            // default image.
            this.mLoadedTempBitmap = null;
            // Each updateAd call sends the exposure URLs again and replaces the click listener.
            reportAdExposure(this.mAdEntity, this.docId);
            setOnClickListener(new AdOnClickListener(this.mAdEntity, this.docId));
        }
    }

    public boolean isShowNewBottomAd(AdEntity adEntity) {
        // Returns true only when template_type is 2. A null anywhere in the chain yields false.
        if (adEntity == null || adEntity.tpl_data == null || adEntity.tpl_data.android == null || adEntity.tpl_data.android.template_type != 2) {
            return false;
        }
        return true;
    }

    private void loadAd(AdEntity adEntity, String docId) {
        if (docId != null && adEntity != null && adEntity.tpl_data != null && adEntity.tpl_data.android != null) {
            loadAdImage(adEntity, docId);
        }
    }

    private void loadAdImage(final AdEntity adEntity, final String docId) {
        // Online, the loaded tracking URLs are sent before the image is fetched. If imageUrl is
        // empty, the method returns without setting a bitmap or calling either notify method.
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            BottomAdManager.getInstance().sendTrackingUrls(adEntity.tpl_data.android.loadedUrl);
            String imgUrl = adEntity.tpl_data.android.imageUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                ServiceLocator.getInstance().getImageLoadService().loadUrlImage(imgUrl, new ResultCallback() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        final Object obj = data;
                        // Switches to the UI thread before touching the shared fields, the
                        // listener or the view.
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A null or non-Bitmap result is treated like an error: the
                                    // fallback is stored and the listener is told of failure.
                                    if (obj == null || !(obj instanceof Bitmap)) {
                                        CustomBottomAdBaseView.this.mLoadedTempBitmap = CustomBottomAdBaseView.this.getDefualtAdBitmap();
                                        CustomBottomAdBaseView.this.notifyFaild();
                                    } else {
                                        CustomBottomAdBaseView.this.mLoadedTempBitmap = (Bitmap) obj;
                                        CustomBottomAdBaseView.this.notifySuccess();
                                        // Refreshes only if the view is currently showing the
                                        // fallback. Otherwise the bitmap waits for the next
                                        // updateAd.
                                        if (CustomBottomAdBaseView.this.usingDefaultBitmap) {
                                            CustomBottomAdBaseView.this.updateAd();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code, Object msg) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CustomBottomAdBaseView.this.mLoadedTempBitmap = CustomBottomAdBaseView.this.getDefualtAdBitmap();
                                    CustomBottomAdBaseView.this.notifyFaild();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                return;
            }
            return;
        }
        // Without network the fallback bitmap is used and still reported as loaded.
        this.mLoadedTempBitmap = getDefualtAdBitmap();
        // A zero-delay post defers notifySuccess until after setOnPreLoadedAd has returned.
        // Handler() binds to the calling thread's Looper, so that thread must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomBottomAdBaseView.this.notifySuccess();
            }
        }, 0);
    }

    private Bitmap getDefualtAdBitmap() {
        // The cast requires the resource to resolve to a BitmapDrawable.
        return ((BitmapDrawable) getResources().getDrawable(R.drawable.ad_no_network_fallback_fullscreen)).getBitmap();
    }

    private void reportAdClick(AdEntity adEntity, String docId) {
        BottomAdManager.getInstance().sendTrackingUrls(adEntity.tpl_data.android.clickUrl);
    }

    private void reportAdExposure(AdEntity adEntity, String docId) {
        BottomAdManager.getInstance().sendTrackingUrls(adEntity.tpl_data.android.exposureUrl);
    }

    public void setOnAdCloseListener(OnAdCloseListener listener) {
        this.adCloseListener = listener;
    }

    @Override
    public void onDestroy() {
    }

    public void readerPageChanged() {
    }

    /**
     * Captures the entity and docId from the updateAd call that installed it, so clicks keep that
     * target until updateAd runs again.
     */
    class AdOnClickListener implements View.OnClickListener {
        public AdEntity adEntity;
        public String docId;

        public AdOnClickListener(AdEntity adEntity, String docId) {
            this.adEntity = adEntity;
            this.docId = docId;
        }

        @Override
        public void onClick(View v) {
            // Offline, a click only shows a toast and sends no tracking.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            } else if (this.adEntity != null && this.adEntity.tpl_data != null && this.adEntity.tpl_data.android != null && !TextUtils.isEmpty(this.adEntity.tpl_data.android.linkUrl)) {
                BottomAdManager.getInstance().sendTrackingRequest(this.adEntity.reportUrl);
                BottomAdManager.getInstance().showAd(CustomBottomAdBaseView.this.mContext, this.adEntity);
                CustomBottomAdBaseView.this.reportAdClick(this.adEntity, this.docId);
            }
        }
    }
}
