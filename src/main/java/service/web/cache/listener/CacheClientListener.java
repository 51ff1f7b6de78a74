package service.web.cache.listener;

import java.util.Map;

/**
 * Gives the request headers of the page that a cached resource is fetched for.
 */
public interface CacheClientListener {
    /** Extra request headers for {@code url}, or null. */
    Map<String, String> getHeader(String url);

    String getOriginUrl();

    String getRefererUrl();

    String getUserAgent();
}
