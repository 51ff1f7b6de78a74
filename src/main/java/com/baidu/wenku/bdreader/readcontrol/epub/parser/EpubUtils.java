/*
 * Reads pieces of an EPUB zip archive: it finds the package (.opf) entry and its folder, copies a
 * named entry into memory or a temporary file, reads the encoding from an XML declaration, and
 * decodes percent escapes in hrefs. Each archive method first checks the file with
 * ZipDexChecker.isValidZip and then opens its own ZipFile. openOpfStream and openZipEntry copy the
 * entry bytes out before their finally blocks close the archive. The static initializer fixes the
 * storage root and temp folder once, when the class is first used.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.parser;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.wenku.bdreader.dexcheck.ZipDexChecker;

import component.toolkit.utils.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EpubUtils {
    public static HashMap<String, Long> entrySizeCache;
    /**
     * Folder that holds openZipEntry's temporary copies; it is always storageRoot followed by
     * "/.temp/".
     */
    public static final String tempDir;
    public static String storageRoot;

    static {
        File externalFilesDir;
        // Uses the app-specific external folder "WenkuSt" when external storage is mounted. It
        // falls back to the internal cache dir when storage is not mounted or getExternalFilesDir
        // returns null.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            externalFilesDir = App.getInstance().app.getExternalFilesDir("WenkuSt");
            if (externalFilesDir == null) {
                externalFilesDir = App.getInstance().app.getCacheDir();
            }
        } else {
            externalFilesDir = App.getInstance().app.getCacheDir();
        }
        // If both lookups give null, storageRoot is the empty string and tempDir becomes
        // "/.temp/".
        if (externalFilesDir != null) {
            storageRoot = externalFilesDir.getAbsolutePath();
        } else {
            storageRoot = "";
        }
        tempDir = storageRoot + "/.temp/";
        entrySizeCache = new HashMap<>();
    }

    /**
     * Accepts ASCII hex digits in either case; decodeHtmlReference uses it to check the two
     * characters after a '%'.
     */
    public static boolean isHexDigit(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    /**
     * Returns the first entry in archive order whose name ends in "opf", buffered whole in memory.
     * It returns null if the file is missing, fails isValidZip or has no such entry, or if an
     * Exception escapes the loop. The test has no dot, so "content.opf" matches, and so would any
     * name ending in those three letters.
     */
    public static InputStream openOpfStream(File file) throws IOException {
        if (file == null || !file.exists() || !ZipDexChecker.isValidZip(file)) {
            return null;
        }
        ZipFile zipFile = new ZipFile(file);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.getName().endsWith("opf")) {
                    continue;
                }
                InputStream inputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                ByteArrayInputStream byteArrayInputStream;
                try {
                    inputStream = zipFile.getInputStream(entry);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // Copies in 4 KB chunks until read returns -1, which marks the end of the
                    // entry.
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                } catch (Exception e) {
                    // A failed entry is skipped and the search goes on
                    e.printStackTrace();
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    continue;
                } catch (Throwable th) {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    throw th;
                }
                // Closing a ByteArrayInputStream has no effect, so the returned stream is still
                // readable. Its bytes also don't depend on the ZipFile closed below.
                byteArrayInputStream.close();
                byteArrayOutputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }
                return byteArrayInputStream;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            zipFile.close();
        }
    }

    /**
     * Returns the folder prefix of an entry with extension "opf", trailing separator included:
     * "OEBPS/content.opf" gives "OEBPS/". The loop doesn't stop at a match, so when there are
     * several such entries the last one in archive order wins. An opf at the archive root leaves
     * the result unchanged, so a lone root-level opf gives null, as does a missing or invalid
     * file.
     */
    public static String getOpfDirectory(File file) throws IOException {
        if (file == null) {
            return null;
        }
        String directory = null;
        if (file.exists() && ZipDexChecker.isValidZip(file)) {
            ZipFile zipFile = new ZipFile(file.getAbsolutePath());
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (getExtension(name).equals("opf")) {
                    int lastIndexOf = name.lastIndexOf('/');
                    if (lastIndexOf != -1) {
                        directory = name.substring(0, lastIndexOf + 1);
                    } else {
                        // Backslash separators are tried only when the name contains no '/'.
                        int lastIndexOf2 = name.lastIndexOf('\\');
                        if (lastIndexOf2 != -1) {
                            directory = name.substring(0, lastIndexOf2 + 1);
                        }
                    }
                }
            }
            zipFile.close();
        }
        return directory;
    }

    /**
     * Returns the text after the last dot, lower-cased and interned: "Content.OPF" gives "opf" and
     * "a.tar.gz" gives "gz". A null or empty name, or one with no dot, gives "".
     */
    public static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int lastDot = fileName.lastIndexOf('.');
        return lastDot == -1 ? "" : fileName.substring(lastDot + 1).toLowerCase().intern();
    }

    /**
     * Finds an entry by exact full name, such as "OEBPS/ch1.xhtml", and returns null when the file
     * is missing, fails isValidZip or has no such entry. With useTempFile the bytes are copied to
     * a file under tempDir; otherwise they are copied into memory.
     */
    public static InputStream openZipEntry(File file, String entryName, boolean useTempFile) throws IOException {
        ZipFile zipFile;
        if (file == null || !file.exists() || !ZipDexChecker.isValidZip(file)) {
            return null;
        }
        zipFile = new ZipFile(file.getAbsolutePath());
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().equals(entryName)) {
                    InputStream inputStream = zipFile.getInputStream(entry);
                    if (useTempFile) {
                        // mkdirs also creates any missing parent folders of tempDir.
                        File tempDirFile = new File(tempDir);
                        if (!tempDirFile.exists()) {
                            tempDirFile.mkdirs();
                        }
                        // The name prefix is the current time in milliseconds and the suffix is
                        // "tmp". createTempFile always makes a new, unused file, so calls in the
                        // same millisecond don't collide.
                        File tempFile = File.createTempFile(System.currentTimeMillis() + "", "tmp", tempDirFile);
                        if (!tempFile.exists()) {
                            return inputStream;
                        }
                        // The file is deleted only when the JVM exits; nothing in this method
                        // removes it earlier.
                        tempFile.deleteOnExit();
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.close();
                        // A FileInputStream on the copy stays readable after the finally block
                        // closes the ZipFile.
                        return new FileInputStream(tempFile);
                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    inputStream.close();
                    return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                }
            }
            return null;
        } finally {
            zipFile.close();
        }
    }

    // Reads the encoding from the XML declaration, defaulting to utf-8
    public static InputStreamReader createXmlReader(InputStream inputStream) throws IOException {
        String encoding = "utf-8";
        char[] header = new char[1023];
        if (inputStream != null) {
            // The stream must support mark/reset. At most 256 bytes are consumed here before being
            // rewound, well inside the 1024-byte mark limit, so the reader still sees the
            // declaration.
            inputStream.mark(1024);
            int i = 0;
            boolean foundEnd = false;
            while (true) {
                if (i >= 256) {
                    break;
                }
                // Each byte is taken as one char, which is enough for an ASCII declaration; the
                // scan stops at the first '>' or after 256 bytes.
                char read = (char) inputStream.read();
                int next = i + 1;
                header[i] = read;
                if (read != '>') {
                    i = next;
                } else {
                    foundEnd = true;
                    i = next;
                    break;
                }
            }
            // If no '>' turns up in the first 256 bytes, the utf-8 default is kept.
            if (foundEnd) {
                String declaration = new String(header, 0, i).trim();
                // Example: <?xml version="1.0" encoding="GBK"?> gives "GBK". The code 34 is the
                // double quote, so a value in single quotes isn't found and utf-8 stays.
                if (declaration.startsWith("<?xml") && declaration.endsWith("?>")) {
                    int indexOf = declaration.indexOf("encoding");
                    if (indexOf > 0) {
                        int openQuote = declaration.indexOf(34, indexOf);
                        if (openQuote > 0) {
                            int valueStart = openQuote + 1;
                            int closeQuote = declaration.indexOf(34, valueStart);
                            if (closeQuote > 0) {
                                encoding = declaration.substring(valueStart, closeQuote);
                            }
                        }
                    }
                }
            }
            // Rewinds to the mark so the returned reader starts again at the first byte.
            inputStream.reset();
        }
        return new InputStreamReader(inputStream, encoding);
    }

    // Decodes %XX escapes
    public static String decodeHtmlReference(String text) {
        // Searches for '%' (code 37) from position i. It stops when no '%' is left or fewer than
        // two characters follow it, so a trailing "%2" is returned unchanged.
        int i = 0;
        while (true) {
            int indexOf = text.indexOf(37, i);
            if (indexOf == -1 || indexOf >= text.length() - 2) {
                return text;
            }
            // i moves past the '%', so after a splice the scan resumes just after the decoded
            // char. For example, "%2541" gives "%41", not "A".
            i = indexOf + 1;
            // Pairs that aren't hex, such as "%zz", are left as they are. Each escape becomes one
            // char holding its byte value, so "a%20b" gives "a b", and a multi-byte UTF-8 sequence
            // becomes several separate chars.
            if (isHexDigit(text.charAt(i)) && isHexDigit(text.charAt(indexOf + 2))) {
                char c;
                try {
                    c = (char) Integer.decode("0x" + text.substring(i, indexOf + 3)).intValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    c = 0;
                }
                text = text.substring(0, indexOf) + c + text.substring(indexOf + 3);
            }
        }
    }
}
