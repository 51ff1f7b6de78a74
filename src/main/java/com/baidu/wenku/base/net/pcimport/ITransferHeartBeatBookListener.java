package com.baidu.wenku.base.net.pcimport;

/**
 * Listens to the PC import heartbeat: the passcode, the connection to the PC, and the documents
 * that the PC sends.
 */
public interface ITransferHeartBeatBookListener {
    void onPassCodeLoaded(String passcode, int errorCode);

    void onPcConnected();

    void onPcDisConnected();

    void onTransferBookListChanged();

    void onDownloadStatusChanged();
}
