// Stand-in for cpdetector (charset detection): asks its detectors in the order added.
package info.monitorenter.cpdetector.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CodepageDetectorProxy implements ICodepageDetector {
    private final List<ICodepageDetector> detectors = new ArrayList<>();

    public static CodepageDetectorProxy getInstance() {
        return new CodepageDetectorProxy();
    }

    public boolean add(ICodepageDetector detector) {
        return detectors.add(detector);
    }

    /** The first answer of the detectors over the same length bytes; null when none knows. */
    @Override
    public Charset detectCodepage(InputStream in, int length) throws IOException {
        byte[] head = readHead(in, length);
        for (ICodepageDetector detector : detectors) {
            Charset charset = detector.detectCodepage(new ByteArrayInputStream(head), head.length);
            if (charset != null) {
                return charset;
            }
        }
        return null;
    }

    static byte[] readHead(InputStream in, int length) throws IOException {
        byte[] buffer = new byte[Math.max(length, 0)];
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        if (read == buffer.length) {
            return buffer;
        }
        byte[] head = new byte[read];
        System.arraycopy(buffer, 0, head, 0, read);
        return head;
    }
}
