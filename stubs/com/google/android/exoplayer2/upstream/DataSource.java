// Stand-in for ExoPlayer 2's DataSource: MediaPlayer reads the media itself, so a data source
// only hands on the request headers it would send.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public interface DataSource {
    Map<String, String> getRequestHeaders();

    interface Factory {
        DataSource createDataSource();
    }
}
