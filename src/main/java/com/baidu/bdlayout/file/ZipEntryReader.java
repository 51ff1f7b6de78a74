/*
 * Reads one entry from a zip archive, either an image's pixel dimensions or the entry's text. An
 * entry matches when its name ends with the last path segment of the requested name. Both readers
 * scan entries in archive order, use the first match, and return null for empty arguments or when
 * nothing matches. The archive and streams are closed in finally blocks, and any IOException
 * propagates to the caller. Access goes through a lazily created shared instance.
 */
package com.baidu.bdlayout.file;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipEntryReader {

    public static ZipEntryReader instance = null;

    /**
     * Creates the instance on the first call.
     */
    public static ZipEntryReader getInstance() {
        if (instance == null) {
            instance = new ZipEntryReader();
        }
        return instance;
    }

    private ZipEntryReader() {
    }

    public int[] getImageSizeInZip(final String zipPath, final String zipEntryName) throws IOException {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(zipEntryName)) {
            return null;
        }
        // Only the last segment is compared: "a/b/img.png" becomes "img.png", which is then tested
        // with endsWith against every entry name.
        String fileName = getFileName(zipEntryName);
        int[] size = new int[2];
        ZipFile readZip = null;
        InputStream zipIn = null;
        try {
            readZip = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entriesEnum = readZip.entries();
            while (entriesEnum.hasMoreElements()) {
                ZipEntry zipEntry = entriesEnum.nextElement();
                String entryName = zipEntry.getName();
                if (TextUtils.isEmpty(entryName)) {
                    continue;
                }
                // The first entry whose name ends with the segment wins, so "x/bigimg.png" would
                // match "img.png" if it came first.
                if (entryName.endsWith(fileName)) {
                    zipIn = readZip.getInputStream(zipEntry);
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    // Decodes only the image header, so no bitmap is allocated; outWidth and
                    // outHeight come back as -1 when the stream cannot be decoded.
                    op.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(zipIn, null, op);
                    size[0] = op.outWidth;
                    size[1] = op.outHeight;
                    return size;
                }
            }
            return null;
        } finally {
            if (readZip != null) {
                readZip.close();
            }
            if (zipIn != null) {
                zipIn.close();
            }
        }
    }

    public String readTextFromZip(final String zipPath, final String zipEntryName) throws IOException {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(zipEntryName)) {
            return null;
        }
        String fileName = getFileName(zipEntryName);
        ZipFile readZip = null;
        InputStream zipIn = null;
        BufferedReader in = null;
        try {
            readZip = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entriesEnum = readZip.entries();
            while (entriesEnum.hasMoreElements()) {
                ZipEntry zipEntry = entriesEnum.nextElement();
                String entryName = zipEntry.getName();
                if (TextUtils.isEmpty(entryName)) {
                    continue;
                }
                // Matching uses the same endsWith rule as the image reader.
                if (entryName.endsWith(fileName)) {
                    zipIn = readZip.getInputStream(zipEntry);
                    in = new BufferedReader(new InputStreamReader(zipIn, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    // readLine strips line terminators and lines are appended without separators,
                    // so "a\nb" is returned as "ab".
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    return sb.toString();
                }
            }
            return null;
        } finally {
            if (readZip != null) {
                readZip.close();
            }
            if (in != null) {
                in.close();
            }
            if (zipIn != null) {
                zipIn.close();
            }
        }
    }

    /**
     * Returns the part after the last '/': "dir/sub/name.txt" gives "name.txt", and a name with no
     * slash is returned unchanged.
     */
    public String getFileName(final String zipEntryName) {
        if (TextUtils.isEmpty(zipEntryName)) {
            return null;
        }
        String[] names = zipEntryName.split("/");
        // With a trailing slash, "dir/" splits to ["dir"] of length 1, so the whole "dir/" is
        // returned.
        return (names == null || names.length <= 1) ? zipEntryName : names[names.length - 1];
    }
}
