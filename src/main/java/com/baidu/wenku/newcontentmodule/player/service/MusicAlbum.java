/*
 * An album record that can be passed through an Android Parcel. The constructor and writeToParcel
 * must keep the same field order, since the parcel holds values without names.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicAlbum implements Parcelable {
    public static final Parcelable.Creator<MusicAlbum> CREATOR = new MusicAlbum$1();
    public String mAlbumId;
    public long mCost;
    public String mCoverUrl;
    public String mName;
    public int mPlayCount;
    public int mSongCount;
    public int mStatus;

    public MusicAlbum() {
    }

    /**
     * Reads the fields back in the exact order writeToParcel writes them. Any field added or moved
     * must change both methods together.
     */
    public MusicAlbum(Parcel parcel) {
        this.mAlbumId = parcel.readString();
        this.mName = parcel.readString();
        this.mSongCount = parcel.readInt();
        this.mPlayCount = parcel.readInt();
        this.mCost = parcel.readLong();
        this.mStatus = parcel.readInt();
        this.mCoverUrl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here is the wire format read by the Parcel constructor: two strings, two ints,
        // a long, an int, then a string.
        parcel.writeString(this.mAlbumId);
        parcel.writeString(this.mName);
        parcel.writeInt(this.mSongCount);
        parcel.writeInt(this.mPlayCount);
        parcel.writeLong(this.mCost);
        parcel.writeInt(this.mStatus);
        parcel.writeString(this.mCoverUrl);
    }
}
