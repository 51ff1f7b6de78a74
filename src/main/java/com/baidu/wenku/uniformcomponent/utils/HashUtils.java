/*
 * Computes the SHA-1 digest of a string and renders it as lowercase hex, unless an installed
 * interceptor returns a result first.
 */
package com.baidu.wenku.uniformcomponent.utils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
   public static Interceptable $ic;
   public transient FieldHolder $fh;

   public static String sha1(String text) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeL(65536, null, text);
         if(result != null) {
            return (String)result.objValue;
         }
      }

      try {
         MessageDigest digest = MessageDigest.getInstance("SHA-1");
         // getBytes() uses the platform default charset, so the hash depends on that encoding.
         digest.update(text.getBytes());
         byte[] hash = digest.digest();
         StringBuffer buffer = new StringBuffer();

         for(int i = 0; i < hash.length; ++i) {
            // Masking with 255 maps the signed byte to 0..255. For example, byte -1 gives "ff" and
            // byte 10 gives "a", which is padded below to "0a", so the 20-byte digest becomes 40
            // characters.
            String hex = Integer.toHexString(hash[i] & 255);
            if(hex.length() < 2) {
               buffer.append(0);
            }

            buffer.append(hex);
         }

         return buffer.toString();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
         // An empty string signals that the algorithm was unavailable.
         return "";
      }
   }
}
