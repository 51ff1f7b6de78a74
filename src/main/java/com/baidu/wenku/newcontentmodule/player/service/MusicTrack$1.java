/*
 * A creator that rebuilds MusicTrack objects from a Parcel and allocates typed arrays for the
 * Parcelable framework.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.Parcel;
import android.os.Parcelable;

public final class MusicTrack$1 implements Parcelable.Creator<MusicTrack> {
    public MusicTrack$1() {
    }

    @Override
    public MusicTrack createFromParcel(Parcel parcel) {
        return new MusicTrack(parcel);
    }

    @Override
    public MusicTrack[] newArray(int size) {
        return new MusicTrack[size];
    }
}
