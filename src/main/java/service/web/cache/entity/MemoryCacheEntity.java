package service.web.cache.entity;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * 内存缓存项: a resource body kept in memory with its response headers.
 */
public class MemoryCacheEntity {
    private final ByteArrayInputStream stream;
    private final int inputStreamSize;
    private final HashMap<String, String> headerMap;

    public MemoryCacheEntity(byte[] content, HashMap<String, String> headerMap) {
        this.stream = new ByteArrayInputStream(content);
        this.inputStreamSize = content.length;
        this.headerMap = headerMap;
    }

    /** The body; callers rewind it with reset() before each read. */
    public ByteArrayInputStream getStream() {
        return stream;
    }

    public int getInputStreamSize() {
        return inputStreamSize;
    }

    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }
}
