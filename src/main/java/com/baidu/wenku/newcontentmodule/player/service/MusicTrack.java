/*
 * A track record that can be passed through an Android Parcel, carrying its album as a nested
 * MusicAlbum. The Parcel constructor reads values in exactly the order writeToParcel writes them.
 * The album's fields sit inline between mType and albumTitle. Reading therefore hands the same
 * parcel to MusicAlbum's creator at that point and then carries on with the track's own fields.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicTrack implements Parcelable {
    public static final Parcelable.Creator<MusicTrack> CREATOR = new MusicTrack$1();
    public MusicAlbum mAlbum;
    public String mAlbumId;
    public String mArtist;
    public String mAuthor;
    public int mBitrate;
    public String mCoverUrl;
    public long mDuration;
    public String mId;
    public long mLastTime;
    public String mLyricUrl;
    public int mSize;
    public String mSource;
    public int mState;
    public String mTitle;
    public int mType;
    public String albumTitle;
    public int audition;
    public String sourceType;
    public String audioKey;
    public String extra;
    public int index;
    public int markId;

    public MusicTrack() {
    }

    /**
     * The read order mirrors writeToParcel field by field, because a parcel holds values without
     * names. Reading one field out of place shifts every later value into the wrong field.
     */
    public MusicTrack(Parcel parcel) {
        this.mId = parcel.readString();
        this.mAlbumId = parcel.readString();
        this.mTitle = parcel.readString();
        this.mArtist = parcel.readString();
        this.mCoverUrl = parcel.readString();
        this.mAuthor = parcel.readString();
        this.mBitrate = parcel.readInt();
        this.mSize = parcel.readInt();
        this.mDuration = parcel.readLong();
        this.mLastTime = parcel.readLong();
        this.mLyricUrl = parcel.readString();
        this.mSource = parcel.readString();
        this.mState = parcel.readInt();
        this.mType = parcel.readInt();
        // The album's seven values are read inline from the same parcel, with no marker before
        // them. A track read this way always gets a non-null album.
        this.mAlbum = MusicAlbum.CREATOR.createFromParcel(parcel);
        this.albumTitle = parcel.readString();
        this.audition = parcel.readInt();
        this.sourceType = parcel.readString();
        this.audioKey = parcel.readString();
        this.extra = parcel.readString();
        this.index = parcel.readInt();
        this.markId = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mId);
        parcel.writeString(this.mAlbumId);
        parcel.writeString(this.mTitle);
        parcel.writeString(this.mArtist);
        parcel.writeString(this.mCoverUrl);
        parcel.writeString(this.mAuthor);
        parcel.writeInt(this.mBitrate);
        parcel.writeInt(this.mSize);
        parcel.writeLong(this.mDuration);
        parcel.writeLong(this.mLastTime);
        parcel.writeString(this.mLyricUrl);
        parcel.writeString(this.mSource);
        parcel.writeInt(this.mState);
        parcel.writeInt(this.mType);
        // mAlbum must be set before writing, because its fields are written inline with no null
        // marker. The reader always expects them at this position.
        this.mAlbum.writeToParcel(parcel, flags);
        parcel.writeString(this.albumTitle);
        parcel.writeInt(this.audition);
        parcel.writeString(this.sourceType);
        parcel.writeString(this.audioKey);
        parcel.writeString(this.extra);
        parcel.writeInt(this.index);
        parcel.writeInt(this.markId);
    }
}
