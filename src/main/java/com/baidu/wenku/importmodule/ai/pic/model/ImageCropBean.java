/*
 * Value bean for a crop: the source image path plus two RectF boxes, one for where the image sits
 * and one for the crop frame. The copy constructor duplicates both boxes so the copy can be edited
 * independently. equals and hashCode define identity by path and frame only, ignoring imageRectF.
 * Each member first defers to the static $ic hook, which can supply the result.
 */
package com.baidu.wenku.importmodule.ai.pic.model;

import android.graphics.RectF;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

/**
 * @Desc 矫正、裁切后图片需要的一些信息
 */

public class ImageCropBean implements Serializable {

    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * 要裁剪的图片原始存储地址
     */
    @JSONField(name = "sourceImagePath")
    public String sourceImagePath;

    /**
     * 原始图片展示在裁剪框里的位置
     */
    @JSONField( name = "imageRectF")
    public RectF imageRectF;

    /**
     * 裁剪框绘制在Imageview之上的位置
     */
    @JSONField( name = "frameRectF")
    public RectF frameRectF;



    public ImageCropBean() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    /**
     * A null argument yields a bean with all fields null. Otherwise both rectangles are new RectF
     * objects, so moving or resizing the copy's frame leaves the original untouched.
     */
    public ImageCropBean(ImageCropBean imageCropBean) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{imageCropBean};
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        if (imageCropBean != null){
            this.sourceImagePath = imageCropBean.sourceImagePath;
            this.imageRectF =new RectF(imageCropBean.imageRectF);
            this.frameRectF = new RectF(imageCropBean.frameRectF);
        }
    }

    @Override
    public int hashCode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null InterceptResult from the hook replaces the computed hash.
            InterceptResult interceptResult = interceptable.invokeV(1048577, this);
            if (interceptResult != null) {
                return interceptResult.intValue;
            }
        }
        // Matches equals, because equal beans share path and frame and so hash alike. Example: two
        // beans with the same path and frame but different imageRectF give the same sum, while an
        // empty path or a null frame gives 0.
        if (!TextUtils.isEmpty(sourceImagePath) && frameRectF != null){
            return frameRectF.hashCode() + sourceImagePath.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj){
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeL(1048576, this, obj);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        // Only this bean's fields are checked for emptiness; if this path is empty or this frame
        // is null, the result is false even when obj is this very bean.
        if (obj instanceof  ImageCropBean && !TextUtils.isEmpty(sourceImagePath) && frameRectF != null){
            return sourceImagePath.equals(((ImageCropBean) obj).sourceImagePath) && frameRectF.equals(((ImageCropBean) obj).frameRectF);
        }
        return false;
    }
}
