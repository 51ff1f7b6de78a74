/*
 * Exposes a byte array, from a start offset to its end, as a random-access FileRead source. The
 * constructor wraps that range in a ByteArrayInputStream whose mark sits at the start. Each
 * readBlock rewinds to the mark, skips forward to the requested index and copies from there, so
 * reads can come in any order. getSize reports the length of the range, and close closes the
 * stream.
 */
package com.zaltero.general;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class BufferFileRead implements FileRead {
   public BufferFileRead(byte[] buffer, int off) {
      // When the hook is installed and sets bit 1 of the context flag, the hook runs the
      // constructor body instead and the fields below are never set here.
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         context.initArgs = new Object[]{buffer, off};
         interceptable.invokeUnInit(65536, context);
         if((context.flag & 1) != 0) {
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }
      // Counts the bytes from off to the end of the array: a 100-byte buffer with off 20 gives
      // size 80.
      this.size = buffer.length - off;
      this.byInput = new ByteArrayInputStream(buffer, off, this.size);
      // ByteArrayInputStream.mark ignores its argument and records the current position, which is
      // still off, so reset in readBlock returns to the start of the range.
      this.byInput.mark(off);
   }

   public int getSize() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(1048577, this);
         if(result != null) {
            return result.intValue;
         }
      }
      return this.size;
   }

   public int readBlock(byte[] buffer, int offset, int index, int size) throws IndexOutOfBoundsException, NullPointerException, IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeLIII(1048578, this, buffer, offset, index, size);
         if(result != null) {
            return result.intValue;
         }
      }
      // Only the destination range is checked; index is not, and an index at or past the end
      // leaves the stream at its end, so the read below returns -1 instead of throwing.
      if(offset >= 0 && size >= 0 && offset + size <= buffer.length) {
         this.byInput.reset();
         this.byInput.skip((long)index);
         // Returns the count actually copied, which is fewer than size near the end: with size 80,
         // an index of 70 and a size of 20 reads 10 bytes.
         return this.byInput.read(buffer, offset, size);
      } else {
         throw new IndexOutOfBoundsException();
      }
   }

   public void close() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
         return;
      }
      this.byInput.close();
   }

   // Titan hot-patch hook; when set it may take over any call on this class.
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public int size = 0;
   public ByteArrayInputStream byInput;
}
