package com.zaltero.general;

import java.io.IOException;

/**
 * A target that the document engine writes in blocks: a file held in native code, or a buffer.
 */
public interface FileWrite {
   int getSize() throws IOException;

   int writeBlock(byte[] buffer, int offset, int index, int size) throws IndexOutOfBoundsException, NullPointerException, IOException;

   void flush() throws IOException;

   void close() throws IOException;
}
