package com.zaltero.general;

import java.io.IOException;

/**
 * A source that the document engine reads in blocks: a file held in native code, or a buffer.
 */
public interface FileRead {
   int getSize() throws IOException;

   int readBlock(byte[] buffer, int offset, int index, int size) throws IndexOutOfBoundsException, NullPointerException, IOException;

   void close() throws IOException;
}
