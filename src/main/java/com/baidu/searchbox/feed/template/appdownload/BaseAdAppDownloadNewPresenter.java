/*
 * Base presenter that binds an ad download view to its download data, with subclasses drawing the
 * button in updateUIStatus. The view's tag holds the model currently shown, and every redraw first
 * checks that tag so a recycled view ignores stale data. switchStatus advances the status, tells
 * the downloader, reports a click id for the download button area, and redraws. restartDownload
 * resets the bound model to no status. Two nested Action1 listeners hold the presenter weakly: one
 * maps package status events onto the model, the other restarts the download when the bound feed
 * item is deleted. Invalid states throw in debug builds and are silently ignored otherwise.
 */
package com.baidu.searchbox.feed.template.appdownload;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.ad.download.AdDownloadView;
import com.baidu.searchbox.ad.download.IDownloadPresenter;
import com.baidu.searchbox.ad.download.data.AdDownloadData;
import com.baidu.searchbox.ad.download.data.AdDownloadExtra;
import com.baidu.searchbox.ad.download.data.DownloadStatusEvent;
import com.baidu.searchbox.ad.download.ioc.AdDownloader;
import com.baidu.searchbox.ad.download.manager.DownloadManager;
import com.baidu.searchbox.ad.download.status.DownloadStatusUtil;
import com.baidu.searchbox.feed.ad.FeedAdConstants;
import com.baidu.searchbox.feed.event.FeedDeleteEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

/**
 * 下载按钮的逻辑处理
 */

public abstract class BaseAdAppDownloadNewPresenter<VIEW extends AdDownloadView, MODEL extends AdDownloadData> implements IDownloadPresenter<MODEL> {
    /**
     * When true, invalid states below throw IllegalStateException instead of returning quietly.
     */
    protected static final boolean DEBUG = FeedAdConstants.DEBUG;

    private static final AtomicInteger idGenerator = new AtomicInteger(0);

    /**
     * 下载接口包装
     */
    private AdDownloader downloader = AdDownloader.Holder.get();

    /**
     * Its view tag is the model this presenter currently renders; getTag dereferences it without a
     * null check.
     */
    protected VIEW view;

    protected FeedDownloadHelper feedDownloadHelper;

    protected IAdDownloadListener downloadListener;

    protected DownloadStatusListener statusListener;

    protected DownloadListener downloadListenerImpl;

    protected IDownloadPresenter.DownloadChangeListener changeListener;

    /**
     * Each constant carries the click-area string passed with click notifications; switchStatus
     * reports DOWNLOAD_BUTTON.
     */
    public static enum DaArea {
        IMAGE("image"),
        OPEN_BUTTON("openbtn"),
        DOWNLOAD_BUTTON("downloadbtn");

        public final String area;

        private DaArea(String area) {
            this.area = area;
        }
    }

    /**
     * 重新启动下载
     */
    public boolean restartDownload() {
        // Returns false when no model is bound, or when the bound model lacks extra data or a uri.
        if (getTag() == null) return false;
        final MODEL model = (MODEL) getTag();
        if (model != null && model.extra != null && model.extra.uri != null) {
            // reset status
            model.extra.status = AdDownloadExtra.STATUS.STATUS_NONE;
            downloader.reset(model.extra.uri);
            resetButtonStatus(model);
            return true;
        }
        return false;
    }

    protected void notifyDownloadStatus(String clickId, String clickArea, AdDownloadData adDownloadData) {
        // A no-op when no status listener is attached.
        if (statusListener != null) {
            statusListener.onClick(clickId, clickArea, adDownloadData);
        }
    }

    public void setChecked(boolean state, AdDownloadData adDownloadData) {
        // The change listener runs first, so it sees adDownloadData.checked still holding the old
        // value. With null data it is still called, and nothing is persisted.
        if (changeListener != null) {
            changeListener.onCheckedChanged(state, adDownloadData);
        }
        if (adDownloadData != null) {
            adDownloadData.checked = state;
            DownloadManager.getInstance().update(adDownloadData);
        }
    }

    public static abstract class SimpleAdDownloadListener implements IAdDownloadListener {
    }

    protected Object getTag() {
        return view.getViewTag();
    }

    /**
     * 更新下载状态和进度
     */
    public void resetButtonStatus(MODEL model) {
        // Compares by identity: an equal but distinct model is treated as stale and skipped.
        if (getTag() != model) {
            // item reused, no need any more, return immediately.
            return;
        }
        if (DEBUG)
            Log.d("AdDownloadNewPresenter", "fake resetButtonStatus:" + this
                    + " " + model.extra.getDisplayPercent()
                    + " " + feedDownloadHelper);
        updateUIStatus(model);
    }

    /**
     * 按下载数据绘制按钮，由子类实现
     */
    protected abstract void updateUIStatus(MODEL model);

    private void removeDownload(AdDownloadData adDownloadData) {
        downloader.remove(adDownloadData);
    }

    /**
     * Returns whether the model is valid
     *
     * @param model
     * @return
     */
    private static boolean isValidData(AdDownloadData model) {
        // Null data or null extra count as invalid before isValid is consulted.
        return model != null && model.extra != null && model.isValid();
    }

