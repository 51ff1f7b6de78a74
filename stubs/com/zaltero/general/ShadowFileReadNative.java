// Stand-in for the PDF engine's file reader (FileReadNative), whose native library comes in the PDF
// plugin and can't be had: a Robolectric shadow that reads the file at the path in blocks through
// java.io, each open file under its own handle.
package com.zaltero.general;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(FileReadNative.class)
public class ShadowFileReadNative {
    static final Map<Integer, RandomAccessFile> FILES = new ConcurrentHashMap<>();
    static final AtomicInteger NEXT = new AtomicInteger(1);

    /** A file that can't be opened leaves the reader at 0, which reads nothing. */
    @Implementation
    protected static void fileOpen(String pathName, FileReadNative file) {
        try {
            int handle = NEXT.getAndIncrement();
            FILES.put(handle, new RandomAccessFile(pathName, "r"));
            file.reader = handle;
        } catch (IOException e) {
            file.reader = 0;
        }
    }

    @Implementation
    protected static int close(int reader) {
        RandomAccessFile file = FILES.remove(reader);
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            return 1;
        }
        return 0;
    }

    @Implementation
    protected static int getSize(int reader) {
        try {
            RandomAccessFile file = FILES.get(reader);
            return file == null ? 0 : (int) file.length();
        } catch (IOException e) {
            return 0;
        }
    }

    /** size bytes from index into buffer at offset; fewer at the end, -1 past it. */
    @Implementation
    protected static int readBlock(int reader, byte[] buffer, int offset, int index, int size) {
        RandomAccessFile file = FILES.get(reader);
        if (file == null) {
            return -1;
        }
        try {
            synchronized (file) {
                file.seek(index);
                return file.read(buffer, offset, size);
            }
        } catch (IOException e) {
            return -1;
        }
    }
}
