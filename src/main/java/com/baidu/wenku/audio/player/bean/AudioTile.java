/*
 * Serializable record of one queued track: position, track and album names, duration, cover and
 * media URLs, and ids.
 */
package com.baidu.wenku.audio.player.bean;

import java.io.Serializable;

public class AudioTile implements Serializable {
    public int index;
    public String mTrackName;
    public String mAlbumName;
    public long mDuration;
    public String mCoverUrl;
    public String mUrl;
    public String mAlbumId;
    public int mfreeViewFlag;
    public String mAudioId;
}
