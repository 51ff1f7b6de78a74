/*
 * Result of recognising one crop: its position, recognised text, cropped image path, the
 * ImageCropBean describing the crop and the full AiPicBean. equals and hashCode use only position
 * and imageCropBean, and each first defers to the static $ic hook.
 */
package com.baidu.wenku.importmodule.ai.pic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

/**
 * @Desc 识别结果
 */

public class RecognitionResultBean implements Serializable {

    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * 框选在imageview上的position
     */
    @JSONField(name = "position")
    public int position;

    /**
     * 识别出的文字结果
     */
    @JSONField(name = "recognitionTextResult")
    public String recognitionTextResult;
    /**
     * 识别完后裁剪图片存储地址
     */
    @JSONField(name = "croppedImagePath")
    public String croppedImagePath;



    /**
     * 双平面坐标
     */
    @JSONField(name = "imageCropBean" )
    public ImageCropBean imageCropBean;




    /**
     * Full OCR output; left out of equals and hashCode, as are the text and the cropped path.
     */
    @JSONField(name = "aiPicBean")
    public AiPicBean aiPicBean;


    public RecognitionResultBean() {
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

    @Override
    public int hashCode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeV(1048577, this);
            if (interceptResult != null) {
                return interceptResult.intValue;
            }
        }
        // Example: position 3 and a crop hash of 100 give 103; a null crop gives 0 whatever the
        // position.
        return imageCropBean == null ? 0 : position + imageCropBean.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeL(1048576, this, obj);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        // Requires this bean's crop to be non-null. The comparison then goes through
        // ImageCropBean.equals, which is false when obj's crop is null and for any crop whose own
        // path is empty or frame is null. So two results match only with equal positions and
        // equal, fully set crops.
        if (obj instanceof RecognitionResultBean && imageCropBean != null) {
            return imageCropBean.equals(((RecognitionResultBean) obj).imageCropBean) && position == ((RecognitionResultBean) obj).position;
        }
        return false;
    }

}
