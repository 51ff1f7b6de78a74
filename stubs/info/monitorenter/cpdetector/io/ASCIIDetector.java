// Stand-in for cpdetector's ASCII detector: US-ASCII when no byte has the high bit set.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class ASCIIDetector implements ICodepageDetector {
    public static ASCIIDetector getInstance() {
        return new ASCIIDetector();
    }

    @Override
    public Charset detectCodepage(InputStream in, int length) throws IOException {
        for (byte b : CodepageDetectorProxy.readHead(in, length)) {
            if (b < 0) {
                return null;
            }
        }
        return Charset.forName("US-ASCII");
    }
}