    /**
     * 切换下载状态, 已暂停时不处理
     */
    public void switchStatus(BaseAdAppDownloadNewPresenter presenter, AdDownloadData adDownloadData) {
        // Paused downloads are left untouched, with no click notification and no redraw.
        AdDownloadExtra.STATUS oldStatus = adDownloadData.extra.status;
        if (oldStatus == AdDownloadExtra.STATUS.STATUS_PAUSED) {
            return;
        }
        if (adDownloadData.extra.uri != null) {
            // The status is advanced locally before the downloader switches. The click id below is
            // derived from oldStatus and nextStatus(oldStatus), which is the same pair just
            // stored.
            adDownloadData.extra.status = DownloadStatusUtil.nextStatus(adDownloadData.extra.status);
            // The helper of the presenter passed in is used, while the downloader is this
            // instance's own.
            presenter.feedDownloadHelper.onStatusSwitch();
            downloader.switchStatus(adDownloadData.extra.uri);
            presenter.notifyDownloadStatus(DownloadStatusUtil.getClickId(oldStatus, DownloadStatusUtil.nextStatus(oldStatus)),
                    DaArea.DOWNLOAD_BUTTON.area, adDownloadData);
            // Redraws only if that presenter's view is still bound to this exact data.
            presenter.resetButtonStatus(adDownloadData);
        } else if (DEBUG) {
            // Outside debug builds a missing uri is ignored, with no status change or
            // notification.
            throw new IllegalStateException("Invalid status, missing uri");
        }
    }

    /**
     * when App state changes called for sub-class override.
     *
     * @param state
     */
    protected void onAppStateChange(AdDownloadExtra.STATUS state) {
    }

    /**
     * 下载状态改变回调
     */
    private static final class StatusChangedListener implements Action1 {
        /**
         * Held weakly so the subscription does not keep a discarded presenter alive.
         */
        private WeakReference<BaseAdAppDownloadNewPresenter> presenterRef;

        @Override
        public void call(Object o) {
            onStatusEvent((DownloadStatusEvent) o);
        }

        public void onStatusEvent(DownloadStatusEvent changeEvent) {
            final BaseAdAppDownloadNewPresenter presenter = presenterRef.get();
            if (presenter == null) {
                if (DEBUG) {
                    throw new IllegalStateException("Invalid status found");
                }
                return;
            }
            Object tag = presenter.getTag();
            // Events arriving while the view holds no download data are dropped, and throw in
            // debug builds.
            if (!(tag instanceof AdDownloadData) || changeEvent == null) {
                if (DEBUG) {
                    throw new IllegalStateException("Invalid download tag or changed event");
                }
                return;
            }
            AdDownloadData model = (AdDownloadData) tag;
            if (!isValidData(model)) {
                if (DEBUG) {
                    throw new IllegalStateException("Invalid download data");
                }
                return;
            }
            // Ignores events for other packages. TextUtils.equals treats two null names as equal.
            if (!TextUtils.equals(model.packageName, changeEvent.packageName)) {
                return;
            }
            AdDownloadExtra.STATUS status;
            // Code 1 maps to STATUS_INSTALL_SUCCESS. Code 2 maps to STATUS_SUCCESS only when a uri
            // exists and the display percent is exactly 100, else STATUS_NONE. Any other code
            // becomes STATUS_NONE, and throws in debug builds.
            switch (changeEvent.status) {
                case 1:
                    status = AdDownloadExtra.STATUS.STATUS_INSTALL_SUCCESS;
                    break;
                case 2:
                    if (model.extra.uri != null &&
                            model.extra.getDisplayPercent() == 100) {
                        status = AdDownloadExtra.STATUS.STATUS_SUCCESS;
                    } else {
                        status = AdDownloadExtra.STATUS.STATUS_NONE;
                    }
                    break;
                default:
                    status = AdDownloadExtra.STATUS.STATUS_NONE;
                    if (DEBUG) {
                        // Unimplemented for other values now
                        throw new IllegalStateException("Unsupported status");
                    }
                    break;

            }
            // Order: store the status, drop the download record, mark the data checked and persist
            // it, redraw, then run the subclass hook with the final status.
            model.extra.status = status;
            presenter.removeDownload(model);
            presenter.setChecked(true, model);
            presenter.resetButtonStatus(model);
            presenter.onAppStateChange(status);
        }

    }

    /**
     * Feed 数据删除回调
     */
    private static final class FeedModelDeleteListener implements Action1 {

        /**
         * Held weakly for the same reason as in the status listener.
         */
        private WeakReference<BaseAdAppDownloadNewPresenter> presenterRef;

        @Override
        public void call(Object o) {
            onModelDeleted((FeedDeleteEvent) o);
        }

        public void onModelDeleted(FeedDeleteEvent deleteEvent) {
            final BaseAdAppDownloadNewPresenter presenter = presenterRef.get();
            if (presenter == null) {
                if (DEBUG) {
                    throw new IllegalStateException("Invalid status found");
                }
                return;
            }
            Object tag = presenter.getTag();
            // Unlike the status listener, an unbound view is skipped without a debug exception.
            if (!(tag instanceof AdDownloadData)) {
                return;
            }
            AdDownloadData model = (AdDownloadData) tag;
            // Restarts only when the deleted feed item's download data is the very object bound to
            // this view. The chain stops at the first null link.
            if (deleteEvent != null &&
                    deleteEvent.feedModel != null &&
                    deleteEvent.feedModel.data != null &&
                    deleteEvent.feedModel.data.adInfo.operation != null &&
                    deleteEvent.feedModel.data.adInfo.operation.appInfo != null &&
                    model == deleteEvent.feedModel.data.adInfo.operation.appInfo.downloadData) {
                presenter.restartDownload();
            }
        }
    }

}
