/*
 * Represents a folder that fastjson fills from JSON keys, that local code fills through the
 * constructors, and that is passed between Android components as a Parcelable. After a JSON parse,
 * processData must run to copy the parsed name into mFolderName and reset mState, since the name
 * keys bind to separate fields. Only eight fields survive a parcel round trip; the rest come back
 * at the no-argument constructor's defaults.
 */
package com.baidu.wenku.uniformcomponent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.configuration.DownloadConfig;

public class WenkuFolder implements Parcelable {
    public static final Parcelable.Creator<WenkuFolder> CREATOR;
    public static final String ROOT = DownloadConfig.folderRootName;
    @JSONField(name = "create_time")
    public long mCreateTime;
    @JSONField(name = "doc_num")
    public int mDocNum;
    public String mFolderName;

    @JSONField(name = "fold_id")
    public String mFolderId;
    @JSONField(name = "fold_num")
    public int mFolderNum;
    public String mFolderPath;
    @JSONField(name = "fold_source")
    public int mFolderSource;
    public long mId;
    public int mLevel;

    @JSONField(name = "modify_time")
    public long mModifyTime;

    @JSONField(name = "parent")
    public String mPFolderId;
    public long mSyncTime;
    public int mState;

    public String uid;

    @JSONField(name = "fold_new_name")
    public String foldNewName;

    @JSONField(name = "fold_name")
    public String foldName;

    /**
     * Ids start as the string "-1" and state as 1, while mFolderName is left null.
     */
    public WenkuFolder() {
        mFolderPath = "";
        mFolderId = "-1";
        mState = 1;
        mPFolderId = "-1";
        mFolderNum = 0;
        mDocNum = 0;
        mFolderSource = 0;
        mCreateTime = 0L;
        mLevel = 0;
    }

    /**
     * Applies the same defaults, then overrides parent id, id and name.
     */
    public WenkuFolder(String parentFolderId, String folderId, String folderName) {
        mFolderPath = "";
        mFolderId = "-1";
        mState = 1;
        mPFolderId = "-1";
        mFolderNum = 0;
        mDocNum = 0;
        mFolderSource = 0;
        mCreateTime = 0L;
        mLevel = 0;
        mPFolderId = parentFolderId;
        mFolderId = folderId;
        mFolderName = folderName;
        mFolderNum = 0;
        mDocNum = 0;
        // Both times are in whole seconds: 12,345 ms becomes 12 because long division truncates.
        mCreateTime = System.currentTimeMillis() / 1000;
        mModifyTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof WenkuFolder)) {
            WenkuFolder wenkuFolder = (WenkuFolder) obj;
            // Needs a non-null mFolderId on this side; state, parent id, uid and times play no
            // part, so two folders differing only there are equal.
            return this.mFolderId.equals(wenkuFolder.mFolderId)
                    && (this.mFolderName == null ? wenkuFolder.mFolderName == null
                    : this.mFolderName.equals(wenkuFolder.mFolderName))
                    && this.mDocNum == wenkuFolder.mDocNum
                    && this.mFolderNum == wenkuFolder.mFolderNum;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returning the same value for every folder keeps hashing consistent with equals whatever
     * fields equals compares.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("mState:").append(this.mState);
        sb.append(", mFolderId:").append(this.mFolderId);
        sb.append(", mFolderName:").append(this.mFolderName);
        sb.append(", mFolderNum:").append(this.mFolderNum);
        sb.append(", mDocNum:").append(this.mDocNum);
        sb.append(", mModifyTime:").append(this.mModifyTime);
        sb.append(", mSyncTime:").append(this.mSyncTime);
        sb.append(", mPFolderId:").append(this.mPFolderId);
        sb.append(", uid:").append(this.uid);
        return sb.toString();
    }

    /**
     * Run after fastjson parsing: fold_name wins, and fold_new_name is used only when fold_name is
     * null, so mFolderName can still end up null.
     */
    public void processData() {
        this.mState = 1;
        this.mFolderName = this.foldName;
        if (this.mFolderName == null) {
            this.mFolderName = this.foldNewName;
        }
    }

    /**
     * The field order here must match readFromParcel exactly, since a Parcel is read back by
     * position, not by name.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mFolderName);
        parcel.writeString(this.mFolderId);
        parcel.writeString(this.mPFolderId);
        parcel.writeInt(this.mState);
        parcel.writeString(this.uid);
        parcel.writeLong(this.mModifyTime);
        parcel.writeInt(this.mFolderNum);
        parcel.writeInt(this.mDocNum);
    }

    static {
        CREATOR = new Parcelable.Creator<WenkuFolder>() {
            @Override
            public WenkuFolder createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            @Override
            public WenkuFolder[] newArray(int size) {
                return newFolderArray(size);
            }

            public WenkuFolder readFromParcel(Parcel parcel) {
                // Starting from the no-argument constructor gives unwritten fields such as
                // mCreateTime, mSyncTime and mFolderPath their defaults of 0, 0 and the empty
                // string.
                WenkuFolder wenkuFolder = new WenkuFolder();
                wenkuFolder.mFolderName = parcel.readString();
                wenkuFolder.mFolderId = parcel.readString();
                wenkuFolder.mPFolderId = parcel.readString();
                wenkuFolder.mState = parcel.readInt();
                wenkuFolder.uid = parcel.readString();
                wenkuFolder.mModifyTime = parcel.readLong();
                wenkuFolder.mFolderNum = parcel.readInt();
                wenkuFolder.mDocNum = parcel.readInt();
                return wenkuFolder;
            }

            public WenkuFolder[] newFolderArray(int size) {
                return null;
            }
        };
    }
}
