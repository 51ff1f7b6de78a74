/*
 * Lets callers write blocks into a caller-supplied byte array, at positions relative to a start
 * offset, as a FileWrite target. The array is kept by reference, so bytes land directly in the
 * caller's buffer. writeBlock copies each block and moves curoffset to the furthest end written,
 * and getSize reports that extent. flush and close do nothing beyond the hook.
 */
package com.zaltero.general;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.IOException;

public class BufferFileWrite implements FileWrite {
   public BufferFileWrite(byte[] buffer, int off) {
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
      this.buf = buffer;
      this.startoffset = off;
      // curoffset starts equal to startoffset, so getSize is 0 until the first write.
      this.curoffset = off;
   }

   public int getSize() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(1048578, this);
         if(result != null) {
            return result.intValue;
         }
      }
      // Gaps count toward the size: a single write at index 10 with size 5 reports 15.
      return this.curoffset - this.startoffset;
   }

   public int writeBlock(byte[] buffer, int offset, int index, int size) throws IndexOutOfBoundsException, NullPointerException, IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeLIII(1048579, this, buffer, offset, index, size);
         if(result != null) {
            return result.intValue;
         }
      }
      // Besides the source range, the free space is checked as buf.length minus index; a failed
      // check throws before anything is copied.
      if(offset >= 0 && size >= 0 && offset + size <= buffer.length && this.buf.length - index >= size) {
         System.arraycopy(buffer, offset, this.buf, this.startoffset + index, size);
         // Tracks the furthest byte written. Writes at (index 0, size 10) then (index 10, size
         // 5) make getSize report 15.
         this.curoffset = Math.max(this.curoffset, this.startoffset + index + size);
         // Success returns 1, not the number of bytes written.
         return 1;
      } else {
         throw new IndexOutOfBoundsException();
      }
   }

   public void close() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         interceptable.invokeV(1048576, this);
      }
   }

   public void flush() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         interceptable.invokeV(1048577, this);
      }
   }

   // Titan hot-patch hook; when set it may take over any call on this class.
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public int curoffset = 0;
   public int startoffset = 0;
   public byte[] buf;
}
