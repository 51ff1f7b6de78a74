/*
 * Android service that accepts download commands as intents and forwards them to a
 * DownloadManager2 created in onCreate. Clients that bind get the binder, and through it the
 * service instance. onStartCommand reads an integer "type" extra: 1 queues a paper or document
 * download, 4 pauses one task by its index, and 11 requests a progress broadcast. Destroying the
 * service pauses all tasks through the manager.
 */
package com.baidu.wenku.base.net.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DownloadService extends Service {
    public DownloadManager2 downloadManager;
    public DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }

    }

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = new DownloadManager2();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // An intent is acted on only when its action equals this exact string and the manager
        // exists; any other intent goes straight to the return.
        if (intent != null && intent.getAction() != null && downloadManager != null && intent.getAction().equals("com.baidu.student.base.net.download.DownloadService")
                ) {
            int type = intent.getIntExtra("type", -1);
            String docType = intent.getStringExtra("docType");
            switch (type) {
                case 1:
                    RequestActionBase action = (RequestActionBase) intent.getSerializableExtra("action");
                    int fileSize = intent.getIntExtra("file_size", 0);
                    if (action != null) {
                        // docType "lw" casts the serialized action to LwContentReqAction; any
                        // other docType, null included, casts it to DocContentReqAction, so the
                        // sender must pair them.
                        if ("lw".equals(docType)) {
                            downloadManager.addLwDownload((LwContentReqAction) action, fileSize);
                        } else {
                            downloadManager.addDocDownload((DocContentReqAction) action, fileSize);
                        }
                    }
                    break;
                case 4:
                    long index = intent.getLongExtra("index", -1);
                    // -1 is also the default for an absent extra, so an intent without an index
                    // pauses nothing.
                    if (index != -1) {
                        downloadManager.pauseTask(index);
                    }
                    break;
                case 11:
                    downloadManager.sendProgressBroadcast(false);
                    break;
                default:
                    break;
            }
        }
        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.pauseAll();
        }
    }
}
