/*
 * Base class for the detail page's request actions. The constructor presets URL to the server
 * address. buildFullParamsMap takes the app service's common parameter map and passes it to the
 * subclass's fillParams. Each subclass also supplies buildRequestUrl.
 */
package com.baidu.student.passnote.main.detail.model.action.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 详情页ActionRequest，每个动作的请求参数填充
 */

public abstract class ActionRequest {

    /**
     * Public and not final, so callers can reassign it after the constructor sets its default.
     */
    public String URL;

    public ActionRequest() {
        URL = ApiUrls.Urls.SERVER;
    }

    /**
     * 构造完整参数map
     */
    public Map<String, String> buildFullParamsMap() {
        boolean isLogin = false;
        // The common map is always requested with the login flag fixed to false. fillParams then
        // adds to this same map before it is returned.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().buildCommonParamsMap(isLogin);
        fillParams(params);
        return params;
    }

    /**
     * 构造完整的请求Url
     */
    public abstract String buildRequestUrl();

    /**
     * 填充各个Action请求的特有Params
     */
    public abstract void fillParams(Map<String, String> paramsMap);

    /**
     * 获取图片的尺寸:宽，高
     */
    public String getImageSize(String filePath) {
        // Decodes the whole image, not just its bounds, to read the dimensions. For example, an
        // 800×600 file gives "800,600". The result is an empty string when the path is empty or
        // decoding returns null.
        String imageSize = "";
        if (!TextUtils.isEmpty(filePath)) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, option);
            if (bitmap != null) {
                imageSize = bitmap.getWidth() + "," + bitmap.getHeight();
            }
        }
        return imageSize;
    }
}
