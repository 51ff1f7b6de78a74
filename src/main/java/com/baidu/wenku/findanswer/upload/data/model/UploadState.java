/*
 * Holds the remote id, remote path, type, status and index for one upload.
 */
package com.baidu.wenku.findanswer.upload.data.model;

public class UploadState {
    public String remoteId;
    public String remotePath;
    public int mType;
    public int mStatus = 7;
    public int index = -1;
}
