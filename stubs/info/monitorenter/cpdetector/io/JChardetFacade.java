// Stand-in for cpdetector's statistical detector: hands the bytes to juniversalchardet.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.mozilla.universalchardet.UniversalDetector;

public class JChardetFacade implements ICodepageDetector {
    public static JChardetFacade getInstance() {
        return new JChardetFacade();
    }

    @Override
    public Charset detectCodepage(InputStream in, int length) throws IOException {
        byte[] head = CodepageDetectorProxy.readHead(in, length);
        UniversalDetector detector = new UniversalDetector();
        detector.handleData(head, 0, head.length);
        detector.dataEnd();
        String name = detector.getDetectedCharset();
        if (name == null || !Charset.isSupported(name)) {
            return null;
        }
        return Charset.forName(name);
    }
}
