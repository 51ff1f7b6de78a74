/*
 * Runs the phone side of a PC-to-phone document transfer as a bound Android service. On creation
 * it requests a passcode. On success it stores the channel id and beat interval, then schedules
 * handler messages that poll heartbeats repeatedly and re-request the passcode when it expires.
 * Documents from each heartbeat's first process are de-duplicated through a set, turned into
 * WenkuBook entries prepended to the per-channel list, and queued for download through
 * PcImportSession; the download callbacks then fill in file paths and advance counters. A bound
 * client reaches the service through HeartBeatBinder, registers a listener for connection,
 * passcode and list changes, and reads progress through the getters.
 */
package com.baidu.wenku.base.net.pcimport;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.baidu.wenku.base.model.HeartBeatData;
import com.baidu.wenku.base.model.PasscodeConfig;
import com.baidu.wenku.base.net.download.DownloadListener2;
import com.baidu.wenku.base.net.download.DownloadTask;
import com.baidu.wenku.base.net.download.RequestActionBase;
import com.baidu.wenku.base.net.download.TransferDownloadReqAction;
import com.baidu.wenku.base.net.protocol.IHeartBeatReqListener;
import com.baidu.wenku.base.net.protocol.IPasscodeReqListener;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class HeartBeatService extends Service implements DownloadListener2,
        IHeartBeatReqListener, IPasscodeReqListener {
    private IBinder binder; // 外部调用时发送信息的通道
    private PasscodeRequester passCodeRequest; // 更换passcode请求类
    private HeartBeatRequest heartBeatRequest; // 拉心跳请求类
    private PcImportSession transferDownloader; // 大文件下载类

    /**
     * Starts at 0; the first heartbeat whose mStatus is non-zero copies that status here, and any
     * heartbeat carrying documents forces it to 2.
     */
    private int connectionStatus = 0; // PC端连接状态
    /**
     * In seconds: multiplied by 1000 for handler delays, and replaced by the passcode config's
     * beatGap.
     */
    private long heartBeatInterval = 8; // 拉心跳间隔
    public int fromType;
    private String channelId = ""; // PC端通道id
    private int completedCount = 0; // 下载成功的文件数量
    /**
     * Counts completed, cancelled and failed downloads; isAllTransfered compares it with the
     * number of distinct documents seen.
     */
    private int processedCount = 0; // 下载完成的文件数量，包含失败，取消等
    private HashMap<String, ArrayList<WenkuBook>> transferBooksByChannel; // 按通道保存的同步文件列表
    /**
     * Holds every DocInfo ever received, so a document repeated in later heartbeats is queued only
     * once; its size is the total shown in the progress text, and matching relies on DocInfo's
     * equals and hashCode.
     */
    private Set<HeartBeatData.DocInfo> transferBookSet; // 检究是否是重复文档
    private ITransferHeartBeatBookListener transferListener; // 监听PC端文档同步消息
    private HeartBeatHandler handler;

    public HeartBeatService() {
        transferBooksByChannel = new HashMap<String, ArrayList<WenkuBook>>();
        transferBookSet = new HashSet<HeartBeatData.DocInfo>();
        handler = new HeartBeatHandler(this);
        binder = new HeartBeatBinder();
    }

    /**
     * Holds the service only weakly, so delayed messages still queued do not keep a destroyed
     * service reachable; message 1 polls a heartbeat and 3 refreshes the passcode.
     */
    private static class HeartBeatHandler extends Handler {
        private WeakReference<HeartBeatService> serviceRef;

        public HeartBeatHandler(HeartBeatService service) {
            serviceRef = new WeakReference<HeartBeatService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            HeartBeatService service = serviceRef.get();
            if (service != null) {
                switch (msg.what) {
                    case 1:
                        service.loadHeartBeat(service.channelId); // 拉心跳
                        // Reschedules itself, so polling continues until message 1 is removed;
                        // with the default 8-second interval, polls run at about 8, 16 and 24
                        // seconds.
                        service.handler.sendEmptyMessageDelayed(
                                1, service.heartBeatInterval * 1000); // 再次发送拉心跳消息
                        break;
                    case 3:
                        // Its success path removes and re-sends messages 1 and 3, restarting both
                        // timers.
                        service.loadPassCode(); // 过期时重新拉取passcode
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void loadPassCode() {
        passCodeRequest.requestPasscode(this);
    }

    public void loadHeartBeat(String channelFor) {
        // Null until onCreate builds the request object, in which case the poll is skipped.
        if (heartBeatRequest != null) {
            heartBeatRequest.requestHeartBeat(channelFor, this);
        }
    }

    public class HeartBeatBinder extends Binder {
        public HeartBeatService getService() {
            return HeartBeatService.this;
        }
    }

    @Override
    public void onDownloadPrev(DownloadTask task, String path, int state) {
        if (transferListener != null) {
            transferListener.onDownloadStatusChanged();
        }
    }

    @Override
    public void onDownloadCompleted(DownloadTask task) {
        RequestActionBase reqAction = task.getRequestAction();
        // Only transfer downloads carry a doc id to match; other tasks still advance the counters
        // below.
        if (reqAction != null && reqAction instanceof TransferDownloadReqAction) {
            String wkId = ((TransferDownloadReqAction) reqAction).getDocId();
            // Locks on the same map as the list insert in updateHeartBeatData, so the path update
            // and the insert do not interleave.
            synchronized (transferBooksByChannel) {
                ArrayList<WenkuBook> transferBooks = transferBooksByChannel.get(channelId);
                if (transferBooks != null && transferBooks.size() > 0) {
                    for (WenkuBook wenkuBook : transferBooks) {
                        if (wenkuBook.mWkId.equals(wkId)) {
                            // task.tag is taken as the downloaded file's path and set on every
                            // entry with the matching id in the current channel's list.
                            wenkuBook.mPath = task.tag;
                        }
                    }
                }
            }
        }

        // Only this path raises completedCount, so the progress text counts successes alone.
        completedCount++;
        processedCount++;
        if (transferListener != null) {
            transferListener.onTransferBookListChanged();
        }
        ServiceLocator.getInstance().getAppService().incrementDownloaded();
    }

    @Override
    public void onDownloadCancelled(DownloadTask task) {
        processedCount++;
        if (transferListener != null) {
            transferListener.onTransferBookListChanged();
        }
    }

    @Override
    public void onDownloadFailed(DownloadTask task, Throwable e) {
        processedCount++;
        if (transferListener != null) {
            transferListener.onTransferBookListChanged();
        }
    }

    public void onDownloadRemoved() {
        if (transferListener != null) {
            transferListener.onDownloadStatusChanged();
        }
    }

    public void onCollectCompleted(int flag, String path) {
        if (transferListener != null) {
            transferListener.onDownloadStatusChanged();
        }
    }

    @Override
    public void onDownloading(DownloadTask task) {
        if (transferListener != null) {
            transferListener.onDownloadStatusChanged();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.passCodeRequest = new PasscodeRequester();
        this.heartBeatRequest = new HeartBeatRequest();
        this.transferDownloader = new PcImportSession();
        passCodeRequest.requestPasscode(this);

        // Foreground mode is entered on API 26 and later only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundNotification();
        }
    }

    /**
     * 开启前台服务
     */
    private void showForegroundNotification() {
        startForeground(54880, new HeartBeatNotifier(this).createNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForegroundNotification();
        }

        // Removes the notification just shown at once, returning the service to the background,
        // while START_STICKY asks the system to recreate the service if it is killed.
        stopForeground(true);

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        DownloadServiceProxy.getInstance().stopPcImport();
        // Drops both scheduled message kinds; handler is then nulled, and updateHeartBeatData and
        // onPasscodeSuccess check for null before posting.
        handler.removeMessages(1);
        handler.removeMessages(3);
        handler = null;
        super.onDestroy();

    }

    /**
     * 解析心跳集合，设置当前数据列表
     *
     * @param data
     */
    public void updateHeartBeatData(HeartBeatData data) {
        if (data == null) {
            return;
        }

        // Example: with status 0, a heartbeat with mStatus 1 reports onPcConnected and stores 1; a
        // later heartbeat with mStatus 0 reports onPcDisConnected but leaves the stored status at
        // 1.
        if (connectionStatus == 0 && data.mStatus != 0) {
            if (transferListener != null) {
                transferListener.onPcConnected();
            }
            connectionStatus = data.mStatus;
        } else if (connectionStatus == 1 && data.mStatus != 1) {
            if (transferListener != null) {
                transferListener.onPcDisConnected();
            }
        }

        // Connection changes are reported even for heartbeats without documents; only the first
        // process's document list is read.
        if (data.processes == null || data.processes.size() <= 0) {
            return;
        }

        ArrayList<HeartBeatData.DocInfo> newBooks = data.processes.get(0).documents;
        if (newBooks == null || newBooks.size() <= 0) {
            return;
        }

        // From here on, neither the connect nor the disconnect branch above fires again, since
        // both require status 0 or 1.
        if (connectionStatus != 2) {
            connectionStatus = 2;
        }

        ArrayList<WenkuBook> trBooks = transferBooksByChannel.get(channelId);
        if (trBooks == null) {
            trBooks = new ArrayList<>();
            transferBooksByChannel.put(channelId, trBooks);
        }

        // 每次处理一个心跳的新文件集合
        int count = 0;
        for (HeartBeatData.DocInfo docInfo : newBooks) {
            // add returns false for a document already seen, so duplicates within this heartbeat
            // or from earlier ones are skipped.
            boolean isNew = transferBookSet.add(docInfo);
            if (isNew) {
                String name = FilePathUtils.getNameWithoutExtension(docInfo.docName);
                WenkuBook wenkuBook = new WenkuBook(docInfo.mDocId, name, "");
                wenkuBook.mExtName = FilePathUtils.getExtension(docInfo.docName);
                wenkuBook.mSize = docInfo.docSize;
                wenkuBook.mImportType = 2;
                if (handler != null) {
                    // The download is started later on the handler's thread rather than inside
                    // this callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadTransferBook(wenkuBook,
                                    channelId, false, HeartBeatService.this);
                        }
                    });
                }
                synchronized (transferBooksByChannel) {
                    // Inserting at index 0 puts the newest document first in the list returned by
                    // getTransferBooks.
                    trBooks.add(0, wenkuBook);
                    count++;
                }
            }
        }

        // Example: three documents of which one was already seen gives count 2, used for both the
        // list refresh and the statistics event.
        if (transferListener != null && count > 0) {
            transferListener.onTransferBookListChanged();
            // 统计新文档数量
            ServiceLocator.getInstance().getCuidService().onEventWithValue("import", R.string.stat_import_pc_docs, count);
        }
    }

    @Override
    public void onPasscodeSuccess(PasscodeConfig config) {
        // A null config is reported as an empty passcode, and no timers are started.
        if (config == null) {
            notifyPassCodeLoaded("");
            return;
        }

        this.channelId = config.mChannelId;
        this.heartBeatInterval = config.beatGap;

        if (handler != null) {
            // Removing before sending keeps a single pending heartbeat message and a single
            // passcode message when the passcode is refreshed; a passcodeTtl of 300 refreshes it
            // after 300 seconds.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, this.heartBeatInterval * 1000); // 开始拉心跳
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(
                    3, config.passcodeTtl * 1000); // 倒计时passcode过期
            handler.sendEmptyMessageDelayed(
                    2, config.channelTtl * 1000); // 倒计时通道过期
        }
        notifyPassCodeLoaded(config.passcodeId);
    }

    @Override
    public void onPasscodeFailed() {
        notifyPassCodeLoaded("");
    }

    private void notifyPassCodeLoaded(String passCode) {
        if (transferListener != null) {
            transferListener.onPassCodeLoaded(passCode, 0);
        }
    }

    @Override
    public void onHeartBeatSuccess(HeartBeatData data) {
        updateHeartBeatData(data);
    }

    @Override
    public void onHeartBeatFailed() {
        LogUtils2.d("onHeartBeatFailed");
    }

    public void setTransferListener(ITransferHeartBeatBookListener listener) {
        this.transferListener = listener;
    }

    /**
     * Returns the list stored for the current channel, or null before any document arrives;
     * onDownloadCompleted may still update its entries.
     */
    public ArrayList<WenkuBook> getTransferBooks() {
        return transferBooksByChannel.get(channelId);
    }

    /**
     * Fills the format string with the distinct-document total and the success count, for example
     * 5 and 3.
     */
    public String getTransferCountIndicateStr() {
        int total = transferBookSet.size();
        return getString(R.string.pc_transfering_indicate_msg,
                total + "", completedCount + "");
    }

    public boolean isAllTransfered() {
        // True when every distinct document has finished in any way; also true at 0 and 0, before
        // any document arrives.
        return processedCount == transferBookSet.size();
    }

    public void downloadTransferBook(
            WenkuBook book, String channel, boolean isFromCache, DownloadListener2 listener) {
        // Cached books go straight to the download service proxy; others go through the session,
        // which first requests a token unless its requesting flag is already set.
        if (isFromCache) {
            DownloadServiceProxy.getInstance().downloadPcBook(book, "", "", true, listener);
        } else {
            if (transferDownloader == null) {
                return;
            }
            if (!transferDownloader.requesting) {
                transferDownloader.requestToken();
            }
            transferDownloader.addBook(book, channel, listener);
        }
    }
}
