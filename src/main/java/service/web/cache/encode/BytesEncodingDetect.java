package service.web.cache.encode;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * 编码检测: guesses the charset of the first bytes of a text resource (hands the work to
 * juniversalchardet).
 */
public class BytesEncodingDetect {
    /**
     * @return the charset name, or null when the bytes give no answer
     */
    public synchronized String detectEncoding(byte[] bytes, int length) {
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(bytes, 0, length);
        detector.dataEnd();
        String encoding = detector.getDetectedCharset();
        detector.reset();
        return encoding;
    }
}
