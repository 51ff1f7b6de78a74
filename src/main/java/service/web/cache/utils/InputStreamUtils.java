package service.web.cache.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import service.web.cache.encode.BytesEncodingDetect;

/**
 * Reads the head of a resource stream to detect its encoding without losing those bytes.
 */
public class InputStreamUtils {
    private static final String DEFAULT_ENCODING = "UTF-8";

    private final InputStream inputStream;
    private int encodeBufferSize = 500;
    private String encoding = DEFAULT_ENCODING;

    public InputStreamUtils(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /** 设置编码检测最大字节 */
    public void setEncodeBufferSize(int encodeBufferSize) {
        this.encodeBufferSize = encodeBufferSize;
    }

    /** The encoding found by the last {@link #copy}, UTF-8 when none was found. */
    public String getEncoding() {
        return encoding;
    }

    /**
     * Reads up to the buffer size, detects the encoding of those bytes, and returns a stream that
     * gives the read bytes followed by the rest of the source; null when reading fails.
     */
    public InputStream copy(BytesEncodingDetect encodingDetect) {
        if (inputStream == null) {
            return null;
        }
        byte[] head = new byte[Math.max(encodeBufferSize, 1)];
        int count = 0;
        try {
            int read;
            while (count < head.length && (read = inputStream.read(head, count, head.length - count)) != -1) {
                count += read;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String detected = encodingDetect.detectEncoding(head, count);
        encoding = detected != null ? detected : DEFAULT_ENCODING;
        return new SequenceInputStream(new ByteArrayInputStream(head, 0, count), inputStream);
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String inputStream2Str(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(DEFAULT_ENCODING);
        } finally {
            inputStream.close();
        }
    }
}
