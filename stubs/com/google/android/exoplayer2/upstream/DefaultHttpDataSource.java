// Stand-in for ExoPlayer 2's DefaultHttpDataSource: the user agent and request properties that
// MediaPlayer sends with its HTTP requests.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.util.Predicate;

import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {
    private final String userAgent;
    private final RequestProperties defaultRequestProperties;

    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate,
            TransferListener<? super DataSource> listener) {
        this(userAgent, new RequestProperties());
    }

    DefaultHttpDataSource(String userAgent, RequestProperties defaultRequestProperties) {
        this.userAgent = userAgent;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = defaultRequestProperties.getSnapshot();
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }
}
