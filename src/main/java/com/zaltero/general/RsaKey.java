/*
 * Carries a public and a private key as raw byte arrays, both null until setKey stores them
 * together.
 */
package com.zaltero.general;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RsaKey {
   public RsaKey() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         interceptable.invokeUnInit(65536, context);
         if((context.flag & 1) != 0) {
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
         }
      }
   }

   public void setKey(byte[] publicKey, byte[] privateKey) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeLL(1048576, this, publicKey, privateKey) != null) {
         return;
      }
      // The arrays are kept by reference, so later changes to the caller's arrays show through
      // these fields; neither is checked for null or length.
      this.publicKey = publicKey;
      this.privateKey = privateKey;
   }

   // Titan hot-patch hook; when set it may take over any call on this class.
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public byte[] publicKey;
   public byte[] privateKey;
}
