// Stand-in for ExoPlayer 2's Predicate: the content-type filter an HTTP data source takes; the
// stand-in player's data sources only hand on headers, so nothing tests a content type.
package com.google.android.exoplayer2.util;

public interface Predicate<T> {
}
