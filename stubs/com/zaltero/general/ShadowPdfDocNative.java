// Stand-in for the PDF engine's document calls (PdfDocNative), whose native library comes in the PDF
// plugin and can't be had: a Robolectric shadow that reads the whole source through its FileRead
// (a file, or the decrypting source of a protected copy) and opens it with PDFBox; each open document
// gets its own handle, which ShadowPdfPageNative loads pages from.
package com.zaltero.general;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(PdfDocNative.class)
public class ShadowPdfDocNative {
    /** The engine's error code for a source that can't be read or isn't a PDF (or needs another password). */
    static final int ERROR_FORMAT = 1;

    static final Map<Integer, PDDocument> DOCS = new ConcurrentHashMap<>();
    static final AtomicInteger NEXT = new AtomicInteger(1);

    @Implementation
    protected static int openDocument(FileRead file, String password, ObjectRef doc) {
        try {
            byte[] bytes = new byte[file.getSize()];
            for (int read = 0; read < bytes.length; ) {
                int n = file.readBlock(bytes, read, read, bytes.length - read);
                if (n <= 0) {
                    return ERROR_FORMAT;
                }
                read += n;
            }
            PDDocument document = password == null ? Loader.loadPDF(bytes) : Loader.loadPDF(bytes, password);
            doc.ref = NEXT.getAndIncrement();
            DOCS.put(doc.ref, document);
            return 0;
        } catch (IOException e) {
            return ERROR_FORMAT;
        }
    }

    @Implementation
    protected static int getPageCount(ObjectRef doc) {
        return DOCS.get(doc.ref).getNumberOfPages();
    }

    @Implementation
    protected static int closeDocument(ObjectRef doc) {
        PDDocument document = DOCS.remove(doc.ref);
        try {
            if (document != null) {
                document.close();
            }
        } catch (IOException e) {
            return ERROR_FORMAT;
        }
        return 0;
    }
}
