/*
 * Writes blocks to a file through native code, addressed by the int handle in writer. The handle
 * is either adopted from the caller or opened from a path with fileOpen, and in the second case
 * flag marks it as owned. writeBlock, flush and getSize forward to the static natives with the
 * handle, and getSize also caches its result in size. close releases the handle at most once, and
 * only when this object opened it.
 */
package com.zaltero.general;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.IOException;

public class FileWriteNative implements FileWrite {
   public FileWriteNative(int jniObject) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         context.initArgs = new Object[]{jniObject};
         interceptable.invokeUnInit(65536, context);
         if((context.flag & 1) != 0) {
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }
      this.size = 0;
      // The adopted handle is not owned, so close leaves it open.
      this.flag = false;
      this.writer = jniObject;
   }

   public FileWriteNative(String pathName) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         context.initArgs = new Object[]{pathName};
         interceptable.invokeUnInit(65537, context);
         if((context.flag & 1) != 0) {
            context.thisArg = this;
            interceptable.invokeInitBody(65537, context);
            return;
         }
      }
      this.size = 0;
      this.flag = false;
      // writer is not assigned in Java here; it stays 0 unless the native fileOpen, which receives
      // this object, sets it. flag becomes true only if fileOpen returns.
      fileOpen(pathName, this);
      this.flag = true;
   }

   public int getSize() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(1048578, this);
         if(result != null) {
            return result.intValue;
         }
      }
      // size holds only the last value read back from the native side; writeBlock does not update
      // it.
      this.size = getSize(this.writer);
      return this.size;
   }

   public int writeBlock(byte[] buffer, int offset, int index, int size) throws IndexOutOfBoundsException, NullPointerException, IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeLIII(1048579, this, buffer, offset, index, size);
         if(result != null) {
            return result.intValue;
         }
      }
      // The native result is returned as is, with no bounds check in Java.
      return WriteBlock(this.writer, buffer, offset, index, size);
   }

   public void flush() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeV(1048577, this) != null) {
         return;
      }
      // Runs for borrowed handles too, unlike close.
      flush(this.writer);
   }

   /**
    * Apart from the hook, close calls the native close only for a writer this object opened; it does not change writer.
    */
   public void close() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
         return;
      }
      if(this.flag) {
         // Clearing flag before the native call means repeated close calls reach the native close
         // at most once.
         this.flag = false;
         close(this.writer);
      }
   }

   public static native void fileOpen(String pathName, FileWriteNative file);

   public static native int WriteBlock(int writer, byte[] buffer, int offset, int index, int size);

   public static native int close(int writer);

   public static native int getSize(int writer);

   public static native int flush(int writer);

   // Titan hot-patch hook; when set it may take over any call on this class.
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public int writer = 0;
   public int size = 0;
   public boolean flag = false;
}
