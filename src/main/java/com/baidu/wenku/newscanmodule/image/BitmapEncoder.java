/*
 * Turns a Bitmap into Base64-encoded JPEG bytes. The constructor and encodeToBase64 each check the
 * static Interceptable $ic first. When $ic is set and returns a result, that result takes the
 * place of the code below it.
 */
package com.baidu.wenku.newscanmodule.image;

import android.graphics.Bitmap;
import android.util.Base64;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public BitmapEncoder() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public byte[] encodeToBase64(Bitmap bitmap) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, bitmap)) != null) {
            return (byte[]) invokeL.objValue;
        }
        // A null bitmap, an already recycled bitmap, or any failure while compressing or encoding
        // all yield null.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // Flag 2 is Base64.NO_WRAP, so the output is a single line with no line breaks.
                // The returned array holds the ASCII bytes of the Base64 text, not a String.
                return Base64.encode(byteArray, 0, byteArray.length, 2);
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
