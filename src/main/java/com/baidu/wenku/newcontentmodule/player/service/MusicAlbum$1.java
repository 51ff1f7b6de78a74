/*
 * A creator that rebuilds MusicAlbum objects from a Parcel and allocates typed arrays for the
 * Parcelable framework.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.Parcel;
import android.os.Parcelable;

public final class MusicAlbum$1 implements Parcelable.Creator<MusicAlbum> {
    public MusicAlbum$1() {
    }

    @Override
    public MusicAlbum createFromParcel(Parcel parcel) {
        return new MusicAlbum(parcel);
    }

    @Override
    public MusicAlbum[] newArray(int size) {
        return new MusicAlbum[size];
    }
}
