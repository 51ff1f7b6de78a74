/*
 * Holds one bitmap and a numeric recognition type and turns them into the URL and form fields for
 * an image recognition post. buildFullParamsMap Base64-encodes the bitmap through encodeBitmap and
 * then recycles it, so the bitmap is no longer usable after the first call. The encoded text is
 * added to the app's common parameters together with fixed recognition options.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition.request;

import android.graphics.Bitmap;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.newscanmodule.image.BitmapEncoder;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.FileNotFoundException;
import java.util.Map;

public class ImageRecognitionRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Bitmap bitmap;
    public int type;

    public ImageRecognitionRequest(Bitmap bitmap, int type) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {bitmap, Integer.valueOf(type)};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.bitmap = null;
        // Only a reference is kept, and this object takes over recycling the bitmap.
        this.bitmap = bitmap;
        this.type = type;
    }

    public Map<String, String> buildFullParamsMap() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (Map) invokeV.objValue;
            }
        }
        // The image fields are added to the map returned by the app's common parameter source.
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String str = "";
        // If encoding throws FileNotFoundException, str stays empty and the image field is sent as
        // an empty string.
        try {
            str = encodeBitmap(this.bitmap);
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } finally {
            // Recycles the bitmap whether or not encoding succeeded; the isRecycled check keeps
            // this harmless after encodeBitmap has already recycled it.
            Bitmap bitmap = this.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
        }
        LogUtils2.d("AiPicRecongnitionReqAct", "buildFullParamsMap:" + str.length());
        commonParamsMap.put("image", str);
        // The type is sent as decimal text, so type 2 gives ar_type "2".
        commonParamsMap.put("ar_type", "" + this.type);
        commonParamsMap.put("detect_direction", "true");
        commonParamsMap.put("recognize_granularity", "small");
        commonParamsMap.put("parse_type", "1");
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return ApiUrls2.knowledgeImageUrl;
    }

    private String encodeBitmap(Bitmap bitmap) throws FileNotFoundException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, this, bitmap);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        // A null result from the encoder yields an empty string rather than null, so the caller
        // can always take its length.
        BitmapEncoder bitmapEncoder = new BitmapEncoder();
        StringBuilder sb = new StringBuilder();
        byte[] encodeToBase64 = bitmapEncoder.encodeToBase64(bitmap);
        if (encodeToBase64 != null) {
            // The Base64 bytes become text through the platform default charset, which covers the
            // ASCII Base64 alphabet.
            sb.append(new String(encodeToBase64));
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return sb.toString();
    }
}
