// Stand-in for ExoPlayer 2's MediaSource: the URI and the data source that MediaPlayer is handed.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSource {
    Uri getUri();

    DataSource.Factory getDataSourceFactory();
}
