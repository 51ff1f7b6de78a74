/*
 * Reads one named entry of a ZIP archive as UTF-8 text. Each call opens the archive after an
 * existence check and a ZipDexChecker validity check, scans the entries for an exact name, reads
 * the match and closes the stream, the reader and the archive.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.local;

import com.baidu.wenku.bdreader.dexcheck.ZipDexChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipTextReader {

    /**
     * 创建读取器
     *
     * @return 新的 ZipTextReader 实例
     */
    public static ZipTextReader getInstance() {
        // Each call creates a new instance. Nothing is shared between callers.
        return new ZipTextReader();
    }

    private ZipTextReader() {
    }

    /**
     * 从书籍文件中按zip 协议读取文本
     *
     * @param file     读取文件路径
     * @param fileName 文件名
     * @return 读取的文件内容字符串
     * @throws IOException
     */
    public synchronized String readEntryText(File file, String fileName) throws IOException {

        if (file == null || !file.exists()) {
            return null;
        }

        // Files that fail the ZipDexChecker check give null without the ZipFile being opened.
        if (!ZipDexChecker.isValidZip(file)) {
            return null;
        }

        String fullDocFileName = file.getAbsolutePath();
        ZipFile zipFile = new ZipFile(fullDocFileName);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        ZipEntry zipEntry;
        InputStream is = null;
        BufferedReader reader = null;

        try {
            // Linear scan with case-sensitive equality. The first entry with that name wins.
            while (entries.hasMoreElements()) {
                zipEntry = entries.nextElement();
                String entryName = zipEntry.getName();
                if (entryName.equals(fileName)) {
                    is = zipFile.getInputStream(zipEntry);
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    StringBuilder buf = new StringBuilder();
                    String data;
                    // readLine drops line terminators, so "a\nb" comes back as "ab".
                    while ((data = reader.readLine()) != null) {
                        buf.append(data);
                    }
                    return buf.toString();
                }
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (reader != null) {
                reader.close();
            }
            zipFile.close();
        }
        // A name that no entry matches gives null. Errors from opening the archive or reading it
        // propagate as IOException.
        return null;
    }
}
