/*
 * Reads blocks from a file through native code, addressed by the int handle stored in reader. One
 * constructor adopts an existing handle, and the other opens a path via fileOpen and marks the
 * handle as owned with flag. getSize and readBlock pass straight to the static natives with that
 * handle. close releases it only when this object opened it.
 */
package com.zaltero.general;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.IOException;

public class FileReadNative implements FileRead {
   public FileReadNative(int jniObject) {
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
      // flag stays false because the handle belongs to the caller, so close leaves it open.
      this.flag = false;
      this.reader = jniObject;
   }

   public FileReadNative(String pathName) {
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
      this.flag = false;
      // reader is not assigned in Java on this path; it stays 0 unless the native fileOpen, which
      // receives this object, sets it.
      fileOpen(pathName, this);
      // Set only after fileOpen returns, so an exception from it leaves flag false and makes close
      // a no-op.
      this.flag = true;
   }

   public int getSize() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(1048577, this);
         if(result != null) {
            return result.intValue;
         }
      }
      return getSize(this.reader);
   }

   public int readBlock(byte[] buffer, int offset, int index, int size) throws IndexOutOfBoundsException, NullPointerException, IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeLIII(1048578, this, buffer, offset, index, size);
         if(result != null) {
            return result.intValue;
         }
      }
      // No bounds checks happen in Java; the arguments reach the native readBlock unchanged and
      // its return value is passed back.
      return readBlock(this.reader, buffer, offset, index, size);
   }

   public void close() throws IOException {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeV(1048576, this) != null) {
         return;
      }
      // Only a reader opened from a path is owned and closed here.
      if(this.flag && this.reader != 0) {
         close(this.reader);
         // Zeroing the handle makes a second close skip the native call.
         this.reader = 0;
      }

   }

   public static native void fileOpen(String pathName, FileReadNative file);

   public static native int close(int reader);

   public static native int getSize(int reader);

   public static native int readBlock(int reader, byte[] buffer, int offset, int index, int size);

   // Titan hot-patch hook; when set it may take over any call on this class.
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public int reader = 0;
   public boolean flag = false;
}
