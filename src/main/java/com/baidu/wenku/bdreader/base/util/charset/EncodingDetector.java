/*
 * Guesses the text encoding of a byte array and returns it as an EncodingResult. The leading bytes
 * are compared with the UTF-8, UTF-16BE and UTF-16LE byte-order marks. Any other first byte hands
 * the whole array to the cpdetector proxy with its JChardet, Unicode and ASCII detectors. Only a
 * matched mark or a detected UTF-8 gives a non-GBK answer; short input, detector failure and every
 * other result become GbkCharset, while a null array yields null.
 */
package com.baidu.wenku.bdreader.base.util.charset;

import info.monitorenter.cpdetector.io.ASCIIDetector;
import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;
import info.monitorenter.cpdetector.io.UnicodeDetector;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class EncodingDetector {
    public static final EncodingResult detectCharset(byte[] bytes) throws IOException {
        ByteArrayInputStream inputStream = null;

        EncodingResult encodingResult = null;
        if (bytes != null) {
            // Arrays of zero or one byte skip every check and are taken as GBK.
            if (bytes.length >= 2) {
                byte a0 = bytes[0];
                byte a1 = bytes[1];

                switch (a0) {
                    case -17:
                        // utf-8
                        if ((bytes.length > 2) && (-69 == a1) && (-65 == bytes[2])) {
                            // BOM
                            encodingResult = new Utf8Charset();
                        }
                        // A first byte matching a mark without the rest of it falls back to GBK;
                        // detection is never tried.
                        break;
                    // FE FF marks big-endian UTF-16; as in the UTF-8 case, a first byte of -2
                    // without a following -1 ends in the GBK default.
                    case -2:
                        if (-1 == a1) {
                            // utf-16
                            encodingResult = new Utf16BeCharset();
                        }
                        break;
                    case -1:
                        if (-2 == a1) {
                            // utf-16
                            encodingResult = new Utf16LeCharset();
                        }
                        break;
                    default:
                        CodepageDetectorProxy codepageDetectorProxy = CodepageDetectorProxy.getInstance();
                        codepageDetectorProxy.add(JChardetFacade.getInstance());
                        codepageDetectorProxy.add(UnicodeDetector.getInstance());
                        codepageDetectorProxy.add(ASCIIDetector.getInstance());

                        try {
                            inputStream = new ByteArrayInputStream(bytes);
                            Charset charset = codepageDetectorProxy.detectCodepage(inputStream, bytes.length);
                            if (null != charset) {
                                // Names are upper-cased so contains matches either case, for
                                // example "utf-8" becomes "UTF-8" and yields Utf8Charset.
                                String charsetName = charset.name().toUpperCase();
                                if (charsetName.contains("UTF-8")) {
                                    encodingResult = new Utf8Charset();
                                } else if (charsetName.contains("GB18030")) {
                                    encodingResult = new GbkCharset();
                                } else {
                                    // Any other detected charset, ASCII included, is treated as
                                    // GBK.
                                    encodingResult = new GbkCharset();
                                }
                            } else {
                                encodingResult = new GbkCharset();
                            }
                        } catch (Exception e) {
                            // A detector exception is not rethrown; it also maps to GBK.
                            encodingResult = new GbkCharset();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                }
                // Catches a mark case whose later bytes did not match, for example {-17, -69} of
                // length two, which fails the length check.
                if (encodingResult == null) {
                    encodingResult = new GbkCharset();
                }
            } else {
                encodingResult = new GbkCharset();
            }
        }
        return encodingResult;
    }
}
