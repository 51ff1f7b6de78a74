package service.web.cache;

/**
 * Value slots of a disk cache entry: the resource body and its response headers as JSON.
 */
public enum CacheIndexType {
    CONTENT,
    ALL_PROPERTY
}
