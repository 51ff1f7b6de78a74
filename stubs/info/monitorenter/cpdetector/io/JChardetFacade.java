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
        // juniversalchardet names GBK text GB18030 (GBK's superset); the caller (EncodingDetector) reads a
        // GB18030 answer as UTF-8 and any other non-UTF-8 one as GBK, so such text is answered as GBK
        if ("GB18030".equals(name)) {
            name = "GBK";
        }
        if (name == null || !Charset.isSupported(name)) {
            return null;
        }
        return Charset.forName(name);
    }
}
